/*
 * Lists the logged-in user's reported city-management events in a paged RecyclerView with
 * pull-to-refresh. The list is filtered by keyword, by an optional day range and, when
 * hasLevelFilter is set, by a level spinner. Every filter change and every pull-down goes through
 * reloadFromFirstPage, which resets pageIndex to 1 and calls loadEventList. Load-more calls
 * loadEventList with the page that the last successful response already advanced to. Each response
 * turns the server beans into JSONObject rows in itemList, keeps the beans at the same indexes in
 * dataList, and starts one attachment request per row, with hasMore, loadingMore and showLoading
 * carrying the paging state between callbacks.
 */
package com.zenrira.bririlia.ui.digitalcitymanagement;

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

import com.alibaba.fastjson.JSONObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.adapter.SolveRoManagementEventReportHistoryListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.model.BaseSolveRoManagementResponse;
import com.zenrira.bririlia.model.ObHSHCBean;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.listener.ClearIconWatcher;
import app.solvero.EventImageLoadSubscriber;
import app.util.AppUtils2;
import app.util.DateUtils;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SolveRoManagementReportEventListActivity extends BaseActivity
        implements BGARefreshLayout.BGARefreshLayoutDelegate {
    public BGARefreshLayout refreshLayout;
    public SelfRecyclerView recyclerView;
    public EditText keyWordEdit;
    public MaterialSpinner levelSpinner;
    public TextView resetButton;

    public TextView beginTimeView;
    public TextView endTimeView;
    public SolveRoManagementEventReportHistoryListAdapter adapter;
    /**
     * The 1-based page to request next; reloadFromFirstPage resets it to 1, and it moves forward
     * only in onComplete after a page has loaded.
     */
    public int pageIndex = 1;
    public int pageSize = 20;
    public boolean showLoading = true;
    public boolean loadingMore = false;
    /**
     * Set by each response as recordCount > rows held; it is false until the first page arrives,
     * so load-more is refused before then.
     */
    public boolean hasMore;

    /**
     * Raw beans kept index-aligned with itemList, so adapter row i and dataList.get(i) describe
     * the same event, which the item click relies on. Both lists are cleared together for page 1
     * and appended in the same order.
     */
    public final List<ObHSHCBean.DataBean> dataList = new ArrayList<>();
    /**
     * Adapter rows built from the beans; the adapter is given this same instance, so the list is
     * changed in place and followed by notifyDataSetChanged.
     */
    public final List<JSONObject> itemList = new ArrayList<>();
    /**
     * Stays null until the search field is edited or submitted, and is sent as the keyWord
     * parameter as it stands.
     */
    public String keyWord;

    public final String[] levelNames = new String[]{"一般案件", "重大案件", "特大案件"};
    /**
     * When false, the spinner is hidden, importantLevel is not sent, and the reset button only
     * clears the text fields.
     */
    public boolean hasLevelFilter = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_digital_city_management_report_event_list;
    }

    @Override
    public void initData() {
        // Any scroll state change stops both the pull-down and the load-more indicators, so an
        // indicator still showing does not stay up while the user scrolls.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });
        keyWordEdit.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Every text change reloads from page 1, so typing starts one request per change;
                // the search key below sends the same text again.
                keyWord = s.toString();
                reloadFromFirstPage();
            }
        });
        keyWordEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyWord = AppUtils.getTextString(keyWordEdit);
                reloadFromFirstPage();
                return true;
            }
            return false;
        });
        beginTimeView.setOnClickListener(v -> app.util.AppUtils.showTimePicker(this, beginTimeView));
        beginTimeView.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // When AppUtils2.validateDateRange returns true the reload is skipped; this field
                // passes true and the end field passes false.
                if (AppUtils2.validateDateRange(true, beginTimeView, endTimeView)) {
                    return;
                }
                reloadFromFirstPage();
            }
        });
        endTimeView.setOnClickListener(v -> app.util.AppUtils.showTimePicker(this, endTimeView));
        endTimeView.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (AppUtils2.validateDateRange(false, beginTimeView, endTimeView)) {
                    return;
                }
                reloadFromFirstPage();
            }
        });
        // Setting these three fields fires their text watchers, and each of those may start its
        // own reload from page 1.
        resetButton.setOnClickListener(v -> {
            beginTimeView.setText("");
            endTimeView.setText("");
            keyWordEdit.setText("");
            if (hasLevelFilter) {
                levelSpinner.setSelectedIndex(0);
                // With the level filter on, reset restores a default window: c1 is now minus 30
                // days and c2 is now, both formatted as days into the begin and end fields, and an
                // explicit reload follows.
                Calendar c1 = Calendar.getInstance();
                c1.add(Calendar.DATE, -30);
                Calendar c2 = Calendar.getInstance();
                beginTimeView.setText(DateUtils.formatDate(c1.getTimeInMillis()));
                endTimeView.setText(DateUtils.formatDate(c2.getTimeInMillis()));
                reloadFromFirstPage();
            }
        });
        levelSpinner.setOnItemSelectedListener((view, position, id, item) -> {
            reloadFromFirstPage();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initViews() {
        refreshLayout = (BGARefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        recyclerView = (SelfRecyclerView) findView(R.id.recycler_view);
        keyWordEdit = (EditText) findView(R.id.keyWordEdit);
        levelSpinner = (MaterialSpinner) findView(R.id.level_spinner);
        resetButton = (TextView) findView(R.id.resetButton);
        beginTimeView = (TextView) findView(R.id.beginTimeView);
        endTimeView = (TextView) findView(R.id.endTimeView);
    }

    @Override
    public void initEvents() {
        titleText.setText("数字城管上报记录");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Change animations are turned off, so rows updated in place are rebound without the
        // cross-fade.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        keyWordEdit.setHint("请输入事件地址名称");
        if (hasLevelFilter) {
            levelSpinner.setItems(levelNames);
            levelSpinner.setSelectedIndex(0);
        } else {
            levelSpinner.setVisibility(View.GONE);
        }
        adapter = new SolveRoManagementEventReportHistoryListAdapter(itemList, this);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(findView(R.id.empty_view));
        // position indexes both itemList and dataList; the row's instanceId and its bean are
        // passed to the detail screen, which is started for a result.
        adapter.setOnItemClickListener(position -> {
            JSONObject jsonObject = itemList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("title", "事件详情");
            bundle.putString("id", jsonObject.getString("instanceId"));
            bundle.putSerializable("data", dataList.get(position));
            bundle.putInt("from", 2051);
            bundle.putInt("PAGE", 0);
            launchActivity(this, MultiViewpagerActivity.class, bundle, 1030);
        });
        reloadFromFirstPage();
    }

    /**
     * Entry point for every fresh query; the response to page 1 replaces the list instead of
     * appending to it.
     */
    public final void reloadFromFirstPage() {
        pageIndex = 1;
        loadEventList();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Starts a next-page request only when isLoadingMore() is false, no page load is running and the server
     * reported more records. It returns true only when a request was started. loadingMore blocks a
     * second request until onComplete clears it.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (!refreshLayout.isLoadingMore()) {
            if (loadingMore) {
                return false;
            }
            if (hasMore) {
                loadingMore = true;
                loadEventList();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        reloadFromFirstPage();
    }

    /**
     * Builds the query from the current filters and page, calls the event list service on an io
     * thread, and handles the result on the main thread. Later pages append rows, while page 1
     * clears both lists first.
     */
    public final void loadEventList() {
        Map<String, Object> params = new HashMap<>(10);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        // Dates are whole days: a picked day D is sent as D 00:00:00 for the begin and D 23:59:59
        // for the end, so a range whose begin and end are equal still covers that full day. An
        // empty field sends no bound.
        if (app.util.AppUtils.hasText(app.util.AppUtils.getTrimmedText(beginTimeView))) {
            params.put("beginTime", DateUtils.formatUtcTimestamp(AppUtils.getTextString(beginTimeView) + " 00:00:00"));
        }
        if (app.util.AppUtils.hasText(app.util.AppUtils.getTrimmedText(endTimeView))) {
            params.put("endTime", DateUtils.formatUtcTimestamp(AppUtils.getTextString(endTimeView) + " 23:59:59"));
        }
        params.put("obLoginName", currentUser.getUsername());
        params.put("keyWord", keyWord);
        if (hasLevelFilter) {
            params.put("importantLevel", levelSpinner.getSelectedIndex());
        }
        // The page is captured now because pageIndex is a shared field that a reload can reset to
        // 1 while this request is in flight; the clearing and advancing below use this copy.
        final int requestPage = pageIndex;
        apiService.getEvtList(Urls.ECOLOGY_GET_EVT_LIST, params, prefs.getString("CityManagerToken"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this, showLoading) {
                    private boolean pageLoaded;

                    @Override
                    public void handleResponse(Object response) {
                        BaseSolveRoManagementResponse observationResult = (BaseSolveRoManagementResponse) response;
                        // A false status only shows the server message. pageLoaded stays false, so
                        // onComplete leaves pageIndex unchanged and a later load-more asks for the
                        // same page.
                        if (observationResult.isStatus()) {
                            ObHSHCBean data = (ObHSHCBean) observationResult.getData();
                            if (data != null) {
                                double recordCount = data.getRecordCount();
                                if (requestPage == 1) {
                                    itemList.clear();
                                    getDataList(SolveRoManagementReportEventListActivity.this).clear();
                                }
                                // This local list shadows the field of the same name; the field is
                                // reached through getDataList.
                                List<ObHSHCBean.DataBean> dataList = data.getData();
                                if (dataList != null) {
                                    getDataList(SolveRoManagementReportEventListActivity.this).addAll(dataList);
                                    // Each bean becomes one row, and one attachment request is
                                    // started for it with itemList.size() - 1, the index of the
                                    // row just added. For example, on page 2 after 20 rows, the
                                    // first bean gets index 20.
                                    for (int position = 0; position < dataList.size(); position++) {
                                        ObHSHCBean.DataBean bean = dataList.get(position);
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("eventNum", bean.getEvenT_TITLE());
                                        jsonObject.put("instanceId", bean.getEvenT_ID());
                                        jsonObject.put("taskInstanceId", bean.getEvenT_ID());
                                        jsonObject.put("eventName", bean.getBig_class_name() + "/" + bean.getSmall_class_name());
                                        jsonObject.put("bigTypeName", bean.getEvent_type_name());
                                        jsonObject.put("eventDescribe", bean.getEvenT_DESC());
                                        jsonObject.put("dealTime", bean.getC_SHOULD_FINISHED_DATE());
                                        jsonObject.put("position", bean.getEvenT_POSITION());
                                        itemList.add(jsonObject);

                                        // 这里开始加载附件列表（图片什么的）
                                        apiService.getFileList(Urls.ECOLOGY_GET_FILE_LIST, bean.getEvenT_ID(), prefs.getString("CityManagerToken"))
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new EventImageLoadSubscriber(SolveRoManagementReportEventListActivity.this, itemList.size() - 1));
                                    }
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                // Example with 45 records and pageSize 20: after page 1 there are
                                // 20 rows and 45 > 20 keeps hasMore true; after page 3 there are
                                // 45 rows and hasMore turns false.
                                hasMore = recordCount > itemList.size();
                                pageLoaded = true;
                            }

                        } else {
                            AppUtils.showToast(observationResult.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // After the first page finishes, showLoading stays false, so later
                        // requests are created without the loading indicator. The page is the one
                        // this request asked for, whatever other requests did to pageIndex.
                        if (requestPage == 1) {
                            showLoading = false;
                            refreshLayout.endRefreshing();
                        }
                        if (refreshLayout.isLoadingMore()) {
                            refreshLayout.endLoadingMore();
                        }
                        loadingMore = false;
                        // The page number is advanced only when this page loaded and more records
                        // remain. At the end of the list it stays put, and load-more is refused
                        // anyway because hasMore is false.
                        if (pageLoaded && hasMore) {
                            pageIndex = requestPage + 1;
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // onComplete does not follow an error, so the paging state ends here.
                        loadingMore = false;
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        AppUtils.showToast(e.toString());
                    }
                });
    }

    public static int getPageIndex(SolveRoManagementReportEventListActivity activity) {
        return activity.pageIndex;
    }

    /**
     * Returns the field itself rather than a copy, so callers clear and fill the same list that
     * the item click reads.
     */
    public static List getDataList(SolveRoManagementReportEventListActivity activity) {
        return activity.dataList;
    }
}
