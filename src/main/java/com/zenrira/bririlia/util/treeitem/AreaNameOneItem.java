package com.zenrira.bririlia.util.treeitem;

import com.zenrira.bririlia.model.AreaNameOneBean;

/** Level one of the area tree. */
public class AreaNameOneItem extends AreaNameItem<AreaNameOneBean> {
}
