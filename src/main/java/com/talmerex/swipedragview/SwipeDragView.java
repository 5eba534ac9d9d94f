/*
 * Shows entries as rows of icon, text and switch, reordered by vertical drag and toggled by the
 * switch. The view owns dataList: setData copies the given entries in, a drag swaps two entries in
 * that list and moves the row, and flipping a switch writes the new state into the entry and then
 * calls the switch listener. getDataList returns that same live list, so it reflects every drag
 * and toggle.
 */
package com.talmerex.swipedragview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of menu entries that the user puts in order by dragging a row up or down, and switches on or off
 * with the switch at the row's end. getDataList gives the entries in their current order.
 */
public class SwipeDragView extends RecyclerView {

    public interface OnClickSwitchListener {
        void onClickSwitch(int position, boolean isChecked);
    }

    public final List<ISwipeDragViewEntity> dataList = new ArrayList<>();
    public OnClickSwitchListener switchListener;

    public SwipeDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new RowAdapter());
        // Dragging is allowed up and down only and the swipe directions are 0, so onSwiped is
        // never called and rows cannot be swiped away.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView view, @NonNull ViewHolder from, @NonNull ViewHolder to) {
                // The list is swapped before the adapter is told, so list order and shown order
                // stay the same.
                Collections.swap(dataList, from.getAdapterPosition(), to.getAdapterPosition());
                getAdapter().notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull ViewHolder holder, int direction) {
            }
        }).attachToRecyclerView(this);
    }

    public void setData(List<? extends ISwipeDragViewEntity> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        getAdapter().notifyDataSetChanged();
    }

    public List<ISwipeDragViewEntity> getDataList() {
        return dataList;
    }

    public void setOnClickSwitchListener(OnClickSwitchListener listener) {
        this.switchListener = listener;
    }

    public class RowAdapter extends Adapter<RowHolder> {
        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RowHolder(getContext());
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            ISwipeDragViewEntity entity = dataList.get(position);
            holder.text.setText(entity.getText());
            if (!TextUtils.isEmpty(entity.getIconUrl())) {
                Glide.with(holder.icon).load(entity.getIconUrl()).into(holder.icon);
            } else if (entity.getLocalIconId() != 0) {
                holder.icon.setImageResource(entity.getLocalIconId());
            }
            // A recycled row keeps its old listener, so it is removed first; otherwise setChecked
            // would report a switch change for the entry bound before.
            holder.toggle.setOnCheckedChangeListener(null);
            holder.toggle.setChecked(entity.isEnable());
            holder.toggle.setOnCheckedChangeListener((button, checked) -> {
                // The position is looked up at click time because a drag may have moved the row
                // since it was bound.
                int at = holder.getAdapterPosition();
                dataList.get(at).setEnable(checked);
                if (switchListener != null) {
                    switchListener.onClickSwitch(at, checked);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

    public static class RowHolder extends ViewHolder {
        public final ImageView icon;
        public final TextView text;
        public final Switch toggle;

        public RowHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            row.setGravity(Gravity.CENTER_VERTICAL);
            // 12 dp in pixels; the icon is a square of twice that, e.g. density 2 gives 24 px
            // padding and a 48 px icon, and the text takes the remaining width through weight 1.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            icon = new ImageView(context);
            row.addView(icon, new LinearLayout.LayoutParams(pad * 2, pad * 2));
            text = new TextView(context);
            text.setPadding(pad, 0, pad, 0);
            row.addView(text, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            toggle = new Switch(context);
            row.addView(toggle);
        }
    }
}
