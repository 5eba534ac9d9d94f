/*
 * Shows one day's tasks as map markers and as a paged list, with tabs, sorting, search and GPS
 * reminders. initViews binds the views, the bottom sheet and the refresh layout; initEvents reads
 * the date and ticket type from the launching bundle, sets up the map overlays, starts the
 * grid-range and statistics requests and loads page one. initData then wires clicks and search.
 * Each list query is built by loadTaskList from shared fields (selectTime, pageNo, orderCode,
 * ticketTypeIndex, search text, last position) and its result goes to MapTaskPagingSubscriber. The
 * public static helpers let the subscriber and listener objects, which receive this activity,
 * reach its fields and private methods.
 */
package com.zenrira.bririlia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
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

import app.bririlia.callback.MapTaskPagingSubscriber;
import app.bririlia.callback.MapTaskScopesSubscriber;
import app.bririlia.callback.MapTaskTouchListener;
import app.bririlia.callback.TagFlowAdapter;
import app.bririlia.callback.TodayTaskStatSubscriber;

import app.dialog.EventDialog;
import app.dialog.MapPlaceDialog;

import app.helper.ViewHelper;

import app.listener.BooleanCallback;
import app.listener.ClearIconWatcher;
import app.listener.ValueHolder;

import app.location.GpsStatusWatcher;

import app.refresh.RefreshViewHolder;

import app.util.TianDiTuMapManager;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.esri.arcgisruntime.geometry.GeometryEngine;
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
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.GridScopes;
import com.zenrira.bririlia.model.MapEvent;
import com.zenrira.bririlia.model.MapPlace;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.SelfRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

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

public class MapTaskTodayBackA extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate ,
        BooleanCallback {
    /**
     * Created in initEvents from mapView, so any map call made before initEvents runs has no
     * helper to use.
     */
    public TianDiTuMapManager mapHelper;
    /**
     * Backing list shared with listAdapter; the item positions passed to the click listeners index
     * straight into it.
     */
    public final List<JSONObject> taskList = new ArrayList<>();
    /**
     * Cleared by the locate button; when no task type is selected it is passed to addTaskGraphics,
     * which then only removes the old task markers.
     */
    public final List<JSONObject> selectedTasks = new ArrayList<>();
    public List<GridScopes> gridScopes;
    public BottomSheetBehavior bottomSheetBehavior;
    /**
     * Remembers the markers the last addTaskGraphics call put on graphicsOverlay, so the next call
     * can remove exactly those and nothing else.
     */
    public final List<Graphic> taskGraphics = new ArrayList<>();
    public MapTaskListAdapter listAdapter;
    public LinearLayout bottomLayout;
    public TextView titleView;
    public DrawerLayout drawerLayout;
    public TagFlowLayout tagFlowLayout;
    public TextView countView;
    public EditText searchEdit;
    public MapView mapView;
    public String[] taskTypeNames;
    /**
     * Indexed by ticketTypeIndex, which comes from the bundle's "position"; position 1, for
     * example, sends ticketType "2". An index outside 0..6 makes loadTaskList throw.
     */
    public String[] ticketTypeCodes = {"0", "2", "1", "3", "6", "5", "4"};
    public User currentUser;
    public Set<String> selectedTypes;
    /**
     * Sent as both startDate and endDate, so each query covers a single day; it stays "" when the
     * activity is started without a bundle.
     */
    public String selectTime = "";
    public int ticketTypeIndex = 0;
    public LocationDataSource.Location currentLocation;
    /**
     * Paired by index with sortCodes: index 0 (time) maps to "02", which matches the default
     * orderCode and the spinner's initial index 0.
     */
    public final String[] sortNames = {"按时间排序", "按距离排序"};
    public final String[] sortCodes = {"02", "01"};
    public MaterialSpinner sortSpinner;
    public BGARefreshLayout refreshLayout;
    public SelfRecyclerView recyclerView;
    public ImageView collapseButton;
    /**
     * resetPageAndLoad sets pageNo back to 1; nothing in this class advances it.
     */
    public int pageSize = 20, pageNo = 1;
    public String orderCode = "02";
    public RelativeLayout locationReminderLayout;
    public TextView openSettingsButton;
    /**
     * Passed unchanged to every MapTaskPagingSubscriber created by loadTaskList.
     */
    public boolean firstLoad = true;
    public ImageView closeReminderButton;
    public GpsStatusWatcher presenter;
    /**
     * Read as "a,b"; the locate-me button passes the second part first to zoomToRegion.
     */
    public String lastLocation;
    public ImageView drawerToggleButton;
    /**
     * Limits auto-centering to the first two location fixes, so later fixes no longer move a map
     * the user has panned.
     */
    public int locationFixCount = 0;// 定位计数
    public final GraphicsOverlay graphicsOverlay = new GraphicsOverlay();// 任务图层
    public final GraphicsOverlay locationOverlay = new GraphicsOverlay();
    public RelativeLayout collectTab, patrolTab;

    @Override
    public int getLayoutId() {
        return R.layout.activity_map_task_today_back;
    }

    /**
     * Relies on the views bound in initViews, such as titleView, mapView and recyclerView.
     */
    @Override
    public void initEvents() {
        titleView.setText("地图");

        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            selectTime = bundle.getString("SELECT_TIME");
            ticketTypeIndex = bundle.getInt("position");
        }
        // loadTaskList reads this user's pid on every query, so a stored "userRes" user is
        // expected here.
        currentUser = prefs
                .getValue("userRes",
                        User.class, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setEmptyView(findView(R.id.rl_empty_layout));
        mapHelper = new TianDiTuMapManager(mapView);
        mapHelper.replaceBasemap(0);
        mapHelper.setDefaultScale();
        // The location layer is added before the task layer; both stay attached for the life of
        // the map.
        mapHelper.addGraphicsOverlay(locationOverlay);
        mapHelper.addGraphicsOverlay(graphicsOverlay);
        mapHelper.setOnTouchMapListener(new MapTaskTouchListener(this, getActivity(), mapView));

        // The grid range result is handled by MapTaskScopesSubscriber on the main thread, which is
        // given this activity.
        apiService.getGridRange().
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MapTaskScopesSubscriber(this));

        listAdapter = new MapTaskListAdapter(taskList, 0, 1, getActivity());
        listAdapter.setLeftClickable(true);
        // Tapping an item's left part centers the map on that task and redraws the task layer with
        // only that task's marker.
        listAdapter.setLeftItemClickListener(position -> {
            JSONObject taskItem = taskList.get(position);
            String taskObjY = taskItem.getString("taskObjY");
            String taskObjX = taskItem.getString("taskObjX");
            if (!TextUtils.isEmpty(taskObjY) && !TextUtils.isEmpty(taskObjX)) {
                // Worked example: taskObjX "30.5" and taskObjY "114.3" take the else branch,
                // giving setViewpointAt(30.5, 114.3); swapping them gives the same call, because
                // the smaller value is always passed first. A non-numeric string throws
                // NumberFormatException.
                if (Double.parseDouble(taskObjX) > Double.parseDouble(taskObjY)) {//如果横坐标大于纵坐标，就取反
                    mapHelper.setViewpointAt(Double.parseDouble(taskObjY), Double.parseDouble(taskObjX), 10000.0);
                } else {
                    mapHelper.setViewpointAt(Double.parseDouble(taskObjX), Double.parseDouble(taskObjY), 10000.0);
                }
                // A one-element list, because addTaskGraphics first removes every marker it drew
                // before.
                List<JSONObject> sel = new ArrayList<>(1);
                sel.add(taskItem);
                addTaskGraphics(sel);
            } else {
                AppUtils.showToast("无效坐标, 无法定位目标位置");
            }
        });
        listAdapter.setItemClickListener(position -> openTaskDetail(taskList.get(position)));

        recyclerView.setAdapter(listAdapter);
        // Today's statistics are delivered to TodayTaskStatSubscriber, which is given this
        // activity.
        apiService.getGridStatistics()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TodayTaskStatSubscriber(this));

        sortSpinner.setItems(sortNames);
        sortSpinner.setSelectedIndex(0);
        // Any new sort order restarts the list from page 1.
        sortSpinner.setOnItemSelectedListener((view, position, id, item) -> {
            orderCode = sortCodes[position];
            resetPageAndLoad();
        });

        notifySelectionChanged();
        // Runs before selectedTypes is set; loadTaskList does not read selectedTypes, so this
        // order is harmless.
        resetPageAndLoad();
        // 初始化标签栏
        taskTypeNames = new String[]{"采集",
                "巡查"};
        // Both task types start selected, so the locate button first sees selectedTypes.size() ==
        // 2.
        selectedTypes = new HashSet<>(Arrays.asList(taskTypeNames));
        tagFlowLayout.setAdapter(new TagFlowAdapter(this, Arrays.asList
                (taskTypeNames)));


        // 检测地址是否开启

        getActivity().requestPermissionGroup804(new ValueHolder() {
            @Override
            public void reset() {
                // Boolean.TRUE.equals treats a missing preference (null) as false, so the reminder
                // stays hidden unless the flag was stored as true.
                boolean showLogin = Boolean.TRUE.equals(
                        prefs.getValue("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", Boolean.class, null));
                if (showLogin) {
                    if (!AppUtils.isGpsEnabled(getActivity())) {
                        if (locationReminderLayout.getVisibility() != View.VISIBLE) {
                            locationReminderLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void clearValue() {
                // In this branch location tracking starts unless the reminder flag is on and GPS
                // is off; in that case only the reminder is shown.
                boolean showLogin = Boolean.TRUE.equals(
                        prefs.getValue("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", Boolean.class, null));
                if (showLogin) {
                    if (AppUtils.isGpsEnabled(getActivity())) {
                        mapHelper.startLocationTracking(MapTaskTodayBackA.this::onLocationChanged);
                    } else {
                        if (locationReminderLayout.getVisibility() != View.VISIBLE) {
                            locationReminderLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    mapHelper.startLocationTracking(MapTaskTodayBackA.this::onLocationChanged);
                }

            }
        });


    }

    @Override
    public void initData() {
        // Each of these buttons is handled by the onClick dispatcher below.
        listModeButton.setOnClickListener(this);
        drawerToggleButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        locateButton.setOnClickListener(this);
        myLocationButton.setOnClickListener(this);

        searchEdit.setOnEditorActionListener((view, actionId, event) -> {
            // Only the keyboard's search action runs a new query, starting from page 1.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                resetPageAndLoad();
                return true;
            }
            return false;
        });
        searchEdit.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Clearing the search box reloads the unfiltered list at once, without waiting for
                // a search action.
                if (TextUtils.isEmpty(s)) {
                    reloadList(MapTaskTodayBackA.this);
                }
            }
        });
        collectTab.setOnClickListener(this);
        patrolTab.setOnClickListener(this);
        closeReminderButton.setOnClickListener(this);
        openSettingsButton.setOnClickListener(this);

        // The top-right button opens TaskListNewActivity without passing on any filter state.
        taskListButton.setOnClickListener(view -> launchActivity(getActivity(), TaskListNewActivity.class));
    }

    public TextView taskListButton;
    public ImageView locateButton, myLocationButton, listModeButton, zoomOutButton, zoomInButton;

    @Override
    public void initViews() {
        titleView = findView(R.id.tv_middle_label);
        taskListButton = findView(R.id.tv_right_button);
        drawerLayout = findView(R.id.drawer_layout);
        collapseButton = findView(R.id.iv_hide_task_list);
        bottomLayout = findView(R.id.ll_task_info);

        mapView = findView(R.id.mapView);

        LinearLayout pieButton = findView(R.id.ll_more_info_pie);
        MaterialSpinner typeSpinner = findView(R.id.mts_type_spinner);
        sortSpinner = findView(R.id.mts_sort_spinner);
        searchEdit = findView(R.id.et_search);
        drawerToggleButton = findView(R.id.iv_toggle_drawer);
        listModeButton = findView(R.id.iv_land_list_mode);
        zoomOutButton = findView(R.id.iv_zoom_out);
        zoomInButton = findView(R.id.iv_zoom_in);
        countView = findView(R.id.tv_today_task_num);
        locateButton = findView(R.id.iv_locate);
        myLocationButton = findView(R.id.iv_location);
        tagFlowLayout = findView(R.id.tfl_task_type);
        collectTab = findView(R.id.land_mp_tab_collection);
        patrolTab = findView(R.id.land_mp_tab_patrol);
        locationReminderLayout = findView(R.id.rl_address_activation_reminder);
        closeReminderButton = findView(R.id.iv_close_address_reminder);
        openSettingsButton = findView(R.id.tv_open_address_function);
        // The watcher reports back through onBoolean, since this activity is its BooleanCallback.
        presenter = new GpsStatusWatcher(getActivity(), this);
        bottomSheetBehavior = BottomSheetBehavior.from(pieButton);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // The collapse button is visible only while the sheet is fully expanded; every
                // other state hides it.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    collapseButton.setVisibility(View.VISIBLE);
                } else {
                    collapseButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        collapseButton.setOnClickListener(view -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED));
        // 列表区域数据刷新控件
        recyclerView = findView(R.id.rv_map_task);
        refreshLayout = findView(R.id.brl_reload_list);
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }


    /**
     * Set by the two tabs; passed as "type" when switching to the list-mode screen.
     */
    public int modeIndex = 0;//0：采集  1：巡查

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the location-settings screen opened from openSettingsButton; the
        // reminder is hidden only if GPS is on after returning, otherwise it stays as it was.
        if (requestCode == 10) {
            if (AppUtils.isGpsEnabled(getActivity())) {
                locationReminderLayout.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_location) {
            if (lastLocation != null) {
                // Example: "114.3,30.5" gives zoomToRegion(30.5, 114.3); a string without exactly
                // one comma is ignored.
                String[] data = lastLocation.split(",");
                if (data.length == 2) {
                    mapHelper.zoomToRegion(Double.parseDouble(data[1]), Double.parseDouble(data[0]));
                }
            }
        } else if (view.getId() == R.id.iv_locate) {
            // Does nothing until onLocationChanged has stored a first fix.
            if (currentLocation == null) {
                return;
            }
            com.esri.arcgisruntime.geometry.Point point = currentLocation.getPosition();
            mapHelper.setViewpointAt(point.getY(), point.getX(), 10000.0);
            selectedTasks.clear();
            // Sizes 1 and 2 both end in notifySelectionChanged, whose body is empty; only an empty
            // selection changes the map, by removing the task markers.
            if (selectedTypes.size() == 2) {// 两个都有
                notifySelectionChanged();
            } else if (selectedTypes.size() == 1) {
                if (selectedTypes.contains(taskTypeNames[0])) {
                    notifySelectionChanged();
                } else if (selectedTypes.contains(taskTypeNames[1])) {
                    notifySelectionChanged();
                }
            } else if (selectedTypes.isEmpty()) {// 列表暂时也为空
                addTaskGraphics(selectedTasks);
            }
        } else if (view.getId() == R.id.iv_zoom_out) {
            mapHelper.zoomByFactor(0.5);
        } else if (view.getId() == R.id.iv_zoom_in) {
            mapHelper.zoomByFactor(2.0);
        } else if (view.getId() == R.id.iv_toggle_drawer) {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            } else {
                drawerLayout.openDrawer(Gravity.END);
            }
        } else if (view.getId() == R.id.iv_land_list_mode) {
            // Packs the current tab, sort index, selected types, search text and date for
            // LandMapTaskTodayActivity.
            Bundle bundle = new Bundle();
            bundle.putInt("type", modeIndex);
            bundle.putInt("position", sortSpinner.getSelectedIndex());
            String taskSelect = "";
            // Joins the types with commas, e.g. both selected gives "采集,巡查" (HashSet order is not
            // fixed). deleteCharAt drops the trailing comma and is safe to call only because the
            // set is non-empty here.
            if (selectedTypes != null && !selectedTypes.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for (String str : selectedTypes) {
                    builder.append(str);
                    builder.append(",");
                }
                builder.deleteCharAt(builder.length() - 1);
                taskSelect = builder.toString();
            }
            bundle.putString("task_select", taskSelect);
            bundle.putString("data", AppUtils.getText(searchEdit));
            bundle.putString("SELECT_TIME", selectTime);
            launchActivity(getActivity(),
                    LandMapTaskTodayActivity.class, bundle);
        } else if (view.getId() == R.id.land_mp_tab_collection) {
            // The two tabs mirror each other: child 0 of each tab carries the highlight color,
            // child 1 is shown only on the active tab, and the basemap layers follow modeIndex.
            modeIndex = 0;
            collectTab.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.color_theme));
            patrolTab.getChildAt(0).setBackgroundColor
                    (getResources().getColor(R.color.color_bg_black));
            collectTab.getChildAt(1).setVisibility(View.VISIBLE);
            patrolTab.getChildAt(1).setVisibility(View.GONE);
            mapHelper.addBasemapLayers(0);
        } else if (view.getId() == R.id.land_mp_tab_patrol) {
            modeIndex = 1;
            collectTab.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.color_bg_black));
            patrolTab.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.color_theme));
            collectTab.getChildAt(1).setVisibility(View.GONE);
            patrolTab.getChildAt(1).setVisibility(View.VISIBLE);
            mapHelper.addBasemapLayers(1);
        } else if (view.getId() == R.id.tv_open_address_function) {// 打开gps开关
            // Uses request code 10 so onActivityResult can recheck GPS on return.
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 10);
        } else if (view.getId() == R.id.iv_close_address_reminder) {
            // 关闭地址提醒
            prefs.putValue("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", false);
            // Stores the flag as false so reset and onBoolean no longer show the reminder; the
            // posted event hides it through onMessageEvent.
            ViewHelper.postEvent("EVENT_CLOSE_ADDRESS_REMINDERS", EventBus.getDefault());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the GPS watcher and releases the map view, then unregisters the EventBus
        // subscription made in onStart.
        if (presenter != null) {
            presenter.stop();
        }
        if (mapView != null) {
            mapView.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the reminder view can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        if ("EVENT_CLOSE_ADDRESS_REMINDERS".equals(event.getMessage())) {
            if (locationReminderLayout.getVisibility() != View.GONE) {
                locationReminderLayout.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            // Keeps the map view's pause and resume in step with the activity lifecycle.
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
        // onStart can run many times for one instance; the isRegistered check prevents registering
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void notifySelectionChanged() {
    }

    /**
     * 重新加载任务列表
     */
    public static void reloadList(MapTaskTodayBackA activity) {
        activity.resetPageAndLoad();
    }

    /**
     * Exposes the bottom info layout to helper classes that are given this activity.
     */
    public static LinearLayout getBottomLayout(MapTaskTodayBackA activity) {
        return activity.bottomLayout;
    }

    /**
     * Returns whatever grid scopes have been stored on the activity, which may be null before the
     * grid-range response arrives.
     */
    public static List<GridScopes> getGridScopes(MapTaskTodayBackA activity) {
        return activity.gridScopes;
    }

    /**
     * Gives outside callers access to the private computeMapCenter.
     */
    public static void refreshMapCenter(MapTaskTodayBackA activity) {
        activity.computeMapCenter();
    }

    public static MapTaskListAdapter getListAdapter(MapTaskTodayBackA activity) {
        return activity.listAdapter;
    }

    public static TextView getCountView(MapTaskTodayBackA activity) {
        return activity.countView;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (!refreshLayout.isLoadingMore() && hasMore && !loadingMore) {
            loadingMore = true;
            loadTaskList();
            return true;
        }
        return false;
    }

    /**
     * Resets only pageNo; taskList is not cleared here.
     */
    private void resetPageAndLoad() {
        pageNo = 1;
        loadTaskList();
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        resetPageAndLoad();
    }

    /**
     * Stores each fix and shares its position through the base application, where loadTaskList
     * reads it back as nowX and nowY.
     */
    public void onLocationChanged(LocationDisplay.LocationChangedEvent locationChangedEvent) {
        currentLocation = locationChangedEvent.getLocation();
        getBaseApplication().setCurrentPosition(currentLocation.getPosition());
        if (locationFixCount < 2) {// 默认仅做两次缩放
            com.esri.arcgisruntime.geometry.Point point = currentLocation.getPosition();
            mapHelper.centerAt(point.getY(), point.getX());
            locationFixCount++;
            computeMapCenter();
        }
    }

    /**
     * Finds the map view's center from its offset in the parent plus half its size, e.g. a
     * 1080×1920 view at (0,0) gives screen point (540, 960), then turns that into a map location
     * projected to WGS84.
     */
    private void computeMapCenter() {
        float x = mapView.getX();
        x += mapView.getWidth() / 2f;
        float y = mapView.getY();
        y += mapView.getHeight() / 2f;
        Point point = new Point(Math.round(x), Math.round(y));
        com.esri.arcgisruntime.geometry.Point p = mapView.screenToLocation(point);
        com.esri.arcgisruntime.geometry.Point pp = (com.esri.arcgisruntime.geometry.Point) GeometryEngine
                .project(p, SpatialReferences.getWgs84());
        double latitude = pp.getY();
        double longitude = pp.getX();
    }

    private void addTaskGraphics(List<JSONObject> collection) {
        // Removes only the markers this method drew before, leaving any other graphics on the
        // overlay.
        graphicsOverlay.getGraphics().removeAll(taskGraphics);
        for (JSONObject entity : collection) {
            if (entity == null) {
                continue;
            }
            // Each marker carries its task id and the full task JSON under "data", so a later tap
            // can rebuild the task from the marker alone.
            Map<String, Object> attr = ViewHelper.newMap(3, "type", "place");
            attr.put("id", entity.getString("id"));
            // 将整个对象纳入到属性中
            attr.put("data", entity.toJSONString());
            String taskObjY = entity.getString("taskObjY");
            String taskObjX = entity.getString("taskObjX");
            String catalog = entity.getString("catalog");
            // Tasks missing either coordinate get no marker; "house_base" tasks use the house icon
            // and every other catalog uses the room icon.
            if (!TextUtils.isEmpty(taskObjY) && !TextUtils.isEmpty(taskObjX)) {
                Graphic graphic = mapHelper.createMarkerGraphic(getResources(),
                        Double.parseDouble(taskObjY),
                        Double.parseDouble(taskObjX),
                        "house_base".equals(catalog) ?
                                R.mipmap.water_drop_house : R.mipmap.water_drop_room,
                        attr);
                taskGraphics.add(graphic);
                graphicsOverlay.getGraphics().add(graphic);
            }
        }
    }

    public boolean loadingMore;
    public boolean hasMore;

    private void loadTaskList() {
        // Every query is rebuilt from the current fields, so sort, search, date and page changes
        // take effect only on the next load.
        HashMap<String, Object> attr = new HashMap<>();
        attr.put("startDate", selectTime);
        attr.put("endDate", selectTime);
        attr.put("pageSize", pageSize);
        attr.put("pageNo", pageNo);
        ViewHelper.putText(searchEdit, attr, "taskObj");
        attr.put("orderTypeCode", orderCode);
        attr.put("ticketType", ticketTypeCodes[ticketTypeIndex]);
        attr.put("userId", currentUser.getPid());
        com.esri.arcgisruntime.geometry.Point currentPosition = getBaseApplication().getCurrentPosition();
        // The position is sent only after the first fix, so until then queries carry no nowX or
        // nowY.
        if (currentPosition != null) {
            ViewHelper.putPoint(currentPosition, attr, "nowX", "nowY");
        }

        apiService
                .queryCalendarTask(attr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MapTaskPagingSubscriber(this, getActivity(), firstLoad));
    }

    /**
     * These three static helpers let outside callers open the dialogs and draw markers through
     * this activity's private methods.
     */
    public static void showPlaceDialogFor(MapTaskTodayBackA activity, Object o) {
        activity.showPlaceDialog(o);
    }

    public static void showEventDialogFor(MapTaskTodayBackA activity, Object o) {
        activity.showEventDialog(o);
    }

    public static void drawTaskGraphics(MapTaskTodayBackA activity, List<JSONObject> data) {
        activity.addTaskGraphics(data);
    }

    /**
     * The object's string form is parsed as JSON; the dialog is shown only when it has a
     * ticketType, titled as a collection task for 0 and as a patrol task for any other value.
     */
    private void showPlaceDialog(Object o) {
        if (o == null) {
            return;
        }

        JSONObject item = JSON.parseObject(o.toString());
        Integer ticketType = item.getInteger("ticketType");
        if (ticketType != null) {
            MapPlaceDialog.MapPlaceDialogBuilder builder = new MapPlaceDialog.MapPlaceDialogBuilder(getActivity());
            MapPlace place = new MapPlace();
            place.setId(item.getString("id"));
            place.setPlaceName(item.getString("taskObj"));
            place.setAddress(item.getString("remainingTime"));
            // Only "company_base" counts as a legal-person place; every other catalog is shown as
            // a house.
            place.setPlaceType("company_base".equals(item.getString("catalog")) ? "实有法人" : "实有房屋");
            builder.place = place;
            builder.positiveText = "去完成";
            builder.positiveListener = (dialog, which) -> {
                openTaskDetail(item);
            };
            builder.title = ticketType == 0 ? "采集任务" : "巡查任务";
            builder.build().show();
        }
    }

    private void openTaskDetail(JSONObject item) {
        if (item == null) {
            return;
        }
        Bundle expand = new Bundle();
        Integer ticketType = item.getInteger("ticketType");
        String catalog = item.getString("catalog");
        // A missing ticketType is treated like 0 (collection). The "from" codes are 7/6 for
        // company/house collection and 8/9 for company/house patrol; any other catalog leaves
        // "from" unset.
        if (ticketType == null || ticketType == 0) {
            // 采集
            prefs.putValue("AGAIN_PATROL", "collect");
            if ("company_base".equals(catalog)) {
                expand.putInt("from", 7);
            } else if ("house_base".equals(catalog)) {
                expand.putInt("from", 6);
            }
            expand.putString("task_id",
                    ViewHelper.putAndGetString(item, "taskObjId", expand, "id", "id"));
            expand.putString("path", catalog);
            expand.putString("MAX_CODE", "02");
            expand.putBoolean("IS_JUMP_PATROL", true);
        } else {
            // 巡查
            prefs.putValue("AGAIN_PATROL", "patrol");
            if ("company_base".equals(catalog)) {
                expand.putInt("from", 8);
            } else if ("house_base".equals(catalog)) {
                expand.putInt("from", 9);
            }
            expand.putString("task_id",
                    ViewHelper.putAndGetString(item, "taskObjId", expand, "id", "id"));
            expand.putString("path", catalog);
            expand.putInt("PAGE", 1);
        }
        launchActivity(getActivity(), MultiViewpagerActivity.class, expand);
    }

    /**
     * A null parse result still shows the dialog, with empty event fields and no id in the detail
     * bundle.
     */
    private void showEventDialog(Object o) {
        JSONObject item = JSON.parseObject(o.toString());
        EventDialog.EventDialogBuilder builder = new EventDialog.EventDialogBuilder(getActivity());
        MapEvent event = new MapEvent();
        if (item != null) {
            event.setSmallTypeName(item.getString("subject"));
            event.setCreateTime(item.getString("createTime"));
            event.setDescribe(item.getString("eventDesc"));
        }
        // The creator name is always blank, whatever the JSON holds.
        event.setCreateUserName("");
        builder.title = "待办事件";
        builder.event = event;
        builder.positiveText = "查看详情";
        builder.positiveListener = (dialog, which) -> {
            // The detail screen is opened with PAGE 101 plus the event's ids when they are
            // present.
            Bundle bundle = ViewHelper.bundleOf("PAGE", 101);
            if (item != null) {
                bundle.putString("id", ViewHelper.putAndGetString(item, "thirdPartNum", bundle, "num",
                        "instanceId"));
                bundle.putString("taskInstanceId", item.getString("taskInstanceId"));
            }
            launchActivity(getActivity(), EventRecordDetailActivity.class, bundle);
        };
        builder.build().show();
    }

    @Override
    public void onBoolean(boolean hasPermission) {
        if (hasPermission) {
            if (locationReminderLayout.getVisibility() != View.GONE) {
                locationReminderLayout.setVisibility(View.GONE);
            }
        } else if (locationReminderLayout.getVisibility() != View.VISIBLE
                && Boolean.TRUE.equals(prefs.getValue("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", Boolean.class, null))) {
            locationReminderLayout.setVisibility(View.VISIBLE);
        }
    }
}
