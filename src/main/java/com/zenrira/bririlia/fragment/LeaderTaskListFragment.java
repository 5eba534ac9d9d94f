/*
 * Shows one tab of a paged leader task list inside LeaderTaskListActivity. loadTasks reads the
 * search text, area code, day range and ticket type from the host activity, adds the page number
 * and a status derived from the tab position, and calls listLeaderTask; LeaderTaskSubscriber
 * handles the response on the main thread. Pull-to-refresh resets pageNo to 1, and load-more is
 * gated by the hasMore and loadingMore flags. Tapping a row opens a detail screen chosen by
 * ticketType, and any RESULT_OK return triggers a delayed refresh. initData and initListener rely
 * on the views that initParams looks up.
 */
package com.zenrira.bririlia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.EventRecordDetailActivity;
import com.zenrira.bririlia.activity.LeaderTaskListActivity;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.adapter.LeaderTaskListAdapter;
import com.zenrira.bririlia.model.EventTask;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.ui.callback.LeaderTaskSubscriber;
import app.refresh.RefreshViewHolder;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 领导任务列表碎片
 */
public class LeaderTaskListFragment extends BaseFragment
        implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * The adapter is given this same list instance, so the list is cleared in place rather than
     * replaced; a new list would leave the adapter showing stale rows.
     */
    public final List<JSONObject> tasks = new ArrayList<>();

    public SelfRecyclerView recyclerView;
    public BGARefreshLayout refreshLayout;
    public LeaderTaskListAdapter adapter;

    /**
     * Taken from the host activity's getType in initData; it picks the detail screen a tap opens,
     * and the value 5 hides the adapter's handler.
     */
    public int ticketType;
    public int pageSize = 10;
    /**
     * Starts at 1 and refresh sets it back to 1; this class never increments it.
     */
    public int pageNo = 1;

    /**
     * Read in onBGARefreshLayoutBeginLoadingMore but never assigned in this class, so it stays
     * false by default and load-more is refused until it is set.
     */
    public boolean hasMore;
    public boolean loadingMore;
    /**
     * Tab index from the "position" argument; getStatus maps it to a status, and row taps pass it
     * on in the bundle.
     */
    public int position;

    public boolean showLoading = true;

    public String taskName = "";

    /**
     * Returns null if it is called before initData has created the adapter.
     */
    public static LeaderTaskListAdapter getAdapter(LeaderTaskListFragment fragment) {
        return fragment.adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_leader_task_list;
    }

    /**
     * Returns early when there is no host activity. The search text is re-read on each call, so a
     * changed search applies to the next refresh or page.
     */
    public void loadTasks() {
        if (getHostActivity() == null)
            return;
        taskName = getTaskActivity().getSearchText();
        if (activity != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("pageSize", pageSize);
            params.put("pageNo", pageNo);

            String areaCode = getTaskActivity().getAreaCode();
            // TextUtils.isEmpty covers both null and "", and either case falls back to the stored
            // "areaCodePortrait" preference.
            if (TextUtils.isEmpty(areaCode)) {
                params.put("code", preferences.getString("areaCodePortrait"));
            } else {
                params.put("code", areaCode);
            }
            params.put("status", getStatus());
            params.put("name", taskName);
            params.put("ticketType", ticketType);
            params.put("dayNum", getTaskActivity().getDayNum());
            // isCustom is 1 exactly when getDayNum() returns null; for example, a dayNum of 7
            // sends dayNum=7 with isCustom=0.
            params.put("isCustom", getTaskActivity().getDayNum() == null ? 1 : 0);
            params.put("startTime", getTaskActivity().getStartTime());
            params.put("endTime", getTaskActivity().getEndTime());
            // The request runs on the io scheduler and results are delivered on the main thread,
            // so the subscriber can update views.
            apiService.listLeaderTask(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LeaderTaskSubscriber(this, getHostActivity(), showLoading));
        }
    }

    @Override
    public void initListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll state change stops both the refresh indicator and the load-more
                // indicator, even when no request has finished.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });
    }

    @Override
    public void initParams() {
        recyclerView = (SelfRecyclerView) findView(R.id.leader_task_list_recycle_view);
        refreshLayout = (BGARefreshLayout) findView(R.id.leader_task_list_refresh_layout);
        // This fragment is the refresh delegate, so pull and load-more gestures arrive at the two
        // BGARefreshLayout callbacks below.
        refreshLayout.setBGARefreshListener(LeaderTaskListFragment.this);

        RefreshViewHolder holder = new RefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(holder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // The null check covers a result that arrives before initParams has run. The 1000 ms
            // delay is followed by beginRefreshing, which calls back into
            // onBGARefreshLayoutBeginRefreshing and refresh. requestCode is not checked.
            if (refreshLayout != null) {
                refreshLayout.postDelayed(() -> {
                    refreshLayout.beginRefreshing();
                }, 1000);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // Without arguments, position stays 0, which maps to status 0.
        if (arguments != null) {
            position = arguments.getInt("position");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.setEmptyView(findView(R.id.leader_task_list_empty_view));

        taskName = getTaskActivity().getSearchText();

        ticketType = getTaskActivity().getType();

        tasks.clear();

        adapter = new LeaderTaskListAdapter(tasks, getHostActivity(), getStatus(), ticketType);
        // A ticketType of 5 turns the handler off; every other type turns it on.
        if (ticketType == 5) {
            adapter.setShowHandler(false);
        } else {
            adapter.setShowHandler(true);
        }
        adapter.setTagHolder(getTaskActivity().tagHolder);
        // index points into tasks. Each branch starts its screen with request code 0x406. A
        // ticketType outside 0 to 3 and 5 does nothing on tap.
        adapter.setListener(index -> {
            JSONObject c = tasks.get(index);
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            // The "from" value is set only for the company_base and house_base catalogs; any other
            // catalog leaves it unset, but the catalog is still sent as "path".
            if (ticketType == 0) {
                String catalog = c.getString("catalog");
                if ("company_base".equals(catalog)) {
                    // 企业
                    bundle.putInt("from", 0x07);
                } else if ("house_base".equals(catalog)) {
                    // 房屋
                    bundle.putInt("from", 0x06);
                }
                bundle.putString("id", c.getString("taskObjId"));
                bundle.putString("task_id", c.getString("id"));
                bundle.putString("path", catalog);

                bundle.putString("MAX_CODE", "02");
                bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
                bundle.putBoolean("IS_JUMP_PATROL", false);
                startActivityMaybeForResult(getHostActivity(),
                        MultiViewpagerActivity.class, bundle, 0x406);
            } else if (ticketType == 1 || ticketType == 5) {
                String catalog = c.getString("catalog");
                bundle.putString("id", c.getString("taskObjId"));
                bundle.putString("task_id", c.getString("id"));
                bundle.putString("path", catalog);
                bundle.putInt("PAGE", 1);
                if ("company_base".equals(catalog)) {
                    // 企业
                    bundle.putInt("from", 0x1034);
                } else if ("house_base".equals(catalog)) {
                    // 房屋
                    bundle.putInt("from", 0x1035);
                }
                bundle.putBoolean("IS_NOT_SHOW_COLLECT_TEMPORARY_STORAGE", true);
                bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
                startActivityMaybeForResult(getHostActivity(),
                        MultiViewpagerActivity.class, bundle, 0x406);
            } else if (ticketType == 2) {
                bundle.putInt("PAGE", 0x05);
                bundle.putString("num", c.getString("eventNum"));
                bundle.putString("id", c.getString("instanceId"));

                bundle.putSerializable("data", JSON.parseObject(c.toJSONString(), EventTask.class));
                bundle.putString("taskInstanceId", c.getString("taskInstanceId"));
                startActivityMaybeForResult(getHostActivity(),
                        EventRecordDetailActivity.class, bundle, 0x406);
            } else if (ticketType == 3) {
                bundle.putInt("PAGE", 0x07);
                bundle.putString("num", c.getString("eventNum"));
                bundle.putString("id", c.getString("instanceId"));

                bundle.putSerializable("data", JSON.parseObject(c.toJSONString(), EventTask.class));
                bundle.putString("taskInstanceId", c.getString("taskInstanceId"));
                startActivityMaybeForResult(getHostActivity(),
                        EventRecordDetailActivity.class, bundle, 0x406);
            }

        });
        recyclerView.setAdapter(adapter);
        // Loads the first page as soon as the adapter is attached.
        refresh();
    }

    /**
     * 根据页签位置获取任务状态
     */
    public final int getStatus() {
        // Maps tab position to status: 0→0, 1→3, 2→1; any other position falls back to 0.
        int status = 0;
        if (position == 0) {
            status = 0;
        } else if (position == 1) {
            status = 3;
        } else if (position == 2) {
            status = 1;
        }
        return status;
    }

    public void refresh() {
        // Resetting pageNo before loading makes a refresh always fetch the first page.
        pageNo = 1;
        loadTasks();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        refresh();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines the load-more; the request starts only when the layout is not
        // already loading, hasMore is true and no load-more is pending.
        if (refreshLayout.isLoadingMore()) {
            return false;
        }
        if (!hasMore) {
            return false;
        }
        if (loadingMore) {
            return false;
        }
        // loadingMore is set here and not cleared in this class, which blocks a second concurrent
        // load-more.
        loadingMore = true;
        loadTasks();
        return true;
    }


    public final LeaderTaskListActivity getTaskActivity() {
        // Throws ClassCastException if the host is not a LeaderTaskListActivity, and returns null
        // if the fragment is detached.
        return (LeaderTaskListActivity) getHostActivity();
    }

    public void refreshAdapter() {
        if (adapter != null) {
            // Re-reads the host's tagHolder and redraws the list without fetching it again.
            adapter.setTagHolder(getTaskActivity().tagHolder);
            adapter.notifyDataSetChanged();
        }
    }
}
