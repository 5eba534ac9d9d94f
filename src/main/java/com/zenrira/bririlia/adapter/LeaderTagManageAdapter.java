/*
 * Lists home tabs so they can be managed. Each row shows a tab's name and one of two check images,
 * chosen by the tab's state. A tap on the image reports the row's current position to the
 * callback. As an ItemTouchCallback it reorders the list during a drag by swapping neighbours, and
 * it keeps each position's sorted value in place so the order numbers stay ascending down the
 * list.
 */
package com.zenrira.bririlia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.model.LeaderHomeTab;

import app.helper.ViewHelper;
import app.listener.ItemClickCallback;
import app.listener.ItemTouchCallback;

import java.util.Collections;
import java.util.List;

public class LeaderTagManageAdapter extends RecyclerView.Adapter implements ItemTouchCallback {

    public List<LeaderHomeTab> tabs;
    public ItemClickCallback listener;

    public LeaderTagManageAdapter(List<LeaderHomeTab> tabs) {
        this.tabs = tabs;
    }

    @Override
    public int getItemCount() {
        return this.tabs == null ? 0 : this.tabs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        LeaderHomeTab leaderHomeTab = this.tabs.get(position);
        viewHolder.nameView.setText(leaderHomeTab.getName());
        // The state picks between two image resources, and every bind sets one of them, so a
        // recycled row never keeps an old image.
        if (leaderHomeTab.isState()) {
            viewHolder.checkView.setImageResource(2131231054);
        } else {
            viewHolder.checkView.setImageResource(2131231053);
        }
        viewHolder.checkView.setOnClickListener(v -> {
            // The position is read at click time, not captured at bind time, so after drag moves
            // the callback gets the row's present index. NO_POSITION, for a holder that is being
            // removed or laid out, is skipped.
            int current = viewHolder.getAdapterPosition();
            if (this.listener != null && current != RecyclerView.NO_POSITION) {
                this.listener.onItemClick(current);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ViewHelper.inflate(parent, 2131493236, parent, false));
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The swap matches notifyItemMoved only when the two positions are neighbours, as in a
        // step-by-step drag. After the swap the two sorted values are exchanged: with A(1) at 0
        // and B(2) at 1, a move from 0 to 1 gives B(1), A(2).
        Collections.swap(tabs, fromPosition, toPosition);
        Integer integer1 = tabs.get(fromPosition).getSorted();
        Integer integer2 = tabs.get(toPosition).getSorted();
        tabs.get(fromPosition).setSorted(integer2);
        tabs.get(toPosition).setSorted(integer1);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {

    }

    public void setListener(ItemClickCallback listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView checkView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_tag_manage_name);
            checkView = itemView.findViewById(R.id.item_tag_manage_check);
            ImageView moveView = itemView.findViewById(R.id.item_tag_manage_tag_move);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
