package app.bririlia.callback;

import com.zenrira.bririlia.activity.FormCheckListNewActivity;

import cn.qqtheme.framework.picker.DatePicker;

/**
 * Each callback joins three values with dashes and passes the result to picker.c, with the changed
 * value in its own slot, e.g. "x-y-z".
 */
public class AreaPickerListener implements DatePicker.g_2 {

    public final DatePicker picker;

    public AreaPickerListener(FormCheckListNewActivity activity, DatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void c(int position, String first) {
        picker.c(String.format("%s-%s-%s", first, picker.s(), picker.p()));
    }

    @Override
    public void b(int position, String second) {
        picker.c(String.format("%s-%s-%s", picker.t(), second, picker.p()));
    }

    @Override
    public void a(int position, String third) {
        picker.c(String.format("%s-%s-%s", picker.t(), picker.s(), third));
    }
}
