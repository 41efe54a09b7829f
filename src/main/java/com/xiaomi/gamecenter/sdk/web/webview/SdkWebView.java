package com.xiaomi.gamecenter.sdk.web.webview;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** A WebView with its own page history; the back key walks that history. */
public class SdkWebView extends FrameLayout {
    public final HistoryManager historyManager = new HistoryManager();
    private final WebView webView;

    /** The pages this view loaded, newest last. */
    public static class HistoryManager {
        private final List<String> urls = new ArrayList<>();

        /** Drops the current page and gives the one before it, or null if there is none. */
        public String gobackHistory() {
            if (urls.size() < 2) {
                return null;
            }
            urls.remove(urls.size() - 1);
            return urls.remove(urls.size() - 1);
        }
    }

    public SdkWebView(Context context) {
        super(context);
        webView = new WebView(context);
        webView.setOnKeyListener(new KeyBackListener(this));
        addView(webView);
    }

    public static boolean canGoBack(SdkWebView view) {
        return view.historyManager.urls.size() > 1 || view.webView.canGoBack();
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        historyManager.urls.add(url);
        webView.loadUrl(url);
    }

    public void runScript(String script) {
        webView.evaluateJavascript(script, null);
    }
}
