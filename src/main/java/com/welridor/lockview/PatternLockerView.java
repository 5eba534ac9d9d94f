/*
 * A square view that draws a grid of cells and records, in order, which cells a finger passes
 * over. onTouchEvent starts a new pattern on down, adds at most one newly entered cell per event
 * through hit, and on up or cancel reports the finished list and may schedule clearHitState;
 * onDraw draws the linking line, then each cell with the normal or the hit renderer. The cells are
 * built lazily from the content area and rebuilt after a size change, and touch and drawing both
 * work in coordinates offset by the padding.
 */
package com.welridor.lockview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.AppUtils;

import gesture.pattern.core.Cell;
import gesture.pattern.core.DefaultConfig;
import gesture.pattern.core.HitCellRenderer;
import gesture.pattern.core.IndicatorStyle;
import gesture.pattern.core.LinkedLineRenderer;
import gesture.pattern.core.NormalCellRenderer;
import gesture.pattern.core.OnPatternChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 pattern lock: the user drags a finger over the cells; the hit cells (indexes 0..8 in the
 * order drawn) go to the {@link OnPatternChangedListener}. With auto clean on, a finished pattern is
 * cleared after a short delay; otherwise it stays until {@link #clearHitState()}.
 */
public class PatternLockerView extends View {

    /** Delay before a finished pattern is cleared when auto clean is on. */
    public static final long CLEAR_DELAY_MILLIS = 1000L;

    public List<Cell> cells;
    /**
     * Cell indexes in the order hit; each index appears once because hit skips cells already
     * marked.
     */
    public final List<Integer> hitIndexList = new ArrayList<>();
    public boolean isError;
    public boolean enableAutoClean = true;
    public OnPatternChangedListener listener;
    public NormalCellRenderer cellRenderer;
    public HitCellRenderer hitRenderer;
    public LinkedLineRenderer lineRenderer;
    /**
     * Last finger position, NaN when no finger is down or the pattern was cleared.
     */
    public float endX = Float.NaN;
    public float endY = Float.NaN;
    /**
     * One Runnable instance is kept so removeCallbacks can match the one posted by postDelayed; a
     * fresh method reference would be a different object.
     */
    private final Runnable clearAction = this::clearHitState;

    public PatternLockerView(Context context) {
        this(context, null);
    }

    public PatternLockerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternLockerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unset attributes fall back to the DefaultConfig colours and a 2 dp line width, and one
        // style is shared by all three renderers.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PatternLockerView, defStyleAttr, 0);
        int color = a.getColor(R.styleable.PatternLockerView_plv_color, DefaultConfig.NORMAL_COLOR);
        int fillColor = a.getColor(R.styleable.PatternLockerView_plv_fillColor, DefaultConfig.FILL_COLOR);
        int hitColor = a.getColor(R.styleable.PatternLockerView_plv_hitColor, DefaultConfig.HIT_COLOR);
        int errorColor = a.getColor(R.styleable.PatternLockerView_plv_errorColor, DefaultConfig.ERROR_COLOR);
        float lineWidth = a.getDimension(R.styleable.PatternLockerView_plv_lineWidth,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        enableAutoClean = a.getBoolean(R.styleable.PatternLockerView_plv_enableAutoClean, true);
        a.recycle();
        IndicatorStyle style = new IndicatorStyle(color, fillColor, hitColor, errorColor, lineWidth);
        cellRenderer = new NormalCellRenderer(style);
        hitRenderer = new HitCellRenderer(style);
        lineRenderer = new LinkedLineRenderer(style);
    }

    public void setEnableAutoClean(boolean enableAutoClean) {
        this.enableAutoClean = enableAutoClean;
    }

    public void setOnPatternChangedListener(OnPatternChangedListener listener) {
        this.listener = listener;
    }

    /** Shows the drawn pattern as wrong (true) or normal (false). */
    public void updateStatus(boolean isError) {
        this.isError = isError;
        invalidate();
    }

    /** Clears the drawn pattern and tells the listener. */
    public void clearHitState() {
        removeCallbacks(clearAction);
        hitIndexList.clear();
        isError = false;
        endX = Float.NaN;
        endY = Float.NaN;
        if (cells != null) {
            for (Cell cell : cells) {
                cell.isHit = false;
            }
        }
        invalidate();
        if (listener != null) {
            listener.onClear(this);
        }
    }

    /**
     * A copy, so listeners cannot change the view's own list.
     */
    public List<Integer> getHitIndexList() {
        return new ArrayList<>(hitIndexList);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Shrinks to a square of the smaller side, e.g. 1080 by 1500 becomes 1080 by 1080; a zero
        // size is left as measured.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (size > 0) {
            setMeasuredDimension(size, size);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Dropping the cells makes the next cells() call rebuild them for the new size.
        cells = null;
    }

    private List<Cell> cells() {
        if (cells == null) {
            cells = AppUtils.createCells(getWidth() - getPaddingLeft() - getPaddingRight(),
                    getHeight() - getPaddingTop() - getPaddingBottom());
        }
        return cells;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        // Shifted by the padding so touches are in the same space as the cells, which onDraw also
        // draws after translating by the padding.
        float x = event.getX() - getPaddingLeft();
        float y = event.getY() - getPaddingTop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cancels any pending auto clear and resets the previous pattern
                // before onStart, so the old pattern's timer cannot wipe this one.
                removeCallbacks(clearAction);
                hitIndexList.clear();
                for (Cell cell : cells()) {
                    cell.isHit = false;
                }
                isError = false;
                if (listener != null) {
                    listener.onStart(this);
                }
                hit(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                hit(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The final position is checked too, so a cell reached only by the last event
                // still counts.
                hit(x, y);
                endX = Float.NaN;
                endY = Float.NaN;
                // A touch that hit no cell reports nothing and schedules no clear; otherwise the
                // listener gets a copy of the pattern, and with auto clean it is cleared
                // CLEAR_DELAY_MILLIS later.
                if (!hitIndexList.isEmpty() && listener != null) {
                    listener.onComplete(this, getHitIndexList());
                }
                if (enableAutoClean && !hitIndexList.isEmpty()) {
                    postDelayed(clearAction, CLEAR_DELAY_MILLIS);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
        endX = x;
        endY = y;
        invalidate();
        return true;
    }

    private void hit(float x, float y) {
        // The loop stops at the first unmarked cell containing the point, so one event adds at
        // most one index and onChange fires only when the pattern grows.
        for (Cell cell : cells()) {
            if (!cell.isHit && cell.contains(x, y)) {
                cell.isHit = true;
                hitIndexList.add(cell.index);
                if (listener != null) {
                    listener.onChange(this, getHitIndexList());
                }
                return;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        List<Cell> all = cells();
        // The line is drawn before the cells so the cells paint over its ends.
        if (!hitIndexList.isEmpty()) {
            lineRenderer.draw(canvas, hitIndexList, all, endX, endY, isError);
        }
        for (Cell cell : all) {
            if (cell.isHit) {
                hitRenderer.draw(canvas, cell, isError);
            } else {
                cellRenderer.draw(canvas, cell);
            }
        }
        canvas.restore();
    }
}
