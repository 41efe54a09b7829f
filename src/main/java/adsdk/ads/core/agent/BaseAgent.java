package adsdk.ads.core.agent;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;

import ads.core.ActivityProvider;
import ads.core.AdRequest;
import sdk.ads.core.manager.AdManager2;

/** An ad type's agent: it hands the adapter's requests to the ad network's classes and keeps the ones loading. */
public abstract class BaseAgent {

    public final HashMap<Integer, AdRequest> loading = new HashMap<>();

    public final void track(AdRequest request) {
        loading.put(request.getAdId(), request);
    }

    /** Ends the wait for the ad in params: a request still loading has timed out. */
    public void clearTimeout(HashMap<String, String> params) {
        AdRequest request = loading.remove(new AdRequest(params).getAdId());
        if (request != null && request.getState() <= AdRequest.STATE_LOADING) {
            request.notifyFailure("", "");
        }
    }

    /** The Activity in front, with the ad's view put into AdManager2's layout of that name. */
    public static ActivityProvider topActivity() {
        return new ActivityProvider() {
            @Override
            public Activity getActivity() {
                return AdManager2.instance().getTopActivity();
            }

            @Override
            public void addView(View view, String name) {
                AdManager2.instance().addAdView(view, name);
            }
        };
    }
}
