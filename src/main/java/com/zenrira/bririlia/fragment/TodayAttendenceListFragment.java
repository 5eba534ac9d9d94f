/*
 * Shows one tab of today's attendance list in pages of 30, filtered by the host's search text and
 * by the area code and name stored in preferences. Tab 0 asks for isClock 1 and every other tab
 * asks for 0. initView binds the views, initParams finds the list container, and initData builds
 * the adapter and loads page 1. The subscriber in loadAttendance merges each page, hides the
 * container when nothing is held, sets hasMore from the server total, and advances pageNo on
 * completion. A pull reloads page 1, and load-more asks for the next page only while hasMore is
 * true and no load is running.
 */
package com.zenrira.bririlia.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.TodayAttendenceActivity;
import com.zenrira.bririlia.adapter.TodayAttendenceListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.AttendenceBean;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.view.SelfRecyclerView;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.refresh.RefreshViewHolder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TodayAttendenceListFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{

    /**
     * Tab index. For 0 the request sends isClock 1, and refresh also reloads the host's attendance
     * count.
     */
    public int position;
    public final List<AttendenceBean> attendanceList = new ArrayList<>();
    public TodayAttendenceListAdapter adapter;
    public int pageSize = 30;
    public int pageNo = 1;
    /**
     * True while the server total exceeds the rows held. For example, with a total of 45 it is
     * true after 30 rows and false after 45.
     */
    public boolean hasMore;
    public boolean isLoading;
    public boolean showProgress = true;
    /**
     * Hidden whenever the merged list is empty, and shown otherwise.
     */
    public ViewGroup listContainer;
    public String areaCode;
    public String areaName;

    public SelfRecyclerView recyclerView;
    public BGARefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_attendence_list;
    }

    @Override
    public void initParams() {
        listContainer = (ViewGroup) findView(R.id.viewGroup_attendence_list_container);
    }

    @Override
    public void initData() {
        rootView.setBackgroundColor(getResources().getColor(R.color.bg_color));
        Bundle argu = getArguments();
        if (null != argu) {
            position = argu.getInt("position");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.setEmptyView(findView(R.id.view_empty));

        adapter = new TodayAttendenceListAdapter(getHostActivity(), attendanceList);
        recyclerView.setAdapter(adapter);

        // Read once at init, so a later change to the stored area has no effect until initData
        // runs again.
        areaCode = preferences.getString("areaCode");
        areaName = preferences.getString("areaName");

        refresh();
    }

    @Override
    public void initListener() {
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
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        this.recyclerView = (SelfRecyclerView) findView(R.id.recyclerView_task);
        this.refreshLayout = (BGARefreshLayout) findView(R.id.refreshLayout_task);
        refreshLayout.setBGARefreshListener(this);

        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    public final void loadAttendance() {
        Map<String, Object> params = new HashMap<>(6);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("userType", 2);
        // Search text is read on every request, so a refresh picks up a changed search. The host
        // must be a TodayAttendenceActivity.
        params.put("realName", ((TodayAttendenceActivity) getHostActivity()).getSearchText());
        params.put("isClock", position == 0 ? 1 : 0);
        params.put("code", areaCode);
        params.put("gridName", areaName);

        apiService.listTodayAttendence(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getHostActivity(), showProgress) {
                    // Set only when a successful response carries a record list; onComplete
                    // advances the page only in that case.
                    private boolean pageLoaded;

                    @Override
                    public void handleResponse(Object t) {
                        BaseResponse response = (BaseResponse) t;
                        boolean isSuccess = response.getCode() == 0;
                        if (isSuccess) {
                            PagingSearch pagingSearch = (PagingSearch) response.getData();
                            double total = pagingSearch.getTotal();
                            List<AttendenceBean> list = pagingSearch.getRecords();
                            if (list != null) {
                                // Page 1 replaces the held rows and later pages are appended.
                                if (pageNo == 1) {
                                    attendanceList.clear();
                                }
                                attendanceList.addAll(list);
                                listContainer.setVisibility(attendanceList.isEmpty() ? View.GONE : View.VISIBLE);
                                adapter.notifyDataSetChanged();
                                // total is a double here and the row count is widened to compare
                                // with it.
                                hasMore = total > attendanceList.size();
                                pageLoaded = true;
                            }

                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // After the first page completes, later loads run without the progress
                        // indicator, and the pull indicator stops.
                        if (pageNo == 1) {
                            showProgress = false;
                            refreshLayout.endRefreshing();
                        }
                        if (refreshLayout.isLoadingMore()) {
                            refreshLayout.endLoadingMore();
                        }
                        isLoading = false;
                        // With a page loaded and rows remaining, the next load-more asks for the
                        // following page; for example, 30 of 45 held moves pageNo from 1 to 2,
                        // while 45 of 45 leaves it unchanged.
                        if (pageLoaded && hasMore) {
                            pageNo ++;
                        }
                    }
                });
    }


    public void refresh() {
        // Only tab 0 also refreshes the host's count.
        if (position == 0) {
            ((TodayAttendenceActivity) getHostActivity()).loadAttendanceCount();
        }
        pageNo = 1;
        loadAttendance();
    }

    /**
     * Starts the next page only when the layout's isLoadingMore() is false, more rows exist, and no load is
     * running. Returns true only if a load was started.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (!refreshLayout.isLoadingMore()) {
            if (hasMore && !isLoading) {
                isLoading = true;
                loadAttendance();
                return true;
            }
        }

        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        refresh();
    }
}
