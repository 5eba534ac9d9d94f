/*
 * Renders a list of AssistTask rows whose content depends on the status string and mode given at
 * construction. Status "8" swaps in the task's own name and address and shows rollback details,
 * "7" shows assignment counts, and "9" hides the personnel line. onCreateViewHolder inflates
 * item_assist_task, the nested ViewHolder looks up the row views once, and onBindViewHolder fills
 * them for each position. Row clicks go to an optional ItemClickCallback set through
 * setOnItemClickListener, which is read at click time rather than at bind time.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.AssistTask;

import app.listener.ItemClickCallback;

import java.util.List;

public class AssistTaskListAdapter extends RecyclerView.Adapter {
    /**
     * Backing list; it may be null, in which case getItemCount reports 0 and no row is bound.
     */
    public List<AssistTask> tasks;
    // 判断展示的是哪个状态的任务
    public String taskStatus;
    // 为1时在退回任务中显示审核结果
    public int mode;

    public Context context;
    /**
     * Read only when a row is clicked, so a listener set after binding still applies to rows
     * already on screen.
     */
    public ItemClickCallback onItemClickListener;

    public void setOnItemClickListener(ItemClickCallback onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AssistTaskListAdapter(List<AssistTask> tasks, String taskStatus, int mode, Context context) {
        this.tasks = tasks;
        this.taskStatus = taskStatus;
        this.mode = mode;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if(this.tasks == null) {
            return 0;
        }
        return this.tasks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        AssistTask task = this.tasks.get(position);

        // Only the last row hides its divider; every other row sets it visible again because a
        // recycled holder may have been the last row before.
        if(position == tasks.size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        String objName = task.getObjName();
        // For status "8" the task name replaces the object name, and the address below is
        // substituted the same way; a null or empty result falls back to a placeholder.
        if("8".equals(this.taskStatus)) {
            objName = task.getTaskName();
        }
        if(TextUtils.isEmpty(objName)) {
            objName = "暂无名称信息";
        }

        String objAddress = task.getObjAddress();
        if("8".equals(this.taskStatus)) {
            objAddress = task.getTaskObjAddress();
        }
        if(TextUtils.isEmpty(objAddress)) {
            objAddress = "暂无地址信息";
        }

        // Both ends must be non-null, so start "08:00" and end "12:00" give "08:00 ~ 12:00", while
        // a missing end gives "" and then "暂无".
        String timeString = (task.getStartTime() == null || task.getEndTime() == null)
                ? "" : task.getStartTime() + " ~ " + task.getEndTime();
        if(TextUtils.isEmpty(timeString)) {
            timeString = "暂无";
        }

        viewHolder.nameText.setText(objName);
        viewHolder.addressText.setText(objAddress);
        viewHolder.timeText.setText(String.format("任务时间: %s", timeString));

        // 退回任务
        if("8".equals(this.taskStatus)) {
            viewHolder.personnelText.setText(String.format("回退人员: %s", task.getReceiveName()));

            viewHolder.rollbackReasonText.setVisibility(View.VISIBLE);
            viewHolder.rollbackReasonText.setText(String.format("回退说明: %s", task.getRollbackReasonDesc()));

            viewHolder.rollbackTimeText.setVisibility(View.VISIBLE);
            viewHolder.rollbackTimeText.setText(String.format("回退时间: %s", task.getRollbackTime()));

            // Only modes 0 and 1 touch auditResultText; any other mode leaves its visibility as
            // the layout or an earlier bind left it.
            if(mode == 0) {
                viewHolder.auditResultText.setVisibility(View.GONE);
            } else if(mode == 1) {
                viewHolder.auditResultText.setVisibility(View.VISIBLE);
                viewHolder.auditResultText.setText(String.format("审核结果: %s", task.getAuditResultDesc()));
            }
        }
        else if("9".equals(this.taskStatus)) {
            viewHolder.personnelText.setVisibility(View.GONE);
        }
        else if("7".equals(this.taskStatus)) {
            // The counts go through %s, so 2 assigned and 5 needed print as "已分派2人， 所需人数5人".
            int rlCount = task.getRlCount();
            int reckonCount = task.getReckonCount();
            viewHolder.personnelText.setText(String.format("人员分派: 已分派%s人， 所需人数%s人", rlCount, reckonCount));
            // Task type 1 hides the personnel line even though its text was just set; other types
            // show it again, undoing a hide left on a recycled row.
            if(task.getTaskType() == 1) {
                viewHolder.personnelText.setVisibility(View.GONE);
            } else {
                viewHolder.personnelText.setVisibility(View.VISIBLE);
            }
        }

        // The lambda captures the position at bind time, and that index is what the callback
        // receives.
        holder.itemView.setOnClickListener(view -> {
            if(this.onItemClickListener != null) {
                this.onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_assist_task, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView addressText;
        public TextView timeText;
        public TextView personnelText;
        /** 回退原因 */
        public TextView rollbackReasonText;
        /** 回退时间 */
        public TextView rollbackTimeText;
        /** 审核结果 */
        public TextView auditResultText;

        public View divider;

        public ViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.nameText);
            addressText = itemView.findViewById(R.id.addressText);
            timeText = itemView.findViewById(R.id.timeText);
            // The personnel line is bound to the layout's infoText view.
            personnelText = itemView.findViewById(R.id.infoText);
            rollbackReasonText = itemView.findViewById(R.id.rollbackReasonText);
            rollbackTimeText = itemView.findViewById(R.id.rollbackTimeText);
            auditResultText = itemView.findViewById(R.id.auditResultText);
            divider = itemView.findViewById(R.id.divider);

            TextView detailText = itemView.findViewById(R.id.detailText);
            itemView.findViewById(R.id.managementSubsidiaryOrUnitLabelText);
            itemView.findViewById(R.id.managementSubsidiaryOrUnitText);

        }
    }
}
