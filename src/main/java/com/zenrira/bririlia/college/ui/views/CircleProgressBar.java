/*
 * Draws a progress ring. update stores a clamped step and calls invalidate. onDraw then paints a
 * light grey full circle, with a blue arc on top that starts at the top and sweeps the step's
 * share of 360 degrees.
 */
package com.zenrira.bririlia.college.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise as the current step nears the maximum step.
 */
public class CircleProgressBar extends View {

    /**
     * This is the divisor of the sweep in onDraw. Set it before update, because update clamps
     * against whatever value is in force.
     */
    public int maxStepNum = 100;
    public int currentStep;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setMaxStepNum(int maxStepNum) {
        this.maxStepNum = maxStepNum;
    }

    /**
     * Shows the given step; the step is kept within 0 and the maximum.
     */
    public void update(int step, int animationDuration) {
        // Example: step 150 with a maximum of 100 is stored as 100, and step -5 is stored as 0.
        currentStep = Math.max(0, Math.min(step, maxStepNum));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the shorter side, and the oval is inset by it. For a 120x120
        // view the stroke is 10 and the oval spans 10 to 110.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(30, 111, 217));
        // -90 degrees is the top of the ring. Step 25 of 100 sweeps 360 * 25 / 100 = 90 degrees.
        canvas.drawArc(oval, -90, 360f * currentStep / maxStepNum, false, paint);
    }
}
