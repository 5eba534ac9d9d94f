/*
 * Second area level, rendered through AreaNameTwoItem, whose children are AreaNameThreeBean nodes.
 */
package com.zenrira.bririlia.model;

import com.zenrira.bririlia.util.treeitem.AreaNameTwoItem;

import com.baozi.treerecyclerview.annotation.TreeDataType;

@TreeDataType(iClass = AreaNameTwoItem.class)
public class AreaNameTwoBean extends AreaNameBean<AreaNameThreeBean> {
}
