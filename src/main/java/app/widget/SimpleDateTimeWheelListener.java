package app.widget;

import cn.qqtheme.framework.picker.DateTimePicker;

/** Shows the picker's current choice, "yyyy-MM-dd HH:mm:00", as its title while the wheels turn. */
public class SimpleDateTimeWheelListener extends DateTimeWheelListener {

    public SimpleDateTimeWheelListener(DateTimePicker picker) {
        super(picker);
    }

    @Override
    public void onMinuteWheeled(int index, String minute) {
        picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay()
                + " " + picker.getSelectedHour() + ":" + minute + ":00");
    }
}
