// Stand-in for the ad network SDK's splash ad: shows a placeholder in the given container, closes after a few seconds.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.AdPlaceholder;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {

    public static final long SHOW_MILLIS = 5000;

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onError(MMAdError error);

        void onAdDismissed();
    }

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    public AdPlaceholder view;
    private boolean done;

    public MMAdSplash(Activity activity, String placementId) {
        this.activity = activity;
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (config.container == null) {
                    listener.onError(new MMAdError(MMAdError.LOAD_NO_CONTAINER, "no container"));
                    return;
                }
                view = new AdPlaceholder(activity, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClicked();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        finish(listener, true);
                    }
                });
                config.container.addView(view, -1, -1);
                listener.onAdShow();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish(listener, false);
                    }
                }, SHOW_MILLIS);
            }
        });
    }

    private void finish(SplashAdInteractionListener listener, boolean skipped) {
        if (done) {
            return;
        }
        done = true;
        view.removeFromParent();
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdDismissed();
        }
    }
}
