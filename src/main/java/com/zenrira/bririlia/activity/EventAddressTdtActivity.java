/*
 * Lets the user choose an address from a map view and a paged list of search results. initViews
 * binds the views, and initEvents needs them. initEvents builds the map controller, overlay, touch
 * listener and list adapter, and starts location tracking from the callback passed to
 * requestPermissionGroup804. initData wires the keyboard search action and the locate button.
 * Every search goes through searchAddress, which posts a JSON query built from pageNo, pageSize,
 * the search text and a coordinate, and hands the reply to EventAddressTdtSubscriber together with
 * this activity. The title bar's right action returns the adapter's selected result as the "data"
 * extra.
 */
package com.zenrira.bririlia.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppUtils;

import app.bririlia.callback.EventAddressLocateTask;
import app.bririlia.callback.EventAddressMapTouchListener;
import app.bririlia.callback.EventAddressTdtSubscriber;
import app.listener.ValueHolder;
import app.util.TianDiTuMapManager;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSON;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.location.LocationDataSource;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.TdtAddressListAdapter;
import com.zenrira.bririlia.common.BaseApplication;
import com.zenrira.bririlia.model.TdtSearchAddress;
import com.zenrira.bririlia.view.ClearableEditText;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.refresh.RefreshViewHolder;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 使用天地图完成的地址选择
 */
public class EventAddressTdtActivity extends BaseMapActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Number of location fixes with a position that onLocationChanged has acted on; once it
     * reaches three, later fixes are ignored.
     */
    public int locationUpdateCount = 0;
    public ClearableEditText searchEdit;
    public BGARefreshLayout refreshLayout;
    public SelfRecyclerView recyclerView;
    public int mode = 0;

    /**
     * Marker image that animateIcon bounces whenever a search starts from a map tap or from the
     * locate button.
     */
    public ImageView locationIcon;

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_address_tdt;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Attached to the map in initEvents; the field is final, so this one overlay instance is the
     * one registered.
     */
    public final GraphicsOverlay graphicsOverlay = new GraphicsOverlay();
    /**
     * One-based page index that searchAddress turns into a result offset; this class itself only
     * ever resets it to 1 when a new search starts.
     */
    public int pageNo = 1;
    public int pageSize = 20;
    public boolean isLoading = false;
    public KProgressHUD loadingDialog;
    /**
     * Map point from the last tap in handleTouch. A list-item tap clears it, and onRightClick
     * overrides the chosen address's coordinates with it only when it is non-null.
     */
    public Point selectedPoint = null;
    public TdtAddressListAdapter adapter;
    /**
     * The adapter is built over this same list instance, so in-place changes to it show once the
     * adapter is notified.
     */
    public final List<TdtSearchAddress> addressList = new ArrayList<>();
    /**
     * Created in initEvents; the touch, location and search paths all call through it, so none of
     * them may run before initEvents.
     */
    public TianDiTuMapManager mapController;
    /**
     * Progress indicator that onLocationChanged dismisses during the first location fixes, if it
     * is showing.
     */
    public KProgressHUD progressHud;

    @Override
    public void initEvents() {
        // The "bundle" extra is optional; without it no title is set here.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            String title = bundle.getString("title");
            titleText.setText(title);
            bundle.getInt("PAGE");
        }
        mapController = new TianDiTuMapManager(mapView);
        mapController.replaceBasemap(0);
        mapController.setDefaultScale();
        progressHud = AppUtils.createProgressHud(this);
        // EventAddressLocateTask gets this activity and runs on the UI thread through the map
        // view's queue 1200 ms later, not during setup.
        mapView.postDelayed(new EventAddressLocateTask(this), 1200L);
        mapController.addGraphicsOverlay(graphicsOverlay);
        // Map touches are routed to EventAddressMapTouchListener, which is given this activity and
        // the map view.
        mapController.setOnTouchMapListener(new EventAddressMapTouchListener(this, this, mapView));
        // recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // getItemAnimator returns null if the animator was removed. The default one is a
        // SimpleItemAnimator, and turning off change animations stops rows from cross-fading when
        // one item is notified as changed.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        adapter = new TdtAddressListAdapter(this, addressList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(position -> {
            // A tap that arrives while the list is empty does nothing.
            if (addressList.isEmpty()) {
                return;
            }
            // Clearing the tapped point makes onRightClick fall back to setLonlatPoint() with no
            // argument, so an earlier map tap is not applied to the item picked here.
            selectedPoint = null;
            String lonlat = addressList.get(position).getLonlat();
            // lonlat is expected as two numbers joined by a comma; null or comma-free values leave
            // the map where it is.
            if (lonlat != null && lonlat.contains(",")) {
                try {
                    // Bad input lands in the catch below. "113.1," splits into a single element
                    // because trailing empty strings are dropped, so strArr[1] throws; a
                    // non-numeric part makes parseDouble throw.
                    String[] strArr = lonlat.split(",");
                    double num1 = Double.parseDouble(strArr[0]);
                    double num2 = Double.parseDouble(strArr[1]);
                    // Whichever order the string uses, centerAt gets the smaller value first:
                    // "113.1,23.0" and "23.0,113.1" both end as centerAt(23.0, 113.1).
                    if(num1 > num2) {
                        mapController.centerAt(num2, num1);
                    }
                    else {
                        mapController.centerAt(num1, num2);
                    }
                }
                catch(Exception ex) {
                    // malformed coordinates are ignored
                }
            }
        });
        // 位置服务
        requestPermissionGroup804(new ValueHolder() {
            @Override
            public void clearValue() {
                // Tracking is started from clearValue of the ValueHolder given to
                // requestPermissionGroup804, and each fix is forwarded to the activity's
                // onLocationChanged.
                mapController.startLocationTracking(new LocationDisplay.LocationChangedListener() {
                    @Override
                    public void onLocationChanged(LocationDisplay.LocationChangedEvent locationChangedEvent) {
                        EventAddressTdtActivity.this.onLocationChanged(locationChangedEvent);
                    }
                });
            }
        });

    }

    @Override
    public void initData() {
        // Only the keyboard's search action starts a search, from page 1 and around the map's
        // current location. Returning true consumes that action; other actions fall through to
        // default handling.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                pageNo = 1;
                searchAddress(null);
                return true;
            }
            return false;
        });
        findViewById(R.id.fbtn_location).setOnClickListener(v -> {
            // The locate button uses the app-wide position kept by BaseApplication; when none is
            // known yet, the tap does nothing.
            BaseApplication application = (BaseApplication) getApplication();
            Point currentPoint = application.getCurrentPosition();
            if (currentPoint != null) {
                // Y is passed before X, the same order used when zooming on a location fix.
                mapController.zoomToDistrict(currentPoint.getY(), currentPoint.getX());
                animateIcon(locationIcon);
                // searchAtPoint resets to page 1 and searches around this point rather than around
                // the map's location.
                searchAtPoint(currentPoint);
            }
        });
    }

    @Override
    public void initViews() {
        // mapView is a base-class field; it is assigned here so that initEvents can build the map
        // controller on it.
        searchEdit = (ClearableEditText) findView(R.id.edit_search);
        mapView = (MapView) findView(R.id.mapView);
        locationIcon = (ImageView) findView(R.id.iv_location_icon);
        refreshLayout = (BGARefreshLayout) findView(R.id.refresh_layout);
        // Registering this activity as delegate routes pull-down to
        // onBGARefreshLayoutBeginRefreshing and pull-up to onBGARefreshLayoutBeginLoadingMore.
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        recyclerView = (SelfRecyclerView) findView(R.id.recycler_view);
    }

    /**
     * Fixes without a position are not counted. Trace: fix one (count 0) zooms and dismisses the
     * indicator, and fix two (count 1) does the same. Fix three (count 2) only zooms. From count 3
     * on, nothing happens.
     */
    public void onLocationChanged(LocationDisplay.LocationChangedEvent locationChangedEvent) {
        LocationDataSource.Location location = locationChangedEvent.getLocation();
        if (locationUpdateCount < 3) {
            Point point = location.getPosition();
            if (point != null) {
                mapController.zoomToNear(point.getY(), point.getX());
                if (locationUpdateCount <= 1) {
                    // isShowing is checked first, so dismiss is only called on an indicator that
                    // is on screen.
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                }
                ++locationUpdateCount;
            }
        }
    }

    @Override
    public void onDestroy() {
        if(loadingDialog != null) {
            loadingDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Builds one page of the query from the search text and a centre coordinate, then sends it.
     * Passing null uses the map's current location; passing a point searches around that point.
     */
    public final void searchAddress(Point currentPosition) {
        String keyWord = AppUtils.getText(searchEdit);
        if (TextUtils.isEmpty(keyWord)) {
            // An empty search box falls back to a fixed default keyword, so every query carries
            // some text.
            keyWord = "佛山";
        }
        // Offset of the first result: pageNo 3 with pageSize 20 gives start 40.
        int start = (pageNo - 1) * pageSize;
        String lonlat;
        if(currentPosition == null) {
            Point point = mapController.getCurrentLocation();
            // Coordinates are written X first, as "x,y", the reverse of the Y-first order used for
            // zooming and centering.
            lonlat = point.getX() + "," + point.getY();
        }
        else {
            lonlat = currentPosition.getX() + "," + currentPosition.getY();
        }
        Map<String, String> properties = new HashMap<>();
        properties.put("count", String.valueOf(pageSize));
        properties.put("start", String.valueOf(start));
        properties.put("keyWord", keyWord);
        // level, queryRadius and queryType are sent with fixed values; every entry is a string, so
        // the JSON body carries them all as strings.
        properties.put("level", "12");
        properties.put("queryRadius", "10000");
        properties.put("queryType", "3");
        properties.put("pointLonlat", lonlat);
        // fastjson writes the map as one JSON object, for example {"count":"20","start":"0",...}
        // for the first page, with keys in the HashMap's order.
        String postString = JSON.toJSONString(properties);
        // Runs on the Schedulers.io() scheduler and delivers on io.reactivex.android.schedulers.AndroidSchedulers.mainThread(). The subscriber is told
        // whether this is the first page.
        apiService.listTdtAddress("http://api.tianditu.gov.cn/v2/search", postString, "query", "YOUR_TIANDITU_KEY").subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new EventAddressTdtSubscriber(this, this, pageNo == 1));
    }

    /**
     * Pull-down restarts the search at page 1, around the map's current location, with the present
     * search text.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // 下拉刷新
        pageNo = 1;
        searchAddress(null);
    }

    /**
     * Starts one load when the layout is not already loading more, and returns true so the layout
     * enters its load-more state. The offset comes from pageNo as it stands at this moment.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // 上拉加载更多
        if (!refreshLayout.isLoadingMore()) {
            searchAddress(null);
            return true;
        }
        return false;
    }

    /**
     * Bounces the given image up and back: translationY goes from 0 to -80 and back to 0 pixels
     * over 3000 ms, eased in and out.
     */
    public final void animateIcon(final ImageView icon) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, -80, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int i = (int) animation.getAnimatedValue();
                System.out.println(i);
                icon.setTranslationY(i);
                icon.requestLayout();
            }
        });
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        // With RESTART and a repeat count of 1, the bounce plays twice, about 6 seconds in all.
        // Each call starts a new animator, so overlapping calls both set the same translation.
        valueAnimator.setRepeatCount(1);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(3000);
        valueAnimator.start();
    }

    /**
     * Resets to page 1 before searching, so the request asks for the first results around point.
     */
    public void searchAtPoint(final Point point) {
        pageNo = 1;
        searchAddress(point);
    }

    public final void handleTouch(MotionEvent motionEvent, boolean isDoubleTapped) {
        // Touch coordinates are floats in view pixels; the cast truncates them, so (120.7, 40.2)
        // becomes (120, 40).
        android.graphics.Point screenPoint = new android.graphics.Point((int) motionEvent.getX(), (int) motionEvent.getY());
        // create a point from location clicked
        final Point mapPoint = mapView.screenToLocation(screenPoint);
        // The tapped map point is remembered so onRightClick can attach it to whichever result is
        // chosen.
        selectedPoint = mapPoint;
        if(isDoubleTapped) {
            // A double tap also zooms to the tapped point, passing Y before X.
            mapController.zoomToDistrict(mapPoint.getY(), mapPoint.getX());
        }
        animateIcon(locationIcon);
        searchAtPoint(mapPoint);
    }

    /**
     * Returns the adapter's selected result to the caller under "data" with RESULT_OK and closes
     * the screen. If the selected position is not inside the list, nothing happens.
     */
    @Override
    public void onRightClick() {
        if(addressList != null && adapter != null) {
            // Example: with 5 results, positions 0 to 4 pass and 5 or more are ignored.
            if (addressList.size() > adapter.getSelectedPosition()) {
                TdtSearchAddress tdtSearchAddress = addressList.get(adapter.getSelectedPosition());
                Intent intent = new Intent();
                // The chosen item is changed in place: it gets the last tapped map point when
                // there is one, and otherwise setLonlatPoint() is called with no argument.
                if(selectedPoint != null) {
                    tdtSearchAddress.setLonlatPoint(selectedPoint);
                }
                else {
                    tdtSearchAddress.setLonlatPoint();
                }
                intent.putExtra("data", tdtSearchAddress);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
