package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

/**
 * Stand-in for liyujiang's single-option picker (decompiled e.c.a.b.c_2): a list dialog of the
 * items' texts. Decompiled names: h(px) text size, i(index) selected index; b_2 the pick listener.
 */
public class OptionPicker<T> extends WheelPicker {

    public interface b_2<T> {
        void a(int index, T item);
    }

    private final List<T> items;
    private int selected;
    private b_2<T> listener;

    public OptionPicker(Activity activity, List<T> items) {
        super(activity);
        this.items = items;
    }

    public void h(int size) {
        textSize = size;
    }

    public void i(int index) {
        selected = index;
    }

    public void setOnItemPickListener(b_2<T> listener) {
        this.listener = listener;
    }

    @Override
    public void g() {
        CharSequence[] names = new CharSequence[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = String.valueOf(items.get(i));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(names, selected, (dialog, which) -> {
                    selected = which;
                    dialog.dismiss();
                    if (listener != null) listener.a(which, items.get(which));
                })
                .setNegativeButton(cancelText, null);
        if (title != null) builder.setTitle(title);
        builder.show();
    }
}
