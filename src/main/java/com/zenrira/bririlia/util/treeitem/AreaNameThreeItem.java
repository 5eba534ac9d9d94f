package com.zenrira.bririlia.util.treeitem;

import com.zenrira.bririlia.model.AreaNameThreeBean;

/** Level three of the area tree. */
public class AreaNameThreeItem extends AreaNameItem<AreaNameThreeBean> {
}
