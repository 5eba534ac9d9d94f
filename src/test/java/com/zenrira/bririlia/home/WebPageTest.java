/*
 * Checks the web screens. One test starts RemoteWebPageActivity with a url and a 15-character
 * title. It checks the WebView loaded that exact url and the title bar shows the first 12
 * characters plus three dots. The other runs one shared check on three web activities, each with
 * its own WebView and error layout ids. Titles containing 500 or Error followed by a finished page
 * leave the page shown. A main-frame HTTP 500 followed by a finished page hides the WebView and
 * shows the error layout.
 */
package com.zenrira.bririlia.home;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.NewsDetailWebPageActivity;
import com.zenrira.bririlia.activity.RemoteWebPageActivity;
import com.zenrira.bririlia.activity.ScoreWebPageActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import static com.zenrira.bririlia.home.HomeTestSupport.intent;
import static com.zenrira.bririlia.home.HomeTestSupport.signIn;
import static com.zenrira.bririlia.home.HomeTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web page screen: a web address is loaded as given, and a long title is cut to 12 characters.
 * The web screens show their error page for a failed page, not for a page whose title has a number or a word in it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @BeforeClass
    public static void startServer() {
        // before the app builds its ApiService
        HomeTestSupport.server();
    }

    @Before
    public void signedIn() {
        signIn("wangge01");
    }

    @Test
    public void loadsTheAddressUnderAShortTitle() {
        Bundle bundle = new Bundle();
        // The address points at the test server, so the loaded url can be compared character for
        // character.
        bundle.putString("url", HomeTestSupport.server.url() + "files/notice?id=1");
        bundle.putString("title", "关于开展春季消防安全检查的通知");
        RemoteWebPageActivity page = start(intent(RemoteWebPageActivity.class, bundle));
        // getLastLoadedUrl shows the url reached the WebView unchanged, query string included.
        assertEquals(HomeTestSupport.server.url() + "files/notice?id=1", shadowOf(page.webView).getLastLoadedUrl());
        // The 15-character title keeps its first 12 characters, up to 查, and 的通知 is replaced by
        // three dots.
        assertEquals("关于开展春季消防安全检查...", page.titleText.getText().toString());
    }

    @Test
    public void anArticleTitledWith500OrErrorIsShownAndAFailedPageIsNot() {
        String url = HomeTestSupport.server.url() + "files/notice?id=2";
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", "新闻");
        // Each screen names its WebView and error layout differently, so the ids are passed in
        // with the activity.
        showsErrorPageOnlyForAFailedPage(start(intent(NewsDetailWebPageActivity.class, bundle)), R.id.news_detail_web_view, R.id.error_layout, url);
        showsErrorPageOnlyForAFailedPage(start(intent(RemoteWebPageActivity.class, bundle)), R.id.webview, R.id.page_error_layout, url);
        showsErrorPageOnlyForAFailedPage(start(intent(ScoreWebPageActivity.class, bundle)), R.id.web_webview, R.id.error_layout, url);
    }

    private static void showsErrorPageOnlyForAFailedPage(Activity page, int webViewId, int errorLayoutId, String url) {
        WebView view = page.findViewById(webViewId);
        View errorLayout = page.findViewById(errorLayoutId);
        // Calling the screen's own client callbacks directly runs its handlers without any network
        // load.
        WebViewClient client = shadowOf(view).getWebViewClient();
        for (String title : new String[]{"2024年中国企业500强榜单发布", "Error handling in Java"}) {
            // The title arrives through the chrome client before the page finishes, as a loading
            // page reports them.
            shadowOf(view).getWebChromeClient().onReceivedTitle(view, title);
            client.onPageFinished(view, url);
            // The title is the failure message, so a failure shows which title wrongly triggered
            // the error page.
            assertEquals(title, View.GONE, errorLayout.getVisibility());
            assertEquals(title, View.VISIBLE, view.getVisibility());
        }

        // A 500 response for the main-frame request, then the finish callback, is how a WebView
        // reports a failed load. The screen is checked only after the finish.
        client.onReceivedHttpError(view, mainFrame(url), new WebResourceResponse("text/html", "UTF-8", 500, "Internal Server Error", null, null));
        client.onPageFinished(view, url);
        assertEquals(View.VISIBLE, errorLayout.getVisibility());
        assertEquals(View.GONE, view.getVisibility());
    }

    /**
     * Builds a request that reports a main-frame GET of the url, with no redirect, no gesture and
     * no headers, for the screens' HTTP error handler.
     */
    private static WebResourceRequest mainFrame(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
