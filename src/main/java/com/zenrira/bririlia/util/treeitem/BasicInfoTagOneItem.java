/*
 * Renders one collected object as a collapsible group in the basic-info tree. initChildList builds
 * a child row for each column, and onBindViewHolder draws the tag name through TreeNodeRow, with
 * an arrow only when children exist.
 */
package com.zenrira.bririlia.util.treeitem;

import androidx.annotation.NonNull;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.InfoByQABean;

import java.util.List;

/** A collected object of the basic-info tree: its tag name above its fields; a tap opens or closes it. */
public class BasicInfoTagOneItem extends TreeItemGroup<InfoByQABean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_tree_node;
    }

    @Override
    public List<TreeItem> initChildList(InfoByQABean data) {
        // Each column becomes a child item with this group as parent, so TreeNodeRow indents it
        // one level deeper.
        return ItemHelperFactory.createItems(data.getColumn(), this);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        TreeNodeRow.bind(holder, this, data.getTagName(), false, !getChilds().isEmpty());
        holder.setVisible(R.id.tree_node_choose, false);
        holder.itemView.setOnClickListener(v -> setExpand(!isExpand()));
    }
}
