package com.baozi.treerecyclerview.item;

import com.baozi.treerecyclerview.manager.ItemManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for baozi's TreeItemGroup: a row with child rows that shows them while expanded, under
 * the library's names: initChildList(data) makes the children, init() runs once the children exist,
 * isCanExpand() whether a tap may change expansion, setExpand(expand), isExpand().
 */
public abstract class TreeItemGroup<D> extends TreeItem<D> {
    private List<TreeItem> childs = new ArrayList<>();
    private boolean expand;

    public abstract List<TreeItem> initChildList(D data);

    public void init() {
    }

    public boolean isCanExpand() {
        return true;
    }

    public void initChilds() {
        List<TreeItem> made = data == null ? null : initChildList(data);
        childs = made == null ? new ArrayList<>() : made;
        for (TreeItem child : childs) {
            child.setParent(this);
        }
        init();
    }

    public List<TreeItem> getChilds() {
        return childs;
    }

    public void setExpand(boolean expand) {
        if (this.expand == expand) return;
        this.expand = expand;
        if (manager != null) manager.notifyDataChanged();
    }

    public boolean isExpand() {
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
