/*
 * Searches buildings and other records on the server by keyword and classification, shows them in
 * a paged pull-to-refresh list, and keeps a comma-joined search history in preferences. initViews
 * binds the views, initEvents reads the launch bundle, restores history, requests the
 * classification list and wires the list's click handlers, and initData attaches input listeners.
 * A spinner choice loads area tags and then buildings; a keyboard search, history tap, pull-down
 * or returned result restarts at page 1. The fields pageNo, hasMore, loadingMore and refreshing
 * are shared between the refresh delegate callbacks and the subscribers in loadBuildings and
 * loadAreaTypes, which advance or reset them when each request ends.
 */
package com.zenrira.bririlia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppUtils;
import app.toast.ToastHelper;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.esri.arcgisruntime.geometry.Point;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.adapter.BuildingListAdapter;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;
import com.zenrira.bririlia.model.AreaTypeBean;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.CommonResponse;
import com.zenrira.bririlia.model.ObjectClassificationBean;
import com.zenrira.bririlia.model.PageInfo;
import com.zenrira.bririlia.model.TdtSearchAddress;
import com.zenrira.bririlia.view.ClearableEditText;
import com.zenrira.bririlia.view.CustomGridView;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.bririlia.callback.SearchBuildingSubscriber;
import app.sponsor.view.StringListAdapter;
import app.dialog.MessageDialog;
import app.helper.ViewHelper;
import app.refresh.RefreshViewHolder;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * describe: 搜索楼号
 */
public class SearchBuildingActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Taken from the "PAGE" extra of the launch bundle; null when no bundle was passed.
     */
    public String page;
    public FrameLayout contentLayout;
    public ConstraintLayout emptyLayout;
    public ImageView editHistoryButton;
    public MaterialSpinner typeSpinner;
    public CustomGridView historyGrid;
    public ClearableEditText searchEdit;
    public TextView cancelEditButton;
    public TextView deleteHistoryButton;

    /**
     * Classifications filled outside this class; the spinner index picks the resCode from this
     * list, so both must stay in the same order.
     */
    public List<ObjectClassificationBean> objectClassifications;
    /**
     * In-memory copy of the stored history, split on commas at start-up and kept in step with the
     * preference string by every add or remove.
     */
    public List<String> historyList;
    public StringListAdapter historyAdapter;

    //==== 搜索参数
    public String resCode;
    public String areaCode;
    /**
     * Page to request next; reset to 1 by every fresh search and advanced in loadBuildings'
     * onComplete only after a page arrives and more rows remain.
     */
    public int pageNo = 1;
    public int pageSize = 20;

    //==== 楼列表
    public List<Map<String, Object>> buildings;
    public BuildingListAdapter buildingAdapter;
    public List<AreaTypeBean> areaTypes;

    public BGARefreshLayout refreshLayout;
    public SelfRecyclerView recyclerView;
    /**
     * Passed to the subscriber of each building request and cleared once a page-1 request
     * completes.
     */
    public boolean refreshing = true;
    /**
     * True while the server total exceeds the rows held, which gates load-more.
     */
    public boolean hasMore;
    /**
     * Set while a load-more request is in flight so a second scroll to the bottom cannot start a
     * duplicate.
     */
    public boolean loadingMore = false;

    /**
     * These static accessors let code outside the activity read page and pageNo, set resCode, and
     * start loads on a given instance.
     */
    public static void loadBuildings(SearchBuildingActivity activity) {
        activity.loadBuildings();
    }

    public static String getPage(SearchBuildingActivity activity) {
        return activity.page;
    }

    public static int getPageNo(SearchBuildingActivity activity) {
        return activity.pageNo;
    }

    /**
     * Returns the value it stores so a caller can assign and use it in one expression.
     */
    public static String setResCode(SearchBuildingActivity activity, String resCode) {
        activity.resCode = resCode;
        return resCode;
    }

    public static void loadAreaTypes(SearchBuildingActivity activity, boolean needLoadBuildings) {
        activity.loadAreaTypes(needLoadBuildings);
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_building_layout;
    }

    @Override
    public void initViews() {
        contentLayout = findView(R.id.content_layout);
        emptyLayout = findView(R.id.empty_layout);
        editHistoryButton = findView(R.id.edit_button);
        typeSpinner = findView(R.id.type_spinner);
        historyGrid = findView(R.id.history_grid);
        searchEdit = findView(R.id.search_edit);
        cancelEditButton = findView(R.id.cancel_button);
        deleteHistoryButton = findView(R.id.delete_button);

        refreshLayout = findView(R.id.refresh_layout);
        refreshLayout.setBGARefreshListener(this);
        // 为BGARefreshLayout 设置自定义的下拉刷新和上拉加载更多的Adapter
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Cast because findView is typed generally while setEmptyView is needed later.
        recyclerView = (SelfRecyclerView) findView(R.id.recycler_view);

        // Hidden until a response carrying page info arrives, when it swaps places with
        // emptyLayout.
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void initEvents() {
        titleText.setText(R.string.title_building);
        // Extras arrive nested in a bundle under "bundle"; without it page and areaCode stay null
        // and leader searches omit areaCode.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            page = bundle.getString("PAGE");
            areaCode = bundle.getString("areaCode");
        }

        historyList = new ArrayList<>();
        // History is stored as one string such as "a,b,c", so splitting on commas gives the
        // entries in stored order.
        String historyData = prefs.getString("BUILDING_SEARCH_DATA");
        if (AppUtils.hasText(historyData)) {
            editHistoryButton.setVisibility(View.VISIBLE);
            for (String data : historyData.split(",")) {
                historyList.add(data);
            }
        } else {
            editHistoryButton.setVisibility(View.GONE);
        }
        historyAdapter = new StringListAdapter(historyList);
        // In edit mode (checkable) a tap deletes that entry; otherwise it runs a search for it
        // from page 1.
        historyAdapter.itemClickListener = position -> {
            String selectedData = historyList.get(position);
            if (historyAdapter.checkable) {
                String historyData2 = prefs.getString("BUILDING_SEARCH_DATA");
                // The three patterns remove the entry together with one neighbouring comma; for
                // "a,b,c", removing "b" matches ",b" and leaves "a,c", and removing "a" fails
                // ",a", matches "a," and leaves "b,c"; a lone entry falls to the last case and
                // leaves an empty string.
                if (historyData2.contains("," + selectedData)) {
                    historyData2 = historyData2.replace("," + selectedData, "");
                    prefs.putString("BUILDING_SEARCH_DATA", historyData2);
                } else if (historyData2.contains(selectedData + ",")) {
                    historyData2 = historyData2.replace(selectedData + ",", "");
                    prefs.putString("BUILDING_SEARCH_DATA", historyData2);
                } else if (historyData2.contains(selectedData)) {
                    historyData2 = historyData2.replace(selectedData, "");
                    prefs.putString("BUILDING_SEARCH_DATA", historyData2);
                }
                historyList.remove(position);
                historyAdapter.notifyDataSetChanged();
                // Removing the last entry leaves edit mode entirely and hides every history
                // control, and the stored string is set empty explicitly.
                if (historyList.isEmpty()) {
                    prefs.putString("BUILDING_SEARCH_DATA", "");
                    editHistoryButton.setVisibility(View.GONE);
                    cancelEditButton.setVisibility(View.GONE);
                    deleteHistoryButton.setVisibility(View.GONE);
                    historyGrid.setVisibility(View.GONE);
                }
            } else {
                searchEdit.setText(selectedData);
                pageNo = 1;
                loadBuildings();
            }
        };
        historyGrid.setAdapter(historyAdapter);
        if (historyList.isEmpty()) {
            historyGrid.setVisibility(View.GONE);
        }

        objectClassifications = new ArrayList<>();
        // The classification list comes back to a dedicated subscriber that receives this
        // activity, so it can reach the static helpers above.
        apiService.collectionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchBuildingSubscriber(SearchBuildingActivity.this));

        //====  楼列表
        buildings = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Turns off change cross-fades so notifyDataSetChanged on a stable-id adapter redraws rows
        // without flicker.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        buildingAdapter = new BuildingListAdapter(getBaseContext(),
                buildings, currentUser.isLeader());
        buildingAdapter.setHasStableIds(true);
        recyclerView.setAdapter(buildingAdapter);
        recyclerView.setEmptyView(findView(R.id.tip_empty_view));
        // The adapter reports the row position as a string; an empty value is ignored rather than
        // parsed.
        buildingAdapter.setClickListener((itemPosition, parameters) -> {
            if (AppUtils.hasText(itemPosition)) {
                int position = Integer.parseInt(itemPosition);
                Map<String, Object> building = buildings.get(position);
                Bundle bundle1 = new Bundle();
                if (building.get("")!= null)
                    bundle1.putString("", String.valueOf(building.get("")));
                // The row's resCode picks the destination screen; a row without one does nothing.
                if (building.get("resCode") != null) {
                    bundle1.putString("path", String.valueOf(building.get("resCode")));
                    // Leaders open the detail in a read-only mode with no temporary storage and
                    // carry the area filter along.
                    if (currentUser.isLeader()) {
                        bundle1.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
                        bundle1.putBoolean("IS_NOT_SHOW_COLLECT_TEMPORARY_STORAGE", true);
                        bundle1.putString("areaCode", areaCode);
                    }
                    // A building row carries its address parts and coordinates as a
                    // TdtSearchAddress; leaders go to the multi-page detail screen, others to the
                    // house list of that building with the area code.
                    if ("building".equals(building.get("resCode"))) {
                        TdtSearchAddress tdtSearchAddress = new TdtSearchAddress();
                        if (building.get("address") != null) {
                            tdtSearchAddress.setName((String) building.get("address"));
                        }
                        if (building.get("street") != null) {
                            tdtSearchAddress.setStreet((String) building.get("street"));
                        }
                        if (building.get("housenum") != null) {
                            tdtSearchAddress.setHouseNumber((String) building.get("housenum"));
                        }
                        Object lng = building.get("");
                        Object lat = building.get("");
                        if (lng != null && lat != null) {
                            tdtSearchAddress.setLonlat(lng + "," + lat);
                        }
                        Object buildingGuid = building.get("guid");
                        if (buildingGuid != null) {
                            bundle1.putString("guid", buildingGuid.toString());
                        }
                        Object gridId = building.get("grid_id");
                        if (gridId != null) {
                            bundle1.putString("grid_id", gridId.toString());
                        }
                        bundle1.putString("content", "house_base");
                        bundle1.putSerializable("tdt_address", tdtSearchAddress);
                        bundle1.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
                        bundle1.putBoolean("IS_NOT_SHOW_COLLECT_TEMPORARY_STORAGE", true);
                        if (currentUser.isLeader()) {
                            bundle1.putInt("from", 4147);
                            launchActivity(this, MultiViewpagerActivity.class, bundle1);
                        } else {
                            bundle1.putString("areaCode", areaCode);
                            launchActivity(this, HouseListActivity.class, bundle1);
                        }
                    } else if ("house_base".equals(building.get("resCode"))){
                        bundle1.putInt("from", 306);
                        bundle1.putBoolean("IS_JUMP_PATROL", true);
                        bundle1.putBoolean("IS_NOT_CAN_BUILDING_ADDRESS_JUMP", true);
                        launchActivity(this, MultiViewpagerActivity.class,
                                bundle1, 325);
                    } else if ("company_base".equals(building.get("resCode"))) {
                        bundle1.putInt("from", 7);
                        bundle1.putBoolean("IS_JUMP_PATROL", true);
                        bundle1.putBoolean("IS_NOT_CAN_BUILDING_ADDRESS_JUMP", true);
                        launchActivity(this, MultiViewpagerActivity.class,
                                bundle1, 325);
                    } else if ("person_base".equals(building.get("resCode"))) {
                        bundle1.putInt("PAGE", 2);
                        bundle1.putBoolean("IS_NOT_CAN_BUILDING_ADDRESS_JUMP", true);
                        launchActivity(this, SingleFragmentActivity.class,
                                bundle1, 325);
                    }
                }
            }
        });
        // Opens the standard-address screen for a row, only when that row has the needed value,
        // with request code 325 for a refresh on return.
        buildingAdapter.setAddressClickListener(index -> {
            if (buildings.get(index).get("") != null) {
                Bundle bundle1 = ViewHelper.createBundle("from", 4113);
                bundle1.putString("", (String) buildings.get(index).get(""));
                bundle1.putString("guid", (String) buildings.get(index).get("guid"));
                launchActivity(this, NewStandardAddressActivity.class,
                        bundle1, 325);
            }
        });

        // Opens address selection in update mode; lat, lng and guid are sent only when both
        // coordinates exist, so a row without coordinates is picked fresh.
        buildingAdapter.setDotClickListener(position -> {
            Map<String, Object> building = buildings.get(position);
            if (building != null && building.get("") != null) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("", (String) building.get(""));
                bundle1.putString("grid_id", (String) building.get("grid_id"));
                bundle1.putString("type", "UPDATE_LAT_LNG");
                Object lng = building.get("");
                Object lat = building.get("");
                Object buildingGuid = building.get("guid");
                if (lng != null && lat != null) {
                    bundle1.putString("lat", lat.toString());
                    bundle1.putString("lng", lng.toString());
                    if (buildingGuid != null) {
                        bundle1.putString("guid", buildingGuid.toString());
                    }
                }
                launchActivity(this, ChooseStandardAddressActivity.class, bundle1);
            }
        });
    }

    @Override
    public void initData() {
        editHistoryButton.setOnClickListener(this);
        cancelEditButton.setOnClickListener(this);
        deleteHistoryButton.setOnClickListener(this);
        // A new classification resets paging, then loads its area tags before loading buildings,
        // so rows are drawn with the tags of the new type.
        typeSpinner.setOnItemSelectedListener((view, position, id, item) -> {
            pageNo = 1;
            refreshing = true;
            resCode = objectClassifications.get(position).getResCode();
            loadAreaTypes(true);
        });
        // Only the keyboard's search action triggers a query; returning false for other actions
        // leaves them to the default handling.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                pageNo = 1;
                refreshing = true;
                loadBuildings();
                return true;
            }
            return false;
        });

        // Any change in scroll state stops both refresh indicators, so neither keeps spinning
        // after the user scrolls.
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
    public void onStart() {
        super.onStart();
        // onStart runs on each return to the foreground, so the check prevents registering twice;
        // onDestroy does the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 325 is the one used by the detail and address launches above.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 325) {
                // The delay lets this screen settle before beginRefreshing starts a pull-down
                // refresh, which leads to the page-1 reload below.
                refreshLayout.postDelayed(() -> refreshLayout.beginRefreshing(), 500);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.edit_button) {
            // Entering edit mode swaps the edit button for cancel and delete and makes history
            // taps delete entries.
            if (editHistoryButton.getVisibility() == View.VISIBLE && !historyList.isEmpty()) {
                editHistoryButton.setVisibility(View.GONE);
                cancelEditButton.setVisibility(View.VISIBLE);
                deleteHistoryButton.setVisibility(View.VISIBLE);
                if (historyAdapter != null) {
                    historyAdapter.checkable = true;
                    historyAdapter.notifyDataSetChanged();
                }
            }
        } else if (v.getId() == R.id.cancel_button) {
            if (cancelEditButton.getVisibility() == View.VISIBLE) {
                // Leaving edit mode shows the edit button again only if entries remain.
                editHistoryButton.setVisibility(historyList.isEmpty() ? View.GONE : View.VISIBLE);
                cancelEditButton.setVisibility(View.GONE);
                deleteHistoryButton.setVisibility(View.GONE);
                if (historyAdapter != null) {
                    historyAdapter.checkable = false;
                    historyAdapter.notifyDataSetChanged();
                }
            }
        } else if (v.getId() == R.id.delete_button) {
            // Clearing all history asks for confirmation first; the stored string, the list and
            // the grid are only cleared on the positive button.
            if (deleteHistoryButton.getVisibility() == View.VISIBLE) {
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
                builder.message = "";
                builder.minHeight = 60;
                builder.positiveText = getString(R.string.confirm);
                builder.positiveListener = (dialog, which) -> {
                    if (historyAdapter != null) {
                        prefs.putString("BUILDING_SEARCH_DATA", "");
                        historyList.clear();
                        historyAdapter.notifyDataSetChanged();
                        historyGrid.setVisibility(View.GONE);
                    }
                    editHistoryButton.setVisibility(View.GONE);
                    cancelEditButton.setVisibility(View.GONE);
                    deleteHistoryButton.setVisibility(View.GONE);
                };
                builder.build().show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; each listed message schedules the same delayed refresh as a
     * returning result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // 收藏返回至列表
        if ("EVENT_COLLECT_SAVE_ADDRESS_BACK".equals(event.getMessage())
                || "EVENT_BUILDING_SAVE_LATITUDE_AND_LONGITUDE".equals(event.getMessage())) {
            refreshLayout.postDelayed(() -> refreshLayout.beginRefreshing(), 500);
        } else if ("EVENT_REFRESH_LIST".equals(event.getMessage())) {
            refreshLayout.postDelayed(() -> refreshLayout.beginRefreshing(), 500);
        }
    }

    /**
     * A pull-down always restarts from page 1, so the response replaces the list instead of
     * appending.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageNo = 1;
        loadBuildings();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Refuses when the layout or this class already has a load in flight or the total has been
        // reached; returning false tells the layout no load was started.
        if (!refreshLayout.isLoadingMore() && !loadingMore && hasMore) {
            loadingMore = true;
            loadBuildings();
            return true;
        }
        return false;
    }

    /**
     * Fetches the area tags for the current resCode and hands them to the adapter; a non-zero code
     * only shows the server message, and a null list keeps the previous tags.
     */
    public final void loadAreaTypes(boolean needLoadBuildings) {
        apiService.getTagByResCode(resCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object obj) {
                        BaseResponse<List<AreaTypeBean>> response = (BaseResponse<List<AreaTypeBean>>) obj;
                        if (response.getCode() != 0) {
                            ToastHelper.show(response.getMsg());
                        } else {
                            List<AreaTypeBean> data = response.getData();
                            if (data != null) {
                                areaTypes = response.getData();
                                buildingAdapter.setAreaTypes(areaTypes);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Buildings are loaded after the tag request ends, so the list is drawn
                        // with the new tags.
                        if (needLoadBuildings) {
                            loadBuildings();
                        }
                    }
                });
    }

    /**
     * Builds the query from the current page, page size, classification and keyword, plus leader
     * and location fields, then applies the result in the subscriber.
     */
    public final void loadBuildings() {
        final Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("resCode", resCode);
        params.put("keyword", searchEdit.getText().toString());
        // Only leaders send the isLeader flag, and the area code only when one was passed in.
        if (currentUser.isLeader()) {
            params.put("isLeader", true);
            if (AppUtils.hasText(areaCode)) {
                params.put("areaCode", areaCode);
            }
        }
        Point point = getBaseApplication().getCurrentPosition();
        // Location is added only when the application knows a current position.
        if (point != null) {
            ViewHelper.putLocation(point, params, "", "");
        }
        apiService.appListPage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this, refreshing) {
                    // Marks that this request appended rows, so onComplete knows whether to
                    // advance pageNo.
                    private boolean pageLoaded;

                    @Override
                    public void handleResponse(Object obj) {
                        BaseResponse<CommonResponse> response = (BaseResponse<CommonResponse>) obj;
                        if (response.getCode() != 0) {
                            ToastHelper.show(response.getMsg());
                        } else {
                            CommonResponse data = response.getData();
                            if (data != null) {
                                PageInfo<Map<String, Object>> mapPageInfo = data.getPageDataResult();
                                if (mapPageInfo != null) {
                                    emptyLayout.setVisibility(View.GONE);
                                    contentLayout.setVisibility(View.VISIBLE);
                                    // hasMore compares the server total with rows held; with total
                                    // 45 and page size 20, pages 1, 2 and 3 leave 20, 40 and 45
                                    // rows, so hasMore goes true, true, false.
                                    double total = mapPageInfo.getTotal();
                                    List<Map<String, Object>> rows = mapPageInfo.getRows();
                                    if (rows != null) {
                                        // Page 1 replaces the list; later pages append to it.
                                        if (pageNo == 1) {
                                            buildings.clear();
                                        }
                                        buildings.addAll(rows);
                                        buildingAdapter.notifyDataSetChanged();
                                        hasMore = total > buildings.size();
                                        pageLoaded = true;
                                    } else {
                                        buildings.clear();
                                        buildingAdapter.notifyDataSetChanged();
                                        hasMore = total > buildings.size();
                                    }
                                } else {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    contentLayout.setVisibility(View.GONE);
                                }
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                                contentLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request empties the list and stops load-more; pageLoaded stays
                        // false, so pageNo is not advanced.
                        super.onError(e);
                        buildings.clear();
                        buildingAdapter.notifyDataSetChanged();
                        hasMore = false;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Only a page-1 request ends the pull-down indicator and clears
                        // refreshing, so later page loads keep the value it had.
                        if (pageNo == 1) {
                            refreshing = false;
                            refreshLayout.endRefreshing();
                        }
                        if (refreshLayout.isLoadingMore()) {
                            refreshLayout.endLoadingMore();
                        }
                        loadingMore = false;
                        // Advances the page only after rows arrived and more remain; in the 45-row
                        // example pageNo goes 1 to 2 to 3 and then stays at 3.
                        if (pageLoaded && hasMore) {
                            pageNo++;
                        }
                        // A keyword is saved to history only when the search produced rows and the
                        // keyword is not empty.
                        if (!buildings.isEmpty()
                                && AppUtils.hasText(searchEdit.getText().toString())) {
                            String historyData = prefs.getString("BUILDING_SEARCH_DATA");
                            if (AppUtils.hasText(historyData)) {
                                // A keyword already found anywhere in the stored string is not
                                // added again; a new one goes in front of the stored string and at
                                // the end of the in-memory list.
                                if (!historyData.contains(searchEdit.getText().toString())) {
                                    prefs.putString("BUILDING_SEARCH_DATA", searchEdit.getText().toString() + "," + historyData);
                                    historyList.add(searchEdit.getText().toString());
                                    historyAdapter.notifyDataSetChanged();
                                }
                            } else {
                                editHistoryButton.setVisibility(View.VISIBLE);
                                prefs.putString("BUILDING_SEARCH_DATA", searchEdit.getText().toString());
                                historyList.add(searchEdit.getText().toString());
                                historyAdapter.notifyDataSetChanged();
                                historyGrid.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }
}
