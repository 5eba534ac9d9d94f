/*
 * A date-only variant: the year, month and day callbacks set a title without the time part. The
 * hour and minute callbacks are not overridden, so they still run the parent's full date-time
 * title.
 */
package app.widget;

import cn.qqtheme.framework.picker.DateTimePicker;

/** Shows the picker's current day, "yyyy-MM-dd", as its title while the wheels turn. */
public class DateWheelListener extends DateTimeWheelListener {

    public DateWheelListener(DateTimePicker picker) {
        super(picker);
    }

    /**
     * This is a separate method because the parent's update is private and cannot be overridden.
     */
    private void updateDay() {
        picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
    }

    @Override
    public void onYearWheeled(int index, String year) {
        updateDay();
    }

    @Override
    public void onMonthWheeled(int index, String month) {
        updateDay();
    }

    @Override
    public void onDayWheeled(int index, String day) {
        updateDay();
    }
}
