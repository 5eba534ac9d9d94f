/*
 * Holds one page of table rows of type T with its paging counts, as a generic holder reused for
 * any row type.
 */
package com.zenrira.bririlia.model;

import java.util.List;

/**
 * One page of table data: rows of the page, total over all pages.
 */
public class PageInfo<T> extends BaseBean {
    public int pageNum;
    public int pageSize;
    /**
     * pages is stored as given, not derived here; ceiling division of total 45 by pageSize 10
     * would give 5.
     */
    public int pages;
    public int total;
    /**
     * rows is null when the page carries no rows field.
     */
    public List<T> rows;

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }

    public List<T> getRows() {
        return rows;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}
