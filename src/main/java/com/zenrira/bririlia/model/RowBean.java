/*
 * Holds paging and sorting parameters: page number, page size, and the sidx and sort strings.
 */
package com.zenrira.bririlia.model;

public class RowBean extends BaseBean {
    public int pageNum;
    public int pageSize;
    public String sidx;
    public String sort;

    /**
     * The accessor names differ from the fields: getPage/setPage use pageNum, and getRows/setRows
     * use pageSize.
     */
    public int getPage() {
        return pageNum;
    }

    public int getRows() {
        return pageSize;
    }

    public String getSidx() {
        return sidx;
    }

    public String getSort() {
        return sort;
    }

    public void setPage(int page) {
        this.pageNum = page;
    }

    public void setRows(int rows) {
        this.pageSize = rows;
    }

    public void setSidx(String sidx) {
        this.sidx = sidx;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
