package app.bririlia.callback;

import com.zenrira.bririlia.activity.FormCheckListNewActivity;

import e.c.a.b.a_2;

/**
 * Each callback joins three values with dashes and passes the result to picker.c, with the changed
 * value in its own slot, e.g. "x-y-z".
 */
public class AreaPickerListener implements a_2.g_2 {

    public final a_2 picker;

    public AreaPickerListener(FormCheckListNewActivity activity, a_2 picker) {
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
