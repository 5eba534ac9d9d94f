/*
 * Supplies a RecyclerView with one row per MsgUserListBean. onCreateViewHolder inflates
 * item_msg_user_list, and the inner ViewHolder looks up its five views once. onBindViewHolder then
 * fills those views from the bean at the row's position. The list, the activity and the click
 * callback are public fields that later binds read, so setUsers and setItemClickListener affect
 * every row bound after the call.
 */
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
import com.zenrira.bririlia.m_chat.bean.MsgUserListBean;
import com.zenrira.bririlia.m_chat.common.MsgPushType;

import app.listener.ItemClickCallback;
import app.util.AppUtils;
import app.util.ObsUrlConverter;

import java.util.List;

public class MsgUserListAdapter extends RecyclerView.Adapter {

    /**
     * Used as the context both for inflating rows and for loading avatar images.
     */
    public BaseActivity activity;
    /**
     * May be null; getItemCount then reports 0, and onBindViewHolder returns early.
     */
    public List<MsgUserListBean> users;
    /**
     * Stays null until setItemClickListener is called; clicks before that do nothing.
     */
    public ItemClickCallback itemClickListener;

    /**
     * Keeps the caller's list reference, so later edits to that list appear on the next bind.
     */
    public MsgUserListAdapter(BaseActivity activity, List<MsgUserListBean> users, int listType) {
        this.users = users;
        this.activity = activity;
    }

    /**
     * Row listeners read this field when clicked, so rows already bound pick up a new callback.
     */
    public void setItemClickListener(ItemClickCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Returns early when the list is null or shorter than the requested position, so an
        // out-of-range position leaves the row unfilled instead of throwing.
        if (users == null || users.size() <= position) return;
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        ViewHolder holder1 = (ViewHolder) holder;
        MsgUserListBean user = users.get(position);
        if (user != null) {
            // ObsUrlConverter converts the stored portrait value before AppUtils loads it into the
            // avatar view.
            AppUtils.loadImageRounded(activity, ObsUrlConverter.instance.convertValue(user.portrait), holder1.avatar, 30);
            holder1.nameText.setText(user.nickName);
            // Non-text messages show their type label instead of the content
            MsgPushType pushType = MsgPushType.getEnumByCode(user.msgType);
            switch (pushType) {
                case TEXT:
                // TEXT and DDEFAULT share one branch, so both show the raw context text.
                case DDEFAULT:
                    holder1.contentText.setText(user.context);
                    break;
                default:
                    // The type label is wrapped in brackets; a type whose info is X shows as 【 X
                    // 】.
                    holder1.contentText.setText(String.format("【 %s 】", pushType.info));
            }
            // The time string is shown exactly as stored, with no formatting.
            holder1.timeText.setText(user.createTime);
            if (user.msgCount > 0) {
                holder1.unreadCount.setVisibility(View.VISIBLE);
                // Counts from 1 to 99 show as written; anything from 100 up shows "99+", so 150
                // becomes "99+".
                holder1.unreadCount.setText(user.msgCount < 100 ? String.valueOf(user.msgCount) : "99+");
            } else {
                // A count of zero or less hides the badge. Setting GONE also clears a badge left
                // by the previous bean on a recycled row.
                holder1.unreadCount.setVisibility(View.GONE);
            }
        }
        // The listener is set again on every bind, replacing the previous one, and reports the
        // position captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attach false gives the row its layout params, while RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_msg_user_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so an item's id changes when rows shift.
        return position;
    }


    /**
     * An inner class that caches the row's views so binding doesn't repeat findViewById.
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

    /**
     * Only swaps the reference; the caller must notify the adapter for visible rows to redraw.
     */
    public void setUsers(List<MsgUserListBean> users) {
        this.users = users;
    }
}
