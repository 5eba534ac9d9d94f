/*
 * Shows field tasks for one day on a map and in a paged bottom-sheet list, with task markers, GPS
 * tracking, a GPS reminder banner and dialogs that open task and event pages. initData fetches
 * grid ranges and statistics, wires the list adapter, sort spinner and tag filter, then asks for
 * location permission. Each list query goes through reloadTasks or loadTasks: it uses the date and
 * ticket type from the launching intent, the search text, the sort code, the page number and, once
 * a fix exists, the last position stored on the application. Location fixes update currentLocation
 * and the application position, so later queries can send coordinates. The banner's visibility
 * depends on the stored "IS_SHOW_LOCATION_CHECK_AFTER_LOGIN" flag, GpsStatusWatcher callbacks, the
 * settings screen result and an EventBus message.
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

import app.helper.ViewHelper;
import app.bririlia.callback.TagFlowAdapter2;
import app.bririlia.callback.MapTaskTodaySubscriber2;
import app.bririlia.callback.MapTaskScopeSubscriber;
import app.bririlia.callback.MapTapListener2;
import app.bririlia.callback.MapTaskSubscriber;
import app.listener.ClearIconWatcher;
import app.listener.BooleanCallback;
import app.listener.ValueHolder;
import app.location.GpsStatusWatcher;
import app.util.TianDiTuMapManager;
import app.dialog.MapPlaceDialog;
import app.dialog.EventDialog;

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

/**
 * Main map page for viewing grid-related collection and patrol tasks.
 */
public class MapTaskTodayActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BooleanCallback {
    public LinearLayout bottomSheetView;
    public DrawerLayout drawerLayout;
    public TextView taskListText;
    public BottomSheetBehavior bottomSheetBehavior;
    public ImageView zoomOutButton;
    public ImageView zoomInButton;
    public ImageView collapseButton;
    public TagFlowLayout tagFlowLayout;
    public ImageView locateButton;
    public ImageView navigateButton;
    public RelativeLayout collectTab;
    public RelativeLayout patrolTab;
    /**
     * Comma-separated pair read by the navigate button; it is parsed only when it splits into
     * exactly two parts, with the second part passed first.
     */
    public String pendingLocation;
    public RelativeLayout locationTipLayout;
    public ImageView closeTipButton;
    public TextView openSettingsText;
    public List<GridScopes> gridScopes;
    public String[] tabNames;
    /**
     * Tab names the locate button checks; initData fills it with both tab names, so it starts
     * fully selected.
     */
    public Set<String> selectedTabNames;
    public LocationDataSource.Location currentLocation;
    /**
     * Counts the fixes that recentred the map; onLocationChanged stops zooming once it reaches 2.
     */
    public int locationFixCount = 0;
    public GpsStatusWatcher gpsStatusWatcher;
    public MaterialSpinner sortSpinner;
    public User currentUser;
    public MapTaskListAdapter taskListAdapter;
    public SelfRecyclerView recyclerView;
    /**
     * Read by the load-more callback, which refuses to fetch another page while this is false;
     * this class never sets it.
     */
    public boolean canLoadMore;
    public BGARefreshLayout refreshLayout;
    public EditText searchEdit;
    public ImageView menuButton;
    public ImageView switchButton;
    public TextView countTextView;
    public TextView titleText;
    /**
     * 0 for the collect tab and 1 for patrol, set by the tab clicks and passed as "type" to the
     * landscape page.
     */
    public int taskTypeIndex = 0;
    public MapView mapView;
    public TianDiTuMapManager mapManager;
    public final List<JSONObject> selectedTaskList = new ArrayList<>();
    public final List<JSONObject> taskList = new ArrayList<>();
    /**
     * Markers added by addTaskGraphics to the collect overlay; the next call uses this list to
     * remove them before adding new ones.
     */
    public final List<Graphic> taskGraphics = new ArrayList<>();
    /**
     * Used as both startDate and endDate of the query, so each request covers a single day.
     */
    public String selectTime = "";
    /**
     * Index into ticketTypeCodes, taken from the intent's "position"; values outside 0..6 make
     * loadTasks throw.
     */
    public int ticketTypeIndex = 0;
    public final String[] sortOptions = {"按时间排序", "按距离排序"};
    /**
     * Parallel to sortOptions: index 0 (time) sends "02" and index 1 (distance) sends "01", so the
     * default "02" below matches the spinner's initial index 0.
     */
    public final String[] sortOrderCodes = {"02", "01"};
    public String orderTypeCode = "02";
    /**
     * Handed to MapTaskSubscriber with every query; this class never changes it.
     */
    public boolean firstLoad = true;
    public int pageSize = 20;
    public int pageNo = 1;
    /**
     * Set when a further page is requested, to block duplicate requests; further pages can only
     * load once it is cleared again.
     */
    public boolean isLoadingMore;
    public final GraphicsOverlay collectGraphicsOverlay = new GraphicsOverlay();
    public final GraphicsOverlay patrolGraphicsOverlay = new GraphicsOverlay();

    @Override
    public int getLayoutId() {
        return R.layout.layout_map_task_today;
    }

    @Override
    public void initViews() {
        titleText = (TextView) findView(R.id.tv_title_text);
        taskListText = (TextView) findView(R.id.tv_task_list);
        drawerLayout = (DrawerLayout) findView(R.id.drawer_layout);
        collapseButton = (ImageView) findView(R.id.img_collapse);

        LinearLayout bottomSheetLayout = (LinearLayout) findView(R.id.bottom_sheet_layout);
        bottomSheetView = (LinearLayout) findView(R.id.ll_bottom_sheet);
        mapView = (MapView) findView(R.id.map_view);

        MaterialSpinner typeSpinner = (MaterialSpinner) findView(R.id.spinner_type);
        sortSpinner = (MaterialSpinner) findView(R.id.spinner_sort);
        searchEdit = (EditText) findView(R.id.edit_search);
        menuButton = (ImageView) findView(R.id.img_menu);
        switchButton = (ImageView) findView(R.id.img_switch);
        zoomOutButton = (ImageView) findView(R.id.img_zoom_out);
        zoomInButton = (ImageView) findView(R.id.img_zoom_in);
        countTextView = (TextView) findView(R.id.tv_count);
        locateButton = (ImageView) findView(R.id.img_locate);
        navigateButton = (ImageView) findView(R.id.img_navigate);
        tagFlowLayout = (TagFlowLayout) findView(R.id.tag_flow_layout);
        collectTab = (RelativeLayout) findView(R.id.rl_collect);
        patrolTab = (RelativeLayout) findView(R.id.rl_patrol);
        locationTipLayout = (RelativeLayout) findView(R.id.rl_location_tip);
        closeTipButton = (ImageView) findView(R.id.img_tip_close);
        openSettingsText = (TextView) findView(R.id.tv_open_settings);

        gpsStatusWatcher = new GpsStatusWatcher(getActivity(), this);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        // Shows the collapse button only while the sheet is fully expanded; collapsing from that
        // button fires this callback again and hides it.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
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

        recyclerView = (SelfRecyclerView) findView(R.id.list_view);
        refreshLayout = (BGARefreshLayout) findView(R.id.refresh_layout);
        // This activity is the refresh delegate, so pull-down calls reloadTasks and pull-up goes
        // through the load-more guard below.
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void initEvents() {
        menuButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        locateButton.setOnClickListener(this);
        navigateButton.setOnClickListener(this);
        // The keyboard search action starts a query from page 1 using the current text; other
        // editor actions are not consumed.
        searchEdit.setOnEditorActionListener((htv, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                reloadTasks();
                return true;
            }
            return false;
        });
        searchEdit.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Clearing the field reloads at once, so the list goes back to unfiltered results
                // without a search action.
                if (TextUtils.isEmpty(s)) {
                    reloadTasks();
                }
            }
        });
        collectTab.setOnClickListener(this);
        patrolTab.setOnClickListener(this);
        closeTipButton.setOnClickListener(this);
        openSettingsText.setOnClickListener(this);
        taskListText.setOnClickListener(view -> launchActivity(getActivity(), TaskListNewActivity.class));
    }

    @Override
    public void initData() {
        titleText.setText("地图");
        // Without the bundle, selectTime stays "" and ticketTypeIndex stays 0, which maps to
        // ticket code "0".
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            selectTime = bundle.getString("SELECT_TIME");
            ticketTypeIndex = bundle.getInt("position");
        }

        // currentUser must be present, because loadTasks reads its pid for every query.
        currentUser = prefs.get("userRes", User.class, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setEmptyView(findView(R.id.view_empty));

        mapManager = new TianDiTuMapManager(mapView);
        mapManager.replaceBasemap(0);
        mapManager.setDefaultScale();
        mapManager.addGraphicsOverlay(patrolGraphicsOverlay);
        mapManager.addGraphicsOverlay(collectGraphicsOverlay);
        mapManager.setOnTouchMapListener(new MapTapListener2(this, getActivity(), mapView));

        // Grid ranges and statistics are fetched on the IO scheduler, and their subscribers run on
        // the main thread, where touching views is allowed.
        apiService.getGridRange().subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new MapTaskScopeSubscriber(this));

        taskListAdapter = new MapTaskListAdapter(taskList, 0, 1, getActivity());
        taskListAdapter.setLeftClickable(true);
        // Tapping the left part of a row centres the map on the task and shows only that task's
        // marker, replacing any markers added before.
        taskListAdapter.setLeftItemClickListener(position -> {
            JSONObject task = taskList.get(position);
            String latitude = task.getString("taskObjY");
            String longitude = task.getString("taskObjX");
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                // The two coordinates may be stored in either field; the smaller one is passed first
                if (Double.parseDouble(longitude) > Double.parseDouble(latitude)) {
                    // Example: taskObjY "116.4" and taskObjX "39.9" fail the test (39.9 is not
                    // greater than 116.4), so the else branch calls setViewpointAt(39.9, 116.4,
                    // 10000.0).
                    mapManager.setViewpointAt(Double.parseDouble(latitude), Double.parseDouble(longitude), 10000.0);
                } else {
                    mapManager.setViewpointAt(Double.parseDouble(longitude), Double.parseDouble(latitude), 10000.0);
                }
                List<JSONObject> singleTask = new ArrayList<>(1);
                singleTask.add(task);
                addTaskGraphics(singleTask);
            } else {
                AppUtils.showToast("无效坐标, 无法定位目标位置");
            }
        });
        taskListAdapter.setItemClickListener(position -> openTaskPage(taskList.get(position)));
        recyclerView.setAdapter(taskListAdapter);

        apiService.getGridStatistics().subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new MapTaskTodaySubscriber2(this));

        sortSpinner.setItems(sortOptions);
        sortSpinner.setSelectedIndex(0);
        // Each pick changes the sort code by position and reloads from page 1.
        sortSpinner.setOnItemSelectedListener((view, position, id, item) -> {
            orderTypeCode = sortOrderCodes[position];
            reloadTasks();
        });

        refreshSelection();
        // This first query usually runs before any location fix, so it carries nowX/nowY only if
        // the application already holds a position.
        reloadTasks();

        tabNames = new String[]{"采集", "巡查"};
        selectedTabNames = new HashSet<>(Arrays.asList(tabNames));
        tagFlowLayout.setAdapter(new TagFlowAdapter2(this, Arrays.asList(tabNames)));
        // Both callbacks check the stored reminder flag; reset() can only show the GPS banner,
        // while clearValue() starts location tracking when GPS is on or when the flag is false.
        getActivity().requestPermissionGroup804(new ValueHolder() {
            @Override
            public void reset() {
                if (prefs.get("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", Boolean.class, null)) {
                    if (!AppUtils.isGpsEnabled(getActivity()) && locationTipLayout.getVisibility() != View.VISIBLE) {
                        locationTipLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void clearValue() {
                if (prefs.get("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", Boolean.class, null)) {
                    if (AppUtils.isGpsEnabled(getActivity())) {
                        mapManager.startLocationTracking(locationEvent -> onLocationChanged(locationEvent));
                    } else {
                        if (locationTipLayout.getVisibility() != View.VISIBLE) {
                            locationTipLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    mapManager.startLocationTracking(locationEvent -> onLocationChanged(locationEvent));
                }
            }
        });
    }

    public final void logMapCenterWgs84() {
        // Finds the view centre in screen pixels: x is getX() plus half the width and y is getY()
        // plus half the height, despite the variable names; for example, getX 0 and width 1080
        // give x = 540.
        float mapViewTop = mapView.getX();
        float mapViewBottom = mapView.getWidth() / 2f + mapViewTop;
        float mapViewLeft = mapView.getY();
        float mapViewRight = mapView.getHeight() / 2f + mapViewLeft;

        int x = Math.round(mapViewBottom);
        int y = Math.round(mapViewRight);
        Point screenPoint = new Point(x, y);

        // The pixel is turned into a map point and projected to WGS84, whose Y is latitude and X
        // is longitude.
        com.esri.arcgisruntime.geometry.Point mapPoint = mapView.screenToLocation(screenPoint);
        com.esri.arcgisruntime.geometry.Point wgs84Point = (com.esri.arcgisruntime.geometry.Point) GeometryEngine.project(mapPoint, SpatialReferences.getWgs84());
        double latitude = wgs84Point.getY();
        double longitude = wgs84Point.getX();
    }

    public final void reloadTasks() {
        // Resets paging so the query returns the first page; pull-to-refresh, search, sort and
        // text clearing all come through here.
        pageNo = 1;
        loadTasks();
    }

    public final void loadTasks() {
        HashMap<String, Object> payload = new HashMap<>();
        payload.put("startDate", selectTime);
        payload.put("endDate", selectTime);
        // pageSize and pageNo are sent as they stand; this method does not move pageNo forward, so
        // callers that want the next page must change it first.
        payload.put("pageSize", pageSize);
        payload.put("pageNo", pageNo);
        // Only the search text, sort code, ticket code, user and optional position differ between
        // requests; the date range stays fixed for the life of the page.
        ViewHelper.putEditText(searchEdit, payload, "taskObj");
        payload.put("orderTypeCode", orderTypeCode);
        payload.put("ticketType", ticketTypeCodes[ticketTypeIndex]);
        payload.put("userId", currentUser.getPid());
        // The position is set by onLocationChanged, so coordinates are added only after a fix has
        // been stored on the application.
        com.esri.arcgisruntime.geometry.Point currentPosition = getBaseApplication().getCurrentPosition();
        if (currentPosition != null) {
            ViewHelper.putCoordinates(currentPosition, payload, "nowX", "nowY");
        }
        apiService.queryCalendarTask(payload)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new MapTaskSubscriber(this, getActivity(), firstLoad));
    }

    public final void refreshSelection() {
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_navigate) {
            // Example: "116.4,39.9" splits into two parts and calls zoomToRegion(39.9, 116.4); a
            // string without a comma, or with more than one, does nothing.
            if (pendingLocation != null) {
                String[] coords = pendingLocation.split(",");
                if (coords.length == 2) {
                    mapManager.zoomToRegion(Double.parseDouble(coords[1]), Double.parseDouble(coords[0]));
                }
            }
        } else if (view.getId() == R.id.img_locate) {
            // Does nothing until the first location fix has arrived.
            if (currentLocation == null) {
                return;
            }
            com.esri.arcgisruntime.geometry.Point point = currentLocation.getPosition();
            // Y is passed before X, the same order the list row click uses when the smaller value
            // is in Y.
            mapManager.setViewpointAt(point.getY(), point.getX(), 10000.0);
            // Emptied first, so when no tab is selected, addTaskGraphics receives an empty list
            // and only removes the task markers already on the map.
            selectedTaskList.clear();
            if (selectedTabNames.size() == 2) {
                refreshSelection();
            } else {
                if (selectedTabNames.size() == 1) {
                    if (selectedTabNames.contains(tabNames[0])) {
                        refreshSelection();
                    } else if (selectedTabNames.contains(tabNames[1])) {
                        refreshSelection();
                    }
                } else if (selectedTabNames.isEmpty()) {
                    addTaskGraphics(selectedTaskList);
                }
            }
        } else if (view.getId() == R.id.img_zoom_out) {
            // The two zoom buttons pass reciprocal factors to the map manager.
            mapManager.zoomByFactor(0.5);
        } else if (view.getId() == R.id.img_zoom_in) {
            mapManager.zoomByFactor(2.0);
        } else if (view.getId() == R.id.img_menu) {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            } else {
                drawerLayout.openDrawer(Gravity.END);
            }
        } else if (view.getId() == R.id.img_switch) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", taskTypeIndex);
            bundle.putInt("position", sortSpinner.getSelectedIndex());
            // Selected tabs are joined with commas and the trailing comma is removed, e.g.
            // {"采集","巡查"} becomes "采集,巡查" in the set's iteration order; a null or empty set sends
            // "".
            String selectedTabs = "";
            if (selectedTabNames != null && !selectedTabNames.isEmpty()) {
                StringBuilder selected = new StringBuilder();
                for (String tab : selectedTabNames) {
                    selected.append(tab).append(",");
                }
                selected.deleteCharAt(selected.length() - 1);
                selectedTabs = selected.toString();
            }
            bundle.putString("task_select", selectedTabs);
            bundle.putString("data", AppUtils.getText(searchEdit));
            bundle.putString("SELECT_TIME", selectTime);
            launchActivity(getActivity(), LandMapTaskTodayActivity.class, bundle);
        } else if (view.getId() == R.id.rl_collect) {
            taskTypeIndex = 0;
            // Child 0 of each tab is its background and child 1 its indicator; exactly one tab is
            // highlighted, and the base map layers change to match.
            collectTab.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.color_theme));
            patrolTab.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.app_bg));
            collectTab.getChildAt(1).setVisibility(View.VISIBLE);
            patrolTab.getChildAt(1).setVisibility(View.GONE);
            mapManager.addBasemapLayers(0);
        } else if (view.getId() == R.id.rl_patrol) {
            taskTypeIndex = 1;
            collectTab.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.app_bg));
            patrolTab.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.color_theme));
            collectTab.getChildAt(1).setVisibility(View.GONE);
            patrolTab.getChildAt(1).setVisibility(View.VISIBLE);
            mapManager.addBasemapLayers(1);
        } else if (view.getId() == R.id.tv_open_settings) {
            // Request code 10 is matched in onActivityResult, which checks GPS again when the user
            // returns.
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 10);
        } else if (view.getId() == R.id.img_tip_close) {
            // Saving false stops every later check of this flag from showing the banner; the
            // posted message reaches onMessageEvent here and hides it, because this activity
            // registers in onStart.
            prefs.put("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", false);
            ViewHelper.postMessage("EVENT_CLOSE_ADDRESS_REMINDERS", EventBus.getDefault());
        }
    }

    /**
     * Read by loadTasks through ticketTypeIndex; for example, index 1 sends "2" and index 6 sends
     * "4". Field initialisers run at construction, so it is set before any query.
     */
    public String[] ticketTypeCodes = new String[]{"0", "2", "1", "3", "6", "5", "4"};

    public final void addTaskGraphics(List<JSONObject> tasks) {
        // Removes the previous batch of markers first, so repeated calls replace markers instead
        // of stacking them.
        collectGraphicsOverlay.getGraphics().removeAll(taskGraphics);
        for (JSONObject task : tasks) {
            if (task != null) {
                // The "data" attribute holds the whole task as JSON text, the form showTaskDialog
                // parses back through toString().
                Map attributes = ViewHelper.mapOf(3, "type", "place");
                attributes.put("id", task.getString("id"));
                attributes.put("data", task.toJSONString());
                String latitude = task.getString("taskObjY");
                String longitude = task.getString("taskObjX");
                String catalog = task.getString("catalog");

                // Tasks missing either coordinate get no marker, but the rest of the list is still
                // drawn.
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                    continue;
                }

                // "house_base" tasks get the face icon and all other catalogs the tree icon; Y is
                // passed as latitude and X as longitude without swapping.
                int markerResId = "house_base".equals(catalog) ? R.mipmap.face : R.mipmap.grid_tree;
                Graphic graphic = mapManager.createMarkerGraphic(getResources(), Double.parseDouble(latitude), Double.parseDouble(longitude), markerResId, attributes);
                taskGraphics.add(graphic);
                collectGraphicsOverlay.getGraphics().add(graphic);
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        reloadTasks();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout that no load started; requests are refused
        // while one is running, while this activity's own flag is set, or when canLoadMore is
        // false.
        if (refreshLayout.isLoadingMore()) {
            return false;
        }
        if (!canLoadMore || isLoadingMore) {
            return false;
        }
        // Set before the request so a second pull cannot start a duplicate query for the same
        // page.
        isLoadingMore = true;
        loadTasks();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        if ("EVENT_CLOSE_ADDRESS_REMINDERS".equals(event.getMessage())) {
            // Handles the message posted when the banner's close button is tapped; it only hides
            // the banner and leaves the stored flag alone.
            if (locationTipLayout.getVisibility() != View.GONE) {
                locationTipLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            // Hides the banner only if GPS is on after the settings screen; otherwise it stays
            // visible.
            if (AppUtils.isGpsEnabled(getActivity())) {
                locationTipLayout.setVisibility(View.GONE);
            }
        }
    }

    public void onLocationChanged(LocationDisplay.LocationChangedEvent event) {
        currentLocation = event.getLocation();
        // Storing the position on the application lets the next loadTasks send nowX/nowY for
        // distance sorting.
        getBaseApplication().setCurrentPosition(currentLocation.getPosition());
        // Only the first two fixes recentre the map (the count goes 0 to 1, then 1 to 2), so later
        // fixes do not undo the user's panning.
        if (locationFixCount < 2) {
            com.esri.arcgisruntime.geometry.Point point = currentLocation.getPosition();
            mapManager.zoomToNear(point.getY(), point.getX());
            ++locationFixCount;
            logMapCenterWgs84();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the page returns to the foreground, so registering only when not
        // yet registered avoids a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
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
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the watcher that calls onBoolean, disposes the map view, and then drops the
        // EventBus registration made in onStart.
        if (gpsStatusWatcher != null) {
            gpsStatusWatcher.stop();
        }
        if (mapView != null) {
            mapView.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBoolean(boolean isGpsEnabled) {
        if (isGpsEnabled) {
            if (locationTipLayout.getVisibility() != View.GONE) {
                locationTipLayout.setVisibility(View.GONE);
            }
        } else {
            if (locationTipLayout.getVisibility() != View.VISIBLE) {
                if (prefs.get("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", Boolean.class, null)) {
                    locationTipLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public final void showEventDialog(Object data) {
        // If parsing yields null, the dialog shows an empty event and the detail page opens with
        // only "PAGE" 101; the creator name is always blank.
        JSONObject json = JSON.parseObject(data.toString());
        EventDialog.EventDialogBuilder builder = new EventDialog.EventDialogBuilder(getActivity());
        MapEvent event = new MapEvent();
        if (json != null) {
            event.setSmallTypeName(json.getString("subject"));
            event.setCreateTime(json.getString("createTime"));
            event.setDescribe(json.getString("eventDesc"));
        }
        event.setCreateUserName("");
        builder.title = "待办事件";
        builder.event = event;
        builder.positiveText = "查看详情";
        builder.positiveListener = (dialog, which) -> {
            Bundle bundle = ViewHelper.bundleOf("PAGE", 101);
            if (json != null) {
                // The id is read through ViewHelper.putStringAndGet with the "thirdPartNum", "num"
                // and "instanceId" keys, and taskInstanceId is copied directly.
                bundle.putString("id", ViewHelper.putStringAndGet(json, "thirdPartNum", bundle, "num", "instanceId"));
                bundle.putString("taskInstanceId", json.getString("taskInstanceId"));
            }
            launchActivity(getActivity(), EventRecordDetailActivity.class, bundle);
        };
        builder.build().show();
    }

    public final void showTaskDialog(Object data) {
        if (data == null) {
            return;
        }
        JSONObject json = JSON.parseObject(data.toString());
        // Items without a ticketType open no dialog; ticketType 0 titles it as a collect task and
        // any other value as a patrol task.
        Integer ticketType = json.getInteger("ticketType");
        if (ticketType != null) {
            MapPlaceDialog.MapPlaceDialogBuilder builder = new MapPlaceDialog.MapPlaceDialogBuilder(getActivity());
            MapPlace place = new MapPlace();
            place.setId(json.getString("id"));
            place.setPlaceName(json.getString("taskObj"));
            // The address line shows the task's remainingTime, and the place type is chosen by
            // catalog: "company_base" gives 实有法人 and anything else 实有房屋.
            place.setAddress(json.getString("remainingTime"));
            place.setPlaceType("company_base".equals(json.getString("catalog")) ? "实有法人" : "实有房屋");
            builder.place = place;
            builder.positiveText = "去完成";
            builder.positiveListener = (dialog, which) -> openTaskPage(json);
            builder.title = ticketType == 0 ? "采集任务" : "巡查任务";
            builder.build().show();
        }
    }

    public final void openTaskPage(JSONObject task) {
        if (task == null) {
            return;
        }
        Bundle bundle = new Bundle();
        Integer ticketType = task.getInteger("ticketType");
        String catalog = task.getString("catalog");
        // A null or 0 ticketType takes the collect branch and any other value the patrol branch;
        // the branch is also saved under "AGAIN_PATROL" for the next page.
        if (ticketType != null && ticketType != 0) {
            prefs.put("AGAIN_PATROL", "patrol");
            if ("company_base".equals(catalog)) {
                // Patrol "from" codes are 8 for company_base and 9 for house_base; other catalogs
                // set no "from". Example: ticketType 2 with house_base gives from 9 and PAGE 1.
                bundle.putInt("from", 8);
            } else if ("house_base".equals(catalog)) {
                bundle.putInt("from", 9);
            }
            bundle.putString("task_id", ViewHelper.putStringAndGet(task, "taskObjId", bundle, "id", "id"));
            bundle.putString("path", catalog);
            bundle.putInt("PAGE", 1);
        } else {
            prefs.put("AGAIN_PATROL", "collect");
            if ("company_base".equals(catalog)) {
                // Collect "from" codes are 7 for company_base and 6 for house_base, and this
                // branch also adds MAX_CODE "02" and IS_JUMP_PATROL instead of PAGE.
                bundle.putInt("from", 7);
            } else if ("house_base".equals(catalog)) {
                bundle.putInt("from", 6);
            }
            bundle.putString("task_id", ViewHelper.putStringAndGet(task, "taskObjId", bundle, "id", "id"));
            bundle.putString("path", catalog);
            bundle.putString("MAX_CODE", "02");
            bundle.putBoolean("IS_JUMP_PATROL", true);
        }
        launchActivity(getActivity(), MultiViewpagerActivity.class, bundle);
    }
}
