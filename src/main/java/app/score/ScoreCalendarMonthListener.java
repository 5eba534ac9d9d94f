/*
 * Month-change listener whose constructor keeps no state and whose onMonthChange ignores the year
 * and month it receives.
 */
package app.score;

import com.haibin.calendarview.CalendarView;
import com.zenrira.bririlia.ui.score.ScoreWorkAccumulationListA;

/**
 * 日历月份变更监听器
 */
public class ScoreCalendarMonthListener implements CalendarView.OnMonthChangeListener {

    public ScoreCalendarMonthListener(ScoreWorkAccumulationListA activity) {
    }

    @Override
    public void onMonthChange(int year, int month) {
    }
}
