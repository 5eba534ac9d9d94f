package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;

/**
 * Stand-in for liyujiang's DatePicker (decompiled e.c.a.b.a_2): year-month-day, shown with the
 * platform's DatePickerDialog.
 */
public class DatePicker extends WheelPicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private int year;
    private int month;
    private int day;
    private OnYearMonthDayPickListener pickListener;
    private OnWheelListener wheelListener;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);
        start.set(1900, 0, 1);
        end.set(2100, 11, 31);
    }

    public void setRangeStart(int y, int m, int d) {
        start.set(y, m - 1, d);
    }

    public void setRangeEnd(int y, int m, int d) {
        end.set(y, m - 1, d);
    }

    public void setSelectedItem(int y, int m, int d) {
        year = y;
        month = m;
        day = d;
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

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.pickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.wheelListener = listener;
    }

    @Override
    public void show() {
        // This shows the platform DatePickerDialog instead of the library's wheel popup, and each
        // wheel callback gets index 0 rather than the wheel position; the callbacks fire once
        // after the dialog's date is set, not while scrolling.
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, y, m, d) -> {
            year = y;
            month = m + 1;
            day = d;
            if (wheelListener != null) {
                wheelListener.onYearWheeled(0, getSelectedYear());
                wheelListener.onMonthWheeled(0, getSelectedMonth());
                wheelListener.onDayWheeled(0, getSelectedDay());
            }
            if (pickListener != null) pickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }, year, month - 1, day);
        dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        if (title != null) dialog.setTitle(title);
        dialog.show();
    }
}
