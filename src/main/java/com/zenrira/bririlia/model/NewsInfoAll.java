/*
 * One page of news results: paging counters plus NewsData title rows and NewsItem rows.
 */
package com.zenrira.bririlia.model;

import java.util.List;

public class NewsInfoAll extends BaseBean {

    public int pageNum;

    public int pageSize;

    public int total;

    public int pages;

    public List<NewsData> rowTitles;

    public List<NewsItem> rows;

}
