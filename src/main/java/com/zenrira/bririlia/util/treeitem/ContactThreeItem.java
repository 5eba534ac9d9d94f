package com.zenrira.bririlia.util.treeitem;

import androidx.annotation.NonNull;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.ContactThreeBean;

import org.greenrobot.eventbus.EventBus;

/**
 * A unit of the contact tree (its users are listed beside the tree, not in it): a tap posts
 * EVENT_CONTACT_ORGANIZATION_CLICK with its onlyCode; the unit picked last is highlighted.
 */
public class ContactThreeItem extends TreeItem<ContactThreeBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_tree_node;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        TreeNodeRow.bind(holder, this, data.getName(), data.isClick(), false);
        holder.setVisible(R.id.tree_node_choose, false);
        holder.itemView.setOnClickListener(v ->
                EventBus.getDefault().post(new BusMessageEvent("EVENT_CONTACT_ORGANIZATION_CLICK", data.getOnlyCode())));
    }
}
