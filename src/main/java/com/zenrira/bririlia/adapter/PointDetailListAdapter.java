/*
 * Lists point detail rows in a RecyclerView, each showing a type, a time and a score as plain text
 * from PointDetailBean. The items field must be assigned before use because getItemCount reads its
 * size directly, and the rows have no click handling.
 */
package com.zenrira.bririlia.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.PointDetailBean;

import app.helper.ViewHelper;

import java.util.List;

public class PointDetailListAdapter extends RecyclerView.Adapter {
    /**
     * Set directly by the caller; the class has no constructor or setter.
     */
    public List<PointDetailBean> items;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(ViewHelper.inflate(parent, R.layout.layout_point_detail_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        PointDetailBean bean = items.get(position);
        // Values are set as given, with no labels or formatting.
        viewHolder.typeView.setText(bean.getType());
        viewHolder.timeView.setText(bean.getTime());
        viewHolder.scoreView.setText(bean.getScore());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     *  获取itemType
     */
    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type makes each row its own type, so holders are reused
        // only for the same position; every type inflates the same layout.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView typeView;
        public TextView timeView;
        public TextView scoreView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The score goes into the view with id tv_price and the type into tv_name.
            typeView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            scoreView = itemView.findViewById(R.id.tv_price);
        }
    }
}
