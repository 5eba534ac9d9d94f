/*
 * Fragment base for a pull-to-refresh list that may support sliding items. Once the activity is
 * created, it wires the refresh layout, an empty view, optional header and footer views, the
 * adapter, a layout manager and a pinned-header decoration into the bound views. Subclasses must
 * supply the adapter and the refresh and load-more handlers; the other hooks have defaults. Pull
 * gestures arrive as onRefresh and onLoadMore and go straight to doOnRefresh and doOnLoadMore.
 */
package com.talmerex.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmerex.base.interfaces.PagePresenter;
import com.talmerex.base.utils.XUtil;
import com.talmerex.base.view.HeaderRecyclerView;
import com.talmerex.base.view.PinnedHeaderItemDecoration;
import com.talmerex.base.view.SlideRecyclerView;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public abstract class BaseListFragment<P extends PagePresenter, A extends RecyclerView.Adapter>
        extends BaseFragment<P>
        implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Set once in init from getAdapter.
     */
    public A adapter;

    /**
     * Filled from the title_bar view by the binding class and returned by buildTitleBar.
     */
    public TitleBar titleBar;

    public RefreshLayout refreshLayout;

    public HeaderRecyclerView recyclerView;

    public RelativeLayout recyclerContainer;

    /**
     * Read only in init, so setSlideAble must be called before doOnActivityCreated to take effect.
     */
    public boolean slideAble;

    /**
     * Skipped when emptyView returns null. Otherwise the view fills the container, starts hidden,
     * and is handed to the recycler view with setEmptyView.
     */
    public void addEmptyView() {
        View emptyView = emptyView();
        if (emptyView == null) {
            return;
        }
        // Needed because emptyView inflates without a parent, which leaves the root view without
        // layout params.
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        emptyView.setVisibility(View.GONE);
        recyclerContainer.addView(emptyView);
        recyclerView.setEmptyView(emptyView);
    }

    private void addFooters() {
        List<View> footers = footers();
        if (XUtil.isEmpty(footers)) {
            return;
        }
        for (View footer : footers) {
            recyclerView.addFooterView(footer);
        }
    }

    private void addHeaders() {
        List<View> headers = headers();
        if (XUtil.isEmpty(headers)) {
            return;
        }
        for (View header : headers) {
            recyclerView.addHeaderView(header);
        }
    }

    /**
     * Expects the views to be bound already. Headers and footers are added before the adapter is
     * set.
     */
    private void init() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        addEmptyView();
        addHeaders();
        addFooters();
        adapter = getAdapter();
        // Only a SlideRecyclerView takes the slide setting; for any other HeaderRecyclerView,
        // slideAble has no effect.
        if (recyclerView instanceof SlideRecyclerView) {
            ((SlideRecyclerView)recyclerView).setSlideAble(slideAble);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager());
        // Each list gets a PinnedHeaderItemDecoration; init runs once per doOnActivityCreated.
        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration());
    }

    @Override
    public TitleBar buildTitleBar() {
        return titleBar;
    }

    public String defaultEmptyContent() {
        return getString(R.string.empty_default);
    }

    public int defaultEmptyIconResId() {
        return R.drawable.common_retry_default;
    }

    @Override
    public void doOnActivityCreated(Bundle savedInstanceState) {
        super.doOnActivityCreated(savedInstanceState);
        // The list is set up only after the superclass's own activity-created work.
        init();
    }

    /*-----------------------子类必须实现的方法 start----------------------------------*/

    public abstract void doOnLoadMore(RefreshLayout refreshLayout);

    public abstract void doOnRefresh(RefreshLayout refreshLayout);

    /*-----------------------子类必须实现的方法 end------------------------------------*/

    public void doOnRetry() {
    }

    public View emptyView() {
        // Inflated with a null parent; text and icon come from the two default hooks, so either
        // can be changed alone.
        View view = LayoutInflater.from(context()).inflate(R.layout.layout_empty_default, null);
        TextView textView = view.findViewById(R.id.default_empty_content);
        textView.setText(defaultEmptyContent());
        ImageView imageView = view.findViewById(R.id.default_empty_icon);
        imageView.setImageResource(defaultEmptyIconResId());
        // Tapping the empty view calls doOnRetry, which does nothing unless overridden.
        view.setOnClickListener(v->doOnRetry());
        return view;
    }

    /**
     * The default null adds no footers; headers() works the same way.
     */
    public List<View> footers() {
        return null;
    }

    public abstract A getAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    public List<View> headers() {
        return null;
    }

    public RecyclerView.LayoutManager layoutManager() {
        // The default is a vertical linear list.
        return new LinearLayoutManager(context());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The refresh layout is passed on so subclasses can end loading on it.
        doOnLoadMore(refreshLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        doOnRefresh(refreshLayout);
    }

    public void setSlideAble(boolean slideAble) {
        this.slideAble = slideAble;
    }
}
