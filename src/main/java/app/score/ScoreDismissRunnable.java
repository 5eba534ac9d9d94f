/*
 * Runnable that dismisses the activity's calendarPopup, so the dismissal can be posted to run
 * later instead of inline.
 */
package app.score;

import com.zenrira.bririlia.ui.score.ScoreWorkAccumulationListA;

import lombok.RequiredArgsConstructor;

/**
 * 关闭弹窗的 Runnable
 */
@RequiredArgsConstructor
public class ScoreDismissRunnable implements Runnable {

    public final ScoreWorkAccumulationListA activity;

    @Override
    public void run() {
        activity.calendarPopup.dismiss();
    }
}
