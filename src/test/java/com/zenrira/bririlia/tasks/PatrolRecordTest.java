/*
 * Checks, under Robolectric, the path from a stored patrol answer to its read-only view. The test
 * posts a submitted form straight to the in-process backend and opens the patrol records list
 * through the home menu router. It then clicks the single row into the check result screen, and
 * from that screen's right button into the form screen. The backend is started once for the class
 * and reset before the test, so the test begins with an empty store and a fresh sign-in token.
 */
package com.zenrira.bririlia.tasks;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.FormCheckListNewActivity;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.activity.ToolsBoxActivity;
import com.zenrira.bririlia.fragment.PatrolDetailFragment;
import com.zenrira.bririlia.fragment.PatrolRecordFragment;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.HomeMenuRouter;
import server.BackendServer;

import static com.zenrira.bririlia.tasks.TasksTestSupport.start;
import static com.zenrira.bririlia.tasks.TasksTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** "巡查记录": a submitted patrol form is listed, opens as its check result and, from there, as the read-only form. */
@RunWith(RobolectricTestRunner.class)
public class PatrolRecordTest {

    /**
     * Shared by the class: started once in startServer and emptied in signedIn, so stored data
     * does not carry over into the test.
     */
    private static BackendServer server;
    private String token;

    @BeforeClass
    public static void startServer() {
        server = TasksTestSupport.server();
    }

    @Before
    public void signedIn() {
        server.reset();
        // The third argument is the role. The token this sign-in leaves in ConfigStore is the one
        // that the direct backend post in the test carries.
        TasksTestSupport.signIn("wangge01", "Wg@123456", "2");
        token = app.util.ConfigStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getString("token");
    }

    @Test
    public void aSubmittedPatrolOpensFromTheRecords() {
        // the form as PatrolDetailFragment submits it (opera 1), one question answered right: no hazard
        TasksTestSupport.post("sys/formAns/submit", "{\"id\":\"F1\",\"name\":\"出租房屋巡查\",\"opera\":1,"
                + "\"inspecteObjId\":\"H1\",\"inspecteObjResCode\":\"house_base\",\"inspecteObjAddress\":\"幸福小区3幢101\","
                + "\"ansInfo\":[{\"bigTypeId\":\"B1\",\"bigTypeName\":\"消防安全\",\"smallList\":["
                + "{\"smallTypeId\":\"S1\",\"smallTypeName\":\"器材\",\"items\":[{\"itemId\":\"I1\",\"itemName\":\"灭火器\",\"elements\":["
                + "{\"id\":\"Q1\",\"title\":\"灭火器在有效期内\",\"type\":0,\"selectionItems\":[{\"optionText\":\"是\",\"checked\":true,\"correct\":true}]}]}]}]}]}",
                token);

        // Screens are started by hand: each activity the app launches is taken from the shadow's
        // started-activity queue and then started with TestSupport.start.
        ToolsBoxActivity host = start(ToolsBoxActivity.class, null);
        new HomeMenuRouter(host).navigate("巡查记录");
        MultiViewpagerActivity records = TestSupport.start(shadowOf(host).getNextStartedActivity());
        PatrolRecordFragment standard = (PatrolRecordFragment) records.fragments.get(0);
        // The list loads asynchronously, so the test polls until exactly one row is bound; after
        // the reset, the posted form is the only record.
        waitUntil("the record row", () -> standard.recyclerView.getChildCount() == 1);
        View row = standard.recyclerView.getChildAt(0);
        assertEquals("出租房屋巡查", ((TextView) row.findViewById(R.id.name_view)).getText().toString());

        row.performClick();
        // The result screen may start after the click returns. The wait polls with peek, which
        // leaves the intent queued for getNextStartedActivity on the next line.
        waitUntil("the check result", () -> shadowOf(records).peekNextStartedActivity() != null);
        FormCheckListNewActivity result = TestSupport.start(shadowOf(records).getNextStartedActivity());
        assertEquals("检查人：张网格", ((TextView) result.findViewById(R.id.tv_check_person)).getText().toString());

        result.rightButton.performClick();
        Intent toForm = shadowOf(result).getNextStartedActivity();
        SingleFragmentActivity formScreen = TestSupport.start(toForm);
        PatrolDetailFragment form = (PatrolDetailFragment) formScreen.currentFragment;
        // formSetting and bigTypeList both fill only once the form has loaded; waiting on both
        // keeps the index 0 read below from hitting an empty list.
        waitUntil("the form", () -> form.formSetting != null && !form.bigTypeList.isEmpty());
        assertEquals("消防安全", form.bigTypeList.get(0).getBigTypeName());
        // A hidden submit button is what marks the form as read-only when it is opened from a
        // record.
        assertEquals(View.GONE, form.submitButton.getVisibility());
    }
}
