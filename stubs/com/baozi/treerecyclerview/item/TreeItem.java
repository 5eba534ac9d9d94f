package com.baozi.treerecyclerview.item;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.manager.ItemManager;

/**
 * Stand-in for baozi's TreeItem (decompiled name f.d.a.d.b_2): one row of a tree list. Members
 * under the decompiled names: field a data, d() layout id, a(holder) bind, a(spanCount) span size,
 * a(rect, lp, position) item offsets, b() data, c() item manager, e() parent group.
 */
public abstract class TreeItem<D> {
    public D a;
    TreeItemGroup parent;
    ItemManager manager;

    public abstract int d();

    public abstract void a(@NonNull ViewHolder holder);

    public int a(int spanCount) {
        return spanCount;
    }

    public void a(@NonNull Rect outRect, RecyclerView.LayoutParams layoutParams, int position) {
    }

    public D b() {
        return a;
    }

    public void setData(D data) {
        this.a = data;
    }

    public ItemManager c() {
        return manager;
    }

    public TreeItemGroup e() {
        return parent;
    }

    public void setParent(TreeItemGroup parent) {
        this.parent = parent;
    }

    public void setItemManager(ItemManager manager) {
        this.manager = manager;
    }
}
