/*
 * Loads and shows a leader's paged list of person-access records, filtered by day count or date
 * range, the stored area code, a keyword and a status chosen in the spinner. initEvents reads the
 * filters from the Intent's "bundle", maps the state text to the spinner's starting index and
 * requests the first page. Refresh, the spinner and the search box all go through reloadFirstPage,
 * which resets pageNo and calls loadPersonAccessList. That method's subscriber replaces or appends
 * rows in the list shared with the adapter, recomputes hasMore and moves pageNo on for load-more.
 */
package com.zenrira.bririlia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.UiUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.PersonAccessListAdapter;
import com.zenrira.bririlia.common.AndroidBug5497Workaround;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.PersonAccess;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.listener.ClearIconWatcher;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import app.refresh.RefreshViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 领导查看走访记录
 */
public class LeaderPersonAccessListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    public BGARefreshLayout refreshLayout;

    public SelfRecyclerView recyclerView;

    public PersonAccessListAdapter adapter;

    public List<PersonAccess> records;

    public EditText searchEditText;

    public MaterialSpinner statusSpinner;

    public int pageNo = 1;

    public int pageSize = 20;

    /**
     * Used only to choose the spinner's starting index; it is not sent with any request.
     */
    public String state;

    public String dayNum;

    public String startTime;

    public String endTime;

    /**
     * Kept null rather than empty when the search box is cleared by typing.
     */
    public String keyword;

    /**
     * True until the first page-1 request completes; nothing in this class sets it back to true.
     */
    public boolean refreshing = true;

    public boolean loadingMore = false;

    /**
     * True while the server's total is larger than the number of rows held, which gates load-more.
     */
    public boolean hasMore;

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_leader_person_access_list;
    }

    /**
     * Index 0 sends an empty status, and indices 1 to 3 send "1" to "3".
     */
    public final String[] statusItems = new String[]{"全部", "情况正常", "情况异常", "其他"};

    @Override
    public void initViews() {

        refreshLayout = (BGARefreshLayout) findView(R.id.refresh_layout);
        refreshLayout.setBGARefreshListener(this);

        RefreshViewHolder holder = new RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(holder);

        recyclerView = (SelfRecyclerView) findView(R.id.type_list);
        searchEditText = (EditText) findView(R.id.et_search);
        statusSpinner = (MaterialSpinner) findView(R.id.my_ledger_show_type);
    }

    @Override
    public void initEvents() {
        titleText.setText("走访记录");
        AndroidBug5497Workaround.assistActivity(this);

        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            state = bundle.getString("state");
            dayNum = bundle.getString("dayNum");
            startTime = bundle.getString("startTime");
            endTime = bundle.getString("endTime");
        }

        records = new ArrayList<>();

        adapter = new PersonAccessListAdapter(records, true);
        adapter.setHasStableIds(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(findView(R.id.empty_tips));

        statusSpinner.setItems(statusItems);

        // Checked in order by substring, so "情况正常" selects 1, "情况异常" selects 2, and text that
        // matches none of them stays at 0.
        int selectedIndex = 0;
        if (state == null) {
            selectedIndex = 0;
        } else if (state.contains("正常")) {
            selectedIndex = 1;
        } else if (state.contains("异常")) {
            selectedIndex = 2;
        } else if (state.contains("其他")) {
            selectedIndex = 3;
        }

        statusSpinner.setSelectedIndex(selectedIndex);

        // The first page is requested only after the spinner index is set, because the request
        // reads the status from the spinner.
        reloadFirstPage();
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
        searchEditText.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Every edit reloads page 1, and an empty box turns keyword back into null.
                keyword = s.toString();
                if (TextUtils.isEmpty(keyword)) {
                    keyword = null;
                }
                reloadFirstPage();
            }
        });
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                // The search action takes its keyword from UiUtils.getText, which replaces the
                // value set by the text watcher before it reloads.
                keyword = UiUtils.getText(searchEditText);
                reloadFirstPage();
                return true;
            }
            return false;
        });
        statusSpinner.setOnItemSelectedListener((view, position, id, item) -> reloadFirstPage());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UiUtils.clearCache(this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        reloadFirstPage();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns true only when a next-page request starts, and false when one is already pending
        // or no rows remain.
        if (!refreshLayout.isLoadingMore() && !loadingMore && hasMore) {
            loadingMore = true;
            loadPersonAccessList();
            return true;
        }
        return false;
    }

    public final void loadPersonAccessList() {
        int selectedIndex = statusSpinner.getSelectedIndex();
        // Captured so the callbacks use the page this request asked for even if reloadFirstPage
        // resets pageNo meanwhile.
        final int requestPage = pageNo;

        // Both the day count and the date range are always passed, and the last argument is 1 when
        // dayNum is null and 0 otherwise; areaCode is read from prefs on every call.
        apiService.listPersonAccessPageOfLeader(requestPage, pageSize,
                dayNum, startTime, endTime, prefs.getString("areaCode"), keyword,
                selectedIndex > 0 ? Integer.toString(selectedIndex) : "", dayNum == null ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<PagingSearch<PersonAccess>>>(this, refreshing) {
                    @Override
                    public void handleResponse(BaseResponse<PagingSearch<PersonAccess>> response) {
                        boolean error = (response.getCode() != 0);
                        if (!error) {
                            PagingSearch<PersonAccess> data = response.getData();
                            double total = data.getTotal();
                            List<PersonAccess> personAccesses = data.getRecords();
                            if (personAccesses != null) {
                                // A page-1 response replaces the rows, and any later page is
                                // appended to them.
                                if (requestPage == 1) {
                                    records.clear();
                                }
                                records.addAll(personAccesses);
                                adapter.notifyDataSetChanged();
                                // With total 30 and pageSize 20, the first page leaves 20 rows
                                // (true) and the second leaves 30 (false).
                                hasMore = (total > records.size());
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
                        // Cleared on completion whatever the response code was, so the next
                        // load-more can start.
                        loadingMore = false;
                        // pageNo advances only while more rows remain, so onBGARefreshLayoutBeginLoadingMore() fetches the next
                        // page.
                        if (hasMore) {
                            pageNo = requestPage + 1;
                        }
                    }
                });
    }


    public final void reloadFirstPage() {
        pageNo = 1;
        loadPersonAccessList();
    }
}
