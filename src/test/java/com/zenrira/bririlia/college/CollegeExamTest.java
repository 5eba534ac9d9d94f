/*
 * Tests the college tab's mock exam and practice papers against the backend server's store.
 * collegeTab adds the tab to a plain host activity with the arguments that carry the server URL
 * and account. mockExamList and openMockExam open the exam list and then a paper's question
 * screen, and keep the exam center in a field so its next started intent can be read. The question
 * helper finds a question fragment by position, and answer picks an option and presses next. The
 * tests check scoring, the error list, the time limit, the paging of the list, option removal and
 * the practice confirm button.
 */
package com.zenrira.bririlia.college;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talmerex.base.view.BaseFlowLayout;
import com.zenrira.bririlia.R;
import com.talmerex.buz.bean.ExamResultBean;
import com.zenrira.bririlia.college.ui.fragment.ExamQuestionFragment;
import com.zenrira.bririlia.fragment.GridCollegeNewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import server.BackendServer;

import static com.zenrira.bririlia.TestSupport.next;
import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollegeExamTest {
    BackendServer server;
    /**
     * Set by mockExamList; openMockExam reads the question screen that this activity starts.
     */
    Activity examCenter;

    @Before
    public void setUp() {
        server = com.zenrira.bririlia.TestSupport.server();
        server.reset();
    }

    /** The college tab as the home screen adds it: the account and server handed over in its arguments. */
    GridCollegeNewFragment collegeTab() {
        // A bare AppCompatActivity, given the app theme, hosts the tab in place of the home
        // screen.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        Bundle bundle = new Bundle();
        // The tab reads the server URL, account and token from these arguments, so it talks to
        // this test's server.
        bundle.putString("baseUrl", server.url());
        bundle.putString("pid", "1");
        bundle.putString("accountName", "网格员");
        bundle.putString("accountToken", College.token(server));
        bundle.putString("accountSignature", "0");
        GridCollegeNewFragment fragment = new GridCollegeNewFragment();
        fragment.setArguments(bundle);
        // commitNow, so the tab's view exists when it is returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Opens the mock exam list from the college tab, laid out once it shows count papers. */
    RecyclerView mockExamList(int count) {
        GridCollegeNewFragment tab = collegeTab();
        // Waits for the course menu request first, so the tab has loaded before an entry is
        // clicked.
        waitUntil("the course menu", () -> server.requests.stream().anyMatch(r -> r.contains("course-section-setting/listPage")));
        tab.getView().findViewById(R.id.ll_mock_exam).performClick();
        examCenter = start(next(tab.getActivity()));
        RecyclerView list = examCenter.findViewById(R.id.recycler_view);
        // An exact count, which lets the paging test wait for a full first page of 40.
        waitUntil("the exam list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Opens the mock exam from the college tab, starts the only paper and returns its question screen. */
    Activity openMockExam() {
        // The default opens a paper that has not been started, so the start dialog is confirmed.
        return openMockExam(true);
    }

    /** As openMockExam; a paper already started (fresh false) opens without the start dialog. */
    Activity openMockExam(boolean fresh) {
        RecyclerView list = mockExamList(1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A new paper shows a start dialog that must be confirmed; a started one opens straight
        // away.
        if (fresh) {
            ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_confirm).performClick();
        }
        waitUntil("the answer sheet", () -> shadowOf(examCenter).peekNextStartedActivity() != null);
        Activity exam = start(next(examCenter));
        // Ready only once the first question fragment has its option layout.
        waitUntil("the questions", () -> question(exam, 0) != null && question(exam, 0).flowLayout != null);
        return exam;
    }

    /**
     * Unlike the challenge helper, this does not wait for options; callers check flowLayout and
     * its children.
     */
    static ExamQuestionFragment question(Activity exam, int position) {
        for (Fragment f : ((FragmentActivity) exam).getSupportFragmentManager().getFragments()) {
            if (f instanceof ExamQuestionFragment && f.getArguments().getInt("position") == position) {
                return (ExamQuestionFragment) f;
            }
        }
        return null;
    }

    /** Picks the option at index on the question shown, then goes on with the next button. */
    static void answer(Activity exam, int position, int option) {
        // Waits for the pager to show this position as well, because the previous answer's next
        // button moves the pager asynchronously. The option index must exist among the drawn
        // children.
        waitUntil("the options of question " + position, () -> ((ViewPager) exam.findViewById(R.id.view_pager)).getCurrentItem() == position
                && question(exam, position) != null && question(exam, position).flowLayout != null
                && question(exam, position).flowLayout.flowLayout.getChildCount() > option);
        question(exam, position).flowLayout.flowLayout.getChildAt(option).performClick();
        exam.findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void handedInExamIsScoredFromTheAnswersAndWrongOnesGoToTheErrorList() {
        Activity exam = openMockExam();
        // Option 0 on both questions makes one answer right and one wrong; the wrong one is q4.
        answer(exam, 0, 0);
        answer(exam, 1, 0);
        waitUntil("the result dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_end_exam) != null);
        // each answer names the paper's classification ("02")
        assertEquals(2, server.store.list("paperAns").get(0).getJSONObject("answers").getJSONObject("q3").getIntValue("classificationCode"));
        // Ending the exam from the dialog starts the result screen, which carries an ExamResult.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_end_exam).performClick();
        waitUntil("the result screen", () -> shadowOf(exam).peekNextStartedActivity() != null);
        ExamResultBean result = next(exam).getParcelableExtra("ExamResult");
        assertEquals(Integer.valueOf(1), result.getCorrectAnswerTotal());
        assertEquals(Integer.valueOf(1), result.getWrongAnswerTotal());
        assertEquals("q4", server.store.list("questionErrors").get(0).getString("questionId"));
    }

    @Test
    public void examHandedInWithoutAnswersCountsThemAsUnanswered() {
        Activity exam = openMockExam();
        // Next is pressed with no option picked, twice, to reach the end.
        exam.findViewById(R.id.btn_next).performClick();
        waitUntil("question 2", () -> ((ViewPager) exam.findViewById(R.id.view_pager)).getCurrentItem() == 1);
        exam.findViewById(R.id.btn_next).performClick();
        waitUntil("the result dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_end_exam) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_end_exam).performClick();
        waitUntil("the result screen", () -> shadowOf(exam).peekNextStartedActivity() != null);
        ExamResultBean result = next(exam).getParcelableExtra("ExamResult");
        assertEquals(Integer.valueOf(2), result.getUnansweredTotal());
        // Unanswered questions are not added to the error list.
        assertTrue(server.store.list("questionErrors").isEmpty());
    }

    /** An option taken out of a question by its position leaves the option picked still picked. */
    @Test
    public void anOptionRemovedByPositionLeavesThePickedOneSelected() {
        Activity exam = openMockExam();
        BaseFlowLayout options = question(exam, 0).flowLayout;
        waitUntil("the options", () -> options.flowLayout.getChildCount() > 1);
        options.flowLayout.getChildAt(1).performClick();
        // The picked data item is kept before removal so that it can be compared afterwards.
        Object picked = options.getDataList().get(1);
        // Removing index 0 shifts the picked item from index 1 to 0; the selection must follow the
        // item, not the index.
        options.removeAt(0);
        assertEquals(Collections.singletonList(picked), options.getSelectedList());
    }

    /** A started exam whose time runs out while it is open is handed in by itself. */
    @Test
    public void examIsHandedInWhenItsTimeRunsOut() {
        // An answer sheet already stored for p2 makes the paper count as started.
        JSONObject sheet = new JSONObject();
        sheet.put("paperId", "p2");
        sheet.put("userId", server.store.first("users", "loginName", "wangge01").getString("pid"));
        sheet.put("answers", new JSONObject());
        sheet.put("createTime", System.currentTimeMillis() - (30 * 60 - 3) * 1000L); // 3 s of its 30 min left
        // The store's add gives back the record with its id, which is read again at the end.
        String id = server.store.add("paperAns", sheet).getString("id");
        // false, because a started paper opens without the start dialog.
        Activity exam = openMockExam(false);
        // No answers are given; the result screen is started by the timer alone.
        waitUntil("the result screen", () -> shadowOf(exam).peekNextStartedActivity() != null);
        // The sheet is marked handed in by answerStatus.
        assertTrue(server.store.byId("paperAns", id).getBooleanValue("answerStatus"));
    }

    /** Scrolling to the end of a full page of exams loads the next page. */
    @Test
    public void examListLoadsTheNextPageAtItsEnd() {
        // 40 copies of p2 with their id removed are added under new names, on top of the seeded
        // papers.
        for (int i = 0; i < 40; i++) {
            JSONObject paper = JSON.parseObject(server.store.byId("papers", "p2").toJSONString());
            paper.remove("id");
            paper.put("name", "模拟考试" + i);
            server.store.add("papers", paper);
        }
        // The first page shows 40 papers, so the list is full and more can be loaded.
        RecyclerView list = mockExamList(40);
        // A very large scroll reaches the end of the list and triggers the next page, which brings
        // the count to 41.
        list.scrollBy(0, 1000000);
        waitUntil("the next page", () -> list.getAdapter().getItemCount() == 41);
    }

    /** Practice: the multiple-choice confirm is hidden on a single-choice question and shows with its word once an option is picked. */
    @Test
    public void practiceConfirmStartsHiddenAndShowsOnAMultipleChoiceQuestion() {
        GridCollegeNewFragment tab = collegeTab();
        waitUntil("the course menu", () -> server.requests.stream().anyMatch(r -> r.contains("course-section-setting/listPage")));
        tab.getView().findViewById(R.id.ll_intelligent_ask).performClick();
        Activity center = start(next(tab.getActivity()));
        RecyclerView list = center.findViewById(R.id.recycler_view);
        waitUntil("the practice paper", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The start dialog is confirmed only if it appears, so the test works whether or not the
        // paper has been started.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_confirm) != null) {
            ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_confirm).performClick();
        }
        waitUntil("the questions", () -> shadowOf(center).peekNextStartedActivity() != null);
        Activity paper = start(next(center));

        waitUntil("the single-choice question", () -> question(paper, 0) != null && question(paper, 0).flowLayout != null);
        // The first practice question is single choice, so its confirm button stays hidden.
        assertEquals(View.GONE, question(paper, 0).btnConfirm.getVisibility());
        paper.findViewById(R.id.btn_next).performClick();
        waitUntil("the multiple-choice question", () -> ((ViewPager) paper.findViewById(R.id.view_pager)).getCurrentItem() == 1
                && question(paper, 1) != null && question(paper, 1).flowLayout != null
                && question(paper, 1).flowLayout.flowLayout.getChildCount() > 0);
        ExamQuestionFragment multi = question(paper, 1);
        // The multiple-choice confirm starts hidden and appears only after an option is picked.
        assertEquals(View.GONE, multi.btnConfirm.getVisibility());
        multi.flowLayout.flowLayout.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, multi.btnConfirm.getVisibility());
        // Once shown, the confirm button reads 确定.
        assertEquals("确定", multi.btnConfirm.getText().toString());
    }
}
