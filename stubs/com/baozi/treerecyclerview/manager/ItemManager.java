package com.baozi.treerecyclerview.manager;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.baozi.treerecyclerview.item.TreeItem;

import java.util.List;

/**
 * Stand-in for baozi's ItemManager: the adapter's item list. Decompiled names: b(items) replaces
 * the items, a() redraws, a(item) position of a row, field b an object the screen hands its items.
 */
public class ItemManager {
    private final TreeRecyclerAdapter adapter;
    public Object b;

    public ItemManager(TreeRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    public void b(List<? extends TreeItem> items) {
        adapter.setItems(items);
    }

    public void setNodes(List<? extends TreeItem> items) {
        b(items);
    }

    public void a() {
        adapter.refresh();
    }

    public int a(TreeItem item) {
        return adapter.positionOf(item);
    }
}
