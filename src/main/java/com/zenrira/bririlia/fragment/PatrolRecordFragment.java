/*
 * Shows a paged list of patrol records in a pull-to-refresh list, filtered by an optional start
 * and end time and by whether the fragment was built for standard or non-standard patrols.
 * initData reads an object id and area code from the host activity's intent, binds the adapter to
 * the shared items list and requests two dictionary tag lists. Once both tag lists have arrived,
 * loadRecords fetches page 1. Each response is turned into list models that are appended, or
 * replace the list on page 1, and the total is posted on EventBus. The fields pageNo, hasMore and
 * loadingMore, updated by the subscriber's onComplete, decide which page the next load-more
 * requests and whether one may start.
 */
package com.zenrira.bririlia.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.PatrolRecordListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.AreaTypeBean;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.CollectionAndPatrolListBean;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.PatrolRecordBean;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.ui.callback.PatrolReportSubscriber;
import app.listener.ClearIconWatcher;
import app.util.CommonUtils;
import app.util.AppUtils2;
import app.util.DateUtils;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.Observable;

/**
 * The fragment is its own refresh-layout delegate, so pull-down calls reload and pull-up goes
 * through the load-more gate further down.
 */
public class PatrolRecordFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Next page to request; the value 1 makes the next response replace the list. It advances only
     * in onComplete, after a successful append while more records remain.
     */
    public int pageNo = 1;
    public int pageSize = 20;
    public BGARefreshLayout refreshLayout;
    public SelfRecyclerView recyclerView;
    public PatrolRecordListAdapter adapter;
    /**
     * Handed to the adapter by reference, so the response handler and the click listener work on
     * the same list the adapter draws, and every change must be followed by notifyDataSetChanged.
     */
    public List<CollectionAndPatrolListBean> items;
    /**
     * True while the server total exceeds the number of loaded items; recomputed on every
     * successful response.
     */
    public boolean hasMore;
    /**
     * Passed to the records subscriber, and stays true until the first page-1 request finishes.
     */
    public boolean firstLoad = true;
    /**
     * Set when a load-more starts and cleared in onComplete, so a second load-more cannot start
     * before the current request ends.
     */
    public boolean loadingMore = false;
    /**
     * Both tag lists must be non-null before a tag request's completion starts the first record
     * load.
     */
    public List<AreaTypeBean> companyBase;
    public List<AreaTypeBean> houseBase;
    public TextView startTimeView;
    public TextView endTimeView;
    public TextView resetView;
    /**
     * Chooses standard or non-standard records in the request and the position sent with the total
     * event; it stays false when the fragment is built with the no-argument constructor.
     */
    public boolean isStandard;
    /**
     * Read from the intent bundle; areaCode is sent only for leaders and objectId only for other
     * users.
     */
    public String areaCode;
    public String objectId;

    @SuppressLint("ValidFragment")
    public PatrolRecordFragment(boolean isStandard){
        this.isStandard = isStandard;
    }
    public PatrolRecordFragment(){

    }

    @Override
    public int getLayoutId() {
        return 2131493496;
    }

    @Override
    public void initParams() {

        LinearLayout searchLayout = (LinearLayout) findView(R.id.search_layout);
        resetView = (TextView) findView(R.id.reset);
        startTimeView = (TextView) findView(R.id.start_time_view);
        endTimeView = (TextView) findView(R.id.end_time_view);
        refreshLayout = (BGARefreshLayout) findView(R.id.refresh_layout);
        refreshLayout.setBGARefreshListener(this);
        app.refresh.RefreshViewHolder refreshViewHolder = new app.refresh.RefreshViewHolder(getContext(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        recyclerView = (SelfRecyclerView) findView(R.id.recycler_view);

    }

    @Override
    public void initData() {
        // The bundle is optional; without it both filters stay null and are left out of the
        // request.
        Intent intent = getHostActivity().getIntent();
        Bundle bundleExtra = intent.getBundleExtra("bundle");
        if(bundleExtra != null){
            objectId = bundleExtra.getString("id");
            areaCode = bundleExtra.getString("areaCode");
        }
        items = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Change animations are turned off, so rows rebound by the full refresh after each page
        // are not animated.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // 点击item跳转具体信息
        adapter = new PatrolRecordListAdapter(getContext(), items,"99");
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(findView(R.id.empty_view));
        // Looks up the clicked row in the shared list and requests its form report; the subscriber
        // receives that row's address and id.
        adapter.setItemClickListener(pos -> {
            String id = items.get(pos).getId();
            String address = items.get(pos).getAddress();
            apiService.getFormReport(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PatrolReportSubscriber(this,getHostActivity(),true,address,id));
        });
        // Records are not requested here, because the tag subscribers start the first load once
        // both lists exist.
        loadTags("company_base");
        loadTags("house_base");
    }

    @Override
    public void initListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change stops both the refresh and the load-more indicators.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });

        // 开始时间筛选
        startTimeView.setOnClickListener(v -> CommonUtils.showDateTimePicker(getBaseActivity(), startTimeView));
        startTimeView.addTextChangedListener(new ClearIconWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // When the range check returns true, the change is ignored. Otherwise the list
                // restarts from page 1 with the new bound. The end-time watcher below does the
                // same, with false as the first argument.
                boolean validate = AppUtils2.validateDateRange(true, startTimeView, endTimeView);
                if(validate){
                    return;
                }
                reload();
            }
        });
        // 结束时间筛选
        endTimeView.setOnClickListener(v -> CommonUtils.showDateTimePicker(getBaseActivity(), endTimeView));
        endTimeView.addTextChangedListener(new ClearIconWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                boolean validate = AppUtils2.validateDateRange(false, startTimeView, endTimeView);
                if(validate){
                    return;
                }
                reload();
            }
        });
        // 重置
        resetView.setOnClickListener(v->{
            // Clearing each field also fires its watcher above before the explicit reload runs.
            startTimeView.setText("");
            endTimeView.setText("");
            reload();
        });
    }

    // 加载巡检记录
    public void loadRecords(){
        Map<String, Object> param = new HashMap<>();
        // Captured so the subscriber clears the list, advances the page and ends the indicators
        // for the page this request asked for, even if reload resets pageNo in the meantime.
        final int requestPageNo = pageNo;
        param.put("pageNo", requestPageNo);
        param.put("pageSize", pageSize);
        // 巡检判断
        param.put("isCheck", true);

        // 标准或非标巡检
        param.put("isStandard", isStandard);
        // The saved user chooses the endpoint and the leader default; a missing user is treated as
        // a non-leader.
        User userRes = preferences.get("userRes", User.class, null);
        String endTime = app.util.AppUtils.getText(endTimeView);
        // Each time bound is sent only when its field has text. For a leader with no start time,
        // today's date from DateUtils is sent instead, without the ':00' suffix.
        if(!TextUtils.isEmpty(endTime)){
            endTime = endTime + ":00";
            param.put("endTime", endTime);
        }
        String startTime = AppUtils.getText(startTimeView);
        if(!TextUtils.isEmpty(startTime)){
            startTime = startTime + ":00";
            param.put("startTime", startTime);
        }else{
            // 领导巡检默认当天
            if(userRes != null && userRes.isLeader()){
                String today = DateUtils.formatDate(System.currentTimeMillis());
                param.put("startTime", today);
            }
        }
        Observable<BaseResponse<PagingSearch<PatrolRecordBean>>> observable;
        // Leaders get the leader endpoint filtered by areaCode, and everyone else gets the normal
        // endpoint filtered by the inspected object id. Blank values are left out.
        if(userRes != null && userRes.isLeader()){
            // 领导端
            if (CommonUtils.hasText(areaCode)) {
                param.put("areaCode", areaCode);
            }
            observable = apiService.getLeaderPatrolRecord(param);
        }else{
            if(CommonUtils.hasText(objectId)){
                param.put("inspecteObjId", objectId);
            }
            observable = apiService.getPatrolRecord(param);
        }
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<PagingSearch<PatrolRecordBean>>>(
                        getHostActivity(), firstLoad) {
                    // Set only after records were appended, so a non-zero code, null data or null
                    // records leave pageNo unchanged.
                    private boolean appended;

                    @Override
                    public void handleResponse(BaseResponse<PagingSearch<PatrolRecordBean>> response) {
                         // A non-zero code counts as a failure: its message is shown as a toast
                         // and the list is left as it was.
                         boolean result = response.getCode() != 0;
                         if (result) {
                             AppUtils.showToast(response.getMsg());
                             return;
                         }
                        PagingSearch<PatrolRecordBean> data = response.getData();
                         if (data == null) {
                             return;
                         }
                        // The total is posted before the records are checked, with position 0 for
                        // standard and 1 for non-standard, so listeners get the count even when
                        // the record list is null.
                        int total = data.getTotal();
                        Map<String,Object> map= new HashMap<>(3);
                        map.put("p_key",544);
                        map.put("position", isStandard ? 0:1);
                        map.put("num",total);
                        EventBus.getDefault().post(new BusMessageEvent("EVENT_HOUSE_LEGAL_PERSON_PROPORTION_NUMBER",map));
                        List<PatrolRecordBean> records = data.getRecords();
                         if (records == null) {
                             return;
                         }
                         // Page 1 replaces the list, so a reload or filter change does not keep
                         // old rows.
                         if (requestPageNo == 1) {
                             items.clear();
                         }
                         // Each record is flattened into the adapter's model: name, inspected type
                         // code, creation time, object address, id and resource code.
                         for (PatrolRecordBean r : records) {
                             CollectionAndPatrolListBean model = new CollectionAndPatrolListBean();
                             model.setName(r.getName());
                             model.setTypeCode(r.getInspecteTypeCode());
                             model.setTime(r.getCreateTime());
                             model.setAddress(r.getInspecteObjAddress());
                             model.setId(r.getId());
                             model.setResCode(r.getInspecteObjResCode());
                             items.add(model);
                         }
                        adapter.notifyDataSetChanged();
                        // Example with total 45 and pageSize 20: after page 1 there are 20 items
                        // and hasMore is true, after page 2 there are 40, and after page 3 there
                        // are 45, so hasMore turns false.
                        hasMore = total > items.size();
                        appended = true;

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Only a page-1 request ends firstLoad and the pull-down indicator.
                        if (requestPageNo == 1) {
                            firstLoad = false;
                            refreshLayout.endRefreshing();
                        }

                        if (refreshLayout.isLoadingMore()) {
                            refreshLayout.endLoadingMore();
                        }
                        // Cleared here so that onBGARefreshLayoutBeginLoadingMore() accepts the next load-more.
                        loadingMore = false;
                        // Moves to the next page only after a successful append with records
                        // remaining. For example, page 2 appended with hasMore true gives pageNo
                        // 3, while a failed page 2 leaves pageNo at 2, so it is requested again.
                        if (hasMore && appended) {
                            pageNo = requestPageNo + 1;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error ends the load as onComplete does, so load-more is accepted again.
                        onComplete();
                    }
                });
    }

    // 刷新
    public void reload() {
        // Resetting to 1 makes the next response clear the list before appending.
        pageNo = 1;
        loadRecords();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        reload();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Refuses a second load-more while one is running, whether the layout reports it or
        // loadingMore does.
        if (refreshLayout.isLoadingMore() || loadingMore) {
            return false;
        }

        // Returning true tells the layout that loading has started. With no more records, nothing
        // is requested and false is returned.
        if (hasMore) {
            loadingMore = true;
            loadRecords();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    // 获取字典标签
    public final void loadTags(String resCode) {
        // Each call fetches one dictionary list and hands it to the adapter according to the
        // resource code.
        apiService.getTagByResCode(resCode)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<List<AreaTypeBean>>>() {

                    @Override
                    public void handleResponse(BaseResponse<List<AreaTypeBean>> response) {
                        boolean result = response.getCode() != 0;
                        if (result) {
                            AppUtils.showToast(response.getMsg());
                            return;
                        }
                        if (response.getData() != null) {
                            if ("company_base".equals(resCode)) {
                                companyBase = response.getData();
                                adapter.setAreaTypes(companyBase);
                            } else if ("house_base".equals(resCode)) {
                                houseBase = response.getData();
                                adapter.setAreaTypeList(houseBase);
                            }
                        }
                    }


                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // A request whose completion finds both lists already stored calls
                        // loadRecords. A non-zero code or null data leaves its list null, and a
                        // request ending in onError never reaches onComplete, so in those cases no
                        // load starts from here.
                        if (houseBase != null && companyBase != null) {
                            loadRecords();
                        }
                    }
                });
    }

}
