package app.grid.base.widget;

import cn.qqtheme.framework.picker.DatePicker;

/**
 * Shows the date picker's current day, "year-month-day", as its title while the wheels turn, with
 * the changed value in its own slot.
 */
public class WheelListener implements DatePicker.OnWheelListener {

    public final DatePicker picker;

    public WheelListener(DatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onYearWheeled(int position, String year) {
        picker.setTitleText(String.format("%s-%s-%s", year, picker.getSelectedMonth(), picker.getSelectedDay()));
    }

    @Override
    public void onMonthWheeled(int position, String month) {
        picker.setTitleText(String.format("%s-%s-%s", picker.getSelectedYear(), month, picker.getSelectedDay()));
    }

    @Override
    public void onDayWheeled(int position, String day) {
        picker.setTitleText(String.format("%s-%s-%s", picker.getSelectedYear(), picker.getSelectedMonth(), day));
    }
}
