/*
 * Drives patrol and collection tasks end to end against the in-process backend. Setup resets the
 * store, signs in, reports a house tagged 02, and stores a form for that tag plus a patrol task
 * naming one of the form's items. Each test opens a task list, picks its single row, switches to a
 * tab of the task screen and acts there. Results are checked on screen and in the server store,
 * through patrol records and task status. Screens the app starts are taken from Robolectric's
 * started-activity queue and started by hand, and asynchronous loads are awaited with waitUntil.
 */
package com.zenrira.bririlia.tasks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.FormCheckListNewActivity;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.activity.TaskListNewActivity;
import com.zenrira.bririlia.fragment.PatrolDetailFragment;
import com.zenrira.bririlia.fragment.TaskListNewFragment;
import com.zenrira.bririlia.model.FormSettingBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

import static com.zenrira.bririlia.tasks.TasksTestSupport.start;
import static com.zenrira.bririlia.tasks.TasksTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "全部任务" → a patrol task → "综合巡查": the form of the house's tag, answered and submitted, moves the task to done. */
@RunWith(RobolectricTestRunner.class)
public class PatrolTaskSubmitTest {

    private static BackendServer server;
    /**
     * Id of the patrol task made in setup; its stored status is what shows the task as done.
     */
    private String taskId;
    /**
     * Id of the house record returned by the collection report; the patrol and collect tasks point
     * at it through taskObjId.
     */
    private String house;

    @BeforeClass
    public static void startServer() {
        server = TasksTestSupport.server();
    }

    @Before
    public void aPatrolTaskOfACollectedHouse() {
        server.reset();
        TasksTestSupport.signIn("wangge01", "Wg@123456", "2");
        String token = app.util.ConfigStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getString("token");
        // The report's response carries the new record's id under data.id. Tag 02 is what matches
        // the form F1 stored below, whose inspecteObjCode is 02.
        house = TasksTestSupport.post("sys/collect/report", "{\"resCode\":\"house_base\",\"data\":{\"name\":\"幸福小区3幢101\","
                + "\"address\":\"幸福小区3幢101\",\"tag\":\"02\"}}", token).getJSONObject("data").getString("id");
        com.zenrira.bririlia.TestSupport.dropShippedTasks();
        // the form set up for rented houses (tag 02): one item of it is this task's
        server.store.add("forms", JSON.parseObject("{\"id\":\"F1\",\"name\":\"出租房屋巡查\",\"inspecteObjCode\":\"02\",\"ansInfo\":["
                + "{\"bigTypeId\":\"B1\",\"bigTypeName\":\"经营情况\",\"smallList\":[{\"smallTypeId\":\"S1\",\"smallTypeName\":\"出租\",\"items\":["
                + "{\"itemId\":\"I1\",\"itemName\":\"出租状态\",\"elements\":[{\"id\":\"Q1\",\"elementId\":\"Q1\",\"title\":\"房屋用途\",\"type\":1,\"orderNum\":1,"
                + "\"selectionItems\":[{\"optionText\":\"自住\",\"isCorrect\":true},{\"optionText\":\"出租\",\"isCorrect\":true},{\"optionText\":\"经营\",\"isCorrect\":true}]}]},"
                + "{\"itemId\":\"I2\",\"itemName\":\"消防器材\",\"elements\":[]}]}]}]}"));
        // itemIds limits the patrol to item I1, so the form's second item I2 should not show on
        // the task's patrol tab. Status 1 is the to-do state, which the first test expects to
        // become 3.
        taskId = server.store.add("tasks", JSON.parseObject("{\"ticketType\":\"1\",\"status\":1,\"taskObj\":\"幸福小区3幢101\",\"catalog\":\"house_base\","
                + "\"address\":\"幸福小区3幢101\",\"itemIds\":\"I1\",\"taskObjId\":\"" + house + "\"}")).getString("id");
    }

    @Test
    public void submittedPatrolMovesTheTaskToDone() {
        // type 1 picks the patrol kind of list, matching the stored task's ticketType 1.
        android.os.Bundle patrolTasks = new android.os.Bundle();   // as the 专项巡查 menu opens the list
        patrolTasks.putString("type", "1");
        TaskListNewActivity list = start(TaskListNewActivity.class, patrolTasks);
        TaskListNewFragment toDo = (TaskListNewFragment) list.fragments.get(0);
        waitUntil("the task row", () -> toDo.recyclerView.getChildCount() == 1);
        toDo.recyclerView.getChildAt(0).performClick();

        Intent toTask = shadowOf(list).getNextStartedActivity();
        MultiViewpagerActivity task = TestSupport.start(toTask);
        // For this task kind the patrol tab sits at index 2; the daily patrol test uses index 1,
        // so the tab order depends on the task kind.
        task.tabLayout.getTabAt(2).select();   // 综合巡查
        waitUntil("the form", () -> task.getPatrolDetailFragment() != null && task.getPatrolDetailFragment().formSetting != null);
        PatrolDetailFragment patrol = task.getPatrolDetailFragment();
        assertEquals("经营情况", patrol.bigTypeList.get(0).getBigTypeName());
        // I2 is dropped because the task's itemIds names only I1.
        assertEquals(1, patrol.bigTypeList.get(0).getSmallList().get(0).getItems().size());   // the task's item only
        // Before expanding, two rows are expected, the header row and the I1 item row, so index 1
        // is the item.
        waitUntil("the item row", () -> patrol.treeRecyclerView.getChildCount() == 2);
        patrol.treeRecyclerView.getChildAt(1).performClick();   // 出租状态: its questions open
        // option searches the whole recycler tree because the answer buttons sit inside nested row
        // layouts; it returns null until the expanded question is bound.
        waitUntil("the question", () -> option(patrol.treeRecyclerView, "出租") != null);
        // 出租 is the second of the three options, which is why the stored answer is checked at
        // index 1 below.
        option(patrol.treeRecyclerView, "出租").performClick();

        // the submit checks the 基本信息 page's required fields: its page, loaded beside the form, must have filled
        waitUntil("the object's page", () -> task.getBasicInfoFragment().columnContainer.getChildCount() > 0);
        patrol.submitButton.performClick();
        waitUntil("the check result", () -> shadowOf(task).peekNextStartedActivity() != null);
        FormCheckListNewActivity result = TestSupport.start(shadowOf(task).getNextStartedActivity());
        // All three options are marked correct, so any single choice yields one item, all
        // qualified.
        assertEquals("共 1 项，全部合格！", result.tvResult.getText().toString());
        // The posted answer is read from the store's patrolRecords and mapped back to
        // FormSettingBean, so the checked flags can be inspected as the app sent them.
        FormSettingBean sent = JSON.parseObject(server.store.list("patrolRecords").get(0).toJSONString(), FormSettingBean.class);
        java.util.List<com.zenrira.bririlia.model.SelectionOption> answer = sent.getAnsInfo().get(0).getSmallList().get(0).getItems().get(0).getElements().get(0).getSelectionItems();
        // Only the clicked option, index 1, may be checked; indexes 0 and 2 must stay unchecked.
        assertTrue(answer.get(1).getChecked() && !answer.get(0).getChecked() && !answer.get(2).getChecked());
        // Submitting the patrol moves the task's status from 1 to 3.
        assertEquals(3, server.store.byId("tasks", taskId).getIntValue("status"));

        // back on the list, as the task screen closes with RESULT_OK: the task is under 完成
        assertEquals(Activity.RESULT_OK, shadowOf(task).getResultCode());
        // Robolectric does not pass results between activities by itself, so the test hands the
        // task screen's RESULT_OK to the list, which then reloads its tabs.
        shadowOf(list).receiveResult(toTask, Activity.RESULT_OK, null);
        // Tab 3 is 完成. Its fragment at index 3 may not have created its recycler yet, hence the
        // null check in the wait.
        list.tabLayout.getTabAt(3).select();
        TaskListNewFragment done = (TaskListNewFragment) list.fragments.get(3);
        waitUntil("the done row", () -> done.recyclerView != null && done.recyclerView.getChildCount() == 1);
        assertEquals("幸福小区3幢101", ((TextView) done.recyclerView.getChildAt(0).findViewById(R.id.tv_item_title)).getText().toString());
        // The to-do tab reloads after the result and drops the finished task.
        waitUntil("the to-do list emptied", () -> toDo.dataList.isEmpty());
    }

    @Test
    public void aBlankTypedThenClearedIsEmptyAgain() {
        // Replaces the form's questions with a single fill-in-the-blank question (type 3) before
        // the task is opened, so the patrol tab loads this version.
        server.store.update("forms", "F1", JSON.parseObject("{\"ansInfo\":[{\"bigTypeId\":\"B1\",\"bigTypeName\":\"经营情况\",\"smallList\":["
                + "{\"smallTypeId\":\"S1\",\"smallTypeName\":\"出租\",\"items\":[{\"itemId\":\"I1\",\"itemName\":\"出租状态\",\"elements\":["
                + "{\"id\":\"Q1\",\"elementId\":\"Q1\",\"title\":\"租客人数\",\"type\":3,\"orderNum\":1,\"fillBlankItems\":[{\"optionText\":\"人数\"}]}]}]}]}]}"));
        android.os.Bundle patrolTasks = new android.os.Bundle();
        patrolTasks.putString("type", "1");
        TaskListNewActivity list = start(TaskListNewActivity.class, patrolTasks);
        TaskListNewFragment toDo = (TaskListNewFragment) list.fragments.get(0);
        waitUntil("the task row", () -> toDo.recyclerView.getChildCount() == 1);
        toDo.recyclerView.getChildAt(0).performClick();
        MultiViewpagerActivity task = TestSupport.start(shadowOf(list).getNextStartedActivity());
        task.tabLayout.getTabAt(2).select();   // 综合巡查
        waitUntil("the form", () -> task.getPatrolDetailFragment() != null && task.getPatrolDetailFragment().formSetting != null);
        PatrolDetailFragment patrol = task.getPatrolDetailFragment();
        waitUntil("the item row", () -> patrol.treeRecyclerView.getChildCount() == 2);
        patrol.treeRecyclerView.getChildAt(1).performClick();
        waitUntil("the blank", () -> patrol.treeRecyclerView.findViewById(R.id.fill_blank_content_edit) != null);
        EditText blank = patrol.treeRecyclerView.findViewById(R.id.fill_blank_content_edit);
        // Typing 3 and then clearing must write the empty text back to the model rather than keep
        // 3 in fillText.
        blank.setText("3");
        blank.setText("");
        // Reads the model behind the view, not the EditText, so this checks that the text change
        // reached the bean.
        assertEquals("", patrol.bigTypeList.get(0).getSmallList().get(0).getItems().get(0).getElements().get(0)
                .getFillBlankItems().get(0).getFillText());
    }

    @Test
    public void aDailyPatrolFromMyToDoIsDone() {
        String token = app.util.ConfigStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getString("token");
        // A company object reported through the API; its returned id becomes the daily task's
        // taskObjId.
        String shop = TasksTestSupport.post("sys/collect/report", "{\"resCode\":\"company_base\",\"data\":{\"lgl_name\":\"东门便利店\"}}", token)
                .getJSONObject("data").getString("id");
        // a daily patrol of the shop: its items (comments) are those of the form F1
        String daily = server.store.add("tasks", JSON.parseObject("{\"ticketType\":\"5\",\"status\":1,\"taskObj\":\"东门便利店\",\"catalog\":\"company_base\","
                + "\"comments\":\"I1\",\"taskObjId\":\"" + shop + "\"}")).getString("id");
        // This task is reached through the home menu's 我的待办 rather than a typed list, and must
        // appear there as the one to-do row.
        com.zenrira.bririlia.activity.ToolsBoxActivity host = start(com.zenrira.bririlia.activity.ToolsBoxActivity.class, null);
        new app.util.HomeMenuRouter(host).navigate("我的待办");
        TaskListNewActivity list = TestSupport.start(shadowOf(host).getNextStartedActivity());
        TaskListNewFragment toDo = (TaskListNewFragment) list.fragments.get(0);
        waitUntil("the daily task row", () -> toDo.recyclerView.getChildCount() == 1);
        toDo.recyclerView.getChildAt(0).performClick();

        MultiViewpagerActivity task = TestSupport.start(shadowOf(list).getNextStartedActivity());
        // For a daily task the patrol tab is at index 1, not 2.
        task.tabLayout.getTabAt(1).select();   // 综合巡查
        waitUntil("the form", () -> task.getDailyPatrolFragment() != null && task.getDailyPatrolFragment().formSettingBean != null);
        // The shown item is I1, the one named in the task's comments field.
        assertEquals("出租状态", task.getDailyPatrolFragment().formSettingBean.getAnsInfo().get(0).getSmallList().get(0).getItems().get(0).getItemName());
        // The same precondition as the patrol submit holds here: the basic info page must have
        // filled before tvSubmit is clicked.
        waitUntil("the object's page", () -> task.getBasicInfoFragment().columnContainer.getChildCount() > 0);
        task.getDailyPatrolFragment().tvSubmit.performClick();
        // Only the stored status is checked: the task counts as done once it reaches 3.
        waitUntil("the task done", () -> server.store.byId("tasks", daily).getIntValue("status") == 3);
    }

    @Test
    public void aCollectionSavedForAHouseWithAPatrolTaskSaysSo() {
        // Adds a collection task for the house beside the patrol task from setup; that still-open
        // patrol task is what the saved collection's message must mention.
        server.store.add("tasks", JSON.parseObject("{\"ticketType\":\"0\",\"status\":1,\"taskObj\":\"幸福小区3幢101\",\"catalog\":\"house_base\","
                + "\"taskObjId\":\"" + house + "\"}"));
        android.os.Bundle collectTasks = new android.os.Bundle();   // as the search screen's 采集任务 opens the list
        collectTasks.putString("type", "0");
        TaskListNewActivity list = start(TaskListNewActivity.class, collectTasks);
        TaskListNewFragment toDo = (TaskListNewFragment) list.fragments.get(0);
        waitUntil("the collect task row", () -> toDo.recyclerView.getChildCount() == 1);
        toDo.recyclerView.getChildAt(0).performClick();
        MultiViewpagerActivity task = TestSupport.start(shadowOf(list).getNextStartedActivity());
        // Waits for both the columns and the area list of the house's form before saving.
        waitUntil("the house's form", () -> task.getBasicInfoFragment().columnContainer.getChildCount() > 0 && !task.getBasicInfoFragment().companyAreaList.isEmpty());
        task.getBasicInfoFragment().submitButton.performClick();
        // Saving ends in a MessageDialog, and its text carries the note about the open patrol
        // task.
        waitUntil("the collection done", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof app.dialog.MessageDialog);
        assertEquals("（该对象当前还存在专项巡查任务）",
                ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_text)).getText().toString());
    }

    /**
     * Depth-first search of a view tree for the first CompoundButton whose label equals text
     * exactly. It returns the root itself on a match and recurses into ViewGroup children in index
     * order. It returns null when nothing matches, which the waits above read as not yet bound.
     */
    private static CompoundButton option(View root, String text) {
        if (root instanceof CompoundButton && text.equals(((CompoundButton) root).getText().toString())) return (CompoundButton) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                CompoundButton found = option(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
