/*
 * Lists feedback replies for an assignment, one row per FeedBack showing content, time, department
 * and receiver name. onBindViewHolder passes each value through AppUtils.nullToEmpty before it is
 * set on the text views.
 */
package com.zenrira.bririlia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.LeaderAssignBean;

import app.util.AppUtils;
import app.helper.ViewHelper;

import java.util.List;

public class AssignReplyAdapter extends RecyclerView.Adapter {

    public List<LeaderAssignBean.FeedBack> feedBacks;

    /**
     * Keeps the given list by reference, and a null list is allowed.
     */
    public AssignReplyAdapter(List<LeaderAssignBean.FeedBack> feedBacks) {
        this.feedBacks = feedBacks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = ViewHelper.inflate(parent, R.layout.item_assign_reply, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        LeaderAssignBean.FeedBack feedBack = feedBacks.get(position);
        // The four fields are set separately, so a row can show some fields and leave others
        // blank.
        viewHolder.contentText.setText(AppUtils.nullToEmpty(feedBack.getFeedbackContent()));
        viewHolder.timeText.setText(AppUtils.nullToEmpty(feedBack.getFeedbackTime()));
        viewHolder.departmentText.setText(AppUtils.nullToEmpty(feedBack.getFeedbackDep()));
        viewHolder.receiverText.setText(AppUtils.nullToEmpty(feedBack.getReceiveUserName()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return feedBacks == null ? 0 : feedBacks.size();
    }


    @Override
    public long getItemId(int position) {

        // The id is the position, so ids follow row order, not the feedback entries.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public TextView timeText;
        public TextView departmentText;
        public TextView receiverText;

        public ViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(2131297797);
            timeText = itemView.findViewById(2131297799);
            departmentText = itemView.findViewById(2131297796);
            receiverText = itemView.findViewById(2131297800);
        }
    }
}
