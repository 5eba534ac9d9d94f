/*
 * Shows MenuItem names as text rows separated by dividers, adding a formatted count when it is
 * positive. The adapter holds its own copy of the given list. inflateHolder creates each row and
 * the typed onBindViewHolder overload fills it. Taps go to OnItemClickListener2 with the holder's
 * current adapter position, so setOnItemClickerListener must be called before any row is tapped.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.MenuItem;

import app.helper.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能菜单列表适配器
 */

public class MenuActionListAdapter extends RecyclerView.Adapter {

    public List<MenuItem> items = new ArrayList<>();
    public MenuActionListAdapter.OnItemClickListener2 itemClickListener;

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * are not seen. Passing null makes addAll throw.
     */
    public MenuActionListAdapter(List<MenuItem> items, Context context) {
        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        this.items.addAll(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return inflateHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casts the holder and delegates to the typed overload below.
        onBindViewHolder((ActionViewHolder) holder, position);
    }

    @Override public int getItemCount() {
        return items.size();
    }

    public ActionViewHolder inflateHolder(ViewGroup parent) {
        View itemView = ViewHelper.inflate(parent, 2131493461, parent, false);
        return new ActionViewHolder(itemView);
    }

    public void onBindViewHolder(ActionViewHolder holder, int position) {
        MenuItem item = items.get(position);
        // A count of zero or below adds nothing; a positive count is formatted by
        // ViewHelper.formatCount.
        int count = item.getCount();
        holder.textView.setText(String.format("", item.getName(), count > 0 ? ViewHelper.formatCount("", count, "") : ""));
        // The divider is hidden only under the last row.
        holder.divider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
    }

    public void setOnItemClickerListener(OnItemClickListener2 listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }

    public class ActionViewHolder extends RecyclerView.ViewHolder {

        public final TextView textView;
        public final View divider;

        public ActionViewHolder(View itemView) {
            super(itemView);
            View container = itemView;
            textView = itemView.findViewById(R.id.menu_text);
            divider = itemView.findViewById(R.id.divider);
            // The listener is set once per holder and reads getAdapterPosition at click time, so
            // it follows the row after inserts or moves.
            container.setOnClickListener(v -> {
                itemClickListener.onItemClick(getAdapterPosition());
            });
        }
    }

}
