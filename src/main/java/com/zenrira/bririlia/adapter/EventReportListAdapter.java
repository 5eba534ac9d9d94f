/*
 * Shows ReportHistoryEventBean records as rows of labelled text (type, time of occurrence, urgency
 * and address) plus an unlabelled description, and passes a tapped row's position to an optional
 * callback. There is no constructor, so beans, context and onItemClickListener are assigned
 * directly on the public fields. context must be set before any row is created, because
 * onCreateViewHolder inflates through it.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickCallback;
import app.util.AppUtils;

import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.model.ReportHistoryEventBean;

import java.util.List;

public class EventReportListAdapter extends RecyclerView.Adapter {

    /**
     * A null list shows as empty through getItemCount.
     */
    public List<ReportHistoryEventBean> beans;
    public Context context;
    public ItemClickCallback onItemClickListener;

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        ReportHistoryEventBean bean = beans.get(position);

        // A null entry skips all text binding, but the click listener is still set below.
        if (bean != null) {
            viewHolder.typeText.setText(
                    new StringBuilder().append("事件类型：")
                            .append(AppUtils.safeString(bean.getSmallTypeName()))
                            .toString());
            viewHolder.timeText.setText(
                    new StringBuilder().append("事发时间：")
                            .append(AppUtils.safeString(bean.getStartTime()))
                            .toString());
            viewHolder.levelText.setText(
                    new StringBuilder().append("紧急程度：")
                            .append(AppUtils.safeString(bean.getWarnLevelName()))
                            .toString());
            viewHolder.addressText.setText(
                    new StringBuilder().append("事发地点：")
                            .append(AppUtils.safeString(bean.getAddress()))
                            .toString());
            // The description has no label prefix, unlike the four fields above.
            viewHolder.describeText.setText(AppUtils.safeString(bean.getDescribe()));

        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The callback gets the position captured during binding.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(2131493218, parent, false);
        // Replacing the layout params makes each row span the list width and wrap its height,
        // whatever the layout root declares.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView typeText;
        public TextView timeText;
        public TextView levelText;
        public TextView addressText;
        public TextView describeText;

        public ViewHolder(View view) {
            super(view);
            typeText = view.findViewById(2131297952);
            timeText = view.findViewById(2131297950);
            levelText = view.findViewById(R.id.event_level_text);
            addressText = view.findViewById(R.id.event_address_text);
            describeText = view.findViewById(R.id.event_describe_text);

        }
    }
}
