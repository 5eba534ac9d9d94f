/*
 * Address-picking screen that pairs a map view with a paged search list and returns a tapped
 * result at once. initEvents reads the title and a mode from the "bundle" extra, builds the map
 * controller and list adapter, and registers EventAddressMapTouchListener2 with this activity. It
 * also starts location tracking from the callback passed to requestPermissionGroup804.
 * searchAddress calls apiService with positional paging and query values. Its inline subscriber
 * replaces or appends addressList, records in isLoading whether more results remain, and advances
 * pageNo. Tapping a row hands that item to onAddressSelected, which attaches selectedPoint and
 * finishes with the item as the "data" extra.
 */
package com.zenrira.bririlia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppUtils;

import app.bririlia.callback.EventAddressMapTouchListener2;
import app.listener.ValueHolder;
import app.util.TianDiTuMapManager;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSON;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.location.LocationDataSource;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.TdtAddressListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.TdtPageInfo;
import com.zenrira.bririlia.model.TdtSearchAddress;
import com.zenrira.bririlia.view.ClearableEditText;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.refresh.RefreshViewHolder;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用天地图完成的地址选择
 */
@Deprecated
public class EventAddressTdtOldActivity extends BaseMapActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Location fixes with a position that onLocationChanged has acted on; only the first three
     * move the map.
     */
    public int locationUpdateCount = 0;
    public ClearableEditText searchEdit;
    public BGARefreshLayout refreshLayout;
    public SelfRecyclerView recyclerView;
    /**
     * Read from the "PAGE" int in initEvents; Bundle.getInt gives 0 when the key is absent.
     */
    public int mode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_address_tdt;
    }

    @Override
    public void onClick(View v) {

    }

    public final GraphicsOverlay graphicsOverlay = new GraphicsOverlay();
    /**
     * One-based page for the next fetch: reset to 1 for new searches and advanced in the
     * subscriber's onComplete.
     */
    public int pageNo = 1;
    public int pageSize = 20;
    /**
     * True while the server's total exceeds the number of loaded results; it gates both load-more
     * and the page advance.
     */
    public boolean isLoading = false;
    /**
     * Not assigned within this class; whatever it holds, starting as null, is what
     * onAddressSelected passes to setLonlatPoint.
     */
    public Point selectedPoint = null;
    public KProgressHUD loadingDialog;
    public TdtAddressListAdapter adapter;
    /**
     * The adapter is built over this same list, so the subscriber's in-place changes appear after
     * notifyDataSetChanged.
     */
    public final List<TdtSearchAddress> addressList = new ArrayList<>();
    public final List<Graphic> graphicList = new ArrayList<>();
    public TianDiTuMapManager mapController;
    public KProgressHUD progressHud;

    @Override
    public void initEvents() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            String title = bundle.getString("title");
            titleText.setText(title);
            mode = bundle.getInt("PAGE");
        }
        mapController = new TianDiTuMapManager(mapView);
        mapController.replaceBasemap(0);
        mapController.setDefaultScale();
        progressHud = AppUtils.createProgressHud(this);
        mapController.addGraphicsOverlay(graphicsOverlay);
        // Map touches go to EventAddressMapTouchListener2, which receives this activity and the
        // map view.
        mapController.setOnTouchMapListener(new EventAddressMapTouchListener2(this, this, mapView));
        // recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Change animations are turned off when the default SimpleItemAnimator is present, so
        // notified rows don't cross-fade.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        adapter = new TdtAddressListAdapter(this, addressList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(position -> {
            // Taps are ignored while the list is empty.
            if (addressList.isEmpty()) {
                return;
            }
            // Both branches pass the tapped item to onAddressSelected, so mode does not change
            // what is returned.
            if (mode == 1) {
                onAddressSelected(addressList.get(position));
            } else {
                TdtSearchAddress addressTemp = addressList.get(position);
                onAddressSelected(addressTemp);
            }
        });
        // 位置服务
        requestPermissionGroup804(new ValueHolder() {
            @Override
            public void clearValue() {
                // Tracking starts from clearValue of the ValueHolder handed to
                // requestPermissionGroup804; each fix goes to onLocationChanged.
                mapController.startLocationTracking(new LocationDisplay.LocationChangedListener() {
                    @Override
                    public void onLocationChanged(LocationDisplay.LocationChangedEvent locationChangedEvent) {
                        EventAddressTdtOldActivity.this.onLocationChanged(locationChangedEvent);
                    }
                });
            }
        });

    }

    @Override
    public void initData() {
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's search action restarts at page 1 around the map's current location
            // and consumes the event.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                pageNo = 1;
                searchAddress(null);
                return true;
            }
            return false;
        });
    }

    @Override
    public void initViews() {
        searchEdit = (ClearableEditText) findView(R.id.edit_search);
        mapView = (MapView) findView(R.id.mapView);
        refreshLayout = (BGARefreshLayout) findView(R.id.refresh_layout);
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        recyclerView = (SelfRecyclerView) findView(R.id.recycler_view);
    }

    /**
     * Zooms on the first three fixes that have a position, and dismisses a showing indicator on
     * the first two; later fixes change nothing.
     */
    public void onLocationChanged(LocationDisplay.LocationChangedEvent locationChangedEvent) {
        LocationDataSource.Location location = locationChangedEvent.getLocation();
        if (locationUpdateCount < 3) {
            Point point = location.getPosition();
            if (point != null) {
                mapController.zoomToNear(point.getY(), point.getX());
                if (locationUpdateCount <= 1) {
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
     * Fetches one page for the current pageNo around the given point, or around the map's current
     * location when the point is null. The search text falls back to a fixed keyword when empty.
     */
    public final void searchAddress(Point currentPosition) {
        String keyWord = AppUtils.getText(searchEdit);
        if (TextUtils.isEmpty(keyWord)) {
            keyWord = "佛山";
        }
        String lonlat;
        if(currentPosition == null) {
            Point point = mapController.getCurrentLocation();
            // The coordinate string is written X first, as "x,y".
            lonlat = point.getX() + "," + point.getY();
        }
        else {
            lonlat = currentPosition.getX() + "," + currentPosition.getY();
        }
        // The offset is (pageNo - 1) * pageSize, so page 2 asks for results from 20 onward; 12,
        // 10000 and 3 are fixed values sent on every request.
        apiService.listTdtAddress((pageNo - 1) * pageSize, pageSize, keyWord, 12, lonlat, 10000, 3, "YOUR_TIANDITU_KEY").subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this, pageNo == 1) {
                    // Set only when the response carries a non-zero code, so onComplete does not
                    // advance pageNo after a rejected page.
                    private boolean failed;

                    @Override
                    public void handleResponse(Object response) {
                        BaseResponse baseResponse = (BaseResponse) response;
                        // A non-zero code leaves addressList and isLoading as they were.
                        if (baseResponse.getCode() != 0) {
                            failed = true;
                            return;
                        }
                        TdtPageInfo pageInfo = (TdtPageInfo) baseResponse.getData();
                        String totalStr = pageInfo.getCount();
                        // A missing count is treated as 0, which makes isLoading false after this
                        // page.
                        int total = totalStr != null ? Integer.parseInt(totalStr) : 0;
                        // Page 1 replaces the list; later pages append to it.
                        if (pageNo == 1) {
                            addressList.clear();
                        }
                        if (pageInfo.getPois() != null) {
                            addressList.addAll(pageInfo.getPois());
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Example with a total of 45: after pages 1, 2 and 3 the list holds 20, 40
                        // and 45 items, so isLoading is true, true, then false, and loading stops.
                        isLoading = total > addressList.size();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // pageNo is checked before it is advanced below, so the refresh header
                        // closes for the first page.
                        if (pageNo == 1) {
                            refreshLayout.endRefreshing();
                        }
                        if (refreshLayout.isLoadingMore()) {
                            refreshLayout.endLoadingMore();
                        }
                        // pageNo moves forward only after a page loads and more remain, so it
                        // always points at the next page to fetch.
                        if (isLoading && !failed) {
                            pageNo++;
                        }
                        // The indicator is dismissed only if it exists and is showing.
                        if (progressHud != null) {
                            if (progressHud.isShowing()) {
                                progressHud.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * The JSON is logged before and after the coordinates are set, so both forms reach
     * Timber.d.
     */
    public final void onAddressSelected(TdtSearchAddress searchAddress) {
        String json = JSON.toJSONString(searchAddress);
        timber.log.Timber.d(json);
        Intent intent = new Intent();
        // selectedPoint may still be null here; the item is changed in place before it is put into
        // the intent.
        searchAddress.setLonlatPoint(selectedPoint);
        intent.putExtra("data", searchAddress);
        setResult(RESULT_OK, intent);
        json = JSON.toJSONString(searchAddress);
        timber.log.Timber.d(json);
        finish();
    }

    /**
     * Pull-down restarts at page 1 with the current search text.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // 下拉刷新
        pageNo = 1;
        searchAddress(null);
    }

    /**
     * Loads the next page only while more results remain and no load-more is running. Returning
     * false keeps the layout out of its load-more state.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // 上拉加载更多
        if (isLoading && !refreshLayout.isLoadingMore()) {
            searchAddress(null);
            return true;
        }
        return false;
    }
}
