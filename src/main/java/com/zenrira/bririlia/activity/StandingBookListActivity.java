/*
 * Lists the signed-in user's task records, paged from the listTaskCollectPatrol endpoint and
 * filtered by a task-type spinner and a start/end time range. The spinner choice picks one of two
 * lists sharing one RecyclerView: the verify-report-event type fills eventReports through
 * EventReportHistoryListAdapter, and every other type fills the raw JSON records through
 * StandingBookListAdapter. Pull-to-refresh, load-more, spinner changes, time edits and reset all
 * go through refreshList or reloadData. Those pick the loader, and the loaders share pageNo,
 * hasMore and the loading flags. The ready flag keeps refreshList idle until initEvents has built
 * the list and while reset is clearing the filters.
 */
package com.zenrira.bririlia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.EventReportHistoryListAdapter;
import com.zenrira.bririlia.adapter.StandingBookListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventReportNew;
import com.zenrira.bririlia.model.EventTask;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.TaskTypeBean;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.bririlia.callback.StandingBookListSubscriber;
import app.listener.ClearIconWatcher;
import app.util.AppUtils2;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class StandingBookListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    public TextView startTimeView, endTimeView, resetView;
    public BGARefreshLayout refreshLayout;
    public SelfRecyclerView recyclerView;
    public String userId;

    /**
     * Gate for refreshList; it is false until initEvents has set the adapter, and false again
     * briefly while reset changes the filters so their listeners do not each start a request.
     */
    public boolean ready = false;
    public MaterialSpinner typeSpinner;
    /**
     * pageNo is the next page to request and starts at 1; type defaults to 3 but is replaced by
     * the launching bundle's "type", and it also chooses the title and whether detail screens may
     * edit.
     */
    public int pageNo = 1, pageSize = 20, type = 3;
    /**
     * loadingMore stops a second load-more from starting while one is in flight; hasMore is
     * recomputed after every successful page.
     */
    public boolean loading, hasMore, loadingMore = false;
    public EventReportHistoryListAdapter eventReportAdapter;
    public StandingBookListAdapter standingBookAdapter;
    /**
     * Backing list of StandingBookListAdapter; it is final so the adapter and the loaders always
     * share the same instance.
     */
    public final List<JSONObject> records = new ArrayList<>();
    public final List<TaskTypeBean> taskTypes = new ArrayList<>();
    /**
     * Created only in setupEventReportList, together with eventReportAdapter, and then shared with
     * that adapter.
     */
    public List<EventReportNew> eventReports;

    /**
     * Requests one page for the verify-report-event type and converts each returned record into an
     * EventReportNew. It assumes the spinner index is valid in taskTypes and that
     * setupEventReportList has already created eventReports.
     */
    public final void loadEventReports() {
        Map<String, Object> params = new HashMap<>();
        final TaskTypeBean taskTypeBean = taskTypes.get(typeSpinner.getSelectedIndex());
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        params.put("type", type);
        params.put("taskObj", "");
        params.put("userId", userId);
        params.put("startTime", AppUtils.getText(startTimeView));
        params.put("endTime", AppUtils.getText(endTimeView));
        // The first matching check wins, so a bean reporting patrol gets 1 even if a later check
        // would also match; a verify-report-event bean gets 7, and any type matching none of the
        // checks is sent as 0.
        final int taskType =
                taskTypeBean.isPatrolTask() ? 1 : taskTypeBean.isCheckTask() ? 2 : taskTypeBean.isDailyPatrolTask() ? 5 : taskTypeBean.isVerifyTask() ? 3 : taskTypeBean.isRollbackTask() ? 4 : taskTypeBean.isVerifyReportEventCheck() ? 7 : 0;
        params.put("ticketType", taskType);
        apiService.listTaskCollectPatrol(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {
                    @Override
                    public void handleResponse(Object response) {
                        final BaseResponse _response = (BaseResponse) response;
                        final boolean hasErrors = _response.getCode() != 0;
                        if (hasErrors) {
                            AppUtils.showToast(_response.getMsg());
                        } else if (_response.getData() != null) {
                            final double totalCount = ((PagingSearch) _response.getData()).
                                    getTotal();
                            // Page 1 means a fresh query, so old reports are dropped before the
                            // new ones are appended.
                            if (pageNo == 1) {
                                eventReports.clear();
                            }
                            final List<JSONObject> records = ((PagingSearch) _response.getData()).getRecords();
                            if (records != null && records.size() > 0) {
                                // Records arrive as fastjson objects, so each is serialized back
                                // to JSON text and parsed by Gson into the model class.
                                final Gson gson = new Gson();
                                for (JSONObject item : records) {
                                    eventReports.add(gson.fromJson(item.toJSONString(), EventReportNew.class));
                                }
                            }
                            if (eventReportAdapter != null) {
                                eventReportAdapter.notifyDataSetChanged();
                            }
                            // With total 45 and 20 per page, after page 1 the list holds 20, so 45
                            // > 20 makes hasMore true; after page 3 it holds 45 and hasMore turns
                            // false.
                            hasMore = totalCount > eventReports.size();
                        }
                        // If a load-more fails while more pages exist, this decrement and the
                        // increment in onComplete cancel out, so pageNo stays on the failed page.
                        if (hasErrors && hasMore) {
                            pageNo--;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        loading = false;
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        loadingMore = false;
                        if (hasMore) {
                            pageNo++;
                        }
                    }
                });
    }

    /**
     * Builds the event report adapter once, with the list it shares, and then attaches it to the
     * RecyclerView; later calls only re-attach it.
     */
    public void setupEventReportList() {
        if (eventReportAdapter == null) {
            eventReports = new ArrayList<>();
            eventReportAdapter =
                    new EventReportHistoryListAdapter(eventReports, this, 6);
            eventReportAdapter.setHasStableIds(true);
            // A position outside the current list passes null as the report instead of throwing.
            eventReportAdapter.setOnItemClickListener(position ->
                    eventReportAdapter.startEventDetail(getActivity(), eventReports != null && eventReports.size() > position ? eventReports.get(position) : null, 1, -1, -1));
        }
        recyclerView.setAdapter(eventReportAdapter);
    }

    /**
     * Picks the loader for the current spinner choice without resetting pageNo, so load-more
     * continues from the page that onComplete set. An index past the end of taskTypes falls
     * through to the standing book loader.
     */
    public final void reloadData() {
        // The verify-report type is listed with the event report adapter
        if (!(taskTypes == null || taskTypes.size() <= typeSpinner.getSelectedIndex())) {
            final TaskTypeBean taskTypeBean = taskTypes.get(typeSpinner.getSelectedIndex());
            if (taskTypeBean != null &&
                    taskTypeBean.isVerifyReportEventCheck()) {
                loadEventReports();
                return;
            }
        }
        loadStandingBooks();
    }

    /**
     * Requests one page of standing book records, adds them to the shared records list and
     * refreshes its adapter; the paging rules match loadEventReports.
     */
    public final void loadStandingBooks() {
        Map<String, Object> params = new HashMap<>();
        final TaskTypeBean taskTypeBean = taskTypes.get(typeSpinner.getSelectedIndex());
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        params.put("type", type);
        params.put("taskObj", "");
        params.put("userId", userId);
        params.put("startTime", AppUtils.getText(startTimeView));
        params.put("endTime", AppUtils.getText(endTimeView));
        // Same mapping as in loadEventReports, but without the verify-report-event case, which is
        // routed to that method instead and would get 0 here.
        final int taskType = taskTypeBean.isPatrolTask() ? 1 : taskTypeBean.isCheckTask() ? 2 : taskTypeBean.isDailyPatrolTask() ? 5 : taskTypeBean.isVerifyTask() ? 3 : taskTypeBean.isRollbackTask() ? 4 : 0;
        params.put("ticketType", taskType);
        apiService.listTaskCollectPatrol(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {
                    @Override
                    public void handleResponse(Object response) {
                        final BaseResponse _response = (BaseResponse) response;
                        final boolean hasErrors = _response.getCode() != 0;
                        if (hasErrors) {
                            AppUtils.showToast(_response.getMsg());
                        } else if (_response.getData() != null) {
                            final double totalCount =
                                    ((PagingSearch) _response.getData()).getTotal();
                            // The local records is not yet declared at this point, so this clears
                            // the activity's field.
                            if (pageNo == 1) {
                                records.clear();
                            }
                            // This local shadows the field, so the code below reaches the
                            // adapter's list through StandingBookListActivity.this.records.
                            final List<JSONObject> records =
                                    ((PagingSearch) _response.getData()).getRecords();
                            if (records != null) {
                                StandingBookListActivity.this.records.addAll(records);
                            }
                            if (standingBookAdapter != null) {
                                standingBookAdapter.notifyDataSetChanged();
                            }
                            // The total is compared with everything loaded so far, not with this
                            // page's size; a page of 20 out of 20 total gives hasMore false.
                            hasMore = totalCount > StandingBookListActivity.this.records.size();
                        }
                        // A failed page keeps pageNo where it was, so the same page is asked
                        // for again on the next load-more.
                        if (hasErrors && hasMore) {
                            pageNo--;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        loading = false;
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        loadingMore = false;
                        // pageNo moves forward here rather than in the request, so a page that
                        // fails after the decrement above is tried again.
                        if (hasMore) {
                            pageNo++;
                        }
                    }
                });
    }

    /**
     * Starts over from page 1 for the current filters. It empties the list on screen at once, so
     * stale rows from the old filter never mix with the new results, and then loads. It does
     * nothing while ready is false.
     */
    public final void refreshList() {
        if (ready) {
            pageNo = 1;
            if (!(taskTypes == null ||
                    taskTypes.size() <= typeSpinner.getSelectedIndex())) {
                final TaskTypeBean taskTypeBean = taskTypes.get(typeSpinner.getSelectedIndex());
                if (taskTypeBean != null &&
                        taskTypeBean.isVerifyReportEventCheck()) {
                    // eventReportAdapter is used without a null check, so this branch relies on
                    // setupEventReportList having run, as the spinner listener does before calling
                    // here.
                    eventReports.clear();
                    eventReportAdapter.notifyDataSetChanged();
                    loadEventReports();
                    return;
                }
            }
            records.clear();
            standingBookAdapter.notifyDataSetChanged();
            loadStandingBooks();
        }
    }

    /**
     * Builds the standing book adapter once; its click listener opens a detail screen chosen by
     * the selected task type, all with request code 1030.
     */
    public final void setupStandingBookList() {
        if (standingBookAdapter == null) {
            standingBookAdapter = new StandingBookListAdapter(records,
                    getApplicationContext());
            standingBookAdapter.setHasStableIds(true);
            standingBookAdapter.setClickListener(position -> {
                final JSONObject record = this.records.get(position);
                Bundle b = new Bundle();
                b.putInt("position", 1);
                final TaskTypeBean taskTypeBean = taskTypes.get(typeSpinner.getSelectedIndex());
                // Collection, patrol and daily patrol records open the multi-page screen, with the
                // record's taskObjId as id, its own id as task_id and its comments as
                // inspectionId.
                if (taskTypeBean.isCollectTask()) {
                    final String catalog = record.getString("catalog");
                    // The "from" code depends on the record's catalog (7 for company, 6 for house
                    // here); any other catalog leaves "from" unset.
                    if ("company_base".equals(catalog)) {
                        b.putInt("from", 7);
                    } else if ("house_base".equals(catalog)) {
                        b.putInt("from", 6);
                    }
                    b.putString("id", record.getString("taskObjId"));
                    b.putString("task_id", record.getString("id"));
                    b.putString("inspectionId", record.getString("comments"));
                    b.putString("path", catalog);
                    b.putString("MAX_CODE", "02");
                    // Records are shown read-only when the list was opened with type 3.
                    b.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", type == 3);
                    b.putBoolean("IS_JUMP_PATROL", false);
                    launchActivity(this, MultiViewpagerActivity.class, b,
                            1030);
                } else if (taskTypeBean.isPatrolTask()) {
                    // Patrol uses from codes 8 and 9 and inspect mode 0.
                    final String catalog = record.getString("catalog");
                    b.putString("id", record.getString("taskObjId"));
                    b.putString("task_id", record.getString("id"));
                    b.putString("inspectionId", record.getString("comments"));
                    b.putString("path", catalog);
                    b.putInt("PAGE", 1);
                    if ("company_base".equals(catalog)) {
                        b.putInt("from", 8);
                    } else if ("house_base".equals(catalog)) {
                        b.putInt("from", 9);
                    }
                    b.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", type == 3);
                    b.putInt("INSPECT_MODE", 0);
                    launchActivity(this, MultiViewpagerActivity.class, b,
                            1030);
                } else if (taskTypeBean.isDailyPatrolTask()) {
                    // Daily patrol uses from codes 10 and 11 and also marks the task complete when
                    // type is 3.
                    final String catalog = record.getString("catalog");
                    if ("company_base".equals(catalog)) {
                        b.putInt("from", 10);
                    } else if ("house_base".equals(catalog)) {
                        b.putInt("from", 11);
                    }
                    b.putString("id", record.getString("taskObjId"));
                    b.putString("task_id", record.getString("id"));
                    b.putString("inspectionId", record.getString("comments"));
                    b.putString("path", catalog);
                    b.putInt("PAGE", 1);
                    b.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", type == 3);
                    b.putBoolean("IS_COMPLETE_TASK", type == 3);
                    launchActivity(this, MultiViewpagerActivity.class, b,
                            1030);
                } else if (taskTypeBean.isCheckTask()) {
                    // Check, rollback and verify records open the event detail screen and differ
                    // only in PAGE (5, 6 and 7); the whole record is re-parsed by fastjson into
                    // EventTask and passed as "data".
                    b.putInt("PAGE", 5);
                    b.putString("num", record.getString("eventNum"));
                    b.putString("id", record.getString("instanceId"));
                    b.putSerializable("data", JSON.parseObject(record.toJSONString(), EventTask.class));
                    b.putString("taskInstanceId", record.getString("taskInstanceId"));
                    launchActivity(this, EventRecordDetailActivity.class, b,
                            1030);
                } else if (taskTypeBean.isRollbackTask()) {
                    b.putInt("PAGE", 6);
                    b.putString("num", record.getString("eventNum"));
                    b.putString("id", record.getString("instanceId"));
                    b.putSerializable("data", JSON.parseObject(record.toJSONString(), EventTask.class));
                    b.putString("taskInstanceId", record.getString("taskInstanceId"));
                    launchActivity(this, EventRecordDetailActivity.class, b,
                            1030);
                } else if (taskTypeBean.isVerifyTask()) {
                    b.putInt("PAGE", 7);
                    b.putString("num", record.getString("eventNum"));
                    b.putString("id", record.getString("instanceId"));
                    b.putSerializable("data", JSON.parseObject(record.toJSONString(), EventTask.class));
                    b.putString("taskInstanceId", record.getString("taskInstanceId"));
                    launchActivity(this, EventRecordDetailActivity.class, b,
                            1030);
                }
            });
        }
        recyclerView.setAdapter(standingBookAdapter);
    }

    @Override
    public void initEvents() {
        // Without a bundle, userId stays null and type keeps its default of 3.
        final Bundle data = getIntent().getBundleExtra("bundle");
        if (data != null) {
            userId = data.getString("id");
            // Bundle.getInt returns 0 when the key is absent, so a bundle without "type" gives 0
            // and the third title.
            type = data.getInt("type");
        }
        // The title follows type: 3, 1 and anything else each get their own text.
        if (type == 3) {
            titleText.setText("我的台账");
        } else if (type == 1) {
            titleText.setText("我的待办");
        } else {
            titleText.setText("我的任务");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Turning off change animations stops rows from cross-fading each time
        // notifyDataSetChanged rebinds them.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // The standing book adapter is attached and the empty view is set before ready becomes
        // true, so refreshList never runs without an adapter.
        setupStandingBookList();
        final View emptyView = findView(R.id.div);
        recyclerView.setEmptyView(emptyView);
        ready = true;
        // Asks the server for the user's completed count; StandingBookListSubscriber handles the
        // result.
        apiService.findCompleteCount(userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StandingBookListSubscriber(this, this));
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
        // Switching type swaps the RecyclerView to the matching adapter before refreshList, so the
        // cleared list and the loader belong to the adapter on screen.
        typeSpinner.setOnItemSelectedListener((view, position, id, item) -> {
            if (!(taskTypes == null ||
                    taskTypes.size() <= typeSpinner.getSelectedIndex())) {
                final TaskTypeBean taskTypeBean = taskTypes.get(typeSpinner.getSelectedIndex());
                if (taskTypeBean != null &&
                        taskTypeBean.isVerifyReportEventCheck()) {
                    setupEventReportList();
                    refreshList();
                    return;
                }
            }
            setupStandingBookList();
            refreshList();
        });

        startTimeView.setOnClickListener(view -> app.util.AppUtils.showTimePicker(this, startTimeView));
        // Each time the start time text changes, the list is reloaded unless validateDateRange
        // returns true for the pair; the end time watcher below does the same with false as its
        // first argument.
        startTimeView.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (AppUtils2.validateDateRange(true, startTimeView, endTimeView)) {
                    return;
                }
                refreshList();
            }
        });
        endTimeView.setOnClickListener(view -> app.util.AppUtils.showTimePicker(this, endTimeView));
        endTimeView.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (AppUtils2.validateDateRange(false, startTimeView, endTimeView)) {
                    return;
                }
                refreshList();
            }
        });
        resetView.setOnClickListener(view -> {
            // ready is false while the spinner and both times are reset, so the text watchers'
            // refreshList calls do nothing; a single refresh then runs on the standing book
            // adapter.
            ready = false;
            typeSpinner.setSelectedIndex(0);
            startTimeView.setText("");
            endTimeView.setText("");
            ready = true;
            setupStandingBookList();
            refreshList();
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initViews() {
        resetView = (TextView) findView(R.id.reset);
        startTimeView = (TextView) findView(R.id.start_time);
        endTimeView = (TextView) findView(R.id.end_time);
        refreshLayout = (BGARefreshLayout) findView(R.id.refresh);
        refreshLayout.setBGARefreshListener(this);
        final app.refresh.RefreshViewHolder refreshViewHolder = new app.refresh.RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        recyclerView = (SelfRecyclerView) findView(R.id.rv_index_items);
        typeSpinner = (MaterialSpinner) findView(R.id.type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_standing_book_list;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns false, and does not load, when a load is already running or no pages remain;
        // otherwise it marks the load and asks for the page that pageNo already points to.
        if (refreshLayout.isLoadingMore() || loadingMore) {
            return false;
        } else {
            if (hasMore) {
                loadingMore = true;
                reloadData();
                return true;
            }
            return false;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting pageNo makes the loader clear its list when the first page arrives.
        pageNo = 1;
        reloadData();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
