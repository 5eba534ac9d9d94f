/*
 * Shows map options in one of three row layouts, chosen by mode. Modes 1 and 2 show each option's
 * content text, and mode 1 also sets a check box from the option's selected flag. Mode 3 binds
 * nothing per row. There is no constructor, so items, context and mode are public fields that must
 * be assigned before the list is shown. Row taps report the position to the optional listener.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.model.MapSelectBean;

import app.listener.ItemClickCallback;

import java.util.List;

public class MapIconAdapter extends RecyclerView.Adapter {

    public List<MapSelectBean> items;
    public Context context;
    // 条目布局类型：1、2、3
    public int mode;
    public ItemClickCallback listener;

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MapSelectBean entity = this.items.get(position);
        if (entity != null) {
            if (mode == 1 || mode == 2) {
                viewHolder.nameView.setText(entity.getContent());
                if (mode == 1) {
                    // Only mode 1 layouts have the check box filled. Because the state is set on
                    // every bind, a recycled row shows the option's own selection.
                    viewHolder.checkBox.setChecked(entity.isSelect());
                }
            }
        }
        // The position is captured at bind time, and the listener is checked when the click
        // happens.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = this.mode == 1 ? LayoutInflater.from(context).inflate(2131493242, parent, false) :
                this.mode == 2 ? LayoutInflater.from(context).inflate(2131493240, parent, false) :
                        this.mode == 3 ? LayoutInflater.from(context).inflate(2131493243, parent, false) : null;
        return new ViewHolder(inflate);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_map_icon_name);
            checkBox = itemView.findViewById(R.id.item_map_icon_checkBox);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
