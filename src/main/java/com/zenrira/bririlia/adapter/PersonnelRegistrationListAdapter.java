/*
 * Shows registered people in a RecyclerView. Each row loads a photo from the entry's file URL,
 * sets the entry object text, and builds name, sex, identity number and address lines as HTML,
 * with a plain label followed by a coloured value. The context and entries fields have no
 * constructor and must be assigned before the adapter is used, since binding loads images with the
 * context and getItemCount reads the list size directly. Row taps are forwarded by position to an
 * optional ItemClickCallback.
 */
package com.zenrira.bririlia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.PersonnelEntryBean;

import app.helper.ViewHelper;
import app.listener.ItemClickCallback;
import app.util.AppUtils;

import java.util.List;

/**
 * 人员登记
 */
public class PersonnelRegistrationListAdapter extends RecyclerView.Adapter {
    /**
     * Passed to AppUtils.loadImage for each row's photo.
     */
    public Context context;
    public ItemClickCallback itemClickListener;
    public List<PersonnelEntryBean> entries;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(ViewHelper.inflate(parent, R.layout.layout_personnel_registration_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        PersonnelEntryBean bean = entries.get(position);
        // The photo is loaded on every bind from the entry's file URL.
        AppUtils.loadImage(context, bean.getFileUrl(), viewHolder.photoView);
        viewHolder.entryObjectView.setText(bean.getEntryObject());
        // Each label keeps the default colour while its value is drawn in #363636. The value is
        // escaped before it is placed in the font tag. Only the identity number goes through
        // AppUtils.displayText.
        viewHolder.nameView.setText(Html.fromHtml(ViewHelper.builderOf("姓名：<font color='#363636'>").append(escapeValue(bean.getName())).append("</font>").toString()));
        viewHolder.sexView.setText(Html.fromHtml(ViewHelper.builderOf("性别：<font color='#363636'>").append(escapeValue(bean.getSex())).append("</font>").toString()));
        viewHolder.identityNumberView.setText(Html.fromHtml(ViewHelper.builderOf("身份证号：<font color='#363636'>").append(AppUtils.displayText(bean.getIdentityNumber())).append("</font>").toString()));
        viewHolder.addressView.setText(Html.fromHtml(ViewHelper.builderOf("居住地址：<font color='#363636'>").append(escapeValue(bean.getAddress())).append("</font>").toString()));
        // The extra line is hidden for every row.
        viewHolder.extraView.setVisibility(View.GONE);
        // Passes the position captured at bind time; the listener is read at tap time, so it may
        // be set after binding.
        holder.itemView.setOnClickListener(view -> {
            ItemClickCallback itemClickListener = this.itemClickListener;
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Null becomes an empty string; otherwise Html.escapeHtml turns characters such as < and &
     * into entities, so a value like a<b shows as typed instead of opening a tag inside the font
     * markup.
     */
    private static String escapeValue(CharSequence value) {
        return value == null ? "" : Html.escapeHtml(value);
    }

    @Override
    public int getItemCount() {
        // Reads entries directly, so the list must be set before the RecyclerView asks for the
        // count.
        return entries.size();
    }

    /**
     *  获取itemType
     */
    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type makes every row its own type, so RecyclerView only
        // reuses a holder for a row at the same position; onCreateViewHolder ignores the type and
        // inflates the same layout each time.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView entryObjectView;    //登记对象
        public TextView nameView;   //姓名
        public TextView sexView;    //性别
        public TextView extraView;
        public TextView identityNumberView; //身份证号码
        public TextView addressView;  //居住地址
        public ImageView photoView;    //照片

        public MyViewHolder(View itemView) {
            super(itemView);
            // The entry object text goes into the view with id tv_name, while the person's name
            // uses person_name_view.
            entryObjectView = itemView.findViewById(R.id.tv_name);
            nameView = itemView.findViewById(R.id.person_name_view);
            sexView = itemView.findViewById(R.id.sex_view);
            extraView = itemView.findViewById(R.id.extra_view);
            identityNumberView = itemView.findViewById(R.id.identity_number_view);
            addressView = itemView.findViewById(R.id.address_view);
            photoView = itemView.findViewById(R.id.photo_view);
        }
    }
}
