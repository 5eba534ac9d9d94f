package com.zenrira.bririlia.model;

import com.zenrira.bririlia.util.treeitem.AreaNameOneItem;

import tree.recycler.item.annotation.TreeItemClass;

/**
 * Top area level. Children are AreaNameTwoBean, and the annotation ties it to AreaNameOneItem.
 */
@TreeItemClass(iClass = AreaNameOneItem.class)
public class AreaNameOneBean extends AreaNameBean<AreaNameTwoBean> {
}
