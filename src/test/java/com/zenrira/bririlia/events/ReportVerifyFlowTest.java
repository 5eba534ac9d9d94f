package com.zenrira.bririlia.events;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.ReportVerifyEventFristA;
import com.zenrira.bririlia.model.EventReportNew;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.zenrira.bririlia.events.EventsTestSupport.intent;
import static com.zenrira.bririlia.events.EventsTestSupport.server;
import static com.zenrira.bririlia.events.EventsTestSupport.start;
import static com.zenrira.bririlia.events.EventsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Report verification: an unaudited report opens in the audit screen and is judged invalid with a typed reason. */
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

        // "返回" closes the reason dialog and sends nothing
        long tapped = System.currentTimeMillis();
        Dialog reason = invalidCaseReason(audit, "重复上报");
        button(reason, "返回").performClick();
        TestSupport.settle();
        assertFalse(reason.isShowing());
        assertEquals(null, kept.getString("status"));
        // "提交" sends the typed reason (a new tap on submit after the screen's 3 s guard against double taps)
        waitUntil("the screen's tap guard", () -> System.currentTimeMillis() - tapped > 3000);
        button(invalidCaseReason(audit, "重复上报"), "提交").performClick();
        waitUntil("audited", () -> "2".equals(kept.getString("status")));
        assertEquals("重复上报", kept.getString("comment"));
        waitUntil("audit screen closed", audit::isFinishing);
    }

    /** Submit, then "无效案件" in the choice dialog: the reason dialog shows, with the reason typed. */
    private static Dialog invalidCaseReason(ReportVerifyEventFristA audit, String text) {
        audit.findViewById(R.id.submit_button).performClick();
        button(ShadowDialog.getLatestDialog(), "无效案件").performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.dialog_input_in)).setText(text);
        return reason;
    }

    private static Button button(Dialog dialog, String text) {
        for (int id : new int[]{R.id.alert_dialog_ok_btn, R.id.alert_dialog_cancel_btn, R.id.dialog_spare_btn}) {
            Button button = dialog.findViewById(id);
            if (button != null && text.contentEquals(button.getText())) return button;
        }
        throw new AssertionError("no button " + text);
    }
}
