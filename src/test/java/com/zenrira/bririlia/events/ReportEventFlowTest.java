/*
 * Drives the event report screen as a user does. It opens the screen with the home menu's extras
 * and fills the name and description. It answers the address picker and the image picker by
 * handing results back to the activity, then submits and checks the record the server keeps. It
 * also reopens that record from 上报记录. Other tests check the refusal of a report without a name,
 * which fields each report type shows, and that the disposal row's buttons launch the same screen
 * as the evidence row's. Every test signs in as wangge01 first.
 */
package com.zenrira.bririlia.events;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.zenrira.bririlia.activity.EventRecordDetailActivity;
import com.zenrira.bririlia.activity.EventReportHistoryListActivity;
import com.zenrira.bririlia.activity.ReportEventActivity;
import com.zenrira.bririlia.fragment.EventDetailFragment;
import com.zenrira.bririlia.model.TdtSearchAddress;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.zenrira.bririlia.events.EventsTestSupport.intent;
import static com.zenrira.bririlia.events.EventsTestSupport.next;
import static com.zenrira.bririlia.events.EventsTestSupport.server;
import static com.zenrira.bririlia.events.EventsTestSupport.start;
import static com.zenrira.bririlia.events.EventsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reporting an event from the home menu's "事件上报", and finding it again in "上报记录". */
@RunWith(RobolectricTestRunner.class)
public class ReportEventFlowTest {

    /** The stand-in runs before the app (and its ApiService) is created. */
    @BeforeClass
    public static void startServer() {
        server();
    }

    @Before
    public void signIn() {
        EventsTestSupport.signIn("wangge01");
    }

    /** The report screen as the home menu opens it. */
    static ReportEventActivity openReport() {
        // These are the extras the home menu passes; the values are passed as they are.
        Bundle data = new Bundle();
        data.putInt("type", 0);
        data.putInt("PAGE", 4097);
        return start(intent(ReportEventActivity.class, data));
    }

    /** Picks the place the way the address picker answers. */
    static void pickAddress(ReportEventActivity report, String address) {
        // The tap launches the address picker. next takes the intent it started, and receiveResult
        // uses that intent to match the request, so the answer reaches the screen's result
        // handler.
        report.imageSpeech.performClick();
        Intent picker = next(report);
        TdtSearchAddress place = new TdtSearchAddress();
        place.address = address;
        place.name = "";
        // The picker's coordinates come as one comma-joined string. The name is left empty, so
        // only the address carries text.
        place.lonlat = "120.1,30.2";
        shadowOf(report).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data", place));
    }

    /** Picks photos from the album the way the image picker answers; they are uploaded. */
    static void pickPhotos(ReportEventActivity report, int count) throws Exception {
        report.buttonSrcVideo.performClick();
        Intent picker = next(report);
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each photo is a real JPEG in the app cache, because the screen uploads the file at
            // that path. With count 2 the files are photo0.jpg and photo1.jpg, each 8×8 at quality
            // 90.
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ImageItem item = new ImageItem();
            item.path = f.getAbsolutePath();
            item.name = f.getName();
            items.add(item);
        }
        // Result code 1004 and the "extra_result_items" key are how the picker hands back its
        // list.
        shadowOf(report).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
        // Uploads finish asynchronously. Submitting before srcFiles holds every photo would send
        // fewer pictures.
        waitUntil("photos uploaded", () -> report.srcFiles.size() == count);
    }

    /** The home's 线索上报 of a street light (路灯损坏) with its photos, sent and kept. */
    static void reportStreetLight(int photos) throws Exception {
        ReportEventActivity report = openReport();
        report.editEventName.setText("路灯损坏");
        report.editDescription.setText("东街路灯不亮");
        pickAddress(report, "城东街道东街12号");
        pickPhotos(report, photos);
        report.textSubmit.performClick();
        // Expects the store to hold exactly this one event, so a test must start with no events
        // kept.
        waitUntil("event kept", () -> server().store.list("events").size() == 1);
    }

    /** 上报记录, whose one row is the kept event, opened: the event's record detail. */
    static EventRecordDetailActivity openFromHistory() {
        EventReportHistoryListActivity history = start(intent(EventReportHistoryListActivity.class, null));
        // Waits for the list to load. The id comparison then proves the single row is the event
        // just kept.
        waitUntil("history row", () -> history.records.size() == 1);
        assertEquals(server().store.list("events").get(0).getString("id"), history.records.get(0).getId());
        // The RecyclerView creates view holders only after measure and layout. Without these steps
        // findViewHolderForAdapterPosition returns null.
        history.recyclerView.measure(0, 0);
        history.recyclerView.layout(0, 0, 480, 2000);
        history.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The row tap only records an intent, so the detail screen is started by hand from it.
        Intent detailIntent = next(history);
        assertEquals(EventRecordDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        return start(detailIntent);
    }

    @Test
    public void reportWithTwoPhotosComesBackInHistoryAndOpensDetail() throws Exception {
        reportStreetLight(2);

        JSONObject kept = server().store.list("events").get(0);
        assertEquals("路灯损坏", kept.getString("eventName"));
        // srcPicture holds the uploaded pictures joined by commas, so two photos give two parts.
        assertEquals(2, kept.getString("srcPicture").split(",").length);

        EventRecordDetailActivity detail = openFromHistory();
        // Index 1 is the event content page, as the next test's setCurrentItem(1) shows.
        EventDetailFragment content = (EventDetailFragment) detail.fragments.get(1);
        waitUntil("detail shows the event", () -> content.srcItems.size() == 2);
    }

    @Test
    public void theRecordsEventContentShowsItsReportTypeAndTheFieldsOfThatType() throws Exception {
        reportStreetLight(1);   // 线索上报
        EventRecordDetailActivity detail = openFromHistory();
        detail.viewPager.setCurrentItem(1);   // 事件内容
        EventDetailFragment content = (EventDetailFragment) detail.fragments.get(1);
        // The types load asynchronously, so the wait is on taskTypes leaving null, not on its
        // size.
        waitUntil("the report types", () -> content.taskTypes != null);
        // Three report types are expected from the server.
        assertEquals(3, content.taskTypes.size());
        assertEquals("线索上报", content.taskTypeSpinner.getText().toString());
        assertEquals("路灯损坏", content.eventNameEdit.getText().toString());
    }

    @Test
    public void reportWithoutEventNameIsRefused() throws Exception {
        ReportEventActivity report = openReport();
        report.editDescription.setText("东街路灯不亮");
        pickAddress(report, "城东街道东街12号");
        report.textSubmit.performClick();
        // Submitting with no name is refused at once, with this toast, before any request goes
        // out. That is why the checks below need no waiting.
        assertEquals("请输入事件名称", ShadowToast.getTextOfLatestToast());
        List<JSONObject> events = server().store.list("events");
        assertTrue("nothing sent to the server", events.isEmpty());
    }

    @Test
    public void aClueHidesTheTypeAndDisposalFieldsThatAGeneralEventShows() {
        ReportEventActivity report = openReport();   // 线索上报, the first type
        assertFalse(report.textBigType.isShown());
        assertFalse(report.radioDisposalMethod.isShown());
        assertTrue(report.editEventName.isShown());
        report.spinnerType.getListView().performItemClick(null, 1, 0);   // 一般事件上报 (the drop-down leaves the chosen type out)
        assertTrue(report.textItemName.isShown());
        assertTrue(report.radioDisposalMethod.isShown());
        // The disposal result stays hidden until a disposal method is picked.
        assertFalse(report.editDisposalResult.isShown());
        report.radioDisposalMethod.getChildAt(0).performClick();   // 自行处置: its result and photos
        assertTrue(report.editDisposalResult.isShown());
        assertTrue(report.buttonDisposalPick.isShown());
        assertFalse(report.editEventName.isShown());
    }

    @Test
    public void theDisposalRowsButtonsOpenWhatTheEvidenceRowsButtonsOfTheSameNameOpen() {
        ReportEventActivity report = openReport();
        // next is read right after each tap, so each class name comes from that tap's own launch.
        report.buttonSrcVideo.performClick();
        String evidence = next(report).getComponent().getClassName();
        report.buttonDisposalVideo.performClick();
        assertEquals(evidence, next(report).getComponent().getClassName());
    }
}
