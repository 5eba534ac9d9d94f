/*
 * Extends DateTimePicker so that picking reports only the selected year, month and day, as
 * strings, to the single listener set with setOnDateTimePickListener. No time part is reported.
 */
package app.widget;

import android.app.Activity;

import cn.qqtheme.framework.picker.DateTimePicker;

/** The date-only picker of the app's forms: a day, reported as year, month, day. */
public class DateWheelPicker extends DateTimePicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private OnYearMonthDayPickListener dateListener;

    public DateWheelPicker(Activity activity, int dateMode, int timeMode) {
        super(activity, dateMode, timeMode);
    }

    /** The day shown first. */
    public void setSelectedItem(int y, int m, int d) {
        // Assigns the inherited year, month and day fields directly, with no range check.
        year = y;
        month = m;
        day = d;
    }

    public void setOnDateTimePickListener(OnYearMonthDayPickListener listener) {
        this.dateListener = listener;
    }

    @Override
    protected void pickTime() {
        // With no listener set, this override does nothing.
        if (dateListener != null) {
            dateListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }
}
