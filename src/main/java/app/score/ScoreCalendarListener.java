package app.score;

import com.haibin.calendarview.CalendarView;
import com.zenrira.bririlia.ui.score.ScoreWorkAccumulationListA;

/**
 * 日历监听器
 */
public class ScoreCalendarListener implements CalendarView.j_2 {

    /**
     * The activity argument is not stored, and this listener adds no behaviour.
     */
    public ScoreCalendarListener(ScoreWorkAccumulationListA activity) {
    }
}
