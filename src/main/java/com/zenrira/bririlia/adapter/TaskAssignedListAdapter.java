/*
 * Shows assigned tasks as rows of R.layout.item_task_assigned, each with a labelled assign time, a
 * coloured reply status and labelled task content. onCreateViewHolder inflates the row through the
 * stored Context and caches its TextViews in ViewHolder. onBindViewHolder fills them from the
 * LeaderAssignBean at that position. A row click is forwarded by position to the ItemClickCallback
 * set through setItemClickListener, if one is present.
 */
package com.zenrira.bririlia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.LeaderAssignBean;

import app.helper.ViewHelper;
import app.listener.ItemClickCallback;
import app.util.AppUtils;

import java.util.List;

public class TaskAssignedListAdapter extends RecyclerView.Adapter {


    public List<LeaderAssignBean> assigns;
    public Context context;
    public ItemClickCallback itemClickListener;

    public TaskAssignedListAdapter(List<LeaderAssignBean> assigns, Context context) {
        this.assigns = assigns;
        this.context = context;
    }

    public void setItemClickListener(ItemClickCallback listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and yields zero rows.
        return assigns == null ? 0 : assigns.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        LeaderAssignBean bean = assigns.get(position);
        viewHolder.assignTimeView.setText(ViewHelper.stringBuilder("下发时间：").append(AppUtils.nullToEmpty(bean.getAssignTime())).toString());

        String statusText;
        // Holds a colour resource id, not a packed ARGB value. It is resolved against the Context
        // below.
        int color;
        // The null test must come first because getReplyStatus returns a boxed value, and
        // comparing a null with 1 would throw while unboxing. Only 1 counts as replied (已反馈). A
        // null, a 0 or any other value shows 未反馈 in the second colour.
        if (bean.getReplyStatus() != null && bean.getReplyStatus() == 1) {
            color = R.color.color_0F8EF4;
            statusText = "已反馈";
        } else {
            color = R.color.color_F03232;
            statusText = "未反馈";
        }
        viewHolder.replyStatusView.setText(statusText);
        // ContextCompat.getColor turns the resource id into the colour value that setTextColor
        // expects. Passing the id directly would be read as a colour.
        viewHolder.replyStatusView.setTextColor(ContextCompat.getColor(context, color));
        viewHolder.contentView.setText(ViewHelper.stringBuilder("任务内容：").append(AppUtils.nullToEmpty(bean.getContent())).toString());
        // The listener is read when the click happens, and it receives the position given to this
        // bind call.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params come from it. attachToRoot is false
        // because RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_assigned, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView assignTimeView;
        public TextView replyStatusView;
        public TextView contentView;

        public ViewHolder(View itemView) {
            super(itemView);
            assignTimeView = itemView.findViewById(R.id.textTime);
            replyStatusView = itemView.findViewById(R.id.textStatus);
            contentView = itemView.findViewById(R.id.textAssignContent);
        }
    }
}
