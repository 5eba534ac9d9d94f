/*
 * Shows task and event markers on an ArcGIS map view next to a paged, searchable task list, and
 * behaves differently by user type. Professional users see events fetched around their stored
 * position. Other users see place collection and patrol tasks, filtered by a spinner. initData
 * relies on the views bound in initParams and initView, then builds the map controller and list
 * adapter and starts the first loads. The list lives in collectTasks and is paged by resetAndLoad,
 * loadTasks and the refresh-layout callbacks, while map markers come from loadEvents or
 * loadCollectTasks, which append to eventTasks and redraw through showEventMarkers or
 * showPlaceMarkers.
 */
package com.zenrira.bririlia.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.gyf.immersionbar.ImmersionBar;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.activity.EventRecordDetailActivity;
import com.zenrira.bririlia.activity.LandScapeMapActivity;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.activity.TaskListNewActivity;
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

import app.ui.callback.MapTabFlowAdapter;
import app.ui.callback.MapTabStatisticsSubscriber;
import app.ui.callback.MapScopesSubscriber;
import app.ui.callback.MapTdtTouchListener;

import app.listener.ClearIconWatcher;
import app.listener.BooleanCallback;
import app.listener.ValueHolder;

import app.location.GpsStatusWatcher;

import app.util.TianDiTuMapManager;

import app.dialog.MapPlaceDialog;
import app.dialog.EventDialog;

import app.helper.ViewHelper;

import app.refresh.RefreshViewHolder;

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

public class MapTabTdtFragment extends BaseMapFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, BooleanCallback {
    public TextView mapTabText;
    public TextView listTabText;
    public ImageView menuButton;
    public ImageView fullScreenButton;
    public DrawerLayout drawerLayout;
    public ImageView zoomOutButton;
    public ImageView zoomInButton;
    public ImageView locateButton;
    public ImageView recenterButton;
    public ImageView bottomSheetToggle;
    public EditText searchEdit;
    public MaterialSpinner typeSpinner;
    public SelfRecyclerView recyclerView;
    public BGARefreshLayout refreshLayout;
    public RelativeLayout collectTab;
    public RelativeLayout patrolTab;
    public TagFlowLayout typeTagLayout;
    public LinearLayout listContainer;
    public TextView statusText;
    public BottomSheetBehavior bottomSheetBehavior;
    public RelativeLayout reminderLayout;
    public ImageView closeReminderButton;
    public TextView locationSettingsText;

    // 任务数据集合
    public MapTaskListAdapter taskAdapter;
    /**
     * Rows shown in the list; the adapter is built on this list, page 1 replaces its contents and
     * later pages append to it.
     */
    public final List<JSONObject> collectTasks=new ArrayList<>();
    /**
     * Tasks drawn as map markers, events for professional users and places otherwise; loaders
     * append to it, so callers clear it before a fresh reload.
     */
    public final List<JSONObject> eventTasks = new ArrayList<>();
    /**
     * Event markers drawn so far, kept so a later redraw can find them and remove them from
     * graphicsOverlay.
     */
    public final List<Graphic> eventGraphics = new ArrayList<>();
    /**
     * Place markers drawn so far; both show methods remove these from graphicsOverlay before
     * drawing.
     */
    public final List<Graphic> placeGraphics = new ArrayList<>();
    // 状态变量
    public int pageNo =1;
    public int pageSize=20;
    /**
     * True when the server's total is larger than the number of rows held in collectTasks.
     */
    public boolean hasMoreData;
    /**
     * Set while a load-more request runs, so the refresh layout can't start a second one.
     */
    public boolean loadingMore;
    /**
     * Passed to BaseSubscriber; it is true only until the first list load completes.
     */
    public boolean showLoading=true;

    // 其他数据
    public User currentUser;
    public LocationDataSource.Location currentLocation;
    public GpsStatusWatcher mapHelper;

    // 地图相关
    public TianDiTuMapManager mapController;
    public final GraphicsOverlay locationOverlay = new GraphicsOverlay();
    public final GraphicsOverlay graphicsOverlay = new GraphicsOverlay();

    /**
     * Spinner items; loadTasks sends the selected index minus one as ticketType.
     */
    public final String[] filterNames = {"全部", "场所(采集)", "场所(巡查)"};
    public List<GridScopes> gridScopes;
    // 标签
    public String[] taskTypes;
    /**
     * Types currently selected in the tag layout; its entries must match the strings in taskTypes
     * because onClick compares against them.
     */
    public Set<String> selectedTaskTypes;

    // 地图中心坐标
    public double latitude;
    /**
     * Map centre in WGS 84 degrees, set by updateMapCenter; both values stay 0 until it runs.
     */
    public double longitude;
    /**
     * Counts the fixes that moved the map in onLocationChanged, stopping at 2.
     */
    public int locationUpdateCount = 0;

    // 坐标字符串，以逗号分隔
    public String centerCoords;

    // 状态变量
    public int currentTab = 0;

    /**
     * Needs currentUser stored under "userRes" and the views from initParams and initView, since
     * it uses both directly. Professional users get an event adapter and event markers. Other
     * users get a place-task adapter, grid statistics, the spinner filter and markers for both
     * collection and patrol. Both then load the first list page and start the tag filter with
     * every type selected.
     */
    @Override
    public void initData() {
        // 设置标题
        mapTabText.setText("地图");
        listTabText.setText("列表");

        // 初始化用户信息
        currentUser = preferences.get("userRes", User.class, null);

        // 初始化列表
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.setEmptyView(findView(R.id.empty));

        // 初始化地图
        mapController = new TianDiTuMapManager(mapView);
        mapController.replaceBasemap(0);
        mapController.setDefaultScale();

        // Both overlays are added once here; the marker methods later only change
        // graphicsOverlay's contents.
        mapController.addGraphicsOverlay(locationOverlay);
        mapController.addGraphicsOverlay(graphicsOverlay);
        mapController.setOnTouchMapListener(new MapTdtTouchListener(this, getHostActivity(), mapView));

        // 获取网格范围
        apiService.getGridRange().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MapScopesSubscriber(this));
        // For events, a left tap on a row centres the map on the task's fs coordinates at 10000
        // and keeps only that event's marker; a blank field gives a toast instead.
        if (currentUser.isProfessional()) {
            statusText.setVisibility(View.GONE);
            typeSpinner.setVisibility(View.GONE);
            taskAdapter = new MapTaskListAdapter(collectTasks, 4, 1,getHostActivity());
            taskAdapter.setLeftClickable(true);
            taskAdapter.setLeftItemClickListener(position -> { // 事件 - 定位并标注
                JSONObject task1 = collectTasks.get(position);
                String latitudeStr = task1.getString("fsLongitude");
                String longitudeStr = task1.getString("fsLatitude");

                // 处理经纬度数据
                if (!TextUtils.isEmpty(latitudeStr) && !TextUtils.isEmpty(longitudeStr)) {
                    mapController.setViewpointAt(Double.parseDouble(longitudeStr), Double.parseDouble(latitudeStr), 10000);
                    // A one-item list means showEventMarkers removes every other event and place
                    // marker before drawing this one.
                    List<JSONObject> temp = new ArrayList<>(1);
                    temp.add(task1);
                    showEventMarkers(temp);
                } else AppUtils.showToast("无效坐标");
            });
            taskAdapter.setItemClickListener(position -> openEventDetail(collectTasks.get(position)));
            recyclerView.setAdapter(taskAdapter);
            loadEvents();
        } else {
            taskAdapter = new MapTaskListAdapter(collectTasks, 0, 1,getHostActivity());
            taskAdapter.setLeftClickable(true);
            taskAdapter.setLeftItemClickListener(position -> { // 场所任务 - 定位并标注
                JSONObject task1 = collectTasks.get(position);
                String latitudeStr = task1.getString("taskObjY");
                String longitudeStr = task1.getString("taskObjX");

                // 处理经纬度数据
                if (!TextUtils.isEmpty(latitudeStr) && !TextUtils.isEmpty(longitudeStr)) {
                    // The smaller of the two values is always passed first, matching the Y-first
                    // order the locate button uses. For example, X=116.4 and Y=39.9 call
                    // setViewpointAt(39.9, 116.4), and the swapped input X=39.9 and Y=116.4 gives
                    // the same call.
                    if (Double.parseDouble(longitudeStr) > Double.parseDouble(latitudeStr)) {
                        mapController.setViewpointAt(Double.parseDouble(latitudeStr), Double.parseDouble(longitudeStr), 10000);
                    } else mapController.setViewpointAt(Double.parseDouble(longitudeStr), Double.parseDouble(latitudeStr), 10000);
                    List<JSONObject> temp = new ArrayList<>(1);
                    temp.add(task1);
                    // showPlaceMarkers removes only earlier place markers, so the collection and
                    // patrol markers loaded for the map are replaced by this single task.
                    showPlaceMarkers(temp);
                } else AppUtils.showToast("无效坐标, 无法定位目标位置");
            });
            taskAdapter.setItemClickListener(position -> openTaskDetail(collectTasks.get(position)));
            recyclerView.setAdapter(taskAdapter);

            // 加载统计信息
            apiService.getGridStatistics().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MapTabStatisticsSubscriber(this));

            // 初始化过滤器
            typeSpinner.setItems(filterNames);
            typeSpinner.setSelectedIndex(0);
            // A new spinner choice restarts the list from page 1; map markers are reloaded only by
            // the locate button.
            typeSpinner.setOnItemSelectedListener((view, index, id, item) -> resetAndLoad());

            // 加载采集和巡查任务标注
            loadCollectTasks(-1);
        }

        // 加载任务
        resetAndLoad();

        // 初始化标签
        if (currentUser.isProfessional()) taskTypes = new String[]{"事件"};
        else taskTypes = new String[]{"采集", "巡查"};
        // Starting from a copy of every type means the first locate tap loads all marker kinds;
        // onClick reads this set's size and contents.
        selectedTaskTypes = new HashSet<>(Arrays.asList(taskTypes));
        typeTagLayout.setAdapter(new MapTabFlowAdapter(this, Arrays.asList(taskTypes)));

        // Granted branch: when the flag IS_SHOW_LOCATION_CHECK_AFTER_LOGIN is true, tracking
        // starts only if GPS is on, otherwise the reminder bar is shown; when the flag is false,
        // tracking always starts. Without permission nothing is tracked, and the bar appears only
        // if the flag is true and GPS is off.
        getBaseActivity().requestPermissionGroup804(new ValueHolder() {
            @Override
            public void clearValue() { // 已获权限
                // 位置权限获取成功, 判断是否显示"定位未开启"
                Boolean key = preferences.get("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", Boolean.class, null);
                if (key) {
                    if (AppUtils.isGpsEnabled(getHostActivity()))
                        mapController.startLocationTracking(event -> onLocationChanged(event));
                    else if (reminderLayout.getVisibility() != View.VISIBLE)
                        reminderLayout.setVisibility(View.VISIBLE);
                }
                else mapController.startLocationTracking(event -> onLocationChanged(event));
            }

            @Override
            public void reset() { // 未获权限
                Boolean key = preferences.get("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", Boolean.class, null);
                if (key) {
                    if (!AppUtils.isGpsEnabled(getHostActivity()))
                        if (reminderLayout.getVisibility() != View.VISIBLE)
                            reminderLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initListener() {
        // These buttons, the tabs and the reminder views all route to onClick, which dispatches on
        // view id.
        fullScreenButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        locateButton.setOnClickListener(this);
        recenterButton.setOnClickListener(this);

        // 搜索功能
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action reloads; returning true consumes it.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                resetAndLoad();
                return true;
            }
            return false;
        });

        // Clearing the box reloads the unfiltered first page, while typing alone does not search.
        searchEdit.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (TextUtils.isEmpty(s)) resetAndLoad();
            }
        });

        // Tab按钮点击
        collectTab.setOnClickListener(this);
        patrolTab.setOnClickListener(this);

        // 关闭提醒栏
        closeReminderButton.setOnClickListener(this);

        // 位置设置点击
        locationSettingsText.setOnClickListener(this);

        // “列表”点击
        listTabText.setOnClickListener((v) -> startActivity2(getHostActivity(), TaskListNewActivity.class));
    }

    @Override
    public void initParams() {
        mapTabText = (TextView) findView(R.id.map_tab_text);
        listTabText = (TextView) findView(R.id.list_tab_text);
        drawerLayout = (DrawerLayout) findView(R.id.drawer_layout);
        bottomSheetToggle = (ImageView) findView(R.id.bottom_sheet_toggle);
        LinearLayout bottomSheetContainer = (LinearLayout) findView(R.id.bottom_sheet_container);
        listContainer = (LinearLayout) findView(R.id.list_container);
        mapView = (MapView) findView(R.id.map_view);
        typeSpinner = (MaterialSpinner) findView(R.id.type_spinner);
        searchEdit = (EditText) findView(R.id.search_edit);
        menuButton = (ImageView) findView(R.id.menu_button);
        fullScreenButton = (ImageView) findView(R.id.full_screen_button);
        zoomInButton = (ImageView) findView(R.id.zoom_in_button);
        zoomOutButton = (ImageView) findView(R.id.zoom_out_button);
        statusText = (TextView) findView(R.id.status_text);
        locateButton = (ImageView) findView(R.id.locate_button);
        recenterButton = (ImageView) findView(R.id.recenter_button);
        typeTagLayout = (TagFlowLayout) findView(R.id.type_tag_layout);
        collectTab = (RelativeLayout) findView(R.id.collect_tab);
        patrolTab = (RelativeLayout) findView(R.id.patrol_tab);
        reminderLayout = (RelativeLayout) findView(R.id.reminder_layout);
        closeReminderButton = (ImageView) findView(R.id.close_reminder_button);
        locationSettingsText = (TextView) findView(R.id.location_settings_text);

        // The watcher gets this fragment as its BooleanCallback, so GPS on/off changes arrive in
        // onBoolean; onDestroy stops it.
        mapHelper = new GpsStatusWatcher(getContext(), this);
        // The collapse arrow is visible only while the sheet is fully expanded. Tapping it
        // collapses the sheet, and onStateChanged then hides the arrow.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetContainer);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED)
                    bottomSheetToggle.setVisibility(View.VISIBLE);
                else bottomSheetToggle.setVisibility(View.GONE);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) { }
        });
        bottomSheetToggle.setOnClickListener((v) -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED));
    }

    @Override
    public void initView() {
        // 隐藏标题栏的返回按钮
        View tabBack = findView(R.id.tab_back);
        tabBack.setVisibility(View.INVISIBLE);

        // 初始化列表
        recyclerView = (SelfRecyclerView) findView(R.id.recycler_list);
        // This fragment is the refresh delegate: pull-down reaches
        // onBGARefreshLayoutBeginRefreshing and pull-up reaches
        // onBGARefreshLayoutBeginLoadingMore.
        refreshLayout = (BGARefreshLayout) findView(R.id.rl_modulename_refresh);
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder=new RefreshViewHolder(getActivity(),true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_map_tab_tdt;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.recenter_button) { // 地图页面-点击：定位到坐标区域
            // centerCoords holds two comma-separated numbers passed in reverse order, so
            // "116.4,39.9" calls zoomToRegion(39.9, 116.4). A null string or any other count of
            // parts does nothing, and a non-numeric part throws NumberFormatException.
            if (centerCoords!=null) {
                String[] parts = centerCoords.split(",");
                if (parts.length == 2) {
                    mapController.zoomToRegion(Double.parseDouble(parts[1]), Double.parseDouble(parts[0]));
                }
            }
        } else if (v.getId() == R.id.locate_button) { // 地图页面-点击：更新自己地图位置
            // Nothing happens until onLocationChanged has stored a fix.
            if (currentLocation == null) return;
            Point p = currentLocation.getPosition();
            mapController.setViewpointAt(p.getY(), p.getX(), 10000);
            if (currentUser.isProfessional()) { // 事件：刷新附近事件标注
                // eventTasks is cleared first because loadEvents and loadCollectTasks append to
                // it. With no type selected, drawing the empty list removes the existing markers.
                eventTasks.clear();
                if (selectedTaskTypes.isEmpty()) {
                    showEventMarkers(eventTasks);
                } else loadEvents();
            } else { // 采集、巡查
                eventTasks.clear();
                // Size 2 means both collection and patrol are selected; with one entry,
                // taskTypes[0] maps to ticket type 0 and taskTypes[1] to 1. Both indices exist
                // because non-professional users get a two-entry taskTypes.
                if (selectedTaskTypes.size() == 2) { // 全部
                    loadCollectTasks(-1);
                } else if (selectedTaskTypes.size() == 1) {
                    if (selectedTaskTypes.contains(taskTypes[0])) { // 采集
                        loadCollectTasks(0);
                    } else if (selectedTaskTypes.contains(taskTypes[1])) { // 巡查
                        loadCollectTasks(1);
                    }
                } else if (selectedTaskTypes.isEmpty()) { // 选择：无类型
                    showPlaceMarkers(eventTasks); // 清空标注
                }
            }
        } else if (v.getId() == R.id.zoom_in_button) { // 地图页面-点击：缩放（0.5倍）
            mapController.zoomByFactor(0.5);
        } else if (v.getId() == R.id.zoom_out_button) { // 地图页面-点击：缩放（2倍）
            mapController.zoomByFactor(2);
        } else if (v.getId() == R.id.menu_button) { // 地图页面-点击：列表按钮（抽屉布局，弹出）
            // Toggles the end-side drawer: it closes the drawer if open, otherwise opens it.
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            } else {
                drawerLayout.openDrawer(Gravity.END);
            }
        } else if (v.getId() == R.id.full_screen_button) { // 地图页面-点击：全屏按钮
            Bundle bundle = new Bundle();
            bundle.putInt("type", currentTab);
            // The spinner index, 0 to 2, is sent only for non-professional users, because the
            // spinner is hidden for professional users.
            if (!currentUser.isProfessional()) bundle.putInt("position", typeSpinner.getSelectedIndex());

            String taskSelect="";
            // Selected types are joined by commas and the trailing comma is dropped, so {采集, 巡查}
            // gives "采集,巡查" in HashSet iteration order; a null or empty set sends an empty string.
            if (selectedTaskTypes != null && !selectedTaskTypes.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (String s : selectedTaskTypes) sb.append(s).append(",");
                sb.deleteCharAt(sb.length() - 1); // 移除最后一个逗号
                taskSelect = sb.toString();
            }
            bundle.putString("task_select", taskSelect);
            bundle.putString("data", AppUtils.getTextOf(searchEdit));
            startActivityWithBundle(getHostActivity(), LandScapeMapActivity.class, bundle);
        } else if (v.getId() == R.id.collect_tab) { // 点击第一个选项卡
            currentTab = 0;
            // Child 0 of the chosen tab gets the theme colour and child 1 is shown only on the
            // chosen tab; currentTab is later sent to the full-screen activity as "type".
            collectTab.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.color_theme));
            patrolTab.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.white));
            collectTab.getChildAt(1).setVisibility(View.VISIBLE);
            patrolTab.getChildAt(1).setVisibility(View.GONE);
            mapController.addBasemapLayers(0);
        } else if (v.getId() == R.id.patrol_tab) { // 点击第二个选项卡
            currentTab = 1;
            collectTab.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.white));
            patrolTab.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.color_theme));
            collectTab.getChildAt(1).setVisibility(View.GONE);
            patrolTab.getChildAt(1).setVisibility(View.VISIBLE);
            mapController.addBasemapLayers(1);
        } else if (v.getId() == R.id.location_settings_text) { // 点击：位置未开启 - 设置 跳转
            // Request code 10 is matched in onActivityResult to recheck GPS when the settings
            // screen closes.
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 10);
        } else if (v.getId() == R.id.close_reminder_button) { // 关闭位置未开启提示
            // 1、更新缓存：“显示登录后的定位策略”为false
            preferences.put("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", false);
            ViewHelper.post("EVENT_CLOSE_ADDRESS_REMINDERS", EventBus.getDefault()); // 2、更新消息总线：关闭“定位未开启”提醒
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, so the bar hides whenever the user comes back with GPS on.
        if (requestCode == 10) {
            if (AppUtils.isGpsEnabled(getHostActivity())) {
                reminderLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts a load only when the layout isn't already loading more, the last page reported more
     * records and no earlier load-more is still running; returning false declines the request.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (!refreshLayout.isLoadingMore()&&hasMoreData&&!loadingMore){
            loadingMore = true; //防止一次触发多次调用
            loadTasks();
            return true;
        }
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        resetAndLoad();
    }

    /**
     * 加载数据-重置页码
     */
    public final void resetAndLoad(){
        // Only the page number is reset here. The old rows stay visible until page 1 arrives, and
        // handleResponse then clears them.
        pageNo =1;
        loadTasks(); // 加载任务
    }

    /**
     * 加载任务数据
     */
    public final void loadTasks() {
        // Both user types send pageSize 20, the current pageNo and the search text under taskObj.
        Map<String, Object> params = new HashMap<>(10); // 创建参数Map
        params.put("pageSize", pageSize); // 添加分页参数
        params.put("pageNo", pageNo);
        ViewHelper.putEditText(searchEdit, params, "taskObj"); // 添加搜索框内容参数

        Observable<BaseResponse<PagingSearch<JSONObject>>> apiCall;
        if (currentUser.isProfessional()) { // 事件（区别于：采集、巡查）
            // When no position is stored, the nowX/nowY keys are left out of the request.
            Point point = getCurrentLocation();
            if (point != null) ViewHelper.putPoint(point, params, "nowX", "nowY");
            apiCall = apiService.listMapEventTask(params); // 异步获取
        } else { // 采集、巡查
            // Subtracting one maps the spinner index to ticketType: index 0 (all) sends no
            // ticketType, 1 sends 0 and 2 sends 1, and status 0 is always sent. Any other index
            // leaves apiCall null, so no request is made.
            int ticketTypeValue = typeSpinner.getSelectedIndex(); /* 全部、场所(采集)、场所(巡查) */
            int ticketType = ticketTypeValue-1;
            if (ticketTypeValue == 0 || ticketTypeValue == 1 || ticketTypeValue == 2) {
                params.put("status", 0);
                if (ticketType >= 0) params.put("ticketType", ticketType); // 拼接params参数：类型
                Point point = getCurrentLocation(); // 拼接params参数：经纬度
                if (point != null) ViewHelper.putPlacePoint(point, params, "nowX", "nowY");
                apiCall = apiService.listMapCollectPatrolTask(params); // 异步获取：采集、巡查任务
            } else apiCall = null;
        }

        cancelPendingRequests();
        if (apiCall == null) return;
        apiCall.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseSubscriber(getHostActivity(), showLoading) {
            // Set only after a successful page, so onComplete advances pageNo only when data
            // actually arrived.
            private boolean pageLoaded;

            @Override
            public void handleResponse(Object o) {
                BaseResponse response = (BaseResponse) o;
                if (response.getCode() != 0) AppUtils.showToast(response.getMsg());
                else {
                    double total = ((PagingSearch<JSONObject>) response.getData()).getTotal();
                    // Page 1 replaces the list and later pages append to it; a null record list
                    // adds nothing, but the adapter still refreshes.
                    if (pageNo == 1) collectTasks.clear(); // 第一页时清空原有内容
                    List<JSONObject> records = ((PagingSearch<JSONObject>) response.getData()).getRecords();
                    if (records != null) collectTasks.addAll(records);
                    taskAdapter.notifyDataSetChanged();
                    // Example with a total of 45: page 1 leaves 20 rows and true, page 2 leaves 40
                    // and true, and page 3 leaves 45 and false, which stops load-more.
                    hasMoreData = total > collectTasks.size();
                    pageLoaded = true;
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // After the first completed load, later list loads pass false to BaseSubscriber.
                showLoading = false;
                refreshLayout.endRefreshing();  //下拉
                refreshLayout.endLoadingMore();//上拉
                loadingMore = false;
                // This runs after handleResponse, so the page number advances only when this page
                // loaded and another page exists. A later load-more then asks for the next page,
                // and resetAndLoad sets it back to 1.
                if (pageLoaded && hasMoreData) pageNo++;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // An error ends the load as onComplete does, so load-more is accepted again.
                onComplete();
            }
        });
    }

    /**
     * 加载事件数据
     */
    public final void loadEvents() {
        // Asks for one page of up to 10000 events, filtered by the search text and the stored
        // position, so the map gets all matches in one call. These locals shadow the paging
        // fields, which stay untouched.
        Map<String, Object> params = new HashMap<>(5); // 1、拼接请求参数
        int pageNo =1, pageSize=10000;
        ViewHelper.putPaging(pageSize, params, "pageSize", pageNo, "pageNo");
        params.put("taskObj", searchEdit.getText().toString());
        Point point = getCurrentLocation(); // 拼接params参数：经纬度
        if (point != null) ViewHelper.putPoint(point, params, "nowX", "nowY");

        apiService.listMapEventTask(params) // 2、异步获取
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseSubscriber(getHostActivity(), showLoading) {
            @Override
            public void handleResponse(Object o) {
                BaseResponse response = (BaseResponse) o;
                if (response.getCode() != 0) AppUtils.showToast(response.getMsg());
                else {
                    List<JSONObject> temp = ((PagingSearch<JSONObject>) response.getData()).getRecords();
                    // Records are appended rather than replaced, and the whole accumulated list is
                    // redrawn.
                    if (temp != null) eventTasks.addAll(temp);
                    showEventMarkers(eventTasks);
                }
            }
        });
    }

    /**
     * 加载场所采集和巡查数据，ticketType为-1时两类都加载
     */
    public final void loadCollectTasks(int ticketType) {
        // -1 sends two independent requests, for ticket types 0 and 1. Either may arrive first;
        // each appends to eventTasks and redraws every place marker, so both sets end up on the
        // map.
        if (ticketType == -1) {
            loadCollectTasks(0);
            loadCollectTasks(1);
            return;
        }

        Map<String, Object> params = new HashMap<>(5); // 1、拼接请求参数
        int pageNo =1;
        int pageSize=20;
        params.put("pageSize", pageSize); // 添加固定分页参数
        params.put("pageNo", pageNo);
        // Unlike the list, the map markers always send an empty taskObj, so the search text does
        // not filter them.
        params.put("taskObj", "");

        Observable<BaseResponse<PagingSearch<JSONObject>>> apiCall = null;
        // Spinner indices 0 and 1 build the same parameters with the passed ticketType. Index 2
        // leaves apiCall null, so nothing loads.
        switch (typeSpinner.getSelectedIndex()) {
            case 0: /** 1.1、全部 */
                params.put("status", 0);
                params.put("ticketType", ticketType); // 拼接params参数：类型

                Point point = getCurrentLocation(); // 拼接params参数：经纬度
                if (point != null) ViewHelper.putPlacePoint(point, params, "nowX", "nowY");
                // Once updateMapCenter has stored a centre with both values positive, that centre
                // replaces the nowX/nowY from the stored position. Before then both fields are 0
                // and the stored position is used.
                if (latitude > 0 && longitude > 0) {
                    params.put("nowX", latitude);
                    params.put("nowY", longitude);
                }
                apiCall = apiService.listMapCollectPatrolTask(params); // 1、异步获取
                break;
            case 1: /** 1.2、场所（采集） */
                params.put("status", 0);
                params.put("ticketType", ticketType); // 拼接params参数：类型

                point = getCurrentLocation(); // 拼接params参数：经纬度
                if (point != null) ViewHelper.putPlacePoint(point, params, "nowX", "nowY");
                if (latitude > 0 && longitude > 0) {
                    params.put("nowX", latitude);
                    params.put("nowY", longitude);
                }
                apiCall = apiService.listMapCollectPatrolTask(params); // 1、异步获取
                break;
        }

        cancelPendingRequests();
        if (apiCall == null) return;
        apiCall.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseSubscriber() {
            @Override
            public void handleResponse(Object o) {
                BaseResponse response = (BaseResponse) o;
                if (response.getCode() != 0) AppUtils.showToast(response.getMsg());
                else {
                    List<JSONObject> temp = ((PagingSearch<JSONObject>) response.getData()).getRecords();
                    if (temp != null) eventTasks.addAll(temp);
                    showPlaceMarkers(eventTasks);
                }
            }
        });
    }

    public final void cancelPendingRequests() {
    }

    /** 获取当前定位 */
    public final Point getCurrentLocation() {
        // Reads the position that onLocationChanged saves in the application, so list and marker
        // requests share the last fix.
        return getBaseApplication().getCurrentPosition();
    }

    /** 获取地图中心点坐标 */
    public final void updateMapCenter() {
        // Takes the view's middle pixel, converts it to a map point and projects it to WGS 84, so
        // latitude and longitude hold degrees for loadCollectTasks.
        float centerX = (float) mapView.getWidth() / 2;
        float centerY = (float) mapView.getHeight() / 2;
        // screenToLocation takes integer pixels, so the centre is rounded. A 1080 px wide view
        // gives 540.
        android.graphics.Point screenCenter = new android.graphics.Point(Math.round(centerX), Math.round(centerY));
        Point mapCenter = mapView.screenToLocation(screenCenter);
        // 将几何点投影到 WGS 84
        mapCenter = (Point) GeometryEngine.project(mapCenter, SpatialReferences.getWgs84());
        latitude = mapCenter.getY();  // 纬度
        longitude = mapCenter.getX(); // 经度
    }

    /** 显示场所（采集或巡查）标记 */
    public final void showPlaceMarkers(List<JSONObject> tasks) {
        // Event markers are left in place; placeGraphics records each marker added so a later call
        // can find it on the overlay and remove it.
        graphicsOverlay.getGraphics().removeAll(placeGraphics); // 一、移除已有场所标记

        for (JSONObject task : tasks) { // 二、添加新的标记
            // Null entries, and tasks with a blank taskObjX or taskObjY, get no marker.
            if (task == null) continue;

            // 封装数据：1、id；2、数据
            Map<String, Object> map = ViewHelper.newMap(3, "type", "place");
            // The marker carries a type tag, the id and the task's JSON text, the same text form
            // that showPlaceDialog parses back into a JSONObject.
            map.put("id", task.getString("id"));
            map.put("data", task.toJSONString());

            String latitudeStr = task.getString("taskObjY");
            String longitudeStr = task.getString("taskObjX");

            // Catalog house_base gets the home icon; every other catalog gets the account-box
            // icon.
            String catalog = task.getString("catalog");
            // 处理经纬度数据
            if (!TextUtils.isEmpty(latitudeStr) && !TextUtils.isEmpty(longitudeStr)) {
                // 创建标注点
                Graphic marker = mapController.createMarkerGraphic(getResources(),
                        Double.parseDouble(latitudeStr),
                        Double.parseDouble(longitudeStr),
                        "house_base".equals(catalog) ? R.drawable.mdi_home_map_marker :
                        R.drawable.mdi_account_box_map_marker, map);
                placeGraphics.add(marker); // 2、添加标注点列表
                graphicsOverlay.getGraphics().add(marker); // 3、立即显示在地图上
            }
        }
    }

    /**
     * 场所任务点击：根据ticketType跳转至采集或巡查界面
     */
    public final void openTaskDetail(JSONObject task) {
        Bundle taskBundle = new Bundle();

        // A ticketType is required because the Integer is unboxed to int. 0 opens the collection
        // screen and any other value the patrol screen.
        int ticketType = task.getInteger("ticketType");
        String taskType = task.getString("catalog");
        // In each branch, "from" depends on the catalog: company_base gives 7 for collection and 8
        // for patrol, house_base gives 6 and 9, and other catalogs leave it unset. AGAIN_PATROL
        // records which branch was taken.
        if (/* 采 */ ticketType == 0) {
            preferences.put("AGAIN_PATROL", "collect");

            if ("company_base".equals(taskType)) {
                taskBundle.putInt("from", 7); // 法人采集
            } else if ("house_base".equals(taskType)) {
                taskBundle.putInt("from", 6); // 房屋采集
            }
            taskBundle.putString("task_id", ViewHelper.getIdArg(task, "taskObjId", taskBundle, "id", "id"));
            taskBundle.putString("path", taskType);

            taskBundle.putString("MAX_CODE", "02");
            taskBundle.putBoolean("IS_JUMP_PATROL", true);
        } else {
            preferences.put("AGAIN_PATROL", "patrol");

            if ("company_base".equals(taskType)) {
                taskBundle.putInt("from", 8); // 法人巡查
            } else if ("house_base".equals(taskType)) {
                taskBundle.putInt("from", 9); // 房屋巡查
            }
            taskBundle.putString("task_id", ViewHelper.getIdArg(task, "taskObjId", taskBundle, "id", "id"));
            taskBundle.putString("path", taskType);
            taskBundle.putInt("PAGE", 1);
        }

        startActivityWithBundle(getHostActivity(), MultiViewpagerActivity.class, taskBundle);
    }

    /**
     * 事件点击：跳转至查看详情界面
     */
    public final void openEventDetail(JSONObject task) {
        // The event id comes from ViewHelper.getIdArg over the thirdPartNum, num and instanceId
        // keys; taskInstanceId is copied as it is.
        Bundle eventBundle = ViewHelper.newBundle("PAGE", 101);
        eventBundle.putString("id", ViewHelper.getIdArg(task, "thirdPartNum", eventBundle, "num", "instanceId")); // 事件id
        eventBundle.putString("taskInstanceId", task.getString("taskInstanceId"));
        startActivityWithBundle(getHostActivity(), EventRecordDetailActivity.class, eventBundle);
    }

    /** 显示事件标记 */
    public final void showEventMarkers(List<JSONObject> tasks) {
        // Unlike showPlaceMarkers, this removes both marker kinds first, so the map ends with only
        // the given events and an empty list clears every task marker.
        graphicsOverlay.getGraphics().removeAll(eventGraphics); // 一、移除已有事件标记
        graphicsOverlay.getGraphics().removeAll(placeGraphics); // 二、移除已有场所标记

        for (JSONObject task : tasks) { // 三、添加新的标注点列表
            // 封装数据：1、id；2、数据
            Map<String, Object> map = ViewHelper.newMap(3, "type", "event");
            Object id = task.get("id");
            map.put("id", id==null?"":id); // id为空时使用空字符串
            map.put("data", task.toJSONString());

            String latitudeStr = task.getString("fsLongitude");
            String longitudeStr = task.getString("fsLatitude");
            if (!TextUtils.isEmpty(latitudeStr) && !TextUtils.isEmpty(longitudeStr)) {
                Graphic marker = mapController.createMarkerGraphic(getResources(),
                        Double.parseDouble(latitudeStr),
                        Double.parseDouble(longitudeStr),
                        R.drawable.mdi_map_event_marker, map);
                eventGraphics.add(marker); // 2、添加标注点列表
                graphicsOverlay.getGraphics().add(marker); // 3、立即显示在地图上
            }
        }
    }

    /**
     * 定位变化回调
     * */
    public void onLocationChanged(LocationDisplay.LocationChangedEvent event) {
        // Each fix is saved to the application, where getCurrentLocation reads it for list and
        // marker requests.
        currentLocation = event.getLocation();
        // 保存当前位置到应用
        getBaseApplication().setCurrentPosition(currentLocation.getPosition());
        // Only the first two fixes move the map and refresh latitude/longitude. After that the
        // view stays wherever the user pans, and the centre used by loadCollectTasks stays fixed.
        if (locationUpdateCount < 2) {
            // 仅限前两次定位
            Point p = currentLocation.getPosition();
            mapController.zoomToNear(p.getY(), p.getX());
            locationUpdateCount++;
            updateMapCenter();
        }
    }

    /**
     * Called by the GPS watcher. True hides the reminder; false shows it only when the preference
     * flag is set, and the visibility changes only if it differs.
     */
    @Override
    public void onBoolean(boolean isClose) { // 根据定位开关状态显示或隐藏“定位未开启”提醒
        if (isClose) {
            if (reminderLayout.getVisibility() != View.GONE) reminderLayout.setVisibility(View.GONE);
        } else {
            if (reminderLayout.getVisibility() != View.VISIBLE) {
                Boolean key = preferences.get("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", Boolean.class, null);
                if (key) reminderLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 事件-标注点击：弹出查看任务详情
     */
    public final void showEventDialog(Object object) {
        // object is an event's JSON text. The dialog shows subject, createTime and eventDesc with
        // a blank creator, and its positive button opens the same detail screen as a list tap.
        if (object == null) return;
        JSONObject task = JSON.parseObject(object.toString()); // 解析Json内容

        EventDialog.EventDialogBuilder ddb = new EventDialog.EventDialogBuilder(getHostActivity());
        MapEvent event = new MapEvent();
        event.setSmallTypeName(task.getString("subject"));
        event.setCreateTime(task.getString("createTime"));
        event.setDescribe(task.getString("eventDesc"));
        event.setCreateUserName("");
        ddb.title = "待办事件";
        ddb.event = event;
        ddb.positiveText = "查看详情";
        ddb.positiveListener = (dialog, which) -> openEventDetail(task);
        ddb.build().show();
    }

    /**
     * 场所采集、场所巡查-标注点击：弹出任务对话框
     */
    public final void showPlaceDialog(Object object) {
        if (object == null) return;
        JSONObject task = JSON.parseObject(object.toString()); // 解析Json内容
        // A missing ticketType returns without a dialog; 0 gives the collection title and any
        // other value the patrol title, matching openTaskDetail's branches.
        Integer ticketType = task.getInteger("ticketType"); // 根据ticketType字段处理采集、巡查任务
        if (ticketType == null) return;

        MapPlaceDialog.MapPlaceDialogBuilder ddb = new MapPlaceDialog.MapPlaceDialogBuilder(getHostActivity());
        MapPlace Place = new MapPlace();
        Place.setId(task.getString("id"));
        Place.setPlaceName(task.getString("taskObj"));
        // remainingTime fills the address slot; catalog company_base is labelled 实有法人 and any
        // other catalog 实有房屋.
        Place.setAddress(task.getString("remainingTime"));
        String type = "company_base".equals(task.getString("catalog")) ?
                "实有法人" : "实有房屋";
        Place.setPlaceType(type);
        ddb.place = Place;
        ddb.positiveText = "去完成";
        ddb.positiveListener = (dialog, which) -> openTaskDetail(task);
        ddb.title = ticketType == 0 ? "采集任务" : "巡查任务";
        ddb.build().show();
    }

    /**
     * Undoes onStart's bus registration and stops the GPS watcher created in initParams.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mapHelper != null) mapHelper.stop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * On hide, the map's first child is hidden after 500 ms; on show, it becomes visible at once.
     * Any exception, such as a map with no child, is caught and printed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            // 处理隐藏和显示事件
            View mapViewChild = mapView.getChildAt(0);
            if (hidden) { // 隐藏时
                mapViewChild.postDelayed(() -> {
                    mapViewChild.setVisibility(View.GONE);
                }, 500); // 延迟隐藏
            } else { // 显示时
                mapViewChild.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置“定位”按钮所在布局的可见性，传入true时隐藏
     */
    public void setLocateButtonVisible(boolean visible) {
        ((ViewGroup) locateButton.getParent()).setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Runs on the main thread and hides the bar when it receives the message that the
     * close-reminder button posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        if ("EVENT_CLOSE_ADDRESS_REMINDERS".equals(event.getMessage())) // 关闭“定位未开启”提醒
            if (reminderLayout.getVisibility() != View.GONE)
                reminderLayout.setVisibility(View.GONE);
    }

    /**
     * isRegistered prevents a second registration when onStart runs again after the fragment was
     * stopped.
     */
    @Override
    public void onStart() { // 订阅消息总线
        super.onStart();

        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(this))
            bus.register(this);
    }

}
