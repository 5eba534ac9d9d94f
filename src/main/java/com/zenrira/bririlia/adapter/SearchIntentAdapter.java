/*
 * Shows menu entries (IntentApplicationBean) as rows with an icon and a title, and resolves each
 * row's icon from a logo name. The name comes from the bean's intentLogo when that already starts
 * with "icon_menu_". Otherwise it comes from a title-to-logo table, and a second table then turns
 * the name into a drawable ID. Both tables are built lazily on the first bind that needs them and
 * kept for the adapter's lifetime, so later binds only do lookups. A tap on a whole row goes to
 * the ItemClickCallback with the row position.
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

import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.model.IntentApplicationBean;

import app.listener.ItemClickCallback;
import app.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchIntentAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<IntentApplicationBean> items;
    public ItemClickCallback clickListener; // 回调接口
    /**
     * When true, the title keeps the typeface its layout declares. When false, binding forces
     * normal weight.
     */
    public boolean boldEnabled= true;
    /**
     * Maps a logo name to its drawable ID. It is filled once, on the first bind whose logo name
     * carries the icon_menu_ prefix.
     */
    public Map<String, Integer> logoToResIdMap; // 成员变量，避免重复创建
    /**
     * Maps a menu title to a logo name. It is used only when the bean's own intentLogo is blank or
     * lacks the icon_menu_ prefix.
     */
    public Map<String, String> titleToLogoMap; // 标题到指定字符串的映射

    public SearchIntentAdapter(Context context, List<IntentApplicationBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setClickListener(ItemClickCallback listener) {
        this.clickListener = listener;
    }
    //返回数据条数
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }
    //返回item的id，一般不需要修改
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder h = (ViewHolder) holder;
        IntentApplicationBean model = items.get(position);
        if(model!=null){
            h.titleView.setText(model.intentTitle);
            if(!boldEnabled){
                h.titleView.setTypeface(null, Typeface.NORMAL);
            }
            // 根据数据动态设置图标资源
            int resId = R.drawable.icon_menu_bg_grey_more;//默认更多
            String logoValue = model.intentLogo;
            // 检查logo是否为空，若为空，使用映射获取默认logo
            if (AppUtils.isEmpty(logoValue) || !logoValue.startsWith("icon_menu_")) {
                // 懒加载初始化映射，避免每次调用都重新创建
                if (titleToLogoMap == null) {
                    titleToLogoMap = new HashMap<>();
                    titleToLogoMap.put("爱党爱国","icon_menu_bg_green_adag");
                    titleToLogoMap.put("帮助中心","icon_menu_bg_green_bzzx");
                    titleToLogoMap.put("采集记录","icon_menu_bg_green_cjjl");
                    titleToLogoMap.put("考试答案","icon_menu_bg_green_ksda");
                    titleToLogoMap.put("更多","icon_menu_bg_green_more");
                    titleToLogoMap.put("签到","icon_menu_bg_green_qiandao");
                    titleToLogoMap.put("上报记录","icon_menu_bg_green_sbjl");
                    titleToLogoMap.put("事件上报","icon_menu_bg_green_sjsb");
                    titleToLogoMap.put("事项清单","icon_menu_bg_green_sxqd");
                    titleToLogoMap.put("通知通告","icon_menu_bg_green_tztg");
                    titleToLogoMap.put("网格风采","icon_menu_bg_green_wgfc");
                    titleToLogoMap.put("网格经验","icon_menu_bg_green_wgjy");
                    titleToLogoMap.put("网格地图","icon_menu_bg_green_wgdt");
                    titleToLogoMap.put("我要采集","icon_menu_bg_green_wycj");
                    titleToLogoMap.put("我要吐槽","icon_menu_bg_green_wytc");
                    titleToLogoMap.put("我要巡查","icon_menu_bg_green_wyxc");
                    titleToLogoMap.put("巡查记录","icon_menu_bg_green_xcjl");
                    // The two spellings 其它 and 其他 both resolve to the same grey icon.
                    titleToLogoMap.put("其它","icon_menu_bg_grey_more");
                    titleToLogoMap.put("其他","icon_menu_bg_grey_more");
                    titleToLogoMap.put("待定","icon_menu_daiding_jqqd");
                    titleToLogoMap.put("我要上报","icon_menu_wysb");
                    titleToLogoMap.put("我要巡查w","icon_menu_wyxc");
                    titleToLogoMap.put("我要采集w","icon_menu_wycj");
                    titleToLogoMap.put("工具箱","icon_menu_bg_green_tools");

                }
                // HashMap.get returns null for a title with no entry, so an unlisted title leaves
                // no usable logo name.
                logoValue = titleToLogoMap.get(model.intentTitle);
            }
            // 根据logo名称查找图标资源
            if (!AppUtils.isEmpty(logoValue) && logoValue.startsWith("icon_menu_")) {
                if (logoToResIdMap == null) {
                    logoToResIdMap = new HashMap<>();

                    logoToResIdMap.put("icon_menu_bg_green_adag",R.drawable.icon_menu_bg_green_adag);
                    logoToResIdMap.put("icon_menu_bg_green_bzzx",R.drawable.icon_menu_bg_green_bzzx);
                    logoToResIdMap.put("icon_menu_bg_green_cjjl",R.drawable.icon_menu_bg_green_cjjl);
                    logoToResIdMap.put("icon_menu_bg_green_ksda",R.drawable.icon_menu_bg_green_ksda);
                    logoToResIdMap.put("icon_menu_bg_green_more",R.drawable.icon_menu_bg_green_more);
                    logoToResIdMap.put("icon_menu_bg_green_qiandao",R.drawable.icon_menu_bg_green_qiandao);
                    logoToResIdMap.put("icon_menu_bg_green_sbjl",R.drawable.icon_menu_bg_green_sbjl);
                    logoToResIdMap.put("icon_menu_bg_green_sjsb",R.drawable.icon_menu_bg_green_sjsb);
                    logoToResIdMap.put("icon_menu_bg_green_sxqd",R.drawable.icon_menu_bg_green_sxqd);
                    logoToResIdMap.put("icon_menu_bg_green_tztg",R.drawable.icon_menu_bg_green_tztg);
                    logoToResIdMap.put("icon_menu_bg_green_wgfc",R.drawable.icon_menu_bg_green_wgfc);
                    logoToResIdMap.put("icon_menu_bg_green_wgjy",R.drawable.icon_menu_bg_green_wgjy);
                    logoToResIdMap.put("icon_menu_bg_green_wgdt",R.drawable.icon_menu_bg_green_wgdt);
                    logoToResIdMap.put("icon_menu_bg_green_wycj",R.drawable.icon_menu_bg_green_wycj);
                    logoToResIdMap.put("icon_menu_bg_green_wytc",R.drawable.icon_menu_bg_green_wytc);
                    logoToResIdMap.put("icon_menu_bg_green_wyxc",R.drawable.icon_menu_bg_green_wyxc);
                    logoToResIdMap.put("icon_menu_bg_green_xcjl",R.drawable.icon_menu_bg_green_xcjl);
                    logoToResIdMap.put("icon_menu_bg_grey_more",R.drawable.icon_menu_bg_grey_more);
                    logoToResIdMap.put("icon_menu_daiding_jqqd",R.drawable.icon_menu_daiding_jqqd);
                    logoToResIdMap.put("icon_menu_wysb",R.drawable.icon_menu_wysb);
                    logoToResIdMap.put("icon_menu_wyxc",R.drawable.icon_menu_wyxc);
                    logoToResIdMap.put("icon_menu_bg_green_tools",R.drawable.icon_menu_bg_green_tools);
                }

                // A prefixed name that is not in the table, such as "icon_menu_new", yields null
                // and falls back to the daiding icon. The >= 1 check also rejects 0, which is
                // never a valid resource ID.
                Integer intResId = logoToResIdMap.get(logoValue);
                if (intResId != null && intResId >= 1) {
                    resId = intResId;
                } else {
                    resId = R.drawable.icon_menu_daiding_jqqd;
                }
            }
            h.iconView.setImageResource(resId);
        }
        // The tap listener is attached even when the model is null, because it sits outside the
        // null check.
        h.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        int layoutRes = R.layout.item_menu_list;
        View v = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView iconView;
        public TextView titleView;
        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            TextView messageView = itemView.findViewById(R.id.message);
            titleView = itemView.findViewById(R.id.title);

        }
    }
}
