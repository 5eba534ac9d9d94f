/*
 * Seeds the shared BackendServer with six tasks for the signed-in grid worker, then checks the
 * counts that the default home (MainTabActivity, style code 0) and the case-style workbench
 * (MainCaseTabA, style code 1) render from them, and which screens their tiles open. Each test
 * starts a screen, then polls with waitUntil because replies arrive on other threads. It reads
 * each launched intent with next(), which fails if no activity was started. The server is created
 * in @BeforeClass, before the app builds its ApiService. The services that @Before creates are
 * destroyed in @After.
 */
package com.zenrira.bririlia.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.MainCaseTabA;
import com.zenrira.bririlia.activity.DayTraceActivity;
import com.zenrira.bririlia.activity.MainTabActivity;
import com.zenrira.bririlia.activity.TaskListNewActivity;
import com.zenrira.bririlia.activity.TaskTodayActivity;
import com.zenrira.bririlia.fragment.HomeNewTabFragment;
import com.zenrira.bririlia.fragment.MainWorkbenchFragment;
import com.zenrira.bririlia.model.ApplicationMenuBean;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import app.util.ConfigStore;

import static com.zenrira.bririlia.home.HomeTestSupport.intent;
import static com.zenrira.bririlia.home.HomeTestSupport.server;
import static com.zenrira.bririlia.home.HomeTestSupport.signIn;
import static com.zenrira.bririlia.home.HomeTestSupport.start;
import static com.zenrira.bririlia.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The grid worker's home and workbench counts, computed by the stand-in from the stored tasks; each period count and
 * the mini map open their screens; the counts load again on the way back to the home tab; the calendar's marked day.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCountsTest {

    /**
     * Uses the yyyyMMdd form that the seeded taskDate fields carry. The calendar test also cuts
     * the day out of it.
     */
    private final String today = new SimpleDateFormat("yyyyMMdd").format(new Date());

    @BeforeClass
    public static void startServer() {
        // before the app builds its ApiService
        HomeTestSupport.server();
    }

    @Before
    public void signedInWithTasks() {
        // Signs in with the default role "2".
        signIn("wangge01");
        HomeTestSupport.tabServices();
        com.zenrira.bririlia.TestSupport.dropShippedTasks();   // the user's tasks are these, not the shipped ones
        // today: a collection done and one open, a patrol done, a check open; an undated patrol open; another user's patrol
        for (String task : new String[]{"0,3," + today, "0,1," + today, "1,3," + today, "2,1," + today, "1,1,", "1,1," + today + ",P10002"}) {
            // Each entry reads "ticketType,status,taskDate[,receiveId]". With a limit of -1, split
            // keeps a trailing empty field, so "1,1," yields three fields with an empty taskDate
            // instead of two fields.
            String[] f = task.split(",", -1);
            // A receiveId is added only when a fourth field is present, so only the last task
            // belongs to another user.
            server.store.add("tasks", JSON.parseObject("{\"ticketType\":\"" + f[0] + "\",\"status\":" + f[1] + ",\"taskDate\":\"" + f[2] + "\""
                    + (f.length > 3 ? ",\"receiveId\":\"" + f[3] + "\"" : "") + "}"));
        }
        // the to-do pop-up's other lists: an assist task to claim and to send to people, a report to audit
        server.store.add("assistTasks", JSON.parseObject("{\"status\":0,\"reckonCount\":1,\"rlCount\":0}"));
        server.store.add("events", JSON.parseObject("{\"opera\":1,\"eventName\":\"占道经营\"}"));
    }

    @After
    public void stopServices() {
        HomeTestSupport.stopServices();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void theGridWorkersHomeShowsItsCountsFromTheStoredTasks() {
        // Style code 0 makes the app open MainTabActivity. The code is stored before start because
        // the activity reads it when it starts.
        ConfigStore.getInstance(RuntimeEnvironment.getApplication()).put("KEY_MAIN_STYLE_CODE", 0);
        ShadowChoreographer.setPaused(true); // the home's banner and rotation run without end: no frames while the clock runs on
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
        MainTabActivity tabs = start(intent(MainTabActivity.class, null));
        HomeNewTabFragment home = tabs.homeFragment;
        // The expected text follows from the seeds. Of the user's four tasks dated today, two have
        // status 3, which gives "2/4" and "50%". Type 0 has one of two tasks at status 3, giving
        // "1/2". Type 1 gives "1/1", because the undated task and the other user's task are left
        // out. Type 2 gives "0/1".
        waitUntil("the home's counts", () -> String.join(" ", text(home.tvPatrolEntry), text(home.tvReportCount),
                text(home.tvCheckCount), text(home.tvVerifyCount), text(home.tvSponsorCount), text(home.tvStatistics),
                text(home.getView().findViewById(R.id.tvTodayStat))).equals("采集：1个 巡查：1个 1/2 1/1 0/1 50% 2/4"));
        // The to-do pop-up reads all three seeded lists. The assist task accounts for the receive
        // count and the send count, and the event accounts for the part-reported count.
        waitUntil("the to-do counts", () -> tabs.unfinishedTask != null && tabs.unfinishedTask.getTotal2() == 3 && tabs.unfinishedTask.getReceiveCount() == 1
                && tabs.unfinishedTask.getSendCount() == 1 && tabs.unfinishedTask.getPartReportedCount() == 1);
        waitUntil("the weather", () -> "晴18℃".equals(text(home.getView().findViewById(R.id.tvWeather))));
        // The home's sign-flag reset is recorded on the server under "signTrack:" plus the login
        // name.
        waitUntil("the sign flag reset", () -> server.store.get("signTrack:wangge01") != null);
        com.zenrira.bririlia.TestSupport.settle();
        // This toast would mean a request the home made got a 404 reply from the server.
        assertFalse(ShadowToast.showedToast("服务器异常(404)，请稍后重试"));
    }

    /**
     * Waits for "2/4" so that the first load has finished before a test clicks a tile or adds
     * tasks. After that, a change in the count can come only from a reload.
     */
    private MainTabActivity gridWorkersHome() {
        ConfigStore.getInstance(RuntimeEnvironment.getApplication()).put("KEY_MAIN_STYLE_CODE", 0);
        ShadowChoreographer.setPaused(true); // the home's banner and rotation run without end: no frames while the clock runs on
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
        MainTabActivity tabs = start(intent(MainTabActivity.class, null));
        waitUntil("today's count", () -> text(tabs.homeFragment.getView().findViewById(R.id.tvTodayStat)).equals("2/4"));
        return tabs;
    }

    @Test
    public void eachPeriodCountOpensItsTaskListAndTheMiniMapTheDaysTrace() {
        MainTabActivity tabs = gridWorkersHome();
        View home = tabs.homeFragment.getView();
        int[] ids = {R.id.tvTodayStat, R.id.tvWeekStat, R.id.tvMonthStat};
        // Type 1, 2 and 3 pair with today, week and month through ids[type - 1]. The click goes to
        // the count's parent, which is the tappable tile.
        for (int type = 1; type <= 3; type++) {
            ((View) home.findViewById(ids[type - 1]).getParent()).performClick();
            // next() takes the started intent off the queue, so each pass reads only the intent
            // its own click started.
            Intent opened = HomeTestSupport.next(tabs);
            assertEquals(TaskListNewActivity.class.getName(), opened.getComponent().getClassName());
            // Starters put extras in a Bundle under "bundle", the same layout intent() builds.
            assertEquals(type, opened.getBundleExtra("bundle").getInt("type"));
        }
        ((View) home.findViewById(R.id.mapView).getParent()).performClick();
        assertEquals(DayTraceActivity.class.getName(), HomeTestSupport.next(tabs).getComponent().getClassName());
    }

    @Test
    public void theHomeTabCountsAgainWhenTheUserComesBackToIt() {
        MainTabActivity tabs = gridWorkersHome();
        // Adds a fifth open task for today after the first load, so a reload turns "2/4" into
        // "2/5".
        server.store.add("tasks", JSON.parseObject("{\"ticketType\":\"0\",\"status\":1,\"taskDate\":\"" + today + "\"}"));
        // Leaving for the mine tab and coming back to home is what should load the counts again.
        tabs.findViewById(R.id.tab_mine).performClick();
        tabs.findViewById(R.id.tab_home).performClick();
        waitUntil("today's new count", () -> text(tabs.homeFragment.getView().findViewById(R.id.tvTodayStat)).equals("2/5"));
    }

    /**
     * Returns -1 when no menu has that codeVal, so a missing menu never matches an expected count.
     */
    private static int count(MainWorkbenchFragment workbench, String menu) {
        for (ApplicationMenuBean item : workbench.menuItems) {
            if (menu.equals(item.codeVal)) return item.count;
        }
        return -1;
    }

    @Test
    public void theWorkbenchMenusCountTodaysAndUnfinishedTasks() {
        ConfigStore.getInstance(RuntimeEnvironment.getApplication()).put("KEY_MAIN_STYLE_CODE", 1);
        MainCaseTabA tabs = start(intent(MainCaseTabA.class, null));
        tabs.findViewById(R.id.nav_workbench).performClick();
        MainWorkbenchFragment workbench = tabs.workbenchFragment;
        waitUntil("the menus' counts", () -> count(workbench, "我要上报") == 2 && count(workbench, "我的待办") == 3);
        // today, marked on the calendar with its tasks, opens the day's tasks when tapped
        ViewGroup days = (ViewGroup) workbench.calendarView.getChildAt(1);
        // The day number is written without a leading zero and followed by a newline. A date
        // ending in "07" gives "7\n", and the newline keeps day 7 from matching cells that start
        // with "17" or "27".
        String marked = Integer.parseInt(today.substring(6)) + "\n";
        waitUntil("today's mark", () -> markedDay(days, marked) != null);
        markedDay(days, marked).performClick();
        assertEquals(TaskTodayActivity.class.getName(), HomeTestSupport.next(tabs).getComponent().getClassName());
    }

    /**
     * Returns the first cell whose text starts with the mark, or null if none does. text() casts,
     * so every child must be a TextView.
     */
    private static View markedDay(ViewGroup days, String marked) {
        for (int i = 0; i < days.getChildCount(); i++) {
            if (text(days.getChildAt(i)).startsWith(marked)) return days.getChildAt(i);
        }
        return null;
    }
}
