/*
 * Shows the current user's call history from the history service as a paged list with
 * pull-to-refresh and load-more. loadRecords builds a query from calleeFilter and
 * excludeUnanswered and fetches page pageIndex. Its callback turns each result into a
 * CallRecordBean, classing it as incoming or outgoing by whether the callee number equals the
 * user's IM number. It clears the list when the page is 1 and advances pageIndex only while more
 * records remain. Refresh and setCalleeFilter reset to page 1, load-more is gated by isLoading and
 * hasMore, and clicking a row redials the other party as an audio or video call.
 */
package com.zenrira.bririlia.ui.im;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.model.NgnHistoryData;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.im.CallRecordsAdapter;
import com.zenrira.bririlia.fragment.BaseFragment;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.model.im.CallRecordBean;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.refresh.RefreshViewHolder;

import app.helper.ViewHelper;
import app.util.TimeUtils2;
import app.util.AppUtils;
import f.w.a.l.chat.CallManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通话记录fragment
 *
 */
public class IMCallRecordFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Empty means no callee-name filter; any text is sent as calleeName.
     */
    public String calleeFilter = "";
    public SelfRecyclerView recordList;
    public BGARefreshLayout refreshLayout;

    //为false时只查询未接来电
    public boolean excludeUnanswered = false;

    /**
     * 当前页，从1开始
     */
    public int pageIndex = 1;
    /**
     * Records per request; hasMore compares the server total with the rows held, e.g. a total of
     * 45 after two pages of 20 gives 40 < 45, so one more page is allowed.
     */
    public int pageSize = 20;
    public boolean hasMore;
    /**
     * Set before a load-more request and cleared when onSuccess runs, so a second load-more is
     * refused while one is pending.
     */
    public boolean isLoading = false;

    public List<CallRecordBean> records;
    public CallRecordsAdapter recordsAdapter;
    /**
     * Read from preferences in initData; its IM number decides call direction in loadRecords.
     */
    public User currentUser;


    public void setCalleeFilter(String newFilter){
        calleeFilter = newFilter;
        // Restarts at page 1, so the next result replaces the list instead of appending.
        reloadRecords();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_call_record_list;
    }

    @Override
    public void initParams() {
        if (getArguments() != null) {
            excludeUnanswered = getArguments().getBoolean("excludeUnanswered");
        }
    }

    @Override
    public void initData() {
        currentUser = preferences.getObject("userRes", User.class, null);
        records = new ArrayList<>();
        //设置RecyclerView形式：线性
        recordList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Change animations are turned off, so notifyDataSetChanged on stable ids redraws rows
        // without a change animation.
        if (recordList.getItemAnimator() != null) {
            ((SimpleItemAnimator) recordList.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        recordsAdapter = new CallRecordsAdapter(records);
        recordsAdapter.setHasStableIds(true);
        recordList.setAdapter(recordsAdapter);
        recordList.setEmptyView(findView(R.id.empty_list_view));
        recordsAdapter.setOnItemClickListener(position -> {
            CallRecordBean bean = records.get(position);
            int callType = bean.getCallType();
            // Type 0 starts an audio call and type 1 a video call. Any other type does nothing on
            // click.
            if(callType == 0){
                CallManager.INSTANCE.startAudioCall(bean.getUserPhone());
            }else if(callType == 1){
                CallManager.INSTANCE.startVideoCall(bean.getUserPhone());
            }

        });
        //加载历史记录
        loadRecords();
    }

    @Override
    public void initListener() {
        recordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change ends both the refresh and load-more indicators.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });

    }

    @Override
    public void initView() {
        refreshLayout = (BGARefreshLayout) findView(R.id.bga_refresh_layout);
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(getContext(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder); //设置下拉刷新和上拉加载更多的风格
        recordList = (SelfRecyclerView) findView(R.id.call_record_list);
    }

    /**
     * 加载通话历史记录
     */
    public final void loadRecords(){
        HashMap<String, Object> queryMap = new HashMap<>();
        ViewHelper.fillQueryParams(1, queryMap, "seeall", 0, "all");
        // Both optional filters are added only when needed: calleeName for non-empty text, and
        // callAnswerTime "0" while excludeUnanswered is false.
        if(AppUtils.hasText(calleeFilter)){
            queryMap.put("calleeName", calleeFilter);
        }
        if(!excludeUnanswered){
            queryMap.put("callAnswerTime", "0");
        }
        RdsContext.getHistoryService().loadHistoryFromServer(pageIndex, pageSize, queryMap, new NgnCallbackFunc<NgnHistoryData>() {
            // Per-request flag, set once this response carried a result list; pageIndex moves on
            // only after that.
            private boolean pageLoaded;

            @Override
            public void onSuccess(NgnHistoryData res, Object[][] tags) {
                // A null response ends load-more and releases isLoading, but leaves pageIndex and
                // the refresh indicator untouched.
                if(res == null){
                    if(refreshLayout.isLoadingMore()){
                        refreshLayout.endLoadingMore();
                    }
                    isLoading = false;
                    return;
                }
                List<NgnHistoryData.ResultsBean> tempList = res.getResults();
                if(tempList != null) {

                    // Page 1 replaces the list; later pages append.
                    if(pageIndex == 1){
                        records.clear();
                    }

                    for (NgnHistoryData.ResultsBean value : tempList) {
                        CallRecordBean newRecord = new CallRecordBean();

                        // A callee equal to the user's IM number means an incoming call, status 2
                        // when the state is SUCCESS and 0 otherwise, with the caller as the other
                        // party; other calls get status 3 or 1 with the callee as the other party.
                        if(AppUtils.hasText(currentUser.getImPhorx()) && currentUser.getImPhorx().equals(value.getCalleeNumber())){
                            if("SUCCESS".equals(value.getCallState())){
                                newRecord.setCallStatus(2);
                                // Duration is hangup minus answer time in seconds, e.g. answer
                                // 1000 and hangup 1125 give 125 seconds.
                                newRecord.setCallDuring(TimeUtils2.formatSecondsShort((int) (value.getCallHangupTime() - value.getCallAnswerTime())));
                            }else{
                                newRecord.setCallStatus(0);
                            }

                            newRecord.setUserPhone(value.getCallerNumber());

                        }else{
                            if("SUCCESS".equals(value.getCallState())){
                                newRecord.setCallStatus(3);
                                newRecord.setCallDuring(TimeUtils2.formatSecondsShort((int) (value.getCallHangupTime() - value.getCallAnswerTime())));
                            }else{
                                newRecord.setCallStatus(1);
                            }
                            newRecord.setUserPhone(value.getCalleeNumber());
                        }
                        // Name, id, avatar and org come from the local contacts; a number with no
                        // contact keeps only the phone.
                        NgnUserEntity searchContacts = RdsContext.getContactService().getContactByPhoneNumber(newRecord.getUserPhone());
                        if(searchContacts != null){
                            newRecord.setUserName(searchContacts.getName());
                            newRecord.setUserId(searchContacts.getId());
                            newRecord.setAvatar(searchContacts.getHeadimg());
                            newRecord.setUserOrg(searchContacts.getOrgname());
                        }

                        // Type "audio" maps to 0 and any other non-empty type to 1; an empty type
                        // leaves the bean's default.
                        if(AppUtils.hasText(value.getCallType())){
                            if("audio".equals(value.getCallType())){
                                newRecord.setCallType(0);
                            }else{
                                newRecord.setCallType(1);
                            }
                        }
                        // Hangup time is in seconds and is scaled to milliseconds for formatting.
                        newRecord.setCallTime(TimeUtils2.formatDateTime(value.getCallHangupTime() * 1000l));
                        records.add(newRecord);
                    }
                    recordsAdapter.notifyDataSetChanged();


                    // Compared after appending, so the count covers every page held so far.
                    hasMore = res.getTotal() > records.size();
                    pageLoaded = true;
                }
                if(pageIndex == 1){
                    refreshLayout.endRefreshing();
                }
                if(refreshLayout.isLoadingMore()){
                    refreshLayout.endLoadingMore();
                }
                isLoading = false;
                // Because pageIndex advances only after a page with results and more remaining, a
                // retry after a null response asks for the same page.
                if(pageLoaded && hasMore){
                    pageIndex++;
                }
            }
        });
    }

    public void reloadRecords() {
        pageIndex = 1;
        loadRecords();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        reloadRecords();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns true only when a request is actually started.
        if (refreshLayout.isLoadingMore()) {
            return false;
        }
        if (!isLoading && hasMore) {
            isLoading = true;
            loadRecords();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Used when the framework recreates the fragment; excludeUnanswered then comes from the
     * arguments in initParams.
     */
    public IMCallRecordFragment() {
    }

    /**
     * The framework recreates fragments through the no-arg constructor, so the flag is also kept
     * in the arguments, which initParams reads back after recreation.
     */
    @SuppressLint("ValidFragment")
    public IMCallRecordFragment(boolean param) {
        excludeUnanswered = param;
        Bundle args = new Bundle();
        args.putBoolean("excludeUnanswered", param);
        setArguments(args);
    }
}
