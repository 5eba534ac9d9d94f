/*
 * Shows a grid of application menu entries, each with a title, an optional to-do badge and an
 * icon, and lets entries swap places through the ItemTouchCallback methods. An icon is resolved in
 * two steps. First the name is taken from codeId when it starts with "icon_menu_", or else looked
 * up from the entry's title in codeToIconName. Then that name is turned into a drawable through
 * iconResources. Both maps are built the first time a bind needs them and reused after that.
 * onItemMove swaps entries only when both allow drag editing; sortable only changes the title
 * typeface.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.ApplicationMenuBean;

import app.listener.ItemClickCallback;
import app.listener.ItemTouchCallback;
import app.util.AppUtils;
import app.toast.ToastHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplicationMenuAdapter extends RecyclerView.Adapter implements ItemTouchCallback {

    public ItemClickCallback itemClickListener;

    public Context context;

    /**
     * The entries shown and reordered in place by onItemMove.
     */
    public List<ApplicationMenuBean> menus;
    /**
     * Maps a menu title to an icon name, for entries whose codeId gives no usable name. It is
     * built on first use.
     */
    public Map<String, String> codeToIconName;
    /**
     * Maps an icon name to its drawable resource. It is built on first use.
     */
    public Map<String, Integer> iconResources;
    /**
     * When false, binding resets each title to the normal typeface; when true, the typeface is
     * left as it is.
     */
    public boolean sortable = true;

    /**
     * Keeps the context for inflating rows, and keeps the list by reference.
     */
    public ApplicationMenuAdapter(Context context, List<ApplicationMenuBean> menus, int columnNum) {
        this.context = context;
        this.menus = menus;
    }


    public void setOnItemClickListener(ItemClickCallback listener) {
        itemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return menus == null ? 0 : menus.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an entry's id changes when it is moved.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ApplicationMenuBean menu = menus.get(position);
        // A null entry skips every view update, so the holder keeps what it showed before.
        if (menu != null) {
            //名称
            viewHolder.titleText.setText(menu.codeVal);
            // Entries marked isUnClick get grey text; all others get the other colour resource.
            viewHolder.titleText.setTextColor(viewHolder.titleText.getContext().getResources().getColor(menu.isUnClick ? R.color.color_grey_b5b5b5 : 2131099759));
            if (!sortable)
                viewHolder.titleText.setTypeface(null, Typeface.NORMAL);
            //待办数量
            int todoCount = menu.count;
            // A count of 0 hides the badge, 5 shows "5" and 150 shows "99+".
            if (todoCount == 0) {
                viewHolder.badgeText.setVisibility(View.GONE);
            } else {
                viewHolder.badgeText.setVisibility(View.VISIBLE);
                viewHolder.badgeText.setText(todoCount > 99 ? "99+" : String.valueOf(todoCount));
            }

            //图标资源
            String iconStr = menu.codeId;
            // The title lookup is used when codeId is empty or lacks the "icon_menu_" prefix.
            if (AppUtils.isEmpty(iconStr) || !iconStr.startsWith("icon_menu_")) {
                //后台没有配置图标名称，从下面数组中，尝试根据名称获取
                if (codeToIconName == null) {
                    // Filled only once; later binds reuse the same map.
                    codeToIconName = new HashMap<>();
                    codeToIconName.put("爱党爱国", "icon_menu_bg_green_adag");
                    codeToIconName.put("考试答案", "icon_menu_bg_green_ksda");
                    codeToIconName.put("网格风采", "icon_menu_bg_green_wgfc");
                    codeToIconName.put("网格经验", "icon_menu_bg_green_wgjy");
                    codeToIconName.put("事件上报", "icon_menu_wysb");
                    codeToIconName.put("帮助中心", "icon_menu_bzzx");
                    codeToIconName.put("采集记录", "icon_menu_cjjl");
                    codeToIconName.put("更多", "icon_menu_more");
                    codeToIconName.put("签到", "icon_menu_qiandao");
                    codeToIconName.put("上报记录", "icon_menu_sbjl");
                    codeToIconName.put("事项清单", "icon_menu_sxqd");
                    codeToIconName.put("通知通告", "icon_menu_tztg");
                    codeToIconName.put("网格地图", "icon_menu_wgdt");
                    codeToIconName.put("我要采集", "icon_menu_wycj");
                    codeToIconName.put("我要吐槽", "icon_menu_wytc");
                    codeToIconName.put("我要巡查", "icon_menu_wyxc");
                    codeToIconName.put("巡查记录", "icon_menu_xcjl");
                    // Both spellings of "other" lead to the same grey icon.
                    codeToIconName.put("其它", "icon_menu_bg_grey_more");
                    codeToIconName.put("其他", "icon_menu_bg_grey_more");
                    codeToIconName.put("待定", "icon_menu_daiding_jqqd");
                    codeToIconName.put("我要上报", "icon_menu_wysb");
                    codeToIconName.put("工作日历", "icon_menu_gzrl");
                    codeToIconName.put("暂存箱", "icon_menu_zcx");
                    codeToIconName.put("工作台账", "icon_menu_gztz");
                    codeToIconName.put("我的任务", "icon_menu_gztz");
                    codeToIconName.put("我的积分", "icon_menu_wdjf");
                    codeToIconName.put("积分统计", "icon_menu_jftj");
                    codeToIconName.put("通讯录", "icon_menu_txl");
                    codeToIconName.put("工具箱", "icon_menu_tools");
                    codeToIconName.put("兼职上报审核", "icon_menu_sbsh");
                    codeToIconName.put("兼职上报", "icon_menu_sbsh");
                    codeToIconName.put("上报审核", "icon_menu_sbsh");
                    codeToIconName.put("协办任务", "icon_menu_xbrw");
                    codeToIconName.put("消息中心", "icon_menu_xxzx");
                }
                // A title not in the map gives null, which later selects the grey "more" icon.
                iconStr = codeToIconName.get(menu.codeVal);
            }
            // Traces: codeId "icon_menu_wysb" gives that drawable directly. An empty codeId with a
            // title in codeToIconName goes through the mapped name. An unknown title falls to the
            // grey "more" icon.
            int resId;
            // val 必须以 "icon_menu_"开头
            if (!AppUtils.isEmpty(iconStr) && iconStr.startsWith("icon_menu_")) {
                // Filled on the first bind that reaches this branch.
                if (iconResources == null) {
                    iconResources = new HashMap<>();
                    iconResources.put("icon_menu_daiding_jqqd", R.drawable.icon_menu_daiding_jqqd);
                    iconResources.put("icon_menu_wysb", R.drawable.icon_menu_wysb);
                    iconResources.put("icon_menu_wyxc", R.drawable.icon_menu_wyxc);
                    iconResources.put("icon_menu_wgdt", R.drawable.icon_menu_wgdt);
                    iconResources.put("icon_menu_gzrl", R.drawable.icon_menu_gzrl);
                    iconResources.put("icon_menu_wycj", R.drawable.icon_menu_wycj);
                    iconResources.put("icon_menu_qiandao", R.drawable.icon_menu_qiandao);
                    iconResources.put("icon_menu_zcx", R.drawable.icon_menu_zcx);
                    iconResources.put("icon_menu_tztg", R.drawable.icon_menu_tztg);
                    iconResources.put("icon_menu_cjhd", R.drawable.icon_menu_cjhd);
                    iconResources.put("icon_menu_czjf", R.drawable.icon_menu_czjf);
                    iconResources.put("icon_menu_gztz", R.drawable.icon_menu_gztz);
                    iconResources.put("icon_menu_jfpm", R.drawable.icon_menu_jfpm);
                    iconResources.put("icon_menu_jfsc", R.drawable.icon_menu_jfsc);
                    iconResources.put("icon_menu_jftj", R.drawable.icon_menu_jftj);
                    iconResources.put("icon_menu_jstx", R.drawable.icon_menu_jstx);
                    iconResources.put("icon_menu_qita", R.drawable.icon_menu_qita);
                    iconResources.put("icon_menu_shezhi", R.drawable.icon_menu_shezhi);
                    iconResources.put("icon_menu_tools", R.drawable.icon_menu_tools);
                    iconResources.put("icon_menu_wdjf", R.drawable.icon_menu_wdjf);
                    iconResources.put("icon_menu_bzzx", R.drawable.icon_menu_bzzx);
                    iconResources.put("icon_menu_cjjl", R.drawable.icon_menu_cjjl);
                    iconResources.put("icon_menu_more", R.drawable.icon_menu_more);
                    iconResources.put("icon_menu_sbjl", R.drawable.icon_menu_sbjl);
                    iconResources.put("icon_menu_sxqd", R.drawable.icon_menu_sxqd);
                    iconResources.put("icon_menu_wytc", R.drawable.icon_menu_wytc);
                    iconResources.put("icon_menu_xcjl", R.drawable.icon_menu_xcjl);
                    iconResources.put("icon_menu_txl", R.drawable.icon_menu_txl);
                    iconResources.put("icon_menu_sbsh", R.drawable.icon_menu_sbsh);
                    iconResources.put("icon_menu_xbrw", R.drawable.icon_menu_xbrw);
                    iconResources.put("icon_menu_xxzx", 2131231836);
                    iconResources.put("icon_menu_bg_green_adag", R.drawable.icon_menu_bg_green_adag);
                    iconResources.put("icon_menu_bg_green_bzzx", R.drawable.icon_menu_bg_green_bzzx);
                    iconResources.put("icon_menu_bg_green_cjjl", R.drawable.icon_menu_bg_green_cjjl);
                    iconResources.put("icon_menu_bg_green_ksda", R.drawable.icon_menu_bg_green_ksda);
                    iconResources.put("icon_menu_bg_green_more", R.drawable.icon_menu_bg_green_more);
                    iconResources.put("icon_menu_bg_green_qiandao", R.drawable.icon_menu_bg_green_qiandao);
                    iconResources.put("icon_menu_bg_green_sbjl", R.drawable.icon_menu_bg_green_sbjl);
                    iconResources.put("icon_menu_bg_green_sjsb", R.drawable.icon_menu_bg_green_sjsb);
                    iconResources.put("icon_menu_bg_green_sxqd", R.drawable.icon_menu_bg_green_sxqd);
                    iconResources.put("icon_menu_bg_green_tztg", R.drawable.icon_menu_bg_green_tztg);
                    iconResources.put("icon_menu_bg_green_wgfc", R.drawable.icon_menu_bg_green_wgfc);
                    iconResources.put("icon_menu_bg_green_wgjy", R.drawable.icon_menu_bg_green_wgjy);
                    iconResources.put("icon_menu_bg_green_wgdt", R.drawable.icon_menu_bg_green_wgdt);
                    iconResources.put("icon_menu_bg_green_wycj", R.drawable.icon_menu_bg_green_wycj);
                    iconResources.put("icon_menu_bg_green_wytc", R.drawable.icon_menu_bg_green_wytc);
                    iconResources.put("icon_menu_bg_green_wyxc", R.drawable.icon_menu_bg_green_wyxc);
                    iconResources.put("icon_menu_bg_green_xcjl", R.drawable.icon_menu_bg_green_xcjl);
                    iconResources.put("icon_menu_bg_grey_more", R.drawable.icon_menu_bg_grey_more);
                }
                Integer drawableResId = iconResources.get(iconStr);
                // A prefixed name missing from the map, or an id below 1, falls back to the
                // "daiding" icon rather than the grey "more" icon.
                resId = (drawableResId != null && drawableResId >= 1) ? drawableResId : R.drawable.icon_menu_daiding_jqqd;
            } else {
                // Used when neither codeId nor the title lookup gave a prefixed name.
                resId = R.drawable.icon_menu_bg_grey_more;
            }
            viewHolder.iconView.setImageResource(resId);
        }


        // The click listener is set even when the entry is null. It reads the holder's position at
        // click time, so an entry moved by a drag reports where it is now.
        holder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null)
                itemClickListener.onItemClick(holder.getAdapterPosition());
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the context given to the constructor, not the parent's.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_application_menu, parent, false));
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        // Both the dragged entry and the entry at the target must allow drag editing. After the
        // swap the sorted values are exchanged back, so they stay with the positions. With
        // A(sorted 5) at 2 and B(sorted 6) at 3, moving 2 to 3 leaves B(5) at 2 and A(6) at 3.
        if (menus.get(fromPosition).isEditDrag && menus.get(toPosition).isEditDrag) {
            Collections.swap(menus, fromPosition, toPosition);
            Integer fromPos = menus.get(fromPosition).sorted;
            menus.get(fromPosition).sorted = menus.get(toPosition).sorted;
            menus.get(toPosition).sorted = fromPos;
            // Tells the RecyclerView about the move so it can animate it without rebinding the
            // rows.
            notifyItemMoved(fromPosition, toPosition);
        } else {
            // A rejected move leaves the list and its views unchanged and shows the "not editable"
            // toast.
            ToastHelper.show("此栏目不可编辑");
        }
    }

    /**
     * Swipe dismissal does nothing, so the list is never shortened here.
     */
    @Override
    public void onItemDismiss(int position) {
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;//图标
        public TextView badgeText;//待办数量(气泡)
        public TextView titleText;//名称

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(2131296893);
            badgeText = itemView.findViewById(2131297769);
            titleText = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Does not notify the adapter, so only rows bound after this call pick up the change.
     */
    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }
}
