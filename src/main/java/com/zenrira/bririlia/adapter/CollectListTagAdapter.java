/*
 * Shows the tag beans chosen by BuildingListAdapter.bindAreaTags as labels in a horizontal list. A
 * tag is hidden when it has children and another tag in the same list names it as its parent, so
 * only the more specific tag appears.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.ViewHelper;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.AreaTypeBean;

import app.util.AppUtils;

import java.util.List;

/**
 * 采集列表项标签显示
 */
public class CollectListTagAdapter extends RecyclerView.Adapter {
    /**
     * The list is used as given. Visibility of each tag depends on the other entries in it.
     */
    public List<AreaTypeBean> items;

    public CollectListTagAdapter(List<AreaTypeBean> _items) {
        this.items = _items;
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // 绑定数据到视图
        AreaTypeBean bean = this.items.get(position);
        // The label shows the bean's code value.
        viewHolder.labelView.setText(bean.getCodeVal());

        List<AreaTypeBean> list = this.items;
        boolean visible = true;//默认可见

        //如果有子项，且列表中没有以当前项为上级的项，才可以显示列表项
        if (bean.getChildren() != null && bean.getChildren().size() > 0) {
            // The scan covers the whole list, including the bean itself, and stops at the first
            // entry whose parent code equals this bean's code.
            for (AreaTypeBean tempBean : list) {
                //有子项，且父项正好是本项，本项不显示
                if (tempBean.getParentCodeId().equals(bean.getCodeId())) {
                    visible = false;
                    break;
                }
            }
        }
        // Visibility is applied on every bind, because holders are recycled between positions.
        viewHolder.setItemVisible(visible);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 创建自定义的 ViewHolder
        return new ViewHolder(ViewHelper.inflate(parent, R.layout.fs_item_tag, parent, false));
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView labelView;

        /**
         * A hidden tag gets width and height 0 as well as GONE, so it takes no room in the row. A
         * visible tag is restored to 40dp high and wrap-content wide.
         */
        public void setItemVisible(boolean visible) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) this.itemView.getLayoutParams();
            Context context = this.itemView.getContext();
            if (visible) {
                params.height = AppUtils.dpToPx(context, 40.0F);
                params.width = RecyclerView.LayoutParams.WRAP_CONTENT;
                this.itemView.setVisibility(View.VISIBLE);
            } else {
                this.itemView.setVisibility(View.GONE);
                params.height = 0;
                params.width = 0;
            }
            // 使用修改后的参数
            this.itemView.setLayoutParams(params);
        }

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // 初始化 View 组件
            labelView = itemView.findViewById(R.id.tv_item_label);
        }
    }
}
