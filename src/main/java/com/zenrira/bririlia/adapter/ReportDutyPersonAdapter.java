/*
 * Lists area-type entries as one text row each, showing the entry's code value. The caller sets
 * context and areaTypes directly, and a null list yields no rows.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.model.AreaTypeBean;

import java.util.List;

public class ReportDutyPersonAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows, so it must be set before the first holder is created.
     */
    public Context context;
    public List<AreaTypeBean> areaTypes;

    @Override
    public int getItemCount() {
        return areaTypes == null ? 0 : areaTypes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        final AreaTypeBean data = areaTypes.get(position);
        // A null entry still takes a row, but nothing is bound to it.
        if (null != data) {
            holder.nameText.setText(data.getCodeVal());
            holder.nameText.setOnClickListener(v -> {
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_container_report_duty_person,
                parent, false);
        // The inflated params are replaced so each row fills the list's width and wraps its
        // height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new ViewHolder(view);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(2131297826);
        }
    }
}
