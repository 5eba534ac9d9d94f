/*
 * Shows FormCheckRecord entries as rows whose text depends on mode. Mode 0 shows a control time
 * and the record's name under a control-officer label. Any other mode shows the date with the
 * inspection kind, the name, and whether hazards were found. The framework's onCreateViewHolder
 * and untyped onBindViewHolder forward to createViewHolder and the typed onBindViewHolder, so all
 * inflation and binding lives in those two. Divider lines are toggled by position, so only the
 * first row shows a top line and only the last row hides its bottom line.
 */
package com.zenrira.bririlia.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickCallback;
import app.util.DateUtils;

import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.model.FormCheckRecord;

import java.util.List;

public class FormCheckRecordListAdapter extends RecyclerView.Adapter {


    public List<FormCheckRecord> records;
    public ItemClickCallback onItemClickListener;
    public int mode;

    @NonNull
    public FormCheckViewHolder createViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493458, parent, false);
        return new FormCheckViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // records must be set before the list is shown, since its size is read without a null
        // check.
        return records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The cast holds because onCreateViewHolder only returns FormCheckViewHolder.
        onBindViewHolder((FormCheckViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    public void onBindViewHolder(@NonNull FormCheckViewHolder holder, @SuppressLint("RecyclerView") int position) {
        FormCheckRecord record = records.get(position);

        if (record != null) {

            long time = record.getTime();
            String name = record.getName();
            // Inspection type 0 is the fire inspection; every other value is the public-security
            // inspection.
            String inspectionType =
                    record.getInspectionType() == 0 ? "消防检查" : "治安检查";
            if (mode == 0) {
                holder.timeText.setText(String.format("管控时间    %s", DateUtils.formatDotMinute(time)));
                // In mode 0 the hazard view carries the name, and a null name shows as empty text.
                holder.hazardText.setText(String.format("管控民警    %s", name == null ? "" : name));
            } else {
                holder.timeText.setText(String.format("%s  %s", DateUtils.formatDate(record.getTime()),inspectionType));
                holder.nameText.setText(record.getName());
                int num = record.getDangerNum();
                // Any positive dangerNum reads as hazards present; zero or a negative count reads
                // as none found.
                holder.hazardText.setText(num > 0 ? "存在安全隐患" : "未发现安全隐患");

            }
        }
        // With three records, the top line shows only at position 0 and the bottom line is hidden
        // only at position 2.
        holder.topLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.bottomLine.setVisibility(position == records.size() - 1 ? View.GONE : View.VISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed on is the one captured when this row was bound.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public class FormCheckViewHolder extends RecyclerView.ViewHolder {


        public TextView timeText;
        public TextView hazardText;
        public TextView nameText;
        public View topLine;
        public View bottomLine;

        public FormCheckViewHolder(@NonNull View view) {
            super(view);

            timeText = view.findViewById(R.id.time_text);
            hazardText = view.findViewById(R.id.hazard_text);
            nameText = view.findViewById(R.id.name_text);
            topLine = view.findViewById(R.id.top_line);
            bottomLine = view.findViewById(R.id.bottom_line);
        }
    }


}
