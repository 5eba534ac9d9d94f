/*
 * Draws one cyan arc, 14 pixels thick and anti-aliased, inside a rectangle supplied by the caller;
 * setOval must run before the first draw, since onDraw passes the stored rectangle straight to the
 * canvas.
 */
package com.zenrira.bririlia.college.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 绘制圆弧的视图
 */
public class CustomArcView extends View {
    //画弧形的画笔
    public final Paint mPaint = new Paint();
    public RectF oval;

    public CustomArcView(Context context) {
        this(context, null);
    }

    public CustomArcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(14);
        mPaint.setColor(Color.CYAN);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Angles run clockwise from three o'clock: starting at 130 and sweeping 280 degrees ends
        // at 410 (50), leaving an 80-degree gap centred at the bottom; false draws no lines to the
        // centre.
        canvas.drawArc(oval, 130, 280, false, mPaint);
    }

    /**
     * No invalidate is called, so a new rectangle appears only on the next redraw.
     */
    public void setOval(RectF oval) {
        this.oval = oval;
    }
}
