/*
 * Shows map search results of several kinds, one row each, with a name, a subtitle and a coloured
 * tag. Each entry carries a numeric type and a JSON payload, and binding reads the texts from the
 * payload by key. The type then picks the subtitle key, the tag text, the tag colour and whether
 * the subtitle shows at all. A tap on a row passes its position to the callback given through
 * setListener, if one is set.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.model.LeaderMapSearchBean;

import app.listener.ItemClickCallback;

import java.util.List;

public class LeaderMapSeachListAdapter extends RecyclerView.Adapter {

    /**
     * The list passed in is kept as given, not copied; getItemCount and binding read it directly,
     * so callers that change it must notify the adapter.
     */
    public List<LeaderMapSearchBean> items;
    public Context context;
    public ItemClickCallback listener;

    public LeaderMapSeachListAdapter(List<LeaderMapSearchBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setListener(ItemClickCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty one.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        LeaderMapSearchBean entity = this.items.get(position);
        if (entity != null) {
            Integer type = entity.getType();
            JSONObject temp = entity.getData();
            // Holders are reused, and types 2 and 6 hide the subtitle, so it is made visible again
            // here before the branches run; without this a reused row would keep a hidden address.
            viewHolder.addressView.setVisibility(View.VISIBLE);
            // 标题
            String name = temp.getString("name");
            viewHolder.nameView.setText(AppUtils.toDisplayText(name));
            // 副标题
            String address = temp.getString("address");
            viewHolder.addressView.setText(AppUtils.toDisplayText(address));
            // 添加标签
            int colorId = R.color.color_theme;
            // Type 1 swaps the subtitle to the "reg_addr" key. A type with no branch, such as 5,
            // keeps the theme colour and sets no tag text.
            if (type == 1) {
                address = temp.getString("reg_addr");
                viewHolder.addressView.setText(AppUtils.toDisplayText(address));
                viewHolder.tagView.setText("人口");
                colorId = 2131099973;
            } else if (type==2){
                viewHolder.tagView.setText("房屋");
                viewHolder.addressView.setVisibility(View.GONE);
                colorId = 2131099910;
            } else if (type == 3) {
                viewHolder.tagView.setText("法人");
                colorId = 2131099776;
            } else if (type == 4) {
                viewHolder.tagView.setText("建筑");
                colorId = 2131099828;
            } else if (type == 6) {
                viewHolder.tagView.setText("网格");
                viewHolder.addressView.setVisibility(View.GONE);
                colorId = 2131099898;
            } else if (type.intValue() == 7) {
                viewHolder.nameView.setText(temp.getString("realName"));
                String gridName = temp.getString("gridName");
                String dutyName = temp.getString("dutyName");
                String dutyInfo = String.format("%s-%s", gridName, dutyName);
                viewHolder.addressView.setText(dutyInfo);
                viewHolder.tagView.setText("网格\n员");
            }
            // 设置标签
            GradientDrawable bg = AppUtils.createRoundDrawable(context.getResources().getColor(colorId), AppUtils.dpToPx(context, 8));
            viewHolder.tagView.setBackground(bg);
        }
        // The last row has no divider; with 5 items, only position 4 hides it.
        viewHolder.dividerView.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
        // The listener is looked up when the click happens, so it may be set after rows are bound.
        // The position, though, is the one captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(2131493235, parent, false);
        return new ViewHolder(inflate);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView addressView;
        public View dividerView;
        public TextView tagView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_leader_map_seach_name);
            addressView = itemView.findViewById(R.id.item_leader_map_seach_address);
            dividerView = itemView.findViewById(2131298282);
            tagView = itemView.findViewById(R.id.item_leader_map_seach_tag);
        }
    }

    /**
     * The id is just the position, so ids follow rows rather than entries.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
