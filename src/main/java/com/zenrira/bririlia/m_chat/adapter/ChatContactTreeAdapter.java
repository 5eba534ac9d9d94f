/*
 * Shows tree-structured contact groups as rows with a name and a child count, and reports taps
 * with the row position, the adapter's selection value and the group name. The constructor and
 * setItems each store a private copy of the given list. Because of that copy, later changes to the
 * caller's list do not show until setItems is called again.
 */
package com.zenrira.bririlia.m_chat.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.m_chat.bean.ChatContactBaseBean;

import app.helper.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人分组，树形
 *
 */
public class ChatContactTreeAdapter extends RecyclerView.Adapter{
    public List<ChatContactBaseBean> items;
    public int selection = 0;
    public OnTreeItemClickListener clickListener;

    public ChatContactTreeAdapter(List<ChatContactBaseBean> beans){
        // Copying lets the caller change or clear its own list without affecting the rows shown.
        items = beans == null ? null : new ArrayList<>(beans);
    }

    /**
     * The adapter keeps its own copy of the list, so clearing the old one leaves the caller's
     * list as it is.
     */
    public void setItems(List<ChatContactBaseBean> newBeans, int selection){
        // The copy is made before the old list is cleared, so passing in the adapter's own items
        // list still keeps its contents.
        List<ChatContactBaseBean> copy = newBeans == null ? null : new ArrayList<>(newBeans);
        if(items != null){
            items.clear();
        }
        items = copy;
        this.selection = selection;
        notifyDataSetChanged();
    }

    /**
     * With one view type per position, a row view is never reused for a different position.
     */
    @Override
    public int getItemViewType(int position) {
        // 每个位置单独作为一种 view type
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MyViewHolder viewHolder = (MyViewHolder)holder;
        ChatContactBaseBean bean = items.get(position);
        if(bean != null){
            viewHolder.nameView.setText(bean.getName());
            viewHolder.childCountView.setText(bean.getChildrenSize());
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    // Only the group name is passed on, not the bean, and selection is read when
                    // the row is clicked.
                    clickListener.onItemClick(position, selection, bean.getName());
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(ViewHelper.inflate(parent, 2131493025, parent, false));
    }

    public void setOnItemClick(OnTreeItemClickListener listener){
        clickListener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public TextView childCountView;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            childCountView = itemView.findViewById(R.id.tv_count);
        }
    }

    /**
     * position is the adapter position from bind time; selection is whatever setItems last stored,
     * or 0 by default.
     */
    public interface OnTreeItemClickListener{
        void onItemClick(int position, int selection, String name);
    }
}
