/*
 * Extends PageInfo<T> with a rowTitles list of the same element type T, held by reference and null
 * until set.
 */
package com.zenrira.bririlia.model;

import java.util.List;

public class PagingInfo<T> extends PageInfo<T> {

    public List<T> rowTitles;

    public PagingInfo() {
    }

    public List<T> getRowTitles() {
        return rowTitles;
    }

    public void setRowTitles(List<T> rowTitles) {
        this.rowTitles = rowTitles;
    }


}
