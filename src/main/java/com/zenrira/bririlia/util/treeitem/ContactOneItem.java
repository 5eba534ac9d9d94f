/*
 * Renders a top organisation as a collapsible group whose children are built from the bean's data
 * list. The open or closed state is mirrored in the bean: init reads it, and each tap writes it
 * back before toggling the row.
 */
package com.zenrira.bririlia.util.treeitem;

import androidx.annotation.NonNull;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.ContactOneBean;

import java.util.List;

/** A top organisation of the contact tree: a tap opens or closes its departments. */
public class ContactOneItem extends TreeItemGroup<ContactOneBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_tree_node;
    }

    @Override
    public List<TreeItem> initChildList(ContactOneBean data) {
        return ItemHelperFactory.createItems(data.getData(), this);
    }

    @Override
    public void init() {
        // Restores the state kept in the bean, so a tree rebuilt from the same beans reopens the
        // same organisations.
        setExpand(data.isExpand());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        TreeNodeRow.bind(holder, this, data.getName(), false, !getChilds().isEmpty());
        holder.setVisible(R.id.tree_node_choose, false);
        holder.itemView.setOnClickListener(v -> {
            // isExpand() is read before setExpand flips it, so the bean and the item both get the
            // same new state. Swapping these two lines would store the old state in the bean.
            data.setExpand(!isExpand());
            setExpand(!isExpand());
        });
    }
}
