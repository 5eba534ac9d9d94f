/*
 * Shows one tab of a task list inside TaskListNewActivity. The tab index comes from the "position"
 * argument, and the selected task type, sort type and search text are read from the host activity
 * whenever the list is set up or loaded. loadData routes each request by task type and user role
 * to an endpoint. The verify-report type fills historyList behind a history adapter inline, and
 * the subscriber classes that receive this fragment handle the other responses. Paging state is
 * shared by page_no, hasMore, pageLoaded and loadingMore: a request sends page_no, and
 * finishRefreshing advances it afterwards. Item clicks pack the row into a Bundle and open a
 * detail screen with request code 1030, and an OK result, a pull-down or an "EVENT_REFRESH_LIST"
 * bus message reloads page 1.
 */
package com.zenrira.bririlia.fragment;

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

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.esri.arcgisruntime.geometry.Point;
import com.google.gson.Gson;
import com.zenrira.bririlia.activity.EventRecordDetailActivity;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;
import com.zenrira.bririlia.activity.TaskListNewActivity;
import com.zenrira.bririlia.adapter.EventReportHistoryListAdapter;
import com.zenrira.bririlia.adapter.TaskListNewAdapter;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.Urls;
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

import app.ui.callback.TaskListDeleteSubscriber;
import app.ui.callback.TaskListPageSubscriber;
import app.ui.callback.TaskListRefreshAction;
import app.ui.callback.TaskListSubscriber;
import app.ui.callback.TaskListSubscriber2;
import app.ui.callback.TaskListTypeSubscriber;
import app.ui.callback.TaskListRefreshSubscriber;
import app.util.TextUtil;
import app.dialog.MessageDialog;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.log.Logger;

import app.refresh.RefreshViewHolder;

/**
 * As the refresh delegate, a pull-down calls reloadFirstPage and a load-more gesture calls
 * loadData with the current page_no, subject to the guards in onBGARefreshLayoutBeginLoadingMore.
 */
public class TaskListNewFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    public SelfRecyclerView recyclerView;
    /**
     * Rows for TaskListNewAdapter. The click, audit, rollback and action listeners read them by
     * adapter index at click time. The field is final, so the list instance passed to the adapter
     * constructor is never replaced, only cleared.
     */
    public final List<JSONObject> dataList = new ArrayList<>();
    /**
     * Rows read by index only in the SolveRoManagement click branch, so for that mode they must
     * line up with the adapter rows at the same index.
     */
    public final List<ObHSHCBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Sent as "pageSize" by every list request.
     */
    public int page_size = 10;
    /**
     * 1-based page sent as "pageNo" (or "pageIndex"). reloadFirstPage and setupTaskList set it to
     * 1, and finishRefreshing increments it.
     */
    public int page_no = 1;
    /**
     * Tab index from the "position" argument, left at 0 when there are no arguments. It indexes
     * eventStatuses and taskStatus and is compared with 1, 2 and 3 to decide read-only and
     * completed flags in the click branches.
     */
    public int position;
    public TaskListNewAdapter taskAdapter;
    public BGARefreshLayout mRefreshLayout;
    /**
     * Read from the host's getSelectedTimeInterval. Its predicates (isCollectTask, isPatrolTask
     * and so on) choose the endpoint and the detail screen.
     */
    public TaskTypeBean taskType;
    /**
     * Read from the host's getSelectedSortType. Some requests send "01" as the order code when it
     * is null.
     */
    public TaskTypeBean orderType;
    public boolean showLoading = true;
    public String keyword = "";
    public User user;
    // status sent as "type"/"eventStatus", indexed by tab position
    public int[] eventStatuses = {1, 4, 2, 3, 1};

    public TaskListNewFragment() {
        String[] defaultStatuses = {"0", "0", "2", "1", "", "", "", ""};
    }

    // Accessors used by the list subscribers
    public static void openRecallDialog(TaskListNewFragment fragment, int type, String id, String extra) {
        fragment.showRecallDialog(type, id, extra);
    }

    public static void notifyOperationSuccess(TaskListNewFragment fragment) {
        fragment.sendRefreshEvent();
    }

    /**
     * Returns null until initHistoryAdapter has run, which is why the response handler in
     * loadTaskPage checks before notifying.
     */
    public static EventReportHistoryListAdapter getHistoryAdapter(TaskListNewFragment fragment) {
        return fragment.historyAdapter;
    }

    /**
     * Hands out the live dataBeans list itself, untyped, so a caller can fill it in place.
     */
    public static List getCityManagementBeans(TaskListNewFragment fragment) {
        return fragment.dataBeans;
    }

    public static void finishLoading(TaskListNewFragment fragment) {
        fragment.finishRefreshing();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task_list_new;
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initData() {
        // Loaded before setupTaskList because fetchTaskList and the item click branch both read
        // the user's role.
        this.user = preferences.getObject("userRes", User.class, null);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so a missing "position" behaves like
            // the first tab.
            position = bundle.getInt("position");
        }
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getHostActivity());

        // The layout manager is set before setupTaskList attaches any adapter.
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setEmptyView(findView(R.id.empty));

        setupTaskList();
    }

    /**
     * Casts the host to TaskListNewActivity, so this fragment only works inside that activity. A
     * different host fails with ClassCastException.
     */
    public final void setupTaskList() {
        TaskListNewActivity taskListNewActivity = (TaskListNewActivity) getHostActivity();
        taskType = taskListNewActivity.getSelectedTimeInterval();
        orderType = taskListNewActivity.getSelectedSortType();
        keyword = taskListNewActivity.getSearchText();
        if (taskType == null) {//如果所在的页面没有初始化，就会出现数据空异常
            return;
        }
        // The verify-report type uses the history adapter instead of taskAdapter. page_no is
        // forced to 1 because loadTaskPage does not reset it and only swaps in and clears the
        // history list when page_no is 1.
        if (taskType.isVerifyReportEventCheck()) {
            page_no = 1;
            loadTaskPage();
        } else {
            // The adapter is built once, with the status for this tab taken at construction, and
            // the listeners are attached only then.
            if (taskAdapter == null) {
                dataList.clear();
                taskAdapter = new TaskListNewAdapter(dataList, taskType, getEventStatus(), getHostActivity());
                taskAdapter.setTagHolder(((TaskListNewActivity) getHostActivity()).tagHolder);
                setAdapterListeners();
                recyclerView.setAdapter(taskAdapter);
            } else {
                // Reattached because a verify-report load may have replaced the RecyclerView's
                // adapter with historyAdapter.
                recyclerView.setAdapter(taskAdapter);
                taskAdapter.setTaskType(taskType);
                // Old rows are dropped and the adapter notified, so the previous type's rows are
                // not shown while page 1 of the new type loads.
                if (dataList.size() > 0) {
                    dataList.clear();
                }
                taskAdapter.notifyDataSetChanged();

            }
            Logger.Logger.log("selectTaskType,\tselectTaskType=%s", taskType == null ? "null" : taskType.toJSON());
            // reloadFirstPage resets page_no and goes through loadData, which reads type, sort and
            // keyword from the host again.
            reloadFirstPage();
        }
    }

    /**
     * Maps the tab to the status sent to the server. For example, position 2 gives 2, and
     * positions 0 and 4 both give 1. A position of 5 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    public final int getEventStatus() {
        return eventStatuses[position];
    }

    /**
     * Runs only when taskAdapter is first created. The lambdas read the taskType and position
     * fields when they fire, so later type changes take effect without rewiring.
     */
    private void setAdapterListeners() {
        // The index arrives as a String and is parsed only when the positive button is pressed, so
        // a non-numeric index throws NumberFormatException at that moment. Only collect and patrol
        // types act on the positive button, and other types close the dialog with no navigation.
        taskAdapter.setAuditDescListener((index, reason) -> {
            final MessageDialog.MessageDialogBuilder messageDialogBuilder = new MessageDialog.MessageDialogBuilder(getContext());
            messageDialogBuilder.title = "不通过原因";
            messageDialogBuilder.message = reason;
            messageDialogBuilder.minHeight = 60;
            messageDialogBuilder.positiveText = "重新核对";
            messageDialogBuilder.positiveListener = (dialog, which) -> {
                final JSONObject dataBean = dataList.get(Integer.parseInt(index));
                final Bundle bundle = new Bundle();
                bundle.putInt("position", this.position);
                if (taskType.isCollectTask()) {
                    final String catalog = dataBean.getString("catalog");
                    // Catalog "company_base" maps to from 7 and "house_base" to 6. Any other
                    // catalog leaves "from" unset.
                    if ("company_base".equals(catalog)) {
                        bundle.putInt("from", 7);
                    } else if ("house_base".equals(catalog)) {
                        bundle.putInt("from", 6);
                    }
                    bundle.putString("id", dataBean.getString("taskObjId"));
                    final String taskId = dataBean.getString("id");
                    bundle.putString("task_id", taskId);
                    bundle.putString("path", catalog);
                    bundle.putString("MAX_CODE", "02");
                    bundle.putBoolean("IS_JUMP_PATROL", true);
                    startActivityMaybeForResult(getHostActivity(), MultiViewpagerActivity.class, bundle, 1030);
                } else if (taskType.isPatrolTask()) {
                    final String catalog = dataBean.getString("catalog");
                    bundle.putString("id", dataBean.getString("taskObjId"));
                    final String taskId = dataBean.getString("id");
                    bundle.putString("task_id", taskId);
                    bundle.putString("path", catalog);
                    bundle.putInt("PAGE", 1);
                    if ("company_base".equals(catalog)) {
                        bundle.putInt("from", 8);
                    } else if ("house_base".equals(catalog)) {
                        bundle.putInt("from", 9);
                    }
                    // Tab 1 gets no TASK_BACK_DATA. Other tabs get the same TaskBackBean that
                    // putTaskBackData builds with ticket type 1, but without the tab-2 read-only
                    // flag.
                    if (this.position != 1) {
                        final TaskBackBean taskBackBean = new TaskBackBean();
                        taskBackBean.setTaskId(taskId);
                        taskBackBean.setTicketType(1);
                        taskBackBean.setId(dataBean.getString("rollbackId"));
                        final Integer rollbackAuditStatus = dataBean.getInteger("rollbackAuditStatus");
                        // A missing rollbackAuditStatus is sent as 0.
                        taskBackBean.setAuditStatus(rollbackAuditStatus == null ? 0 : rollbackAuditStatus);
                        bundle.putSerializable("TASK_BACK_DATA", taskBackBean);
                    }
                    bundle.putInt("INSPECT_MODE", 0);
                    startActivityMaybeForResult(getHostActivity(), MultiViewpagerActivity.class, bundle, 1030);
                }
            };
            messageDialogBuilder.build().show();
        });
        // The lambda parameter position is the row index and shadows the field, so the tab is
        // always written this.position. Branches are tried in order: a professional user wins over
        // every task type, then the first matching type predicate wins.
        taskAdapter.setItemClickListener(position -> {

            final JSONObject dataBean = dataList.get(position);
            final Bundle bundle = new Bundle();
            bundle.putInt("position", this.position);
            // Professional users always open the event record detail with PAGE 4 and the row's
            // thirdPartNum, whatever the task type.
            if (user.isProfessional()) {
                bundle.putInt("PAGE", 4);
                bundle.putString("num", dataBean.getString("thirdPartNum"));
                bundle.putString("id", dataBean.getString("instanceId"));
                bundle.putString("taskInstanceId", dataBean.getString("taskInstanceId"));
                startActivityMaybeForResult(getHostActivity(), EventRecordDetailActivity.class, bundle, 1030);
            } else if (taskType.isTaskFireFighting()) {
                final String catalog = dataBean.getString("catalog");
                if ("company_base".equals(catalog)) {
                    bundle.putInt("from", 10);
                } else if ("house_base".equals(catalog)) {
                    bundle.putInt("from", 11);
                }
                final String taskId = dataBean.getString("id");
                bundle.putString("id", taskId);
                bundle.putString("form_id", dataBean.getString("formId"));
                bundle.putString("task_id", dataBean.getString("taskId"));
                bundle.putString("unit_id", dataBean.getString("unitId"));
                bundle.putString("unit_name", dataBean.getString("unitName"));
                bundle.putString("unit_address", dataBean.getString("unitAddress"));
                bundle.putString("path", catalog);
                bundle.putInt("PAGE", 1);
                // Tab 3 opens read-only as a completed task. Other tabs attach rollback data with
                // ticket type 5 and pass the row's "comments" as inspectionId.
                if (this.position != 3) {
                    putTaskBackData(dataBean, bundle, taskId, 5);
                    bundle.putString("inspectionId", dataBean.getString("comments"));
                } else {
                    bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
                    bundle.putBoolean("IS_COMPLETE_TASK", true);
                }
                bundle.putString("title", "我要巡查");
                // A Bundle keeps one value per key, so this replaces the PAGE 1 put above, and the
                // screen receives 8212.
                bundle.putInt("PAGE", 8212);
                // The row goes in as its JSON string, not as a parsed object.
                bundle.putSerializable("data", dataBean.toJSONString());
                startActivityMaybeForResult(getHostActivity(), TaskFireFightingDetailVPA.class, bundle, 1030);
            } else if (taskType.isAssistTask()) {
                bundle.putString("title", "任务详情");
                bundle.putInt("PAGE", 8193);
                bundle.putString("id", dataBean.getString("taskObjId"));
                bundle.putString("recordId", dataBean.getString("recordId"));
                bundle.putString("rollbackId", dataBean.getString("rollbackId"));
                bundle.putString("sponsorType", dataBean.getString("sponsorType"));
                bundle.putString("taskId", dataBean.getString("id"));
                // Falls back from sponsorTaskId to coSponsorTaskId and then to the row id. For
                // example, an empty sponsorTaskId and a coSponsorTaskId of "A" send "A".
                String sponsorTaskId = dataBean.getString("sponsorTaskId");
                if (TextUtil.isEmpty(sponsorTaskId))
                    sponsorTaskId = dataBean.getString("coSponsorTaskId");
                if (TextUtil.isEmpty(sponsorTaskId))
                    sponsorTaskId = dataBean.getString("id");
                bundle.putString("sponsorTaskId", sponsorTaskId);
                bundle.putString("formTaskId", dataBean.getString("formTaskId"));
                startActivityWithBundle(getHostActivity(), SingleFragmentActivity.class, bundle);
            } else if (taskType.isCollectTask()) {
                final String catalog = dataBean.getString("catalog");
                if ("company_base".equals(catalog)) {
                    bundle.putInt("from", 7);
                } else if ("house_base".equals(catalog)) {
                    bundle.putInt("from", 6);
                }
                bundle.putString("id", dataBean.getString("taskObjId"));
                final String taskId = dataBean.getString("id");
                bundle.putString("task_id", taskId);
                bundle.putString("path", catalog);
                bundle.putString("MAX_CODE", "02");
                if (this.position != 3) {
                    putTaskBackData(dataBean, bundle, taskId, 0);
                } else {
                    bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
                }
                bundle.putBoolean("IS_JUMP_PATROL", true);
                startActivityMaybeForResult(getHostActivity(), MultiViewpagerActivity.class, bundle, 1030);
            } else if (taskType.isPatrolTask()) {
                final String catalog = dataBean.getString("catalog");
                bundle.putString("id", dataBean.getString("taskObjId"));
                final String taskId = dataBean.getString("id");
                Logger.Logger.log(",\tfragmentPosition=%s,\tcatalog=%s,\ttaskId=%s", this.position, catalog, taskId);
                bundle.putString("task_id", taskId);
                bundle.putString("path", catalog);
                bundle.putInt("PAGE", 1);
                bundle.putString("ITEM_IDS", dataBean.getString("itemIds"));
                // Outside tab 3, company and house rows get from 8 or 9 plus rollback data with
                // ticket type 1. City-unit rows get from 14, are read-only and carry no rollback
                // data. In tab 3 the codes are 10, 11 and 15, and every row is read-only and
                // complete.
                if (this.position != 3) {
                    if ("company_base".equals(catalog)) {
                        bundle.putInt("from", 8);
                        putTaskBackData(dataBean, bundle, taskId, 1);
                    } else if ("house_base".equals(catalog)) {
                        bundle.putInt("from", 9);
                        putTaskBackData(dataBean, bundle, taskId, 1);
                    } else if ("city_unit".equals(catalog)) {
                        bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
                        bundle.putInt("from", 14);
                    }
                } else {
                    if ("company_base".equals(catalog)) {
                        bundle.putInt("from", 10);
                    } else if ("house_base".equals(catalog)) {
                        bundle.putInt("from", 11);
                    } else if ("city_unit".equals(catalog)) {
                        bundle.putInt("from", 15);
                    }
                    bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
                    bundle.putBoolean("IS_COMPLETE_TASK", true);
                }
                bundle.putInt("INSPECT_MODE", 0);
                startActivityMaybeForResult(getHostActivity(), MultiViewpagerActivity.class, bundle, 1030);
            } else if (taskType.isDailyPatrolTask()) {
                final String catalog = dataBean.getString("catalog");
                if ("company_base".equals(catalog)) {
                    bundle.putInt("from", 10);
                } else if ("house_base".equals(catalog)) {
                    bundle.putInt("from", 11);
                }
                bundle.putString("id", dataBean.getString("taskObjId"));
                final String taskId = dataBean.getString("id");
                bundle.putString("task_id", taskId);
                bundle.putString("path", catalog);
                bundle.putInt("PAGE", 1);
                // putTaskBackData sets the read-only flag for tab 2, and the next put replaces it
                // with position == 1. Traced: tab 2 ends with false, tab 1 with true, and tabs 0
                // and 4 with false.
                if (this.position != 3) {
                    putTaskBackData(dataBean, bundle, taskId, 5);
                    bundle.putString("inspectionId", dataBean.getString("comments"));
                    bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", this.position == 1);
                } else {
                    bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
                    bundle.putBoolean("IS_COMPLETE_TASK", true);
                }
                startActivityMaybeForResult(getHostActivity(), MultiViewpagerActivity.class, bundle, 1030);
            } else if (taskType.isCheckTask()) {
                bundle.putInt("PAGE", 5);
                bundle.putString("num", dataBean.getString("eventNum"));
                bundle.putString("id", dataBean.getString("instanceId"));
                bundle.putSerializable("data", JSON.parseObject(dataBean.toJSONString(), EventTask.class));
                bundle.putString("taskInstanceId", dataBean.getString("taskInstanceId"));
                startActivityMaybeForResult(getHostActivity(), EventRecordDetailActivity.class, bundle, 1030);
            } else if (taskType.isRollbackTask()) {
                bundle.putInt("PAGE", 6);
                bundle.putString("num", dataBean.getString("eventNum"));
                bundle.putString("id", dataBean.getString("instanceId"));
                bundle.putSerializable("data", JSON.parseObject(dataBean.toJSONString(), EventTask.class));
                bundle.putString("taskInstanceId", dataBean.getString("taskInstanceId"));
                startActivityMaybeForResult(getHostActivity(), EventRecordDetailActivity.class, bundle, 1030);
            } else if (taskType.isVerifyTask()) {
                bundle.putInt("PAGE", 7);
                bundle.putString("num", dataBean.getString("eventNum"));
                bundle.putString("id", dataBean.getString("instanceId"));
                bundle.putSerializable("data", JSON.parseObject(dataBean.toJSONString(), EventTask.class));
                bundle.putString("taskInstanceId", dataBean.getString("taskInstanceId"));
                startActivityMaybeForResult(getHostActivity(), EventRecordDetailActivity.class, bundle, 1030);
            } else if (taskType.isSolveRoManagementVerify() || taskType.isSolveRoManagementCheck()) {
                bundle.putString("title", "事件详情");
                bundle.putString("id", dataBean.getString("instanceId"));
                bundle.putString("task_id", dataBean.getString("eventId"));
                bundle.putString("task_name", dataBean.getString("eventName"));
                bundle.putSerializable("data", dataBeans.get(position));
                bundle.putInt("from", 2051);
                if (taskType.isSolveRoManagementVerify())
                    bundle.putInt("PAGE", 1);
                else
                    bundle.putInt("PAGE", 2);
                bundle.putInt("position", this.position);
                startActivityMaybeForResult(getHostActivity(), MultiViewpagerActivity.class, bundle, 1030);
            }
        });
        // Fire-fighting rows ignore the rollback button. An audit status of "1" opens the recall
        // dialog (type 0) directly. Any other status first asks the server for the recall type and
        // hands the result and rollbackId to TaskListTypeSubscriber.
        taskAdapter.setRollbackListener((position, rollbackAuditStatus) -> {
            if (taskType.isTaskFireFighting())
                return;
            final JSONObject dataBean = dataList.get(Integer.parseInt(position));
            String remainingTime = dataBean.getString("remainingTime");
            String rollbackId = dataBean.getString("rollbackId");
            if ("1".equals(rollbackAuditStatus)) {
                showRecallDialog(0, rollbackId, "");
            } else {
                apiService.getRecallType(rollbackId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TaskListTypeSubscriber(this, getHostActivity(), true, rollbackId));
            }
        });
        // Only assist tasks react. The row's rollbackId is sent to backCancelAssistTask, and
        // TaskListRefreshAction handles the reply.
        taskAdapter.setActionClickListener(position -> {
            if (taskType.isAssistTask()) {
                final JSONObject dataBean = dataList.get(position);
                String rollbackId = dataBean.getString("rollbackId");
                apiService.backCancelAssistTask(rollbackId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TaskListRefreshAction(this, getHostActivity()));
            }
        });
    }

    @Override
    public void initListener() {
        // Any scroll state change stops both indicators. The loadingMore flag is still cleared
        // only by finishRefreshing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mRefreshLayout.endRefreshing();
                mRefreshLayout.endLoadingMore();
            }
        });
    }

    @Override
    public void initView() {
        recyclerView = (SelfRecyclerView) findView(R.id.recycler_list);
        mRefreshLayout = (BGARefreshLayout) findView(R.id.refreshLayout);
        // 为BGARefreshLayout 设置代理
        mRefreshLayout.setBGARefreshListener(this);

        // The holder is attached right after the delegate, so the layout has a refresh view before
        // any refresh gesture.
        final RefreshViewHolder viewHolder = new RefreshViewHolder(getActivity(), true);
        mRefreshLayout.setRefreshViewHolder(viewHolder);
    }

    @Override
    public void onClick(final View v) {
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every detail screen is started with request code 1030, but the code is not checked. Any
        // OK result calls mRefreshLayout.beginRefreshing() after 1000 ms.
        if (resultCode == Activity.RESULT_OK) {
            if (mRefreshLayout != null) {
                mRefreshLayout.postDelayed(() -> mRefreshLayout.beginRefreshing(), 1000);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart, so the fragment receives bus messages from its
        // first start until it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EVENT_REFRESH_LIST goes to every registered instance, so one successful operation reloads
     * page 1 in every tab on the bus, not only the tab that sent it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final BusMessageEvent message) {
        if ("EVENT_REFRESH_LIST".equals(message.getMessage())) {
            reloadFirstPage();
            ((TaskListNewActivity) getHostActivity()).refreshSelectedKey();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber is registered twice, and onStart runs on every
        // return to the foreground.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 巡查 + 采集
     */
    public final void loadTaskPage() {
        if (activity == null)
            return;

        // On page 1 the history adapter is swapped in and its list emptied, so the first page
        // replaces the rows and later pages append.
        if (page_no == 1)
            showHistory();
        final HashMap<String, Object> params = new HashMap<>();
        final Point point = getBaseApplication().getCurrentPosition();
        if (point != null) {
            if (taskType.isCheckTask()) {
                params.put("nowX", point.getX());
                params.put("nowY", point.getY());
            } else {
                params.put("nowX", point.getX());
                params.put("nowY", point.getY());
            }
        }
        params.put("pageSize", page_size);
        params.put("pageNo", page_no);
        params.put("type", getEventStatus());
        // Without a selected sort type the order code "01" is sent.
        params.put("orderTypeCode", orderType == null ? "01" : orderType.getKey());
        params.put("taskObj", keyword);
        params.put("ticketType", taskType.getKey());
        // Same endpoint and parameters as the general branch of fetchTaskList, but the reply is
        // handled inline into historyList instead of by TaskListPageSubscriber.
        apiService.listTaskCollectPatrol(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getHostActivity(), showLoading) {
                    @Override
                    public void handleResponse(final Object response) {
                        final BaseResponse baseResponse = (BaseResponse) response;
                        // A non-zero code shows the server message and returns before pageLoaded
                        // is set, so finishRefreshing leaves page_no unchanged.
                        if (baseResponse.getCode() != 0) {
                            AppUtils.showToast(baseResponse.getMsg());
                            return;
                        }

                        if (baseResponse.getData() != null) {
                            final PagingSearch pagingSearch = (PagingSearch) baseResponse.getData();
                            // hasMore compares the server total with rows held so far. With a
                            // total of 23, page 1 leaves 10 rows (more, page_no becomes 2), page 2
                            // leaves 20 (more), and page 3 leaves 23 (no more).
                            final double total = pagingSearch.getTotal();
                            if (page_no == 1) {
                                historyList.clear();
                            }
                            final List<JSONObject> records = pagingSearch.getRecords();
                            if (records != null && records.size() > 0) {
                                final Gson gson = new Gson();
                                // Each fastjson record is re-serialized and parsed with Gson into
                                // EventReportNew.
                                for (JSONObject record : records) {
                                    final EventReportNew data = gson.fromJson(record.toJSONString(), EventReportNew.class);
                                    historyList.add(data);
                                }
                            }
                            if (TaskListNewFragment.getHistoryAdapter(TaskListNewFragment.this) != null)
                                TaskListNewFragment.getHistoryAdapter(TaskListNewFragment.this).notifyDataSetChanged();
                            hasMore = total > historyList.size();
                            // Set only when the reply carries data, so an empty reply does not
                            // advance page_no.
                            pageLoaded = true;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Ends the indicators and applies the page advance through
                        // finishRefreshing.
                        TaskListNewFragment.finishLoading(TaskListNewFragment.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error ends the load as onComplete does, so load-more is accepted again.
                        onComplete();
                    }
                });
    }


    public void showHistory() {
        // Mode 6 is passed to the history adapter on creation and on reuse.
        initHistoryAdapter(6);
    }

    /**
     * True while the last reply reported more records than are held. It gates load-more and the
     * page advance.
     */
    public boolean hasMore;
    /**
     * Marks that the request now finishing loaded a page. finishRefreshing reads it and then
     * clears it.
     */
    public boolean pageLoaded;
    /**
     * Null until initHistoryAdapter first runs.
     */
    public List<EventReportNew> historyList;
    public EventReportHistoryListAdapter historyAdapter;


    public boolean throttled = false;
    public long lastThrottleTime = 0;

    /**
     * Timestamps are in seconds (nanoTime divided by 1000000000). Once a call has set the flag, any
     * call within 60 of those units returns true. Otherwise the flag is set and the time recorded.
     * Example: calls at 1000 and 1040 s mean the second is throttled. Calls at 1000 and 1100 mean
     * it is not, and 1100 becomes the new reference. The flag stays set until resetThrottle clears
     * it.
     */
    public final synchronized boolean isThrottled() {
        // nanoTime has an arbitrary origin, so only differences between readings are meaningful,
        // and they are unaffected by wall-clock changes.
        long now = System.nanoTime() / 1000000000L;
        if (throttled && (now - lastThrottleTime) < 60) {
            return true;
        }
        throttled = true;
        lastThrottleTime = now;
        return false;
    }


    /**
     * Reads the host's selection again, then dispatches. The verify-report type goes to
     * loadTaskPage, fire-fighting to the task pool except tab 2, and everything else to
     * fetchTaskList. It keeps page_no, so it serves both page-1 reloads and load-more.
     */
    public void loadData() {
        if (getHostActivity() == null)
            return;
        TaskListNewActivity taskListNewActivity = (TaskListNewActivity) getHostActivity();
        taskType = taskListNewActivity.getSelectedTimeInterval();
        orderType = taskListNewActivity.getSelectedSortType();
        keyword = taskListNewActivity.getSearchText();
        if (taskType == null) {//如果所在的页面没有初始化，就会出现数据空异常
            return;
        }
        if (taskType.isVerifyReportEventCheck()) {
            loadTaskPage();
        } else if (taskType.isTaskFireFighting()) {
            if (activity == null)
                return;
            // Fire-fighting tab 2 sends no request. It marks no more pages and ends the
            // indicators, and page_no stays because pageLoaded is false.
            if (position == 2) {
                hasMore = false;
                finishRefreshing();
            } else {
                final HashMap<String, Object> params = new HashMap<>();
                final Point point = getBaseApplication().getCurrentPosition();
                if (point != null) {
                    params.put("nowX", point.getX());
                    params.put("nowY", point.getY());
                }
                params.put("pageSize", page_size);
                params.put("pageNo", page_no);
                // Tab 0 asks for taskStatus[0] and taskStatus[4] together ("0" and "1"). Other
                // tabs send their own entry, for example tab 1 sends "3" and tab 3 sends "2".
                if (position == 0)
                    params.put("taskStatusList", Arrays.asList(taskStatus[0], taskStatus[4]));
                else
                    params.put("taskStatusList", Collections.singletonList(taskStatus[position]));
                params.put("keyword", keyword);//搜索关键词
                apiService.fireTaskPoolPage(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TaskListPageSubscriber(this, getHostActivity(), showLoading));
            }
        } else {
            fetchTaskList();
        }
    }

    /**
     * Three paths: professional users, SolveRoManagement users with type key "12" or "13", and a
     * general path that every other user and type falls into.
     */
    public void fetchTaskList() {
        if (user.isProfessional()) {
            final HashMap<String, Object> params = new HashMap<>(7);
            params.put("pageSize", page_size);
            params.put("pageNo", page_no);
            params.put("dateType", taskType.getType());
            params.put("eventStatus", getEventStatus());
            params.put("paramType", orderType.getType());
            params.put("queryParam", keyword);
            if (activity == null)
                return;
            final Point point = getBaseApplication().getCurrentPosition();
            if (point != null) {
                // Professional requests send coordinates only for check tasks, named longitude and
                // latitude instead of nowX and nowY.
                if (taskType.isCheckTask()) {
                    params.put("longitude", point.getX());
                    params.put("latitude", point.getY());
                }
            }
            apiService.listProfessionTask(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TaskListSubscriber2(this, getHostActivity(), showLoading));
        } else if (user.isSolveRoManagement() && ("12".equals(taskType.getKey()) || "13".equals(taskType.getKey()))) {
            // At most one request per 60 seconds goes out on this path until resetThrottle clears
            // the flag. Pull-down and load-more on this path are dropped inside that window.
            if (isThrottled())
                return;
            final HashMap<String, Object> params = new HashMap<>();
            // This endpoint uses the names pageIndex and keyWord for the page and keyword.
            params.put("pageIndex", page_no);
            params.put("pageSize", page_size);
            params.put("keyWord", keyword);
            // Tab mapping: 0 sends isOverTime 0 with opType 0, 1 sends isOverTime 1 with opType 0,
            // 2 sends opType 2 and 3 sends opType 1. Tab 4 sends neither.
            if (position == 0) {
                params.put("isOverTime", 0);
                params.put("opType", 0);
            } else if (position == 1) {
                params.put("isOverTime", 1);
                params.put("opType", 0);
            } else if (position == 2)
                params.put("opType", 2);
            else if (position == 3)
                params.put("opType", 1);
            // The activity identifier is fixed per mode: one value for verify and another for
            // check.
            if (taskType.isSolveRoManagementVerify())
                params.put("activityIdentifier", "3084A8EB-A577-5BFF-C91B-A8D64C3034B8");
            else if (taskType.isSolveRoManagementCheck())
                params.put("activityIdentifier", "AFEF582F-6D7E-EA71-D967-A8D034E35557");
            params.put("obLoginName", user.getUsername());
            // SimpleDateFormat uses the device's default time zone, so both bounds are local
            // times.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long now = System.currentTimeMillis();
            // query the last 365 days
            params.put("beginTime", sdf.format(new Date(now - 365L * 24 * 60 * 60 * 1000)));
            params.put("endTime", sdf.format(new Date(now)));
            // The city-management token from preferences is passed alongside the URL constant.
            // TaskListSubscriber is given only this fragment, with no loading flag.
            apiService.getObHSHC(Urls.ECOLOGY_GET_OB_HSHC, params, preferences.getString("CityManagerToken"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TaskListSubscriber(this));
        } else {
            if (activity == null)
                return;
            // Same parameters as loadTaskPage, but the reply goes to TaskListPageSubscriber
            // instead of historyList.
            final HashMap<String, Object> params = new HashMap<>();
            final Point point = getBaseApplication().getCurrentPosition();
            if (point != null) {
                if (taskType.isCheckTask()) {
                    params.put("nowX", point.getX());
                    params.put("nowY", point.getY());
                } else {
                    params.put("nowX", point.getX());
                    params.put("nowY", point.getY());
                }
            }
            params.put("pageSize", page_size);
            params.put("pageNo", page_no);
            params.put("type", getEventStatus());
            params.put("orderTypeCode", orderType == null ? "01" : orderType.getKey());
            params.put("taskObj", keyword);
            params.put("ticketType", taskType.getKey());
            apiService.listTaskCollectPatrol(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TaskListPageSubscriber(this, getHostActivity(), showLoading));
        }
    }

    public void reloadFirstPage() {
        // Resetting before loadData makes every page-1 path send pageNo 1, whatever page load-more
        // had reached.
        page_no = 1;
        loadData();
    }

    public final void sendRefreshEvent() {
        // The toast shows first, then the bus message reaches every registered fragment, including
        // this one.
        AppUtils.showToast("操作成功！");
        EventBus.getDefault().post(new BusMessageEvent("EVENT_REFRESH_LIST"));
    }

    /**
     * Runs when a page request ends. page_no advances only when that request loaded a page and
     * hasMore is true, so the next loadData asks for the following page; reloadFirstPage sets it
     * back to 1. Clearing loadingMore lets onBGARefreshLayoutBeginLoadingMore() start another load. Clearing showLoading means only
     * requests sent before the first finish pass true to their subscriber.
     */
    public final void finishRefreshing() {
        showLoading = false;
        // mRefreshLayout must already exist, so this assumes initView has run.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
        loadingMore = false;
        if (pageLoaded && hasMore) {
            page_no++;
        }
        pageLoaded = false;
    }

    public boolean loadingMore;

    /**
     * Notifies whichever adapter the current type uses. For the task adapter, the host's tagHolder
     * is passed in again first.
     */
    public void refreshTaskAdapter() {
        if (taskType != null && taskType.isVerifyReportEventCheck()) {
            if (historyAdapter != null) {
                historyAdapter.notifyDataSetChanged();
            }
        } else if (taskAdapter != null) {
            taskAdapter.setTagHolder(((TaskListNewActivity) getHostActivity()).tagHolder);
            taskAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null type is ignored, and nothing is stored before initView has set recyclerView. An equal
     * type only reloads page 1, and a different one rebuilds the list through setupTaskList. Both
     * paths read type, sort and keyword from the host again, so the host's current selection is
     * what the request sends.
     */
    public void updateTaskType(final String keyword, final TaskTypeBean taskTypeBean, final TaskTypeBean orderType) {
        if (taskTypeBean == null)
            return;
        if (recyclerView != null) {
            this.orderType = orderType;
            this.keyword = keyword;
            if (!taskTypeBean.equals(taskType)) {
                taskType = taskTypeBean;
                setupTaskList();
            } else {
                reloadFirstPage();
            }
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        // Declines when the layout is already loading, the last reply reported no more rows, or a
        // load-more from this fragment has not finished. The flag is set before loadData so a
        // second gesture is refused until finishRefreshing clears it.
        if (refreshLayout.isLoadingMore() || !hasMore || loadingMore)
            return false;
        loadingMore = true;
        loadData();
        return true;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
        // A pull-down always restarts from page 1 and never reads hasMore.
        reloadFirstPage();
    }

    /**
     * Status codes for the fire-fighting pool, indexed by tab in loadData.
     */
    public String[] taskStatus = {"0", "3", "10", "2", "1", "0"};

    /**
     * The first call creates the list and adapter and attaches it. Later calls empty the list,
     * switch the adapter mode and attach the adapter to the view. A click past the end of the list
     * passes null to the detail screen.
     */
    public void initHistoryAdapter(final int type) {
        // The first call creates the list and adapter.
        if (historyAdapter == null) {
            historyList = new ArrayList<>();
            historyAdapter = new EventReportHistoryListAdapter(historyList, getBaseActivity(), type);
            // RecyclerView rejects a stable-ID change once the adapter has observers, so it is set
            // before setAdapter attaches one.
            historyAdapter.setHasStableIds(true);
            // The index is checked against historyList when clicked.
            historyAdapter.setOnItemClickListener(position -> historyAdapter.startEventDetail(getBaseActivity(),
                    historyList != null && historyList.size() > position ? historyList.get(position) : null,
                    1,
                    -1,
                    -1));
            recyclerView.setAdapter(historyAdapter);
        } else {
            historyList.clear();
            historyAdapter.setMode(type);
            // Reattached because setupTaskList may have put taskAdapter on the view in the
            // meantime.
            recyclerView.setAdapter(historyAdapter);
            historyAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Tab 1 never gets TASK_BACK_DATA, and tab 2 additionally becomes read-only. Callers pass
     * ticket type 0 for collect, 1 for patrol and 5 for fire-fighting and daily patrol. A missing
     * rollbackAuditStatus becomes 0.
     */
    public final void putTaskBackData(final JSONObject dataBean, final Bundle bundle, final String taskId, final int ticketType) {
        if (position != 1) {
            final TaskBackBean taskBackBean = new TaskBackBean();
            taskBackBean.setTaskId(taskId);
            taskBackBean.setTicketType(ticketType);
            taskBackBean.setId(dataBean.getString("rollbackId"));
            final Integer rollbackAuditStatus = dataBean.getInteger("rollbackAuditStatus");
            taskBackBean.setAuditStatus(rollbackAuditStatus == null ? 0 : rollbackAuditStatus);
            bundle.putSerializable("TASK_BACK_DATA", taskBackBean);
        }
        if (position == 2) {
            bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
        }
    }

    /**
     * Clearing both fields makes the next isThrottled call return false, so the next
     * SolveRoManagement request goes out.
     */
    public static void resetThrottle(TaskListNewFragment fragment) {
        fragment.throttled = false;
        fragment.lastThrottleTime = 0;
    }

    /**
     * Type 0 asks to withdraw a submitted audit. Types 1 to 4 ask to restore an object, and type 5
     * reports a failed restore. restaurantIds is appended to the message for types 1 to 3 when
     * non-empty and names the other grid for type 5. Any other type gets an empty message.
     */
    public final void showRecallDialog(final int type, final String id, final String restaurantIds) {
        final MessageDialog.MessageDialogBuilder messageDialogBuilder = new MessageDialog.MessageDialogBuilder(getContext());
        messageDialogBuilder.title = type == 0 ? "撤回" : "恢复";
        messageDialogBuilder.message = type == 0 ? "是否确定撤回提交的审核？" :
                type == 1 || type == 2 || type == 3 ? TextUtil.isNotEmpty(restaurantIds) ?
                        Html.fromHtml("恢复后，对象会重新回到本网格，同时，将自动恢复它原本的任务频率。\n<font color='#00FFCC22'>" + restaurantIds + "</font>") :
                        "恢复后，对象会重新回到本网格，同时，将自动恢复它原本的任务频率。" :
                type == 4 ? Html.fromHtml("是否确认恢复回到本网格？\n<font color='#00FFCC22'>(该对象已无任务频率)</font>") :
                        type == 5 ? "恢复失败！对象已经被其他网格【" + restaurantIds + "】所领取。" : "";
        messageDialogBuilder.minHeight = 60;
        // Type 5 has only this button, labelled confirm. Every other type labels it cancel.
        messageDialogBuilder.negativeText = getString(type == 5 ? R.string.confirm : R.string.md_cancel_label);
        // Types 0 and 4 confirm, types 1 and 2 offer next-period restore, and type 3 offers
        // immediate restore. Type 5 sets no positive text.
        if (type == 0 || type == 4)
            messageDialogBuilder.positiveText = getString(R.string.confirm);
        else if (type == 1 || type == 2)
            messageDialogBuilder.positiveText = "下周期恢复";
        else if (type == 3)
            messageDialogBuilder.positiveText = "立即恢复";
        // Only types 1 and 2 set a neutral label, giving them both a next-period and an immediate
        // restore choice.
        if (type == 1 || type == 2)
            messageDialogBuilder.neutralText = "立即恢复";
        messageDialogBuilder.negativeListener = (dialog, which) -> {

        };
        messageDialogBuilder.neutralListener = (dialog, which) -> {
            restoreNow(id);
        };
        // Type 0 recalls through TaskListRefreshSubscriber. Types 1 and 2 schedule the next-period
        // restore through TaskListDeleteSubscriber. Types 3 and 4 restore at once. Type 5 has no
        // action here.
        messageDialogBuilder.positiveListener = (dialog, which) -> {
            if (type == 0) {
                apiService.recall(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TaskListRefreshSubscriber(this, getHostActivity(), true));
            } else if (type == 1 || type == 2) {
                apiService.nextRestore(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TaskListDeleteSubscriber(this, getHostActivity(), true));
            } else if (type == 3) {
                restoreNow(id);
            } else if (type == 4) {
                restoreNow(id);
            }
        };
        // The two types with a neutral button use buildDefault, and all others use build.
        if (type == 1 || type == 2)
            messageDialogBuilder.buildDefault().show();
        else
            messageDialogBuilder.build().show();
    }

    /**
     * 立即恢复
     * @param id    id
     */
    public final void restoreNow(String id) {
        // A code of 0 shows the success toast and posts EVENT_REFRESH_LIST so every registered tab
        // reloads page 1. Any other code shows only the server message.
        apiService.nowRestore(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getHostActivity(), true) {
                    @Override
                    public void handleResponse(final Object response) {
                        final BaseResponse baseResponse = (BaseResponse) response;
                        if (baseResponse.getCode() != 0) {
                            AppUtils.showToast(baseResponse.getMsg());
                            return;
                        }
                        TaskListNewFragment.notifyOperationSuccess(TaskListNewFragment.this);
                    }
                });
    }
}
