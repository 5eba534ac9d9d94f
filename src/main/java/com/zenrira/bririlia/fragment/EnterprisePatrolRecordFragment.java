/*
 * Shows a paged list of patrol records for one inspected object, filtered by a hazard spinner and
 * an optional start and end time. initData reads the object id and area code from the host intent,
 * builds the adapter over the shared records list and makes the first loadData call. Spinner
 * changes, accepted time edits, the reset button and pull-to-refresh all go through reload, which
 * empties the list and asks for page 1, while load-more asks for pageNo as long as hasMore holds.
 * pageNo, hasMore, loadingMore and loadSeq are shared between the refresh delegate methods and the
 * subscriber callbacks of each request, and those callbacks run on the main thread.
 */
package com.zenrira.bririlia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.UiUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.adapter.EnterprisePatrolRecordListAdapter;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EnumTypeBean;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.PatrolRecordBean;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.ui.callback.InspectReportSubscriber;
import app.listener.ClearIconWatcher;
import app.util.AppUtils;

import app.refresh.RefreshViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterprisePatrolRecordFragment
        extends BaseFragment
        implements BGARefreshLayout.BGARefreshLayoutDelegate
{
    /**
     * pageNo is always the next page to request. It starts at 1, and onComplete advances it only
     * after a page loaded while hasMore is true.
     */
    public int                      pageNo     = 1;
    /**
     * Sent unchanged with every request; hasMore compares the server total with records.size(),
     * not with a page count.
     */
    public int                      pageSize   = 20;
    /**
     * Starts false and is recomputed from each accepted page, so load-more is refused until a page
     * reports a total above the current list size.
     */
    public boolean                  hasMore;
    /**
     * Passed to BaseSubscriber for each request and set false when a page-1 request completes, so
     * only requests started before that see true.
     */
    public boolean                  firstLoad  = true;
    /**
     * Set by onBGARefreshLayoutBeginLoadingMore() before a next-page request and cleared in onComplete, so onBGARefreshLayoutBeginLoadingMore() never starts a
     * second next-page request while one is pending.
     */
    public boolean                  loadingMore= false;
    /**
     * Bumped by every page-1 request. A response to a request started under an older value is
     * ignored, so a late page cannot mix into the list that a refresh or filter change rebuilds.
     */
    public int                      loadSeq    = 0;
    /**
     * Sent as inspecteObjId. It stays null when the intent has no bundle or the bundle has no "id"
     * entry.
     */
    public String                   objectId;
    /**
     * Only added to the request when AppUtils.hasText accepts it.
     */
    public String                   areaCode;
    public MaterialSpinner          hazardSpinner;
    public BGARefreshLayout         refreshLayout;
    public SelfRecyclerView         recyclerView;
    public TextView                 startTimeView;
    public TextView                 endTimeView;
    public TextView                 resetView;
    /**
     * Position picked in hazardSpinner; loadData turns it into the isStandard parameter. It starts
     * at 0, the first entry.
     */
    public int                      selectedIndex  = 0;
    /**
     * The one list the adapter renders. loadData appends to it, and reload or a page-1 response
     * clears it first.
     */
    public List<PatrolRecordBean>   records;
    public EnterprisePatrolRecordListAdapter adapter;
    /**
     * Holds three entries built in initData; their codeIds are only shown, because the request is
     * built from the spinner index.
     */
    public List<EnumTypeBean>       hazardTypes;

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_enterprise_patrol_record;
    }

    @Override
    public void onClick(View v)
    {

    }

    /**
     * Binds the views and registers this fragment as the refresh delegate; initData and
     * initListener dereference these fields, so this must run before them.
     */
    @Override
    public void initParams()
    {
        this.hazardSpinner = (MaterialSpinner) findView(R.id.spinner_hazard);
        this.refreshLayout = (BGARefreshLayout) findView(R.id.refresh);
        this.refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(getContext(), true);
        this.refreshLayout.setRefreshViewHolder(refreshViewHolder);
        this.recyclerView = (SelfRecyclerView) findView(R.id.recycler_view);
        this.startTimeView = (TextView) findView(R.id.tv_start_time);
        this.endTimeView = (TextView) findView(R.id.tv_end_time);
        this.resetView = (TextView) findView(R.id.tv_reset);
    }

    @Override
    public void initData()
    {
        Intent intent = getHostActivity().getIntent();
        if (intent != null)
        {
            // Both values are optional; when the bundle is missing, objectId and areaCode stay
            // null and are sent that way.
            Bundle data = intent.getBundleExtra("bundle");
            if (data != null)
            {
                this.objectId = data.getString("id");
                this.areaCode = data.getString("areaCode");
            }
        }
        // The order of the adds fixes spinner positions 0, 1 and 2, which loadData's index mapping
        // relies on.
        this.hazardTypes = new ArrayList<>();
        EnumTypeBean all = new EnumTypeBean();
        all.setCodeId("-1");
        all.setCodeVal("全部");
        EnumTypeBean yes = new EnumTypeBean();
        yes.setCodeId("0");
        yes.setCodeVal("有隐患");
        EnumTypeBean no = new EnumTypeBean();
        no.setCodeId("1");
        no.setCodeVal("无隐患");
        this.hazardTypes.add(all);
        this.hazardTypes.add(yes);
        this.hazardTypes.add(no);
        this.hazardSpinner.setItems(this.hazardTypes);
        this.records = new ArrayList<>();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Change animations are turned off because every page is applied with
        // notifyDataSetChanged, which would otherwise animate each rebound row.
        if (this.recyclerView.getItemAnimator() != null)
        {
            ((SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        this.adapter = new EnterprisePatrolRecordListAdapter(getContext(), this.records);
        this.adapter.setHasStableIds(true);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setEmptyView(findView(R.id.tv_empty));

        // position indexes records directly, so it relies on the adapter showing records in list
        // order. The record id is used to fetch the form report, and InspectReportSubscriber gets
        // that id and the record's address.
        this.adapter.setOnItemClickListener(position -> {
            String reportId = records.get(position).getId();
            String address = records.get(position).getInspecteObjAddress();
            apiService.getFormReport(reportId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new InspectReportSubscriber(this,
                            getHostActivity(), true, address, reportId));
        });
        // The first request goes out at page 1 with both time fields empty, so it carries
        // dateRange.
        loadData();
    }

    @Override
    public void initListener()
    {
        // Each selection stores the new index and restarts from page 1.
        this.hazardSpinner.setOnItemSelectedListener((view, position, id, item) -> {
            selectedIndex = position;
            reload();
        });
        // Any scroll ends the refresh and load-more indicators
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });
        this.startTimeView.setOnClickListener(v -> AppUtils.showDateTimePicker(getContext(), startTimeView));
        // Reloads when either time field is empty. When both are set, it reloads only if start is
        // strictly earlier than end. An equal or later start shows a toast and clears the start
        // field. That setText("") fires this watcher again, which now finds the start empty and
        // reloads with only the end bound. Example: start 10:00 and end 09:00 on the same day are
        // rejected, the start is cleared, and the list reloads filtered by the end alone.
        this.startTimeView.addTextChangedListener(new ClearIconWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                super.onTextChanged(s, start, before, count);
                if (AppUtils.isViewTextEmpty(endTimeView))
                {
                    reload();
                }
                else
                {
                    if (AppUtils.isViewTextEmpty(startTimeView))
                    {
                        reload();
                    }
                    else
                    {
                        long start1 = AppUtils.parseDateToMillis(startTimeView.getText().toString(),
                                "yyyy-MM-dd HH:mm");
                        long end1 = AppUtils.parseDateToMillis(endTimeView.getText().toString(),
                                "yyyy-MM-dd HH:mm");
                        if (start1 < end1)
                        {
                            reload();
                        }
                        else
                        {
                            UiUtils.showToast("开始时间不能晚于结束时间！");
                            startTimeView.setText("");
                        }
                    }
                }
            }
        });
        this.endTimeView.setOnClickListener(v -> AppUtils.showDateTimePicker(getContext(), endTimeView));
        // Mirrors the start watcher. A rejected end is cleared, and the second pass through this
        // watcher reloads with only the start bound.
        this.endTimeView.addTextChangedListener(new ClearIconWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                super.onTextChanged(s, start, before, count);
                if (AppUtils.isViewTextEmpty(startTimeView))
                {
                    reload();
                }
                else
                {
                    if (AppUtils.isViewTextEmpty(endTimeView))
                    {
                        reload();
                    }
                    else
                    {
                        long start1 = AppUtils.parseDateToMillis(startTimeView.getText().toString(),
                                "yyyy-MM-dd HH:mm");
                        long end1 = AppUtils.parseDateToMillis(endTimeView.getText().toString(),
                                "yyyy-MM-dd HH:mm");
                        if (start1 < end1)
                        {
                            reload();
                        }
                        else
                        {
                            UiUtils.showToast("结束时间不能早于开始时间！");
                            endTimeView.setText("");
                        }
                    }
                }
            }
        });
        // Clearing a non-empty time field fires its watcher, which also reloads. Each reload takes
        // a new loadSeq, so only the response to the last page-1 request is applied.
        this.resetView.setOnClickListener(v -> {
            if (this.hazardTypes.size() > 0)
            {
                this.hazardSpinner.setSelectedIndex(0);
            }
            this.startTimeView.setText("");
            this.endTimeView.setText("");
            reload();
        });
    }

    public void loadData()
    {
        Map<String, Object> params = new HashMap<>();
        // Captured so the callbacks work with the page this request asked for, even if pageNo
        // changes before the response arrives.
        final int requestPageNo = this.pageNo;
        // A page-1 request takes a fresh loadSeq value, while later pages reuse the current one.
        // Example: if a refresh starts while page 3 is pending, loadSeq moves past page 3's seq
        // and its response is dropped.
        final int seq = 1 == requestPageNo ? ++this.loadSeq : this.loadSeq;
        params.put("pageNo", requestPageNo);
        params.put("pageSize", this.pageSize);
        params.put("isCheck", true);
        params.put("inspecteObjId", this.objectId);
        // Spinner index 0: all, 1: with hazards, 2: without hazards
        if (0 == selectedIndex)
        {
            // HashMap accepts null values, so for the first spinner entry the key is present with
            // a null value.
            params.put("isStandard", null);
        }
        else
        {
            if (1 == selectedIndex)
            {
                params.put("isStandard", false);
            }
            else
            {
                params.put("isStandard", true);
            }
        }
        if (AppUtils.hasText(this.areaCode))
        {
            params.put("areaCode", this.areaCode);
        }
        String startTime = UiUtils.getTrimmedText(this.startTimeView);
        if (!TextUtils.isEmpty(startTime))
        {
            // The watchers parse these fields as yyyy-MM-dd HH:mm, so appending ":00" sends the
            // minute with zero seconds; for example 08:30 goes out as 08:30:00.
            params.put("startTime", startTime + ":00");
        }
        String endTime = UiUtils.getTrimmedText(this.endTimeView);
        if (!TextUtils.isEmpty(endTime))
        {
            params.put("endTime", endTime + ":00");
        }
        // Sent only when neither bound is set; choosing a single time drops it.
        if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime))
        {
            params.put("dateRange", "30T");
        }
        apiService.getLeaderPatrolRecord(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getHostActivity(), firstLoad)
                {
                    // Per-request flag. It is true only when this response was current, had code 0
                    // and carried a records list.
                    boolean pageLoaded;

                    @Override
                    public void handleResponse(Object data)
                    {
                        // A stale response returns before touching records or hasMore and leaves
                        // pageLoaded false, so onComplete does not move pageNo.
                        if (seq != loadSeq)
                        {
                            return;
                        }
                        BaseResponse response = (BaseResponse) data;
                        // On a nonzero code the server message is shown and the list stays as it
                        // was.
                        boolean error = response.getCode() != 0;
                        if (error)
                        {
                            UiUtils.showToast(response.getMsg());
                        }
                        else
                        {
                            PagingSearch paging = (PagingSearch) response.getData();
                            if (paging != null)
                            {
                                double total = paging.getTotal();
                                List<PatrolRecordBean> newData = paging.getRecords();
                                if (newData != null)
                                {
                                    // Page 1 replaces the list and any later page appends to it.
                                    if (1 == requestPageNo)
                                    {
                                        records.clear();
                                    }
                                    records.addAll(newData);
                                    adapter.notifyDataSetChanged();
                                    // Example: with total 20 and pageSize 20, records.size() is 20
                                    // after page 1, so hasMore becomes false and load-more is
                                    // refused.
                                    hasMore = total > records.size();
                                    pageLoaded = true;
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete()
                    {
                        super.onComplete();
                        // onComplete also runs for stale responses, so ending the indicators and
                        // clearing loadingMore do not depend on seq.
                        if (1 == requestPageNo)
                        {
                            firstLoad = false;
                            refreshLayout.endRefreshing();
                        }
                        if (refreshLayout.isLoadingMore())
                        {
                            refreshLayout.endLoadingMore();
                        }
                        loadingMore = false;
                        // Advancing only after the response keeps pageNo pointing at the next
                        // unrequested page. With total 45, pageNo goes from 1 to 2 to 3 and stays
                        // at 3. A failed or superseded page leaves it, so that page is asked again.
                        if (pageLoaded && hasMore)
                        {
                            pageNo = requestPageNo + 1;
                        }
                    }
                });
    }

    /**
     * Clears the list and repaints before the request so old rows disappear at once. Resetting
     * pageNo to 1 makes loadData take a new loadSeq. hasMore and loadingMore are left as they are.
     */
    public final void reload()
    {
        this.records.clear();
        this.adapter.notifyDataSetChanged();
        this.pageNo = 1;
        loadData();
    }

    /**
     * Pull-down refresh is handled exactly like a filter change.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout)
    {
        reload();
    }

    /**
     * Returns true only when it starts a request. It does nothing while refreshLayout.isLoadingMore() holds,
     * while a next-page request is pending, or after the last page.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout)
    {
        if (refreshLayout.isLoadingMore())
        {
            return false;
        }
        if (loadingMore)
        {
            return false;
        }
        if (!hasMore)
        {
            return false;
        }
        // Set before loadData so a repeated load-more gesture is refused until onComplete clears
        // it.
        loadingMore = true;
        loadData();
        return true;
    }
}
