/*
 * Shows a list of JSON scan records in which position 0 is always a header row. Each later
 * position shows its index, creation time, address and x/y coordinates. Item taps and delete taps
 * go to two optional ItemClickCallback listeners, both of which ignore position 0. The deletable
 * flag given to the constructor hides the delete controls on every row.
 */
package com.zenrira.bririlia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;

import app.helper.ViewHelper;
import app.listener.ItemClickCallback;

import java.util.List;

public class AssistTaskRecordAdapter extends RecyclerView.Adapter {
    public boolean deletable = true;

    public ItemClickCallback itemClickListener;
    public ItemClickCallback deleteClickListener;

    public List<JSONObject> records;

    public AssistTaskRecordAdapter(List<JSONObject> records, boolean deletable) {
        this.records = records;
        this.deletable = deletable;
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so records must be non-null before the adapter is attached.
        return this.records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        JSONObject record = this.records.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;

        // Row 0 shows only the header and the record at index 0 is not displayed, so data rows
        // start at index 1 and show their own position as the number; position 3 shows "3".
        if(position == 0) {
            viewHolder.headerView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.headerView.setVisibility(View.GONE);

            viewHolder.indexText.setText(String.valueOf(position));
            viewHolder.timeText.setText(record.getString("createTime"));

            // A missing address becomes "", so address "Gate" with x "1" and y "2" gives "Gate (
            // 1, 2 )", and with no address " ( 1, 2 )"; a null coordinate prints as "null".
            String address = record.getString("inspecteObjAddress");
            if(address == null) {
                address = "";
            }
            String addressString = String.format("%s ( %s, %s )", address, record.getString("x"), record.getString("y"));
            viewHolder.addressText.setText(addressString);

            viewHolder.deleteText.setText("删除");
            viewHolder.deleteText.setTextColor(viewHolder.itemView.getResources().getColor(R.color.red));
        }

        // The delete controls are only hidden here and never shown again, so the result relies on
        // deletable staying as it was set in the constructor.
        if(!this.deletable) {
            viewHolder.deleteLayout.setVisibility(View.GONE);
            viewHolder.deleteText.setVisibility(View.GONE);
        }

        // The position is captured at bind time, and the header position is filtered out before
        // any listener sees it.
        viewHolder.deleteText.setOnClickListener(v -> {
            if (position != 0 && this.deleteClickListener != null) {
                this.deleteClickListener.onItemClick(position);
            }
        });

        viewHolder.itemView.setOnClickListener(v -> {
            if (position != 0 && this.itemClickListener != null) {
                this.itemClickListener.onItemClick(position);
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = ViewHelper.inflate(parent, R.layout.item_scan_record, parent, false);
        return new ViewHolder(itemView);
    }

    public void setItemClickListener(ItemClickCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDeleteClickListener(ItemClickCallback deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View headerView;
        public TextView indexText;
        public TextView addressText;
        public TextView timeText;
        public TextView deleteText;
        public View deleteLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            this.headerView = itemView.findViewById(R.id.headerView);

            this.indexText = itemView.findViewById(R.id.indexText);
            this.addressText = itemView.findViewById(R.id.locationText);
            this.timeText = itemView.findViewById(R.id.createTimeText);
            this.deleteText = itemView.findViewById(R.id.deleteText);
            this.deleteLayout = itemView.findViewById(R.id.deleteLayout);
        }
    }
}
