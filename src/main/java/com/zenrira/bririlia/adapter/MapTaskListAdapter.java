/*
 * Binds a list of JSON task or event records into RecyclerView rows. The adapter-wide viewType,
 * fixed at construction, picks both the row layout and which JSON keys are read. actionType picks
 * how the time text is styled. onCreateViewHolder inflates one of two layouts from that field,
 * ViewHolder looks up every child view any type may use, and onBindViewHolder fills them for types
 * 0 to 5. Types 4 and 5 first convert the JSONObject into a model class. Row and left-area clicks
 * reach ItemClickCallback with the position the row was bound at.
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

import app.util.AppUtils;
import app.util.CommonUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.EventTask;
import com.zenrira.bririlia.model.ZywgyTask;

import app.helper.ViewHelper;
import app.listener.ItemClickCallback;
import app.log.Logger;

import java.util.List;

/**
 * 地图任务列表适配器
 */

public class MapTaskListAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Read on every bind and count; the list itself is kept, not copied, and a null list gives
     * zero rows.
     */
    public List<JSONObject> items;
    public ItemClickCallback itemClickListener;
    public ItemClickCallback leftItemClickListener;
    /**
     * Must be true before rows are bound for the left layout to receive a click listener.
     */
    public boolean leftClickable = false;
    /**
     * Adapter-wide row kind used for every row; this is not the per-row type that RecyclerView
     * passes to onCreateViewHolder.
     */
    public int viewType;
    /**
     * Selects time text styling. Values 0 and 1 share one colour and 2 uses another. Value 3 hides
     * the time for types 0/1 and uses a third colour for types 2/3.
     */
    public int actionType;

    public MapTaskListAdapter(List<JSONObject> items, int type, int actionType, Context context) {
        this.items = items;
        this.viewType = type;
        this.actionType = actionType;
        this.context = context;
    }

    public void setLeftClickable(boolean leftClickable) {
        this.leftClickable = leftClickable;
    }

    public void setLeftItemClickListener(ItemClickCallback listener) {
        this.leftItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        // A null entry skips all content binding but still gets its click listeners below.
        JSONObject data = items.get(position);
        if (data != null) {
            if (viewType == 0 || viewType == 1) {
                // Only the last row hides its divider, so the list has separators between rows and
                // none at the end.
                h.divider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);

                String name = data.getString("taskObj");
                if (TextUtils.isEmpty(name)) {
                    name = "暂无名称信息";
                }
                String address = data.getString("address");
                if (TextUtils.isEmpty(address)) {
                    address = "暂无地址信息";
                }
                // remainingTime is not shown directly; it is passed to timeText in the actionType
                // switch below.
                String time = data.getString("remainingTime");
                String collectTime = data.getString("date");
                if (TextUtils.isEmpty(collectTime)) {
                    collectTime = "";
                }
                String distance = data.getString("distanceStr");
                h.distanceText.setText(CommonUtils.toText(distance));
                h.nameText.setText(name);
                h.contentText.setText(address);
                // getInteger returns null when the key is absent. Null or any non-zero value gets
                // the last-inspection-time label, and only 0 gets the last-collection-time label.
                Integer type = data.getInteger("ticketType");
                if (type != null && type == 0) {
                    h.typeText.setText(String.format("最近一次采集时间: %s", collectTime));
                } else {
                    h.typeText.setText(String.format("最近一次巡查时间: %s", collectTime));
                }

                // actionType values outside 0 to 3 leave the time text and visibility as a
                // previous binding of this recycled holder set them.
                switch (actionType) {
                    case 1:
                    case 0:
                        h.timeText.setVisibility(View.VISIBLE);
                        ViewHelper.setTextColorRes(context, 2131099981, h.timeText);
                        h.timeText.setText(String.format("", CommonUtils.toText(time)));
                        break;
                    case 2:
                        ViewHelper.setTextColorRes(context, 2131099990, h.timeText);
                        h.timeText.setText(String.format("", CommonUtils.toText(time)));
                        h.timeText.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        h.timeText.setVisibility(View.GONE);
                        h.timeText.setText(String.format("", CommonUtils.toText(time)));
                        break;
                }
            } else if (viewType == 2 || viewType == 3) {
                // Types 2 and 3 fill the same views but read the name and description from
                // different keys.
                String eventName, eventDesc;
                if (viewType == 2) {
                    eventName = data.getString("eventName");
                    eventDesc = data.getString("eventDesc");
                } else {
                    eventName = data.getString("taskName");
                    eventDesc = data.getString("description");
                }
                String num;
                // The check matches "2" anywhere in taskType. For example, "12" selects
                // thirdPartNum, while null or "1" selects num.
                if (data.getString("taskType") != null) {
                    if (data.getString("taskType").contains("2")) {
                        num = data.getString("thirdPartNum");
                    } else {
                        num = data.getString("num");
                    }
                } else {
                    num = data.getString("num");
                }
                String distance = data.getString("distanceStr");
                String status = data.getString("remainingTime");
                String eventType = data.getString("taskType");
                // "2" is tested before "1", so "21" gets the general-event-report label. A null
                // taskType stays null.
                if (eventType != null) {
                    if (eventType.contains("2")) {
                        eventType = "一般事件上报";
                    } else if (eventType.contains("1")) {
                        eventType = "";
                    } else {
                        eventType = "";
                    }
                }
                h.numberText.setText(String.format("", CommonUtils.toText(num)));
                h.contentText.setText(String.format("", CommonUtils.toText(eventName)));
                h.typeText.setText(String.format("", CommonUtils.toText(eventType)));
                h.descriptionText.setText(String.format("", CommonUtils.toText(eventDesc)));
                h.distanceText.setText(distance);
                // srcPicture may hold several comma-separated URLs and only the first is loaded.
                // For example, "a.jpg,b.jpg" loads a.jpg.
                String imgUrl = data.getString("srcPicture");
                if (!TextUtils.isEmpty(imgUrl)) {
                    h.iconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    String[] urls = imgUrl.split(",");
                    AppUtils.loadImage(context, urls[0], h.iconImage);
                } else {
                    // Clearing the drawable stops a recycled holder from showing the previous
                    // row's picture.
                    h.iconImage.setImageDrawable(null);
                }
                if (viewType == 3) {
                    h.iconImage.setVisibility(View.GONE);
                }

                // Unlike types 0/1, these cases only recolour the time text and never change its
                // visibility.
                switch (actionType) {
                    case 1:
                    case 0:
                        ViewHelper.setTextColorRes(context, 2131099981, h.timeText);
                        ViewHelper.setTextColorRes(context, 2131099981, h.timeText);
                        h.timeText.setText(String.format("", CommonUtils.toText(status)));
                        break;
                    case 2:
                        ViewHelper.setTextColorRes(context, 2131099990, h.timeText);
                        ViewHelper.setTextColorRes(context, 2131099990, h.timeText);
                        h.timeText.setText(String.format("", CommonUtils.toText(status)));
                        break;
                    case 3:
                        ViewHelper.setTextColorRes(context, 2131099934, h.timeText);
                        h.timeText.setText(String.format("", CommonUtils.toText(status)));
                        break;
                }
            } else if (viewType == 4) {
                // Serialising back to JSON text and parsing again maps the record's keys onto
                // ZywgyTask's fields.
                ZywgyTask up = JSON.parseObject(items.get(position).toJSONString(), ZywgyTask.class);
                // Only the first image of the list is displayed.
                List<String> imgUrl = up.getImgs();
                if (imgUrl != null && !imgUrl.isEmpty()) {
                    h.iconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    AppUtils.loadImage(context, imgUrl.get(0), h.iconImage);
                } else {
                    h.iconImage.setImageDrawable(null);
                }
                h.numberText.setText(String.format("", CommonUtils.toText(up.getThirdPartNum())));
                h.contentText.setText(String.format("", CommonUtils.toText(up.getSubject())));
                h.typeText.setText(String.format("", CommonUtils.toText(up.getSmallTypeName())));
                h.descriptionText.setText(String.format("", CommonUtils.toText(up.getEventDesc())));
                h.timeText.setText(up.getCreateTime());
                // getColor takes a colour resource id and resolves it through the row's own
                // context.
                h.timeText.setTextColor(holder.itemView.getContext().getResources().getColor(2131099931));
            } else if (viewType == 5) {
                // Same JSON round trip as type 4, here mapping onto EventTask.
                EventTask task = JSON.parseObject(items.get(position).toJSONString(), EventTask.class);
                // The null check lets this branch run with layouts that have no icon view.
                if (h.iconImage != null) {
                    h.iconImage.setVisibility(View.GONE);
                }
                h.numberText.setText(String.format("", CommonUtils.toText(task.getEventNum())));
                h.contentText.setText(String.format("", CommonUtils.toText(task.getEventName())));
                h.typeText.setText(String.format("", CommonUtils.toText(task.getBigTypeName())));
                h.descriptionText.setText(String.format("", CommonUtils.toText(task.getEventDescribe())));
                h.timeText.setText(String.format("", CommonUtils.toText(task.getDeadline())));
                h.timeText.setTextColor(holder.itemView.getContext().getResources().getColor(2131099931));
            }
        }
        // A listener is attached only when the flag is set and the layout has a left_layout. The
        // callback is read at click time, so it may be set after binding.
        if (leftClickable && h.leftLayout != null) {
            h.leftLayout.setOnClickListener(v -> {
                if (leftItemClickListener != null) {
                    leftItemClickListener.onItemClick(position);
                }
                Logger.instance.log("on left layout clicked");
            });
        }
        // itemClickListener is looked up when the row is tapped, so a callback set after binding
        // still receives the click.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout choice uses the adapter-wide viewType, not the argument, so every holder in
        // one adapter gets the same layout.
        View container = LayoutInflater.from(context).inflate(2131493194, parent, false);
        View contentView = container;
        // types above 1 use the larger item layout
        if (this.viewType > 1) {
            contentView = LayoutInflater.from(context).inflate(2131493193, parent, false);
        }
        return new ViewHolder(contentView);
    }

    public void setItemClickListener(ItemClickCallback callback) {
        this.itemClickListener = callback;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconImage;
        public TextView nameText;
        public TextView contentText;
        public TextView typeText;
        public TextView timeText;
        public View divider;
        public TextView distanceText;

        public View leftLayout;
        public TextView numberText;
        public TextView descriptionText;

        /**
         * Looks up every view any row type might use. Ids that the inflated layout lacks come back
         * null, so each type's binding must only touch views its layout has.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.icon_image);
            nameText = itemView.findViewById(R.id.name_text);
            contentText = itemView.findViewById(R.id.content_text);
            typeText = itemView.findViewById(R.id.type_text);
            timeText = itemView.findViewById(R.id.time_text);
            divider = itemView.findViewById(R.id.divider);
            distanceText = itemView.findViewById(R.id.distance_text);

            leftLayout = itemView.findViewById(R.id.left_layout);
            View cv = itemView.findViewById(R.id.container);
            numberText = itemView.findViewById(R.id.number_text);
            descriptionText = itemView.findViewById(R.id.description_text);
        }
    }

    /**
     * Ids simply mirror positions.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
