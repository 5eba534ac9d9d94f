/*
 * Shows a list of strings as single-text rows in a RecyclerView and reports row taps, by adapter
 * position, to one OnItemClickListener2. The items list and the listener are public fields that
 * the caller sets. The row count is zero while items is null. Each holder's click handler reads
 * the adapter's listener field when the tap happens, so a listener set after the rows are bound
 * still receives the taps.
 */
package com.zenrira.bririlia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.ViewHelper;

import java.util.List;

public class NewsColumnPopAdapter extends RecyclerView.Adapter {
    public List<String> items;
    public OnItemClickListener2 listener;

    public void setOnItemClickerListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    /**
     * onCreateViewHolder ignores viewType, so every row is created here from the same layout.
     */
    public ColumnViewHolder createViewHolder(ViewGroup parent) {
        View view = ViewHelper.inflate(parent, 2131493499, parent, false);
        return new ColumnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        onBindViewHolder((ColumnViewHolder) holder, position);

    }

    public void onBindViewHolder(ColumnViewHolder holder, int position) {
        // If position is past the end of the list, binding is skipped and the holder keeps
        // whatever text it had before.
        if (items != null && items.size() > position) {
            String item = items.get(position);
            holder.textView.setText(item);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public class ColumnViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public ColumnViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(2131298015);
            // getAdapterPosition is read at click time, so the reported index reflects any moves
            // made since the row was bound.
            itemView.setOnClickListener(v -> {
                OnItemClickListener2 clickListener = listener;
                clickListener.onItemClick(getAdapterPosition());
            });
        }
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }
}
