/*
 * Draws a horizontal row of round page indicators, with the one at currentIndex in selectedColor
 * and the rest in normalColor. setIndicatorCount only stores the count. setCurrentIndicator stores
 * the index and sends a message to the view's handler, which invalidates the view so onDraw
 * repaints. Size, colours and alignment are public fields read on every draw. Each dot is
 * indicatorSize wide, and a gap of the same width separates neighbours.
 */
package com.zenrira.bririlia.m_chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 分页指示器
 */
public class IndicatorView extends LinearLayout {

    public int normalColor = Color.rgb(0, 0, 0);
    public int selectedColor = Color.rgb(0, 0, 0);
    public int indicatorSize = 0;
    /**
     * layout 布局方式
     */
    public int layoutMode = 0;

    public static final int LAYOUT_CENTER = 0;
    public static final int LAYOUT_LEFT = 1;
    public static final int LAYOUT_RIGHT = 2;

    /**
     * 总共指示器数目
     */
    public int indicatorCount = 0;
    /**
     * 当前指示器下标
     */
    public int currentIndex = 0;


    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When inflated from XML the fields get the same values as their initializers; no
        // attributes are read.
        if (attrs != null) {

            normalColor = Color.rgb(0x00, 0x00, 0x00);
            selectedColor = Color.rgb(0x00, 0x00, 0x00);
            indicatorSize = dpToPx(context, 0);
            layoutMode = 0;
        }

    }

    public IndicatorView(Context context) {
        super(context);
    }

    public int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 3 dp at density 2.75 gives 8.25 + 0.5 = 8.75, truncated to
        // 8.
        return (int) (dp * context.getApplicationContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 获得画布大小
        int width = getWidth();
        int height = getHeight();
        // 索引总宽度
        int indicatorTotalWidth = indicatorCount * indicatorSize + (indicatorCount - 1) * indicatorSize;
        //画笔
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        if (indicatorCount > 0) {
            for (int i = 0; i < indicatorCount; i++) {
                int left = 0;
                if (i == currentIndex) {
                    paint.setColor(selectedColor);
                } else {
                    paint.setColor(normalColor);
                }
                switch (layoutMode) {
                    case LAYOUT_CENTER:
                    default:
                        // 中间显示
                        left = (width - indicatorTotalWidth) / 2 + i * 2 * indicatorSize;
                        break;
                    case LAYOUT_LEFT:
                        //左对齐
                        left = 2 * i * indicatorSize;
                        break;
                    case LAYOUT_RIGHT:
                        //右对齐
                        left = width - indicatorTotalWidth + 2 * i * indicatorSize;
                        break;
                }
                // Top offset that centres each dot vertically: in a 30 px tall view, 10 px dots
                // span 10 to 20.
                int widthHeight = (height - indicatorSize) / 2;
                RectF rectF = new RectF(left, widthHeight, left + indicatorSize, widthHeight + indicatorSize);
                canvas.drawOval(rectF, paint);
            }
        }
    }

    /**
     * Uses the looper of the thread that builds the view; message 18 is the only code handled, and
     * it triggers a repaint.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 18: {
                    invalidate();
                    break;
                }
            }
        }
    };

    public void setCurrentIndicator(int index) {
        currentIndex = index;
        // Repaints through the handler instead of calling invalidate directly, so the redraw is
        // requested on the handler's thread.
        handler.sendEmptyMessage(18);
    }

    public void setIndicatorCount(int count) {
        // Only stores the count and requests no repaint, so the change appears on the next draw,
        // e.g. after setCurrentIndicator.
        indicatorCount = count;
    }
}
