/*
 * Arranges children in wrapped rows instead of a single line. onMeasure counts the rows the
 * children need at the given width and stores that count, the child count and the width in fields.
 * onLayout reads those fields to split children into rows and place them, so it depends on a prior
 * measure pass. Every row uses the first child's height and margins. The total height is the row
 * height times the row count plus vertical padding, unless the height spec is exact.
 */
package com.talmerex.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout {

    public int mHeight;
    public int mLineCount;
    public int mChildCount;
    public int mWidth;

    public ExpandableLinearLayout(Context context) {
        super(context);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Zero lines means no children were counted in the last measure, so nothing is placed.
        if (mLineCount < 1) {
            return;
        }

        // Child count for each row; the loop fills the rows ended by a wrap, and the last row is
        // filled after it.
        int[] linTotalViewCount = new int[mLineCount];
        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int tmpSumWidth = paddingWidth;
        int tmpSumLinTotalViewCount = 0;
        int tmpLineCount = 0;

        // 这一步确定每行的view数量
        int i;
        for (i = 0; i < mChildCount; i++) {
            View child = getChildAt(i);
            LinearLayout.LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int addWidth = child.getMeasuredWidth() +
                    lp.leftMargin + lp.rightMargin;
            // Same wrap test as onMeasure with the same measured widths, so the rows found here
            // match mLineCount.
            if (addWidth + tmpSumWidth > mWidth) {
                // 需要换行
                tmpSumWidth = addWidth + paddingWidth;
                // Children in the finished row are the wrapping child's index minus all children
                // already assigned to earlier rows.
                linTotalViewCount[tmpLineCount] = i - tmpSumLinTotalViewCount;
                tmpSumLinTotalViewCount += linTotalViewCount[tmpLineCount];
                tmpLineCount++;
            } else {
                // 累加view的宽度
                tmpSumWidth += addWidth;
            }

        }


        // 补齐最后一行的viewCount
        if (tmpLineCount == linTotalViewCount.length - 1) {
            // Example: width 300, no padding, five children 100 px wide with no margins. The
            // fourth child wraps, so row 0 holds 3 and here row 1 gets 5 - 3 = 2.
            linTotalViewCount[tmpLineCount] = mChildCount - tmpSumLinTotalViewCount;
        }

        // 开始布局,每一行的高度定义为view的高度，即同行的view高度保持一样
        {
            View child = getChildAt(0);
            LinearLayout.LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // l指前一个view的left+width，这里初始化为0
            int l = 0;
            // s指lineCount行之前总共的view数量
            int s = 0;
            int j;
            for (j = 0; j < linTotalViewCount.length; j++) {
                // s指前面lineCount-1 行的view总数量
                int t = (child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin) * j + lp.topMargin;
                int b = t + child.getMeasuredHeight();
                l = 0;
                // 当前行的每个view布局
                for (int k = s; k < s + linTotalViewCount[j]; k++) {
                    View childK = getChildAt(k);
                    LinearLayout.LayoutParams lpK = (LayoutParams) childK.getLayoutParams();
                    // The left margin is added before placing and the width plus right margin
                    // after, so l runs past each child and its margins.
                    l += lpK.leftMargin;
                    childK.layout(l + getPaddingLeft(), t + getPaddingTop(),
                            l + getPaddingLeft() + childK.getMeasuredWidth(),
                            b + getPaddingTop());
                    l += childK.getMeasuredWidth() + lpK.rightMargin;
                }
                s += linTotalViewCount[j];

            }
            // 最后一行的布局
            if (mChildCount - s > 0) {
                int t = (child.getMeasuredHeight() + lp.topMargin +
                        lp.bottomMargin) * linTotalViewCount.length + lp.topMargin;
                int b = t + child.getMeasuredHeight();
                l = 0;
                for (int x = s; x < mChildCount; x++) {
                    View childK = getChildAt(x);
                    LinearLayout.LayoutParams lpK = (LayoutParams) childK.getLayoutParams();
                    l += lpK.leftMargin;
                    childK.layout(l + getPaddingLeft(), t + getPaddingTop(),
                            l + getPaddingLeft() + childK.getMeasuredWidth(),
                            b + getPaddingTop());
                    l += childK.getMeasuredWidth() + lpK.rightMargin;
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass pass measures as a LinearLayout; setMeasuredDimension below replaces its
        // size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        // Width always takes the spec size, whatever the mode.
        int maxWidth = widthSpecSize;
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int maxHeight1 = heightSpecSize;
        mLineCount = 0;
        mChildCount = getChildCount();

        if (mChildCount == 0) {
            // With no children, AT_MOST specs give 0 while other modes keep the given size.
            setMeasuredDimension(widthSpecMode == MeasureSpec.AT_MOST ? 0 :
                    widthSpecSize, heightSpecMode == MeasureSpec.AT_MOST ? 0 : heightSpecSize);
            return;
        } else {
            mLineCount++;
        }

        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int tmpSumWidth = paddingWidth;
        int i;
        for (i = 0; i < mChildCount; i++) {
            View child = getChildAt(i);
            LinearLayout.LayoutParams lp =
                    (LayoutParams) child.getLayoutParams();
            // Margins are not passed in here; the wrap test adds them to the width itself.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A wrap restarts the running width at this child plus horizontal padding and opens a
            // new row.
            if (child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + tmpSumWidth > maxWidth) {
                tmpSumWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin
                        + getPaddingLeft() + getPaddingRight();
                mLineCount++;
            } else {
                tmpSumWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
        }

        int paddingHeight = getPaddingTop() + getPaddingBottom();
        View c = getChildAt(0);
        LayoutParams lp =
                (LayoutParams) c.getLayoutParams();
        // Row height is the first child's height plus its vertical margins, used for all rows.
        int maxHeight = c.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
        maxHeight *= mLineCount;
        maxHeight += paddingHeight;
        maxHeight1 = maxHeight;
        // 其实可以根据view的高度宽度来重新测量,这里粗暴一点
        // 宽度拿测量的宽度，高度拿测量宽度再乘以行数，就不麻烦弄其余view的高度，宽度
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            maxHeight1 = heightSpecSize;
        }
        mWidth = maxWidth;
        mHeight = maxHeight1;
        setMeasuredDimension(
                maxWidth,
                maxHeight1
        );
    }
}
