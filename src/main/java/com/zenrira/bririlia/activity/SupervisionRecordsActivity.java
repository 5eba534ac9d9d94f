/*
 * Shows a paged, filterable list of supervision records, fetched through apiService.pageSupervise
 * and kept in the shared records list that backs SuperviseListAdapter. initViews binds the
 * widgets, initData wires the status and time filters, and initEvents sets up the list and adapter
 * and then runs the first reload, so the views and adapter must exist before that call. Every
 * filter change goes through reload, which restarts at page 1, while pull-down refresh and pull-up
 * load-more call loadData directly. The paging fields are shared between loadData's subscriber
 * callbacks and the refresh-layout delegate methods.
 */
package com.zenrira.bririlia.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppUtils;
import app.listener.ClearIconWatcher;
import app.util.AppUtils2;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.SuperviseListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.SuperviseBean;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.refresh.RefreshViewHolder;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 督办回复列表页面 Activity
 */
public class SupervisionRecordsActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    public TextView resetView, startTimeView, endTimeView;
    public MaterialSpinner statusSpinner;
    public SelfRecyclerView recyclerView;
    public BGARefreshLayout refreshLayout;

    public SuperviseListAdapter adapter;

    /**
     * currentPage is the 1-based page the next loadData requests, and it only advances in
     * onComplete; pageSize is sent with every request.
     */
    public int currentPage = 1, pageSize = 20;
    /**
     * canLoadMore is true while the server total exceeds the rows held; showLoading is passed to
     * BaseSubscriber and is true only for a reload's first page; loadingMore blocks overlapping
     * load-more requests.
     */
    public boolean canLoadMore, showLoading = true, loadingMore = false;
    /**
     * Lets the reset button clear both time fields without their watchers reloading, so only the
     * click handler's final reload runs.
     */
    private boolean resetting = false;
    public final List<SuperviseBean> records = new ArrayList<>();

    /**
     * The spinner index maps to the replyStatus parameter in loadData: 0 sends none, 1 sends 0, 2
     * sends 1.
     */
    public final String[] statusItems = new String[]{"全部", "未答复", "已答复"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_supervise_records;
    }

    @Override
    public void initViews() {
        resetView = (TextView) findView(R.id.activity_supervise_records_byno_reset);
        startTimeView = (TextView) findView(R.id.activity_supervise_records_byno_pick_start_time);
        endTimeView = (TextView) findView(R.id.activity_supervise_records_byno_pick_end_time);
        refreshLayout = (BGARefreshLayout) findView(R.id.common_recyclerview_refresh_refreshlyt);
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        recyclerView = (SelfRecyclerView) findView(R.id.common_recyclerview_refresh_recyclerview);
        statusSpinner = (MaterialSpinner) findView(R.id.activity_supervise_records_byno_selectresult);
    }

    @Override
    public void initData() {
        // Any change in scroll state stops both the refresh and the load-more indicators.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }

        });
        // Picking any status restarts the list from page 1.
        statusSpinner.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<String>) (view, position, id, item) -> reload());
        startTimeView.setOnClickListener(v -> AppUtils.showTimePicker(SupervisionRecordsActivity.this, startTimeView));
        startTimeView.addTextChangedListener(new ClearIconWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // A reload happens only when not resetting and validateDateRange returns false;
                // true marks the start field here and false marks the end field in the other
                // watcher.
                if (resetting || AppUtils2.validateDateRange(true, SupervisionRecordsActivity.this.startTimeView, SupervisionRecordsActivity.this.endTimeView)) {
                    return;
                }
                reload();
            }

        });
        endTimeView.setOnClickListener(v -> AppUtils.showTimePicker(SupervisionRecordsActivity.this, endTimeView));
        endTimeView.addTextChangedListener(new ClearIconWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (resetting || AppUtils2.validateDateRange(false, SupervisionRecordsActivity.this.startTimeView, SupervisionRecordsActivity.this.endTimeView)) {
                    return;
                }
                reload();
            }

        });
        // Setting the texts to "" also fires the text watchers above, which skip reloading while
        // resetting is set.
        resetView.setOnClickListener(v -> {
            statusSpinner.setSelectedIndex(0);
            resetting = true;
            startTimeView.setText("");
            endTimeView.setText("");
            resetting = false;
            reload();
        });
    }

    @Override
    public void initEvents() {
        titleText.setText("督办记录");
        statusSpinner.setItems(statusItems);
        statusSpinner.setSelectedIndex(0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Shown by SelfRecyclerView when the adapter has no rows.
        recyclerView.setEmptyView(findView(R.id.common_empty_view_empty_image));

        adapter = new SuperviseListAdapter(records, getApplicationContext());
        adapter.setHasStableIds(true);
        adapter.setItemClickListener(position -> {
            Bundle bundle = new Bundle();
            // The position indexes records directly, which works because the adapter was built on
            // this same list; the detail screen gets the instance id, the record id, the instance
            // number and a PAGE value of 101.
            bundle.putString("id", records.get(position).getInstanceId());
            bundle.putString("OTHER_ID", records.get(position).getId());
            bundle.putString("num", records.get(position).getInstanceNumber());
            bundle.putSerializable("PAGE", 101);
            launchActivity(this, SupervisionRecordsDetailActivity.class, bundle);
        });
        recyclerView.setAdapter(adapter);
        reload();
    }

    public final void loadData() {
        Map<String, Object> map = new HashMap<>();
        // Built again on each call, so paging and filters always reflect the current field values.
        map.put("pageNo", currentPage);
        map.put("pageSize", pageSize);
        switch (statusSpinner.getSelectedIndex()) {
            case 0:
                break;
            case 1:
                map.put("replyStatus", 0);
                break;
            case 2:
                map.put("replyStatus", 1);
                break;
        }
        String startTime = AppUtils.getText(startTimeView);
        if (!TextUtils.isEmpty(startTime)) {
            // Seconds are appended to the picker text, so for example "10:30" is sent as
            // "10:30:00".
            map.put("startTime", startTime + ":00");
        }
        String endTime = AppUtils.getText(endTimeView);
        if (!TextUtils.isEmpty(endTime)) {
            map.put("endTime", endTime + ":00");
        }
        apiService.pageSupervise(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this, showLoading) {

                    // Set only when the response code is 0, so a failed response never advances
                    // the page.
                    boolean pageLoaded;

                    @Override
                    public void handleResponse(Object data) {
                        BaseResponse<PagingSearch<SuperviseBean>> baseResponse = (BaseResponse<PagingSearch<SuperviseBean>>) data;
                        // A nonzero code leaves records and canLoadMore unchanged.
                        if (baseResponse.getCode() != 0) {
                            return;
                        }
                        pageLoaded = true;
                        PagingSearch<SuperviseBean> result = baseResponse.getData();
                        int totalNum = result.getTotal();
                        List<SuperviseBean> pageRecords = result.getRecords();
                        if (pageRecords != null) {
                            // Page 1 clears here because pull-down refresh does not clear the list
                            // first, so the old rows stay visible until new ones arrive.
                            if (currentPage == 1) {
                                records.clear();
                            }
                            records.addAll(pageRecords);
                            adapter.notifyDataSetChanged();
                            // For example, with a total of 45 and pages of 20, this is true after
                            // pages 1 and 2 (20, then 40 rows) and false after page 3 (45 rows); a
                            // null page leaves it unchanged.
                            canLoadMore = totalNum > records.size();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Once the first page finishes, later pages load without the loading
                        // dialog and the pull-down indicator stops.
                        if (currentPage == 1) {
                            showLoading = false;
                            refreshLayout.endRefreshing();
                        }
                        if (refreshLayout.isLoadingMore()) {
                            refreshLayout.endLoadingMore();
                        }
                        loadingMore = false;
                        // The page advances only here; with a total of 45, page 1 completes,
                        // currentPage becomes 2, and the next load-more requests page 2.
                        if (canLoadMore && pageLoaded) {
                            currentPage++;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Clearing the guard lets load-more be tried again, and currentPage stays
                        // where it was.
                        loadingMore = false;
                    }

                });
    }

    /**
     * Differs from pull-down refresh by also emptying records at once and turning the loading
     * dialog back on.
     */
    public final void reload() {
        records.clear();
        currentPage = 1;
        showLoading = true;
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // 下拉：重置当前页码，重新加载数据
        currentPage = 1;
        // Does not touch showLoading, so a pull-down refresh after the first load shows no dialog;
        // records are cleared in handleResponse when page 1 arrives.
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // 上拉
        if (!refreshLayout.isLoadingMore() && !loadingMore && canLoadMore) {
            // Set before the request and cleared in onComplete or onError; returning true tells
            // the layout loading began, and false means a load is running or no pages remain.
            loadingMore = true;
            loadData();
            return true;
        }
        return false;
    }

}
