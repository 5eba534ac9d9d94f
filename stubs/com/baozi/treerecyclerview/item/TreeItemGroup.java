package com.baozi.treerecyclerview.item;

import com.baozi.treerecyclerview.manager.ItemManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for baozi's TreeItemGroup: a row with child rows that shows them while expanded.
 * Decompiled names: b(data) makes the children, a() runs once the children exist, h() whether a
 * tap may change expansion, b(expand) setExpand, i() isExpand.
 */
public abstract class TreeItemGroup<D> extends TreeItem<D> {
    private List<TreeItem> childs = new ArrayList<>();
    private boolean expand;

    public abstract List<TreeItem> b(D data);

    public void a() {
    }

    public boolean h() {
        return true;
    }

    public void initChilds() {
        List<TreeItem> made = a == null ? null : b(a);
        childs = made == null ? new ArrayList<>() : made;
        for (TreeItem child : childs) {
            child.setParent(this);
        }
        a();
    }

    public List<TreeItem> getChilds() {
        return childs;
    }

    public void b(boolean expand) {
        if (this.expand == expand) return;
        this.expand = expand;
        if (manager != null) manager.a();
    }

    public boolean i() {
        return expand;
    }

    @Override
    public void setItemManager(ItemManager manager) {
        super.setItemManager(manager);
        for (TreeItem child : childs) {
            child.setItemManager(manager);
        }
    }
}
