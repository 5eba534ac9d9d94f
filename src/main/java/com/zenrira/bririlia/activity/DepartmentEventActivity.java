/*
 * Paged, filterable list of department events. Filters come from the keyword box, a three-entry
 * type spinner, a day-range spinner and, optionally, the launching intent's bundle (dayNum, orgId,
 * type). Changing any filter calls reloadEvents, which resets to page 1. loadEvents builds the
 * request and sends it; page 1 replaces the list and later pages append. When the request
 * completes, hasMore is updated and pageNo moves on. Pull-to-refresh and load-more from
 * BGARefreshLayout both go through loadEvents, and the loading flag keeps load-more requests from
 * overlapping.
 */
package com.zenrira.bririlia.activity;

import app.refresh.RefreshViewHolder;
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

import app.common.core.listener.SimpleTextWatcher;
import app.util.AppUtils2;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepartmentEventActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    public SelfRecyclerView recyclerView;
    public BGARefreshLayout refreshLayout;
    public TextView resetView;
    public TextView startDateView;
    public TextView endDateView;
    public EditText searchInput;
    public MaterialSpinner typeSpinner;
    public MaterialSpinner dayNumSpinner;

    public EventReportHistoryListAdapter adapter;

    public String keyword;
    /**
     * Null only when the screen opens without a bundle; with a bundle, getInt gives 0 if the key
     * is missing.
     */
    public Integer dayNum;
    public String orgId;
    public int typeIndex;

    /**
     * True while the server total exceeds the number of events loaded; load-more checks it.
     */
    public boolean hasMore;
    /**
     * Next page to request; it starts at 1 and only onComplete advances it.
     */
    public int pageNo = 1;
    public int pageSize = 20;
    /**
     * Passed to BaseSubscriber when each request is built, and cleared after the first page-1
     * request completes.
     */
    public boolean firstLoad = true;
    /**
     * Set by load-more and cleared in onComplete, so a second load-more is refused while one is in
     * flight.
     */
    public boolean loading = false;

    /**
     * The adapter gets this same list, which is changed in place and then refreshed with
     * notifyDataSetChanged.
     */
    public final List<EventReportNew> events = new ArrayList<>();
    public final String[] typeNames = new String[]{
            "部门参与",
            "部门处置",
            "超期处置"
    };
    public final List<String> dayNumLabels = new ArrayList<>();
    public final List<Integer> dayNumValues = new ArrayList<>();

    public static int getPageNo(DepartmentEventActivity activity) {
        return activity.pageNo;
    }

    @Override
    public void initEvents() {
        setTitleText("部门案件");
        searchInput.setHint("请输入事件名称、地址");

        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            dayNum = bundle.getInt("dayNum");
            orgId = bundle.getString("orgId");
            // If the bundle has no type, the current index (0) is kept.
            typeIndex = bundle.getInt("type", typeIndex);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // With change animations off, notifyDataSetChanged redraws rows without a cross-fade.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        typeSpinner.setItems(typeNames);
        typeSpinner.setSelectedIndex(typeIndex);

        // The last day-range option is not offered here
        dayNumLabels.clear();
        dayNumLabels.addAll(Arrays.asList(AppUtils2.defaultStrings));
        // Labels and values both lose their last entry, so index i in the spinner still matches
        // AppUtils2.emptyIntegers[i], which loadEvents reads.
        dayNumLabels.remove(dayNumLabels.size() - 1);

        dayNumValues.clear();
        dayNumValues.addAll(Arrays.asList(AppUtils2.emptyIntegers));
        dayNumValues.remove(dayNumValues.size() - 1);

        dayNumSpinner.setItems(dayNumLabels);

        if (dayNum != null) {
            // If dayNum is not among the values, indexOf gives -1, and that is the index the
            // spinner receives.
            int index = dayNumValues.indexOf(dayNum);
            dayNumSpinner.setSelectedIndex(index);
        } else {
            dayNumSpinner.setSelectedIndex(0);
        }

        adapter = new EventReportHistoryListAdapter(events, this, 5);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        recyclerView.setEmptyView(findView(R.id.empty_view));

        // Opens the detail screen for the tapped row and passes the event's sjid under "id".
        adapter.setOnItemClickListener(pos -> {
            EventReportNew event = events.get(pos);
            Bundle bd = new Bundle();
            bd.putString("id", event.getSjid());
            bd.putSerializable("PAGE", 103);
            launchActivity(DepartmentEventActivity.this, EventRecordDetailActivity.class, bd);
        });

        // First request, for page 1 with the initial filters.
        reloadEvents();
    }

    @Override
    public void initData() {
        // Any change in scroll state ends both the refresh and the load-more indicators.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });

        // Each keystroke sends a new page-1 request with the raw text; the search key below uses
        // the trimmed text instead.
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                keyword = s.toString();
                reloadEvents();
            }
        });

        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = AppUtils.getTrimmedText(searchInput);
                reloadEvents();
                return true;
            }
            return false;
        });

        typeSpinner.setOnItemSelectedListener((view, pos, id, item) -> reloadEvents());
        dayNumSpinner.setOnItemSelectedListener((view, pos, id, item) -> reloadEvents());

        startDateView.setOnClickListener(v -> AppUtils.showTimePicker(DepartmentEventActivity.this, startDateView));
        startDateView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // When validateDateRange returns true, no reload is made for this change.
                if (AppUtils2.validateDateRange(true, startDateView, endDateView)) return;
                reloadEvents();
            }
        });

        endDateView.setOnClickListener(v -> AppUtils.showTimePicker(DepartmentEventActivity.this, endDateView));
        endDateView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (AppUtils2.validateDateRange(false, startDateView, endDateView)) return;
                reloadEvents();
            }
        });

        // Each setText also fires the date watchers, so a reset can trigger more than one page-1
        // request.
        resetView.setOnClickListener(v -> {
            startDateView.setText("");
            endDateView.setText("");
            reloadEvents();
        });
    }

    @Override
    public void initViews() {
        recyclerView = (SelfRecyclerView) findView(R.id.recycler_view);
        refreshLayout = (BGARefreshLayout) findView(R.id.srl_refresh_layout);
        // This activity receives the refresh and load-more callbacks.
        refreshLayout.setBGARefreshListener(this);

        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        resetView = (TextView) findView(R.id.sha_reset);
        startDateView = (TextView) findView(R.id.sha_start_data);
        endDateView = (TextView) findView(R.id.sha_end_data);
        searchInput = (EditText) findView(R.id.et_keyword);

        typeSpinner = (MaterialSpinner) findView(R.id.sha_type);
        dayNumSpinner = (MaterialSpinner) findView(R.id.sha_day_num);
    }

    public final void loadEvents() {
        Map<String, Object> param = new HashMap<>(10);
        // The page number is captured here, so the callbacks handle the page this reply belongs to
        // even if a reload resets pageNo meanwhile.
        final int requestPageNo = pageNo;
        param.put("pageNo", requestPageNo);
        param.put("pageSize", pageSize);
        param.put("text", keyword);

        int selIndex = dayNumSpinner.getSelectedIndex();
        // The spinner's list is this array minus its last entry, so the selected index stays
        // within range.
        param.put("dayNum", AppUtils2.emptyIntegers[selIndex]);
        param.put("type", typeSpinner.getSelectedIndex());

        param.put("orgId", orgId);

        apiService.loadLeaderDepartmentEvent(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>(this, firstLoad) {
                    @Override
                    public void handleResponse(BaseResponse baseResponse) {
                        boolean success = baseResponse.getCode() == 0;
                        if (success) {
                            // A non-zero code leaves the list, hasMore and the adapter unchanged.
                            PagingSearch<EventReportNew> pagingSearch = (PagingSearch) baseResponse.getData();
                            double total = pagingSearch.getTotal();
                            List<EventReportNew> data = pagingSearch.getRecords();
                            if (data != null) {
                                // Worked example with total 45 and page size 20: page 1 leaves 20
                                // loaded and pageNo 2; page 2 leaves 40 and pageNo 3; page 3
                                // leaves 45, hasMore is false and pageNo stays 3.
                                if (requestPageNo == 1) {
                                    events.clear();
                                }
                                events.addAll(data);
                                adapter.notifyDataSetChanged();
                                hasMore = total > events.size();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (requestPageNo == 1) {
                            firstLoad = false;
                            refreshLayout.endRefreshing();
                        }
                        if (refreshLayout.isLoadingMore()) {
                            refreshLayout.endLoadingMore();
                        }
                        loading = false;
                        if (hasMore) {
                            // pageNo moves forward only after a reply completes and more records
                            // remain, so the next load-more asks for the following page.
                            pageNo = requestPageNo + 1;
                        }
                    }
                });
    }

    /**
     * Resets only the page number; hasMore and loading keep their values until the reply
     * completes.
     */
    public final void reloadEvents() {
        pageNo = 1;
        loadEvents();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_department_event;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh restarts from page 1, the same way reloadEvents does.
        pageNo = 1;
        loadEvents();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true starts a load only when the layout is not already loading more, no
        // request is pending and more records remain; otherwise it returns false.
        boolean refreshing = refreshLayout.isLoadingMore();
        if (!refreshing && !loading) {
            if (hasMore) {
                loading = true;
                loadEvents();
                return true;
            }
        }
        return false;
    }
}
