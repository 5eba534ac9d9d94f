package com.zenrira.bririlia.college.ui.adapter;

import android.content.Context;

import com.talmerex.buz.bean.ExamBean;

import app.listener.ItemClickCallback;

import java.util.List;

/**
 * Practice list variant for the favourite exams; the presenter tells the lists apart by this type.
 */
public class FavouriteListAdapter extends PracticeListAdapter {

    public FavouriteListAdapter(Context context, List<ExamBean> examBeans, ItemClickCallback onItemClickListener) {
        super(context, examBeans, onItemClickListener);
    }
}
