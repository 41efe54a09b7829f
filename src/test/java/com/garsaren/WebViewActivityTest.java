/*
 * Drives WebViewActivity through Robolectric's WebView shadow: the URL it loads, what its
 * JavaScript bridge returns, error and download handling, and HTML taken from configuration.
 * Results are read from the activity's result code and result intent. The bridge only acts while
 * the last started page is the one the activity opened.
 */
package com.garsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fy.fgpk.mi.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;

import app.ads.sdk.SdkManager;
import app.config.ui.XmlValueParser;
import app.device.KeyValueStore;
import app.device.info.XmlConfigLoader;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static WebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsItsUrlWithoutAFromAndReturnsRewardAndJumpResults() {
        WebViewActivity activity = open(new Intent().putExtra("255", "https://127.0.0.1/page"));
        WebView web = activity.findViewById(R.id.duo);
        assertEquals("https://127.0.0.1/page", shadowOf(web).getLastLoadedUrl());
        assertFalse(web.getSettings().getAllowFileAccessFromFileURLs());
        // Reporting the opened URL as the started page is what lets the bridge calls below take
        // effect.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://127.0.0.1/page", null);

        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) shadowOf(web).getJavascriptInterface("161");
        bridge.jumpTo("https://127.0.0.1/next");
        // jumpTo sets result code 3 and puts the target URL in the result intent.
        assertEquals(3, shadowOf(activity).getResultCode());
        assertEquals("https://127.0.0.1/next", shadowOf(activity).getResultIntent().getStringExtra("131"));
        bridge.giveReward("https://127.0.0.1/reward");
        assertEquals(2, shadowOf(activity).getResultCode());
        // Once a page on another host has started, jumpTo no longer changes the result, which
        // stays at 2 from the reward.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://localhost/other", null);
        bridge.jumpTo("https://127.0.0.1/next");
        assertEquals(2, shadowOf(activity).getResultCode());

        activity.findViewById(R.id.omb).performClick();
        assertEquals(2, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedImageKeepsThePageAndACancelledDownloadAsksAgain() {
        WebViewActivity activity = open(new Intent().putExtra("255", "https://127.0.0.1/page"));
        WebView web = activity.findViewById(R.id.duo);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The proxy answers false, so isForMainFrame reports the failed request as a sub-resource
        // such as an image.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        client.onReceivedError(web, image, null);
        assertEquals("https://127.0.0.1/page", shadowOf(web).getLastLoadedUrl());
        // Because the failure was not the main frame, the page is not replaced and the error
        // layout stays hidden.
        assertEquals(View.GONE, activity.mlayoutError.getVisibility());

        shadowOf(web).getDownloadListener().onDownloadStart("https://127.0.0.1/a.apk", "", "", "", 1);
        // Cancelling the first download's dialog and running the main looper lets a later download
        // ask again instead of being ignored.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(web).getDownloadListener().onDownloadStart("https://127.0.0.1/b.apk", "", "", "", 1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void showsItsConfiguredContentForItsFrom() {
        // Stores the config item's name, which the activity reads to find the page content.
        KeyValueStore.putString("73", "help_page");
        XmlValueParser config = new XmlValueParser();
        XmlConfigLoader.ConfigItem item = new XmlConfigLoader.ConfigItem();
        item.name = "help_page";
        // The HTML is Base64-encoded twice, so the activity must undo both layers to get the text
        // back.
        item.value = Base64.encodeToString(Base64.encode("<p>help</p>".getBytes(), Base64.NO_WRAP), Base64.NO_WRAP);
        config.mItems.add(item);
        SdkManager.getInstance().config = config;

        // No URL extra is given; the page comes from the config item and is loaded as data.
        WebViewActivity activity = open(new Intent().putExtra("103", "243"));
        assertEquals("<p>help</p>", activity.htmlStr);
        assertEquals("<p>help</p>", shadowOf((WebView) activity.findViewById(R.id.duo)).getLastLoadDataWithBaseURL().data);
        assertFalse(activity.isFinishing());
    }
}
