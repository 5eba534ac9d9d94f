/*
 * Checks the resident form's title-bar menu. @Before stores one person_base record and keeps its
 * id. openForm builds a SingleFragmentActivity from a bundle, keeps its controller in form, and
 * waits until the form is drawn. menu opens the popup, scrolls to the entry with the given id and
 * clicks it, and count reads that entry's counter. One test registers a visit, cycles the form's
 * lifecycle so it recounts, and opens the visit list. The other saves a draft, finds it in the
 * temporary box, reopens it in a new form, and deletes it.
 */
package com.zenrira.bririlia.maps;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.AddPersonAccessActivity;
import com.zenrira.bririlia.activity.MultiListActivity;
import com.zenrira.bririlia.activity.TemporaryListActivity;
import com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew;
import com.zenrira.bririlia.model.MenuItem;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zenrira.bririlia.TestSupport.next;
import static com.zenrira.bririlia.TestSupport.server;
import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static com.zenrira.bririlia.maps.MapsTestSupport.intent;
import static org.junit.Assert.assertEquals;

/** A resident's basic info form and its menu: visits registered and listed; a draft saved, opened from the temporary box and deleted. */
@RunWith(RobolectricTestRunner.class)
public class PersonRecordMenuTest {

    String personId;
    /**
     * Kept so that a test can cycle the form's lifecycle and read its activity.
     */
    ActivityController<SingleFragmentActivity> form;

    @Before
    public void signIn() {
        MapsTestSupport.signIn("wangge01", "2");
        // grid_id "440604001001" is the value later expected as the saved visit's gridCode.
        JSONObject person = JSONObject.parseObject("{\"resCode\":\"person_base\",\"data\":{\"name\":\"陈居民\","
                + "\"telephone\":\"13900000001\",\"address\":\"祖庙路21号301房\",\"grid_id\":\"440604001001\"}}");
        personId = server().store.add("collect", person).getString("id");
    }

    /** The form as a house's resident list opens it (HouseholdInfoFragment, a resident's row). */
    BasicInfoCollectionFragmentNew openForm(Bundle extra) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "住户信息");
        bundle.putString("id", personId);
        bundle.putString("path", "person_base");
        bundle.putInt("PAGE", 2);
        // putAll runs after the defaults, so a key in extra such as TMP_SAVE_DATA is added, and
        // any default key it repeats is replaced.
        if (extra != null) bundle.putAll(extra);
        // setup() takes the activity through create, start and resume. A second openForm call
        // replaces form, so form then refers to the newer activity.
        form = Robolectric.buildActivity(SingleFragmentActivity.class, intent(SingleFragmentActivity.class, bundle)).setup();
        BasicInfoCollectionFragmentNew fragment = (BasicInfoCollectionFragmentNew) form.get().currentFragment;
        // Two drawn columns and a set menuAdapter mark the form as ready for the menu and input
        // steps.
        waitUntil("the form drawn", () -> fragment.menuAdapter != null && fragment.columnContainer.getChildCount() == 2);
        return fragment;
    }

    /** The title bar's menu, then its entry with that id. */
    static void menu(BasicInfoCollectionFragmentNew fragment, String id) {
        ((SingleFragmentActivity) fragment.getHostActivity()).rightButton.performClick();
        // Lets the popup lay out before its list is read.
        TestSupport.advance(100);   // the popup laid out
        RecyclerView list = fragment.moreMenuView.findViewById(R.id.menu_list);
        for (int i = 0; i < fragment.menuItems.size(); i++) {
            if (id.equals(fragment.menuItems.get(i).getId())) {
                // Only one row fits in the popup, and findViewHolderForAdapterPosition finds only
                // laid-out rows, so the list scrolls to the row first.
                list.scrollToPosition(i);   // each entry's row is as tall as the popup
                TestSupport.advance(100);
                // The loop does not stop at a match, so every entry with this id is clicked.
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
    }

    /**
     * Returns -1 when no entry has the id, which keeps "absent" apart from a count of 0.
     */
    static int count(BasicInfoCollectionFragmentNew fragment, String id) {
        for (MenuItem item : fragment.menuItems) if (id.equals(item.getId())) return item.getCount();
        return -1;
    }

    @Test
    public void visitRegisteredComesBackInTheVisitList() {
        BasicInfoCollectionFragmentNew fragment = openForm(null);
        // Menu entry "2" starts AddPersonAccessActivity.
        menu(fragment, "2");
        AddPersonAccessActivity add = start(next(fragment.getHostActivity()));
        add.visitTimeView.setText("2024-05-06 10:30");
        // Index 1 is the situation that the visit list later names "情况异常".
        add.situationSpinner.setSelectedIndex(1);
        add.commentsEdit.setText("独居老人，已提醒用电安全");
        add.submitButton.performClick();
        // The add screen closes after a save, so isFinishing marks the save as done.
        waitUntil("visit saved", add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Cycling the lifecycle shows the form again, and it then recounts entry "3".
        form.pause().stop().restart().start().resume();   // the form shows again and counts its visits
        waitUntil("one visit counted", () -> count(fragment, "3") == 1);
        menu(fragment, "3");
        // The list is started from the form's activity, so next() reads that activity.
        Intent listIntent = next(form.get());
        assertEquals(MultiListActivity.class.getName(), listIntent.getComponent().getClassName());
        MultiListActivity visits = start(listIntent);
        waitUntil("the visit listed", () -> visits.personAccessList.size() == 1);
        assertEquals("陈居民", visits.personAccessList.get(0).getObjName());
        assertEquals("情况异常", visits.personAccessList.get(0).getVisitSituationName());
        // The entered "10:30" comes back with seconds added, as "10:30:00".
        assertEquals("2024-05-06 10:30:00", visits.personAccessList.get(0).getVisitTime());
        assertEquals("张网格", visits.personAccessList.get(0).getName());
        // The stored visit takes its gridCode from the person's grid_id set in @Before.
        assertEquals("440604001001", server().store.list("visits").get(0).getString("gridCode"));
    }

    @Test
    public void draftSavedOpensFromTheTemporaryBoxAndIsDeleted() {
        BasicInfoCollectionFragmentNew fragment = openForm(null);
        // Input 1 holds the telephone, and the draft changes it from "13900000001".
        HouseAddTest.input(fragment, 1).setText("13900000002");
        fragment.tempSaveButton.performClick();
        // Entry "1" counts drafts, and the temporary save raises it to 1.
        waitUntil("draft counted", () -> count(fragment, "1") == 1);
        assertEquals("信息暂存成功", ShadowToast.getTextOfLatestToast());
        // the record itself keeps its number
        assertEquals("13900000001", server().store.byId("collect", personId).getJSONObject("data").getString("telephone"));
        // 暂存箱 counts it among the collection drafts
        assertEquals(Integer.valueOf(1), ((com.zenrira.bririlia.common.BaseApplication) fragment.getHostActivity().getApplication())
                .apiService.getTmpBoxCount().blockingFirst().getData().get("collectTempCount"));

        // Entry "1" opens the temporary box, TemporaryListActivity.
        menu(fragment, "1");
        TemporaryListActivity box = start(next(fragment.getHostActivity()));
        waitUntil("the draft listed", () -> box.collectionList.size() == 1 && box.recyclerView.getChildCount() == 1);
        box.recyclerView.getChildAt(0).performClick();
        Bundle opened = next(box).getBundleExtra("bundle");
        // The box passes the draft's temporary-storage id under TMP_SAVE_DATA.
        assertEquals(box.collectionList.get(0).getTemporaryStorageId(), opened.getString("TMP_SAVE_DATA"));
        // The opened bundle is merged into a new form, which shows the draft's number, not the
        // stored one.
        BasicInfoCollectionFragmentNew draft = openForm(opened);
        assertEquals("13900000002", HouseAddTest.input(draft, 1).getText().toString());

        // Long-pressing the row and confirming removes the draft both from the box's list and from
        // the "collectDrafts" store.
        box.recyclerView.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok_btn).performClick();
        waitUntil("the box emptied", () -> box.collectionList.isEmpty());
        assertEquals(0, server().store.list("collectDrafts").size());
    }
}
