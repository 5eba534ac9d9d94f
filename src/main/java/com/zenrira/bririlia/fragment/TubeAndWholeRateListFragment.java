/*
 * Shows a paged, pull-to-refresh list of records, each a string-keyed map, loaded from
 * appListPage. The resource type and filter of each request depend on the fromType read from the
 * host activity's intent bundle and on the mode given to the constructor. initView wires the
 * refresh layout and list view. initData then builds the adapter and the click handling, requests
 * tags and marks the fragment as loaded. The fragment passes itself to the subscribers that handle
 * list, tag, bind and unbind responses, and its public paging fields are the state they can reach.
 * Depending on fromType, a click opens an unbind confirmation, a searchable building picker for
 * binding, a message dialog, or a detail screen in MultiViewpagerActivity.
 */
package com.zenrira.bririlia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ToastUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.esri.arcgisruntime.geometry.Point;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.adapter.BuildingListAdapter;
import com.zenrira.bririlia.adapter.TubeAndWholeRateListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.AreaTypeBean;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.CommonResponse;
import com.zenrira.bririlia.model.PageInfo;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.ClearableEditText;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.dialog.MessageDialog;
import app.ui.callback.UnbindLegalPersonSubscriber;
import app.ui.callback.UnbindDismissSubscriber;
import app.ui.callback.UnbindPopupFlagSubscriber;
import app.ui.callback.UnbindResultSubscriber;
import app.ui.callback.TagListSubscriber;
import app.ui.callback.SearchTextWatcher;
import app.ui.callback.TubeRateListSubscriber;
import app.util.AppUtils;
import app.util.AppUtils2;

import app.refresh.RefreshViewHolder;

import app.helper.ViewHelper;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TubeAndWholeRateListFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    public SelfRecyclerView recyclerView;
    public BGARefreshLayout refreshLayout;
    public TubeAndWholeRateListAdapter adapter;
    public List<Map<String, Object>> tubeList;

    /**
     * Sent as the page size of every loadList request; the building picker uses its own fixed size
     * of 20.
     */
    public int pageSize = 10;
    /**
     * One-based page number sent by loadList; this class only ever resets it to 1, on refresh and
     * on the refresh event.
     */
    public int pageNo = 1;
    /**
     * Passed to TubeRateListSubscriber on every list request.
     */
    public boolean showLoading = true;
    public List<AreaTypeBean> areaTypeList;

    /**
     * Zero and non-zero select different filter values in loadList and different click behaviour.
     */
    public int mode;

    /**
     * Read only by the load-more callback: while false, load-more requests are refused.
     */
    public boolean hasMore;
    /**
     * Set before a load-more request starts, so a second load-more callback cannot issue a
     * duplicate request for the same page.
     */
    public boolean loadingMore;
    public boolean loaded;//是否已经加载过数据

    public String keyword = "";  // 搜索框输入的搜索词
    public int sortOrder = 0;  // 排序方式, 0-正序、1-逆序
    /**
     * Compared in setSearchParams to decide whether the search really changed.
     */
    public String orderField = "";  //排序字段
    public int fromType;//来源类型，取自 intent 中 bundle 的 from 参数

    /**
     * Leaves mode at 0.
     */
    public TubeAndWholeRateListFragment() {
    }

    /**
     * The system recreates fragments through the no-argument constructor, so a recreated instance
     * gets mode 0 whatever value was passed here.
     */
    @SuppressLint("ValidFragment")
    public TubeAndWholeRateListFragment(int mode) {
        this.mode = mode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_refresh_layout;
    }

    /**
     * Once initData has run, pushes this tab's keyword and sort order back into the host's search
     * and sort controls, so they show the state of the tab just selected.
     */
    public void onTabSelected() {
        if (loaded) {
            Activity activity = getHostActivity();
            if (activity instanceof MultiViewpagerActivity) {
                MultiViewpagerActivity mvpa = (MultiViewpagerActivity) activity;
                mvpa.setSortAndSearch(keyword, sortOrder);
            }
        }
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initData() {
        User user = preferences.getObject("userRes", User.class, null);
        // With no intent, no bundle or no "from" key, fromType stays 0: no click branch matches,
        // and loadList falls through to company_base with the is_complete flag.
        Intent intent = getHostActivity().getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                fromType = bundle.getInt("from");
            }
        }
        // The same list instance is handed to the adapter, and the click handlers index it by
        // position, so it has to be changed in place, never replaced.
        tubeList = new ArrayList<>();
        adapter = new TubeAndWholeRateListAdapter(getHostActivity(), tubeList, mode, fromType);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.setAdapter(adapter);
        // The no-result view stands in for the list while the adapter has no items.
        recyclerView.setEmptyView(findView(R.id.include_no_result));
        adapter.setOnItemClickListener(
                position -> {
                    if (fromType == 321) {
                        if (mode == 0) {
                            String bindMsg = "是否与建筑物[" + tubeList.get(position).get("name") + "";
                            String resCode = String.valueOf(tubeList.get(position).get("resCode"));
                            String buildingId = String.valueOf(tubeList.get(position).get("building_id"));
                            String buildingResCode = String.valueOf(tubeList.get(position).get(""));
                            // Dims the host window to 0.3 alpha while the popup is open; the
                            // dismiss listener restores 1.0, so every way of closing the popup
                            // undims the window.
                            WindowManager.LayoutParams params = getHostActivity().getWindow().getAttributes();
                            params.alpha = 0.3f;
                            getHostActivity().getWindow().setAttributes(params);
                            View popupView = View.inflate(getHostActivity(), R.layout.popup_window_bind_company, null);
                            TextView bindTipsText = popupView.findViewById(R.id.bind_tips_textview);
                            TextView cancelText = popupView.findViewById(R.id.btn_cancel);
                            TextView confirmText = popupView.findViewById(R.id.btn_confirm);
                            // A fresh confirmation popup is built on every click, capturing that
                            // row's ids.
                            PopupWindow pop = new PopupWindow(popupView,
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            pop.setFocusable(true);
                            pop.setOutsideTouchable(true);
                            pop.setTouchable(true);
                            bindTipsText.setText(bindMsg);
                            confirmText.setOnClickListener((v)->{
                                // house_base rows are unbound at once, with the popup handed to
                                // the subscriber; any other resCode first goes through
                                // unbindCompany, which asks for a second confirmation.
                                if ("house_base".equals(resCode)) {
                                    apiService.houseUnbind(buildingId, buildingResCode)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new UnbindLegalPersonSubscriber(this, pop));
                                } else {
                                    unbindCompany(pop, buildingId, buildingResCode);
                                }
                            });
                            cancelText.setOnClickListener((v)-> pop.dismiss());
                            pop.setOnDismissListener(() -> {
                                params.alpha = 1.0f;
                                getHostActivity().getWindow().setAttributes(params);
                            });
                            pop.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                        } else {
                            //选择建筑物进行绑定
                            String buildingId = String.valueOf(tubeList.get(position).get(""));
                            WindowManager.LayoutParams params = getHostActivity().getWindow().getAttributes();
                            params.alpha = 0.3f;
                            getHostActivity().getWindow().setAttributes(params);
                            // The building picker is inflated only once; its views and adapter are
                            // cached in fields and reused on later clicks.
                            if (buildingPopup == null) {
                                View popupView = View.inflate(getHostActivity(), R.layout.popup_window_tube_and_house_list, null);
                                ImageView closeImage = popupView.findViewById(R.id.btn_close);
                                buildingRecyclerView = popupView.findViewById(R.id.recycler_view_area_list);
                                buildingCancelText = popupView.findViewById(R.id.btn_cancel);
                                titleText = popupView.findViewById(R.id.bind_tips_textview);
                                searchInput = popupView.findViewById(R.id.search_edit_text);
                                dataList = new ArrayList<>();
                                buildingRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
                                buildingAdapter = new BuildingListAdapter(getHostActivity(),
                                        dataList, true, true);
                                buildingAdapter.setHasStableIds(true);
                                buildingRecyclerView.setAdapter(buildingAdapter);
                                buildingPopup = new PopupWindow(popupView,
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            }
                            titleText.setText("请选择正确的建筑物进行绑定");
                            // The handlers are set again on every click so that they capture the
                            // buildingId of the row clicked this time.
                            searchInput.setOnEditorActionListener((v, actionId, event) -> {
                                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                    // Pressing search reloads the picker; the text passed here
                                    // becomes the keyword that loadBuildingList checks to discard
                                    // stale responses.
                                    loadBuildingList("building", v.getText().toString(), true, buildingId, true);
                                    return true;
                                }
                                return false;
                            });
                            searchInput.addTextChangedListener(new SearchTextWatcher(this, "building", true, buildingId));
                            // Both conditions are constant, so choosing a building calls
                            // houseBindBuilding with the chosen building's code and the clicked
                            // row's id.
                            buildingAdapter.setClickListener((buildingResCode, _buildingResCode) -> {
                                if (true) {
                                    if ("building".equals("building")) {
                                        apiService.houseBindBuilding(_buildingResCode, buildingId)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new UnbindDismissSubscriber(this));
                                    } else {
                                        apiService.companyBindHouse(buildingId, _buildingResCode)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new UnbindResultSubscriber(this));
                                    }
                                } else {
                                    unbindCompany(buildingPopup, buildingId, _buildingResCode);
                                }
                            });
                            // Loads the picker's first page as soon as it opens, before any search
                            // text is typed.
                            loadBuildingList("building", "", true, buildingId, true);
                            buildingPopup.setFocusable(true);
                            buildingPopup.setOutsideTouchable(true);
                            buildingPopup.setTouchable(true);
                            buildingCancelText.setOnClickListener(v -> buildingPopup.dismiss());
                            buildingPopup.setOnDismissListener(() -> {
                                // Clearing the search box on dismiss makes the next opening start
                                // unfiltered and pass the stale-result check below.
                                searchInput.setText("");
                                params.alpha = 1.0f;
                                getHostActivity().getWindow().setAttributes(params);
                            });
                            buildingPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                        }
                    } else if (fromType == 322) {
                        //点击查看详情
                        Bundle dataBundle = new Bundle();
                        // Detail view for fromType 322 opens MultiViewpagerActivity with from set
                        // to 6, while fromType 324 below uses 7.
                        dataBundle.putString("", String.valueOf(tubeList.get(position).get("")));
                        dataBundle.putString("path", String.valueOf(tubeList.get(position).get("resCode")));
                        dataBundle.putInt("from", 6);
                        dataBundle.putBoolean("IS_JUMP_PATROL", true);
                        startActivityWithBundle(getHostActivity(), MultiViewpagerActivity.class, dataBundle);
                    } else if (fromType == 323) {
                        // Empties the cached building picker list, if it was ever created, so old
                        // results are not shown again.
                        if (buildingAdapter != null) {
                            dataList.clear();
                            buildingAdapter.notifyDataSetChanged();
                        }
                        //解除列管
                        if (mode == 0) {
                            // In mode 0 the detail screen opens only after the user confirms this
                            // dialog; in any other mode it opens straight away.
                            MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getHostActivity());
                            builder.title = "";
                            builder.message = "请您再次确认是否解除列管？若需要解除法人列管，需在法人详情信息页面，将[经营状态(自编)]选择除“经营”外的其他选项。";
                            builder.negativeText = "";
                            builder.negativeListener = (dialog, which) -> {
                            };
                            builder.positiveText = "";
                            builder.positiveListener = (dialog, which) -> openPatrolDetail(position);
                            builder.build().show();
                        } else {
                            openPatrolDetail(position);
                        }
                    } else if (fromType == 324) {
                        //点击查看详情
                        Bundle dataBundle = new Bundle();
                        dataBundle.putString("", String.valueOf(tubeList.get(position).get("")));
                        dataBundle.putString("path", String.valueOf(tubeList.get(position).get("resCode")));
                        dataBundle.putInt("from", 7);
                        dataBundle.putBoolean("IS_JUMP_PATROL", true);
                        startActivityWithBundle(getHostActivity(), MultiViewpagerActivity.class, dataBundle);
                    }
                }
        );
        // fromType 321 and 322 ask for tags of patrol type 02, every other value asks for 03;
        // AppUtils2 turns the type into the resource code sent to the API.
        String patrolType;
        if (fromType == 321 || fromType == 322) {
            patrolType = "02";
        } else {
            patrolType = "03";
        }
        apiService.getTagByResCode(AppUtils2.toResCode(patrolType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TagListSubscriber(this));
        // Set once the requests have been sent, not when they answer; onTabSelected only checks
        // this flag.
        loaded = true;
    }

    @Override
    public void initView() {
        // initData uses the views found here, so this must have run before initData.
        recyclerView = findView(R.id.recycler_view_patrol);
        refreshLayout = findView(R.id.refresh_layout);
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder =
                new RefreshViewHolder(getHostActivity(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void initListener() {
        // Any change of scroll state stops both the pull-to-refresh and the load-more indicators.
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
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return triggers a reload. After 1000 ms, beginRefreshing shows the
        // indicator and calls onBGARefreshLayoutBeginRefreshing, which reloads page 1.
        if (resultCode == Activity.RESULT_OK) {
            refreshLayout.postDelayed(() -> {
                refreshLayout.beginRefreshing();
            }, 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onStart, so the bus holds no reference to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent busMessageEvent) {
        // Other messages are ignored; this one reloads the list from its first page.
        if ("EVENT_REFRESH_LIST".equals(busMessageEvent.getMessage())) {
            //刷新列表
            pageNo = 1;
            loadList();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times in one lifetime, and registering an object twice makes
        // EventBus throw, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void loadList() {
        // Does nothing while the inherited activity field is null.
        if (activity != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("pageNo", pageNo);
            params.put("pageSize", pageSize);
            params.put("keyword", keyword);
            String resCode = "house_base";
            List<Map<String, Object>> filterList = new ArrayList<>();
            Map<String, Object> fieldNameMap = new HashMap<>();
            String flag = "is_complete";
            // fromType sets the request: 321 gives house_base with is_bind, 322 gives house_base
            // with is_complete, 323 gives company_base with is_bind, and any other value gives
            // company_base with is_complete.
            if (fromType == 321 || fromType == 322) {
                if (fromType == 321) {
                    flag = "is_bind";
                }
                resCode = "house_base";
            } else {
                if (fromType == 323) {
                    flag = "is_bind";
                }
                resCode = "company_base";
            }
            fieldNameMap.put("fieldName", flag);
            // For is_bind the value sent is always "1" and mode picks the operator; for
            // is_complete mode picks the value, for example "1" for mode 0 and "0" for mode 1.
            if ("is_bind".equals(flag)) {
                fieldNameMap.put("fieldOperator", mode == 0 ? "" : "");
                fieldNameMap.put("fieldParamValue", "1");
            } else {
                fieldNameMap.put("fieldOperator", "");
                fieldNameMap.put("fieldParamValue", mode == 0 ? "1" : "0");
            }
            filterList.add(fieldNameMap);
            // sortOrder 0 sorts by distance ascending; any other value sorts descending.
            params.put("distanceSortOrder", sortOrder == 0 ? "ASCENDING" : "DESCENDING");
            params.put("fieldParams", filterList);
            params.put("resCode", resCode);
            // The position is added only when the application has one, so a list can load before
            // any location fix.
            Point userLocation = getBaseApplication().getCurrentPosition();
            if (userLocation != null) {
                ViewHelper.putLocation(userLocation, params, "", "");
            }
            // The response, including any use of hasMore, loadingMore and the list data, is
            // handled by TubeRateListSubscriber, which gets the fragment and the showLoading flag.
            apiService.appListPage(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TubeRateListSubscriber(this, getHostActivity(), showLoading));
        }
    }

    /**
     * Resets to the first page and reloads with the current keyword, sort and filters.
     */
    public void refresh() {
        pageNo = 1;
        loadList();
    }

    /**
     * The sort field is derived only from sortOrder, and any change goes through setSearchParams,
     * so an unchanged search causes no reload.
     */
    public void setOrder(String keyword, int sortOrder) {
        setSearchParams(keyword, sortOrder, sortOrder == 0 ? "" : "");
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        //判断状态，返回true开始加载更多，false停止加载更多
        if (!refreshLayout.isLoadingMore() && hasMore && !loadingMore) {
            loadingMore = true;
            loadList();
            return true;
        }
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        refresh();
    }

    /**
     * Opens the row's detail screen with from set to 7; statusOpenCodeId is "6" only in mode 0.
     */
    public final void openPatrolDetail(int position) {
        //列管
        String soId = String.valueOf(tubeList.get(position).get(""));
        String resCode = String.valueOf(tubeList.get(position).get("resCode"));
        Bundle dataBundle = new Bundle();
        dataBundle.putString("", soId);
        dataBundle.putString("path", resCode);
        dataBundle.putString("statusOpenCodeId", mode == 0 ? "6" : "");
        dataBundle.putInt("from", 7);
        dataBundle.putBoolean("IS_JUMP_PATROL", true);
        startActivityWithBundle(getHostActivity(), MultiViewpagerActivity.class, dataBundle);
    }

    /**
     * Asks for confirmation first; companyUnbind is called only from the positive button, and the
     * popup is handed to the subscriber with a false flag.
     */
    public final void unbindCompany(PopupWindow pop, String shopId, String companyId) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getHostActivity());
        builder.message = "";
        builder.positiveListener = (dialog, which) -> apiService.companyUnbind(shopId, companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UnbindPopupFlagSubscriber(this, pop, false));
        builder.build().show();
    }

    /**
     * Returns early when nothing changed: the keyword matches, or was null and the new one is null
     * or empty, and the sort order and field are both the same. Example: from ("a", 0) to ("a", 1)
     * saves the new values and reloads page 1. orderField must not be null, because equals is
     * called on it.
     */
    public void setSearchParams(String keyword, int sortOrder, String orderField) {
        if ((this.keyword == null && ((keyword == null || "".equals(keyword)))
                || (this.keyword != null && this.keyword.equals(keyword)))
                && (this.sortOrder == sortOrder && orderField.equals(this.orderField))) {
            return;
        }
        this.keyword = keyword;
        this.sortOrder = sortOrder;
        this.orderField = orderField;
        refresh();
    }

    //绑定/解绑法人建筑物
    public PopupWindow buildingPopup;
    public TextView buildingCancelText;
    public TextView titleText;
    public ClearableEditText searchInput;
    public SelfRecyclerView buildingRecyclerView;
    public BuildingListAdapter buildingAdapter;
    /**
     * Shared by reference with buildingAdapter, so it is cleared and refilled in place.
     */
    public List<Map<String, Object>> dataList;

    /**
     * Requires the picker to exist, since searchInput is read here. The typed text is sent as the
     * keyword, and the keyword argument only serves the stale check. When isShowAll is false, a
     * company_id LIKE filter on addId is added.
     */
    public void loadBuildingList(String resCode, String keyword, boolean isShowAll, String addId, boolean showLoading) {
        if (buildingAdapter != null) {
            // Clears the old results at once, so they do not stay visible while the new request
            // runs.
            dataList.clear();
            buildingAdapter.notifyDataSetChanged();
        }
        Map<String, Object> params = new HashMap<>();
        // Always asks for the first page of 20 rows; the picker has no paging.
        params.put("pageNo", 1);
        params.put("pageSize", 20);
        params.put("resCode", resCode);
        params.put("keyword", searchInput.getText().toString());
        if (!isShowAll) {
            List<Map<String, Object>> filterList = new ArrayList<>();
            Map<String, Object> fieldNameMap = ViewHelper.mapOf("fieldName", "company_id", "fieldOperator", "LIKE");
            fieldNameMap.put("fieldParamValue", addId);
            filterList.add(fieldNameMap);
            params.put("fieldParams", filterList);
        }
        Point userLocation = getBaseApplication().getCurrentPosition();
        if (userLocation != null) {
            ViewHelper.putLocation(userLocation, params, "", "");
        }
        apiService.appListPage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getHostActivity(), showLoading) {
                    @Override
                    public void handleResponse(Object arg) {
                        BaseResponse response = (BaseResponse) arg;
                        // Any code other than 0 shows the server message and leaves the list as it
                        // is.
                        boolean error = response.getCode() != 0;
                        if (error) {
                            ToastUtils.show(response.getMsg());
                            return;
                        }
                        CommonResponse dataResponse = (CommonResponse)response.getData();
                        if (dataResponse != null) {
                            PageInfo<Map<String, Object>> pageData = dataResponse.getPageDataResult();
                            if (pageData != null) {
                                List<Map<String, Object>> data = pageData.getRows();
                                // Example: a request sent for "ab" is dropped if the box now reads
                                // "abc". An empty box always accepts the response.
                                if (data != null) {
                                    // 输入框内容已变化时丢弃过期的结果
                                    if (AppUtils.isNotEmpty(searchInput.getText().toString()) &&
                                            !searchInput.getText().toString().equals(keyword)) {
                                        return;
                                    }
                                    // Replaces the contents in place, so the adapter keeps the
                                    // same list instance.
                                    dataList.clear();
                                    dataList.addAll(data);
                                    buildingAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
    }
}
