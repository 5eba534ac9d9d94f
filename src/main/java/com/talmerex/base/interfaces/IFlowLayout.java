/*
 * Declares a flow layout's contract: shrinking, expanding or toggling its view, adding, removing
 * and clearing item data, and reading or changing which items are selected.
 */
package com.talmerex.base.interfaces;

import com.talmerex.base.view.BaseFlowLayout;

import java.util.List;

/**
 * A flow of item views with their data and selection.
 */
public interface IFlowLayout {
    void shrink();

    void expand();

    void toggle();

    List<ILayoutItemBean> getDataList();

    /**
     * Returns a BaseFlowLayout, so further calls can be chained on the result.
     */
    BaseFlowLayout addItemDataList(List<ILayoutItemBean> itemDataList);

    void addItem(ILayoutItemBean data);

    void removeItem(ILayoutItemBean data);

    void removeAt(int index);

    void clearData();

    BaseFlowLayout addSelectedList(List<ILayoutItemBean> itemDataList);

    List<ILayoutItemBean> getSelectedList();

    void selectAll();

    void unSelectAll();
}
