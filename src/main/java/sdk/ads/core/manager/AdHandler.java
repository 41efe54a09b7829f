package sdk.ads.core.manager;

import java.util.HashMap;

import ads.core.AdRequest;

/** AdManager2's name for the ad request. */
public class AdHandler extends AdRequest {

    public AdHandler() {
    }

    public AdHandler(HashMap<String, String> params) {
        super(params);
    }
}
