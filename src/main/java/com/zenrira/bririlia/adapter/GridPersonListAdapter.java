/*
 * Turns a list of JSON person records into RecyclerView rows. The viewMode field picks what each
 * row shows: in mode 0, the duty name and last login time; in any other mode, the user type and
 * the grids the person belongs to. onCreateViewHolder inflates a single row layout for every view
 * type. onBindViewHolder fills the name, the duty tag and its colour, and, in mode 1 only, a
 * department line. Row taps go to clickListener and arrow taps go to buttonClickListener, each
 * with the position captured at bind time. Both listener fields are read when the tap happens, so
 * setting them after binding still takes effect.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickCallback;
import app.util.AppUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.view.TextViewDrawable;

import app.helper.ViewHelper;

import java.util.Arrays;
import java.util.List;

public class GridPersonListAdapter extends RecyclerView.Adapter {
    public ItemClickCallback clickListener;
    public ItemClickCallback buttonClickListener;
    public Context context;
    public List<JSONObject> items;
    /**
     * 0 selects the last-login layout; every other value selects the grid layout, and 1 also
     * enables the department line for professional staff.
     */
    public int viewMode;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextViewDrawable gridView;
        public TextViewDrawable postView;
        public ImageView arrowView;
        public TextView nameView;
        public TextView lastLoginView;
        public TextView dutyView;
        public ViewHolder(View view) {
            super(view);
            this.gridView = (TextViewDrawable) view.findViewById(R.id.gridView);
            this.postView = view.findViewById(R.id.postView);
            this.arrowView = (ImageView) view.findViewById(R.id.arrowView);

            this.nameView = (TextView) view.findViewById(R.id.nameView);
            this.lastLoginView = (TextView) view.findViewById(R.id.lastLoginView);
            this.dutyView = (TextView) view.findViewById(R.id.dutyView);

            RecyclerView listView = (RecyclerView) view.findViewById(R.id.listView);
            TextView hintView = (TextView) view.findViewById(R.id.hintView);
            TextView tagView = (TextView) view.findViewById(R.id.tagView);
        }
    }

    public GridPersonListAdapter(Context context, List<JSONObject> items, int viewMode) {
        this.context = context;
        this.items = items;
        this.viewMode = viewMode;
    }

    public void setOnItemClickListener(ItemClickCallback listener) {
        this.clickListener = listener;
    }

    public void setOnButtonClickListener(ItemClickCallback listener) {
        this.buttonClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position it was created for.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.grid_person_list_item, viewGroup, false);
        // Replaces the params from inflation with full parent width and content height.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        JSONObject info = items.get(position);

        // A null record leaves the row's views as they were, but the row still gets both click
        // listeners below.
        if(info != null){
            holder.nameView.setText(AppUtils.valueOrDefault(info.getString("realName"), "暂无姓名"));
            String dutyName = "";
            if (this.viewMode == 0) {
                // Mode 0: duty name and last login time, no grid info
                dutyName = info.getString("dutyName");
                holder.gridView.setVisibility(View.GONE);
                holder.lastLoginView.setVisibility(View.VISIBLE);

                TextView lastLoginView = holder.lastLoginView;
                Object lastLoginTimeValue = info.getString("lastLoginTime");
                if (lastLoginView != null) {
                    if (lastLoginView.getVisibility() != View.VISIBLE) {
                        lastLoginView.setVisibility(View.VISIBLE);
                    }
                    String val = app.util.AppUtils.toText(lastLoginTimeValue);
                    // formatLabel builds a format string with a single %s slot, which receives the
                    // converted login time.
                    lastLoginView.setText(String.format(ViewHelper.formatLabel("最近一次登录时间", "：%s"), val));
                }
            } else {
                // Other modes: user type and the grids the person belongs to
                dutyName = info.getString("userTypeDesc");

                holder.gridView.setVisibility(View.VISIBLE);
                String gridNameText = app.util.AppUtils.toText(info.get("gridName"));
                // Splitting on commas decides whether the arrow is shown. For example, "A,B" gives
                // two entries and shows the arrow, while "A" or an empty text gives one entry and
                // hides it. The full comma-joined text is still shown in gridView.
                List<String> deps = Arrays.asList(gridNameText.split(","));
                if (deps.size() > 1) {
                    holder.arrowView.setVisibility(View.VISIBLE);
                } else {
                    holder.arrowView.setVisibility(View.GONE);
                }
                holder.gridView.setText(String.format("所属网格：%s", gridNameText));

                holder.lastLoginView.setVisibility(View.GONE);
            }

            // A 10dp corner radius in pixels, shared by all three duty tag backgrounds below.
            int dipValueSys = app.util.AppUtils.dipToPx(this.context, 10);

            TextView dutyView = holder.dutyView;
            if (dutyView != null) {
                // An empty or missing duty name hides the tag entirely instead of showing a blank
                // chip.
                if (AppUtils.hasText(dutyName)) {
                    dutyView.setVisibility(View.VISIBLE);
                    dutyView.setText(dutyName);
                } else {
                    dutyView.setVisibility(View.GONE);
                }
            }

            // postView is reset to hidden on every bind, so a recycled row never keeps a
            // department line from a previous record.
            holder.postView.setVisibility(View.GONE);
            // The substring checks run in order: 专职 gives teal, then 专业 gives blue, and anything
            // else gives indigo. A name containing both substrings therefore gets teal.
            if (dutyName != null && dutyName.contains("专职")) {
                holder.dutyView.setBackground(app.util.AppUtils.roundedBackground(context.getResources().getColor(R.color.color_teal_700), dipValueSys));
            } else if (dutyName != null && dutyName.contains("专业")) {
                if (this.viewMode == 1) {
                    holder.postView.setVisibility(View.VISIBLE);
                    // Removes any compound drawables the layout sets, so the department line shows
                    // as plain text.
                    holder.postView.setCompoundDrawables(null, null, null, null);
                    holder.postView.setText(String.format("所属专业部门：%s", app.util.AppUtils.toText(info.get("postName"))));
                }
                holder.dutyView.setBackground(app.util.AppUtils.roundedBackground(context.getResources().getColor(R.color.color_blue), dipValueSys));
            } else {
                holder.dutyView.setBackground(app.util.AppUtils.roundedBackground(context.getResources().getColor(R.color.color_indigo_500), dipValueSys));
            }
        }
        // The position is captured when the row is bound and passed as-is when the row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            }
        });
        holder.arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buttonClickListener != null) {
                    buttonClickListener.onItemClick(position);
                }
            }
        });
    }
}
