/*
 * Renders a vertical timeline of follow-up steps for an event. Each row shows the step's time, an
 * optional duration, the handler, the opinion, the step name and an optional image grid, and
 * connector lines join it to its neighbours. The adapter keeps an Activity and not a plain context
 * because tapping a thumbnail starts an image preview for a result through it. onBindViewHolder
 * first resets the row's icon and lines, then applies the first-row and last-row changes, so a
 * recycled row never keeps another position's timeline shape.
 */
package com.zenrira.bririlia.adapter;

import com.lzy.imagepicker.bean.ImageItem;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickCallback;
import app.util.AppUtils;

import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.EventFollow;
import com.zenrira.bririlia.view.CustomGridView;


import app.sponsor.view.MediaGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class SolveRoManagementEventFollowListAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public List<EventFollow> eventFollows;

    public SolveRoManagementEventFollowListAdapter(List<EventFollow> eventFollows,
                                                       Activity activity) {
        this.eventFollows = eventFollows;
        this.activity = activity;
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (eventFollows == null) {
            return 0;
        }
        return eventFollows.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        final EventFollow eventFollow = eventFollows.get(position);

        // The default icon and both lines are restored on every bind, before the position checks
        // below override them.
        viewHolder.icon.setBackground(activity.getResources()
                .getDrawable(R.drawable.ic_event_detail_arrow_circle));
        viewHolder.bottomLine.setVisibility(View.VISIBLE);
        viewHolder.topLine.setVisibility(View.VISIBLE);
        // The first entry has no line above it, the last one no line below and its own icon
        if (position == 0) {
            viewHolder.topLine.setVisibility(View.INVISIBLE);
        }
        // In a one-entry list both checks apply, so that row has no top or bottom line and shows
        // the location icon.
        if (position == eventFollows.size() - 1) {
            viewHolder.icon.setBackground(activity.getResources()
                    .getDrawable(R.drawable.ic_location_event_detail));
            viewHolder.bottomLine.setVisibility(View.INVISIBLE);
        }

        // Shows the handled date when there is one and the creation time otherwise, each with its
        // own label.
        if (AppUtils.isEmpty(eventFollow.getHandledDate())) {
            viewHolder.arrivalTime.setText(AppUtils.appendIfNotEmpty(
                    eventFollow.getCreatTime(),
                    "来件时间："
            ));
        } else {
            viewHolder.arrivalTime.setText(AppUtils.appendIfNotEmpty(
                    eventFollow.getHandledDate(),
                    "操作时间："
            ));
        }

        // With no duration the row is removed from the layout. Otherwise it is made visible again,
        // because an earlier bind of this recycled holder may have hidden it.
        if (AppUtils.isEmpty(eventFollow.getDuringTime())) {
            viewHolder.duration.setVisibility(View.GONE);
        } else {
            viewHolder.duration.setVisibility(View.VISIBLE);
            viewHolder.duration.setText(AppUtils.appendIfNotEmpty(
                    eventFollow.getDuringTime(),
                    "环节用时："
            ));
        }

        viewHolder.handlerName.setText(AppUtils.appendIfNotEmpty(
                eventFollow.getUserName(),
                "经办人："
        ));

        viewHolder.opinion.setText(AppUtils.appendIfNotEmpty(
                eventFollow.getMessage(),
                "[办理意见]："
        ));

        viewHolder.activityName.setText(AppUtils.nullToEmpty(eventFollow.getActivityName()));

        ArrayList<ImageItem> images = eventFollow.getImageItemList();
        // A null or empty image list hides the grid. Otherwise a new MediaGridAdapter wraps this
        // entry's images on each bind.
        if (images == null || images.size() == 0) {
            viewHolder.imageGrid.setVisibility(View.GONE);
        } else {
            viewHolder.imageGrid.setVisibility(View.VISIBLE);
            MediaGridAdapter mediaGridAdapter = new MediaGridAdapter(activity, images, false);
            viewHolder.imageGrid.setOnItemClickListener((parent, view, i, id) -> {
                // At tap time the list is read again from the captured entry, not from the grid's
                // adapter, and the toast covers the case where that list is empty.
                ArrayList<ImageItem> imageItems = eventFollow.getImageItemList();
                Activity mActivity = activity;
                if (imageItems == null || imageItems.size() == 0) {
                    AppUtils.showToast("图片格式有误，无法预览");
                    return;
                }
                Intent intent;
                intent = new Intent(mActivity, ImagePreviewDelActivity.class);
                intent.putExtra("extra_image_items", imageItems);
                intent.putExtra("selected_image_position", i);
                intent.putExtra("extra_from_items", true);
                // The preview is started for a result on the Activity with request code 1003, so
                // the result goes to that Activity's onActivityResult and not to this adapter. The
                // extras carry the whole image list and the tapped index i.
                mActivity.startActivityForResult(intent, 1003);
            });
            viewHolder.imageGrid.setAdapter(mediaGridAdapter);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_event_detail, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(ItemClickCallback listener){}

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView arrivalTime;
        public View topLine;
        public View bottomLine;
        public TextView handlerName;
        public TextView opinion;
        public TextView activityName;
        public CustomGridView imageGrid;
        public TextView duration;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.event_detail_icon);
            arrivalTime = view.findViewById(R.id.event_detail_arrival_time);
            topLine = view.findViewById(R.id.line_top);
            bottomLine = view.findViewById(R.id.line_bottom);
            handlerName = view.findViewById(R.id.event_detail_handler_name);
            opinion = view.findViewById(R.id.event_detail_opinions);
            duration = view.findViewById(R.id.event_detail_duration);
            activityName = view.findViewById(R.id.event_activity_name);
            imageGrid = view.findViewById(R.id.image_grid);
        }
    }
}
