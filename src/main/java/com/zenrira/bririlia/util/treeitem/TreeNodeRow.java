/*
 * Shared row binding for the tree items. bind finds the row's depth by walking parent links,
 * indents the row by that depth, sets the text and selected state, and shows the arrow only for
 * groups. It also always makes the row visible again.
 */
package com.zenrira.bririlia.util.treeitem;

import android.view.View;
import android.widget.TextView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.zenrira.bririlia.R;

/** How the organisation and area trees draw a row: indented by depth, an arrow for groups. */
final class TreeNodeRow {
    private TreeNodeRow() {
    }

    static void bind(ViewHolder holder, TreeItem item, String name, boolean selected, boolean group) {
        int depth = 0;
        // Counts ancestors: a top-level item has depth 0, and its grandchild has depth 2.
        for (TreeItemGroup parent = item.getParentItem(); parent != null; parent = parent.getParentItem()) {
            depth++;
        }
        // 16dp per level, converted to pixels. For example, at density 2 and depth 2 the indent is
        // 64px.
        int indent = (int) (16 * depth * holder.itemView.getResources().getDisplayMetrics().density);
        // Only the start padding changes; the other three paddings are kept.
        holder.itemView.setPaddingRelative(indent, holder.itemView.getPaddingTop(), holder.itemView.getPaddingEnd(),
                holder.itemView.getPaddingBottom());
        holder.setText(R.id.tree_node_name, name);
        TextView nameView = holder.getView(R.id.tree_node_name);
        // The selected state lets the name's state-based styling mark the picked row.
        nameView.setSelected(selected);
        holder.setVisible(R.id.tree_node_expand, group);
        if (group) {
            // A group flag on an item that is not a TreeItemGroup draws the closed arrow.
            boolean open = item instanceof TreeItemGroup && ((TreeItemGroup) item).isExpand();
            holder.setImageResource(R.id.tree_node_expand, open ? R.drawable.ic_expand_less_black_24dp : R.drawable.ic_expand_more_black_24dp);
        }
        holder.itemView.setVisibility(View.VISIBLE);
    }
}
