package com.zenrira.bririlia.college;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.college.ui.activity.ExamCenterActivity;
import com.zenrira.bririlia.college.ui.activity.ExamDetailActivity;
import com.zenrira.bririlia.college.ui.fragment.PracticeListFragment;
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
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static com.zenrira.bririlia.college.CollegeExamTest.answer;
import static com.zenrira.bririlia.college.CollegeExamTest.question;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

    /** The list screen openOnlyPaper opened last, to come back to it. */
    static ActivityController<ExamCenterActivity> listScreen;

    /** Opens the list the college tab's entry shows and taps its only row; returns the question screen. */
    static Activity openOnlyPaper(BackendServer server, int entry) {
        GridCollegeNewFragment tab = College.tab(server);
        tab.getView().findViewById(entry).performClick();
        listScreen = Robolectric.buildActivity(ExamCenterActivity.class, next(tab.getActivity())).setup();
        Activity center = listScreen.get();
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

    /** 错题库: the question screen's 移出错题 takes the question out; back on the list, its paper has left it. */
    @Test
    public void removeFromErrorsTakesTheQuestionOffTheList() {
        answer(openOnlyPaper(server, R.id.ll_intelligent_ask), 0, 1);
        waitUntil("the error kept", () -> server.store.list("questionErrors").size() == 1);
        endScreen();

        Activity errors = openOnlyPaper(server, R.id.ll_misexam_library); // the list holds the paper
        View remove = shownText(errors.getWindow().getDecorView(), "移出错题");
        assertNotNull("移出错题 shown", remove);
        while (!remove.isClickable()) remove = (View) remove.getParent();
        remove.performClick();
        waitUntil("the question removed", () -> server.requests.stream().anyMatch(r -> r.contains("question-error/remove")));
        endScreen();
        listScreen.pause().resume();
        RecyclerView rows = listScreen.get().findViewById(R.id.recycler_view);
        waitUntil("the paper off the error list", () -> rows.getAdapter().getItemCount() == 0);
    }

    /** The list screen shown again for another entry swaps its list and keeps the new intent. */
    @Test
    public void theListScreenShownForAnotherEntryShowsThatList() {
        GridCollegeNewFragment tab = College.tab(server);
        tab.getView().findViewById(R.id.ll_misexam_library).performClick();
        listScreen = Robolectric.buildActivity(ExamCenterActivity.class, next(tab.getActivity())).setup();
        tab.getView().findViewById(R.id.ll_intelligent_ask).performClick();
        listScreen.newIntent(next(tab.getActivity()));
        waitUntil("the practice list", () -> listScreen.get().getSupportFragmentManager().findFragmentById(R.id.container).getClass() == PracticeListFragment.class);
        assertEquals("答题挑战", listScreen.get().txtTitle.getText().toString());
        // the intent a recreated screen is made from (Robolectric's recreate() reuses the first one)
        assertEquals("答题挑战", listScreen.get().getIntent().getStringExtra(ExamCenterActivity.PARA));
    }

    /** The shown TextView reading text under view, or null. */
    static View shownText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = shownText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
