/*
 * Lists RankingScoreItem entries in a RecyclerView. Each item_ranking_detail row shows one entry's
 * answer time and score and reports taps by position through ItemClickCallback. The item list is
 * shared with the caller and read on each bind, and a null entry still counts as a row but is left
 * unbound.
 */
package com.zenrira.bririlia.college.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.talmerex.buz.bean.RankingScoreItem;
import com.zenrira.bririlia.college.R;
import app.listener.ItemClickCallback;

import java.lang.ref.WeakReference;
import java.util.List;

public class RankingDetailAdapter extends RecyclerView.Adapter<RankingDetailAdapter.ItemVH> {
    public final WeakReference<Context> context;
    public final List<RankingScoreItem> examList;
    public final ItemClickCallback itemClickListener;

    public RankingDetailAdapter(Context context, List<RankingScoreItem> examList, ItemClickCallback itemClickListener) {
        this.context = new WeakReference<>(context);
        this.itemClickListener = itemClickListener;
        this.examList = examList;
    }

    @Override
    public int getItemCount() {
        return examList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemVH holder, int position) {
        RankingScoreItem examBean = examList.get(position);
        if (examBean == null) {
            return;
        }
        holder.rankingTime.setText(examBean.getAnswerTime());
        // String.valueOf turns the score into text; a plain int passed to setText would be read as
        // a string resource id instead.
        holder.rankingScore.setText(String.valueOf(examBean.getScore()));
        // Set again on each bind so a recycled holder reports its current position; a null
        // callback ignores taps.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public ItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context.get()).inflate(R.layout.item_ranking_detail, parent, false);
        return new ItemVH(view);
    }

    @SuppressLint("NonConstantResourceId")
    public static class ItemVH extends RecyclerView.ViewHolder {
        public TextView rankingName;

        public TextView rankingTime;

        public TextView rankingScore;

        public ItemVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
