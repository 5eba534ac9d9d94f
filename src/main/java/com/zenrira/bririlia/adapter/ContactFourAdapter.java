/*
 * Shows a contact list in which each row has a shortened name, the phone number, a coloured
 * user-type badge and a call button. Pressing the call button hands the row position, as a string,
 * and the bean's phone to callClickListener. The row itself has no click handler.
 */
package com.zenrira.bririlia.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.model.ContactFourBean;

import app.listener.PairCallback;
import app.util.AppUtils;

import java.util.List;

public class ContactFourAdapter extends RecyclerView.Adapter {

    public List<ContactFourBean> beans;
    /**
     * Public and mutable; names longer than this are cut to this many characters plus "...". With
     * the default of 8, a ten-character name shows its first eight characters and "...". Set it
     * before the rows bind.
     */
    public int maxNameLength = 8;

    public ContactFourAdapter(List<ContactFourBean> beans, boolean totalSelect) {
        this.beans = beans;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are never shared between positions.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493205, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        ContactFourBean bean = beans.get(position);
        if (null != bean) {
            if (AppUtils.hasText(bean.getRealName()) && bean.getRealName().length() > maxNameLength) {
                myHolder.nameView.setText(bean.getRealName().substring(0, maxNameLength) + "...");
            } else {
                myHolder.nameView.setText(AppUtils.nullToEmpty(bean.getRealName()));
            }
            // The second line shows the phone number and is blank when it is null.
            String orgName = bean.getPhone();
            if (AppUtils.hasText(bean.getUserType())) {
                // The badge text is at most two characters. A one-character type still shows here
                // and takes the third colour when it contains neither 专职 nor 专业.
                String type = bean.getUserType().length() > 2 ? bean.getUserType().substring(0, 2) : bean.getUserType();
                if (AppUtils.hasText(type)) {
                    myHolder.typeView.setVisibility(View.VISIBLE);
                    myHolder.typeView.setText(type);
                    // A 10dp corner radius, converted to pixels for the rounded badge.
                    int round = AppUtils.dp2px(myHolder.itemView.getContext(), 10f);
                    if (type.contains("专职")) {
                        myHolder.typeView.setBackground(AppUtils.createRoundDrawable(myHolder.itemView.getContext().getResources().getColor(2131099974), round));
                    } else if (type.contains("专业")) {
                        myHolder.typeView.setBackground(AppUtils.createRoundDrawable(myHolder.itemView.getContext().getResources().getColor(R.color.color_blue), round));
                    } else {
                        myHolder.typeView.setBackground(AppUtils.createRoundDrawable(myHolder.itemView.getContext().getResources().getColor(2131099981), round));
                    }
                } else {
                    myHolder.typeView.setVisibility(View.GONE);
                }
            }
            myHolder.phoneView.setText(AppUtils.nullToEmpty(orgName));
        }
        myHolder.callView.setOnClickListener(v -> {
            // Ignored when no listener is set or the bean is null. The phone is passed as stored
            // and may be null.
            if (null != callClickListener && null != bean) {
                callClickListener.onPair(String.valueOf(position), bean.getPhone());
            }
        });
    }

    @Override
    public int getItemCount() {
        // beans must be non-null here.
        return beans.size();
    }

    public PairCallback callClickListener;

    public void setOnCallClickListener(PairCallback callClickListener) {
        this.callClickListener = callClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView phoneView;
        public TextView typeView;
        public ImageView callView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(2131297836);
            this.phoneView = (TextView) itemView.findViewById(2131297782);
            this.callView = (ImageView) itemView.findViewById(2131296891);
            this.typeView = (TextView) itemView.findViewById(2131297670);
        }
    }
}
