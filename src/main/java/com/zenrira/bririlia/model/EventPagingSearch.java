/*
 * Wraps one page of query results of element type T together with its paging numbers: current
 * page, page size, page count, total count, and whether a total was requested. The numbers are
 * stored as given; pages is not computed from total and size here, and no method checks that they
 * agree.
 */
package com.zenrira.bririlia.model;

import java.util.List;

/***
 * 分页查询结果实体类
 */
public class EventPagingSearch<T> extends BaseBean {

    //分页参数

    // 当前页码
    public int current;

    // 页面大小
    public int size;

    // 总页数
    public int pages;

    // 总量
    public int total;

    // 是否查询总数
    public boolean searchCount;

    // 数据列表
    public List<T> rows;

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }

    /**
     * Returns the stored list, which is null until setRows is called.
     */
    public List<T> getRows() {
        return rows;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
