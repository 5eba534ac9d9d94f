/*
 * Methods that a WebView script may call. On newer Android versions, scripts can see only the
 * methods annotated with JavascriptInterface.
 */
package app.listener;

import android.webkit.JavascriptInterface;

/**
 * 供 WebView 中脚本调用的接口
 */

public interface WebBridge {
    @JavascriptInterface
    public void onWebViewClicked(String url, String actionType, String actionTxt);

    @JavascriptInterface
    public String passInfo2WebView();

    @JavascriptInterface
    public void onWebViewClicked(String url, String title);

    @JavascriptInterface
    @Deprecated
    public void onWebviewClicked(String url, String title);
}
