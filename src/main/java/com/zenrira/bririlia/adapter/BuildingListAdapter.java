/*
 * Renders a list of loosely typed records (maps keyed by strings) as rows of the
 * R.layout.fs_item_building layout in a RecyclerView. Which constructor is used decides the mode.
 * The four-argument one sets bindMode, and every row then shows an address with a bind/unbind
 * label. The three-argument one sets buildingMode, and each row is laid out by its "resCode"
 * value: building, house_base, company_base or person_base. Click listeners are read only when a
 * click happens, so they can be set at any time. areaTypes is read while rows bind, so it must be
 * set before binding for tags to appear. For company and person rows, bindAreaTags hands the
 * matched AreaTypeBean entries to a nested CollectListTagAdapter.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.ViewHelper;
import app.listener.ItemClickCallback;
import app.listener.PairCallback;
import app.sponsor.view.BuildingNameSpan;
import app.util.AppUtils;
import app.util.DateUtils;
import app.grid.base.view.AlignedImageSpan;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.AreaTypeBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The adapter is declared without a ViewHolder type parameter, so onBindViewHolder casts each
 * holder to the inner ViewHolder; onCreateViewHolder always creates one, so the cast holds.
 */
public class BuildingListAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Each row is a map from field name to value. The code reads the keys resCode, address,
     * is_check, location, geo_length, is_dot, buildingname, name, sex, update_time, create_time,
     * person_type and id. Values are converted with String.valueOf or cast to String, so a missing
     * key often turns into the text "null" instead of null.
     */
    public List<Map<String, Object>> items;
    public PairCallback clickListener;
    /**
     * Set only by the three-argument constructor. It only takes effect for rows whose resCode is
     * "building".
     */
    public boolean buildingMode;
    /**
     * Set only by the four-argument constructor. When true, every row takes the bind branch
     * whatever its resCode, and isBound picks the label on bindView.
     */
    public boolean bindMode;
    public boolean isBound;
    /**
     * Used by bindAreaTags to turn the codes in person_type into tag beans. While it is null, tag
     * lists stay hidden.
     */
    public List<AreaTypeBean> areaTypes;
    /**
     * Invoked with the row position when a visible selfCodeBadge is tapped on a bind-mode or
     * house_base row whose is_check is "0".
     */
    public ItemClickCallback addressClickListener;
    /**
     * Invoked with the row position when the location text of a building row is tapped outside
     * buildingMode, whether or not coordinates were parsed.
     */
    public ItemClickCallback dotClickListener;

    public void setDotClickListener(ItemClickCallback dotClickListener) {
        this.dotClickListener = dotClickListener;
    }

    public void setAreaTypes(List<AreaTypeBean> areaTypes) {
        this.areaTypes = areaTypes;
    }

    public void setAddressClickListener(ItemClickCallback addressClickListener) {
        this.addressClickListener = addressClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type. RecyclerView only reuses a holder for the same
        // type, so a holder is only reused for its own position. Many views are still left in
        // whatever state an earlier bind gave them, because many branches never reset visibility,
        // colour or listeners.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The row map is read straight from items. The list must not shrink between notifying the
        // adapter and binding, or get(position) throws.
        ViewHolder viewHolder = (ViewHolder) holder;
        // 绑定数据到视图
        Map<String, Object> item = this.items.get(position);
        // A null map binds nothing but still gets the row click listener below, which ignores
        // clicks because item is null.
        if (item != null) {
            // Bind mode hides the distance, icon, name, time, sex and tag views and shows only the
            // address plus the bind label. This happens before resCode is looked at.
            if (bindMode) {
                viewHolder.distanceView.setVisibility(View.GONE);
                viewHolder.getIcon().setVisibility(View.GONE);
                viewHolder.bindView.setVisibility(View.VISIBLE);
                viewHolder.bindView.setText(isBound ? "绑定" : "解绑");

                // is_check is compared to the String "0". Any other value, a non-String value, or
                // a missing key shows the plain address.
                if (item.get("is_check") == null || !"0".equals(item.get("is_check"))) {
                    viewHolder.selfCodeBadge.setVisibility(View.GONE);
                    viewHolder.addressView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    ViewHelper.setTextColor(this.context, R.color.fs_90, viewHolder.addressView);
                    // The cast requires address to be a String when present. A blank or missing
                    // address shows the placeholder text.
                    if (item.get("address") != null && AppUtils.hasText((String) item.get("address"))) {
                        viewHolder.addressView.setText((String) item.get("address"));
                    } else {
                        viewHolder.addressView.setText("暂无地址信息");
                    }
                    viewHolder.addressView.setCompoundDrawables(null, null, null, null);
                } else {
                    if (item.get("address") != null && AppUtils.hasText((String) item.get("address"))) {
                        viewHolder.selfCodeBadge.setVisibility(View.VISIBLE);
                        // The address is HTML-escaped before Html.fromHtml, so markup characters
                        // in it are shown literally rather than parsed. Only the bracketed prefix
                        // is wrapped in a font tag.
                        viewHolder.addressView.setText(Html.fromHtml(ViewHelper.newBuilder("<font color='#00ffffff'>【自编】</font>").append(TextUtils.htmlEncode((String) item.get("address"))).toString()));
                    } else {
                        viewHolder.selfCodeBadge.setVisibility(View.GONE);
                        viewHolder.addressView.setText("暂无地址信息");
                    }

                    // The listener is attached even when the badge is GONE, so the visibility
                    // check inside decides whether a click reaches addressClickListener.
                    viewHolder.selfCodeBadge.setOnClickListener(v -> {
                        if (viewHolder.selfCodeBadge.getVisibility() == View.VISIBLE && this.addressClickListener != null) {
                            this.addressClickListener.onItemClick(position);
                        }
                    });
                    viewHolder.addressView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    ViewHelper.setTextColor(this.context, R.color.fs_90, viewHolder.addressView);
                    viewHolder.addressView.setCompoundDrawables(null, null, null, null);
                }
                viewHolder.nameView.setVisibility(View.GONE);
                viewHolder.updateTimeView.setVisibility(View.GONE);
                viewHolder.sexView.setVisibility(View.GONE);
                viewHolder.tagList.setVisibility(View.GONE);
            } else {
                // String.valueOf turns a missing resCode into "null", which matches no branch.
                // Such a row only gets the click listener and keeps its layout defaults.
                String resCode = String.valueOf(this.items.get(position).get("resCode"));
                // 绑定数据到视图
                if ("building".equals(resCode)) {
                    // In buildingMode a building row shows its name, coordinates and address, and
                    // hides the time, sex and tag views.
                    if (this.buildingMode) {

                        viewHolder.nameView.setVisibility(View.VISIBLE);

                        viewHolder.locationView.setVisibility(View.VISIBLE);

                        viewHolder.updateTimeView.setVisibility(View.GONE);
                        viewHolder.sexView.setVisibility(View.GONE);
                        viewHolder.tagList.setVisibility(View.GONE);

                        // geo_length must be a String when present, because it is cast before
                        // display.
                        if (item.get("geo_length") != null) {
                            viewHolder.distanceView.setVisibility(View.VISIBLE);
                            viewHolder.distanceView.setText((String) item.get("geo_length"));
                        } else {
                            viewHolder.distanceView.setVisibility(View.GONE);
                        }
                        boolean isLocationView = false;
                        String locationText = "";
                        // A missing location becomes "null", which has no comma, so parsing is
                        // skipped and the location view is hidden further down.
                        String location = String.valueOf(item.get("location"));
                        if (AppUtils.hasText(location) && location.contains(",")) {
                            try {
                                isLocationView = true;
                                // Only the first two comma-separated parts are used. An input like
                                // "5," splits into one element, and the resulting index error is
                                // caught below.
                                String[] coordinate = location.split(",");
                                String coordinate_x = coordinate[0];
                                String coordinate_y = coordinate[1];
                                // The part below 100 is always printed second. For "30.5,120.3", x
                                // is 30.5 < 100, so the text is formatDms(120.3) + " " +
                                // formatDms(30.5). For "120.3,30.5", x is not below 100, so the
                                // same order comes out.
                                if (Double.parseDouble(coordinate_x) < 100) {
                                    locationText = DateUtils.formatDms(Double.parseDouble(coordinate_y)) + " " + DateUtils.formatDms(Double.parseDouble(coordinate_x));
                                } else {
                                    locationText = DateUtils.formatDms(Double.parseDouble(coordinate_x)) + " " + DateUtils.formatDms(Double.parseDouble(coordinate_y));
                                }
                            } catch (Exception ignored) {
                                // Any parse or index failure hides the location view, because
                                // isLocationView ends false.
                                isLocationView = false;
                                locationText = "";
                            }
                        }
                        viewHolder.locationView.setText(locationText);

                        // The icon bounds must be set by hand, because setCompoundDrawables,
                        // unlike the WithIntrinsicBounds variant, draws nothing for a drawable
                        // without bounds.
                        if (isLocationView) {
                            //点标
                            Drawable icon = this.context.getResources().getDrawable(R.drawable.ic_location);
                            // 设置Drawable的宽高
                            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                            viewHolder.locationView.setTextColor(ContextCompat.getColor(this.context, R.color.fs_98));
                            // 将Drawable设置到TextView的左侧图标
                            viewHolder.locationView.setCompoundDrawables(icon, null, null, null);
                        } else {
                            //   地图标注没有的
                            viewHolder.locationView.setVisibility(View.GONE);
                        }
                        //自编
                        if (item.get("is_check") != null && "0".equals(item.get("is_check"))) {
                            // When is_check is "0" the prefix is joined as plain text, with no
                            // spans and no badge, unlike the other modes.
                            if (item.get("address") != null && AppUtils.hasText((String) item.get("address"))) {
                                String msg = ViewHelper.newBuilder("【自编】").append(item.get("address")).toString();
                                viewHolder.addressView.setText(msg);
                            } else {
                                viewHolder.addressView.setText("暂无地址信息");
                            }
                        } else {
                            if (item.get("address") != null && AppUtils.hasText((String) item.get("address"))) {
                                viewHolder.addressView.setText((String) item.get("address"));
                            } else {
                                viewHolder.addressView.setText("暂无地址信息");
                            }
                            viewHolder.addressView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            ViewHelper.setTextColor(this.context, R.color.fs_90, viewHolder.addressView);
                            viewHolder.addressView.setCompoundDrawables(null, null, null, null);
                        }
                        // Size, colour and drawables are reapplied after both branches, so the "0"
                        // branch gets the same styling as the other branch.
                        viewHolder.addressView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        ViewHelper.setTextColor(this.context, R.color.fs_90, viewHolder.addressView);
                        viewHolder.addressView.setCompoundDrawables(null, null, null, null);
                        //名称
                        Object buildingName = item.get(
                                "buildingname");
                        // Null or an empty string falls back to the placeholder. Any other object
                        // is shown through its toString.
                        if (buildingName != null && !TextUtils.isEmpty(buildingName.toString())) {
                            viewHolder.nameView.setText(buildingName.toString());
                        } else {
                            viewHolder.nameView.setText("暂无建筑物名称");
                        }

                    } else {
                        // Outside buildingMode a building row hides its name, time, sex and tag
                        // views, and turns the location into an underlined link to
                        // dotClickListener.
                        if (item.get("geo_length") != null) {
                            viewHolder.distanceView.setVisibility(View.VISIBLE);
                            viewHolder.distanceView.setText((String) item.get("geo_length"));
                        } else {
                            viewHolder.distanceView.setVisibility(View.GONE);
                        }
                        viewHolder.locationView.setVisibility(View.VISIBLE);
                        boolean isLocationView = false;
                        String locationText = "";
                        String location = String.valueOf(item.get("location"));
                        if (AppUtils.hasText(location) && location.contains(",")) {
                            try {
                                isLocationView = true;
                                String[] coordinate = location.split(",");
                                String coordinate_x = coordinate[0];
                                String coordinate_y = coordinate[1];
                                if (Double.parseDouble(coordinate_x) < 100) {
                                    locationText = DateUtils.formatDms(Double.parseDouble(coordinate_y)) + " " + DateUtils.formatDms(Double.parseDouble(coordinate_x));
                                } else {
                                    locationText = DateUtils.formatDms(Double.parseDouble(coordinate_x)) + " " + DateUtils.formatDms(Double.parseDouble(coordinate_y));
                                }
                                // is_dot "1" paints the coordinates in the main colour. Every
                                // other value, including a missing one (which becomes "null"),
                                // uses the grey fs_98.
                                String isDot = String.valueOf(item.get("is_dot"));
                                if ("1".equals(isDot)) {
                                    viewHolder.locationView.setTextColor(ContextCompat.getColor(this.context, R.color.fs_main));
                                } else {
                                    viewHolder.locationView.setTextColor(ContextCompat.getColor(this.context, R.color.fs_98));
                                }

                            } catch (Exception ignored) {
                                // On a parse failure the row falls back to the same prompt text as
                                // rows with no comma in location, so the user can still tap
                                // through to dotClickListener.
                                viewHolder.locationView.setTextColor(ContextCompat.getColor(this.context, R.color.fs_98));
                                isLocationView = false;
                                locationText = "无经纬度，前往打点>";
                            }
                        } else {
                            viewHolder.locationView.setTextColor(ContextCompat.getColor(this.context, R.color.fs_98));
                            locationText = "无经纬度，前往打点>";
                        }
                        // Both real coordinates and the fallback prompt are underlined through
                        // Html.fromHtml, which marks the view as tappable. Coordinate text is
                        // inserted without escaping.
                        locationText = "<u>" + locationText + "</u>";
                        viewHolder.locationView.setText(Html.fromHtml(locationText));
                        // Both branches attach the same listener. The only difference is the
                        // location icon, which appears only when coordinates were parsed.
                        if (isLocationView) {
                            //点标
                            Drawable icon = this.context.getResources().getDrawable(R.drawable.ic_location);
                            // 设置Drawable的宽高
                            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                            viewHolder.locationView.setCompoundDrawables(icon, null, null, null);
                            // 添加点击事件
                            viewHolder.locationView.setOnClickListener(v -> {
                                if (viewHolder.locationView.getVisibility() == View.VISIBLE && this.dotClickListener != null) {
                                    this.dotClickListener.onItemClick(position);
                                }
                            });
                        } else {
                            //   地图标注没有的
                            viewHolder.locationView.setOnClickListener(v -> {
                                if (viewHolder.locationView.getVisibility() == View.VISIBLE && this.dotClickListener != null) {
                                    this.dotClickListener.onItemClick(position);
                                }
                            });
                        }
                        //自编
                        if (item.get("is_check") != null && "0".equals(item.get("is_check"))) {
                            if (item.get("address") != null && AppUtils.hasText((String) item.get("address"))) {
                                // The string's indices run 0 '【', 1 '自', 2 '自', 3 '编', 4 '】'. The
                                // ranges below colour indices 0–4 with fs_stork, make indices 2–3
                                // clickable through BuildingNameSpan, and draw the ic_shenhe icon
                                // over index 1.
                                String msg = ViewHelper.newBuilder("【自自编】").append(item.get("address")).toString();
                                SpannableString spannableString = new SpannableString(msg);
                                // BuildingNameSpan receives the adapter and row position. What it
                                // does on tap is defined in that class.
                                spannableString.setSpan(new BuildingNameSpan(this, position), 2, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                viewHolder.addressView.setHighlightColor(Color.TRANSPARENT);
                                // LinkMovementMethod is what passes taps to the clickable span.
                                // The transparent highlight colour above stops the tapped span
                                // from showing a selection tint.
                                viewHolder.addressView.setMovementMethod(LinkMovementMethod.getInstance());
                                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.fs_stork)), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                Drawable icon = this.context.getResources().getDrawable(R.drawable.ic_shenhe);
                                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                                AlignedImageSpan imageSpan = new AlignedImageSpan(icon, DynamicDrawableSpan.ALIGN_BASELINE);
                                // An image span replaces the character at index 1 with the icon,
                                // aligned to the text baseline, so the bracket reads as icon plus
                                // "自编".
                                spannableString.setSpan(imageSpan, 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                viewHolder.addressView.setText(spannableString);
                            } else {
                                viewHolder.addressView.setText("暂无地址信息");
                            }
                        } else {
                            if (item.get("address") != null && AppUtils.hasText((String) item.get("address"))) {
                                viewHolder.addressView.setText((String) item.get("address"));
                            } else {
                                viewHolder.addressView.setText("暂无地址信息");
                            }
                            viewHolder.addressView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            ViewHelper.setTextColor(this.context, R.color.fs_90, viewHolder.addressView);
                            viewHolder.addressView.setCompoundDrawables(null, null, null, null);
                        }

                        // These calls do not replace the spannable text set above, so the icon and
                        // colour spans survive.
                        viewHolder.addressView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        ViewHelper.setTextColor(this.context, R.color.fs_90, viewHolder.addressView);
                        viewHolder.addressView.setCompoundDrawables(null, null, null, null);

                        //名称
                        viewHolder.nameView.setVisibility(View.GONE);

                        // Views hidden here are never made visible again on this holder. That is
                        // consistent because the holder only ever binds this position.
                        viewHolder.updateTimeView.setVisibility(View.GONE);
                        viewHolder.sexView.setVisibility(View.GONE);
                        viewHolder.tagList.setVisibility(View.GONE);
                    }

                } else if ("house_base".equals(resCode)) {
                    //房屋信息地址
                    viewHolder.distanceView.setVisibility(View.VISIBLE);
                    // House rows show distance, icon and collection time, and hide the location,
                    // bind label, name, sex and tags. The distance text itself is not set here.
                    viewHolder.getIcon().setVisibility(View.VISIBLE);
                    viewHolder.updateTimeView.setVisibility(View.VISIBLE);
                    viewHolder.locationView.setVisibility(View.GONE);
                    viewHolder.bindView.setVisibility(View.GONE);
                    viewHolder.nameView.setVisibility(View.GONE);
                    viewHolder.sexView.setVisibility(View.GONE);
                    viewHolder.tagList.setVisibility(View.GONE);
                    //自编
                    if (item.get("is_check") == null || !"0".equals(item.get("is_check"))) {
                        viewHolder.selfCodeBadge.setVisibility(View.GONE);
                        viewHolder.addressView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        ViewHelper.setTextColor(this.context, R.color.fs_90, viewHolder.addressView);
                        // This is the same address and badge logic as bind mode, except that no
                        // badge click listener is attached here.
                        if (item.get("address") != null && AppUtils.hasText((String) item.get("address"))) {
                            viewHolder.addressView.setText((String) item.get("address"));
                        } else {
                            viewHolder.addressView.setText("暂无地址信息");
                        }
                        viewHolder.addressView.setCompoundDrawables(null, null, null, null);
                    } else {
                        if (item.get("address") != null && AppUtils.hasText((String) item.get("address"))) {
                            viewHolder.selfCodeBadge.setVisibility(View.VISIBLE);
                            viewHolder.addressView.setText(Html.fromHtml(ViewHelper.newBuilder("<font color='#00ffffff'>【自编】</font>").append(TextUtils.htmlEncode((String) item.get("address"))).toString()));
                        } else {
                            viewHolder.selfCodeBadge.setVisibility(View.GONE);
                            viewHolder.addressView.setText("暂无地址信息");
                        }
                    }
                    viewHolder.addressView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    ViewHelper.setTextColor(this.context, R.color.fs_90, viewHolder.addressView);
                    viewHolder.addressView.setCompoundDrawables(null, null, null, null);
                    // update_time is preferred and create_time is the fallback. With neither, only
                    // the label prefix is shown.
                    Object updateTime = item.get("update_time");
                    if (updateTime != null) {
                        viewHolder.updateTimeView.setText("最近一次采集时间：" + updateTime);
                    } else {
                        if (item.get("create_time") != null) {
                            viewHolder.updateTimeView.setText(ViewHelper.newBuilder("最近一次采集时间：").append(item.get("create_time")).toString());
                        } else {
                            viewHolder.updateTimeView.setText("最近一次采集时间：");
                        }
                    }
                } else if ("company_base".equals(resCode)) {
                    // Name, address, time, tags and distance are all set for company rows.
                    // nameView is made visible by setTextOrDefault.
                    viewHolder.sexView.setVisibility(View.GONE);
                    // 企业名称
                    setTextOrDefault(viewHolder.nameView, String.valueOf(item.get("name")), "暂无名称");
                    // 地址
                    setAddressText(viewHolder.addressView, String.valueOf(item.get("address")));
                    // 更新时间
                    Object updateTime = item.get("update_time");
                    if (updateTime != null) {
                        viewHolder.updateTimeView.setText(String.valueOf(updateTime));
                    } else {
                        if (item.get("create_time") != null) {
                            viewHolder.updateTimeView.setText(String.valueOf(item.get("create_time")));
                        } else {
                            viewHolder.updateTimeView.setText("最近一次采集时间：");
                        }
                    }
                    // setTimeText runs after the if/else above and replaces its text, so the shown
                    // time always has the "最近一次采集时间：" prefix, and any value containing 'T' is
                    // reformatted.
                    setTimeText(viewHolder.updateTimeView, updateTime != null ? String.valueOf(updateTime) : item.get("create_time") != null ? String.valueOf(item.get("create_time")) : "", "最近一次采集时间");
                    // 标签列表
                    bindAreaTags(viewHolder.tagList, String.valueOf(item.get("person_type")));
                    //距离
                    TextView distance = viewHolder.distanceView;
                    // When geo_length is missing the view is hidden, so the "null" that
                    // String.valueOf produces is never seen.
                    String geoLength = String.valueOf(item.get("geo_length"));
                    if (distance != null) {
                        if (item.get("geo_length") == null) {
                            distance.setVisibility(View.GONE);
                        } else if (distance.getVisibility() != View.VISIBLE) {
                            distance.setVisibility(View.VISIBLE);
                        }
                        distance.setText(AppUtils.nullToEmpty(geoLength));
                    }

                } else if ("person_base".equals(resCode)) {
                    // Person rows hide distance and show name, sex, address, time and tags.
                    viewHolder.distanceView.setVisibility(View.GONE);
                    // 姓名
                    setTextOrDefault(viewHolder.nameView, String.valueOf(item.get("name")), "暂无姓名");
                    // 性别
                    TextView sexView = viewHolder.sexView;
                    // The value "1" maps to 男 and the man background. Any other value that passes
                    // hasText maps to 女 with the woman background.
                    String sex = String.valueOf(item.get("sex"));
                    if (sexView != null) {
                        if (AppUtils.hasText(sex)) {
                            sexView.setVisibility(View.VISIBLE);
                            sexView.setText("1".equals(sex) ? "男" : "女");
                            sexView.setBackground("1".equals(sex) ? sexView.getContext().getDrawable(R.drawable.fs_common_gender_man) : sexView.getContext().getDrawable(R.drawable.fs_common_gender_woman));
                        } else {
                            sexView.setVisibility(View.GONE);
                        }
                    }
                    // 地址
                    setAddressText(viewHolder.addressView, String.valueOf(item.get("address")));
                    // 更新时间
                    Object updateTime = item.get("update_time");
                    if (updateTime != null) {
                        viewHolder.updateTimeView.setText(String.valueOf(updateTime));
                    } else {
                        if (item.get("create_time") != null) {
                            viewHolder.updateTimeView.setText(String.valueOf(item.get("create_time")));
                        } else {
                            viewHolder.updateTimeView.setText("最近一次采集时间：");
                        }
                    }
                    // As in company rows, this final call decides the shown time text.
                    setTimeText(viewHolder.updateTimeView, updateTime != null ? String.valueOf(updateTime) : item.get("create_time") != null ? String.valueOf(item.get("create_time")) : "", "最近一次采集时间");

                    // 标签列表：根据 person_type（逗号分隔 code_id）匹配 areaTypes
                    bindAreaTags(viewHolder.tagList, String.valueOf(item.get("person_type")));
                }
            }
        }
        // 点击事件
        holder.itemView.setOnClickListener(v -> {
            // The click position is the one captured at bind time, passed as a String together
            // with the row's id.
            if (this.clickListener != null && item != null && item.get("id") != null) {
                // id must be a String, because it is cast before being passed to onPair.
                this.clickListener.onPair(String.valueOf(position), (String) item.get("id"));
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 创建自定义的 ViewHolder
        View view = LayoutInflater.from(this.context).inflate(R.layout.fs_item_building, parent, false);
        // The inflated root gets width MATCH_PARENT and height WRAP_CONTENT, so each row fills the
        // list's width whatever the layout file declares.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    /**
     * Holds direct references to the row's child views, looked up once in the constructor so
     * binding does not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView addressView;
        public TextView distanceView;
        public TextView nameView;
        public TextView locationView;
        public TextView bindView;
        public ImageView iconView;
        public TextView updateTimeView;
        public TextView selfCodeBadge;
        public TextView sexView;
        public RecyclerView tagList;


        /**
         * A view id missing from the layout leaves its field null. Binding calls methods on most
         * of these fields without checking.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // 初始化 View 组件
            addressView = itemView.findViewById(R.id.tv_item_address);
            selfCodeBadge = itemView.findViewById(R.id.tv_self_code_badge);
            iconView = itemView.findViewById(R.id.iv_item_building);
            distanceView = itemView.findViewById(R.id.tv_item_distance);
            bindView = itemView.findViewById(R.id.tv_item_bind);
            nameView = itemView.findViewById(R.id.tv_item_name);
            updateTimeView = itemView.findViewById(R.id.tv_item_update_time);
            sexView = itemView.findViewById(R.id.tv_item_sex);
            locationView = itemView.findViewById(R.id.tv_item_location);
            tagList = itemView.findViewById(R.id.list_collect_tag);
        }

        public ImageView getIcon() {
            return iconView;
        }

    }

    /**
     * Used for building-list screens. bindMode stays false, so rows are laid out by resCode.
     */
    public BuildingListAdapter(Context _context, List<Map<String, Object>> _items, boolean _buildingMode) {
        this.context = _context;
        this.items = _items;
        this.buildingMode = _buildingMode;
    }

    /**
     * Used for binding screens. buildingMode stays false, and every row is drawn by the bind
     * branch.
     */
    public BuildingListAdapter(Context _context, List<Map<String, Object>> _items, boolean _bindMode, boolean _isBound) {
        this.context = _context;
        this.items = _items;
        this.bindMode = _bindMode;
        this.isBound = _isBound;
    }

    public void setClickListener(PairCallback clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Makes the view visible before writing, because some branches hide these views and the holder
     * is reused. The choice between value and default is left to AppUtils.valueOrDefault.
     */
    public final void setTextOrDefault(TextView textView, String value, String defaultText) {
        if (textView == null) return;
        if (textView.getVisibility() != View.VISIBLE) {
            textView.setVisibility(View.VISIBLE);
        }
        textView.setText(AppUtils.valueOrDefault(value, defaultText));
    }

    /**
     * Like setTextOrDefault, with the fixed no-address placeholder.
     */
    public final void setAddressText(TextView tv, String value) {
        if (tv == null) return;
        if (tv.getVisibility() != View.VISIBLE) tv.setVisibility(View.VISIBLE);
        tv.setText(AppUtils.valueOrDefault(value, "暂无地址信息"));
    }

    /**
     * 将 person_type（逗号分隔 code_id）映射为 AreaTypeBean 并展示到 tagList。
     */
    public final void bindAreaTags(RecyclerView tagList, String personTypeCodes) {
        // A person_type without text, or areaTypes not yet set, hides the tag list.
        if (!AppUtils.hasText(personTypeCodes) || this.areaTypes == null) {
            if (tagList != null) tagList.setVisibility(View.GONE);
            return;
        }
        // Codes are split on commas with no trimming, so "1, 2" yields " 2", which matches no
        // code_id.
        String[] parts = personTypeCodes.split(",");
        List<String> codes = Arrays.asList(parts);
        List<AreaTypeBean> selected = new ArrayList<>();
        // Tags follow the order of the codes, not of areaTypes. A repeated code, or several beans
        // sharing one code_id, adds duplicate tags.
        for (int i = 0; i < codes.size(); i++) {
            for (AreaTypeBean bean : this.areaTypes) {
                if (codes.get(i).equals(bean.getCodeId())) {
                    selected.add(bean);
                }
            }
        }
        // No matches hides the list rather than showing an empty strip.
        if (selected.size() == 0) {
            if (tagList != null) tagList.setVisibility(View.GONE);
        } else {
            if (tagList != null) {
                tagList.setVisibility(View.VISIBLE);
                // A new horizontal layout manager and a new CollectListTagAdapter are created on
                // every bind. A null tagList is skipped.
                tagList.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
                tagList.setAdapter(new CollectListTagAdapter(selected));
            }
        }
    }

    /**
     * The result is always prefix + "：" + value. An empty or missing raw value leaves only the
     * prefix and colon.
     */
    public final void setTimeText(TextView tv, String raw, String prefix) {
        if (tv == null) return;
        // For the prefix "最近一次采集时间" the format becomes "最近一次采集时间：%s".
        String format = ViewHelper.concat(prefix, "：%s");
        // Any value containing 'T' goes through DateUtils.reformatIsoDate with the pattern
        // yyyy-MM-dd HH:mm:ss. Other values are shown unchanged.
        String formatted = AppUtils.hasText(raw) ? (raw.contains("T") ? DateUtils.reformatIsoDate(raw, "yyyy-MM-dd HH:mm:ss") : raw) : "";
        tv.setText(String.format(format, formatted));
    }
}
