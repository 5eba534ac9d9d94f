/*
 * Shows a paged, filterable list of event report history records, with pull-to-refresh and pull-up
 * load-more. The filters are the search text, the type spinner, a date range and an optional
 * object id taken from the launching intent. loadHistory builds a query from them, calls
 * apiService on an io thread and handles the result on the main thread, filling the shared records
 * list that the adapter displays. Each filter change calls reload, which sets pageNo back to 1. A
 * request counter drops replies from requests that a newer one has superseded.
 */
package com.zenrira.bririlia.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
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
import com.zenrira.bririlia.model.EventReportNew;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.listener.ClearIconWatcher;
import app.util.AppUtils2;
import app.util.DateUtils;

import app.refresh.RefreshViewHolder;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventReportHistoryListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    public BGARefreshLayout refreshLayout;
    public SelfRecyclerView recyclerView;

    public TextView startTimeView;
    public TextView endTimeView;
    public TextView resetView;
    public EditText searchEdit;
    public MaterialSpinner typeSpinner;

    /**
     * Next page to request, starting at 1; it moves forward only in onComplete after a successful
     * load.
     */
    public int pageNo = 1;
    public int pageSize = 20;
    public String eventName;
    public String objectId;
    /**
     * Passed to BaseSubscriber; cleared after the first page-1 request completes, so later loads
     * pass false.
     */
    public boolean showLoading = true;
    /**
     * Blocks overlapping load-more requests; set in onBGARefreshLayoutBeginLoadingMore and cleared
     * in onComplete.
     */
    public boolean loading = false;
    /**
     * True when the server's total is larger than the number of records held.
     */
    public boolean hasMore;
    /**
     * Incremented per request; a callback whose captured number no longer matches is stale and
     * returns early.
     */
    private int requestCount;

    public final List<EventReportNew> records = new ArrayList<>();
    public EventReportHistoryListAdapter adapter;

    /**
     * Index order matters: loadHistory maps indexes 1 and 2 to disposalMethod 0 and 1, and indexes
     * 3 and 4 to taskType 0 and 1.
     */
    public final String[] typeNames = new String[]{"全部", "自行处置", "一般事件上报", "线索上报", "要情上报"};

    /**
     * Start is 30 days before now and end is today, both formatted by DateUtils; the text watchers
     * attached in initData react to these changes as well.
     */
    public final void setDefaultDateRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -30);

        Calendar calendar2 = Calendar.getInstance();

        startTimeView.setText(DateUtils.formatDate(calendar.getTimeInMillis()));
        endTimeView.setText(DateUtils.formatDate(calendar2.getTimeInMillis()));
    }

    public final void loadHistory() {
        // Captures the page at send time, so the clear-or-append decision does not depend on
        // pageNo changing before the reply arrives.
        final int requestPage = pageNo;
        final int requestNo = ++requestCount;
        // query
        Map<String, Object> query = new HashMap<>(10);
        query.put("pageNo", pageNo);
        query.put("pageSize", pageSize);
        query.put("eventName", eventName);
        query.put("objId", objectId);

        Integer disposalMethod = null;
        Integer taskType = null;

        // Example: index 2 sends disposalMethod 1 and no taskType; index 4 sends taskType 1; index
        // 0 sends neither key, meaning no type filter.
        int typeIndex = typeSpinner.getSelectedIndex();
        if(typeIndex == 1){
            disposalMethod = 0;
        }else if(typeIndex == 2){
            disposalMethod = 1;
        }

        if(typeIndex >= 3){
            taskType = typeIndex - 3;
        }

        if(disposalMethod != null){
            query.put("disposalMethod", disposalMethod);
        }

        if(taskType != null){
            query.put("taskType", taskType);
        }

        // Makes both dates whole days, inclusive: the start day from midnight and the end day
        // until 23:59:59.
        query.put("startTime", AppUtils.getText(startTimeView) + " 00:00:00");
        query.put("endTime", AppUtils.getText(endTimeView) + " 23:59:59");

        apiService.loadReportHistory(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<PagingSearch<EventReportNew>>>(this, showLoading) {
                    // Set only when records actually arrived, so onComplete advances the page only
                    // after data was added.
                    boolean loaded;

                    @Override
                    public void handleResponse(BaseResponse<PagingSearch<EventReportNew>> response) {
                        if (requestNo != requestCount) return;
                        if (response.getCode() == 0) {
                            PagingSearch<EventReportNew> data = response.getData();
                            double total = data.getTotal();
                            List<EventReportNew> rs = data.getRecords();
                            // A null record list leaves the shown list unchanged and loaded false,
                            // so pageNo does not move.
                            if (rs != null) {
                                // A page-1 response replaces the list; later pages append to it.
                                if (requestPage == 1) {
                                    records.clear();
                                }
                                records.addAll(rs);
                                adapter.notifyDataSetChanged();
                                // Example: with a total of 45, after page 1 the list holds 20 and
                                // hasMore is true; after page 3 it holds 45 and hasMore is false.
                                hasMore = total > records.size();
                                loaded = true;
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (requestNo != requestCount) return;
                        // Reads the field, which has not yet advanced for this request, so the
                        // refresh spinner ends only for page-1 loads.
                        if (pageNo == 1) {
                            showLoading = false;
                            refreshLayout.endRefreshing();
                        }

                        if(refreshLayout.isLoadingMore()){
                            refreshLayout.endLoadingMore();
                        }
                        loading = false;
                        // The page number only advances after a load succeeds with more
                        // remaining, so the next call requests the following page; reload resets
                        // it to 1.
                        if (loaded && hasMore) {
                            pageNo++;
                        }
                    }
                });
    }

    /**
     * Every filter change goes through here, so a new filter always starts again from the first
     * page.
     */
    public final void reload() {
        pageNo = 1;
        loadHistory();
    }

    /**
     * 当开始刷新后，会执行该方法
     *
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout iBGARefreshLayout) {
        // Same effect as reload: pulling down refetches from page 1 and the reply replaces the
        // list.
        pageNo = 1;
        loadHistory();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_report_history_list;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 如果要执行上拉加载更多就返回true，否则返回false
     *
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout iBGARefreshLayout) {
        // Returns true only when a load really starts. Setting loading before the call makes
        // repeated callbacks return false until onComplete clears it.
        if (!iBGARefreshLayout.isLoadingMore() && !loading && hasMore) {
            loading = true;
            loadHistory();
            return true;
        }
        return false;
    }

    @Override
    public void initEvents() {
        titleText.setText(R.string.title_event_history);
        setDefaultDateRange();

        // When no bundle or id is present, objectId stays null and the query sends a null objId.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if(bundle != null){
            objectId = bundle.getString("id");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Turning off change animations stops items from cross-fading when notifyDataSetChanged
        // refreshes the list.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        typeSpinner.setItems(typeNames);
        typeSpinner.setSelectedIndex(0);
        // The adapter holds the same records list that loadHistory changes, so
        // notifyDataSetChanged is enough to show new data.
        adapter = new EventReportHistoryListAdapter(records, this, 1);
        adapter.setHasStableIds(true);

        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(findView(R.id.empty_view));

        // The position indexes records directly, so adapter positions must follow the list order.
        // The full record is also passed as a Serializable.
        adapter.setOnItemClickListener(position -> {
            EventReportNew res = records.get(position);
            Bundle bundle1 = new Bundle();
            bundle1.putString("id", res.getId());
            bundle1.putString("num", res.getNum());
            bundle1.putInt("is_item", res.getIsItem());
            bundle1.putSerializable("data", res);
            bundle1.putSerializable("PAGE", -1);
            launchActivity(this, EventRecordDetailActivity.class, bundle1);
        });

        reload();
    }

    @Override
    public void initData() {

        // Any scroll state change ends both the refresh and the load-more indicators.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });

        // Reloads on every keystroke. Replies from earlier keystrokes are dropped by the
        // requestCount check.
        searchEdit.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
                super.onTextChanged(text, start, lengthBefore, lengthAfter);
                eventName = text.toString();
                reload();
            }
        });

        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                eventName = AppUtils.getText(searchEdit);
                reload();
                return true;
            }
            return false;
        });

        startTimeView.setOnClickListener(v -> {
            AppUtils.showTimePicker(this, startTimeView);
        });

        startTimeView.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The true flag marks the start view as the one that changed. When
                // validateDateRange returns true, the reload is skipped.
                if(AppUtils2.validateDateRange(true, startTimeView, endTimeView))return;
                reload();
            }
        });

        endTimeView.setOnClickListener(v -> {
            AppUtils.showTimePicker(this, endTimeView);
        });

        endTimeView.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Same check as for the start view, with false marking the end view as the one
                // that changed.
                if(AppUtils2.validateDateRange(false, startTimeView, endTimeView))return;
                reload();
            }
        });

        // setDefaultDateRange changes both date texts, which can fire the date watchers' reloads
        // before this explicit one. Only the last request's reply is applied.
        resetView.setOnClickListener(v -> {
            typeSpinner.setSelectedIndex(0);
            setDefaultDateRange();
            reload();
        });

        // Any selection, including picking the same type again, refetches from page 1 with the new
        // type mapping.
        typeSpinner.setOnItemSelectedListener((view, position, id, item) -> {
            reload();
        });


    }

    @Override
    public void initViews() {
        // initEvents and initData use these fields, so this method must run before them.
        refreshLayout = (BGARefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);

        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        recyclerView = (SelfRecyclerView) findView(R.id.recyclerView);
        searchEdit = (EditText) findView(R.id.search_view);
        typeSpinner = (MaterialSpinner) findView(R.id.type_spinner);

        resetView = (TextView) findView(R.id.reset_view);
        startTimeView = (TextView) findView(R.id.start_time_view);
        endTimeView = (TextView) findView(R.id.end_time_view);
    }

    @Override
    public void onClick(View v) {

    }
}
