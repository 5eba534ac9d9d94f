/*
 * Covers the common-phrase list reached from the event report. The report's phrase field starts
 * EventDesListActivity, and a phrase is added through the input dialog opened by the right-hand
 * action. The server's eventDescs store must then hold that phrase. Tapping the listed phrase sets
 * the screen's result, which is handed back to the report so its description field takes the text.
 */
package com.zenrira.bririlia.events;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.EventDesListActivity;
import com.zenrira.bririlia.activity.ReportEventActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.zenrira.bririlia.TestSupport.next;
import static com.zenrira.bririlia.TestSupport.server;
import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The report's description picker: a common phrase added in its list is kept and fills the report's description. */
@RunWith(RobolectricTestRunner.class)
public class EventDescPickTest {

    @BeforeClass
    public static void startServer() {
        server();
    }

    @Before
    public void signIn() {
        EventsTestSupport.signIn("wangge01");
    }

    @Test
    public void addedPhraseIsKeptAndFillsTheReport() {
        ReportEventActivity report = ReportEventFlowTest.openReport();
        report.imageDesList.performClick();
        Intent picker = next(report);
        assertEquals(EventDesListActivity.class.getName(), picker.getComponent().getClassName());
        EventDesListActivity phrases = start(picker);

        // onRightClick opens the input dialog; the latest shown dialog is taken as that one,
        // filled in and confirmed.
        phrases.onRightClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_input_in)).setText("路面破损，需修补");
        input.findViewById(R.id.alert_dialog_ok_btn).performClick();
        // The add goes to the server asynchronously, so the test waits for descList to hold the
        // one new phrase before checking the store.
        waitUntil("phrase kept and listed", () -> phrases.descList.size() == 1);
        assertEquals("路面破损，需修补", server().store.list("eventDescs").get(0).getString("regularText"));

        // Laid out at 480 by 2000 pixels so that the first row has a view holder to click.
        phrases.recyclerView.measure(0, 0);
        phrases.recyclerView.layout(0, 0, 480, 2000);
        phrases.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric delivers no result on its own, so the phrase screen's result code and intent
        // are passed to the report by hand.
        shadowOf(report).receiveResult(picker, shadowOf(phrases).getResultCode(), shadowOf(phrases).getResultIntent());
        assertEquals("路面破损，需修补", report.editDescription.getText().toString());
    }
}
