package com.zenrira.bririlia.util.treeitem;

import android.view.View;

import androidx.annotation.NonNull;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.AreaNameBean;
import com.zenrira.bririlia.model.BusMessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * One area of the area tree (the levels One to Four share it). A tap opens or closes the area's
 * children and posts EVENT_CONTACT_ORGANIZATION_CLICK with its onlyCode (the contact pages load
 * the area's members); an area that may be chosen shows 选择, which posts
 * EVENT_AREA_ORGANIZATION_CHOOSE with the area.
 */
public class AreaNameItem<D extends AreaNameBean> extends TreeItemGroup<D> {

    @Override
    public int getLayoutId() {
        return R.layout.item_tree_node;
    }

    @Override
    public List<TreeItem> initChildList(D data) {
        return ItemHelperFactory.createItems(data.getChildrens(), this);
    }

    @Override
    public void init() {
        setExpand(data.isExpand());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        TreeNodeRow.bind(holder, this, data.getName(), data.isClick(), hasChildren());
        holder.setVisible(R.id.tree_node_choose, data.isChoose());
        holder.setOnClickListener(R.id.tree_node_choose, v -> EventBus.getDefault().post(new BusMessageEvent("EVENT_AREA_ORGANIZATION_CHOOSE", data)));
        holder.itemView.setOnClickListener(v -> {
            if (hasChildren()) {
                data.setExpand(!isExpand());
                setExpand(!isExpand());
            }
            EventBus.getDefault().post(new BusMessageEvent("EVENT_CONTACT_ORGANIZATION_CLICK", data.getOnlyCode()));
        });
    }

    private boolean hasChildren() {
        return !getChilds().isEmpty();
    }
}
