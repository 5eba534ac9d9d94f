/*
 * Shows contacts as selectable rows with a name and organization, an avatar and a check icon.
 * Entries marked isNotClick appear checked and ignore taps; other entries show their isChoose
 * state and report taps by position. The adapter never changes isChoose itself, so a tap shows on
 * screen only after the caller updates the bean and notifies the adapter.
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

public class IMContactChooseNumberAdapter extends RecyclerView.Adapter {

    public List<CallRecordBean> items;

    public IMContactChooseNumberAdapter(List<CallRecordBean> message) {
        this.items = message;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so every row keeps its own holder.
        return position;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        CallRecordBean bean = items.get(position);
        // A null entry binds nothing, leaving the views as the layout inflated them.
        if (bean != null) {
            String name = "";
            // With no user name the label is empty, even if an organization exists. Name 'Li' with
            // organization 'Dev' gives 'Li（Dev）' with full-width parentheses, and a name without
            // an organization shows the name alone.
            if (AppUtils.hasText(bean.getUserName())) {
                if (AppUtils.hasText(bean.getUserOrg())) {
                    name = bean.getUserName() + "（" + bean.getUserOrg() + "）";
                } else {
                    name = bean.getUserName();
                }
            }

            myViewHolder.nameText.setText(name);

            AppUtils.loadGifImage(myViewHolder.itemView.getContext(), bean.getAvatar(), myViewHolder.avatarImage, R.drawable.image_default);

            // isNotClick takes precedence over isChoose, so such rows show the checked icon
            // whatever their isChoose value.
            if(bean.isNotClick()){
                myViewHolder.checkIcon.setImageResource(R.drawable.ic_chat_choose_number_true);
            }else{
                myViewHolder.checkIcon.setImageResource(bean.isChoose() ? R.drawable.ic_chat_choose_number_true : R.drawable.ic_chat_choose_number_false);
            }


            myViewHolder.itemView.setOnClickListener(v -> {
                // isNotClick is read at tap time, so a bean flagged after binding already ignores
                // taps, while its icon changes only on rebind.
                if (itemClickListener != null && !bean.isNotClick()) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("ResourceType")
        View view = ViewHelper.inflate(parent, R.layout.item_im_contact_choose_number,
                parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public ImageView avatarImage, checkIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.contact_name_text);
            avatarImage = itemView.findViewById(R.id.avatar_image);
            checkIcon = itemView.findViewById(R.id.check_icon);
        }
    }

    /**
     * 单击事件
     **/
    public ItemClickCallback itemClickListener;

    /**
     * Taps read this field when they happen, so it can be set after binding.
     */
    public void setOnItemClickListener(ItemClickCallback callback) {
        this.itemClickListener = callback;
    }

}
