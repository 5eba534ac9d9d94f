/*
 * Follows the launcher start through the splash countdown to the screen chosen from stored
 * preferences. That is the feature page on a first start, the login screen once the feature page
 * was passed, or a role's home when a login and a default role are stored. The ConfigStore
 * instance is cleared before each test, and the server is started once for the class.
 */
package com.zenrira.bririlia.start;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.FeaturePage2Activity;
import com.zenrira.bririlia.activity.LeaderTabActivity;
import com.zenrira.bririlia.activity.LoginActivity;
import com.zenrira.bririlia.activity.MainActivity;
import com.zenrira.bririlia.model.User;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppUtils;
import app.util.ConfigStore;

import java.util.ArrayList;

import static com.zenrira.bririlia.start.StartTestSupport.advance;
import static com.zenrira.bririlia.start.StartTestSupport.launcherIntent;
import static com.zenrira.bririlia.start.StartTestSupport.next;
import static com.zenrira.bririlia.start.StartTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's start from the launcher: splash, then feature page, login or home. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @BeforeClass
    public static void startServer() {
        // The returned server is not kept; only starting it matters here.
        StartTestSupport.server();
    }

    @Before
    public void freshPreferences() {
        // Dropping the static ConfigStore instance keeps each test from reusing the previous
        // test's preferences.
        ConfigStore._this = null;
    }

    /** Launches the app and lets the splash count down; returns the screen it opens. */
    private static Intent splashThenNext() {
        MainActivity splash = start(launcherIntent());
        // One second in, the skip button shows its countdown text; 5000 ms later, 6000 in all, the
        // splash has finished.
        advance(1000);
        assertTrue(((TextView) splash.findViewById(R.id.cp_skip)).getText().toString().startsWith("跳过"));
        advance(5000);
        assertTrue(splash.isFinishing());
        return next(splash);
    }

    @Test
    public void firstStartCountsDownToTheFeaturePage() {
        Intent next = splashThenNext();
        assertEquals(FeaturePage2Activity.class.getName(), next.getComponent().getClassName());
        FeaturePage2Activity feature = start(next);
        // Collects the views on the current guide page that show the first guide string; exactly
        // one means the pager opened on that page.
        ArrayList<View> shown = new ArrayList<>();   // the first guide page shows first
        feature.fragments.get(feature.guidePager.getCurrentItem()).getView()
                .findViewsWithText(shown, feature.getString(R.string.start_guide1), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    @Test
    public void onceTheFeaturePageWasSeenTheAppOpensLogin() {
        FeaturePage2Activity feature = start(splashThenNext());
        ((ViewPager) feature.findViewById(R.id.guide_pager)).setCurrentItem(2);
        feature.findViewById(R.id.next_page).performClick();
        assertEquals(LoginActivity.class.getName(), next(feature).getComponent().getClassName());

        // A second launch in the same test, with the same preferences, skips the feature page.
        Intent next = splashThenNext();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aStoredLoginWithDefaultRoleOpensThatRolesHome() {
        ConfigStore prefs = ConfigStore.getInstance(RuntimeEnvironment.getApplication());
        User user = new User();
        user.setUsername("wangge01");
        prefs.put("userRes", user);
        prefs.put("KEY_MARK_LOGIN", true);
        // The stored version equals the installed version code and KEY_MARK_LOGIN is set, so the
        // splash goes past login; default role code "7", the code the role screen stores for its
        // second row, picks LeaderTabActivity.
        prefs.put("STORED_APP_VERSION", AppUtils.getVersionCode(RuntimeEnvironment.getApplication()));
        prefs.put("DEFAULT_ROLE_CODE", "7");

        Intent next = splashThenNext();
        assertEquals(LeaderTabActivity.class.getName(), next.getComponent().getClassName());
    }
}
