/*
 * Loads and shows reward video ads through the mediation SDK, keyed by the AdRequest's ad id.
 * loadAd builds an MMAdConfig for the current activity and, on success, stores the MMRewardVideoAd
 * in ads before telling the request; showAd looks that ad up, attaches a listener that forwards
 * shown, clicked, error and close callbacks to the request, and starts playback. On close, remove
 * reports either a granted reward or a failure event from the shared rewarded flag, completes the
 * request and drops its map entry. release instead destroys the ad and leaves a null entry.
 */
package app.ads.mediation;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ads.core.ActivityProvider;
import ads.core.AdRequest;
import app.config.ui.ConfigManager;
import app.device.Logger2;
import app.ads.sdk.SdkManager;
import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;

public class RewardVideoAdManager {
    public String tag;
    /**
     * Keys are request ad ids; a key can map to null after release.
     */
    public HashMap<Integer, MMRewardVideoAd> ads = new HashMap<>();
    /**
     * One flag for the whole instance, set by the completion or reward callback and read in
     * remove, so it reflects whichever show last reset it.
     */
    public boolean rewarded;

    public RewardVideoAdManager() {
        tag = StringDecoder2.decode(new byte[]{}, 73);
    }

    /**
     * Returns true for any arguments.
     */
    public boolean isValid(String... args) {
        return true;
    }

    public void showAd(final AdRequest request, final ActivityProvider provider) {
        final MMRewardVideoAd ad = ads.get(request.getAdId());
        Activity activity = SdkManager.getInstance().getActivity();
        // Without an activity the request gets a failure event and nothing is shown, even when an
        // ad is stored for it.
        if (activity == null) {
            String msg = tag + StringDecoder.decode(new byte[]{}, 254);
            Logger2.logNotice(StringDecoder2.decode(new byte[]{}, 239), msg);
            request.sendEvent(StringDecoder2.decode(new byte[]{}, 161), StringDecoder2.decode(new byte[]{}, 194), "", "");
            return;
        }
        if (ad != null) {
            // Cleared before each show so a reward from an earlier show does not carry over to
            // this request's close.
            rewarded = false;
            ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {

                @Override
                public void onAdShown(MMRewardVideoAd ad) {
                    String msg = tag + StringDecoder.decode(new byte[]{}, 250);
                    Logger2.logInfo(StringDecoder.decode(new byte[]{}, 220), msg);
                    request.onShown();
                }

                @Override
                public void onAdClicked(MMRewardVideoAd ad) {
                    String msg = tag + StringDecoder.decode(new byte[]{}, 6);
                    Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 198), msg);
                    request.onClicked();
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd ad) {
                    String msg = tag + StringDecoder.decode(new byte[]{}, 171);
                    Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 215), msg);
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd ad) {
                    String msg = tag + StringDecoder.decode(new byte[]{}, 19);
                    Logger2.logInfo(StringDecoder.decode(new byte[]{}, 220), msg);
                    // Either a completed video or a reward callback counts as rewarded; a skip
                    // leaves the flag as it was.
                    rewarded = true;
                }

                @Override
                public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                    String msg = tag + StringDecoder.decode(new byte[]{}, 245);
                    Logger2.logInfo(StringDecoder.decode(new byte[]{}, 218), msg);
                    rewarded = true;
                }

                @Override
                public void onAdClosed(MMRewardVideoAd ad) {
                    String msg = tag + StringDecoder2.decode(new byte[]{}, 88);
                    Logger2.logInfo(StringDecoder.decode(new byte[]{}, 5), msg);
                    // Closing is the only path to remove; the error callback only reports and
                    // leaves the map entry in place.
                    RewardVideoAdManager.this.remove(request);
                }

                @Override
                public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                    String msg = tag + StringDecoder2.decode(new byte[]{}, 148) + error.errorCode + StringDecoder2.decode(new byte[]{}, 58) +
                            error.externalErrorCode + StringDecoder.decode(new byte[]{}, 195) + error.errorMessage;
                    Logger2.logNotice(StringDecoder.decode(new byte[]{}, 139), msg);
                    request.sendEvent(StringDecoder2.decode(new byte[]{}, 101), "", error.errorCode + "",
                            StringDecoder.decode(new byte[]{}, 235) + error.externalErrorCode + StringDecoder2.decode(new byte[]{}, 201) + error.errorMessage);
                }
            });
            ad.showAd(activity);
        } else {
            // Reached when no load succeeded for this ad id, or after release left a null entry.
            String msg = tag + StringDecoder.decode(new byte[]{}, 25);
            Logger2.logNotice(StringDecoder2.decode(new byte[]{}, 111), msg);
            request.sendEvent(StringDecoder2.decode(new byte[]{}, 97), StringDecoder2.decode(new byte[]{}, 146), "", "");
        }
    }

    public void loadAd(final AdRequest request) {
        // Uses getCurrentActivity, while showAd uses getActivity.
        Activity activity = SdkManager.getInstance().getCurrentActivity();
        if (activity == null) {
            String msg = tag + StringDecoder.decode(new byte[]{}, 249);
            Logger2.logNotice(StringDecoder.decode(new byte[]{}, 168), msg);
            request.sendEvent(StringDecoder2.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 199), "", "");
            return;
        }
        MMAdRewardVideo video = new MMAdRewardVideo(activity.getApplication(), request.getUnitId());
        String msg = tag + StringDecoder.decode(new byte[]{}, 201);
        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 96), msg);
        // The image sizes set here are overwritten in both branches below; only reward count,
        // reward name and user id keep these values.
        MMAdConfig config = new MMAdConfig();
        config.imageWidth = 1080;
        config.imageHeight = 1920;
        config.rewardCount = 5;
        config.rewardName = StringDecoder.decode(new byte[]{}, 5);
        config.userId = StringDecoder2.decode(new byte[]{}, 139);
        // A value of 0 gives a landscape 1920x1080 setup; any other value gives portrait
        // 1080x1920.
        boolean windowed = ConfigManager.getInstance().getValue() == 0;
        if (windowed) {
            config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            config.imageHeight = 1080;
            config.imageWidth = 1920;
            config.viewWidth = 1920;
            config.viewHeight = 1080;
        } else {
            config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            config.imageHeight = 1920;
            config.imageWidth = 1080;
            config.viewWidth = 1080;
            config.viewHeight = 1920;
        }
        config.setRewardVideoActivity(activity);
        video.load(config, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                String msg = tag + StringDecoder.decode(new byte[]{}, 176);
                Logger2.logInfo(StringDecoder.decode(new byte[]{}, 19), msg);
                // The ad is stored before markLoaded and loadNext, so the map already holds it
                // when the request moves on; a second load for the same id replaces the earlier
                // ad.
                ads.put(request.getAdId(), ad);
                request.markLoaded();
                request.loadNext();
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                String msg = tag + StringDecoder2.decode(new byte[]{}, 61) + error.errorCode + StringDecoder2.decode(new byte[]{}, 164) +
                        error.externalErrorCode + StringDecoder.decode(new byte[]{}, 139) + error.errorMessage;
                Logger2.logNotice(StringDecoder2.decode(new byte[]{}, 195), msg);
                // The error code is passed as a string, with the external code and message joined
                // into the last argument.
                request.onLoadFailed(StringDecoder2.decode(new byte[]{}, 61), "", error.errorCode + "",
                        StringDecoder.decode(new byte[]{}, 100) + error.externalErrorCode + StringDecoder2.decode(new byte[]{}, 14) + error.errorMessage);
            }
        });
    }

    public void release(AdRequest request) {
        try {
            int adId = request.getAdId();
            MMRewardVideoAd ad = ads.get(adId);
            if (ad != null) {
                // The key is kept with a null value rather than removed, and destroy runs
                // afterwards; any exception here is swallowed.
                ads.put(adId, null);
                ad.destroy();
            }
        } catch (Exception e) {
        }
    }

    public void remove(AdRequest request) {
        if (request != null) {
            // rewarded chooses between onRewardGranted and a failure event; onComplete follows in
            // both cases.
            if (rewarded) {
                request.onRewardGranted();
            } else {
                request.sendEvent(StringDecoder2.decode(new byte[]{}, 3), StringDecoder2.decode(new byte[]{}, 24), "", "");
            }
            String msg = tag + StringDecoder.decode(new byte[]{}, 171) + rewarded;
            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 26), msg);
            request.onComplete();
            if (ads != null && ads.size() > 0) {
                Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = ads.entrySet().iterator();
                // Every entry whose key matches the request's ad id is removed, without calling
                // destroy on the ad.
                while (iterator.hasNext()) {
                    Map.Entry<Integer, MMRewardVideoAd> entry = iterator.next();
                    if (entry.getKey() == request.getAdId()) {
                        iterator.remove();
                    }
                }
            }
        }
    }
}
