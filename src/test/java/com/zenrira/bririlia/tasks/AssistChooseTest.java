/*
 * Checks under Robolectric that AssistChooseNumberActivity stops picking at the number passed in
 * its bundle. With num 1, the confirm label counts picked against allowed, and a second pick is
 * refused with a toast. The chosen contact comes back as a parcelable list under data.
 */
package com.zenrira.bririlia.tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.AssistChooseNumberActivity;
import com.zenrira.bririlia.model.ContactFourBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Picking the people of an assist task from the user's own org: no more than the task needs. */
@RunWith(RobolectricTestRunner.class)
public class AssistChooseTest {

    @Before
    public void signedIn() {
        // The server is reset, then the user is signed in whose org holds the two people this test
        // expects.
        TestSupport.server().reset();
        TasksTestSupport.signIn("wangge02", "Wg@654321", "0");   // the post of 城西街道: 李网格 and 王网格
    }

    @Test
    public void noMoreThanTheTaskNeedsArePicked() {
        // what the assist task detail sends for a task that needs one person
        Bundle bundle = new Bundle();
        // num is the most people that may be picked; the confirm label shows it as the
        // denominator.
        bundle.putInt("num", 1);
        // Both lists are empty: nobody is picked yet and no one is marked in notCancelPersonList.
        bundle.putParcelableArrayList("data", new ArrayList<ContactFourBean>());
        bundle.putParcelableArrayList("notCancelPersonList", new ArrayList<ContactFourBean>());
        AssistChooseNumberActivity chooser = start(new Intent(RuntimeEnvironment.getApplication(), AssistChooseNumberActivity.class).putExtra("bundle", bundle));
        // Waits until both of the org's contacts have loaded.
        waitUntil("the org's people", () -> chooser.contacts.size() == 2);
        assertEquals("确认(0/1)", chooser.confirmText.getText().toString());

        chooser.contactRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("确认(1/1)", chooser.confirmText.getText().toString());
        TestSupport.advance(10);
        chooser.contactRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("最多选择1个人员", ShadowToast.getTextOfLatestToast());
        // The refused pick leaves the selection at one contact.
        assertEquals(1, chooser.selectedContacts.size());

        chooser.confirmText.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The result carries the picked contact under data; adapter position 1 is the one that was
        // picked.
        ArrayList<ContactFourBean> picked = shadowOf(chooser).getResultIntent().getParcelableArrayListExtra("data");
        assertEquals("王网格", picked.get(0).getRealName());
        assertEquals("P10004", picked.get(0).getUserId());
    }
}
