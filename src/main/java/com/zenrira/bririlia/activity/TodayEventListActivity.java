/*
 * Shows a paged list of reported events, filtered by a type spinner, with pull-down refresh and
 * pull-up load-more. The lifecycle hooks bind the views, set up the list and spinners, and load
 * the first page. Refresh, type change and pull-up all either reset or keep pageNo and then call
 * loadEventList. Its subscriber replaces or extends eventList and updates hasMore, and it advances
 * pageNo only after a page was applied. pageNo, hasMore, loadingMore and showLoading are shared
 * between the refresh callbacks and that subscriber.
 */
package com.zenrira.bririlia.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.EventReportHistoryListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventReportNew;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.view.SelfRecyclerView;


import app.refresh.RefreshViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TodayEventListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    public BGARefreshLayout refreshLayout;
    public SelfRecyclerView recyclerView;
    public MaterialSpinner typeSpinner;
    public MaterialSpinner subTypeSpinner;

    public EventReportHistoryListAdapter adapter;

    /**
     * pageNo is 1-based and holds the page the next request asks for. Refresh and type change
     * reset it to 1, and onComplete increments it only when the applied page still left rows on
     * the server.
     */
    public int pageNo = 1;
    public int pageSize = 20;
    /**
     * Passed to BaseSubscriber with each request; onComplete sets it to false after a page-1
     * request, so it stays true only until the first page finishes.
     */
    public boolean showLoading = true;
    /**
     * Set just before a pull-up request and cleared in onComplete, so a second pull-up is refused
     * while one is in flight.
     */
    public boolean loadingMore = false;
    /**
     * Starts false, so pull-up is refused until a response reports a total larger than the rows
     * held.
     */
    public boolean hasMore;
    public final List<EventReportNew> eventList = new ArrayList<>();

    /**
     * The request sends the selected index, not the label, so position 0 means all types and
     * reordering this array changes the query.
     */
    public final String[] typeNames = {"所有", "网格员上报", "智能发现", "群众上报", "12345", "其他"};
    public final String[] subTypeNames = {"所有"};

    // 当界面从后台切入前台，首先执行该方法
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return 2131493006;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initEvents() {
        titleText.setText("事件上报记录");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The null check covers a list with no item animator; turning off change animations stops
        // rebound rows from cross-fading after notifyDataSetChanged.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // 初始化事件类型
        typeSpinner.setItems(typeNames);
        typeSpinner.setSelectedIndex(0);
        subTypeSpinner.setItems(subTypeNames);
        subTypeSpinner.setSelectedIndex(0);
        subTypeSpinner.setVisibility(View.GONE);
        // 初始化列表
        adapter = new EventReportHistoryListAdapter(eventList, this, 2);
        // Must come before setAdapter, because RecyclerView rejects a stable-id change once the
        // adapter has observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        //emptyView
        recyclerView.setEmptyView(findView(R.id.emptyView));
        // 点击事件
        adapter.setOnItemClickListener(position -> {
            // position indexes eventList directly, which holds because the adapter is backed by
            // the same list.
            EventReportNew model = eventList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", model.getInstanceId());
            bundle.putString("num", model.getInstanceNumber());
            bundle.putSerializable("PAGE", 102);
            launchActivity(this, EventRecordDetailActivity.class, bundle);
        });
        // 首次加载数据
        pageNo = 1;
        loadEventList();
    }

    @Override
    public void initData() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change in scroll state closes the refresh header and the load-more footer.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });
        //事件类型
        typeSpinner.setOnItemSelectedListener((view, position, id, item) -> {
            // A type change restarts at page 1; an earlier response still in flight is then
            // dropped by the requestType check.
            pageNo = 1;
            loadEventList();
        });
    }

    @Override
    public void initViews() {
        // 下拉刷新
        refreshLayout = (BGARefreshLayout) findView(R.id.refresh_layout);
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        // 查询列表
        recyclerView = (SelfRecyclerView) findView(2131297342);
        // 事件类型
        typeSpinner = (MaterialSpinner) findView(R.id.et_type);
        // 事件子类型
        subTypeSpinner = (MaterialSpinner) findView(R.id.et_sub_type);
    }

    /**
     * 加载数据
     */
    public final void loadEventList() {
        Map<String, Object> params = new HashMap<>(5);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("name", "");
        params.put("type", typeSpinner.getSelectedIndex());
        params.put("areaCode", prefs.getString("areaCode"));
        // These snapshots let handleResponse drop stale replies; for example, a page-2 reply that
        // arrives after a refresh has reset pageNo to 1 fails requestPage != pageNo.
        final int requestPage = pageNo;
        final int requestType = typeSpinner.getSelectedIndex();
        apiService.loadLeaderReportHistory(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>(this, showLoading) {
                    // Per-request flag that is true only when this response was applied and more
                    // rows remain, so onComplete alone decides whether to advance.
                    private boolean advance;

                    @Override
                    public void handleResponse(BaseResponse response) {
                        // A non-zero code leaves eventList and hasMore untouched. onComplete still
                        // runs, but pageNo only advances after a page has been applied.
                        if (response.getCode() != 0 || requestPage != pageNo
                                || requestType != typeSpinner.getSelectedIndex()) {
                            return;
                        }
                        PagingSearch pagingSearch = (PagingSearch) response.getData();
                        double total = pagingSearch.getTotal();
                        List<EventReportNew> rows = pagingSearch.getRows();
                        if (pageNo == 1) {
                            eventList.clear();
                        }
                        eventList.addAll(rows);
                        adapter.notifyDataSetChanged();
                        // Example with total 45: pages 1 and 2 hold 40 rows, so hasMore is true;
                        // page 3 adds 5 rows, and 45 > 45 is false.
                        hasMore = total > eventList.size();
                        advance = hasMore;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // This runs before the increment below, so pageNo 1 means a first-page
                        // load: the loading dialog is dropped for later requests and the refresh
                        // header is closed.
                        if (pageNo == 1) {
                            showLoading = false;
                            refreshLayout.endRefreshing();
                        }
                        if (refreshLayout.isLoadingMore()) {
                            refreshLayout.endLoadingMore();
                        }
                        loadingMore = false;
                        // Once the last page is reached pageNo stops advancing, and onBGARefreshLayoutBeginLoadingMore() refuses
                        // further pull-ups.
                        if (advance) {
                            pageNo++;
                        }
                    }
                });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {// 下拉刷新
        pageNo = 1;
        loadEventList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {//上拉加载
        //判断上拉加载是否为正在加载
        if (refreshLayout.isLoadingMore() || loadingMore) {
            return false;
        }
        if (!hasMore) {
            return false;
        }
        //上拉加载更多
        loadingMore = true;
        loadEventList();
        return true;
    }
}
