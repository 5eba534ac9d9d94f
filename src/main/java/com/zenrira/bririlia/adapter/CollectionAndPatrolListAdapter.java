/*
 * Binds collection and patrol records to list rows; the adapter's type string selects both the row
 * layout and which bean fields are shown. onBindViewHolder switches on type, and for some types
 * also on the bean's resCode, then hands each field to small bind helpers. The helpers re-show
 * their view and fill it with the value or a fallback text. bindTags matches each row's
 * comma-separated codes against areaTypes to build a nested horizontal tag list, so setAreaTypes
 * must be called before binding for any tag to appear. Tap, long-press and audit-badge callbacks
 * all report the row position.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.model.AreaTypeBean;
import com.zenrira.bririlia.model.CollectionAndPatrolListBean;
import com.zenrira.bririlia.model.InfoByQABean;

import app.listener.ItemClickCallback;
import app.listener.PairCallback;
import app.util.AppUtils;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CollectionAndPatrolListAdapter extends RecyclerView.Adapter {

    /**
     * A null list gives a count of zero, but every bound position is read from it directly.
     */
    public List<CollectionAndPatrolListBean> beans;
    public Context context;
    /**
     * onBindViewHolder switches on this string, so it must be non-null.
     */
    public String type;
    /**
     * Catalogue that bindTags matches each row's codes against. While it is null, every tag row is
     * hidden.
     */
    public List<AreaTypeBean> areaTypes;

    public CollectionAndPatrolListAdapter(Context context, List<CollectionAndPatrolListBean> beans, String type) {
        this.context = context;
        this.type = type;
        this.beans = beans;
    }

    public void setAreaTypes(List<AreaTypeBean> areaTypes) {
        this.areaTypes = areaTypes;
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position, so ids move with the rows when the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a holder is only ever rebound to the same position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only "0202_tag" gets its own layout; every other type shares the second one.
        View view = LayoutInflater.from(context).inflate(("0202_tag".equals(type) ? 2131493200 : 2131493199), parent, false);
        // Replaces the inflated params so the row fills the list's width and wraps its content
        // height.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder myHolder = (ViewHolder) holder;
        CollectionAndPatrolListBean bean = beans.get(position);
        // A null bean leaves the row's views as they were, but the click listeners below are still
        // attached.
        if (bean != null) {
            // A type that matches no case binds nothing, which leaves the row as inflated.
            switch (type) {
                case "01":
                    bindTextOrDefault(myHolder.nameView, bean.getName(), "暂无姓名");
                    bindSex(myHolder.sexView, bean.getSex());
                    bindAddress(myHolder.addressView, bean.getAddress());
                    bindTimeText(myHolder.timeView, bean.getTime(), "最近一次采集时间");
                    bindTags(myHolder.tagsView, bean.getTypeCode());
                    break;
                case "02":
                case "0202_tag":
                    // For these two types the name line carries the address.
                    bindTextOrDefault(myHolder.nameView, bean.getAddress(), "暂无地址信息");
                    if ("0202_tag".equals(type)) {
                        bindTimeText(myHolder.timeView, bean.getTime(), "最近一次巡查时间");
                    } else {
                        bindTimeText(myHolder.timeView, bean.getTime(), "最近一次采集时间");
                    }
                    bindTags(myHolder.tagsView, bean.getTypeCode());
                    bindText(myHolder.geoView, bean.getGeoLength());
                    if ("0202_tag".equals(type)) {
                        Integer flowTubeAuditStatus = bean.getFlowTubeAuditStatus();// 流管审核状态：1-审核中，2-通过，3-不通过
                        if (null == flowTubeAuditStatus) {
                            myHolder.auditView.setVisibility(View.GONE);
                        } else {
                            // An earlier bind may have attached the reason listener. Clearing the
                            // listener alone does not reset clickability, so setClickable(false)
                            // is also needed; only status 3 makes the badge tappable again.
                            myHolder.auditView.setOnClickListener(null);
                            myHolder.auditView.setClickable(false);
                            if (1 == flowTubeAuditStatus) {
                                myHolder.auditView.setVisibility(View.VISIBLE);
                                myHolder.auditView.setText("流管审核中");
                                myHolder.auditView.setTextColor(ContextCompat.getColor(context, 2131100253));
                            } else if (2 == flowTubeAuditStatus) {
                                myHolder.auditView.setVisibility(View.VISIBLE);
                                myHolder.auditView.setText("审核通过");
                                myHolder.auditView.setTextColor(ContextCompat.getColor(context, 2131100014));
                            } else if (3 == flowTubeAuditStatus) {
                                myHolder.auditView.setVisibility(View.VISIBLE);
                                myHolder.auditView.setText("审核不通过");
                                myHolder.auditView.setTextColor(ContextCompat.getColor(context, 2131100207));
                                myHolder.auditView.setOnClickListener(v -> {
                                    String flowTubeAuditDesc = bean.getFlowTubeAuditDesc();
                                    // The reason is offered only when a listener is set and the
                                    // description has text. The position is passed as a string.
                                    if (auditClickListener != null && AppUtils.hasText(flowTubeAuditDesc)) {
                                        auditClickListener.onPair(String.valueOf(position), flowTubeAuditDesc);
                                    }
                                });
                            } else {
                                // Any status outside 1 to 3 hides the badge.
                                myHolder.auditView.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                case "03":
                    bindTextOrDefault(myHolder.nameView, bean.getName(), "暂无名称");
                    bindAddress(myHolder.addressView, bean.getAddress());
                    bindTimeText(myHolder.timeView, bean.getTime(), "最近一次采集时间");
                    bindTags(myHolder.tagsView, bean.getTypeCode());
                    bindText(myHolder.geoView, bean.getGeoLength());
                    break;
                case "22":
                    bindTextOrDefault(myHolder.nameView, bean.getName(), "暂无名称");
                    bindAddress(myHolder.addressView, bean.getAddress());
                    bindTimeText(myHolder.timeView, bean.getTime(), "最近一次更新时间");
                    bindText(myHolder.geoView, bean.getGeoLength());
                    break;
                case "21":
                    // Here the bean's resCode, not the adapter type, decides the fields. Companies
                    // and scenic spots show their name; anything else shows the address as the
                    // name and hides the address line.
                    if ("company_base".equals(bean.getResCode())) {// 单位
                        bindTextOrDefault(myHolder.nameView, bean.getName(), "暂无名称");
                        bindAddress(myHolder.addressView, bean.getAddress());
                    } else if ("scenic_spot".equals(bean.getResCode())) {// 景点
                        bindTextOrDefault(myHolder.nameView, bean.getName(), "暂无名称");
                        myHolder.addressView.setVisibility(View.GONE);
                    } else {
                        bindTextOrDefault(myHolder.nameView, bean.getAddress(), "暂无地址信息");
                        myHolder.addressView.setVisibility(View.GONE);
                    }
                    bindText(myHolder.geoView, bean.getGeoLength());
                    bindTimeText(myHolder.timeView, bean.getTime(), "上次缓存时间");
                    bindTags(myHolder.tagsView, bean.getTypeCode());
                    break;
                case "23":
                    if ("company_base".equals(bean.getResCode())) {// 单位
                        bindTextOrDefault(myHolder.nameView, bean.getName(), "暂无名称");
                        bindAddress(myHolder.addressView, bean.getAddress());
                    } else {
                        bindTextOrDefault(myHolder.nameView, bean.getAddress(), "暂无地址信息");
                        myHolder.addressView.setVisibility(View.GONE);
                    }
                    bindText(myHolder.geoView, bean.getGeoLength());
                    bindTimeText(myHolder.timeView, bean.getTime(), "最近一次巡查时间");
                    bindTags(myHolder.tagsView, bean.getTypeCode());
                    break;
                case "person_base":
                case "house_base":
                case "company_base":
                    // The bean's resCode picks among the obj fields. Tags come from getTag and the
                    // time from getCompleteTime instead of the fields the numbered types use. A
                    // resCode that matches none of the three leaves the name and address unbound.
                    if ("person_base".equals(bean.getResCode())) {
                        bindTextOrDefault(myHolder.nameView, bean.getObjName(), "暂无姓名");
                        bindSex(myHolder.sexView, bean.getSex());
                        bindAddress(myHolder.addressView, bean.getObjAddress());
                    } else if ("company_base".equals(bean.getResCode())) {
                        bindTextOrDefault(myHolder.nameView, bean.getObjName(), "暂无名称");
                        bindAddress(myHolder.addressView, bean.getObjAddress());
                    } else if ("house_base".equals(bean.getResCode())) {
                        bindTextOrDefault(myHolder.nameView, bean.getObjName(), "暂无地址信息");
                        // The house name line already carries the address, so the separate address
                        // line is hidden.
                        if (null != myHolder.addressView && myHolder.addressView.getVisibility() != View.GONE) {
                            myHolder.addressView.setVisibility(View.GONE);
                        }
                    }
                    bindTimeText(myHolder.timeView, bean.getCompleteTime(), "最近一次采集时间");
                    bindTags(myHolder.tagsView, bean.getTag());
                    break;
                case "20":
                    InfoByQABean collectInfoDTO = bean.getCollectInfoDTO();
                    // Without the DTO, nothing in the row is bound, not even the time.
                    if (null == collectInfoDTO) {
                        break;
                    }
                    // Fields come from a raw map keyed by field name. A null map leaves only the
                    // time bound.
                    Map data = collectInfoDTO.getData();
                    if (null != data) {
                        if ("person_base".equals(collectInfoDTO.getResCode())) {
                            // Objects.toString keeps a missing key as null, so the binder applies
                            // its fallback.
                            bindTextOrDefault(myHolder.nameView, Objects.toString(data.get("name"), null), "暂无姓名");
                            bindSex(myHolder.sexView, Objects.toString(data.get("sex"), null));
                            bindAddress(myHolder.addressView, Objects.toString(data.get("address"), null));
                        } else if ("company_base".equals(collectInfoDTO.getResCode())) {
                            bindTextOrDefault(myHolder.nameView, Objects.toString(data.get("lgl_name"), null), "暂无名称");
                            bindAddress(myHolder.addressView, Objects.toString(data.get("address"), null));
                        } else if ("house_base".equals(collectInfoDTO.getResCode())) {
                            bindTextOrDefault(myHolder.nameView, Objects.toString(data.get("address"), null), "暂无地址信息");
                            if (null != myHolder.addressView && myHolder.addressView.getVisibility() != View.GONE) {
                                myHolder.addressView.setVisibility(View.GONE);
                            }
                        }
                        bindTags(myHolder.tagsView, Objects.toString(data.get("tag"), null));
                    }
                    // An empty updateTime falls back to createTime.
                    bindTimeText(myHolder.timeView, (TextUtils.isEmpty(bean.getUpdateTime()) ? bean.getCreateTime() : bean.getUpdateTime()), "最近一次更新时间");
                    break;
            }
        }

        holder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
        // Returning true consumes the long press, so it does not also end as a tap.
        holder.itemView.setOnLongClickListener(view -> {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(position);
            }
            return true;
        });
    }

    /**
     * Each binder skips a null view, which findViewById yields when the inflated layout lacks that
     * id. It also re-shows the view in case an earlier bind hid it.
     */
    public final void bindText(TextView textView, String content) {
        if (null != textView) {
            if (textView.getVisibility() != View.VISIBLE) {
                textView.setVisibility(View.VISIBLE);
            }
            textView.setText(AppUtils.nullToEmpty(content));
        }
    }

    public final void bindTimeText(TextView textView, String content, String label) {
        if (null != textView) {
            if (textView.getVisibility() != View.VISIBLE) {
                textView.setVisibility(View.VISIBLE);
            }
            // Text containing "T" is treated as an ISO-style timestamp and reformatted to the
            // yyyy-MM-dd HH:mm:ss pattern; other text is shown as it is. With label "上次缓存时间" and
            // null content, the view reads "上次缓存时间：". The label becomes part of the format string,
            // so it must not contain '%'.
            textView.setText(String.format(label + "：%s", AppUtils.hasText(content) ? (content.contains("T") ? DateUtils.reformatIsoDate(content, "yyyy-MM-dd HH:mm:ss") : content) : ""));
        }
    }

    public final void bindTextOrDefault(TextView textView, String value, String defaultValue) {
        if (null != textView) {
            if (textView.getVisibility() != View.VISIBLE) {
                textView.setVisibility(View.VISIBLE);
            }
            // The fallback comes from AppUtils.valueOrDefault, for example "暂无名称" for a missing
            // name.
            textView.setText(AppUtils.valueOrDefault(value, defaultValue));
        }
    }

    public final void bindAddress(TextView textView, String address) {
        if (null != textView) {
            if (textView.getVisibility() != View.VISIBLE) {
                textView.setVisibility(View.VISIBLE);
            }
            textView.setText(AppUtils.valueOrDefault(address, "暂无地址信息"));
        }
    }

    /**
     * Only "1" counts as 男. Any other non-empty value, such as "2" or "0", shows 女 with the second
     * background, and an empty value hides the view.
     */
    public final void bindSex(TextView textView, String value) {
        if (null != textView) {
            if (AppUtils.hasText(value)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText("1".equals(value) ? "男" : "女");
                textView.setBackground("1".equals(value) ? textView.getContext().getDrawable(2131231740) : textView.getContext().getDrawable(2131231795));
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Splits on commas without trimming, so "a, b" looks for " b". For each code in order, it adds
     * every catalogue entry whose codeId equals that code. With codes "a,b" and a catalogue
     * ordered b then a, the tags come out a, b, and repeated codes or entries give repeated tags.
     * A new horizontal layout manager and tag adapter are built on each bind. No match, or no
     * catalogue, hides the view.
     */
    public final void bindTags(RecyclerView tagsView, String typeCodes) {
        if (AppUtils.hasText(typeCodes) && null != areaTypes) {
            List<String> typeCodeList = Arrays.asList(typeCodes.split(","));
            List<AreaTypeBean> beans = new ArrayList<>();
            for (int i = 0; i < typeCodeList.size(); i++) {
                for (AreaTypeBean bean : areaTypes) {
                    if (typeCodeList.get(i).equals(bean.getCodeId())) {
                        beans.add(bean);
                    }
                }
            }
            if (beans.size() != 0) {
                if (null != tagsView) {
                    tagsView.setVisibility(View.VISIBLE);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    tagsView.setLayoutManager(layoutManager);
                    CollectListTagAdapter tagAdapter = new CollectListTagAdapter(beans);
                    tagsView.setAdapter(tagAdapter);
                }
            } else {
                if (null != tagsView) {
                    tagsView.setVisibility(View.GONE);
                }
            }
        } else {
            if (null != tagsView) {
                tagsView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null-safe, unlike the direct reads in onBindViewHolder.
        return beans == null ? 0 : beans.size();
    }

    /**
     * Reports the long-pressed position; the listener type is the one declared on
     * SearchListAdapter.
     */
    public SearchListAdapter.OnItemLongClickListener longClickListener;

    public void setOnLongClickListener(SearchListAdapter.OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    public ItemClickCallback itemClickListener;

    public void setOnItemClickListener(ItemClickCallback onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * Receives the row position as a string and the audit reason text, and only from status 3
     * badges.
     */
    public PairCallback auditClickListener;

    public void setOnAuditClickListener(PairCallback onAuditClickListener) {
        this.auditClickListener = onAuditClickListener;
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, addressView, timeView, sexView, geoView;
        public RecyclerView tagsView;
        public TextView auditView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.addressView = (TextView) itemView.findViewById(2131297621);
            this.nameView = (TextView) itemView.findViewById(2131297836);
            this.timeView = (TextView) itemView.findViewById(2131297835);
            this.sexView = (TextView) itemView.findViewById(2131297813);
            this.tagsView = (RecyclerView) itemView.findViewById(2131297402);
            this.geoView = (TextView) itemView.findViewById(2131297988);
            this.auditView = (TextView) itemView.findViewById(2131297819);
        }
    }
}
