package cn.qqtheme.framework.picker;

import android.app.Activity;

/**
 * Stand-in for liyujiang's wheel picker base (AndroidPicker, not served by any registry). The
 * look setters keep their decompiled names and only record their values; g() shows the picker,
 * which the subclasses do with the platform's own pickers.
 */
public abstract class WheelPicker {
    protected final Activity activity;
    protected String title;
    protected String cancelText = "取消";
    protected String submitText = "确定";
    protected final int[] colors = new int[8];
    protected int textSize;
    protected boolean flag1;
    protected boolean flag2;
    protected boolean flag3;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void a(boolean value) {
        flag1 = value;
    }

    public void b(boolean value) {
        flag2 = value;
    }

    public void c(boolean value) {
        flag3 = value;
    }

    /** Text size (px). */
    public void d(int size) {
        textSize = size;
    }

    public void a(int color) {
        colors[0] = color;
    }

    public void b(int color) {
        colors[1] = color;
    }

    public void c(int color) {
        colors[2] = color;
    }

    public void e(int color) {
        colors[3] = color;
    }

    public void f(int color) {
        colors[4] = color;
    }

    public void g(int color) {
        colors[5] = color;
    }

    /** setCancelText. */
    public void a(String text) {
        cancelText = text;
    }

    /** setSubmitText. */
    public void b(String text) {
        submitText = text;
    }

    /** setTitleText. */
    public void c(String text) {
        title = text;
    }

    /** show. */
    public abstract void g();

    static String two(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
