/*
 * Gathers 71 class references, 69 of them distinct, into one public array field. Each element is a
 * class literal, so creating an instance loads every listed class but, by Java rules, runs none of
 * their static initializers; the static maps in ProviderMapOne, ProviderMapTwo and
 * ProviderMapThree therefore stay unbuilt until something else touches those classes. Any listed
 * class missing at runtime makes construction fail with NoClassDefFoundError.
 */
package com.welnofen;

import com.Ooo.debug.DbDebugActivity;
import com.agent.api.base.SocialAgent;
import app.analytics.module.AppInitializer;
import com.lib.event.center.EventCenter;
import com.o.OOO.social.SocialManager;
import com.ad.splash.SplashAdapter;
import com.pay.core.PayChannel;
import com.oo.pay.FeePayChannel;
import com.global.config.store.GlobalConfigStore;
import com.module01.ModuleEntry01;
import com.module02.ModuleEntry02;
import com.zendevex.JustifiedTextView;
import com.telvonex.GifView;
import com.outline.view.OutlineTextView;
import com.module03.ModuleEntry03;
import com.quavotor.HeightLimitedScrollView;
import com.app.DeeplinkActivity;
import com.garsaren.WebViewActivity;
import com.weblauncher.WebLauncher;
import com.module04.ModuleEntry04;
import com.module05.ModuleEntry05;
import com.talrora.SurveyActivity;
import com.module06.ModuleEntry06;
import com.module07.ModuleEntry07;
import com.melvodor.login.RealnameLoginActivity;
import com.module08.ModuleEntry08;
import com.jhvqzm.GameActivity;
import com.module09.ModuleEntry09;
import com.lorvavik.AuthDialogActivity;
import com.auth.dialog.AuthConfirmDialogActivity;
import com.fy.fgpk.protocol.WbProtocolDialogActivity;
import com.provider2.AppFileProvider;
import com.module10.ModuleEntry10;
import com.evvidex.MiPayPlugin;
import com.pay.adapter.PayAdapterApplication;
import com.seltalor.AdapterRegistry;
import com.services.ServiceMapProvider;
import com.evsarix.ProviderRegistry;
import com.events.EventForwarder;
import com.service.registry.ServiceRegistry;
import com.pritavik.ProviderMapThree;
import com.telvirix.UmengAnalyticsBridge;
import com.module11.ModuleEntry11;
import com.module12.ModuleEntry12;
import com.jalronix.ProviderMapOne;
import com.module13.ModuleEntry13;
import com.alvenor.ProviderMapTwo;
import com.alvetra.FactoryRegistry;
import com.serviceholder.ServiceHolder;
import com.module14.ModuleEntry14;
import com.module15.ModuleEntry15;
import com.melvodor.RealNameAuthManager;
import com.module16.ModuleEntry16;
import com.module17.ModuleEntry17;
import com.module18.ModuleEntry18;
import com.module19.ModuleEntry19;
import com.module20.ModuleEntry20;
import com.module21.ModuleEntry21;
import com.talmetec.AnalyticsHelper;
import app.device.AppUtils;
import com.module22.ModuleEntry22;
import com.velrovo.nfylhs;
import com.glhfol.AdSdk;
import com.serverconfig.ServerConfig;
import com.adid.util.DeviceInfo;
import ad.splash.mediation.AdBridge;
import com.module23.ModuleEntry23;
import com.widget.RatioFrameLayout;

/**
 * Matches ClassListHolder's public clzz field in name and type, but filled rather than empty; the
 * field is not final, so callers can replace the whole array.
 */
public class ClassRegistry {

    /**
     * Entries keep the written order, which follows no sorting; com.sytalix.NativeBridge is
     * referenced three times, as the 58th, 59th and 66th entries, so code that counts or iterates
     * the array sees it thrice, while JustifiedTextView, AuthDialogActivity, nfylhs and the three
     * provider maps each appear exactly once. The array is built per instance, so each new
     * ClassRegistry allocates its own 71-element array.
     */
    public Class[] clzz = {DbDebugActivity.class,
    SplashAdapter.class,
    EventCenter.class,
    AppInitializer.class,
    SocialAgent.class,
    SocialManager.class,
    FeePayChannel.class,
    PayChannel.class,
    GlobalConfigStore.class,
    ModuleEntry01.class,
    RatioFrameLayout.class,
    ModuleEntry02.class,
    JustifiedTextView.class,
    GifView.class,
    OutlineTextView.class,
    ModuleEntry03.class,
    HeightLimitedScrollView.class,
    DeeplinkActivity.class,
    WebViewActivity.class,
    WebLauncher.class,
    ModuleEntry04.class,
    ModuleEntry05.class,
    SurveyActivity.class,
    ModuleEntry06.class,
    ModuleEntry07.class,
    RealnameLoginActivity.class,
    ModuleEntry08.class,
    GameActivity.class,
    ModuleEntry09.class,
    AuthDialogActivity.class,
    AuthConfirmDialogActivity.class,
    WbProtocolDialogActivity.class,
    AppFileProvider.class,
    ModuleEntry10.class,
    MiPayPlugin.class,
    PayAdapterApplication.class,
    AdapterRegistry.class,
    ServiceMapProvider.class,
    ProviderRegistry.class,
    EventForwarder.class,
    ServiceRegistry.class,
    ProviderMapThree.class,
    UmengAnalyticsBridge.class,
    ModuleEntry11.class,
    ModuleEntry12.class,
    ProviderMapOne.class,
    ModuleEntry13.class,
    ProviderMapTwo.class,
    FactoryRegistry.class,
    ServiceHolder.class,
    ModuleEntry14.class,
    ModuleEntry15.class,
    RealNameAuthManager.class,
    ModuleEntry16.class,
    ModuleEntry17.class,
    ModuleEntry18.class,
    ModuleEntry19.class,
    com.sytalix.NativeBridge.class,
    com.sytalix.NativeBridge.class,
    ModuleEntry20.class,
    ModuleEntry21.class,
    AnalyticsHelper.class,
    AppUtils.class,
    ModuleEntry22.class,
    nfylhs.class,
    com.sytalix.NativeBridge.class,
    AdSdk.class,
    ServerConfig.class,
    DeviceInfo.class,
    AdBridge.class,
    ModuleEntry23.class};
}
