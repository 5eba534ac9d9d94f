/*
 * Lists contacts to choose from. Each row shows a shortened name, the phone number, a check image
 * that follows the bean's isChoose flag, and a coloured badge built from the user type. Taps go to
 * itemClickListener with the position, except for beans already in selectedBeans, which the row
 * silently ignores. The adapter never changes isChoose itself, so the image only changes when the
 * row is bound again.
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

import app.listener.ItemClickCallback;
import app.util.AppUtils;

import java.util.List;

public class ContactChooseNumberAdapter extends RecyclerView.Adapter {

    public List<ContactFourBean> beans;
    public List<ContactFourBean> selectedBeans;

    /**
     * Leaves selectedBeans null, so no row is blocked from being tapped.
     */
    public ContactChooseNumberAdapter(List<ContactFourBean> beans, boolean totalSelect) {
        this.beans = beans;
    }

    public ContactChooseNumberAdapter(List<ContactFourBean> beans, List<ContactFourBean> selectedPerson, boolean totalSelect) {
        this.beans = beans;
        this.selectedBeans = selectedPerson;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are never shared between positions.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493202, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        ContactFourBean bean = beans.get(position);
        if (null != bean) {
            // Names longer than five characters are cut to five plus "...": a seven-character name
            // shows its first five characters followed by "...".
            if (AppUtils.hasText(bean.getRealName()) && bean.getRealName().length() > 5) {
                myHolder.nameView.setText(bean.getRealName().substring(0, 5) + "...");
            } else {
                myHolder.nameView.setText(AppUtils.nullToEmpty(bean.getRealName()));
            }
            myHolder.phoneView.setText(bean.getPhone());
            myHolder.avatarView.setImageResource(bean.isChoose() ? 2131230854 : 2131230855);
            if (AppUtils.hasText(bean.getUserType())) {
                // The badge text is at most the first two characters, so a four-character type
                // keeps only its first two. When the user type has no text, the badge's visibility
                // is left as it was.
                String type = bean.getUserType().length() > 2 ? bean.getUserType().substring(0, 2) : bean.getUserType();
                if (AppUtils.hasText(type)) {
                    myHolder.typeView.setVisibility(View.VISIBLE);
                    myHolder.typeView.setText(type);
                    // A 10dp corner radius, converted to pixels for the current display.
                    int round = AppUtils.dp2px(myHolder.itemView.getContext(), 10f);
                    // 专职 and 专业 each get their own colour. For other types, a one-character badge
                    // is hidden and a longer one gets a third colour.
                    if (type.contains("专职")) {
                        myHolder.typeView.setBackground(AppUtils.createRoundDrawable(myHolder.itemView.getContext().getResources().getColor(2131099974), round));
                    } else if (type.contains("专业")) {
                        myHolder.typeView.setBackground(AppUtils.createRoundDrawable(myHolder.itemView.getContext().getResources().getColor(R.color.color_blue), round));
                    } else {
                        if (type.length() == 1) {
                            myHolder.typeView.setVisibility(View.GONE);
                        } else {
                            myHolder.typeView.setBackground(AppUtils.createRoundDrawable(myHolder.itemView.getContext().getResources().getColor(2131099981), round));
                        }
                    }
                } else {
                    myHolder.typeView.setVisibility(View.GONE);
                }
            }
        }
        myHolder.itemView.setOnClickListener(v -> {
            if (null != itemClickListener && null != bean) {
                // contains compares with equals, so a bean equal to a selected one is blocked even
                // if it is a different object.
                if (null != selectedBeans && selectedBeans.contains(bean)) {
                    return;
                }
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // beans must be non-null here.
        return beans.size();
    }

    public ItemClickCallback itemClickListener;

    public void setOnItemClickListener(ItemClickCallback onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView phoneView;
        public TextView typeView;
        public ImageView avatarView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(2131297836);
            this.phoneView = (TextView) itemView.findViewById(2131297782);
            this.avatarView = (ImageView) itemView.findViewById(2131296893);
            this.typeView = (TextView) itemView.findViewById(2131297670);
        }
    }
}
