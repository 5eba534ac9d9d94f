package com.zenrira.bririlia.model;

import com.zenrira.bririlia.util.treeitem.AreaNameTwoItem;

import tree.recycler.item.annotation.TreeItemClass;

/**
 * Second area level. Children are AreaNameThreeBean, and it is drawn by AreaNameTwoItem.
 */
@TreeItemClass(iClass = AreaNameTwoItem.class)
public class AreaNameTwoBean extends AreaNameBean<AreaNameThreeBean> {
}
