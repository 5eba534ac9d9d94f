/*
 * Shows a paged, filterable list of events fetched from the server, with pull-to-refresh and
 * load-more driven by BGARefreshLayout. The lifecycle hooks bind the views, and initData then
 * fills the spinners, wires the adapter to eventList and starts the first load. Every filter
 * change goes through reloadData, which resets pageNo to 1 and calls loadData; this covers search
 * text, event type, day range, custom start or end time, and the clear button. loadData builds the
 * request from the current widget state, and its subscriber merges the returned rows into
 * eventList and updates hasMore and pageNo. Tapping a row opens a detail screen with that row's
 * instance id and number.
 */
package com.zenrira.bririlia.fragment;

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

import app.listener.ClearIconWatcher;

import app.refresh.RefreshViewHolder;

import app.util.AppUtils2;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.EventRecordDetailActivity;
import com.zenrira.bririlia.adapter.EventReportHistoryListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventReportNew;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.view.SelfRecyclerView;



import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImportantEventFragment extends BaseFragment
        implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * The next page to request. It rises only in onComplete, and only after a page loaded while
     * hasMore is true.
     */
    public int pageNo = 1;
    /**
     * Sent with every request, so it sets how many rows one page adds to eventList.
     */
    public int pageSize = 20;
    /**
     * Handed to BaseSubscriber for each request and set false when a page-1 request completes, so
     * only requests started before that first completion ask for a progress indicator.
     */
    public boolean showProgress = true;
    /**
     * Set just before a load-more request and cleared in that request's onComplete, which keeps a
     * second load-more from starting while one is running.
     */
    public boolean loadingMore = false;
    /**
     * Starts false and becomes true only when a response reports a total larger than the rows
     * held. Until then, load-more is refused.
     */
    public boolean hasMore;
    /**
     * Sent as "name". Typing stores the raw text, while the IME search action stores the trimmed
     * text.
     */
    public String keyword;
    /**
     * Bumped by every page-1 request. A response to a request started under an older value is
     * ignored.
     */
    public int loadSeq;

    public BGARefreshLayout refreshLayout;
    public EventReportHistoryListAdapter eventAdapter;
    public SelfRecyclerView recyclerView;
    public MaterialSpinner dayNumSpinner;
    public MaterialSpinner typeSpinner;

    public TextView startTimeView;
    public TextView endTimeView;

    public EditText searchEdit;
    public TextView clearButton;

    /**
     * Its last position stands for the custom time range, and loadData uses the selected position
     * as an index into AppUtils2.emptyIntegers.
     */
    public String[] dayRangeNames;
    /**
     * Shared by reference with the adapter, so it must change only on the main thread and be
     * followed by a notify call.
     */
    public final List<EventReportNew> eventList = new ArrayList<>();
    /**
     * The selected position is sent as "type", so the order of these names fixes the value the
     * server receives.
     */
    public final String[] eventTypeNames = new String[]{"疑难事件", "超期事件"};

    @Override
    public void initParams() {
        clearButton = (TextView) findView(R.id.clearButton);
        startTimeView = (TextView) findView(R.id.startTimeView);
        endTimeView = (TextView) findView(R.id.endTimeView);
        searchEdit = (EditText) findView(R.id.searchEdit);
        typeSpinner = (MaterialSpinner) findView(R.id.typeSpinner);
        dayNumSpinner = (MaterialSpinner) findView(R.id.dayNumSpinner);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_important_event;
    }

    @Override
    public void initView() {
        recyclerView = (SelfRecyclerView) findView(R.id.recyclerView);
        refreshLayout = (BGARefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void initData() {
        searchEdit.setHint("请输入事件名称、地址");
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // Turning off change animations stops notifyDataSetChanged from cross-fading rows that
        // keep their stable ids.
        if (recyclerView.getItemAnimator() != null)
            ((SimpleItemAnimator)
                    recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        typeSpinner.setItems(eventTypeNames);
        typeSpinner.setSelectedIndex(0);

        dayRangeNames = AppUtils2.defaultStrings;
        dayNumSpinner.setItems(dayRangeNames);
        dayNumSpinner.setSelectedIndex(0);

        eventAdapter = new EventReportHistoryListAdapter(eventList, getHostActivity(), 3);
        eventAdapter.setHasStableIds(true);
        recyclerView.setAdapter(eventAdapter);
        recyclerView.setEmptyView(findView(R.id.emptyView));
        // The position indexes eventList directly, which works because the adapter was built on
        // that same list.
        eventAdapter.setOnItemClickListener((position) -> {
            EventReportNew ern = eventList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", ern.getInstanceId());
            bundle.putString("num", ern.getInstanceNumber());
            bundle.putSerializable("PAGE", 101);
            startActivityWithBundle(getHostActivity(), EventRecordDetailActivity.class, bundle);
        });

        // Loads page 1 at once, after the spinners have their selections, because loadData reads
        // both spinners.
        reloadData();
    }

    @Override
    public void initListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change ends both the refresh indicator and the load-more
                // indicator, whether or not a request is still running.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });

        searchEdit.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                keyword = s.toString();
                // Each keystroke starts a page-1 request; loadSeq makes only the newest response
                // count.
                reloadData();
            }
        });

        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = AppUtils.getTrimmedText(searchEdit);
                reloadData();
                return true;
            }
            return false;
        });

        typeSpinner.setOnItemSelectedListener((view, position, id, item) -> reloadData());

        // the last entry is the custom time range
        dayNumSpinner.setOnItemSelectedListener((view, position, id, item) -> {
            // Choosing the custom range only reveals the time row (the parent of clearButton) and
            // does not load. The reload comes from later changes to the start or end time.
            if (position == dayRangeNames.length - 1) {
                getParentView(clearButton).setVisibility(View.VISIBLE);
            } else {
                getParentView(clearButton).setVisibility(View.GONE);
                reloadData();
            }
        });

        startTimeView.setOnClickListener((v) -> AppUtils
                .showTimePicker(getHostActivity(), startTimeView));
        startTimeView.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Reloads only when AppUtils2.validateDateRange returns false for the pair; the
                // start watcher passes true and the end watcher passes false.
                if(!AppUtils2.validateDateRange(true, startTimeView, endTimeView)) reloadData();
            }
        });

        endTimeView.setOnClickListener((v) -> AppUtils
                .showTimePicker(getHostActivity(), endTimeView));
        endTimeView.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if(!AppUtils2.validateDateRange(false, startTimeView, endTimeView)) reloadData();
            }
        });
        // Each setText also fires that view's watcher, which may reload on its own, so one tap can
        // start several page-1 requests, of which only the last is kept.
        clearButton.setOnClickListener((v) -> {
            startTimeView.setText("");
            endTimeView.setText("");
            reloadData();
        });
    }

    @Override
    public void onClick(View view) { }

    public final void loadData() {
        Map<String, Object> params = new HashMap<>(10);
        // Captures the page number now, so a later reloadData that resets pageNo cannot change
        // what this subscriber believes it loaded.
        final int requestPageNo = pageNo;
        // Only page-1 requests advance the sequence, while later pages join the current one. For
        // example, if a reload raises loadSeq from 4 to 5 while page 2 is in flight under 4, that
        // page's response is dropped.
        final int seq = requestPageNo == 1 ? ++loadSeq : loadSeq;
        params.put("pageNo", requestPageNo);
        params.put("pageSize", pageSize);
        params.put("name", keyword);
        int index = dayNumSpinner.getSelectedIndex();
        // A value of -1 here selects the custom-range branch; any other value is sent as dayNum.
        Integer dayNum = AppUtils2.emptyIntegers[index];
        // -1 表示自定义时间段
        if (dayNum == -1) {
            params.put("isCustom", 1);
            params.put("startTime", AppUtils.getTrimmedText(startTimeView));
            params.put("endTime", AppUtils.getTrimmedText(endTimeView));
        } else {
            params.put("isCustom", 0);
            params.put("dayNum", dayNum);
        }
        params.put("type", typeSpinner.getSelectedIndex()); //0 疑难事件 1 超期事件
        apiService.loadLeaderImportantEvent(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<PagingSearch<EventReportNew>>>
                        (getHostActivity(), showProgress) {
                    // Per-request flag. It becomes true only when a current, successful response
                    // carried rows, and it gates the pageNo advance.
                    boolean pageLoaded;

                    @Override
                    public void handleResponse(BaseResponse<PagingSearch<EventReportNew>> response) {
                        // Drops a response from a request started under an older sequence, so
                        // stale rows cannot mix into a newer result.
                        if (seq != loadSeq) return;
                        if (response.getCode() == 0) {
                            PagingSearch<EventReportNew> pagingSearch = response.getData();
                            double total = pagingSearch.getTotal();
                            List<EventReportNew> rows = pagingSearch.getRows();
                            if (rows != null) {
                                // The list is cleared only once page-1 rows arrive, so a failed
                                // reload keeps the previous rows on screen.
                                if (requestPageNo == 1) eventList.clear();
                                eventList.addAll(rows);
                                eventAdapter.notifyDataSetChanged();
                                // Example: total 45 with pageSize 20 gives list sizes 20, 40 and
                                // 45; hasMore is true, true, then false, so pageNo goes to 2, then
                                // 3, and stays at 3.
                                hasMore = total > eventList.size();
                                pageLoaded = true;
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (requestPageNo == 1) {
                            showProgress = false;
                            refreshLayout.endRefreshing();
                        }
                        // Ends the load-more indicator only when the layout still shows one, since
                        // the scroll listener may have ended it already.
                        if (refreshLayout.isLoadingMore()) refreshLayout.endLoadingMore();
                        loadingMore = false;
                        // pageNo stays put on the last page, so the next b call is blocked by
                        // !hasMore rather than asking for an empty page. A failed or superseded page
                        // leaves it, so that page is asked again.
                        if (pageLoaded && hasMore) pageNo = requestPageNo + 1;
                    }
                });
    }

    /**
     * Resets to page 1 so that loadData bumps loadSeq and replaces the list instead of appending
     * to it.
     */
    public final void reloadData() {
        pageNo = 1;
        loadData();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh works the same way as reloadData, starting a fresh page-1 request.
        pageNo = 1;
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Starts no new load while isLoadingMore() is true, a page load is running, or the last response
        // showed no more rows.
        if (refreshLayout.isLoadingMore() || loadingMore || !hasMore) return false;
        // Set before the request starts, so a second trigger arriving before the response is
        // refused by the check above.
        loadingMore = true;
        loadData();
        return true;
    }
}
