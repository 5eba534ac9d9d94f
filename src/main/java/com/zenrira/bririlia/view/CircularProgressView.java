/*
 * Draws a full light track with a gradient arc over it. setProgress clamps the value and redraws,
 * setColors resolves two colour resources and redraws, and onMeasure gives a 48dp ring when the
 * size is not fixed. Both paints share one 6dp stroke width.
 */
package com.zenrira.bririlia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top to the progress (0 to 100), drawn in a gradient of two
 * colour resources over a light track.
 */
public class CircularProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    /**
     * Both ends start the same, so the ring is one plain colour until setColors is called.
     */
    private int startColor = 0xFF1E6FD9;
    private int endColor = 0xFF1E6FD9;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width in pixels; for example, 6dp at density 3 is 18px.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0xFFEEEEEE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        // Round caps make the arc ends rounded instead of square.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /** Colour resources of the gradient's two ends. */
    public void setColors(int startColorRes, int endColorRes) {
        startColor = getResources().getColor(startColorRes);
        endColor = getResources().getColor(endColorRes);
        invalidate();
    }

    /** At wrap_content, a ring 48dp across. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int ring = (int) (48 * getResources().getDisplayMetrics().density);
        // resolveSize keeps an exact size from the parent, takes the smaller value under an
        // at-most limit, and otherwise uses 48dp.
        setMeasuredDimension(resolveSize(ring, widthMeasureSpec), resolveSize(ring, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = trackPaint.getStrokeWidth() / 2;
        // Inset by half the stroke so the ring is not clipped at the view's edges.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Rebuilt on each draw, so the gradient spans the current size from the top-left corner to
        // the bottom-right corner.
        progressPaint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), startColor, endColor,
                Shader.TileMode.CLAMP));
        // Progress 25 gives a 90° arc from the top.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, progressPaint);
    }
}
