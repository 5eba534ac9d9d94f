/*
 * Shows one tab of a paged, pull-to-refresh list of calendar tasks for a single day. initView must
 * run before initData, because initData reads the host intent's bundle and the fragment arguments
 * and then calls setupAdapter, which clears the list, builds a new adapter and loads page 1.
 * loadData sends the day, the page, the selected task type, this tab's ticket type, the user id
 * and, when known, the device position; TaskTodaySubscriber handles the response. The tab index in
 * position picks the ticket type, what a row tap opens, and whether a tag tap sends a cancel
 * request. Activity results, EventBus messages and task type changes also trigger reloads.
 */
package com.zenrira.bririlia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.callback.TaskTodaySubscriber;
import app.ui.callback.TaskTodayRefreshSubscriber;
import app.util.AppUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.esri.arcgisruntime.geometry.Point;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;
import com.zenrira.bririlia.activity.TaskTodayActivity;
import com.zenrira.bririlia.adapter.TaskTodayAdapter;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.TaskBackBean;
import com.zenrira.bririlia.model.TaskTypeBean;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.helper.ViewHelper;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.refresh.RefreshViewHolder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TaskTodayFragment extends BaseFragment implements
        BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Tab index from the fragment arguments. It indexes ticketTypes, so it must be 0 to 6 or
     * loadData throws ArrayIndexOutOfBoundsException; onItemClick acts only for 0 to 3.
     */
    public int position;
    /**
     * Sent as both startDate and endDate, so a request covers exactly one day.
     */
    public String selectTime;
    public TaskTodayAdapter adapter;
    /**
     * Final, so the adapter and the click handlers always share this one list; setupAdapter clears
     * it instead of replacing it.
     */
    public final List<JSONObject> dataList = new ArrayList<>();
    public int pageSize = 10;
    public boolean isLoading;
    public boolean canLoadMore;
    /**
     * One-based page number; refresh resets it to 1 before each reload.
     */
    public int pageNo = 1;
    public boolean showProgress = true;
    /**
     * True only when the bundle title contains the fixed substring checked in initData. It is
     * passed to the adapter and to every opened screen as IS_NOT_CAN_EDIT_COLLECT_INFO.
     */
    public boolean isLedgerMode = false;
    public TaskTypeBean taskType;
    public SelfRecyclerView recyclerView;
    public BGARefreshLayout refreshLayout;
    public String title = "";
    /**
     * Ticket type sent for each tab, indexed by position; for example tab 1 sends "2" and tab 2
     * sends "1".
     */
    public String[] ticketTypes = new String[]{"0", "2", "1", "3", "6", "5", "4"};

    public static TaskTodayAdapter getAdapter(TaskTodayFragment fragment) {
        return fragment.adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task_today;
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initData() {
        User user = preferences.getValue("userRes", User.class, null);

        // Title and date come from the host activity's intent rather than the fragment arguments,
        // so all tabs in one activity share them.
        Bundle bundle = getBaseActivity().getIntent().getBundleExtra("bundle");
        if (null != bundle) {
            title = bundle.getString("title");
            selectTime = bundle.getString("SELECT_TIME");
            // hasText is checked first so that a missing title never reaches contains.
            isLedgerMode = AppUtils.hasText(title) && title.contains("\u4efb\u52a1\u53f0\u8d26");
        }
        Bundle argu = getArguments();
        if (null != argu) {
            position = argu.getInt("position");
        }

        // Without a passed date the list shows today, formatted as eight digits: year, month, day.
        if (AppUtils.isEmpty(selectTime)) {
            selectTime = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.setEmptyView(findView(R.id.view_empty));

        setupAdapter();
    }

    /**
     * Requires the host to be a TaskTodayActivity, or the casts throw ClassCastException. Called
     * from initData and again by updateTaskType when the type changes.
     */
    public final void setupAdapter() {
        taskType = ((TaskTodayActivity) getHostActivity()).getSelectedSortType();
        ((TaskTodayActivity) getHostActivity()).getSearchText();

        // Clearing here keeps rows from the previous task type out of the new adapter until the
        // first response arrives.
        dataList.clear();

        adapter = new TaskTodayAdapter(dataList, position, getHostActivity(), isLedgerMode);
        adapter.setTagHolder(((TaskTodayActivity) getHostActivity()).tagHolder);
        adapter.setItemClickListener(this::onItemClick);
        // position1 is the tapped row index, not the tab index. Only tab 3 reacts: it sends that
        // row's rollbackId to the cancel call, and TaskTodayRefreshSubscriber handles the result.
        adapter.setTagClickListener(position1 -> {
            if (this.position == 3) {
                JSONObject item = dataList.get(position1);
                apiService.backCancelAssistTask(item.getString("rollbackId")).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TaskTodayRefreshSubscriber(this, getHostActivity()));
            }
        });
        recyclerView.setAdapter(adapter);
        refresh();
    }

    @Override
    public void initListener() {
        // Any scroll-state change stops both the refresh and the load-more indicators.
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
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        this.recyclerView = (SelfRecyclerView) findView(R.id.recyclerView_task);
        this.refreshLayout = (BGARefreshLayout) findView(R.id.refreshLayout_task);
        // The fragment is the delegate, so a pull reaches onBGARefreshLayoutBeginRefreshing and
        // reaching the bottom reaches onBGARefreshLayoutBeginLoadingMore.
        refreshLayout.setBGARefreshListener(this);

        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * Only a successful return from an opened screen acts here. The
     * null check covers results delivered before the layout is assigned.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            LinearLayout layout = this.refreshLayout;
            if (layout != null) {
                // beginRefreshing makes the layout call onBGARefreshLayoutBeginRefreshing, which
                // reloads page 1 one second after a screen opened by onItemClick returns
                // RESULT_OK.
                layout.postDelayed(() -> this.refreshLayout.beginRefreshing(), 1000L);
            }
        }
    }

    /**
     * The task type is read fresh from the host on every call. When there is no host or no
     * selected type, the method returns without a request and the list stays as it is.
     */
    public void loadData() {
        if (getHostActivity() == null) {
            return;
        }
        this.taskType = ((TaskTodayActivity) getHostActivity()).getSelectedSortType();
        ((TaskTodayActivity) getHostActivity()).getSearchText();

        if (this.taskType == null) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("startDate", selectTime);
        params.put("endDate", selectTime);
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        params.put("orderTypeCode", taskType.getKey());
        params.put("ticketType", ticketTypes[position]);
        // Assumes the base activity has a non-null currentUser.
        params.put("userId", getBaseActivity().currentUser.getPid());

        Point currentPosition = getBaseApplication().getCurrentPosition();
        if (currentPosition != null) {
            // nowX and nowY are left out entirely when no current position is known.
            ViewHelper.putPointToMap(currentPosition, params, "nowX", "nowY");
        }

        apiService.queryCalendarTask(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TaskTodaySubscriber(this, getHostActivity(), showProgress));
    }

    public void refresh() {
        pageNo = 1;
        loadData();
    }

    /**
     * Does nothing before initView has set recyclerView or when typeBean is null. A different type
     * rebuilds the adapter and clears the list; the same type only reloads page 1.
     */
    public void updateTaskType(String taskTypeKey, TaskTypeBean typeBean) {
        if (typeBean != null && recyclerView != null) {
            if (!typeBean.equals(taskType)) {
                taskType = typeBean;
                setupAdapter();
            } else {
                refresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // Delivered on the main thread. It reloads page 1 and asks the host to reload its calendar
        // if needed, which requires the host to be a TaskTodayActivity.
        if ("EVENT_REFRESH_LIST".equals(event.getMessage())) {
            this.refresh();
            ((TaskTodayActivity) getHostActivity()).loadCalendarIfNeeded();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the fragment returns to the foreground, and EventBus throws
        // if an object is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The registration lasts from the first onStart to onDestroy, so events also arrive while
        // the fragment is stopped.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts the next page only when the layout's isLoadingMore() is false, more data is expected, and no load
     * is running. Returns true only if a load was started.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (!refreshLayout.isLoadingMore()) {
            if (canLoadMore && !isLoading) {
                isLoading = true;
                // isLoading is set before the request, so further load-more calls return false
                // until it is cleared.
                loadData();
                return true;
            }
        }

        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        refresh();
    }

    /**
     * Every branch starts from the tab index, task id, catalog path and ledger flag. Within a tab
     * the catalog picks the "from" code, and a catalog not listed leaves it unset. Tabs 0 to 2
     * open MultiViewpagerActivity with request 1030, so RESULT_OK leads to the delayed refresh.
     * Tab 3 opens SingleFragmentActivity, and other tabs open nothing.
     */
    public final void onItemClick(int position) {
        JSONObject dataItem = dataList.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("position", this.position);
        String catalog = dataItem.getString("catalog");

        // The returned value becomes task_id and the task id in each TaskBackBean built below.
        String taskId = ViewHelper.copyFieldToBundle(dataItem, "taskObjId", bundle, "id", "id");
        bundle.putString("task_id", taskId);
        bundle.putString("path", catalog);
        bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", isLedgerMode);

        if (this.position == 0) {
            // Tab 0 attaches task-back data with ticket type 0.
            putTaskBackData(dataItem, bundle, taskId, 0);

            bundle.putString("MAX_CODE", "02");
            bundle.putBoolean("IS_JUMP_PATROL", true);

            if ("company_base".equals(catalog)) {
                bundle.putInt("from", 7);
            } else if ("house_base".equals(catalog)) {
                bundle.putInt("from", 6);
            } else if ("city_unit".equals(catalog)) {
                bundle.putInt("from", 14);
            }
            startActivityMaybeForResult(getHostActivity(), MultiViewpagerActivity.class, bundle, 1030);
        } else if (this.position == 1) {
            if ("company_base".equals(catalog)) {
                bundle.putInt("from", 10);
            } else if ("house_base".equals(catalog)) {
                bundle.putInt("from", 11);
            }
            bundle.putInt("PAGE", 1);

            // Same fields as putTaskBackData, but with ticket type 5.
            TaskBackBean taskBackBean = new TaskBackBean();
            taskBackBean.setTaskId(taskId);
            taskBackBean.setTicketType(5);

            taskBackBean.setId(dataItem.getString("rollbackId"));
            Integer rollbackAuditStatus = dataItem.getInteger("rollbackAuditStatus");
            // getInteger returns null for a missing field, which is stored as audit status 0.
            taskBackBean.setAuditStatus(rollbackAuditStatus == null ? 0 : rollbackAuditStatus);

            bundle.putSerializable("TASK_BACK_DATA", taskBackBean);
            bundle.putString("inspectionId", dataItem.getString("comments"));

            startActivityMaybeForResult(getHostActivity(), MultiViewpagerActivity.class, bundle, 1030);
        } else if (this.position == 2) {
            bundle.putInt("PAGE", 1);
            bundle.putString("ITEM_IDS", dataItem.getString("itemIds"));

            if ("company_base".equals(catalog)) {
                bundle.putInt("from", 8);
                // Tab 2 attaches task-back data with ticket type 1 only for company_base and
                // house_base; city_unit gets none.
                putTaskBackData(dataItem, bundle, taskId, 1);
            } else if ("house_base".equals(catalog)) {
                bundle.putInt("from", 9);
                putTaskBackData(dataItem, bundle, taskId, 1);
            } else if ("city_unit".equals(catalog)) {
                bundle.putInt("from", 14);
            }
            bundle.putInt("INSPECT_MODE", 0);
            startActivityMaybeForResult(getHostActivity(), MultiViewpagerActivity.class, bundle, 1030);
        } else if (this.position == 3) {
            bundle.putString("title", "\u4efb\u52a1\u8be6\u60c5");
            bundle.putInt("PAGE", 8193);

            bundle.putString("recordId", ViewHelper.copyFieldToBundle(dataItem, "taskObjId", bundle, "id", "recordId"));
            bundle.putString("sponsorType", ViewHelper.copyFieldToBundle(dataItem, "rollbackId", bundle, "rollbackId", "sponsorType"));

            // sponsorTaskId falls back in order: the value returned here, then coSponsorTaskId,
            // then the row's own id. For example, if the first two are empty, the row id is used.
            // The put below replaces whatever was stored under that key.
            String coTaskId = ViewHelper.copyFieldToBundle(dataItem, "id", bundle, "taskId", "sponsorTaskId");
            if (AppUtils.isEmpty(coTaskId)) {
                coTaskId = dataItem.getString("coSponsorTaskId");
            }
            bundle.putString("sponsorTaskId", AppUtils.isEmpty(coTaskId) ? dataItem.getString("id") : coTaskId);

            bundle.putString("formTaskId", dataItem.getString("formTaskId"));

            startActivityWithBundle(getHostActivity(), SingleFragmentActivity.class, bundle);
        }
    }

    /**
     * Shared by tabs 0 and 2. It fills a TaskBackBean from the row's rollback fields and stores it
     * as TASK_BACK_DATA in the bundle.
     */
    public final void putTaskBackData(JSONObject dataItem, Bundle bundle, String taskId, int ticketType) {
        TaskBackBean taskBackBean = new TaskBackBean();
        taskBackBean.setTaskId(taskId);
        taskBackBean.setTicketType(ticketType);

        taskBackBean.setId(dataItem.getString("rollbackId"));
        Integer rollbackAuditStatus = dataItem.getInteger("rollbackAuditStatus");
        taskBackBean.setAuditStatus(rollbackAuditStatus == null ? 0 : rollbackAuditStatus);

        bundle.putSerializable("TASK_BACK_DATA", taskBackBean);
    }

}
