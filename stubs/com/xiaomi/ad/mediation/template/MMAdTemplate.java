// Stand-in for the ad network SDK's template ad loader: answers each load with one template ad view.
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {

    public interface TemplateAdListener {
        void onTemplateAdLoadError(MMAdError error);

        void onTemplateAdLoaded(List<MMTemplateAd> ads);
    }

    private final Context context;

    public MMAdTemplate(Context context, String placementId) {
        this.context = context;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (config.container == null) {
                    listener.onTemplateAdLoadError(new MMAdError(MMAdError.LOAD_NO_CONTAINER, "no container"));
                } else {
                    listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(context, config.container)));
                }
            }
        });
    }
}
