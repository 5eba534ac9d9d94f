/*
 * Shows today's work tasks on a map and in a paged, pull-to-refresh list, choosing the data set by
 * user type. Professional users get event tasks drawn as event markers; other users get collect
 * and patrol place tasks, filtered by the status spinner and by the tag flow selection. Map
 * requests append to mapItems and redraw markers on mainOverlay, tracked in eventGraphics and
 * placeGraphics so they can be removed later. List requests share pageNo, hasMoreData, isLoading
 * and isInitialLoad, which the refresh callbacks and resetAndLoadTasks coordinate. Location fixes
 * come from the map manager once the permission callback starts tracking; the first two fixes also
 * zoom the map and record its centre.
 */
package com.zenrira.bririlia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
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

import app.bririlia.callback.MapTaskTagAdapter;
import app.bririlia.callback.MapTaskTodaySubscriber;
import app.bririlia.callback.MapTaskGridScopesSubscriber;
import app.bririlia.callback.MapTaskTodayTouchListener;
import app.listener.ClearIconWatcher;
import app.listener.BooleanCallback;
import app.listener.ValueHolder;
import app.location.GpsStatusWatcher;
import app.util.TianDiTuMapManager;
import app.dialog.MapPlaceDialog;
import app.dialog.EventDialog;

import app.refresh.RefreshViewHolder;

import app.helper.ViewHelper;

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

/**
 * 今日任务
 */
@Deprecated
public class MapTaskTodayBackActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BooleanCallback {
    /**
     * View references are assigned in initViews; most of them get their listeners in initEvents
     * and initData, which rely on these fields being set.
     */
    public TextView mapTab, listTab;
    public DrawerLayout drawerLayout;
    public ImageView closeSheetButton;
    public BottomSheetBehavior bottomSheetBehavior;
    public LinearLayout contentLayout;
    /**
     * Not written by the code shown here; the fields are public so that helper classes handed this
     * activity can read or fill them.
     */
    public List<GridScopes> gridScopes;
    /**
     * Expected as "x,y" text; the navigate button splits it on the comma and centres the map on
     * it.
     */
    public String coordinateText;
    public MapView mapView;
    public MaterialSpinner statusSpinner;
    public SelfRecyclerView recyclerView;
    public EditText searchInput;
    public ImageView drawerButton, fullscreenButton, zoomOutButton, zoomInButton;
    public TextView hintText;
    public ImageView locateButton, navigateButton;
    public TagFlowLayout tagFlowLayout;
    public RelativeLayout mapTabLayout, listTabLayout, locationReminderLayout;
    public ImageView closeReminderButton;
    public TextView locationSettingsText;
    public BGARefreshLayout refreshLayout;

    public User user;
    public MapTaskListAdapter adapter;
    /**
     * Rows backing the list adapter: cleared when page 1 arrives, then extended page by page.
     */
    public final List<JSONObject> listItems = new ArrayList<>();
    public String[] tabTitles;
    public Set<String> selectedTypes;

    public LocationDataSource.Location currentLocation;
    public GpsStatusWatcher locationHelper;
    public TianDiTuMapManager mapManager;

    /**
     * Records behind the map markers, kept apart from listItems; the locate button clears them,
     * and every map response appends to them before a redraw.
     */
    public final List<JSONObject> mapItems = new ArrayList<>();
    /**
     * Graphics this activity has added to mainOverlay, remembered so that a later redraw can
     * remove exactly these from the overlay.
     */
    public final List<Graphic> eventGraphics = new ArrayList<>();
    public final List<Graphic> placeGraphics = new ArrayList<>();

    public final String[] filterOptions = new String[]{
        "全部", "场所(采集)", "场所(巡查)",
    };
    /**
     * pageNo is 1-based; resetAndLoadTasks puts it back to 1 and a completed request moves it
     * forward while more rows remain.
     */
    public int pageSize = 20, pageNo = 1;
    /**
     * isLoading blocks overlapping load-more requests; isInitialLoad is passed to BaseSubscriber
     * until the first list request completes; hasMoreData compares the server total with the rows
     * held.
     */
    public boolean isLoading, isInitialLoad = true, hasMoreData;
    /**
     * Counts location fixes so that only the first two zoom the map.
     */
    public int locationFixCount = 0;

    /**
     * Map centre in WGS84 degrees, set by updateMapCenter; loadCollectPatrolTasks sends these only
     * when both are above zero.
     */
    public double latitude, longitude;
    public final GraphicsOverlay mainOverlay = new GraphicsOverlay();
    public final GraphicsOverlay secondaryOverlay = new GraphicsOverlay();

    public int currentTab = 0;

    /**
     * Reads the position shared through the application object, which onLocationChanged keeps
     * updated; it may be null before any fix arrives.
     */
    public final Point getCurrentPoint() {
        return this.getBaseApplication().getCurrentPosition();
    }

    public final void updateMapCenter() {
        // The centre is half the view's size, in the view's own coordinates. For example, a view
        // with width 1080 gives 540.
        float x = (float) this.mapView.getWidth() / 2.0F;
        float y = (float) this.mapView.getHeight() / 2.0F;
        android.graphics.Point point = new android.graphics.Point(Math.round(x), Math.round(y));
        // screenToLocation returns a point in the map's own spatial reference, so it is projected
        // to WGS84 to get degrees; Y is latitude and X is longitude.
        Point mapPoint = (Point) GeometryEngine.project(this.mapView.screenToLocation(point), SpatialReferences.getWgs84());
        this.latitude = mapPoint.getY();
        this.longitude = mapPoint.getX();
    }


    // 加载事件
    public final void loadEventList() {
        // Requests one page of up to 10,000 records, so in practice every event for the current
        // search text comes back in a single call.
        HashMap<String, Object> args = new HashMap<>(5);
        ViewHelper.putPageParams(10_000, args, "pageSize", 1, "pageNo");
        args.put("taskObj", this.searchInput.getText().toString());

        // The current position is sent only when a fix exists, so the request still runs without
        // location.
        Point currentPoint = getCurrentPoint();
        if (currentPoint != null) {
            ViewHelper.putLocation(currentPoint, args, "nowX", "nowY");
        }

        this.apiService.listMapEventTask(args)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseSubscriber(getActivity(), isInitialLoad) {
                @Override
                public void handleResponse(Object o) {
                    BaseResponse<PagingSearch<JSONObject>> response = (BaseResponse<PagingSearch<JSONObject>>) o;
                    // A non-zero code is treated as failure and its message is shown, and the
                    // markers are left as they were.
                    if (response.getCode() != 0) {
                        AppUtils.showToast(response.getMsg());
                    } else {
                        List<JSONObject> datas = response.getData().getRecords();
                        if (datas != null) {
                            // Records are appended rather than replacing mapItems, so callers
                            // clear mapItems first when they want a fresh set.
                            mapItems.addAll(datas);
                        }
                        // Redraws from the whole of mapItems, not just this response, so markers
                        // stay in step with the list.
                        drawEvents(mapItems);
                    }
                }
            });
    }

    /**
     * Starts again from the first page; the response handler then clears listItems before adding
     * the new rows.
     */
    public final void resetAndLoadTasks() {
        pageNo = 1;
        loadTaskList();
    }

    // 加载列表事件
    public final void loadTaskList() {
        // Builds the shared paging arguments; pageNo is the value that the previous completed
        // request left behind.
        HashMap<String, Object> args = new HashMap<>(10);
        args.put("pageSize", pageSize);
        args.put("pageNo", pageNo);
        ViewHelper.putText(this.searchInput, args, "taskObj");

        Observable<BaseResponse<PagingSearch<JSONObject>>> observable = null;
        // Professional users page through event tasks; other users page through collect/patrol
        // tasks.
        if (user.isProfessional()) {
            Point currentPoint = getCurrentPoint();
            if (currentPoint != null) {
                ViewHelper.putLocation(currentPoint, args, "nowX", "nowY");
            }

            observable = this.apiService.listMapEventTask(args);
        } else {
            int position = this.statusSpinner.getSelectedIndex();
            // Spinner index minus one gives the ticket type: index 0 ("全部") gives -1, so no type
            // filter is sent; index 1 gives 0 (collect) and index 2 gives 1 (patrol).
            int tt = position - 1;
            // These three indexes cover every entry in filterOptions; any other index leaves
            // observable null and the method returns without a request.
            if (position == 0 || position == 1 || position == 2) {
                args.put("status", 0);
                if (tt >= 0) {
                    args.put("ticketType", tt);
                }

                Point currentPoint = getCurrentPoint();
                if (currentPoint != null) {
                    ViewHelper.putLocationAt(currentPoint, args, "nowX", "nowY");
                }

                observable = this.apiService.listMapCollectPatrolTask(args);
            }
        }

        // Nothing was chosen to load, so the refresh indicators are not touched here.
        if (observable == null) {
            return;
        }

        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseSubscriber(getActivity(), isInitialLoad) {
                @Override
                public void handleResponse(Object o) {
                    BaseResponse<PagingSearch<JSONObject>> response = (BaseResponse<PagingSearch<JSONObject>>) o;
                    if (response.getCode() != 0) {
                        AppUtils.showToast(response.getMsg());
                    } else {
                        // Total record count reported by the server, used below to decide whether
                        // another page exists.
                        double total = response.getData().getTotal(); //总条数
                        // Page 1 replaces the list and later pages append to it; for example, a
                        // pull-to-refresh resets pageNo to 1 and so drops the old rows.
                        if (pageNo == 1) {
                            listItems.clear();
                        }

                        List<JSONObject> datas = response.getData().getRecords();
                        if (datas != null) {
                            listItems.addAll(datas);
                        }
                        adapter.notifyDataSetChanged();

                        // Example: total 45 with pageSize 20 gives 20 rows after page 1, so true;
                        // after page 3 all 45 rows are held, so false and paging stops.
                        hasMoreData = total > listItems.size();
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    isInitialLoad = false;
                    refreshLayout.endRefreshing();
                    refreshLayout.endLoadingMore();
                    isLoading = false;
                    // The page number moves forward only when rows remain, so a load-more after
                    // the last page would ask for the same page again, but
                    // onBGARefreshLayoutBeginLoadingMore blocks it while hasMoreData is false.
                    if (hasMoreData) {
                        ++pageNo;
                    }
                }
            });
    }

    /**
     * Loads the first 20 open tasks of one ticket type for the map: 0 is collect and 1 is patrol.
     */
    public final void loadCollectPatrolTasks(int tt) {
        // -1 means both types: it issues two independent requests, and each appends to mapItems
        // and redraws, so the map shows both once both have answered.
        if (tt == -1) {
            this.loadCollectPatrolTasks(0);
            this.loadCollectPatrolTasks(1);
            return;
        }

        // Map loads always use page 1 of 20 and an empty search text, no matter what the list is
        // showing.
        HashMap<String, Object> args = new HashMap<>(5);
        args.put("pageSize", 20);
        args.put("pageNo", 1);
        args.put("taskObj", "");

        // 首先确定当前选择的类型
        Observable<BaseResponse<PagingSearch<JSONObject>>> observable = null;
        int position = this.statusSpinner.getSelectedIndex();
        // Branches exist only for spinner indexes 0 to 2. Any other index builds no request, and
        // the method returns without drawing.
        if (position == 0) { // 全部
            args.put("status", 0);
            args.put("ticketType", tt);

            Point currentPoint = getCurrentPoint();
            if (currentPoint != null) {
                ViewHelper.putLocationAt(currentPoint, args, "nowX", "nowY");
            }
            // When the map centre is known, the centre replaces the device position set just
            // above, so tasks are fetched around where the user is looking.
            if (this.latitude > 0 && this.longitude > 0) {
                args.put("nowX", this.latitude);
                args.put("nowY", this.longitude);
            }
            observable = this.apiService.listMapCollectPatrolTask(args);
        }
        else if (position == 1 || position == 2) { // 采集 / 巡查
            args.put("status", 0);
            args.put("ticketType", tt);

            Point currentPoint = getCurrentPoint();
            if (currentPoint != null) {
                ViewHelper.putLocationAt(currentPoint, args, "nowX", "nowY");
            }
            if (this.latitude > 0 && this.longitude > 0) {
                args.put("nowX", this.latitude);
                args.put("nowY", this.longitude);
            }
            observable = this.apiService.listMapCollectPatrolTask(args);
        }

        if (observable == null) {
            return;
        }

        // Uses the BaseSubscriber constructor without a context, unlike the list requests.
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseSubscriber() {
                @Override
                public void handleResponse(Object o) {
                    BaseResponse<PagingSearch<JSONObject>> response = (BaseResponse<PagingSearch<JSONObject>>) o;
                    if (response.getCode() != 0) {
                        AppUtils.showToast(response.getMsg());
                    } else {
                        List<JSONObject> datas = response.getData().getRecords();
                        if (datas != null) {
                            mapItems.addAll(datas);
                        }
                        // drawPlaces removes the place markers before drawing all of mapItems
                        // again, so repeated responses do not add duplicate markers for earlier
                        // records.
                        drawPlaces(mapItems);
                    }
                }
            });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map_task_today;
    }

    /**
     * Looks up every view and wires the bottom sheet and refresh layout; initEvents and initData
     * use these fields, so it has to run before them.
     */
    @Override
    public void initViews() {
        this.mapTab = (TextView) findView(R.id.map_tab);
        this.listTab = (TextView) findView(R.id.list_tab);
        this.drawerLayout = (DrawerLayout) findView(R.id.drawer);
        this.closeSheetButton = (ImageView) findView(R.id.close_arrow_button);
        LinearLayout linearLayout = (LinearLayout) findView(R.id.bottom_sheet);
        this.contentLayout = (LinearLayout) findView(R.id.content_layout);
        this.mapView = (MapView) findView(R.id.map_view);

        this.statusSpinner = (MaterialSpinner) findView(R.id.status_spinner);
        this.searchInput = (EditText) findView(R.id.map_task_today_search);
        this.drawerButton = (ImageView) findView(R.id.tool_spread_button);
        this.fullscreenButton = (ImageView) findView(R.id.map_full_screen_button);
        this.zoomOutButton = (ImageView) findView(R.id.zoom_out_button);
        this.zoomInButton = (ImageView) findView(R.id.zoom_in_button);
        this.hintText = (TextView) findView(R.id.scale_text_view);
        this.locateButton = (ImageView) findView(R.id.locate_button);
        this.navigateButton = (ImageView) findView(R.id.navigate_button);

        this.tagFlowLayout = (TagFlowLayout) findView(R.id.tag_flow_layout);
        this.mapTabLayout = (RelativeLayout) findView(R.id.map_layout);
        this.listTabLayout = (RelativeLayout) findView(R.id.list_layout);

        this.locationReminderLayout = (RelativeLayout) findView(R.id.location_reminder_layout);
        this.closeReminderButton = (ImageView) findView(R.id.close_reminder_button);
        this.locationSettingsText = (TextView) findView(R.id.location_settings_text);

        // The watcher gets this activity as its BooleanCallback, so its reports arrive in
        // onBoolean and show or hide the location reminder.
        this.locationHelper = new GpsStatusWatcher(this.getActivity(), this);
        this.bottomSheetBehavior = BottomSheetBehavior.from(linearLayout);
        // The close arrow is shown only while the sheet is fully expanded; every other state hides
        // it.
        this.bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int state) {
                if (state == BottomSheetBehavior.STATE_EXPANDED) {
                    closeSheetButton.setVisibility(View.VISIBLE);
                } else {
                    closeSheetButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {

            }
        });
        // Tapping the arrow collapses the sheet, and the callback above then hides the arrow.
        this.closeSheetButton.setOnClickListener(view -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED));

        this.recyclerView = (SelfRecyclerView) findView(R.id.recycler_view);
        this.refreshLayout = (BGARefreshLayout) findView(R.id.refresh_layout);
        this.refreshLayout.setBGARefreshListener(this);
        // Sets the header/footer views that BGARefreshLayout animates during pull-to-refresh and
        // load-more.
        RefreshViewHolder viewHolder = new RefreshViewHolder(this.getActivity(), true);
        this.refreshLayout.setRefreshViewHolder(viewHolder);
    }

    /**
     * Sets up the map, reads the saved user, builds the adapter and first loads for that user
     * type, sets up the type tags, and asks for location permission.
     */
    @Override
    public void initEvents() {
        this.mapTab.setText("地图");
        this.listTab.setText("列表");

        // 获取用户信息
        this.user = this.prefs.get("userRes", User.class, null);

        // The empty view is shown by the recycler view when the adapter has no rows.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        this.recyclerView.setEmptyView(this.findView(R.id.iv_empty));

        // Sets the base map, default scale and both graphics overlays before any load, because the
        // marker draws add to mainOverlay.
        this.mapManager = new TianDiTuMapManager(this.mapView);
        this.mapManager.replaceBasemap(0);
        this.mapManager.setDefaultScale();
        this.mapManager.addGraphicsOverlay(this.secondaryOverlay);
        this.mapManager.addGraphicsOverlay(this.mainOverlay);

        // Map taps go to this listener, which gets this activity so it can reach the shared fields
        // and dialogs.
        this.mapManager.setOnTouchMapListener(new MapTaskTodayTouchListener(
            this, this.getActivity(), this.mapView));

        // 加载网格图信息
        this.apiService.getGridRange()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MapTaskGridScopesSubscriber(MapTaskTodayBackActivity.this));

        // 根据不同用户类型展示不同列表
        if (this.user.isProfessional()) {
            // Professional users get neither the hint text nor the status filter, because their
            // list ignores the spinner.
            this.hintText.setVisibility(View.GONE);
            this.statusSpinner.setVisibility(View.GONE);

            // The first two numbers are adapter settings whose meaning lives in
            // MapTaskListAdapter; professional and other users differ only in the first.
            this.adapter = new MapTaskListAdapter(this.listItems, 4, 1, this.getActivity());
            this.adapter.setLeftClickable(true);
            // The left action centres the map on the event, 10,000 being the scale passed to
            // setViewpointAt, and draws only that event, replacing the other markers.
            this.adapter.setLeftItemClickListener(position -> {
                JSONObject object = listItems.get(position);
                String lng = object.getString("fsLongitude");
                String lat = object.getString("fsLatitude");
                if (TextUtils.isEmpty(lng) || TextUtils.isEmpty(lat)) {
                    AppUtils.showToast("无效坐标");
                } else {
                    // Coordinates are stored as strings; a value that is present but not numeric
                    // would make parseDouble throw.
                    mapManager.setViewpointAt(Double.parseDouble(lat), Double.parseDouble(lng), 10_000.0);
                    List<JSONObject> items = new ArrayList<>(1);
                    items.add(object);
                    drawEvents(items);
                }
            });
            this.adapter.setItemClickListener(position -> {
                JSONObject object = listItems.get(position);
                openEventDetail(object);
            });
            this.recyclerView.setAdapter(this.adapter);

            this.loadEventList();
        } else {
            // Same adapter as for professional users, but in the place-task mode.
            this.adapter = new MapTaskListAdapter(this.listItems, 0, 1, this.getActivity());
            this.adapter.setLeftClickable(true);
            this.adapter.setLeftItemClickListener(position -> {
                JSONObject object = listItems.get(position);
                // taskObjY is read into tox and taskObjX into toy; drawPlaces reads them the same
                // way, Y as longitude.
                String tox = object.getString("taskObjY");
                String toy = object.getString("taskObjX");
                if (TextUtils.isEmpty(tox) || TextUtils.isEmpty(toy)) {
                    AppUtils.showToast("无效坐标, 无法定位目标位置");
                } else {
                    // The smaller value is passed first as latitude, so the order of the two
                    // fields does not matter; for example, tox 30.5 and toy 114.3 give
                    // setViewpointAt(30.5, 114.3).
                    if (Double.parseDouble(toy) > Double.parseDouble(tox)) {
                        mapManager.setViewpointAt(Double.parseDouble(tox), Double.parseDouble(toy), 10_000.0);
                    } else {
                        mapManager.setViewpointAt(Double.parseDouble(toy), Double.parseDouble(tox), 10_000.0);
                    }
                    List<JSONObject> items = new ArrayList<>(1);
                    items.add(object);
                    drawPlaces(items);
                }
            });
            this.adapter.setItemClickListener(position -> {
                JSONObject task = listItems.get(position);
                openTaskPage(task);
            });
            this.recyclerView.setAdapter(this.adapter);
            // Grid statistics are loaded only for non-professional users; MapTaskTodaySubscriber
            // receives the result.
            this.apiService.getGridStatistics()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MapTaskTodaySubscriber(this));

            // Selecting index 0 before attaching the listener keeps this setup from firing an
            // extra list reload.
            this.statusSpinner.setItems(this.filterOptions);
            this.statusSpinner.setSelectedIndex(0);
            this.statusSpinner.setOnItemSelectedListener((view, position, id, item) ->
                    resetAndLoadTasks());

            // The map starts with both collect and patrol tasks, in line with both tags being
            // selected below.
            this.loadCollectPatrolTasks(-1);
        }
        // Both user types start the paged list here, after the adapter has been attached.
        this.resetAndLoadTasks();

        if (user.isProfessional()) {
            this.tabTitles = new String[]{
                    "事件",
            };
        } else {
            this.tabTitles = new String[]{
                    "采集", "巡查"
            };
        }
        // All tags start out selected; the tag adapter gets this activity, and the locate button
        // and the fullscreen button read this set.
        this.selectedTypes = new HashSet<>(Arrays.asList(this.tabTitles));
        this.tagFlowLayout.setAdapter(new MapTaskTagAdapter(this, Arrays.asList(this.tabTitles)));

        // The two overrides choose what happens in each permission case; location tracking starts
        // in clearValue only.
        this.getActivity().requestPermissionGroup804(new ValueHolder() {
            @Override
            public void reset() {
                // The reminder is shown only when the saved flag is true and location services are
                // off; the close button stores false, which turns this off.
                if (prefs.get("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", Boolean.class, null)) {
                    if (!AppUtils.isLocationEnabled(getActivity()) && locationReminderLayout.getVisibility() != View.VISIBLE) {
                        locationReminderLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void clearValue() {
                // With the flag set, tracking starts only if location services are on, and
                // otherwise the reminder asks the user to turn them on.
                if (prefs.get("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", Boolean.class, null)) {
                    if (AppUtils.isLocationEnabled(getActivity())) {
                        mapManager.startLocationTracking(locationChangedEvent -> onLocationChanged(locationChangedEvent));
                    } else if (locationReminderLayout.getVisibility() != View.VISIBLE) {
                        locationReminderLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With the flag off, tracking starts without checking whether location
                    // services are on.
                    mapManager.startLocationTracking(locationChangedEvent -> onLocationChanged(locationChangedEvent));
                }
            }
        });
    }

    @Override
    public void initData() {
        // initData passes this activity as the click listener, so taps on these views go to
        // onClick below.
        this.zoomInButton.setOnClickListener(this);
        this.zoomOutButton.setOnClickListener(this);
        this.locateButton.setOnClickListener(this);
        this.navigateButton.setOnClickListener(this);
        this.drawerButton.setOnClickListener(this);
        this.fullscreenButton.setOnClickListener(this);
        // Only the keyboard's search action reloads; any other editor action is left to the
        // default handling by returning false.
        this.searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                resetAndLoadTasks();
                return true;
            }
            return false;
        });
        // Clearing the search box reloads the unfiltered list at once, with no need to press
        // search.
        this.searchInput.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (TextUtils.isEmpty(s)) {
                    resetAndLoadTasks();
                }
            }
        });
        this.mapTabLayout.setOnClickListener(this);
        this.listTabLayout.setOnClickListener(this);
        this.closeReminderButton.setOnClickListener(this);
        this.locationSettingsText.setOnClickListener(this);
        // The list tab text opens a separate task list screen, unlike the list tab layout, which
        // switches state inside onClick.
        this.listTab.setOnClickListener(view -> launchActivity(getActivity(), TaskListNewActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view must follow the activity lifecycle, pausing and resuming with it, so that
        // its display and location work stop while hidden.
        if (this.mapView != null) {
            this.mapView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.mapView != null) {
            this.mapView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the status watcher and disposes of the map, then unregisters from EventBus to
        // match the registration in onStart.
        if (this.locationHelper != null) {
            this.locationHelper.stop();
        }
        if (this.mapView != null) {
            this.mapView.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 matches the location settings screen opened from onClick; the reminder
        // hides only if location is now on.
        if (requestCode == 10) {
            if (AppUtils.isLocationEnabled(this.getActivity())) {
                this.locationReminderLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check prevents registering twice when onStart runs again after the activity was
        // stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        // One handler serves every view whose listener is this activity, chosen by view id.
        if (view.getId() == R.id.navigate_button) {
            if (this.coordinateText == null) {
                return;
            }
            // Example: "114.3,30.5" gives ps[0]="114.3" and ps[1]="30.5", so centerAt(30.5,
            // 114.3); any other number of parts is ignored.
            String[] ps = this.coordinateText.split(",");
            if (ps.length == 2) { // 有效值
                mapManager.centerAt(Double.parseDouble(ps[1]), Double.parseDouble(ps[0]));
            }
        }
        else if (view.getId() == R.id.locate_button) { // 定位当前位置
            // Does nothing until onLocationChanged has delivered a fix.
            if (this.currentLocation == null) {
                return;
            }
            // 先把点移动到当前位置
            Point point = this.currentLocation.getPosition();
            // Position Y is latitude and X is longitude, matching the (lat, lng, scale) order used
            // elsewhere.
            mapManager.setViewpointAt(point.getY(), point.getX(), 10_000.0);

            // Markers are reloaded around the new view; mapItems is cleared first because the
            // loads append to it.
            if (user.isProfessional()) {
                this.mapItems.clear();
                if (selectedTypes.isEmpty()) {
                    drawEvents(mapItems);
                } else {
                    loadEventList();
                }
            } else {
                this.mapItems.clear();
                // Two selected tags load both types, one loads its own type by its index in
                // tabTitles (0 collect, 1 patrol), and none draws the empty list, which only
                // removes the place markers.
                if (selectedTypes.size() == 2) {
                    loadCollectPatrolTasks(-1);
                } else if (selectedTypes.size() == 1) {
                    if (selectedTypes.contains(tabTitles[0])) {
                        loadCollectPatrolTasks(0);
                    } else if (selectedTypes.contains(tabTitles[1])) {
                        loadCollectPatrolTasks(1);
                    }
                } else if (selectedTypes.isEmpty()) {
                    drawPlaces(mapItems);
                }
            }
        }
        else if (view.getId() == R.id.zoom_out_button) { // 缩小
            // Factor 0.5 zooms out and 2.0 zooms in, as handled by the map manager.
            mapManager.zoomByFactor(0.5D);
        }
        else if (view.getId() == R.id.zoom_in_button) { // 放大
            mapManager.zoomByFactor(2.0D);
        }
        else if (view.getId() == R.id.tool_spread_button) {
            // The drawer opens from the end edge, and the same button toggles it.
            if (this.drawerLayout.isDrawerOpen(GravityCompat.END)) {
                this.drawerLayout.closeDrawer(GravityCompat.END);
            } else {
                this.drawerLayout.openDrawer(GravityCompat.END);
            }
        }
        else if (view.getId() == R.id.map_full_screen_button) { // 地图全屏
            // Hands the current tab, spinner index (non-professional only), selected tag titles
            // and search text to the landscape map screen.
            Bundle bundle = new Bundle();
            bundle.putInt("type", this.currentTab);
            if (!user.isProfessional()) {
                bundle.putInt("position", this.statusSpinner.getSelectedIndex());
            }
            // Tag titles are joined with commas; for example, both tags give "采集,巡查" in HashSet
            // iteration order, and no tags give an empty string.
            String s = "";
            if (this.selectedTypes != null && !this.selectedTypes.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for (String selectedType : this.selectedTypes) {
                    builder.append(selectedType);
                    builder.append(",");
                }
                // Drops the trailing comma left by the loop; this runs only when the set is
                // non-empty, so the builder is never empty here.
                builder.deleteCharAt(builder.length() - 1);
                s = builder.toString();
            }
            bundle.putString("task_select", s);
            bundle.putString("data", AppUtils.getText(this.searchInput));
            this.launchActivity(this.getActivity(), LandScapeMapActivity.class, bundle);
        }
        else if (view.getId() == R.id.map_layout) {
            // In each tab layout, child 0 takes the theme colour when selected and white when not,
            // and child 1 is the indicator shown only on the selected tab.
            this.currentTab = 0;
            this.mapTabLayout.getChildAt(0)
                    .setBackgroundColor(this.getResources().getColor(R.color.color_theme));
            this.listTabLayout.getChildAt(0)
                    .setBackgroundColor(this.getResources().getColor(R.color.colorWhite));

            this.mapTabLayout.getChildAt(1).setVisibility(View.VISIBLE);
            this.listTabLayout.getChildAt(1).setVisibility(View.GONE);
            this.mapManager.addBasemapLayers(0);
        }
        else if (view.getId() == R.id.list_layout) {
            this.currentTab = 1;
            this.mapTabLayout.getChildAt(0)
                    .setBackgroundColor(this.getResources().getColor(R.color.colorWhite));
            this.listTabLayout.getChildAt(0)
                    .setBackgroundColor(this.getResources().getColor(R.color.color_theme));

            this.mapTabLayout.getChildAt(1).setVisibility(View.GONE);
            this.listTabLayout.getChildAt(1).setVisibility(View.VISIBLE);
            this.mapManager.addBasemapLayers(1);
        }
        else if (view.getId() == R.id.location_settings_text) {
            // The result returns to onActivityResult with request code 10.
            this.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 10);
        }
        else if (view.getId() == R.id.close_reminder_button) { // 关闭提醒按钮
            // Storing false stops the reminder from showing on later checks, and the posted event
            // hides it through onMessageEvent.
            this.prefs.put("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", false);
            ViewHelper.sendEvent("EVENT_CLOSE_ADDRESS_REMINDERS", EventBus.getDefault());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // Only this message is handled; other bus messages are ignored here.
        if ("EVENT_CLOSE_ADDRESS_REMINDERS".equals(event.getMessage())) { // 关闭地址提醒
            if (this.locationReminderLayout.getVisibility() != View.GONE) {
                this.locationReminderLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called for each location update once tracking starts; it keeps the last fix for the locate
     * button and shares its position through the application.
     */
    public void onLocationChanged(LocationDisplay.LocationChangedEvent event) {
        // 前两次定位时缩放到当前位置
        this.currentLocation = event.getLocation();
        this.getBaseApplication().setCurrentPosition(this.currentLocation.getPosition());
        // Only the first two fixes move the map; after that, updates are recorded but the user's
        // own panning is left alone.
        if (locationFixCount < 2) {
            Point p = this.currentLocation.getPosition();
            this.mapManager.zoomToNear(p.getY(), p.getX());
            ++locationFixCount;
            // The map centre is re-read after the zoom so that later place loads search around it.
            updateMapCenter();
        }
    }

    /**
     * Takes any object whose text form is JSON, such as the "data" string drawEvents stores on
     * each marker, and shows a summary whose positive button opens the event detail.
     */
    public final void showEventDialog(Object o) {
        if (o == null) {
            return;
        }
        // Parsing the string again gives a separate JSONObject, so the dialog does not share an
        // object with the adapter rows.
        JSONObject object = JSON.parseObject(o.toString());
        EventDialog.EventDialogBuilder builder = new EventDialog.EventDialogBuilder(this.getActivity());
        MapEvent e = new MapEvent();
        e.setSmallTypeName(object.getString("subject"));
        e.setCreateTime(object.getString("createTime"));
        e.setDescribe(object.getString("eventDesc"));
        e.setCreateUserName("");
        builder.title = "待办事件";
        builder.event = e;
        builder.positiveText = "查看详情";
        builder.positiveListener = (dialog, which) -> this.openEventDetail(object);
        builder.build().show();
    }

    /**
     * Opens the event detail page with PAGE 101; the id and instance values come from fields of
     * the given record.
     */
    public final void openEventDetail(JSONObject object) {
        Bundle bundle = ViewHelper.createBundle("PAGE", 101);
        bundle.putString("id", ViewHelper.copyJsonString(object, "thirdPartNum", bundle, "num", "instanceId"));
        bundle.putString("taskInstanceId", object.getString("taskInstanceId"));

        launchActivity(getActivity(), EventRecordDetailActivity.class, bundle);
    }

    // 绘制事件
    public final void drawEvents(List<JSONObject> arrays) {
        // Removes both event and place markers so that only events remain; graphics added by
        // others to mainOverlay are left in place.
        this.mainOverlay.getGraphics().removeAll(this.eventGraphics);
        this.mainOverlay.getGraphics().removeAll(this.placeGraphics);
        for (JSONObject object : arrays) {
            // Each marker carries its type, id and the full record as JSON, so a tap can tell
            // events from places and rebuild the record.
            Map<String, Object> map = ViewHelper.createMap(3, "type", "event");
            Object o = object.get("id");
            map.put("id", o == null ? "" : o);
            map.put("data", object.toJSONString());
            String lng = object.getString("fsLongitude");
            String lat = object.getString("fsLatitude");
            // Records without both coordinates are skipped without a marker.
            if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
                Graphic g = this.mapManager.createMarkerGraphic(
                    this.getResources(),
                    Double.parseDouble(lng),
                    Double.parseDouble(lat),
                    R.drawable.public_ic_100,
                    map
                );
                this.eventGraphics.add(g);
                this.mainOverlay.getGraphics().add(g);
            }
        }
    }

    /**
     * Shows a place task summary whose positive button opens the task page; records with no
     * ticketType are ignored.
     */
    public final void showPlaceDialog(Object o) {
        if (o == null) {
            return;
        }
        JSONObject data = JSON.parseObject(o.toString());
        // Ticket type 0 is collect, and any other value is treated as patrol for the title below.
        Integer tt = data.getInteger("ticketType");
        if (tt == null) {
            return;
        }
        MapPlaceDialog.MapPlaceDialogBuilder builder = new MapPlaceDialog.MapPlaceDialogBuilder(this.getActivity());
        MapPlace p = new MapPlace();
        p.setId(data.getString("id"));
        p.setPlaceName(data.getString("taskObj"));
        p.setAddress(data.getString("remainingTime"));
        // "company_base" maps to one place type label and every other catalog to the other.
        p.setPlaceType("company_base".equals(data.getString("catalog")) ?
                "实有法人" : "实有房屋");
        builder.place = p;
        builder.positiveText = "去完成";
        builder.positiveListener = (dialog, which) -> openTaskPage(data);
        builder.title = (tt == 0 ? "采集任务" : "巡查任务");
        builder.build().show();
    }

    // 绘制场所事件
    public final void drawPlaces(List<JSONObject> arrays) {
        // Only place markers are removed, so any event markers on the overlay stay.
        this.mainOverlay.getGraphics().removeAll(this.placeGraphics);
        for (JSONObject object : arrays) {
            // Null entries are skipped so that one bad record does not stop the rest from drawing.
            if (object == null) {
                continue;
            }

            Map<String, Object> map = ViewHelper.createMap(3, "type", "place");
            map.put("id", object.getString("id"));
            map.put("data", object.toJSONString());
            // Y is read as longitude and X as latitude, matching the coordinate swap in the list's
            // left action.
            String lng = object.getString("taskObjY");
            String lat = object.getString("taskObjX");
            String catalog = object.getString("catalog");
            // The marker icon depends on the catalog: "house_base" gets one icon and every other
            // catalog the other.
            if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
                Graphic g = this.mapManager.createMarkerGraphic(
                    this.getResources(),
                    Double.parseDouble(lng),
                    Double.parseDouble(lat),
                    ("house_base".equals(catalog) ? R.drawable.public_ic_140 :
                        R.drawable.public_ic_180),
                    map
                );
                this.placeGraphics.add(g);
                this.mainOverlay.getGraphics().add(g);
            }
        }
    }

    /**
     * Opens the task screen in collect or patrol mode, recording the mode in prefs under
     * AGAIN_PATROL so the next screen can read it.
     */
    public final void openTaskPage(JSONObject task) {
        Bundle bundle = new Bundle();
        int tt = task.getInteger("ticketType");
        String catalog = task.getString("catalog");
        // Collect tasks use from 7 for "company_base" and 6 for "house_base"; patrol tasks use 8
        // and 9. Other catalogs leave "from" unset.
        if (tt == 0) {
            // 采集任务
            prefs.put("AGAIN_PATROL", "collect");
            if ("company_base".equals(catalog)) {
                bundle.putInt("from", 7);
            } else {
                if ("house_base".equals(catalog)) {
                    bundle.putInt("from", 6);
                }
            }
            // The task id, path and flags depend on the task type; collect adds MAX_CODE and
            // IS_JUMP_PATROL, and patrol adds PAGE 1.
            bundle.putString("task_id", ViewHelper.copyJsonString(task, "taskObjId", bundle, "id", "id"));
            bundle.putString("path", catalog);
            bundle.putString("MAX_CODE", "02");
            bundle.putBoolean("IS_JUMP_PATROL", true);
        } else {
            // 巡查模板
            prefs.put("AGAIN_PATROL", "patrol");
            if ("company_base".equals(catalog)) {
                bundle.putInt("from", 8); // 实有法人
            }
            else if ("house_base".equals(catalog)) {
                bundle.putInt("from", 9); // 实有房屋
            }
            bundle.putString("task_id", ViewHelper.copyJsonString(task, "taskObjId", bundle, "id", "id"));
            bundle.putString("path", catalog);
            bundle.putInt("PAGE", 1);
        }
        launchActivity(getActivity(), MultiViewpagerActivity.class, bundle);
    }

    /**
     * Pull-to-refresh always starts again from page 1.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        this.resetAndLoadTasks();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout not to show loading-more, which happens when a load is
        // running or the last page has been reached.
        if (refreshLayout.isLoadingMore() || !hasMoreData || isLoading) {
            return false;
        }

        // Set before the request; onComplete clears it once the page has been applied.
        isLoading = true;

        loadTaskList();

        return true;
    }

    /**
     * Receives the status watcher's reports; true hides the location reminder.
     */
    @Override
    public void onBoolean(boolean isClose) {
        // The visibility checks avoid needless updates when the reminder is already in the wanted
        // state.
        if (isClose) {
            if (locationReminderLayout.getVisibility() != View.GONE) {
                this.locationReminderLayout.setVisibility(View.GONE);
            }
        } else {
            if (this.locationReminderLayout.getVisibility() != View.VISIBLE) {
                // The reminder comes back only while the saved flag still asks for it, so a
                // reminder the user closed stays hidden.
                if (this.prefs.get("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", Boolean.class, null)) {
                    this.locationReminderLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
