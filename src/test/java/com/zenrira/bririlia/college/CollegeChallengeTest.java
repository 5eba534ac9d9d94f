/*
 * Drives the college challenge under Robolectric, from the college tab's study entry through the
 * countdown to the questions, against a backend server reset before the test. The question helper
 * returns a question fragment only once its options are on screen. The test answers one question
 * right and one wrong, follows the result dialog to the result screen, and checks the score in
 * three places: the result intent, the server's "challenges" store and the shown page. The
 * challenge screen is built through an ActivityController so that the test itself pauses, stops
 * and destroys it.
 */
package com.zenrira.bririlia.college;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talmerex.buz.bean.ChallengeResponse;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.college.ui.activity.ChallengeResultActivity;
import com.zenrira.bririlia.college.ui.fragment.ChallengeQuestionFragment;
import com.zenrira.bririlia.fragment.GridCollegeNewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

import static com.zenrira.bririlia.TestSupport.advance;
import static com.zenrira.bririlia.TestSupport.next;
import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollegeChallengeTest {
    BackendServer server;

    @Before
    public void setUp() {
        server = com.zenrira.bririlia.TestSupport.server();
        // Reset per test, so that reading get(0) of "challenges" later sees the record this test's
        // answers produced.
        server.reset();
    }

    /**
     * Returns null until a fragment for this "position" argument exists and its flow layout holds
     * more than one child, meaning its options are drawn. Callers poll it with waitUntil, so a
     * half-built fragment is never clicked.
     */
    static ChallengeQuestionFragment question(Activity challenge, int position) {
        for (Fragment f : ((FragmentActivity) challenge).getSupportFragmentManager().getFragments()) {
            if (f instanceof ChallengeQuestionFragment && f.getArguments().getInt("position") == position
                    && ((ChallengeQuestionFragment) f).flowLayout != null && ((ChallengeQuestionFragment) f).flowLayout.flowLayout.getChildCount() > 1) {
                return (ChallengeQuestionFragment) f;
            }
        }
        return null;
    }

    /** Start -> countdown -> questions: a right answer scores and goes on, the first wrong one ends and saves the score. */
    @Test
    public void challengeEndsAtTheFirstWrongAnswerAndKeepsTheScore() throws Exception {
        GridCollegeNewFragment tab = College.tab(server);
        tab.getView().findViewById(R.id.ll_grid_study).performClick();
        // The study entry's first screen is the countdown, not the challenge itself.
        Activity countdown = start(next(tab.getActivity()));
        // Each poll moves the clock by 1000 ms until the countdown starts the next screen.
        waitUntil("the countdown and the challenge", () -> {
            advance(1000);
            return shadowOf(countdown).peekNextStartedActivity() != null;
        });
        Intent open = next(countdown);
        // built here so that it ends as it does when the user leaves it: its 45 s timer and its answer
        // listener would otherwise outlive the test
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup();
        Activity challenge = screen.get();
        Intent result;
        try {
            // Option 0 of the first question is the right one here; the score label turning to "1"
            // confirms the answer was scored.
            waitUntil("question 1", () -> question(challenge, 0) != null);
            question(challenge, 0).flowLayout.flowLayout.getChildAt(0).performClick();
            waitUntil("the score", () -> "1".equals(((TextView) challenge.findViewById(R.id.txt_current_score)).getText().toString()));
            waitUntil("question 2", () -> question(challenge, 1) != null);
            // Option 1 is the wrong answer, and the confirm button submits it, which ends the
            // challenge.
            question(challenge, 1).flowLayout.flowLayout.getChildAt(1).performClick();
            question(challenge, 1).btnConfirm.performClick();
            waitUntil("the result dialog", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.txt_challenge_result) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.txt_challenge_result).performClick();
            result = next(challenge);
        } finally {
            // In finally, so the screen is torn down even when a wait above times out.
            screen.pause().stop().destroy();
        }
        assertEquals(ChallengeResultActivity.class.getName(), result.getComponent().getClassName());
        // Only the first answer was right, so the result carries a success total of 1.
        assertEquals(Integer.valueOf(1), result.<ChallengeResponse>getParcelableExtra("ExamResult").getSuccessTotal());
        // The score was also stored by the server, not only shown.
        assertEquals(1, server.store.list("challenges").get(0).getIntValue("score"));
        Activity page = start(result);
        assertEquals("1", ((TextView) page.findViewById(R.id.txt_score)).getText().toString());
    }
}
