/*
 * Displays plain text items in a flow layout whose selection mode is UnSelectable. buildItemView
 * fills each item from itemContent(). The two selection callbacks swap the text color and
 * background between the base library's selected and normal resources.
 */
package com.zenrira.bririlia.college.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmerex.base.interfaces.ILayoutItemBean;
import com.talmerex.base.view.BaseFlowLayout;
import com.zenrira.bririlia.college.R;

public class TextFlowLayout extends BaseFlowLayout {

    public TextFlowLayout(@NonNull Context context) {
        super(context);
    }

    public TextFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Unlike the question layout, no tag is set here, so items are identified only by their
     * position.
     */
    @Override
    public View buildItemView(int index, ILayoutItemBean item) {
        View inflate = LayoutInflater.
                from(context).
                inflate(R.layout.item_flowlayout_multi_default, null,
                        false);

        TextView textView = inflate.findViewById(R.id.tv_content);

        String title = item.itemContent();
        textView.setText(TextUtils.isEmpty(title) ? "" : title);
        return inflate;
    }

    @Override
    public void doOnItemViewSelected(int position, View child) {
        TextView textView = child.findViewById(R.id.tv_content);
        // The null check lets either callback skip any child inflated without tv_content instead
        // of failing.
        if (textView != null) {
            textView.setTextColor(context.getResources().getColor(com.talmerex.base.R.color.colorFlowLayoutTitleSelected));
            textView.setBackgroundResource(com.talmerex.base.R.drawable.bg_flowlayout_item_selected);

        }
    }

    @Override
    public void doOnItemViewUnSelected(int position, View child) {
        TextView textView = child.findViewById(R.id.tv_content);
        if (textView != null) {
            textView.setTextColor(context.getResources().getColor(com.talmerex.base.R.color.colorFlowLayoutTitleDefault));
            textView.setBackgroundResource(com.talmerex.base.R.drawable.bg_flowlayout_item_normal);
        }
    }

    /**
     * Returns true as the question layout does. Its effect is defined by BaseFlowLayout.
     */
    @Override
    public boolean needFix() {
        return true;
    }


    /**
     * UnSelectable gives the base layout a mode in which items are not meant to be picked. The
     * styling callbacks remain for whatever the base still invokes.
     */
    @Override
    public SelectModel getSelectModel() {
        return SelectModel.UnSelectable;
    }
}
