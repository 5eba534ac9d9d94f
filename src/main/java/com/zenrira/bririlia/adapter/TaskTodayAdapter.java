/*
 * Shows task records, held as JSON objects, as RecyclerView rows. The adapter-wide viewType field
 * picks the layout. It also picks between two ways of binding: a completed-task row for type 3,
 * and a row with tags and times for every other type. Tag chips are found by matching the record's
 * comma-separated tag codes against the list that the TagHolder returns for the record's catalog.
 * Whole-row clicks, action-text clicks on type 3 rows and footer clicks each pass the bound
 * position to their own ItemClickCallback. tagHolder has to be set before any row with tag text
 * and a known catalog is bound.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.AreaTypeBean;
import com.zenrira.bririlia.model.TagHolder;

import app.helper.ViewHelper;
import app.listener.ItemClickCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaskTodayAdapter
        extends RecyclerView.Adapter {
    public Context context;

    /**
     * The caller's list is stored as given, not copied, so edits to it appear only after the
     * matching notify call.
     */
    public List<JSONObject> dataList;

    //列表类型，决定布局与显示内容
    public int viewType;

    /**
     * Left null means row clicks do nothing, because it is checked at click time rather than at
     * bind time.
     */
    public ItemClickCallback itemClickListener;
    /**
     * Only read for rows whose tag field has text and whose catalog is house_base, company_base or
     * person_base. In those cases it must be set beforehand, or the tag lookup dereferences null.
     */
    public TagHolder tagHolder;

    //设置底部按钮
    public boolean footerEnabled = false;

    /**
     * Read only by non-type-3 rows: when true the remaining-time text is hidden, when false it is
     * shown and filled.
     */
    public boolean collapsed = true;

    public TaskTodayAdapter(List<JSONObject> dataList, int viewType, Context context, boolean collapsed) {
        this.dataList = dataList;
        this.viewType = viewType;
        this.context = context;
        this.collapsed = collapsed;
    }

    public void setItemClickListener(ItemClickCallback listener) {
        this.itemClickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView simply shows no rows.
        return null != this.dataList ? this.dataList.size() : 0;
    }

    public void setTagHolder(TagHolder tagHolder) {
        this.tagHolder = tagHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The layout comes from the adapter's viewType field, not from the per-position parameter,
        // so every row in one adapter uses the same layout: 1 gives task_collect_item, 3 gives
        // task_collect_complete_item, and anything else gives task_today_item. Each layout used
        // must contain the views its bind branch touches, because the single ViewHolder stores
        // whatever findViewById returns.
        if (this.viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.task_collect_item, parent, false);
        } else if(this.viewType == 3) {
            view = LayoutInflater.from(context).inflate(R.layout.task_collect_complete_item, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.task_today_item, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        JSONObject model = dataList.get(position);
        // A null entry binds no text, but its row still gets the click listeners below.
        if (model != null) {
            if(viewType == 3) {

                // Hides the separator on the last row only; with 5 items, position 4 hides its
                // divider and positions 0–3 show theirs.
                holder.divider.setVisibility(position == dataList.size() - 1 ? View.GONE : View.VISIBLE);

                // Name fallback order is taskObj, then taskName, then a fixed placeholder when
                // both are empty or missing.
                String taskName = model.getString("taskObj");

                if(TextUtils.isEmpty(taskName)){
                    taskName = model.getString("taskName");

                    if(TextUtils.isEmpty(taskName)){
                        taskName = "暂无名称信息";
                    }
                }

                String address = model.getString("address");
                if(TextUtils.isEmpty(address)) address = "暂无地址信息";

                String startTimeStr = model.getString("taskStartTime");

                String endTimeStr = model.getString("taskEndTime");

                String timeinterval = "";

                // An interval is built when at least one end is present. A missing end becomes ""
                // so timeInterval never receives null; for example, a start of "08:00" with no end
                // passes "08:00" and "".
                if(!TextUtils.isEmpty(startTimeStr) || !TextUtils.isEmpty(endTimeStr)) {
                    startTimeStr = startTimeStr == null ? "" : startTimeStr;
                    endTimeStr = endTimeStr == null ? "" : endTimeStr;
                    timeinterval = ViewHelper.timeInterval(startTimeStr, "", endTimeStr);
                }

                holder.titleText.setText(taskName);
                holder.addressText.setText(address);
                holder.timeText.setText(String.format("", timeinterval));

                holder.tagList.setVisibility(View.GONE);

                // The lambda captures the position at bind time, so it reports the right index
                // only as long as rows are rebound after the list changes.
                holder.actionText.setOnClickListener(v -> {
                    if(tagClickListener != null){
                        tagClickListener.onItemClick(position);
                    }
                });

                holder.remainingText.setVisibility(View.GONE);

            } else {

                holder.divider.setVisibility(position == dataList.size() - 1 ? View.GONE : View.VISIBLE);

                String title = model.getString("taskObj");

                if(TextUtils.isEmpty(title)){
                    title = "暂无名称信息";
                }

                // Type 1 rows keep extraText as their layout defines it; only types 0 and 2 hide
                // it.
                if (viewType == 0 || viewType == 2) {
                    holder.extraText.setVisibility(View.GONE);
                }
                String address = model.getString("address");
                if(TextUtils.isEmpty(address)){
                    address = "暂无地址信息";
                }

                String remainingTime = model.getString("remainingTime");
                String collectTime = model.getString("date");
                // Turning an empty or null date into "" keeps the label below from reading "null";
                // the label then shows with nothing after the colon.
                if (TextUtils.isEmpty(collectTime)) collectTime = "";


                String distance = model.getString("distanceStr");
                holder.distanceText.setText(AppUtils.toText(distance));

                holder.titleText.setText(title);
                holder.addressText.setText(address);

                // Type 0 rows are labelled as last collection time; every other type in this
                // branch is labelled as last inspection time.
                if (viewType == 0) {
                    holder.timeText.setText(String.format("最近一次采集时间: %s", collectTime));
                } else {
                    holder.timeText.setText(String.format("最近一次巡查时间: %s", collectTime));
                }

                // The tag field holds comma-separated code ids; an empty value hides the chip list
                // outright.
                String tag = model.getString("tag");
                if (!AppUtils.hasText(tag)) {
                    holder.tagList.setVisibility(View.GONE);
                } else {
                    String catalog = model.getString("catalog");

                    List<AreaTypeBean> originTags = new ArrayList<>();

                    // The catalog selects which tag definitions to match against. Any other
                    // catalog leaves originTags empty, so no chips are bound and the list's
                    // visibility is left as it was.
                    if ("house_base".equals(catalog)) {
                        originTags.addAll(this.tagHolder.getHouseTags());
                    } else if ("company_base".equals(catalog)) {
                        originTags.addAll(this.tagHolder.getCompanyTags());
                    } else if ("person_base".equals(catalog)) {
                        originTags.addAll(this.tagHolder.getPersonTags());
                    }

                    if (!originTags.isEmpty()) {
                        // Codes are matched by exact string, with no trimming. For "12,7", chips
                        // appear in the order definition 12 then definition 7. " 7" with a space
                        // matches nothing, and a code listed twice yields two chips.
                        List<String> originTypeStrs = Arrays.asList(tag.split(","));

                        // 取得原始属性标签
                        List<AreaTypeBean> typeList = new ArrayList<>();
                        for (int i = 0; i < originTypeStrs.size(); i++) {
                            for (AreaTypeBean item : originTags) {
                                if (originTypeStrs.get(i).equals(item.getCodeId())) {
                                    typeList.add(item);
                                }
                            }
                        }

                        if(typeList.size() != 0) {
                            holder.tagList.setVisibility(View.VISIBLE);
                            // A fresh horizontal layout manager is set on each bind before
                            // ViewHelper attaches the tag adapter.
                            holder.tagList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

                            ViewHelper.bindTagAdapter(typeList, holder.tagList);
                        }
                    }
                }

                // The collapsed flag is fixed at construction, so every row of one adapter either
                // shows or hides its remaining time.
                if (collapsed) {
                    holder.remainingText.setVisibility(View.GONE);
                } else {
                    holder.remainingText.setVisibility(View.VISIBLE);
                    int color = 2131099981;
                    ViewHelper.setTextColor(context, color, holder.remainingText);
                    holder.remainingText.setText(String.format("", AppUtils.toText(remainingTime)));
                }
            }
        }

        //启用footer时设置点击监听
        if (footerEnabled) {
            if(holder.footerView != null) {
                holder.footerView.setOnClickListener(v -> {
                    if (footerClickListener != null)
                        footerClickListener.onItemClick(position);
                });
            }
        }

        // The row click is set even for null models, and it reports the bind-time position.
        viewHolder.itemView.setOnClickListener(v -> {
            if(itemClickListener != null){
                itemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Looks up every view id once per holder. Ids missing from the inflated layout leave their
     * field null, and of the stored views only footerView is null-checked during binding.
     */
    public class ViewHolder
            extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView addressText;
        public TextView timeText;
        public TextView remainingText;
        public TextView extraText;
        public TextView actionText;
        public RecyclerView tagList;
        public View footerView;
        public View divider;

        public TextView distanceText;

        public ViewHolder(View itemView) {
            super(itemView);
            tagList = itemView.findViewById(R.id.collect_tag_list);
            ImageView arrowImage = itemView.findViewById(R.id.collect_arrow_image);
            titleText = itemView.findViewById(R.id.collect_title_text);
            addressText = itemView.findViewById(R.id.collect_address_text);
            timeText = itemView.findViewById(R.id.collect_time_text);
            remainingText = itemView.findViewById(R.id.collect_remaining_text);
            divider = itemView.findViewById(R.id.collect_item_divider);
            distanceText = itemView.findViewById(R.id.collect_distance_text);
            footerView = itemView.findViewById(R.id.collect_item_footer);
            View fillWrapper= itemView.findViewById(R.id.fill_wrapper);
            TextView fillText = itemView.findViewById(R.id.fill_text);
            TextView fillHint = itemView.findViewById(2131297687);
            extraText = itemView.findViewById(R.id.extra_text);
            TextView fillIcon = itemView.findViewById(R.id.fill_icon);
            actionText = itemView.findViewById(R.id.action_text);
        }
    }

    /**
     * Has no setter, so callers assign this public field directly; it fires only when
     * footerEnabled is true.
     */
    public ItemClickCallback footerClickListener;

    /**
     * Fired only by the action text on type 3 rows, with the bound position.
     */
    public ItemClickCallback tagClickListener;

    public void setTagClickListener(ItemClickCallback tagClickListener) {
        this.tagClickListener = tagClickListener;
    }
}
