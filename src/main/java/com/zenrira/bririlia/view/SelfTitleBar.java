/*
 * A title bar with a left button, a centered title and a right button, all text views from an
 * inflated layout. The constructor configures it from XML attributes, and setters change it later.
 * Images are stored as resource ids, with -1 meaning none; the update methods turn an id into a
 * drawable sized to its minimum dimensions and place it beside the matching text. The right button
 * only gets this view's click listener when it has text or an image.
 */
package com.zenrira.bririlia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrira.bririlia.R;

// 自定义标题控件
public class SelfTitleBar extends RelativeLayout implements View.OnClickListener {

    public View contentView; // 加载的布局

    public String leftText = ""; // 左边的文本

    public String titleText = ""; // 标题文本

    public String rightText = ""; // 右边的文本

    public int leftImageRes;

    public int rightImageRes;

    public int centerImageRes;

    public TextView leftTextView; // 左边的按钮

    public TextView titleTextView; // 中间的标题

    public TextView rightTextView; // 右边的按钮

    public Integer backgroundRes;

    public SelfTitleBar(Context context) {
        this(context, null);
    }

    public SelfTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // inflate with this as the root attaches the layout and returns the root, so contentView
        // is this bar itself and the three lookups search its new children.
        contentView = inflate(context, 2131493512, this);
        leftTextView = (TextView) contentView.findViewById(R.id.textview_left);
        titleTextView = (TextView) contentView.findViewById(R.id.textview_title);
        rightTextView = (TextView) contentView.findViewById(R.id.textview_right);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelfTitleBar);

        // A missing text attribute yields null, which setText shows as empty; a missing image
        // attribute yields -1, the value the update methods skip.
        leftText = typedArray.getString(2);
        rightText = typedArray.getString(4);
        titleText = typedArray.getString(6);
        leftImageRes = typedArray.getResourceId(1, -1);
        centerImageRes = typedArray.getResourceId(0, -1);
        rightImageRes = typedArray.getResourceId(3, -1);
        backgroundRes = typedArray.getResourceId(5, 2131100017);
        typedArray.recycle();

        leftTextView.setText(leftText);
        rightTextView.setText(rightText);
        titleTextView.setText(titleText);

        updateLeftImage();
        updateRightImage();

        contentView.setBackgroundResource(backgroundRes);

        leftTextView.setOnClickListener(this);

        // With neither text nor image, the right view is made non-clickable and gets no listener,
        // so taps on the empty slot do nothing.
        if (TextUtils.isEmpty(rightText) && rightImageRes == -1) {
            rightTextView.setClickable(false);
        } else {
            rightTextView.setOnClickListener(this);
        }
    }

    /**
     * When the id is -1, the current left drawable is left untouched. setCompoundDrawables draws
     * nothing without bounds, hence the explicit bounds from the drawable's minimum width and
     * height.
     */
    public final void updateLeftImage() {
        if (leftImageRes == -1) {
            return;
        }
        Drawable drawable = getResources().getDrawable(leftImageRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftTextView.setCompoundDrawables(drawable, null, null, null);
    }

    public final void updateRightImage() {
        if (rightImageRes == -1) {
            return;
        }
        Drawable drawable = getResources().getDrawable(rightImageRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightTextView.setCompoundDrawables(null, null, drawable, null);
    }

    public String getRightText() {
        return rightText;
    }

    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
    }

    public void setOnRightClickListener(OnRightClickListener onRightClickListener) {
    }

    /**
     * Sets the background on the same view as the constructor did, since contentView is this view,
     * and records the id in backgroundRes.
     */
    public void setBGDrawable(int resId) {
        backgroundRes = resId;
        setBackgroundResource(resId);
    }

    /**
     * 设置标题文本
     *
     * @param text
     */
    public void setTitleText(String text) {
        this.titleText = text;
        titleTextView.setText(text);
    }

    /**
     * 设置左边文本
     *
     * @param text
     */
    public void setLeftText(String text) {
        this.leftText = text;
        leftTextView.setText(text);
    }

    /**
     * 设置右边文本
     */
    public void setRightText(String text) {
        this.rightText = text;
        rightTextView.setText(text);
    }

    public void setLeftImage(int resId) {
        leftImageRes = resId;
        updateLeftImage();
    }

    /**
     * A value of -1 is stored but returns early without clearing an existing drawable; otherwise
     * the image is drawn to the right of the title text.
     */
    public void setCenterImage(int resId) {
        centerImageRes = resId;
        if (centerImageRes == -1) {
            return;
        }
        Drawable drawable = getResources().getDrawable(centerImageRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleTextView.setCompoundDrawables(null, null, drawable, null);
    }

    public void setRightImage(int resId) {
        rightImageRes = resId;
        updateRightImage();
    }

    /**
     * INVISIBLE rather than GONE keeps the right button's space in the layout, so the title does
     * not move, and disabling it stops clicks on the hidden view.
     */
    public void setRightVisiable(boolean value) {
        if (value) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setEnabled(true);
        } else {
            rightTextView.setVisibility(View.INVISIBLE);
            rightTextView.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.textview_left) {

        } else if (id == R.id.textview_right) {

        }
    }

    // 左边文本按钮的点击回调接口
    public interface OnLeftClickListener extends OnClickListener {
    }

    // 右边文本按钮的点击回调接口
    public interface OnRightClickListener extends OnClickListener {
    }
}
