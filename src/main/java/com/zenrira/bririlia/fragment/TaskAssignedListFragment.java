/*
 * Lists leader-assigned tasks in pages inside TaskAssignedListActivity, and casts its host to that
 * activity to read the search text and reply-status filter. initView binds the list and the
 * pull-to-refresh layout, initData builds the adapter and loads page one, and every load goes
 * through loadData, whose reply TaskAssignedListSubscriber handles on the main thread. Pulling
 * down, a feedback message on the EventBus, a filter change or an OK result from a started screen
 * each restart at page one, while loading more is gated by the loading and hasMore flags.
 */
package com.zenrira.bririlia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zenrira.bririlia.activity.TaskAssignedDetailActivity;
import com.zenrira.bririlia.activity.TaskAssignedListActivity;
import com.zenrira.bririlia.adapter.TaskAssignedListAdapter;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.LeaderAssignBean;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.ui.callback.TaskAssignedListSubscriber;
import app.util.AppUtils;


import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.schedulers.Schedulers;

public class TaskAssignedListFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    public SelfRecyclerView recyclerView;
    public TaskAssignedListAdapter listAdapter;
    /**
     * Backs listAdapter; initData clears it before the adapter is created.
     */
    public final List<LeaderAssignBean> leaderAssignList = new ArrayList<>();
    public BGARefreshLayout refreshLayout;
    public int pageSize = 10;
    public int pageNo = 1;
    public boolean loading;
    public boolean hasMore;
    public boolean firstLoad = true;
    /**
     * Tab index read from the fragment arguments; it is passed both to the detail screen and to
     * every page request.
     */
    public int position;

    // 条件
    public String keyword = "";
    public String replyStatus;

    public User currentUser;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pop_check_log;
    }


    @Override
    public void initData() {

        // The logged-in user is read from preferences under "userRes"; loadData uses its pid, so
        // it has to be stored before this screen loads.
        currentUser = preferences.get("userRes", User.class, null);


        // 获取标识
        Bundle args = getArguments();
        if (args != null) {
            position = args.getInt("position");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.setEmptyView(findView(R.id.tv_no_task));

        // 初始化条件
        keyword = ((TaskAssignedListActivity) getHostActivity()).getSearchText();
        replyStatus = ((TaskAssignedListActivity) getHostActivity()).getSelectedTypeId();

        leaderAssignList.clear();
        listAdapter = new TaskAssignedListAdapter(leaderAssignList,getContext());
        listAdapter.setHasStableIds(true);
        // The lambda's position is the tapped row and hides the field, so this.position is used to
        // pass the tab index under "data".
        listAdapter.setItemClickListener(position -> {
            // 跳转到领导指派的详情
            Bundle bundle = new Bundle();
            bundle.putString("",leaderAssignList.get(position).getId());
            bundle.putInt("data",this.position);
            startActivityWithBundle(getHostActivity(), TaskAssignedDetailActivity.class, bundle);
        });
        recyclerView.setAdapter(listAdapter);
        reloadFirstPage();
    }

    @Override
    public void initListener() {
        // Any scroll state change stops both the refresh and the load-more indicators.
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
    public void initParams() {

    }

    @Override
    public void initView() {
        recyclerView = findView(R.id.srv_pop_check_log);
        refreshLayout = findView(R.id.rl_refresh);
        refreshLayout.setBGARefreshListener(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(),true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (refreshLayout != null) {
                // After an OK result the list refreshes one second later; beginRefreshing shows
                // the header and reaches onBGARefreshLayoutBeginRefreshing, which reloads page
                // one.
                refreshLayout.postDelayed(() -> {
                    refreshLayout.beginRefreshing();
                }, 1000);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // Only the feedback-succeeded message reloads; other bus messages are ignored.
        if ("EVENT_RECEIVE_FEEDBACK_SUCCEED".equals(event.getMessage())) {
            reloadFirstPage();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check is needed because onStart can run many times, while onDestroy unregisters
        // once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 按当前条件加载数据
     */
    public void loadData() {
        // Returns before any request when the fragment has no host activity.
        if (getHostActivity() == null)
            return;
        keyword = ((TaskAssignedListActivity) getHostActivity()).getSearchText();
        replyStatus = ((TaskAssignedListActivity) getHostActivity()).getSelectedTypeId();

        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // When present, replyStatus has to be numeric text, since Integer.valueOf throws on
        // anything else; an empty status sends no status filter.
        if (AppUtils.hasText(replyStatus))
            params.put("replyStatus",Integer.valueOf(replyStatus));
        params.put("content", keyword);
        params.put("userId", currentUser.getPid());
        params.put("", String.valueOf(position));
        apiService.findMyLeaderAssignPage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TaskAssignedListSubscriber(this, getHostActivity(),firstLoad));
    }

    /**
     * 从第一页重新加载
     */
    public void reloadFirstPage() {
        pageNo = 1;
        loadData();
    }

    /**
     *
     * @param keyword
     * @param type
     */
    public void setSearchFilter(String keyword, String type) {
        // Ignored until initView has bound the list, so a filter set that early triggers no load.
        if (recyclerView != null) {
            replyStatus = type;
            this.keyword = keyword;
            reloadFirstPage();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        reloadFirstPage();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns false, and so refuses to load more, while a load is in flight, when hasMore is
        // false or while the layout is already loading more; otherwise loading is set before the
        // request.
        if (refreshLayout.isLoadingMore() || !hasMore || loading)
            return false;
        loading = true;
        loadData();
        return true;
    }
}
