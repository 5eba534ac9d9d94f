/*
 * Shows ranking entries in a RecyclerView. The top three ranks each get their own layout and
 * background colour, and every other rank shares a plain layout. getItemViewType maps a row's
 * ranking value to one of four view types, and onCreateViewHolder picks the layout from that type.
 * onBindViewHolder calls getItemViewType again to choose the colours, so layout and colour always
 * agree. Each row also shows the user name, organisation, formatted score and an avatar, and
 * reports taps by position.
 */
package com.zenrira.bririlia.college.ui.adapter;

import com.bumptech.glide.Glide;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.talmerex.buz.bean.RankingItemBean;
import com.talmerex.buz.utils.Constance;
import com.zenrira.bririlia.college.R;
import app.listener.ItemClickCallback;
import app.util.ObsUrlConverter;


import java.lang.ref.WeakReference;
import java.util.List;

public class RankingListAdapter extends RecyclerView.Adapter<RankingListAdapter.ItemVH> {
    public final WeakReference<Context> context;
    public final List<RankingItemBean> examList;
    public final ItemClickCallback itemClickListener;

    /**
     * The first three rank values are used directly as view types; every other rank, including 0
     * and negatives, falls to NO_OTHER.
     */
    public static final int NO_1 = 1;
    public static final int NO_2 = 2;
    public static final int NO_3 = 3;
    public static final int NO_OTHER = 0;

    public RankingListAdapter(Context context, List<RankingItemBean> examList, ItemClickCallback itemClickListener) {
        this.context = new WeakReference<>(context);
        this.itemClickListener = itemClickListener;
        this.examList = examList;
    }

    @Override
    public int getItemCount() {
        return examList.size();
    }

    @Override
    public int getItemViewType(int position) {
        RankingItemBean rankingItemBean = examList.get(position);
        // For example, a ranking of 2 gives NO_2, so the row is inflated from item_ranking_list2
        // and painted color_ranking_list_no_2; a ranking of 7 gives NO_OTHER and
        // item_ranking_list.
        if (NO_1 == rankingItemBean.getRanking()) {
            return NO_1;
        } else if (NO_2 == rankingItemBean.getRanking()) {
            return NO_2;
        } else if (NO_3 == rankingItemBean.getRanking()) {
            return NO_3;
        }
        return NO_OTHER;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemVH holder, int position) {
        RankingItemBean rankingItemBean = examList.get(position);
        if (rankingItemBean == null) {
            return;
        }
        if (NO_1 == getItemViewType(position)) {
            holder.itemView.setBackgroundColor(context.get().getResources().getColor(R.color.color_ranking_list_no_1));
        } else if (NO_2 == getItemViewType(position)) {
            holder.itemView.setBackgroundColor(context.get().getResources().getColor(R.color.color_ranking_list_no_2));
        } else if (NO_3 == getItemViewType(position)) {
            holder.itemView.setBackgroundColor(context.get().getResources().getColor(R.color.color_ranking_list_no_3));
        } else {
            // Other ranks show the number as text and clear its background to transparent.
            holder.rankingNum.setText(String.valueOf(rankingItemBean.getRanking()));
            holder.rankingNum.setBackgroundColor(Color.TRANSPARENT);
            // The background is set in every branch, so a recycled holder never keeps the colour
            // of the rank it showed before.
            holder.itemView.setBackgroundColor(context.get().getResources().getColor(R.color.color_ranking_list_item));
        }
        holder.rankingName.setText(rankingItemBean.getUserName());
        holder.rankingArea.setText(rankingItemBean.getOrgName());
        // getTotalPoint is truncated to an int before Constance.scoreFormat builds the display
        // text, so any fraction is dropped.
        holder.rankingScore.setText(Constance.scoreFormat(rankingItemBean.getTotalPoint().intValue()));
        // The avatar path goes through ObsUrlConverter before Glide loads it, and the small
        // default icon is shown when loading fails.
        Glide.with(context.get())
                .load(ObsUrlConverter.instance.convert(rankingItemBean.getUserImg()))
                .error(R.drawable.icon_default_small)
                .into(holder.avatar);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public ItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Nested ternaries pick one of four layouts by view type, and all of them use the same
        // ItemVH because they share the bound ids.
        View view = NO_1 == viewType ? LayoutInflater.from(context.get()).inflate(R.layout.item_ranking_list1, parent, false)
                : NO_2 == viewType ? LayoutInflater.from(context.get()).inflate(R.layout.item_ranking_list2, parent, false)
                : NO_3 == viewType ? LayoutInflater.from(context.get()).inflate(R.layout.item_ranking_list3, parent, false)
                : LayoutInflater.from(context.get()).inflate(R.layout.item_ranking_list, parent, false);
        return new ItemVH(view);
    }

    @SuppressLint("NonConstantResourceId")
    public static class ItemVH extends RecyclerView.ViewHolder {

        public TextView rankingNum;

        public ImageView avatar;

        public TextView rankingName;

        public TextView rankingArea;

        public TextView rankingScore;

        public ItemVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
