package com.zenrira.bririlia.tasks;

import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.esri.arcgisruntime.geometry.Point;
import com.zenrira.bririlia.activity.AssistTaskFormActivity;
import com.zenrira.bririlia.activity.AssistTaskSponsorFromA;
import com.zenrira.bririlia.common.BaseApplication;
import com.zenrira.bririlia.model.FormSettingBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import static com.zenrira.bririlia.tasks.TasksTestSupport.start;
import static com.zenrira.bririlia.tasks.TasksTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Answer checks of a form: a required question left unanswered keeps the form from being sent. */
@RunWith(RobolectricTestRunner.class)
public class AnswerCheckTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TasksTestSupport.server();
    }

    @Before
    public void signedIn() {
        server.reset();
        TasksTestSupport.signIn("wangge01", "Wg@123456", "2");
        ((BaseApplication) RuntimeEnvironment.getApplication()).setCurrentPosition(new Point(120.16, 30.27));
    }

    private static FormSettingBean form() {
        return JSON.parseObject("{\"id\":\"F9\",\"name\":\"门店巡查表\",\"ansInfo\":[{\"bigTypeName\":\"安全\","
                + "\"smallList\":[{\"smallTypeName\":\"消防\",\"items\":[{\"itemId\":\"I1\",\"itemName\":\"灭火器\","
                + "\"elements\":[{\"id\":\"Q1\",\"elementId\":\"E1\",\"type\":0,\"title\":\"灭火器在有效期内\",\"isMustAnswer\":true,"
                + "\"selectionItems\":[{\"optionText\":\"是\",\"isCorrect\":true},{\"optionText\":\"否\"}]}]}]}]}]}",
                FormSettingBean.class);
    }

    @Test
    public void aRequiredQuestionLeftEmptyIsRefusedAndAnsweredItIsSent() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "门店巡查表");
        bundle.putString("recordId", "R1");
        bundle.putBoolean("canOperate", true);
        bundle.putString("objName", "东门商店");
        AssistTaskFormActivity screen = start(AssistTaskFormActivity.class, bundle);
        screen.formSetting = form();

        screen.submitForm(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.requests.contains("POST /sys/formAns/submitSponsor"));
        assertFalse(screen.isFinishing());

        screen.formSetting.getAnsInfo().get(0).getSmallList().get(0).getItems().get(0).getElements().get(0)
                .getSelectionItems().get(0).setChecked(true);
        screen.submitForm(1);
        waitUntil("the sent form", () -> server.store.list("patrolRecords").size() == 1);
        assertEquals("R1", server.store.list("patrolRecords").get(0).getString("inspecteObjId"));
        waitUntil("the form closes", screen::isFinishing);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFormIsSentWithoutALocation() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).setCurrentPosition(null);
        Bundle bundle = new Bundle();
        bundle.putString("recordId", "R1");
        bundle.putBoolean("canOperate", true);
        AssistTaskFormActivity screen = start(AssistTaskFormActivity.class, bundle);
        screen.formSetting = form();
        screen.formSetting.getAnsInfo().get(0).getSmallList().get(0).getItems().get(0).getElements().get(0).setMustAnswer(false);
        screen.submitForm(1);
        waitUntil("the sent form", () -> server.store.list("patrolRecords").size() == 1);
    }

    @Test
    public void aSponsorFormIsSentWithoutALocation() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).setCurrentPosition(null);
        Bundle bundle = new Bundle();
        bundle.putString("recordId", "R1");
        bundle.putBoolean("canOperate", true);
        AssistTaskSponsorFromA screen = start(AssistTaskSponsorFromA.class, bundle);
        screen.formSetting = form();
        screen.formSetting.getAnsInfo().get(0).getSmallList().get(0).getItems().get(0).getElements().get(0).setMustAnswer(false);
        screen.submitForm(1);
        waitUntil("the sent form", () -> server.store.list("patrolRecords").size() == 1);
    }
}
