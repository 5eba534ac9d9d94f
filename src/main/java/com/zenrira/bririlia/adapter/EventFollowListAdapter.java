/*
 * Binds a list of event follow-up records into timeline cards for a RecyclerView.
 * onCreateViewHolder inflates each card and ViewHolder caches its views. onBindViewHolder fills
 * them from one EventFollow, showing or hiding each row by whether its field has text. A row's
 * first and last position change its connector lines and background. Clicks on the call button and
 * on attachment thumbnails go to the two callbacks, which the host sets through the setters at any
 * time, since they are read only when a click happens.
 */
package com.zenrira.bririlia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.sponsor.view.ImageGridAdapter;
import app.listener.ItemClickCallback;
import app.listener.MediaListCallback;
import app.util.DateUtils;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.EventFollow;
import com.zenrira.bririlia.view.CustomGridView;

import app.util.StringUtils;

import java.util.List;

/**
 * 事件跟进记录适配器
 */
public class EventFollowListAdapter extends RecyclerView.Adapter {

    /**
     * Used both to load drawables during binding and to inflate item layouts.
     */
    public Context context;
    /**
     * Indexed directly by adapter position; a null list counts as empty in getItemCount.
     */
    public List<EventFollow> follows;

    public ItemClickCallback itemClickListener;
    /**
     * Receives the whole attachment list of a record plus the tapped index.
     */
    public MediaListCallback attachmentClickListener;
    /**
     * Gates the overdue-duration calculation in onBindViewHolder; defaults to false.
     */
    public boolean showOverdue;

    public EventFollowListAdapter(List<EventFollow> follows,Context context) {
        this.follows=follows;
        this.context=context;
    }

    public void setOnItemClickListener(ItemClickCallback itemClickListener) {
        this.itemClickListener=itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Null-safe so the adapter can be built before data arrives.
        return follows==null?0:follows.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an id does not follow a record when the list is reordered.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ViewHolder vh=(ViewHolder)holder;
        EventFollow follow=follows.get(position);

        // Holders are recycled, so background and both lines are reset to the middle-row state
        // first; otherwise a holder last used for the first or last row would keep its hidden line
        // or last-row background.
        vh.itemBackground.setBackground(context.getResources().getDrawable(R.drawable.shape_report_item_bg));
        vh.bottomLine.setVisibility(View.VISIBLE);
        vh.topLine.setVisibility(View.VISIBLE);

        // The first row hides its top connector; with a single record both checks pass, so both
        // lines are hidden and the last-row background is used.
        if(position==0){
            vh.topLine.setVisibility(View.INVISIBLE);
        }
        if(position==follows.size()-1){
            vh.itemBackground.setBackground(context.getResources().getDrawable(R.drawable.shape_report_item_bg_last));
            vh.bottomLine.setVisibility(View.INVISIBLE);
        }

        //第一行
        String userName=follow.getUserName();
        String message=follow.getMessage();
        // The handler part is dropped when userName is null, so message "上报" with user "U" gives
        // "【上报】经办人：U", and with no user just "【上报】".
        vh.nameText.setText(String.format("【%s】%s", StringUtils.toText(message),userName==null?"":"经办人："+userName));

        //第二行
        String roleName=follow.getPostName();
        // Each optional row below is hidden with GONE when its value is empty, so the card
        // collapses rather than leaving blank space.
        if(!TextUtils.isEmpty(roleName)){
            vh.roleText.setVisibility(View.VISIBLE);
            vh.roleText.setText(String.format("角色：%s",roleName));
        }else{
            vh.roleText.setVisibility(View.GONE);
        }

        //第三行
        String ouName=follow.getHandlingOUName();
        if(TextUtils.isEmpty(ouName)){
            vh.ouText.setVisibility(View.GONE);
        }else{
            vh.ouText.setVisibility(View.VISIBLE);
            vh.ouText.setText(String.format("所在部门：%s",ouName));
        }

        //第四行
        if("上报".equals(message)){
            vh.handledDateText.setText(String.format("上报时间：%s",StringUtils.toText(follow.getHandledDate())));
        }else{
            vh.handledDateText.setText(String.format("办理时间：%s",StringUtils.toText(follow.getHandledDate())));
        }

        // Visibility is decided separately from the text, so an empty date still sets the label
        // text but hides the row.
        if(TextUtils.isEmpty(follow.getHandledDate())){
            vh.handledDateText.setVisibility(View.GONE);
        }else{
            vh.handledDateText.setVisibility(View.VISIBLE);
        }

        //第五行
        String comment=follow.getComment();
        if(TextUtils.isEmpty(comment)){
            vh.commentText.setVisibility(View.GONE);
        }else{
            vh.commentText.setVisibility(View.VISIBLE);
            vh.commentText.setText(String.format("办理意见：%s",comment));
        }

        //第六行
        String residenceText=follow.getResidenceTimeStr();
        if(TextUtils.isEmpty(residenceText)){
            vh.residenceText.setVisibility(View.GONE);
        }else{
            vh.residenceText.setVisibility(View.VISIBLE);
            vh.residenceText.setText(String.format("办理时长：%s",residenceText));
        }

        //第七行
        final List attachmentList=follow.getCaseAttachmentList();
        if(attachmentList!=null&&!attachmentList.isEmpty()){
            vh.attachmentLabel.setVisibility(View.VISIBLE);
            vh.attachmentGrid.setVisibility(View.VISIBLE);

            // A new grid adapter is built on each bind from this record's list; the lambda reads
            // attachmentClickListener at tap time, so it uses whichever listener is current then.
            ImageGridAdapter adapter=new ImageGridAdapter(attachmentList);
            adapter.itemClickListener=pos -> {
                if(attachmentClickListener!=null){
                    attachmentClickListener.onMediaSelected(attachmentList,pos);
                }
            };
            vh.attachmentGrid.setAdapter(adapter);
        }else{
            vh.attachmentLabel.setVisibility(View.GONE);
            vh.attachmentGrid.setVisibility(View.GONE);
        }

        //第八行-----暂时不显示
        if(showOverdue){
            String deadline=follow.getDeadline();
            
            String currentTime=follow.getHandledDate();
            // Records that are still open are measured against now, formatted and parsed back
            // through DateUtils; closed ones are measured against their handled date.
            if(!follow.isClosed()){
                currentTime= DateUtils.formatDateTimeSeconds(System.currentTimeMillis());
            }

            // Without both a deadline and a comparison time there is nothing to measure, so the
            // row is hidden.
            if(TextUtils.isEmpty(deadline)||TextUtils.isEmpty(currentTime)){
                vh.overdueText.setVisibility(View.GONE);
            }else{
                long timeDeadline= DateUtils.parseDateTimeMillis(deadline);
                long timeNow= DateUtils.parseDateTimeMillis(currentTime);

                //逾期
                if(timeNow>timeDeadline){
                    vh.overdueText.setVisibility(View.VISIBLE);
                    long diff=timeNow-timeDeadline;
                    // Clamping to one second keeps a tiny overrun from producing an all-empty
                    // duration; it shows as "1秒" instead.
                    if(diff<1000L){
                        diff=1000L;
                    }
                    // Whole seconds split into days, hours, minutes and seconds; for example 90061
                    // seconds gives 1 day, 1 hour, 1 minute, 1 second, "1天1小时1分1秒".
                    long time=diff/1000L;

                    //秒
                    long second=time%60;

                    //分钟
                    long minute=(time%3600)/60;

                    //小时
                    long hour=(time%86400)/3600;

                    //天
                    long day=time/86400;

                    // Zero parts are left out, so 3600 seconds reads "1小时".
                    vh.overdueText.setText(String.format("超期时长：%s",String.format("%s%s%s%s",day==0?"":day+"天",hour==0?"":hour+"小时",minute==0?"":minute+"分",second==0?"":second+"秒")));
                }else{
                    vh.overdueText.setVisibility(View.GONE);
                }
            }
        }
        vh.overdueText.setVisibility(View.GONE);

        //第九行
        if(!follow.isClosed()){
            vh.callButton.setVisibility(View.VISIBLE);

            if(TextUtils.isEmpty(follow.getWorkPhone())){
                vh.callButton.setImageResource(R.drawable.ic_icon_message_grey);
            }else{
                vh.callButton.setImageResource(R.drawable.ic_icon_message_blue);
            }
        }else{
            vh.callButton.setVisibility(View.INVISIBLE);
        }
        // The click reports the position passed to this bind call, not a position looked up at
        // click time.
        vh.callButton.setOnClickListener(v -> {
            if(itemClickListener!=null){
                itemClickListener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater=LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the view itself, while parent still
        // supplies layout params.
        View view=layoutInflater.inflate(R.layout.item_it_event_follow,parent,false);
        return new ViewHolder(view);
    }

    public void setShowOverdue(boolean showOverdue) {
        this.showOverdue=showOverdue;
    }

    public void setOnAttachmentClickListener(MediaListCallback attachmentClickListener) {
        this.attachmentClickListener=attachmentClickListener;
    }

    /**
     * Looks up every bound view once per inflated card, so binding does no findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public ImageView itemBackground;
        public ImageView callButton;
        public TextView nameText;
        public TextView roleText;
        public TextView ouText;
        public TextView handledDateText;
        public TextView commentText;
        public TextView residenceText;
        public TextView overdueText;
        public TextView attachmentLabel;
        public CustomGridView attachmentGrid;
        public View bottomLine,topLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            callButton=itemView.findViewById(R.id.callButton);
            itemBackground=itemView.findViewById(R.id.itemBackground);
            topLine=itemView.findViewById(R.id.topLine);
            bottomLine=itemView.findViewById(R.id.bottomLine);
            nameText=itemView.findViewById(R.id.nameText);
            roleText=itemView.findViewById(R.id.roleText);
            ouText=itemView.findViewById(R.id.ouText);
            handledDateText=itemView.findViewById(R.id.handledDateText);
            commentText=itemView.findViewById(R.id.commentText);
            residenceText=itemView.findViewById(R.id.residenceText);
            overdueText=itemView.findViewById(R.id.overdueText);
            attachmentLabel=itemView.findViewById(R.id.attachmentLabel);
            attachmentGrid=itemView.findViewById(R.id.attachmentGrid);
        }
    }
}
