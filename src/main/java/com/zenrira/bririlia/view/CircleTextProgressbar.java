/*
 * Counts a set time down on the main thread. start posts a Runnable that runs every 100ms,
 * measures elapsed uptime, redraws, and calls the listener whenever the whole-second value
 * changes. onDraw draws the fill, the outline and a progress arc whose sweep comes from
 * getProgress, then lets the text view draw its text on top. stop and detaching from the window
 * remove the pending tick.
 */
package com.zenrira.bririlia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A round text view with a progress ring that counts a set time down (the splash's skip button).
 * Every second, and at the end, the listener gets the seconds left; the last call gets 0.
 */
public class CircleTextProgressbar extends AppCompatTextView {

    /** COUNT: the ring fills up as time passes; COUNT_BACK: it empties. */
    public enum ProgressType {
        COUNT, COUNT_BACK
    }

    public interface CountdownListener {
        /** state: the id given with the listener; currCountdownTimeSecond: seconds left. */
        void onTick(int state, int currCountdownTimeSecond);
    }

    /**
     * Redraw period. It is shorter than a second, so the ring moves smoothly and second changes
     * are seen within 100ms.
     */
    private static final long TICK_MILLIS = 100L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ProgressType progressType = ProgressType.COUNT_BACK;
    private int progressLineWidth = 8;
    private int progressColor = Color.BLUE;
    private int outLineColor = Color.BLACK;
    private int outLineWidth = 2;
    private int inCircleColor = Color.TRANSPARENT;
    private long timeMillis = 3000L;
    /**
     * 0 until start is first called; getProgress treats 0 as not yet started.
     */
    private long startedAt;
    /**
     * -1 is never a real second count, so the first tick after start always reaches the listener.
     */
    private int lastSecond = -1;
    private boolean running;
    private int listenerState;
    private CountdownListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Clamped at 0 so an overdue tick never gives a negative time.
            long left = Math.max(0L, timeMillis - (SystemClock.uptimeMillis() - startedAt));
            // Rounds up. For example, with 3000ms total and 2100ms passed, 900ms are left, which
            // gives 1. At the start 3000ms gives 3, and only the very end gives 0.
            int second = (int) ((left + 999L) / 1000L);
            invalidate();
            // The listener is called once per whole-second change, not once per 100ms tick.
            if (second != lastSecond) {
                lastSecond = second;
                if (listener != null) {
                    listener.onTick(listenerState, second);
                }
            }
            // The loop ends either when time runs out or after stop() clears running, and the flag
            // is then left false.
            if (left > 0L && running) {
                postDelayed(this, TICK_MILLIS);
            } else {
                running = false;
            }
        }
    };

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setProgressType(ProgressType progressType) {
        this.progressType = progressType;
        invalidate();
    }

    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    public void setInCircleColor(int inCircleColor) {
        this.inCircleColor = inCircleColor;
        invalidate();
    }

    /**
     * No redraw here; a running countdown uses the new value from its next tick on.
     */
    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setCountdownListener(int state, CountdownListener listener) {
        this.listenerState = state;
        this.listener = listener;
    }

    /** Starts (or restarts) the countdown. */
    public void start() {
        // Stopping first removes any pending tick, so a restart never runs two loops at once.
        stop();
        running = true;
        // Reset so that the restarted countdown reports its first second again.
        lastSecond = -1;
        startedAt = SystemClock.uptimeMillis();
        post(tick);
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    /** Progress 0..100 as drawn. */
    public int getProgress() {
        if (startedAt == 0L) {
            return progressType == ProgressType.COUNT ? 0 : 100;
        }
        // Elapsed time is capped at the total. For example, in COUNT_BACK with 3000ms total and
        // 750ms passed, done is 25 and the result is 75.
        long passed = Math.min(timeMillis, SystemClock.uptimeMillis() - startedAt);
        // A total of zero or less counts as finished, which also avoids dividing by zero.
        int done = timeMillis <= 0 ? 100 : (int) (passed * 100 / timeMillis);
        return progressType == ProgressType.COUNT ? done : 100 - done;
    }

    @Override
    public void onDetachedFromWindow() {
        // Removes the tick that was posted to this view, so it does not keep running after the
        // view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circle fits the shorter side, inset by the outline width.
        float radius = size / 2f - outLineWidth;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(inCircleColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outLineWidth);
        paint.setColor(outLineColor);
        canvas.drawCircle(cx, cy, radius, paint);
        // The arc's centre line is moved in by half its stroke, so the progress stroke lies inside
        // the outline.
        float ring = radius - progressLineWidth / 2f;
        bounds.set(cx - ring, cy - ring, cx + ring, cy + ring);
        paint.setStrokeWidth(progressLineWidth);
        paint.setColor(progressColor);
        // The arc starts at the top (-90°) and sweeps clockwise; 75% gives a 270° arc.
        canvas.drawArc(bounds, -90f, 360f * getProgress() / 100f, false, paint);
        // Called last so the text draws over the ring.
        super.onDraw(canvas);
    }
}
