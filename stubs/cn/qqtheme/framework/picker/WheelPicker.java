package cn.qqtheme.framework.picker;

import android.app.Activity;

/**
 * Stand-in for liyujiang's wheel picker base (AndroidPicker, not served by any registry). The
 * look setters only record their values; show() shows the picker, which the subclasses do with the
 * platform's own pickers.
 */
public abstract class WheelPicker {
    protected final Activity activity;
    protected String title;
    protected String cancelText = "取消";
    protected String submitText = "确定";
    protected final int[] colors = new int[8];
    protected int textSize;
    protected int topPadding;
    protected boolean canceledOnTouchOutside;
    protected boolean useWeight;
    protected boolean resetWhileWheel;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setCanceledOnTouchOutside(boolean value) {
        canceledOnTouchOutside = value;
    }

    public void setUseWeight(boolean value) {
        useWeight = value;
    }

    public void setResetWhileWheel(boolean value) {
        resetWhileWheel = value;
    }

    /** Top padding (px). */
    public void setTopPadding(int size) {
        topPadding = size;
    }

    public void setCancelTextColor(int color) {
        colors[0] = color;
    }

    public void setSubmitTextColor(int color) {
        colors[1] = color;
    }

    public void setTopLineColor(int color) {
        colors[2] = color;
    }

    public void setDividerColor(int color) {
        colors[3] = color;
    }

    public void setLabelTextColor(int color) {
        colors[4] = color;
    }

    public void setTextColor(int color) {
        colors[5] = color;
    }

    public void setCancelText(String text) {
        cancelText = text;
    }

    public void setSubmitText(String text) {
        submitText = text;
    }

    public void setTitleText(String text) {
        title = text;
    }

    public abstract void show();

    static String two(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
