/*
 * Lists event description entries as numbered rows and passes taps and long presses, each by row
 * position, to two separate optional callbacks. The constructor takes the list and the context
 * used for inflation. The callbacks are set through setOnItemClickListener and
 * setOnLongClickListener, and both use the same ItemClickCallback type, so each receives only the
 * position.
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
import com.zenrira.bririlia.model.EventDesc;

import java.util.List;

public class EventDescListAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<EventDesc> descriptions;
    public ItemClickCallback clickListener;
    public ItemClickCallback longClickListener;

    public EventDescListAdapter(List<EventDesc> descriptions, Context context) {
        this.descriptions = descriptions;
        this.context = context;
    }

    public void setOnItemClickListener(ItemClickCallback listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (descriptions == null) {
            return 0;
        } else {
            return descriptions.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        EventDesc desc = descriptions.get(position);

        h.regularText.setText(desc.getRegularText());
        // Numbers start at one: position 0 shows "1. " and position 4 shows "5. ".
        h.indexText.setText(String.format("%s. ", position + 1));

        h.itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onItemClick(position);
            }
        });
        // Returning true consumes the long press even when no callback is set, so a long press is
        // never also delivered as a tap.
        h.itemView.setOnLongClickListener(view -> {
            if (longClickListener != null) {
                longClickListener.onItemClick(position);
            }
            return true;
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent to get its layout params, but not attached, because
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_event_des,
                parent,
                false
        );
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView regularText;
        public TextView indexText;

        public ViewHolder(View view) {
            super(view);
            regularText = view.findViewById(R.id.des_regular_text_1);
            indexText = view.findViewById(R.id.des_index_text);
        }
    }

    public void setOnLongClickListener(ItemClickCallback listener) {
        this.longClickListener = listener;
    }

    /**
     * Ids are positions, not record identities.
     */
    @Override
    public long getItemId(int position){
        return position;
    }
}
