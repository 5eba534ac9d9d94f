/*
 * Shows a list of call records in a RecyclerView. Each row gets an avatar, the user name, a status
 * icon and status text chosen from the call status, and the call time. The caller passes the list
 * to the constructor and may register an ItemClickCallback. The callback is read at tap time, so
 * it can be set before or after binding. The list is held by reference, so the owner must call the
 * adapter's notify methods after changing it.
 */
package com.zenrira.bririlia.adapter.im;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.im.CallRecordBean;

import app.helper.ViewHelper;
import app.listener.ItemClickCallback;
import app.util.AppUtils;

import java.util.List;

public class CallRecordsAdapter extends RecyclerView.Adapter {

    public List<CallRecordBean> items;

    public CallRecordsAdapter(List<CallRecordBean> message) {
        this.items = message;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView pools holders
        // per position and never reuses one bound at another index. onCreateViewHolder ignores the
        // type and inflates the same layout each time.
        return position;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        CallRecordBean bean = items.get(position);

        AppUtils.loadGifImage(myViewHolder.itemView.getContext(), bean.getAvatar(), myViewHolder.avatarImage, R.drawable.icon_defalut_grouphead);

        myViewHolder.nameText.setText(bean.getUserName());

        // The status picks the icon. Values 0, 1, 2 and 3 each have their own drawable, and any
        // other value, for example 7, falls back to icon_default_grouphead.
        int callStatus = bean.getCallStatus();
        int resId;
        if (callStatus == 0){
            resId = R.drawable.icon_phone_record_out_success;
        }else if (callStatus == 1){
            resId = R.drawable.icon_phone_record_in_success;
        }else if (callStatus == 2){
            resId = R.drawable.icon_phone_record_cancel;
        }else if (callStatus == 3){
            resId = R.drawable.icon_phone_record_reject;
        }else {
            resId = R.drawable.icon_default_grouphead;
        }
        AppUtils.loadImageResource(myViewHolder.itemView.getContext(), resId, myViewHolder.statusIcon);

        // The text uses a separate split from the icon. Statuses 0 and 1 show the red marker
        // '[未接通]'. Every other status, including unknown ones, shows a type prefix, a space and
        // the duration: call type 1 with getCallDuring() giving 12 produces '[视频] 12'.
        if (callStatus == 0 || callStatus == 1){
            myViewHolder.statusText.setText("[未接通]");
            myViewHolder.statusText.setTextColor(ContextCompat.getColor(myViewHolder.itemView.getContext(), R.color.default_red));
        }else {
            String callPrefix = "";
            int callType = bean.getCallType();//0：语音,1：视频
            // Only 0 selects the voice prefix; any other call type value is shown with the video
            // prefix.
            if (callType == 0) callPrefix = "[语音]";
            else callPrefix = "[视频]";
            myViewHolder.statusText.setText(callPrefix + ' ' + bean.getCallDuring());
            myViewHolder.statusText.setTextColor(ContextCompat.getColor(myViewHolder.itemView.getContext(), R.color.color_home_title));
        }

        myViewHolder.timeText.setText(bean.getCallTime());


        // The lambda keeps the position from this bind, so after rows are inserted or removed they
        // must be rebound for taps to report current indexes. With no listener set, a tap does
        // nothing.
        myViewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("ResourceType")
        View view = ViewHelper.inflate(parent, R.layout.item_call_records,
                parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView statusText;
        public TextView timeText;
        public ImageView statusIcon;
        public ImageView avatarImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name_text);
            statusText = itemView.findViewById(R.id.content_text);
            timeText = itemView.findViewById(R.id.time_text);
            statusIcon = itemView.findViewById(R.id.call_status_icon);
            avatarImage = itemView.findViewById(R.id.avatar_image);
        }
    }

    /**
     * 单击事件
     **/
    public ItemClickCallback itemClickListener;

    /**
     * The listener can be replaced, or cleared with null, at any time, because the row handlers
     * read the field when tapped.
     */
    public void setOnItemClickListener(ItemClickCallback callback) {
        this.itemClickListener = callback;
    }
}
