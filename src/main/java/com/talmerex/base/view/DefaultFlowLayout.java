/*
 * Shows each item as a text label and marks selection by swapping the label's text color and
 * background. Its select model is always UnSelectable, so clicks only reach the listener's
 * onItemClick.
 */
package com.talmerex.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmerex.base.R;
import com.talmerex.base.interfaces.ILayoutItemBean;

public class DefaultFlowLayout extends BaseFlowLayout {
    public DefaultFlowLayout(@NonNull Context context) {
        super(context);
    }

    public DefaultFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View buildItemView(int index, ILayoutItemBean data) {
        // Inflated without a parent, so the view has no layout params and the base class can give
        // it a column width.
        LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.view_item_flowlayout_default, null, false);
        TextView titleTV = itemLayout.findViewById(R.id.txt_default_title);
        String title = data.itemContent();
        // Null or empty content shows as blank text.
        titleTV.setText(TextUtils.isEmpty(title) ? "" : title);
        return itemLayout;
    }

    @Override
    public void doOnItemViewSelected(int position, View view) {
        TextView item = view.findViewById(R.id.txt_default_title);
        // Views without the title id are left unchanged.
        if (null != item) {
            item.setTextColor(context.getResources().getColor(R.color.colorFlowLayoutTitleSelected));
            item.setBackgroundResource(R.drawable.bg_flowlayout_item_selected);
        }
    }

    @Override
    public void doOnItemViewUnSelected(int position, View view) {
        TextView item = view.findViewById(R.id.txt_default_title);
        if (null != item) {
            item.setTextColor(context.getResources().getColor(R.color.colorFlowLayoutTitleDefault));
            item.setBackgroundResource(R.drawable.bg_flowlayout_item_normal);
        }
    }

    @Override
    public SelectModel getSelectModel() {
        return SelectModel.UnSelectable;
    }
}
