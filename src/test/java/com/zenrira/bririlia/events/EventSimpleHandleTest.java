package com.zenrira.bririlia.events;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.activity.EventDetailActivity;
import com.zenrira.bririlia.common.ApiService;
import com.zenrira.bririlia.common.BaseApplication;
import com.zenrira.bririlia.model.EventReportNew;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.zenrira.bririlia.events.EventsTestSupport.intent;
import static com.zenrira.bririlia.TestSupport.server;
import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/**
 * A reported event in EventDetailActivity (simple handling): it shows the event, and handling it is kept as a
 * WC step. Nothing in the app's code opens this screen (its list is not in the code), so the test starts it
 * with the bundle the code reads ("id").
 */
@RunWith(RobolectricTestRunner.class)
public class EventSimpleHandleTest {

    @BeforeClass
    public static void startServer() {
        server();
    }

    @Before
    public void signIn() {
        EventsTestSupport.signIn("wangge01");
    }

    @Test
    public void showsTheEventAndKeepsItsHandling() {
        EventReportNew report = new EventReportNew();
        report.setOpera(1);
        report.setEventName("井盖缺失");
        report.setSmallTypeName("市政设施");
        report.setEventAddress("城东街道北街3号");
        report.setEventDesc("北街井盖缺失");
        ApiService api = ((BaseApplication) RuntimeEnvironment.getApplication()).apiService;
        String id = api.saveEventNew(report).blockingFirst().getData();

        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        EventDetailActivity detail = start(intent(EventDetailActivity.class, bundle));
        waitUntil("event shown", () -> detail.statusText.getText().toString().equals("事发地点：城东街道北街3号"));
        assertEquals("事件类型：市政设施", detail.titleText3.getText().toString());

        detail.contentText.setText("已补装井盖");
        detail.submitButton.performClick();
        waitUntil("handled", detail::isFinishing);
        List<JSONObject> steps = server().store.find("eventFollows", f -> "WC".equals(f.getString("processType")));
        assertEquals(1, steps.size());
        assertEquals("已补装井盖", steps.get(0).getString("comment"));
    }
}
