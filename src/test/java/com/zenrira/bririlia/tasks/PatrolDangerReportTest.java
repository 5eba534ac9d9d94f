/*
 * Walks one patrol end to end against the server's preset data, with no reset or seeding here. The
 * path goes through the task list filtered to special patrols, the house's task screen, and its
 * patrol form with one failing answer. From there it covers the event report made from that answer
 * and finally the patrol record list. The submit is expected to refuse while the failing answer is
 * unreported, and to pass once the report's result has been delivered back to the task screen. The
 * server's task status and the 有隐患 tab then confirm the outcome.
 */
package com.zenrira.bririlia.tasks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.activity.ReportEventActivity;
import com.zenrira.bririlia.activity.TaskListNewActivity;
import com.zenrira.bririlia.fragment.PatrolDetailFragment;
import com.zenrira.bririlia.fragment.PatrolRecordFragment;
import com.zenrira.bririlia.fragment.TaskListNewFragment;
import com.zenrira.bririlia.maps.EventAddressPickTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

import static com.zenrira.bririlia.tasks.TasksTestSupport.start;
import static com.zenrira.bririlia.tasks.TasksTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 全部任务 → the shipped special patrol → 综合巡查: a danger (否 on 是否配备灭火器) is reported from 前往上报, and the patrol ends under 有隐患. */
@RunWith(RobolectricTestRunner.class)
public class PatrolDangerReportTest {

    @Test
    public void aReportedDangerLetsThePatrolEndUnderHasDanger() throws Exception {
        BackendServer server = TasksTestSupport.server();
        com.zenrira.bririlia.TestSupport.signIn("wangge01", "2");   // on a fresh stand-in, the album's permission granted
        TaskListNewActivity list = start(TaskListNewActivity.class, null);   // the home's 全部任务
        TaskListNewFragment toDo = (TaskListNewFragment) list.fragments.get(0);
        // The task kinds load asynchronously. settle after the wait lets the remaining startup
        // work finish before the drop-down is used.
        waitUntil("the kinds of task", () -> !list.timeIntervals.isEmpty());
        com.zenrira.bririlia.TestSupport.settle();
        // The index is found by value, so the test does not depend on the order of kinds.
        int patrolKind = 0;
        while (!"专项巡查".equals(list.timeIntervals.get(patrolKind).getValue())) patrolKind++;
        // With the chosen kind ahead of it in timeIntervals, an entry at index 3 sits at position
        // 2 of the drop-down, hence the minus one.
        list.timeType.getListView().performItemClick(null, patrolKind - 1, 0);   // 专项巡查 (the drop-down leaves the chosen kind out)
        // Checking taskObj as well as the count makes sure the list has switched to the filtered
        // kind before the click.
        waitUntil("the house's task", () -> toDo.recyclerView.getChildCount() == 1
                && "东风小区2幢302".equals(toDo.dataList.get(0).getString("taskObj")));
        toDo.recyclerView.getChildAt(0).performClick();
        MultiViewpagerActivity task = TestSupport.start(shadowOf(list).getNextStartedActivity());
        task.tabLayout.getTabAt(2).select();   // 综合巡查
        // the submit reads the house's info page as well as the form
        waitUntil("the house's info and form", () -> task.getBasicInfoFragment().infoBean != null
                && task.getPatrolDetailFragment() != null && task.getPatrolDetailFragment().formSetting != null);
        PatrolDetailFragment patrol = task.getPatrolDetailFragment();
        // Three rows are expected before the middle one is opened. Its questions then appear
        // inside the same tree list, which is where find searches.
        waitUntil("the item rows", () -> patrol.treeRecyclerView.getChildCount() == 3);
        patrol.treeRecyclerView.getChildAt(1).performClick();   // 消防安全: its questions open
        waitUntil("the questions", () -> find(patrol.treeRecyclerView, CompoundButton.class, "否") != null);
        // find returns the first visible 否 in view order. If more questions showed one, the first
        // would be clicked.
        find(patrol.treeRecyclerView, CompoundButton.class, "否").performClick();   // 是否配备灭火器
        // The test expects this first submit to be refused and 前往上报 to appear in the tree.
        patrol.submitButton.performClick();   // refused until the danger is reported
        waitUntil("前往上报", () -> find(patrol.treeRecyclerView, TextView.class, "前往上报") != null);
        find(patrol.treeRecyclerView, TextView.class, "前往上报").performClick();

        // The intent is kept because receiveResult must be given the intent that started the
        // report.
        Intent toReport = shadowOf(task).getNextStartedActivity();
        ReportEventActivity report = TestSupport.start(toReport);
        waitUntil("the item", () -> "消防安全".equals(report.textItemName.getText().toString()));
        report.editEventName.setText("未配备灭火器");   // the form asks a name; the item's is sent
        EventAddressPickTest.attachPhoto(report);   // a photo from the album
        report.textSubmit.performClick();
        waitUntil("the report sent", report::isFinishing);
        // Reading the store shows the upload reached the server and that the item's name, not the
        // typed text, was sent.
        assertEquals("消防安全", server.store.list("events").get(0).getString("eventName"));
        // Delivering the report's own result intent is what should let the second submit succeed.
        shadowOf(task).receiveResult(toReport, Activity.RESULT_OK, shadowOf(report).getResultIntent());

        patrol.submitButton.performClick();
        // This submit is judged by the server's stored task rather than by the screen.
        waitUntil("the patrol done", () -> server.store.first("tasks", "taskObjId", "H0002").getIntValue("status") == 3);
        com.zenrira.bririlia.activity.ToolsBoxActivity host = start(com.zenrira.bririlia.activity.ToolsBoxActivity.class, null);
        // HomeMenuRouter opens the record list the way the home menu item does, with the tools
        // screen as the host that starts it.
        new app.util.HomeMenuRouter(host).navigate("巡查记录");
        MultiViewpagerActivity records = TestSupport.start(shadowOf(host).getNextStartedActivity());
        records.tabLayout.getTabAt(1).select();   // 有隐患
        PatrolRecordFragment withDanger = (PatrolRecordFragment) records.fragments.get(1);
        // The fragment's recyclerView can be null until the tab's view exists, hence the null
        // check inside the wait.
        waitUntil("the patrol under 有隐患", () -> withDanger.recyclerView != null && withDanger.recyclerView.getChildCount() == 1);
        assertEquals("出租房屋专项巡查", ((TextView) withDanger.recyclerView.getChildAt(0).findViewById(R.id.name_view)).getText().toString());
    }

    /**
     * A depth-first search from root for a view of the given class whose text equals the given
     * text exactly. It returns the first one found, or null when none matches.
     */
    private static <T extends TextView> T find(View root, Class<T> kind, String text) {
        // Visibility is checked on the view itself only, so a visible view inside a hidden parent
        // can still match.
        if (kind.isInstance(root) && root.getVisibility() == View.VISIBLE && text.equals(((TextView) root).getText().toString())) return kind.cast(root);
        if (root instanceof ViewGroup) {
            // Children are searched in index order, and the first hit returns at once.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), kind, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
