package com.zenrira.bririlia.home;

import android.os.Bundle;

import com.zenrira.bririlia.activity.RemoteWebPageActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zenrira.bririlia.home.HomeTestSupport.intent;
import static com.zenrira.bririlia.home.HomeTestSupport.signIn;
import static com.zenrira.bririlia.home.HomeTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen: a web address is loaded as given, and a long title is cut to 12 characters. */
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
        bundle.putString("url", HomeTestSupport.server.url() + "files/notice?id=1");
        bundle.putString("title", "关于开展春季消防安全检查的通知");
        RemoteWebPageActivity page = start(intent(RemoteWebPageActivity.class, bundle));
        assertEquals(HomeTestSupport.server.url() + "files/notice?id=1", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("关于开展春季消防安全检查...", page.titleText.getText().toString());
    }
}
