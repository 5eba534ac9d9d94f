/*
 * Shows task messages in rows of one layout, filling title, content, date and sender through
 * AppUtils.toDisplayText and showing an unread dot. A tap forwards the bound position to
 * itemClickListener and a long press forwards it to deleteListener, either of which may be left
 * unset.
 */
package com.zenrira.bririlia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.TaskMsgBean;

import app.helper.ViewHelper;
import app.listener.IntCallback;
import app.listener.ItemClickCallback;

import java.util.List;

public class TaskMsgListAdapter extends RecyclerView.Adapter {
    public List<TaskMsgBean> messages;
    public ItemClickCallback itemClickListener;
    public IntCallback deleteListener;

    public TaskMsgListAdapter(List<TaskMsgBean> messages) {
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        // messages is dereferenced directly, so the list passed to the constructor must not be
        // null.
        return messages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TaskMsgViewHolder messageViewHolder = (TaskMsgViewHolder) holder;
        TaskMsgBean message = messages.get(position);
        messageViewHolder.titleText.setText(AppUtils.toDisplayText(message.getTitel()));
        messageViewHolder.contentText.setText(AppUtils.toDisplayText(message.getContext()));
        messageViewHolder.dateText.setText(AppUtils.toDisplayText(message.getCreateTime()));
        messageViewHolder.senderText.setText(AppUtils.toDisplayText(message.getSenderName()));
        // The dot is hidden only when isRead is exactly "1"; null or any other value counts as
        // unread.
        if("1".equals(message.getIsRead())){
            messageViewHolder.unreadDot.setVisibility(View.GONE);
        }else{
            messageViewHolder.unreadDot.setVisibility(View.VISIBLE);
        }
        messageViewHolder.itemView.setOnClickListener(v->{
            if(null!=itemClickListener){
                itemClickListener.onItemClick(position);
            }
        });
        // Returning true consumes the long press even when no delete listener is set, so it is
        // never followed by a click.
        messageViewHolder.itemView.setOnLongClickListener(v -> {
            if(null!=deleteListener){
                deleteListener.onInt(position);
            }
            return true;
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = ViewHelper.inflate(parent, R.layout.item_task_msg_item, parent, false);
        return new TaskMsgViewHolder(v);
    }

    public void setOnDelItemListener(IntCallback deleteListener){
        this.deleteListener=deleteListener;
    }

    public void setItemClickListener(ItemClickCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class TaskMsgViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView contentText;
        public TextView senderText;
        public TextView dateText;
        public TextView unreadDot;

        public TaskMsgViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_msg_title);
            dateText = itemView.findViewById(R.id.tv_msg_date);
            contentText = itemView.findViewById(R.id.tv_msg_content);
            senderText = itemView.findViewById(R.id.tv_msg_sender);
            unreadDot = itemView.findViewById(R.id.tv_unread_dot);
        }
    }
}
