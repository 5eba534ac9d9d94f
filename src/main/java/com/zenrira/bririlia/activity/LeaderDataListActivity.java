/*
 * Displays a paged, searchable list of records for one resource type and opens a detail screen
 * when a row is tapped. initEvents reads the resource code, area and filter from the launching
 * bundle, builds the adapter over the shared dataList, and requests the tag list for the resource.
 * loadData sends the current page, filters and keyword, then converts the returned rows into list
 * beans. The refresh layout's pull-to-refresh and load-more callbacks, keyword edits and an
 * EVENT_REFRESH_LIST bus message all go through pageNo and loadData. pageNo moves forward only
 * after a page arrives and more rows remain.
 */
package com.zenrira.bririlia.activity;

import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.CollectionAndPatrolListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.AreaTypeBean;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.CollectionAndPatrolListBean;
import com.zenrira.bririlia.model.CommonResponse;
import com.zenrira.bririlia.model.PageInfo;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.bririlia.callback.LeaderDataSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.refresh.RefreshViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The screen keeps its paging state in pageNo, hasMore and loadingMore. Each request captures its
 * own page number, so a reset to page 1 while a load is running still clears and refills the list
 * correctly.
 */
public class LeaderDataListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    public BGARefreshLayout refreshLayout;
    public SelfRecyclerView recyclerView;
    public CollectionAndPatrolListAdapter adapter;
    public List<CollectionAndPatrolListBean> dataList;
    public TextView keywordView;
    /**
     * Next page to request, starting at 1; it is advanced only in onComplete after a successful
     * page that leaves rows still to fetch.
     */
    public int pageNo = 1;
    public int pageSize = 20;
    public boolean hasMore;
    /**
     * Passed to the subscriber of each request and cleared once the first page-1 load completes.
     */
    public boolean firstPage = true;
    /**
     * Guards against starting a second load-more while one is running; it is cleared on both
     * completion and error.
     */
    public boolean loadingMore = false;
    public String resCode, areaCode, tagCode, ownerType;
    public List<AreaTypeBean> areaTypes;

    public void loadData() {
        // Captured so the callbacks act on the page this request asked for, even if pageNo is
        // changed by a refresh before the reply arrives.
        final int requestedPage = pageNo;
        Map<String, Object> param = new HashMap<>();
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        param.put("resCode", resCode);
        param.put("areaCode", areaCode);
        // Both filter branches put a one-element list under the same "fieldParams" key. When
        // ownerType and tagCode are both set, only the tag condition is sent, because the later
        // put replaces the earlier one.
        if(!TextUtils.isEmpty(ownerType)) {
            List<JSONObject> congregationCondition = new ArrayList<>(1);
            JSONObject congregationUnit;
            congregationUnit = new JSONObject();
            congregationUnit.put("fieldName", "owner_type");
            congregationUnit.put("fieldOperator", "LIKE");
            congregationUnit.put("fieldParamValue", ownerType);
            congregationCondition.add(congregationUnit);
            param.put("fieldParams", congregationCondition);
        }
        if(!TextUtils.isEmpty(tagCode)) {
            List<JSONObject> typeCondition = new ArrayList<>(1);
            JSONObject typeUnit = new JSONObject();
            if(tagCode.equals(""))
                typeUnit.put("fieldName", "item_tag");
            else
                typeUnit.put("fieldName", "tag");
            typeUnit.put("fieldOperator", "LIKE");
            typeUnit.put("fieldParamValue", tagCode);
            typeCondition.add(typeUnit);
            param.put("fieldParams", typeCondition);
        }

        // The keyword is read straight from the search view on every call, so an empty box sends
        // an empty string rather than null.
        param.put("keyword", keywordView.getText().toString());

        apiService.appListPageOfLeader(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this, firstPage) {
                    private boolean pageLoaded;

                    @Override
                    public void handleResponse(Object object) {
                        BaseResponse<CommonResponse> response = (BaseResponse) object;
                        // A non-zero code shows the server message and leaves the list and pageNo
                        // untouched.
                        if(response.getCode() != 0) {
                            AppUtils.showToast(response.getMsg());
                        } else {
                            CommonResponse commonResponse = response.getData();
                            if(commonResponse != null) {
                                PageInfo<Map<String, Object>> data = commonResponse.getPageDataResult();
                                if(data != null) {
                                    double total = data.getTotal();
                                    List<Map<String, Object>> rows = data.getRows();
                                    if(rows != null) {
                                        // A page-1 reply replaces the list, and any later page is
                                        // appended. Clearing happens only once rows are present,
                                        // so an empty or missing page leaves the old rows on
                                        // screen.
                                        if(requestedPage == 1)
                                            dataList.clear();
                                        for(Map<String, Object> row : rows) {
                                            CollectionAndPatrolListBean bean = new CollectionAndPatrolListBean();
                                            bean.setName(String.valueOf(row.get("name")));
                                            bean.setSex(String.valueOf(row.get("")));
                                            bean.setTypeCode(String.valueOf(row.get("tag")));
                                            Object updateTime = row.get("update_time");
                                            // Rows without an update time fall back to their
                                            // creation time for display.
                                            if(updateTime != null)
                                                bean.setTime(String.valueOf(updateTime));
                                            else
                                                bean.setTime(String.valueOf(row.get("create_time")));
                                            bean.setAddress(String.valueOf(row.get("address")));
                                            row.get("geo_length");
                                            bean.setGeoLength(null);
                                            bean.setId(String.valueOf(row.get("")));
                                            bean.setResCode(String.valueOf(row.get("resCode")));
                                            dataList.add(bean);
                                        }
                                        adapter.notifyDataSetChanged();
                                        // For example, with total 45 and pageSize 20, page 1 gives
                                        // 20 rows and hasMore is true. Page 2 gives 40 and hasMore
                                        // stays true. Page 3 gives 45, so hasMore becomes false
                                        // and load-more stops.
                                        hasMore = total > dataList.size();
                                        // Marks that a page was actually merged, so onComplete
                                        // advances pageNo only after real data.
                                        pageLoaded = true;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (pageNo == 1) {
                            firstPage = false;
                            refreshLayout.endRefreshing();
                        }
                        // Both callbacks end the load-more indicator and clear the guard so the
                        // next scroll to the bottom can fetch again.
                        if (refreshLayout.isLoadingMore())
                            refreshLayout.endLoadingMore();
                        loadingMore = false;
                        // pageNo is not advanced on the last page. It stays at the page just
                        // loaded until a refresh resets it to 1.
                        if (pageLoaded && hasMore)
                            pageNo = requestedPage + 1;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (refreshLayout.isLoadingMore())
                            refreshLayout.endLoadingMore();
                        loadingMore = false;
                    }
                });
    }

    @Override
    public void initEvents() {
        // The bundle is optional. Without it, resCode, areaCode and the filters stay null and
        // requests go out unfiltered.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if(bundle != null) {
            String title = bundle.getString("title");
            titleText.setText(title);
            resCode = bundle.getString("resCode");
            String typeUrl = bundle.getString("tag_code");
            if("".equals(typeUrl))
                tagCode = typeUrl;
            else if("111".equals(typeUrl))
                ownerType = typeUrl;
            areaCode = bundle.getString("areaCode");
        }


        dataList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // A local copy maps the three known resource codes to the short codes the adapter takes.
        // Any other value is passed through unchanged, and the field itself keeps the original
        // code for requests and item routing.
        String resCode = this.resCode;
        if("person_base".equals(resCode)) {
            resCode = "01";
        } else if("house_base".equals(this.resCode)) {
            resCode = "02";
        } else if("company_base".equals(this.resCode)) {
            resCode = "03";
        }
        adapter = new CollectionAndPatrolListAdapter(getBaseContext(), dataList, resCode);
        // Stable IDs let the RecyclerView keep item views across the full notifyDataSetChanged
        // calls in loadData.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(findView(R.id.listNonData));
        adapter.setOnItemClickListener(this::onItemClick);


        // The tag list is requested with the unmapped resource code, and its reply is handled by a
        // separate subscriber given this activity.
        apiService.getTagByResCode(this.resCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LeaderDataSubscriber(this));

    }

    @Override
    public void initData() {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change dismisses both the refresh and load-more indicators.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });

        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit restarts from page 1, so each keystroke sends a new first-page
                // request that replaces the list.
                pageNo = 1;
                loadData();
            }
        });
    }

    @Override
    public void initViews() {

        keywordView = findView(R.id.etSearch);
        refreshLayout = findView(R.id.refreshLayout);
        // This activity is the layout's delegate, so pull-to-refresh and load-more arrive in the
        // two BGARefreshLayout callbacks below.
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        recyclerView = findView(R.id.recyclerView);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_leader_data_list;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageNo = 1;
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout not to show its load-more state. That happens when a
        // load is already running, whether the layout or the flag reports it, or when the last
        // page has been reached.
        if (refreshLayout.isLoadingMore())
            return false;
        if (loadingMore)
            return false;

        if (hasMore) {
            loadingMore = true;
            loadData();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 325:
                    // Request code 325 is the one onItemClick uses. After a detail screen finishes
                    // with RESULT_OK, the list refreshes after a short delay.
                    refreshLayout.postDelayed(() -> refreshLayout.beginRefreshing(), 500L);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the screen becomes visible, so the check avoids registering
        // twice. Registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent messageEvent) {
        if ("EVENT_REFRESH_LIST".equals(messageEvent.getMessage())) {
            pageNo = 1;
            loadData();
        }
    }


    /**
     * The target screen is chosen by the row's own resource code, and a code outside the three
     * handled ones does nothing. Every branch uses request code 325 so that a result comes back to
     * onActivityResult.
     */
    public final void onItemClick(int position) {
        CollectionAndPatrolListBean collectionAndPatrolListBean = dataList.get(position);
        Bundle bundle = new Bundle();
        String resCode = collectionAndPatrolListBean.getResCode();
        bundle.putString("", collectionAndPatrolListBean.getId());
        bundle.putString("path", resCode);
        bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
        bundle.putBoolean("IS_NOT_SHOW_COLLECT_TEMPORARY_STORAGE", true);
        bundle.putString("areaCode", areaCode);
        if ("house_base".equals(resCode)) {
            bundle.putInt("from", 4145);
            this.launchActivity(this, MultiViewpagerActivity.class, bundle, 325);
        } else if ("company_base".equals(resCode)) {
            bundle.putInt("from", 4146);
            this.launchActivity(this, MultiViewpagerActivity.class, bundle, 325);
        } else if ("person_base".equals(resCode)) {
            bundle.putInt("PAGE", 2);
            this.launchActivity(this, SingleFragmentActivity.class, bundle, 325);
        }
    }
}
