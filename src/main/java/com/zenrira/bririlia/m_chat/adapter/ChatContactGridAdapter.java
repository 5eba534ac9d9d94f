/*
 * Shows contact groups as rows with a name and a user count in parentheses, and reports taps along
 * with the adapter's selection value and the tapped bean. setItems replaces both the list and the
 * selection and redraws every row. The selection is only passed through to the listener; it does
 * not change how rows are drawn.
 */
package com.zenrira.bririlia.m_chat.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.m_chat.bean.ChatContactGridBean;

import app.helper.ViewHelper;

import java.util.List;

/**
 * 联系人分组 适配器
 */
public class ChatContactGridAdapter extends RecyclerView.Adapter{
    public List<ChatContactGridBean> items;
    /**
     * Stays 0 until setItems stores another value.
     */
    public int selection = 0;
    public OnGridItemClickListener clickListener;

    public ChatContactGridAdapter(List<ChatContactGridBean> beans){
        items = beans;
    }

    public void setItems(List<ChatContactGridBean> newBeans, int selection){
        // The new list is kept by reference and the old one is left untouched, and
        // notifyDataSetChanged rebinds every row.
        items = newBeans;
        this.selection = selection;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // 每个位置单独作为一种 view type
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setItems(null, ...) shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MyViewHolder viewHolder = (MyViewHolder)holder;
        ChatContactGridBean bean = items.get(position);
        if(bean != null){
            viewHolder.nameView.setText(bean.name);
            // For example, a userCount of 12 is shown as "( 12 )", with spaces inside the
            // parentheses.
            viewHolder.countView.setText(String.format("( %s )", bean.userCount));
        }
        // The handler reads selection when clicked, not when bound, so it always sees the value
        // from the latest setItems. The bean it passes may be null.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onItemClick(position, selection, bean);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(ViewHelper.inflate(parent, 2131493025, parent, false));
    }

    public void setOnItemClick(OnGridItemClickListener listener){
        clickListener = listener;
    }

    /**
     * Receives the position captured at bind time, the selection current at click time, and the
     * bean, which may be null.
     */
    public interface OnGridItemClickListener{
        void onItemClick(int position, int selection, ChatContactGridBean bean);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public TextView countView;
        public MyViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            countView = itemView.findViewById(R.id.tv_count);
        }
    }
}
