/*
 * Binds a list of ContactFourBean to rows that show a shortened name, a masked phone number and a
 * coloured type badge of up to two characters. Taps on the row and on the call icon go to
 * listeners set by the caller. The list is held by reference and can be swapped with setContacts,
 * which leaves notifying the adapter to the caller. Each position is its own view type, so a row
 * view is only ever rebound to the position it was created for.
 */
package com.zenrira.bririlia.m_chat.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.PairCallback;
import app.util.AppUtils;
import app.helper.ViewHelper;

import com.zenrira.bririlia.college.R;
import app.listener.ItemClickCallback;
import com.zenrira.bririlia.model.ContactFourBean;

import java.util.List;

public class ChatContactFourAdapter extends RecyclerView.Adapter{
    public List<ContactFourBean> contacts;
    public ItemClickCallback itemClickListener;
    public PairCallback callClickListener;
    /**
     * Names longer than this many characters are cut to this length, followed by "...".
     */
    public int maxNameLength = 8;

    /**
     * The list is stored as given, not copied, so changes the caller makes to it show up once the
     * adapter is notified.
     */
    public ChatContactFourAdapter(List<ContactFourBean> contacts, boolean showType){
        this.contacts = contacts;
    }

    /**
     * The old list is cleared before another one replaces it; passing the list the adapter already
     * holds keeps it as it is. This method does not notify the adapter.
     */
    public void setContacts(List<ContactFourBean> contacts) {
        // Clearing empties the previous list object itself, so any other code still holding that
        // list will see it empty.
        if(this.contacts != null && this.contacts != contacts){
            this.contacts.clear();
        }
        this.contacts = contacts;
    }

    @Override
    public int getItemViewType(int position) {
        // 每个位置单独作为一种 view type
        return position;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // This cast holds because onCreateViewHolder only ever creates MyViewHolder.
        MyViewHolder viewHolder = (MyViewHolder)holder;
        ContactFourBean bean = contacts.get(position);
        if(bean != null){
            // For example, with maxNameLength 8, a 10-character name shows its first 8 characters
            // and "...". A shorter name, or one that fails hasText, goes through nullToEmpty.
            if(AppUtils.hasText(bean.getRealName()) && bean.getRealName().length() > maxNameLength){
                viewHolder.nameView.setText(bean.getRealName().substring(0, maxNameLength) + "...");
            } else {
                viewHolder.nameView.setText(AppUtils.nullToEmpty(bean.getRealName()));
            }
            String phoneNum = bean.getPhone();
            // Only 11-character numbers are masked: the first 3 and last 4 characters stay and the
            // middle becomes "****", so 12345678901 becomes 123****8901. Numbers of any other
            // length are shown unchanged.
            if(AppUtils.hasText(phoneNum) && phoneNum.length() == 11){
                phoneNum = phoneNum.replaceAll("(\\w{3})\\w*(\\w{4})", "$1****$2");
            }
            // When userType has no text, the badge's visibility, text and background are left as
            // they were from the last bind of this position.
            if(AppUtils.hasText(bean.getUserType())){
                String type;
                // The badge shows at most the first two characters of the user type; for example,
                // a four-character type keeps only its first two.
                if(bean.getUserType().length() > 2){
                    type = bean.getUserType().substring(0, 2);
                } else {
                    type = bean.getUserType();
                }
                if(AppUtils.hasText(type)){
                    viewHolder.typeView.setVisibility(View.VISIBLE);
                    viewHolder.typeView.setText(type);
                    // The badge corner radius is 10dp, converted to pixels for the current
                    // display.
                    int radius = AppUtils.dipToPx(viewHolder.itemView.getContext(), 10);
                    // The badge colour depends on which marker the two characters contain, checked
                    // in this order, with a third colour for anything else.
                    if(type.contains("专职")){
                        viewHolder.typeView.setBackground(AppUtils.createRoundDrawable(viewHolder.itemView.getContext().getResources().getColor(2131099974), radius));
                    }else if(type.contains("专业")){
                        viewHolder.typeView.setBackground(AppUtils.createRoundDrawable(viewHolder.itemView.getContext().getResources().getColor(R.color.color_blue), radius));
                    } else {
                        viewHolder.typeView.setBackground(AppUtils.createRoundDrawable(viewHolder.itemView.getContext().getResources().getColor(2131099981), radius));

                    }
                }else{
                    viewHolder.typeView.setVisibility(View.GONE);
                }
            }
            viewHolder.phoneView.setText(AppUtils.nullToEmpty(phoneNum));
        }
        // The click handlers are replaced on each bind and capture this bind's position and bean.
        // The call listener gets the position as a string and the unmasked phone. Neither handler
        // fires when the bean is null.
        viewHolder.callView.setOnClickListener(v -> {
            if(callClickListener != null && bean != null){
                callClickListener.onPair(String.valueOf(position), bean.getPhone());
            }
        });
        viewHolder.itemView.setOnClickListener(v -> {
            if(itemClickListener != null && bean != null){
                itemClickListener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout.
        return new MyViewHolder(ViewHelper.inflate(parent, 2131493205, parent, false));
    }

    public void setOnItemClickListener(ItemClickCallback listener){
        itemClickListener = listener;
    }

    public void setOnCallClickListener(PairCallback listener){
        callClickListener = listener;
    }

    /**
     * Looks up the row's name, phone, type and call views once, so each bind can reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView,phoneView, typeView;
        public ImageView callView;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            phoneView = itemView.findViewById(R.id.tv_phone);
            callView = itemView.findViewById(R.id.iv_call);
            typeView = itemView.findViewById(R.id.tv_type);
        }
    }
}
