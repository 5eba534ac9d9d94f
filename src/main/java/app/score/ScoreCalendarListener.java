/*
 * Week-change listener for the score calendar. The constructor keeps nothing from the activity it
 * is given, and onWeekChange ignores the week list, so a week change does nothing here.
 */
package app.score;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.zenrira.bririlia.ui.score.ScoreWorkAccumulationListA;

import java.util.List;

/**
 * 日历监听器
 */
public class ScoreCalendarListener implements CalendarView.OnWeekChangeListener {

    public ScoreCalendarListener(ScoreWorkAccumulationListA activity) {
    }

    @Override
    public void onWeekChange(List<Calendar> weekCalendars) {
    }
}
