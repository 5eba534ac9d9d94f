/*
 * Binds a list of SearchAppShowData rows to a RecyclerView and picks one of three row layouts from
 * each row's itemType. getItemViewType reads the itemType at a position, onCreateViewHolder maps
 * that value to a layout, and onBindViewHolder fills the holder and wires the tap for that kind of
 * row. Rows of type 11 report taps on their action view to the secondary callback. Every other row
 * reports taps on its subtitle view to the primary callback. Both listeners are read when the tap
 * happens, so they can be set before or after binding.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.model.SearchAppShowData;

import app.listener.EmptyModel;
import app.listener.ItemClickCallback;

import java.util.List;

public class SearchAppListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<SearchAppShowData> items;
    public EmptyModel typeResolver;
    public ItemClickCallback primaryClickListener;
    public ItemClickCallback secondaryClickListener;

    public interface OnItemLongClickListener {
    }

    public SearchAppListAdapter(Context context, EmptyModel entity, List<SearchAppShowData> items) {
        this.context = context;
        this.typeResolver = entity;
        this.items = items;
    }

    public void setSecondaryClickListener(ItemClickCallback listener) {
        this.secondaryClickListener = listener;
    }

    public void setPrimaryClickListener(ItemClickCallback listener) {
        this.primaryClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return items == null ? 0 : items.size();
    }


    @Override
    public long getItemId(int position) {
        // The stable ID is the position itself.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
        MyViewHolder h = (MyViewHolder) holder;
        SearchAppShowData myModel = items.get(position);
        if (myModel != null) {
            //多Item布局逻辑处理
            // 类型11：显示标题，点击操作按钮触发回调
            if (myModel.itemType == 11) {
                h.titleView.setText(myModel.title);
                h.actionView.setOnClickListener(view -> {
                    if (secondaryClickListener != null) {
                        // The callback gets the position captured when this row was bound.
                        secondaryClickListener.onItemClick(position);
                    }
                });
            } else {
                h.subtitleView.setText(myModel.title);
                h.subtitleView.setOnClickListener(view -> {
                    if (primaryClickListener != null) {
                        primaryClickListener.onItemClick(position);
                    }
                });

            }
            //多Item布局逻辑处理
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        //多Item布局逻辑处理
        int layoutRes;
        // viewType is the row's itemType from getItemViewType. For example, 12 selects the primary
        // layout, while 0 or 7 fall through to the default layout.
        if (viewType == 11) {
            layoutRes = R.layout.item_app_secondary;
        } else if (viewType == 12) {
            layoutRes = R.layout.item_app_primary;
        } else {
            layoutRes = R.layout.item_app_default; // 默认布局
        }

        View v = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        //多Item布局逻辑处理

        return new MyViewHolder(v);
    }

    public void setOnLongClickListener(OnItemLongClickListener listener) {
    }

    @Override
    public int getItemViewType(int position) {
        //多Item布局逻辑处理
        int itemType = 0;
        // A null list or a position past the end returns 0, which onCreateViewHolder maps to the
        // default layout.
        if (items != null && items.size() > position) {
            itemType = items.get(position).itemType;
        }
        return itemType;
        //多Item布局逻辑处理
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, subtitleView, actionView;

        /**
         * All three IDs are looked up in every layout. findViewById returns null for any ID that
         * the inflated layout lacks.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            subtitleView = itemView.findViewById(R.id.subtitle);
            actionView = itemView.findViewById(R.id.action);
        }
    }
}
