/*
 * Shows inventory entries, stored as maps, in a RecyclerView; each row has a name label and an
 * icon. onBindViewHolder builds the label, optionally prefixed with the big and small type names.
 * It picks the icon from the row's own canAdd flag and the placeholder id, and wires three
 * callbacks by position: row click, long press and icon click. The canAdd value read during
 * binding overwrites the adapter's canAdd field, so a value from setCanAdd only lasts until the
 * next bind.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.zenrira.bririlia.college.R;
import app.listener.ItemClickCallback;

import java.util.List;
import java.util.Map;

public class InventoryListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Map<String, Object>> items;
    public ItemClickCallback itemClickListener;
    public ItemClickCallback longClickListener;
    public ItemClickCallback imageClickListener;
    public boolean showTypeName;
    public boolean canAdd;

    /**
     * A drawable resource id shown for rows that can be added. While it is null, every row shows
     * the loading image.
     */
    public Integer placeHoldId;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;
        public ViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.nameView);
            this.iconView = (ImageView) view.findViewById(R.id.iconView);

        }
    }

    public InventoryListAdapter(Context context, List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
    }

    public void setPlaceholderResId(Integer id) {
        this.placeHoldId = id;
    }

    @Override
    public int getItemViewType(int position) { return position; }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.inventory_list_item, viewGroup, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Map<String, Object> info = this.items.get(position);

        Object canAddVal = info.get("canAdd");
        if (canAddVal != null) {
            // The value must be a Boolean; any other type throws ClassCastException. A missing key
            // counts as false.
            this.canAdd = (Boolean) canAddVal;
        } else {
            this.canAdd = false;
        }

        if (this.showTypeName) {
            // For example, bigTypeName "A", smallTypeName "B" and name "C" give "【A-B】\nC". An
            // empty or missing name falls back to itemName. Missing type names are printed as
            // "null" by %s.
            String name = String.format("【%s-%s】\n%s",
                    info.get("bigTypeName"), info.get("smallTypeName"),
                    TextUtils.isEmpty(AppUtils.toText(info.get("name")))?
                            info.get("itemName") :
                            info.get("name")
            );
            viewHolder.nameView.setText(name);
        } else {
            // String.valueOf prints "null" when both name and itemName are missing.
            viewHolder.nameView.setText(String.valueOf(
                    TextUtils.isEmpty(AppUtils.toText(info.get("name")))?
                            info.get("itemName") :
                            info.get("name")
            ));
        }

        if (this.placeHoldId != null && this.canAdd) {
            viewHolder.iconView.setImageResource(this.placeHoldId);
        } else {
            viewHolder.iconView.setImageResource(R.drawable.image_loading);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are only forwarded for rows whose map has an id.
                if (InventoryListAdapter.this.itemClickListener != null && info.get("id") != null) {
                    InventoryListAdapter.this.itemClickListener.onItemClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (InventoryListAdapter.this.longClickListener != null) {
                    InventoryListAdapter.this.longClickListener.onItemClick(position);
                }
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });
        // Copies this row's flag into a final local, because the canAdd field is overwritten by
        // the next bind. The icon listener must check the row's own value.
        final boolean rowCanAdd = this.canAdd;
        ((ViewHolder)holder).iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rowCanAdd && InventoryListAdapter.this.imageClickListener != null && info.get("id") != null) {
                    InventoryListAdapter.this.imageClickListener.onItemClick(position);
                }
            }
        });


    }

    public void setOnImageClickCallback(ItemClickCallback listener) {
        this.imageClickListener = listener;
    }

    public void setOnItemClickListener(ItemClickCallback listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongPressCallback(ItemClickCallback listener) {
        this.longClickListener = listener;
    }

    public void setShowTypeName(boolean show) {
        this.showTypeName = show;
    }

    public void setCanAdd(boolean canAdd) {
        this.canAdd = canAdd;
    }
}
