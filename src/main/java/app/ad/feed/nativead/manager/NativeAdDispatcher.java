/*
 * Chooses and shows the view for a native ad. dispatchNativeAd gets the ad data from AdManager2,
 * picks a view class from the handler's placement id, type and view type, and schedules show 200
 * ms later. show installs a close listener, records the view under the handler id and hands it to
 * an AdEventListener. Views and ad data live in two SparseArrays keyed by id, which the close,
 * lookup and event methods read. A splash view from showNatSplash is kept in its own field, and a
 * close for id -1 clears that field instead of the arrays.
 */
package app.ad.feed.nativead.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.landing.AdLandingActivity;

import java.util.List;

import app.ads.sdk.SdkManager;
import app.device.Logger2;
import app.device.TaskScheduler;
import sdk.ads.core.manager.AdEventListener;
import sdk.ads.core.manager.AdHandler;
import sdk.ads.core.manager.AdManager2;
import app.ads.feed.view.BaseNativeAd;
import app.ads.feed.view.NativeAd;
import ad.banner.view.AbstractAdView;
import ad.banner.view.OnCloseListener;
import app.ad.feed.nativead.view.AdAdapter;
import app.ad.feed.nativead.view.AdBridge;
import app.ad.feed.nativead.view.AdManager;
import app.ad.feed.nativead.view.AdPopupView;
import app.ad.feed.nativead.view.CacheCleaner;
import app.ad.feed.nativead.view.CustomAdView;
import app.ad.feed.nativead.view.EmbeddedAdView;
import app.ad.feed.nativead.view.NativeInterstitialView;
import app.ad.feed.nativead.view.NativeAdHost;
import app.ad.feed.nativead.view.NativeAdView;
import app.sdk.ads.feed.overlay.OverlayAdView;

public class NativeAdDispatcher {

    public String TAG = u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 53);

    /**
     * Holds native ad data by id. putNativeData keeps the first entry for an id and ignores
     * negative ids.
     */
    private SparseArray<BaseNativeAd> nativeDataArray = new SparseArray<>();
    /**
     * Holds the view currently shown for each id. A later put with the same id replaces it, and
     * removal happens from the close listener.
     */
    private SparseArray<AbstractAdView> nativeViewArray = new SparseArray<>();
    private NativeInterstitialView nativeSplashView;

    /**
     * Branches on the handler's type, and for two types also on its view type. Most branches build
     * one view. One type starts AdLandingActivity and returns null, and a type that matches no
     * branch also returns null.
     */
    private AbstractAdView getMsgViewByOpentype(Context context, AdHandler handler, NativeAd nativeAd) {
        String type = handler.getType();
        int viewType = handler.getViewType();
        AbstractAdView view = null;
        if (type.equals(u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 242))) {
            view = new CacheCleaner(context, nativeAd);
        } else if (type.equals(u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 199))) {
            view = new AdBridge(context, nativeAd);
        } else if (type.equals(u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 213))) {
            view = new NativeInterstitialView(context, nativeAd);
        } else if (type.equals(u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 62))) {
            // viewType 5 gives AdAdapter, 6 to 8 give NativeAdHost, and every other value, such as
            // 0 or 9, gives OverlayAdView.
            switch (viewType){
                case 5:
                    view = new AdAdapter(context,nativeAd);
                    break;
                default:
                    if(viewType >5 &&viewType <9){
                        view = new NativeAdHost(context, nativeAd);
                    }else{
                        view = new OverlayAdView(context,nativeAd);
                    }
                    break;
            }
        } else if (type.equals(u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 203))) {
            // For viewType 27 the choice depends on the platforms AdManager2 lists for a placement
            // read from the handler. Exactly two platforms with a non-empty placement give
            // NativeAdView, and fewer than two give AdPopupView. A null list, more than two, or
            // two with an empty placement leave view null. 16 to 18 give AdManager, and any other
            // value gives AdPopupView.
            switch (viewType) {
                case 27:
                    String placementId = handler.get(u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 48));
                    List<AdHandler> list = AdManager2.instance().platforms(placementId);
                    if(!TextUtils.isEmpty(placementId) && list != null && list.size() == 2){
                        view = new NativeAdView(context,placementId);
                    }else if(list !=null && list.size() <2){
                        view = new AdPopupView(context, nativeAd);
                    }
                    break;
                case 16:
                case 17:
                case 18:
                    view = new AdManager(context, nativeAd);
                    break;
                default:
                    view = new AdPopupView(context, nativeAd);
                    break;
            }
        } else if (type.equals(u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 189))) {
            // this type opens an activity instead of returning a view
            Intent intent = new Intent(context, AdLandingActivity.class);
            intent.putExtra(u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 4), handler.getId());
            // dispatchNativeAd passes the Application as context, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an Activity from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return view;
    }

    private AbstractAdView getMsgViewByOpentype(Context context, List<AdHandler> handlerList, List<NativeAd> events){
        for (int i = 0; i < handlerList.size(); i++) {
            if (!handlerList.get(i).getType()
                    .equals(u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 219))) {
                return null;
            }
        }
        return null;
    }

    private void show(final AdHandler handler, AdEventListener listener, AbstractAdView view) {
        // A handler id other than -1 removes both the view and the data for that id, while -1 only
        // clears nativeSplashView. putBaseNativeView ignores negative ids anyway, so a -1 view
        // never enters the array.
        view.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                if (handler.getId() != -1) {
                    removeBaseNativeView(handler.getId());
                    removeNativeData(handler.getId());
                } else
                    nativeSplashView = null;
            }
        });
        // The view is recorded before it is handed to the listener, so eventCallBack and
        // closeNativeAdById can reach it while it is on screen.
        putBaseNativeView(handler.getId(), view);
        if (listener != null)
            view.setAdvertiser(listener);
        else
            view.setAdvertiser(AdManager2.instance().createEventListener(handler));
    }

    public boolean closeEmbeddedAd(final AdHandler handler) {
        AdHandler ad = AdManager2.instance().getAdById(handler.getId());
        if (ad != null) {
            // The registered ad first takes the parameters of the handler passed in, and then its
            // view is released if one is recorded. The method returns false on every path.
            ad.mergeFrom(handler);
            AbstractAdView nativeView = nativeViewArray.get(handler.getId());
            if (nativeView != null) {
                nativeView.release();
            }
        }
        return false;
    }

    public void closeNativeAD(String adId) {
        // Scans the stored data in index order and closes the first entry whose id matches and
        // that has a view, then returns. Any exception, including a controller that is not an
        // AdHandler, is caught and logged.
        try {
            for (int i = 0; i < nativeDataArray.size(); i++) {
                AdHandler handler = (AdHandler) nativeDataArray.valueAt(i).getAdController();
                Logger2.logInfo(u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 122),
                        u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 211) + handler.getAdId());
                // Ids are compared as strings, so "7" matches id 7 but "07" does not.
                if (TextUtils.equals(String.valueOf(handler.getAdId()), adId)) {
                    if (this.nativeViewArray.get(handler.getId()) != null) {
                        Logger2.logNotice(u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 31),
                                u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 170) + handler.getId());
                        closeNativeAdById(handler.getId());
                        return;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logError(u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 167),
                    u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 63), e);
        }
    }

    public void closeNativeAdById(int id) {
        // get ad view
        AbstractAdView baseNativeView = getBaseNativeViewById(id);
        // Nothing happens when no view is recorded; negative ids never find one.
        if (baseNativeView != null) {
            baseNativeView.release();
        }
    }


    /**
     * do switch which type of ad you want to show;
     */
    public boolean dispatchNativeAd(final AdHandler handler, AdEventListener listener) {
        Logger2.logWarning(TAG, u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 81) + handler.getId());
        String placementId = handler.getPlacementId();
        BaseNativeAd nativeAd = AdManager2.instance().getNativeAd(handler);
        Application context = SdkManager.getInstance().getApplication();
        // The cast comes before the null check, which is harmless since a null reference casts
        // without error.
        NativeAd ad = (NativeAd) nativeAd;
        String platformName = handler.getPlatformName();
        // With no ad data from AdManager2 nothing is shown and nothing is removed.
        if (nativeAd == null) {
            Logger2.logWarning(TAG, u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 155));
            return false;
        }
        AbstractAdView view = null;
        if (placementId.equals(u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 201))) {
            view = getMsgViewByOpentype(context, handler, ad);
            // For this one type a null view still counts as handled, so true is returned without
            // showing or removing anything.
            if (view == null
                    && u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 194).equals(handler.getType())) {
                return true;
            }
        } else if (placementId.equals(u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 166))) {
            // This placement always gets a NativeInterstitialView, whatever the type.
            view = new NativeInterstitialView(context, ad);
        } else if (placementId.equals(u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 206))) {
            if (handler.getType().equals(u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 173))) {
                view = getMsgViewByOpentype(context, handler, ad);
            } else {
                // For other types, one handler parameter is copied under a second key before
                // CustomAdView is built, and a third key is set afterwards.
                handler.setStatus(u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 82),
                        handler.get(u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 215)));
                view = new CustomAdView(context, ad);
                handler.setStatus(u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 162),
                        u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 192));
            }
        } else {
            // An unknown placement is reported on the handler, its data is dropped, and false is
            // returned.
            handler.setError(u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 30),
                    u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 110) + platformName);
            Logger2.logWarning(TAG, u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 208) + platformName);
            removeNativeData(handler.getId());
            return false;
        }
        if (view == null) {
            // A branch that produced no view is reported as an error and its data dropped, so the
            // id does not keep stale data.
            handler.setError(u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 2),
                    u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 50));
            Logger2.logWarning(TAG, u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 17));
            removeNativeData(handler.getId());
            return false;
        }
        final AbstractAdView finalView = view;
        // true is returned before the view is shown, because show runs on the scheduler 200 ms
        // later. The listener parameter is captured as an effectively final variable.
        TaskScheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                show(handler, listener, finalView);
            }
        }, 200L);
        return true;
    }

    // forwards a view event; 1 is a click
    public void eventCallBack(int rid, int event, Object args) {
        AbstractAdView baseNativeView = nativeViewArray.get(rid);
        // Only event 1 is acted on. Other event codes, and ids with no recorded view, do nothing.
        switch (event) {
            case 1:
                if (baseNativeView != null) {
                    baseNativeView.onClick();
                }
                break;
        }
    }

    public AbstractAdView getBaseNativeViewById(int id) {
        // Negative ids return null without touching the array.
        if (id < 0)
            return null;
        return nativeViewArray.get(id);
    }

    public Object getNativeDataById(int rid) {
        if (rid < 0) {
            return null;
        }
        return nativeDataArray.get(rid);
    }

    // create a new page that show this ad
    public boolean openEmbeddedAd(BaseNativeAd nativeAd, AdEventListener listener) {
        try {
            // Any Throwable, such as a controller that is not an AdHandler or a failure while
            // building the view, is printed and turned into false.
            AdHandler handler = (AdHandler) nativeAd.getAdController();
            AbstractAdView view = new EmbeddedAdView(SdkManager.getInstance()
                    .getApplication(), (NativeAd) nativeAd);
            show(handler, listener, view);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public void putBaseNativeView(int id, AbstractAdView view) {
        if (id >= 0)
            nativeViewArray.put(id, view);
    }

    public void putNativeData(int rid, Object data) {
        // Only the first data stored for an id is kept; a later put for the same id is ignored
        // until removeNativeData clears it.
        if (rid >= 0 && nativeDataArray.get(rid) == null) {
            nativeDataArray.put(rid, (BaseNativeAd) data);
        }
    }

    public void removeBaseNativeView(int id) {
        if (id >= 0)
            nativeViewArray.remove(id);
    }

    public void removeNativeData(int rid) {
        Logger2.logInfo(TAG, u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 161));
        //clear res
        if (nativeDataArray.get(rid) != null) {
            Logger2.logInfo(TAG, u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 206) + rid
                    + u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 235)
                    + nativeDataArray.size());
            nativeDataArray.remove(rid);
            Logger2.logInfo(TAG, u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.襵欚襵襵纒(new byte[]{}, 10)
                    + nativeDataArray.size());
        } else {
            Logger2.logInfo(TAG, u6b1au77d8u8070u8070u8070.u8975u8975u6b1au6b1au6b1a.u8975u8975u6b1au6b1au6b1a.u8975u6b1au8975u8975u7e92.u8975u6b1au8975u8975u7e92.u8975u8975u6b1au6b1au6b1a_2.襵欚襵襵纒(new byte[]{}, 3) + rid);
        }
    }

    public void showNatSplash(BaseNativeAd nativeAd) {
        // The earlier splash view is released before the field is replaced, so at most one splash
        // view is held.
        if (nativeSplashView != null)
            nativeSplashView.release();
        AdHandler handler = (AdHandler) nativeAd.getAdController();
        nativeSplashView = new NativeInterstitialView(SdkManager.getInstance().getApplication(), (NativeAd) nativeAd);
        show(handler, AdManager2.instance().createEventListener(handler), nativeSplashView);
    }
}
