package com.zenrira.bririlia.college;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.college.ui.activity.ExamDetailActivity;
import com.zenrira.bririlia.fragment.GridCollegeNewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;

import static com.zenrira.bririlia.TestSupport.next;
import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static com.zenrira.bririlia.college.CollegeExamTest.answer;
import static com.zenrira.bririlia.college.CollegeExamTest.question;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollegeErrorListTest {
    BackendServer server;

    @Before
    public void setUp() {
        server = com.zenrira.bririlia.TestSupport.server();
        server.reset();
    }

    /** Ends the question screen left open, as the user leaving it would: its presenter takes the answer events of later screens. */
    @After
    public void tearDown() {
        endScreen();
    }

    static void endScreen() {
        if (screen != null) {
            com.zenrira.bririlia.TestSupport.settle(); // its replies handled first
            screen.pause().stop().destroy();
            screen = null;
        }
    }

    /** The question screen openOnlyPaper opened last, to end it as the user leaves it. */
    static ActivityController<ExamDetailActivity> screen;

    /** Opens the list the college tab's entry shows and taps its only row; returns the question screen. */
    static Activity openOnlyPaper(BackendServer server, int entry) {
        GridCollegeNewFragment tab = College.tab(server);
        tab.getView().findViewById(entry).performClick();
        Activity center = start(next(tab.getActivity()));
        RecyclerView list = center.findViewById(R.id.recycler_view);
        waitUntil("the paper list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil("the question screen", () -> shadowOf(center).peekNextStartedActivity() != null);
        screen = Robolectric.buildActivity(ExamDetailActivity.class, next(center)).setup();
        Activity exam = screen.get();
        waitUntil("the questions", () -> question(exam, 0) != null && question(exam, 0).flowLayout != null);
        return exam;
    }

    /** 答题挑战: a wrong practice answer puts the question in 错题库; answered right there, it leaves it. */
    @Test
    public void wrongPracticeAnswerShowsInTheErrorListAndARightOneThereRemovesIt() {
        Activity practice = openOnlyPaper(server, R.id.ll_intelligent_ask);
        answer(practice, 0, 1);
        waitUntil("the error kept", () -> server.store.list("questionErrors").size() == 1);
        assertEquals("q1", server.store.list("questionErrors").get(0).getString("questionId"));
        endScreen(); // left before 错题库 is opened (else it also takes the answer events there)

        Activity errors = openOnlyPaper(server, R.id.ll_misexam_library);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) errors.findViewById(R.id.view_pager)).getAdapter().getCount());
        waitUntil("the options", () -> question(errors, 0).flowLayout.flowLayout.getChildCount() > 0);
        question(errors, 0).flowLayout.flowLayout.getChildAt(0).performClick();
        waitUntil("the error removed", () -> server.store.list("questionErrors").isEmpty());
        assertTrue(server.requests.stream().anyMatch(r -> r.contains("question-error/remove")));
    }
}
