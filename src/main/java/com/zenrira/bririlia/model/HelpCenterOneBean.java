/*
 * Group node for help-center content: a name plus a list of HelpCenterTwoBean children in data,
 * extending BaseBean.
 */
package com.zenrira.bririlia.model;

import com.zenrira.bririlia.util.treeitem.HelpCenterOneItem;

import com.baozi.treerecyclerview.annotation.TreeDataType;

import java.util.List;

/**
 * Names HelpCenterOneItem as the item class the tree recycler view library uses for this bean
 * type; changing the target changes how these nodes are displayed.
 */
@TreeDataType(iClass = HelpCenterOneItem.class)
public class HelpCenterOneBean extends BaseBean {
    public List<HelpCenterTwoBean> data;
    public String name;

    public List<HelpCenterTwoBean> getData() {
        return data;
    }

    public void setData(List<HelpCenterTwoBean> data) {
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
