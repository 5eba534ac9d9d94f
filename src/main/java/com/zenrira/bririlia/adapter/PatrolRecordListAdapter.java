/*
 * Shows patrol and collection records in a RecyclerView, with each adapter instance locked to one
 * record type code given at construction. onCreateViewHolder picks one of three row layouts from
 * that code. onBindViewHolder then runs a branch for that code which fills name, address and time
 * text, and for most codes turns the record's comma-separated type codes into a horizontal list of
 * matching AreaTypeBean entries drawn by ViewHelper.bindTypeList. The lookup lists areaTypes and
 * areaTypes2 are shared adapter state read during binding. Row taps and long presses are forwarded
 * by position to optional listeners.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.AreaTypeBean;
import com.zenrira.bririlia.model.CollectionAndPatrolListBean;

import app.helper.ViewHelper;
import app.listener.ItemClickCallback;
import app.util.AppUtils;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PatrolRecordListAdapter extends RecyclerView.Adapter {
    /**
     * Used only to inflate rows and to build the horizontal layout managers for the type chip
     * lists.
     */
    public Context context;
    /**
     * Backing rows, read by position; a null list is reported as zero rows by getItemCount.
     */
    public List<CollectionAndPatrolListBean> records;
    public ItemClickCallback itemClickListener;
    /**
     * The long-press callback interface is declared in SearchListAdapter; it is set through
     * setOnLongClickListener.
     */
    public SearchListAdapter.OnItemLongClickListener onLongClickLister;
    /**
     * Fixed at construction and switched on in both onCreateViewHolder and onBindViewHolder, so
     * every row of one adapter uses the same layout and the same bind branch.
     */
    public String recordType;
    /**
     * Type catalogue matched by codeId against a record's type codes in every chip branch except
     * the non-company side of 02 and 99.
     */
    public List<AreaTypeBean> areaTypes;
    /**
     * Second catalogue, read only for 02 and 99 records whose resCode is not company_base; it is
     * assigned directly as a public field, or replaced by an empty list during binding when still
     * null.
     */
    public List<AreaTypeBean> areaTypes2;

    /**
     * Both setters write the same areaTypes field and neither refreshes rows, so already bound
     * rows keep their chips until the adapter is notified.
     */
    public void setAreaTypeList(List<AreaTypeBean> areaTypes) {
        this.areaTypes = areaTypes;
    }

    public void setAreaTypes(List<AreaTypeBean> areaTypes) {
        this.areaTypes = areaTypes;
    }

    /**
     * The list is kept by reference, so changes the caller makes to it show on the next bind.
     */
    public PatrolRecordListAdapter(Context context, List<CollectionAndPatrolListBean> records, String recordType) {
        this.context = context;
        this.recordType = recordType;
        this.records = records;
    }

    /**
     * The layout comes from recordType, not viewType: 01, 03 and 99 share the patrol record row,
     * 04 uses the area patrol row, and any other code, including 02 and 05, falls to the road
     * record row. The inflated view's layout params are then replaced so the row spans the
     * parent's width and wraps its content height.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        View view;
        switch (recordType) {
            case "01":
            case "03":
            case "99":
                layoutId = R.layout.layout_patrol_record_item;
                break;
            case "04":
                layoutId = R.layout.layout_area_patrol_item;
                break;
            default:
                layoutId = R.layout.layout_road_record_item;
                break;
        }
        view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    /**
     * Views are looked up once per holder, and findViewById gives null for any id the inflated
     * layout lacks, which is why the 01 branch checks sexView and lengthView before using them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView addressView;
        public TextView timeView;
        public RecyclerView typeRecycler;
        public TextView lengthView;
        public TextView sexView;

        public ViewHolder(View itemView) {
            super(itemView);
            addressView = itemView.findViewById(R.id.address_view);
            nameView = itemView.findViewById(R.id.name_view);
            timeView = itemView.findViewById(R.id.time_view);
            sexView = itemView.findViewById(R.id.sex_view);
            typeRecycler = itemView.findViewById(R.id.list_more_type);
            lengthView = itemView.findViewById(R.id.length_tv);
        }
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * Fills one row by recordType; a null bean leaves the views untouched and only the click
     * handlers are set. Holders are recycled, so each branch that shows type chips first hides the
     * list and shows it again only when a code matches, keeping an earlier row's chips from
     * staying visible.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        PatrolRecordListAdapter.ViewHolder viewHolder = (PatrolRecordListAdapter.ViewHolder) holder;
        CollectionAndPatrolListBean bean = records.get(position);
        if (bean != null) {
            switch (recordType) {
                case "01":
                    // The name goes through AppUtils.displayText while the address is set as
                    // given.
                    viewHolder.nameView.setText(AppUtils.displayText(bean.getName()));
                    viewHolder.addressView.setText(bean.getAddress());
                    // A non-empty time is appended after the last-collection-time label; otherwise
                    // only the label is shown, and the catch also falls back to the bare label.
                    if (AppUtils.isNotEmpty(bean.getTime())) {
                        try {
                            viewHolder.timeView.setText(String.format("最近一次采集时间：%s", bean.getTime()));
                        } catch (Exception e) {
                            viewHolder.timeView.setText("最近一次采集时间：");
                        }
                    } else {
                        viewHolder.timeView.setText("最近一次采集时间：");
                    }
                    viewHolder.typeRecycler.setVisibility(View.GONE);
                    if (AppUtils.isNotEmpty(bean.getTypeCode())) {
                        // Worked case: typeCode "A1,B2" with a catalogue holding codeIds B2 and C3
                        // gives cur = [B2]. The outer loop follows typeCode order, so chips appear
                        // in that order, and a repeated code or several catalogue entries with one
                        // codeId add one chip per match. Codes are compared exactly, so "A1, B2"
                        // would look up " B2" with its space and miss.
                        List<String> list = Arrays.asList(bean.getTypeCode().split(","));
                        List<AreaTypeBean> cur = new ArrayList<>();
                        for (int x = 0; x < list.size(); x++) {
                            for (AreaTypeBean type : areaTypes) {
                                if (list.get(x).equals(type.getCodeId())) {
                                    cur.add(type);
                                }
                            }
                        }
                        // With no matches, the chip list stays hidden.
                        if (cur.size() != 0) {
                            viewHolder.typeRecycler.setVisibility(View.VISIBLE);
                            viewHolder.typeRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                            ViewHelper.bindTypeList(cur, viewHolder.typeRecycler);
                        }
                    }
                    // The sex label shows only when the value is non-empty and not the literal
                    // text null; "0" maps to the male label and any other value to the female
                    // label.
                    if (viewHolder.sexView != null) {
                        viewHolder.sexView.setVisibility(TextUtils.isEmpty(bean.getSex()) || "null".equals(bean.getSex()) ? View.GONE : View.VISIBLE);
                        viewHolder.sexView.setText("0".equals(bean.getSex()) ? "男" : "女");
                    }
                    // Type 01 rows always hide the length field; the 03 branch is the one that
                    // fills it.
                    if (viewHolder.lengthView != null) {
                        viewHolder.lengthView.setVisibility(View.GONE);
                    }
                    break;
                case "02": {
                    // A missing address shows a no-address placeholder through
                    // AppUtils.defaultIfEmpty.
                    viewHolder.addressView.setText(AppUtils.defaultIfEmpty(bean.getAddress(), "暂无地址信息"));
                    String str = "";
                    String time = bean.getTime();
                    if (AppUtils.isNotEmpty(time)) {
                        // A time containing T is passed to DateUtils.reformatIsoDate with the
                        // pattern yyyy-MM-dd HH:mm:ss; any other non-empty value is shown as is,
                        // and an empty or null time leaves str empty so only the check-time label
                        // shows.
                        if (time.contains("T")) {
                            str = DateUtils.reformatIsoDate(time, "yyyy-MM-dd HH:mm:ss");
                        } else {
                            str = time;
                        }
                    }
                    viewHolder.timeView.setText(String.format("检查时间：%s", str));
                    viewHolder.typeRecycler.setVisibility(View.GONE);
                    if (AppUtils.isNotEmpty(bean.getTypeCode())) {
                        List<String> list = Arrays.asList(bean.getTypeCode().split(","));
                        List<AreaTypeBean> cur = new ArrayList<>();
                        //企业基本信息
                        if ("company_base".equals(bean.getResCode())) {
                            // The catalogue depends on resCode: company_base records match against
                            // areaTypes, all others against areaTypes2. A null catalogue is
                            // replaced by an empty list that stays on the adapter, so no chips
                            // show until a real list is assigned.
                            if (areaTypes == null) {
                                areaTypes = new ArrayList<>();
                            }
                            for (int x = 0; x < list.size(); x++) {
                                for (AreaTypeBean type : areaTypes) {
                                    if (list.get(x).equals(type.getCodeId())) {
                                        cur.add(type);
                                    }
                                }
                            }
                            if (cur.size() != 0) {
                                viewHolder.typeRecycler.setVisibility(View.VISIBLE);
                                viewHolder.typeRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                                ViewHelper.bindTypeList(cur, viewHolder.typeRecycler);
                            }
                        } else {
                            if (areaTypes2 == null) {
                                areaTypes2 = new ArrayList<>();
                            }
                            for (int x = 0; x < list.size(); x++) {
                                for (AreaTypeBean type : areaTypes2) {
                                    if (list.get(x).equals(type.getCodeId())) {
                                        cur.add(type);
                                    }
                                }
                            }
                            if (cur.size() != 0) {
                                viewHolder.typeRecycler.setVisibility(View.VISIBLE);
                                viewHolder.typeRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                                ViewHelper.bindTypeList(cur, viewHolder.typeRecycler);
                            }
                        }
                    }
                    break;
                }
                case "03":
                    viewHolder.nameView.setText(AppUtils.displayText(bean.getName()));
                    viewHolder.addressView.setText(bean.getAddress());
                    // A null time becomes an empty string before formatting, so the label never
                    // ends with the text null.
                    viewHolder.timeView.setText(String.format("最近一次采集时间：%s", bean.getTime() == null ? "" : bean.getTime()));
                    if (AppUtils.isNotEmpty(bean.getTypeCode())) {
                        viewHolder.typeRecycler.setVisibility(View.GONE);
                        List<String> list = Arrays.asList(bean.getTypeCode().split(","));
                        List<AreaTypeBean> cur = new ArrayList<>();
                        for (int x = 0; x < list.size(); x++) {
                            // A null areaTypes ends the search at once, leaving cur empty and the
                            // list hidden.
                            if (areaTypes == null) break;
                            for (AreaTypeBean type : areaTypes) {
                                if (list.get(x).equals(type.getCodeId())) {
                                    cur.add(type);
                                }
                            }
                        }
                        if (cur.size() != 0) {
                            viewHolder.typeRecycler.setVisibility(View.VISIBLE);
                            viewHolder.typeRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                            ViewHelper.bindTypeList(cur, viewHolder.typeRecycler);
                        }
                    } else {
                        viewHolder.typeRecycler.setVisibility(View.GONE);
                    }
                    // Type 03 rows always hide the sex field and always show the length field,
                    // filled with geoLength or an empty string.
                    viewHolder.sexView.setVisibility(View.GONE);
                    viewHolder.lengthView.setVisibility(View.VISIBLE);
                    viewHolder.lengthView.setText(!TextUtils.isEmpty(bean.getGeoLength()) ? bean.getGeoLength() : "");
                    break;
                case "04":
                    // Type 04 sets only name, address and time; its rows get no type chips.
                    viewHolder.nameView.setText(AppUtils.displayText(bean.getName()));
                    viewHolder.addressView.setText(bean.getAddress());
                    if (AppUtils.isNotEmpty(bean.getTime())) {
                        viewHolder.timeView.setText(String.format("最近一次采集时间：%s", bean.getTime()));
                    } else {
                        viewHolder.timeView.setText("最近一次采集时间：");
                    }
                    break;
                case "05":
                    viewHolder.addressView.setText(bean.getAddress());
                    // Type 05 has no name; the time is appended after the last-cache-time label as
                    // it comes from the bean.
                    viewHolder.timeView.setText(String.format("上次缓存时间：%s", bean.getTime()));
                    viewHolder.typeRecycler.setVisibility(View.GONE);
                    if (AppUtils.isNotEmpty(bean.getTypeCode())) {
                        List<String> list = Arrays.asList(bean.getTypeCode().split(","));
                        List<AreaTypeBean> cur = new ArrayList<>();
                        for (int x = 0; x < list.size(); x++) {
                            for (AreaTypeBean type : areaTypes) {
                                if (list.get(x).equals(type.getCodeId())) {
                                    cur.add(type);
                                }
                            }
                        }
                        if (cur.size() != 0) {
                            viewHolder.typeRecycler.setVisibility(View.VISIBLE);
                            viewHolder.typeRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                            ViewHelper.bindTypeList(cur, viewHolder.typeRecycler);
                        }
                    }
                    break;
                case "99":
                    viewHolder.nameView.setText(AppUtils.displayText(bean.getName()));
                    // Type 99 is bound like 02, except that it also sets the name and shows the
                    // time as given, without ISO reformatting.
                    viewHolder.addressView.setText(AppUtils.defaultIfEmpty(bean.getAddress(), "暂无地址信息"));
                    if (AppUtils.isNotEmpty(bean.getTime())) {
                        try {
                            viewHolder.timeView.setText(String.format("检查时间：%s", bean.getTime()));
                        } catch (Exception e) {
                            viewHolder.timeView.setText("检查时间：");
                        }
                    } else {
                        viewHolder.timeView.setText("检查时间：");
                    }
                    viewHolder.typeRecycler.setVisibility(View.GONE);
                    if (AppUtils.isNotEmpty(bean.getTypeCode())) {
                        List<String> list = Arrays.asList(bean.getTypeCode().split(","));
                        List<AreaTypeBean> cur = new ArrayList<>();
                        //企业基本信息
                        if ("company_base".equals(bean.getResCode())) {
                            // Same catalogue choice by resCode as in the 02 branch.
                            if (areaTypes == null) {
                                areaTypes = new ArrayList<>();
                            }
                            for (int x = 0; x < list.size(); x++) {
                                for (AreaTypeBean type : areaTypes) {
                                    if (list.get(x).equals(type.getCodeId())) {
                                        cur.add(type);
                                    }
                                }
                            }
                            if (cur.size() != 0) {
                                viewHolder.typeRecycler.setVisibility(View.VISIBLE);
                                viewHolder.typeRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                                ViewHelper.bindTypeList(cur, viewHolder.typeRecycler);
                            }
                        } else {
                            if (areaTypes2 == null) {
                                areaTypes2 = new ArrayList<>();
                            }
                            for (int x = 0; x < list.size(); x++) {
                                for (AreaTypeBean type : areaTypes2) {
                                    if (list.get(x).equals(type.getCodeId())) {
                                        cur.add(type);
                                    }
                                }
                            }
                            if (cur.size() != 0) {
                                viewHolder.typeRecycler.setVisibility(View.VISIBLE);
                                viewHolder.typeRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                                ViewHelper.bindTypeList(cur, viewHolder.typeRecycler);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // Handlers are replaced on every bind and pass the position captured at bind time; the
        // listener field is read when the row is tapped, so a listener set after binding still
        // gets the tap.
        holder.itemView.setOnClickListener(view -> {
            ItemClickCallback itemClickListener = this.itemClickListener;
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
        holder.itemView.setOnLongClickListener(view -> {
            SearchListAdapter.OnItemLongClickListener onLongClickLister = this.onLongClickLister;
            if (onLongClickLister != null) {
                onLongClickLister.onItemLongClick(position);
            }
            // Returning true consumes the long press even when no listener is set, so no ordinary
            // click follows it.
            return true;
        });
    }

    public void setOnLongClickListener(SearchListAdapter.OnItemLongClickListener onLongClickLister) {
        this.onLongClickLister = onLongClickLister;
    }

    public void setItemClickListener(ItemClickCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 重写 Adapter 的 getItemId，返回唯一的 item id
     */
    @Override
    public long getItemId(int position) {
        // The id is just the adapter position, so it describes the row's place in the list rather
        // than the record.
        return position;
    }
}
