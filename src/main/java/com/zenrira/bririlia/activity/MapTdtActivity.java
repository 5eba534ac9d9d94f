/*
 * Drives a map screen that shows pending tasks or events both as a paged list in a bottom sheet
 * and as markers on an ArcGIS map. Which one depends on whether the stored user is professional.
 * Professional users get event queries through listMapEventTask. Other users get collect and
 * patrol tasks through listMapCollectPatrolTask, filtered by the status spinner. loadTasks fills
 * dataList page by page for the list. searchTasks and loadTasksByType add to searchList, which
 * showEventPlaces and showTaskPlaces turn into graphics in eventOverlay. Location fixes feed the
 * shared application position and the stored map center that later queries send. A
 * location-reminder banner is shown or hidden from settings checks, GPS callbacks and an EventBus
 * message.
 */
package com.zenrira.bririlia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.AppUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.location.LocationDataSource;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.adapter.MapTaskListAdapter;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.GridScopes;
import com.zenrira.bririlia.model.MapEvent;
import com.zenrira.bririlia.model.MapPlace;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.SelfRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.bririlia.callback.MapTdtTagAdapter;
import app.bririlia.callback.MapTdtSummarySubscriber;
import app.bririlia.callback.MapScopeSubscriber;
import app.bririlia.callback.MapTouchListener;
import app.listener.ClearIconWatcher;
import app.listener.BooleanCallback;
import app.listener.ValueHolder;
import app.location.GpsStatusWatcher;
import app.util.TianDiTuMapManager;
import app.dialog.MapPlaceDialog;
import app.dialog.EventDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.refresh.RefreshViewHolder;
import app.helper.ViewHelper;

public class MapTdtActivity extends MqttBindActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BooleanCallback {
    // 顶部视图
    public TextView titleView;
    /**
     * Title-bar right button; initData makes it either finish this screen or open the task list
     * screen.
     */
    public TextView listTab;
    public ImageView landscapeButton;

    // 侧边抽屉
    public DrawerLayout drawerLayout;
    public ImageView drawerButton;
    public EditText searchEdit;
    public MaterialSpinner typeSpinner;
    public MaterialSpinner statusSpinner;

    // 地图
    public MapView mapView;
    public ImageView zoomInButton;
    public ImageView zoomOutButton;
    public ImageView locateButton;
    public ImageView navigateButton;

    // 列表容器
    public LinearLayout containerLayout;
    public BottomSheetBehavior bottomSheetBehavior;
    public ImageView sheetToggle;

    // 列表
    public SelfRecyclerView recyclerView;
    public BGARefreshLayout refreshLayout;

    // 提示视图
    public RelativeLayout reminderLayout;
    public ImageView reminderClose;
    public TextView settingsLink;

    // tag
    public String coordinateText;
    /**
     * Filter chips built in initEvents from tabNames; selectedTabs holds the chip names currently
     * counted by the locate button and the fullscreen launch.
     */
    public TagFlowLayout tagLayout;
    public RelativeLayout collectTab;
    public RelativeLayout patrolTab;
    public TextView tipView;
    /**
     * 0 for the collect tab and 1 for the patrol tab, set by the tab clicks and forwarded as
     * "type" to the landscape map.
     */
    public int currentTab = 0;
    /**
     * Read from the launching bundle's "from" key; 1 makes the list button finish this screen
     * instead of opening another list.
     */
    public int fromType = 0;

    /**
     * One name ("事件") for professional users, two ("采集", "巡查") otherwise. The locate button relies
     * on index 0 meaning collect and index 1 meaning patrol.
     */
    public String[] tabNames;
    /**
     * Starts holding every tab name and stays null until initEvents reaches that step, which is
     * why the fullscreen click checks for null.
     */
    public Set<String> selectedTabs;

    public MapTaskListAdapter adapter;

    /**
     * 列表源数据
     */
    public final List<JSONObject> dataList = new ArrayList<JSONObject>();
    /**
     * Marker source kept apart from dataList: searchTasks and loadTasksByType append to it, and
     * the locate button clears it before reloading.
     */
    public final List<JSONObject> searchList = new ArrayList<JSONObject>();
    /**
     * Graphics this screen added for events and tasks, kept so the show methods can remove exactly
     * their own markers before redrawing.
     */
    public final List<Graphic> eventGraphics = new ArrayList<>();
    public final List<Graphic> taskGraphics = new ArrayList<>();
    /**
     * True while a load-more request runs; set in onBGARefreshLayoutBeginLoadingMore and cleared
     * in loadTasks' onComplete.
     */
    public boolean loading;
    /**
     * Set after each page as total > dataList.size(); gates both load-more and the pageNo
     * increment.
     */
    public boolean hasMore;
    /**
     * Status filter labels; index 0 means all types, index 1 ticketType 0 (collect) and index 2
     * ticketType 1 (patrol), as mapped in loadTasks.
     */
    public final String[] spinnerItems = {"全部", "场所(采集)", "场所(巡查)"};
    public User user;

    public int pageSize = 20;
    /**
     * Page number of the next request; reset to 1 by resetPaging and advanced only in onComplete
     * while hasMore is true.
     */
    public int pageNo = 1;

    /**
     * Passed to each loadTasks subscriber, and also to the initial searchTasks one. The first
     * completed load sets it to false, so later loads pass false.
     */
    public boolean showLoading = true;
    /**
     * Counts location fixes that moved the map; only the first two fixes zoom and recompute the
     * center.
     */
    public int locationCount = 0;
    /**
     * Built in initViews with this activity as its BooleanCallback, so its results arrive in
     * onBoolean; stopped in onDestroy.
     */
    public GpsStatusWatcher mapHelper;

    public List<GridScopes> gridScopes;

    public TianDiTuMapManager mapController;

    /**
     * Both overlays are added to the map in initEvents, but every marker drawn by this screen goes
     * into eventOverlay.
     */
    public final GraphicsOverlay eventOverlay = new GraphicsOverlay();
    public final GraphicsOverlay taskOverlay = new GraphicsOverlay();


    /**
     * Returns the application-wide position that onLocationChanged stores. Callers check for null
     * before sending coordinates.
     */
    public final Point getDevicePoint() {
        return getBaseApplication().getCurrentPosition();
    }

    /**
     * Map center in WGS84 degrees, written only by updateMapCenter. loadTasksByType sends these in
     * place of the device point when both are above zero.
     */
    public double latitude;
    public double longitude;

    /**
     * Stores the WGS84 point under the middle of the map view. Example: a view of 1080 by 1600
     * gives screen point (540, 800), which is projected and split into Y as latitude and X as
     * longitude.
     */
    public final void updateMapCenter() {
        // Halving width and height gives the screen center, rounded to whole pixels because
        // android.graphics.Point takes ints.
        float mapViewCenterX = mapView.getWidth() / 2f;
        float mapViewCenterY = mapView.getHeight() / 2f;
        android.graphics.Point screenPoint = new android.graphics.Point(Math.round(mapViewCenterX), Math.round(mapViewCenterY));
        Point mapPoint = (Point) GeometryEngine.project(mapView.screenToLocation(screenPoint), SpatialReferences.getWgs84());
        latitude = mapPoint.getY();
        longitude = mapPoint.getX();
    }

    // 搜索事件方法
    public final void searchTasks() {

        // Sends one request with no page loop and the search text as taskObj. Results are appended
        // to searchList without clearing it, so callers that want a fresh set clear it first, as
        // the locate button does.
        Map<String, Object> params = new HashMap<>(5);
        ViewHelper.putParams(10000, params, "pageSize", 1, "pageNo");
        params.put("taskObj", searchEdit.getText().toString());
        // 补齐经纬度
        Point devicePoint = getDevicePoint();
        if (devicePoint != null) {
            ViewHelper.putLocation(devicePoint, params, "nowX", "nowY");
        }

        // The response redraws every accumulated event marker from searchList, not only the
        // records just received.
        apiService.listMapEventTask(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(getActivity(), showLoading) {
            @Override
            public void handleResponse(Object baseResponse) {
                BaseResponse<PagingSearch<JSONObject>> response = (BaseResponse<PagingSearch<JSONObject>>) baseResponse;
                if (response.getCode() != 0) {
                    AppUtils.showToast(response.getMsg());
                } else {
                    List<JSONObject> records = response.getData().getRecords();
                    if (null != records) {
                        searchList.addAll(records);
                    }
                    showEventPlaces(searchList);
                }
            }
        });
    }

    // 重新分页
    public final void resetPaging() {
        // Starting over at page 1 makes the next response clear dataList before adding its
        // records, so filter or search changes do not mix with old pages.
        pageNo = 1;
        loadTasks();
    }

    // 分页加载任务列表
    public final void loadTasks() {
        // Builds one page request from pageSize and pageNo plus the search text. The endpoint and
        // extra fields depend on the user type and the status spinner.
        Map<String, Object> params = new HashMap<>(10);
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        ViewHelper.putText(searchEdit, params, "taskObj");

        Observable<BaseResponse<PagingSearch<JSONObject>>> observable = null;
        if (user.isProfessional()) {
            Point devicePoint = getDevicePoint();
            if (devicePoint != null) {
                ViewHelper.putLocation(devicePoint, params, "nowX", "nowY");
            }
            observable = apiService.listMapEventTask(params);
        } else {
            // Example: index 2 gives status 1, so ticketType 1 (patrol) is sent; index 0 gives -1,
            // so ticketType is left out and all types come back.
            int index = statusSpinner.getSelectedIndex();
            // 第一项为全部, 其余项依次对应任务类型
            int status = index - 1;
            if (index == 0 || index == 1 || index == 2) {
                params.put("status", 0);
                if (status >= 0) {
                    params.put("ticketType", status);
                }
                Point devicePoint = getDevicePoint();
                if (devicePoint != null) {
                    ViewHelper.putNowLocation(devicePoint, params, "nowX", "nowY");
                }
                observable = apiService.listMapCollectPatrolTask(params);
            }
        }
        // A spinner index outside 0 to 2 leaves no request, so nothing is sent and this call
        // returns without touching the list.
        if (observable == null) {
            return;
        }

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(getActivity(), showLoading) {

            // Runs after handleResponse has set hasMore. Page 1 with total 45 and pageSize 20
            // leaves 20 rows, so pageNo becomes 2. Page 2 leaves 40, so pageNo becomes 3. Page 3
            // reaches 45, hasMore turns false and pageNo stays at 3.
            @Override
            public void onComplete() {
                super.onComplete();
                showLoading = false;
                // Both refresh states are ended whichever gesture started the load, so a pull-down
                // and a load-more footer never stay spinning.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                loading = false;
                if (hasMore) {
                    pageNo++;
                }
            }

            @Override
            public void handleResponse(Object baseResponse) {
                BaseResponse<PagingSearch<JSONObject>> response = (BaseResponse<PagingSearch<JSONObject>>) baseResponse;
                if (response.getCode() != 0) {
                    AppUtils.showToast(response.getMsg());
                } else {
                    // Total is held as a double and compared against the list size to decide
                    // whether another page exists.
                    double total = response.getData().getTotal();
                    if (pageNo == 1) {
                        dataList.clear();
                    }
                    List<JSONObject> records = response.getData().getRecords();
                    if (records != null) {
                        dataList.addAll(records);
                    }
                    adapter.notifyDataSetChanged();
                    hasMore = total > dataList.size();
                }
            }
        });
    }

    /**
     * 加载指定类型任务
     *
     * @param ticketType 任务类型 0-采集 1-巡查 -1-全部(两个接口调用)
     */
    public final void loadTasksByType(int ticketType) {
        // Issues two independent requests for ticket types 0 and 1. Both responses append to the
        // same searchList, so the markers from the first arrival are redrawn together with the
        // second.
        if (ticketType == -1) {
            loadTasksByType(0);
            loadTasksByType(1);
            return;
        }
        // Always fetches only the first 20 records of one ticket type with an empty search text,
        // independent of the list paging state.
        Map<String, Object> params = new HashMap<>(5);
        params.put("pageSize", 20);
        params.put("pageNo", 1);
        params.put("taskObj", "");
        int index = statusSpinner.getSelectedIndex();

        Observable<BaseResponse<PagingSearch<JSONObject>>> observable = null;
        // Spinner indexes 0 and 1 build the same request; index 2 leaves no request, so no markers
        // are loaded for it.
        if (index == 0) {
            params.put("status", 0);
            params.put("ticketType", ticketType);

            Point devicePoint = getDevicePoint();
            if (devicePoint != null) {
                ViewHelper.putNowLocation(devicePoint, params, "nowX", "nowY");
            }
            // The stored map center overrides the device point written just above, but only when
            // both values are above zero.
            if (latitude > 0 && longitude > 0) {
                params.put("nowX", latitude);
                params.put("nowY", longitude);
            }
            observable = apiService.listMapCollectPatrolTask(params);
        } else if (index == 1) {
            params.put("status", 0);
            params.put("ticketType", ticketType);

            Point devicePoint = getDevicePoint();
            if (devicePoint != null) {
                ViewHelper.putNowLocation(devicePoint, params, "nowX", "nowY");
            }
            if (latitude > 0 && longitude > 0) {
                params.put("nowX", latitude);
                params.put("nowY", longitude);
            }
            observable = apiService.listMapCollectPatrolTask(params);
        }
        if (observable == null) {
            return;
        }

        // Uses the no-argument subscriber, unlike the list loads, and redraws all task markers
        // from the accumulated searchList.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber() {

            @Override
            public void handleResponse(Object baseResponse) {
                BaseResponse<PagingSearch<JSONObject>> response = (BaseResponse<PagingSearch<JSONObject>>) baseResponse;
                if (response.getCode() != 0) {
                    AppUtils.showToast(response.getMsg());
                } else {
                    List<JSONObject> records = response.getData().getRecords();
                    if (records != null) {
                        searchList.addAll(records);
                    }
                    showTaskPlaces(searchList);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map_tdt;
    }

    @Override
    public void initViews() {
        titleView = (android.widget.TextView) findView(R.id.normal_center);
        listTab = (android.widget.TextView) findView(R.id.normal_right);
        // Every view lookup must finish before initData and initEvents attach listeners and
        // adapters to these fields.
        drawerLayout = (androidx.drawerlayout.widget.DrawerLayout) findView(R.id.drawerLayout);
        sheetToggle = (android.widget.ImageView) findView(R.id.sheet_toggle);
        LinearLayout sheetLayout = (LinearLayout) findView(R.id.bottomSheet);
        containerLayout = (LinearLayout) findView(R.id.container);
        mapView = (MapView) findView(R.id.mapView);
        typeSpinner = (MaterialSpinner) findView(R.id.spinner_type);
        statusSpinner = (MaterialSpinner) findView(R.id.spinner_status);
        searchEdit = (EditText) findView(R.id.search_input);
        drawerButton = (android.widget.ImageView) findView(R.id.fab_layer);
        landscapeButton = (android.widget.ImageView) findView(R.id.fab_fullscreen);
        zoomInButton = (android.widget.ImageView) findView(R.id.btn_zoom_in);
        zoomOutButton = (android.widget.ImageView) findView(R.id.btn_zoom_out);
        tipView = (TextView) findView(R.id.textView);
        locateButton = (android.widget.ImageView) findView(R.id.btn_my_location);
        navigateButton = (android.widget.ImageView) findView(R.id.coord_navigate);
        tagLayout = (TagFlowLayout) findView(R.id.tagLayout);

        collectTab = (RelativeLayout) findView(R.id.tab_collect);
        patrolTab = (RelativeLayout) findView(R.id.tab_patrol);

        reminderLayout = (RelativeLayout) findView(R.id.location_reminder_banner);
        reminderClose = (android.widget.ImageView) findView(R.id.reminder_close);
        settingsLink = (android.widget.TextView) findView(R.id.reminder_settings_link);
        // The watcher receives this activity as its callback, so GPS status changes reach
        // onBoolean.
        mapHelper = new GpsStatusWatcher(getActivity(), this);

        bottomSheetBehavior = BottomSheetBehavior.from(sheetLayout);

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // The collapse toggle is visible only while the sheet is fully expanded; every
                // other state hides it.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    sheetToggle.setVisibility(View.VISIBLE);
                } else {
                    sheetToggle.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        sheetToggle.setOnClickListener(v -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED));

        recyclerView = (SelfRecyclerView) findView(R.id.recyclerView);
        refreshLayout = (BGARefreshLayout) findView(R.id.refresh_layout);
        // This activity is the refresh delegate, so pull-down calls resetPaging and load-more
        // calls loadTasks.
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void initData() {
        // The status spinner starts visible and the type spinner hidden; initEvents hides the
        // status spinner again for professional users.
        statusSpinner.setVisibility(View.VISIBLE);
        typeSpinner.setVisibility(View.GONE);

        landscapeButton.setOnClickListener(this);
        drawerButton.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        locateButton.setOnClickListener(this);
        navigateButton.setOnClickListener(this);

        //为搜索框增加事件监听
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //模拟搜索动作
                resetPaging();
                return true;
            }
            return false;
        });

        // Clearing the search box also reloads from page 1, so removing the text restores the
        // unfiltered list without pressing search.
        searchEdit.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (TextUtils.isEmpty(s)) {
                    resetPaging();
                }
            }
        });

        collectTab.setOnClickListener(this);
        patrolTab.setOnClickListener(this);

        reminderClose.setOnClickListener(this);
        settingsLink.setOnClickListener(this);

        listTab.setOnClickListener(v -> {
            // A screen opened with from 1 closes itself to go back; otherwise it opens the task
            // list with type 1 and from 1.
            if (fromType == 1) {
                finish();
            } else {
                Bundle bundle = ViewHelper.buildBundle("type", 1, "from", 1);
                launchActivity(getActivity(), TaskListNewActivity.class, bundle);
            }
        });
    }

    @Override
    public void initEvents() {
        titleView.setText("地图");
        listTab.setText("列表");

        // The launching intent may carry a nested "bundle"; without it fromType keeps its default
        // of 0.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            fromType = bundle.getInt("from");
        }

        user = prefs.get("userRes", User.class, null);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setEmptyView(findView(R.id.iv_no_data));

        // The manager wraps the map view and must exist before the overlays, touch listener and
        // location tracking below use it.
        mapController = new TianDiTuMapManager(mapView);
        mapController.replaceBasemap(0);
        mapController.setDefaultScale();

        mapController.addGraphicsOverlay(taskOverlay);
        mapController.addGraphicsOverlay(eventOverlay);

        // Map taps are handed to MapTouchListener with this activity, which exposes
        // showPlaceDialog and showEventDialog for the tapped markers.
        mapController.setOnTouchMapListener(new MapTouchListener(this, getActivity(), mapView));

        apiService.getGridRange().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MapScopeSubscriber(this));
        // Professional users see events, with no tip text and no status filter; everyone else sees
        // collect and patrol tasks.
        if (user.isProfessional()) {
            tipView.setVisibility(View.GONE);
            statusSpinner.setVisibility(View.GONE);
            adapter = new MapTaskListAdapter(dataList, 4, 1, getActivity());
            adapter.setLeftClickable(true);
            // A left-side tap centers the map on the row's fsLatitude and fsLongitude at scale
            // 10000 and redraws only that one event marker.
            adapter.setLeftItemClickListener(position -> {
                JSONObject item = dataList.get(position);
                String lon = item.getString("fsLongitude");
                String lat = item.getString("fsLatitude");
                if (TextUtils.isEmpty(lon) || TextUtils.isEmpty(lat)) {
                    AppUtils.showToast("无效坐标");
                } else {
                    // 联动事件定位到地图
                    mapController.setViewpointAt(Double.parseDouble(lat), Double.parseDouble(lon), 10000);
                    List<JSONObject> searchList = new ArrayList<>(1);
                    searchList.add(item);
                    showEventPlaces(searchList);
                }
            });
            // 进入详情页面
            adapter.setItemClickListener(position -> openEventDetail(dataList.get(position)));
            recyclerView.setAdapter(adapter);
            searchTasks();
        } else {
            adapter = new MapTaskListAdapter(dataList, 0, 1, getActivity());
            adapter.setLeftClickable(true);
            // The larger of taskObjX and taskObjY is treated as longitude. Example: X 120.1 and Y
            // 30.2 call setViewpointAt(30.2, 120.1); with the values swapped the call is the same.
            // The smaller value is always passed first, matching the locate button's Y-then-X
            // order.
            adapter.setLeftItemClickListener(position -> {
                JSONObject item = dataList.get(position);
                String taskObjY = item.getString("taskObjY");
                String taskObjX = item.getString("taskObjX");
                if (TextUtils.isEmpty(taskObjY) || TextUtils.isEmpty(taskObjX)) {
                    AppUtils.showToast("无效坐标, 无法定位目标位置");
                } else {
                    if (Double.parseDouble(taskObjX) > Double.parseDouble(taskObjY)) {
                        mapController.setViewpointAt(Double.parseDouble(taskObjY), Double.parseDouble(taskObjX), 10000);
                    } else {
                        mapController.setViewpointAt(Double.parseDouble(taskObjX), Double.parseDouble(taskObjY), 10000);
                    }
                    List<JSONObject> taskList = new ArrayList<>(1);
                    taskList.add(item);
                    showTaskPlaces(taskList);
                }
            });
            adapter.setItemClickListener(position -> openTaskPage(dataList.get(position)));
            recyclerView.setAdapter(adapter);
            // Fetches summary figures for the grid, handled by MapTdtSummarySubscriber with this
            // activity.
            apiService.getGridStatistics().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MapTdtSummarySubscriber(this));
            //初始化状态下拉列表
            statusSpinner.setItems(spinnerItems);
            statusSpinner.setSelectedIndex(0);
            // Changing the status filter restarts the list from page 1; the markers are not
            // reloaded here.
            statusSpinner.setOnItemSelectedListener((view, position, id, item) -> resetPaging());

            loadTasksByType(-1);
        }
        // Runs for both user types, so the list's first page loads alongside the marker request
        // issued in the branch above.
        resetPaging();
        if (user.isProfessional()) {
            tabNames = new String[]{"事件"};
        } else {
            tabNames = new String[]{"采集", "巡查"};
        }
        // Every tab starts selected, so the locate button first reloads all types.
        selectedTabs = new HashSet<>(Arrays.asList(tabNames));
        tagLayout.setAdapter(new MapTdtTagAdapter(this, Arrays.asList(tabNames)));

        // The reset path only decides whether to show the location banner. The clearValue path
        // starts tracking unless the reminder setting is on and location is off, in which case it
        // shows the banner instead.
        getActivity().requestPermissionGroup804(new ValueHolder() {
            @Override
            public void reset() {
                if (prefs.get("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", Boolean.class, null)) {
                    if (!AppUtils.isLocationEnabled(getActivity())) {
                        if (reminderLayout.getVisibility() != View.VISIBLE) {
                            reminderLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void clearValue() {
                if (prefs.get("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", Boolean.class, null)) {
                    if (AppUtils.isLocationEnabled(getActivity())) {
                        mapController.startLocationTracking(locationChangedEvent -> onLocationChanged(locationChangedEvent));
                    } else {
                        if (reminderLayout.getVisibility() != View.VISIBLE) {
                            reminderLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    mapController.startLocationTracking(locationChangedEvent -> onLocationChanged(locationChangedEvent));
                }
            }
        });

    }

    /**
     * 从定位设置页面返回后, 定位已开启则隐藏提醒
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 matches the one used when the settings link opens the system location
        // settings.
        if (requestCode == 10) {
            if (AppUtils.isLocationEnabled(getActivity())) {
                reminderLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dispatches clicks from the views registered in initData by their ids; each id has its own
     * branch.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.coord_navigate) {
            // coordinateText is read as "first,second". Example: "120.1,30.2" calls
            // zoomToRegion(30.2, 120.1). Anything that does not split into exactly two parts is
            // ignored.
            if (coordinateText != null) {
                String[] split = coordinateText.split(",");
                if (split.length == 2) {
                    mapController.zoomToRegion(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
                }
            }
        } else if (v.getId() == R.id.btn_my_location) {
            // Nothing happens until onLocationChanged has delivered a fix.
            if (lastLocation == null) {
                return;
            }
            Point location = lastLocation.getPosition();
            mapController.setViewpointAt(location.getY(), location.getX(), 10000);
            if (user.isProfessional()) {
                // searchList is cleared first so the reload draws only fresh results. With no tab
                // selected, the empty list just removes the old markers.
                searchList.clear();
                if (this.selectedTabs.isEmpty()) {
                    showEventPlaces(this.searchList);
                } else {
                    searchTasks();
                }
            } else {
                searchList.clear();
                // Two selected tabs load both types. One tab loads the type matching its position
                // in tabNames. None clears the task markers by drawing an empty list.
                if (this.selectedTabs.size() == 2) {
                    loadTasksByType(-1);
                } else if (this.selectedTabs.size() == 1) {
                    if (this.selectedTabs.contains(tabNames[0])) {
                        loadTasksByType(0);
                    } else if (this.selectedTabs.contains(tabNames[1])) {
                        loadTasksByType(1);
                    }
                } else if (this.selectedTabs.isEmpty()) {
                    showTaskPlaces(this.searchList);
                }
            }

        } else if (v.getId() == R.id.btn_zoom_in) {
            // A factor of 0.5 halves the scale to zoom in; 2.0 doubles it to zoom out.
            mapController.zoomByFactor(0.5);
        } else if (v.getId() == R.id.btn_zoom_out) {
            mapController.zoomByFactor(2.0);
        } else if (v.getId() == R.id.fab_layer) {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            } else {
                drawerLayout.openDrawer(Gravity.END);
            }
        } else if (v.getId() == R.id.fab_fullscreen) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", currentTab);
            if (!user.isProfessional()) {
                bundle.putInt("position", statusSpinner.getSelectedIndex());
            }
            // Joins the selected tab names with commas and removes the trailing one. Example: both
            // tabs give "采集,巡查" or "巡查,采集", since HashSet order is not fixed. No selection sends
            // "".
            String text = "";
            if (this.selectedTabs != null && !this.selectedTabs.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for (String name : this.selectedTabs) {
                    builder.append(name).append(",");
                }
                builder.deleteCharAt(builder.length() - 1);
                text = builder.toString();
            }
            bundle.putString("task_select", text);
            bundle.putString("data", AppUtils.getText(searchEdit));
            launchActivity(getActivity(), LandScapeMapActivity.class, bundle);
        } else if (v.getId() == R.id.tab_collect) {
            currentTab = 0;
            // Child 0 of each tab gets the highlight color and child 1 is shown only on the
            // selected tab; the map then switches to basemap layers 0 or 1.
            collectTab.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.color_theme));
            patrolTab.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.main_info_nor));
            collectTab.getChildAt(1).setVisibility(View.VISIBLE);
            patrolTab.getChildAt(1).setVisibility(View.GONE);
            mapController.addBasemapLayers(0);
        } else if (v.getId() == R.id.tab_patrol) {
            currentTab = 1;
            collectTab.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.main_info_nor));
            patrolTab.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.color_theme));
            collectTab.getChildAt(1).setVisibility(View.GONE);
            patrolTab.getChildAt(1).setVisibility(View.VISIBLE);
            mapController.addBasemapLayers(1);
        } else if (v.getId() == R.id.reminder_settings_link) {
            // 打开定位设置页面
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 10);
        } else if (v.getId() == R.id.reminder_close) {
            // 关闭 地址提醒 模块
            prefs.put("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", false);
            ViewHelper.postMessage("EVENT_CLOSE_ADDRESS_REMINDERS", EventBus.getDefault());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the GPS watcher and releases the map before unregistering from the bus registered
        // in onStart.
        if (mapHelper != null) {
            mapHelper.stop();
        }
        if (mapView != null) {
            mapView.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent messageEvent) {
        // Hides the banner only for the close-reminder message; any other bus message is ignored.
        if ("EVENT_CLOSE_ADDRESS_REMINDERS".equals(messageEvent.getMessage())) {
            if (reminderLayout.getVisibility() != View.GONE) {
                reminderLayout.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pausing and resuming the map view follows the activity lifecycle.
        if (mapView != null) {
            mapView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers only once, since onStart runs on every return to the foreground while
        // onDestroy unregisters only at the end.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public final void openEventDetail(JSONObject item) {
        // Opens the event detail page with PAGE 101. The id comes from ViewHelper.extractId using
        // thirdPartNum, num and instanceId, and the record's taskInstanceId is passed along.
        Bundle eventPageBundle = ViewHelper.buildBundle("PAGE", 101);
        String id = ViewHelper.extractId(item, "thirdPartNum", eventPageBundle, "num", "instanceId");
        eventPageBundle.putString("id", id);
        eventPageBundle.putString("taskInstanceId", item.getString("taskInstanceId"));
        launchActivity(getActivity(), EventRecordDetailActivity.class, eventPageBundle);
    }

    /**
     * 渲染场所(采集), 场所(巡查), 地图地点信息, 用于在地图上点击标记查看地点详情
     */
    public final void showTaskPlaces(List<JSONObject> list) {
        // Only this screen's earlier task markers are removed, so event markers stay. Null records
        // and records missing either coordinate get no marker.
        eventOverlay.getGraphics().removeAll(taskGraphics);
        for (JSONObject taskInfo : list) {
            if (taskInfo == null) {
                continue;
            }
            // Each marker carries type "place", the record id and its full JSON text, which
            // showPlaceDialog parses back through toString.
            Map<String, Object> attrs = ViewHelper.createParamMap(3, "type", "place");
            String id = taskInfo.getString("id");
            attrs.put("id", id);
            attrs.put("data", taskInfo.toJSONString());

            String taskObjY = taskInfo.getString("taskObjY");
            String taskObjX = taskInfo.getString("taskObjX");
            String catalog = taskInfo.getString("catalog");

            if (TextUtils.isEmpty(taskObjY) || TextUtils.isEmpty(taskObjX)) {
                continue;
            }
            // house_base records get the gray marker and every other catalog the red one; taskObjY
            // is passed before taskObjX.
            Graphic graphic = mapController.createMarkerGraphic(getResources(), Double.parseDouble(taskObjY), Double.parseDouble(taskObjX), "house_base".equals(catalog) ? R.drawable.ic_marker_gray : R.drawable.ic_priority_red, attrs);
            taskGraphics.add(graphic);
            eventOverlay.getGraphics().add(graphic);
        }
    }

    public final void openTaskPage(JSONObject item) {
        Bundle params = new Bundle();
        // ticketType 0 opens the collect flow and any other value the patrol flow. The "from" code
        // depends on the catalog: 7 or 6 for collect, 8 or 9 for patrol. Other catalogs send no
        // "from".
        int type = item.getInteger("ticketType");
        String path = item.getString("catalog");
        if (type == 0) {
            // The AGAIN_PATROL preference records whether the last opened task was a collect or a
            // patrol task.
            prefs.put("AGAIN_PATROL", "collect");
            if ("company_base".equals(path)) {
                params.putInt("from", 7);
            } else if ("house_base".equals(path)) {
                params.putInt("from", 6);
            }
            params.putString("task_id", ViewHelper.extractId(item, "taskObjId", params, "id", "id"));
            params.putString("path", path);
            params.putString("MAX_CODE", "02");
            params.putBoolean("IS_JUMP_PATROL", true);
        } else {
            prefs.put("AGAIN_PATROL", "patrol");
            if ("company_base".equals(path)) {
                params.putInt("from", 8);
            } else if ("house_base".equals(path)) {
                params.putInt("from", 9);
            }
            params.putString("task_id", ViewHelper.extractId(item, "taskObjId", params, "id", "id"));
            params.putString("path", path);
            params.putInt("PAGE", 1);
        }
        launchActivity(getActivity(), MultiViewpagerActivity.class, params);
    }

    public final void showPlaceDialog(Object place) {
        // Stops quietly when there is no place or its JSON has no ticketType.
        if (place == null) {
            return;
        }
        JSONObject taskInfo = JSON.parseObject(place.toString());
        Integer type = taskInfo.getInteger("ticketType");
        if (type == null) {
            return;
        }
        MapPlaceDialog.MapPlaceDialogBuilder builder = new MapPlaceDialog.MapPlaceDialogBuilder(getActivity());
        MapPlace data = new MapPlace();
        data.setId(taskInfo.getString("id"));
        data.setPlaceName(taskInfo.getString("taskObj"));
        // The dialog's address field is filled from remainingTime, and the place type label is
        // chosen from catalog.
        data.setAddress(taskInfo.getString("remainingTime"));
        String catalog = taskInfo.getString("catalog");
        data.setPlaceType("company_base".equals(catalog) ? "实有法人" : "实有房屋");
        builder.place = data;
        builder.positiveText = "去完成";
        // Confirming the dialog opens the same task page as a list row tap, with type 0 titled as
        // a collect task and others as a patrol task.
        builder.positiveListener = (dialog, id) -> openTaskPage(taskInfo);
        builder.title = type == 0 ? "采集任务" : "巡查任务";
        builder.build().show();
    }

    /**
     * 渲染事件信息, 用于在地图上点击标记查看地点详情
     */
    public final void showEventPlaces(List<JSONObject> list) {
        // Both event and task markers are removed, so this screen shows only events after the
        // call.
        eventOverlay.getGraphics().removeAll(eventGraphics);
        eventOverlay.getGraphics().removeAll(taskGraphics);

        for (JSONObject event : list) {
            Map<String, Object> attrs = ViewHelper.createParamMap(3, "type", "event");
            // A missing id is stored as an empty string so the attribute map always has the key.
            Object id = event.get("id");
            if (id == null) {
                id = "";
            }
            attrs.put("id", id);
            attrs.put("data", event.toJSONString());

            String lon = event.getString("fsLongitude");
            String lat = event.getString("fsLatitude");
            if (TextUtils.isEmpty(lon) || TextUtils.isEmpty(lat)) {
                continue;
            }
            // fsLongitude is passed before fsLatitude, the reverse of the order used for task
            // markers.
            Graphic graphic = mapController.createMarkerGraphic(getResources(), Double.parseDouble(lon), Double.parseDouble(lat), R.drawable.ic_event_marker, attrs);
            eventGraphics.add(graphic);
            eventOverlay.getGraphics().add(graphic);
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // A load-more gesture that is already running is refused, as is one with no more pages.
        // Returning true keeps the footer busy until loadTasks' onComplete ends it.
        if (refreshLayout.isLoadingMore()) {
            return false;
        }
        if (hasMore && !loading) {
            loading = true;
            loadTasks();
            return true;
        }
        return false;
    }

    /**
     * Last fix from location tracking, read by the locate button; null until the first fix.
     */
    public LocationDataSource.Location lastLocation;

    public void onLocationChanged(LocationDisplay.LocationChangedEvent locationChangedEvent) {
        lastLocation = locationChangedEvent.getLocation();
        // Stores the position application-wide, where getDevicePoint reads it for request
        // coordinates.
        getBaseApplication().setCurrentPosition(lastLocation.getPosition());
        // Only the first two fixes zoom near the device and recompute the map center. Later fixes
        // leave the view where the user put it.
        if (locationCount < 2) {
            Point location = lastLocation.getPosition();
            mapController.zoomToNear(location.getY(), location.getX());
            locationCount++;
            updateMapCenter();
        }

    }

    public final void showEventDialog(Object event) {
        if (event == null) {
            return;
        }
        // The event object's text is parsed as JSON. The dialog shows subject, createTime and
        // eventDesc with a blank creator name, and its button opens the event detail.
        final JSONObject item = JSON.parseObject(event.toString());
        EventDialog.EventDialogBuilder builder = new EventDialog.EventDialogBuilder(getActivity());
        MapEvent data = new MapEvent();
        data.setSmallTypeName(item.getString("subject"));
        data.setCreateTime(item.getString("createTime"));
        data.setDescribe(item.getString("eventDesc"));
        data.setCreateUserName("");
        builder.title = "待办事件";
        builder.event = data;
        builder.positiveText = "查看详情";
        builder.positiveListener = (dialog, id) -> openEventDetail(item);
        builder.build().show();
    }

    @Override
    public void onBoolean(boolean b) {
        // True hides the banner. False shows it only if the reminder setting is still on, so
        // closing the reminder keeps it hidden.
        if (b) {
            if (reminderLayout.getVisibility() != View.GONE) {
                reminderLayout.setVisibility(View.GONE);
            }
        } else {
            if (reminderLayout.getVisibility() != View.VISIBLE) {
                Boolean aBoolean = prefs.get("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", Boolean.class, null);
                if (aBoolean) {
                    reminderLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down refresh reloads the list from page 1; markers are not reloaded.
        resetPaging();
    }
}
