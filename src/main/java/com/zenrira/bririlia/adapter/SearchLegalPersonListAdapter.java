/*
 * Lists records held as string-keyed maps, showing each record's "name" entry in a full-width row
 * and reporting taps through a PairCallback. A tap passes the row position as a string together
 * with the record's "id" entry. The tap is dropped when no callback is set or when the record has
 * no id.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.college.R;

import app.listener.PairCallback;

import java.util.List;
import java.util.Map;

public class SearchLegalPersonListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Map<String, Object>> items;
    /**
     * Receives the row position as text plus the record id.
     */
    public PairCallback clickListener;

    /*
    用于新建适配器对象,并初始化好部分数据对象
     */
    public SearchLegalPersonListAdapter(Context context, List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
    }
    // 设置回调方法
    public void setClickListener(PairCallback listener) {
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
        Map<String, Object> modelMap = items.get(position);
        // String.valueOf renders a missing name entry as the text "null".
        h.nameView.setText(String.valueOf(modelMap.get("name")));
        
        // 如果有点击事件
        h.itemView.setOnClickListener(v -> {
            // The id is checked at tap time against the map captured at bind. The cast requires
            // that id be stored as a String, because any other type throws ClassCastException.
            if (clickListener != null&&modelMap.get("id")!=null) {
                // For example, a tap on row 3 whose id is "a1" calls onPair("3", "a1").
                clickListener.onPair(String.valueOf(position),(String)modelMap.get("id"));
            }
        });
    }

    /**
     * 创建ViewHolder,一般这个方法里面的代码不需要动
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_list_grid_data, parent, false);
        // 设置布局参数：宽度铺满，高度自适应
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        view.setLayoutParams(layoutParams);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public ViewHolder(View itemView) {
            super(itemView);
            // The name is shown in the view with ID title.
            nameView = itemView.findViewById(R.id.title);
        }
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
