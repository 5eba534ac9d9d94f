/*
 * Binds TaskFireFightingRecord rows to a RecyclerView, showing each record's inspector, update
 * time and correct and error counts. Taps are reported by position through the ItemClickCallback
 * set on the adapter. The list is held by reference, so the owner changes it and then notifies the
 * adapter.
 */
package com.zenrira.bririlia.ui.taskFireFighting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IntCallback;
import app.listener.ItemClickCallback;
import app.firefighting.TaskFireFightingRecord;

import com.talmerex.base.R;

import java.util.List;

public class TaskFireFightingHistoryAdapter extends RecyclerView.Adapter {


    /**
     * Shared with the caller; getItemCount reads its size directly, so it must not be null.
     */
    public List<TaskFireFightingRecord> items;
    public ItemClickCallback itemClickListener;

    public TaskFireFightingHistoryAdapter(List<TaskFireFightingRecord> items) {
        this.items = items;
    }

    public void setOnItemClickListener(ItemClickCallback listener) {
        this.itemClickListener = listener;
    }

    public void setOnDelItemListener(IntCallback listener) {
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        TaskFireFightingRecord data = items.get(position);
        // A null entry keeps whatever text the recycled holder last showed, but it still gets a
        // click listener.
        if (data != null) {

            itemViewHolder.personNameView.setText(data.getInspectPerson());
            itemViewHolder.updateTimeView.setText(data.getUpdateTime());
            itemViewHolder.correctCountView.setText(String.valueOf(data.getInspectCorrectCount()));
            itemViewHolder.errorCountView.setText(String.valueOf(data.getInspectErrorCount()));
        }

        itemViewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The position captured at bind time is reported; the history screen checks it
                // against its list size before using it.
                itemClickListener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_task_fire_fighting_history, parent, false);
        return new ItemViewHolder(view);
    }


    /**
     * Looks up the four text views once per row view, so binding does not search the layout again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView correctCountView;
        public TextView errorCountView;

        public TextView personNameView;
        public TextView updateTimeView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            this.personNameView = itemView.findViewById(R.id.tv_left_one);
            this.updateTimeView = itemView.findViewById(R.id.tv_st);
            this.correctCountView = itemView.findViewById(R.id.tv_big1);
            this.errorCountView = itemView.findViewById(R.id.tv_big2);
        }
    }
}
