/*
 * Opens several screens under Robolectric as a signed-in user and checks that the views their code
 * looks up exist and carry readable words. One test opens the video conference, college and map
 * screens, checking a title, a measured container and a tab marker. The other checks the settings
 * rows and that the help row opens a web page whose asset exists. A fresh server and sign-in come
 * before each test.
 */
package com.zenrira.bririlia.core;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.MapTaskTodayBackA;
import com.zenrira.bririlia.activity.RemoteWebPageActivity;
import com.zenrira.bririlia.activity.SettingsActivity;
import com.zenrira.bririlia.activity.VideoConferenceActivity;
import com.zenrira.bririlia.college.ui.activity.GridCollegeActivity;
import com.zenrira.bririlia.view.CommonItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import server.BackendServer;

import static com.zenrira.bririlia.TestSupport.next;
import static com.zenrira.bririlia.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Screens open with the views their code looks up, and show words where a user reads them. */
@RunWith(RobolectricTestRunner.class)
public class ScreenWordsTest {
    /**
     * Per-test server; its url becomes the college screen's base URL.
     */
    BackendServer server;

    @Before
    public void signedIn() {
        server = TestSupport.server();
        TestSupport.signIn("wangge01", "2");
    }

    @Test
    public void screensThatCrashedOnOpenNowOpen() {
        VideoConferenceActivity conference = start(new Intent(RuntimeEnvironment.getApplication(), VideoConferenceActivity.class));
        assertEquals("视频会议", conference.titleText.getText().toString());

        // The college screen reads its account from a Bundle under "bundle"; an empty token and a
        // signature of "0" are what it gets here.
        Bundle account = new Bundle();
        account.putString("baseUrl", server.url());
        account.putString("pid", "1");
        account.putString("accountName", "网格员");
        account.putString("accountToken", "");
        account.putString("accountSignature", "0");
        GridCollegeActivity college = start(new Intent(RuntimeEnvironment.getApplication(), GridCollegeActivity.class).putExtra("bundle", account));
        TestSupport.advance(100);  // a layout pass: the drawer of the college page is measured inside the container
        // A zero height would mean the container was never laid out.
        assertTrue(college.findViewById(R.id.container).getHeight() > 0);

        // The map screen is given an empty Bundle under "bundle", where it reads its extras.
        MapTaskTodayBackA map = start(new Intent(RuntimeEnvironment.getApplication(), MapTaskTodayBackA.class).putExtra("bundle", new Bundle()));
        assertNotNull(map.listModeButton);
        assertEquals("地图", map.titleView.getText().toString());
        map.patrolTab.performClick();   // its base map tab 巡查, marked as chosen
        assertEquals(android.view.View.VISIBLE, map.patrolTab.getChildAt(1).getVisibility());
    }

    @Test
    public void settingsRowsReadTheirWordsAndTheHelpPageShips() throws Exception {
        SettingsActivity settings = start(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        assertEquals("退出登录", settings.logoutText.getText().toString());
        // The logout words are set, but the logout button is not on screen.
        assertFalse(settings.logoutButton.isShown());
        // Each row's first child is its label TextView, which must hold words.
        for (int id : new int[]{R.id.Item_ConfigCenter, R.id.Item_Version, R.id.Item_AboutUs, R.id.Item_RoleSwitch,
                R.id.Item_Cache, R.id.Item_Security, R.id.Item_AppPower, R.id.Item_FaceSet, R.id.Item_Help}) {
            CommonItemView row = settings.findViewById(id);
            assertFalse(((TextView) row.getChildAt(0)).getText().toString().isEmpty());
        }

        settings.helpItem.performClick();
        Intent open = next(settings);
        assertEquals(RemoteWebPageActivity.class.getName(), open.getComponent().getClassName());
        String url = open.getBundleExtra("bundle").getString("url");
        try (InputStream page = settings.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("帮助中心"));
        }
    }
}
