/*
 * Handles Back presses for an SdkWebView: a key-down Back is consumed by running a page script, by
 * loading the URL popped from the view's history manager, or by the inner WebView's goBack, tried
 * in that order.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;

public class KeyBackListener implements View.OnKeyListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkWebView webView;

    public KeyBackListener(SdkWebView sdkWebView) {
        this.webView = sdkWebView;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // When PatchProxy reports the call as supported, its boxed Boolean result is returned in
        // place of the logic below.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, 2019, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Back key pressed
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // When SdkWebView.canGoBack says no, a script runs in the page and the key is still
            // consumed, so the Back press goes no further.
            if (!SdkWebView.canGoBack(this.webView)) {
                Logger.e(StringDecoder2.decode(new byte[]{}, 49));
                this.webView.runScript(StringDecoder.decode(new byte[]{}, 129));
                return true;
            }
            Logger.e(StringDecoder2.decode(new byte[]{}, 103), StringDecoder2.decode(new byte[]{}, 27));
            Logger.e(StringDecoder.decode(new byte[]{}, 174));
            // The history manager is tried first; only an empty or null URL falls through to the
            // inner WebView's own history.
            String backUrl = this.webView.historyManager.gobackHistory();
            Logger.e(StringDecoder2.decode(new byte[]{}, 67) + backUrl);
            if (!TextUtils.isEmpty(backUrl)) {
                this.webView.loadUrl(backUrl);
                return true;
            } else if (this.webView.getWebView().canGoBack()) {
                this.webView.getWebView().goBack();
                return true;
            }
        }
        // Key-up events, other keys, and a Back press with no history left return false so default
        // handling runs.
        return false;
    }
}
