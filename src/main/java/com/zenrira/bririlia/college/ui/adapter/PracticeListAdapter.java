/*
 * Shows a list of exams in a RecyclerView, one item_test_list row each. Each row shows the exam
 * name, its question count and up to two labels, and sends a click callback carrying the row
 * position. The adapter keeps the caller's list and reads it on every bind. All rows share one
 * view type and one layout.
 */
package com.zenrira.bririlia.college.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.talmerex.base.utils.XUtil;
import com.talmerex.buz.bean.ExamBean;
import com.zenrira.bririlia.college.R;
import app.listener.ItemClickCallback;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class PracticeListAdapter extends RecyclerView.Adapter<PracticeListAdapter.ItemVH> {
    public final WeakReference<Context> context;
    public final List<ExamBean> examList;
    public final ItemClickCallback itemClickListener;

    public PracticeListAdapter(Context context, List<ExamBean> examList, ItemClickCallback itemClickListener) {
        this.context = new WeakReference<>(context);
        this.itemClickListener = itemClickListener;
        this.examList = examList;
    }

    @Override
    public int getItemCount() {
        return examList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemVH holder, int position) {
        ExamBean examBean = examList.get(position);
        if (examBean == null) {
            return;
        }
        holder.examName.setText(examBean.getName());
        // The count text is the text_test_list_count resource formatted with the question total; a
        // null total is shown as 0 rather than passed to the format.
        holder.examCount.setText(String.format(context.get().getString(R.string.text_test_list_count), examBean.getQuestionTotal() == null ? 0 : examBean.getQuestionTotal()));

        if (XUtil.isEmpty(examBean.getLabelNameList())) {
            holder.examTag1.setVisibility(View.GONE);
            holder.examTag2.setVisibility(View.GONE);
        } else {
            // Tag2 is hidden before the size check because a recycled holder may still show it
            // from an earlier row. Labels ["A"] give tag1 A and tag2 gone, while ["A","B","C"]
            // give A and B, and C is dropped.
            holder.examTag2.setVisibility(View.GONE);
            holder.examTag1.setVisibility(View.VISIBLE);
            holder.examTag1.setText(examBean.getLabelNameList().get(0));
            if (examBean.getLabelNameList().size() >= 2) {
                holder.examTag2.setVisibility(View.VISIBLE);
                holder.examTag2.setText(examBean.getLabelNameList().get(1));
            }
        }
        // Each bind replaces the listener so the callback receives this row's position; a null
        // callback leaves taps without effect.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public ItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context.get()).inflate(R.layout.item_test_list, parent, false);
        return new ItemVH(view);
    }

    @SuppressLint("NonConstantResourceId")
    public static class ItemVH extends RecyclerView.ViewHolder {
        public TextView examName;

        public TextView examCount;

        public TextView examTag1;

        public TextView examTag2;

        public TextView examTime;

        public ScheduledThreadPoolExecutor timer;
        public long timeRemainder;

        public ItemVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
