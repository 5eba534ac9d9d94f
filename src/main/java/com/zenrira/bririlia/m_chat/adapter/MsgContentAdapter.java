package com.zenrira.bririlia.m_chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.m_chat.bean.MsgContentBean;

import app.listener.ItemClickCallback;
import app.util.AppUtils;

import java.util.List;

/**
 * Adapter for chat session rows, built on the same item_msg_user_list layout as
 * MsgUserListAdapter. Its fields are public and set by the caller.
 */
public class MsgContentAdapter extends RecyclerView.Adapter {

    public BaseActivity activity;
    public List<MsgContentBean> messages;
    public ItemClickCallback itemClickListener;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // This cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
        ViewHolder holder1 = (ViewHolder) holder;
        MsgContentBean msg = messages.get(position);
        // A null entry skips binding, but its row still gets the click listener below.
        if (msg != null) {
            AppUtils.loadImageRounded(activity, msg.source, holder1.avatar, 30);
            // isRead carries the session's unread count as text. It is written only when it has
            // text.
            if (AppUtils.hasText(msg.isRead)) {
                holder1.unreadCount.setText(msg.isRead);
            }
            holder1.nameText.setText(msg.acceptorName);
            holder1.contentText.setText(msg.context);
            holder1.timeText.setText(msg.createTime);
        }
        // itemClickListener is read on every click, so it can be set or cleared after binding.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so its layout params apply.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_msg_user_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up the row's views once, so binding does not call findViewById each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView unreadCount;
        public TextView nameText;
        public TextView contentText;
        public TextView timeText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.item_msg_user_avatar);
            unreadCount = itemView.findViewById(R.id.item_msg_user_count);
            nameText = itemView.findViewById(R.id.item_msg_user_name);
            contentText = itemView.findViewById(R.id.item_msg_user_content);
            timeText = itemView.findViewById(R.id.item_msg_user_time);
        }
    }
}
