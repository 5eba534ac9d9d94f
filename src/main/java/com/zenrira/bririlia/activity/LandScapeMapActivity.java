/*
 * Runs a landscape map screen that pairs a paged task list with task markers on a map.
 * Professional users see events; other users see collection and patrol places, filtered by a
 * spinner. The list and the markers are loaded separately. loadTasks fills pagedTasks page by
 * page, driven by pageNo and hasMorePages through pull-to-refresh, load-more, search and event-bus
 * refreshes. loadMapEventTasks and loadTasksByType fetch up to 10000 rows into mapTasks, following
 * selectedTypes from the launch bundle, and the show*Graphics methods redraw the markers from
 * them. initEvents uses the views found in initViews, so those views must be found first.
 */
package com.zenrira.bririlia.activity;

import android.os.Bundle;

import com.zenrira.bririlia.R;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.AppUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.location.LocationDataSource;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.gyf.immersionbar.ImmersionBar;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.adapter.MapTaskListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.GridScopes;
import com.zenrira.bririlia.model.MapEvent;
import com.zenrira.bririlia.model.MapPlace;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.dialog.EventDialog;
import app.dialog.MapPlaceDialog;

import app.bririlia.callback.MapTapListener;
import app.bririlia.callback.ScopeLoadSubscriber;

import app.listener.ClearIconWatcher;
import app.listener.ValueHolder;

import app.util.TianDiTuMapManager;

import app.refresh.RefreshViewHolder;

import app.helper.ViewHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 横屏地图界面
 */
public class LandScapeMapActivity extends BaseMapActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Shows pagedTasks through taskAdapter; initEvents gives it tv_empty as the view shown when
     * the list has no rows.
     */
    public SelfRecyclerView recyclerView;
    /**
     * 地图对象
     */
    public TianDiTuMapManager mapController;
    /**
     * 下拉刷新
     */
    public BGARefreshLayout refreshLayout;

    /**
     * 分页显示的任务列表
     */
    public final List<JSONObject> pagedTasks = new ArrayList<>();
    /**
     * 地图上显示的任务数据
     */
    public final List<JSONObject> mapTasks = new ArrayList<>();

    /**
     * 任务列表
     */
    public MapTaskListAdapter taskAdapter;

    /**
     * For non-professional users the selected index sets the list filter: index 0 sends no
     * ticketType, index 1 sends ticketType 0 and index 2 sends ticketType 1. It is hidden for
     * professional users.
     */
    public MaterialSpinner typeSpinner;
    /**
     * The order of these labels matters, because loadTasks subtracts one from the selected index
     * to get ticketType.
     */
    public final String[] typeNames = {"全部", "场所(采集)", "场所(巡查)"};
    /**
     * Used only by loadTasks; the marker loaders always ask for 10000 rows on page 1.
     */
    public int pageSize = 20;
    /**
     * One-based page for the next loadTasks call. resetToFirstPage sets it back to 1, and
     * onComplete in loadTasks advances it.
     */
    public int pageNo = 1;
    /**
     * initData routes the back, zoom, locate and navigate buttons to onClick; expandButton has its
     * own listener set in initViews.
     */
    public ImageView expandButton, backButton3, zoomInButton, zoomOutButton, locateButton,
            navigateButton;
    /**
     * Its text is sent as taskObj to filter the list. A search action on the keyboard, or clearing
     * the text, reloads page 1.
     */
    public EditText searchInput;
    /**
     * Start index for typeSpinner, read from the bundle key "position"; it stays 0 when there is
     * no bundle.
     */
    public int initialPosition;


    /**
     * 地图类型
     */
    public int mapType;

    /**
     * 第一次加载标识
     */
    public boolean isFirstLoad = true;

    public List<GridScopes> gridScopes;


    /**
     * 坐标
     */
    public String coordinatesText;

    /**
     * Latest fix from onLocationChanged; its position is also stored on the application, which is
     * where getCurrentLocation reads it from.
     */
    public LocationDataSource.Location currentLocation;

    /**
     * Counts automatic zooms. Only the first two location updates move the map; later updates just
     * record the position.
     */
    public int locateCount = 0;

    /**
     * 地图标记图层
     */
    public final GraphicsOverlay placeOverlay = new GraphicsOverlay();


    /**
     * initEvents adds this overlay to the map before placeOverlay.
     */
    public final GraphicsOverlay eventOverlay = new GraphicsOverlay();

    /**
     * 是否有上拉加载更多
     */
    public boolean hasMorePages;
    /**
     * Set before a load-more request and cleared in onComplete. While it is set,
     * onBGARefreshLayoutBeginLoadingMore refuses a second request, so the same page is not fetched
     * twice.
     */
    public boolean isLoadingMore;

    /**
     * 当前用户
     */
    public User currentUser;

    /**
     * 任务类型（事件，采集和巡查）
     */
    public String[] taskTypes;

    /**
     * 当前选中的任务类型
     */
    public HashSet<String> selectedTypes;

    /**
     * 获取当前的经纬度
     */
    public final Point getCurrentLocation() {
        // Returns the position that onLocationChanged stores on the application. It can be null
        // before the first fix, and every caller here checks for that.
        return getBaseApplication().getCurrentPosition();
    }

    /**
     * 加载事件标记数据
     */
    public final void loadMapEventTasks() {
        // Fetches up to 10000 events in one page, with an empty taskObj so the search text never
        // filters markers. The rows are appended to mapTasks and all of them are drawn. The locate
        // button clears mapTasks before calling this, so rows are not duplicated.
        Map<String, Object> params = new HashMap<>(5);
        params.put("pageSize", 10_000);
        params.put("pageNo", 1);
        params.put("taskObj", "");
        Point location = getCurrentLocation();
        // With no fix yet, the request is sent without nowX and nowY.
        if (location != null) {
            ViewHelper.putPointParams(location, params, "nowX", "nowY");
        }
        Observable<BaseResponse<PagingSearch<JSONObject>>> observable =
                apiService.listMapEventTask(params);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<PagingSearch<JSONObject>>>() {
                    @Override
                    public void handleResponse(BaseResponse<PagingSearch<JSONObject>> res) {
                        // A non-zero code is treated as failure, and the markers are left as they
                        // were.
                        boolean isError = res.getCode() != 0;
                        isError = isError || res.getCode() != 0;
                        if (!isError) {
                            PagingSearch<JSONObject> rs = res.getData();
                            List<JSONObject> list = rs.getRecords();
                            if (list != null) {
                                mapTasks.addAll(list);
                            }
                            // Redraws from the whole accumulated mapTasks list, not just the rows
                            // that just arrived.
                            showEventGraphics(mapTasks);
                        }
                    }
                });
    }

    /**
     * 重置为第一页数据
     */
    public final void resetToFirstPage() {
        // Setting pageNo to 1 makes the response handler in loadTasks clear pagedTasks before
        // appending, so the list is replaced rather than extended.
        pageNo = 1;
        loadTasks();
    }

    /**
     * 加载任务数据
     */
    public final void loadTasks() {
        // Chooses the endpoint by user role. currentUser must already be set, which initEvents
        // does from prefs before its first call here.
        Observable<BaseResponse<PagingSearch<JSONObject>>> observable = null;
        Map<String, Object> params = new HashMap<>(5);
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        ViewHelper.putSearchText(searchInput, params, "taskObj");
        if (currentUser.isProfessional()) {
            Point location = getCurrentLocation();
            if (location != null) {
                ViewHelper.putPointParams(location, params, "nowX", "nowY");
            }
            observable = apiService.listMapEventTask(params);
        } else {
            int type = typeSpinner.getSelectedIndex();
            // Worked example: index 2 gives ticketType 1, which is sent; index 0 gives -1, which
            // is left out, so all types come back.
            int ticketType = type - 1;

            // For any other index the observable stays null and the method returns without sending
            // a request.
            if (type == 0 || type == 1 || type == 2) {
                params.put("status", 0);
                if (ticketType >= 0) {
                    params.put("ticketType", ticketType);
                }
                Point location = getCurrentLocation();
                if (location != null) {
                    ViewHelper.putCollectPointParams(location, params, "nowX", "nowY");
                }
                observable = apiService.listMapCollectPatrolTask(params);
            }
        }
        if (observable == null) {
            return;
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<PagingSearch<JSONObject>>>(this,
                                                                                      isFirstLoad) {
                    // Set per request and only on a successful response, so a failed request
                    // leaves pageNo where it was.
                    private boolean pageLoaded;

                    @Override
                    public void handleResponse(BaseResponse<PagingSearch<JSONObject>> res) {
                        boolean isError = res.getCode() != 0;
                        if (!isError) {
                            double total = res.getData().getTotal();
                            // Page 1 replaces the list contents; later pages append to them.
                            if (pageNo == 1) {
                                pagedTasks.clear();
                            }
                            List<JSONObject> list = res.getData().getRecords();
                            if (list != null) {
                                pagedTasks.addAll(list);
                            }
                            taskAdapter.notifyDataSetChanged();
                            // Example: with total 45, the flag is true after page 1 (20 rows) and
                            // page 2 (40 rows), and false after page 3 brings the list to 45.
                            hasMorePages = total > pagedTasks.size();
                            pageLoaded = true;
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The refresh indicators and isLoadingMore are reset only here, once the
                        // request has finished, so load-more is enabled again only after the
                        // response.
                        super.onComplete();
                        isFirstLoad = false;
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        isLoadingMore = false;
                        if (pageLoaded && hasMorePages) {
                            // pageNo is advanced only after a page loads and only while more
                            // rows remain, so the next load-more fetches the following page.
                            // For example, with total 45 and pageSize 20, pages 1 and 2 leave
                            // pageNo at 3, and page 3 brings the list to 45, so pageNo stays at 3.
                            pageNo++;
                        }
                    }
                });
    }

    /**
     * 加载指定任务类型的数据
     *
     * @param type 任务类型
     */
    public final void loadTasksByType(int type) {
        // A type of -1 means both types. The method calls itself for ticketType 0 and then 1; each
        // response appends to mapTasks and redraws, so markers of both types build up.
        if (type == -1) {
            loadTasksByType(0);
            loadTasksByType(1);
            return;
        }
        // type is the ticketType to fetch, 0 or 1. The request is built only when the spinner
        // index is 0 or 1.
        Observable<BaseResponse<PagingSearch<JSONObject>>> observable = null;
        Map<String, Object> params = new HashMap<>(5);
        params.put("pageSize", 10_000);
        params.put("pageNo", 1);
        params.put("taskObj", "");
        // When the spinner is at index 2, no marker request is sent and the existing markers stay
        // as they are.
        int position = typeSpinner.getSelectedIndex();
        if (position == 0) {
            params.put("status", 0);
            params.put("ticketType", type);
            Point location = getCurrentLocation();
            if (location != null) {
                ViewHelper.putCollectPointParams(location, params, "nowX", "nowY");
            }
            observable = apiService.listMapCollectPatrolTask(params);
        } else if (position == 1) {
            params.put("status", 0);
            params.put("ticketType", type);
            Point location = getCurrentLocation();
            if (location != null) {
                ViewHelper.putCollectPointParams(location, params, "nowX", "nowY");
            }
            observable = apiService.listMapCollectPatrolTask(params);
        }
        if (observable == null) {
            return;
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<PagingSearch<JSONObject>>>() {
                    @Override
                    public void handleResponse(BaseResponse<PagingSearch<JSONObject>> res) {
                        boolean isError = res.getCode() != 0;
                        if (!isError) {
                            List<JSONObject> list = res.getData().getRecords();
                            if (list != null) {
                                mapTasks.addAll(list);
                            }
                            // Redraws every place in mapTasks, including rows added by an earlier
                            // call.
                            showPlaceGraphics(mapTasks);
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return 2131492955;
    }

    /**
     * 初始化
     */
    @Override
    public void initEvents() {
        // Reads the signed-in user stored under "userRes"; later isProfessional checks in this
        // class rely on it being present.
        currentUser = prefs.getObject("userRes", User.class, null);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String data;
        String taskSelect = "";
        // Without a bundle, mapType and initialPosition stay 0 and the search text is left
        // unchanged.
        if (bundle != null) {
            mapType = bundle.getInt("type");
            data = bundle.getString("data");
            taskSelect = bundle.getString("task_select");
            // These labels are the values that task_select is matched against; their order maps a
            // label to ticketType 0 or 1.
            if (currentUser.isProfessional()) {
                taskTypes = new String[]{"事件"};
            } else {
                taskTypes = new String[]{"采集", "巡查"};
            }
            selectedTypes = new HashSet<>();
            // task_select is split on commas. For example, "采集,巡查" gives two entries, so both
            // place types are loaded later.
            if (taskSelect != null && !TextUtils.isEmpty(taskSelect)) {
                String[] types = taskSelect.split(",");
                selectedTypes.addAll(Arrays.asList(types));
            }
            searchInput.setText(data);
            searchInput.setFocusableInTouchMode(true);
            initialPosition = bundle.getInt("position");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        View empty = findView(R.id.tv_empty);
        recyclerView.setEmptyView(empty);
        mapController = new TianDiTuMapManager(mapView);
        // Selects the basemap from mapType before the default scale is applied.
        mapController.replaceBasemap(mapType);
        mapController.setDefaultScale();
        //添加标记图层
        mapController.addGraphicsOverlay(eventOverlay);
        mapController.addGraphicsOverlay(placeOverlay);

        // Map taps are handled by MapTapListener, which is given the activity and the map view.
        mapView.setOnTouchListener(new MapTapListener(this, this, mapView));
        //加载网格范围数据
        apiService.getGridRange()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ScopeLoadSubscriber(this));
        // Professional branch: the type spinner is hidden and the list shows events.
        if (currentUser.isProfessional()) {
            typeSpinner.setVisibility(View.GONE);
            taskAdapter = new MapTaskListAdapter(pagedTasks, 4, 1, this);
            taskAdapter.setLeftClickable(true);
            // A left tap centres the map on the event, passing fsLatitude first and fsLongitude
            // second at scale 10000, and shows only that event's marker. Only empty strings are
            // checked before parsing.
            taskAdapter.setLeftItemClickListener(position -> {
                JSONObject jsonObject = pagedTasks.get(position);
                String lng = jsonObject.getString("fsLongitude");
                String lay = jsonObject.getString("fsLatitude");
                if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lay)) {
                    mapController.setViewpointAt(Double.parseDouble(lay),
                                                 Double.parseDouble(lng),
                                                 10_000.0);
                    List<JSONObject> list = new ArrayList<>(1);
                    list.add(jsonObject);
                    // This replaces every event and place marker drawn by this class with the one
                    // marker; mapTasks is not changed, so the locate button can redraw the full
                    // set.
                    showEventGraphics(list);
                } else {
                    AppUtils.showToast("无效坐标");
                }
            });
            taskAdapter.setItemClickListener(position -> {
                //打开事件详情
                JSONObject jsonObject = pagedTasks.get(position);
                openRecordDetail(jsonObject);
            });
            recyclerView.setAdapter(taskAdapter);
            // Event markers are loaded only when the launch bundle selected at least one type.
            if (!selectedTypes.isEmpty()) {
                loadMapEventTasks();
            }
        } else {
            // Non-professional branch: the list shows collection and patrol places.
            taskAdapter = new MapTaskListAdapter(pagedTasks, 0, 1, this);
            taskAdapter.setLeftClickable(true);
            taskAdapter.setLeftItemClickListener(position -> {
                JSONObject jsonObject = pagedTasks.get(position);
                // Here taskObjY is read as the longitude and taskObjX as the latitude.
                String lng = jsonObject.getString("taskObjY");
                String lat = jsonObject.getString("taskObjX");
                if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
                    //坐标数据有误，存在需进行反转
                    if (Double.parseDouble(lat) > Double.parseDouble(lng)) {
                        //反转取正确的经纬度
                        mapController.setViewpointAt(Double.parseDouble(lng),
                                                     Double.parseDouble(lat), 10_000.0);
                    } else {
                        // Example: taskObjX 30.5 and taskObjY 120.1 reach this branch, since 30.5
                        // is not greater than 120.1, and 30.5 is passed first. Swapped values
                        // (taskObjX 120.1) take the branch above, which also passes 30.5 first.
                        mapController.setViewpointAt(Double.parseDouble(lat),
                                                     Double.parseDouble(lng), 10_000.0);
                    }
                    List<JSONObject> list = new ArrayList<>(1);
                    list.add(jsonObject);
                    // Shows only the tapped place's marker, replacing the other place markers.
                    showPlaceGraphics(list);
                } else {
                    AppUtils.showToast("无效坐标, 无法定位目标位置");
                }
            });
            taskAdapter.setItemClickListener(position -> {
                JSONObject jsonObject = pagedTasks.get(position);
                // Opens collection or patrol work for the row; openPatrolPage needs a ticketType
                // in the row.
                openPatrolPage(jsonObject);
            });
            recyclerView.setAdapter(taskAdapter);
            typeSpinner.setItems(typeNames);
            typeSpinner.setSelectedIndex(initialPosition);
            // Changing the spinner reloads only the list from page 1; the markers keep the earlier
            // selection until the locate button reloads them.
            typeSpinner.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<String>) (view, position, id, item) -> resetToFirstPage());
            // Loads markers for the bundle's selection: with two entries both ticket types are
            // loaded, and with one the position of its label in taskTypes gives the ticketType.
            if (selectedTypes.size() == 2) {
                loadTasksByType(-1);
            } else if (selectedTypes.size() == 1) {
                if (selectedTypes.contains(taskTypes[0])) {
                    loadTasksByType(0);
                } else if (selectedTypes.contains(taskTypes[1])) {
                    loadTasksByType(1);
                }
            }
        }
        // First list load for both roles; isFirstLoad is still true at this point.
        resetToFirstPage();
        // When the callback's clearValue runs, location tracking starts and every update goes to
        // onLocationChanged.
        requestPermissionGroup804(new ValueHolder() {
            @Override
            public void clearValue() {
                mapController.startLocationTracking(
                        location -> LandScapeMapActivity.this.onLocationChanged(location));
            }
        });
    }

    @Override
    public void initData() {
        // All these buttons share onClick, which tells them apart by view id.
        backButton3.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        locateButton.setOnClickListener(this);
        navigateButton.setOnClickListener(this);
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action reloads; other editor actions return false and get the
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                resetToFirstPage();
                return true;
            }
            return false;
        });
        searchInput.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The super call keeps the watcher's own handling; emptying the field then reloads
                // the unfiltered first page.
                if (TextUtils.isEmpty(s)) {
                    resetToFirstPage();
                }
            }
        });
    }

    @Override
    public void initViews() {
        // Gives the status bar dark icons and text.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        recyclerView = findView(R.id.take_policy_recycler_view);
        refreshLayout = findView(R.id.refresh_layout);
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        expandButton = findView(R.id.iv_expand);
        // Kept as a local variable; the expand listener below captures it.
        LinearLayout controlLayout = findView(R.id.ll_control);
        mapView = findView(R.id.map_view2);
        typeSpinner = findView(R.id.spinner_type);
        searchInput = findView(R.id.et_search);
        backButton3 = findView(R.id.btn_back3);
        zoomOutButton = findView(R.id.btn_zoom_out);
        zoomInButton = findView(R.id.btn_zoom_in);
        locateButton = findView(R.id.btn_locate);
        navigateButton = findView(R.id.btn_navigate);

        // Collapsing rotates the arrow from 180 to 0 degrees and expanding rotates it from 0 to
        // 180, over 60 ms. setFillAfter keeps the final angle, so the arrow shows the panel state.
        expandButton.setOnClickListener(v -> {
            if (controlLayout.getVisibility() == View.VISIBLE) {
                //调整为合起来
                RotateAnimation animation = new RotateAnimation(180, 0,
                                                                RotateAnimation.RELATIVE_TO_SELF,
                                                                0.5f,
                                                                RotateAnimation.RELATIVE_TO_SELF,
                                                                0.5f);
                //动画结束后停在结束位置
                animation.setFillAfter(true);
                animation.setDuration(60);
                expandButton.startAnimation(animation);
                controlLayout.setVisibility(View.GONE);
            } else {
                //调整为展开
                RotateAnimation animation = new RotateAnimation(0, 180,
                                                                RotateAnimation.RELATIVE_TO_SELF,
                                                                0.5f,
                                                                RotateAnimation.RELATIVE_TO_SELF,
                                                                0.5f);
                //动画结束后停在结束位置
                animation.setFillAfter(true);
                animation.setDuration(60);
                expandButton.startAnimation(animation);
                controlLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // coordinatesText is expected as "first,second", and the second value is passed first. For
        // example, "120.1,30.5" calls zoomToRegion(30.5, 120.1). A null value, or a text that does
        // not split into exactly two parts, does nothing.
        if (v.getId() == R.id.btn_navigate) {
            //定位到记录的坐标
            if (coordinatesText != null) {
                String[] coordinates = coordinatesText.split(",");
                if (coordinates.length == 2) {
                    mapController.zoomToRegion(Double.parseDouble(coordinates[1]),
                                               Double.parseDouble(coordinates[0]));
                }
            }

        } else if (v.getId() == R.id.btn_locate) {
            // Centres on the current fix, passing Y before X at scale 10000, and then reloads the
            // markers for the selected types.
            Point location = getCurrentLocation();
            if (location != null) {
                mapController.setViewpointAt(location.getY(), location.getX(),
                                             10_000.0);
            }
            if (currentUser.isProfessional()) {
                // mapTasks is cleared first because the loaders append to it; without this the
                // markers would be duplicated.
                mapTasks.clear();
                if (selectedTypes.isEmpty()) {
                    showEventGraphics(mapTasks);
                } else {
                    loadMapEventTasks();
                }
            } else {
                // With no selected types, showPlaceGraphics is given the empty list, which removes
                // all place markers.
                mapTasks.clear();
                if (selectedTypes.size() == 2) {
                    loadTasksByType(-1);
                } else if (selectedTypes.size() == 1) {
                    if (selectedTypes.contains(taskTypes[0])) {
                        loadTasksByType(0);
                    } else if (selectedTypes.contains(taskTypes[1])) {
                        loadTasksByType(1);
                    }
                } else if (selectedTypes.isEmpty()) {
                    //删除所有的标记点
                    showPlaceGraphics(mapTasks);
                }
            }
        } else if (v.getId() == R.id.btn_zoom_out) {
            // A factor of 0.5 zooms out and 2.0 zooms in.
            mapController.zoomByFactor(0.5);
        } else if (v.getId() == R.id.btn_zoom_in) {
            mapController.zoomByFactor(2.0);
        } else if (v.getId() == R.id.btn_back3) {
            //返回
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onStart; the isRegistered check there stops a second
        // registration when onStart runs again.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent messageEvent) {
        // Only the EVENT_REFRESH_LIST message reloads the list; other messages are ignored.
        if ("EVENT_REFRESH_LIST".equals(messageEvent.getMessage())) {
            resetToFirstPage();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 显示点击点的详情
     *
     * @param data 点数据
     */
    public final void showPlaceDialog(Object data) {
        //显示场所细节对话框
        if (data == null) {
            return;
        }
        // data's text is parsed as JSON, the same form as the "data" attribute that
        // showPlaceGraphics puts on each marker. A null input shows no dialog.
        JSONObject backlogTask = JSON.parseObject(data.toString());
        Integer ticketType = backlogTask.getInteger("ticketType");
        // Without a ticketType no dialog is shown. A value of 0 titles the dialog as a collection
        // task; any other value titles it as a patrol task.
        if (ticketType == null) {
            return;
        }
        MapPlaceDialog.MapPlaceDialogBuilder mapPlaceDialogBuilder;
        mapPlaceDialogBuilder = new MapPlaceDialog.MapPlaceDialogBuilder(this);
        MapPlace place = new MapPlace();
        place.setId(backlogTask.getString("id"));
        place.setPlaceName(backlogTask.getString("taskObj"));
        place.setAddress(backlogTask.getString("remainingTime"));
        String catalog = backlogTask.getString("catalog");
        // A catalog of company_base gets the legal-entity label; every other catalog, including
        // null, gets the housing label.
        if ("company_base".equals(catalog)) {
            place.setPlaceType("实有法人");
        } else {
            place.setPlaceType("实有房屋");
        }
        mapPlaceDialogBuilder.place = place;
        mapPlaceDialogBuilder.positiveText = "去完成";
        // The positive button opens the same work page as tapping the list row.
        mapPlaceDialogBuilder.positiveListener = (dialog, which) -> openPatrolPage(backlogTask);
        mapPlaceDialogBuilder.title = ticketType == 0 ? "采集任务" : "巡查任务";
        mapPlaceDialogBuilder.build().show();
    }

    /**
     * 显示场所标注
     *
     * @param list 场所列表
     */
    public final void showPlaceGraphics(List<JSONObject> list) {
        // Removes only the graphics this class tracked in placeGraphics, then rebuilds them from
        // list. Null entries and rows missing a coordinate get no marker.
        placeOverlay.getGraphics().removeAll(placeGraphics);
        placeGraphics.clear();
        for (JSONObject task : list) {
            if (task == null) {
                continue;
            }
            // Each marker carries a type of "place", the row id and the whole row as JSON, for use
            // by the tap handling.
            Map<String, Object> map = ViewHelper
                    .createMarkerParams(3,
                                        "type", "place");
            map.put("id", task.getString("id"));
            map.put("data", task.toJSONString());
            // taskObjY is passed as the first coordinate and taskObjX as the second, with no swap
            // check like the one in the list click handler.
            String lat = task.getString("taskObjY");
            String lng = task.getString("taskObjX");
            String catalog = task.getString("catalog");
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                // The marker icon depends on whether the catalog is house_base.
                Graphic graphic = mapController
                        .createMarkerGraphic(getResources(),
                                             Double.parseDouble(lat),
                                             Double.parseDouble(lng),
                                             "house_base".equals(catalog) ?
                                                     2131231484 :
                                                     2131231500, map);
                placeGraphics.add(graphic);
                placeOverlay.getGraphics().add(graphic);
            }
        }
    }

    /**
     * 打开事件记录详情
     *
     * @param data 事件数据
     */
    public final void openRecordDetail(JSONObject data) {
        // The detail screen gets PAGE 4, an id from ViewHelper.extractField over thirdPartNum with
        // the keys num and instanceId, and the row's taskInstanceId.
        Bundle bundle = ViewHelper.createBundle("PAGE", 4);
        bundle.putString("id", ViewHelper
                .extractField(data, "thirdPartNum", bundle, "num", "instanceId"));
        bundle.putString("taskInstanceId", data.getString("taskInstanceId"));
        launchActivity(this, EventRecordDetailActivity.class, bundle);
    }

    /**
     * 显示事件的标注
     *
     * @param list 事件数据
     */
    public final void showEventGraphics(List<JSONObject> list) {
        // Clears both the event and the place graphics, so a call here leaves only the events from
        // list on the map.
        placeOverlay.getGraphics().removeAll(eventGraphics);
        placeOverlay.getGraphics().removeAll(placeGraphics);
        eventGraphics.clear();
        placeGraphics.clear();
        for (JSONObject task : list) {
            //标记为事件类型
            Map<String, Object> map = ViewHelper
                    .createMarkerParams(3,
                                        "type", "event");
            Object id = task.get("id");
            if (id == null) {
                // A missing id is stored as an empty string, so every event marker has an id
                // attribute.
                id = "";
            }
            map.put("id", id);
            map.put("data", task.toJSONString());
            String lng = task.getString("fsLongitude");
            String lat = task.getString("fsLatitude");
            if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
                Graphic graphic = mapController
                        .createMarkerGraphic(getResources(),
                                             Double.parseDouble(lng.toString()),
                                             Double.parseDouble(lat.toString()),
                                             2131231481, map);
                eventGraphics.add(graphic);
                placeOverlay.getGraphics().add(graphic);
            }
        }
    }

    /**
     * 地图上保存的图标
     */
    public final List<Graphic> eventGraphics = new ArrayList<>();

    /**
     * Tracks the place graphics this class added, so removeAll in the show methods removes only
     * these.
     */
    public final List<Graphic> placeGraphics = new ArrayList<>();

    /**
     * 打开采集或巡查页面
     */
    public final void openPatrolPage(JSONObject data) {
        Bundle bundle = new Bundle();
        // The row must have ticketType: the value is unboxed to int, and 0 selects collection
        // while anything else selects patrol.
        int taskType = data.getInteger("ticketType");
        String catalog = data.getString("catalog");
        if (taskType == 0) {
            // Collection: stores "collect" under AGAIN_PATROL and sets from to 7 for company_base
            // or 6 for house_base. Any other catalog sets no "from".
            prefs.put("AGAIN_PATROL", "collect");
            if ("company_base".equals(catalog)) {
                //实有法人
                bundle.putInt("from", 7);
            } else if ("house_base".equals(catalog)) {
                //实有房屋
                bundle.putInt("from", 6);
            }
            bundle.putString("task_id", ViewHelper
                    .extractField(data, "taskObjId", bundle, "id", "id"));
            bundle.putString("path", catalog);
            bundle.putString("MAX_CODE", "02");
            bundle.putBoolean("IS_JUMP_PATROL", true);
        } else {
            // Patrol: stores "patrol" and sets from to 8 for company_base or 9 for house_base,
            // with PAGE 1 and IS_JUMP_PATROL false.
            prefs.put("AGAIN_PATROL", "patrol");
            if ("company_base".equals(catalog)) {
                //实有法人
                bundle.putInt("from", 8);
            } else if ("house_base".equals(catalog)) {
                //实有房屋
                bundle.putInt("from", 9);
            }
            bundle.putString("task_id", ViewHelper
                    .extractField(data, "taskObjId", bundle, "id", "id"));
            bundle.putString("path", catalog);
            bundle.putInt("PAGE", 1);
            bundle.putBoolean("IS_JUMP_PATROL", false);
        }
        launchActivity(this, MultiViewpagerActivity.class, bundle);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Accepted only when neither the layout nor this class is already loading and more rows
        // remain. Returning true tells the layout a load has started; returning false means there
        // is nothing more to load.
        if (!refreshLayout.isLoadingMore() && hasMorePages && !isLoadingMore) {
            isLoadingMore = true;
            loadTasks();
            return true;
        }
        return false;
    }

    /**
     * Stores each fix on the activity and the application. Example: locateCount goes 0 to 1 to 2
     * over the first two updates, each zooming near the fix with Y first; from the third update
     * on, the map is not moved.
     */
    public void onLocationChanged(LocationDisplay.LocationChangedEvent event) {
        currentLocation = event.getLocation();
        getBaseApplication().setCurrentPosition(currentLocation.getPosition());
        if (locateCount < 2) {
            Point point = currentLocation.getPosition();
            mapController.zoomToNear(point.getY(), point.getX());
            locateCount += 1;
        }
    }

    /**
     * 显示事件图标对话框
     *
     * @param data 点数据
     */
    public final void showEventDialog(Object data) {
        //显示事件详情对话框
        if (data == null) {
            return;
        }
        // Builds the event dialog from the parsed JSON; the creator name is always set to an empty
        // string.
        JSONObject backlogTask = JSON.parseObject(data.toString());
        EventDialog.EventDialogBuilder dialogBuilder;
        dialogBuilder = new EventDialog.EventDialogBuilder(this);
        MapEvent event = new MapEvent();
        event.setSmallTypeName(backlogTask.getString("subject"));
        event.setCreateTime(backlogTask.getString("createTime"));
        event.setDescribe(backlogTask.getString("eventDesc"));
        event.setCreateUserName("");
        dialogBuilder.title = "待办事件";
        dialogBuilder.event = event;
        dialogBuilder.positiveText = "查看详情";
        // "View details" opens the same record detail screen as tapping an event row.
        dialogBuilder.positiveListener = (dialog, which) -> openRecordDetail(backlogTask);
        dialogBuilder.build().show();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down always reloads the list from page 1; the markers are not reloaded.
        resetToFirstPage();
    }

}
