/*
 * Binds each ScoreStatItem in a list to a row showing its label and its score as "+ score", and
 * reports row taps by position to the ItemClickCallback. The list is stored by reference, not
 * copied, so changes made by the owner appear after a notify call.
 */
package com.zenrira.bririlia.ui.score;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talmerex.base.R;

import app.listener.ItemClickCallback;
import app.score.ScoreStatItem;

import java.util.List;

public class ScoreWorkAccumulationListAdapter extends RecyclerView.Adapter {

    public List<ScoreStatItem> items;
    public Context context;

    public ItemClickCallback itemClickListener;

    public void setOnItemClickListener(ItemClickCallback listener) {
        this.itemClickListener = listener;
    }

    public ScoreWorkAccumulationListAdapter(Context context, List<ScoreStatItem> data) {
        this.context = context;
        this.items = data;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        ScoreStatItem model = items.get(position);
        // A null item leaves the recycled row showing whatever it held before. For example, a
        // score of 5 is shown as "+ 5".
        if (model != null) {
            viewHolder.titleView.setText(model.label);
            viewHolder.valueView.setText(String.format("+ %s", model.score));
        }

        // The listener keeps the position from bind time, so the receiver has to check it against
        // the current list size.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_task_136_score_work_accumulation_layout, parent, false));

        return holder;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions; the activity's setHasStableIds(true) relies on this.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView valueView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.task_name);
            valueView = itemView.findViewById(R.id.task_time);
        }

    }

}
