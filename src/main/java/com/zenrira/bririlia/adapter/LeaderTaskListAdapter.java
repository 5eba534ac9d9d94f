/*
 * Renders task rows in one of two layouts, chosen by listMode when holders are created. Modes 2
 * and 3 inflate the event layout, and their rows are parsed into EventTask to show the event's
 * number, name, type, description, picture and time. Modes 0, 1 and 5 use the collection/patrol
 * layout, which shows name, address and last time, plus tags matched against the TagHolder, and
 * time and handler lines that depend on taskType. setTagHolder must be called before rows with
 * tags are bound. setShowHandler switches the handler line, and clicks report the row position.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.model.AreaTypeBean;
import com.zenrira.bririlia.model.EventTask;
import com.zenrira.bririlia.model.TagHolder;

import app.helper.ViewHelper;
import app.listener.ItemClickCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LeaderTaskListAdapter extends RecyclerView.Adapter {

    public List<JSONObject> items;
    public Context context;
    public ItemClickCallback listener;
    /**
     * Binding also handles 3, which shows overdue time in a different colour resource.
     */
    public Integer taskType;// 任务类型，0-未完成，1-已完成
    /**
     * onCreateViewHolder inflates the event layout for 2 and 3, and binding uses the
     * collection/patrol branch for 0, 1 and 5. Both 1 and 5 get the patrol wording.
     */
    public Integer listMode; // 列表模式，0-采集，1-巡查
    /**
     * This is dereferenced without a check whenever a row has tag text and a known catalog.
     */
    public TagHolder tagHolder;
    /**
     * Only read for taskType 0 and 3; other task types hide or leave the handler line themselves.
     */
    public boolean showHandler;

    public LeaderTaskListAdapter(List<JSONObject> items, Context context, Integer taskType, Integer listMode) {
        this.items = items;
        this.context = context;
        this.taskType = taskType;
        this.listMode = listMode;
    }

    public void setListener(ItemClickCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        JSONObject entity = items.get(position);
        if (entity != null) {
            // 布局区分
            if (this.listMode == 0 || this.listMode == 1 || this.listMode == 5) {
                // 分隔线控制
                viewHolder.divider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
                // 标题
                String taskObj = entity.getString("taskObj");
                // Empty or missing values fall back to fixed placeholder texts, so the title and
                // address are never blank.
                if (TextUtils.isEmpty(taskObj)) {
                    taskObj = "暂无名称信息";
                }
                // 副标题
                String address = entity.getString("address");
                if (TextUtils.isEmpty(address)) {
                    address = "暂无地址信息";
                }
                // 时间
                String remainingTime = entity.getString("remainingTime");
                // 最近一次采集/巡查时间
                String date = entity.getString("date");
                date = AppUtils.toDisplayText(date);
                // In this layout the remaining-time view is always hidden; remaining time is shown
                // in timeView instead.
                viewHolder.remainingView.setVisibility(View.GONE);
                viewHolder.titleView.setText(taskObj);
                viewHolder.valueView.setText(address);
                // This wording may be replaced further down: completed tasks (taskType 1)
                // overwrite typeView with the completion time.
                if (this.listMode == 0) {
                    viewHolder.typeView.setText(String.format("最近一次采集时间: %s", date));
                } else {
                    viewHolder.typeView.setText(String.format("最近一次巡查时间: %s", date));
                }
                // 添加标签
                String tag = entity.getString("tag");
                // The tag value is a comma-separated list of codes, and catalog picks which
                // TagHolder set they are looked up in. The list is hidden first and shown only
                // when something matches. With tag "a,c" and house tags coded a and b, only a is
                // shown, in the order of the tag string.
                boolean boo = AppUtils.hasText(tag);
                if (boo) {
                    viewHolder.tagList.setVisibility(View.GONE);
                    String catalog = entity.getString("catalog");
                    List<AreaTypeBean> tagTemp = new ArrayList<>();
                    if ("house_base".equals(catalog)) {
                        tagTemp.addAll(tagHolder.getHouseTags());
                    } else if ("company_base".equals(catalog)) {
                        tagTemp.addAll(tagHolder.getCompanyTags());
                    } else if ("person_base".equals(catalog)) {
                        tagTemp.addAll(tagHolder.getPersonTags());
                    }
                    if (!tagTemp.isEmpty()) {
                        List<String> tags = Arrays.asList(tag.split(","));
                        List<AreaTypeBean> showTags = new ArrayList<>();
                        for (int i = 0; i < tags.size(); i++) {
                            for (AreaTypeBean tags_ : tagTemp) {
                                if (tags.get(i).equals(tags_.getCodeId())) {
                                    showTags.add(tags_);
                                }
                            }
                        }
                        if (showTags.size() != 0) {
                            viewHolder.tagList.setVisibility(View.VISIBLE);
                            // A fresh horizontal layout manager is set on every bind before the
                            // matched tags are bound into the nested list.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                            viewHolder.tagList.setLayoutManager(layoutManager);
                            ViewHelper.bindTags(showTags, viewHolder.tagList);
                        }
                    }
                } else {
                    viewHolder.tagList.setVisibility(View.GONE);
                }
                // 1 hides the time and handler lines. 0 shows remaining time, 3 shows overdue
                // time, each in its own colour, and both show the handler line only when
                // showHandler is set. Any other value leaves these views as the previous binding
                // set them.
                if (this.taskType == 1) {
                    viewHolder.timeView.setVisibility(View.GONE);
                    String dealTime = entity.getString("dealTime");
                    dealTime = AppUtils.toDisplayText(dealTime);
                    viewHolder.typeView.setText(String.format("最近一次完成时间：%s", dealTime));
                    viewHolder.handlerView.setVisibility(View.GONE);
                } else if (this.taskType == 0) {
                    viewHolder.timeView.setVisibility(View.VISIBLE);
                    ViewHelper.setTextColor(context, 2131099981, viewHolder.timeView);
                    viewHolder.timeView.setText(String.format("剩余时间：%s", AppUtils.toDisplayValue(remainingTime)));
                    ViewHelper.setTextColor(context, 2131099981, viewHolder.handlerView);
                    viewHolder.handlerView.setVisibility(showHandler ? View.VISIBLE : View.GONE);
                } else if (this.taskType == 3) {
                    ViewHelper.setTextColor(context, 2131099990, viewHolder.timeView);
                    viewHolder.timeView.setText(String.format("超期时间：%s", AppUtils.toDisplayValue(remainingTime)));
                    viewHolder.timeView.setVisibility(View.VISIBLE);
                    ViewHelper.setTextColor(context, 2131099990, viewHolder.handlerView);
                    viewHolder.handlerView.setVisibility(showHandler ? View.VISIBLE : View.GONE);
                }
                // An empty remaining time hides the time line whatever the branch above chose,
                // including for 0 and 3.
                if (TextUtils.isEmpty(remainingTime)) {
                    viewHolder.timeView.setVisibility(View.GONE);
                }
                // This relies on the visibility set above, so the handler text is filled only for
                // rows that show it. It must run after the taskType branch.
                if (viewHolder.handlerView.getVisibility() == View.VISIBLE) {
                    String gridUserName = entity.getString("gridUserName");
                    viewHolder.handlerView.setText(String.format("办理人：%s", AppUtils.toDisplayValue(gridUserName)));
                }
            } else {
                // 对应任务布局
                EventTask eventTask = JSON.parseObject(entity.toJSONString(), EventTask.class);
                // 分隔线控制
                viewHolder.divider.setVisibility(View.GONE);
                // 事件图片
                String eventImage = eventTask.getEventImage();
                // Holders are reused, so the old picture is cleared first; otherwise an event
                // without images would show the previous row's picture.
                viewHolder.eventImage.setImageDrawable(null);
                if (!TextUtils.isEmpty(eventImage)) {
                    // eventImage may hold several comma-separated addresses; only the first is
                    // loaded.
                    List<String> images = Arrays.asList(eventImage.split(","));
                    if (!images.isEmpty()) {
                        viewHolder.eventImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        AppUtils.loadImage(this.context, images.get(0), viewHolder.eventImage);
                    }
                }
                viewHolder.numView.setText(String.format("事件编号：%s", AppUtils.toDisplayValue(eventTask.getEventNum())));
                viewHolder.valueView.setText(String.format("事件名称：%s", AppUtils.toDisplayValue(eventTask.getEventName())));
                viewHolder.typeView.setText(String.format("事件类型：%s", AppUtils.toDisplayValue(eventTask.getBigTypeName())));
                viewHolder.descView.setText(String.format("事件描述：%s", AppUtils.toDisplayValue(eventTask.getEventDescribe())));
                viewHolder.timeView.setText(String.format("截止时间：%s", AppUtils.toDisplayValue(eventTask.getDealTime())));
                // For completed tasks the same dealTime value is labelled as the completion time
                // instead of the deadline.
                if (this.taskType == 1) {
                    viewHolder.timeView.setText(String.format("完成时间：%s", AppUtils.toDisplayValue(eventTask.getDealTime())));
                }
                viewHolder.timeView.setTextColor(holder.itemView.getContext().getResources().getColor(2131099931));
            }
        }
        // The position is captured at bind time and passed to the listener, which is looked up
        // when the click happens.
        holder.itemView.setOnClickListener(v -> {
            if (LeaderTaskListAdapter.this.listener != null) {
                LeaderTaskListAdapter.this.listener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The collection/patrol layout is the default; modes 2 and 3 replace it with the event
        // layout.
        View itemView = LayoutInflater.from(context).inflate(2131493192, parent, false);
        View view = itemView;
        if (listMode == 2 || listMode == 3) {
            // 对应任务布局
            view = LayoutInflater.from(context).inflate(2131493193, parent, false);
        }
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView tagList;
        public ImageView eventImage;
        public TextView numView;
        public TextView titleView; // 名称标题
        public TextView valueView; // 地址、事件
        public TextView typeView; // 采集、巡查时间、事件类型
        public TextView timeView; // 超期、截止时间
        public TextView descView; // 事件描述
        public TextView handlerView; // 办理人
        public TextView remainingView;
        public View divider;// 分隔线

        /**
         * One holder class serves both layouts. findViewById returns null for ids that are not in
         * the inflated layout, so some fields stay null depending on listMode.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tagList = itemView.findViewById(R.id.item_leader_task_list_tag_list);
            eventImage = itemView.findViewById(R.id.item_task_event_image);
            titleView = itemView.findViewById(2131297764);
            valueView = itemView.findViewById(2131297621);
            typeView = itemView.findViewById(R.id.item_leader_task_list_type);
            timeView = itemView.findViewById(R.id.item_leader_task_list_time);
            handlerView = itemView.findViewById(R.id.item_leader_task_list_handler);
            divider = itemView.findViewById(2131298282);
            remainingView = itemView.findViewById(R.id.item_leader_task_list_remaining);
            itemView.findViewById(R.id.item_leader_task_list_agency);
            itemView.findViewById(R.id.item_leader_task_list_remind);
            numView = itemView.findViewById(R.id.item_task_event_num);
            descView = itemView.findViewById(R.id.item_task_event_desc);
            TextView addressView = itemView.findViewById(R.id.item_task_event_remind_address);
            TextView leavelView = itemView.findViewById(R.id.item_task_event_remind_leavel);
            TextView checkView = itemView.findViewById(R.id.item_task_event_remind_check);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setTagHolder(TagHolder tagHolder) {
        this.tagHolder = tagHolder;
    }

    public void setShowHandler(boolean showHandler) {
        this.showHandler = showHandler;
    }
}
