/*
 * Shows consultation rooms as rows with an avatar, name, time and participant count, and reports
 * row taps with the bound position. The avatar load passes icon_defalut_grouphead as its fallback
 * drawable. The list is held by reference, and the count is the only value formatted here.
 */
package com.zenrira.bririlia.adapter.im;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.ConsultationRoomBean;

import app.helper.ViewHelper;
import app.listener.ItemClickCallback;
import app.util.AppUtils;

import java.util.List;

public class ConsultationRoomAdapter extends RecyclerView.Adapter {

    public List<ConsultationRoomBean> items;

    public ConsultationRoomAdapter(List<ConsultationRoomBean> message) {
        this.items = message;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never shared between rows.
        return position;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        ConsultationRoomBean bean = items.get(position);

        AppUtils.loadGifImage(myViewHolder.itemView.getContext(), bean.getAvatar(), myViewHolder.avatarImage, R.drawable.icon_defalut_grouphead);

        myViewHolder.nameText.setText(bean.getName());

        myViewHolder.timeText.setText(bean.getTime());

        // Only positive numbers are shown, with the 人 suffix: 3 shows '3人'. A value of 0 or below
        // clears the text so the view does not keep an older count.
        if(bean.getNumber() > 0){
            myViewHolder.countText.setText(bean.getNumber() + "人");
        }else{
            myViewHolder.countText.setText("");
        }

        // The position is captured at bind time, so after the list changes the rows must be
        // rebound for taps to report current indexes.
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
        View view = ViewHelper.inflate(parent, R.layout.item_consultation_room,
                parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView timeText;
        public TextView countText;
        public ImageView avatarImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name_text);
            timeText = itemView.findViewById(R.id.time_text);
            countText = itemView.findViewById(R.id.count_text);
            avatarImage = itemView.findViewById(R.id.avatar_image);
        }
    }

    /**
     * 单击事件
     **/
    public ItemClickCallback itemClickListener;

    /**
     * The listener can be set or cleared at any time, because taps read the field when they
     * happen.
     */
    public void setOnItemClickListener(ItemClickCallback callback) {
        this.itemClickListener = callback;
    }
}
