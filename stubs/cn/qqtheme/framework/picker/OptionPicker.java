package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

/**
 * Stand-in for liyujiang's single-option picker (decompiled e.c.a.b.c_2): a list dialog of the
 * items' texts.
 */
public class OptionPicker<T> extends WheelPicker {

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    private final List<T> items;
    private int selected;
    private OnItemPickListener<T> listener;

    public OptionPicker(Activity activity, List<T> items) {
        super(activity);
        this.items = items;
    }

    public void setTextSize(int size) {
        textSize = size;
    }

    public void setSelectedIndex(int index) {
        selected = index;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // This shows String.valueOf of each item in a platform single-choice dialog, not the
        // library's wheel, so setTextSize has no effect and a tap picks at once.
        CharSequence[] names = new CharSequence[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = String.valueOf(items.get(i));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(names, selected, (dialog, which) -> {
                    selected = which;
                    dialog.dismiss();
                    if (listener != null) listener.onItemPicked(which, items.get(which));
                })
                .setNegativeButton(cancelText, null);
        if (title != null) builder.setTitle(title);
        builder.show();
    }
}
