package com.zenrira.bririlia.util.treeitem;

import com.zenrira.bririlia.model.AreaNameFourBean;

/** Level four of the area tree. */
public class AreaNameFourItem extends AreaNameItem<AreaNameFourBean> {
}
