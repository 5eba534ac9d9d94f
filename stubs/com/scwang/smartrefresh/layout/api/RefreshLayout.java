package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** Stand-in for scwang's RefreshLayout (SmartRefreshLayout 1.x, not served by any registry). */
public interface RefreshLayout {
    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    boolean autoRefresh();

    /** False turns pull-down refresh off. */
    RefreshLayout setEnableRefresh(boolean enableRefresh);

    /** False stops loading more (the lists pass true after a full page). */
    RefreshLayout setEnableLoadMore(boolean enableLoadMore);
}
