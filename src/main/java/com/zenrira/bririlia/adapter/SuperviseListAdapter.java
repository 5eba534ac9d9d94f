/*
 * Binds a list of supervision records to rows of R.layout.item_supervise, each showing a labelled
 * target, a reply-status line and a labelled time. onCreateViewHolder inflates the row and caches
 * its three TextViews in ViewHolder. onBindViewHolder fills them from the record at that position
 * and wires a row click to the optional ItemClickCallback. The list and Context are held by
 * reference from construction. A listener can be set at any time, since it is read only when a
 * click happens.
 */
package com.zenrira.bririlia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.SuperviseBean;

import app.helper.ViewHelper;
import app.listener.ItemClickCallback;
import app.util.AppUtils;

import java.util.List;

public class SuperviseListAdapter extends RecyclerView.Adapter {


    public List<SuperviseBean> superviseList;
    public Context context;
    public ItemClickCallback itemClickListener;

    public SuperviseListAdapter(List<SuperviseBean> superviseList, Context context) {
        this.superviseList = superviseList;
        this.context = context;
    }

    public void setItemClickListener(ItemClickCallback listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        return superviseList == null ? 0 : superviseList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        SuperviseBean bean = superviseList.get(position);
        viewHolder.objectView.setText(ViewHelper.stringBuilder("督办对象：").append(AppUtils.nullToEmpty(bean.getSuperviseObj())).toString());
        // Only a status of exactly 0 reads as unanswered (未答复). Every other value, such as 1 or 2,
        // shows as answered (已答复).
        if (bean.getSuperviseStatus() == 0) {
            viewHolder.statusView.setText("答复状态：未答复");
        } else {
            viewHolder.statusView.setText("答复状态：已答复");
        }
        viewHolder.timeView.setText(ViewHelper.stringBuilder("督办时间：").append(AppUtils.nullToEmpty(bean.getSuperviseTime())).toString());
        // The listener is looked up at click time, so one set after binding still receives clicks.
        // It gets the position passed to this bind call.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_supervise, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it changes when rows move and does not identify a
        // record.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView timeView;
        public TextView objectView;
        public TextView statusView;

        public ViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.textTime);
            objectView = itemView.findViewById(R.id.textSuperviseObject);
            statusView = itemView.findViewById(R.id.textSuperviseStatus);
        }
    }
}
