/*
 * Renders one field as a leaf row, with no arrow and no selection state, through TreeNodeRow.
 */
package com.zenrira.bririlia.util.treeitem;

import androidx.annotation.NonNull;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.ColumnBean;

/** A field of a collected object: "name：value". */
public class BasicInfoTagTwoItem extends TreeItem<ColumnBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_tree_node;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        // A null value becomes empty, so the row reads "name：" rather than "name：null".
        String value = data.getColumnValue() == null ? "" : data.getColumnValue();
        TreeNodeRow.bind(holder, this, data.getColumnName() + "：" + value, false, false);
        holder.setVisible(R.id.tree_node_choose, false);
    }
}
