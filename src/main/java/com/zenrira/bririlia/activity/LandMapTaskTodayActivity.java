/*
 * Shows one day's collection and patrol tasks as a list beside a map, with markers, info dialogs
 * and links to the task screens. initViews binds the widgets and must run before initEvents, which
 * reads them. initEvents reads the filters from the launching bundle, connects the adapter,
 * overlays and sort spinner, requests grid scopes and the first task page, and starts location
 * tracking once permission is granted. loadTasks builds its query from shared fields (date, page,
 * search text, sort code, ticket type, user and last known position) and passes the result to a
 * subscriber. Markers drawn by drawTaskMarkers are remembered in selectedGraphics, so each redraw
 * first removes the batch drawn before it.
 */
package com.zenrira.bririlia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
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
import com.esri.arcgisruntime.mapping.view.MapView;
import com.gyf.immersionbar.ImmersionBar;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.MapTaskListAdapter;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.GridScopes;
import com.zenrira.bririlia.model.MapEvent;
import com.zenrira.bririlia.model.MapPlace;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.bririlia.callback.LandMapScopesSubscriber;
import app.bririlia.callback.LandMapIdentifyTouchListener;
import app.bririlia.callback.LandMapTaskListSubscriber;
import app.listener.ClearIconWatcher;
import app.listener.ValueHolder;
import app.util.TianDiTuMapManager;
import app.dialog.MapPlaceDialog;
import app.dialog.EventDialog;

import app.helper.ViewHelper;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import app.refresh.RefreshViewHolder;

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
 * Description: 巡查采集地图列表
 * 1、初始化列表相关数据
 * 2、初始化地图模块数据
 */
public class LandMapTaskTodayActivity extends BaseMapActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Together with loadingMore, decides in onBGARefreshLayoutBeginLoadingMore whether a load-more
     * may start; that method sets loadingMore to true when it allows one.
     */
    public boolean loadMoreEnabled;
    public boolean loadingMore;

    /**
     * json-列表数据源
     */
    public final List<JSONObject> taskList = new ArrayList<>();
    /**
     * 下拉刷新
     */
    public BGARefreshLayout refreshLayout;
    /**
     * 展开/收起类型内容
     */
    public ImageView expandButton;
    /**
     * 任务列表
     */
    public SelfRecyclerView recyclerView;
    /**
     * Read from preferences under "userRes" in initEvents, with null as the default when nothing
     * is stored; loadTasks sends its pid as userId.
     */
    public User currentUser5;
    /**
     * 地图功能模块相关
     */
    public TianDiTuMapManager mapHelper;
    /**
     * The plus button passes 0.5 to zoomByFactor and the minus button passes 2.
     */
    public ImageView zoomInButton;
    public ImageView zoomOutButton;
    /**
     * 定位按钮
     */
    public ImageView locateButton;
    /**
     * 排序方式
     */
    public MaterialSpinner sortSpinner;

    /**
     * Sent with every query. The sort spinner, the search action, clearing the search text,
     * pull-to-refresh and the refresh bus event each set pageNo back to 1, so the next loadTasks
     * starts from the first page.
     */
    public int pageSize = 20, pageNo = 1;
    public ImageView backButton2;
    public MapTaskListAdapter taskAdapter;
    /**
     * Comes from the bundle's "position" and indexes both sortOptions and sortOrderCodes, so it
     * must be 0 or 1.
     */
    public int selectedSortIndex;
    /**
     * 当前地址位置
     */
    public LocationDataSource.Location lastLocation;
    /**
     * Read by the navigate button, which expects exactly two comma-separated numbers and passes
     * the second one first to zoomToRegion.
     */
    public String lastPositionText;
    // 网格范围数据
    public List<GridScopes> gridScopes;
    /**
     * 日期参数
     */
    public String selectedDate = "";
    /**
     * 业务类型
     */
    public int taskType;
    /**
     * 工单类型
     */
    public int ticketTypeIndex = 0;
    /**
     * 工单类型字符串
     */
    public String[] ticketTypeCodes = new String[]{"0", "2", "1", "3"};

    /**
     * These two arrays run in parallel: index 0 (by time) sends "02" and index 1 (by distance)
     * sends "01".
     */
    public final String[] sortOptions = new String[]{"按时间排序", "按距离排序"};
    public final String[] sortOrderCodes = new String[]{"02", "01"};
    /**
     * The default matches time sorting; initEvents overwrites it from selectedSortIndex.
     */
    public String orderTypeCode = "02";
    // 可选的工单类型
    public HashSet<String> selectedTaskTypes;
    // 可支持的工单类型
    public String[] taskTypeNames;

    /**
     * The locate button clears this list. When no task type is selected it is passed to
     * drawTaskMarkers empty, which only removes earlier markers.
     */
    public final List<JSONObject> locatedTasks = new ArrayList<>();

    /**
     * Its text is sent as the taskObj filter in each query.
     */
    public EditText searchEdit;
    /**
     * Holds the markers added by drawTaskMarkers; the next call removes these from taskOverlay
     * before adding new ones.
     */
    public final List<Graphic> selectedGraphics = new ArrayList<>();

    /**
     * Passed to LandMapTaskListSubscriber on each loadTasks call.
     */
    public boolean firstLoad = true;

    // 导航
    public ImageView navigateButton;

    /**
     * Added to the map after routeOverlay in initEvents, so task markers are drawn above route
     * graphics.
     */
    public final GraphicsOverlay taskOverlay = new GraphicsOverlay();
    public final GraphicsOverlay routeOverlay = new GraphicsOverlay();

    /**
     * Counts the location fixes that have zoomed the map; only the first two do.
     */
    public int locateCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.landrecord_message_activity;
    }

    @Override
    public void initEvents() {
        // Must be loaded before loadTasks runs, because the query reads the user's pid.
        currentUser5 = prefs.getObject("userRes", User.class,
                null);
        // All filters come from this nested bundle: type, date, search text, selected task types
        // and sort position.
        Bundle bundle = getIntent().getBundleExtra("bundle");

        if (null != bundle) {
            taskType = bundle.getInt("type");
            selectedDate = bundle.getString("SELECT_TIME");
            String data = bundle.getString("data");
            String taskSelect = bundle.getString("task_select");
            // Index 0 is the collection label and index 1 the patrol label; the checks that decide
            // whether to load tasks compare against these.
            taskTypeNames = new String[]{"采集", "巡查"};
            selectedTaskTypes = new HashSet<>();
            // task_select is comma-separated, so a value holding both labels yields two entries. A
            // null or empty value leaves the set empty, and no first page is requested.
            if (null != taskSelect && !TextUtils.isEmpty(taskSelect)) {
                String[] temps = taskSelect.split(",");
                selectedTaskTypes.addAll(Arrays.asList(temps));
            }
            // The prefilled text becomes the taskObj filter of the first query.
            searchEdit.setText(data);
            searchEdit.setFocusableInTouchMode(true);
            selectedSortIndex = bundle.getInt("position");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        View emptyView = findView(R.id.empty_org_view);
        recyclerView.setEmptyView(emptyView);

        // Wraps mapView, which initViews has already found; the basemap depends on taskType.
        mapHelper = new TianDiTuMapManager(mapView);
        mapHelper.replaceBasemap(taskType);
        mapHelper.setDefaultScale();
        // Route overlay first, task overlay second; this order fixes which one draws on top.
        mapHelper.addGraphicsOverlay(routeOverlay);
        mapHelper.addGraphicsOverlay(taskOverlay);

        // Taps on the map go to LandMapIdentifyTouchListener, built with this activity and
        // mapView; the static delegate methods at the end of the class are entry points it can
        // call.
        mapView.setOnTouchListener(new LandMapIdentifyTouchListener(this, this, mapView));
        // Grid ranges are fetched on an IO thread and delivered on the main thread to
        // LandMapScopesSubscriber.
        apiService.getGridRange().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LandMapScopesSubscriber(this));

        // locateTask and openTask look rows up by position in taskList, so the positions the
        // adapter reports must match taskList's order.
        taskAdapter = new MapTaskListAdapter(taskList, 0, 1, this);
        taskAdapter.setLeftClickable(true);
        taskAdapter.setLeftItemClickListener(this::locateTask);
        taskAdapter.setItemClickListener(this::openTask);

        recyclerView.setAdapter(taskAdapter);

        // Set before the spinner so the first query uses the sort order passed in; an index other
        // than 0 or 1 would throw here.
        orderTypeCode = sortOrderCodes[selectedSortIndex];
        sortSpinner.setItems(sortOptions);
        sortSpinner.setSelectedIndex(selectedSortIndex);
        // Changing the sort updates the code and resets the page but does not request data by
        // itself.
        sortSpinner.setOnItemSelectedListener((view, position, id, item) -> {
            orderTypeCode = sortOrderCodes[position];
            pageNo = 1;
        });

        // Every branch calls loadTasks, so tasks load when both types are chosen or when the
        // single entry is a known label. An unknown single value or an empty set loads nothing.
        if (selectedTaskTypes.size() == 2) {
            loadTasks();
        } else if (selectedTaskTypes.size() == 1) {
            if (selectedTaskTypes.contains(taskTypeNames[0])) {
                loadTasks();
            } else if (selectedTaskTypes.contains(taskTypeNames[1])) {
                loadTasks();
            }
        }

        // Reset after loadTasks has already read pageNo, so it does not change the request just
        // sent.
        pageNo = 1;
        // Tracking starts only in the permission callback; each fix is then delivered to
        // onLocationChanged.
        requestPermissionGroup804(new ValueHolder() {
            @Override
            public void clearValue() {
                mapHelper.startLocationTracking(LandMapTaskTodayActivity.this::onLocationChanged);
            }
        });
    }

    private void locateTask(int position) {
        JSONObject task = taskList.get(position);
        String lo = task.getString("taskObjY");
        String la = task.getString("taskObjX");

        // Both coordinate strings must be present; after that Double.parseDouble requires them to
        // be numeric.
        if (TextUtils.isEmpty(lo) || TextUtils.isEmpty(la)) {
            AppUtils.showToast("无效坐标, 无法定位目标位置");
            return;
        }

        // 地址定位，在地图中定位
        if (Double.parseDouble(la) > Double.parseDouble(lo)) {
            // Whichever way round the fields are stored, the smaller number is passed first. For
            // example X=120.1, Y=30.5 gives centerAt(30.5, 120.1); when they are equal, X goes
            // first.
            mapHelper.centerAt(Double.parseDouble(lo), Double.parseDouble(la));
        } else {
            mapHelper.centerAt(Double.parseDouble(la), Double.parseDouble(lo));
        }
        // 地图添加相应的标志
        List<JSONObject> markTask = new ArrayList<>(1);
        // A one-item list makes drawTaskMarkers replace the earlier batch with this task's marker
        // alone.
        markTask.add(task);
        drawTaskMarkers(markTask);
    }

    private void openTask(int position) {
        JSONObject task = taskList.get(position);
        openPatrolPage(task);
    }

    @Override
    public void initData() {
        // All five buttons route to onClick, which dispatches by view id.
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        locateButton.setOnClickListener(this);
        navigateButton.setOnClickListener(this);
        backButton2.setOnClickListener(this);

        // A search action only resets the page and returns true to mark the action handled; every
        // other action returns false.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                pageNo = 1;
                return true;
            }
            return false;
        });
        // The super call keeps the base watcher's behaviour; emptying the box also resets the
        // page.
        searchEdit.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (TextUtils.isEmpty(s)) {
                    pageNo = 1;
                }
            }
        });
    }

    @Override
    public void initViews() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        recyclerView = (SelfRecyclerView) findView(R.id.app_list);
        refreshLayout = (BGARefreshLayout) findView(R.id.grid_refresh_view);
        refreshLayout.setBGARefreshListener(this);
        // The refresh header is a RefreshViewHolder built with true and attached to refreshLayout.
        RefreshViewHolder refreshViewHolder =
                new RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        expandButton = (ImageView) findView(R.id.collapsed_button);
        // Kept local and captured by the expand button's click handler below.
        LinearLayout expandableLayout = (LinearLayout) findView(R.id.action_menu);
        mapView = (MapView) findView(R.id.map_view);

        MaterialSpinner typeSpinner = (MaterialSpinner) findView(R.id.publish_meter_type);
        sortSpinner = (MaterialSpinner) findView(R.id.reading_mode);
        searchEdit = (EditText) findView(R.id.content_edit_text);
        backButton2 = (ImageView) findView(R.id.home_btn_2);
        zoomInButton = (ImageView) findView(R.id.map_zooming_plus);
        zoomOutButton = (ImageView) findView(R.id.map_zooming_minus);
        locateButton = (ImageView) findView(R.id.locate_me);
        navigateButton = (ImageView) findView(R.id.map_navigator_btn);

        // Toggles the menu: when it is visible, the arrow rotates 180→0 and the menu hides;
        // otherwise 0→180 and it shows. setFillAfter keeps the final angle, and each turn lasts 60
        // ms.
        expandButton.setOnClickListener(v -> {
            if (expandableLayout.getVisibility() == View.VISIBLE) {
                RotateAnimation rotate = new RotateAnimation(180, 0,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation
                        .RELATIVE_TO_SELF, 0.5f);
                rotate.setFillAfter(true);
                rotate.setDuration(60);
                expandButton.startAnimation(rotate);
                expandableLayout.setVisibility(View.GONE);
            } else {
                RotateAnimation rotate = new RotateAnimation(0, 180,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation
                        .RELATIVE_TO_SELF, 0.5f);
                rotate.setFillAfter(true);
                rotate.setDuration(60);
                expandButton.startAnimation(rotate);
                expandableLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.map_navigator_btn) {
            // Does nothing unless lastPositionText is set and splits into exactly two parts, for
            // example "a,b" zooms to (b, a).
            if (null != lastPositionText) {
                String[] arr = this.lastPositionText.split(",");
                if (2 == arr.length) {
                    mapHelper.zoomToRegion(Double.parseDouble(arr[1]),
                            Double.parseDouble(arr[0]));
                }
            }

        } else if (v.getId() == R.id.locate_me) {
            // Uses the position stored by onLocationChanged, passing Y before X as
            // onLocationChanged does.
            Point point = getBaseApplication().getCurrentPosition();
            if (null != point) {
                mapHelper.zoomToNear(point.getY(), point.getX());
            }

            // Applies the same load rule as initEvents; with no type selected, the cleared list is
            // drawn, which only removes the previous markers.
            locatedTasks.clear();
            if (selectedTaskTypes.size() == 2) {
                loadTasks();
            } else if (selectedTaskTypes.size() == 1) {
                if (selectedTaskTypes.contains(taskTypeNames[0])) {
                    loadTasks();
                } else if (selectedTaskTypes.contains(taskTypeNames[1])) {
                    loadTasks();
                }
            } else if (selectedTaskTypes.isEmpty()) {
                drawTaskMarkers(locatedTasks);
            }

        } else if (v.getId() == R.id.home_btn_2) {
            // The back button closes the screen.
            finish();
        } else if (v.getId() == R.id.map_zooming_plus) {
            mapHelper.zoomByFactor(0.5);
        } else if (v.getId() == R.id.map_zooming_minus) {
            mapHelper.zoomByFactor(2);
        }
    }

    /**
     * Unregisters to pair with the registration in onStart.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Only "EVENT_REFRESH_LIST" is handled, and it only resets the page;
     * other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        if ("EVENT_REFRESH_LIST".equals(event.getMessage())) {
            pageNo = 1;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check stops a repeated onStart from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 展示工单信息弹框
     */
    public final void showPlaceDialog(Object result) {
        // 取出json信息
        if (result == null) {
            // A null result shows nothing.
            return;
        }
        // The result's string form is parsed as JSON. Without a ticketType no dialog appears.
        final JSONObject task = JSON.parseObject(result.toString());
        Integer type = task.getInteger("ticketType");
        if (type != null) {
            MapPlaceDialog.MapPlaceDialogBuilder builder = new MapPlaceDialog.MapPlaceDialogBuilder(this);
            // The dialog's address slot is filled with the task's remainingTime.
            builder.place = processMapPlace(task);
            builder.positiveText = "去完成";
            builder.positiveListener = (dialog, which) -> openPatrolPage(task);
            // Type 0 gets the collection title; any other value gets the patrol title.
            builder.title = type == 0 ? "采集任务" : "巡查任务";
            builder.build().show();
        }
    }

    public final void drawTaskMarkers(List<JSONObject> tasks) {
        // Removes only markers this method drew earlier, leaving other graphics in the overlay.
        taskOverlay.getGraphics().removeAll(selectedGraphics);
        for (JSONObject task : tasks) {
            // Null entries are skipped, as are tasks missing either coordinate.
            if (task == null) {
                continue;
            }

            // Each marker carries type "place", the task id and the whole task JSON as attributes.
            Map<String, Object> attr = ViewHelper.newMapWithEntry(3, "type", "place");
            attr.put("id", task.getString("id"));
            attr.put("data", task.toJSONString());

            String lo = task.getString("taskObjY");
            String la = task.getString("taskObjX");
            String catalog = task.getString("catalog");

            if (!TextUtils.isEmpty(lo) && !TextUtils.isEmpty(la)) {
                // Passes taskObjY then taskObjX in that order, without the swap locateTask
                // applies. house_base gets the building icon; every other catalog gets the company
                // icon.
                Graphic graphic = mapHelper.createMarkerGraphic(getResources(),
                        Double.parseDouble(lo), Double.parseDouble(la),
                        "house_base".equals(catalog) ? R.drawable.tag_building :
                                R.drawable.tag_company, attr);
                selectedGraphics.add(graphic);
                taskOverlay.getGraphics().add(graphic);
            }
        }
    }

    public final void openPatrolPage(JSONObject task) {
        Bundle bundle = new Bundle();
        // ticketType is unboxed to int, so the task must contain it.
        int ticketType = task.getInteger("ticketType");
        String catalog = task.getString("catalog");

        // Type 0 is collection: company_base sends from=7 and house_base from=6. Other types are
        // patrol, with 8 and 9. Any other catalog sends no "from".
        if (ticketType == 0) {
            // 采集
            prefs.putString("AGAIN_PATROL", "collect");
            if ("company_base".equals(catalog)) {
                bundle.putInt("from", 7);
            } else if ("house_base".equals(catalog)) {
                bundle.putInt("from", 6);
            }
            bundle.putString("task_id", ViewHelper.copyStringAndGet(task, "taskObjId", bundle, "id", "id"));
            bundle.putString("path", catalog);
            bundle.putString("MAX_CODE", "02");
            bundle.putBoolean("IS_JUMP_PATROL", true);
        } else {
            // 巡查
            prefs.putString("AGAIN_PATROL", "patrol");
            if ("company_base".equals(catalog)) {
                bundle.putInt("from", 8);
            } else if ("house_base".equals(catalog)) {
                bundle.putInt("from", 9);
            }
            bundle.putString("task_id", ViewHelper.copyStringAndGet(task, "taskObjId", bundle, "id", "id"));
            bundle.putString("path", catalog);
            // Patrol opens on page 1 and sets IS_JUMP_PATROL to false, while collection sends
            // MAX_CODE "02" and true.
            bundle.putInt("PAGE", 1);
            bundle.putBoolean("IS_JUMP_PATROL", false);
        }
        launchActivity(this, MultiViewpagerActivity.class, bundle);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns false whenever refreshLayout.isLoadingMore() is true.
        if (refreshLayout.isLoadingMore()) {
            return false;
        }

        // Allows a load-more only when it is enabled and none is running, marking one as running;
        // otherwise it returns false.
        if (loadMoreEnabled && !loadingMore) {
            loadingMore = true;
            return true;
        }

        return false;
    }

    public void onLocationChanged(LocationDisplay.LocationChangedEvent loc) {
        // The position is stored on the application, where the locate button and loadTasks read
        // it.
        lastLocation = loc.getLocation();
        // 更新当前位置坐标
        getBaseApplication().setCurrentPosition(lastLocation.getPosition());

        // Only the first two fixes move the map, so later updates don't pull the view away from
        // where the user has panned.
        if (locateCount < 2) {
            Point pt = this.lastLocation.getPosition();
            mapHelper.zoomToNear(pt.getY(), pt.getX());
            locateCount++;
        }
    }

    private MapPlace processMapPlace(JSONObject task) {
        MapPlace place = new MapPlace();
        place.setId(task.getString("id"));
        place.setPlaceName(task.getString("taskObj"));
        // The place's address is filled from remainingTime.
        place.setAddress(task.getString("remainingTime"));

        String catalog = task.getString("catalog");
        // Any catalog other than company_base, including a missing one, gets the house type.
        if ("company_base".equals(catalog)) {
            place.setPlaceType("实有法人");
        } else {
            place.setPlaceType("实有房屋");
        }

        return place;
    }

    /**
     * 事件详情
     */
    public final void showEventDialog(Object result) {
        // A null result shows nothing.
        if (result == null) {
            return;
        }
        final JSONObject event = JSON.parseObject(result.toString());
        EventDialog.EventDialogBuilder builder = new EventDialog.EventDialogBuilder(this);
        MapEvent mapEvent = processMapEvent(event);
        builder.title = "待办事件";
        builder.event = mapEvent;
        builder.positiveText = "查看详情";
        // The detail button opens EventRecordDetailActivity on PAGE 4, passing the task instance
        // id along with the id from copyStringAndGet.
        builder.positiveListener = (dialog, which) -> {
            Bundle bundle = ViewHelper.newBundleWithInt("PAGE", 4);
            bundle.putString("id", ViewHelper.copyStringAndGet(event, "thirdPartNum", bundle, "num", "instanceId"));
            bundle.putString("taskInstanceId", event.getString("taskInstanceId"));
            launchActivity(this, EventRecordDetailActivity.class, bundle);
        };
        builder.build().show();
    }

    private MapEvent processMapEvent(JSONObject event) {
        MapEvent mapEvent = new MapEvent();
        mapEvent.setSmallTypeName(event.getString("subject"));
        mapEvent.setCreateTime(event.getString("createTime"));
        mapEvent.setDescribe(event.getString("eventDesc"));

        // The creator name is set blank.
        mapEvent.setCreateUserName("");
        return mapEvent;
    }

    // 请求任务列表
    public final void loadTasks() {
        Map<String, Object> params = new HashMap<>();
        // Start and end are the same date, so exactly one day is queried.
        params.put("startDate", selectedDate);
        params.put("endDate", selectedDate);
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        ViewHelper.putEditText(searchEdit, params, "taskObj");
        params.put("orderTypeCode", orderTypeCode);
        // With ticketTypeIndex 0, the request carries ticketType "0".
        params.put("ticketType", ticketTypeCodes[ticketTypeIndex]);
        params.put("userId", currentUser5.getPid());

        Point point = getBaseApplication().getCurrentPosition();
        // nowX and nowY are sent only when a position is known.
        if (null != point) {
            ViewHelper.putPoint(point, params, "nowX", "nowY");
        }

        // The request runs on an IO thread and its result reaches LandMapTaskListSubscriber on the
        // main thread.
        apiService.queryCalendarTask(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LandMapTaskListSubscriber(this, getActivity(), firstLoad));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-to-refresh only resets the page here.
        pageNo = 1;
    }

    /**
     * Static accessor that returns the grid scopes stored on the given activity.
     */
    public static List getGridScopes(LandMapTaskTodayActivity activity) {
        return activity.gridScopes;
    }

    /**
     * Static entry point that forwards to showPlaceDialog on the given activity.
     */
    public static void delegatePlaceDialog(LandMapTaskTodayActivity activity, Object param1) {
        activity.showPlaceDialog(param1);
    }

    /**
     * Static entry point that forwards to showEventDialog on the given activity.
     */
    public static void delegateEventDialog(LandMapTaskTodayActivity activity, Object param1) {
        activity.showEventDialog(param1);
    }

    /**
     * Static accessor that returns the given activity's list adapter.
     */
    public static MapTaskListAdapter getTaskAdapter(LandMapTaskTodayActivity activity) {
        return activity.taskAdapter;
    }
}
