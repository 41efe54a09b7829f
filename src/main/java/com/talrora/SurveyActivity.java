/*
 * Shows a survey page in a WebView and reports to the ResultDispatcher singleton whether it was
 * answered. onCreate binds the view, reads the survey URL from an intent extra, then configures
 * and loads the WebView; without a URL it shows a language-dependent toast and finishes. Page
 * script calls JsBridge.showDescription, which reports true or false only while the current page
 * host matches the survey URL's host, and records the outcome in answered. Any pause before a true
 * answer reports false from onPause.
 */
package com.talrora;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fy.fgpk.mi.R;

import app.device.Logger2;
import app.cdkey.ResultDispatcher;
import app.ads.util.codec.text.StringDecoder;
import app.ads.util.codec.text.StringDecoder2;

public class SurveyActivity extends AppCompatActivity {
    public WebView webView;
    public String surveyUrl;
    /** Host of the page shown; only the survey's own host may answer through the bridge. */
    public volatile String pageHost;
    public String tag = StringDecoder.decode(new byte[]{}, 176);

    public boolean answered = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);

        bindViews();

        surveyUrl = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 2));

        setupWebView();

        // The flag starts false on each creation, so a pause before the bridge reports a matching
        // answer sends a failure result.
        answered = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause runs on every pause, not only on exit, so a false result can be sent several
        // times; after a true answer nothing is sent here.
        if (!answered)
            ResultDispatcher.getInstance().notifyResult(false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page script reaches showDescription through this object under the decoded interface
        // name; the bridge is registered before the page is loaded below.
        webView.addJavascriptInterface(new JsBridge(), StringDecoder2.decode(new byte[]{}, 118));

        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);
        }

        // With no URL the activity finishes right away, but the rest of this method still runs and
        // installs the WebViewClient.
        if (surveyUrl != null) {
            webView.loadUrl(surveyUrl);
        } else {
            String lang = getResources().getConfiguration().locale.getLanguage();
            // The toast text depends on comparing the device language with a decoded language
            // code.
            if (lang.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 78)))
                Toast.makeText(this, StringDecoder2.decode(new byte[]{}, 244), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(this, StringDecoder.decode(new byte[]{}, 38), Toast.LENGTH_SHORT).show();
            finish();
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                // After every finished page load, the view is asked to load a further decoded
                // string.
                webView.loadUrl(StringDecoder.decode(new byte[]{}, 83));
                super.onPageFinished(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                // pageHost is refreshed at each page start, so it follows redirects and in-page
                // navigations; the bridge compares against the most recent one.
                pageHost = Uri.parse(url).getHost();
                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                return super.shouldInterceptRequest(webView, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Every link is loaded in this same WebView, and returning true stops the default
                // handling, so navigation never leaves the activity.
                webView.loadUrl(url);
                return true;
            }
        });
    }

    public final void bindViews() {
        webView = findViewById(R.id.y8u);
    }

    public final class JsBridge {

        @JavascriptInterface
        public void showDescription(String answer) {
            // The call is logged before the host check, so calls from other hosts are logged too.
            Logger2.logInfo(tag, StringDecoder2.decode(new byte[]{}, 45) + surveyUrl + StringDecoder2.decode(new byte[]{}, 247) + answer);
            // TextUtils.equals also treats two null hosts as equal. Example: if the page has moved
            // to a host other than the survey URL's, the call returns without changing answered or
            // reporting.
            if (!TextUtils.equals(pageHost, Uri.parse(surveyUrl).getHost()))
                return;
            // Only an exact, case-sensitive match with the decoded marker counts as answered; any
            // other string clears answered and reports false.
            if (answer.equals(StringDecoder.decode(new byte[]{}, 158))) {
                answered = true;
                ResultDispatcher.getInstance().notifyResult(true);
            } else {
                answered = false;
                ResultDispatcher.getInstance().notifyResult(false);
            }
        }
    }
}
