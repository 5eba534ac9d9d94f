/*
 * Shows leaderboard rows with a rank, a name, an area and an amount. The row count comes from the
 * public items field, which callers must assign before the list is shown, because getItemCount
 * reads its size directly. Binding writes the same fixed texts into every row, whatever the
 * position.
 */
package com.zenrira.bririlia.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.model.NoticeBean;

import app.helper.ViewHelper;

import java.util.List;

public class LeaderboardListAdapter extends RecyclerView.Adapter {

    public List<NoticeBean> items;

    @Override
    public int getItemCount() {
        // Unlike the other adapters there is no null check here, so items must be set first.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        myViewHolder.rankView.setText("01");
        myViewHolder.nameView.setText("郭某某");
        myViewHolder.addressView.setText("X街镇X村居");
        myViewHolder.amountView.setText("100000");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewHelper.inflate(parent, 2131493237, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is reported as its own view type, so RecyclerView never reuses a holder
        // from one position for another and creates one holder per position.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView rankView;
        public TextView nameView;
        public TextView addressView;
        public TextView amountView;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rankView = itemView.findViewById(R.id.item_leaderboard_list_rank);
            nameView = itemView.findViewById(2131297764);
            addressView = itemView.findViewById(2131297621);
            amountView = itemView.findViewById(2131297740);
        }
    }
}
