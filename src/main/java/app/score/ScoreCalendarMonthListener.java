package app.score;

import com.haibin.calendarview.CalendarView;
import com.zenrira.bririlia.ui.score.ScoreWorkAccumulationListA;

/**
 * 日历月份变更监听器
 */
public class ScoreCalendarMonthListener implements CalendarView.h_2 {

    /**
     * The activity is not stored, and month changes do nothing.
     */
    public ScoreCalendarMonthListener(ScoreWorkAccumulationListA activity) {
    }

    @Override
    public void a(int year, int month) {
    }
}
