/*
 * Holds one page of ExamBean records plus the paging counters current, pages, size and total and a
 * searchCount flag, all nullable and exposed both as public fields and through getters and
 * setters.
 */
package com.talmerex.buz.bean;

import java.util.List;

public class ExamListResponse{
    public Integer current;
    public Integer pages;
    /**
     * records may be null when never set; unlike ExamBean, this wrapper is not Parcelable, so only
     * its elements can be parcelled.
     */
    public List<ExamBean> records;
    public Boolean searchCount;
    public Integer size;
    public Integer total;

    public Integer getCurrent() {
        return current;
    }

    public Integer getPages() {
        return pages;
    }

    public List<ExamBean> getRecords() {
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

    public void setRecords(List<ExamBean> records) {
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
