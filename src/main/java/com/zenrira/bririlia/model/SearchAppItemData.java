/*
 * Holds one page of search results as generic maps, plus the paging counters that describe the
 * page.
 */
package com.zenrira.bririlia.model;

import java.util.List;
import java.util.Map;

public class SearchAppItemData extends BaseBean {
    public List<Map<String, Object>> records;
    public int total;
    public int size;
    public int current;
    public boolean searchCount;
    public int pages;

    /**
     * Reports the record count rather than the records, so the text stays short whatever the page
     * size.
     */
    @Override
    public String toString() {
        return "SearchAppItemData{" +
                "records=" + (records == null ? "records=null" : records.size()) +
                ", total=" + total +
                ", size=" + size +
                ", current=" + current +
                ", searchCount=" + searchCount +
                ", pages=" + pages +
                '}';
    }
}
