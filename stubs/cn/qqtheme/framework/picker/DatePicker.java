package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;

/**
 * Stand-in for liyujiang's DatePicker (decompiled e.c.a.b.a_2): year-month-day, shown with the
 * platform's DatePickerDialog. Decompiled names: d(y,m,d) range start, c(y,m,d) range end,
 * e(y,m,d) selected day, t()/s()/p() selected year/month/day; h_2 the pick listener, g_2 the wheel
 * listener (c year, b month, a day).
 */
public class DatePicker extends WheelPicker {

    public interface h_2 {
        void a(String year, String month, String day);
    }

    public interface g_2 {
        void c(int index, String year);

        void b(int index, String month);

        void a(int index, String day);
    }

    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private int year;
    private int month;
    private int day;
    private h_2 pickListener;
    private g_2 wheelListener;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);
        start.set(1900, 0, 1);
        end.set(2100, 11, 31);
    }

    public void d(int y, int m, int d) {
        start.set(y, m - 1, d);
    }

    public void c(int y, int m, int d) {
        end.set(y, m - 1, d);
    }

    public void e(int y, int m, int d) {
        year = y;
        month = m;
        day = d;
    }

    public String t() {
        return String.valueOf(year);
    }

    public String s() {
        return two(month);
    }

    public String p() {
        return two(day);
    }

    public void setOnDatePickListener(h_2 listener) {
        this.pickListener = listener;
    }

    public void setOnWheelListener(g_2 listener) {
        this.wheelListener = listener;
    }

    @Override
    public void g() {
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, y, m, d) -> {
            year = y;
            month = m + 1;
            day = d;
            if (wheelListener != null) {
                wheelListener.c(0, t());
                wheelListener.b(0, s());
                wheelListener.a(0, p());
            }
            if (pickListener != null) pickListener.a(t(), s(), p());
        }, year, month - 1, day);
        dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        if (title != null) dialog.setTitle(title);
        dialog.show();
    }
}
