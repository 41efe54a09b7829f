package sdk.ads.core.manager;

import java.util.HashMap;

import ads.core.AdRequest;
import app.ads.core.manager.AdTelemetry;

/** AdManager2's name for the ad request. */
public class AdHandler extends AdRequest {

    public AdHandler() {
    }

    public AdHandler(HashMap<String, String> params) {
        super(params);
    }

    /** The stage an ad failed at. */
    public enum Stage { TAG_LOAD, TAG_SHOW }

    /** An ad whose request has no id failed at the stage: the stage goes to the ad telemetry. */
    public static void reportError(String platform, Stage stage, String unitId) {
        AdTelemetry.getInstance().onEvent(stage.name());
    }
}
