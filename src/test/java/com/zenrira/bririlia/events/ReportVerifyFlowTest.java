package com.zenrira.bririlia.events;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.activity.ReportVerifyEventFristA;
import com.zenrira.bririlia.model.EventReportNew;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zenrira.bririlia.events.EventsTestSupport.intent;
import static com.zenrira.bririlia.events.EventsTestSupport.server;
import static com.zenrira.bririlia.events.EventsTestSupport.start;
import static com.zenrira.bririlia.events.EventsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** Report verification: an unaudited report opens in the audit screen and is judged invalid with a reason. */
@RunWith(RobolectricTestRunner.class)
public class ReportVerifyFlowTest {

    @BeforeClass
    public static void startServer() {
        server();
    }

    @Before
    public void signIn() {
        EventsTestSupport.signIn("wangge01");
    }

    @Test
    public void invalidCaseIsKeptWithItsReason() {
        EventRulesTest.reportedTask();
        JSONObject kept = server().store.list("events").get(0);
        // the bundle the report list gives an unaudited report
        Bundle bundle = new Bundle();
        bundle.putString("EVENT_ID", kept.getString("id"));
        bundle.putString("id", kept.getString("id"));
        bundle.putString("num", kept.getString("num"));
        bundle.putSerializable("data", JSON.parseObject(kept.toJSONString(), EventReportNew.class));
        bundle.putSerializable("PAGE", -1);
        ReportVerifyEventFristA audit = start(intent(ReportVerifyEventFristA.class, bundle));
        waitUntil("report loaded", () -> audit.eventReport != null && "垃圾堆放".equals(audit.eventReport.getEventName()));

        audit.eventReport.setComment("重复上报");
        audit.submitAudit(audit.eventReport);
        waitUntil("audited", () -> "2".equals(kept.getString("status")));
        assertEquals("重复上报", kept.getString("comment"));
        waitUntil("audit screen closed", audit::isFinishing);
    }
}
