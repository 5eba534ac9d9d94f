/*
 * Drives the patrol page as user wangge04. filledReport() opens the page through
 * SingleFragmentActivity, taps the 数字城管 module and follows the started intent into the city report
 * activity. It then fills type, place and description by handing back the result intents the
 * picker screens would return. Every test starts from that filled report: one saves a draft and
 * reads it back from the server's cityDrafts store, one submits with a photo and answers the
 * follow-up dialog, and one re-picks a place without coordinates before submitting.
 */
package com.zenrira.bririlia.events;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.zenrira.bririlia.fragment.CollectionAndPatrolFragment;
import com.zenrira.bririlia.model.TdtSearchAddress;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementAllMatterFragment;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementReportEventActivity;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.MessageDialog;

import static com.zenrira.bririlia.events.EventsTestSupport.intent;
import static com.zenrira.bririlia.TestSupport.next;
import static com.zenrira.bririlia.TestSupport.server;
import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我要巡查 offers a city-management user "数字城管", which opens the city report; a draft of it is kept with the post's
 * village; a submitted report asks whether to report another.
 */
@RunWith(RobolectricTestRunner.class)
public class CityReportEntryTest {

    @BeforeClass
    public static void startServer() {
        server();
    }

    /** wangge04: a grid worker with the city-management right, on a city-management post (the report asks for its area's village). */
    @Before
    public void signIn() {
        EventsTestSupport.signIn("wangge04");
    }

    /**
     * Finds the module by its shown name rather than a fixed index. It returns -1 while the list
     * is empty or lacks the entry, which the waitUntil in filledReport uses as its condition.
     */
    static int position(CollectionAndPatrolFragment modules) {
        for (int i = 0; i < modules.collectionList.size(); i++) {
            if ("数字城管".equals(modules.collectionList.get(i).getName())) return i;
        }
        return -1;
    }

    /** 我要巡查's 数字城管: the city report, its type, place and description filled in. */
    static SolveRoManagementReportEventActivity filledReport() {
        Bundle patrol = new Bundle();
        patrol.putInt("PAGE", 1);
        patrol.putString("title", "我要巡查");
        SingleFragmentActivity page = start(intent(SingleFragmentActivity.class, patrol));
        CollectionAndPatrolFragment modules = (CollectionAndPatrolFragment) page.currentFragment;
        waitUntil("数字城管 offered", () -> position(modules) >= 0);
        // The RecyclerView gets no real layout under Robolectric, so it is measured and laid out
        // at 480 by 2000 pixels. Without this no view holder exists for the found position and the
        // click below cannot be made.
        modules.collectionRecyclerView.measure(0, 0);
        modules.collectionRecyclerView.layout(0, 0, 480, 2000);
        modules.collectionRecyclerView.findViewHolderForAdapterPosition(position(modules)).itemView.performClick();

        // next() fails the test if the tap started nothing. The checks then pin the target class
        // and the PAGE value 2050 carried in the "bundle" extra.
        Intent opened = next(page);
        assertEquals(SolveRoManagementReportEventActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2050, opened.getBundleExtra("bundle").getInt("PAGE"));
        SolveRoManagementReportEventActivity report = start(opened);
        // Waits for the post's villageInfo before any field is filled; the draft test later
        // expects mapCommunityId 440605002001 to come from it.
        waitUntil("the post's village", () -> report.villageInfo != null);

        // the type picker: index, big and small type, then the item
        report.classTypeText.performClick();
        Intent toPicker = next(report);
        SingleFragmentActivity picker = start(toPicker);
        SolveRoManagementAllMatterFragment matters = (SolveRoManagementAllMatterFragment) picker.currentFragment;
        // Each name sits one level below the previous one. The loop waits for the entry to be
        // listed, because the level's items arrive asynchronously, and then clicks it through the
        // adapter's listener at its index in myArrayList.
        for (String name : new String[]{"市容环境", "环卫设施", "垃圾箱", "垃圾箱破损"}) {
            waitUntil(name, () -> matters.myArrayList.stream().anyMatch(m -> name.equals(m.get("name"))));
            matters.adapter.itemClickListener.onItemClick(matters.myArrayList.indexOf(matters.myArrayList.stream().filter(m -> name.equals(m.get("name"))).findFirst().get()));
        }
        // Robolectric does not return a started activity's result by itself, so the picker's
        // result intent is passed to the report by hand.
        shadowOf(report).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        report.locationButton.performClick();
        // The place picker is skipped: a TdtSearchAddress with an address, an empty name and
        // lonlat "120.1,30.2" is returned as the "data" extra for the intent the location button
        // started.
        TdtSearchAddress place = new TdtSearchAddress();
        place.address = "城东街道东门";
        place.name = "";
        place.lonlat = "120.1,30.2";
        shadowOf(report).receiveResult(next(report), Activity.RESULT_OK, new Intent().putExtra("data", place));
        report.descEdit.setText("东门垃圾箱破损");
        return report;
    }

    @Test
    public void patrolPageOpensCityReportAndKeepsItsDraft() {
        SolveRoManagementReportEventActivity report = filledReport();
        // text_commit saves a draft rather than submitting it. The server's cityDrafts store is
        // polled until it holds exactly one entry, whose fields are then compared with what was
        // filled in.
        report.findViewById(com.zenrira.bririlia.R.id.text_commit).performClick();

        waitUntil("draft kept", () -> server().store.list("cityDrafts").size() == 1);
        JSONObject draft = server().store.list("cityDrafts").get(0);
        assertEquals("SR010101", draft.getString("classSmallExId"));
        assertEquals("城东街道东门", draft.getString("address"));
        assertEquals("东门垃圾箱破损", draft.getString("desc"));
        assertEquals("the post's village", "440605002001", draft.getString("mapCommunityId"));
    }

    @Test
    public void aSubmittedReportOffersToReportAnother() {
        SolveRoManagementReportEventActivity report = filledReport();
        ImageItem photo = new ImageItem();
        photo.path = "/tmp/before.jpg";
        // A photo path is added straight into sourceImages, and the rb_handle_wrong radio is
        // checked before text_submit. This gives the report evidence and a handling choice.
        report.sourceImages.add(photo);
        ((RadioButton) report.findViewById(com.zenrira.bririlia.R.id.rb_handle_wrong)).setChecked(true);
        report.findViewById(com.zenrira.bririlia.R.id.text_submit).performClick();
        waitUntil("the question after the report", () -> ShadowDialog.getLatestDialog() instanceof MessageDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog asked = ShadowDialog.getLatestDialog();
        assertEquals("事件上报成功，是否继续上报？",
                ((TextView) asked.findViewById(com.zenrira.bririlia.R.id.alert_dialog_text)).getText().toString());
        asked.findViewById(com.zenrira.bririlia.R.id.alert_dialog_ok_btn).performClick();   // 确定: another report
        // Choosing to go on clears the description field but leaves the activity running rather
        // than finishing it.
        assertEquals("", report.descEdit.getText().toString());
        assertFalse(report.isFinishing());
        // the place's conversion: the map service refused the app's key, so the report kept its own point
        assertFalse(ShadowToast.showedToast("服务器异常(404)，请稍后重试"));
    }

    @Test
    public void aPlaceWithoutCoordinatesIsStillReported() {
        SolveRoManagementReportEventActivity report = filledReport();
        // The place is picked again without lonlat, replacing the coordinates that filledReport
        // set. The event stored in cityEvents must still carry the address.
        report.locationButton.performClick();
        TdtSearchAddress place = new TdtSearchAddress();
        place.address = "城东街道东门";
        place.name = "";
        shadowOf(report).receiveResult(next(report), Activity.RESULT_OK, new Intent().putExtra("data", place));
        ImageItem photo = new ImageItem();
        photo.path = "/tmp/before.jpg";
        report.sourceImages.add(photo);
        ((RadioButton) report.findViewById(com.zenrira.bririlia.R.id.rb_handle_wrong)).setChecked(true);
        report.findViewById(com.zenrira.bririlia.R.id.text_submit).performClick();
        waitUntil("the question after the report", () -> ShadowDialog.getLatestDialog() instanceof MessageDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("城东街道东门", server().store.list("cityEvents").get(0).getString("address"));
    }
}
