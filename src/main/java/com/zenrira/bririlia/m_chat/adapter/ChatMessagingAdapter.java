/*
 * Lists conversation summaries; each row shows a rounded avatar, read-status text, the other
 * party's name, a content preview and a time, and row taps are reported by position. mActivity and
 * mData are public fields with no constructor that takes them, so both must be set before the
 * RecyclerView asks for views. mActivity supplies the inflater and the image-loading context, and
 * a null mData simply shows no rows.
 */
package com.zenrira.bririlia.m_chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickCallback;
import app.util.AppUtils;

import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.m_chat.bean.MsgContentBean;

import java.util.List;

public class ChatMessagingAdapter extends RecyclerView.Adapter{
    public BaseActivity mActivity;
    public List<MsgContentBean> mData;
    public ItemClickCallback clickListener;

    @Override
    public long getItemId(int position) {
        // The item id is the position itself, so it only identifies a row until the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(2131493028, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MsgContentBean item = mData.get(position);
        if (item != null) {
            // Every field is written on each bind, including an empty read status, so a recycled
            // row never keeps the previous message's text. Only a null item leaves the old content
            // in place.
            AppUtils.loadImageRounded(mActivity, item.source, viewHolder.avatarView, 30);
            // When isRead has no text, this view is cleared.
            if(AppUtils.hasText(item.isRead)){
                viewHolder.readStatusView.setText(item.isRead);
            } else {
                viewHolder.readStatusView.setText("");
            }
            viewHolder.acceptorNameView.setText(item.acceptorName);
            viewHolder.contentView.setText(item.context);
            viewHolder.timeView.setText(item.createTime);
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is captured at bind time, so the callback gets the position the row had
            // when it was last bound.
            if (clickListener != null) clickListener.onItemClick(position);
        });
    }

    /**
     * readStatusView uses the unread-count view, acceptorNameView the title view, and contentView
     * the title-summary view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView acceptorNameView;
        public TextView contentView, timeView, readStatusView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            readStatusView = itemView.findViewById(R.id.msg_unread_count);
            acceptorNameView = itemView.findViewById(R.id.msg_title);
            contentView = itemView.findViewById(R.id.msg_title_summary);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }
}
