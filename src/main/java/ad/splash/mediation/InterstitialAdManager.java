/*
 * Loads and shows full-screen interstitial ads through the mediation SDK, keeping each loaded ad
 * in a map keyed by request id. load builds an orientation-dependent config, and its success
 * callback stores the ad so that show can later find it, so load must succeed before show for the
 * same id. show attaches a listener that forwards render, show, click and close events to the
 * AdRequest, then shows the ad after a short delay. Close, render failure, destroy and dismiss
 * each remove the map entry and destroy the ad, so every show needs a fresh load.
 */
package ad.splash.mediation;

import android.app.Activity;
import android.util.SparseArray;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import app.device.Logger2;
import app.device.TaskScheduler;
import app.ads.sdk.SdkManager;
import app.config.ui.ConfigManager;
import ads.core.ActivityProvider;
import ads.core.AdRequest;
import sdk.ads.core.manager.AdCache;
import app.ads.util.StringDecoder2;
import app.ads.util.StringDecoder;

public class InterstitialAdManager {

    /**
     * Loaded ads keyed by AdRequest id; entries are added only in load's success callback.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();
    /**
     * One flag for all requests: show resets it and onAdShown sets it, so onAdClosed reports a
     * close-after-show only when the ad actually appeared.
     */
    public boolean adShown;

    public void show(final AdRequest request, final ActivityProvider activityProvider) {
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 228), StringDecoder2.decode(new byte[]{}, 78) + request.getId());
        // A null result means load has not finished for this id, or the ad was already removed
        // after a close or failure.
        MMFullScreenInterstitialAd ad = this.ads.get(request.getId());
        if (activityProvider.getActivity() == null) {
            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 11), StringDecoder2.decode(new byte[]{}, 72));
            request.reportError(StringDecoder.decode(new byte[]{}, 209), StringDecoder2.decode(new byte[]{}, 135), "", "");
            return;
        }

        if (ad == null || activityProvider.getActivity() == null) {
            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 63));
            request.reportError(StringDecoder2.decode(new byte[]{}, 166), StringDecoder2.decode(new byte[]{}, 117), "", "");
            return;
        }

        // Reset before attaching the listener so a flag left over from an earlier ad cannot mark
        // this one as shown.
        adShown = false;
        ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int code, String message) {
                Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 162) + code + StringDecoder2.decode(new byte[]{}, 135) + message);

                request.reportError(StringDecoder.decode(new byte[]{}, 157), "", code+"", message);
                // Dropping and destroying the ad on render failure means a later show for this id
                // reports an error until a new load succeeds.
                ads.remove(request.getId());
                mmFullScreenInterstitialAd.onDestroy();
            }

            @Override
            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 136), StringDecoder2.decode(new byte[]{}, 33) + request.getId());
                adShown = true;
                request.markShown();
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 51));
                if (adShown) {
                    request.onClosedAfterShow();
                }
                // The close is reported even when the ad never showed; only onClosedAfterShow
                // depends on adShown.
                request.markClosed();
                ads.remove(request.getId());
                mmFullScreenInterstitialAd.onDestroy();
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Logger2.logInfo(StringDecoder.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 127));
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Logger2.logInfo(StringDecoder.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 228));
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 248), StringDecoder2.decode(new byte[]{}, 47));
                request.markClicked();
            }
        });
        // The ad is shown 500 ms later on the scheduler, and the activity is read again when the
        // runnable runs, so it may differ from the one checked above.
        TaskScheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ad.showAd(activityProvider.getActivity());
            }
        }, 500);
    }

    /**
     * Marks the request closed even when no ad is stored, and always clears the cache entry under
     * the request's cache key.
     */
    public void destroy(AdRequest request) {
        if (request != null) {
            request.markClosed();
            MMFullScreenInterstitialAd ad = this.ads.get(request.getId());
            if (ad != null) {
                ads.remove(request.getId());
                ad.onDestroy();
            }
            AdCache.getInstance().removeAd(request.getCacheKey());
        }
    }

    /**
     * Returns true for any keys, including none.
     */
    public boolean isReady(String... cacheKeys) {
        return true;
    }

    /**
     * Needs SdkManager's current activity because the config is bound to it; without one the
     * request gets an error and nothing is loaded.
     */
    public void load(final AdRequest request) {
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 145), StringDecoder2.decode(new byte[]{}, 5) + request.getId());
        Activity activity = SdkManager.getInstance().getActivity();
        if (activity == null) {
            Logger2.logNotice(StringDecoder.decode(new byte[]{}, 219), StringDecoder2.decode(new byte[]{}, 49));
            request.reportError(StringDecoder.decode(new byte[]{}, 100), StringDecoder2.decode(new byte[]{}, 10), "", "");
            return;
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.setInsertActivity(activity);

        // orientation 0 selects the landscape layout, anything else the portrait one
        boolean isPortrait = ConfigManager.getInstance().getOrientation() != 0;
        // Example: orientation 0 gives a horizontal video with 1920 x 1080 image and view sizes,
        // and orientation 1 gives a vertical 1080 x 1920 layout.
        if (isPortrait) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        }

        // Built from the application and the request's placement id; onCreate runs before load is
        // called.
        MMAdFullScreenInterstitial interstitial = new MMAdFullScreenInterstitial(SdkManager.getInstance().getApplication(), request.getPlacementId());
        interstitial.onCreate();
        interstitial.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                Logger2.logInfo(StringDecoder.decode(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 132) +
                    mmAdError.errorCode + StringDecoder.decode(new byte[]{}, 195) + mmAdError.toString() + StringDecoder2.decode(new byte[]{}, 177) + mmAdError.errorMessage);
                // Load failures go to reportLoadError, while failures at show time go to
                // reportError.
                request.reportLoadError(StringDecoder.decode(new byte[]{}, 87), "", "" + mmAdError.errorCode,
                    StringDecoder2.decode(new byte[]{}, 7) + mmAdError.externalErrorCode + StringDecoder2.decode(new byte[]{}, 39) + mmAdError.errorMessage);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Logger2.logInfo(StringDecoder.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 80) + request.getId());
                // SparseArray.put replaces any earlier ad stored under the same id.
                ads.put(request.getId(), mmFullScreenInterstitialAd);
                request.markLoaded();
                request.onLoadSuccess();
            }
        });
    }


    /**
     * Any exception thrown here is swallowed, including when no ad is stored for the id, so the
     * call has no visible effect in that case.
     */
    public void dismiss(final AdRequest request) {
        try {
            int id = request.getId();
            MMFullScreenInterstitialAd ad = this.ads.get(id);
            ads.remove(id);
            ad.onDestroy();
        } catch (Exception e) {
            // ignore
        }
    }
}
