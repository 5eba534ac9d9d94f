/*
 * Lists event reports for review in a RecyclerView, filtered by keyword, status, date range and an
 * optional event id, with pull-to-refresh and page-by-page loading. Filter edits, the reset
 * button, a RESULT_OK return, the refresh gesture and an EVENT_REFRESH_LIST bus message all call
 * refreshList. refreshList empties the list, resets to page 1 and bumps requestGeneration before
 * calling loadEventReports. Each request captures the generation when it is sent, and responses
 * from older filter states are dropped. Load-more fetches the next page while hasMore is set, and
 * pageNo advances in onComplete after a page that leaves more to fetch.
 */
package com.zenrira.bririlia.activity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.StringUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.EventReportHistoryListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.EventReportNew;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.listener.ClearIconWatcher;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.DateUtils;


import app.refresh.RefreshViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import org.greenrobot.eventbus.ThreadMode;

/**
 * 事件上报列表
 */
public class ReportVerifyHistoryListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    public MaterialSpinner statusSpinner;
    public SelfRecyclerView recyclerView;

    public String keyword;
    public String eventId;
    public EditText searchEdit;
    public TextView startTimeView;
    public TextView endTimeView;
    public TextView resetButton;
    public EventReportHistoryListAdapter adapter;

    public BGARefreshLayout refreshLayout;
    /**
     * The page to request next. It starts at 1 and is advanced only in onComplete.
     */
    public int pageNo = 1;
    public int pageSize = 20;
    /**
     * Passed to BaseSubscriber as its loading flag. It turns false once a page-1 load completes,
     * so later requests run without it.
     */
    public boolean showLoading = true;
    /**
     * Keeps a second load-more from starting while one is pending.
     */
    public boolean loadingMore = false;
    /**
     * True when the server total exceeds the rows held, as set by the last non-empty successful
     * response.
     */
    public boolean hasMore;

    public final List<EventReportNew> dataList = new ArrayList<>();
    /**
     * This array and statusValues are parallel: spinner index i shows statusLabels[i] and sends
     * statusValues[i]. Index 0 sends an empty status.
     */
    public final String[] statusLabels = new String[]{ "全部", "未提交", "提交", "驳回"};
    public final String[] statusValues = new String[]{ "", "0", "1", "2" };

    /**
     * refreshList does nothing until initEvents has set up the adapter and spinner.
     */
    public boolean initialized = false;
    /**
     * refreshList increments it, and responses whose captured generation differs are ignored.
     */
    private int requestGeneration = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_status_list;
    }

    public final void loadEventReports() {
        // Paging is sent under both the current/size and the pageNo/pageSize names.
        Map<String, Object> params = new HashMap<>(10);
        params.put("current", this.pageNo);
        params.put("size", this.pageSize);
        params.put("pageNo", this.pageNo);
        params.put("pageSize", this.pageSize);

        params.put("search", keyword);
        params.put("eventId", eventId);
        // majorId falls back to the user's pid when the user's id is empty.
        params.put("majorId", StringUtils.isEmpty(currentUser.getId()) ? currentUser.getPid() : currentUser.getId());
        params.put("status", statusValues[statusSpinner.getSelectedIndex()]);

        // Dates are widened to whole days: a start text D becomes "D 00:00:00" and an end text E
        // becomes "E 23:59:59".
        params.put("startTime", StringUtils.getTrimmedText(startTimeView) + " 00:00:00");
        params.put("endTime", StringUtils.getTrimmedText(endTimeView) + " 23:59:59");
        // Captured so the callbacks can tell whether a newer refresh has replaced this request.
        final int generation = requestGeneration;

        apiService.findEventReportExaminePage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this, showLoading) {
            @Override
            public void handleResponse(Object response) {
                if (generation != requestGeneration) {
                    return;
                }
                BaseResponse<PagingSearch<EventReportNew>> responseTransfer =
                        (BaseResponse<PagingSearch<EventReportNew>>) response;
                // Code 0 means success. Any other code leaves the list and hasMore untouched.
                boolean errorOccurred = responseTransfer.getCode() != 0;
                if (!errorOccurred)
                {
                    PagingSearch<EventReportNew> listPagingSearch = responseTransfer.getData();
                    if (listPagingSearch != null) {
                        double total = listPagingSearch.getTotal();
                        List<EventReportNew> dataRows = listPagingSearch.getRows();
                        if (dataRows != null && dataRows.size() > 0) {
                            // A page-1 response replaces the rows and later pages append. With
                            // total 45 and pageSize 20, page 1 leaves 20 < 45 so hasMore is set,
                            // and page 3 brings 45 rows so hasMore clears.
                            if (getPageNo(ReportVerifyHistoryListActivity.this) == 1) {
                                dataList.clear();
                            }
                            dataList.addAll(dataRows);
                            adapter.notifyDataSetChanged();
                            hasMore = total > (double) dataList.size();
                        } else {
                            // An empty page ends paging.
                            hasMore = false;
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Only a page-1 load ends the pull-to-refresh animation and turns off the loading
                // flag for later requests.
                if (pageNo == 1) {
                    showLoading = false;
                    refreshLayout.endRefreshing();
                }
                if (refreshLayout.isLoadingMore()) {
                    refreshLayout.endLoadingMore();
                }
                loadingMore = false;
                // pageNo advances only for a current-generation request with more rows, so a stale
                // completion can't skip a page of the new query.
                if (generation == requestGeneration && hasMore) {
                    ReportVerifyHistoryListActivity.this.pageNo++;
                }
            }
        });
    }

    public final void initDateRange() {
        Calendar rangeStart = Calendar.getInstance();
        Calendar rangeEnd = Calendar.getInstance();

        // The default range runs from 30 days ago to today, formatted by DateUtils.
        rangeStart.add(Calendar.DATE, -30);
        startTimeView.setText(DateUtils.formatDate(rangeStart.getTimeInMillis()));
        endTimeView.setText(DateUtils.formatDate(rangeEnd.getTimeInMillis()));
    }

    public final void refreshList() {
        // Clearing and notifying first shows an empty list at once. The generation increment
        // invalidates any request still in flight.
        if (initialized) {
            if (dataList.size() > 0) {
                dataList.clear();
                adapter.notifyDataSetChanged();
            }
            pageNo = 1;
            requestGeneration++;
            loadEventReports();
        }
    }

    public static int getPageNo(ReportVerifyHistoryListActivity ReportVerifyHistoryListActivity) {
        return ReportVerifyHistoryListActivity.pageNo;
    }

    // 加载更多
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Refuses when a load is already running or the last response showed no more rows.
        // Returning false tells the layout no load-more started.
        if (refreshLayout.isLoadingMore() || this.loadingMore || !this.hasMore) {
            return false;
        }
        this.loadingMore = true;
        this.loadEventReports();
        return true;
    }

    @Override
    public void initEvents() {
        super.titleText.setText(R.string.report_verify_history);
        initDateRange();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        int openType = 0;
        if (bundle != null) {
            this.eventId = bundle.getString("id");
            openType = bundle.getInt("from");
            bundle.getInt("type");
        }
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Turns off the change cross-fade for updated rows.
        if (this.recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        this.statusSpinner.setItems(statusLabels);
        // from == 1 selects index 2 (提交); any other value selects index 1 (未提交).
        if (openType == 1) {
            this.statusSpinner.setSelectedIndex(2);
        } else {
            this.statusSpinner.setSelectedIndex(1);
        }

        this.adapter = new EventReportHistoryListAdapter(this.dataList, this , 6);
        this.adapter.setHasStableIds(true);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setEmptyView(this.findView(R.id.empty_view));

        this.adapter.setOnItemClickListener(position -> {
            EventReportHistoryListAdapter adapter = this.adapter;
            BaseActivity activity = this.getActivity();
            // Passes null to startEventDetail when the position is out of range.
            EventReportNew item = this.dataList != null && this.dataList.size() > position ? this.dataList.get(position) : null;
            adapter.startEventDetail(activity, item);
        });
        // Set before the first refreshList so that call actually loads.
        this.initialized = true;
        this.refreshList();
    }

    @Override
    public void initData() {
        // Any scroll state change ends both the refresh and load-more animations.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ReportVerifyHistoryListActivity.this.refreshLayout.endRefreshing();
                ReportVerifyHistoryListActivity.this.refreshLayout.endLoadingMore();
            }

        });

        this.searchEdit.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                ReportVerifyHistoryListActivity.this.keyword = s.toString();
                ReportVerifyHistoryListActivity.this.refreshList();
            }
        });
        this.searchEdit.setOnEditorActionListener((view, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                this.keyword = StringUtils.getTrimmedText(ReportVerifyHistoryListActivity.this.searchEdit);
                ReportVerifyHistoryListActivity.this.refreshList();
                return true;
            }
            return false;
        });

        this.startTimeView.setOnClickListener(view -> AppUtils.showTimePicker(ReportVerifyHistoryListActivity.this, ReportVerifyHistoryListActivity.this.startTimeView));
        this.startTimeView.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void onTextChanged(CharSequence it, int start, int before, int count) {
                super.onTextChanged(it, start, before, count);
                // When validateDateRange returns true, no refresh happens. Otherwise the list
                // reloads with the new start date.
                if (AppUtils2.validateDateRange(true, ReportVerifyHistoryListActivity.this.startTimeView, ReportVerifyHistoryListActivity.this.endTimeView)) {
                    return;
                } else {
                    ReportVerifyHistoryListActivity.this.refreshList();
                }
            }
        });
        this.endTimeView.setOnClickListener(view -> AppUtils.showTimePicker(ReportVerifyHistoryListActivity.this, ReportVerifyHistoryListActivity.this.endTimeView));
        this.endTimeView.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Same check for the end date; the first argument false marks which end changed.
                if (AppUtils2.validateDateRange(false, ReportVerifyHistoryListActivity.this.startTimeView, ReportVerifyHistoryListActivity.this.endTimeView)) {
                    return;
                }
                ReportVerifyHistoryListActivity.this.refreshList();
            }
        });

        // Resets status to 全部 and the dates to the 30-day default. Setting the dates fires the
        // date watchers, which may refresh as well. Each refresh bumps requestGeneration, so only
        // the last request's rows are applied.
        this.resetButton.setOnClickListener(view -> {
            ReportVerifyHistoryListActivity.this.statusSpinner.setSelectedIndex(0);
            ReportVerifyHistoryListActivity.this.initDateRange();
            ReportVerifyHistoryListActivity.this.refreshList();
        });

        this.statusSpinner.setOnItemSelectedListener((spinner, position, id, item) -> ReportVerifyHistoryListActivity.this.refreshList());
    }

    @Override
    public void initViews() {
        this.refreshLayout = (BGARefreshLayout) this.findView(R.id.refresh_layout);
        this.refreshLayout.setBGARefreshListener(this);

        RefreshViewHolder viewHolder = new RefreshViewHolder(this, true);
        this.refreshLayout.setRefreshViewHolder(viewHolder);

        this.recyclerView = (SelfRecyclerView) this.findView(R.id.recycler_view);
        this.searchEdit = (EditText) this.findView(R.id.edt_search);

        this.statusSpinner = (MaterialSpinner) this.findView(R.id.spinner);

        this.resetButton = (TextView) this.findView(R.id.tv_reset);

        this.startTimeView = (TextView) this.findView(R.id.btn_start_date);
        this.endTimeView = (TextView) this.findView(R.id.btn_end_date);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return reloads the list.
        if (resultCode == RESULT_OK) {
            this.refreshList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onStart.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        if ("EVENT_REFRESH_LIST".equals(event.getMessage())) {
            this.refreshList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check is needed because onStart runs on every return to the foreground, while
        // unregistering waits for onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    // 下拉刷新
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Pull-to-refresh restarts from page 1 with the current filters.
        this.refreshList();
    }
}
