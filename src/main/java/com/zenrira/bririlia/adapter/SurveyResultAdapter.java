/*
 * Renders a numbered list of survey questions. Each row shows the question title followed by its
 * first checked option in 【】 brackets, plus an action label whose text depends on whether the
 * adapter was built in deal mode. The framework's onCreateViewHolder and onBindViewHolder hand off
 * to createItemHolder and to a typed onBindViewHolder overload that works on ResultViewHolder.
 * Clicks are taken only on the action label and reported by position to the optional
 * ItemClickCallback.
 */
package com.zenrira.bririlia.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.SurveyProject;

import app.helper.ViewHelper;
import app.listener.ItemClickCallback;
import app.util.AppUtils;

import java.util.List;

public class SurveyResultAdapter extends RecyclerView.Adapter {

    public List<SurveyProject> projects;
    /**
     * Chooses which of the two action-label rules onBindViewHolder applies. It is set at
     * construction.
     */
    public boolean dealMode;
    public ItemClickCallback itemClickListener;

    public SurveyResultAdapter(List<SurveyProject> project, boolean dealMode) {
        this.projects = project;
        this.dealMode = dealMode;
    }

    @NonNull
    public ResultViewHolder createItemHolder(@NonNull ViewGroup parent) {
        View view = ViewHelper.inflate(parent, R.layout.item_survey_result, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // projects must be non-null here, because the count is read straight from the list.
        return projects.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The cast is valid because onCreateViewHolder always returns a ResultViewHolder from
        // createItemHolder.
        onBindViewHolder((ResultViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent);
    }

    public void onBindViewHolder(@NonNull ResultViewHolder holder, @SuppressLint("RecyclerView") int position) {
        SurveyProject project = projects.get(position);
        List<SurveyProject.ItemRecsBean> itemRecs = project.getItemRecs();
        // Numbering is 1-based: position 0 shows as "1. " and position 4 as "5. ".
        holder.indexView.setText(String.format("%s. ", position + 1));
        StringBuilder sb = new StringBuilder();
        sb.append(project.getTitle());
        // Append only the first checked option, in brackets
        if (itemRecs != null && itemRecs.size() > 0) {
            for (SurveyProject.ItemRecsBean item : itemRecs) {
                // Take title "Exits" with options A unchecked, B checked and C checked. The text
                // becomes "Exits【B】", and break keeps C from being added.
                if (item.isIsChecked()) {
                    sb.append("【").append(item.getOptionText()).append("】");
                    break;
                }
            }
        }

        holder.titleView.setText(sb.toString());
        // In deal mode a project shows 已处理 only if it is flagged as dealt and also has a non-empty
        // deal id. Otherwise the label is cleared.
        if (dealMode) {
            if (project.isDeal() && !AppUtils.isEmpty(project.getDealId())) {
                holder.actionView.setText("已处理");
            } else {
                holder.actionView.setText("");
            }
        } else {
            // Outside deal mode an undealt project shows the 隐患处置 > prompt and a dealt one shows
            // 已处理, without looking at the deal id.
            if (!project.isDeal()) {
                holder.actionView.setText("隐患处置 >");
            } else {
                holder.actionView.setText("已处理");
            }
        }
        // The listener is attached even when the label is blank, so tapping an empty label still
        // reports its position.
        holder.actionView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    public void setItemClickListener(ItemClickCallback listener) {
        this.itemClickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it follows the slot rather than the project.
        return position;
    }

    public class ResultViewHolder extends RecyclerView.ViewHolder {

        public TextView indexView;
        public TextView titleView;
        public TextView actionView;

        public ResultViewHolder(@NonNull View itemView) {
            super(itemView);
            indexView = itemView.findViewById(R.id.textIndex);
            titleView = itemView.findViewById(R.id.textTitle);
            actionView = itemView.findViewById(R.id.textAction);
        }

    }
}
