/*
 * Last area level, rendered through AreaNameFourItem; extending raw AreaNameBean leaves its
 * children list untyped.
 */
package com.zenrira.bririlia.model;

import com.zenrira.bririlia.util.treeitem.AreaNameFourItem;

import com.baozi.treerecyclerview.annotation.TreeDataType;

@TreeDataType(iClass = AreaNameFourItem.class)
public class AreaNameFourBean extends AreaNameBean {

}
