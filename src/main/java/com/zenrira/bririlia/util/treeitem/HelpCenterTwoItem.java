/*
 * Binds a leaf row of the help center tree that shows the entry's name. Tapping it posts
 * EVENT_HELP_CENTER_JUMP on the default EventBus with the row's bean, and a subscriber acts on it.
 */
package com.zenrira.bririlia.util.treeitem;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.HelpCenterTwoBean;

import com.baozi.treerecyclerview.item.TreeItem;

import org.greenrobot.eventbus.EventBus;

/**
 * 帮助中心
 * 第二层布局
 */
public class HelpCenterTwoItem extends TreeItem<HelpCenterTwoBean> {

    @Override
    public int getLayoutId() {
        return R.layout.bririlia_help_center_item;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        holder.setText(R.id.name_tv, data.getName());
        RelativeLayout relativeLayout = holder.getView(R.id.item);
        relativeLayout.setOnClickListener(view -> {
            // The lambda reads the data field when clicked, so it posts whatever bean the item
            // holds at that moment.
            EventBus.getDefault().post(new BusMessageEvent("EVENT_HELP_CENTER_JUMP", data));
        });
    }

}
