/*
 * Renders ledger records received as fastjson JSONObjects, one row per record, with a title, an
 * update time and a colored status badge. The record's ticketType selects the title prefix, the
 * badge text and the badge color. Types 0, 1 and 5 build the title from catalog plus taskObj or
 * address, while types 2 to 4 build it from eventName. The badge background is a rounded drawable
 * made at bind time in the chosen color, the divider is hidden on the last row, and row taps go to
 * the ItemClickCallback with the position.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.college.R;

import app.listener.ItemClickCallback;

import java.util.List;

public class StandingBookListAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Each record supplies ticketType, catalog, taskObj, address, eventName and updateTime as
     * needed by its type.
     */
    public List<JSONObject> items;
    public ItemClickCallback clickListener; // 回调接口

    /*
    用于新建适配器对象,并初始化好部分数据对象
     */
    public StandingBookListAdapter(List<JSONObject> items,Context context) {
        this.items = items;
        this.context=context;
    }

    // 设置回调方法
    public void setClickListener(ItemClickCallback listener) {
        this.clickListener = listener;
    }

    //返回数据条数
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    /**
     * 绑定数据到列表item上,还需要处理点击事件的回调方法
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // 获取指定Item的数据对象
        ViewHolder h = (ViewHolder) holder;
        JSONObject itemObject = items.get(position);
        if(itemObject!=null){
            // 根据ticketType设置标题、时间和状态
            String title="";
            // fastjson's getIntValue returns 0 for a missing or null key, so a record without
            // ticketType takes the type 0 branch.
            int ticketType=itemObject.getIntValue("ticketType");
            // Visibility is reset on every bind because holders are reused. Type 2 hides the time,
            // and without this reset a recycled type-2 row would keep the time hidden for other
            // types.
            h.timeView.setVisibility(View.VISIBLE);
            int colorId;
            // Here catalog company_base gives "[法人]" plus taskObj, house_base gives "[房屋]" plus
            // address, and any other catalog leaves the title empty. For example, house_base with
            // address "A栋" gives "[房屋]A栋".
            if(ticketType == 1||ticketType == 5){
                title="";
                String catalog=itemObject.getString("catalog");
                String taskObj=itemObject.getString("taskObj");
                String address=itemObject.getString("address");
                if("company_base".equals(catalog)){//法人类
                    title=String.format("[%s]%s","法人",taskObj);
                } else if("house_base".equals(catalog)){//房屋类
                    title=String.format("[%s]%s","房屋",address);
                }
                h.titleView.setText(title);
                String timeTemp=itemObject.getString("updateTime");
                h.timeView.setText(AppUtils.toText(timeTemp));//显示更新时间
                h.statusView.setText("采集");
                h.statusView.setText("巡查");
                colorId=R.color.color_enumerableStatus_collecting;
            } else if(ticketType == 2){
                title=String.format("[%s]%s","核查",AppUtils.toText(itemObject.getString("eventName")));
                h.titleView.setText(title);
                String timeTemp=itemObject.getString("updateTime");
                h.timeView.setText(AppUtils.toText(timeTemp));//显示更新时间
                h.statusView.setText("核查");
                // The type 2 row hides the time view after filling it.
                h.timeView.setVisibility(View.GONE);
                colorId=R.color.color_enumerableStatus_verify;
            } else if(ticketType == 3){
                title=String.format("[%s]%s","核实",AppUtils.toText(itemObject.getString("eventName")));
                h.titleView.setText(title);
                String timeTemp=itemObject.getString("updateTime");
                h.timeView.setText(AppUtils.toText(timeTemp));//显示更新时间
                h.statusView.setText("核实");
                colorId=R.color.color_enumerableStatus_verified;
            } else if(ticketType == 4){
                title=String.format("[%s]%s","回退",AppUtils.toText(itemObject.getString("eventName")));
                h.titleView.setText(title);
                String timeTemp=itemObject.getString("updateTime");
                h.timeView.setText(AppUtils.toText(timeTemp));//显示更新时间
                h.statusView.setText("回退");
                colorId=R.color.color_approvalProcessOpinionResult_return;
            } else if(ticketType == 0){
                title="";
                String catalog=itemObject.getString("catalog");
                String taskObj=itemObject.getString("taskObj");
                String address=itemObject.getString("address");
                if("company_base".equals(catalog)){//法人类
                    title=String.format("[%s]%s","法人",taskObj);
                } else if("house_base".equals(catalog)){//房屋类
                    title=String.format("[%s]%s","房屋",address);
                } else if("person_base".equals(catalog)){
                    title=String.format("[%s]%s","人口",taskObj);
                }
                h.titleView.setText(title);
                String timeTemp=itemObject.getString("updateTime");
                h.timeView.setText(AppUtils.toText(timeTemp));//显示更新时间
                h.statusView.setText("采集");
                colorId=R.color.color_enumerableStatus_collectingSelf;
            } else {
                // Unknown types, such as 6, set no title, time or status text and only get a badge
                // in the theme color.
                colorId=R.color.color_theme;
            }
            // The badge corner radius is 20dp passed through AppUtils.dpToPx, and the fill is the
            // color chosen by the branch above.
            final GradientDrawable drawable = AppUtils.createRoundedDrawable(context.getResources().getColor(colorId),AppUtils.dpToPx(context,20.0f));
            h.statusView.setBackground(drawable);
        }
        // The divider is hidden only on the last index. For example, with 5 rows, position 4 hides
        // it and positions 0 to 3 show it.
        h.dividerView.setVisibility(position==items.size()-1?View.GONE:View.VISIBLE);
        // 如果有点击事件
        h.itemView.setOnClickListener(v -> {
            // The callback gets the position captured when the row was bound.
            if (clickListener != null) {
                clickListener.onItemClick(position);
            }
        });
    }

    /**
     * 创建ViewHolder,一般这个方法里面的代码不需要动
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // All rows share one layout, so viewType is not used.
        View view = LayoutInflater.from(context).inflate(R.layout.item_standing_book, parent, false);
        return new ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView,statusView,timeView;
        public View dividerView;
        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_book_title);
            timeView = itemView.findViewById(R.id.tv_book_time);
            dividerView = itemView.findViewById(R.id.divider);
            statusView = itemView.findViewById(R.id.tv_book_status);
        }
    }

    @Override
    public long getItemId(int position) {
        // The stable ID is the position itself.
        return position;
    }
}
