package com.zenrira.bririlia.util.treeitem;

import androidx.annotation.NonNull;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.ColumnBean;

/** A field of a collected object: "name：value". */
public class BasicInfoTagTwoItem extends TreeItem<ColumnBean> {

    @Override
    public int d() {
        return R.layout.item_tree_node;
    }

    @Override
    public void a(@NonNull ViewHolder holder) {
        String value = a.getColumnValue() == null ? "" : a.getColumnValue();
        TreeNodeRow.bind(holder, this, a.getColumnName() + "：" + value, false, false);
        holder.b(R.id.tree_node_choose, false);
    }
}
