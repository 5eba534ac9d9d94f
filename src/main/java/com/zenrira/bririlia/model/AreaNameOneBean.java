/*
 * First area level, rendered through AreaNameOneItem, whose children are AreaNameTwoBean nodes.
 */
package com.zenrira.bririlia.model;

import com.zenrira.bririlia.util.treeitem.AreaNameOneItem;

import com.baozi.treerecyclerview.annotation.TreeDataType;

@TreeDataType(iClass = AreaNameOneItem.class)
public class AreaNameOneBean extends AreaNameBean<AreaNameTwoBean> {
}
