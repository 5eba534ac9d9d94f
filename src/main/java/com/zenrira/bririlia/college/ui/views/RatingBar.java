package com.zenrira.bririlia.college.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five stars; setStar shows a score (half stars round up), and a tap on a star, when the bar is
 * clickable, sets the score to that star.
 */
public class RatingBar extends LinearLayout {

    public static final int STAR_COUNT = 5;
    public float starStep;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(18);
            final int score = i + 1;
            star.setOnClickListener(v -> {
                if (isClickable()) {
                    setStar(score);
                }
            });
            addView(star);
        }
        setStar(0);
    }

    public void setStar(float star) {
        starStep = Math.max(0, Math.min(star, STAR_COUNT));
        for (int i = 0; i < STAR_COUNT; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < Math.ceil(starStep) ? Color.rgb(255, 170, 0) : Color.LTGRAY);
        }
    }

    public float getStarStep() {
        return starStep;
    }
}
