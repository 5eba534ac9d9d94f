/*
 * A text view that resizes its compound drawables to sizes given in XML and can shift them away
 * from the positions the text view normally gives them. The sizes are read once in the
 * constructor. Whenever the view's size changes, onSizeChanged takes the four current drawables,
 * gives each new bounds through setDrawableBounds, and sets them back so the new bounds take
 * effect.
 */
package com.zenrira.bririlia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenrira.bririlia.R;

/**
 *  对于textview的二次封装
 */
public class TextViewDrawable extends AppCompatTextView {
    /**
     * left drawable can layout on top of textview
     */
    public boolean drawableAlignTop = true;
    /**
     * Sizes in pixels from XML; 0, the default, means the drawable's intrinsic size is used on
     * that axis.
     */
    public int leftWidth;
    public int topWidth;
    public int rightWidth;
    public int bottomWidth;
    public int leftHeight;
    public int topHeight;
    public int rightHeight;
    public int bottomHeight;
    /**
     * Width from the latest onSizeChanged, used to shift top and bottom drawables.
     */
    public int viewWidth;

    public TextViewDrawable(Context context) {
        this(context, null);
    }

    public TextViewDrawable(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewDrawable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attr) {
        TypedArray array = context.obtainStyledAttributes(attr, R.styleable.TextViewDrawable);
        leftWidth = array.getDimensionPixelSize(3, 0);
        topWidth = array.getDimensionPixelSize(7, 0);
        rightWidth = array.getDimensionPixelSize(5, 0);
        bottomWidth = array.getDimensionPixelSize(1, 0);
        leftHeight = array.getDimensionPixelSize(2, 0);
        topHeight = array.getDimensionPixelSize(6, 0);
        rightHeight = array.getDimensionPixelSize(4, 0);
        bottomHeight = array.getDimensionPixelSize(0, 0);
        drawableAlignTop = array.getBoolean(8, true);
        array.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        // The array order is left, top, right, bottom, matching the direction codes passed below;
        // null slots are skipped.
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable top = drawables[1];
        Drawable right = drawables[2];
        Drawable bottom = drawables[3];
        if (null != left) setDrawableBounds(left, 0, leftWidth, leftHeight);
        if (null != top) setDrawableBounds(top, 1, topWidth, topHeight);
        if (null != right) setDrawableBounds(right, 2, rightWidth, rightHeight);
        if (null != bottom) setDrawableBounds(bottom, 3, bottomWidth, bottomHeight);
        setCompoundDrawables(left, top, right, bottom);
    }

    // direction: 0 left, 1 top, 2 right, 3 bottom, anything else gets empty bounds
    public final void setDrawableBounds(Drawable drawable, int direction, int width, int height) {
        width = (width == 0) ? drawable.getIntrinsicWidth() : width;
        height = (height == 0) ? drawable.getIntrinsicHeight() : height;
        int left, top, right, bottom;
        switch (direction) {
            case 0:
                // When not aligned to the top, the drawable moves up by half a line for every line
                // but one: 3 lines of 40 px give -3 * 40 / 2 + 40 / 2 = -60 + 20 = -40.
                top = drawableAlignTop ? 0 : -getLineCount() * getLineHeight() / 2 + getLineHeight() / 2;
                bottom = top + height;
                drawable.setBounds(0, top, width, bottom);
                break;
            case 1:
            case 3:
                // When not aligned, the drawable moves left by half the view width less half its
                // own width: a 60 px drawable in a 300 px view gets left = -150 + 30 = -120.
                left = drawableAlignTop ? 0 : ((-viewWidth / 2) + width / 2);
                right = left + width;
                drawable.setBounds(left, 0, right, height);
                break;
            case 2:
                top = drawableAlignTop ? 0 : -getLineCount() * getLineHeight() / 2 + getLineHeight() / 2;
                bottom = top + height;
                drawable.setBounds(0, top, width, bottom);
                break;
            default:
                drawable.setBounds(0, 0, 0, 0);
                break;
        }
    }
}
