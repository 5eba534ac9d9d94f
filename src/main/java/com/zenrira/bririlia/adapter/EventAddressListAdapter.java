/*
 * Shows place entries, each row with a name, address and distance, and reports taps by position.
 * There are no constructor arguments or setters, so the caller assigns the public context,
 * addresses and itemClickListener fields directly. onCreateViewHolder inflates rows with the
 * context field, so that field must be set before the first row is created.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickCallback;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.EventAddressBean;

import java.util.List;

public class EventAddressListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<EventAddressBean> addresses;
    public ItemClickCallback itemClickListener;

    public EventAddressListAdapter() {

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (addresses == null) {
            return 0;
        } else {
            return addresses.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        EventAddressBean addressBean = addresses.get(position);
        // A null entry skips the text updates, but the click listener below is still attached, so
        // the row still reports taps.
        if (addressBean != null) {
            h.nameView.setText(addressBean.getName());
            h.addressView.setText(addressBean.getAddress());
            h.distanceView.setText(addressBean.getDistance());
        }
        holder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.list_item_map_address_info, parent, false);
        // Forces full-width rows with wrapped height, overriding the params from inflation.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView addressView;
        public TextView distanceView;

        public ViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.address_info_name);
            addressView = view.findViewById(R.id.address_info_address);
            distanceView = view.findViewById(R.id.address_info_distance);
        }
    }

    /**
     * The id is the position itself.
     */
    @Override
    public long getItemId(int position){
        return position;
    }
}
