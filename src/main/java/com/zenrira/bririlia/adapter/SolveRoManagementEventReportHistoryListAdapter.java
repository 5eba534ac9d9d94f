/*
 * Lists reported events from raw JSON objects, turning each into an EventTask when its row is
 * bound. Each row shows the event's first image, number, name, type, location and deadline. The
 * caller passes the list and context to the constructor, then registers a tap callback and a
 * long-press callback; the long-press one is typed as SearchListAdapter.OnItemLongClickListener.
 * Both callbacks receive the row position captured at bind time.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickCallback;
import app.util.AppUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.EventTask;


import java.util.Arrays;
import java.util.List;

public class SolveRoManagementEventReportHistoryListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<JSONObject> dataList;
    public ItemClickCallback itemClickListener; // 单击事件回调
    public SearchListAdapter.OnItemLongClickListener longClickListener; // 长按事件回调

    public SolveRoManagementEventReportHistoryListAdapter(List<JSONObject> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    // 设置单击回调
    public void setOnItemClickListener(ItemClickCallback listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (dataList != null) {
            return dataList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        // Each bind serializes the JSONObject to a string and parses it back into an EventTask
        // with fastjson, so this conversion runs again whenever a row is rebound.
        EventTask task = JSON.parseObject(dataList.get(position).toJSONString(), EventTask.class);
        // If parsing yields null, the method returns before it touches any view or listener of
        // this holder.
        if (task == null) {
            return;
        }

        // 事件回显只回显第一张图片
        String eventImage = task.getEventImage();
        // Cleared first, so a recycled row does not keep the previous event's image when this
        // event has none.
        h.image.setImageDrawable(null);
        if (!TextUtils.isEmpty(eventImage)) {
            // The image field holds comma-separated addresses; for example "a.jpg,b.jpg" loads
            // "a.jpg". The emptiness check matters because String.split drops trailing empty
            // strings, so a value of just "," gives an empty list and nothing is loaded.
            List<String> eventImages = Arrays.asList(eventImage.split(","));
            if (!eventImages.isEmpty()) {
                h.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                AppUtils.loadImage(context, eventImages.get(0), h.image);
            }
        }

        // Each value goes through AppUtils.toText, then String.format places it after its label.
        h.eventNum.setText(String.format("事件编号：%s", AppUtils.toText(task.getEventNum())));
        h.eventName.setText(String.format("事件名称：%s", AppUtils.toText(task.getEventName())));
        h.eventType.setText(String.format("事件类型：%s", AppUtils.toText(task.getBigTypeName())));
        h.location.setText(String.format("事发位置：%s", AppUtils.toText(task.getPosition())));
        h.deadline.setText(String.format("截止时间：%s", AppUtils.toText(task.getDealTime())));

        h.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position); // 触发单击事件
            }
        });

        // This listener goes on the same itemView as the tap listener, and both capture the bound
        // position.
        holder.itemView.setOnLongClickListener(view -> {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(position); // 触发长按事件
            }
            return true; // 表示事件已处理（不再触发单击）
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_event_report_history, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public ImageView image;
        public TextView nameView;
        public TextView eventName;
        public TextView eventType;
        public TextView deadline;
        public View line;
        public TextView desc;
        public View divider;
        public View countSubProjects;
        public TextView eventNum;
        public TextView location;
        public TextView countAssignTypes;
        public TextView type;
        public TextView dutyDepartment;

        public ViewHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.task_assign_types);
            image = view.findViewById(R.id.image);
            nameView = view.findViewById(R.id.address_info_name);
            eventName = view.findViewById(R.id.event_name);
            eventType = view.findViewById(R.id.event_type);
            deadline = view.findViewById(R.id.enterprise_deadline);

            line = view.findViewById(R.id.line);
            desc = view.findViewById(R.id.event_desc);
            divider = view.findViewById(R.id.divider);
            countSubProjects = view.findViewById(R.id.count_sub_project);

            eventNum = view.findViewById(R.id.event_num);
            location = view.findViewById(R.id.enterprise_report_location);
            countAssignTypes = view.findViewById(R.id.count_assign_type);
            type = view.findViewById(R.id.enterprise_type);
            dutyDepartment = view.findViewById(R.id.enterprise_duty_department);
        }
    }

    /**
     * Ids are positions, so they follow the slot and not the event.
     */
    @Override
    public long getItemId(int position){
        return position;
    }
    public void setOnLongClickListener(SearchListAdapter.OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }
}
