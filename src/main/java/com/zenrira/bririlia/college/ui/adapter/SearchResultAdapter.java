/*
 * Lists course search results in a RecyclerView, one item_search_result row per CourseItemBean
 * showing only its name. It passes the tapped position to an ItemClickCallback. The adapter reads
 * the caller's list directly, so the list's size and contents at bind time decide what is shown,
 * and the caller must notify the adapter after changing it.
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

import com.talmerex.buz.bean.CourseItemBean;
import com.zenrira.bririlia.college.R;
import app.listener.ItemClickCallback;

import java.lang.ref.WeakReference;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ItemVH> {
    public final WeakReference<Context> context;
    public final List<CourseItemBean> courseList;
    public final ItemClickCallback itemClickListener;

    public SearchResultAdapter(Context context, List<CourseItemBean> courseList, ItemClickCallback itemClickListener) {
        this.context = new WeakReference<>(context);
        this.itemClickListener = itemClickListener;
        this.courseList = courseList;
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemVH holder, int position) {
        CourseItemBean courseItemBean = courseList.get(position);
        // A null entry still counts toward getItemCount but returns before any view or listener is
        // set.
        if (courseItemBean == null) {
            return;
        }
        holder.courseName.setText(courseItemBean.getName());
        // A fresh listener on each bind carries this row's position; with a null callback, taps do
        // nothing.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public ItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context.get()).inflate(R.layout.item_search_result, parent, false);
        return new ItemVH(view);
    }

    @SuppressLint("NonConstantResourceId")
    public static class ItemVH extends RecyclerView.ViewHolder {
        public TextView courseName;

        public ItemVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
