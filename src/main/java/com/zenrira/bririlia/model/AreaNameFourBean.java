package com.zenrira.bririlia.model;

import com.zenrira.bririlia.util.treeitem.AreaNameFourItem;

import tree.recycler.item.annotation.TreeItemClass;

/**
 * Deepest area level. It extends the raw base type, so its child list has no element type.
 */
@TreeItemClass(iClass = AreaNameFourItem.class)
public class AreaNameFourBean extends AreaNameBean {

}
