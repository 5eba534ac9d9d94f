package app.refresh.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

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
