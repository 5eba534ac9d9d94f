/*
 * Shows one grid cell per TaskCountBean, with a circular ring, a count badge and a title.
 * onBindViewHolder always draws the ring full. It caps the count text at 99+ and picks the badge
 * icon by whether every task is complete. The ring colours and title are chosen by catalog code.
 * Cell taps forward the position captured at bind time to itemClickListener.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickCallback;

import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.model.TaskCountBean;
import com.zenrira.bririlia.view.CircularProgressView;

import app.helper.ViewHelper;

import java.util.List;

public class HomeDbPopGridAdapter extends RecyclerView.Adapter {
    /**
     * Must not be null, because getItemCount calls size on it directly.
     */
    public List<TaskCountBean> tasks;
    public ItemClickCallback itemClickListener;

    public Context context;

    public HomeDbPopGridAdapter(List<TaskCountBean> tasks, Context context) {
        this.tasks = tasks;
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnItemClickListener(ItemClickCallback listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return this.tasks.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewHelper.inflate(parent, R.layout.item_home_db_icon, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TaskCountBean task = this.tasks.get(position);
        String catalogCode = task.getCatalogCode();

        TaskViewHolder viewHolder = (TaskViewHolder) holder;
        // The ring is always at 100, so categories differ only by colour, not by progress.
        viewHolder.progressView.setProgress(100);

        int count = task.getAllCount();

        String countValue = "";
        // For example, 150 shows "99+", 99 shows "99", and 0 shows "0".
        if (count > 99) {
            countValue = "99+";
        } else {
            countValue = String.valueOf(count);
        }
        viewHolder.countView.setText(countValue);

        Drawable bg = null;
        // When the complete count equals the total count, including 0 of 0, the uncoloured icon is
        // used; otherwise the coloured one.
        if (task.getCompleteCount() == count) {
            bg = context.getResources().getDrawable(R.drawable.icon_refer_no_color);
        } else {
            bg = context.getResources().getDrawable((R.drawable.icon_refer_color));
        }
        viewHolder.countView.setCompoundDrawablesWithIntrinsicBounds(bg, null, null, null);

        // Each catalog code gets its own ring colours and title
        switch (catalogCode) {
            case "0":
                viewHolder.progressView.setColors(R.color.color_gray_200, R.color.color_gray_300);
                viewHolder.titleView.setText("采集任务");
                break;
            case "5":
                viewHolder.progressView.setColors(R.color.color_yellow_500, R.color.color_yellow_600);
                viewHolder.titleView.setText("日常巡查");
                break;
            case "6":
                viewHolder.progressView.setColors(R.color.color_deep_orange_500, R.color.color_blue_grey_500);
                viewHolder.titleView.setText("协办任务");
                break;
            case "9":
                viewHolder.progressView.setColors(R.color.color_yellow_500, R.color.color_deep_purple_400);
                viewHolder.titleView.setText("待认领任务");
                break;
            case "7":
                viewHolder.progressView.setColors(R.color.color_deep_purple_400, R.color.color_purple_A400);
                viewHolder.titleView.setText("待指派任务");
                break;
            case "4":
                viewHolder.progressView.setColors(R.color.color_yellow_A700, R.color.color_yellow_500);
                viewHolder.titleView.setText("上报回退");
                break;
            case "8":
                viewHolder.progressView.setColors(R.color.color_pink_A400, R.color.color_yellow_600);
                viewHolder.titleView.setText("退回审核");
                break;
            case "3":
                viewHolder.progressView.setColors(R.color.color_green_800, R.color.color_blue_grey_500);
                viewHolder.titleView.setText("核实任务");
                break;
            case "1":
                viewHolder.progressView.setColors(R.color.color_grey_900, R.color.color_pink_A400);
                viewHolder.titleView.setText("专项巡查");
                break;
            case "12":
                viewHolder.progressView.setColors(R.color.color_lime_900, R.color.color_blue_800);
                viewHolder.titleView.setText("核查(城管)");
                break;
            case "13":
                viewHolder.progressView.setColors(R.color.color_teal_500, R.color.color_purple_A100);
                viewHolder.titleView.setText("核实(城管)");
                break;
            case "2":
                viewHolder.progressView.setColors(R.color.color_orange_A200, R.color.color_deep_purple_400);
                viewHolder.titleView.setText("核查任务");
                break;
            case "14":
                viewHolder.progressView.setColors(R.color.color_green_900, R.color.color_green_700);
                viewHolder.titleView.setText("消防四化");
                break;
            case "20":
                // Code 20 reuses the same ring colours as code 0.
                viewHolder.progressView.setColors(R.color.color_gray_200, R.color.color_gray_300);
                viewHolder.titleView.setText("兼职上报审核");
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomeDbPopGridAdapter.this.itemClickListener != null) {
                    HomeDbPopGridAdapter.this.itemClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Caches the ring, title and count views so that binding does not look them up again.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {
        public CircularProgressView progressView;
        public TextView titleView;
        public TextView countView;
        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.titleView);
            this.countView = (TextView) itemView.findViewById(R.id.countView);
            this.progressView = (CircularProgressView) itemView.findViewById(R.id.progressView);
        }
    }
}
