/*
 * Checks the day's task screen opened from the workbench calendar and the leader's task pool. The
 * first test seeds tasks on two days, opens TaskTodayActivity for one day, and checks each tab's
 * count and list; it then checks that tapping a collect task opens the multi-page task screen with
 * that object's id. The second test signs in with role "7", seeds pool tasks of several states,
 * and checks LeaderTaskListActivity's per-state counts and lists. Unlike the other task tests,
 * this class takes its server from TestSupport on each setup.
 */
package com.zenrira.bririlia.tasks;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.LeaderTaskListActivity;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.activity.TaskTodayActivity;
import com.zenrira.bririlia.fragment.LeaderTaskListFragment;
import com.zenrira.bririlia.fragment.TaskTodayFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.widget.TextView;

import server.BackendServer;

import static com.zenrira.bririlia.TestSupport.next;
import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** A day's tasks from the workbench calendar, tab by tab with their counts; the leader's task pool by state. */
@RunWith(RobolectricTestRunner.class)
public class TaskTodayTest {

    /**
     * An instance field, reassigned and reset before each test.
     */
    private BackendServer server;

    @Before
    public void signedIn() {
        server = TestSupport.server();
        server.reset();
        TasksTestSupport.signIn("wangge01", "Wg@123456", "2");
    }

    @Test
    public void theDaysTasksComeByTabWithTheirCounts() {
        com.zenrira.bririlia.TestSupport.dropShippedTasks();
        // Traced counts for the chosen day: two ticketType "0" rows give 采集(2), and the status-3
        // row counts too. One ticketType "1" row gives 专项(1), since the other is on the next day.
        // One ticketType "5" row gives 日常(1).
        server.store.add("tasks", JSON.parseObject("{\"ticketType\":\"0\",\"status\":1,\"taskDate\":\"20261216\",\"taskObj\":\"幸福小区1幢\",\"taskObjId\":\"house-1\",\"catalog\":\"house_base\"}"));
        server.store.add("tasks", JSON.parseObject("{\"ticketType\":\"0\",\"status\":3,\"taskDate\":\"20261216\",\"taskObj\":\"幸福小区2幢\",\"taskObjId\":\"house-2\",\"catalog\":\"house_base\"}"));
        server.store.add("tasks", JSON.parseObject("{\"ticketType\":\"1\",\"status\":1,\"taskDate\":\"20261216\",\"taskObj\":\"河道专项\"}"));
        server.store.add("tasks", JSON.parseObject("{\"ticketType\":\"1\",\"status\":1,\"taskDate\":\"20261217\",\"taskObj\":\"次日专项\"}"));
        server.store.add("tasks", JSON.parseObject("{\"ticketType\":\"5\",\"status\":1,\"taskDate\":\"20261216\",\"taskObj\":\"东门便利店\"}"));   // a daily patrol
        // what the workbench calendar sends for a clicked day
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("SELECT_TIME", "20261216");
        bundle.putString("title", "今日任务");
        // The calendar's values travel in the intent's "bundle" extra, so the intent is built by
        // hand instead of being passed as a class.
        TaskTodayActivity today = start(new Intent(RuntimeEnvironment.getApplication(), TaskTodayActivity.class).putExtra("bundle", bundle));

        // The poll is on the third tab, and the other two counts are then asserted without
        // waiting.
        waitUntil("the tab counts", () -> "专项(1)".equals(String.valueOf(today.tabLayout.getTabAt(2).getText())));
        assertEquals("采集(2)", String.valueOf(today.tabLayout.getTabAt(0).getText()));
        assertEquals("日常(1)", String.valueOf(today.tabLayout.getTabAt(1).getText()));
        TaskTodayFragment daily = (TaskTodayFragment) today.fragments.get(1);
        // !isLoading makes sure the list has settled and is not still receiving rows.
        waitUntil("the daily patrol", () -> daily.dataList.size() == 1 && !daily.isLoading);
        assertEquals("东门便利店", daily.dataList.get(0).getString("taskObj"));
        TaskTodayFragment collect = (TaskTodayFragment) today.fragments.get(0);
        waitUntil("the collect tasks", () -> collect.dataList.size() == 2 && !collect.isLoading);
        assertEquals("幸福小区1幢", collect.dataList.get(0).getString("taskObj"));

        // The click is called directly with position 0, the 幸福小区1幢 row whose taskObjId is
        // "house-1".
        collect.onItemClick(0);
        Intent opened = next(today);
        assertEquals(MultiViewpagerActivity.class.getName(), opened.getComponent().getClassName());
        // The opened screen gets the task's taskObjId as "id" and 6 as "from".
        assertEquals("house-1", opened.getBundleExtra("bundle").getString("id"));
        assertEquals(6, opened.getBundleExtra("bundle").getInt("from"));
    }

    @Test
    public void theLeadersTasksComeByState() {
        // This second sign-in with role "7" replaces the role "2" sign-in done in signedIn.
        TasksTestSupport.signIn("wangge01", "Wg@123456", "7");
        // States are two "0", one "3" and one "1". The extra ticketType 1 row at status 0 is not
        // in this type-0 list, so to-do shows 2 and the third tab shows 1.
        String[] states = {"0", "0", "3", "1"};
        for (int i = 0; i < states.length; i++) {
            server.store.add("taskPool", JSON.parseObject("{\"ticketType\":0,\"status\":" + states[i]
                    + ",\"areaCode\":\"440604\",\"taskObj\":\"采集点" + i + "\",\"catalog\":\"house_base\"}"));
        }
        server.store.add("taskPool", JSON.parseObject("{\"ticketType\":1,\"status\":0,\"areaCode\":\"440604\",\"taskObj\":\"巡查点\"}"));
        // what the leader's overview page sends for "采集任务"
        Bundle bundle = new Bundle();
        bundle.putString("dayNum", "7");
        bundle.putString("areaCode", "440604");
        bundle.putInt("type", 0);
        LeaderTaskListActivity list = start(new Intent(RuntimeEnvironment.getApplication(), LeaderTaskListActivity.class).putExtra("bundle", bundle));

        // The tab's custom view is null until the tabs are built, so it is checked before its
        // title is read.
        waitUntil("the state counts", () -> list.tabLayout.getTabAt(2).getCustomView() != null
                && "完成(1)".equals(((TextView) list.tabLayout.getTabAt(2).getCustomView().findViewById(R.id.title_text)).getText().toString()));
        assertEquals("待办(2)", ((TextView) list.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.title_text)).getText().toString());
        LeaderTaskListFragment toDo = (LeaderTaskListFragment) list.fragments.get(0);
        // loadingMore must be false, so the two rows are the whole list and not a page still
        // growing.
        waitUntil("the to-do tasks", () -> toDo.tasks.size() == 2 && !toDo.loadingMore);
        assertEquals("采集点0", toDo.tasks.get(0).getString("taskObj"));

        // The pager is moved to the third page, and that page's fragment is then polled for its
        // rows.
        list.viewPager.setCurrentItem(2);
        LeaderTaskListFragment done = (LeaderTaskListFragment) list.fragments.get(2);
        waitUntil("the done task", () -> done.tasks.size() == 1);
        // The third tab holds the status-3 row, 采集点3.
        assertEquals("采集点3", done.tasks.get(0).getString("taskObj"));
    }
}
