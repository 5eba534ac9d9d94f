/*
 * Imitates the library's refresh layout without animation or a pull distance. The holder's header
 * and footer are only switched between GONE and VISIBLE. A drag that starts at the top and is
 * released more than four touch slops lower calls beginRefreshing. A scroll to the end of a
 * RecyclerView or AbsListView calls beginLoadingMore, which starts only if the holder allows
 * loading more and the delegate returns true. Refreshing and loading more block each other until
 * endRefreshing or endLoadingMore clears the flag.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for bingoogolapple's BGARefreshLayout (pull-down refresh and load-more layout, not
 * served by any registry). It wraps one content view: pulling down at the top starts a refresh,
 * reaching the end of a RecyclerView/AbsListView starts loading more; the delegate is told of both.
 */
public class BGARefreshLayout extends LinearLayout {

    /** The delegate: told when a refresh begins, and asked when loading more would begin (true if it started). */
    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    public interface BGARefreshScaleDelegate {
        void onRefreshScaleChanged(float scale, int moveYDistance);
    }

    private BGARefreshLayoutDelegate delegate;
    private BGARefreshScaleDelegate scaleDelegate;
    private BGARefreshViewHolder viewHolder;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean pullDownRefreshEnable = true;
    private View header;
    private View footer;
    private float downY = -1;
    private final int touchSlop;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setBGARefreshListener(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }


    public void setRefreshScaleDelegate(BGARefreshScaleDelegate scaleDelegate) {
        this.scaleDelegate = scaleDelegate;
    }

    public void setPullDownRefreshEnable(boolean enable) {
        this.pullDownRefreshEnable = enable;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder holder) {
        this.viewHolder = holder;
        if (header != null) removeView(header);
        if (footer != null) removeView(footer);
        header = holder == null ? null : holder.getRefreshHeaderView();
        footer = holder == null ? null : holder.getLoadMoreFooterView();
        if (header != null) {
            header.setVisibility(GONE);
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footer != null) {
            footer.setVisibility(GONE);
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        watchContent();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        watchContent();
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

    private void watchContent() {
        View content = content();
        if (content instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) content;
            rv.removeOnScrollListener(scrollListener);
            rv.addOnScrollListener(scrollListener);
        } else if (content instanceof AbsListView) {
            ((AbsListView) content).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int state) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    if (total > 0 && first + visible >= total && !view.canScrollVertically(1)) {
                        beginLoadingMore();
                    }
                }
            });
        }
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                beginLoadingMore();
            }
        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullDownRefreshEnable && !refreshing && downY >= 0 && ev.getY() - downY > touchSlop
                        && (content == null || !content.canScrollVertically(-1))) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (downY < 0) return super.onTouchEvent(ev);
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (scaleDelegate != null && dy > 0) {
                    scaleDelegate.onRefreshScaleChanged(Math.min(1f, dy / (getHeight() / 4f + 1)), (int) dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                downY = -1;
                if (dy > touchSlop * 4) beginRefreshing();
                return true;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                return true;
            default:
                return true;
        }
    }

    /** Shows the header and asks the delegate to refresh. */
    public void beginRefreshing() {
        if (refreshing || loadingMore) return;
        refreshing = true;
        if (header != null) header.setVisibility(VISIBLE);
        if (viewHolder != null) viewHolder.onRefreshing(true);
        if (delegate != null) delegate.onBGARefreshLayoutBeginRefreshing(this);
    }


    public void endRefreshing() {
        refreshing = false;
        if (header != null) header.setVisibility(GONE);
        if (viewHolder != null) viewHolder.onRefreshing(false);
    }

    /** beginLoadingMore: the delegate is asked first; loading starts only if it agrees. */
    public void beginLoadingMore() {
        if (refreshing || loadingMore || viewHolder == null || !viewHolder.isLoadingMoreEnabled()) return;
        if (delegate != null && delegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            loadingMore = true;
            if (footer != null) footer.setVisibility(VISIBLE);
        }
    }

    public void endLoadingMore() {
        loadingMore = false;
        if (footer != null) footer.setVisibility(GONE);
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

}
