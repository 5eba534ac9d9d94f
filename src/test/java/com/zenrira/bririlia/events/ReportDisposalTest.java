/*
 * Checks that choosing 上报处置 on the city report screen and on the audit screen still leaves the
 * submit button shown, and that the report is then sent. Both tests sign in and build their screen
 * with helpers from the sibling tests. They tap only views that are shown, then poll the server's
 * store with waitUntil until the sent record appears. The audit test taps submit twice, so it has
 * to wait out the screen's 3 s guard against repeated taps between the two taps.
 */
package com.zenrira.bririlia.events;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.ReportVerifyEventFristA;
import com.zenrira.bririlia.activity.ReportVerifyHistoryListActivity;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementReportEventActivity;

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
import static org.junit.Assert.assertTrue;

/** 上报处置 leaves the rest of the form, 提交 included, on the city report and on the audit, and the report goes with it. */
@RunWith(RobolectricTestRunner.class)
public class ReportDisposalTest {

    /**
     * Runs once for the class, before any activity is started, so the screens' requests reach the
     * server whose store the tests read.
     */
    @BeforeClass
    public static void startServer() {
        server();
    }

    /** A tap as the user makes it: on a view that shows. */
    static void tap(View view) {
        // isShown is true only when the view and every ancestor are visible and attached. A click
        // on a hidden view would pass without it, so this assertion fails instead and names the
        // view's resource entry.
        assertTrue("shown: " + view.getResources().getResourceEntryName(view.getId()), view.isShown());
        view.performClick();
    }

    @Test
    public void cityReportSendsWithReportDisposal() {
        EventsTestSupport.signIn("wangge04");
        SolveRoManagementReportEventActivity report = CityReportEntryTest.filledReport();
        // Puts one photo straight into the screen's source images instead of going through the
        // picker.
        ImageItem photo = new ImageItem();
        photo.path = "/tmp/before.jpg";
        report.sourceImages.add(photo);
        // After rb_handle_wrong is picked, the submit tap below only passes if submit is still
        // shown.
        tap(report.findViewById(R.id.rb_handle_wrong));
        tap(report.findViewById(R.id.text_submit));
        // Waits for exactly one city event. A second record would also fail the check.
        waitUntil("the city report sent", () -> server().store.list("cityEvents").size() == 1);
        assertEquals(0, server().store.list("cityEvents").get(0).getIntValue("probSource"));
    }

    @Test
    public void auditSendsWithReportDisposal() {
        EventsTestSupport.signIn("wangge01");
        EventRulesTest.reportedTask();
        // Holds the stored record itself, because the audit result is read from this object at the
        // end. The check therefore relies on the store updating it in place.
        JSONObject kept = server().store.list("events").get(0);
        ReportVerifyEventFristA audit = ReportVerifyFlowTest.openAudit(start(intent(ReportVerifyHistoryListActivity.class, ReportVerifyFlowTest.menu())));
        tap(audit.findViewById(R.id.submit_button));
        // This time starts the 3 s wait below. The first submit tap only opens the choice dialog.
        long tapped = System.currentTimeMillis();
        ReportVerifyFlowTest.button(ShadowDialog.getLatestDialog(), "有效案件").performClick();
        ((EditText) audit.findViewById(R.id.event_address_edit)).setText("小区门口");
        // With radioBtn2 picked, the stored disposalMethod is expected as "1".
        tap(audit.findViewById(R.id.radioBtn2));
        // Without this wait the second submit tap falls inside the guard and sends nothing.
        waitUntil("the screen's tap guard", () -> System.currentTimeMillis() - tapped > 3000);
        tap(audit.findViewById(R.id.submit_button));
        // A valid case is stored with status "1". The invalid-case flow expects "2".
        waitUntil("audited", () -> "1".equals(kept.getString("status")));
        assertEquals("1", kept.getString("disposalMethod"));
    }
}
