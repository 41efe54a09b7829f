/*
 * Resolves one instance per service class from the shared AppConfig registry and publishes each as
 * a public static field, so callers read a service directly instead of asking the registry each
 * time. All lookups happen together in the static initializer, which the JVM runs once, on the
 * first active use of this class. AppConfig.instance must therefore be ready before any code
 * touches these fields. The values resolved at that moment stay in place unless other code
 * reassigns them.
 */
package app.registry.classmap;

import app.registry.classmap.services.TextHelper;
import app.registry.classmap.services.ResourceHelper;
import app.registry.classmap.services.LifecycleCallbacks;
import app.registry.classmap.services.SessionInfo;
import app.registry.classmap.services.ThreadUtil;
import app.registry.classmap.services.InterstitialAdManager;
import app.registry.classmap.services.AdAdapter;
import app.registry.classmap.services.AdBridge;
import app.registry.classmap.services.ActivityHolder;
import app.registry.classmap.services.ScreenConfig;
import app.registry.classmap.services.PrefKeys;
import app.registry.classmap.services.AdManager;
import app.registry.classmap.services.AdPopupView;
import app.registry.classmap.services.AdStatusStore;
import app.registry.classmap.services.CipherUtil;
import app.registry.classmap.services.Prefs;
import app.registry.classmap.services.CacheCleaner;
import app.registry.classmap.services.ContentReader;
import sdk.ads.base.common.service.remote.ConfigFetcher;
import app.registry.classmap.services.TaskScheduler;
import sdk.ads.base.common.service.remote.X3Service;
import app.registry.classmap.services.AdManager2;
import app.registry.classmap.services.LoginState;
import app.registry.classmap.services.AdHandler;
import app.registry.classmap.services.AssetConfig;
import app.registry.classmap.services.DataSerializer;
import app.registry.classmap.services.Logger2;
import app.registry.classmap.services.ResultCallback;
import app.registry.classmap.services.MapStore;
import app.registry.classmap.services.ServiceHolder;

// Holds the instances resolved from the registry for each service class.
public class RegisteredServices {
    /**
     * These fields are public and non-final, so any class can replace a service after the static
     * block below has filled it in.
     */
    public static MapStore mapStore;
    public static ScreenConfig screenConfig;
    public static ThreadUtil threadUtil;
    public static CipherUtil cipherUtil;
    public static AdManager2 adManager2;
    public static LifecycleCallbacks lifecycleCallbacks;
    public static ResultCallback resultCallback;
    public static ResourceHelper resourceHelper;
    public static ActivityHolder activityHolder;
    public static AdBridge adBridge;
    public static AdStatusStore adStatusStore;
    public static Prefs prefs;
    public static LoginState loginState;
    public static TextHelper textHelper;
    public static InterstitialAdManager interstitialAdManager;
    public static AdPopupView adPopupView;
    public static AdHandler adHandler;
    public static AdAdapter adAdapter;
    public static ContentReader contentReader;
    public static AssetConfig assetConfig;
    public static TaskScheduler taskScheduler;
    public static AdManager adManager;
    public static SessionInfo sessionInfo;
    public static CacheCleaner cacheCleaner;
    public static DataSerializer dataSerializer;
    public static Logger2 logger2;
    public static X3Service x3Service;
    public static ConfigFetcher configFetcher;
    public static ServiceHolder serviceHolder;
    public static PrefKeys prefKeys;

    static {
        // The instance is read once into a local, so all thirty lookups below query the same
        // registry object. If it is null, the first get throws a NullPointerException, which the
        // JVM wraps in ExceptionInInitializerError; any later use of this class then fails with
        // NoClassDefFoundError.
        AppConfig config = AppConfig.instance;
        // Lookups run in field declaration order. An exception from any get call stops the block,
        // leaving later fields unassigned and the whole class unusable.
        mapStore = config.get(MapStore.class);
        screenConfig = config.get(ScreenConfig.class);
        threadUtil = config.get(ThreadUtil.class);
        cipherUtil = config.get(CipherUtil.class);
        adManager2 = config.get(AdManager2.class);
        lifecycleCallbacks = config.get(LifecycleCallbacks.class);
        resultCallback = config.get(ResultCallback.class);
        resourceHelper = config.get(ResourceHelper.class);
        activityHolder = config.get(ActivityHolder.class);
        adBridge = config.get(AdBridge.class);
        adStatusStore = config.get(AdStatusStore.class);
        prefs = config.get(Prefs.class);
        loginState = config.get(LoginState.class);
        textHelper = config.get(TextHelper.class);
        interstitialAdManager = config.get(InterstitialAdManager.class);
        adPopupView = config.get(AdPopupView.class);
        adHandler = config.get(AdHandler.class);
        adAdapter = config.get(AdAdapter.class);
        contentReader = config.get(ContentReader.class);
        assetConfig = config.get(AssetConfig.class);
        taskScheduler = config.get(TaskScheduler.class);
        adManager = config.get(AdManager.class);
        sessionInfo = config.get(SessionInfo.class);
        cacheCleaner = config.get(CacheCleaner.class);
        dataSerializer = config.get(DataSerializer.class);
        logger2 = config.get(Logger2.class);
        // X3Service and ConfigFetcher come from the sdk remote package rather than the local
        // services package, yet they resolve through the same registry call.
        x3Service = config.get(X3Service.class);
        configFetcher = config.get(ConfigFetcher.class);
        serviceHolder = config.get(ServiceHolder.class);
        // When this last lookup returns, class initialization completes. The JVM then makes all
        // thirty assignments visible to every thread that uses the class afterwards, including
        // threads that were blocked waiting for initialization.
        prefKeys = config.get(PrefKeys.class);
    }
}
