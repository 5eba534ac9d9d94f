package app.bririlia.callback;

import com.zenrira.bririlia.activity.FormCheckListNewActivity;

import cn.qqtheme.framework.picker.DatePicker;

/**
 * Each callback joins three values with dashes and passes the result to picker.setTitleText, with
 * the changed value in its own slot, e.g. "x-y-z".
 */
public class AreaPickerListener implements DatePicker.OnWheelListener {

    public final DatePicker picker;

    public AreaPickerListener(FormCheckListNewActivity activity, DatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onYearWheeled(int position, String first) {
        picker.setTitleText(String.format("%s-%s-%s", first, picker.getSelectedMonth(), picker.getSelectedDay()));
    }

    @Override
    public void onMonthWheeled(int position, String second) {
        picker.setTitleText(String.format("%s-%s-%s", picker.getSelectedYear(), second, picker.getSelectedDay()));
    }

    @Override
    public void onDayWheeled(int position, String third) {
        picker.setTitleText(String.format("%s-%s-%s", picker.getSelectedYear(), picker.getSelectedMonth(), third));
    }
}
