/*
 * Lists visit records in a RecyclerView, each row showing visit time, situation, remarks and grid
 * member as labelled text built with AppUtils.toText. A flag fixed at construction decides whether
 * the visited person's name and home address are shown or hidden; the one-argument constructor
 * leaves it false. Row taps are forwarded by position to an optional ItemClickCallback.
 */
package com.zenrira.bririlia.adapter;

import app.util.AppUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.PersonAccess;

import app.helper.ViewHelper;
import app.listener.ItemClickCallback;

import java.util.List;

public class PersonAccessListAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference; a null list is reported as zero rows.
     */
    public List<PersonAccess> visits;
    public ItemClickCallback itemClickListener;
    public boolean showPersonInfo;

    /**
     * Leaves showPersonInfo false, so every row hides the name and address views.
     */
    public PersonAccessListAdapter(List<PersonAccess> visits) {
        this.visits = visits;
    }

    // 构造函数，接收 showPersonInfo 参数
    public PersonAccessListAdapter(List<PersonAccess> visits, boolean showPersonInfo) {
        this.visits = visits;
        this.showPersonInfo = showPersonInfo;
    }

    public void setItemClickListener(ItemClickCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView addressView;
        public final TextView visitTimeView;
        public final TextView situationView;
        public final TextView commentsView;
        public final TextView gridMemberView;
        public final ImageView photoView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.obj_name_view);
            addressView = itemView.findViewById(R.id.obj_address_view);
            visitTimeView = itemView.findViewById(R.id.visit_time_view);
            situationView = itemView.findViewById(R.id.situation_view);
            commentsView = itemView.findViewById(R.id.comments_view);
            gridMemberView = itemView.findViewById(R.id.grid_member_view);
            photoView = itemView.findViewById(R.id.visit_photo_view);
        }
    }

    @Override
    public int getItemCount() {
        return visits == null ? 0 : visits.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View view = ViewHelper.inflate(parent, R.layout.layout_person_access_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        PersonAccess bean = visits.get(position);

        // Each value goes through AppUtils.toText before being appended after its label.
        viewHolder.visitTimeView.setText(String.format("走访时间：%s", AppUtils.toText(bean.getVisitTime())));
        viewHolder.situationView.setText(String.format("走访情况：%s", AppUtils.toText(bean.getVisitSituationName())));
        viewHolder.commentsView.setText(String.format("备注：%s", AppUtils.toText(bean.getComments())));
        viewHolder.gridMemberView.setText(String.format("网格员：%s", AppUtils.toText(bean.getName())));
        // The photo view is hidden on every bind, and nothing in this adapter shows it.
        viewHolder.photoView.setVisibility(View.GONE);

        // 根据 showPersonInfo 标志决定是否显示姓名和住址信息
        if (showPersonInfo) {
            // Both branches set visibility explicitly instead of relying on the layout's default
            // state.
            viewHolder.nameView.setText(String.format("姓名：%s", AppUtils.toText(bean.getObjName())));
            viewHolder.addressView.setText(String.format("居住地址：%s", AppUtils.toText(bean.getObjAddress())));
            viewHolder.nameView.setVisibility(View.VISIBLE);
            viewHolder.addressView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.nameView.setVisibility(View.GONE);
            viewHolder.addressView.setVisibility(View.GONE);
        }

        // The position is captured at bind time, while the listener field is read only when the
        // row is tapped.
        holder.itemView.setOnClickListener(view -> {
            ItemClickCallback itemClickListener = this.itemClickListener;
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * 重写 Adapter 的 getItemId，返回唯一的 item id
     */
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they describe a row's place, not the visit.
        return position;
    }
}
