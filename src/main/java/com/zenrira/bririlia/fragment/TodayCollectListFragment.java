/*
 * Shows one tab of records collected today, each tab a resource kind (person, company, house), in
 * pages of 10 and limited to an area code when the host intent supplies one. A row tap opens a
 * read-only detail screen chosen by the row's resCode. The subscriber in loadCollectList merges
 * pages, shows the server total as the host's tab badge, and advances pageNo on completion;
 * onError ends the load the same way. updateTags copies the matching tag list from the host into
 * the adapter.
 */
package com.zenrira.bririlia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.util.DateUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;
import com.zenrira.bririlia.activity.TodayCollectListActivity;
import com.zenrira.bririlia.adapter.CollectionAndPatrolListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.CollectionAndPatrolListBean;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.TagHolder;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.common.ToastUtils;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.refresh.RefreshViewHolder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TodayCollectListFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    public int position;
    public final List<CollectionAndPatrolListBean> dataList = new ArrayList<>();
    public CollectionAndPatrolListAdapter adapter;
    public int pageSize = 10;
    public boolean isLoading;
    public boolean hasMore;
    public int pageNo = 1;
    public boolean showProgress = true;
    /**
     * Comes from the host intent's bundle; it is left out of requests when it has no text.
     */
    public String areaCode;


    public SelfRecyclerView recyclerView;
    public BGARefreshLayout refreshLayout;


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

        Bundle argu = getArguments();
        if (null != argu) {
            position = argu.getInt("position");
        }

        Intent intent = getHostActivity().getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                areaCode = bundle .getString("areaCode");
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.setEmptyView(findView(R.id.view_empty));

        // The adapter receives this tab's resCode, so each tab's adapter is tied to a single kind.
        adapter = new CollectionAndPatrolListAdapter(getHostActivity(), dataList, getResCode());
        // The row's own resCode picks the screen. House opens without a result, company and person
        // open with request 1020, and anything else only shows a toast. Every screen opens with
        // editing and temporary storage turned off.
        adapter.setOnItemClickListener((position1) -> {
            CollectionAndPatrolListBean collectionAndPatrolListBean = dataList.get(position1);
            String resCode = collectionAndPatrolListBean.getResCode();
            Bundle bundle = new Bundle();
            bundle.putString("id", collectionAndPatrolListBean.getObjId());
            bundle.putString("path", resCode);
            bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
            bundle.putBoolean("IS_NOT_SHOW_COLLECT_TEMPORARY_STORAGE", true);
            bundle.putString("areaCode", areaCode);
            if ("house_base".equals(resCode)) {
                // 房屋
                bundle.putInt("from", 6);
                startActivityWithBundle(getHostActivity(), MultiViewpagerActivity.class, bundle);
            } else if ("company_base".equals(resCode)) {
                // 企业
                bundle.putInt("from", 7);
                startActivityMaybeForResult(getHostActivity(), MultiViewpagerActivity.class, bundle, 1020);
            } else if ("person_base".equals(resCode)) {
                // 人员
                bundle.putInt("PAGE", 2);
                startActivityMaybeForResult(getHostActivity(), SingleFragmentActivity.class, bundle, 1020);
            } else {
                ToastUtils.show("resCode为空");
            }
        });
        recyclerView.setAdapter(adapter);
        refresh();
    }

    @Override
    public void initListener() {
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
        refreshLayout.setBGARefreshListener(this);

        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    public final void loadCollectList() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        // Today's date as DateUtils formats it; the request window runs from 00:00:01 to 23:59:59
        // of that day.
        String today = DateUtils.formatDate(System.currentTimeMillis());
        params.put("startTime", String.format("%s 00:00:01", today));
        params.put("endTime", String.format("%s 23:59:59", today));
        params.put("resCode", getResCode());

        // The area filter is sent only when areaCode has text.
        if (AppUtils.hasText(areaCode)) {
            params.put("areaCode", areaCode);
        }
        apiService.listLeaderCollectList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getHostActivity(), showProgress) {
                    private boolean pageLoaded;

                    @Override
                    public void handleResponse(Object t) {
                        BaseResponse response = (BaseResponse) t;
                        boolean isSuccess = response.getCode() == 0;
                        if (isSuccess) {
                            PagingSearch pagingSearch = (PagingSearch) response.getData();
                            // On success the host's badge for this tab gets this total even when
                            // the record list is null.
                            int total = pagingSearch.getTotal();
                            List<CollectionAndPatrolListBean> list = pagingSearch.getRecords();
                            if (list != null) {
                                // Page 1 replaces the held rows and later pages are appended.
                                if (pageNo == 1) {
                                    dataList.clear();
                                }
                                dataList.addAll(list);
                                adapter.notifyDataSetChanged();
                                // For example, a total of 25 gives true after 10 or 20 rows and
                                // false after 25.
                                hasMore = total > dataList.size();
                                pageLoaded = true;
                            }
                            ((TodayCollectListActivity)getHostActivity()).updateTabBadge(position, total);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (pageNo == 1) {
                            showProgress = false;
                            refreshLayout.endRefreshing();
                        }
                        if (refreshLayout.isLoadingMore()) {
                            refreshLayout.endLoadingMore();
                        }
                        isLoading = false;
                        // pageNo moves on only after a page has loaded and more rows remain, so
                        // the next load-more asks for the following page.
                        if (pageLoaded && hasMore) {
                            pageNo ++;
                        }
                    }

                    // pageLoaded is still false on error, so onComplete leaves pageNo unchanged
                    // and the next load-more asks for the same page again.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error ends the load as onComplete does, so load-more is accepted again.
                        onComplete();
                    }
                });
    }

    /**
     * Maps tab 0 to person_base, 1 to company_base and 2 to house_base; any other tab gets an
     * empty string. The result feeds the request, the adapter and updateTags.
     */
    public final String getResCode() {
        if (position == 0) {
            return "person_base";
        } if (position == 1) {
            return "company_base";
        } if (position == 2) {
            return "house_base";
        } else {
            return "";
        }
    }


    public void refresh() {
        pageNo = 1;
        loadCollectList();
    }

    /**
     * Starts the next page only when the layout's isLoadingMore() is false, more rows exist, and no load is
     * running. Returns true only if a load was started.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (!refreshLayout.isLoadingMore()) {
            if (hasMore && !isLoading) {
                isLoading = true;
                loadCollectList();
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
     * Does nothing before the fragment is attached or before initData creates the adapter. The
     * host must be a TodayCollectListActivity. A tab with an empty resCode keeps its current tags
     * but is still redrawn.
     */
    public void updateTags() {
        if (getContext() != null && adapter != null) {
            String resCode = getResCode();
            TagHolder tagHolder =((TodayCollectListActivity) getHostActivity()).tagHolder;

            if ("person_base".equals(resCode)) {
                // 人员
                adapter.setAreaTypes(tagHolder.getPersonTags());
            } else if ("house_base".equals(resCode)) {
                // 房屋
                adapter.setAreaTypes(tagHolder.getHouseTags());
            } else if ("company_base".equals(resCode)) {
                // 企业
                adapter.setAreaTypes(tagHolder.getCompanyTags());
            }
            adapter.notifyDataSetChanged();
        }
    }
}
