package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;

import java.util.Calendar;

/**
 * Stand-in for liyujiang's DateTimePicker (decompiled e.c.a.b.b_2): a day, then a time, shown with
 * the platform's date and time dialogs.
 */
public class DateTimePicker extends WheelPicker {

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    /** Told of each wheel's new value. */
    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);

        void onHourWheeled(int index, String hour);

        void onMinuteWheeled(int index, String minute);
    }

    protected final Calendar start = Calendar.getInstance();
    protected final Calendar end = Calendar.getInstance();
    protected int year;
    protected int month;
    protected int day;
    protected int hour;
    protected int minute;
    private OnYearMonthDayTimePickListener pickListener;
    protected OnWheelListener wheelListener;

    /**
     * dateMode and timeMode are ignored here, while the library uses them to choose which wheels
     * show; this picker always asks for a day and then a 24-hour time.
     */
    public DateTimePicker(Activity activity, int dateMode, int timeMode) {
        super(activity);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);
        hour = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);
        start.set(1900, 0, 1);
        end.set(2100, 11, 31);
    }

    public void setDateRangeStart(int y, int m, int d) {
        start.set(y, m - 1, d);
    }

    public void setDateRangeEnd(int y, int m, int d) {
        end.set(y, m - 1, d);
    }

    /**
     * The time range and the labels (setTimeRangeEnd, setLabel) have empty bodies in this stub,
     * whereas the library limits and labels its wheels with them.
     */
    public void setTimeRangeStart(int h, int min) {
    }

    public void setTimeRangeEnd(int h, int min) {
    }

    public void setLabel(String year, String month, String day, String hour, String minute) {
    }

    public void setSelectedItem(int y, int m, int d, int h, int min) {
        year = y;
        month = m;
        day = d;
        hour = h;
        minute = min;
    }

    public String getSelectedYear() {
        return String.valueOf(year);
    }

    public String getSelectedMonth() {
        return two(month);
    }

    public String getSelectedDay() {
        return two(day);
    }

    public String getSelectedHour() {
        return two(hour);
    }

    public String getSelectedMinute() {
        return two(minute);
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        this.pickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.wheelListener = listener;
    }

    @Override
    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, y, m, d) -> {
            year = y;
            month = m + 1;
            day = d;
            if (wheelListener != null) {
                wheelListener.onYearWheeled(0, getSelectedYear());
                wheelListener.onMonthWheeled(0, getSelectedMonth());
                wheelListener.onDayWheeled(0, getSelectedDay());
            }
            pickTime();
        }, year, month - 1, day);
        dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        if (title != null) dialog.setTitle(title);
        dialog.show();
    }

    /** After the day: the time (a date-only subclass picks the day alone). */
    protected void pickTime() {
        new TimePickerDialog(activity, (view, h, min) -> {
            hour = h;
            minute = min;
            if (wheelListener != null) {
                wheelListener.onHourWheeled(0, getSelectedHour());
                wheelListener.onMinuteWheeled(0, getSelectedMinute());
            }
            if (pickListener != null) {
                pickListener.onDateTimePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay(), getSelectedHour(), getSelectedMinute());
            }
        }, hour, minute, true).show();
    }
}
