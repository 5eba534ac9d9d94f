/*
 * Signs in as a leader (role "7") and checks that AppUtils.resolveHomeClass picks
 * LeaderTabActivity. The tests then exercise its home tags, a tag tap, the tag editor button and
 * the mine tab's settings button. The services created in @Before are destroyed in @After, so
 * later tests start clean.
 */
package com.zenrira.bririlia.home;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.HomeTagManageActivity;
import com.zenrira.bririlia.activity.LeaderTabActivity;
import com.zenrira.bririlia.activity.SettingsActivity;
import com.zenrira.bririlia.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppUtils;
import app.util.ConfigStore;

import static com.zenrira.bririlia.home.HomeTestSupport.intent;
import static com.zenrira.bririlia.home.HomeTestSupport.next;
import static com.zenrira.bririlia.home.HomeTestSupport.signIn;
import static com.zenrira.bririlia.home.HomeTestSupport.start;
import static com.zenrira.bririlia.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The leader's tabs: home shows the switched-on home tags (a tap opens nothing), whose editor it opens; mine opens the settings. */
@RunWith(RobolectricTestRunner.class)
public class LeaderTabsTest {

    @BeforeClass
    public static void startServer() {
        // before the app builds its ApiService
        HomeTestSupport.server();
    }

    @Before
    public void signedInAsLeader() {
        signIn("wangge01", "7");
        // The tab activity binds the message and step services, so they are created before it
        // starts.
        HomeTestSupport.tabServices();
    }

    @After
    public void stopServices() {
        HomeTestSupport.stopServices();
    }

    private static LeaderTabActivity leaderHome() {
        ConfigStore prefs = ConfigStore.getInstance(RuntimeEnvironment.getApplication());
        // Asserting the resolved class ties the test to the home the app would open for this role.
        assertEquals(LeaderTabActivity.class, AppUtils.resolveHomeClass(prefs.get("userRes", User.class), prefs));
        return start(intent(LeaderTabActivity.class, null));
    }

    @Test
    public void homeShowsTheSwitchedOnTagsAndOpensTheirEditor() {
        LeaderTabActivity tabs = leaderHome();
        // Only switched-on tags show on home, so two are expected here, with "事件统计" first.
        waitUntil("the home tags", () -> tabs.homeTabFragment.tabs.size() == 2);
        assertEquals("事件统计", tabs.homeTabFragment.tabs.get(0).getName());
        tabs.findViewById(R.id.leader_home_manage).performClick();
        assertEquals(HomeTagManageActivity.class.getName(), next(tabs).getComponent().getClassName());
    }

    @Test
    public void aHomeTagTapOpensNoListWithoutAKind() {
        LeaderTabActivity tabs = leaderHome();
        // Waits on the tab layout's child views, not the list, so that there is a view to click.
        waitUntil("the home tags", () -> tabs.homeTabFragment.tabLayout.getChildCount() == 2);
        // With no resCode for the list screen, the tap must start nothing.
        tabs.homeTabFragment.tabLayout.getChildAt(0).performClick();   // 事件统计: no resCode for LeaderDataListActivity's rows
        assertNull(shadowOf(tabs).getNextStartedActivity());
    }

    @Test
    public void mineOpensTheSettings() {
        LeaderTabActivity tabs = leaderHome();
        tabs.findViewById(R.id.mine_tab).performClick();
        // The settings button lives in the mine fragment's view, so that view must exist before
        // the click.
        waitUntil("the mine tab", () -> tabs.mineTabFragment != null && tabs.mineTabFragment.getView() != null);
        tabs.findViewById(R.id.leader_mine_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), next(tabs).getComponent().getClassName());
    }
}
