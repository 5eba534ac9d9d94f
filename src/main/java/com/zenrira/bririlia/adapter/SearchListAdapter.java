/*
 * Generic adapter that renders map-related records in one detail row layout, where the same seven
 * text views are relabeled for each kind of record. onBindViewHolder checks each item's runtime
 * class: MapEvent, MapWorker and MapPlace each fill the views with their own captions, and items
 * of any other type get no text set. There is no explicit constructor, so callers assign context
 * and items through the public fields before the list is attached, because onCreateViewHolder
 * needs context. Taps and long presses go to their callbacks with the bound position.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.model.MapEvent;
import com.zenrira.bririlia.model.MapPlace;
import com.zenrira.bririlia.model.MapWorker;

import app.listener.ItemClickCallback;

import java.util.List;

/**
 * T is unbounded, but only the three map model types produce any text.
 */
public class SearchListAdapter<T> extends RecyclerView.Adapter {
    public Context context;
    public List<T> items;
    /**
     * It is set through setOnLongClickListener. While it is null, long presses are not consumed.
     */
    public OnItemLongClickListener longClickListener; // 长按回调接口
    public ItemClickCallback clickListener; // 回调接口

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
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

    /**
     * 绑定数据到列表item上,还需要处理点击事件的回调方法
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // 获取指定Item的数据对象
        ViewHolder h = (ViewHolder) holder;
        T item = items.get(position);
        if(item!=null){
            // 根据不同类型的自定义模型对象进行数据逻辑转换;
            if (item instanceof MapEvent) {
                // 处理 MapEvent 类型数据
                MapEvent mapEvent = (MapEvent) item;
                h.titleView.setText(mapEvent.getVisitObjectName());
                // A dealState of 0 reads "未处置". Any other value, such as 1 or 2, reads "已处置".
                h.statusView.setText(String.format("处置状态：%s",mapEvent.getDealState()==0?"未处置":"已处置"));
                h.typeView.setText(String.format("事件类型：%s",mapEvent.getSmallTypeName()));
                h.userView.setText(String.format("网格员：%s",mapEvent.getCreateUserName()));
                h.timeView.setText(String.format("事发时间：%s",mapEvent.getCreateTime()));
                h.describeView.setText(mapEvent.getDescribe());
                h.labelView.setText("事件描述：");
            } else if (item instanceof MapWorker) {
                // 处理 MapWorker 类型数据
                MapWorker mapWorker = (MapWorker) item;
                // For workers, the title shows the online state instead of a name, and the name
                // moves to the status line.
                h.titleView.setText(mapWorker.isIsOnline()?"在线":"离线");
                h.statusView.setText(String.format("人员姓名：%s",mapWorker.getRealName()));
                h.typeView.setText(String.format("岗位：%s",mapWorker.getPostName()));
                h.userView.setText(String.format("联系电话：%s",mapWorker.getPhone()));
                // Latitude comes first, then longitude, separated by a space, for example
                // "当前坐标：30.1 120.2".
                h.timeView.setText(String.format("当前坐标：%s %s",mapWorker.getLatitude(),mapWorker.getLongitude()));
                h.labelView.setText("最近更新时间:");
                h.describeView.setText(mapWorker.getUpdateTime());
            } else if (item instanceof MapPlace) {
                // 处理 MapPlace 类型数据
                MapPlace mapPlace = (MapPlace) item;
                h.titleView.setText(mapPlace.getPlaceType());
                h.statusView.setText(String.format("场所类型：%s",mapPlace.getPlaceType()));
                h.timeView.setText(String.format("场所名称：%s",mapPlace.getPlaceName()));
                // An isPerfect of 0 reads "未完善". Any other value reads "已完善".
                h.userView.setText(String.format("信息是否完善：%s",mapPlace.getIsPerfect()==0?"未完善":"已完善"));
                h.typeView.setText(String.format("存在隐患数：%s",""));
                h.labelView.setText("场所地址：");
                h.describeView.setText(mapPlace.getAddress());
            }
        }
        //Item的点击事件,调用回调方法
        h.itemView.setOnClickListener(v -> {
            // The click callback gets the position captured at bind time.
            if (clickListener != null) {
                clickListener.onItemClick(position);
            }
        });
        // Item的长按事件,调用长按回调方法
        h.itemView.setOnLongClickListener(view -> {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(position);
            }
            // A handled long press is consumed, so the click callback does not also fire
            // when the finger lifts.
            return longClickListener != null;
        });
    }

    /**
     * 创建ViewHolder,一般这个方法里面的代码不需要动
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_list_grid_data_details, parent, false);
        // 设置布局参数：宽度铺满，高度自适应
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        view.setLayoutParams(layoutParams);

        return new ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView,statusView,typeView,userView,timeView,describeView,labelView;
        public ViewHolder(View itemView) {
            super(itemView);
            // The layout must contain all seven IDs, because each bind branch writes to every view
            // it uses.
            titleView = itemView.findViewById(R.id.tv_title);
            statusView = itemView.findViewById(R.id.tv_status);
            typeView = itemView.findViewById(R.id.tv_type);
            userView = itemView.findViewById(R.id.tv_user);
            timeView = itemView.findViewById(R.id.tv_time);
            describeView = itemView.findViewById(R.id.tv_describe);
            labelView = itemView.findViewById(R.id.tv_label);
        }
    }

    // 设置长按回调方法
    public void setOnLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }
}
