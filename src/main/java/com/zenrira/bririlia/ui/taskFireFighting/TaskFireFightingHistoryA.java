/*
 * Loads the inspection records under parentId into a list and opens TaskFireFightingHistoryDetailA
 * for a tapped record. initEvents reads the bundle, sets up the RecyclerView and adapter over
 * taskList, and calls resetAndReload. loadRecords fills taskList in handleResponse and then
 * updates the paging state in onComplete. taskList is shared by reference with the adapter, so
 * clearing it or adding to it and then calling notifyDataSetChanged is how the list refreshes.
 * pageNo, hasMoreData, isRefreshing and isLoadingMore carry the paging state between requests.
 */
package com.zenrira.bririlia.ui.taskFireFighting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.firefighting.TaskFireFightingRecord;


import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talmerex.base.R;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.view.SelfRecyclerView;


import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;
import app.util.AppUtils;

/**
 * Lists the inspection records under parentId and opens a record's detail on tap. onBGARefreshLayoutBeginRefreshing() handles
 * pull-to-refresh and onBGARefreshLayoutBeginLoadingMore() handles load-more.
 */
public class TaskFireFightingHistoryA extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    public String parentId;
    public SelfRecyclerView recyclerView;

    public BGARefreshLayout refreshLayout;
    public TaskFireFightingHistoryAdapter adapter;
    public List<TaskFireFightingRecord> taskList;
    public boolean isRefreshing;
    public boolean hasMoreData;
    /**
     * Starts at 1. While it is 1, the next response replaces the contents of taskList instead of
     * appending to them.
     */
    public int pageNo = 1;
    /**
     * Set in onBGARefreshLayoutBeginLoadingMore and cleared when a request completes or fails.
     */
    public boolean isLoadingMore = false;

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_fire_fighting_history;
    }

    @Override
    public void initData() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change stops both the refresh and the load-more indicators,
                // whatever request is still pending.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });
    }

    @Override
    public void initViews() {
        refreshLayout = findView(R.id.refresh_layout);
        refreshLayout.setBGARefreshListener(this);
        app.refresh.RefreshViewHolder refreshViewHolder = new app.refresh.RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        recyclerView = findView(R.id.recycler_view);
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void initEvents() {
        titleText.setText("巡查记录");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {

            this.parentId = bundle.getString("id");
            String taskId = bundle.getString("task_id");
            String formId = bundle.getString("form_id");
            String unitId = bundle.getString("unit_id");
            String unitName = bundle.getString("unit_name");
            String unitAddress = bundle.getString("unit_address");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Turning off change animations stops rows from flashing when notifyDataSetChanged rebinds
        // them.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        recyclerView.setEmptyView(findView(R.id.empty_view));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        this.taskList = new ArrayList<>();
        getActivity();
        adapter = new TaskFireFightingHistoryAdapter(taskList);

        adapter.setOnItemClickListener((index) -> {
            // The size check drops a tap on an index the list no longer holds, such as a stale
            // position after a refresh shrank the list.
            if (taskList != null && taskList.size() > index) {
                Bundle bundle2 = new Bundle();

                // The detail screen gets the record's id, this screen's parentId as the task id,
                // and the record's form id.
                bundle2.putString("id", taskList.get(index).getId());
                bundle2.putString("task_id", parentId);
                bundle2.putString("form_id", taskList.get(index).getFormId());

                launchActivity(getActivity(), TaskFireFightingHistoryDetailA.class, bundle2);
            }

        });
        recyclerView.setAdapter(adapter);
        resetAndReload();
    }

    public void resetAndReload() {
        // Resetting to page 1 makes the next response clear taskList before adding the new rows.
        this.pageNo = 1;
        reload();
    }

    public void reload() {
        loadRecords();
    }

    public void loadRecords() {

        // The request carries only parentId; pageNo only decides whether the response clears the
        // list or appends to it.
        apiService.getInspectionRecord(parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>(getActivity()) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Page 1 is the refresh case, so only then is the pull-to-refresh
                        // indicator closed.
                        if (pageNo == 1) {
                            isRefreshing = false;
                            refreshLayout.endRefreshing();
                        }
                        if (refreshLayout.isLoadingMore()) {
                            refreshLayout.endLoadingMore();
                        }
                        isLoadingMore = false;
                        if (hasMoreData) {
                            // pageNo advances only when the response set hasMoreData. For example,
                            // after a first load that sets it, pageNo becomes 2 and the next
                            // response appends instead of clearing.
                            ++pageNo;
                        }

                    }

                    @Override
                    public void handleResponse(BaseResponse baseResponse) {
                        if (baseResponse.getCode() != 0) {
                            AppUtils.showToast(baseResponse.getMsg());
                        } else {
                            if (pageNo == 1) {
                                taskList.clear();
                            }
                            // The data is cast to a list unchecked. Null data adds nothing and
                            // counts as a total of 0.
                            List<TaskFireFightingRecord> data = (List<TaskFireFightingRecord>) baseResponse.getData();
                            double total = data == null ? 0 : data.size();

                            if (data != null) {
                                taskList.addAll(data);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // total is the size of this response. hasMoreData is true only when it
                            // is larger than the number of rows now held.
                            hasMoreData = total > taskList.size();
                            int param2 = pageNo;
                            boolean param3 = hasMoreData;

                            Timber.d(",\tpageNo=%s,\ttotal=%s,\thaveMoreData=%s,\tdata=%s,\ttaskList=%s",
                                    param2,
                                    total,
                                    param3,
                                    data == null ? "null" : data.size(),
                                    taskList != null ? taskList.size() : "null");


                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error both flags and both indicators are reset so the next refresh or
                        // load-more is not blocked; pageNo is left as it was.
                        isRefreshing = false;
                        isLoadingMore = false;
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        AppUtils.showToast("网络请求失败，请稍后再试");

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the next page unless a load is running or no more data is expected.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines the load-more, so the layout does not enter its loading state.
        if (refreshLayout.isLoadingMore() || isLoadingMore || !hasMoreData) {
            return false;
        }
        // The flag is set before the request and cleared in onComplete or onError, so repeated
        // load-more triggers do not stack requests.
        isLoadingMore = true;
        reload();
        return true;
    }

    /**
     * Pull to refresh: reloads from the first page.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        resetAndReload();
    }
}
