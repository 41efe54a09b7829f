// Stand-in for the ad network SDK's template ad: a view that shows a placeholder in its template container.
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.AdPlaceholder;
import com.xiaomi.ad.mediation.MMAdError;

public class MMTemplateAd extends FrameLayout {

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdLoaded();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFailed();

        void onError(MMAdError error);
    }

    public final ViewGroup container;
    public AdPlaceholder view;

    public MMTemplateAd(Context context, ViewGroup container) {
        super(context);
        this.container = container;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        view = new AdPlaceholder(getContext(), new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                view.removeFromParent();
                listener.onAdDismissed();
            }
        });
        container.addView(view, -1, -1);
        listener.onAdLoaded();
        listener.onAdShow();
    }

    public void destroy() {
        if (view != null) {
            view.removeFromParent();
        }
    }
}
