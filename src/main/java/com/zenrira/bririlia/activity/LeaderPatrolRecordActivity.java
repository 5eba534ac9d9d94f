/*
 * Loads and shows a leader's paged list of patrol records, filtered by area code or item id, by a
 * day count or a date range, by hazard type and by a search keyword. initEvents reads the filters
 * from the launching Intent's "bundle", normalises the date range, binds the adapter to the shared
 * records list and starts two tag lookups. The first page is requested from a lookup's completion
 * only once both tag lists are stored. loadPatrolRecords builds the request from the shared fields
 * and picks one of two API calls; its subscriber converts rows into records, recomputes hasMore
 * and moves pageNo on. Refresh, the spinner and the search box restart at page 1, while load-more
 * only runs when hasMore is set and no load-more is pending.
 */
package com.zenrira.bririlia.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.UiUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.PatrolRecordListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.AreaTypeBean;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.CollectionAndPatrolListBean;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.PatrolRecordBean;
import com.zenrira.bririlia.view.ClearableEditText;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.bririlia.callback.FormInspectSubscriber;
import app.listener.ClearIconWatcher;
import app.util.CommonUtils;


import app.refresh.RefreshViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

/**
 * @description: 领导查看巡查记录
 */
public class LeaderPatrolRecordActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{

    public BGARefreshLayout refreshLayout;

    public SelfRecyclerView recyclerView;

    public PatrolRecordListAdapter adapter;

    /**
     * Backing list shared with the adapter; it is cleared only when a page-1 response arrives, and
     * later pages are appended to it.
     */
    public List<CollectionAndPatrolListBean> records;

    /**
     * Filled by the "company_base" tag lookup and handed to the adapter; together with
     * houseBaseList it gates the first page load.
     */
    public List<AreaTypeBean> companyBaseList;

    public List<AreaTypeBean> houseBaseList;

    public MaterialSpinner typeSpinner;

    public ClearableEditText searchEditText;

    /**
     * Next page to request; loadPatrolRecords copies it into requestPage so that the callbacks
     * work on the page that was actually asked for.
     */
    public int pageNo = 1;

    public int pageSize = 20;

    /**
     * Passed to BaseSubscriber with each load. It starts true and is set false once the first page
     * completes. The spinner and search handlers set it true again, but onBGARefreshLayoutBeginRefreshing() does not.
     */
    public boolean refreshing = true;

    /**
     * Set while a next-page request is in flight, so that onBGARefreshLayoutBeginLoadingMore() cannot start a second one.
     * onComplete clears it.
     */
    public boolean loadingMore = false;

    /**
     * True while the server's total is larger than the number of rows held; it keeps its old value
     * when a response has no data.
     */
    public boolean hasMore;

    public String areaCode;

    /**
     * When this has text it is sent instead of startTime and endTime, and the bundle's dates are
     * never read.
     */
    public String dayNum;

    /**
     * Index 0 sends no hazard filter, index 1 sends true and index 2 sends false for the hazard
     * flag.
     */
    public final String[] typeItems = {"全部", "无隐患", "有隐患"};

    /**
     * Offset by one from the spinner index, so the default -1 selects index 0 ("全部").
     */
    public int type = -1;

    public String startTime;

    public String endTime;

    /**
     * When set, the item endpoint is used and areaCode and isCheck are not sent.
     */
    public String itemId;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_leader_patrol_record;
    }

    @Override
    public void initViews() {
        refreshLayout = (BGARefreshLayout) findView(R.id.refresh_layout);
        refreshLayout.setBGARefreshListener(this);

        RefreshViewHolder holder = new RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(holder);

        recyclerView = (SelfRecyclerView) findView(R.id.type_list);
        typeSpinner = (MaterialSpinner) findView(R.id.my_ledger_show_type);
        searchEditText = (ClearableEditText) findView(R.id.search);
    }

    @Override
    public void initEvents() {
        titleText.setText(R.string.leader_lower_patrol_record_label);
        // Without a bundle every filter keeps its default and the list is unfiltered by area, item
        // or date.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (null != bundle) {
            areaCode = bundle.getString("areaCode");

            dayNum = bundle.getString("dayNum");

            // Passing the current value as the default keeps -1 when the key is absent.
            type = bundle.getInt("type", type);

            itemId = bundle.getString("itemId");

            if (CommonUtils.isEmpty(dayNum)) {
                startTime = bundle.getString("startTime");
                endTime = bundle.getString("endTime");
                // 同一天则查询整天，起止颠倒则交换
                if (CommonUtils.hasText(endTime) && CommonUtils.hasText(startTime)) {
                    // Both ends are parsed with the day-only pattern, so the equality and ordering
                    // checks compare whole days.
                    long startLong = CommonUtils.parseDateToMillis(startTime, "yyyy-MM-dd");
                    long endLong = CommonUtils.parseDateToMillis(endTime, "yyyy-MM-dd");
                    if (startLong == endLong) {
                        Date temp = new Date(startLong);
                        // Re-formatting the parsed millis keeps only the day, and the query is
                        // then widened to run from midnight to 23:59:59.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String dateStr = sdf.format(temp);
                        startTime = dateStr + " 00:00:00";
                        endTime = dateStr + " 23:59:59";
                    } else if (startLong > endLong) {
                        // A reversed range is swapped as plain strings, so each end keeps its
                        // original text.
                        String temp = startTime;
                        startTime = endTime;
                        endTime = temp;

                    }
                }
            }
        }

        typeSpinner.setItems(typeItems);
        // For example, a bundle type of 0 selects index 1 ("无隐患"), and type 1 selects index 2.
        int selectedIndex = (type + 1);
        typeSpinner.setSelectedIndex(selectedIndex);

        records = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Turns off the change animation so that rows rebound by notifyDataSetChanged do not
        // cross-fade.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }


        // The adapter holds the same list object as records, so clearing or adding to records and
        // then notifying updates the screen.
        adapter = new PatrolRecordListAdapter(getApplicationContext(), records, "99");
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(findView(R.id.empty_tips));

        adapter.setItemClickListener(position -> {
            // The position indexes records directly; the row's id and address are passed to the
            // form report request and its subscriber.
            String formId = records.get(position).getId();
            String address = records.get(position).getAddress();
            apiService.getFormReport(formId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FormInspectSubscriber(this, getActivity(), true, address, formId));
        });
        // Both lookups run at the same time, and no page is requested here; loadTagByResCode's
        // onComplete starts the first load.
        loadTagByResCode("company_base");
        loadTagByResCode("house_base");


    }

    @Override
    public void initData() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change in scroll state stops both indicators, even while a request is still
                // running.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });
        typeSpinner.setOnItemSelectedListener((view, position, id, item) -> {
            pageNo = 1;
            // Setting refreshing back to true makes the next BaseSubscriber receive true again, as
            // it did on the first load.
            refreshing = true;
            loadPatrolRecords();
        });
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is consumed; returning false lets other editor actions take
            // their default handling.
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                pageNo = 1;
                refreshing = true;
                loadPatrolRecords();
                return true;
            }
            return false;
        });
        searchEditText.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every text change reloads page 1, so typing sends one request per edit, and the
                // search action then sends one more.
                pageNo = 1;
                refreshing = true;
                loadPatrolRecords();
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Existing rows stay visible until the page-1 response clears them.
        pageNo = 1;
        loadPatrolRecords();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns true only when a next-page request is started; before any response sets hasMore
        // this always returns false.
        if (!refreshLayout.isLoadingMore() && !loadingMore && hasMore) {
            loadingMore = true;
            loadPatrolRecords();
            return true;
        }
        return false;
    }

    public final void loadTagByResCode(String resCode) {
        apiService.getTagByResCode(resCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void handleResponse(BaseResponse response) {
                        // On a non-zero code the list stays null, so this lookup never starts the
                        // first page; the spinner, search or refresh can still load it.
                        if (response.getCode() != 0) {
                            UiUtils.showToast(response.getMsg());
                        } else {
                            if (response.getData() != null) {
                                // resCode decides which field and which adapter setter receive the
                                // returned list.
                                if ("company_base".equals(resCode)) {
                                    companyBaseList = (List<AreaTypeBean>) response.getData();
                                    adapter.setAreaTypes(companyBaseList);
                                } else if ("house_base".equals(resCode)) {
                                    houseBaseList = (List<AreaTypeBean>) response.getData();
                                    adapter.setAreaTypeList(houseBaseList);
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Each completion checks both lists, so the first page is requested once
                        // the second list has arrived.
                        if (null != houseBaseList && null != companyBaseList) {
                            loadPatrolRecords();
                        }
                    }
                });
    }

    public void loadPatrolRecords() {
        Map<String, Object> params = new HashMap<>(10);
        // Captured now because pageNo may be reset to 1 or moved on before this response returns.
        final int requestPage = pageNo;
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("keyword", CommonUtils.getTrimmedText(searchEditText));

        // A day count takes priority, and each date end is sent only when it has text.
        if (CommonUtils.hasText(dayNum)) {
            params.put("dayNum", dayNum);
        } else {
            if (CommonUtils.hasText(startTime)) {
                params.put("startTime", startTime);
            }
            if (CommonUtils.hasText(endTime)) {
                params.put("endTime", endTime);
            }
        }

        // Read at request time, so the current spinner position always decides the hazard filter.
        int enumSel = typeSpinner.getSelectedIndex();

        Observable<BaseResponse<PagingSearch<PatrolRecordBean>>> leaderPatrolRecord;

        if (TextUtils.isEmpty(itemId)) {
            // Area-based query: index 1 sends isStandard true and index 2 sends false.
            params.put("isCheck", true);
            params.put("areaCode", areaCode);
            if (enumSel != 0){
                params.put("isStandard", enumSel == 1);
            }
            leaderPatrolRecord = apiService.getLeaderPatrolRecord(params);
        } else {
            // Item-based query: the same index mapping drives isNotDangerNum instead.
            params.put("itemId", itemId);
            if (enumSel != 0){
                params.put("isNotDangerNum", enumSel == 1);
            }
            leaderPatrolRecord = apiService.getLeaderPatrolRecordByItemId(params);
        }

        leaderPatrolRecord.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<PagingSearch<PatrolRecordBean>>>(getActivity(), refreshing) {
                    @Override
                    public void handleResponse(BaseResponse<PagingSearch<PatrolRecordBean>> response) {
                        boolean error = (response.getCode() != 0);
                        if (error) {
                            UiUtils.showToast(response.getMsg());
                        } else {
                            PagingSearch<PatrolRecordBean> data = response.getData();
                            if (data != null) {
                                int total = data.getTotal();
                                List<PatrolRecordBean> records = data.getRecords();
                                if (null != records) {
                                    // A page-1 response replaces the list, and any other page is
                                    // appended to it.
                                    if (requestPage == 1) {
                                        LeaderPatrolRecordActivity.this.records.clear();
                                    }
                                    CollectionAndPatrolListBean bean;
                                    for (PatrolRecordBean record : records) {
                                        // Each server row is copied field by field into the
                                        // adapter's row type.
                                        bean = new CollectionAndPatrolListBean();
                                        bean.setName(record.getName());
                                        bean.setTypeCode(record.getInspecteTypeCode());
                                        bean.setTime(record.getCreateTime());
                                        bean.setAddress(record.getInspecteObjAddress());
                                        bean.setId(record.getId());
                                        bean.setResCode(record.getInspecteObjResCode());
                                        LeaderPatrolRecordActivity.this.records.add(bean);
                                    }
                                    adapter.notifyDataSetChanged();
                                    // With total 45 and pageSize 20, the first page leaves 20 rows
                                    // (true), the second 40 (true) and the third 45 (false).
                                    hasMore = (total > LeaderPatrolRecordActivity.this.records.size());
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Only a page-1 completion clears refreshing and ends the pull indicator.
                        if (requestPage == 1) {
                            refreshing = false;
                            refreshLayout.endRefreshing();
                        }
                        if (refreshLayout.isLoadingMore()) {
                            refreshLayout.endLoadingMore();
                        }
                        // Cleared on completion whatever the response code was, so a later
                        // load-more can run.
                        loadingMore = false;
                        // pageNo moves on only when more rows remain, so the next onBGARefreshLayoutBeginLoadingMore() call asks
                        // for the following page.
                        if (hasMore) {
                            pageNo = requestPage + 1;
                        }
                    }
                });
    }
}
