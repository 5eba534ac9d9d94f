/*
 * Fragment showing one tab of a paged to-do work-order list inside TaskListNewActivity, taking the
 * selected task type, sort type and search text from that host activity. For verify-report and
 * fire-fighting types it binds an event-report adapter and loads pages into eventReports. For
 * every other type it binds a task adapter whose listeners turn a clicked JSON record into a
 * Bundle and launch a detail screen. Paging state (pageNo, hasMore, loadingMore, pageLoaded,
 * showLoading) is shared by the load methods, the refresh-layout callbacks and the static
 * onLoadComplete, which the inline subscribers call once a response is done. Reloads come from
 * pull-to-refresh, a RESULT_OK from a launched screen, and an EVENT_REFRESH_LIST message on
 * EventBus, which the fragment posts itself after a successful operation.
 */
package com.zenrira.bririlia.ui.taskFireFighting;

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
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.dialog.MessageDialog;

import app.firefighting.FireTaskRefreshSubscriber;
import app.firefighting.FireTaskCompleteSubscriber;
import app.firefighting.FireEventLoadSubscriber;
import app.firefighting.PagingResultSubscriber;
import app.firefighting.PagingResultCompleteSubscriber;
import app.firefighting.FireTaskTypeSubscriber;
import app.firefighting.FireTaskReloadSubscriber;

import app.refresh.RefreshViewHolder;

import app.helper.ViewHelper;

import app.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待办工单列表
 */
public class TaskFireFightingListF extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Read in initData from the "userRes" preference, with null as the fallback; its
     * isProfessional and isSolveRoManagement flags choose the request and detail paths.
     */
    public User currentUser;// 登录用户
    /**
     * Its delegate is this fragment, so pull-to-refresh and load-more gestures arrive in the two
     * onBGARefreshLayout callbacks.
     */
    public BGARefreshLayout refreshLayout;// 页面刷新布局组件
    public SelfRecyclerView recyclerView;// 列表
    /**
     * Built only for task types other than verify-report and fire-fighting; it reads the same
     * taskRecords list that the click listeners index by position.
     */
    public TaskListNewAdapter taskAdapter;// 任务列表数据适配器
    /**
     * Created lazily by initEventAdapter and kept for the fragment's life, so later calls reuse it
     * instead of building a second adapter.
     */
    public EventReportHistoryListAdapter eventHistoryAdapter;// 事件列表数据适配器
    /**
     * Set when a load-more starts and cleared in onLoadComplete; while it is true a further
     * load-more gesture is refused.
     */
    public boolean loadingMore;// 是否正在加载更多
    /**
     * Computed after each successful page as total greater than rows held; load-more and the
     * pageNo step both depend on it.
     */
    public boolean hasMore;// 是否还有更多数据
    /**
     * Set only when a response carried data; onLoadComplete reads it to decide whether to advance
     * pageNo, then clears it, so a failed or empty response never moves the page on.
     */
    public boolean pageLoaded;// 本次请求是否已载入一页
    /**
     * Final and only ever cleared, never replaced, so the adapter built over it keeps seeing the
     * current rows.
     */
    public final List<JSONObject> taskRecords = new ArrayList<>();// 任务数据
    /**
     * Indexed with the same position as taskRecords when a city-management item is clicked;
     * getDataList hands out this same list object.
     */
    public final List<ObHSHCBean.DataBean> dataBeans = new ArrayList<>();// 数字城管列表数据
    /**
     * Stays null until initEventAdapter runs, which is why both event loaders call
     * initEventAdapter before touching it.
     */
    public List<EventReportNew> eventReports;// 事件列表
    /**
     * Tab index from the "position" argument, 0 when absent; it picks the event status in
     * getEventType and decides which screens open read-only.
     */
    public int tabPosition;// Tab 页面位置
    public int pageSize = 10;// 默认每页显示记录数
    /**
     * Reset to 1 by refreshData; page 1 clears the held rows, later pages append.
     */
    public int pageNo = 1;// 默认第1页
    /**
     * True only until the first onLoadComplete, so the waiting window appears on the first load
     * and not on later refreshes or pages.
     */
    public boolean showLoading = true;// 是否显示等待加载窗口
    public TaskTypeBean taskType; // 待办类型
    public TaskTypeBean orderType; // 排序类型
    public String keyword = ""; // 查询条件
    /**
     * Paired with lastRequestTime for the city-management request only; no other request path
     * checks it.
     */
    public boolean requestThrottled = false;// 当前是否限流状态
    public long lastRequestTime = 0;// 上一次请求的时间（秒）

    public TaskFireFightingListF() {
        String[] defaults = {"0", "0", "2", "1", "", "", "", ""};
    }

    /**
     * 初始化命令参数
     */
    @Override
    public void initParams() {
    }

    /**
     * 获得视图布局
     *
     * @return 布局
     */
    @Override
    public int getLayoutId() {
        return 2131493136;
    }

    /**
     * 初始化组件
     */
    @Override
    public void initView() {
        // Both views must exist in the layout from getLayoutId; initData and the scroll listener
        // use them without null checks.
        recyclerView = (SelfRecyclerView) findView(R.id.recyclerView);
        refreshLayout = (BGARefreshLayout) findView(R.id.refreshLayout);
        // Registering this fragment as the delegate routes pull-to-refresh to refreshData and
        // load-more to the hasMore check below.
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Loaded before the branches below, which read currentUser inside click listeners and in
        // loadDataByType.
        currentUser = preferences.get("userRes", User.class, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments tabPosition stays 0, which getEventType maps to status 1.
            tabPosition = bundle.getInt("position");
        }
        // 线性布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // The empty view is shown by SelfRecyclerView when the adapter has no rows. The next three
        // reads cast the host to TaskListNewActivity, so this fragment may only be hosted there or
        // the cast throws.
        recyclerView.setEmptyView(findView(R.id.emptyView));
        // 获取选择的类型
        taskType = ((TaskListNewActivity) getHostActivity()).getSelectedTimeInterval();
        // 获取排序规则
        orderType = ((TaskListNewActivity) getHostActivity()).getSelectedSortType();
        // 获取查询条件
        keyword = ((TaskListNewActivity) getHostActivity()).getSearchText();
        // A null task type leaves the list without an adapter and sends no request.
        if (taskType != null) {
            // Both event-list branches call initEventAdapter twice on purpose: the first call only
            // creates the adapter, and the call inside the loader finds it non-null and attaches
            // it to the RecyclerView.
            if (taskType.isVerifyReportEventCheck()) {
                // 核对类型
                initEventAdapter();
                // 重新加载
                loadCollectPatrolList();
            } else if (taskType.isTaskFireFighting()) {
                // 消防急件
                initEventAdapter();
                // 重新加载
                loadFireTaskPool();
            } else {
                // 数据清空
                taskRecords.clear();
                // 创建数据适配器
                taskAdapter = new TaskListNewAdapter(taskRecords, taskType, getEventType(), getHostActivity());
                // The tag holder comes from the host activity, so every tab's adapter works with
                // that same object.
                taskAdapter.setTagHolder(((TaskListNewActivity) getHostActivity()).tagHolder);
                // The adapter passes the row position as a String, so it is parsed back to an int
                // before indexing taskRecords; the dialog's positive button reopens the task for
                // another check.
                taskAdapter.setAuditDescListener((position, reason) -> {
                    // 不通过原因
                    MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getContext());
                    builder.title = "不通过原因";
                    builder.message = reason;
                    builder.minHeight = 60;
                    builder.positiveText = "重新核对";
                    builder.positiveListener = (dialog, which) -> {
                        // Runs only when the user confirms, using the position captured when the
                        // dialog was opened.
                        JSONObject jsonObject = taskRecords.get(Integer.parseInt(position));
                        Bundle itemBundle = new Bundle();
                        itemBundle.putInt("position", tabPosition);
                        // Only collect and patrol tasks have a re-check action; for any other type
                        // the confirm button launches nothing.
                        if (taskType.isCollectTask()) {
                            // 采集任务
                            String path = jsonObject.getString("catalog");
                            // Catalog decides the "from" code: company_base gives 7 and house_base
                            // gives 6; any other catalog leaves "from" unset.
                            if ("company_base".equals(path)) {
                                itemBundle.putInt("from", 7);
                            } else if ("house_base".equals(path)) {
                                itemBundle.putInt("from", 6);
                            }
                            // The value returned by putFromJson becomes task_id.
                            itemBundle.putString("task_id", ViewHelper.putFromJson(jsonObject, "taskObjId", itemBundle, "id", "id"));
                            itemBundle.putString("path", path);
                            // 最后采集项
                            itemBundle.putString("MAX_CODE", "02");
                            // 是否由巡查跳转采集
                            itemBundle.putBoolean("IS_JUMP_PATROL", true);
                            // Request code 1030 makes the result come back to onActivityResult,
                            // where RESULT_OK schedules a list refresh.
                            startActivityMaybeForResult(getHostActivity(), MultiViewpagerActivity.class, itemBundle, 1030);
                        } else if (taskType.isPatrolTask()) {
                            // 巡查任务
                            String path = jsonObject.getString("catalog");
                            // Kept in a local because the same id also goes into the TaskBackBean
                            // below.
                            String taskId = ViewHelper.putFromJson(jsonObject, "taskObjId", itemBundle, "id", "id");
                            // 任务编号
                            itemBundle.putString("task_id", taskId);
                            itemBundle.putString("path", path);
                            // 默认从第一个巡查类型开始
                            itemBundle.putInt("PAGE", 1);
                            // In this re-check path company_base maps to 8 and house_base to 9,
                            // the same codes the normal patrol click uses off tab 3.
                            if ("company_base".equals(path)) {
                                itemBundle.putInt("from", 8);
                            } else if ("house_base".equals(path)) {
                                itemBundle.putInt("from", 9);
                            }
                            // 设置退回代办信息
                            if (tabPosition != 1) {
                                TaskBackBean backBean = new TaskBackBean();
                                // 设置巡查任务编号
                                backBean.setTaskId(taskId);
                                backBean.setTicketType(1);
                                backBean.setId(jsonObject.getString("rollbackId"));
                                Integer status = jsonObject.getInteger("rollbackAuditStatus");
                                // A record without rollbackAuditStatus is sent as status 0.
                                backBean.setAuditStatus(status == null ? 0 : status);
                                itemBundle.putSerializable("TASK_BACK_DATA", backBean);
                            }
                            // 巡查方式
                            itemBundle.putInt("INSPECT_MODE", 0);
                            startActivityMaybeForResult(getHostActivity(), MultiViewpagerActivity.class, itemBundle, 1030);
                        }
                    };
                    builder.build().show();
                });
                // 查看详情
                taskAdapter.setItemClickListener(position -> {
                    // Branch order matters: a professional user always gets the PAGE 4 event
                    // detail, whatever the selected task type, because that test comes first.
                    JSONObject jsonObject = taskRecords.get(position);
                    Bundle itemBundle = new Bundle();
                    itemBundle.putInt("position", tabPosition);
                    if (currentUser.isProfessional()) {
                        // 专业权限查看、审核
                        itemBundle.putInt("PAGE", 4);
                        // The returned value is passed as "id" to EventRecordDetailActivity
                        // together with the record's taskInstanceId.
                        itemBundle.putString("id", ViewHelper.putFromJson(jsonObject, "thirdPartNum", itemBundle, "num", "instanceId"));
                        itemBundle.putString("taskInstanceId", jsonObject.getString("taskInstanceId"));
                        startActivityMaybeForResult(getHostActivity(), EventRecordDetailActivity.class, itemBundle, 1030);
                    } else if (taskType.isAssistTask()) {
                        // 协办工单
                        itemBundle.putString("title", "任务详情");
                        itemBundle.putInt("PAGE", 8193);
                        itemBundle.putString("recordId", ViewHelper.putFromJson(jsonObject, "taskObjId", itemBundle, "id", "recordId"));
                        itemBundle.putString("sponsorType", ViewHelper.putFromJson(jsonObject, "rollbackId", itemBundle, "rollbackId", "sponsorType"));
                        String sponsorTaskId = ViewHelper.putFromJson(jsonObject, "id", itemBundle, "taskId", "sponsorTaskId");
                        // Sponsor task id falls back in turn: first the putFromJson result, then
                        // coSponsorTaskId, then the record's own id; each step runs only if the
                        // one before gave an empty string.
                        if (StringUtils.isEmpty(sponsorTaskId)) {
                            sponsorTaskId = jsonObject.getString("coSponsorTaskId");
                        }
                        if (StringUtils.isEmpty(sponsorTaskId)) {
                            sponsorTaskId = jsonObject.getString("id");
                        }
                        itemBundle.putString("sponsorTaskId", sponsorTaskId);
                        itemBundle.putString("formTaskId", jsonObject.getString("formTaskId"));
                        // Unlike the other branches no request code is passed here.
                        startActivityWithBundle(getHostActivity(), SingleFragmentActivity.class, itemBundle);
                    } else if (taskType.isCollectTask()) {
                        // 采集任务
                        String path = jsonObject.getString("catalog");
                        // Collect tasks use the same catalog mapping as the re-check dialog:
                        // company_base gives 7, house_base gives 6.
                        if ("company_base".equals(path)) {
                            itemBundle.putInt("from", 7);
                        } else if ("house_base".equals(path)) {
                            itemBundle.putInt("from", 6);
                        }
                        // 任务编号
                        String taskId = ViewHelper.putFromJson(jsonObject, "taskObjId", itemBundle, "id", "id");
                        itemBundle.putString("task_id", taskId);
                        itemBundle.putString("path", path);
                        // 最后采集项
                        itemBundle.putString("MAX_CODE", "02");
                        // Tab 3 opens the record read-only and attaches no rollback data; other
                        // tabs hand the rollback state to putTaskBackData with ticket type 0.
                        if (tabPosition != 3) {
                            putTaskBackData(jsonObject, itemBundle, taskId, 0);
                        } else {
                            itemBundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
                        }
                        // 是否由巡查跳转采集
                        itemBundle.putBoolean("IS_JUMP_PATROL", true);
                        startActivityMaybeForResult(getHostActivity(), MultiViewpagerActivity.class, itemBundle, 1030);
                    } else if (taskType.isPatrolTask()) {
                        // 巡查任务
                        String path = jsonObject.getString("catalog");
                        // 任务 ID
                        String taskId = ViewHelper.putFromJson(jsonObject, "taskObjId", itemBundle, "id", "id");
                        // 任务编号
                        itemBundle.putString("task_id", taskId);
                        itemBundle.putString("path", path);
                        // 默认从第一个巡查类型开始
                        itemBundle.putInt("PAGE", 1);
                        // Only the normal patrol click passes itemIds; the re-check dialog path
                        // does not.
                        itemBundle.putString("ITEM_IDS", jsonObject.getString("itemIds"));
                        // Off tab 3, company_base gives 8, house_base gives 9 and city_unit gives
                        // 14; on tab 3 they give 10, 11 and 15 and the screen is always read-only.
                        if (tabPosition != 3) {
                            if ("company_base".equals(path)) {
                                itemBundle.putInt("from", 8);
                                // 设置退回代办信息
                                putTaskBackData(jsonObject, itemBundle, taskId, 1);
                            } else if ("house_base".equals(path)) {
                                itemBundle.putInt("from", 9);
                                // 设置退回代办信息
                                putTaskBackData(jsonObject, itemBundle, taskId, 1);
                            } else if ("city_unit".equals(path)) {
                                // 不可编辑
                                itemBundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
                                // city_unit records get no rollback data even off tab 3; only the
                                // company and house branches call putTaskBackData.
                                itemBundle.putInt("from", 14);
                            }
                        } else {
                            if ("company_base".equals(path)) {
                                itemBundle.putInt("from", 10);
                            } else if ("house_base".equals(path)) {
                                itemBundle.putInt("from", 11);
                            } else if ("city_unit".equals(path)) {
                                itemBundle.putInt("from", 15);
                            }
                            // 设置不可编辑
                            itemBundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
                        }
                        // 巡查方式
                        itemBundle.putInt("INSPECT_MODE", 0);
                        startActivityMaybeForResult(getHostActivity(), MultiViewpagerActivity.class, itemBundle, 1030);
                    } else if (taskType.isDailyPatrolTask()) {
                        // 日巡查
                        String path = jsonObject.getString("catalog");
                        // Daily patrol uses codes 10 and 11 on every tab, the same codes plain
                        // patrol uses only on tab 3.
                        if ("company_base".equals(path)) {
                            itemBundle.putInt("from", 10);
                        } else if ("house_base".equals(path)) {
                            itemBundle.putInt("from", 11);
                        }
                        // 任务 ID
                        String taskId = ViewHelper.putFromJson(jsonObject, "taskObjId", itemBundle, "id", "id");
                        // 任务编号
                        itemBundle.putString("task_id", taskId);
                        itemBundle.putString("path", path);
                        // 默认从第一个巡查类型开始
                        itemBundle.putInt("PAGE", 1);
                        // Off tab 3 the record's comments field is passed as inspectionId, and
                        // editing is locked only on tab 1; tab 3 is locked and marked as a
                        // completed task.
                        if (tabPosition != 3) {
                            // 设置退回代办信息
                            putTaskBackData(jsonObject, itemBundle, taskId, 5);
                            itemBundle.putString("inspectionId", jsonObject.getString("comments"));
                            itemBundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", tabPosition == 1);
                        } else {
                            // 设置不可编辑
                            itemBundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
                            itemBundle.putBoolean("IS_COMPLETE_TASK", true);
                        }
                        startActivityMaybeForResult(getHostActivity(), MultiViewpagerActivity.class, itemBundle, 1030);
                    } else if (taskType.isCheckTask()) {
                        // 审批
                        itemBundle.putInt("PAGE", 5);
                        // Check, rollback and verify differ only in PAGE (5, 6, 7); each also
                        // converts the record into an EventTask by writing it out as JSON and
                        // parsing it back.
                        itemBundle.putString("id", ViewHelper.putFromJson(jsonObject, "eventNum", itemBundle, "num", "instanceId"));
                        itemBundle.putSerializable("data", JSON.parseObject(jsonObject.toJSONString(), EventTask.class));
                        itemBundle.putString("taskInstanceId", jsonObject.getString("taskInstanceId"));
                        startActivityMaybeForResult(getHostActivity(), EventRecordDetailActivity.class, itemBundle, 1030);
                    } else if (taskType.isRollbackTask()) {
                        // 退回
                        itemBundle.putInt("PAGE", 6);
                        itemBundle.putString("id", ViewHelper.putFromJson(jsonObject, "eventNum", itemBundle, "num", "instanceId"));
                        itemBundle.putSerializable("data", JSON.parseObject(jsonObject.toJSONString(), EventTask.class));
                        itemBundle.putString("taskInstanceId", jsonObject.getString("taskInstanceId"));
                        startActivityMaybeForResult(getHostActivity(), EventRecordDetailActivity.class, itemBundle, 1030);
                    } else if (taskType.isVerifyTask()) {
                        // 核实
                        itemBundle.putInt("PAGE", 7);
                        itemBundle.putString("id", ViewHelper.putFromJson(jsonObject, "eventNum", itemBundle, "num", "instanceId"));
                        itemBundle.putSerializable("data", JSON.parseObject(jsonObject.toJSONString(), EventTask.class));
                        itemBundle.putString("taskInstanceId", jsonObject.getString("taskInstanceId"));
                        startActivityMaybeForResult(getHostActivity(), EventRecordDetailActivity.class, itemBundle, 1030);
                    } else  if (taskType.isSolveRoManagementVerify() || taskType.isSolveRoManagementCheck()) {
                        // 数字城管核查、审批
                        itemBundle.putString("title", "事件详情");
                        // For city management the serialized item comes from dataBeans, not
                        // taskRecords, so both lists are expected to hold an entry at the same
                        // position.
                        itemBundle.putString("id", jsonObject.getString("instanceId"));
                        itemBundle.putSerializable("data", dataBeans.get(position));
                        itemBundle.putInt("from", 2051);
                        // Verify opens PAGE 1 and check opens PAGE 2.
                        if (taskType.isSolveRoManagementVerify()) {
                            // 数字城管 1-核查
                            itemBundle.putInt("PAGE", 1);
                        } else {
                            // 数字城管 2-审批
                            itemBundle.putInt("PAGE", 2);
                        }
                        itemBundle.putInt("position", tabPosition);
                        startActivityMaybeForResult(getHostActivity(), MultiViewpagerActivity.class, itemBundle, 1030);
                    }
                });
                // 恢复
                taskAdapter.setRollbackListener((position, status) -> {
                    // Status "1" opens the recall confirmation (dialog type 0); any other status
                    // first asks the server for the recall type through FireTaskTypeSubscriber.
                    JSONObject jsonObject = taskRecords.get(Integer.parseInt(position));
                    jsonObject.getString("remainingTime");
                    String rollbackId = jsonObject.getString("rollbackId");
                    if ("1".equals(status)) {
                        showOperationDialog(0, rollbackId, "");
                    } else {
                        apiService.getRecallType(rollbackId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new FireTaskTypeSubscriber(this, getHostActivity(), true, rollbackId));
                    }
                });
                // The action button only does something for assist tasks, where it cancels the
                // assist using the record's rollbackId; for other types the tap is ignored.
                taskAdapter.setActionClickListener(position -> {
                    if (taskType.isAssistTask()) {
                        JSONObject jsonObject = taskRecords.get(position);
                        apiService.backCancelAssistTask(jsonObject.getString("rollbackId"))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new FireTaskCompleteSubscriber(this, getHostActivity()));
                    }
                });
                // 设置适配器
                recyclerView.setAdapter(taskAdapter);
                // 刷新
                refreshData();
            }
        }
    }

    /**
     * 初始化组件监听事件
     */
    @Override
    public void initListener() {
        // Any scroll-state change stops both the refresh and the load-more indicator, even while a
        // request is still in flight.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 结束刷新
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every launched screen that returns RESULT_OK causes a refresh, whatever the request
        // code; the 1000 ms delay lets the screen settle before the refresh header starts.
        if (resultCode == Activity.RESULT_OK) {
            // Guards a result arriving before initView has created the layout.
            if (refreshLayout != null) {
                refreshLayout.postDelayed(() -> refreshLayout.beginRefreshing(), 1000L);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration is dropped only here, so between onStop and onDestroy the fragment still
        // receives list-refresh messages.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the list and adapters can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // Any other message text is ignored; on a match the list reloads from page 1 and the host
        // refreshes its selected key.
        if ("EVENT_REFRESH_LIST".equals(event.getMessage())) {
            refreshData();
            ((TaskListNewActivity) getHostActivity()).refreshSelectedKey();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard keeps a second onStart from registering the same subscriber twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 加载消防急件列表
     */
    public final void loadFireTaskPool() {
        // Returns quietly when the fragment is not attached, so no request and no onLoadComplete
        // happen.
        if (activity == null) {
            return;
        }
        initEventAdapter();
        HashMap<String, Object> params = new HashMap<>();
        // 传当前位置
        Point curPt = getBaseApplication().getCurrentPosition();
        // Position is sent only when the application has one; without it the request goes out with
        // no nowX/nowY.
        if (curPt != null) {
            ViewHelper.putPointXY(curPt, params, "nowX", "nowY");
        }
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        // Event status from the tab, e.g. tab 1 sends type 4.
        params.put("type", getEventType());
        // Unlike loadData, this path does not check orderType for null before use.
        params.put("orderTypeCode", orderType.getKey());
        // 查询条件
        params.put("taskObj", keyword);
        // 待办类型编码
        params.put("ticketType", taskType.getKey());
        apiService.fireTaskPoolPage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getHostActivity(), showLoading) {
                    @Override
                    public void handleResponse(Object data) {
                        BaseResponse response = (BaseResponse) data;
                        // A non-zero code shows the server message and leaves pageLoaded false, so
                        // onLoadComplete keeps pageNo unchanged.
                        if (response.getCode() != 0) {
                            AppUtils.showToast(response.getMsg());
                        } else if (response.getData() != null) {
                            double total = ((PagingSearch) response.getData()).getTotal();
                            // On page 1 the old rows are dropped, so a refresh replaces the list
                            // instead of appending to it.
                            if (pageNo == 1) {
                                eventReports.clear();
                            }
                            List<JSONObject> faultElementInfoBeans = ((PagingSearch) response.getData()).getRecords();
                            // Each fastjson record is written back to a JSON string and read by
                            // Gson into an EventReportNew.
                            if (faultElementInfoBeans != null && faultElementInfoBeans.size() > 0) {
                                Gson gson = new Gson();
                                for (JSONObject jsonObject : faultElementInfoBeans) {
                                    EventReportNew eventReport = gson.fromJson(jsonObject.toJSONString(), EventReportNew.class);
                                    eventReports.add(eventReport);
                                }
                            }
                            if (eventHistoryAdapter != null) {
                                eventHistoryAdapter.notifyDataSetChanged();
                            }
                            // Compares against all rows held across pages; e.g. total 8 with
                            // pageSize 10 leaves 8 rows after page 1, so hasMore is false and
                            // load-more stops.
                            hasMore = total > eventReports.size();
                            pageLoaded = true;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // onComplete runs after handleResponse, so pageNo advances using the
                        // hasMore just computed, and only if this page loaded.
                        TaskFireFightingListF.onLoadComplete(TaskFireFightingListF.this);
                        // Notified again after onLoadComplete, so the list redraws even when
                        // handleResponse added nothing.
                        if (eventHistoryAdapter != null) {
                            eventHistoryAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 加载核查、上报列表
     */
    public final void loadCollectPatrolList() {
        // Same flow as loadFireTaskPool, but with the collect/patrol endpoint and a different
        // location helper for check tasks.
        if (activity == null) {
            return;
        }
        initEventAdapter();
        HashMap<String, Object> params = new HashMap<>();
        // 传当前位置
        Point curPt = getBaseApplication().getCurrentPosition();
        if (curPt != null) {
            // Check tasks send the position through putPoint; every other type uses putPointXY,
            // under the same key names.
            if (taskType.isCheckTask()) {
                ViewHelper.putPoint(curPt, params, "nowX", "nowY");
            } else {
                ViewHelper.putPointXY(curPt, params, "nowX", "nowY");
            }
        }
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        params.put("type", getEventType());
        params.put("orderTypeCode", orderType.getKey());
        // 查询条件
        params.put("taskObj", keyword);
        // 待办类型编码
        params.put("ticketType", taskType.getKey());
        apiService.listTaskCollectPatrol(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getHostActivity(), showLoading) {
                    @Override
                    public void handleResponse(Object data) {
                        BaseResponse response = (BaseResponse) data;
                        if (response.getCode() != 0) {
                            AppUtils.showToast(response.getMsg());
                        } else if (response.getData() != null) {
                            double total = ((PagingSearch) response.getData()).getTotal();
                            // As in the fire-fighting loader, page 1 replaces the held rows and
                            // later pages append.
                            if (pageNo == 1) {
                                eventReports.clear();
                            }
                            List<JSONObject> faultElementInfoBeans = ((PagingSearch) response.getData()).getRecords();
                            if (faultElementInfoBeans != null && faultElementInfoBeans.size() > 0) {
                                Gson gson = new Gson();
                                for (JSONObject jsonObject : faultElementInfoBeans) {
                                    EventReportNew eventReport = gson.fromJson(jsonObject.toJSONString(), EventReportNew.class);
                                    eventReports.add(eventReport);
                                }
                            }
                            if (eventHistoryAdapter != null) {
                                eventHistoryAdapter.notifyDataSetChanged();
                            }
                            // Same rule as the fire-fighting loader: more pages remain while the
                            // server total exceeds the rows kept so far.
                            hasMore = total > eventReports.size();
                            pageLoaded = true;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Runs after handleResponse, so pageNo moves on only if this response set
                        // pageLoaded.
                        TaskFireFightingListF.onLoadComplete(TaskFireFightingListF.this);
                        if (eventHistoryAdapter != null) {
                            eventHistoryAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 根据 Tab 页面位置获取事件类型
     *
     * @return 1、2、3、4
     */
    public final int getEventType() {
        // Tab 0 gives 1, tab 1 gives 4, tab 2 gives 2 and tab 3 gives 3; any other tab index also
        // gives 1.
        int eventStatus = 1;
        if (tabPosition == 1) {
            eventStatus = 4;
        } else if (tabPosition == 2) {
            eventStatus = 2;
        } else if (tabPosition == 3) {
            eventStatus = 3;
        }
        return eventStatus;
    }

    /**
     * 初始化事件报告列表适配器
     */
    public void initEventAdapter() {
        // Creates the adapter over a new eventReports list but leaves it unattached; only a later
        // call, which finds it non-null, sets it on the RecyclerView.
        if (eventHistoryAdapter == null) {
            // 创建数据适配器
            eventReports = new ArrayList<>();
            eventHistoryAdapter = new EventReportHistoryListAdapter(eventReports, getBaseActivity(), 6);
            // Stable ids tell RecyclerView that item ids stay the same across
            // notifyDataSetChanged.
            eventHistoryAdapter.setHasStableIds(true);
            // A click beyond the current list size, or with no list, passes null as the event
            // instead of throwing.
            eventHistoryAdapter.setOnItemClickListener(position -> {
                eventHistoryAdapter.startEventDetail(getBaseActivity(),
                        null == eventReports ? null : (eventReports.size() > position) ? eventReports.get(position) : null,
                        1,
                        -1, -1);
            });
        } else {
            recyclerView.setAdapter(eventHistoryAdapter);
        }
    }

    /**
     * 限定时间内是否有查询行为
     */
    public final synchronized boolean isRequestThrottled() {
        // nanoTime divided by 1000000000 gives seconds from a monotonic clock, not wall time. A
        // call returns true only while the flag is set and less than 60 seconds have passed
        // since the last accepted call. Otherwise it records this call and returns false. The flag
        // stays set until resetRequestThrottle clears it.
        long currentTime = System.nanoTime() / 1000000000L;
        // The check and the update of both fields happen together under the synchronized lock.
        if ((requestThrottled && (currentTime - lastRequestTime) < 60)) {
            return true; // 处于限流状态且距离上次请求的时间小于限定时间
        } else {
            requestThrottled = true; // 标记当前有正在进行的请求
            lastRequestTime = currentTime; // 更新上次请求的时间
            return false;
        }
    }

    /**
     * Re-reads type, sort and search text from the host on every call, so a refresh always uses
     * the host's current selection.
     */
    public void loadData() {
        if (getHostActivity() == null) {
            return;
        }
        // 获取选择的类型
        taskType = ((TaskListNewActivity) getHostActivity()).getSelectedTimeInterval();
        // 获取排序规则
        orderType = ((TaskListNewActivity) getHostActivity()).getSelectedSortType();
        // 获取查询条件
        keyword = ((TaskListNewActivity) getHostActivity()).getSearchText();
        // Nothing is requested unless both task type and sort type are selected.
        if (taskType != null && orderType != null) {
            if (taskType.isVerifyReportEventCheck()) {
                // 核查、上报
                loadCollectPatrolList();
            } else if (taskType.isTaskFireFighting()) {
                // 消防急件
                loadFireTaskPool();
            } else {
                // Every task type other than the two event-list types goes through loadDataByType.
                loadDataByType();
            }
        }
    }

    /**
     * 不同类型，使用不同的接口
     */
    public void loadDataByType() {
        // Professional users always use the profession endpoint, even when isSolveRoManagement is
        // also set.
        if (currentUser.isProfessional()) {
            // 查询专业权限事件
            HashMap<String, Object> params = new HashMap<>(7);
            params.put("pageSize", pageSize);
            params.put("pageNo", pageNo);
            // This endpoint takes getType values, while the other endpoints send getKey.
            params.put("dateType", taskType.getType());
            params.put("eventStatus", getEventType());
            params.put("paramType", orderType.getType());
            params.put("queryParam", keyword);
            if (activity != null) {
                // 传当前位置
                Point curPt = getBaseApplication().getCurrentPosition();
                if (curPt != null) {
                    // Here only check tasks send a position, under the keys longitude and
                    // latitude.
                    if (taskType.isCheckTask()) {
                        ViewHelper.putPoint(curPt, params, "longitude", "latitude");
                    }
                }
                // Skipped when the fragment is detached, so the request depends on activity.
                apiService.listProfessionTask(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new PagingResultSubscriber(this, getHostActivity(), showLoading)
                        );
            }
        } else {
            // The city-management endpoint is used only for that user flag together with task key
            // "12" or "13".
            if (currentUser.isSolveRoManagement() && ("12".equals(taskType.getKey()) || "13".equals(taskType.getKey()))) {
                // 数字城管的请求方式
                if (!isRequestThrottled()) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("pageIndex", pageNo);
                    params.put("pageSize", pageSize);
                    params.put("keyWord", keyword);
                    // Tabs 0 and 1 differ only in the first value handed to putInts; tab 2 sends
                    // opType 2 and tab 3 sends opType 1.
                    if (tabPosition == 0) {
                        ViewHelper.putInts(0, params, "isOverTime", 0, "opType");
                    } else if (tabPosition == 1) {
                        ViewHelper.putInts(1, params, "isOverTime", 0, "opType");
                    } else if (tabPosition == 2) {
                        params.put("opType", 2);
                    } else if (tabPosition == 3) {
                        params.put("opType", 1);
                    }
                    // Verify and check each send their own fixed activity identifier; a key of
                    // "12" or "13" that is neither sends none.
                    if (taskType.isSolveRoManagementVerify()) {
                        params.put("activityIdentifier", "3084A8EB-A577-5BFF-C91B-A8D64C3034B8");
                    } else if (taskType.isSolveRoManagementCheck()) {
                        params.put("activityIdentifier", "AFEF582F-6D7E-EA71-D967-A8D034E35557");
                    }
                    // 用户登录名称
                    params.put("obLoginName", currentUser.getUsername());

                    //创建日期格式化对象
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // One time reading feeds both dates, so the range ends exactly where it starts
                    // plus one year.
                    long currentTimeMillis = System.currentTimeMillis();
                    //获取当前时间
                    Date currentDate = new Date(currentTimeMillis);
                    //获取一年前的时间
                    Date lastYearDate = new Date(currentTimeMillis - 31536000000L);
                    //格式化日期
                    String currentDateString = sdf.format(currentDate);
                    // 31,536,000,000 ms is 365 × 86,400,000, so the start is 365 days earlier;
                    // both dates use the device's default time zone.
                    String lastYearDateString = sdf.format(lastYearDate);

                    params.put("beginTime", lastYearDateString);
                    params.put("endTime", currentDateString);

                    // The city-management token is read from preferences on every request and sent
                    // with the fixed ECOLOGY_GET_OB_HSHC URL.
                    String userToken = preferences.getString("CityManagerToken");
                    apiService.getObHSHC(Urls.ECOLOGY_GET_OB_HSHC, params, userToken)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new FireEventLoadSubscriber(this));
                }
            } else {
                // The default path sends the same parameters as loadCollectPatrolList but reports
                // through PagingResultCompleteSubscriber.
                if (activity != null) {
                    HashMap<String, Object> params = new HashMap<>();
                    // 传当前位置
                    Point curPt = getBaseApplication().getCurrentPosition();
                    if (curPt != null) {
                        if (taskType.isCheckTask()) {
                            ViewHelper.putPoint(curPt, params, "nowX", "nowY");
                        } else {
                            ViewHelper.putPointXY(curPt, params, "nowX", "nowY");
                        }
                    }
                    params.put("pageSize", pageSize);
                    params.put("pageNo", pageNo);
                    params.put("type", getEventType());
                    params.put("orderTypeCode", orderType.getKey());
                    // 查询条件
                    params.put("taskObj", keyword);
                    // 待办类型编码
                    params.put("ticketType", taskType.getKey());
                    apiService.listTaskCollectPatrol(params)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new PagingResultCompleteSubscriber(this, getHostActivity(), showLoading));
                }
            }
        }
    }

    /**
     * 加载最新
     */
    public void refreshData() {
        // Only the page number is reset here; the held rows are cleared when page 1's response
        // arrives.
        pageNo = 1;
        loadData();
    }

    /**
     * 操作提示弹窗
     *
     * @param type       0：撤回；1、2、3、4：恢复；5：恢复失败
     * @param rollbackId 回退代办ID
     */
    public final void showOperationDialog(int type, String rollbackId, String remainingTime) {
        // Message text per type: 0 asks to confirm the recall, 1 to 3 describe the restore, 4
        // restores an object with no frequency, 5 reports the failure; any other type leaves the
        // message empty.
        CharSequence preDesc = "";
        if (type == 0) {
            preDesc = "是否确定撤回提交的审核？";
        } else if (type == 1 || type == 2 || type == 3) {
            // remainingTime is appended as HTML only when it has text; type 5 uses the same
            // parameter as the name placed inside the brackets.
            if (StringUtils.hasText(remainingTime)) {
                preDesc = Html.fromHtml("恢复后，对象会重新回到本网格，同时，将自动恢复它原本的任务频率。\n<font color='#00FFCC22'>" + remainingTime + "</font>");
            } else {
                preDesc = "恢复后，对象会重新回到本网格，同时，将自动恢复它原本的任务频率。";
            }
        } else if (type == 4) {
            preDesc = Html.fromHtml("是否确认恢复回到本网格？\n<font color='#00FFCC22'>(该对象已无任务频率)</font>");
        } else if (type == 5) {
            preDesc = ViewHelper.concat("恢复失败！对象已经被其他网格【", remainingTime, "】所领取。");
        }
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getContext());
        // Type 0 is titled as a recall; every other type, including 5, is titled as a restore.
        builder.title = type == 0 ? "撤回" : "恢复";
        builder.message = preDesc;
        builder.minHeight = 60;
        // Type 5 has only a confirm button, shown in the negative slot; every other type uses a
        // fixed string resource there.
        builder.negativeText = getString(type == 5 ? R.string.confirm : 2131820658);
        // Types 1 and 2 offer restore next cycle as positive and restore now as neutral; type 3
        // offers only restore now; type 5 gets no positive button.
        if (type == 0 || type == 4) {
            builder.positiveText = getString(R.string.confirm);
        } else if (type == 1 || type == 2) {
            builder.positiveText = "下周期恢复";
        } else if (type == 3) {
            builder.positiveText = "立即恢复";
        }
        if (type == 1 || type == 2) {
            builder.neutralText = "立即恢复";
        }
        // The negative button does nothing itself; the neutral one restores at once.
        builder.negativeListener = (dialog, which) -> {
        };
        // 立即恢复
        builder.neutralListener = (dialog, which) -> restoreNow(rollbackId);
        builder.positiveListener = (dialog, which) -> {
            // Each type sends a different call: 0 recalls, 1 and 2 schedule a restore for the next
            // cycle, 3 and 4 restore at once.
            if (type == 0) {
                // 撤回
                apiService.recall(rollbackId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FireTaskReloadSubscriber(this, getHostActivity(), true));
            } else if (type == 1 || type == 2) {
                // 下周期恢复
                apiService.nextRestore(rollbackId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FireTaskRefreshSubscriber(this, getHostActivity(), true));
            } else if (type == 3) {
                // 立即恢复
                restoreNow(rollbackId);
            } else if (type == 4) {
                restoreNow(rollbackId);
            }
        };
        // Only the two-choice types 1 and 2 are built with buildDefault; all other types use
        // build.
        if (type == 1 || type == 2) {
            builder.buildDefault()
                    .show();
        } else {
            builder.build()
                    .show();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-to-refresh always reloads from page 1.
        refreshData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false here keeps the layout from treating a second load-more as started while
        // one is still running.
        if (refreshLayout.isLoadingMore()) {
            return false;
        }
        // Returning true leaves the load-more footer showing until onLoadComplete ends it.
        if (hasMore && !loadingMore) {
            loadingMore = true;
            loadData();
            return true;
        }
        return false;
    }

    /**
     * 刷新页面
     */
    public final void notifyRefreshList() {
        // The broadcast reaches every registered instance, including this one, so each tab reloads
        // from page 1 after an operation.
        AppUtils.showToast("操作成功！");
        ViewHelper.postMessage("EVENT_REFRESH_LIST", EventBus.getDefault());
    }

    /**
     * 恢复回到本网格
     */
    public final void restoreNow(String rollbackId) {
        // Shows the waiting window whatever showLoading holds; on code 0 it reports success and
        // broadcasts a list refresh.
        apiService.nowRestore(rollbackId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getHostActivity(), true) {
                    @Override
                    public void handleResponse(Object data) {
                        BaseResponse collectModelResponse = (BaseResponse) data;
                        if (collectModelResponse.getCode() != 0) {
                            AppUtils.showToast(collectModelResponse.getMsg());
                        } else {
                            notifyOperationSuccess(TaskFireFightingListF.this);
                        }
                    }
                });
    }

    /**
     * 完成刷新、加载数据
     */
    public static void onLoadComplete(TaskFireFightingListF taskFragment) {
        // Called when a load completes. showLoading is turned off, so only the first load of this
        // fragment shows the waiting window. pageNo advances only after that load took a page and
        // while hasMore is true. With total 23 and pageSize 10: after page 1 holds 10 rows, pageNo
        // becomes 2. After page 2 holds 20 rows, it becomes 3. After page 3 holds 23 rows, hasMore
        // is false and pageNo stays 3.
        taskFragment.showLoading = false;
        // 结束刷新
        taskFragment.refreshLayout.endRefreshing();
        // Both indicators are ended whichever gesture started the load.
        taskFragment.refreshLayout.endLoadingMore();
        // Clearing this lets the next load-more gesture through.
        taskFragment.loadingMore = false;
        if (taskFragment.pageLoaded && taskFragment.hasMore) {
            taskFragment.pageNo++;
        }
        // Cleared on every completion, so a later failed response cannot advance the page using an
        // earlier success.
        taskFragment.pageLoaded = false;
    }

    /**
     * 弹出操作提示弹窗
     */
    public static void openOperationDialog(TaskFireFightingListF fragment, int type, String rollbackId, String remainingTime) {
        // Static entry point to showOperationDialog for code outside this class.
        fragment.showOperationDialog(type, rollbackId, remainingTime);
    }

    /**
     * 操作成功
     */
    public static void notifyOperationSuccess(TaskFireFightingListF fragment) {
        // Static entry point that shows the success toast and broadcasts EVENT_REFRESH_LIST.
        fragment.notifyRefreshList();
    }

    /**
     * 重置限流时间
     */
    public static void resetRequestThrottle(TaskFireFightingListF fragment) {
        // Lets the next city-management request go out regardless of the 60-second window.
        fragment.requestThrottled = false;
        // Zeroing the time as well means the first check after a reset records a fresh time.
        fragment.lastRequestTime = 0;
    }

    /**
     * 获取数据列表数据
     */
    public static List getDataList(TaskFireFightingListF fragment) {
        // Returns the field itself, so changes made by the caller show up in this fragment's
        // dataBeans.
        return fragment.dataBeans;
    }

    /**
     * 设置回退代办数据
     *
     * @param jsonObject 列表JSON数据
     * @param bundle     键值对
     * @param taskId     巡查任务编号
     * @param ticketType 待办类型
     */
    public final void putTaskBackData(JSONObject jsonObject, Bundle bundle, String taskId, int ticketType) {
        // 设置退回代办信息
        if (tabPosition != 1) {
            // Callers pass ticket type 0 for collect, 1 for patrol and 5 for daily patrol; tab 1
            // never gets rollback data.
            TaskBackBean backBean = new TaskBackBean();
            // 设置巡查任务编号
            backBean.setTaskId(taskId);
            backBean.setTicketType(ticketType);
            backBean.setId(jsonObject.getString("rollbackId"));
            Integer status = jsonObject.getInteger("rollbackAuditStatus");
            // A record without rollbackAuditStatus is stored with status 0.
            backBean.setAuditStatus(status == null ? 0 : status);
            bundle.putSerializable("TASK_BACK_DATA", backBean);
        }
        // Tab 2 always opens read-only, whether or not rollback data was attached above.
        if (tabPosition == 2) {
            // 设置不可编辑
            bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
        }
    }
}
