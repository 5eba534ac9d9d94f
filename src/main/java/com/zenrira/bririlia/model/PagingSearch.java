package com.zenrira.bririlia.model;

import java.util.List;

/**
 * One page of a paged query: the page's items come in records (or rows or list, by endpoint) and total
 * counts every item on the server.
 */
public class PagingSearch<T> extends BaseBean {
    public int current;
    public int size;
    public int pages;
    public int total;
    public List<T> records;
    public List<T> rows;
    public List<T> list;

    public int getCurrent() {
        return current;
    }

    public int getSize() {
        return size;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }

    public List<T> getRecords() {
        return records;
    }

    public List<T> getRows() {
        return rows;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}
