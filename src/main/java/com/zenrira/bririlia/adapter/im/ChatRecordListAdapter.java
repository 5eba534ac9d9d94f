/*
 * Lists chat conversations, one NgnChatMessage per row. Each row shows the other party's avatar
 * and name, a short content preview, the part of the message time before the first space, and an
 * unread dot. The current user is read once in the constructor and compared with each message's
 * sender to decide which side is the other party. The click and long-click callbacks are read at
 * tap time, so they may be set after binding.
 */
package com.zenrira.bririlia.adapter.im;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.model.NgnChatMessage;
import com.bravotro.common.core.model.NgnUserEntity;
import com.zenrira.bririlia.R;

import app.helper.ViewHelper;
import app.listener.ItemClickCallback;
import app.util.AppUtils;

import java.util.List;

public class ChatRecordListAdapter extends RecyclerView.Adapter {

    public List<NgnChatMessage> items;
    public NgnUserEntity currentUser;

    public ChatRecordListAdapter(List<NgnChatMessage> message) {
        this.items = message;

        // The user is cached here, so a user change after construction is not seen. getCurrentUser
        // must not return null, since every bind calls getId on it.
        currentUser = RdsContext.getCurrentUser();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type keeps each row on its own holder; every type
        // inflates the same layout.
        return position;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        NgnChatMessage bean = items.get(position);

        // When the current user sent the message, the row shows the receiver; otherwise it shows
        // the sender.
        if (currentUser.getId().equals(bean.getSender())) {//自己是发送者
            AppUtils.loadImageCircle(myViewHolder.itemView.getContext(), bean.getReceiver_headimg(), myViewHolder.avatarImage);
            myViewHolder.nameText.setText(bean.getReceiver_name());
        } else {
            AppUtils.loadImageCircle(myViewHolder.itemView.getContext(), bean.getSender_headimg(), myViewHolder.avatarImage);
            myViewHolder.nameText.setText(bean.getSender_name());
        }

        // Types 1, 3, 2 and 4 become bracketed labels. Any other type shows the raw content.
        int content_type = bean.getContent_type();
        String contentText = "";
        if (content_type == 1) {
            contentText = "[图片]";
        } else if (content_type == 3) {
            contentText = "[视频]";
        } else if (content_type == 2) {
            contentText = "[语音]";
        } else if (content_type == 4) {
            contentText = "[文件]";
        } else {
            contentText = bean.getContent();
        }
        myViewHolder.contentText.setText(contentText);


        String timeText = AppUtils.formatRelativeTime(bean.getCreatetime());
        // Only the part before the first space is kept, so a formatted time 'X Y' shows 'X'. A
        // string made only of spaces splits into an empty array, so the length check skips setText
        // and the view keeps its previous text.
        if (timeText.contains(" ")) {
            String[] tStr = timeText.split(" ");
            if(tStr.length > 0) myViewHolder.timeText.setText(tStr[0]);
        } else {
            myViewHolder.timeText.setText(timeText);
        }

        // hasRead false shows the dot. The count_text view is used only as a marker here; no count
        // is written into it.
        myViewHolder.unreadDot.setVisibility(bean.hasRead() ? View.GONE : View.VISIBLE);

        myViewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });

        // Returning true consumes the long press, so no click follows it, even when no long-click
        // listener is set.
        myViewHolder.itemView.setOnLongClickListener(v -> {
            if (itemLongClickListener != null) {
                itemLongClickListener.onItemClick(position);
            }
            return true;
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("ResourceType")
        View view = ViewHelper.inflate(parent, R.layout.item_chat_records,
                parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView contentText;
        public TextView timeText;
        public TextView unreadDot;
        public ImageView avatarImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name_text);
            contentText = itemView.findViewById(R.id.content_text);

            timeText = itemView.findViewById(R.id.message_time_text);
            unreadDot = itemView.findViewById(R.id.count_text);

            ImageView statusIcon = itemView.findViewById(R.id.call_status_icon);
            avatarImage = itemView.findViewById(R.id.avatar_image);
        }
    }

    /**
     * Both listeners use the ItemClickCallback type; the long-click one is also invoked through
     * onItemClick with the bound position.
     */
    public ItemClickCallback itemClickListener, itemLongClickListener;

    public void setOnItemLongClickListener(ItemClickCallback listener) {
        this.itemLongClickListener = listener;
    }

    public void setOnItemClickListener(ItemClickCallback callback) {
        this.itemClickListener = callback;
    }
}
