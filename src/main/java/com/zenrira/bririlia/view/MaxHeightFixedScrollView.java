/*
 * Scroll view whose height is capped at three quarters of the display height: onMeasure replaces
 * the incoming height spec with an AT_MOST spec of that size before handing over to ScrollView.
 */
package com.zenrira.bririlia.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ScrollView;

public class MaxHeightFixedScrollView extends ScrollView {
    public Context context;
    public MaxHeightFixedScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightFixedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightFixedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = heightMeasureSpec;

        try {
            // The context must be an Activity; if the cast or the display lookup throws, the
            // original height spec is used unchanged. A 1920 px tall display caps the view at 1440
            // px.
            Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
            DisplayMetrics d = new DisplayMetrics();
            display.getMetrics(d);
            expandSpec = MeasureSpec.makeMeasureSpec(3 * d.heightPixels / 4,MeasureSpec.AT_MOST);
        } catch (Exception e){
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
