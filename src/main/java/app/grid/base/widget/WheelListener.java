package app.grid.base.widget;

import cn.qqtheme.framework.picker.DatePicker;

/**
 * Shows the date picker's current day, "year-month-day", as its title while the wheels turn, with
 * the changed value in its own slot.
 */
public class WheelListener implements DatePicker.g_2 {

    public final DatePicker picker;

    public WheelListener(DatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void c(int position, String year) {
        picker.c(String.format("%s-%s-%s", year, picker.s(), picker.p()));
    }

    @Override
    public void b(int position, String month) {
        picker.c(String.format("%s-%s-%s", picker.t(), month, picker.p()));
    }

    @Override
    public void a(int position, String day) {
        picker.c(String.format("%s-%s-%s", picker.t(), picker.s(), day));
    }
}
