package app.refresh.listener;

import androidx.annotation.NonNull;

import app.refresh.api.RefreshLayout;

/**
 *
 * 刷新事件监听器
 *
 *
 */
public interface RefreshListener {

    /**
     *
     * 执行刷新...
     */
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
