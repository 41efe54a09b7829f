/*
 * Robolectric tests drive the AdManager2 singleton end to end. Each one starts a GameActivity and
 * registers SplashAdapter as a platform by its class name. It then creates, loads and shows ads
 * from hand-built JSON request strings, letting delayed work run between steps. The checks cover
 * the request's shown flag, the view or container the ad ends up in, and the removal of the
 * per-activity layouts entry. skipStandardLayouts is shared with TemplateAdTest and has to run on
 * an activity before any ad is shown on it.
 */
package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.ad.splash.SplashAdapter;
import com.android.vinterface.util.ad.ADParam;
import com.android.vinterface.util.ad.NativeAdData;
import com.jhvqzm.GameActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ad.splash.mediation.AdHandler;
import app.ad.feed.nativead.view.NativeInterstitialView;
import app.ads.sdk.core.AdSource;
import kotlin.Unit;
import sdk.ads.core.manager.AdCache;
import sdk.ads.core.manager.AdManager2;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /** The standard layouts need the WindowManager, looked up by a hidden name; the named layouts work without. */
    static void skipStandardLayouts(Activity activity) {
        // The key is the activity's hashCode as a string, the same form the later containsKey
        // checks use. An empty map under that key means the manager already finds a layouts entry
        // for this activity.
        AdManager2.instance().layoutsByActivity.put(activity.hashCode() + "", new HashMap<String, FrameLayout>());
    }

    @Test
    public void managerStartsWithTheAppAndShowsAnAdOnItsPlatform() {
        AdManager2 manager = AdManager2.instance();
        // The singleton is already bound to the test application before any activity is built, so
        // no explicit init call is needed.
        assertSame(RuntimeEnvironment.getApplication(), manager.getApplication());
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        skipStandardLayouts(game.get());
        // adUrls is static and holds class names, so SplashAdapter has to be added before
        // loadPlatforms. After the load it is what platforms.get(0) returns.
        AdManager2.adUrls.add(SplashAdapter.class.getName());
        manager.loadPlatforms();
        String platform = manager.platforms.get(0).getName();
        assertTrue(manager.loadSplashAd(new AdSource(platform, "app-id")));
        AdAdapterTest.idle(10);

        // The same string is passed to createAndLoad and showAd, so both calls refer to the one
        // request with id "51" on the loaded platform.
        String data = "{\"" + AdRequest.KEY_ID + "\":\"51\",\"platform\":\"" + platform + "\",\"type\":\"154\",\"position\":\"0\"}";
        manager.createAndLoad(data);
        manager.showAd(data);
        manager.showAd("{\"" + AdRequest.KEY_ID + "\":\"999\"}131" + data); // its first ad unknown: nothing shown
        AdAdapterTest.idle(100);
        // The id goes in as the string "51" and is read back with the number 51.
        AdRequest request = manager.getAdById(51);
        assertTrue(request.shown);
        // The splash container's context is the game activity, not the application, so the ad was
        // attached to the activity in front.
        assertSame(game.get(), AdHandler.getInstance().container.getContext());

        String layoutsKey = game.get().hashCode() + "";
        assertTrue(manager.layoutsByActivity.containsKey(layoutsKey));
        // Taking the activity through pause, stop and destroy removes its layouts entry, so cached
        // layouts do not outlive the activity.
        game.pause().stop().destroy();
        assertFalse(manager.layoutsByActivity.containsKey(layoutsKey));
    }

    @Test
    public void nativeAdShownByTheManagerGoesToTheDispatchersViewAndRegistersThroughTheKotlinBridge() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        skipStandardLayouts(game);
        AdManager2 manager = AdManager2.instance();
        AdManager2.adUrls.add(SplashAdapter.class.getName());
        manager.loadPlatforms();
        String data = "{\"" + AdRequest.KEY_ID + "\":\"52\",\"platform\":\"" + manager.platforms.get(0).getName()
                + "\",\"type\":\"123\",\"placementId\":\"166\",\"position\":\"0\"}";
        manager.createAndLoad(data);
        AdAdapterTest.idle(10);
        // The NativeAdData wraps the request that createAndLoad stored under id 52, and the
        // listener below records the layout params of each view registration.
        NativeAdData ad = new NativeAdData(game, new ADParam(manager.getAdById(52)));
        List<FrameLayout.LayoutParams> registered = new ArrayList<>();
        ad.setRegisterViewListener((view, views, params) -> {
            registered.add(params);
            // The register listener is a Kotlin function type, so the Java lambda has to return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        AdCache.getInstance().addAd(52, ad.getNativeADData()); // as the load listener does
        manager.showAd(data);
        AdAdapterTest.idle(300);
        // One show gives exactly one registration.
        assertEquals(1, registered.size());
        View shown = AdCache.getInstance().dispatcher.getBaseNativeViewById(52);
        assertTrue(shown instanceof NativeInterstitialView);
        // The shown view sits in the manager's layout named "10", the same name onAdClosed is
        // given below.
        assertSame(manager.getLayout("10"), shown.getParent());

        // Closing by layout name through AdManager detaches the view and also drops the cached ad
        // for id 52.
        AdManager.instance().onAdClosed("10");
        assertNull(shown.getParent());
        assertNull(AdCache.getInstance().getAd(52));
    }
}
