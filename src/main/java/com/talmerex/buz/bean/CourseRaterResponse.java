/*
 * Holds one page of CourseRaterBean records with the paging counters current, pages, size and
 * total and a searchCount flag. It is a plain data holder, not Parcelable. Every field is boxed
 * and may be null.
 */
package com.talmerex.buz.bean;

import java.util.List;

public class CourseRaterResponse {
    public Integer current;
    public Integer pages;
    /**
     * May be null or empty, so check it before iterating.
     */
    public List<CourseRaterBean> records;
    public Boolean searchCount;
    public Integer size;
    public Integer total;

    public Integer getCurrent() {
        return current;
    }

    public Integer getPages() {
        return pages;
    }

    public List<CourseRaterBean> getRecords() {
        return records;
    }

    public Boolean getSearchCount() {
        return searchCount;
    }

    public Integer getSize() {
        return size;
    }

    public Integer getTotal() {
        return total;
    }

    public void setCurrent(Integer current) {
        this.current = current;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }

    public void setRecords(List<CourseRaterBean> records) {
        this.records = records;
    }

    public void setSearchCount(Boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
