/*
 * Shows one tab of assist tasks as a paged list with pull-to-refresh and load-more. The task type
 * comes from the host AssistTaskListActivity and selects which API call loads a page. The tab
 * position from the arguments goes to the adapter and, for type "8", into the request. refreshData
 * resets to page 1, load-more requests the current page, and page advances only after a page has
 * arrived and the server reports more. A list-refresh message on EventBus also reloads page 1.
 */
package com.zenrira.bririlia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;


import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.AssistTaskListActivity;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;
import com.zenrira.bririlia.adapter.AssistTaskListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.AssistTask;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.refresh.RefreshViewHolder;


import java.util.ArrayList;
import java.util.List;


import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.Observable;

public class AssistTaskListFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    public SelfRecyclerView recyclerView;
    public BGARefreshLayout refreshLayout;

    /**
     * Filled in place and shared with the adapter, which shows each change after
     * notifyDataSetChanged.
     */
    public final List<AssistTask> tasks = new ArrayList<>();
    public AssistTaskListAdapter adapter;

    /**
     * page is the next page to request, counted from 1.
     */
    public int pageSize = 10;
    public int page = 1;
    public boolean firstLoad = true;

    public static AssistTaskListAdapter getAdapter(AssistTaskListFragment fragment) {
        return fragment.adapter;
    }

    /**
     * position is the tab index from the arguments, and type is the host's taskType, read in
     * initData.
     */
    public int position;
    public String type;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_assist_task_list;
    }

    @Override
    public void initParams() {
    }

    @Override
    public void initData() {
        // Runs from BaseFragment.onActivityCreated, after initView, so recyclerView has already
        // been found.
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.setEmptyView(findView(R.id.layout_empty));

        // The host must be an AssistTaskListActivity. With no task type, no adapter is set and
        // nothing is loaded.
        type = ((AssistTaskListActivity) getHostActivity()).taskType;
        if (type != null) {
            tasks.clear();
            adapter = new AssistTaskListAdapter(tasks, type,
                    position, getHostActivity());
            adapter.setOnItemClickListener(position -> {
                AssistTask task = tasks.get(position);
                Bundle bundle1 = new Bundle();

                bundle1.putSerializable("id", task.getId());
                // For type "8", the detail screen receives the task's object id instead of the
                // task's own id.
                if ("8".equals(type)) {
                    bundle1.putSerializable("id", task.getTaskObjId());
                }

                bundle1.putString("recordId", task.getRecordId());
                bundle1.putString("rollbackId", task.getRollbackId());
                bundle1.putString("title", "任务详情");
                bundle1.putString("type", type);
                bundle1.putInt("PAGE", 8193);
                bundle1.putString("sponsorType", task.getSponsorType());
                String sponsorTaskId = null;

                // sponsorTaskId is the form task id for sponsor type "1". In other cases, or when
                // that id is empty, it falls back to the task id.
                if ("1".equals(task.getSponsorType())) {
                    sponsorTaskId = task.getFormTaskId();
                }

                bundle1.putString("sponsorTaskId", AppUtils.isEmpty(sponsorTaskId) ? task.getId() :
                        sponsorTaskId);
                bundle1.putString("formTaskId", task.getFormTaskId());

                startActivityWithBundle(getHostActivity(), SingleFragmentActivity.class,
                        bundle1);
            });
            recyclerView.setAdapter(adapter);
            refreshData();
        }

    }

    @Override
    public void initListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change of scroll state stops both the refresh indicator and the load-more
                // indicator.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });
    }

    @Override
    public void initView() {
        recyclerView = findView(R.id.recycler_view);
        refreshLayout = findView(R.id.refresh_layout);
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder viewHolder = new RefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(viewHolder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen started from here returns OK, the list is refreshed one second later
        // through the layout's refresh, which calls onBGARefreshLayoutBeginRefreshing.
        if (resultCode == Activity.RESULT_OK) {
            if (refreshLayout != null) {
                refreshLayout.postDelayed(() -> {
                    refreshLayout.beginRefreshing();
                }, 1000);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registered in onStart and only removed here, so refresh messages still arrive while the
        // fragment is stopped.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent e) {
        if ("EVENT_REFRESH_LIST".equals(e.getMessage())) {
            refreshData();
            // For type "8", the host also reloads its task counts.
            if ("8".equals(type)) {
                ((AssistTaskListActivity) getHostActivity()).loadTaskCounts();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * loading is set only by the load-more path and cleared when a request ends. hasMore is
     * recomputed from the total on each page.
     */
    public boolean loading;
    public boolean hasMore;

    public void loadData() {
        // activity stays null until onAttach, so no request is made before then.
        if (activity == null) return;

        String keyword = ((AssistTaskListActivity) getHostActivity()).getKeyword();
        Observable<BaseResponse<PagingSearch<AssistTask>>> observable =
                null;
        if ("7".equals(type)) {
            observable = apiService.listAssistTaskWaitPoint(page, pageSize, keyword);
        } else if ("9".equals(type)) {
            observable =
                    apiService.listAssistTaskWaitClaim(page, pageSize, keyword);
        } else if ("8".equals(type)) {
            observable =
                    apiService.listAssistTaskBackCheck(
                            page, pageSize, keyword, position == 1);
        }
        // Types other than "7", "9" and "8" have no request.
        if (observable == null) return;

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<PagingSearch<AssistTask>>>(getHostActivity(), firstLoad) {
                    private boolean pageLoaded;

                    @Override
                    public void handleResponse(BaseResponse<PagingSearch<AssistTask>> t) {
                        // A non-zero code only shows the message; tasks, hasMore and page stay as
                        // they were.
                        if (t.getCode() != 0) {
                            AppUtils.showToast(t.getMsg());
                        } else {
                            double total;
                            if (t.getData() != null) {
                                total = t.getData().getTotal();
                                // Page 1 replaces the list, and later pages append to it.
                                if (page == 1) tasks.clear();
                                List<AssistTask> records = t.getData().getRecords();
                                if (records != null) {
                                    tasks.addAll(records);
                                }
                                if (getAdapter(AssistTaskListFragment.this) != null) {
                                    getAdapter(AssistTaskListFragment.this).notifyDataSetChanged();
                                }
                                // Example with pageSize 10 and total 23: after pages 1, 2 and 3
                                // the list holds 10, 20 and 23 tasks. hasMore is true, true, then
                                // false, and page moves to 2, then 3, then stays at 3.
                                hasMore = total > tasks.size();
                                pageLoaded = true;
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request leaves page and firstLoad unchanged, so the next
                        // attempt asks for the same page.
                        super.onError(e);
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        loading = false;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        firstLoad = false;
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        loading = false;
                        // pageLoaded stops page from advancing when the response had an error code
                        // or no data.
                        if (pageLoaded && hasMore) page++;
                    }
                });
    }

    public void refreshData() {
        page = 1;
        loadData();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        refreshData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Starts a load only when none is running and more tasks exist. Returning false tells the
        // layout that nothing was started.
        if (!refreshLayout.isLoadingMore() && hasMore && !loading) {
            loading = true;
            loadData();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {

    }
}
