package sdk.ads.core.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.glhfol.rtlhqn;
import com.qq.e.base.IInApp;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;

import app.core.singleton.BaseApi;
import app.registry.classmap.ClassMapRegistry;
import sdk.ads.base.common.service.remote.ConfigFetcher;
import sdk.ads.base.common.service.remote.X3Service;
import sdk.ads.base.common.service.remote.X4Service;
import app.device.DataStore;
import app.device.Logger2;
import app.device.TaskScheduler;
import app.device.ThreadUtils;
import app.ads.sdk.SdkManager;
import sdk.ads.base.device.params.AdParamsHelper;
import sdk.ads.base.device.screen.ResourceStrings;
import sdk.ads.base.device.storage.ConfigStore;
import app.imageinfo.RemoteConfig;
import app.ads.feed.view.BaseNativeAd;
import adsdk.ads.core.adapter.AdAdapter;
import app.ads.sdk.core.AdSource;
import sdk.support.text.codec.strings.StringDecoder;
import app.ads.util.StringDecoder2;

/**
 * A central manager for handling advertisements within an Android application.
 * Manages ad loading, display, and lifecycle.
 */
public final class AdManager2 extends BaseApi {

    /**
     * Class names of the ad platform adapters to load.
     */
    public static final List<String> adUrls = new ArrayList<>();

    public AdManager2() {
        new Handler(Looper.getMainLooper());
    }

    /**
     * Retrieves the singleton instance of AdManager.
     *
     * @return the instance of AdManager.
     */
    public static AdManager2 instance() {
        return (AdManager2) BaseApi.getInstance(AdManager2.class);
    }

    public ConcurrentHashMap<String, HashMap<String, FrameLayout>> layoutsByActivity = new ConcurrentHashMap<>();
    public Application application = null;
    public List<AdAdapter> platforms = new ArrayList<>();
    public ConcurrentHashMap<Integer, AdHandler> adsById = new ConcurrentHashMap<>();
    public int adWidth = -1;
    public boolean enabled = true;
    public int loadState = 1;
    public int displayMode = 0;
    public int savedWidth = -3;

    /**
     * Loads every adapter class listed in adUrls.
     */
    public final void loadPlatforms() {
        for (String url : adUrls) {
            loadPlatformClass(url);
        }
    }

    /**
     * Called when an Activity is created.
     *
     * @param activity the Activity that was created.
     */
    public void activityOnCreate(Activity activity) {

    }

    /**
     * Called when an Activity is destroyed.
     *
     * @param activity the Activity that was destroyed.
     */
    public void activityOnDestroy(Activity activity) {
        for (AdAdapter platform : this.platforms) {
            if (platform != null) {
                platform.onDestroy();
            }
        }
        String key = activity.hashCode() + "";
        if (this.layoutsByActivity.containsKey(key)) {
            this.layoutsByActivity.remove(key);
        }
    }

    /**
     * Called when an Activity is paused.
     *
     * @param activity the Activity that was paused.
     */
    public void activityOnPause(Activity activity) {
        for (AdAdapter platform : this.platforms) {
            if (platform != null) {
                platform.onPause();
            }
        }
    }

    /**
     * Called when an Activity resumes.
     *
     * @param activity the Activity that was resumed.
     */
    public void activityOnResume(Activity activity) {
        Logger2.logInfo(StringDecoder.decrypt(new byte[]{}, 210), StringDecoder2.decrypt(new byte[]{}, 223));
        for (AdAdapter platform : this.platforms) {
            if (platform != null) {
                platform.onResume();
            }
        }
    }

    /**
     * Attaches the base context to the application.
     *
     * @param application the Application instance.
     * @param context     the context to attach.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        this.application = application;
        loadConfig();
        loadPlatforms();
        if (this.platforms.size() > 0) {
            for (int i = 0; i < this.platforms.size(); i++) {
                this.platforms.get(i).applicationAttachBaseContext(application, context);
            }
        }
        ConfigFetcher configFetcher = ClassMapRegistry.configFetcher;
        if (configFetcher != null) {
            configFetcher.loadState();
        }
        RemoteConfig.restoreAndRefresh();
    }

    /**
     * Called when the application is created.
     *
     * @param application the Application instance.
     */
    public void applicationOnCreate(Application application) {
        this.application = application;
        if (this.platforms.size() > 0) {
            for (int i = 0; i < this.platforms.size(); i++) {
                this.platforms.get(i).applicationOnCreate(application);
            }
        }
    }



    /**
     * Reads the stored adapter list and collects the class names from its XML entries.
     */
    public void loadConfig() {
        adUrls.clear();
        List<?> xmlAds;
        try {
            String xmlAd = ConfigStore.getInstance().getString(StringDecoder2.decrypt(new byte[]{}, 3));
            xmlAds = DataStore.parseToMap(application, xmlAd);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String tag = StringDecoder.decrypt(new byte[]{}, 155);
        try {
            Logger2.logDebug(tag, StringDecoder2.decrypt(new byte[]{}, 45) + xmlAds.size());
            for (int i = 0; i < xmlAds.size(); i++) {
                String entry = (String) xmlAds.get(i);
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                try {
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                    // the parser does not offer this feature
                }
                factory.setExpandEntityReferences(false);
                Element platform = factory.newDocumentBuilder().parse(new ByteArrayInputStream(entry.getBytes())).getDocumentElement();
                if (platform != null) {
                    platform = (Element) platform.getElementsByTagName(StringDecoder.decrypt(new byte[]{}, 245)).item(0);
                    if (platform != null && !adUrls.contains(platform.getTextContent())) {
                        adUrls.add(platform.getTextContent());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Gets the application instance.
     *
     * @return the Application instance.
     */
    public Application getApplication() {
        return this.application;
    }

    /**
     * Hook for ad events; does nothing here.
     *
     * @param event the event.
     */
    public void onAdEvent(String event) {
    }

    /**
     * Retrieves the value of the ad.
     *
     * @param adId the ID of the ad.
     * @return the value of the ad.
     */
    public int getAdValue(int adId) {
        AdHandler handler = this.getAdById(adId);
        return handler != null ? handler.getPrice() : 0;
    }

    /**
     * Checks if the ad manager is enabled.
     *
     * @return true if enabled, false otherwise.
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Parses ad data from a string.
     *
     * @param data the string containing ad data.
     * @return the list of parsed ads.
     */
    public List<AdHandler> parseAds(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        } else {
            byte[] separatorKey = new byte[1];
            separatorKey[0] = -96;
            String[] splitData = data.split(StringDecoder2.decrypt(separatorKey, 131));
            List<AdHandler> ads = new ArrayList<>();

            for (int i = 0; i < splitData.length; i++) {
                AdHandler adHandler = this.findAd(RemoteConfig.parseToMap(splitData[i]));
                ads.add(adHandler);
            }
            return ads;
        }
    }

    /**
     * Looks up an ad by its data and clears its timeout on the owning platform.
     *
     * @param data the ad data.
     */
    public void loadAdById(String data) {
        final AdHandler ad = this.findAd(RemoteConfig.parseToMap(data));
        if (ad != null) {
            ad.loadDefault();
            AdContext.getInstance().registerAd(ad);
        } else {
            return;
        }
        final AdAdapter platform = this.getPlatformByName(ad.getPlatformName());
        if (platform != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String type = ad.getAdType();
                        if (type.equalsIgnoreCase(StringDecoder.decrypt(new byte[]{}, 47)) || type.equalsIgnoreCase(StringDecoder.decrypt(new byte[]{}, 246))) {
                            AdCache.getInstance().clearAd(ad.getAdId());
                        }
                        platform.clearTimeOutAd(ad);
                        AdManager2.this.removeFinishedAds();
                    } catch (Throwable e) {
                        Logger2.logDebug(StringDecoder.decrypt(new byte[]{}, 18), StringDecoder.decrypt(new byte[]{}, 234));
                    }

                }
            });
        }
    }

    /**
     * Removes all finished ads from the manager.
     */
    public void removeFinishedAds() {
        synchronized (this) {
            Iterator<Integer> iterator = this.adsById.keySet().iterator();

            while (iterator.hasNext()) {
                Integer key = iterator.next();
                AdHandler ad = this.adsById.get(key);
                if (ad != null && (ad.getState() == AdHandler.STATE_DONE || ad.getState() == AdHandler.STATE_FAILED)) {
                    ad.destroy();
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Loads an ad source on its platform.
     *
     * @param data the ad source to load.
     * @return true if a platform for the source was found, false otherwise.
     */
    public boolean loadSplashAd(final AdSource data) {
        X3Service x3Service = ClassMapRegistry.x3Service;
        if (x3Service != null) {
            x3Service.getX3Config();
        }

        X4Service x4Service = ClassMapRegistry.x4Service;
        if (x4Service != null) {
            x4Service.getX4Config();
        }

        final AdAdapter platform = this.getPlatformByName(data.getPlatformName());
        if (platform != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    platform.loadAdSource(data);
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hides the layout based on the display mode.
     */
    public void updateLayoutVisibility() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout layout = AdManager2.this.getLayout(StringDecoder.decrypt(new byte[]{}, 233));
                String tag = StringDecoder2.decrypt(new byte[]{}, 141) + AdManager2.getDisplayMode(AdManager2.this);
                Log.i(StringDecoder.decrypt(new byte[]{}, 166), tag);
                if (layout != null) {
                    if (AdManager2.getDisplayMode(AdManager2.this) != 1) {
                        layout.setVisibility(View.INVISIBLE);
                    } else {
                        ViewGroup.LayoutParams params = layout.getLayoutParams();
                        params.height = 1;
                        params.width = 1;
                        layout.setLayoutParams(params);
                    }
                }

            }
        });
    }

    /**
     * Called when an ad error occurs.
     *
     * @param errorMessage the error message.
     * @param errorCode    the error code.
     */
    public void onAdError(String errorMessage, int errorCode) {
    }

    /**
     * Shows an ad based on the provided information.
     *
     * @param data the ad data.
     */
    public void showAd(String data) {
        List<AdHandler> parsedAds = instance().parseAds(data);
        AdHandler bestAd = null;
        if (parsedAds != null) {
            bestAd = parsedAds.get(0);
            if (bestAd != null && parsedAds.size() > 1) {
                bestAd.setStatus(StringDecoder.decrypt(new byte[]{}, 211), data);
            }
        }

        HashMap<String, String> hashMap = RemoteConfig.parseToMap(data);
        if (bestAd != null) {
            bestAd.setParams(hashMap);
            synchronized (this) {
                final AdHandler handler = bestAd;
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        AdManager2.this.showAdInternal(handler, AdManager2.this.createEventListener(handler));
                    }
                });
            }
        }

    }

    /**
     * Retrieves or creates a layout for the specified ad location.
     *
     * @param activity the activity context.
     * @param location the location of the ad.
     * @return the FrameLayout for the ad.
     */
    public final FrameLayout getOrCreateLayout(Activity activity, String location) {
        String activityKey = activity.hashCode() + "";
        HashMap<String, FrameLayout> layouts = this.layoutsByActivity.get(activityKey);
        FrameLayout containerLayout;
        FrameLayout.LayoutParams params;
        if (layouts != null) {
            if (layouts.containsKey(location)) {
                return layouts.get(location);
            }
        } else {
            layouts = new HashMap<>();
            containerLayout = new FrameLayout(activity);
            containerLayout.setTag(StringDecoder2.decrypt(new byte[]{}, 163));
            activity.addContentView(containerLayout, new FrameLayout.LayoutParams(-1, -1));
            layouts.put(StringDecoder.decrypt(new byte[]{}, 189), containerLayout);
            FrameLayout rewardedLayout = new FrameLayout(activity);
            params = new FrameLayout.LayoutParams(-1, -1);
            params.gravity = 81;
            rewardedLayout.setTag(StringDecoder.decrypt(new byte[]{}, 124));
            activity.addContentView(rewardedLayout, params);
            layouts.put(StringDecoder.decrypt(new byte[]{}, 213), rewardedLayout);
            layouts.put(StringDecoder2.decrypt(new byte[]{}, 102), rewardedLayout);
            FrameLayout bannerLayout = new FrameLayout(activity);
            bannerLayout.setTag(StringDecoder2.decrypt(new byte[]{}, 114));
            WindowManager windowManager = (WindowManager) activity.getSystemService(StringDecoder2.decrypt(new byte[]{}, 82));
            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            int screenWidth = outMetrics.widthPixels;
            int screenHeight = outMetrics.heightPixels;
            int min;
            int width;
            if (screenWidth < screenHeight) {
                min = screenWidth;
                width = screenHeight;
            } else {
                min = screenHeight;
                width = screenWidth;
            }

            if ((float) min / width <= 0.8 && ResourceStrings.colorPalette().getBanner() != 0) {
                this.adWidth = -1;
            } else {
                this.adWidth = width * 3 / 5;
            }

            String layoutInfo = StringDecoder2.decrypt(new byte[]{}, 39) + this.adWidth + StringDecoder.decrypt(new byte[]{}, 188) + outMetrics.heightPixels;
            Logger2.logInfo(StringDecoder.decrypt(new byte[]{}, 205), layoutInfo);
            FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(this.adWidth, -2);
            bannerParams.gravity = 81;
            activity.addContentView(bannerLayout, bannerParams);
            layouts.put(StringDecoder2.decrypt(new byte[]{}, 21), bannerLayout);
            layouts.put(StringDecoder2.decrypt(new byte[]{}, 3), bannerLayout);
            FrameLayout nativeLayout = new FrameLayout(activity);
            FrameLayout.LayoutParams nativeParams = new FrameLayout.LayoutParams(-1, -1);
            nativeLayout.setTag(StringDecoder2.decrypt(new byte[]{}, 229));
            activity.addContentView(nativeLayout, nativeParams);
            layouts.put(StringDecoder2.decrypt(new byte[]{}, 111), nativeLayout);
            layouts.put(StringDecoder.decrypt(new byte[]{}, 119), nativeLayout);
            containerLayout = new FrameLayout(activity);
            activity.addContentView(containerLayout, new FrameLayout.LayoutParams(1, 1));
            layouts.put(StringDecoder.decrypt(new byte[]{}, 244), containerLayout);
            containerLayout = new FrameLayout(activity);
            activity.addContentView(containerLayout, new FrameLayout.LayoutParams(-2, -2));
            layouts.put(StringDecoder.decrypt(new byte[]{}, 139), containerLayout);
            containerLayout = new FrameLayout(activity);
            params = new FrameLayout.LayoutParams(-1, -1);
            containerLayout.setTag(StringDecoder.decrypt(new byte[]{}, 181));
            activity.addContentView(containerLayout, params);
            layouts.put(StringDecoder.decrypt(new byte[]{}, 54), containerLayout);
            layouts.put(StringDecoder2.decrypt(new byte[]{}, 8), containerLayout);
            this.layoutsByActivity.put(activityKey, layouts);
            if (layouts.get(location) != null) {
                return layouts.get(location);
            }
        }

        containerLayout = new FrameLayout(activity);
        params = new FrameLayout.LayoutParams(-1, -1);
        containerLayout.setTag(location);
        activity.addContentView(containerLayout, params);
        layouts.put(location, containerLayout);
        this.layoutsByActivity.put(activityKey, layouts);
        return containerLayout;
    }

    /** The ads loaded for a placement. */
    public List<AdHandler> platforms(String placementId) {
        List<AdHandler> ads = new ArrayList<>();
        for (AdHandler ad : this.adsById.values()) {
            if (TextUtils.equals(ad.getPlacementId(), placementId)) {
                ads.add(ad);
            }
        }
        return ads;
    }

    /**
     * Retrieves an ad by its ID.
     *
     * @param adId the ID of the ad to retrieve.
     * @return the AdHandler for the ad.
     */
    public AdHandler getAdById(int adId) {
        return adId < 0 ? null : this.adsById.get(adId);
    }

    /**
     * Closes the stored ad matching the given one on its platform, or removes it from the cache.
     *
     * @param ad the ad handler carrying the ad ID.
     */
    public void showPlatformAd(AdHandler ad) {
        String tag = StringDecoder.decrypt(new byte[]{}, 224) + ad;
        Logger2.logInfo(StringDecoder2.decrypt(new byte[]{}, 48), tag);
        AdHandler handler = this.getAdById(ad.getAdId());
        if (handler != null) {
            handler.setAdParams(ad);
            String platformName = handler.getPlatformName();
            AdAdapter platform = this.getPlatformByName(platformName);
            String adInfo = StringDecoder2.decrypt(new byte[]{}, 140) + platformName + StringDecoder.decrypt(new byte[]{}, 235) + ad.getPosition() + StringDecoder2.decrypt(new byte[]{}, 56) + ad.getAdType() + StringDecoder.decrypt(new byte[]{}, 192) + ad.getAdStyle();
            Logger2.logInfo(StringDecoder.decrypt(new byte[]{}, 188), adInfo);
            if (!handler.getAdType().equalsIgnoreCase(StringDecoder.decrypt(new byte[]{}, 85)) && !TextUtils.equals(handler.getAdType(), StringDecoder2.decrypt(new byte[]{}, 38)) && (!TextUtils.equals(handler.getAdType(), StringDecoder.decrypt(new byte[]{}, 254)) || this.getNativeAd(ad) == null)) {
                if (platform != null) {
                    platform.closeAD(handler);
                } else {
                    String platformError = StringDecoder2.decrypt(new byte[]{}, 102) + platformName;
                    Logger2.logInfo(StringDecoder.decrypt(new byte[]{}, 45), platformError);
                }
            } else {
                AdCache.getInstance().removeAd(handler.getAdId());
            }
        }
    }

    /**
     * Attaches a view to the specified layout.
     *
     * @param view the view to attach.
     * @param name the name of the layout.
     * @param layout the layout to attach the view to.
     */
    public final void attachView(final View view, String name, ViewGroup layout) {
        if (layout != null) {
            if (!StringDecoder.decrypt(new byte[]{}, 10).equals(name) && !StringDecoder2.decrypt(new byte[]{}, 203).equals(name)) {
                layout.removeAllViews();
            }

            if (!StringDecoder2.decrypt(new byte[]{}, 242).equals(name) && !StringDecoder2.decrypt(new byte[]{}, 50).equals(name)) {
                if (StringDecoder.decrypt(new byte[]{}, 133).equals(name) || StringDecoder.decrypt(new byte[]{}, 51).equals(name)) {
                    // consumes clicks so they do not reach the views below
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View clicked) {
                        }
                    });
                }
            } else {
                try {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new FrameLayout.LayoutParams(-1, -2);
                        layoutParams.gravity = 17;
                        view.setLayoutParams(layoutParams);
                    } else {
                        view.setLayoutParams(layoutParams);
                    }
                } catch (Exception e) {
                    String message = e.getMessage();
                    Logger2.logError(StringDecoder2.decrypt(new byte[]{}, 30), message);
                }
            }

            if (view.getParent() != null) {
                layout.addView((View) view.getParent());
            } else {
                layout.addView(view);
            }
        }

    }

    /**
     * Adds a view for an ad at a specified location.
     *
     * @param view the view to add.
     * @param location the location for the ad.
     */
    public void addAdView(View view, String location) {
        this.attachView(view, location, this.getLayout(location));
    }

    /**
     * Loads a platform class by its fully-qualified class name.
     *
     * @param className the name of the class to load.
     */
    public final void loadPlatformClass(String className) {
        if (className != null) {
            ClassLoader classLoader = AdManager2.class.getClassLoader();

            try {
                assert classLoader != null;

                Class<?> adAdapterClass = AdAdapter.class;
                Class<?> platformClass = classLoader.loadClass(className);
                if (adAdapterClass.isAssignableFrom(platformClass)) {
                    AdAdapter adapterInstance = (AdAdapter) platformClass.newInstance();
                    if (adapterInstance.init(this.getTopActivity())) {
                        this.platforms.add(adapterInstance);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows the ad layout.
     */
    public void showAdLayout() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout layout = AdManager2.this.getLayout(StringDecoder2.decrypt(new byte[]{}, 233));
                if (layout != null) {
                    if (AdManager2.getDisplayMode(AdManager2.this) != 1) {
                        layout.setVisibility(View.VISIBLE);
                    } else {
                        ViewGroup.LayoutParams params = layout.getLayoutParams();
                        params.height = -1;
                        params.width = -1;
                        layout.setLayoutParams(params);
                    }

                    layout.requestLayout();
                    if (layout.getChildCount() > 0 && AdManager2.this.getLoadState() == 1) {
                        AdManager2.this.hideLayout();
                    }
                }

            }
        });
    }

    /**
     * Prepares layouts for displaying ads.
     */
    public void prepareLayouts() {
        if (this.loadState != 1) {
            Logger2.logInfo(StringDecoder.decrypt(new byte[]{}, 213), StringDecoder.decrypt(new byte[]{}, 230));
            this.loadState = 1;
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    FrameLayout firstLayout = AdManager2.this.getLayout(StringDecoder2.decrypt(new byte[]{}, 242));
                    FrameLayout secondLayout = AdManager2.this.getLayout(StringDecoder2.decrypt(new byte[]{}, 110));
                    String message = StringDecoder.decrypt(new byte[]{}, 217) + secondLayout + StringDecoder.decrypt(new byte[]{}, 211) + (secondLayout != null ? secondLayout.getChildCount() : 0);
                    Logger2.logInfo(StringDecoder.decrypt(new byte[]{}, 154), message);
                    message = StringDecoder.decrypt(new byte[]{}, 101) + firstLayout + StringDecoder2.decrypt(new byte[]{}, 48) + (firstLayout != null ? firstLayout.getChildCount() : 0);
                    Logger2.logInfo(StringDecoder2.decrypt(new byte[]{}, 83), message);
                    if (firstLayout != null && firstLayout.getChildCount() > 0 || secondLayout != null && secondLayout.getChildCount() > 0) {
                        AdManager2.this.hideLayout();
                        return;
                    }

                    FrameLayout bannerLayout = AdManager2.this.getLayout(StringDecoder.decrypt(new byte[]{}, 27));
                    if (bannerLayout != null) {
                        int mode = AdManager2.getDisplayMode(AdManager2.this);
                        FrameLayout.LayoutParams dimensions;
                        if (mode != 1) {
                            if (mode == 2) {
                                dimensions = (FrameLayout.LayoutParams) bannerLayout.getLayoutParams();
                                dimensions.height = -2;
                                dimensions.width = AdManager2.getSavedWidth(AdManager2.this) != -3 ? AdManager2.getSavedWidth(AdManager2.this) : AdManager2.getAdWidth(AdManager2.this);
                                AdManager2.setSavedWidth(AdManager2.this, -3);
                                bannerLayout.setLayoutParams(dimensions);
                            }

                            bannerLayout.setVisibility(View.VISIBLE);
                        } else {
                            dimensions = (FrameLayout.LayoutParams) bannerLayout.getLayoutParams();
                            message = StringDecoder.decrypt(new byte[]{}, 79) + AdManager2.getAdWidth(AdManager2.this) + StringDecoder.decrypt(new byte[]{}, 253) + dimensions.width + StringDecoder.decrypt(new byte[]{}, 85) + AdManager2.getSavedWidth(AdManager2.this);
                            Logger2.logInfo(StringDecoder2.decrypt(new byte[]{}, 117), message);
                            dimensions.height = -2;
                            dimensions.width = AdManager2.getSavedWidth(AdManager2.this) != -3 ? AdManager2.getSavedWidth(AdManager2.this) : AdManager2.getAdWidth(AdManager2.this);
                            AdManager2.setSavedWidth(AdManager2.this, -3);
                            bannerLayout.setLayoutParams(dimensions);
                        }

                    }
                }
            });
        }

    }

    /**
     * Creates an ad from the given data, registers it and loads it on its platform.
     *
     * @param data the ad data.
     */
    public void createAndLoad(String data) {
        final AdHandler ad = new AdHandler();
        boolean initialized = ad.init(data);
        if (initialized) {
            synchronized (this) {
                this.adsById.put(ad.getAdId(), ad);
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        String platformName = ad.getPlatformName();
                        AdAdapter platform = AdManager2.this.getPlatformByName(platformName);
                        if (platform != null) {
                            if (ad.getAdType().equals(StringDecoder.decrypt(new byte[]{}, 8))
                                    || ad.getAdType().equals(StringDecoder2.decrypt(new byte[]{}, 23))
                                    || ad.getAdType().contains(StringDecoder.decrypt(new byte[]{}, 155))
                                    || ad.getAdType().equals(StringDecoder.decrypt(new byte[]{}, 229))) {
                                ad.setInterstitialListener(new AdHandler.LoadListener() {
                                    @Override
                                    public void onError(String code, String errorMessage) {
                                        String message = StringDecoder.decrypt(new byte[]{}, 150) + ad.getAdId();
                                        Logger2.logInfo(StringDecoder2.decrypt(new byte[]{}, 40), message);
                                    }

                                    @Override
                                    public void onSuccess(BaseNativeAd nativeAd) {
                                        AdCache.getInstance().addAd(ad.getAdId(), nativeAd);
                                        String message = StringDecoder2.decrypt(new byte[]{}, 107) + ad.getAdId();
                                        Logger2.logInfo(StringDecoder2.decrypt(new byte[]{}, 105), message);
                                    }
                                });
                            }

                            ad.startLoad();
                            platform.loadAD(ad);
                            AdLoadTracker.getInstance().setLoaded(ad.getAdType());
                        } else {
                            ad.setError("", StringDecoder2.decrypt(new byte[]{}, 192) + platformName);
                            String message = StringDecoder2.decrypt(new byte[]{}, 131) + platformName;
                            Logger2.logInfo(StringDecoder2.decrypt(new byte[]{}, 40), message);
                        }

                    }
                });
            }
        }

    }

    /**
     * Invokes a no-argument method on a new instance of a class resolved by name.
     */
    public int[] runReflectiveInit() {
        int[] result = new int[]{0, 0};

        try {
            Class<?> targetClass = Class.forName(StringDecoder2.decrypt(new byte[]{}, 116));
            targetClass.getDeclaredMethod(StringDecoder.decrypt(new byte[]{}, 2)).invoke(targetClass.newInstance());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // errors are ignored
        }

        return result;
    }

    /**
     * Finds an ad handler based on the provided parameters.
     *
     * @param params a map of ad parameters.
     * @param updateParams      if true, update the ad parameters.
     * @return the corresponding AdHandler if found, or null if not found.
     */
    public final AdHandler getAdFromMap(HashMap<String, String> params, boolean updateParams) {
        if (params == null) {
            return null;
        } else {
            String adIdStr = params.get(StringDecoder.decrypt(new byte[]{}, 57));
            if (adIdStr == null) {
                return null;
            } else {
                int adId = Integer.parseInt(adIdStr);
                AdHandler ad = this.adsById.get(adId);
                if (updateParams && ad != null && params.size() > 5) {
                    ad.setParams(params);
                }

                return ad;
            }
        }
    }

    /**
     * Retrieves the platform by its name.
     *
     * @param platformName the name of the platform to retrieve.
     * @return the AdAdapter associated with the platform or null if not found.
     */
    public AdAdapter getPlatformByName(String platformName) {
        Iterator<AdAdapter> iterator = this.platforms.iterator();

        AdAdapter adapter;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            adapter = iterator.next();
        } while (adapter == null || !adapter.getName().equalsIgnoreCase(platformName));

        return adapter;
    }

    /**
     * Retrieves the currently top activity.
     *
     * @return the top activity.
     */
    public Activity getTopActivity() {
        Activity topActivity = SdkManager.getInstance().getActivity();
        if (topActivity != null) {
            String activityDebug = StringDecoder2.decrypt(new byte[]{}, 119) + topActivity.getLocalClassName();
            Logger2.logDebug(StringDecoder2.decrypt(new byte[]{}, 193), activityDebug);
        }

        return topActivity == null ? AdContext.getInstance().getDefaultActivity() : topActivity;
    }

    /**
     * Positions the layout for certain ad types according to the ad's layout mode.
     *
     * @param ad the ad handler for the ad being reported.
     */
    public final void reportAd(AdHandler ad) {
        String type = ad.getAdType();
        String style = ad.getAdStyle();
        String info = StringDecoder2.decrypt(new byte[]{}, 32) + type + StringDecoder.decrypt(new byte[]{}, 91) + style + StringDecoder2.decrypt(new byte[]{}, 167) + ad.getLayoutMode();
        Logger2.logInfo(StringDecoder2.decrypt(new byte[]{}, 255), info);
        if (TextUtils.equals(type, StringDecoder.decrypt(new byte[]{}, 237)) || TextUtils.equals(type, StringDecoder2.decrypt(new byte[]{}, 214)) || TextUtils.equals(style, StringDecoder2.decrypt(new byte[]{}, 209)) || TextUtils.equals(style, StringDecoder.decrypt(new byte[]{}, 216))) {
            try {
                int layoutMode = ad.getLayoutMode();
                FrameLayout layout = this.getLayout(StringDecoder.decrypt(new byte[]{}, 209));
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
                if (layoutMode < 100) {
                    params.gravity = 81;
                } else {
                    int offset = layoutMode - 100;
                    ad.setStatus(StringDecoder2.decrypt(new byte[]{}, 50), "" + offset);
                    params.gravity = 49;
                }

                layout.setLayoutParams(params);
            } catch (Exception e) {
                Logger2.logException(StringDecoder.decrypt(new byte[]{}, 65), StringDecoder2.decrypt(new byte[]{}, 205), e);
            }
        }

    }

    public int getLoadState() {
        return this.loadState;
    }

    /**
     * Shows a native ad.
     *
     * @param nativeAd the native ad to show.
     * @param listener the listener for the ad.
     * @return true if the ad was shown successfully, false otherwise.
     */
    public boolean showNativeAd(BaseNativeAd nativeAd, AdEventListener listener) {
        if (nativeAd == null) {
            return false;
        } else if (nativeAd.getAdController() == null) {
            return false;
        } else {
            try {
                AdHandler ad = (AdHandler) nativeAd.getAdController();
                AdHandler loadedAd = this.getAdById(ad.getAdId());
                HashMap<String, String> params = ad.getParams();
                if (!ad.getAdStyle().equals(StringDecoder.decrypt(new byte[]{}, 29))) {
                    AdParamsHelper.putParams(params);
                }

                loadedAd.setAdParams(ad);
                if (this.adsById.size() > 30) {
                    this.removeFinishedAds();
                }

                Logger2.logInfo(StringDecoder.decrypt(new byte[]{}, 150), StringDecoder.decrypt(new byte[]{}, 165) + ad);
                this.scheduleHide(ad);
                return AdCache.getInstance().handleAd(nativeAd, listener);
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Retrieves the layout for a given ad location.
     *
     * @param data the name of the ad layout.
     * @return the FrameLayout for the ad.
     */
    public FrameLayout getLayout(String data) {

        Activity activity = getTopActivity();
        if (activity == null) {
            return null;
        } else if ((!data.equals(StringDecoder.decrypt(new byte[]{}, 133)) && !data.equals(StringDecoder.decrypt(new byte[]{}, 105))) || activity instanceof IInApp) {
            return getOrCreateLayout(activity, data);
        } else {
            return null;
        }
    }

    /**
     * Hides a layout based on the provided name.
     *
     * @param data the name of the layout to hide.
     */
    public void hideLayoutWithName(String data) {
        this.destroyPlatform(data);
    }

    /**
     * Loads advertisement information.
     *
     * @param data     the advertisement data.
     * @param id       the advertisement ID.
     * @param position the position value.
     * @param format   the format value.
     * @param theme    the theme value.
     * @return the native ad loaded, or null if not found.
     */
    public BaseNativeAd loadAdInfo(String data, int id, int position, int format, int theme) {

        HashMap<String, String> params = RemoteConfig.parseToMap(rtlhqn.lUgLEnFMjRWNTTsiYF(data, id, position, format, theme, 0));
        if (params.containsKey(StringDecoder.decrypt(new byte[]{}, 157))) {
            AdHandler ad = new AdHandler(params);
            return this.getNativeAd(ad);
        } else {
            String message = StringDecoder.decrypt(new byte[]{}, 73) + data;
            Logger2.logInfo(StringDecoder2.decrypt(new byte[]{}, 220), message);
            return null;
        }
    }

    /**
     * Finds an ad by its ID.
     *
     * @param adId the ID of the ad to find.
     * @return the BaseNativeAd if found, or null if not found.
     */
    public BaseNativeAd findAdByAdId(String adId) {
        return this.loadAdInfo(adId, 0, 0, 0, 0);
    }

    /**
     * Asks the ad cache whether the given ad is ready.
     *
     * @param ad the ad handler to check.
     * @return the cache's answer.
     */
    public boolean destroyPlatformAd(AdHandler ad) {
        return AdCache.getInstance().isReady(ad);
    }

    /**
     * Adds a view to the layout that belongs to the given ad.
     *
     * @param view the view to add.
     * @param name the name of the layout.
     * @param ad   the ad handler associated with the layout.
     */
    public void addAdViewFor(View view, String name, AdHandler ad) {
        this.attachView(view, name, this.getLayoutFor(name, ad));
    }

    /**
     * Passes the layout name to the ad cache for destruction.
     *
     * @param name the name of the layout.
     */
    public void destroyPlatform(String name) {
        AdCache.getInstance().destroyAd(name);
    }

    /**
     * Opens the stored ad matching the given one on its platform.
     *
     * @param ad       the ad handler carrying the ad ID.
     * @param listener the listener for the ad, or null to create one.
     * @return true if the ad was opened or handed to the cache successfully.
     */
    public boolean showAdInternal(AdHandler ad, final AdEventListener listener) {
        X3Service x3Service = ClassMapRegistry.x3Service;
        if (x3Service != null && x3Service.isX3Open()
                && ClassMapRegistry.x3Service.isX3Postion(ad.getPosition())
                && !ad.isX3Bypassed()) {
            ad.notifyFailure(StringDecoder2.decrypt(new byte[]{}, 245), "");
            Logger2.logDebug(StringDecoder2.decrypt(new byte[]{}, 46), StringDecoder.decrypt(new byte[]{}, 2));
            ad.switchToX3();
            return false;
        }
        final AdHandler loadedAd = this.getAdById(ad.getAdId());
        if (loadedAd != null) {
            HashMap<String, String> params = loadedAd.getParams();
            if (!ad.getAdStyle().equals(StringDecoder.decrypt(new byte[]{}, 220))) {
                AdParamsHelper.putParams(params);
            }
            loadedAd.setAdParams(ad);
            String platformName = loadedAd.getPlatformName();
            if (this.adsById.size() > 30) {
                this.removeFinishedAds();
            }
            String summary = StringDecoder.decrypt(new byte[]{}, 171) + loadedAd.getSummary();
            Logger2.logInfo(StringDecoder.decrypt(new byte[]{}, 114), summary);
            this.scheduleHide(loadedAd);
            final AdAdapter platform = this.getPlatformByName(platformName);
            String type = loadedAd.getAdType();
            this.reportAd(loadedAd);
            if (platform == null) {
                loadedAd.notifyFailure("", StringDecoder2.decrypt(new byte[]{}, 5) + platformName);
                String message = StringDecoder.decrypt(new byte[]{}, 54) + platformName;
                Logger2.logInfo(StringDecoder2.decrypt(new byte[]{}, 49), message);
                AdCache.getInstance().clearAd(loadedAd.getAdId());
                return false;
            }
            loadedAd.markShowing();
            if (!type.equalsIgnoreCase(StringDecoder2.decrypt(new byte[]{}, 123))
                    && !type.equalsIgnoreCase(StringDecoder.decrypt(new byte[]{}, 129))) {
                if (this.getNativeAd(ad) != null) {
                    String currentType = loadedAd.getAdType();
                    if (TextUtils.equals(StringDecoder.decrypt(new byte[]{}, 156), currentType)) {
                        return AdCache.getInstance().showAd(loadedAd, listener);
                    }
                }
                loadedAd.markOpened();
                TaskScheduler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            platform.openAD(loadedAd, listener);
                        } else {
                            platform.openAD(loadedAd, AdManager2.this.createEventListener(loadedAd));
                        }
                    }
                });
                return true;
            }
            return AdCache.getInstance().showAd(loadedAd, listener);
        }
        Logger2.logDebug(StringDecoder.decrypt(new byte[]{}, 149), StringDecoder2.decrypt(new byte[]{}, 201));
        return false;
    }

    /**
     * Creates the listener that places an ad's views into the matching layout.
     *
     * @param ad the ad the listener belongs to.
     * @return the listener.
     */
    public AdEventListener createEventListener(final AdHandler ad) {
        return new SimpleAdEventListener() {
            @Override
            public Activity getActivity() {
                return AdManager2.this.getTopActivity();
            }

            @Override
            public void attachAdView(View view, String name) {
                AdHandler handler = ad;
                if (handler != null && (handler.getAdType().equals(StringDecoder2.decrypt(new byte[]{}, 123))
                        || ad.getAdType().equals(StringDecoder2.decrypt(new byte[]{}, 195))
                        || ad.getAdStyle().equals(StringDecoder2.decrypt(new byte[]{}, 108)))) {
                    ad.onViewAdded();
                }
                if (!ad.getPosition().equals(StringDecoder2.decrypt(new byte[]{}, 229))
                        && !ad.getPosition().equals(StringDecoder.decrypt(new byte[]{}, 104))) {
                    if (ad.getPosition().equals(StringDecoder.decrypt(new byte[]{}, 160))) {
                        AdManager2.instance().addAdView(view, StringDecoder.decrypt(new byte[]{}, 36));
                    } else {
                        AdManager2.instance().addAdView(view, name);
                    }
                } else if (ad.isOverlay()) {
                    AdManager2.instance().addAdViewFor(view, StringDecoder2.decrypt(new byte[]{}, 111), ad);
                } else {
                    AdManager2.instance().addAdViewFor(view, name, ad);
                }
            }
        };
    }

    /**
     * Removes an ad from the manager and destroys it.
     *
     * @param ad the ad to remove.
     */
    public void removeAd(AdHandler ad) {
        if (ad != null) {
            int adId = ad.getAdId();
            if (this.adsById.containsKey(adId)) {
                this.adsById.remove(Integer.valueOf(adId));
            }
            String type = ad.getAdType();
            if (type.equalsIgnoreCase(StringDecoder2.decrypt(new byte[]{}, 208))
                    || type.equalsIgnoreCase(StringDecoder.decrypt(new byte[]{}, 119))) {
                AdCache.getInstance().clearAd(adId);
            }
            ad.destroy();
        }
    }

    /**
     * Retrieves the cached native ad for an ad handler.
     *
     * @param ad the ad handler.
     * @return the cached native ad, or null if none.
     */
    public BaseNativeAd getNativeAd(AdHandler ad) {
        if (ad != null) {
            String message = StringDecoder.decrypt(new byte[]{}, 234) + ad.getAdId() + StringDecoder.decrypt(new byte[]{}, 18) + ad.getAdType();
            Logger2.logError(StringDecoder.decrypt(new byte[]{}, 213), message);
            BaseNativeAd nativeAd = AdCache.getInstance().getAd(ad.getAdId());
            if (nativeAd != null) {
                ((AdHandler) nativeAd.getAdController()).mergeFrom(ad);
            }
            return nativeAd;
        }
        Logger2.logInfo(StringDecoder.decrypt(new byte[]{}, 245), StringDecoder.decrypt(new byte[]{}, 239));
        return null;
    }

    /**
     * Closes the ad described by the given data on the main thread.
     *
     * @param data the ad data.
     */
    public void closeAd(String data) {
        final AdHandler ad = this.findAd(RemoteConfig.parseToMap(data));
        if (ad != null) {
            synchronized (this) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        AdManager2.this.showPlatformAd(ad);
                    }
                });
            }
        }
    }

    /**
     * Finds an ad using the provided parameters.
     *
     * @param params a map of ad parameters.
     * @return the AdHandler for the ad, or null if not found.
     */
    public final AdHandler findAd(HashMap<String, String> params) {
        return this.getAdFromMap(params, true);
    }

    /**
     * Retrieves the layout for a given layout name and ad handler.
     *
     * @param name    the name of the layout to retrieve.
     * @param handler the ad handler associated with the layout.
     * @return the FrameLayout for the specified layout, or null if not found.
     */
    public FrameLayout getLayoutFor(String name, AdHandler handler) {

        Activity activity = SdkManager.getInstance().getActivity();
        String logMessage = StringDecoder2.decrypt(new byte[]{}, 149) + (activity != null ? activity.getLocalClassName() : null);
        Logger2.logInfo(StringDecoder.decrypt(new byte[]{}, 148), logMessage);
        if (activity == null) {
            return null;
        } else if (!handler.getPosition().equals(StringDecoder.decrypt(new byte[]{}, 32)) && !handler.getPosition().equals(StringDecoder.decrypt(new byte[]{}, 152))) {
            return null;
        } else if (!name.equals(StringDecoder2.decrypt(new byte[]{}, 118)) && !name.equals(StringDecoder2.decrypt(new byte[]{}, 33))) {
            return getOrCreateLayout(activity, name);
        } else {
            return null;
        }
    }

    /**
     * Shows the ad or updates its price based on the provided parameters.
     */
    public void hideLayoutAndUpdate(String data, boolean show, int price) {
        HashMap<String, String> params = RemoteConfig.parseToMap(data);
        AdHandler ad = this.getAdFromMap(params, false);
        if (ad != null) {
            if (show) {
                ad.showAd();
            } else {
                ad.setPrice(price);
            }
        }

    }

    /**
     * Hides the ad layout.
     */
    public void hideLayout() {
        Logger2.logInfo(StringDecoder.decrypt(new byte[]{}, 86), StringDecoder2.decrypt(new byte[]{}, 133));
        if (this.loadState == 0) {
            return;
        }
        Logger2.logInfo(StringDecoder2.decrypt(new byte[]{}, 118), StringDecoder.decrypt(new byte[]{}, 22));
        this.loadState = 0;
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout layout = AdManager2.this.getLayout(StringDecoder2.decrypt(new byte[]{}, 74));
                if (layout != null) {
                    int mode = AdManager2.getDisplayMode(AdManager2.this);
                    if (mode != 1) {
                        if (mode == 2) {
                            ViewGroup.LayoutParams params = layout.getLayoutParams();
                            if (AdManager2.getSavedWidth(AdManager2.this) == -3) {
                                AdManager2.setSavedWidth(AdManager2.this, params.width);
                            }

                            params.height = 1;
                            params.width = 1;
                            layout.setLayoutParams(params);
                        }

                        layout.setVisibility(View.GONE);
                    } else {
                        ViewGroup.LayoutParams params = layout.getLayoutParams();
                        if (AdManager2.getSavedWidth(AdManager2.this) == -3) {
                            AdManager2.setSavedWidth(AdManager2.this, params.width);
                        }

                        params.height = 1;
                        params.width = 1;
                        layout.setLayoutParams(params);
                    }
                }

            }
        });
    }

    /**
     * For ads of certain styles, schedules the reflective call after a delay.
     *
     * @param ad the ad handler.
     */
    public final void scheduleHide(AdHandler ad) {
        if (ad != null && (ad.getAdStyle().equals(StringDecoder2.decrypt(new byte[]{}, 127)) || ad.getAdStyle().equals(StringDecoder.decrypt(new byte[]{}, 16)))) {
            TaskScheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager2.this.runReflectiveInit();
                }
            }, 2000L);
        }

    }

    /**
     * Finds an ad by its data.
     *
     * @param name the ad data.
     * @return the AdHandler for the ad if found, or null if not found.
     */
    public AdHandler findAdByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        } else {
            HashMap<String, String> params = RemoteConfig.parseToMap(name);
            return this.findAd(params);
        }
    }

    public void checkPlatformAd(String checkEvent) {

        HashMap<String, String> params = RemoteConfig.parseToMap(checkEvent);
        final AdHandler ad = this.findAd(params);
        if (ad != null) {
            synchronized (this) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        String platformName = ad.getPlatformName();
                        AdAdapter platform = AdManager2.this.getPlatformByName(platformName);
                        if (platform != null) {
                            platform.checkAD(ad);
                        } else {
                            String message = StringDecoder2.decrypt(new byte[]{}, 228) + platformName;
                            Logger2.logInfo(StringDecoder2.decrypt(new byte[]{}, 53), message);
                        }

                    }
                });
            }
        }

    }

    public static int getSavedWidth(AdManager2 manager) {
        return manager.savedWidth;
    }

    public static int getDisplayMode(AdManager2 manager) {
        return manager.displayMode;
    }

    public static int getAdWidth(AdManager2 manager) {
        return manager.adWidth;
    }

    public static int setSavedWidth(AdManager2 manager, int savedWidth) {
        manager.savedWidth = savedWidth;
        return savedWidth;
    }


}
