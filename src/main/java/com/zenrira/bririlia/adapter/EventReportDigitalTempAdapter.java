/*
 * Lists temporarily saved case reports as cards with type, address, standard, description, save
 * time and a thumbnail. onBindViewHolder fills each card from a SolveRoManagementReportBean,
 * loading the first attached file as the photo. Tap and long-press are passed on by position to
 * two separately set listeners, which are read only when the gesture happens.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickCallback;
import app.util.AppUtils;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.model.SolveRoManagementReportBean;
import com.zenrira.bririlia.model.EventFileBean;

import app.util.StringUtils;

import java.util.List;

public class EventReportDigitalTempAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<SolveRoManagementReportBean> reports;

    /**
     * Reuses the long-click listener interface from SearchListAdapter; set through
     * setOnLongClickListener.
     */
    public SearchListAdapter.OnItemLongClickListener longClickListener;
    public ItemClickCallback itemClickListener;

    public EventReportDigitalTempAdapter(List<SolveRoManagementReportBean> reports, Context context) {
        this.reports=reports;
        this.context=context;
    }

    public void setOnItemClickListener(ItemClickCallback itemClickListener) {
        this.itemClickListener=itemClickListener;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data loads.
        return reports==null?0:reports.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not stay with a report when the list changes order.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vh=(ViewHolder)holder;

        SolveRoManagementReportBean item=reports.get(position);
        vh.caseTypeText.setText(String.format("案件类型：%s", StringUtils.toText(item.getClassTypeName())));
        vh.addressText.setText(String.format("事发地址：%s", StringUtils.toText(item.getAddress())));
        vh.standardText.setText(String.format("立案标准：%s",StringUtils.toText(item.getClassTypeItemName())));
        vh.descText.setText(String.format("事件描述：%s",StringUtils.toText(item.getDesc())));
        String tempTime=item.getTempTime();
        // The save time falls back to the creation time when no temp time is recorded.
        String createTime=AppUtils.isEmpty(tempTime)?item.getCreateTime():tempTime;
        vh.tempTimeText.setText(String.format("暂存时间：%s", StringUtils.toText(createTime)));
        // The time line is always red.
        vh.tempTimeText.setTextColor(context.getResources().getColor(R.color.colorRed));

        // Only the first file is shown, its URL built from the file id via Urls.
        if(item.getFileData()!=null&&item.getFileData().size()>0){
            AppUtils.loadImage(context,Urls.getSolveRoManagementFile(item.getFileData().get(0).getFileId()),vh.photoImage);
        }else{
            // Clearing the drawable stops a recycled card from showing the previous report's
            // photo.
            vh.photoImage.setImageDrawable(null);
        }

        // Both gesture handlers report the position given to this bind call.
        vh.itemView.setOnClickListener(v -> {
            if(itemClickListener != null){
                itemClickListener.onItemClick(position);
            }
        });

        vh.itemView.setOnLongClickListener(v -> {
            if(longClickListener != null){
                longClickListener.onItemLongClick(position);
            }
            // Returning true consumes the long press even without a listener, so the ordinary
            // click handler does not also fire.
            return true;
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater= LayoutInflater.from(context);
        // Inflated without attaching; RecyclerView adds the view and the parent only supplies
        // layout params.
        View view=layoutInflater.inflate(R.layout.item_it_event_report_digital,parent,false);
        return new ViewHolder(view);
    }

    public void setOnLongClickListener(SearchListAdapter.OnItemLongClickListener longClickListener) {
        this.longClickListener=longClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView addressText;
        public TextView standardText;
        public TextView tempTimeText;
        public ImageView photoImage;
        public TextView caseTypeText;
        public TextView descText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            addressText=itemView.findViewById(R.id.addressText);
            TextView titleText=itemView.findViewById(R.id.titleText);
            standardText=itemView.findViewById(R.id.standardText);
            // The layout's timeText view is the one that shows the temporary save time.
            tempTimeText=itemView.findViewById(R.id.timeText);
            photoImage=itemView.findViewById(R.id.photoImage);
            // Center-crop is set once per inflated card, so every bound photo fills its frame and
            // is trimmed rather than letterboxed.
            photoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            itemView.findViewById(R.id.divider);
            caseTypeText=itemView.findViewById(R.id.caseTypeText);
            descText=itemView.findViewById(R.id.descText);
            TextView statusText=itemView.findViewById(R.id.statusText);
        }
    }
}
