/*
 * Binds a list of patrol records to rows, one row per record, each showing a standard or
 * non-standard icon, the inspector, a check summary and the inspection date. The caller passes the
 * context and list to the constructor and may register a tap callback afterwards.
 * onCreateViewHolder inflates a row whose ViewHolder caches its four views, and onBindViewHolder
 * fills them from the record at that position. The stored list is read on every call, so changes
 * show only after the caller notifies the adapter.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickCallback;
import app.util.AppUtils;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.PatrolRecordBean;

import java.util.List;

public class EnterprisePatrolRecordListAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<PatrolRecordBean> records;
    /**
     * Optional; while it is null, taps on a row do nothing.
     */
    public ItemClickCallback itemClickListener;

    public EnterprisePatrolRecordListAdapter(Context context, List<PatrolRecordBean> records) {
        this.context = context;
        this.records = records;
    }

    public void setOnItemClickListener(ItemClickCallback listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the view shows nothing instead of failing.
        if (records == null) {
            return 0;
        } else {
            return records.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;

        PatrolRecordBean record = records.get(position);
        // The icon is set in both branches, so a recycled row never keeps the previous record's
        // icon.
        h.statusIcon.setImageResource(record.isIsStandard() ? R.drawable.icon_patrol_group_standard
                : R.drawable.icon_patrol_group_unstandard);
        h.inspectorView.setText(new StringBuilder()
                .append("巡查人：")
                .append(AppUtils.nullToEmpty(record.getInspectorName()))
                .toString()
        );

        // The failed count is checkNum minus standardNum; for example 10 checks with 7 standard
        // give "共10项，7项合格，3项不合格". When checkNum is equal to or below standardNum, as with 5 and 5,
        // the all-passed text is shown instead.
        if (record.getCheckNum() > record.getStandardNum()) {
            h.resultView.setText(new StringBuilder()
                    .append("检查结果：共")
                    .append(record.getCheckNum())
                    .append("项，")
                    .append(record.getStandardNum())
                    .append("项合格，")
                    .append(record.getCheckNum() - record.getStandardNum())
                    .append("项不合格")
                    .toString()
            );
        } else {
            h.resultView.setText(new StringBuilder()
                    .append("检查结果：共")
                    .append(record.getCheckNum())
                    .append("项，全部合格")
                    .toString()
            );
        }
        h.dateView.setText(new StringBuilder()
                .append("巡查时间：")
                .append(record.getInspecteDate())
                .toString()
        );

        // A new listener replaces the recycled row's old one on every bind, and it reports the
        // position captured at bind time.
        h.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_enterprise_patrol_record,
                parent,
                false
        );
        // Replaces the inflated row's layout params, so every row spans the parent's width and
        // wraps its content's height.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        );
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView resultView;
        public TextView inspectorView;
        public TextView dateView;
        public ImageView statusIcon;

        public ViewHolder(View view) {
            super(view);
            resultView = view.findViewById(R.id.enterprise_patrol_record_result);
            inspectorView = view.findViewById(R.id.enterprise_patrol_record_inspector);
            dateView = view.findViewById(R.id.enterprise_patrol_record_date);
            statusIcon = view.findViewById(R.id.enterprise_patrol_record_status_icon);
        }
    }

    /**
     * Ids equal positions, so they mark a slot in the list and not a particular record.
     */
    @Override
    public long getItemId(int position){
        return position;
    }
}
