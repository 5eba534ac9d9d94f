/*
 * Keeps a DateTimePicker's title in step with its wheels. Each of the five wheel callbacks ignores
 * its arguments and rebuilds the title from the picker's current selection, so the title reflects
 * every wheel, not just the one that moved.
 */
package app.widget;

import cn.qqtheme.framework.picker.DateTimePicker;

/** Shows the picker's current choice, "yyyy-MM-dd HH:mm", as its title while the wheels turn. */
public class DateTimeWheelListener implements DateTimePicker.OnWheelListener {
    public final DateTimePicker picker;

    public DateTimeWheelListener(DateTimePicker picker) {
        this.picker = picker;
    }

    private void update() {
        // This is plain concatenation: each part appears exactly as the picker returns it. For
        // example, year, month, day, hour and minute strings Y, M, D, h and m become Y-M-D h:m.
        picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay()
                + " " + picker.getSelectedHour() + ":" + picker.getSelectedMinute());
    }

    @Override
    public void onYearWheeled(int index, String year) {
        update();
    }

    @Override
    public void onMonthWheeled(int index, String month) {
        update();
    }

    @Override
    public void onDayWheeled(int index, String day) {
        update();
    }

    @Override
    public void onHourWheeled(int index, String hour) {
        update();
    }

    @Override
    public void onMinuteWheeled(int index, String minute) {
        update();
    }
}
