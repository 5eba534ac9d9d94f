/*
 * Reuses the practice list's row binding, then replaces the count label with an error-count text
 * built from the item's question total through a format string resource.
 */
package com.zenrira.bririlia.college.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.talmerex.buz.bean.ExamBean;
import com.zenrira.bririlia.college.R;
import app.listener.ItemClickCallback;

import java.util.List;

public class ErrorListAdapter extends PracticeListAdapter {

    public ErrorListAdapter(Context context, List<ExamBean> examBeans, ItemClickCallback onItemClickListener) {
        super(context, examBeans, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemVH holder, final int position) {
        // The parent bind runs first, so the text set below overwrites whatever it put in
        // examCount.
        super.onBindViewHolder(holder, position);
        ExamBean item = examList.get(position);
        holder.examCount.setText(
                String.format(context.get().getString(R.string.text_test_list_error_count), item.getQuestionTotal())
        );
    }


}
