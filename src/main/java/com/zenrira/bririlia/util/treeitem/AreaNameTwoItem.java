package com.zenrira.bririlia.util.treeitem;

import com.zenrira.bririlia.model.AreaNameTwoBean;

/** Level two of the area tree. */
public class AreaNameTwoItem extends AreaNameItem<AreaNameTwoBean> {
}
