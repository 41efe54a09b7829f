package ads.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ad.splash.SplashAdapter;
import com.jhvqzm.GameActivity;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ad.splash.mediation.AdHandler;
import app.ads.sdk.core.AdPopupView;
import sdk.ads.core.manager.AdManager2;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /** The standard layouts need the WindowManager, looked up by a hidden name; the named layouts work without. */
    static void skipStandardLayouts(Activity activity) {
        AdManager2.instance().layoutsByActivity.put(activity.hashCode() + "", new HashMap<String, FrameLayout>());
    }

    @Test
    public void managerStartsWithTheAppAndShowsAnAdOnItsPlatform() {
        AdManager2 manager = AdManager2.instance();
        assertSame(RuntimeEnvironment.getApplication(), manager.getApplication());
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        AdManagerTest.skipStandardLayouts(game.get());
        AdManager2.adUrls.add(SplashAdapter.class.getName());
        manager.loadPlatforms();
        String platform = manager.platforms.get(0).getName();
        assertTrue(manager.loadSplashAd(new AdPopupView(platform, "app-id")));
        AdAdapterTest.idle(10);

        String data = "{\"" + AdRequest.KEY_ID + "\":\"51\",\"platform\":\"" + platform + "\",\"type\":\"154\",\"position\":\"0\"}";
        manager.createAndLoad(data);
        manager.showAd(data);
        AdAdapterTest.idle(100);
        AdRequest request = manager.getAdById(51);
        assertTrue(request.shown);
        assertSame(game.get(), AdHandler.getInstance().container.getContext());

        String layoutsKey = game.get().hashCode() + "";
        assertTrue(manager.layoutsByActivity.containsKey(layoutsKey));
        game.pause().stop().destroy();
        assertFalse(manager.layoutsByActivity.containsKey(layoutsKey));
    }
}
