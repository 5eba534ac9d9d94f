/*
 * Binds rows of string-keyed maps into one search-item layout for four page types, 321 to 324. The
 * page type decides which of the title, status icon and status text are visible and which text
 * goes where. Every row then shows its last collection time from update_time and tag chips, found
 * by matching the comma-separated typeCode against areaTypes. Clicks and long clicks pass the
 * bound position to their listeners, and a long click is always consumed.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.AreaTypeBean;

import app.helper.ViewHelper;
import app.listener.ItemClickCallback;
import app.util.AppUtils;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TubeAndWholeRateListAdapter
        extends RecyclerView.Adapter {
    public Context context;

    //页面类型：321、322、323、324
    public int pageType;

    //模式
    public int mode;

    public List<Map<String, Object>> dataList;


    public ItemClickCallback itemClickListener;
    public SearchListAdapter.OnItemLongClickListener longClickListener;

    /**
     * 所有标签集合
     */
    public List<AreaTypeBean> areaTypes;

    public TubeAndWholeRateListAdapter(Context context, List<Map<String, Object>> dataList, int mode, int pageType) {
        this.context = context;
        this.mode = mode;
        this.pageType = pageType;
        this.dataList = dataList;
    }

    public void setAreaTypes(List<AreaTypeBean> areaTypes) {
        this.areaTypes = areaTypes;
    }

    public void setOnLongClickListener(SearchListAdapter.OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setOnItemClickListener(ItemClickCallback listener) {
        this.itemClickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return null != this.dataList ? this.dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position counts as its own view type, so holders are reused only for the same
        // position.
        return position;
    }

    public class ViewHolder
            extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView addressText;
        public TextView timeText;
        public RecyclerView tagList;
        public ImageView statusIcon;
        public TextView statusText;

        public ViewHolder(View itemView) {
            super(itemView);
            // The field names do not follow the ids: titleText holds collect_address_text,
            // addressText holds fill_text and statusText holds trade_name_text.
            titleText = itemView.findViewById(R.id.collect_address_text);
            addressText = itemView.findViewById(R.id.fill_text);
            timeText = itemView.findViewById(R.id.sub_text);
            tagList = itemView.findViewById(R.id.collect_tag_list);
            statusIcon = itemView.findViewById(R.id.icon);
            statusText = itemView.findViewById(R.id.trade_name_text);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.c_iilage_search_item, parent, false);

        // Forces full width and content height whatever the parent's params are.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Map<String, Object> model = dataList.get(position);

        if (model != null) {
            // Type 321 hides the title and the status icon, shows the status text, and puts the
            // address into addressText.
            if (pageType == 321) {
                holder.titleText.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.VISIBLE);

                if (mode == 0) {
                    holder.statusText.setText("");
                } else {
                    holder.statusText.setText("");
                }

                // String.valueOf turns a missing address into the text "null", so valueOrDefault
                // receives "null" rather than a null reference.
                String address = AppUtils.valueOrDefault(String.valueOf(model.get("address")), "暂无地址信息");
                holder.addressText.setText(address);

            } else if (pageType == 322) {
                // Type 322 shows only the status icon and puts the address into addressText.
                holder.titleText.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.VISIBLE);

                String title = AppUtils.valueOrDefault(String.valueOf(model.get("address")), "暂无地址信息");

                holder.addressText.setText(title);
            } else if (pageType == 323) {
                // Type 323 shows both the title and the status text, and here the address goes
                // into titleText instead of addressText.
                holder.statusText.setVisibility(View.VISIBLE);
                holder.titleText.setVisibility(View.VISIBLE);
                if (mode == 0) {
                    holder.statusText.setText("");
                } else {
                    holder.statusText.setText("");
                }

                String label = AppUtils.valueOrDefault(AppUtils.nullToEmpty(String.valueOf(model.get(""))), "");

                holder.addressText.setText(label);

                String title = AppUtils.valueOrDefault(String.valueOf(model.get("address")), "暂无地址信息");

                holder.titleText.setText(title);
            } else if (pageType == 324) {
                // Type 324 shows the title and the icon, but leaves statusText visibility as the
                // layout or a previous bind set it.
                holder.titleText.setVisibility(View.VISIBLE);
                holder.statusIcon.setVisibility(View.VISIBLE);

                String label = AppUtils.valueOrDefault(AppUtils.nullToEmpty(String.valueOf(model.get(""))), "");

                holder.addressText.setText(label);

                String title = AppUtils.valueOrDefault(String.valueOf(model.get("address")), "暂无地址信息");
                holder.titleText.setText(title);
            }

            Object time = model.get("update_time");

            // A missing update_time becomes the text "null" before hasText checks it.
            String viewTime = String.valueOf(time);
            // Text with content is reformatted through DateUtils.reformatIsoDate to yyyy-MM-dd
            // HH:mm:ss; otherwise the label shows an empty time.
            if (AppUtils.hasText(viewTime)) {
                if (viewTime.contains("")) viewTime = DateUtils.reformatIsoDate(viewTime, "yyyy-MM-dd HH:mm:ss");
            } else {
                viewTime = "";
            }

            // 上次采集时间
            holder.timeText.setText(String.format("最近一次采集时间：%s", viewTime));

            // typeCode holds comma-separated code ids for this row.
            String originTypeContent = String.valueOf(model.get("typeCode"));

            if (AppUtils.hasText(originTypeContent)) {
                // 取得原始属性标签
                List<String> originTypeStrs = Arrays.asList(originTypeContent.split(","));
                List<AreaTypeBean> typeList = new ArrayList<>();

                // Matches each code in its listed order against every definition, by exact string
                // with no trimming. For "3,1" the chip for 3 comes before the chip for 1, and a
                // repeated code gives a repeated chip.
                for (int j = 0; j < originTypeStrs.size(); j++) {
                    for (AreaTypeBean item : areaTypes) {
                        String typeId = originTypeStrs.get(j);
                        if (typeId.equals(item.getCodeId())) {
                            typeList.add(item);
                        }
                    }
                }

                // When none of the codes match a definition, the list's visibility is left
                // unchanged.
                if(typeList.size() != 0) {
                    holder.tagList.setVisibility(View.VISIBLE);

                    holder.tagList.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));

                    ViewHelper.bindTagAdapter(typeList, holder.tagList);
                }
            } else {
                // Rows with no type codes hide the tag list.
                holder.tagList.setVisibility(View.GONE);
            }
        }

        viewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });

        // Returning true consumes the long press even when no listener is set, so the normal click
        // does not also fire.
        viewHolder.itemView.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(position);
            }

            return true;
        });
    }
}
