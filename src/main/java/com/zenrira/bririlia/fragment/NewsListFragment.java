/*
 * A paged news list with pull-to-refresh and load-more. initView binds the list and refresh layout
 * and registers this fragment as the refresh delegate. initData reads the column from the
 * arguments, attaches the adapter and calls refreshData. refreshData sets the page back to 1. Each
 * loadPage posts pageNo, pageSize and an optional belongColumn, and its subscriber appends rows,
 * recomputes hasMore and advances pageNumber on completion. Video playback is paused in onPause
 * and all videos are released in onDestroy.
 */
package com.zenrira.bririlia.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.refresh.RefreshViewHolder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.NewsListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.NewsInfoAll;
import com.zenrira.bririlia.model.NewsItem;
import com.zenrira.bririlia.view.SelfRecyclerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    public BGARefreshLayout refreshLayout;
    public SelfRecyclerView recyclerView;
    public NewsListAdapter newsAdapter;
    public final List<NewsItem> newsItems = new ArrayList<>();
    /**
     * True while the server total exceeds the number of loaded rows; load-more starts only while
     * it is set.
     */
    public boolean hasMore;
    /**
     * Set when a load-more request starts and cleared on completion or error, so a second
     * load-more cannot start while one is in flight.
     */
    public boolean loadingMore;
    public int pageNumber = 1;
    public int pageSize = 20;
    public String belongColumn = "学习";
    /**
     * Passed to BaseSubscriber with each request, and set to false after the first page-1 request
     * completes.
     */
    public boolean firstLoad = true;
    public RefreshViewHolder refreshViewHolder;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_list_layout;
    }



    @Override
    public void initParams() {
    }

    @Override
    public void initListener() {
        // Any scroll state change ends both the refresh and load-more indicators, even while a
        // request is still running.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getInt("position");
            bundle.getString("id");
            // Replaced by the argument, which is null when the key is absent. loadPage then sends
            // no column filter.
            this.belongColumn = bundle.getString("NEWS_BELONG_COLUMN");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.setEmptyView(findView(R.id.loading_view_group));
        newsAdapter = new NewsListAdapter(getBaseActivity(), newsItems, 1);
        recyclerView.setAdapter(newsAdapter);
        preferences.getString("areaCode");
        preferences.getString("areaName");
        refreshData();
    }

    public void onFirstVisible() {

    }

    @Override
    public void initView() {
        recyclerView = (SelfRecyclerView) findView(R.id.self_recycler_view);
        refreshLayout = (BGARefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setBGARefreshListener(this);
        refreshLayout.setRefreshScaleDelegate(new BGARefreshLayout.BGARefreshScaleDelegate() {
            @Override
            public void onRefreshScaleChanged(float fraction, int moveTargetDistance) {

            }
        });
        refreshViewHolder = new RefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onClick(View v) {

    }

    public void refreshData() {
        pageNumber = 1;
        loadPage();
    }

    /**
     * pageNumber is the page to request. It advances only in onComplete, and only after a page
     * loaded while more rows remain.
     */
    public final void loadPage() {
        resetAdapterState();
        JSONObject body = new JSONObject();
        body.put("pageNo", pageNumber);
        body.put("pageSize", pageSize);
        // An empty column or "全部" sends no belongColumn, so the request is unfiltered.
        if (AppUtils.hasText(belongColumn) && !"全部".equals(belongColumn)) {
            body.put("belongColumn", belongColumn);
        }
        apiService.getAllListForApp(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getHostActivity(), firstLoad){
                    private boolean pageLoaded;

                    @Override
                    public void handleResponse(Object o) {
                        BaseResponse res = (BaseResponse) o;
                        if (res.getCode() != 0) {
                            return;
                        }
                        NewsInfoAll data = (NewsInfoAll) res.getData();
                        double total = data.total;
                        List<NewsItem> rows = data.rows;
                        if (null != rows) {
                            // Page 1 clears the list first, so a refresh replaces the rows instead
                            // of appending to them.
                            if (pageNumber == 1) {
                                newsItems.clear();
                            }
                            newsItems.addAll(rows);
                            // Example with total 45 and pageSize 20: the pages bring the row count
                            // to 20, 40 and then 45. Only after the third page is hasMore false
                            // and the header shown, and pageNumber stays at 3.
                            newsAdapter.setHeaderVisible(total <= newsItems.size());
                            newsAdapter.notifyDataSetChanged();
                            hasMore = total > newsItems.size();
                            // Set only when rows arrive, so a non-zero code or null rows never
                            // advances the page.
                            pageLoaded = true;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // page 1 here means a refresh, or a load-more issued while no page has
                        // advanced yet.
                        if (pageNumber == 1) {
                            firstLoad = false;
                            refreshLayout.endRefreshing();
                        }
                        if (refreshLayout.isLoadingMore()) {
                            refreshLayout.endLoadingMore();
                        }
                        loadingMore = false;
                        if (pageLoaded && hasMore) {
                            pageNumber++;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (pageNumber == 1) {
                            refreshLayout.endRefreshing();
                        }
                        if (refreshLayout.isLoadingMore()) {
                            refreshLayout.endLoadingMore();
                        }
                        loadingMore = false;
                    }
                });

    }

    /**
     * Hides the header before every request; it comes back only when a response shows that all
     * rows are loaded.
     */
    public void resetAdapterState() {
        if (null != newsAdapter) {
            newsAdapter.setHeaderVisible(false);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        refreshData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns true only when it starts a request. When it returns false the layout does not
        // enter the loading-more state.
        if (!refreshLayout.isLoadingMore() && hasMore && !loadingMore) {
            loadingMore = true;
            loadPage();
            return true;
        }
        return false;
    }

    /**
     * Only pauses video playback through AppUtils.
     */
    public void hideLoading() {
        AppUtils.pauseVideo();

    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.pauseVideo();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every video player managed by GSYVideoManager when this fragment is destroyed.
        GSYVideoManager.releaseAllVideos();
    }
}
