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

    /** finishRefresh under its decompiled name. */
    RefreshLayout b();

    /** finishLoadMore under its decompiled name. */
    RefreshLayout a();

    /** setEnableRefresh under its decompiled name: false turns pull-down refresh off. */
    RefreshLayout a(boolean enableRefresh);

    /** setEnableLoadMore under its decompiled name: false stops loading more (the lists pass true after a full page). */
    RefreshLayout c(boolean enableLoadMore);
}
