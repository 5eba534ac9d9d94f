/*
 * Lists address search results as a single-choice list, where one row at a time shows a selected
 * icon. The selection starts at row 0. A click moves the selection to the clicked row, refreshes
 * the old and new rows so their icons update, and then reports the position to the listener.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.TdtSearchAddress;

import app.listener.ItemClickCallback;

import java.util.List;

public class TdtAddressListAdapter
        extends RecyclerView.Adapter {
    public Context context;

    public ItemClickCallback itemClickListener;
    public List<TdtSearchAddress> addresses;

    /**
     * Defaults to 0, so the first row shows as selected before any click; no bounds check is done
     * against the list size.
     */
    public int selectedPosition = 0;

    public TdtAddressListAdapter(Context context, List<TdtSearchAddress> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    public void setOnItemClickListener(ItemClickCallback listener) {
        this.itemClickListener = listener;
    }

    /**
     * Only stores the index and does not refresh any rows, so the caller must notify the adapter
     * for the icon to move.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return null != this.addresses ? this.addresses.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tdt_address_list_item, parent, false);
        // Replacing the inflated params forces full width and content height regardless of the
        // parent's layout.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;

        // Positions past the end of the list bind nothing and get no click listener.
        if(position >= this.addresses.size()) return;

        // INVISIBLE rather than GONE keeps the icon's space, so row text does not shift when the
        // selection changes.
        holder.selectedIcon.setVisibility(position == this.selectedPosition ? View.VISIBLE : View.INVISIBLE);

        TdtSearchAddress model = addresses.get(position);

        holder.nameText.setText(model.getName());
        holder.addressText.setText(model.getAddress());
        holder.distanceText.setText(model.getDistance());

        viewHolder.itemView.setOnClickListener(v -> {
            // Example: with row 0 selected, clicking row 3 rebinds rows 0 and 3, hiding one icon
            // and showing the other. Clicking the already selected row notifies that same row
            // twice.
            int origin = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(origin);
            notifyItemChanged(selectedPosition);

            if(itemClickListener != null){
                itemClickListener.onItemClick(position);
            }
        });
    }

    public class ViewHolder
            extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView addressText;
        public TextView distanceText;
        public ImageView selectedIcon;

        public ViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.collect_title_text);
            addressText = itemView.findViewById(R.id.address_text);
            distanceText = itemView.findViewById(R.id.distance_text);
            selectedIcon = itemView.findViewById(R.id.selected_icon);
        }
    }
}
