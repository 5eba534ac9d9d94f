/*
 * Shows either a web address or an HTML fragment from the launching intent's bundle in a WebView,
 * and exposes this activity to page scripts under the name "android". initEvents and initData rely
 * on the views bound in initViews. The WebViewClient and WebChromeClient share the errorOccurred
 * flag: error callbacks and title checks set it, and onPageFinished reads and clears it to swap in
 * the error layout. Links that leave baseUrl open a new instance of this activity. File chooser
 * requests go through an image picker whose result comes back in onActivityResult.
 */
package com.zenrira.bririlia.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.common.Urls;

import com.lzy.imagepicker.bean.ImageItem;
import app.listener.ConsumeLongClickListener;
import app.listener.WebBridge;
import app.listener.ValueHolder;
import app.util.AppUtils;
import app.util.ActivityLauncher;

import java.io.File;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * 1、一个WebView被用以展示页面，WebViewClient可以干预页面中的事件(比如加载，错误)
 * 2、通过addJavascriptInterface给 JavaScript 添加一个对象映射（桥），JavaScript 将可以调用这个对象的方法
 * 3、WebSettings可以设置WebView一些属性，比如设置是否支持JavaScript
 * 4、WebChromeClient可以处理JavaScript对话框，网站图标，网站标题等
 */
public class RemoteWebPageActivity extends BaseActivity implements WebBridge {

    public WebView webView;

    public String url;
    public String title;
    /**
     * HTML body content placed after url inside a body element when url is treated as markup.
     */
    public String picture;
    /**
     * The address without its query string. Links whose query-stripped form equals it stay in this
     * WebView, and all others open a new activity.
     */
    public String baseUrl;

    public ImageView loadingImage;
    public ProgressBar progressBar;

    /**
     * Set by main-frame load errors, by main-frame HTTP status 400 or above, and by an
     * error-looking title. onPageFinished consumes it and resets it.
     */
    public boolean errorOccurred;
    public LinearLayout errorLayout;

    public AnimationDrawable loadingAnimation;

    /**
     * Pending file chooser callbacks, each cleared after one delivery. The single-Uri form gets
     * the first picked file and the array form gets all of them.
     */
    public ValueCallback<Uri> fileUploadCallback;
    public ValueCallback<Uri[]> fileUploadCallbacks;

    /**
     * Images returned by the picker for the current page, cleared when a new page starts loading.
     */
    public ArrayList<ImageItem> mediaItems;

    /**
     * Written on the UI thread in onPageStarted and read in passInfo2WebView, which the WebView
     * calls on its JavaScript bridge thread. volatile makes the latest write visible there.
     */
    private volatile String currentPageUrl;

    @Override
    public boolean shouldAdjustForKeyboard() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initEvents() {
        mediaItems = new ArrayList<>();

        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(true);

        // Page scripts can call the @JavascriptInterface methods below as window.android.*.
        // passInfo2WebView gates its user data on currentPageUrl.
        this.webView.addJavascriptInterface(this, "android");
        this.webView.setWebViewClient(webViewClient);
        this.webView.setWebChromeClient(webChromeClient);

        // Compatibility mode lets an HTTPS page load some HTTP subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            this.url = bundle.getString("url");
            this.picture = bundle.getString("PICTURE");
            this.title = bundle.getString("title");
            this.baseUrl = bundle.getString("baseUrl");
            if (TextUtils.isEmpty(this.baseUrl) && !TextUtils.isEmpty(this.url)) {
                this.baseUrl = this.url.contains("?") ? this.url.substring(0, this.url.indexOf("?")) : this.url;
            }
        }

        Timber.d("RemoteWebPageActivity ----> initData --- > url = " + url + " ----> baseUrl = " + baseUrl);

        // Any string starting with http, and bundled asset URLs, load directly as addresses.
        if (url != null && (url.startsWith("http") || url.startsWith("https"))) {
            webView.loadUrl(url);
        } else if (url != null && url.startsWith("file:///android_asset")) {
            webView.loadUrl(url);
        } else {
            // Otherwise url is treated as markup. With picture, the page is url + "<body>\n" +
            // picture + "\n</body>"; without it, url alone. A null url becomes an empty string,
            // and no base URL is given.
            if (!AppUtils.isEmpty(picture)) {
                StringBuilder contentBuilder = new StringBuilder();
                contentBuilder.append(url == null ? "" : url)
                        .append("<body>" + "\n")
                        .append(picture)
                        .append("\n" + "</body>");
                webView.loadDataWithBaseURL(null, contentBuilder.toString(), "text/html", "UTF-8", null);
            } else {
                // 加载页面
                webView.loadDataWithBaseURL(null, url == null ? "" : url, "text/html", "UTF-8", null);
            }
        }

        // 限制title长度
        if (title != null && title.length() > 12) {
            // Titles longer than 12 characters keep their first 12 plus "...", so a 15-character
            // title shows as 15 characters in total.
            title = title.substring(0, 12) + "...";
        }

        if (AppUtils.hasText(title)) {
            this.titleText.setText(title);
        } else {
            this.titleText.setText("详情");
        }
    }

    /**
     * WebViewClient 可通过 shouldOverrideUrlLoading 干预页面中的事件
     */
    public final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Timber.d("shouldOverrideUrlLoading-->  %s", url);
            if (url.startsWith("scheme:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Timber.w(e, "no handler for %s", url);
                }
                return true;
            }

            if (url.startsWith("http")) {
                if (url.contains("?") && url.substring(0, url.indexOf("?")).equals(baseUrl)) {
                    // Loading explicitly and then returning true keeps the navigation inside this
                    // view.
                    view.loadUrl(url);
                } else if (!url.contains("?") && url.equals(baseUrl)) {
                    view.loadUrl(url);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    launchActivity(RemoteWebPageActivity.this, RemoteWebPageActivity.class, bundle);
                }

                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Timber.d("onPageStarted-->  %s", url);
            // Recorded for the origin check in passInfo2WebView. Picked images from the previous
            // page are dropped.
            currentPageUrl = url;
            mediaItems.clear();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Timber.d("onPageFinished-->  %s", url);

            // An error flagged during this load hides the title, right button, progress bar and
            // WebView behind errorLayout. The flag is reset so the next load starts clean.
            if(errorOccurred){
                // 页面出错时显示错误布局
                titleText.setVisibility(View.INVISIBLE);
                rightButton.setVisibility(View.INVISIBLE);
                errorLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);

                errorOccurred = false;
                return;
            }

            titleText.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error ) {
            Timber.d("onReceivedSslError-->  %s", error.toString());
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures flag the page, so a failing image or script does not.
            if (request.isForMainFrame()) {
                errorOccurred = true;
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only main-frame responses with status 400 or higher count as page errors.
            if (request.isForMainFrame() && errorResponse.getStatusCode() >= 400) {
                errorOccurred = true;
            }
        }
    };

    /**
     * WebView的网页加有进度或者是否运行了JavaScript等属性发生的事件
     */
    public WebChromeClient webChromeClient = new WebChromeClient() {
        // location permission
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // The user is asked before geolocation is granted to the origin. The third invoke
            // argument false means the choice is not retained. The dialog can't be dismissed
            // without choosing.
            new AlertDialog.Builder(RemoteWebPageActivity.this)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton(android.R.string.ok, (d, w) -> callback.invoke(origin, true, false))
                    .setNegativeButton(android.R.string.cancel, (d, w) -> callback.invoke(origin, false, false))
                    .setCancelable(false)
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Timber.d("onProgressChanged == %s", newProgress);

            // Past 30% progress the loading animation is stopped, hidden and dropped. Nulling it
            // makes later progress calls skip this block.
            if (newProgress > 30) {
                if (loadingAnimation != null && loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                    loadingImage.setVisibility(View.GONE);
                    loadingAnimation = null;
                }
            }

            // Below 100 the bar is visible and tracks the value; at 100 it hides.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);//显示进度条
                progressBar.setProgress(newProgress);
            }

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Timber.d("onReceivedTitle == %s", title);
            // A title can flag the page as failed, and the next onPageFinished acts on that flag.
            checkPageTitle(RemoteWebPageActivity.this, title);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The callback is kept until the picker result arrives. Returning true tells the
            // WebView the request is handled and the callback will be answered later.
            fileUploadCallbacks = filePathCallback;
            RemoteWebPageActivity.this.openFileChooser();
            return true;
        }
    };

    @Override
    public void initData() {
        webView.setOnLongClickListener(new ConsumeLongClickListener());
        // Tapping the error layout reloads the page through onClick.
        errorLayout.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        loadingImage = (ImageView) findView(R.id.image_loading);
        this.webView = (WebView) findView(R.id.webview);
        this.progressBar = (ProgressBar) findView(R.id.progressBar);
        this.errorLayout  = (LinearLayout) findView(R.id.page_error_layout);
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.page_error_layout) {
            titleText.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // Reloads the address this activity was opened with, not the page that failed.
            webView.loadUrl(url);
        }
    }

    public final void openFileChooser(){
        // The image picker is started from the ValueHolder passed to requestPermissionGroup801,
        // with the options shown. Its result returns to onActivityResult.
        requestPermissionGroup801(new ValueHolder() {
            @Override
            public void clearValue() {
                // 打开图片选择界面
                ActivityLauncher.INSTANCE.startImagePickerWithOptions(RemoteWebPageActivity.this, 4, true,
                        1004, false, false);
            }
        });
    }

    public static void checkPageTitle(RemoteWebPageActivity remoteWebPageActivity, String title) {
        remoteWebPageActivity.checkPageError(title);
    }

    /**
     * Titles that start with the H5 server address, the base IP or baseUrl are accepted as normal.
     * Otherwise a title containing "网页无法打开" or "about:blank" flags an error.
     */
    public final void checkPageError(String title) {
        if(AppUtils.hasText(title)
                && (title.startsWith(Urls.getH5ServerAddress()) || title.startsWith(Urls.getBaseIp())
                || (AppUtils.hasText(baseUrl) && title.startsWith(baseUrl)))){
            return;
        }
        if(title.contains("网页无法打开") || title.contains("about:blank")){

            Timber.e("checkPageError-->  title=%s ", title);
            errorOccurred = true;
        }
    }

    // 兼容 onWebviewClicked 的写法
    @Override
    @JavascriptInterface
    public void onWebviewClicked(String id, String data) {
        // The lowercase-v entry point forwards to the two-argument handler.
        onWebViewClicked(id, data);
    }
    @Override
    @JavascriptInterface
    public void onWebViewClicked(String id, String data, String url) {
        // A "title" message replaces the title bar text. The change is posted with runOnUiThread
        // because bridge calls arrive off the UI thread. "goback" and other ids are ignored.
        Timber.d("onWebViewClicked---> tag = " + id + ", value = " + data + ", params =" + url);
        if("title".equals(id)){
            if(AppUtils.hasText(data)){
                runOnUiThread(() -> titleText.setText(data));
            }
        }else if("goback".equals(id)){
            // 不做处理
        }
    }

    @Override
    @JavascriptInterface
    public void onWebViewClicked(String id, String data) {
        Timber.d(RemoteWebPageActivity.class.getSimpleName() + "---> tag = " + id + ", value = " + data);
    }

    @Override
    @JavascriptInterface
    public String passInfo2WebView() {
        // Returns "userid#token" only when the user is logged in and the page last started has the
        // same scheme, host and port as the H5 server or the base IP. Otherwise it returns an
        // empty string, so a page on another host gets nothing.
        if(!isLoginMarked())return "";
        String pageUrl = currentPageUrl;
        if (!isSameOrigin(pageUrl, Urls.getH5ServerAddress()) && !isSameOrigin(pageUrl, Urls.getBaseIp())) {
            return "";
        }
        return prefs.getString("userid") + "#" + prefs.getString("token");
    }

    private static boolean isSameOrigin(String pageUrl, String serverAddress) {
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(serverAddress)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri server = Uri.parse(serverAddress);
        return page.getHost() != null && page.getHost().equalsIgnoreCase(server.getHost())
                && page.getScheme() != null && page.getScheme().equalsIgnoreCase(server.getScheme())
                && page.getPort() == server.getPort();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker result is recognised by resultCode 1004. Each ImageItem path becomes a file
        // Uri and the items are kept in mediaItems. The array callback gets all Uris, and the
        // single callback gets the first.
        if (resultCode == 1004 && data != null) {
            ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            mediaItems.addAll(imageItems);
            Uri[] uris = new Uri[imageItems.size()];
            for (int i = 0; i < imageItems.size(); i++) {
                uris[i] = Uri.fromFile(new File(imageItems.get(i).path));
            }
            if (fileUploadCallback != null) {
                fileUploadCallback.onReceiveValue(uris[0]);
                fileUploadCallback = null;
            }
            if (fileUploadCallbacks != null) {
                fileUploadCallbacks.onReceiveValue(uris);
                fileUploadCallbacks = null;
            }
        }

        // Cancelling answers any pending callback with null, which is how the WebView is told the
        // chooser request was cancelled.
        if (resultCode == RESULT_CANCELED) {
            if (fileUploadCallbacks != null) {
                fileUploadCallbacks.onReceiveValue(null);
                fileUploadCallbacks = null;
            }
            if (fileUploadCallback != null) {
                fileUploadCallback.onReceiveValue(null);
                fileUploadCallback = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's history before closing the activity.
        if (webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The cache is cleared and the WebView destroyed before the base teardown, so webView must
        // not be used after this.
        webView.clearCache(true);
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }
}
