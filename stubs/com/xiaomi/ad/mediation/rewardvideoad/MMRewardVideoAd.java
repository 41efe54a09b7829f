// Stand-in for the ad network SDK's reward video: a placeholder "plays" for VIDEO_MILLIS, then reports complete and reward.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.AdPlaceholder;
import com.xiaomi.ad.mediation.MMAdError;

public class MMRewardVideoAd {

    public static final long VIDEO_MILLIS = 15000;

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    public RewardVideoAdInteractionListener listener;
    public AdPlaceholder view;
    public boolean playing;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        view = new AdPlaceholder(activity, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked(MMRewardVideoAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (playing) {
                    playing = false;
                    listener.onAdVideoSkipped(MMRewardVideoAd.this);
                }
                view.removeFromParent();
                listener.onAdClosed(MMRewardVideoAd.this);
            }
        });
        activity.addContentView(view, new FrameLayout.LayoutParams(-1, -1));
        playing = true;
        listener.onAdShown(this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (playing) {
                    playing = false;
                    listener.onAdVideoComplete(MMRewardVideoAd.this);
                    listener.onAdReward(MMRewardVideoAd.this, new MMAdReward(true));
                }
            }
        }, VIDEO_MILLIS);
    }

    public void destroy() {
        playing = false;
        if (view != null) {
            view.removeFromParent();
        }
    }
}
