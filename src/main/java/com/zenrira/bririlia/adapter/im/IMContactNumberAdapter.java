/*
 * Lists group members with a name and organization, an avatar and a mute-state icon, and reports
 * row taps by position. Binding only reads the beans: the adapter never changes a member's mute
 * state. A change therefore shows only after the caller updates the bean and rebinds that row.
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
import com.zenrira.bririlia.model.im.CallRecordBean;

import app.helper.ViewHelper;
import app.listener.ItemClickCallback;
import app.util.AppUtils;

import java.util.List;

public class IMContactNumberAdapter extends RecyclerView.Adapter {

    public List<CallRecordBean> items;

    public IMContactNumberAdapter(List<CallRecordBean> message) {
        this.items = message;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never reused across rows.
        return position;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        CallRecordBean bean = items.get(position);
        // A null entry is skipped, leaving the inflated layout's views as they are.
        if (bean != null) {
            String name = "";
            // An empty name hides the organization too. Name 'Li' with organization 'Dev' becomes
            // 'Li（Dev）', and without an organization just 'Li'.
            if (AppUtils.hasText(bean.getUserName())) {
                if (AppUtils.hasText(bean.getUserOrg())) {
                    name = bean.getUserName() + "（" + bean.getUserOrg() + "）";
                } else {
                    name = bean.getUserName();
                }
            }

            myViewHolder.nameText.setText(name);

            AppUtils.loadGifImage(myViewHolder.itemView.getContext(), bean.getAvatar(), myViewHolder.avatarImage, R.drawable.icon_defalut_grouphead);

            // isMute true selects ic_chat_member_unmute and false selects ic_chat_member_mute.
            myViewHolder.muteIcon.setImageResource(bean.isMute() ? R.drawable.ic_chat_member_unmute : R.drawable.ic_chat_member_mute);

            // The captured position is the one from this bind; rows must be rebound after list
            // changes for taps to report current indexes.
            myViewHolder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("ResourceType")
        View view = ViewHelper.inflate(parent, R.layout.item_im_contact_number,
                parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public ImageView avatarImage, muteIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.contact_name_text);
            avatarImage = itemView.findViewById(R.id.avatar_image);
            muteIcon = itemView.findViewById(R.id.mute_icon);
        }
    }

    /**
     * 单击事件
     **/
    public ItemClickCallback itemClickListener;

    /**
     * The listener may be set or cleared at any time, because taps read the field when they
     * happen.
     */
    public void setOnItemClickListener(ItemClickCallback callback) {
        this.itemClickListener = callback;
    }

}
