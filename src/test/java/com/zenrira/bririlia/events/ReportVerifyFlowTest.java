package com.zenrira.bririlia.events;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.ReportVerifyEventFristA;
import com.zenrira.bririlia.activity.ReportVerifyHistoryListActivity;
import com.zenrira.bririlia.common.BaseApplication;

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

/** Report verification: an unaudited report, opened from the 兼职上报审核 list, is judged invalid with a typed reason and leaves the list of those not audited. */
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
        ReportVerifyHistoryListActivity list = start(intent(ReportVerifyHistoryListActivity.class, menu()));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        ReportVerifyEventFristA audit = openAudit(list);

        // "返回" closes the reason dialog and sends nothing
        Dialog reason = invalidCaseReason(audit, "重复上报");
        long tapped = System.currentTimeMillis();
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
        // the audited report leaves the list's 未提交 (refreshed as the audit closes) and the pop-up's count
        TestSupport.settle();
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(0, ((BaseApplication) list.getApplication()).apiService.getTaskUnfinishedCount().blockingFirst().getData().getPartReportedCount());
    }

    /** The home's 兼职上报审核 menu (HomeMenuRouter): the report list, where the unaudited report opens the audit. */
    static Bundle menu() {
        Bundle menu = new Bundle();
        menu.putInt("type", 5);
        menu.putInt("PAGE", 4097);
        return menu;
    }

    static ReportVerifyEventFristA openAudit(ReportVerifyHistoryListActivity list) {
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitUntil("the report listed", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        ReportVerifyEventFristA audit = start(EventsTestSupport.next(list));
        waitUntil("report loaded", () -> audit.eventReport != null && "垃圾堆放".equals(audit.eventReport.getEventName()));
        return audit;
    }

    /** Submit, then "无效案件" in the choice dialog: the reason dialog shows, with the reason typed. */
    private static Dialog invalidCaseReason(ReportVerifyEventFristA audit, String text) {
        audit.findViewById(R.id.submit_button).performClick();
        button(ShadowDialog.getLatestDialog(), "无效案件").performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.dialog_input_in)).setText(text);
        return reason;
    }

    static Button button(Dialog dialog, String text) {
        for (int id : new int[]{R.id.alert_dialog_ok_btn, R.id.alert_dialog_cancel_btn, R.id.dialog_spare_btn}) {
            Button button = dialog.findViewById(id);
            if (button != null && text.contentEquals(button.getText())) return button;
        }
        throw new AssertionError("no button " + text);
    }
}
