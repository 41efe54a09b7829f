package sdk.ads.core.manager;

import android.view.View;

import ads.core.ActivityProvider;

/** AdManager2's place for an ad being opened; attachAdView puts the ad's view into its layout. */
public interface AdEventListener extends ActivityProvider {

    void attachAdView(View view, String name);

    @Override
    default void addView(View view, String name) {
        attachAdView(view, name);
    }
}
