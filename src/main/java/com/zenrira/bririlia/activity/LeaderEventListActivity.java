/*
 * Displays a paged list of events reported at the leader level, filtered by keyword, time range,
 * area and a type spinner, and opens an event's detail on tap. The bundle sets the list mode in
 * listType: 0 filters by disposal method, 1 by a fetched list of event types, and 2 by neither.
 * loadData builds the request from the current fields and views, then merges each reply into the
 * shared events list behind the adapter. Search edits, the IME search action, spinner choice, the
 * reset button and pull-to-refresh all restart through resetAndLoad. Load-more reuses pageNo,
 * hasMore and loadingMore.
 */
package com.zenrira.bririlia.activity;

import app.refresh.RefreshViewHolder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.EventReportHistoryListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventBigSmallType;
import com.zenrira.bririlia.model.EventReportNew;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.bririlia.callback.LeaderEventSearchWatcher;
import app.bririlia.callback.LeaderEventSearchWatcherAlt;
import app.bririlia.callback.LeaderEventTypeSubscriber;

import app.listener.ClearIconWatcher;


import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderEventListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    public BGARefreshLayout refreshLayout;
    public EventReportHistoryListAdapter adapter;
    public SelfRecyclerView recyclerView;
    public EditText searchView;
    public MaterialSpinner typeSpinner;
    public TextView resetView, startTimeView, endTimeView;
    public int pageNo = 1;
    public int pageSize = 20;
    /**
     * loadingMore blocks a second load-more request while one is in flight, and hasMore records
     * whether the server total exceeds the rows held.
     */
    public boolean hasMore, firstPage = true, loadingMore = false;
    public String keyword, dayNum, startTime, endTime, areaCode, recordId;
    public final List<EventReportNew> events = new ArrayList<>();
    /**
     * List mode from the bundle, which decides the type filter sent and how the spinner is filled.
     */
    public int listType = 0;
    /**
     * Spinner entries for mode 0; the indices 0 to 2 match the disposal-method mapping in
     * loadData.
     */
    public final String[] typeNames = {"", "", ""};
    public final List<EventBigSmallType> bigSmallTypes = new ArrayList<>();

    public final void loadData() {
        Map<String, Object> param = new HashMap<>(8);
        // Captured so the reply clears and advances paging for the page it asked for, not for
        // whatever pageNo holds by then.
        final int requestPage = pageNo;
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        param.put("name", keyword);
        param.put("taskType", 2);
        // Without an area from the bundle, the code falls back to the area stored in preferences.
        if (TextUtils.isEmpty(areaCode)) {
            param.put("code", prefs.getString("areaCodePortrait"));
        } else {
            param.put("code", areaCode);
        }
        // isCustom is 1 exactly when no day count was given, which lets the start and end times
        // act as the range.
        param.put("isCustom", TextUtils.isEmpty(dayNum) ? 1 : 0);
        param.put("dayNum", dayNum);
        // The times are read from the views on every call and overwrite the bundle values, so
        // edits made in the picker are what get sent.
        startTime = AppUtils.getTrimmedText(startTimeView);
        param.put("startTime", TextUtils.isEmpty(startTime) ? "" : startTime + "");
        endTime = AppUtils.getTrimmedText(endTimeView);
        param.put("endTime", TextUtils.isEmpty(endTime) ? "" : endTime + "");
        int selectedIndex = typeSpinner.getSelectedIndex();
        // In mode 0, spinner index 0 sends no disposal filter, index 1 sends 0 and index 2 sends
        // 1. Mode 1 sends the id of the selected fetched type, and only after that list has
        // loaded.
        if (listType == 0) {
            Integer disposalMethod = null;
            if (selectedIndex == 1) {
                disposalMethod = 0;
            } else if (selectedIndex == 2) {
                disposalMethod = 1;
            }
            if (disposalMethod != null)
                param.put("disposalMethod", disposalMethod);
        } else if (listType == 1 && !bigSmallTypes.isEmpty()) {
            EventBigSmallType type = bigSmallTypes.get(selectedIndex);
            param.put("", type.getId());
        }
        apiService.loadLeaderEvent(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this, firstPage) {
                    private boolean pageLoaded;

                    @Override
                    public void handleResponse(Object object) {
                        BaseResponse<PagingSearch<EventReportNew>> result = (BaseResponse) object;
                        // A non-zero code returns silently. pageLoaded stays false, so pageNo is
                        // not advanced.
                        if (result.getCode() != 0)
                            return;

                        PagingSearch<EventReportNew> pagingSearch = result.getData();
                        double total = pagingSearch.getTotal();
                        List<EventReportNew> rows = pagingSearch.getRows();
                        if (rows != null) {
                            // Page 1 replaces the list and later pages append. hasMore compares
                            // the server total with the rows held, so total 30 with pageSize 20
                            // leaves hasMore true after page 1 and false after page 2.
                            if (requestPage == 1)
                                events.clear();
                            events.addAll(rows);
                            adapter.notifyDataSetChanged();
                            hasMore = total > events.size();
                            pageLoaded = true;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (requestPage == 1) {
                            firstPage = false;
                            refreshLayout.endRefreshing();
                        }
                        if (refreshLayout.isLoadingMore())
                            refreshLayout.endLoadingMore();
                        loadingMore = false;
                        // pageNo moves to the next page only after rows were merged and more
                        // remain, so a failed or final page keeps it where it is.
                        if (pageLoaded && hasMore)
                            pageNo = requestPage + 1;
                    }
                });
    }

    /**
     * Entry point for every filter change. It restarts paging so the page-1 reply replaces the
     * list.
     */
    public final void resetAndLoad() {
        pageNo = 1;
        loadData();
    }

    @Override
    public void initEvents() {
        titleText.setText(R.string.leader_level_event_title);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            dayNum = bundle.getString("dayNum");
            startTime = bundle.getString("startTime");
            endTime = bundle.getString("endTime");
            // The initial times are set before the text watchers are attached, so filling them
            // from the bundle does not fire those watchers.
            startTimeView.setText(startTime);
            endTimeView.setText(endTime);
            areaCode = bundle.getString("areaCode");
            listType = bundle.getInt("type", 0);
            recordId = bundle.getString("");
        }

        startTimeView.setOnClickListener(view -> AppUtils.showTimePicker(this, startTimeView));
        startTimeView.addTextChangedListener(new LeaderEventSearchWatcher(this));

        endTimeView.setOnClickListener(view -> AppUtils.showTimePicker(this, endTimeView));
        endTimeView.addTextChangedListener(new LeaderEventSearchWatcherAlt(this));

        // Clearing both times drops the range from the next request, which is then reloaded from
        // page 1.
        resetView.setOnClickListener(view -> {
            startTimeView.setText("");
            endTimeView.setText("");
            this.resetAndLoad();
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        adapter = new EventReportHistoryListAdapter(events, this, 1);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(findView(R.id.listNonData));
        // The full event is passed as well as its id, number and item flag, so the detail screen
        // receives the row as listed.
        adapter.setOnItemClickListener(position -> {
            EventReportNew eventReport = events.get(position);
            Bundle b1 = new Bundle();
            b1.putString("", eventReport.getId());
            b1.putString("num", eventReport.getNum());
            b1.putInt("is_item", eventReport.getIsItem());
            b1.putSerializable("data", eventReport);
            b1.putSerializable("PAGE", -1);
            this.launchActivity(this, EventRecordDetailActivity.class, b1);
        });

        // In mode 1 the spinner is bound to the still-empty type list and filled by the type-list
        // subscriber, so no load starts here. Modes 2 and 0 load immediately.
        if (listType == 1) {
            typeSpinner.setItems(bigSmallTypes);
            apiService.listBigSmallEventType()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LeaderEventTypeSubscriber(this));
        } else if (listType == 2) {
            typeSpinner.setVisibility(View.GONE);
            this.resetAndLoad();
        } else {
            typeSpinner.setItems(typeNames);
            typeSpinner.setSelectedIndex(0);
            this.resetAndLoad();
        }
    }

    @Override
    public void initData() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });

        // Every character change stores the untrimmed text as the keyword and reloads page 1. The
        // IME search action below stores the trimmed text instead.
        searchView.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                LeaderEventListActivity.this.keyword = s.toString();
                LeaderEventListActivity.this.resetAndLoad();
            }
        });

        searchView.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = AppUtils.getTrimmedText(searchView);
                LeaderEventListActivity.this.resetAndLoad();
                return true;
            }
            return false;
        });

        // Choosing any spinner entry reloads from page 1 with the new type filter.
        typeSpinner.setOnItemSelectedListener((view, position, id, item) -> LeaderEventListActivity.this.resetAndLoad());
    }

    @Override
    public void initViews() {
        refreshLayout = findView(R.id.refreshLayout);
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        recyclerView = findView(R.id.recyclerView);
        searchView = findView(R.id.etSearchEvent);
        typeSpinner = findView(R.id.typeSpinner);
        resetView = findView(R.id.resetView);
        startTimeView = findView(R.id.startTimeView);
        endTimeView = findView(R.id.endTimeView);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_leader_event_list;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns false, so no load-more state is shown, when a load is already running or the
        // last page has been reached.
        if (refreshLayout.isLoadingMore())
            return false;
        if (loadingMore)
            return false;

        if (hasMore) {
            loadingMore = true;
            loadData();
            return true;
        }
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh reloads page 1 with the current filters.
        resetAndLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.unbindContext(this);
    }
}
