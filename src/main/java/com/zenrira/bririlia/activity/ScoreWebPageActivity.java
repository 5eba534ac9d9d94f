/*
 * Hosts a WebView that loads either a remote URL or inline HTML passed in the launch bundle, and
 * exposes this activity to page scripts under the name "android". The WebViewClient sets
 * hasPageError on main-frame failures or HTTP status of 400 and above. The WebChromeClient can
 * also set it when a page title holds error text, and onPageFinished then swaps the WebView for
 * the error layout. Links under baseUrl load in place, other http links open a new instance of
 * this activity, and "scheme:" links go to the system. File chooser requests open an image picker
 * whose result comes back through onActivityResult. Script calls either retitle the screen or
 * fetch the user id and token, and the latter are returned only to pages whose host matches a
 * configured server.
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

import app.listener.ConsumeLongClickListener;
import app.listener.ValueHolder;
import app.listener.WebBridge;
import app.util.ActivityLauncher;
import app.util.StringUtils;

import com.lzy.imagepicker.bean.ImageItem;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.common.Urls;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ScoreWebPageActivity extends BaseActivity implements WebBridge {
    private WebView webView;
    /**
     * baseUrl is the page URL without its query; it decides which link clicks stay in this
     * WebView.
     */
    private String url, baseUrl;
    private String picture;
    private String title;
    /**
     * Set by the error callbacks and checkPageError, read and cleared in onPageFinished.
     */
    private boolean hasPageError;
    private ValueCallback<Uri> filePathCallback;
    /**
     * Set by onShowFileChooser; both chooser callbacks are answered and cleared in
     * onActivityResult.
     */
    private ValueCallback<Uri[]> filePathsCallback;
    private AnimationDrawable loadingAnimation;
    private ImageView loadingImage;
    private ProgressBar progressBar;
    private LinearLayout errorLayout;
    /**
     * Cleared on every page start and filled with the items returned by the picker.
     */
    private ArrayList<ImageItem> selectedItems;
    /**
     * Written by WebView callbacks on the UI thread and read by passInfo2WebView, which the
     * JavaScript bridge calls on another thread, hence volatile.
     */
    private volatile String pageUrl;

    //WebViewClient主要帮助WebView处理各种通知、请求事件
    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures count; a failed image or script does not replace the page
            // with the error layout.
            if (request.isForMainFrame()) {
                hasPageError = true;
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Example: a 404 for the main document marks the page as failed, while a 3xx does not.
            if (request.isForMainFrame() && errorResponse.getStatusCode() >= 400) {
                hasPageError = true;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Timber.v("onReceivedSslError-->  %s", error.toString());
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Timber.v("onPageFinished-->  %s", url);
            // onPageFinished runs even after a failed load, so the flag set earlier is checked
            // here.
            pageUrl = url;
            /*页面访问出错时onPageFinished()也会回调,
             * 若已标记页面出错,即显示错误页面*/
            if (hasPageError) {
                titleText.setVisibility(View.INVISIBLE);
                rightButton.setVisibility(View.INVISIBLE);
                errorLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                // Cleared so the next load starts without a stale error.
                hasPageError = false;
            } else {
                titleText.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            Timber.v("shouldOverrideUrlLoading-->  %s", url);
            // "scheme:" links are handed to whatever app handles them; if none is installed the
            // link is only logged and still consumed.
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
                /*两种情况加载: 一种验证过的域名且带参数的
                 * 一种是验证过的域名但不带参数的
                 * 其余："?"分割的域名跳转ScoreWebPageActivity.class*/
                if (url.contains("?") && url.substring(0, url.indexOf("?")).equals(baseUrl)) {
                    view.loadUrl(url);
                    return true;
                }
                if (!url.contains("?") && url.equals(baseUrl)) {
                    view.loadUrl(url);
                    return true;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                launchActivity(ScoreWebPageActivity.this, ScoreWebPageActivity.class, bundle);
                return true;
            }
            // Non-http, non-"scheme:" URLs get WebView's default handling.
            return super.shouldOverrideUrlLoading(view, url);

        }

        /**
         * 开始加载网页时的回调
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Timber.v("onPageStarted-->  %s", url);
            pageUrl = url;
            selectedItems.clear();
        }
    };
    //WebChromeClient主要辅助WebView处理Javascript的对话框、网站图标、网站标题等等
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants geolocation only to origins whose host matches an app server, and passes
            // false so the grant is not retained.
            callback.invoke(origin, isAppServerPage(origin), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        //设置网页加载的进度条
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Timber.v("onProgressChanged == %s", newProgress);
            //设置progressBar进度
            if (newProgress > 30) {
                if (loadingAnimation != null && loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                    loadingImage.setVisibility(View.GONE);
                    loadingAnimation = null;
                }
            }
            // The bar is shown and updated for every value below 100 and hidden at 100.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        //设置应用程序的标题title
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Timber.v("onReceivedTitle == %s", title);
            //WebView传过来的标题判断是否含有错误信息
            checkPageError(title);
        }

        //5.0
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The callback is kept until the picker returns; returning true tells WebView the
            // request will be answered.
            ScoreWebPageActivity.this.filePathsCallback = filePathCallback;
            openFilePicker();
            return true;
        }

    };

    private void openFilePicker() {
        // The picker is opened from the ValueHolder passed to requestPermissionGroup801; the 1004
        // passed to it is the same value onActivityResult checks as its result code.
        requestPermissionGroup801(new ValueHolder() {
            @Override
            public void clearValue() {
                ActivityLauncher.INSTANCE.startImagePickerWithOptions(ScoreWebPageActivity.this, 4, true, 1004, false, false);
            }
        });
    }

    /**
     * 检查错误页面标题,并做相应处理
     *
     * @param title 页面标题
     */
    private void checkPageError(String title) {
        // A title that starts with either server address or with baseUrl is taken as the page's
        // own URL shown as title and is never treated as an error. Other titles, including empty
        // ones, fall through to the text checks.
        if (StringUtils.isNotEmpty(title)) {//排除加载的页面
            if (title.startsWith(Urls.getH5ServerAddress()) ||
                    title.startsWith(Urls.getBaseIp()) ||
                    StringUtils.isNotEmpty(baseUrl) && title.startsWith(baseUrl)) {
                return;
            }
        }
        //这里根据具体逻辑，判断出错的情况进行处理，此处判断流程仅作参考
        if (title.contains("网页无法打开") ||
                title.contains("about:blank")) {
            Timber.d("checkPageError-->  title=%s ", title);
            hasPageError = true;
        }
    }


    /**
     * js自定义桥接 方法 1
     */
    @JavascriptInterface
    @Override
    public void onWebviewClicked(String tag, String params) {
        // All three bridge overloads end in handleWebClick; the two-argument forms pass an empty
        // bizParam.
        onWebViewClicked(tag, params);
    }

    /**
     * js自定义桥接 方法 2
     */
    @JavascriptInterface
    @Override
    public void onWebViewClicked(String tag, String params) {
        handleWebClick(tag, params, "");
    }

    /**
     * js自定义桥接 方法 3
     */
    @JavascriptInterface
    @Override
    public void onWebViewClicked(String tag, String params, String bizParam) {
        handleWebClick(tag, params, bizParam);
    }

    /**
     * js自定义桥接，此方法供js回调时调用(供js调用)
     */
    @JavascriptInterface
    @Override
    public String passInfo2WebView() {
        // Returns "userid#token" from prefs, or an empty string when the user is not logged in or
        // the current page is not on an app server host.
        if (!isLoginMarked()) return "";
        if (!isAppServerPage(pageUrl)) return "";
        return prefs.getString("userid") + "#" + prefs.getString("token");
    }

    private boolean isAppServerPage(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) return false;
        String host = Uri.parse(pageUrl).getHost();
        if (host == null) return false;
        for (String server : new String[]{Urls.getH5ServerAddress(), Urls.getBaseIp()}) {
            if (TextUtils.isEmpty(server)) continue;
            String serverHost = Uri.parse(server).getHost();
            if (host.equalsIgnoreCase(serverHost != null ? serverHost : server)) return true;
        }
        return false;
    }

    @Override
    public void onRightClick() {
    }

    /**
     * Only the "title" tag has an effect; the text change is posted to the UI thread because
     * bridge calls arrive on a background thread.
     */
    private void handleWebClick(String tag, String params, String bizParam) {
        Timber.i("onWebViewClicked---> tag=%s,\tvalue =%s,\tparams=%s", tag, params, bizParam);


        //js代码不复杂直接在这里处理 比较简洁
        if (StringUtils.isNotEmpty(tag)) {
            switch (tag) {
                case "title":
                    //修改标题
                    if (titleText == null || !StringUtils.isNotEmpty(params)) {
                        break;
                    }
                    runOnUiThread(() -> titleText.setText(params));
                    break;
                default:
                    break;

            }
        }
    }


    @Override
    public int getLayoutId() {
        return 2131492980;
    }


    @Override
    public void initViews() {
        loadingImage = (ImageView) findView(R.id.iv_loading);
        webView = (WebView) findView(R.id.web_webview);
        progressBar = (ProgressBar) findView(R.id.progress_bar);
        errorLayout = (LinearLayout) findView(R.id.error_layout);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initEvents() {
        // Created before the WebView client is attached, since onPageStarted clears this list.
        selectedItems = new ArrayList<>();
        // webView 界面优化
        webView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        webView.setVerticalScrollBarEnabled(false); //垂直不显示滚动条
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(true);//支持屏幕缩放
        // Makes the @JavascriptInterface methods of this activity callable from page scripts as
        // "android".
        webView.addJavascriptInterface(this, "android");
        //设置webview的WebViewClient对象
        webView.setWebViewClient(webViewClient);
        //设置webview的WebChromeClient对象
        webView.setWebChromeClient(webChromeClient);
        //混合内容按兼容模式加载
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);


        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            url = bundle.getString("url");
            picture = bundle.getString("PICTURE");
            title = bundle.getString("title");//网页标题
            baseUrl = bundle.getString("baseUrl");
            // baseUrl is derived only when the caller did not pass one: url "P?a=1" gives "P", and
            // a URL with no "?" is used whole.
            if (TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(this.url)) {
                //获取baseUrl和目标url比较,拦截网页操作
                if (this.url.contains("?")) {
                    baseUrl = this.url.substring(0, this.url.indexOf("?"));
                } else {
                    baseUrl = this.url;
                }
            }
        }
        Timber.v("RemoteWebPageActivity ----> initData --- > " + "url = " + url + " ----> baseUrl = " + baseUrl);
        // Anything not starting with "http" is treated as HTML text; when a picture fragment is
        // given it is wrapped in a body and appended to that text.
        if (null != url && (url.startsWith("http") || url.startsWith("https"))) {
            //加载网页
            webView.loadUrl(url);
        } else if (!StringUtils.isEmpty(picture)) {//网页内容加载
            String webContent = "<body>\n" + picture + "\n" + "</body>";
            webView.loadDataWithBaseURL(null, (url != null ? url : "") + webContent, "text/html", "UTF-8", null);
        } else {//网页内容加载
            webView.loadDataWithBaseURL(null, url != null ? url : "", "text/html", "UTF-8", null);
        }
        // Long titles are cut to 8 characters: "ABCDEFGHIJ" becomes "ABCDEFGH...".
        if (title != null && title.length() > 8) {//如果网页标题过长,截取
            title = title.substring(0, 8) + "...";
        }
        if (StringUtils.isNotEmpty(title)) {
            titleText.setText(title);
        } else {
            titleText.setText("详情");
        }
    }

    @Override
    public void initData() {
        // Long presses on the page are consumed by ConsumeLongClickListener.
        webView.setOnLongClickListener(new ConsumeLongClickListener());
        errorLayout.setOnClickListener(this);
        // The toolbar back button steps back through web history first and closes the screen only
        // when there is none.
        backButton.setOnClickListener((v) -> {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tapping the error layout restores the normal views and reloads the original url, not the
        // page where the error happened.
        if (v.getId() == R.id.error_layout) {//点击重新加载
            titleText.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each returned item's path becomes a file Uri; the single-file callback gets the first
        // one and the multi-file callback gets all of them, and each is cleared after use.
        if (resultCode == 1004) {//文件显示回调
            Uri[] results = null;
            if (data != null) {
                List<ImageItem> images = (List<ImageItem>) data.getSerializableExtra("extra_result_items");
                selectedItems.addAll(images);
                results = new Uri[images.size()];
                String filePath;
                File file;
                for (int i = 0; i < images.size(); i++) {
                    filePath = images.get(i).path;
                    file = new File(filePath);
                    results[i] = Uri.fromFile(file);
                }
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(results[0]);
                    filePathCallback = null;
                }
                if (filePathsCallback != null) {
                    filePathsCallback.onReceiveValue(results);
                    filePathsCallback = null;
                }
            }
        }
        // On cancel, both callbacks receive null so WebView is not left waiting on an unanswered
        // chooser.
        if (resultCode == RESULT_CANCELED) {
            if (filePathsCallback != null) {
                filePathsCallback.onReceiveValue(null);
                filePathsCallback = null;
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
    }
    @Override
    public boolean shouldAdjustForKeyboard() {
        return true;
    }

    /**
     * 返回键优先回退网页历史
     */
    @Override
    public void onBackPressed() {
        // The system back key follows web history before leaving, matching the toolbar button.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }

    }

    //销毁时清除缓存、移除子View并销毁WebView
    @Override
    public void onDestroy() {
        // Cache is cleared and child views removed before destroy, and all of this runs before
        // super.onDestroy.
        webView.clearCache(true);
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }
}
