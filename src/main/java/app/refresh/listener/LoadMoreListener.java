/*
 * Single-method callback that receives the RefreshLayout asking for more items.
 */
package app.refresh.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 *
 * 上拉加载更多...
 *
 */
public interface LoadMoreListener {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);

}
