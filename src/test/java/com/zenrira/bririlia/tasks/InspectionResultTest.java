/*
 * Checks the inspection result screen, which is built entirely from a FormInspectResult passed in
 * the intent bundle; the server only supplies the signed-in session. The test fills a result with
 * two answered items, one passing and one failing, and checks the header and summary texts. It
 * then reports the failing row. The row's action starts ReportEventActivity with the question id
 * and the origin id. A RESULT_OK reply carrying data=true marks the item as dealt, so a second tap
 * starts nothing.
 */
package com.zenrira.bririlia.tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.FormCheckListNewActivity;
import com.zenrira.bririlia.activity.ReportEventActivity;
import com.zenrira.bririlia.model.FormInspectResult;
import com.zenrira.bririlia.model.SurveyProject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.zenrira.bririlia.TestSupport.next;
import static com.zenrira.bririlia.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The result of a submitted inspection form: its counts, and a failed item reported as an event from it. */
@RunWith(RobolectricTestRunner.class)
public class InspectionResultTest {

    @Before
    public void signedIn() {
        // Reset before signing in, so the session is created on an empty store.
        TestSupport.server().reset();
        TasksTestSupport.signIn("wangge01", "Wg@123456", "2");
    }

    /**
     * Builds one answered question with a single option that is checked and marked correct or not.
     * The option text is what the result row shows in brackets after the title: Q2 becomes
     * 疏散通道畅通【否】 below.
     */
    private static SurveyProject item(String id, String title, String answer, boolean correct) {
        SurveyProject.ItemRecsBean rec = new SurveyProject.ItemRecsBean();
        rec.setOptionText(answer);
        rec.setIsChecked(true);
        rec.setIsCorrect(correct);
        List<SurveyProject.ItemRecsBean> recs = new ArrayList<>();
        recs.add(rec);
        SurveyProject project = new SurveyProject();
        project.setQuestionId(id);
        // Both items share the ingrid id I1. The test does not vary it.
        project.setItemIngridId("I1");
        project.setTitle(title);
        project.setItemRecs(recs);
        return project;
    }

    @Test
    public void aFailedItemIsReportedFromTheResult() {
        // what a patrol form's submit hands on (PatrolDetailFragment: the kept answers, "path" 1)
        FormInspectResult result = new FormInspectResult();
        result.setInspectorName("张网格");
        result.setInspecteDate("2026-12-16 09:00:00");
        // The summary expected below reads 2 items, 1 passing and 1 failing, which agrees with
        // this item count and the hidden danger count of 1.
        result.setItemCount(2);
        result.setHiddenDangerCount(1);
        result.setInspecteObjAddress("东门路1号");
        List<SurveyProject> items = new ArrayList<>();
        items.add(item("Q1", "灭火器在有效期内", "是", true));
        items.add(item("Q2", "疏散通道畅通", "否", false));
        result.setDangerItem(items);
        Bundle bundle = new Bundle();
        // putSerializable only accepts a Serializable, so the whole result, with its item list,
        // travels in the bundle as one object.
        bundle.putSerializable("data", result);
        // The from value is expected to come back as the report's id. Path 1 is the case whose
        // list and pager visibility is asserted below.
        bundle.putString("from", "shop-9");
        bundle.putInt("path", 1);
        FormCheckListNewActivity screen = start(new Intent(RuntimeEnvironment.getApplication(), FormCheckListNewActivity.class).putExtra("bundle", bundle));

        assertEquals("检查人：张网格", screen.tvChecker.getText().toString());
        assertTrue(screen.tvResult.getText().toString().contains("共 2 项，1 项合格，1 项不合格"));
        assertEquals(View.VISIBLE, screen.llList.getVisibility());
        assertEquals(View.VISIBLE, screen.tvViewpager.getVisibility());
        // RecyclerView lays out rows lazily, so the test scrolls to the second row and advances
        // the clock before asking for its view holder.
        screen.rvResult.scrollToPosition(1);
        TestSupport.advance(10);
        View failed = screen.rvResult.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("疏散通道畅通【否】", ((TextView) failed.findViewById(R.id.textTitle)).getText().toString());

        // Tapping the failing row's action should open the report screen. The bundle it carries
        // ties the report back to question Q2 and to the from value shop-9.
        failed.findViewById(R.id.textAction).performClick();
        Intent report = next(screen);
        assertEquals(ReportEventActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("Q2", report.getBundleExtra("bundle").getString("QUESTION_ID"));
        assertEquals("shop-9", report.getBundleExtra("bundle").getString("id"));
        assertEquals(4099, report.getBundleExtra("bundle").getInt("PAGE"));

        // receiveResult feeds the reply into onActivityResult as if the report screen had finished
        // successfully. The data flag set to true is what the test expects to mark the item dealt.
        shadowOf(screen).receiveResult(report, Activity.RESULT_OK, new Intent().putExtra("data", true));
        TestSupport.advance(10);
        assertTrue(screen.list.get(1).isDeal());
        assertEquals("已处理", ((TextView) screen.rvResult.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textAction)).getText().toString());
        // a dealt item is not reported twice
        screen.rvResult.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textAction).performClick();
        // A null here means the tap on the dealt row queued no new activity.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
