/*
 * Covers fire safety inspection tasks. Each test seeds, opens and checks a different part of the
 * flow: the detail screen's basic-info and check-list pages, the history screen, and the type 14
 * task pool in TaskListNewActivity. Setup seeds task FT1 with a two-question form. openDetail
 * builds the detail while holding the store's lock, so the task's answer cannot arrive before the
 * screen's setup returns. The tests submit a check list and read it back in the history, clear a
 * typed blank, save basic info before the task arrives, recreate the screen, and list the pool.
 */
package com.zenrira.bririlia.tasks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.ui.taskFireFighting.BasicInfoFireFightingF;
import com.zenrira.bririlia.ui.taskFireFighting.CheckListFireFightingF;
import com.zenrira.bririlia.ui.taskFireFighting.TaskFireFightingDetailVPA;
import com.zenrira.bririlia.ui.taskFireFighting.TaskFireFightingHistoryA;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;

import static com.zenrira.bririlia.tasks.TasksTestSupport.start;
import static com.zenrira.bririlia.tasks.TasksTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Fire safety inspection: the check list filled and submitted comes back in the task's history. */
@RunWith(RobolectricTestRunner.class)
public class FireCheckListTest {

    /**
     * Started once for the class; setup resets it and seeds FT1 before each test.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TasksTestSupport.server();
    }

    @Before
    public void signedInWithATask() {
        server.reset();
        TasksTestSupport.signIn("wangge01", "Wg@123456", "2");
        // Two yes/no questions whose correct option is "是".
        server.store.add("fireTasks", JSON.parseObject("{\"id\":\"FT1\",\"formId\":\"F1\",\"unitName\":\"东门商店\","
                + "\"formAnsDTO\":{\"formId\":\"F1\",\"elements\":["
                + "{\"id\":\"Q1\",\"orderNum\":1,\"type\":0,\"title\":\"灭火器在有效期内\",\"selectionItems\":["
                + "{\"optionText\":\"是\",\"isCorrect\":true},{\"optionText\":\"否\",\"isCorrect\":false}]},"
                + "{\"id\":\"Q2\",\"orderNum\":2,\"type\":0,\"title\":\"疏散通道畅通\",\"selectionItems\":["
                + "{\"optionText\":\"是\",\"isCorrect\":true},{\"optionText\":\"否\",\"isCorrect\":false}]}]}}"));
    }

    /**
     * Opens the task's detail screen, which asks for the task as it is created. Holding the store (its
     * methods are synchronized) keeps the answer back until the pages are on screen, as on a real
     * network; so the screen is set up without start's wait for that answer.
     */
    private static ActivityController<TaskFireFightingDetailVPA> openDetail(Bundle bundle) {
        // The store's methods are synchronized on itself. While this thread holds the store, the
        // server cannot answer the task request made during setup().
        synchronized (server.store) {
            // setup() runs the activity up to resumed, so both pages exist before the lock is
            // released.
            return Robolectric.buildActivity(TaskFireFightingDetailVPA.class,
                    new Intent(RuntimeEnvironment.getApplication(), TaskFireFightingDetailVPA.class).putExtra("bundle", bundle)).setup();
        }
    }

    @Test
    public void submittedCheckListShowsInItsHistory() {
        Bundle bundle = new Bundle();
        bundle.putString("id", "FT1");
        bundle.putString("form_id", "F1");
        bundle.putInt("PAGE", 8212);
        TaskFireFightingDetailVPA detail = openDetail(bundle).get();
        CheckListFireFightingF checkList = detail.checkListFragment;
        // Two adapter items are the two questions seeded in setup.
        waitUntil("the check list", () -> checkList.formData != null && checkList.adapter.getItemCount() == 2);

        // the second question is answered "否" (a fault); the first keeps its answer "是"
        checkList.recyclerView.scrollToPosition(1);
        // The second question may not be bound until after the scroll, so the test waits for its
        // holder.
        waitUntil("the second question", () -> checkList.recyclerView.findViewHolderForAdapterPosition(1) != null);
        RadioGroup options = checkList.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.option_group);
        ((RadioButton) options.getChildAt(1)).performClick();
        options.check(1);
        // This click is what leads to the stored record that the next wait looks for.
        checkList.inspectSignClear.performClick();
        waitUntil("the report", () -> server.store.list("fireRecords").size() == 1);
        JSONObject kept = server.store.list("fireRecords").get(0);
        // Q1 keeps "是" and counts as correct; Q2 answered "否" counts as an error, giving 1 and 1.
        assertEquals(1, kept.getIntValue("inspectCorrectCount"));
        assertEquals(1, kept.getIntValue("inspectErrorCount"));

        checkList.historyButton.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertNotNull(next);
        // Built directly from the started intent; the history loads its rows asynchronously.
        TaskFireFightingHistoryA history = Robolectric.buildActivity(TaskFireFightingHistoryA.class, next).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        waitUntil("the history row", () -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("张网格", ((TextView) row.findViewById(R.id.tv_left_one)).getText().toString());
        // The row's two counts show the correct and error totals of the submitted record, 1 and 1.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_big1)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_big2)).getText().toString());
    }

    @Test
    public void aBlankTypedThenClearedIsEmptyAgain() {
        // Replaces FT1's form with a single fill-blank question of type 3.
        server.store.update("fireTasks", "FT1", JSON.parseObject("{\"formAnsDTO\":{\"formId\":\"F1\",\"elements\":["
                + "{\"id\":\"Q3\",\"orderNum\":1,\"type\":3,\"title\":\"灭火器数量\",\"fillBlankItems\":[{\"optionText\":\"数量\"}]}]}}"));
        Bundle bundle = new Bundle();
        bundle.putString("id", "FT1");
        bundle.putInt("PAGE", 8212);
        TaskFireFightingDetailVPA detail = openDetail(bundle).get();
        CheckListFireFightingF checkList = detail.checkListFragment;
        waitUntil("the blank", () -> checkList.formData != null && checkList.recyclerView.findViewHolderForAdapterPosition(0) != null);
        EditText blank = checkList.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edit);
        // Typing then clearing must write "" back into the form model, not leave "3" behind.
        blank.setText("3");
        blank.setText("");
        assertEquals("", checkList.formData.getFormAnsDTO().getElements().get(0).getFillBlankItems().get(0).getFillText());
    }

    @Test
    public void theBasicInfoSavedBeforeTheTaskArrivesGoesOnToTheCheckItems() {
        Bundle bundle = new Bundle();
        bundle.putString("id", "FT1");
        bundle.putInt("PAGE", 8212);
        // The lock is held through the whole body, so the task never arrives while saving. Java
        // monitors are reentrant, so openDetail can lock the store again.
        synchronized (server.store) {   // the task's answer is kept back, as on a slow network
            TaskFireFightingDetailVPA detail = openDetail(bundle).get();
            BasicInfoFireFightingF info = detail.basicInfoFragment;
            for (EditText field : new EditText[]{info.unitNameInput, info.unitAddressInput, info.legalRepresentativeInput,
                    info.legalPhoneInput, info.taskNumInput, info.taskNameInput, info.fireLevelInput, info.remainTimeInput}) {
                // All eight basic-info inputs are given a value before saving.
                field.setText("1");
            }
            info.saveButton.performClick();
            // Saving moves the pager on to page 1 even though the task's answer has not arrived.
            assertEquals(1, detail.viewPager.getCurrentItem());
        }
    }

    @Test
    public void theTaskShowsAgainWhenTheScreenTurns() {
        Bundle bundle = new Bundle();
        bundle.putString("id", "FT1");
        bundle.putInt("PAGE", 8212);
        ActivityController<TaskFireFightingDetailVPA> screen = openDetail(bundle);
        // The first instance must have its task before the screen is turned.
        waitUntil("the task", () -> screen.get().form != null);
        synchronized (server.store) {
            // Recreating under the lock makes the new instance's request wait until the new
            // instance is fully built.
            screen.recreate();
        }
        TaskFireFightingDetailVPA turned = screen.get();
        waitUntil("the task again", () -> turned.form != null);
        // The recreated screen loads the task again and shows FT1's unit name.
        assertEquals("东门商店", turned.basicInfoFragment.unitNameInput.getText().toString());
    }

    @Test
    public void thePoolListsTheTasksStillToDo() {
        // FT2 has taskStatus "2", and the pool is expected to leave it out and list only FT1.
        server.store.add("fireTasks", JSON.parseObject("{\"id\":\"FT2\",\"formId\":\"F1\",\"unitName\":\"西门饭店\",\"taskStatus\":\"2\"}"));
        server.store.add("taskTicketTypes", JSON.parseObject("{\"key\":\"14\",\"value\":\"消防安全\",\"type\":14}"));
        server.store.add("taskOrderTypes", JSON.parseObject("{\"key\":\"02\",\"value\":\"按时间排序\",\"type\":1}"));
        Bundle bundle = new Bundle();
        // Type "14" matches the seeded ticket type key, so the pool lists the fire safety tasks.
        bundle.putString("type", "14");
        com.zenrira.bririlia.activity.TaskListNewActivity list = start(com.zenrira.bririlia.activity.TaskListNewActivity.class, bundle);
        com.zenrira.bririlia.fragment.TaskListNewFragment toDo = (com.zenrira.bririlia.fragment.TaskListNewFragment) list.fragments.get(0);
        waitUntil("the unit still to check", () -> toDo.recyclerView.getChildCount() == 1);
        assertEquals("东门商店", ((TextView) toDo.recyclerView.getChildAt(0).findViewById(R.id.tv_item_title)).getText().toString());
        toDo.recyclerView.getChildAt(0).performClick();
        Intent toTask = shadowOf(list).getNextStartedActivity();
        assertEquals(TaskFireFightingDetailVPA.class.getName(), toTask.getComponent().getClassName());
        // The row opens the fire task detail with FT1's id in its bundle.
        assertEquals("FT1", toTask.getBundleExtra("bundle").getString("id"));
    }
}
