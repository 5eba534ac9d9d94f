/*
 * Lists learning records, one row each, showing a name, a time, points and study progress. The
 * progress value fills both a text line and a progress bar. The list and context come in through
 * the constructor and are read directly when counting and binding.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.model.LearningDynamicsBean;

import app.helper.ViewHelper;

import java.util.List;

public class LearningDynamicsAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<LearningDynamicsBean> items;

    public LearningDynamicsAdapter(Context context, List<LearningDynamicsBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty one.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        LearningDynamicsBean entity = this.items.get(position);
        if (entity != null) {
            // 名称
            viewHolder.nameView.setText(entity.getName());
            viewHolder.timeView.setText(entity.getTime());
            viewHolder.integralView.setText(entity.getIntegral());
            // The text is built as prefix, value, then "%", so a schedule of 40 shows "学习进度：40%".
            // The same value sets the bar, which clamps it to its range.
            viewHolder.scheduleView.setText(ViewHelper.newBuilder("学习进度：").append(entity.getSchedule()).append("%").toString());
            viewHolder.progressBar.setProgress(entity.getSchedule());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(2131493238, parent, false);
        return new ViewHolder(inflate);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView timeView;
        public TextView integralView;
        public TextView scheduleView;
        public ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(2131297764);
            timeView = itemView.findViewById(R.id.item_learning_dynamics_time);
            scheduleView = itemView.findViewById(R.id.item_learning_dynamics_schedule);
            integralView = itemView.findViewById(2131297740);
            progressBar = itemView.findViewById(R.id.item_learning_dynamics_progress);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids follow rows rather than entries.
        return position;
    }
}
