/*
 * Turns task records held as raw fastjson objects into RecyclerView rows whose layout and content
 * depend on the task type and on listType. onCreateViewHolder picks an item layout from the task
 * type, and onBindViewHolder runs a matching branch that fills only the views that layout uses.
 * Event-style branches first convert the JSON object into an EventTask or ZywgyTask bean, while
 * the other branches read keys straight from the object. Row taps, content-area taps, rollback
 * actions, assist actions and taps on rejected audit badges go to callbacks kept in public fields,
 * each given the position captured at bind time. Tag rendering reads tagHolder, so it has to be
 * set before rows with tags are bound.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.AreaTypeBean;
import com.zenrira.bririlia.model.EventTask;
import com.zenrira.bririlia.model.TagHolder;
import com.zenrira.bririlia.model.TaskTypeBean;
import com.zenrira.bririlia.model.ZywgyTask;

import app.helper.ViewHelper;
import app.listener.ItemClickCallback;
import app.listener.PairCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaskListNewAdapter extends RecyclerView.Adapter {
    /**
     * May be null, which getItemCount reports as an empty list; a null entry binds no content and
     * keeps whatever the recycled holder showed, but still gets its click listeners.
     */
    public List<JSONObject> dataList;
    public TaskTypeBean taskType;
    /**
     * Besides the values in the existing note, the bind branches also handle 2, where collect and
     * patrol rows show rollback audit state and assist rows show rollback time; any other value
     * skips every listType switch.
     */
    public int listType;//1：进行中，3：已完成，4：已超期
    public ItemClickCallback itemClickListener;
    public PairCallback rollbackListener;//回退作用
    public PairCallback auditDescListener; // 审核描述
    /**
     * Dereferenced when a collect, patrol or daily-patrol row has a non-empty tag and a catalog of
     * house_base, company_base or person_base, so it must be set before such rows are bound.
     */
    public TagHolder tagHolder;
    public Context context;
    /**
     * Only when this is true, and the inflated layout has a content area, does binding attach
     * secondaryClickListener; clearing the flag later leaves listeners already attached on
     * existing holders.
     */
    public boolean secondaryClickEnabled = false;
    /**
     * Only affects collect, patrol and daily-patrol rows in listType 2 whose rollback audit status
     * is 1 or 2, where it decides whether the withdraw or restore button is visible.
     */
    public boolean rollbackEnabled = true;//回退按钮
    public ItemClickCallback secondaryClickListener;
    public ItemClickCallback actionClickListener;


    public TaskListNewAdapter(List<JSONObject> dataList, TaskTypeBean taskType, int listType, Context context) {
        this.dataList = dataList;
        this.taskType = taskType;
        this.listType = listType;
        this.context = context;
    }

    public void setTaskType(TaskTypeBean taskType) {
        this.taskType = taskType;
    }

    public void setItemClickListener(ItemClickCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return null == dataList ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        ViewHolder viewHolder=(ViewHolder) holder;
        JSONObject object=dataList.get(position);
        if(null!=object) {
            // The type checks run in a fixed order and the first match wins: fire fighting, then
            // collect, patrol and daily patrol, then check, verify and rollback, then assist, then
            // the two solve-ro checks, and everything else falls to the ZywgyTask branch.
            if(taskType.isTaskFireFighting()){
                String unitName = object.getString("unitName");
                // Empty or missing fields get placeholder text so no row shows blank name,
                // address, update time or remaining time.
                unitName = TextUtils.isEmpty(unitName) ? "暂无名称信息" : unitName;

                String unitAddress = object.getString("unitAddress");
                unitAddress = TextUtils.isEmpty(unitAddress) ? "暂无地址信息" : unitAddress;

                String updateTime = object.getString("updateTime");
                updateTime = TextUtils.isEmpty(updateTime) ? "暂无" : updateTime;

                String remainTime = object.getString("remainTime");
                remainTime = TextUtils.isEmpty(remainTime) ? "--" : remainTime;

                viewHolder.titleText.setText(unitName);
                viewHolder.addressText.setText(unitAddress);

                String taskStatus=object.getString("taskStatus");
                // The status badge shows only when taskStatus is exactly the string "1"; null or
                // any other value hides it.
                viewHolder.statusText.setVisibility("1".equals(taskStatus)?View.VISIBLE:View.GONE);

                boolean showRemainTime=false;
                String str="";
                String timeTitle="最近一次巡查时间";
                String title="时间";
                // This default color and the default labels remain for listType 3 and any unknown
                // value.
                int colorId= R.color.txt_nodata_text_color;
                // For example, listType 4 with remainTime "2天" shows "超期时间：2天" in the timeout
                // color, while listType 3 hides the deadline and relabels the time line as the
                // latest completion time.
                switch (listType){
                    case 1:
                        showRemainTime=true;
                        title="剩余时间";
                        colorId= R.color.task_new_list_item_remaining_time_text_color;
                        break;
                    case 2:
                        showRemainTime=true;
                        title="时间";
                        colorId= R.color.task_new_list_item_last_check_card_time_text_color;
                        break;
                    case 3:
                        timeTitle="最近一次完成时间";
                        viewHolder.deadlineText.setVisibility(View.GONE);
                        break;
                    case 4:
                        showRemainTime=true;
                        title="超期时间";
                        colorId= R.color.task_new_list_item_last_check_card_timeout_text_color;
                        break;
                }
                str=String.format("%s: %s",timeTitle,updateTime);
                viewHolder.timeText.setText(str);
                // Visibility is set again after the switch, so for listType 3 or an unknown value
                // the deadline stays hidden and only listTypes 1, 2 and 4 show it.
                viewHolder.deadlineText.setVisibility(showRemainTime?View.VISIBLE:View.GONE);
                ViewHelper.setTextColor(context,colorId,viewHolder.deadlineText);
                viewHolder.deadlineText.setText(String.format("%s：%s",title,remainTime));
            }else if (taskType.isCollectTask() || taskType.isPatrolTask() || taskType.isDailyPatrolTask()) {
                //采集、巡查、日常巡查
                viewHolder.dividerView.setVisibility(position == dataList.size() - 1 ? View.GONE : View.VISIBLE);

                // In this branch the title comes from taskObj and the update time from the date
                // key, not from the keys the fire branch reads.
                String taskObj = object.getString("taskObj");
                taskObj = TextUtils.isEmpty(taskObj) ? "暂无名称信息" : taskObj;

                // 流管审核状态显示
                if (taskType.isCollectTask() || taskType.isPatrolTask()) {
                    // Daily-patrol rows never reach this block and never touch the audit badge,
                    // and for collect and patrol rows the badge can only appear in listType 3.
                    if (listType == 3) {
                        // Read as Integer so a missing key gives null, which hides the badge
                        // instead of failing an unboxing.
                        Integer flowTubeAuditStatus = object.getInteger("flowTubeAuditStatus");
                        if (flowTubeAuditStatus != null) {
                            // The listener is cleared first because holders are recycled, so a
                            // view last bound to a rejected record would otherwise keep that
                            // record's click handler.
                            viewHolder.auditStatusText.setOnClickListener(null);
                            viewHolder.auditStatusText.setClickable(false);
                            if (flowTubeAuditStatus == 1) {
                                viewHolder.auditStatusText.setVisibility(View.VISIBLE);
                                viewHolder.auditStatusText.setText("流管审核中");
                                viewHolder.auditStatusText.setTextColor(ContextCompat.getColor(context, R.color.audit_status_pending));
                            } else if (flowTubeAuditStatus == 2) {
                                viewHolder.auditStatusText.setVisibility(View.VISIBLE);
                                viewHolder.auditStatusText.setText("审核通过");
                                viewHolder.auditStatusText.setTextColor(ContextCompat.getColor(context, R.color.audit_status_approved));
                            } else if (flowTubeAuditStatus == 3) {
                                viewHolder.auditStatusText.setVisibility(View.VISIBLE);
                                viewHolder.auditStatusText.setText("审核不通过");
                                viewHolder.auditStatusText.setTextColor(ContextCompat.getColor(context, R.color.audit_status_rejected));
                                // Tapping a rejected badge reports the position as a string with
                                // flowTubeAuditDesc, and only when a listener is set and the
                                // description has text.
                                viewHolder.auditStatusText.setOnClickListener(v -> {
                                    String auditDesc = object.getString("flowTubeAuditDesc");
                                    if (auditDescListener != null && app.util.AppUtils.hasText(auditDesc)) {
                                        auditDescListener.onPair(String.valueOf(position), auditDesc);
                                    }
                                });
                            } else {
                                viewHolder.auditStatusText.setVisibility(View.GONE);
                            }
                        } else {
                            viewHolder.auditStatusText.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.auditStatusText.setVisibility(View.GONE);
                    }
                }


                String address = object.getString("address");
                address = TextUtils.isEmpty(address) ? "暂无地址信息" : address;

                // Left unformatted here; every display of it goes through toDisplayText.
                String remainTime = object.getString("remainingTime");//剩余时间

                String updateTime = object.getString("date");
                updateTime = TextUtils.isEmpty(updateTime) ? "暂无" : updateTime;

                String distance = object.getString("distanceStr");
                viewHolder.distanceText.setText(AppUtils.toDisplayText(distance));

                viewHolder.titleText.setText(taskObj);
                viewHolder.addressText.setText(address);

                // Collect rows get the collection label; patrol and daily-patrol rows get the
                // patrol label. listType 3 later overwrites this line with the completion time.
                if (taskType.isCollectTask()) {
                    viewHolder.timeText.setText(String.format("最近一次采集时间: %s", updateTime));
                } else {
                    viewHolder.timeText.setText(String.format("最近一次巡查时间: %s", updateTime));
                }

                // tag holds comma-separated codes that are matched against the tag list chosen by
                // catalog. For example, tag "A,B" with catalog house_base and a house tag whose
                // codeId is "B" shows just that one tag.
                String tag = object.getString("tag");
                if (app.util.AppUtils.hasText(tag)) {
                    // Hidden first so a recycled row never keeps a previous record's tags; it is
                    // shown again only when at least one code matches, and an unknown catalog
                    // leaves it hidden.
                    viewHolder.tagRecycler.setVisibility(View.GONE);
                    String catalog = object.getString("catalog");
                    List<AreaTypeBean> newTypeBeans = new ArrayList<>();
                    if ("house_base".equals(catalog)) {
                        newTypeBeans.addAll(tagHolder.getHouseTags());
                    } else if ("company_base".equals(catalog)) {
                        newTypeBeans.addAll(tagHolder.getCompanyTags());
                    } else if ("person_base".equals(catalog)) {
                        newTypeBeans.addAll(tagHolder.getPersonTags());
                    }
                    if(!newTypeBeans.isEmpty()) {
                        // The split does not trim, so "A, B" yields " B", which matches no codeId;
                        // matched beans follow the order of codes in the tag string.
                        List<String> strings = Arrays.asList(tag.split(","));
                        List<AreaTypeBean> beans = new ArrayList<>();
                        for (int j = 0; j < strings.size(); j++) {
                            for (int i = 0; i < newTypeBeans.size(); i++) {
                                if (strings.get(j).equals(newTypeBeans.get(i).getCodeId())) {
                                    beans.add(newTypeBeans.get(i));
                                }
                            }
                        }
                        if (beans.size() != 0) {
                            viewHolder.tagRecycler.setVisibility(View.VISIBLE);
                            //设置布局
                            viewHolder.tagRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                            ViewHelper.setTagAdapter(beans, viewHolder.tagRecycler);
                        }
                    }
                } else {
                    viewHolder.tagRecycler.setVisibility(View.GONE);
                }
                switch (listType){
                    case 1:{
                        viewHolder.deadlineText.setVisibility(View.VISIBLE);
                        ViewHelper.setTextColor(context,R.color.task_new_list_item_remaining_time_text_color,viewHolder.deadlineText);
                        viewHolder.deadlineText.setText(String.format("剩余时间：%s", AppUtils.toDisplayText(remainTime)));
                        break;
                    }
                    case 2:{
                        // Deadline, rollback status and action button are all hidden first, so
                        // only the branches below can show them again for this record.
                        viewHolder.deadlineText.setVisibility(View.GONE);
                        viewHolder.rollbackStatusText.setVisibility(View.GONE);
                        viewHolder.actionButton.setVisibility(View.GONE);
                        // Status 1 and 2 offer withdraw and restore buttons that send the position
                        // with "1" or "2" to rollbackListener; 3, 4 and 5 only show status text.
                        Integer rollbackAuditStatus = object.getInteger("rollbackAuditStatus");
                        if (rollbackAuditStatus != null) {
                            viewHolder.rollbackStatusText.setVisibility(View.VISIBLE);
                            if (rollbackAuditStatus == 1) {
                                // 审核中：如果回退按钮可用，显示撤回按钮
                                viewHolder.rollbackStatusText.setText(Html.fromHtml("审核状态：<font color='#00FFCC22'>审核中</font>"));
                                viewHolder.actionButton.setVisibility(rollbackEnabled ? View.VISIBLE : View.GONE);
                                viewHolder.actionButton.setText("撤回");
                                viewHolder.actionButton.setOnClickListener(v -> {
                                    if (rollbackListener != null) {
                                        rollbackListener.onPair(String.valueOf(position), "1");
                                    }
                                });
                            } else if (rollbackAuditStatus == 2) {
                                // 审核通过：如果回退按钮可用，显示恢复按钮
                                viewHolder.rollbackStatusText.setText(Html.fromHtml("审核状态：<font color='#00007931'>审核通过</font>"));
                                viewHolder.actionButton.setVisibility(rollbackEnabled ? View.VISIBLE : View.GONE);
                                viewHolder.actionButton.setText("恢复");
                                viewHolder.actionButton.setOnClickListener(v -> {
                                    if (rollbackListener != null) {
                                        rollbackListener.onPair(String.valueOf(position), "2");
                                    }
                                });
                            } else if (rollbackAuditStatus == 3) {
                                viewHolder.rollbackStatusText.setText(Html.fromHtml("审核状态：<font color='#00EE2C2C'>审核不通过</font>"));
                            } else if (rollbackAuditStatus == 4) {
                                viewHolder.rollbackStatusText.setText(Html.fromHtml("审核状态：<font color='#00007931'>已撤回</font>"));
                            } else if (rollbackAuditStatus == 5) {
                                viewHolder.rollbackStatusText.setText(Html.fromHtml("审核状态：<font color='#00007931'>已恢复</font>"));
                            }
                        } else {
                            // With no rollback status this row shows remaining time, the same way
                            // listType 1 does.
                            viewHolder.deadlineText.setVisibility(View.VISIBLE);
                            ViewHelper.setTextColor(context,R.color.task_new_list_item_remaining_time_text_color,viewHolder.deadlineText);
                            viewHolder.deadlineText.setText(String.format("剩余时间：%s", AppUtils.toDisplayText(remainTime)));
                        }
                        break;
                    }
                    case 3:{
                        viewHolder.deadlineText.setVisibility(View.GONE);
                        // The completion time comes from dealTime through formatTime and replaces
                        // the label set above.
                        String finishTime = object.getString("dealTime");
                        viewHolder.timeText.setText(String.format("最近一次完成时间: %s", AppUtils.formatTime(finishTime)));
                        break;
                    }
                    case 4:{
                        ViewHelper.setTextColor(context,R.color.task_new_list_item_last_check_card_timeout_text_color,viewHolder.deadlineText);
                        viewHolder.deadlineText.setText(String.format("超期时间：%s", AppUtils.toDisplayText(remainTime)));
                        viewHolder.deadlineText.setVisibility(View.VISIBLE);
                        break;
                    }

                }
            }else if (taskType.isCheckTask()||taskType.isVerifyTask()||taskType.isRollbackTask()) {
                // The JSON object is written back to a string and parsed into EventTask, so
                // fastjson maps its keys onto the bean's fields.
                EventTask task = JSON.parseObject(dataList.get(position).toJSONString(), EventTask.class);

                List<String> imgs = new ArrayList<>();
                // eventImage is a comma separated list and only the first entry is loaded. An
                // empty value clears the thumbnail.
                String s = task.getEventImage();
                if (!TextUtils.isEmpty(s)) {
                    imgs = Arrays.asList(s.split(","));
                }
                if (!imgs.isEmpty()) {
                    viewHolder.thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    app.util.AppUtils.loadImage(context, imgs.get(0), viewHolder.thumbImage);
                } else {
                    viewHolder.thumbImage.setImageDrawable(null);
                }
                viewHolder.numberText.setText(String.format("事件编号：%s", AppUtils.toDisplayText(task.getEventNum())));
                viewHolder.addressText.setText(String.format("事件名称：%s", AppUtils.toDisplayText(task.getEventName())));
                viewHolder.timeText.setText(String.format("事件类型：%s", AppUtils.toDisplayText(task.getBigTypeName())));
                viewHolder.descText.setText(String.format("事件描述：%s", AppUtils.toDisplayText(task.getEventDescribe())));
                viewHolder.deadlineText.setText(String.format("截止时间：%s", AppUtils.toDisplayText(task.getDeadline())));

                // Only listType 3 swaps the deadline for the formatted deal time; every other
                // value keeps the deadline.
                if (listType==3){
                    viewHolder.deadlineText.setText(String.format("完成时间：%s", AppUtils.formatTime(task.getDealTime())));
                }
                // The color is set on every bind so this row does not keep a color that another
                // bind set on the same view.
                viewHolder.deadlineText.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.main_title_color));
            }else if (taskType.isAssistTask()) {
                viewHolder.dividerView.setVisibility(position == dataList.size() - 1 ? View.GONE : View.VISIBLE);
                String taskObj = object.getString("taskObj");
                taskObj = TextUtils.isEmpty(taskObj) ? "暂无名称信息" : taskObj;
                String address = object.getString("address");
                address = TextUtils.isEmpty(address) ? "暂无地址信息" : address;
                // The range is built only when both start and end are present, so "08:00" and
                // "10:00" give "08:00 ~ 10:00"; if either is missing the line shows "暂无".
                String startTime = (object.getString("taskStartTime") == null || object.getString("taskEndTime") == null)
                        ? "" : object.getString("taskStartTime")+" ~ "+object.getString("taskEndTime");
                startTime = !TextUtils.isEmpty(startTime) ? startTime : "暂无";

                viewHolder.titleText.setText(taskObj);
                viewHolder.addressText.setText(address);
                viewHolder.timeText.setText(String.format("任务时间: %s", startTime));
                // Assist rows never show tags.
                viewHolder.tagRecycler.setVisibility(View.GONE);

                // The click handler is attached on every bind, but the button is only made visible
                // in listType 2 with auditStatus 1.
                viewHolder.actionButton.setOnClickListener(v -> {
                    if (actionClickListener != null) {
                        actionClickListener.onItemClick(position);
                    }
                });

                switch (listType) {
                    case 1:
                        // 进行中：不显示时间
                        viewHolder.deadlineText.setVisibility(View.GONE);
                        break;
                    case 2:
                        // 显示回退时间和审核状态
                        String rollbackTime = object.getString("rollbackTime");
                        viewHolder.deadlineText.setVisibility(View.VISIBLE);
                        ViewHelper.setTextColor(context,R.color.task_new_list_item_remaining_time_text_color,viewHolder.deadlineText);
                        viewHolder.deadlineText.setText(String.format("回退时间：%s", AppUtils.toDisplayText(rollbackTime)));
                        
                        // 审核中时显示撤回按钮
                        Integer auditStatus = object.getInteger("auditStatus");
                        String reason = object.getString("auditReason");
                        // A null auditStatus hides the action button and status text.
                        viewHolder.actionButton.setVisibility(View.GONE);
                        viewHolder.rollbackStatusText.setVisibility(View.GONE);
                        if (auditStatus != null) {
                            if (auditStatus == 1) {
                                viewHolder.actionButton.setVisibility(View.VISIBLE);
                            } else {
                                // 其他状态：隐藏按钮
                                viewHolder.actionButton.setVisibility(View.GONE);
                            }
                            viewHolder.rollbackStatusText.setVisibility(View.VISIBLE);
                            ViewHelper.setTextColor(context,R.color.task_new_list_item_remaining_time_text_color,viewHolder.rollbackStatusText);
                            viewHolder.rollbackStatusText.setText(String.format("审核状态：%s",
                                    TextUtils.isEmpty(reason) ? "审核中" : reason));
                            viewHolder.actionButton.setText("撤回");
                        }
                        break;
                    case 3:
                        // 已完成：显示完成时间
                        String completeTime = object.getString("completeTime");
                        viewHolder.deadlineText.setVisibility(View.VISIBLE);
                        ViewHelper.setTextColor(context,R.color.task_new_list_item_check_card_time_text_color,viewHolder.deadlineText);
                        viewHolder.deadlineText.setText(String.format("完成时间：%s", AppUtils.toDisplayText(completeTime)));
                        break;
                    case 4:
                        // 已超期：显示超期时间
                        String overdueTime = object.getString("remainingTime");
                        viewHolder.deadlineText.setVisibility(View.VISIBLE);
                        ViewHelper.setTextColor(context, R.color.task_new_list_item_last_check_card_timeout_text_color, viewHolder.deadlineText);
                        viewHolder.deadlineText.setText(String.format("超期时间：%s", AppUtils.toDisplayText(overdueTime)));
                        break;
                }
            }
            else if (taskType.isSolveRoManagementVerify()||taskType.isSolveRoManagementCheck()) {
                // Parsed into EventTask the same way as the check, verify and rollback branch,
                // sharing its thumbnail and field handling.
                EventTask task = JSON.parseObject(dataList.get(position).toJSONString(), EventTask.class);

                List<String> imgs = new ArrayList<>();
                String s = task.getEventImage();
                if (!TextUtils.isEmpty(s)) {
                    imgs = Arrays.asList(s.split(","));
                }
                if (!imgs.isEmpty()) {
                    viewHolder.thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    app.util.AppUtils.loadImage(context, imgs.get(0), viewHolder.thumbImage);
                } else {
                    viewHolder.thumbImage.setImageDrawable(null);
                }
                viewHolder.numberText.setText(String.format("事件编号：%s", AppUtils.toDisplayText(task.getEventNum())));
                viewHolder.addressText.setText(String.format("事件名称：%s", AppUtils.toDisplayText(task.getEventName())));
                viewHolder.timeText.setText(String.format("事件类型：%s", AppUtils.toDisplayText(task.getBigTypeName())));
                viewHolder.descText.setText(String.format("事件描述：%s", AppUtils.toDisplayText(task.getEventDescribe())));
                viewHolder.deadlineText.setText(String.format("截止时间：%s", AppUtils.toDisplayText(task.getDeadline())));
                viewHolder.deadlineText.setText(AppUtils.toDisplayText(task.getDealTime()));
                viewHolder.deadlineText.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.main_title_color));
            }else{
                // Every task type not matched above is parsed into ZywgyTask.
                ZywgyTask task=JSON.parseObject(dataList.get(position).toJSONString(),ZywgyTask.class);
                List<String> imgs=task.getImgs();
                // Only the first image is used. A null or empty list clears the thumbnail.
                if(null!=imgs&&!imgs.isEmpty()){
                    viewHolder.thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    app.util.AppUtils.loadImage(context, imgs.get(0), viewHolder.thumbImage);
                }else{
                    viewHolder.thumbImage.setImageDrawable(null);
                }
                viewHolder.numberText.setText(String.format("编号：%s",AppUtils.toDisplayText(task.getThirdPartNum())));
                viewHolder.addressText.setText(String.format("名称：%s",AppUtils.toDisplayText(task.getSubject())));
                viewHolder.timeText.setText(String.format("类型：%s",AppUtils.toDisplayText(task.getSmallTypeName())));
                viewHolder.descText.setText(String.format("描述：%s",AppUtils.toDisplayText(task.getEventDesc())));
                // Set without toDisplayText, so a null createTime shows as empty text instead of a
                // placeholder.
                viewHolder.deadlineText.setText(task.getCreateTime());
                viewHolder.deadlineText.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.main_title_color));
            }
        }
        if(secondaryClickEnabled&& null!=viewHolder.clickArea){
            viewHolder.clickArea.setOnClickListener(v -> {
                if(secondaryClickListener!=null){
                    secondaryClickListener.onItemClick(position);
                }
            });
        }
        // The listener captures the position at bind time and is replaced on every bind, so the
        // callback gets the index used when the row was last bound.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * 单项布局
     *
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Collect and patrol share one layout; daily patrol, fire fighting and assist each have
        // their own; check, verify, rollback, solve-ro and all other types use the general layout.
        // No view types are declared, so a holder keeps the layout chosen when it was created.
        int resId = R.layout.item_task_new_list_general;
        if (taskType.isCollectTask() || taskType.isPatrolTask()) {
            resId = R.layout.item_task_new_list_collect_patrol;
        } else if (taskType.isDailyPatrolTask()) {
            resId = R.layout.item_task_new_list_daily_patrol;
        } else if (taskType.isTaskFireFighting()) {
            resId = R.layout.item_task_new_list_fire;
        }else if (taskType.isAssistTask()) {
            resId = R.layout.item_task_new_list_assist;
        }
        View v = LayoutInflater.from(context).inflate(resId, parent, false);
        return new ViewHolder(v);
    }

    public void setRollbackListener(PairCallback rollbackListener){
        this.rollbackListener=rollbackListener;
    }

    public void setAuditDescListener(PairCallback auditDescListener) {
        this.auditDescListener = auditDescListener;
    }

    public void setTagHolder(TagHolder tagHolder) {
        this.tagHolder = tagHolder;
    }

    public void setActionClickListener(ItemClickCallback actionClickListener) {
        this.actionClickListener = actionClickListener;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal adapter positions, so they name slots rather than records.
        return position;
    }

    /**
     * Looks up every view that any item layout may hold; findViewById returns null for ids missing
     * from the inflated layout, so each bind branch may only touch the views its layout defines.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView tagRecycler;
        public ImageView thumbImage;
        public TextView titleText;
        public TextView addressText;
        public TextView timeText;
        public TextView deadlineText;
        public View dividerView;
        public TextView distanceText;
        public View clickArea;

        public TextView statusText;

        public TextView numberText;
        // 描述
        public TextView descText;

        // 审核状态显示（巡查、采集任务用）
        public TextView auditStatusText;

        // 回退状态显示
        public TextView rollbackStatusText;
        public TextView actionButton;

        public ViewHolder(View itemView) {
            super(itemView);
            tagRecycler = itemView.findViewById(R.id.rv_item_tags);
            thumbImage = itemView.findViewById(R.id.iv_thumb);
            titleText = itemView.findViewById(R.id.tv_item_title);
            addressText = itemView.findViewById(R.id.tv_item_address);
            timeText = itemView.findViewById(R.id.tv_item_time);
            deadlineText = itemView.findViewById(R.id.tv_item_deadline);
            dividerView = itemView.findViewById(R.id.item_divider);
            distanceText = itemView.findViewById(R.id.tv_item_distance);
            // Null in layouts without this content area; binding checks for that before attaching
            // the secondary listener.
            clickArea = itemView.findViewById(R.id.layout_main_content);
            itemView.findViewById(2131297062);
            statusText=itemView.findViewById(R.id.tv_item_status);

            numberText=itemView.findViewById(R.id.tv_item_number);
            descText=itemView.findViewById(R.id.tv_item_desc);

            // 巡查、采集任务用的审核状态显示
            auditStatusText = itemView.findViewById(R.id.tv_audit_status);
            
            // 回退审核状态显示
            rollbackStatusText = itemView.findViewById(R.id.tv_rollback_status);
            
            // 撤回、恢复等操作按钮
            actionButton = itemView.findViewById(R.id.btn_action);
        }
    }

}
