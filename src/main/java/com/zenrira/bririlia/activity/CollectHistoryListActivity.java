/*
 * Shows a paged, filterable list of collection history records and opens a record's detail screen
 * when it is tapped. The filters are the search keyword, a type spinner, start and end time and,
 * when launched with objId, a fixed object and resCode; any filter change calls reload, which
 * empties records and fetches page 1. loadHistory builds the request from the current filters. Its
 * subscriber appends the page, updates hasMore and the title count, and advances pageNo only after
 * a page arrived with more remaining. Pull-to-refresh refetches page 1, and load-more fetches
 * pageNo, guarded by loadingMore and hasMore.
 */
package com.zenrira.bririlia.activity;

import android.content.Intent;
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
import app.util.AppUtils2;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.CollectionAndPatrolListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.CollectionAndPatrolListBean;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.listener.ClearIconWatcher;

import app.refresh.RefreshViewHolder;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;

public class CollectHistoryListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    public String resCode;
    /**
     * Next page to request, counting from 1; reload and refresh reset it to 1, and onComplete
     * advances it.
     */
    public int pageNo = 1;
    public String objectId;
    public int pageSize = 20;
    /**
     * Passed to each request's BaseSubscriber and cleared once a page-1 request completes.
     */
    public boolean firstLoad = true;
    /**
     * Set while a load-more request runs, so the layout cannot start a second one; cleared on
     * completion or error.
     */
    public boolean loadingMore = false;
    public String searchKeyword;
    /**
     * True while the server's total exceeds records.size().
     */
    public boolean hasMore;
    public BGARefreshLayout refreshLayout;
    public final String[] typeItems = {"", "", "",
            ""};
    /**
     * Shared by every adapter that setupAdapter creates, so rebuilding the adapter keeps the
     * loaded rows.
     */
    public final List<CollectionAndPatrolListBean> records = new ArrayList<>();

    public EditText searchEdit;

    public SelfRecyclerView recyclerView;

    public CollectionAndPatrolListAdapter adapter;

    public MaterialSpinner typeSpinner;

    public TextView startTimeView;

    public TextView endTimeView;

    public TextView resetView;

    @Override
    public void initData() {
        titleText.setText(R.string.collectionHistory);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // With an objId the spinner is hidden, because loadHistory then sends the bundle's objId
        // and resCode instead of the spinner's type.
        if (null != bundle) {
            resCode = bundle.getString("resCode");
            objectId = bundle.getString("objId");
            if (!TextUtils.isEmpty(objectId)) {
                typeSpinner.setVisibility(View.GONE);
            }
        }
        // Uses recyclerView and typeSpinner, so initViews must have found them first.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The animator may be null; when one is present, change animations are turned off for the
        // notifyDataSetChanged refreshes.
        if (null != recyclerView.getItemAnimator()) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        typeSpinner.setItems(typeItems);
        typeSpinner.setSelectedIndex(0);
        // The adapter must exist before reload, which calls adapter.notifyDataSetChanged.
        setupAdapter();
        View emptyView = $(R.id.empty_view);
        recyclerView.setEmptyView(emptyView);
        reload();
    }

    @Override
    public void initEvents() {
        // Any scroll state change ends both refresh indicators.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });
        // Every text change, including each keystroke, reloads from page 1.
        searchEdit.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                searchKeyword = s.toString();
                reload();
            }
        });
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKeyword = AppUtils.getText(searchEdit);
                reload();
                return true;
            }
            return false;
        });
        // Choosing a new type rebuilds the adapter for that type and reloads.
        typeSpinner.setOnItemSelectedListener((view, position, id, item) -> {
            setupAdapter();
            reload();
        });

        startTimeView.setOnClickListener(v -> AppUtils.showDateTimePicker(this, startTimeView));
        startTimeView.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // A true result from validateDateRange skips the reload. The first argument is
                // true for the start view and false for the end view.
                boolean dateRangeInvalid = AppUtils2.validateDateRange(true, startTimeView, endTimeView);
                if (dateRangeInvalid) {
                    return;
                }
                reload();
            }
        });

        endTimeView.setOnClickListener(v -> AppUtils.showDateTimePicker(this, endTimeView));
        endTimeView.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                boolean dateRangeInvalid = AppUtils2.validateDateRange(false, startTimeView, endTimeView);
                if (dateRangeInvalid) {
                    return;
                }
                reload();
            }
        });

        // Clearing the time views fires their watchers, so reload can run from them as well as
        // from the final call here.
        resetView.setOnClickListener(v -> {
            typeSpinner.setSelectedIndex(0);
            startTimeView.setText("");
            endTimeView.setText("");
            setupAdapter();
            reload();
        });
    }

    public final void reload() {
        records.clear();
        adapter.notifyDataSetChanged();
        pageNo = 1;
        loadHistory();
    }

    public final void setupAdapter() {
        // Spinner index maps to the adapter's type: 0 and 2 give company_base, 1 gives house_base
        // and 3 gives person_base.
        adapter = new CollectionAndPatrolListAdapter(getApplicationContext(), records, typeSpinner.getSelectedIndex() == 0 ? "company_base" :
                (typeSpinner.getSelectedIndex() == 1 ? "house_base" : typeSpinner.getSelectedIndex() == 2 ? "company_base" : "person_base"));
        adapter.setHasStableIds(true);
        // Routes by the clicked record's own resCode rather than the spinner. house_base and
        // company_base open MultiViewpagerActivity with from set to 6 or 7, person_base opens
        // SingleFragmentActivity with PAGE 2, and anything else shows a toast. Every route is
        // marked non-editable, and comments are added only when non-empty.
        adapter.setOnItemClickListener(position -> {
            CollectionAndPatrolListBean recordsBeanNew = records.get(position);
            String path = recordsBeanNew.getResCode();
            Bundle bundle = new Bundle();
            bundle.putString("", recordsBeanNew.getObjId());
            bundle.putString("path", path);
            bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
            String comments = recordsBeanNew.getComments();
            if (!TextUtils.isEmpty(comments)) {
                bundle.putString("comments", comments);
            }
            if ("house_base".equals(path)) { // 房屋
                bundle.putInt("from", 6);
                launchActivity(this, MultiViewpagerActivity.class, bundle);
            } else if ("company_base".equals(path)) {// 企业
                bundle.putInt("from", 7);
                launchActivity(this, MultiViewpagerActivity.class, bundle);
            } else if ("person_base".equals(path)) {// 人口
                bundle.putInt("PAGE", 2);
                launchActivity(this, SingleFragmentActivity.class, bundle);
            } else {
                AppUtils.showToast("");
            }
        });
        // Setting the new adapter replaces the previous one on the list.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initViews() {
        resetView = (TextView) $(R.id.resetView);
        startTimeView = (TextView) $(R.id.startTimeView);
        endTimeView = (TextView) $(R.id.endTimeView);
        refreshLayout = (BGARefreshLayout) $(R.id.rfl_refresh);
        searchEdit = (EditText) $(R.id.search_edit);
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        recyclerView = (SelfRecyclerView) $(R.id.recycler_view);
        typeSpinner = (MaterialSpinner) $(R.id.typeSpinner);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect_history;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Unlike reload, records are not cleared here. handleResponse clears them when the page-1
        // response arrives, so the old rows stay visible until then.
        pageNo = 1;
        loadHistory();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Starts a load only when none is running and hasMore is true; returning false means no
        // load was started.
        if (!refreshLayout.isLoadingMore() && !loadingMore && hasMore) {
            loadingMore = true;
            loadHistory();
            return true;
        }
        return false;
    }

    public final void loadHistory() {
        // Captured so the response is applied to the page that was requested, even if pageNo
        // changes before the response returns.
        final int requestedPage = pageNo;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("eventName", searchKeyword);
        // Leaders are scoped by the areaCode saved in prefs.
        if (currentUser.isLeader()) {
            params.put("areaCode", prefs.getString("areaCode"));
        }
        int selectedIndex = typeSpinner.getSelectedIndex();
        // Indexes 1 to 3 select a type; index 0 sends an empty resCode.
        params.put("resCode", selectedIndex == 1 ? "house_base"
                : selectedIndex == 2 ? "company_base" : selectedIndex == 3 ? "person_base" : "");
        // An objId from the bundle replaces the spinner's resCode with the bundle's resCode.
        if (!TextUtils.isEmpty(objectId)) {
            params.put("objId", objectId);
            params.put("resCode", resCode);
        }
        String text = AppUtils.getText(startTimeView);
        // The picker text gets ":00" appended before it is sent.
        if (!TextUtils.isEmpty(text)) {
            text += ":00";
            params.put("startTime", text);
        }
        text = AppUtils.getText(endTimeView);
        if (!TextUtils.isEmpty(text)) {
            text += ":00";
            params.put("endTime", text);
        }
        // Fetched on the io scheduler, with the response handled on the main thread.
        apiService.loadCollectHistory(params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber(this, firstLoad) {
                    // Set only when a page with records arrived; onComplete uses it to decide
                    // whether to advance pageNo.
                    private boolean pageLoaded;

                    @SuppressWarnings("unchecked")
                    @Override
                    public void handleResponse(Object response) {
                        BaseResponse attentionHistoryBeanBaseResponse = (BaseResponse) response;
                        // Only code 0 is handled; any other code leaves the list and pageLoaded
                        // unchanged.
                        if (attentionHistoryBeanBaseResponse.getCode() == 0) {
                            PagingSearch pagingSearch = (PagingSearch) attentionHistoryBeanBaseResponse.getData();
                            int total = pagingSearch.getTotal();
                            setTitleCount(total);
                            List<CollectionAndPatrolListBean> items = pagingSearch.getRecords();
                            if (null != items) {
                                // Page 1 replaces the list and later pages append to it. For
                                // example, with total 45 and pageSize 20: after page 1 records
                                // hold 20 and hasMore is true, page 2 gives 40 and true, and page
                                // 3 gives 45 and false.
                                if (requestedPage == 1) {
                                    records.clear();
                                }
                                records.addAll(items);
                                adapter.notifyDataSetChanged();
                                hasMore = total > records.size();
                                pageLoaded = true;
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Checks pageNo, which has not yet been advanced at this point, so after a
                        // page-1 request the refresh indicator ends and firstLoad clears.
                        if (pageNo == 1) {
                            firstLoad = false;
                            refreshLayout.endRefreshing();
                        }
                        if (refreshLayout.isLoadingMore()) {
                            refreshLayout.endLoadingMore();
                        }
                        loadingMore = false;
                        // A failed or empty load leaves pageNo as it was, so the next load-more
                        // asks for the same page again. For example, when page 1 of 45 records
                        // loads, pageNo becomes 2.
                        if (pageLoaded && hasMore) {
                            pageNo = requestedPage + 1;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // pageNo stays unchanged, so load-more retries the same page.
                        super.onError(e);
                        if (refreshLayout.isLoadingMore()) {
                            refreshLayout.endLoadingMore();
                        }
                        loadingMore = false;
                    }
                });
    }

    public final void setTitleCount(int total) {
        // Only totals from 1 to 999 put the number into the title, for example 45 gives 45; a
        // total of 0 or one above 999 takes the other branches.
        String result = total == 0 ? "" : (total > 999 ? "" : "" + total + "");
        titleText.setText(result);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

    }
}
