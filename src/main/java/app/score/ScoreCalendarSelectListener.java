/*
 * Logs each selected calendar date's year, month, day, week and lunar text through Timber. It then
 * hands the date to the activity's selectCalendarDate, always with false as the second argument.
 */
package app.score;

import com.haibin.calendarview.CalendarView;
import com.zenrira.bririlia.ui.score.ScoreWorkAccumulationListA;

import com.haibin.calendarview.Calendar;

import lombok.RequiredArgsConstructor;
import timber.log.Timber;


/**
 * 日历日期选中监听器
 */
@RequiredArgsConstructor
public class ScoreCalendarSelectListener implements CalendarView.OnCalendarSelectListener {

    public final ScoreWorkAccumulationListA activity;

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        Timber.d(",\tYear=%s,\tMonth=%s,\tDay=%s,\tWeek=%s,\tLunar=%s",
                new Object[]{calendar.getYear(), calendar.getMonth(), calendar.getDay(),
                        calendar.getWeek(), calendar.getLunar()});
        // The isClick flag is not passed on, so the activity sees false whether or not the
        // selection came from a tap.
        activity.selectCalendarDate(calendar, false);
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }
}
