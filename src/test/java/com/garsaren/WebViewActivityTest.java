package com.garsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;

import com.fy.fgpk.mi.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ads.sdk.SdkManager;
import app.config.ui.XmlValueParser;
import app.device.KeyValueStore;
import app.device.info.XmlConfigLoader;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static WebViewActivity open(Intent intent) {
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent);
        return controller.setup().get();
    }

    @Test
    public void loadsItsUrlWithoutAFromAndReturnsRewardAndJumpResults() {
        WebViewActivity activity = open(new Intent().putExtra("255", "https://127.0.0.1/page"));
        WebView web = activity.findViewById(R.id.duo);
        assertEquals("https://127.0.0.1/page", shadowOf(web).getLastLoadedUrl());

        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) shadowOf(web).getJavascriptInterface("161");
        bridge.jumpTo("https://127.0.0.1/next");
        assertEquals(3, shadowOf(activity).getResultCode());
        assertEquals("https://127.0.0.1/next", shadowOf(activity).getResultIntent().getStringExtra("131"));
        bridge.giveReward("https://127.0.0.1/reward");
        assertEquals(2, shadowOf(activity).getResultCode());

        activity.findViewById(R.id.omb).performClick();
        assertEquals(2, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsItsConfiguredContentForItsFrom() {
        KeyValueStore.putString("73", "help_page");
        XmlValueParser config = new XmlValueParser();
        XmlConfigLoader.ConfigItem item = new XmlConfigLoader.ConfigItem();
        item.name = "help_page";
        item.value = Base64.encodeToString(Base64.encode("<p>help</p>".getBytes(), Base64.NO_WRAP), Base64.NO_WRAP);
        config.mItems.add(item);
        SdkManager.getInstance().config = config;

        WebViewActivity activity = open(new Intent().putExtra("103", "243"));
        assertEquals("<p>help</p>", activity.htmlStr);
        assertEquals("<p>help</p>", shadowOf((WebView) activity.findViewById(R.id.duo)).getLastLoadDataWithBaseURL().data);
        assertFalse(activity.isFinishing());
    }
}
