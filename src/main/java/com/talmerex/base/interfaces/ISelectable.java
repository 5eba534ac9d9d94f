package com.talmerex.base.interfaces;

import java.util.List;

/**
 * A list whose items can be selected.
 */
public interface ISelectable<B> {
    List<B> getSelectedList();

    boolean isSelectModel();

    void toggleSelected();

    void unSelectAll();

    void selectAll(List<B> allData);
}
