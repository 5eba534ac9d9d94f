/*
 * Third area level, rendered through AreaNameThreeItem, with children typed as AreaNameFourBean
 * nodes.
 */
package com.zenrira.bririlia.model;

import com.zenrira.bririlia.util.treeitem.AreaNameThreeItem;

import com.baozi.treerecyclerview.annotation.TreeDataType;

@TreeDataType(iClass = AreaNameThreeItem.class)
public class AreaNameThreeBean extends AreaNameBean<AreaNameFourBean> {
}
