/*
 * Shows a pageable list of tasks for one task type and one tab, fetching each page from one of
 * several backend endpoints chosen by the task type and the user's role, and opening a detail
 * screen when a row is tapped. initView binds the RecyclerView and the pull-to-refresh layout.
 * initData resolves the task type from the host intent's bundle and the tab from the fragment
 * arguments, then setupTaskList installs an adapter and reloads page 1. Pull-down, EventBus
 * "EVENT_REFRESH_LIST" messages and setFilter all lead to reloadFirstPage, while load-more
 * requests the page held in pageNo; finishRefresh is the common end of every load, stopping the
 * indicators and moving pageNo forward. Recall and restore actions go through showRecoverDialog,
 * and a successful restore triggers a list reload through the event bus.
 */
package com.zenrira.bririlia.ui.score;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import app.dialog.MessageDialog;

import app.helper.ViewHelper;

import app.refresh.RefreshViewHolder;

import app.score.ScoreTaskListSubscriber;
import app.score.ScoreTaskPageSubscriber;
import app.score.ScoreTaskPageMoreSubscriber;
import app.score.ScoreTaskReloadSubscriber;
import app.score.ScoreTaskRefreshSubscriber;
import app.score.ScoreTaskListSubscriber2;
import app.score.ScoreTaskRefreshSubscriber2;
import app.score.ScoreTypeSubscriber;

import app.toast.ToastHelper;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.esri.arcgisruntime.geometry.Point;
import com.google.gson.Gson;
import com.zenrira.bririlia.activity.EventRecordDetailActivity;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;
import com.zenrira.bririlia.adapter.EventReportHistoryListAdapter;
import com.zenrira.bririlia.adapter.TaskListNewAdapter;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.fragment.BaseFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.EventReportNew;
import com.zenrira.bririlia.model.EventTask;
import com.zenrira.bririlia.model.ObHSHCBean;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.TaskBackBean;
import com.zenrira.bririlia.model.TaskTypeBean;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.ui.taskFireFighting.TaskFireFightingDetailVPA;
import com.zenrira.bririlia.view.SelfRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import timber.log.Timber;


/**
 * Lists the tasks of one task type (picked by the host activity's "type_task") for one tab (the
 * "position" argument). onBGARefreshLayoutBeginRefreshing() reloads from page 1 and onBGARefreshLayoutBeginLoadingMore() fetches the next page. Report-event types
 * use historyAdapter, all other types use taskListAdapter, and both share one RecyclerView.
 */
public class ScoreTaskListFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Rows shown by historyAdapter. It stays null until setupHistoryAdapter first runs, so
     * loadEventReportList relies on setupHistoryList having run for page 1 before it clears or
     * appends here.
     */
    public List<EventReportNew> eventReportList;

    /**
     * Stays null when the host bundle is missing or "type_task" is out of range, and then
     * setupTaskList and loadTaskList return without doing anything. setFilter can replace it
     * later.
     */
    public TaskTypeBean selectedTaskType;
    /**
     * initData sets this to the key "02". setFilter may set it to null; the listTaskCollectPatrol
     * requests then send "01", but the professional branch of loadNormalTaskList calls
     * orderType.getType(), so it must be non-null there.
     */
    public TaskTypeBean orderType;

    /**
     * Read from preferences with a null default in initData; loadNormalTaskList and the item click
     * listener dereference it, so a stored user is a precondition.
     */
    public User user;

    /**
     * The two adapters share recyclerView; whichever was passed to setAdapter last is the one on
     * screen.
     */
    public EventReportHistoryListAdapter historyAdapter;
    public TaskListNewAdapter taskListAdapter;
    /**
     * Both views are looked up in initView; initData and finishRefresh use them, so initView has
     * to run before either.
     */
    public BGARefreshLayout refreshLayout;
    public SelfRecyclerView recyclerView;

    /**
     * Backing list for taskListAdapter. It is final so the adapter keeps the same reference while
     * the list is cleared and refilled, and every click listener indexes into it by adapter
     * position.
     */
    public final List<JSONObject> taskObjects = new ArrayList<>();
    /**
     * The city-management click branch reads obHshcList.get(pos) with the same position it uses
     * for taskObjects, so the two lists have to stay aligned index by index for those task types.
     */
    public final List<ObHSHCBean.DataBean> obHshcList = new ArrayList<>();

    /**
     * Sent with every list request, so one page holds up to 10 rows.
     */
    public int pageSize = 10;
    /**
     * One-based page to request next. reloadFirstPage resets it to 1 and finishRefresh moves it
     * forward.
     */
    public int pageNo = 1;
    /**
     * Set from a page response by comparing the server total with the rows held;
     * onBGARefreshLayoutBeginLoadingMore only loads another page while this is true.
     */
    public boolean hasMore;
    /**
     * Marks that the current load received a page; finishRefresh reads it once and clears it, so
     * pageNo advances at most once per load.
     */
    public boolean pageLoaded;
    /**
     * Passed as the loading flag to each list subscriber. finishRefresh sets it to false, so only
     * the first load of this fragment passes true.
     */
    public boolean showLoading = true;

    /**
     * Set by onBGARefreshLayoutBeginLoadingMore() before a next-page request and cleared in finishRefresh, so only one next-page
     * load runs at a time.
     */
    public boolean loadingMore;
    /**
     * Search text, empty by default. Each endpoint takes it under a different name: taskObj,
     * keyword, queryParam or keyWord.
     */
    public String keyword = "";

    /**
     * Indexes eventStatuses and statusCodes and is compared with 0 to 3 to choose request filters
     * and edit flags, so it must stay within those arrays.
     */
    public int tabPosition;

    /**
     * Indexed by the host bundle's "type_task". Each row is {key, title} and initData builds
     * TaskTypeBean(index, title, key) from it. Several rows share the key "0"; for example index
     * 12 gives key "12" and index 13 key "13", which loadNormalTaskList checks for city-management
     * users.
     */
    public String[][] taskTypeTable = {
            {"0", "已完成任务"},
            {"0", "主动采集-采集记录"},
            {"0", "专项采集"},
            {"1", "主动巡查-巡查记录"},
            {"5", "日常巡查"},
            {"1", "专项巡查"},
            {"6", "协办任务"},
            {"2", "核查任务"},
            {"3", "核实任务"},
            {"0", "有效事件上报-上报记录"},
            {"20", "兼职事件审核"},
            {"0", "数字城管上报任务-数字城管上报记录"},
            {"12", "数字城管核查任务"}, // 数字城管上报核查
            {"13", "数字城管核实任务"}, // 数字城管上报核实
            {"14", "消防四化"}, // 消防四化
            {"0", "已完成任务"},
            {"0", "已完成任务"},
    };

    public ScoreTaskListFragment() {
        String[] defaultTypes = {"0", "0", "2", "1", "", "", "", ""};
    }

    /**
     * Forwards to showRecoverDialog with the same action codes, for a caller that holds a fragment
     * reference.
     */
    public static void openRecoverDialog(ScoreTaskListFragment fragment, int action, String rollbackId, String remainingTime) {
        fragment.showRecoverDialog(action, rollbackId, remainingTime);
    }

    /**
     * Forwards to onRestoreSuccess, which shows a toast and posts the list refresh message.
     */
    public static void notifyRestoreSuccess(ScoreTaskListFragment fragment) {
        fragment.onRestoreSuccess();
    }

    /**
     * Returns the field as is, so the result is null until setupHistoryAdapter has created the
     * adapter.
     */
    public static EventReportHistoryListAdapter getHistoryAdapter(ScoreTaskListFragment fragment) {
        return fragment.historyAdapter;
    }

    /**
     * Returns the fragment's own list without copying it, typed as a raw List.
     */
    public static List getObHshcList(ScoreTaskListFragment fragment) {
        return fragment.obHshcList;
    }

    /**
     * Forwards to finishRefresh, so calling it also applies the pageNo advance rule.
     */
    public static void completeRefresh(ScoreTaskListFragment fragment) {
        fragment.finishRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task_list;
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initData() {
        // A missing stored user gives null here, which later dereferences in the load and click
        // paths do not allow.
        user = preferences.getObject("userRes", User.class, null);

        // The task type comes from the host activity's intent extra "bundle", not from this
        // fragment's arguments.
        Intent intent = getHostActivity().getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");

        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so a bundle without "type_task"
            // selects row 0 of taskTypeTable.
            int i = bundle.getInt("type_task");
            // Indexes below 0 or at or beyond the table length are ignored, leaving
            // selectedTaskType null, so setupTaskList does nothing.
            if (i >= 0 && taskTypeTable.length > i) {
                String[] t = taskTypeTable[i];
                Timber.d(",\ttaskType=%s,\ttypes=%s", i, t == null ? "null" : JSON.toJSONString(t));
                if (t != null && t.length > 1) {
                    selectedTaskType = new TaskTypeBean(i, t[1], t[0]);
                }
            }
        }

        // 按时间排序
        orderType = new TaskTypeBean(0, "按时间排序", "02");
        // Without arguments tabPosition stays at its default 0; with arguments lacking "position",
        // getInt also gives 0.
        Bundle args = getArguments();
        if (args != null) {
            tabPosition = args.getInt("position");
        }
        Timber.d(",\tfragmentPosition=%s,\tselectTaskType=%s", tabPosition, selectedTaskType == null ? "null" : selectedTaskType.toJSON());
        // The layout manager is set before setupTaskList attaches an adapter and starts the first
        // load.
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.setEmptyView(findView(R.id.empty_view));
        // Chooses and attaches the adapter for selectedTaskType and requests page 1.
        setupTaskList();
    }

    @Override
    public void initListener() {
        // Any scroll state change ends both indicators, even while a request is still running;
        // loadingMore is not touched here and stays set until finishRefresh.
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
    public void onClick(View view) {

    }

    @Override
    public void initView() {
        // The casts assume the layout declares these ids with these view classes.
        recyclerView = (SelfRecyclerView) findView(R.id.recycler_view);
        refreshLayout = (BGARefreshLayout) findView(R.id.refresh_layout);
        // Registers this fragment as delegate, so pull-down and load-more gestures call
        // onBGARefreshLayoutBeginRefreshing and onBGARefreshLayoutBeginLoadingMore.
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder holder = new RefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(holder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked: any result of RESULT_OK, including those from the detail
        // screens opened with 1030, starts a refresh one second later. The null check covers a
        // result arriving before initView.
        if (resultCode == Activity.RESULT_OK) {
            if (refreshLayout != null) {
                refreshLayout.postDelayed(() -> refreshLayout.beginRefreshing(), 1000);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart. Because unregistering waits until onDestroy, a
        // stopped fragment still receives refresh messages.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. onRestoreSuccess posts the same message, so a restore reloads this
     * list and any other registered instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent messageEvent) {
        if ("EVENT_REFRESH_LIST".equals(messageEvent.getMessage())) {
            reloadFirstPage();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times over the fragment's life, and EventBus refuses to register
        // the same subscriber twice, hence the isRegistered check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Fetches report-event records into eventReportList. Nothing is requested while activity is null.
     * selectedTaskType must be non-null, because it is dereferenced without a check.
     */
    public final void loadEventReportList() {
        // Uses the activity field, not getHostActivity(); when it is null no request is made and
        // finishRefresh is not called.
        if (activity == null) {
            return;
        }

        // Switches the RecyclerView to historyAdapter in mode 6 before the first page is requested.
        if (pageNo == 1) {
            setupHistoryList();
        }

        Map<String, Object> params = new HashMap<>();

        // The device position may be null, in which case no coordinates are sent.
        Point currentPosition = getBaseApplication().getCurrentPosition();
        if (currentPosition != null) {
            // Check tasks go through putCheckPosition and other types through putPosition; both
            // write the keys nowX and nowY.
            if (selectedTaskType.isCheckTask()) {//核查
                ViewHelper.putCheckPosition(currentPosition, params, "nowX", "nowY");
            } else {
                ViewHelper.putPosition(currentPosition, params, "nowX", "nowY");
            }
        }

        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        // type is eventStatuses[tabPosition]; for example tab 1 sends 4.
        params.put("type", getEventStatus());
        params.put("orderTypeCode", orderType == null ? "01" : orderType.getKey());

        params.put("taskObj", keyword);
        params.put("ticketType", selectedTaskType.getKey());

        // The response handlers use requestPage instead of pageNo, so a reloadFirstPage that
        // resets pageNo while this request is running does not change which page this response is
        // treated as.
        final int requestPage = pageNo;
        apiService
                .listTaskCollectPatrol(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getHostActivity(), showLoading) {
                    @Override
                    public void handleResponse(Object object) {
                        BaseResponse res = (BaseResponse) object;

                        // A non-zero code only shows the server message; the rows, hasMore and
                        // pageLoaded keep their values, so finishRefresh does not advance pageNo.
                        if (res.getCode() != 0) {
                            ToastHelper.show(res.getMsg());
                        } else {
                            //请求成功
                            if (res.getData() != null) {
                                double total = ((PagingSearch) res.getData()).getTotal();
                                // Page 1 replaces the rows and later pages append to them.
                                if (requestPage == 1) {
                                    eventReportList.clear();
                                }
                                List records = ((PagingSearch) res.getData()).getRecords();
                                if (records != null && records.size() > 0) {
                                    Gson gson = new Gson();
                                    for (Object record : records) {
                                        // Each record is cast to a fastjson JSONObject, written
                                        // out as a JSON string and read back by Gson into
                                        // EventReportNew.
                                        EventReportNew eventReport = gson.fromJson(((JSONObject) record).toJSONString(), EventReportNew.class);
                                        eventReportList.add(eventReport);
                                    }
                                }

                                if (historyAdapter != null) {
                                    historyAdapter.notifyDataSetChanged();
                                }

                                // Example: total 23 with pageSize 10 gives 10 rows after page 1
                                // and hasMore true, and 23 rows after page 3, where 23 > 23 is
                                // false and load-more stops.
                                hasMore = total > eventReportList.size();
                                // Only a response with data sets this, which lets finishRefresh
                                // move pageNo past requestPage.
                                pageLoaded = true;

                            }

                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // finishRefresh runs from onComplete, so the refresh indicator and
                        // loadingMore are reset from here for this request. The next page follows
                        // the one this request asked for.
                        pageNo = requestPage;
                        finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // RxJava calls either onError or onComplete, so on failure pageNo is not
                        // reset to requestPage; pageLoaded is still false here, so finishRefresh
                        // leaves pageNo as it is.
                        finishRefresh();
                    }
                });
    }

    /**
     * One entry per tab from 0 to 4; tabs 0 and 4 both map to 1, and a tabPosition of 5 or more
     * would index past the end.
     */
    public int[] eventStatuses = {1, 4, 2, 3, 1};



    /**
     * Example: tab 2 returns 2 and tab 3 returns 3. Used by the report-event, professional and
     * collect/patrol requests and by the TaskListNewAdapter constructor.
     */
    public final int getEventStatus() {
        return eventStatuses[tabPosition];
    }

    /**
     * Read only by the fire-fighting branch of loadTaskList. Tab 0 sends entries 0 and 4, that is
     * "0" and "1"; tab 1 sends "3" and tab 3 sends "2"; tab 2 returns before any request is built.
     */
    public String[] statusCodes = {"0", "3", "10", "2", "1", "0"};

    /**
     * Passes show mode 6 to setupHistoryAdapter, which creates or reuses historyAdapter and
     * attaches it.
     */
    public void setupHistoryList() {
        setupHistoryAdapter(6);
    }

    /**
     * Throttle state for isThrottled, in whole seconds; resetThrottle sets both back to their
     * initial values.
     */
    public boolean throttleActive = false;
    public long lastThrottleTime = 0;



    /**
     * Returns true when the previous unthrottled call was less than 60 time units ago. The units
     * are System.nanoTime()/1000000000, which is seconds. Example: a first call returns false and
     * stamps the time, and a second call 30 s later returns true. Any call that returns false
     * re-stamps the time.
     */
    public final synchronized boolean isThrottled() {
        // System.nanoTime is monotonic, so changes to the wall clock do not shorten or extend the
        // window.
        long now = System.nanoTime() / 1000000000L;
        boolean result = throttleActive && (now - lastThrottleTime < 60);

        // A throttled call does not re-stamp, so the window counts from the last call that went
        // through. Example: calls at 0 s, 30 s and 61 s give false, true and false, because 61 − 0
        // is not below 60.
        if (!result) {
            throttleActive = true;
            lastThrottleTime = now;
        }

        return result;
    }

    /**
     * Routes a page request by task type: report-event types go to loadEventReportList,
     * fire-fighting types to fireTaskPoolPage, and every other type to loadNormalTaskList. All of
     * them read pageNo, pageSize, keyword and tabPosition at call time.
     */
    public void loadTaskList() {
        if (getHostActivity() == null) {
            return;
        }

        // Without a task type nothing is requested.
        if (selectedTaskType == null) {
            return;
        }

        if (selectedTaskType.isVerifyReportEventCheck()) {
            //事件上报列表
            loadEventReportList();
        } else if (selectedTaskType.isTaskFireFighting()) {
            // The fire-fighting request needs the activity field; when it is null nothing is sent.
            if (activity != null) {
                //消防四化任务池
                if (tabPosition == 2) {
                    hasMore = false;
                    finishRefresh();
                } else {
                    Map<String, Object> params = new HashMap<>();



                    // 当前位置
                    Point currentPosition = getBaseApplication().getCurrentPosition();
                    if (currentPosition != null) {
                        ViewHelper.putPosition(currentPosition, params, "nowX", "nowY");
                    }

                    params.put("pageSize", pageSize);
                    params.put("pageNo", pageNo);

                    // Tab 0 sends a list of two status codes, while the other tabs send one
                    // string.
                    if (tabPosition == 0) {
                        params.put("taskStatus", Arrays.asList(statusCodes[0], statusCodes[4]));
                    } else {
                        params.put("taskStatus", statusCodes[tabPosition]);
                    }

                    params.put("keyword", keyword);


                    // The subscriber receives this fragment and the host activity together with
                    // the current showLoading value.
                    apiService
                            .fireTaskPoolPage(params)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ScoreTaskListSubscriber2(this, getHostActivity(), showLoading));
                }
            }
        } else {
            loadNormalTaskList();
        }
    }

    /**
     * Picks one of three endpoints. Professional users go to listProfessionTask; city-management
     * users viewing key "12" or "13" go to getObHSHC, subject to the 60-second throttle; everyone
     * else goes to listTaskCollectPatrol. user and selectedTaskType must be non-null.
     */
    public void loadNormalTaskList() {
        //普通的任务列表处理
        if (user.isProfessional()) {
            Map<String, Object> params = new HashMap<>(7);
            params.put("pageSize", pageSize);
            params.put("pageNo", pageNo);
            params.put("dateType", selectedTaskType.getType());
            params.put("eventStatus", getEventStatus());
            // paramType comes from orderType.getType(), so this branch needs a non-null orderType.
            params.put("paramType", orderType.getType());
            params.put("queryParam", keyword);

            // Unlike the non-professional branch, the request parameters are built before activity is
            // checked, and only check tasks get a position.
            if (activity != null) {
                Point currentPosition = getBaseApplication().getCurrentPosition();
                if (currentPosition != null) {
                    if (selectedTaskType.isCheckTask()) {//核查
                        // Only check tasks send a position here, under the keys longitude and
                        // latitude; other types send no coordinates.
                        ViewHelper.putCheckPosition(currentPosition, params, "longitude", "latitude");
                    }
                }
                apiService
                        .listProfessionTask(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ScoreTaskPageSubscriber(this, getHostActivity(), showLoading));
            }
        } else {
            // 数字城管上报处理
            if (user.isSolveRoManagement()
                    && ("12".equals(selectedTaskType.getKey())
                    || "13".equals(selectedTaskType.getKey()))) {
                // Skips a repeat request arriving within 60 s of the last one. resetThrottle
                // clears the stamp.
                if (isThrottled()) return;

                Map<String, Object> params = new HashMap<>();

                // This endpoint names the page parameter pageIndex and the search text keyWord.
                params.put("pageIndex", pageNo);
                params.put("pageSize", pageSize);
                // Tabs 0 and 1 differ only in the first value given to ViewHelper.putPair with
                // isOverTime; tab 2 sends opType 2, tab 3 sends opType 1, and any other tab sends
                // neither key.
                if(tabPosition == 0){
                    ViewHelper.putPair(0, params, "isOverTime", 0, "opType");
                } else if(tabPosition == 1){
                    ViewHelper.putPair(1, params, "isOverTime", 0, "opType");
                } else if(tabPosition==2){
                    params.put("opType",2);
                } else if(tabPosition==3){
                    params.put("opType",1);
                }
                params.put("keyWord", keyword);
                // A verify type and a check type each send their own fixed activityIdentifier; a
                // type that is neither sends none.
                if (selectedTaskType.isSolveRoManagementVerify()) {
                    params.put("activityIdentifier", "3084A8EB-A577-5BFF-C91B-A8D64C3034B8");
                } else if (selectedTaskType.isSolveRoManagementCheck()) {
                    params.put("activityIdentifier", "AFEF582F-6D7E-EA71-D967-A8D034E35557");
                }
                params.put("obLoginName", user.getUsername());

                // SimpleDateFormat uses the device's default time zone, so both bounds are local
                // times.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long now = System.currentTimeMillis();
                // 31536000000 ms is 365 × 86400000 ms, so the query window covers the 365 days
                // that end at now.
                params.put("beginTime", sdf.format(new Date(now - 31536000000L)));
                params.put("endTime", sdf.format(new Date(now)));

                // The URL and the "CityManagerToken" preference are passed with the request; this
                // subscriber gets only the fragment, with no loading flag.
                apiService
                        .getObHSHC(Urls.ECOLOGY_GET_OB_HSHC, params, preferences.getString("CityManagerToken"))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ScoreTaskListSubscriber(this));
            } else {
                // The activity field is checked only in this branch, before the position is read
                // from the application.
                if (activity == null) {
                    return;
                }

                Map<String, Object> params = new HashMap<>();

                Point currentPosition = getBaseApplication().getCurrentPosition();
                if (currentPosition != null) {
                    if (selectedTaskType.isCheckTask()) {//核查
                        ViewHelper.putCheckPosition(currentPosition, params, "nowX", "nowY");
                    } else {
                        ViewHelper.putPosition(currentPosition, params, "nowX", "nowY");
                    }
                }

                params.put("pageSize", pageSize);
                params.put("pageNo", pageNo);
                params.put("type", getEventStatus());
                params.put("orderTypeCode", orderType == null ? "01" : orderType.getKey());
                params.put("taskObj", keyword);
                params.put("ticketType", selectedTaskType.getKey());

                // Same parameters as loadEventReportList, but the response goes to
                // ScoreTaskPageMoreSubscriber instead of filling eventReportList.
                apiService
                        .listTaskCollectPatrol(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ScoreTaskPageMoreSubscriber(this, getHostActivity(), showLoading));
            }
        }
    }

    /**
     * Rows are not cleared here; for report-event types the page-1 response clears them. hasMore
     * is not reset either.
     */
    public void reloadFirstPage() {
        pageNo = 1;
        loadTaskList();
    }

    /**
     * The posted "EVENT_REFRESH_LIST" comes back through onMessageEvent, so the list reloads from
     * page 1 after the toast.
     */
    public final void onRestoreSuccess() {
        ToastHelper.show("操作成功！");
        ViewHelper.postMessage("EVENT_REFRESH_LIST", EventBus.getDefault());
    }

    /**
     * Called when a load ends. pageNo then points at the next page to request, and it advances
     * only when that load took a page and hasMore is true.
     */
    public final void finishRefresh() {
        // After the first load ends, later loads pass false as the loading flag.
        showLoading = false;
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        loadingMore = false;
        // Example: pageNo 1, a page arrived, and total 23 exceeds the 10 rows held, so pageNo
        // becomes 2; with total 8, hasMore is false and pageNo stays 1.
        if (pageLoaded && hasMore) {
            pageNo++;
        }
        // Clearing the flag keeps a later load that brings no page from advancing pageNo again.
        pageLoaded = false;
    }

    /**
     * Report-event types only reload, because loadEventReportList attaches historyAdapter itself
     * on page 1. Other types create taskListAdapter and its four listeners once, then reuse it
     * when the type changes; in both cases page 1 is requested.
     */
    public final void setupTaskList() {
        if (selectedTaskType == null) {
            return;
        }

        if (selectedTaskType.isVerifyReportEventCheck()) {
            //事件上报列表
            reloadFirstPage();
        } else {
            if (taskListAdapter == null) {
                taskObjects.clear();
                taskListAdapter = new TaskListNewAdapter(taskObjects, selectedTaskType, getEventStatus(), getHostActivity());
                // The host activity must be a ScoreTaskListActivity, otherwise this cast throws.
                taskListAdapter.setTagHolder(((ScoreTaskListActivity) getHostActivity()).tagHolder);
                //审核意见
                taskListAdapter.setAuditDescListener(((pos, item) -> {

                    MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this.getContext());
                    builder.title = "不通过原因";
                    builder.message = item;
                    builder.minHeight = 60;
                    builder.positiveText = "重新核对";
                    builder.positiveListener = (dialog, which) -> {
                        JSONObject instance = taskObjects.get(Integer.parseInt(pos));
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", tabPosition);
                        // Collection rows get from 7 for company_base and 6 for house_base; any
                        // other catalog leaves from unset.
                        if (selectedTaskType.isCollectTask()) {
                            String dicCode = instance.getString("catalog");
                            if ("company_base".equals(dicCode)) {
                                bundle.putInt("from", 7);
                            } else if ("house_base".equals(dicCode)) {
                                bundle.putInt("from", 6);
                            }

                            // putStringAndGet is also given the bundle, and its returned id is
                            // then stored again under task_id.
                            String taskId = ViewHelper.putStringAndGet(instance, "taskObjId", bundle, "id", "id");

                            //跳转到点位采集
                            bundle.putString("task_id", taskId);
                            bundle.putString("path", dicCode);
                            // 采集
                            bundle.putString("MAX_CODE", "02");

                            bundle.putBoolean("IS_JUMP_PATROL", true);

                            // Request code 1030 matches the other detail screens; onActivityResult
                            // reloads on RESULT_OK whatever the code.
                            startActivityMaybeForResult(getHostActivity(), MultiViewpagerActivity.class, bundle, 1030);
                        } else if (selectedTaskType.isPatrolTask()) {
                            String dicCode = instance.getString("catalog");
                            String taskId = ViewHelper.putStringAndGet(instance, "taskObjId", bundle, "id", "id");

                            bundle.putString("task_id", taskId);
                            bundle.putString("path", dicCode);
                            bundle.putInt("PAGE", 1);

                            if ("company_base".equals(dicCode)) {
                                bundle.putInt("from", 8);
                            } else if ("house_base".equals(dicCode)) {
                                bundle.putInt("from", 9);
                            }

                            // Tabs other than 1 get rollback data with ticket type 1 and an audit
                            // status of 0 when the row has none. Unlike putRollbackData, this
                            // never sets the read-only flag for tab 2.
                            if (tabPosition != 1) {
                                TaskBackBean bean = new TaskBackBean();
                                bean.setTaskId(taskId);
                                bean.setTicketType(1);
                                bean.setId(instance.getString("rollbackId"));
                                Integer rollbackAuditStatus = instance.getInteger("rollbackAuditStatus");
                                bean.setAuditStatus(rollbackAuditStatus == null ? 0 : rollbackAuditStatus);
                                bundle.putSerializable("TASK_BACK_DATA", bean);
                            }

                            bundle.putInt("INSPECT_MODE", 0);

                            startActivityMaybeForResult(getHostActivity(), MultiViewpagerActivity.class, bundle, 1030);
                        }
                    };
                    builder.build().show();
                }));
                // Professional users always open EventRecordDetailActivity with PAGE 4, whatever
                // the type. Otherwise the type checks run in order and the first match wins; a
                // type that matches none of them opens nothing.
                taskListAdapter.setItemClickListener((pos) -> {
                    JSONObject instance = taskObjects.get(pos);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", tabPosition);
                    if (user.isProfessional()) {
                        bundle.putInt("PAGE", 4);
                        bundle.putString("id", ViewHelper.putStringAndGet(instance, "thirdPartNum", bundle, "num", "instanceId"));
                        bundle.putString("taskInstanceId", instance.getString("taskInstanceId"));
                        startActivityMaybeForResult(getHostActivity(), EventRecordDetailActivity.class, bundle, 1030);
                    } else {
                        // PAGE is put twice in this branch; Bundle keeps the last value, so the
                        // detail screen receives 8212.
                        if (selectedTaskType.isTaskFireFighting()) {//消防四化跳转
                            String dicCode = instance.getString("catalog");
                            if ("company_base".equals(dicCode)) {
                                bundle.putInt("from", 10);
                            } else if ("house_base".equals(dicCode)) {
                                bundle.putInt("from", 11);
                            }
                            String objId = instance.getString("id");
                            bundle.putString("id", objId);
                            bundle.putString("task_id", ViewHelper.putStringAndGet(instance, "formId", bundle, "form_id", "taskId"));
                            bundle.putString("unit_name", ViewHelper.putStringAndGet(instance, "unitId", bundle, "unit_id", "unitName"));
                            bundle.putString("unit_address", instance.getString("unitAddress"));
                            bundle.putString("path", dicCode);
                            bundle.putInt("PAGE", 1);
                            // Tabs other than 3 carry rollback data with ticket type 5 plus an
                            // inspectionId from comments; tab 3 opens read-only and marked
                            // complete.
                            if (tabPosition != 3) {
                                putRollbackData(instance, bundle, objId, 5);
                                bundle.putString("inspectionId", instance.getString("comments"));
                            } else {
                                bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
                                bundle.putBoolean("IS_COMPLETE_TASK", true);
                            }
                            bundle.putString("title", "我要巡查");
                            bundle.putInt("PAGE", 8212);
                            //通过json传递数据到详情页中
                            String dataJson = instance.toJSONString();
                            // The whole row goes to the detail screen as one JSON string under
                            // "data".
                            bundle.putSerializable("data", dataJson);
                            startActivityMaybeForResult(getHostActivity(), TaskFireFightingDetailVPA.class, bundle, 1030);
                        } else {
                            // Assist tasks open through startActivityWithBundle, not for a result,
                            // so returning from them does not go through the onActivityResult
                            // reload.
                            if (selectedTaskType.isAssistTask()) {
                                bundle.putString("title", "任务详情");
                                bundle.putInt("PAGE", 8193);
                                bundle.putString("recordId", ViewHelper.putStringAndGet(instance, "taskObjId", bundle, "id", "recordId"));
                                bundle.putString("sponsorType", ViewHelper.putStringAndGet(instance, "rollbackId", bundle, "rollbackId", "sponsorType"));
                                String sponsorTaskId = ViewHelper.putStringAndGet(instance, "id", bundle, "taskId", "sponsorTaskId");
                                // sponsorTaskId falls back first to coSponsorTaskId and then to
                                // id; for example a row with neither of the first two set sends
                                // its id.
                                if (AppUtils.isEmpty(sponsorTaskId)) {
                                    sponsorTaskId = instance.getString("coSponsorTaskId");
                                }
                                if (AppUtils.isEmpty(sponsorTaskId)) {
                                    sponsorTaskId = instance.getString("id");
                                }
                                bundle.putString("sponsorTaskId", sponsorTaskId);
                                bundle.putString("formTaskId", instance.getString("formTaskId"));
                                startActivityWithBundle(getHostActivity(), SingleFragmentActivity.class, bundle);


                            } else if (selectedTaskType.isCollectTask()) {
                                String dicCode = instance.getString("catalog");
                                if ("company_base".equals(dicCode)) {
                                    bundle.putInt("from", 7);
                                } else if ("house_base".equals(dicCode)) {
                                    bundle.putInt("from", 6);
                                }
                                String taskId = ViewHelper.putStringAndGet(instance, "taskObjId", bundle, "id", "id");
                                bundle.putString("task_id", taskId);
                                bundle.putString("path", dicCode);
                                // 采集
                                bundle.putString("MAX_CODE", "02");

                                if (tabPosition != 3) {
                                    putRollbackData(instance, bundle, taskId, 0);
                                } else {
                                    bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
                                }

                                bundle.putBoolean("IS_JUMP_PATROL", true);

                                startActivityMaybeForResult(getHostActivity(), MultiViewpagerActivity.class, bundle, 1030);
                            } else if (selectedTaskType.isPatrolTask()) {
                                String dicCode = instance.getString("catalog");
                                String taskId = ViewHelper.putStringAndGet(instance, "taskObjId", bundle, "id", "id");
                                Timber.d(",\tfragmentPosition=%s,\tcatalog=%s,\ttaskId=%s", tabPosition, dicCode, taskId);
                                bundle.putString("task_id", taskId);
                                bundle.putString("path", dicCode);
                                bundle.putInt("PAGE", 1);
                                bundle.putString("ITEM_IDS", instance.getString("itemIds"));

                                if (tabPosition != 3) {
                                    if ("company_base".equals(dicCode)) {
                                        bundle.putInt("from", 8);
                                        putRollbackData(instance, bundle, taskId, 1);
                                    } else if ("house_base".equals(dicCode)) {
                                        bundle.putInt("from", 9);
                                        putRollbackData(instance, bundle, taskId, 1);
                                    } else if ("city_unit".equals(dicCode)) {
                                        bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
                                        bundle.putInt("from", 14);
                                    }
                                } else {
                                    if ("company_base".equals(dicCode)) {
                                        bundle.putInt("from", 10);
                                    } else if ("house_base".equals(dicCode)) {
                                        bundle.putInt("from", 11);
                                    } else if ("city_unit".equals(dicCode)) {
                                        bundle.putInt("from", 15);
                                    }

                                    bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
                                    bundle.putBoolean("IS_COMPLETE_TASK", true);
                                }
                                bundle.putInt("INSPECT_MODE", 0);
                                startActivityMaybeForResult(getHostActivity(), MultiViewpagerActivity.class, bundle, 1030);
                            } else if (selectedTaskType.isDailyPatrolTask()) {
                                //巡查详情
                                String dicCode = instance.getString("catalog");
                                if ("company_base".equals(dicCode)) {
                                    bundle.putInt("from", 10);
                                } else if ("house_base".equals(dicCode)) {
                                    bundle.putInt("from", 11);
                                }
                                String taskId = ViewHelper.putStringAndGet(instance, "taskObjId", bundle, "id", "id");
                                bundle.putString("task_id", taskId);
                                bundle.putString("path", dicCode);
                                bundle.putInt("PAGE", 1);

                                if (tabPosition != 3) {
                                    putRollbackData(instance, bundle, taskId, 5);
                                    bundle.putString("inspectionId", instance.getString("comments"));
                                    boolean isNotCanEdit = tabPosition == 1;
                                    bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", isNotCanEdit);
                                } else {
                                    bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
                                    bundle.putBoolean("IS_COMPLETE_TASK", true);
                                }

                                startActivityMaybeForResult(getHostActivity(), MultiViewpagerActivity.class, bundle, 1030);
                            } else if (selectedTaskType.isCheckTask()) {
                                //核查任务
                                bundle.putInt("PAGE", 5);
                                bundle.putString("id", ViewHelper.putStringAndGet(instance, "eventNum", bundle, "num", "instanceId"));
                                bundle.putSerializable("data", JSON.parseObject(instance.toJSONString(), EventTask.class));
                                bundle.putString("taskInstanceId", instance.getString("taskInstanceId"));
                                startActivityMaybeForResult(getHostActivity(), EventRecordDetailActivity.class, bundle, 1030);
                            } else if (selectedTaskType.isRollbackTask()) {
                                bundle.putInt("PAGE", 6);
                                bundle.putString("id", ViewHelper.putStringAndGet(instance, "eventNum", bundle, "num", "instanceId"));
                                bundle.putSerializable("data", JSON.parseObject(instance.toJSONString(), EventTask.class));
                                bundle.putString("taskInstanceId", instance.getString("taskInstanceId"));
                                startActivityMaybeForResult(getHostActivity(), EventRecordDetailActivity.class, bundle, 1030);
                            } else if (selectedTaskType.isVerifyTask()) {
                                bundle.putInt("PAGE", 7);
                                bundle.putString("id", ViewHelper.putStringAndGet(instance, "eventNum", bundle, "num", "instanceId"));
                                bundle.putSerializable("data", JSON.parseObject(instance.toJSONString(), EventTask.class));
                                bundle.putString("taskInstanceId", instance.getString("taskInstanceId"));
                                startActivityMaybeForResult(getHostActivity(), EventRecordDetailActivity.class, bundle, 1030);
                            } else if (selectedTaskType.isSolveRoManagementVerify()
                                    || selectedTaskType.isSolveRoManagementCheck()) {
                                bundle.putString("title", "事件详情");
                                bundle.putString("task_id", ViewHelper.putStringAndGet(instance, "instanceId", bundle, "id", "eventId"));
                                bundle.putString("task_name", instance.getString("eventName"));
                                bundle.putSerializable("data", obHshcList.get(pos));
                                bundle.putInt(
                                        "from",
                                        2051);
                                if (selectedTaskType.isSolveRoManagementVerify()) {
                                    bundle.putInt("PAGE", 1);
                                } else {
                                    bundle.putInt("PAGE", 2);
                                }
                                bundle.putInt("position", tabPosition);
                                startActivityMaybeForResult(getHostActivity(), MultiViewpagerActivity.class, bundle, 1030);
                            }
                        }
                    }
                });
                // Fire-fighting rows ignore this action. An item of "1" opens the recall dialog
                // with action 0 at once; any other value first requests the recall type, and the
                // subscriber is given the rollbackId.
                taskListAdapter.setRollbackListener((pos, item) -> {
                    if (selectedTaskType.isTaskFireFighting()) {
                        return;
                    }

                    JSONObject instance = taskObjects.get(Integer.parseInt(pos));

                    instance.getString("remainingTime");
                    String rollbackId = instance.getString("rollbackId");
                    if ("1".equals(item)) {
                        showRecoverDialog(0, rollbackId, "");
                    } else {
                        apiService
                                .getRecallType(rollbackId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ScoreTypeSubscriber(this, getHostActivity(), true, rollbackId));
                    }

                });
                // Only assist tasks respond: the row's rollbackId is sent to backCancelAssistTask,
                // and ScoreTaskRefreshSubscriber2 handles the response.
                taskListAdapter.setActionClickListener((pos) -> {
                    if (selectedTaskType.isAssistTask()) {
                        //撤销
                        JSONObject instance = taskObjects.get(pos);
                        String rollbackId = instance.getString("rollbackId");
                        apiService
                                .backCancelAssistTask(rollbackId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ScoreTaskRefreshSubscriber2(this, getHostActivity()));
                    }
                });
                // The adapter is attached after all of its listeners are set.
                recyclerView.setAdapter(taskListAdapter);
            } else {
                // Reattaching is needed because historyAdapter may be on screen. The old rows are
                // cleared and the adapter notified, so rows of the previous type disappear before
                // page 1 of the new type arrives.
                recyclerView.setAdapter(taskListAdapter);
                taskListAdapter.setTaskType(selectedTaskType);

                if (taskObjects.size() > 0) {
                    taskObjects.clear();
                }

                taskListAdapter.notifyDataSetChanged();
            }

            Timber.d("selectTaskType,\tselectTaskType=%s", selectedTaskType == null ? "null" : selectedTaskType.toJSON());

            // Requests page 1 for both a new and a reused adapter.
            reloadFirstPage();
        }
    }

    /**
     * @param keyword      关键字
     * @param taskType     任务类型
     * @param orderByClass 排序
     */
    public void setFilter(String keyword, TaskTypeBean taskType, TaskTypeBean orderByClass) {
        // Calls before initView has bound recyclerView, or with a null type, are ignored.
        if (taskType == null || recyclerView == null) {
            return;
        }

        // orderType is replaced even when it is null; see the orderType field for which requests
        // accept that.
        this.orderType = orderByClass;
        this.keyword = keyword;
        // A type that differs by equals rebuilds the list through setupTaskList; the same type
        // with a new keyword or order only reloads page 1.
        if (!taskType.equals(this.selectedTaskType)) {
            this.selectedTaskType = taskType;
            setupTaskList();
        } else {
            reloadFirstPage();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns false without loading when refreshLayout.isLoadingMore() is true.
        if (refreshLayout.isLoadingMore()) {
            return false;
        }

        // loadingMore keeps a second gesture from starting a request while one is running; true
        // tells the layout that loading has started.
        if (hasMore && !loadingMore) {
            loadingMore = true;
            loadTaskList();
            return true;
        }

        return false;
    }

    /**
     * The first call creates the list and the adapter and attaches them. Later calls clear the
     * rows, switch the mode and reattach, so the same list object is always shared with the
     * adapter.
     */
    public void setupHistoryAdapter(int showMode) {
        if (historyAdapter == null) {
            eventReportList = new ArrayList<>();
            historyAdapter = new EventReportHistoryListAdapter(eventReportList, getBaseActivity(), showMode);
            historyAdapter.setHasStableIds(true);
            // A position past the end of eventReportList passes null as the record.
            historyAdapter.setOnItemClickListener(pos -> historyAdapter.startEventDetail(getBaseActivity(),
                    eventReportList != null && eventReportList.size() > pos ? eventReportList.get(pos) : null, 1, -1, -1));
            recyclerView.setAdapter(historyAdapter);
        } else {
            eventReportList.clear();
            historyAdapter.setMode(showMode);
            recyclerView.setAdapter(historyAdapter);
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Tab 1 gets no rollback bean; tab 2 gets the bean and also opens read-only; every other tab
     * gets the bean only. A missing rollbackAuditStatus is stored as 0.
     */
    public final void putRollbackData(JSONObject instance, Bundle bundle, String dataId, int ticketType) {
        if (tabPosition != 1) {
            TaskBackBean bean = new TaskBackBean();
            bean.setTaskId(dataId);
            bean.setTicketType(ticketType);
            bean.setId(instance.getString("rollbackId"));
            Integer rollbackAuditStatus = instance.getInteger("rollbackAuditStatus");
            bean.setAuditStatus(rollbackAuditStatus == null ? 0 : rollbackAuditStatus);
            bundle.putSerializable("TASK_BACK_DATA", bean);
        }
        if (tabPosition == 2) {
            bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
        }
    }

    /**
     * Clearing both fields makes the next isThrottled call return false and start a new 60-second
     * window.
     */
    public static void resetThrottle(ScoreTaskListFragment fragment) {
        fragment.throttleActive = false;
        fragment.lastThrottleTime = 0L;
    }

    /**
     * Action codes: 0 recalls a submission; 1 and 2 restore from the next cycle, with an
     * immediate-restore neutral button; 3 restores immediately; 4 asks to confirm a restore; 5
     * only reports a failure, using remainingTime as the name of the other grid; any other code
     * shows an empty message.
     */
    public final void showRecoverDialog(int action, String rollbackId, String remainingTime) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getContext());
        //0 ：撤回，其他为恢复
        builder.title = action == 0 ? "撤回" : "恢复";

        CharSequence message;
        if (action == 0) {
            message = "是否确定撤回提交的审核？";
        } else if (action == 1 || action == 2 || action == 3) {
            // The remaining-time text is appended in a font tag only when it has text; otherwise
            // the plain message is shown.
            if (AppUtils.hasText(remainingTime)) {
                message = Html.fromHtml(
                        "恢复后，对象会重新回到本网格，同时，将自动恢复它原本的任务频率。<br><font color='#00FFCC22'>"
                                + remainingTime + "</font>");
            } else {
                message = "恢复后，对象会重新回到本网格，同时，将自动恢复它原本的任务频率。";
            }
        } else if (action == 4) {
            message = Html.fromHtml("是否确认恢复回到本网格？<br><font color='#00FFCC22'>(该对象已无任务频率)</font>");
        } else if (action == 5) {
            message = ViewHelper.concat("恢复失败！对象已经被其他网格【", remainingTime, "】所领取。");
        } else {
            message = "";
        }
        builder.message = message;

        builder.minHeight = 60;
        // For action 5 the only button is the negative one, labelled confirm; all other actions
        // label it cancel.
        builder.negativeText = getString(action == 5 ? R.string.confirm : R.string.cancel);

        // Action 5 and unknown codes set no positive text.
        if (action == 0 || action == 4) {
            builder.positiveText = getString(R.string.confirm);
        } else if (action == 1 || action == 2) {
            builder.positiveText = "下周期恢复";
        } else if (action == 3) {
            builder.positiveText = "立即恢复";
        }

        if (action == 1 || action == 2) {
            builder.neutralText = "立即恢复";
        }

        builder.negativeListener = (dialog, which) -> {
        };
        builder.neutralListener = (dialog, which) -> restoreCurrent(rollbackId);
        // Recall reloads through ScoreTaskReloadSubscriber, next-cycle restore uses
        // ScoreTaskRefreshSubscriber, and actions 3 and 4 call restoreCurrent; action 5 does
        // nothing here.
        builder.positiveListener = (dialog, which) -> {
            if (action == 0) {
                apiService
                        .recall(rollbackId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ScoreTaskReloadSubscriber(this, getHostActivity(), true));
            } else if (action == 1 || action == 2) {
                apiService
                        .nextRestore(rollbackId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ScoreTaskRefreshSubscriber(this, getHostActivity(), true));
            } else if (action == 3) {
                restoreCurrent(rollbackId);
            } else if (action == 4) {
                restoreCurrent(rollbackId);
            }
        };

        // Actions 1 and 2, the ones with a neutral button, are built with buildDefault and all
        // others with build.
        if (action == 1 || action == 2) {
            builder.buildDefault().show();
        } else {
            builder.build().show();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down always restarts from page 1.
        reloadFirstPage();
    }

    /**
     * Sends nowRestore with the loading flag on. A code of 0 leads to onRestoreSuccess, which
     * reloads the list through the event bus; any other code only shows the server message.
     */
    public final void restoreCurrent(String rollbackId) {
        apiService
                .nowRestore(rollbackId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getHostActivity(), true) {
                    @Override
                    public void handleResponse(Object object) {
                        BaseResponse response = (BaseResponse) object;

                        if (response.getCode() != 0) {
                            ToastHelper.show(response.getMsg());
                        } else {
                            onRestoreSuccess();
                        }
                    }
                });
    }
}
