/*
 * Hosts a WebView page for a news item: initEvents configures the WebView, reads url, baseUrl,
 * title and picture from the launching intent's bundle, and loads either the remote URL or inline
 * HTML. The WebViewClient keeps links whose part before "?" equals baseUrl in this view, opens
 * other http links in a new instance of this activity, and hands "scheme:" links to the system.
 * hasError is set by load-error callbacks and by checkPageError, then consumed in onPageFinished
 * to swap in the error layout. File chooser callbacks are parked in fields until onActivityResult
 * answers them. The JavaScript bridge exposes the login id and token only to pages on the
 * configured servers.
 */
package com.zenrira.bririlia.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.view.ViewGroup;
import android.view.WindowManager;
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

import com.talmerex.base.R;
import com.lzy.imagepicker.bean.ImageItem;
import com.zenrira.bririlia.common.Urls;

import app.bririlia.callback.NewsDetailSubscriber;
import app.listener.ConsumeLongClickListener;
import app.listener.ValueHolder;
import app.listener.WebBridge;
import app.util.ActivityLauncher;
import app.util.AppUtils;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import java.io.File;
import java.util.ArrayList;

public class NewsDetailWebPageActivity extends BaseActivity implements WebBridge {

    public ProgressBar progressBar;
    public String title;
    public WebView webView;
    public String baseUrl;
    public String url;
    public String picture;
    public boolean hasError;
    public LinearLayout errorLayout;
    public ImageView loadingImage;
    public AnimationDrawable loadingAnimation;

    public ArrayList<ImageItem> imageList;

    /**
     * Written by the WebViewClient callbacks on the UI thread and read by passInfo2WebView, which
     * JavaScript calls on a WebView background thread; volatile makes the latest page URL visible
     * there.
     */
    private volatile String currentPageUrl;


    @Override
    public int getLayoutId() {
        return R.layout.activity_common_news_detail_web_page;
    }

    @Override
    public boolean shouldAdjustForKeyboard() {
        return true;
    }

    @Override
    public void initViews() {
        loadingImage = (ImageView) findView(R.id.animiamgeIv);
        webView = (WebView) findView(R.id.news_detail_web_view);

        progressBar = (ProgressBar) findView(R.id.web_progressbar);
        errorLayout = (LinearLayout) findView(R.id.error_layout);

    }


    @Override
    public void onRightClick() {

    }

    /**
     * Tapping the error layout restores the title and WebView and reloads the original url, not
     * whatever page failed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error_layout:
                titleText.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(url);
                break;

            default:
                break;
        }


    }

    /**
     * Start of the interval being scored: set to the current time when initEvents finishes, pushed
     * 360000 ms into the future after a score is sent.
     */
    public long lastScoreTime;

    @Override
    public void finish() {
        // Only pages opened with baseUrl equal to Urls.videoParticulars send viewing time. l is
        // whole seconds since lastScoreTime, capped at 86400; for example, opened 90 s ago gives l
        // = 90.
        if (Urls.videoParticulars.equals(baseUrl)) {//记分
            long nowTime = System.currentTimeMillis();
            long l = (nowTime - lastScoreTime) / 1000;
            if (l > 86400L) {
                l = 86400L;
            } else if (l < 0) {
                super.finish();
                return;
            }
            lastScoreTime = 360000L + System.currentTimeMillis();

            apiService
                    .sendScoreByRuleType(l, "010410", currentUser.getPid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new NewsDetailSubscriber(NewsDetailWebPageActivity.this));
        }
        super.finish();
    }

    public final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            Timber.d("shouldOverrideUrlLoading-->  %s", url);

            // Custom-scheme links go to whatever app handles them; if none exists the error is
            // only logged, and the link is consumed either way.
            if (url.startsWith("scheme:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Timber.e(e, "shouldOverrideUrlLoading--> no handler for %s", url);
                }
                return true;
            }

            if (url.startsWith("http")) {

                if (url.contains("?")) {
                    String u = url.substring(0, url.indexOf("?"));
                    if (u.equals(baseUrl)) {
                        view.loadUrl(url);
                        return true;
                    }
                } else {
                    if (url.equals(baseUrl)) {
                        view.loadUrl(url);
                        return true;
                    }
                }

                // The new instance receives only "url", so it derives its own baseUrl from that
                // URL in initEvents.
                Bundle bd = new Bundle();
                bd.putString("url", url);
                launchActivity(NewsDetailWebPageActivity.this, NewsDetailWebPageActivity.class, bd);
                return true;
            }
            // Non-http, non-custom schemes fall through to the default handling, which lets the
            // WebView load them itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Timber.d("onReceivedSslError-->  %s", error.toString());
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Timber.d("onPageStarted-->  %s", url);
            currentPageUrl = url;
            // imageList is created in initEvents before any URL is loaded, so it exists by the
            // time the first page starts; images picked on the previous page are dropped here.
            imageList.clear();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Timber.d("onPageFinished-->  %s", url);
            currentPageUrl = url;
            // hasError is consumed here: the error layout replaces the WebView, and the flag is
            // reset so the next load starts clean.
            if (hasError) {
                titleText.setVisibility(View.INVISIBLE);
                rightButton.setVisibility(View.INVISIBLE);
                errorLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                hasError = false;
            } else {
                titleText.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only failures of the main document count; errors on images, scripts or iframes leave
            // the page displayed.
            if (request.isForMainFrame()) {
                hasError = true;
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (request.isForMainFrame() && errorResponse.getStatusCode() >= 400) {
                hasError = true;
            }
        }
    };


    /**
     * 检查网页是否有问题
     *
     * @param title 网页标题
     */
    public final void checkPageError(String title) {
        // A title beginning with the H5 server address, the base IP or baseUrl is accepted as a
        // normal page.
        if (AppUtils.isNotEmpty(title)) {
            if (title.startsWith(Urls.getH5ServerAddress())
                    || title.startsWith(Urls.getBaseIp())
                    || (AppUtils.isNotEmpty(baseUrl) && title.startsWith(baseUrl))) {//正常网页
                return;
            }
        }
        // Only these two markers flag an error; any other title leaves hasError as it is until
        // onPageFinished reads it.
        if (title.contains("网页无法打开")
                || title.contains("about:blank")
                ) {
            Timber.e("checkPageError-->  %s ", "title=" + title);
            hasError = true;
        }
    }

    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageAboveL;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public View fullscreenView;
    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            Timber.d("onProgressChanged == %s", newProgress);

            // Stops the loading animation the first time progress passes 30; nulling the field
            // makes later progress updates skip this block.
            if (newProgress > 30 && loadingAnimation != null && loadingAnimation.isRunning()) {
                loadingAnimation.stop();
                loadingImage.setVisibility(View.GONE);
                loadingAnimation = null;
            }

            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Timber.d("onReceivedTitle == %s", title);
            checkPageError(title);
        }

        // Returning true commits to answering filePathCallback later; the callback is stored and
        // answered in onActivityResult once the image picker returns or is cancelled.
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            uploadMessageAboveL = filePathCallback;
            openImagePicker();
            return true;

        }


        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);

            // If a custom view is already recorded, its callback is told it was hidden and
            // cleared, and no new full-screen view is shown on this call.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
                return;
            }

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Full screen hides the WebView's grandparent container and lays the custom view over
            // the next ancestor up at full size; onHideCustomView removes it and makes the
            // container visible again.
            ViewGroup parent = (ViewGroup) webView.getParent().getParent();
            parent.setVisibility(View.GONE);

            ViewGroup grandparent = (ViewGroup) parent.getParent();
            grandparent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            fullscreenView = view;
            customViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Nothing to undo when no custom view was shown.
            if (fullscreenView == null) {
                return;
            }

            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (fullscreenView != null && fullscreenView.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) fullscreenView.getParent();
                viewGroup.removeView(fullscreenView);

                if (webView.getParent().getParent() != null) {
                    ((ViewGroup) webView.getParent().getParent()).setVisibility(View.VISIBLE);
                }
            }
            fullscreenView = null;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Location is granted only when the origin's host and port match the H5 server address
            // or the base IP; the false third argument keeps the decision from being remembered,
            // so each prompt is decided again.
            boolean allow = isServerPage(origin, Urls.getH5ServerAddress()) || isServerPage(origin, Urls.getBaseIp());
            callback.invoke(origin, allow, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    };


    @Override
    @SuppressLint("JavascriptInterface")
    public void initEvents() {
        // Must be created before the first load below, because onPageStarted clears this list.
        imageList = new ArrayList<>();
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        final WebSettings settings = webView.getSettings();
        //网页允许使用Js
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSupportZoom(true);
        // Exposes this activity's @JavascriptInterface methods to page scripts under the name
        // "android".
        webView.addJavascriptInterface(NewsDetailWebPageActivity.this, "android");

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);

        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        final Intent intent = getIntent();
        final Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            url = bundle.getString("url");
            picture = bundle.getString("PICTURE");
            title = bundle.getString("title");
            baseUrl = bundle.getString("baseUrl");

            if (TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(url)) {
                if (url.contains("?")) {
                    int start = url.indexOf("?");
                    baseUrl = url.substring(0, start);
                } else {
                    baseUrl = url;
                }
            }
        }

        Timber.d("RemoteWebPageActivity ----> initData --- > url = " + url + " ----> baseUrl = " + baseUrl);

        // A url that does not start with http is treated as HTML text rather than an address; with
        // a picture, that text is prepended to the picture wrapped in a body element, and a null
        // url becomes "".
        if (null == url || (!url.startsWith("http") && !url.startsWith("https"))) {
            if (!AppUtils.isEmpty(picture)) {
                String html = "<body>\n"
                        + picture
                        + "\n</body>";
                webView.loadDataWithBaseURL(null, (url == null ? "" : url) + html, "text/html", "UTF-8", null);
            } else {
                webView.loadDataWithBaseURL(null, url == null ? "" : url, "text/html", "UTF-8", null);
            }
        } else {
            webView.loadUrl(url);
        }

        // Titles longer than 8 characters are cut to their first 8 plus "...", so a 10-character
        // title shows 8 characters and the ellipsis.
        if (title != null && title.length() > 8) {
            title = title.substring(0, 8) + "...";
        }
        if (AppUtils.isNotEmpty(title)) {
            titleText.setText(title);
        } else {
            titleText.setText("详情");
        }
        // Starts the viewing interval that finish() turns into a score.
        lastScoreTime = System.currentTimeMillis();
    }

    @Override
    public void initData() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        webView.setOnLongClickListener(new ConsumeLongClickListener());
        errorLayout.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history before leaving the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is cleared and destroyed before the base class tears down the activity.
        webView.clearCache(true);
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void openImagePicker() {

        requestPermissionGroup801(new ValueHolder() {
            @Override
            public void clearValue() {
                // The picker runs only after the permission request's callback fires; 1004 is the
                // code that onActivityResult checks as resultCode to recognise a picker result.
                ActivityLauncher.INSTANCE.startImagePickerWithOptions(NewsDetailWebPageActivity.this, 4, true, 1004, false, false);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked images are added to imageList and turned into file Uris; the single-Uri callback
        // gets only the first, the array callback gets all, and each callback is nulled once
        // answered.
        if (resultCode == 1004) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");//返回选中的图片,自己处理
                imageList.addAll(images);
                Uri[] uris = new Uri[images.size()];
                for (int i = 0; i < images.size(); i++) {
                    uris[i] = Uri.fromFile(new File(images.get(i).path));
                }
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(uris[0]);
                    uploadMessage = null;
                }
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(uris);
                    uploadMessageAboveL = null;
                }
            }

        }
        // On cancel, pending chooser callbacks receive null so the page's file request ends.
        if (resultCode == RESULT_CANCELED) {
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        }

    }


    @JavascriptInterface
    @Override
    public void onWebViewClicked(String tag, String value) {
        Timber.d(NewsDetailWebPageActivity.class.getSimpleName() + "---> tag = " + tag + ", value = " + value);
    }

    @JavascriptInterface
    @Override
    public void onWebViewClicked(String str, String tag, String value) {
    }

    @JavascriptInterface
    @Override
    public void onWebviewClicked(String tag, String value) {
        // Forwards the other spelling used by page scripts to the same handler.
        onWebViewClicked(tag, value);
    }

    @JavascriptInterface
    @Override
    public String passInfo2WebView() {
        // Returns "userid#token" from prefs only when the user is logged in and the current page's
        // host and port match the H5 server address or base IP; otherwise it returns an empty
        // string. The URL is read once into a local so both checks see the same value.
        if (!isLoginMarked()) return "";
        String pageUrl = currentPageUrl;
        if (!isServerPage(pageUrl, Urls.getH5ServerAddress()) && !isServerPage(pageUrl, Urls.getBaseIp())) {
            return "";
        }
        return prefs.getString("userid") + "#" + prefs.getString("token");
    }

    private boolean isServerPage(String pageUrl, String serverAddress) {
        if (AppUtils.isEmpty(pageUrl) || AppUtils.isEmpty(serverAddress)) {
            return false;
        }
        boolean hasScheme = serverAddress.contains("://");
        Uri page = Uri.parse(pageUrl);
        Uri server = Uri.parse(hasScheme ? serverAddress : "http://" + serverAddress);
        return page.getHost() != null
                && page.getHost().equalsIgnoreCase(server.getHost())
                && page.getPort() == server.getPort()
                && (!hasScheme || TextUtils.equals(page.getScheme(), server.getScheme()));
    }

}
