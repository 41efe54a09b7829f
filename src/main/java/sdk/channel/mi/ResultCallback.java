/*
 * Loads and shows a single template ad from the MMAdTemplate mediation SDK for an AdRequest,
 * keeping per-ad state in two SparseArrays keyed by the request's ad id. hideAd moves to the main
 * thread, showMessageView inflates a layout into the request's container, and loadTemplateAd
 * fetches one ad into it, stores it as a NativeAd in loadedAds and installs a registrar. When the
 * host later registers the ad's view, that registrar resizes the container, records the holder
 * view in adContainers and calls showAd, which takes the stored ad out and starts display.
 * destroyAd and the close listener drop container entries.
 */
package sdk.channel.mi;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fy.fgpk.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

import app.ads.feed.view.AdViewHolder;
import app.ads.feed.view.NativeAd;
import app.ads.feed.view.BaseNativeAd;
import ads.core.AdManager;
import ads.core.AdRequest;
import sdk.core.base.app.context.AdManager2;
import app.device.Logger2;
import app.device.ThreadUtils;
import sdk.core.base.util.view.ViewUtils;
import app.ads.util.StringDecoder;
import sdk.support.text.codec.strings.TextDecoder;

public class ResultCallback {

    public Activity activity;
    /**
     * Ads that finished loading and are not yet shown, keyed by request ad id; showAd removes each
     * entry as it shows it.
     */
    public SparseArray<NativeAd> loadedAds = new SparseArray<NativeAd>();
    /**
     * Holder views the ads are shown in, keyed by ad id; filled by the registrar and emptied by
     * destroyAd, removeAd and the close listener.
     */
    public SparseArray<ViewGroup> adContainers = new SparseArray<ViewGroup>();
    /**
     * Last ad id the registrar passed to showAd; starting at -2 lets the first registration of any
     * other id through.
     */
    public int shownAdId = -2;

    /**
     * Posts showMessageView to the main thread, which starts a fresh load and display; nothing is
     * hidden here.
     */
    public void hideAd(final AdRequest req) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                ResultCallback.this.showMessageView(req);
            }
        });
    }

    /**
     * Requests one template ad for the request's platform id and renders it into layout; results
     * arrive only through the listener, never as a return value.
     */
    public final void loadTemplateAd(Activity act, final AdRequest req, final ViewGroup layout) {
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 231));

        MMAdTemplate adTemplate = new MMAdTemplate(act, req.getAdPlatform());

        adTemplate.onCreate();

        MMAdConfig adConfig = new MMAdConfig();
        //设置图片期望宽高
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        //获取广告数量
        adConfig.adCount = 1;
        // The padded layout is given to the SDK as the template container, so the ad renders
        // inside it.
        layout.setPadding(1, 1, 1, 1);
        adConfig.setTemplateContainer(layout);

        adTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                String msg = StringDecoder.decode(new byte[]{}, 182) + error.errorCode + StringDecoder.decode(new byte[]{}, 223) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 240) + error.errorMessage;
                Logger2.logNotice(StringDecoder.decode(new byte[]{}, 138), msg);
                // Reports the failure with the SDK error code as a string and the external code
                // plus message as detail, then destroyAd detaches any container cached for this ad
                // id.
                req.onLoadFailed(StringDecoder.decode(new byte[]{}, 231), "", String.valueOf(error.errorCode), StringDecoder.decode(new byte[]{}, 35) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 217) + error.errorMessage);
                destroyAd(req);
            }

            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                //广告加载成功
                req.markLoaded();
                // Only the first ad is used; a null or empty list, or a null first entry, falls
                // through to the failure report below.
                if (ads != null && ads.size() > 0) {
                    final MMTemplateAd templateAd = ads.get(0);
                    if (templateAd != null) {
                        
                        NativeAd ad = new NativeAd(AdManager2.instance().getApplication(), req);
                        // The bundled logo is decoded and copied into a mutable RGB_565 bitmap for
                        // the icon.
                        ad.setIcon(BitmapFactory.decodeResource(AdManager2.instance().getApplication().getResources(), R.drawable.mi_adlogo).copy(Bitmap.Config.RGB_565, true));
                        ad.setAdView(templateAd);
                        ad.setTitle(StringDecoder.decode(new byte[]{}, 158));
                        ad.setExtraData(layout);
                        // Keyed by the request's ad id; a second load with the same id replaces
                        // the earlier entry.
                        loadedAds.put(req.getAdId(), ad);
                        ResultCallback.this.setCloseListener(req, templateAd);
                        
                        // The registrar is installed on the wrapper first, then the wrapper itself
                        // is handed to the request as its registrar.
                        ResultCallback.this.bindRegisterListener(req, ad);
                        req.setAdRegistrar(ad);
                        
                        String msg = TextDecoder.decode(new byte[]{}, 33) + req.getAdId();
                        Logger2.logInfo(TextDecoder.decode(new byte[]{}, 231), msg);
                        return;
                    }
                }
                // Reached when no usable ad came back; the request was already marked loaded above
                // and now also gets a load failure.
                Logger2.logNotice(StringDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 249));
                req.onLoadFailed(TextDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 86), "", "");
            }
        });
    }

    /**
     * 广告全尺寸显示
     *
     * @param req
     */
    public final void fillParent(AdRequest req) {
        String containerId = req.getContainerId();
        // Size stays unchanged when the container id matches a fixed decoded id or
        // isLandscapeFullscreen holds; otherwise the container's params become MATCH_PARENT in
        // both directions.
        if ((TextDecoder.decode(new byte[]{}, 34).equals(containerId)) || (isLandscapeFullscreen(req))) {
            return;
        }
        FrameLayout frameLayout = AdManager.instance().getContainer(containerId);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        frameLayout.setLayoutParams(lp);

    }

    public void onReady(AdRequest req, NativeAd ad) {
    }

    public void onDestroy(AdRequest req) {
        // destroyAd detaches and forgets the container but leaves any entry in loadedAds.
        destroyAd(req);
    }

    // 移除该请求缓存的广告与容器，失败时忽略
    public void removeAd(AdRequest req) {
        try {
            int adId = req.getAdId();
            loadedAds.remove(adId);
            adContainers.remove(adId);
        } catch (Exception e) {
        }
    }

    public boolean isEnabled(String... extras) {
        // Reports enabled for any arguments, including none.
        return true;
    }

    /**
     * 显示广告
     */
    public final void showAd(final AdRequest req, ViewGroup group) {
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 214));

        // Needs a prior successful load for this id; removing the entry keeps loadedAds limited to
        // ads not yet shown.
        final NativeAd ad = loadedAds.get(req.getAdId());
        loadedAds.remove(req.getAdId());
        // The SDK ad was stored as the wrapper's ad view at load time, so it is cast back here.
        final MMTemplateAd templateAd = (MMTemplateAd) ad.getAdView();
        templateAd.showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdShow() {
                Logger2.logInfo(StringDecoder.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 182));
            }

            @Override
            public void onAdLoaded() {
                Logger2.logInfo(StringDecoder.decode(new byte[]{}, 0), TextDecoder.decode(new byte[]{}, 31));
            }

            @Override
            public void onAdClicked() {
                Logger2.logInfo(StringDecoder.decode(new byte[]{}, 227), TextDecoder.decode(new byte[]{}, 192));
                req.onClick();
            }

            @Override
            public void onAdDismissed() {
                Logger2.logInfo(TextDecoder.decode(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 200));
                // Closing by the request's close key and then releasing the request are posted to
                // the main thread, in that order.
                ThreadUtils.runOnMainThread(new Runnable() {
                    public void run() {
                        AdManager.instance().onAdClosed(req.getCloseKey());
                        req.release();
                    }
                });
            }

            @Override
            public void onAdRenderFailed() {
                Logger2.logNotice(StringDecoder.decode(new byte[]{}, 68), TextDecoder.decode(new byte[]{}, 168));
                // Render failures and SDK errors both end in a show failure; only onError carries
                // a code and details.
                req.onShowFailed(StringDecoder.decode(new byte[]{}, 238), TextDecoder.decode(new byte[]{}, 74), "", "");
            }

            @Override
            public void onError(MMAdError error) {
                String msg = TextDecoder.decode(new byte[]{}, 219) + error.errorCode + StringDecoder.decode(new byte[]{}, 12) + error.externalErrorCode + TextDecoder.decode(new byte[]{}, 97) + error.errorMessage;
                Logger2.logNotice(TextDecoder.decode(new byte[]{}, 143), msg);
                req.onShowFailed(TextDecoder.decode(new byte[]{}, 94), "", String.valueOf(error.errorCode), TextDecoder.decode(new byte[]{}, 191) + error.externalErrorCode + TextDecoder.decode(new byte[]{}, 76) + error.errorMessage);
            }
        });
    }

    //绑定到广告组件
    public static void bindAd(ResultCallback r, AdRequest req, NativeAd ad) {
        // Static form of bindRegisterListener on r.
        r.bindRegisterListener(req, ad);
    }

    public final void bindRegisterListener(final AdRequest req, NativeAd ad) {
        ad.setAdRegistrar(new BaseNativeAd.AdRegistrar() {
            @Override
            public void registerAd(AdViewHolder holder, List<View> views, FrameLayout.LayoutParams params) {
                Logger2.logInfo(StringDecoder.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 101));
                // Prevents showing the same id twice in a row: with shownAdId 5, a repeated
                // registration for id 5 is ignored, while id 6 resizes the container, records 6
                // and shows.
                if (shownAdId != req.getAdId()) {
                    fillParent(req);
                    shownAdId = req.getAdId();
                    // The holder's view is cached so destroyAd can later detach it.
                    ViewGroup group = (ViewGroup) holder.getView();
                    adContainers.put(req.getAdId(), group);
                    showAd(req, group);
                }
            }
        });
    }

    public final boolean isLandscapeFullscreen(AdRequest req) {
        String adType = req.getAdType();
        // Orientation comes from the activity held by AdManager2, not from the activity field.
        int orientation = AdManager2.instance().getActivity().getResources().getConfiguration().orientation;
        // True only when the ad type contains a fixed decoded marker and the screen is landscape.
        return (adType.contains(StringDecoder.decode(new byte[]{}, 160)) && orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    public final void destroyAd(AdRequest req) {
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 246));

        // A null request is ignored; otherwise the cached holder view is removed from its parent
        // and its entry dropped.
        if (req != null) {
            ViewUtils.removeFromParent(adContainers.get(req.getAdId()));
            adContainers.remove(req.getAdId());
        }
    }

    public final void showMessageView(final AdRequest req) {

        // Stores the current activity in the field and tests it in one step; without one the
        // request gets a show failure and nothing loads.
        if ((this.activity = AdManager2.instance().getActivity()) == null) {
            Logger2.logNotice(TextDecoder.decode(new byte[]{}, 40), TextDecoder.decode(new byte[]{}, 106));
            req.onShowFailed(StringDecoder.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 199), "", "");
            return;
        }


        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 88), TextDecoder.decode(new byte[]{}, 110) + req.getAdPlatform());

        // Inflated without a parent so it can be added to the request's container.
        View view = activity.getLayoutInflater().inflate(R.layout.mi_template_msg, null, false);
        ViewGroup container = AdManager.instance().getContainer(req.getContainerId());
        // With no container for the id the view stays detached, yet the load below still renders
        // into its template_container.
        if (container != null) {
            container.addView(view);
        }
        ViewGroup layout = view.findViewById(R.id.template_container);
        loadTemplateAd(activity, req, layout);
    }

    public final void setCloseListener(final AdRequest req, final MMTemplateAd templateAd) {
        req.setNativeCloseListener(new AdRequest.NativeCloseListener() {
            @Override
            public void nativeClose() {
                // On a native close the container entry is dropped and the SDK ad destroyed;
                // unlike destroyAd, the view is not removed from its parent.
                if (req != null) {
                    adContainers.remove(req.getAdId());
                }
                if (templateAd != null) {
                    templateAd.destroy();
                }
            }
        });
    }

    public static int setShownAdId(ResultCallback r, int adId) {
        // Static helpers below act on r directly; this one returns the id it stored.
        r.shownAdId = adId;
        return adId;
    }

    public static void fillLayout(ResultCallback r, AdRequest req) {
        r.fillParent(req);
    }

    public static SparseArray getAdContainers(ResultCallback r) {
        // Returns the instance's own map, so changes through it affect this object's state.
        return r.adContainers;
    }

    public static void showMessage(ResultCallback r, AdRequest req) {
        r.showMessageView(req);
    }

    public static void destroy(ResultCallback r, AdRequest req) {
        r.destroyAd(req);
    }

    public static void attachCloseListener(ResultCallback r, AdRequest req, MMTemplateAd templateAd) {
        r.setCloseListener(req, templateAd);
    }

    public static void showInGroup(ResultCallback r, AdRequest req, ViewGroup vg) {
        r.showAd(req, vg);
    }

    public static int getShownAdId(ResultCallback r) {
        return r.shownAdId;
    }

    public static SparseArray getLoadedAds(ResultCallback r) {
        return r.loadedAds;
    }
}
