/*
 * Lists TaskItemBean collection tasks. Each row shows a type and description, an optional end
 * time, and a status icon picked from the bean's status flag. items has no constructor and must be
 * assigned before the adapter is attached, because getItemCount reads its size directly. Row taps
 * reach itemClickListener with the position the row was bound at.
 */
package com.zenrira.bririlia.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.TaskItemBean;

import app.helper.ViewHelper;
import app.listener.ItemClickCallback;
import app.util.AppUtils;

import java.util.List;

/**
 * 我的待办信息采集适配器
 */

public class MyTaskAdapter extends RecyclerView.Adapter {

    public List<TaskItemBean> items;
    public ItemClickCallback itemClickListener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MyViewHolder h = (MyViewHolder) holder;
        TaskItemBean bean = items.get(position);
        // A null collect type becomes an empty string before the description is appended.
        h.contentText.setText(AppUtils.nullToEmpty(bean.getCollectType()) + ""
                + bean.getCollectDesc());
        // The time view is hidden when there is no text, so a recycled row does not keep an
        // earlier end time.
        if (AppUtils.hasText(bean.getEndTime())) {
            h.timeText.setVisibility(View.VISIBLE);
            h.timeText.setText(bean.getEndTime());
        } else {
            h.timeText.setVisibility(View.GONE);
        }
        // isStatus picks one of two drawables.
        h.statusIcon.setImageResource(bean.isStatus() ? 2131230854
                : 2131230855);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(ViewHelper.inflate(parent, 2131493244, parent, false));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public TextView timeText;
        public ImageView statusIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.title_text);
            timeText = itemView.findViewById(R.id.time_text);
            statusIcon = itemView.findViewById(R.id.check_icon);
        }
    }

    /**
     * Each position gets its own view type, so a holder is reused only for the same position.
     * onCreateViewHolder therefore runs for every position without a pooled holder.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
