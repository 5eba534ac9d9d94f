/*
 * Shows the processing history of a reported case as a timeline list. Each EventCommentListBean
 * becomes one row with a time, the handler's name and role, and a processing description chosen
 * from the comment's process-type code. Rows are inflated with the parent's context, and
 * ViewHolder caches the three text views the bind step fills.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.ReportHistoryEventBean;

import java.util.List;

/**
 * 案件处理流程适配器
 */
public class EventProcessListAdapter extends RecyclerView.Adapter {

    public List<ReportHistoryEventBean.EventCommentListBean> comments;

    /**
     * The context argument is not kept; inflation takes its context from the parent view.
     */
    public EventProcessListAdapter(Context context, List<ReportHistoryEventBean.EventCommentListBean> comments) {
        this.comments=comments;
    }

    @Override
    public int getItemCount() {
        return comments==null?0:comments.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh=(ViewHolder)holder;
        ReportHistoryEventBean.EventCommentListBean comment=comments.get(position);
        // A null entry leaves the row's views unchanged.
        if(comment != null){

            //设置时间
            if(AppUtils.hasText(comment.getCreateTime())){
                // A "date time" value split on a space is shown as time above date on two lines; a
                // value without exactly one space shows only its first token.
                String[] split=comment.getCreateTime().split(" ");
                String time=split.length==2?split[1]+"\n"+split[0]:split[0];
                vh.timeText.setText(time);
            }

            //名称和处理
            String name;
            // Gives "姓名：name(role)" when a role has text, otherwise just "姓名：name".
            if(AppUtils.hasText(comment.getUserRoleName())){
                name=new StringBuilder("姓名：").append(comment.getUserName()).append("(").append(comment.getUserRoleName()).append(")").toString();
            }else{
                name=new StringBuilder("姓名：").append(comment.getUserName()).toString();
            }
            vh.nameText.setText(name);

            String process;
            // getProcessType must not be null, because a Java switch on a null String throws
            // NullPointerException.
            switch (comment.getProcessType()){
                case "SB":
                    process="上报成功";
                    break;
                case "WC":
                    process="已处置";
                    break;
                // For "BOHUI" the text names the target user when a target response exists, for
                // example "A派发至B", and falls back to "A派发" otherwise.
                case "BOHUI":
                    if(comment.getTargetResponse()!=null){
                        process=comment.getUserName()+"派发至"+comment.getTargetResponse().getToUserName();
                    }else{
                        process=comment.getUserName()+"派发";
                    }
                    break;
                // Unknown codes clear the text so a recycled row does not keep an older
                // description.
                default:
                    process="";
                    break;
            }
            vh.processText.setText(process);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_it_event_report_streamline,parent,false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView timeText;
        public TextView nameText;
        public TextView processText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText=itemView.findViewById(R.id.timeText);
            nameText=itemView.findViewById(R.id.userNameText);
            processText=itemView.findViewById(R.id.processText);
        }
    }
}
