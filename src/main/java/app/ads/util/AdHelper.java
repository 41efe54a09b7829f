/*
 * Builds one lazily created adapter that fills the AdAdapter base's agent fields with one agent
 * per ad type. Its public methods wrap the base's load, open, close and timeout calls. showSplash
 * and destroy use the splash agent directly, and destroy first checks through AdHandler that the
 * splash container belongs to the given Activity.
 */
package app.ads.util;

import android.app.Activity;

import ad.splash.mediation.AdHandler;
import adsdk.ads.core.adapter.AdAdapter;
import adsdk.ads.core.agent.BannerAgent;
import adsdk.ads.core.agent.InitAgent;
import adsdk.ads.core.agent.InterstitialAgent;
import adsdk.ads.core.agent.MsgAgent;
import adsdk.ads.core.agent.RewardVideoAgent;
import adsdk.ads.core.agent.SplashAgent;
import ads.core.ActivityProvider;
import ads.core.AdRequest;
import app.ads.sdk.core.AdSource;

/** The ad network glue behind the splash adapter: the adapter base with one agent per ad type. */
public class AdHelper extends AdAdapter {

    public static AdHelper instance;

    public static AdHelper getInstance() {
        if (instance == null) {
            instance = new AdHelper();
        }
        return instance;
    }

    public AdHelper() {
        baseInitAgent = new InitAgent();
        baseSplashAgent = new SplashAgent();
        baseIntersitialAgent = new InterstitialAgent();
        baseBannerAgent = new BannerAgent();
        baseRewardVideoAgent = new RewardVideoAgent();
        // These fields come from AdAdapter; each adapter instance gets its own six agents.
        baseMsgAgent = new MsgAgent();
    }

    @Override
    public String getName() {
        // "AdHelper" also becomes the platform name of the AdSource that loadSource builds.
        return AdHelper.class.getSimpleName();
    }

    @Override
    public void checkAD(AdRequest request) {
    }

    public void load(AdRequest request) {
        loadAD(request);
    }

    public void loadSource(String appId) {
        loadAdSource(new AdSource(getName(), appId));
    }

    public void open(AdRequest request, ActivityProvider provider) {
        openAD(request, provider);
    }

    public void showSplash(AdRequest request, String time) {
        // The time argument is not used; the agent is opened with a null second argument.
        baseSplashAgent.open(request, null);
    }

    public void close(AdRequest request) {
        closeAD(request);
    }

    public void clearTimeOut(AdRequest request) {
        clearTimeOutAd(request);
    }

    /** Closes the splash when its Activity goes away. */
    public void destroy(Activity activity) {
        AdHandler splash = AdHandler.getInstance();
        // Closes only when the container's context is that exact Activity, so destroying any other
        // screen leaves the splash up; a null container means nothing to close.
        if (activity != null && splash.container != null && splash.container.getContext() == activity) {
            baseSplashAgent.close();
        }
    }
}
