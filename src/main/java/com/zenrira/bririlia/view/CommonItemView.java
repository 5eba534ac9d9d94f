/*
 * Builds a horizontal row in code: a label, a value text and an image, with 16dp padding on all
 * sides. The label text is read once from the android:text attribute in XML, and the setters
 * change the value, the image and the click listener.
 */
package com.zenrira.bririlia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings/menu row: its label (android:text) on the left, a value text and an image (an arrow
 * unless set) on the right; the whole row is clickable.
 */
public class CommonItemView extends LinearLayout {
    private final TextView titleText;
    private final TextView rightText;
    private final ImageView rightImage;

    public CommonItemView(Context context) {
        this(context, null);
    }

    public CommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setClickable(true);
        titleText = new TextView(context);
        // Width 0 with weight 1 lets the label take all space the right-hand views do not use.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightText = new TextView(context);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rightImage = new ImageView(context);
        rightImage.setImageResource(android.R.drawable.ic_media_play);
        addView(rightImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Reads only android:text. A row made in code without attributes gets a null title.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleText.setText(a.getText(0));
        // A TypedArray must be recycled after use.
        a.recycle();
    }

    public void setRightText(CharSequence text) {
        rightText.setText(text);
    }

    public void setRightImageResourceId(int resId) {
        rightImage.setImageResource(resId);
    }

    public void setClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
