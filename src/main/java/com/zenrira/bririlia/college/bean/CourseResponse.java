/*
 * Holds one page of CourseSection records with the paging counters current, pages, size and total,
 * plus the searchCount flag. The int and boolean fields default to 0 and false when unset, while
 * records stays null.
 */
package com.zenrira.bririlia.college.bean;

import java.util.List;

public class CourseResponse {

    public int current;
    public int pages;
    /**
     * The getter and setter pass the list by reference with no copy, so a caller that edits it
     * changes this response.
     */
    public List<CourseSection> records;
    public int size;
    public int total;
    public boolean searchCount;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<CourseSection> getRecords() {
        return records;
    }

    public void setRecords(List<CourseSection> records) {
        this.records = records;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
    public boolean isSearchCount() {
        return searchCount;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

}
