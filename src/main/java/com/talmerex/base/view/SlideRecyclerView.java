package com.talmerex.base.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list whose rows may slide open; BaseListFragment switches that on or off before it fills the list.
 */
public class SlideRecyclerView extends HeaderRecyclerView {

    public boolean slideAble;

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideAble(boolean slideAble) {
        this.slideAble = slideAble;
    }
}
