package com.baozi.treerecyclerview.item;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.manager.ItemManager;

/**
 * Stand-in for baozi's TreeItem (decompiled name f.d.a.d.b_2): one row of a tree list, under the
 * library's names (field data, getLayoutId, onBindViewHolder, getSpanSize, getItemOffsets, getData,
 * getItemManager, getParentItem).
 */
public abstract class TreeItem<D> {
    public D data;
    TreeItemGroup parent;
    ItemManager manager;

    public abstract int getLayoutId();

    public abstract void onBindViewHolder(@NonNull ViewHolder holder);

    public int getSpanSize(int spanCount) {
        return spanCount;
    }

    public void getItemOffsets(@NonNull Rect outRect, RecyclerView.LayoutParams layoutParams, int position) {
    }

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    public ItemManager getItemManager() {
        return manager;
    }

    public TreeItemGroup getParentItem() {
        return parent;
    }

    public void setParent(TreeItemGroup parent) {
        this.parent = parent;
    }

    public void setItemManager(ItemManager manager) {
        this.manager = manager;
    }
}
