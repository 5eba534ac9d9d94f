/*
 * Shows a paged, filterable list of buildings fetched through apiService.appListPage, with
 * pull-to-refresh and load-more handled by BGARefreshLayout. initViews binds the views, initEvents
 * reads the incoming bundle, fills both spinners, wires the adapter's three item listeners and
 * starts the first loadBuildings(), and initData adds the scroll, search and filter listeners. A
 * pull-to-refresh resets pageNo to 1 and reloads, while load-more calls loadBuildings() with the
 * current pageNo, and the subscriber's onComplete decides whether pageNo advances. Spinner changes
 * and the two save events each post a delayed beginRefreshing(), so each one ends in a page-1
 * reload.
 */
package com.zenrira.bririlia.activity;

import app.util.StringUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.esri.arcgisruntime.geometry.Point;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.BuildingListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.CommonResponse;
import com.zenrira.bririlia.model.EnumTypeBean;
import com.zenrira.bririlia.model.PageInfo;
import com.zenrira.bririlia.model.TdtSearchAddress;
import com.zenrira.bririlia.view.SelfRecyclerView;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.helper.ViewHelper;
import app.refresh.RefreshViewHolder;
import app.toast.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuildingListActivity extends BaseActivity
        implements BGARefreshLayout.BGARefreshLayoutDelegate {

    public BGARefreshLayout refreshLayout;
    public SelfRecyclerView recyclerView;
    public BuildingListAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so loadBuildings edits it in place and then
     * notifies, and the click listeners index into it by adapter position.
     */
    public List<Map<String, Object>> buildings;
    /**
     * Page 1 replaces the list and every later page is appended. Only onBGARefreshLayoutBeginRefreshing() resets pageNo to 1;
     * onComplete advances it.
     */
    public int pageNo = 1, pageSize = 20;
    /**
     * Passed as BaseSubscriber's second argument; it is set to false once a page-1 request
     * completes, so only requests before that pass true.
     */
    public boolean showLoading = true;
    /**
     * hasMore is recomputed from each response's total; loadingMore is set in onBGARefreshLayoutBeginLoadingMore() and cleared in
     * onComplete so a second next-page request can't start while one is running.
     */
    public boolean hasMore, loadingMore = false;
    /**
     * Read from the incoming bundle and sent as "resCode" with every request; it stays null when
     * no bundle was passed.
     */
    public String resCode;
    public TextView searchButton;
    public MaterialSpinner featureSpinner, pointSpinner;
    /**
     * Index 0 of each list is the "all" entry with codeId "-1"; the spinner listeners map by
     * position, and positions 1 and 2 give the same codes as the codeIds "0" and "1".
     */
    public final List<EnumTypeBean> featureTypes = new ArrayList<>(), pointStatuses = new ArrayList<>();
    /**
     * 传递过来的区域编号
     */
    public String areaCode;
    /**
     * 特征
     */
    public String checkFilter = "";
    /**
     * 经纬度
     */
    public String dotFilter = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_building_list;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initViews() {
        LinearLayout topLayout = (LinearLayout) findView(R.id.top_layout);
        featureSpinner = (MaterialSpinner) findView(R.id.feature_spinner);
        pointSpinner = (MaterialSpinner) findView(R.id.has_point_spinner);
        searchButton = (TextView) findView(R.id.search_button);
        refreshLayout = (BGARefreshLayout) findView(R.id.refresh_layout);
        refreshLayout.setBGARefreshListener(this);
        // 为BGARefreshLayout 设置自定义的下拉刷新和上拉加载更多视图
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        recyclerView = (SelfRecyclerView) findView(R.id.recycler_view);
        // The filter bar with the spinners and search button is hidden in the layout until this
        // line.
        topLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initEvents() {
        titleText.setText("建筑物列表");
        // The "新增" label is only set for non-isLeader2 users, and onRightClick checks the same
        // condition before opening the new-address screen.
        if (!isLeader2()) {
            rightButton.setText("新增");
        }
        // Without the "bundle" extra, resCode and areaCode stay null, so requests carry a null
        // resCode and omit areaCode.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            bundle.getString("id");
            resCode = bundle.getString("resCode");
            areaCode = bundle.getString("areaCode");
        }

        EnumTypeBean tmpE;
        {
            tmpE = new EnumTypeBean();
            tmpE.setCodeVal("全部(特征)");
            tmpE.setCodeId("-1");
            featureTypes.add(tmpE);
            tmpE = new EnumTypeBean();
            tmpE.setCodeVal("自编");
            tmpE.setCodeId("0");
            featureTypes.add(tmpE);
            tmpE = new EnumTypeBean();
            tmpE.setCodeVal("法定");
            tmpE.setCodeId("1");
            featureTypes.add(tmpE);
        }
        {
            tmpE = new EnumTypeBean();
            tmpE.setCodeVal("全部(经纬度)");
            tmpE.setCodeId("-1");
            pointStatuses.add(tmpE);
            tmpE = new EnumTypeBean();
            tmpE.setCodeVal("未打点");
            tmpE.setCodeId("0");
            pointStatuses.add(tmpE);
            tmpE = new EnumTypeBean();
            tmpE.setCodeVal("已打点");
            tmpE.setCodeId("1");
            pointStatuses.add(tmpE);
        }
        featureSpinner.setItems(featureTypes);
        pointSpinner.setItems(pointStatuses);
        buildings = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Turning off change animations stops rows from cross-fading each time
        // notifyDataSetChanged() refreshes the list.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator())
                    .setSupportsChangeAnimations(false);
        }
        adapter = new BuildingListAdapter(getBaseContext(), buildings, isLeader2());
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        View emptyView = findView(R.id.empty_view);
        recyclerView.setEmptyView(emptyView);
        // pos arrives as a String and is parsed back to an index into buildings. The row's
        // address, street and room fill a TdtSearchAddress, and x and y are joined as "x,y", e.g.
        // x=113.2, y=23.1 gives "113.2,23.1", only when both are present. guid and grid_id are
        // copied as strings only when the row has them. isLeader2 users go to
        // MultiViewpagerActivity with "from" set, and others go to HouseListActivity with
        // areaCode.
        adapter.setClickListener((String pos, String id) -> {
            Map<String, Object> item = buildings.get(Integer.parseInt(pos));
            TdtSearchAddress tdtSearchAddress = new TdtSearchAddress();
            if (item.get("address") != null) {
                tdtSearchAddress.setName((String) item.get("address"));
            }
            if (item.get("street") != null) {
                tdtSearchAddress.setStreet((String) item.get("street"));
            }
            if (item.get("room") != null) {
                tdtSearchAddress.setHouseNumber((String) item.get("room"));
            }
            Object x = item.get("x");
            Object y = item.get("y");
            if (x != null && y != null) {
                tdtSearchAddress.setLonlat(x + "," + y);
            }
            Bundle sub = ViewHelper.bundleWithStrings("id", id, "content", "house_base");
            Object guidObj = item.get("guid");
            if (guidObj != null) {
                sub.putString("guid", guidObj.toString());
            }
            Object gridIdObj = item.get("grid_id");
            if (gridIdObj != null) {
                sub.putString("grid_id", gridIdObj.toString());
            }
            sub.putSerializable("tdt_address", tdtSearchAddress);
            sub.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
            sub.putBoolean("IS_NOT_SHOW_COLLECT_TEMPORARY_STORAGE", true);
            if (isLeader2()) {
                sub.putInt("from", 4147);
                launchActivity(BuildingListActivity.this, MultiViewpagerActivity.class, sub);
            } else {
                sub.putString("areaCode", areaCode);
                launchActivity(BuildingListActivity.this, HouseListActivity.class, sub);
            }
        });
        // Opens NewStandardAddressActivity for the row only when it has an id; rows without one
        // ignore the tap.
        adapter.setAddressClickListener((int position) -> {
            if (buildings.get(position).get("id") != null) {
                Bundle bundle2 = ViewHelper.bundleWithInt("from", 4113);
                bundle2.putString("id", (String) buildings.get(position).get("id"));
                launchActivity(BuildingListActivity.this, NewStandardAddressActivity.class, bundle2);
            }
        });
        // x is sent as "lng" and y as "lat", e.g. x=113.2, y=23.1 gives lat "23.1" and lng
        // "113.2". guid is added only when both coordinates exist, and grid_id is put even when it
        // is null.
        adapter.setDotClickListener((int position) -> {
            Map<String, Object> building = buildings.get(position);
            if (building != null && building.get("id") != null) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("id", (String) building.get("id"));
                // 建筑物打点
                bundle2.putString("type", "UPDATE_LAT_LNG");
                bundle2.putString("grid_id", (String) building.get("grid_id"));
                Object x = building.get("x");
                Object y = building.get("y");
                Object guidObj = building.get("guid");

                if (x != null && y != null) {
                    bundle2.putString("lat", y.toString());
                    bundle2.putString("lng", x.toString());

                    if (guidObj != null) {
                        bundle2.putString("guid", guidObj.toString());
                    }
                }

                launchActivity(BuildingListActivity.this, ChooseStandardAddressActivity.class, bundle2);
            }
        });
        // The first request runs with pageNo 1 and showLoading true, so its rows replace the
        // still-empty list.
        loadBuildings();
    }

    @Override
    public void initData() {
        // Any scroll state change ends both the refresh and the load-more indicators, whether or
        // not a request is still running.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });
        searchButton.setOnClickListener((View v) -> {
            // The search screen gets "PAGE" set to "building" plus the current areaCode.
            final Bundle bundle = ViewHelper.bundleWithString("PAGE", "building");
            bundle.putString("areaCode", areaCode);
            launchActivity(BuildingListActivity.this, SearchBuildingActivity.class, bundle);
        });
        // Position 0 clears checkFilter, so "is_check" is left out of the request; position 1
        // gives "0" and position 2 gives "1". After 500 ms, beginRefreshing() leads to
        // onBGARefreshLayoutBeginRefreshing, which reloads from page 1 with the new filter.
        featureSpinner.setOnItemSelectedListener((MaterialSpinner view, int position, long id, Object item) -> {
            if (position == 0) {
                checkFilter = "";
            } else if (position == 1) {
                checkFilter = "0";
            } else {
                checkFilter = "1";
            }
            refreshLayout.postDelayed(() -> refreshLayout.beginRefreshing(), 500);
        });
        // Same mapping as the feature spinner, but it sets dotFilter, which is sent as "is_dot".
        pointSpinner.setOnItemSelectedListener((MaterialSpinner view, int position, long id, Object item) -> {
            if (position == 0) {
                dotFilter = "";
            } else if (position == 1) {
                dotFilter = "0";
            } else {
                dotFilter = "1";
            }
            refreshLayout.postDelayed(() -> refreshLayout.beginRefreshing(), 500);
        });
    }

    /**
     * Builds the request from the current paging and filter state. For example, pageNo 2 with
     * checkFilter "1" and an empty dotFilter sends pageNo=2, pageSize=20, resCode and
     * is_check="1", with no is_dot. isLeader and areaCode are added only for isLeader2, and
     * areaCode only when it has text.
     */
    public void loadBuildings() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("resCode", resCode);
        if (isLeader2()) {
            params.put("isLeader", true);
            if (StringUtils.hasText(areaCode)) {
                params.put("areaCode", areaCode);
            }
        }
        if (StringUtils.hasText(checkFilter)) {
            params.put("is_check", checkFilter);
        }
        if (StringUtils.hasText(dotFilter)) {
            params.put("is_dot", dotFilter);
        }
        final Point currentPosition = getBaseApplication().getCurrentPosition();
        // The device position is added under the "x" and "y" keys only when one is known.
        if (currentPosition != null) {
            ViewHelper.putPosition(currentPosition, params, "x", "y");
        }

        // The call runs on the io scheduler and its callbacks run on the main thread, so
        // handleResponse and onComplete can change buildings and the adapter directly.
        apiService.appListPage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>(this, showLoading) {
                    // Per-request flag that is true only when this response carried a non-null
                    // rows list; onComplete needs it so an error or empty response never moves
                    // pageNo forward.
                    private boolean pageLoaded;

                    @Override
                    public void handleResponse(BaseResponse baseResult) {
                        // A non-zero code shows the server message and leaves buildings and
                        // hasMore as they were.
                        if (baseResult.getCode() != 0) {
                            ToastHelper.show(baseResult.getMsg());
                            return;
                        }
                        final CommonResponse data = (CommonResponse) baseResult.getData();
                        if (data != null) {
                            final PageInfo<Map<String, Object>> pageDataResult = data.getPageDataResult();
                            if (pageDataResult != null) {
                                final double total = pageDataResult.getTotal();
                                List<Map<String, Object>> list = pageDataResult.getRows();
                                if (list != null) {
                                    // For example, with total 45 and pageSize 20, page 1 leaves 20
                                    // rows and hasMore true, page 2 leaves 40 and hasMore true,
                                    // and page 3 adds 5 to reach 45, so 45 > 45 is false and
                                    // loading stops.
                                    if (pageNo == 1) {
                                        buildings.clear();
                                    }
                                    buildings.addAll(list);
                                    adapter.notifyDataSetChanged();
                                    hasMore = total > buildings.size();
                                    pageLoaded = true;
                                }

                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Only page-1 loads end the pull-to-refresh indicator and switch off
                        // showLoading; next-page loads only end the load-more footer.
                        if (pageNo == 1) {
                            showLoading = false;
                            refreshLayout.endRefreshing();
                        }
                        if (refreshLayout.isLoadingMore()) {
                            refreshLayout.endLoadingMore();
                        }
                        loadingMore = false;
                        // pageNo advances only after this page loaded and while more rows remain,
                        // so the next onBGARefreshLayoutBeginLoadingMore() call asks for the following page. Once everything is
                        // loaded it stays on the last page number.
                        if (hasMore && pageLoaded) {
                            pageNo++;
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; each of the two save messages schedules a page-1 reload after 500
     * ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        if ("EVENT_COLLECT_SAVE_ADDRESS_BACK".equals(event.getMessage()) ||
                "EVENT_BUILDING_SAVE_LATITUDE_AND_LONGITUDE".equals(event
                        .getMessage())) {
            refreshLayout.postDelayed(() -> refreshLayout.beginRefreshing(), 500);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the activity comes back to the foreground, and EventBus throws
        // if the same subscriber registers twice. Registration lasts until onDestroy, so events
        // sent while this screen is in the background still trigger a reload.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onRightClick() {
        // Passes the current position as decimal strings, with X as longitude and Y as latitude,
        // only when a position is known.
        if (!isLeader2()) {
            final Bundle bundle = ViewHelper.bundleWithInt("from", 4113);
            Point mapPoint = getBaseApplication().getCurrentPosition();
            if (mapPoint != null) {
                bundle.putString("ADDRESS_LONGITUDE", String.valueOf(mapPoint.getX()));
                bundle.putString("ADDRESS_LATITUDE", String.valueOf(mapPoint.getY()));
            }
            launchActivity(this, NewStandardAddressActivity.class, bundle);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageNo = 1;
        loadBuildings();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Only start loading the next page when no load is running and more rows exist
        if (refreshLayout.isLoadingMore() || loadingMore || !hasMore) {
            // Returning false tells BGARefreshLayout that no load started, so it shows no
            // loading-more footer.
            return false;
        }
        loadingMore = true;
        loadBuildings();
        return true;
    }
}
