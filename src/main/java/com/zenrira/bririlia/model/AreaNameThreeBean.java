package com.zenrira.bririlia.model;

import com.zenrira.bririlia.util.treeitem.AreaNameThreeItem;

import tree.recycler.item.annotation.TreeItemClass;

/**
 * Third area level. Children are AreaNameFourBean, and it is drawn by AreaNameThreeItem.
 */
@TreeItemClass(iClass = AreaNameThreeItem.class)
public class AreaNameThreeBean extends AreaNameBean<AreaNameFourBean> {
}
