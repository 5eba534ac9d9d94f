/*
 * Renders a department as a group of sub-units, keeping its open state in the bean just as the top
 * level does. A tap also posts the department's onlyCode on the default EventBus, so the page can
 * react while the tree toggles.
 */
package com.zenrira.bririlia.util.treeitem;

import androidx.annotation.NonNull;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.ContactTwoBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * A department of the contact tree: a tap posts EVENT_CONTACT_ORGANIZATION_CLICK with its
 * onlyCode (the page then lists the department's members) and opens or closes its sub-units.
 */
public class ContactTwoItem extends TreeItemGroup<ContactTwoBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_tree_node;
    }

    @Override
    public List<TreeItem> initChildList(ContactTwoBean data) {
        return ItemHelperFactory.createItems(data.getChildrens(), this);
    }

    @Override
    public void init() {
        // The starting open state comes from the bean.
        setExpand(data.isExpand());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        TreeNodeRow.bind(holder, this, data.getName(), false, !getChilds().isEmpty());
        holder.setVisible(R.id.tree_node_choose, false);
        holder.itemView.setOnClickListener(v -> {
            // Only a department with sub-units toggles, so tapping a leaf never flips a state that
            // has nothing to show.
            if (!getChilds().isEmpty()) {
                data.setExpand(!isExpand());
                setExpand(!isExpand());
            }
            // Posted on every tap, whether or not the department has children.
            EventBus.getDefault().post(new BusMessageEvent("EVENT_CONTACT_ORGANIZATION_CLICK", data.getOnlyCode()));
        });
    }
}
