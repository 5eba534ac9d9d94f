/*
 * Starts the tab activity that AppUtils.resolveHomeClass picks for the stored user and style code
 * (1 gives MainCaseTabA, 0 gives MainTabActivity). It checks what the home, workbench and mine
 * fragments load from the shared BackendServer, and which screens their menus open. @Before signs
 * in a grid worker, creates the bound services and stores style 1. Default-style tests overwrite
 * that value with 0 before they start an activity. The last test drives the activity lifecycle
 * itself, to see the location listeners removed once the home is destroyed.
 */
package com.zenrira.bririlia.home;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.HelpCenterActivity;
import com.zenrira.bririlia.activity.MainCaseTabA;
import com.zenrira.bririlia.activity.MainTabActivity;
import com.zenrira.bririlia.activity.ReportEventActivity;
import com.zenrira.bririlia.activity.ToolsBoxActivity;
import com.zenrira.bririlia.fragment.MainHomeTabFragment;
import com.zenrira.bririlia.fragment.MainWorkbenchFragment;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppUtils;
import app.util.ConfigStore;

import static com.zenrira.bririlia.home.HomeTestSupport.intent;
import static com.zenrira.bririlia.home.HomeTestSupport.next;
import static com.zenrira.bririlia.home.HomeTestSupport.server;
import static com.zenrira.bririlia.home.HomeTestSupport.signIn;
import static com.zenrira.bririlia.home.HomeTestSupport.start;
import static com.zenrira.bririlia.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tabs: the case style (MainCaseTabA) with home content from the server (the user's care messages, the point
 * rank) and workbench menus; the default style's mine menus and college totals.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @BeforeClass
    public static void startServer() {
        // before the app builds its ApiService
        HomeTestSupport.server();
    }

    @Before
    public void signedInWithTheCaseStyle() {
        signIn("wangge01");
        HomeTestSupport.tabServices();
        ConfigStore prefs = ConfigStore.getInstance(RuntimeEnvironment.getApplication());
        // The style is stored before any activity starts, because the home class is chosen from it
        // at start.
        prefs.put("KEY_MAIN_STYLE_CODE", 1);
    }

    @After
    public void stopServices() {
        HomeTestSupport.stopServices();
    }

    private static MainCaseTabA home() {
        ConfigStore prefs = ConfigStore.getInstance(RuntimeEnvironment.getApplication());
        // Resolves the home class from the "userRes" user that signIn left. This checks that the
        // test starts the class the app itself would pick.
        Class<?> homeClass = AppUtils.resolveHomeClass(prefs.get("userRes", com.zenrira.bririlia.model.User.class), prefs);
        assertEquals(MainCaseTabA.class, homeClass);
        return start(intent(MainCaseTabA.class, null));
    }

    @Test
    public void theHomeTabShowsBannersNewsAndTheSwitchedOnMenus() {
        MainCaseTabA tabs = home();
        MainHomeTabFragment homeTab = tabs.homeFragment;
        // Banners are compared with the server's current list, so the check follows whatever the
        // store holds. News must come to exactly four.
        waitUntil("banners and news", () -> homeTab.bannerItems.size() == server.store.list("banners").size()
                && homeTab.newsItems.size() == 4);
        // ToolsBoxHomeAll.json: 7 of its 9 menus are switched on
        assertEquals(7, homeTab.menuItems.size());
        assertEquals("我要上报", homeTab.menuItems.get(0).codeVal);
        // dragged one place on (a move, no rebind), the entry's tile still opens that entry
        homeTab.menuAdapter.onItemMove(0, 1);
        homeTab.menuRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The click must open the entry that now sits at position 1. A handler that kept the
        // position from binding time would open the other entry.
        assertEquals(ReportEventActivity.class.getName(), next(tabs).getComponent().getClassName());
    }

    @Test
    public void theHomeTabShowsTheUsersCareMessagesAndThePointRank() {
        // Giving wangge02 more points than wangge01 fixes the rank order that the two care text
        // views are expected to show.
        server.store.first("users", "loginName", "wangge01").put("point", 10);
        server.store.first("users", "loginName", "wangge02").put("point", 30);
        MainHomeTabFragment homeTab = home().homeFragment;
        waitUntil("care messages and the rank", () -> homeTab.careItems.size() == 2
                && "李网格".equals(homeTab.careTextViews[0].getText().toString()));
        assertEquals("冬季天冷，入户走访注意保暖。", homeTab.careItems.get(0).docContent);
        assertEquals("张网格", homeTab.careTextViews[1].getText().toString());
    }

    @Test
    public void theHomeTabShownAgainLoadsTheNotices() {
        MainCaseTabA tabs = home();
        MainHomeTabFragment homeTab = tabs.homeFragment;
        tabs.findViewById(R.id.nav_workbench).performClick();
        tabs.findViewById(R.id.nav_home).performClick();
        // Switching to the workbench and back must load the notices again, until they match the
        // store's count.
        waitUntil("the notices", () -> homeTab.notices.size() == server.store.list("notices").size());
    }

    @Test
    public void theWorkbenchOtherMenuOpensTheToolsBox() {
        MainCaseTabA tabs = home();
        tabs.findViewById(R.id.nav_workbench).performClick();
        MainWorkbenchFragment workbench = tabs.workbenchFragment;
        waitUntil("the workbench menus", () -> workbench != null && !workbench.menuItems.isEmpty());
        // Stays -1 if no menu is "其他". When several match, the loop keeps the last one.
        int other = -1;
        for (int i = 0; i < workbench.menuItems.size(); i++) {
            if ("其他".equals(workbench.menuItems.get(i).codeVal)) other = i;
        }
        // Calls the fragment's handler by index, without a tap on a view.
        workbench.onMenuItemClick(other);
        Intent opened = next(tabs);
        assertEquals(ToolsBoxActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void theDefaultStyleShowsTheBannersAndItsMineMenuOpensTheHelpCenter() {
        ConfigStore prefs = ConfigStore.getInstance(RuntimeEnvironment.getApplication());
        prefs.put("KEY_MAIN_STYLE_CODE", 0);
        // With style 0 the same user resolves to MainTabActivity.
        assertEquals(MainTabActivity.class, AppUtils.resolveHomeClass(prefs.get("userRes", com.zenrira.bririlia.model.User.class), prefs));
        MainTabActivity tabs = start(intent(MainTabActivity.class, null));
        waitUntil("the home banners", () -> tabs.homeFragment.banners.size() == server.store.list("banners").size());
        tabs.findViewById(R.id.tab_mine).performClick();
        // The mine fragment exists only after its tab has been clicked, so the wait first checks
        // it for null.
        waitUntil("the mine menus", () -> tabs.mineFragment != null && !tabs.mineFragment.menuItems.isEmpty());
        int help = -1;
        for (int i = 0; i < tabs.mineFragment.menuItems.size(); i++) {
            if ("帮助中心".equals(tabs.mineFragment.menuItems.get(i).codeVal)) help = i;
        }
        tabs.mineFragment.onItemClick(help);
        assertEquals(HelpCenterActivity.class.getName(), next(tabs).getComponent().getClassName());
    }

    @Test
    public void theDefaultStylesMineTabShowsTheCollegeTotals() {
        // The expected totals follow from these rows. favoriteStatus is true on one course and on
        // two questions, which gives 3. The two course rows carry a viewTime, which gives 2.
        server.store.add("courseFavourites", JSON.parseObject("{\"userId\":\"P10001\",\"courseId\":\"c1\",\"favoriteStatus\":true,\"viewTime\":\"2026-12-01 09:00:00.000\"}"));
        server.store.add("courseFavourites", JSON.parseObject("{\"userId\":\"P10001\",\"courseId\":\"c2\",\"favoriteStatus\":false,\"viewTime\":\"2026-12-02 09:00:00.000\"}"));
        server.store.add("questionFavourites", JSON.parseObject("{\"userId\":\"P10001\",\"questionId\":\"q1\",\"favoriteStatus\":true}"));
        server.store.add("questionFavourites", JSON.parseObject("{\"userId\":\"P10001\",\"questionId\":\"q2\",\"favoriteStatus\":true}"));
        ConfigStore.getInstance(RuntimeEnvironment.getApplication()).put("KEY_MAIN_STYLE_CODE", 0);
        MainTabActivity tabs = start(intent(MainTabActivity.class, null));
        tabs.findViewById(R.id.tab_mine).performClick();
        waitUntil("the college totals", () -> tabs.mineFragment != null
                && "3".equals(tabs.mineFragment.favoriteCountText.getText().toString())
                && "2".equals(tabs.mineFragment.historyCountText.getText().toString()));
    }

    @Test
    public void aClosedHomeTakesNoMoreLocationUpdates() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Built with a controller rather than start(), so that the test can run pause, stop and
        // destroy itself. setup() runs create, start and resume.
        org.robolectric.android.controller.ActivityController<MainCaseTabA> home =
                Robolectric.buildActivity(MainCaseTabA.class, intent(MainCaseTabA.class, null)).setup();
        // Once resumed, the home has registered at least one location listener.
        assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        // Moves the clock 3000 ms so that work posted with a delay runs while the home is still
        // open.
        com.zenrira.bririlia.TestSupport.advance(3000);
        home.pause().stop().destroy();
        // After destroy, no listener is left on the LocationManager shadow.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }
}
