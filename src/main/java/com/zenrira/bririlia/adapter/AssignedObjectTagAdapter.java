/*
 * Shows area names as tags you can toggle; each tag's background reflects its EnumAreaBean's
 * select flag. Tapping a tag flips both the flag and the background directly, without notifying
 * the adapter. The areas field is not set by any constructor, so it must be assigned before rows
 * are bound; getItemCount treats null as empty.
 */
package com.zenrira.bririlia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.EnumAreaBean;

import app.helper.ViewHelper;

import java.util.List;

public class AssignedObjectTagAdapter extends RecyclerView.Adapter {
    public List<EnumAreaBean> areas;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewHelper.inflate(parent, R.layout.item_assigned_object_area, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The captured bean is the same object the click handler later updates through
        // areas.get(position).
        EnumAreaBean areaBean = areas.get(position);
        viewHolder.areaText.setText(areaBean.getAreaName());
        // The first drawable marks a selected area and the second an unselected one.
        viewHolder.areaText.setBackgroundDrawable(viewHolder.itemView.getContext().getResources().getDrawable(areaBean.isSelect() ? 2131231730 : 2131231757));
        viewHolder.areaText.setOnClickListener(view -> {
            // The background is chosen from the old flag before the flag flips. A selected tag
            // gets the unselected drawable and its flag becomes false.
            viewHolder.areaText.setBackgroundDrawable(viewHolder.itemView.getContext().getResources().getDrawable(areaBean.isSelect() ? 2131231757 : 2131231730));
            areas.get(position).setSelect(!areaBean.isSelect());
        });
    }

    @Override
    public int getItemCount() {
        return areas == null ? 0 : areas.size();
    }

    @Override
    public long getItemId(int position) {

        // The id is the position, so ids follow row order, not the areas.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView areaText;

        public ViewHolder(View itemView) {
            super(itemView);
            areaText = itemView.findViewById(R.id.tv_content);
        }
    }
}
