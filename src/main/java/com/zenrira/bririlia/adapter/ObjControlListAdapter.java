/*
 * Shows TaskMsgBean entries as rows of creation time and content text, all using one layout. The
 * list passed to the constructor is used directly, and a null list shows no rows.
 */
package com.zenrira.bririlia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.zenrira.bririlia.model.TaskMsgBean;

import app.helper.ViewHelper;

import java.util.List;

public class ObjControlListAdapter extends RecyclerView.Adapter {

    public List<TaskMsgBean> beans;


    public ObjControlListAdapter(List<TaskMsgBean> data) {
        this.beans = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = ViewHelper.inflate(parent, 2131493227, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Expects a non-null element at each position; both texts pass through AppUtils.toText
        // before display.
        TaskMsgBean bean=beans.get(position);

        holder.timeView.setText(AppUtils.toText(bean.getCreateTime()));
        holder.contentView.setText(AppUtils.toText(bean.getContext()));
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView timeView,contentView;


        public ViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(2131298118);
            contentView = itemView.findViewById(2131297900);
        }
    }
}
