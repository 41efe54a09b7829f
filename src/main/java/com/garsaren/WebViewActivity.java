/*
 * Shows web content in a full-screen WebView and reports outcomes back to the caller through
 * activity results. The content is either an HTML string taken from the SDK configuration or a URL
 * passed in the launching Intent. onCreate configures the WebView, picks the content source, and
 * installs ViewClient, ChromeClient, DownloadHandler and JsBridge only when it loads the URL.
 * ViewClient records pageHost at each page start, and JsBridge compares it with the host of the
 * Intent URL before setting result code 3 or 2. Load failures set state to 1 so the error layout
 * stays visible until the reload button resets state and loads the Intent URL again.
 */
package com.garsaren;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fy.fgpk.mi.R;

import java.math.BigDecimal;
import java.util.List;

import app.ads.sdk.SdkManager;
import app.ads.sdk.core.util.ConfigFetcher;
import app.ads.sdk.core.util.ContentCodec;
import app.ads.sdk.core.util.ContentReader;
import app.device.Logger2;
import app.ads.sdk.data.task.DownloadTask;
import app.base.core.util.text.StringDecoder;
import app.base.core.util.text.StringDecoder2;

/**
 * Result codes used here: 2 from giveReward or onFreegetButtonClick, 3 from jumpTo; every back
 * path just finishes, so whatever result was last set is what the caller receives.
 */
public class WebViewActivity extends Activity {

    public WebView mWebView;
    public TextView mTvReload;
    public View mLoadingView = null;
    /**
     * Latest page progress (0 to 100) as reported by ChromeClient.onProgressChanged.
     */
    public int mProgress;

    /**
     * Pending file-chooser callback, held from onShowFileChooser until onActivityResult answers
     * it; it is set to null after each answer so the same callback is never called twice.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Request code 0x9001 (36865) fits in the lower 16 bits that startActivityForResult allows,
     * and it ties the chooser result back to openFilePicker.
     */
    private final static int REQ_CODE_FILECHOOSE = 0x9001;
    /**
     * 0 while loading normally, 1 after a main-frame load error; only the reload click sets it
     * back to 0.
     */
    public int state = 0;
    public RelativeLayout mlayoutError;
    /**
     * Stays "" when no configured content is found, which selects URL mode further down.
     */
    public String htmlStr = "";
    /** Host of the page shown; only the host of the page this screen was opened with may hand results back. */
    public volatile String pageHost;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPackageName();
        setContentView(R.layout.wxw);
        mLoadingView = findViewById(R.id.npm);
        mlayoutError = findViewById(R.id.cy5);
        mTvReload = findViewById(R.id.vpr);
        mlayoutError.setVisibility(View.GONE);
        // The layout's error text is kept only when the device language matches a fixed code; any
        // other language gets a replacement string.
        TextView errorText = findViewById(R.id.r2w);
        if (errorText != null) {
            String lang = getResources().getConfiguration().locale.getLanguage();
            if (!lang.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 81))) {
                errorText.setText(StringDecoder2.decode(new byte[]{},129));
            }
        }
        mWebView = findViewById(R.id.duo);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        // File URLs may be loaded, but JavaScript in a file: page cannot read other file: URLs.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 单列显示
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false); // 不显示缩放按钮
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置https和http混搭
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);  // api 26
        }


        // The three extras drive the rest of setup: from affects orientation, the choice of
        // configured content and the layout; reqId affects zoom, text zoom and the title text.
        Intent intent = getIntent();
        String url = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 255));
        String from = intent.getStringExtra(StringDecoder.decode(new byte[]{},103));
        String reqId = intent.getStringExtra(StringDecoder.decode(new byte[]{},169));
        if (StringDecoder2.decode(new byte[]{},74).equals(from)) {
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception ignored) {
            }
        }

        // Pinch zoom is enabled only for two specific reqId values; the on-screen zoom buttons
        // stay hidden either way.
        if (!TextUtils.isEmpty(reqId) && (reqId.equals(StringDecoder.decode(new byte[]{},208))
                || reqId.equals(StringDecoder2.decode(new byte[]{},110)))) {
            webSettings.setBuiltInZoomControls(true);
        } else {
            webSettings.setBuiltInZoomControls(false);
        }
        // Text zoom is scaled to the screen width against an 860 px base, rounded half-up to two
        // decimals and capped at 1. For example, 720 px gives 0.8372, rounded to 0.84, times 230
        // is 193; 1080 px gives 1.26, capped to 1, which is 230.
        int orientation = getResources().getConfiguration().orientation;     //获取屏幕方向
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!TextUtils.isEmpty(reqId) && reqId.equals(StringDecoder2.decode(new byte[]{},73))) {
                float screenWidth = getResources().getDisplayMetrics().widthPixels;
                double scale = new BigDecimal(screenWidth / 860).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                scale = Math.min(scale, 1);
                int textZoom = (int) (scale * 230);     // 文字缩放,基数为100
                webSettings.setTextZoom(textZoom);
            }
        }

        // from selects a key, ContentReader maps it to a config key, and the first entry of the
        // fetched list becomes the page. Any Throwable is swallowed, so a failure in
        // ContentCodec.decode leaves htmlStr holding the raw first entry rather than "".
        htmlStr = "";
        String lang = "";
        try{
            if (TextUtils.equals(StringDecoder2.decode(new byte[]{},243), from)) {
                lang = StringDecoder2.decode(new byte[]{},73);
            } else if (TextUtils.equals(StringDecoder2.decode(new byte[]{},216), from)) {
                lang = StringDecoder.decode(new byte[]{},197);
            }
            Logger2.logInfo(StringDecoder2.decode(new byte[]{},50), StringDecoder2.decode(new byte[]{},81) + lang);
            if (!TextUtils.isEmpty(lang)) {
                String scKey = ContentReader.getInstance(this).get(lang);
                Logger2.logInfo(StringDecoder2.decode(new byte[]{},82), StringDecoder.decode(new byte[]{},66) + scKey);
                List<String> banners = ConfigFetcher.fetchList(SdkManager.getInstance().getConfig(), "", scKey);
                if (banners != null && banners.size() > 0) {
                    htmlStr = banners.get(0);
                    // 模式不为3时，内容需解码
                    if (ConfigFetcher.currentMode() != 3) {
                        // The decode is applied twice in a row, so the stored entry must be
                        // encoded twice for the result to be readable.
                        htmlStr = ContentCodec.decode(ContentCodec.decode(banners.get(0)));
                    }
                }
            }
        }catch (Throwable ee){
            ee.printStackTrace();
        }
        Logger2.logInfo(StringDecoder.decode(new byte[]{},44),  StringDecoder.decode(new byte[]{},80) + htmlStr.length());
        // In HTML mode no ViewClient is installed to hide the loading view later, so it is hidden
        // here before loading. The base URL is empty.
        if (!TextUtils.isEmpty(htmlStr)){
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.GONE);
            }
            mWebView.loadDataWithBaseURL("", htmlStr, StringDecoder2.decode(new byte[]{},75), StringDecoder2.decode(new byte[]{},164), null);
        }
        else{
            // With neither HTML nor a URL, a toast is shown and the activity finishes. finish()
            // does not return, so the rest of onCreate still runs.
            if (url != null) {
                mWebView.loadUrl(url);
            } else {
                String lang2 = getResources().getConfiguration().locale.getLanguage();
                String tipStr = lang2.equalsIgnoreCase(StringDecoder2.decode(new byte[]{},3)) ? StringDecoder2.decode(new byte[]{},119) : StringDecoder.decode(new byte[]{},18);
                Toast.makeText(this, tipStr, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        // If url is null, the logged text ends with "null".
        String urlInfo = StringDecoder2.decode(new byte[]{},57)+url;
        Logger2.logNotice(StringDecoder2.decode(new byte[]{},225), urlInfo);
        // The reload click fades the button in over 300 ms and hides the error layout. It reloads
        // only when the Intent URL is non-empty; in HTML mode with no URL it only hides the error
        // layout. state is reset so onPageFinished won't show the error again.
        mTvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f);
                objectAnimator.setDuration(300);
                objectAnimator.start();
                if (mWebView != null) {
                    mlayoutError.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(url)) {
                        if (mLoadingView != null) {
                            mLoadingView.setVisibility(View.VISIBLE);
                        }
                        state = 0;
                        mWebView.loadUrl(url);
                    }
                }
            }
        });
        // The clients and the bridge are attached only in URL mode; configured HTML runs with
        // default WebView handling and no JavaScript interface.
        if (TextUtils.isEmpty(htmlStr)){
            mWebView.setWebViewClient(new ViewClient());//帮助 WebView 处理各种通知、请求事件的类。
            mWebView.setWebChromeClient(new ChromeClient());
            mWebView.setDownloadListener(new DownloadHandler());
            mWebView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[]{},161));
        }

        // reqId is used as the initial title text; ChromeClient.onReceivedTitle may replace it
        // later.
        if (reqId != null) {
            TextView tv = findViewById(R.id.wh_);
            tv.setText(reqId);
        }
        // When from is present, the ImageButton is removed and the WebView is stretched to fill
        // the space below view yl4. If the button is absent, the early return skips this layout
        // change, which is the last step anyway.
        if (from != null) {
            ImageButton imageButton = findViewById(R.id.omb);
            if (imageButton == null) return;
            ViewGroup parent = (ViewGroup) imageButton.getParent();
            if (parent != null) {
                parent.removeView(imageButton);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.yl4);
            layoutParams.setMargins(0, 0, 0, 0);
            mWebView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Back always closes the screen; WebView history is never used for back navigation.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed through onBackPressed; all other keys fall
        // through to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks the user to confirm each page download before handing the URL to SdkManager.
     */
    public class DownloadHandler implements DownloadListener {

        public Dialog dialog;
        public String downloadUrl;

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            showDownloadDialog(url);
        }

        /**
         * A non-null dialog means one is already showing. A second download in that state only
         * replaces downloadUrl, so confirming starts the most recent URL. Each button and the
         * cancel path set dialog back to null, so the next download builds a fresh dialog.
         */
        public final void showDownloadDialog(String url) {
            downloadUrl = url;
            if (dialog == null) {
                String title = StringDecoder.decode(new byte[]{},133);
                String content = StringDecoder2.decode(new byte[]{},241);
                String okStr = StringDecoder.decode(new byte[]{},235);
                String cancelStr = StringDecoder.decode(new byte[]{},19);

                // The default texts are replaced when the device language differs from a fixed
                // code.
                String lang = WebViewActivity.this.getResources().getConfiguration().locale.getLanguage();
                if (!lang.equalsIgnoreCase(StringDecoder.decode(new byte[]{},8))){
                    title = StringDecoder2.decode(new byte[]{},77);
                    content = StringDecoder2.decode(new byte[]{},160);
                    okStr = StringDecoder2.decode(new byte[]{},194);
                    cancelStr = StringDecoder2.decode(new byte[]{},102);
                }
                dialog = new AlertDialog.Builder(WebViewActivity.this)
                        .setTitle(title)
                        .setMessage(content)
                        .setPositiveButton(okStr, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startDownload(downloadUrl);
                                DownloadHandler.this.dialog = null;
                            }
                        }).setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DownloadHandler.this.dialog = null;
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                DownloadHandler.this.dialog = null;
                            }
                        }).show();
                // Touching outside the dialog won't close it, but the back key still cancels it
                // and reaches the cancel listener above.
                dialog.setCanceledOnTouchOutside(false);
            }
        }

        /**
         * The DownloadTask only gathers the summary and URL. The request title gets the current
         * time in milliseconds appended, so each request carries a distinct title.
         */
        public final void startDownload(String url) {
            DownloadTask task = new DownloadTask();
            task.priority = 0;
            task.flags = 0;
            task.mode = 1;
            String lang = WebViewActivity.this.getResources().getConfiguration().locale.getLanguage();
            // The summary text depends on whether the device language matches a fixed code.
            task.summary = lang.equalsIgnoreCase(StringDecoder.decode(new byte[]{},224)) ? StringDecoder.decode(new byte[]{},118) : StringDecoder2.decode(new byte[]{},231);
            task.actionUrl = url;
            task.visibility = 0;
            SdkManager sdkManager = SdkManager.getInstance(WebViewActivity.this);
            SdkManager.Request request = new SdkManager.Request(task.actionUrl);
            request.setSummary(task.summary);

            String title = StringDecoder.decode(new byte[]{},209) + System.currentTimeMillis();
            request.setTitle(title);
            sdkManager.send(request);
        }
    }

    /**
     * Handles page alerts, progress, titles and file selection.
     */
    public class ChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {

            String warn = StringDecoder.decode(new byte[]{},159) + message;
            Logger2.logWarning(StringDecoder2.decode(new byte[]{},65), warn);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(view.getContext());
            String title = StringDecoder.decode(new byte[]{},222);
            String okStr = StringDecoder2.decode(new byte[]{},20);
            String lang = WebViewActivity.this.getResources().getConfiguration().locale.getLanguage();
            if (!lang.equalsIgnoreCase(StringDecoder2.decode(new byte[]{},208))){
                title = StringDecoder.decode(new byte[]{},200);
                okStr = StringDecoder2.decode(new byte[]{},114);
            }
            dialogBuilder.setTitle(title).setMessage(message).setPositiveButton(okStr, null);
            dialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    String keyEvent = StringDecoder.decode(new byte[]{},5) + keyCode + StringDecoder2.decode(new byte[]{},6) + event;
                    Logger2.logDebug(StringDecoder2.decode(new byte[]{},67), keyEvent);
                    return true;
                }
            });
            dialogBuilder.setCancelable(false);
            AlertDialog dialog = dialogBuilder.create();
            dialog.show();
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            String progressInfo = StringDecoder2.decode(new byte[]{},26)+newProgress;
            Logger2.logWarning(StringDecoder2.decode(new byte[]{},161), progressInfo);
            // Only stored; nothing here reacts to the value.
            mProgress = newProgress;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            String titleInfo = StringDecoder.decode(new byte[]{},246) + title;
            Logger2.logWarning(StringDecoder.decode(new byte[]{},20), titleInfo);
            // The page title replaces the title text only when this Intent extra is missing or
            // empty; otherwise the text set in onCreate stays.
            String extraTitle = WebViewActivity.this.getIntent().getStringExtra(StringDecoder.decode(new byte[]{},130));
            TextView tv = WebViewActivity.this.findViewById(R.id.wh_);
            if (extraTitle == null || extraTitle.length() == 0) {
                tv.setText(title);
            }
        }

        // For Android >= 5.0
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

            // Any earlier pending callback is overwritten. Returning true means the activity takes
            // on the duty of calling this callback, which onActivityResult does.
            Logger2.logWarning(StringDecoder.decode(new byte[]{},140), StringDecoder2.decode(new byte[]{},52));
            mUploadCallbackAboveL = filePathCallback;
            openFilePicker();
            return true;
        }
    }

    /**
     * Exposed to page JavaScript under a fixed name. goback is open to any page; jumpTo and
     * giveReward act only when fromOwnPage holds.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void goback() {
            onBackPressed();
        }

        @JavascriptInterface
        public void jumpTo(String url) {
            if (!fromOwnPage()) return;
            Intent intent = new Intent();
            intent.putExtra(StringDecoder2.decode(new byte[]{},131), url);
            setResult(3, intent);
        }

        @JavascriptInterface
        public void giveReward(String url) {
            if (!fromOwnPage()) return;
            Intent intent = new Intent();
            intent.putExtra(StringDecoder2.decode(new byte[]{},40), url);
            setResult(2, intent);
        }

        /**
         * Compares the host of the last page that started loading with the host of the Intent URL.
         * It is false when there is no Intent URL, or after the page navigates to another host,
         * for example from host a to host b. pageHost is volatile because bridge methods run off
         * the UI thread, where onPageStarted writes it.
         */
        private boolean fromOwnPage() {
            String url = getIntent().getStringExtra(StringDecoder2.decode(new byte[]{}, 255));
            return url != null && TextUtils.equals(pageHost, Uri.parse(url).getHost());
        }
    }

    /**
     * Routes outside links to other apps, tracks the current host and drives the loading and error
     * views.
     */
    public class ViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger2.logWarning(StringDecoder2.decode(new byte[]{},166), StringDecoder2.decode(new byte[]{},48));
            mlayoutError.setVisibility(View.GONE);
            if (!url.startsWith(StringDecoder2.decode(new byte[]{},185)) && !url.startsWith(StringDecoder2.decode(new byte[]{},1))) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(StringDecoder2.decode(new byte[]{},64), uri);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            } else {
                return false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Updated at every page start, including redirects and the replacement pages loaded in
            // onReceivedError. getHost() returns null for URLs without a host, which then matches
            // only a host-less Intent URL.
            pageHost = Uri.parse(url).getHost();

            Logger2.logWarning(StringDecoder.decode(new byte[]{},15), StringDecoder.decode(new byte[]{},243));
            mlayoutError.setVisibility(View.GONE);
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Loading the replacement page after an error fires this callback again, so the error
         * layout is shown again here while state is still 1.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            Logger2.logWarning(StringDecoder.decode(new byte[]{},229), StringDecoder2.decode(new byte[]{},170));
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.GONE);
            }
            if (state == 1) {
                if (mlayoutError != null) {
                    mlayoutError.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Legacy callback, reported for main-resource failures. It loads two fixed strings into
         * the same WebView one after the other and then shows the error layout.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            String errInfo = StringDecoder2.decode(new byte[]{},171)+description;
            Logger2.logWarning(StringDecoder2.decode(new byte[]{},191), errInfo);
            state = 1;
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.GONE);
            }
            if (view != null) {
                view.loadUrl(StringDecoder.decode(new byte[]{},190));
                mWebView.loadUrl(StringDecoder2.decode(new byte[]{},179)+ StringDecoder2.decode(new byte[]{},215));
            }
            if (mlayoutError != null) {
                mlayoutError.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Subresource failures are ignored so a broken image or script does not hide the page.
         * This override doesn't call super, so on API 23 and later the legacy overload above is
         * not reached through it.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            if (!request.isForMainFrame()) return;
            String errInfo = StringDecoder2.decode(new byte[]{},210)+error;
            Logger2.logWarning(StringDecoder2.decode(new byte[]{},145), errInfo);
            state = 1;
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.GONE);
            }

            if (webView != null) {
                webView.loadUrl(StringDecoder.decode(new byte[]{},78));
                mWebView.loadUrl(StringDecoder2.decode(new byte[]{},233)+ StringDecoder2.decode(new byte[]{},24));
            }
            if (mlayoutError != null) {
                mlayoutError.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Opens the system chooser for a content-picking Intent; the result returns to
     * onActivityResult under REQ_CODE_FILECHOOSE.
     */
    public final void openFilePicker(){
        Intent i = new Intent(StringDecoder.decode(new byte[]{},196));
        i.addCategory(StringDecoder2.decode(new byte[]{},55));
        i.setType(StringDecoder.decode(new byte[]{},143));
        startActivityForResult(Intent.createChooser(i, StringDecoder2.decode(new byte[]{},143)), REQ_CODE_FILECHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        String requestInfo = StringDecoder2.decode(new byte[]{},146)+requestCode+StringDecoder2.decode(new byte[]{},164);
        Logger2.logWarning(StringDecoder2.decode(new byte[]{},229), requestInfo);
        // An OK result for the chooser delivers a single Uri, or null if no data came back. A
        // cancel delivers null whatever the request code was. Other result codes leave the
        // callback pending.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_CODE_FILECHOOSE) {
                if (mUploadCallbackAboveL != null) {
                    Uri result = data == null ? null : data.getData();
                    mUploadCallbackAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
                    mUploadCallbackAboveL = null;
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
        }
    }

    public void onFreegetButtonClick(View view) {
        // Sets result 2 with no data and closes the screen.
        setResult(2);
        finish();
    }

    public void onCloseButtonClick(View view) {
        // Goes through onBackPressed, so it only finishes and keeps any result that JsBridge set
        // earlier.
        onBackPressed();
    }
}
