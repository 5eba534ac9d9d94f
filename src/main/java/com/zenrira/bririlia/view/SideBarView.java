/*
 * A vertical letter index. onDraw paints "#" and A to Z evenly down the top 85% of the view,
 * highlighting the letter in currentCharacter. dispatchTouchEvent maps a touch's y position to a
 * letter and reports it to the listener. The listener is told only when the touched index, tracked
 * in currentIndex, changes, and that index is reset when the finger lifts.
 */
package com.zenrira.bririlia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 *  右边的字母索引条
 */
public class SideBarView extends View {
    // 触摸事件
    public OnTouchingLetterChangedListener listener;
    // # 和 26个字母
    public static String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * -1 means no letter is under the finger, so the first touch after a lift always counts as a
     * change.
     */
    public int currentIndex = -1;
    public Paint paint = new Paint();
    public String currentCharacter = "#";

    public SideBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SideBarView(Context context) {
        super(context);
    }

    public SideBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        final float y = event.getY();
        final int oldIndex = currentIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // Example: a view height of 1000 gives an 850 px letter area; a touch at y 425 gives 425 /
        // 850 * 27 = 13.5, truncated to 13, which is "M". Touches below the area yield 27 or more
        // and are dropped by the range check.
        final int c = (int) (y / (getHeight() * 0.85) * letters.length);// 点击y坐标所占总高度的比例*字母数组长度就等于选中字母的位置
        switch (action) {
            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                currentIndex = -1;
                invalidate();
                break;
            default:
                if (oldIndex != c) {
                    if (c >= 0 && c < letters.length) {
                        if (null != listener) {
                            listener.onTouchingLetterChanged(letters[c]);
                        }
                        currentIndex = c;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true consumes every event, including ACTION_DOWN, so the following moves and
        // the final ACTION_UP keep arriving here.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = (int) (getHeight() * 0.85);
        int width = getWidth();
        // With integer division, 850 / 27 gives 31 px per letter, and each baseline sits at the
        // bottom of its slot: 31 for "#", 62 for "A", and so on.
        int singHeight = height / letters.length;

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(0xff999999);
            paint.setAntiAlias(true);
            paint.setTextSize(getResources().getDimension(2131165733));
            if (letters[i].equals(currentCharacter)) {
                paint.setColor(0xff3399ff);
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = singHeight * i + singHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // reset clears the color, size and bold flag, which is why they are set again on every
            // pass and why the highlight does not carry over to later letters.
            paint.reset();
        }
    }

    public void setCurrCharacter(String character) {
        if (currentCharacter.equals(character)) {
            return;
        }
        currentCharacter = character;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
