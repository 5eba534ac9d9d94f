/*
 * Merges the header-state, refresh and load-more callbacks with five header and footer progress
 * hooks, so an implementor must supply all eight abstract methods.
 */
package app.refresh.listener;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 *
 * 刷新事件监听...
 *
 */
public interface RefreshEventListener extends HeaderListener, RefreshListener, LoadMoreListener {

    /**
     *
     * 头部状态改变...
     *
     */
    void onHeaderStateChanged(RefreshHeader header, boolean success);
    /**
     *
     *
     * 头部移动中...
     */
    void onHeaderMoving(RefreshHeader header, boolean dragging, float percent, int offset, int height, int maxHeight);

    /**
     * Unlike the moving hooks, percent arrives here as an int rather than a float.
     */
    void onFooterPulled(RefreshFooter footer, int percent, int height);
    /**
     *
     * 脚部状态改变...
     */
    void onFooterStateChanged(RefreshFooter footer, boolean success);

    /**
     *
     * 脚部移动中...
     */
    void onFooterMoving(RefreshFooter footer, boolean dragging, float percent, int offset, int height, int maxHeight);


}
