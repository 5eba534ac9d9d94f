/*
 * Searches records of the company_base resource by keyword and shows them page by page in a
 * pull-to-refresh list, while keeping past keywords as one comma-separated preference string that
 * is mirrored in a grid. The keyboard search action, a history tap, pull-to-refresh and load-more
 * all set pageNo and call search(). The subscriber in search() fills dataList, works out hasMore,
 * moves pageNo forward and records the keyword. Tapping a result opens a detail screen with
 * request code 325, and a successful return starts a delayed refresh. The history icon and done
 * button switch the grid into and out of an edit mode, where a tap deletes an entry instead of
 * searching.
 */
package com.zenrira.bririlia.activity;

import app.common.ToastUtils;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.esri.arcgisruntime.geometry.Point;
import com.zenrira.bririlia.adapter.SearchLegalPersonListAdapter;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.CommonResponse;
import com.zenrira.bririlia.model.PageInfo;
import com.zenrira.bririlia.view.ClearableEditText;
import com.zenrira.bririlia.view.CustomGridView;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.helper.ViewHelper;
import app.sponsor.view.StringListAdapter;
import app.dialog.MessageDialog;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.refresh.RefreshViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchLegalPersonActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Hidden in initViews and shown only once a response carries page data; emptyLayout is shown
     * in its place when the data or page info is null.
     */
    public FrameLayout contentLayout;
    public ConstraintLayout emptyLayout;
    public ClearableEditText searchEditText;
    public ImageView historyIcon;
    public TextView doneButton,clearAllButton;

    public CustomGridView historyGrid;
    public StringListAdapter historyAdapter;
    /**
     * In-memory copy of the stored history, split on commas in initEvents and kept in step by the
     * add and remove paths below.
     */
    public List<String> historyList;

    public BGARefreshLayout refreshLayout;
    public SelfRecyclerView recyclerView;
    public List<Map<String, Object>> dataList;
    public SearchLegalPersonListAdapter listAdapter;
    /**
     * One-based number of the next page to request; fresh searches reset it to 1 and onComplete
     * raises it only after a page of rows loaded and more remain.
     */
    public int pageNo = 1;
    public int pageSize = 20;
    /**
     * True while the server total is larger than the rows held in dataList; load-more is refused
     * when it is false.
     */
    public boolean hasMore;
    /**
     * Handed to each new BaseSubscriber. It starts true, becomes false once a first page
     * completes, and the keyboard search sets it back to true.
     */
    public boolean refreshing = true;
    /**
     * Guards load-more so a second page request is not sent while one is still in flight;
     * onComplete clears it.
     */
    public boolean loadingMore = false;
    @Override
    public int getLayoutId() {
        return R.layout.search_legal_person_activity;
    }

    @Override
    public void initViews() {
        contentLayout = (FrameLayout) findView(R.id.view_content);
        emptyLayout = (ConstraintLayout) findView(R.id.empty_layout);
        historyIcon = (ImageView) findView(R.id.history);
        historyGrid = (CustomGridView) findView(R.id.history_grid);
        searchEditText = (ClearableEditText) findView(R.id.search_edit_text);
        doneButton = (TextView) findView(R.id.done);
        clearAllButton = (TextView) findView(R.id.clear_all);

        refreshLayout = (BGARefreshLayout) findView(R.id.refresh_layout);
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this,true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        recyclerView = (SelfRecyclerView) findView(R.id.recycler_view);

        // The result area stays hidden until the first search response decides between content and
        // the empty layout.
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void initEvents() {
        titleText.setText(R.string.search_legal_person);
        historyList = new ArrayList<>();
        // A missing or empty stored string leaves historyList empty, and the icon is hidden so
        // edit mode cannot be entered.
        String history = prefs.getString("LEGAL_PERSON_SEARCH_DATA");
        if (AppUtils.isNotEmpty(history)) {
            historyIcon.setVisibility(View.VISIBLE);
            String[] historyArr = history.split(",");
            for (String s : historyArr) {
                historyList.add(s);
            }
        } else {
            historyIcon.setVisibility(View.GONE);
        }
        historyAdapter = new StringListAdapter(historyList);
        historyAdapter.itemClickListener = position -> {
            String str = historyList.get(position);
            // 编辑模式才进行编辑否则是点击直接按名字进行筛选;
            if (historyAdapter.checkable) {
                String historySearchCollects = prefs.getString("LEGAL_PERSON_SEARCH_DATA");
                if (historySearchCollects.contains("," + str)) {
                    historySearchCollects = historySearchCollects.replace("," + str, "");
                    prefs.putString("LEGAL_PERSON_SEARCH_DATA",historySearchCollects);

                } else if (historySearchCollects.contains(str + ",")) {
                    historySearchCollects = historySearchCollects.replace(str + ",", "");
                    prefs.putString("LEGAL_PERSON_SEARCH_DATA",historySearchCollects);

                } else if (historySearchCollects.contains(str)) {
                    historySearchCollects = historySearchCollects.replace(str, "");
                    prefs.putString("LEGAL_PERSON_SEARCH_DATA",historySearchCollects);
                }
                // The list entry is removed by position whether or not the stored string matched,
                // so the grid always loses the tapped item.
                historyList.remove(position);
                historyAdapter.notifyDataSetChanged();
                // Once the last entry is gone, the stored value is reset to empty and every
                // history control is hidden, which also leaves edit mode visually.
                if (historyList.isEmpty()) {
                    prefs.putString("LEGAL_PERSON_SEARCH_DATA","");
                    historyIcon.setVisibility(View.GONE);
                    doneButton.setVisibility(View.GONE);
                    clearAllButton.setVisibility(View.GONE);
                    historyGrid.setVisibility(View.GONE);
                }
            } else {
                // Outside edit mode the keyword is put into the field and the search restarts from
                // page 1.
                searchEditText.setText(str);
                pageNo = 1;
                search();
            }
        };

        historyGrid.setAdapter(historyAdapter);
        if (historyList.isEmpty()) {
            historyGrid.setVisibility(View.GONE);
        }

        dataList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Change animations are turned off so the full rebinds from notifyDataSetChanged on
        // stable-id items are not animated as item changes.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        listAdapter = new SearchLegalPersonListAdapter(getBaseContext(), dataList);
        listAdapter.setHasStableIds(true);
        recyclerView.setAdapter(listAdapter);
        recyclerView.setEmptyView(findView(R.id.empty));
        // The adapter reports the row position as a string, which is parsed to index dataList.
        listAdapter.setClickListener((position, text) -> {
            if (AppUtils.isNotEmpty(position)) {
                int pos = Integer.parseInt(position);
                Map<String, Object> dateMap = dataList.get(pos);
                Bundle bundle = new Bundle();
                if (dateMap.get("") != null) {
                    bundle.putString("", String.valueOf(dateMap.get("")));
                }
                // Only rows that carry a resCode open the detail screen; 325 is the request code
                // that onActivityResult checks.
                if (dateMap.get("resCode") != null) {
                    bundle.putString("path", String.valueOf(dateMap.get("resCode")));
                    bundle.putInt("from", 7);
                    bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
                    launchActivity(this,MultiViewpagerActivity.class,bundle,325);
                }
            }
        });
    }

    @Override
    public void initData() {
        historyIcon.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        clearAllButton.setOnClickListener(this);
        // The keyboard search action restarts at page 1 with refreshing on, and returning true
        // consumes the action.
        searchEditText.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                pageNo = 1;
                refreshing = true;
                search();
                return true;
            }
            return false;
        });
        // Any scroll state change ends both the refresh and the load-more indicators.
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
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the detail screen starts a refresh after 500 ms. Through this
        // activity's delegate that reloads page 1, so edits made there show up in the list.
        if(resultCode == RESULT_OK && requestCode == 325) {
            refreshLayout.postDelayed(() -> refreshLayout.beginRefreshing(),500L);
        }
    }

    /**
     * Sends the current page, page size, fixed resCode and field text, plus the current position
     * when one is known. The request runs on the IO scheduler and results arrive on the main
     * thread, so the handlers may touch views directly.
     */
    public final void search() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("resCode", "company_base");
        params.put("keyword", searchEditText.getText().toString());
        Point locationPoint = getBaseApplication().getCurrentPosition();
        if (locationPoint != null) {
            ViewHelper.putPosition(locationPoint, params, "", "");
        }
        apiService.appListPage(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseSubscriber(this,refreshing) {
                // Per-request flag, set only when the response held a non-null row list;
                // onComplete uses it to decide whether to advance pageNo.
                private boolean pageLoaded;

                @Override
                public void handleResponse(Object response) {
                    BaseResponse resp = (BaseResponse) response;
                    // A non-zero code only shows the server message and leaves the list and paging
                    // state as they were.
                    if (resp.getCode() != 0) {
                        ToastUtils.show(resp.getMsg());
                    } else {
                        CommonResponse commonResponse = (CommonResponse) resp.getData();
                        if (commonResponse != null) {
                            PageInfo<Map<String, Object>> pageResult = commonResponse.getPageDataResult();
                            if (pageResult != null) {
                                emptyLayout.setVisibility(View.GONE);
                                contentLayout.setVisibility(View.VISIBLE);
                                double total = pageResult.getTotal();
                                List<Map<String, Object>> result = pageResult.getRows();
                                if (result != null) {
                                    // Page 1 replaces the list and later pages append. With total
                                    // 45 and pageSize 20, page 1 leaves 20 rows and hasMore true,
                                    // page 2 leaves 40 and hasMore true, and page 3 leaves 45 and
                                    // hasMore false.
                                    if (pageNo == 1) {
                                        dataList.clear();
                                    }
                                    dataList.addAll(result);
                                    listAdapter.notifyDataSetChanged();
                                    hasMore = total > dataList.size();
                                    pageLoaded = true;
                                } else {
                                    // A page with no row list empties the list whatever the page
                                    // number, and hasMore then just compares total with zero.
                                    dataList.clear();
                                    listAdapter.notifyDataSetChanged();
                                    hasMore = total > dataList.size();
                                }
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                                contentLayout.setVisibility(View.GONE);
                            }
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.GONE);
                        }
                    }
                }
                @Override
                public void onComplete() {
                    super.onComplete();
                    // The refresh indicator ends only after a first-page request, and refreshing
                    // stays false for later subscribers until a keyboard search sets it again.
                    if (pageNo == 1) {
                        refreshing = false;
                        refreshLayout.endRefreshing();
                    }
                    if (refreshLayout.isLoadingMore()) {
                        refreshLayout.endLoadingMore();
                    }
                    loadingMore = false;
                    // Continuing the example, pageNo goes 1 to 2 and 2 to 3, then stays at 3 after
                    // the last page because hasMore is false.
                    if (pageLoaded && hasMore) {
                        pageNo ++;
                    }
                    // The keyword is recorded only when the search produced rows and the field is
                    // not empty.
                    if (!dataList.isEmpty()) {
                        if (AppUtils.isNotEmpty(searchEditText.getText().toString())) {
                            String history = prefs.getString("LEGAL_PERSON_SEARCH_DATA");
                            if (AppUtils.isNotEmpty(history)) {
                                // Any keyword already found inside the stored string is not added
                                // again, and the return skips the remaining history updates.
                                if (history.contains(searchEditText.getText().toString())) {
                                    return;
                                } else {
                                    // The new keyword is put at the front of the stored string,
                                    // for example "x" plus "a,b" gives "x,a,b", and it is also
                                    // appended to historyList.
                                    prefs.putString("LEGAL_PERSON_SEARCH_DATA",searchEditText.getText().toString() + "," + history);
                                    historyList.add(searchEditText.getText().toString());
                                    historyAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // For the first stored keyword the icon and grid are revealed,
                                // since initEvents hid them when the history was empty.
                                historyIcon.setVisibility(View.VISIBLE);
                                prefs.putString("LEGAL_PERSON_SEARCH_DATA",searchEditText.getText().toString());
                                historyList.add(searchEditText.getText().toString());
                                historyAdapter.notifyDataSetChanged();
                                historyGrid.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // On failure the list is emptied and paging stops until a fresh search sets
                    // hasMore again.
                    dataList.clear();
                    listAdapter.notifyDataSetChanged();
                    hasMore = false;
                }
            });
    }

    @Override
    public void onClick(View view) {
        // The history icon enters edit mode only while entries exist. It swaps itself for the done
        // and clear-all buttons and marks the adapter checkable so taps delete.
        if (view.getId() == R.id.history) {
            if (historyIcon.getVisibility() == View.VISIBLE) {
                if (!historyList.isEmpty()) {
                    historyIcon.setVisibility(View.GONE);
                    doneButton.setVisibility(View.VISIBLE);
                    clearAllButton.setVisibility(View.VISIBLE);
                    if (historyAdapter != null) {
                        historyAdapter.checkable = true;
                        historyAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (view.getId() == R.id.done) {
            if (doneButton.getVisibility() == View.VISIBLE) {
                // Leaving edit mode shows the icon again only if entries remain after deletions.
                historyIcon.setVisibility(historyList.isEmpty() ? View.GONE : View.VISIBLE);
                doneButton.setVisibility(View.GONE);
                clearAllButton.setVisibility(View.GONE);
                if (historyAdapter != null) {
                    historyAdapter.checkable = false;
                    historyAdapter.notifyDataSetChanged();
                }
            }
        }else if (view.getId() == R.id.clear_all) {
            if (clearAllButton.getVisibility() == View.VISIBLE) {
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
                builder.message = "";
                builder.messageSize = 60;
                builder.positiveText = getString(R.string.confirm);
                // After the dialog is confirmed, the stored string, the list and the grid are
                // cleared, and all three history controls are hidden.
                builder.positiveListener = (dialogInterface, i1) -> {
                    if (null != historyAdapter) {
                        prefs.putString("LEGAL_PERSON_SEARCH_DATA","");
                        historyList.clear();
                        historyAdapter.notifyDataSetChanged();
                        historyGrid.setVisibility(View.GONE);
                    }
                    historyIcon.setVisibility(View.GONE);
                    doneButton.setVisibility(View.GONE);
                    clearAllButton.setVisibility(View.GONE);
                };
                builder.build().show();
            }
        }
    }

    // Pull-to-refresh: reload from the first page
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageNo = 1;
        search();
    }

    // Load the next page unless a load is already running or nothing is left
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (!refreshLayout.isLoadingMore()) {
            if (!loadingMore && hasMore) {
                loadingMore = true;
                // pageNo was already advanced by the previous request's onComplete, so this
                // request fetches the following page.
                search();
                return true;
            }
        }
        return false;
    }
}
