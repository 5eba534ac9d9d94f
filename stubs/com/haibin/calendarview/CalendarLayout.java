package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for huanghaibin's CalendarLayout: holds a CalendarView that shows the whole month
 * (expanded) or only the selected week (shrunk).
 */
public class CalendarLayout extends LinearLayout {
    private boolean expand = true;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return expand;
    }

    /**
     * The duration is ignored and the switch is immediate, where the library animates over that
     * time.
     */
    public boolean expand(int duration) {
        return setExpand(true);
    }

    public boolean shrink(int duration) {
        return setExpand(false);
    }

    private boolean setExpand(boolean expand) {
        if (this.expand == expand) return false;
        this.expand = expand;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) ((CalendarView) child).setWeekMode(!expand);
        }
        return true;
    }
}
