/*
 * A row that shows a left and a right text, an optional divider line and an embedded
 * CustomGridView, all taken from an inflated layout. initView must run first in every constructor,
 * because the attribute-reading constructor writes into the text views and the line that initView
 * looks up.
 */
package com.zenrira.bririlia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrira.bririlia.R;

/**
 * 展示对应的左右文本
 */
public class ShowDetailView extends LinearLayout {
    public TextView rightTextView;
    public TextView leftTextView;
    public CustomGridView ivPic;
    public View lineView;

    public ShowDetailView(Context context) {
        super(context);
        initView(context);
    }

    public ShowDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Reads the CommonInfoView attributes: index 0 goes to the left text and index 2 to the
        // right text. The boolean at index 1 decides the line, which is hidden when the attribute
        // is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonInfoView);

        if (typedArray != null) {
            leftTextView.setText(typedArray.getString(0));
            rightTextView.setText(typedArray.getString(2));
            boolean isShowLine = typedArray.getBoolean(1, false);
            if (isShowLine) {
                lineView.setVisibility(VISIBLE);
            } else {
                lineView.setVisibility(GONE);
            }
            typedArray.recycle();
        }
    }

    public final void initView(Context context) {
        // Attaching to this with true makes the returned view this layout, so the lookups find the
        // inflated children.
        View contentView = LayoutInflater.from(context).inflate(2131493416, this, true);
        leftTextView = contentView.findViewById(R.id.textview_left);
        rightTextView = contentView.findViewById(R.id.textview_right);
        LinearLayout linearLayout = contentView.findViewById(R.id.linear_layout_sub);
        ivPic = contentView.findViewById(R.id.ivPic);
        lineView = contentView.findViewById(R.id.v_line);
    }

    public CustomGridView getIvPic() {
        return ivPic;
    }

    public void setLeftText(String left) {
        leftTextView.setText(left);
    }

    /**
     * GONE removes the line's space entirely rather than leaving a gap.
     */
    public void setLineVisiable(boolean value) {
        if (value) {
            lineView.setVisibility(VISIBLE);
        } else {
            lineView.setVisibility(GONE);
        }
    }

    public void setRightText(String right) {
        rightTextView.setText(right);
    }
}
