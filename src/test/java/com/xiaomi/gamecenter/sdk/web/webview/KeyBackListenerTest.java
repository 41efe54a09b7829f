/*
 * Robolectric test of KeyBackListener on an SdkWebView. When there is history, back navigates to
 * the previous page; otherwise it runs script on the page. In both cases the key is consumed.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyBackListenerTest {
    private static boolean back(SdkWebView view) {
        // A new listener per press sends a back key-down to the inner WebView.
        return new KeyBackListener(view).onKey(view.getWebView(), KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backReturnsToThePreviousPageElseAsksThePage() {
        SdkWebView view = new SdkWebView(RuntimeEnvironment.getApplication());
        view.loadUrl("http://127.0.0.1/a");
        view.loadUrl("http://127.0.0.1/b");
        // Two loads leave history, so back reloads /a.
        assertTrue(back(view));
        assertEquals("http://127.0.0.1/a", shadowOf(view.getWebView()).getLastLoadedUrl());

        SdkWebView single = new SdkWebView(RuntimeEnvironment.getApplication());
        single.loadUrl("http://127.0.0.1/a");
        // With one page the key is still consumed, and a decoded script is evaluated instead of
        // navigating.
        assertTrue(back(single));
        assertEquals(app.ads.util.StringDecoder.decode(new byte[]{}, 129), shadowOf(single.getWebView()).getLastEvaluatedJavascript());
    }
}
