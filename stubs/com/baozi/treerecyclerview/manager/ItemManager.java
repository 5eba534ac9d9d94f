package com.baozi.treerecyclerview.manager;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.baozi.treerecyclerview.item.TreeItem;

import java.util.List;

/**
 * Stand-in for baozi's ItemManager: the adapter's item list, under the library's names:
 * replaceAllItem(items), notifyDataChanged(), getItemPosition(item), and tag, an object the screen
 * hands its items.
 */
public class ItemManager {
    private final TreeRecyclerAdapter adapter;
    public Object tag;

    public ItemManager(TreeRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    public void replaceAllItem(List<? extends TreeItem> items) {
        adapter.setItems(items);
    }

    public void notifyDataChanged() {
        adapter.refresh();
    }

    public int getItemPosition(TreeItem item) {
        return adapter.positionOf(item);
    }
}
