/*
 * Checks a finished daily patrol task opened in MultiViewpagerActivity with from 10 for company C1
 * and task T1. Setup submits an answer form through the same endpoint the app's save uses, with
 * one question passed and one failed. The first test opens it read-only and checks the category,
 * the pass count and the hidden submit button. The second test submits again with an empty
 * category first, then plays the report flow: an EventBus event naming the question, followed by
 * the report screen's result delivered to onActivityResult. It checks that the question in the
 * second category is marked dealt with and is listed in the fragment's static hashSet.
 */
package com.zenrira.bririlia.tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.fragment.DailyPatrolDetailFragment;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.QuestionnaireBean;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import server.BackendServer;

import static com.zenrira.bririlia.tasks.TasksTestSupport.start;
import static com.zenrira.bririlia.tasks.TasksTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A finished daily patrol task (the to-do list's "已完成" row, from 10): its submitted form shows read-only with the passed count. */
@RunWith(RobolectricTestRunner.class)
public class DailyPatrolDetailTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TasksTestSupport.server();
    }

    @Before
    public void aSubmittedDailyPatrol() {
        server.reset();
        TasksTestSupport.signIn("wangge01", "Wg@123456", "2");
        // Token from the sign-in, needed by the direct post of the form below.
        String token = app.util.ConfigStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getString("token");
        // as DailyPatrolDetailFragment.saveForm sends it: one question passed, one failed
        TasksTestSupport.post("sys/formAns/submit", "{\"id\":\"F2\",\"name\":\"日常巡查\",\"opera\":1,\"taskId\":\"T1\",\"isStandard\":\"0\","
                + "\"inspecteObjId\":\"C1\",\"inspecteObjResCode\":\"company_base\",\"ansInfo\":[{\"bigTypeId\":\"B1\",\"bigTypeName\":\"消防安全\","
                + "\"smallList\":[{\"smallTypeId\":\"S1\",\"smallTypeName\":\"器材\",\"items\":[{\"itemId\":\"I1\",\"itemName\":\"灭火器\",\"elements\":["
                + "{\"id\":\"Q1\",\"title\":\"灭火器在有效期内\",\"type\":0,\"selectionItems\":[{\"optionText\":\"是\",\"isChecked\":true,\"isCorrect\":true}]},"
                + "{\"id\":\"Q2\",\"title\":\"通道畅通\",\"type\":0,\"selectionItems\":[{\"optionText\":\"是\",\"isChecked\":false,\"isCorrect\":true},"
                + "{\"optionText\":\"否\",\"isChecked\":true,\"isCorrect\":false}]}]}]}]}]}", token);
    }

    @Test
    public void theFinishedTaskShowsItsSubmittedForm() {
        // the bundle TaskListNewFragment sends for a finished daily patrol task of a company
        Bundle b = new Bundle();
        b.putInt("from", 10);
        b.putString("id", "C1");
        b.putString("task_id", "T1");
        b.putString("path", "company_base");
        b.putInt("PAGE", 1);
        b.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
        b.putBoolean("IS_COMPLETE_TASK", true);
        MultiViewpagerActivity screen = start(MultiViewpagerActivity.class, b);
        DailyPatrolDetailFragment patrol = screen.getDailyPatrolFragment();
        // formSettingBean is set before the categories are parsed, so the wait needs both, with
        // exactly one category in bigList.
        waitUntil("the submitted form", () -> patrol.formSettingBean != null && patrol.bigList.size() == 1);
        assertEquals("消防安全", patrol.bigList.get(0).getBigTypeName());
        // Only Q1 counts as passed. Q2's checked option "否" is not the correct one.
        assertEquals("合格：1", patrol.tvPass.getText().toString());
        // With the task complete and editing turned off, the submit button is gone.
        assertEquals(View.GONE, patrol.tvSubmit.getVisibility());
    }

    /** A report coming back for a question after a category without groups marks it handled, as a real submit needs. */
    @Test
    public void aReportedQuestionIsMarkedHandledWhenAnEarlierCategoryHasNoGroups() {
        String token = app.util.ConfigStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getString("token");
        // Submits the same task again, now with category B0 and an empty smallList ahead of B1.
        // The question here carries its id as elementId.
        TasksTestSupport.post("sys/formAns/submit", "{\"id\":\"F2\",\"name\":\"日常巡查\",\"opera\":1,\"taskId\":\"T1\",\"isStandard\":\"0\","
                + "\"inspecteObjId\":\"C1\",\"inspecteObjResCode\":\"company_base\",\"ansInfo\":[{\"bigTypeId\":\"B0\",\"bigTypeName\":\"治安\",\"smallList\":[]},"
                + "{\"bigTypeId\":\"B1\",\"bigTypeName\":\"消防安全\",\"smallList\":[{\"smallTypeId\":\"S1\",\"smallTypeName\":\"器材\",\"items\":[{\"itemId\":\"I1\",\"itemName\":\"灭火器\",\"elements\":["
                + "{\"elementId\":\"Q2\",\"title\":\"通道畅通\",\"type\":0,\"selectionItems\":[{\"optionText\":\"否\",\"isChecked\":true,\"isCorrect\":false}]}]}]}]}]}", token);
        Bundle b = new Bundle();
        b.putInt("from", 10);
        b.putString("id", "C1");
        b.putString("task_id", "T1");
        b.putString("path", "company_base");
        b.putInt("PAGE", 1);
        b.putBoolean("IS_COMPLETE_TASK", true);
        MultiViewpagerActivity screen = start(MultiViewpagerActivity.class, b);
        DailyPatrolDetailFragment patrol = screen.getDailyPatrolFragment();
        // Two categories, B0 and B1, must be parsed before the question is looked up.
        waitUntil("the form", () -> patrol.bigList.size() == 2);
        // the question's 前往上报, then the report screen's result
        Map<String, String> question = new HashMap<>();
        question.put("itemIngridId", "I1");
        question.put("questionId", "Q2");
        // The event records which item and question the report belongs to. The result delivered
        // next is what marks it.
        EventBus.getDefault().post(new BusMessageEvent("EVENT_REPORT_ITEM", question));
        // Delivered directly with request code 1537, with content "E1" as the report screen's
        // answer.
        patrol.onActivityResult(1537, Activity.RESULT_OK, new Intent().putExtra("content", "E1"));
        // Q2 sits in the second category. To reach it, the search must pass over the first
        // category that has no groups.
        QuestionnaireBean q2 = patrol.bigList.get(1).getSmallList().get(0).getItems().get(0).getElements().get(0);
        assertTrue(q2.isDeal());
        // hashSet is static, so the handled question ids it holds are shared by every instance of
        // the fragment.
        assertTrue(DailyPatrolDetailFragment.hashSet.contains("Q2"));
    }
}
