package app.widget;

import android.app.Activity;

import cn.qqtheme.framework.picker.DateTimePicker;

/** The date-only picker of the app's forms: a day, reported as year, month, day. */
public class DateWheelPicker extends DateTimePicker {

    public interface k_2 {
        void a(String year, String month, String day);
    }

    private k_2 dateListener;

    public DateWheelPicker(Activity activity, int dateMode, int timeMode) {
        super(activity, dateMode, timeMode);
    }

    /** The day shown first. */
    public void c(int y, int m, int d) {
        year = y;
        month = m;
        day = d;
    }

    public void setOnDateTimePickListener(k_2 listener) {
        this.dateListener = listener;
    }

    @Override
    protected void pickTime() {
        if (dateListener != null) {
            dateListener.a(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }
}
