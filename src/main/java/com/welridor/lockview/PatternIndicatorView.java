/*
 * Draws a read-only pattern: a grid of cells with selected cells highlighted and joined by a line
 * in selection order. Colors and line width come from XML attributes, with library defaults, and
 * are handed to three renderers that share one style. Callers push a list of cell indexes and an
 * error flag; each change triggers a redraw. Cells are laid out on the first draw from the padded
 * content size, and the view measures itself as a square.
 */
package com.welridor.lockview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.AppUtils;
import gesture.pattern.core.Cell;
import gesture.pattern.core.DefaultConfig;
import gesture.pattern.core.HitCellRenderer;
import gesture.pattern.core.LinkedLineRenderer;
import gesture.pattern.core.NormalCellRenderer;
import gesture.pattern.core.IndicatorStyle;

import java.util.ArrayList;
import java.util.List;

public class PatternIndicatorView extends View {

    public Context context;
    public List<Cell> cells;
    public boolean errorMode = false;
    /**
     * Raw list of Integer indexes into cells; the order sets the order of the connecting line.
     */
    public List selectedIndexes = new ArrayList();
    public NormalCellRenderer cellRenderer;
    public HitCellRenderer hitRenderer;
    public LinkedLineRenderer pathRenderer;

    public PatternIndicatorView(Context context) {
        this(context, null);
    }

    public PatternIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.PatternIndicatorView, defStyleAttr, 0);
        int color = typedArray.getColor(R.styleable.PatternIndicatorView_piv_color, DefaultConfig.NORMAL_COLOR);
        int fillColor = typedArray.getColor(R.styleable.PatternIndicatorView_piv_fillColor, DefaultConfig.FILL_COLOR);
        int hitColor = typedArray.getColor(R.styleable.PatternIndicatorView_piv_hitColor, DefaultConfig.HIT_COLOR);
        int errorColor = typedArray.getColor(R.styleable.PatternIndicatorView_piv_errorColor, DefaultConfig.ERROR_COLOR);
        // The default width is 1dp, converted to pixels using the current display density.
        float lineWidth = typedArray.getDimension(R.styleable.PatternIndicatorView_piv_lineWidth,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                        this.context.getResources().getDisplayMetrics()));
        // Recycled only after every attribute has been read.
        typedArray.recycle();
        final IndicatorStyle style = new IndicatorStyle(color, fillColor, hitColor, errorColor, lineWidth);
        cellRenderer = new NormalCellRenderer(style);
        hitRenderer = new HitCellRenderer(style);
        pathRenderer = new LinkedLineRenderer(style);
    }

    /**
     * The list is stored by reference, not copied. A null list keeps the previous selection but
     * still applies the error flag and redraws.
     */
    public void setSelectedIndexes(List<Integer> indexes, boolean errorMode) {
        if (indexes != null) {
            this.selectedIndexes = indexes;
        }
        setErrorMode(errorMode);
    }

    public void setErrorMode(boolean errorMode) {
        this.errorMode = errorMode;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cells are created only once, from the size at the first draw, and later size changes do
        // not rebuild them.
        if (cells == null) {
            cells = AppUtils.createCells(getWidth() - getPaddingLeft() - getPaddingRight(),
                    getHeight() - getPaddingTop() - getPaddingBottom());
        }
        // Hit flags are cleared first, so cells selected in an earlier draw do not stay lit.
        for (Cell cell : cells) {
            cell.isHit = false;
        }
        for (int i = 0; i < selectedIndexes.size(); i++) {
            Integer id = (Integer) selectedIndexes.get(i);
            // Indexes outside the cell range are skipped for the cell highlighting.
            if (id < 0 || id >= cells.size()) {
                continue;
            }

            Cell cell = cells.get(id);
            cell.isHit = true;
        }
        // draw path
        if (selectedIndexes.size() > 0) {
            // The line is drawn before the cells, so cells paint over its ends.
            pathRenderer.draw(canvas, selectedIndexes, cells, errorMode);
        }
        // draw cell
        for (Cell cell : cells) {
            if (cell.isHit) {
                hitRenderer.draw(canvas, cell, errorMode);
            } else {
                cellRenderer.draw(canvas, cell);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A side left unspecified takes the other side's size, so the view stays a square.
        int size = Math.min(resolveSize(MeasureSpec.getSize(heightMeasureSpec), widthMeasureSpec),
                resolveSize(MeasureSpec.getSize(widthMeasureSpec), heightMeasureSpec));
        // With a width of exactly 300 and a height of exactly 400, the two resolveSize calls give
        // 300 and 400, so the view measures 300 by 300.
        setMeasuredDimension(size, size);
    }
}
