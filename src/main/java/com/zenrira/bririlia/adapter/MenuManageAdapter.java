/*
 * Backs a menu-editing list where rows flagged isEditDrag can be reordered by dragging and toggled
 * through their status icon, while other rows stay fixed. It implements ItemTouchCallback so a
 * drag helper can call onItemMove. onItemMove swaps two editable rows in the caller's list and
 * exchanges their sorted values. Long-press and icon-click handlers read the holder's current
 * adapter position, so they follow rows after moves.
 */
package com.zenrira.bririlia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.ApplicationMenuBean;

import app.helper.ViewHelper;
import app.listener.ItemClickCallback;
import app.listener.ItemTouchCallback;

import java.util.Collections;
import java.util.List;

public class MenuManageAdapter extends RecyclerView.Adapter implements ItemTouchCallback {

    /**
     * Shared with the caller; reordering mutates this list in place.
     */
    public List<ApplicationMenuBean> items;
    public ItemClickCallback itemClickListener;

    public MenuManageAdapter(List<ApplicationMenuBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        ApplicationMenuBean bean = items.get(position);
        h.titleText.setText(bean.codeVal);
        // Rows outside edit mode always show the same icon as an editable row whose isState is
        // true.
        if (items.get(position).isEditDrag) {
            if (bean.isState) {
                h.statusIcon.setImageResource(2131231054);
            } else {
                h.statusIcon.setImageResource(2131231053);
            }
        } else {
            h.statusIcon.setImageResource(2131231054);
        }
        // Returning isEditDrag consumes the long press only for editable rows; fixed rows report
        // it as unhandled.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return items.get(holder.getAdapterPosition()).isEditDrag;
            }
        });
        // Icon taps are forwarded only for editable rows and only when a callback is set.
        h.statusIcon.setOnClickListener(v -> {
            if (itemClickListener != null) {
                if (items.get(holder.getAdapterPosition()).isEditDrag)
                    itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewHelper.inflate(parent, 2131493236, parent, false));
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Both ends of a move must be editable. For example, dragging editable row 2 onto fixed
        // row 0 swaps nothing.
        if (items.get(fromPosition).isEditDrag && items.get(toPosition).isEditDrag) {
            Collections.swap(items, fromPosition, toPosition);

            // Trace: A (sorted 1) is at 0 and B (sorted 2) is at 1. After the swap B is at 0 and A
            // is at 1. B then gets 1 and A gets 2, so each position keeps its sorted number.
            int fromPosition_ = items.get(fromPosition).sorted;
            int toPosition_ = items.get(toPosition).sorted;
            items.get(fromPosition).sorted = toPosition_;
            items.get(toPosition).sorted = fromPosition_;

            notifyItemMoved(fromPosition, toPosition);
        } else {
            // The data is left unchanged, a move in the opposite direction is reported, and a
            // toast says the section cannot be edited.
            notifyItemMoved(toPosition, fromPosition);
            CommonUtils.showToast("此栏目不可编辑");
        }
    }

    public void setItemClickListener(ItemClickCallback callback) {
        this.itemClickListener = callback;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView statusIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.menu_text);
            statusIcon = itemView.findViewById(R.id.status_icon);
            ImageView dragIcon = itemView.findViewById(R.id.drag_icon);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
