/*
 * Shows a tiled map with the device location, markers for search results and two toggleable marker
 * layers, plus a paged keyword search by resource type for leader users. One GraphicsOverlay holds
 * every graphic, and separate lists record which graphics belong to which layer so each layer can
 * be removed on its own. The search keeps its paging state in pageNo, hasMorePages and
 * loadingMore, which the refresh layout callbacks and the search subscriber read and update.
 * Tapping a result draws its marker and fills a detail card, and tapping the card opens a detail
 * screen chosen by the result's type. A bottom panel asks the user to enable GPS; a stored
 * preference flag, GPS status callbacks and an EventBus event together decide whether it shows.
 */
package com.zenrira.bririlia.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.AppUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.location.LocationDataSource;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.google.gson.internal.LinkedTreeMap;
import com.gyf.immersionbar.ImmersionBar;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.EventRecordDetailActivity;
import com.zenrira.bririlia.activity.GridPortraitActivity;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.activity.NewStandardAddressActivity;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;
import com.zenrira.bririlia.adapter.LeaderMapSeachListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.CommonResponse;
import com.zenrira.bririlia.model.EventReportNew;
import com.zenrira.bririlia.model.KeyValueBean;
import com.zenrira.bririlia.model.LeaderMapSearchBean;
import com.zenrira.bririlia.model.PageInfo;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.ui.callback.LeaderMapGraphicSubscriber;
import app.ui.callback.LeaderMapScopeSubscriber;
import app.ui.callback.LeaderMapTabSubscriber;
import app.ui.callback.LeaderMapTouchListener;
import app.listener.BooleanCallback;
import app.listener.ClearIconWatcher;
import app.listener.ValueHolder;
import app.location.GpsStatusWatcher;
import app.util.TianDiTuMapManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.refresh.RefreshViewHolder;

import app.helper.ViewHelper;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The refresh-layout delegate drives pull-to-refresh and load-more on the search list, and
 * BooleanCallback receives GPS status from the GpsStatusWatcher created in initParams.
 */
public class LeaderMapTabFragment extends BaseMapFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, BooleanCallback {
    /**
     * The single overlay for all markers and lines; the graphic lists below record subsets of it
     * so that one layer can be removed without clearing the rest.
     */
    public final GraphicsOverlay graphicsOverlay = new GraphicsOverlay();
    public ImageView locateButton;
    public EditText searchInput;
    /**
     * Stays null until the first location update arrives, and until then the locate button does
     * nothing.
     */
    public LocationDataSource.Location lastLocation;
    /**
     * WGS84 degrees of the map centre, set by captureMapCenter; both stay zero until then, and
     * loadImportantUnits sends them only when both are positive.
     */
    public double centerLongitude, centerLatitude;
    /**
     * hasMorePages compares the server total with the rows loaded so far; loadingMore blocks a
     * second load-more while one page request is still running.
     */
    public boolean hasMorePages, loadingMore;
    public final List<LeaderMapSearchBean> searchBeans = new ArrayList<>();
    public final List<EventReportNew> pagingResults = new ArrayList<>();
    public LeaderMapSeachListAdapter searchAdapter;
    public SelfRecyclerView recyclerView;
    /**
     * Holds the rows of the most recent unit query and is replaced wholesale on each successful
     * response.
     */
    public final List<Map<String, Object>> importantRows = new ArrayList<>();
    /**
     * Removed from the overlay when the important-event toggle is switched off.
     */
    public final List<Graphic> importantGraphics = new ArrayList<>();
    /**
     * Unit markers added by loadImportantUnits; removed from the overlay when the unit toggle is
     * switched off or before a reload.
     */
    public final List<Graphic> unitGraphics = new ArrayList<>();
    public final List<KeyValueBean> spinnerItems = new ArrayList<>();
    /**
     * pageNo is the next page to request: restartSearch sets it to 1, and the search subscriber
     * advances it after a page loads while more remain.
     */
    public int pageSize = 20, pageNo = 1;
    public GpsStatusWatcher locationHelper;
    public RelativeLayout bottomPanel;
    public ImageView closeButton;
    /**
     * Counts the location updates that have moved the map; onLocationChanged stops moving the map
     * once it reaches 2.
     */
    public int locationFixCount = 0;
    public TextView titleText;
    public TextView typeText;
    public TextView nameText;
    public TextView addressText;
    public MapView mapView2;
    public ImageView clearButton;
    public TextView importantButton;
    public TextView unitButton;
    public View detailCard;
    /**
     * The most recent line from drawPolylines; every line is also kept in polylineGraphics.
     */
    public Graphic polylineGraphic;
    /**
     * The one marker for the selected result; showLocationMarker removes the previous one before
     * adding a new one.
     */
    public Graphic locationMarker;
    public MaterialSpinner typeSpinner;
    public ImageView zoomInButton;
    public ImageView zoomOutButton;
    public TianDiTuMapManager mapManager;
    public BGARefreshLayout refreshLayout;
    public FrameLayout resultContainer;
    public TextView openSettingsText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_leader_map_tab;
    }

    @Override
    public void initData() {
        titleText.setText("地图");
        User user = preferences.getObject("userRes", User.class, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.setEmptyView(findView(R.id.list_second_empty_view));
        mapManager = new TianDiTuMapManager(mapView2);
        mapManager.replaceBasemap(0);
        mapManager.setDefaultScale();
        mapManager.addGraphicsOverlay(graphicsOverlay);
        mapManager.setOnTouchMapListener(new LeaderMapTouchListener(this, getHostActivity(), mapView2));
        // Only leader users get the adapter and the type list; without the adapter
        // loadSearchResults returns at once, so other users cannot search.
        if (user.isLeader()) {
            searchAdapter = new LeaderMapSeachListAdapter(searchBeans, getHostActivity());
            searchAdapter.setListener(pos -> {
                resultContainer.setVisibility(View.GONE);
                showSearchResult(searchBeans.get(pos));
            });
            recyclerView.setAdapter(searchAdapter);
            // The resource types are requested off the main thread and delivered on it to a
            // subscriber that receives this fragment; loadSearchResults later reads the chosen
            // type's key from spinnerItems.
            apiService.getLeaderMapResType().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LeaderMapTabSubscriber(this));
        }

        // The permission request reports back through one of two callbacks; both consult the
        // stored reminder flag.
        getBaseActivity().requestPermissionGroup804(new ValueHolder() {
            @Override
            public void reset() {
                // Shows the GPS reminder when the flag is set and GPS is off, without resetting
                // visibility if it already shows.
                if (preferences.getObject("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", Boolean.class, null)
                        && !AppUtils.isGpsEnabled(getHostActivity()) && bottomPanel.getVisibility() != View.VISIBLE) {
                    bottomPanel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void clearValue() {
                // With the reminder flag on, tracking starts only when GPS is enabled, and
                // otherwise the reminder panel shows; with the flag off, tracking starts whatever
                // the GPS state.
                if (preferences.getObject("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", Boolean.class, null)) {
                    if (AppUtils.isGpsEnabled(getHostActivity())) mapManager.startLocationTracking(LeaderMapTabFragment.this::onLocationChanged);
                    else if (bottomPanel.getVisibility() != View.VISIBLE) bottomPanel.setVisibility(View.VISIBLE);
                }
                else mapManager.startLocationTracking(LeaderMapTabFragment.this::onLocationChanged);
            }
        });
    }

    @Override
    public void initListener() {
        importantButton.setOnClickListener(this);
        unitButton.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        // Emptying the text also triggers the watcher below, which clears markers and hides the
        // results; turning focusable off drops focus, and touch-mode focus lets a tap focus the
        // field again.
        clearButton.setOnClickListener(v -> {
            searchInput.setText("");
            searchInput.setFocusable(false);
            searchInput.setFocusableInTouchMode(true);
        });
        locateButton.setOnClickListener(this);
        // The search action is consumed in both cases: an empty keyword only shows a toast, and
        // any other keyword restarts the search from page 1.
        searchInput.setOnEditorActionListener((v, actionId, e) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(AppUtils.getText(searchInput)))
                    AppUtils.showToast("请输入关键字");
                else restartSearch();
                return true;
            } else return false;
        });
        searchInput.addTextChangedListener(new ClearIconWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
                super.onTextChanged(text, start, lengthBefore, lengthAfter);
                // Once the text is empty, the marker, lines, detail card and result list are
                // removed from view.
                if (TextUtils.isEmpty(text)) {
                    searchInput.setFocusable(true);
                    clearMarkers();
                    resultContainer.setVisibility(View.GONE);
                }
            }
        });
        closeButton.setOnClickListener(this);
        openSettingsText.setOnClickListener(this);
        // A new type reruns the search only when a keyword is present; the stored results are
        // cleared first so rows of the old type are not kept.
        typeSpinner.setOnItemSelectedListener((view, position, id, item) -> {
            if (!TextUtils.isEmpty(AppUtils.getText(searchInput))) {
                searchBeans.clear();
                restartSearch();
            }
        });
    }

    @Override
    public void initParams() {
        titleText = findView(R.id.tv_header_title);
        detailCard = findView(R.id.fl_root);
        typeText = findView(R.id.tv_search_item_type);
        nameText = findView(R.id.tv_search_item_name);
        addressText = findView(R.id.tv_search_item_address);
        clearButton = findView(R.id.img_clear);
        importantButton = findView(R.id.tv_leader_map_important_unit);
        unitButton = findView(R.id.tv_leader_map_orrs);
        mapView2 = findView(R.id.mask_tour_map_view2);
        typeSpinner = findView(R.id.msp_leader_type);
        searchInput = findView(R.id.edt_search_input);
        zoomInButton = findView(R.id.img_zoom_in);
        zoomOutButton = findView(R.id.img_zoom_out);
        locateButton = findView(R.id.cc_locate);
        bottomPanel = findView(R.id.rl_bottom_panel);
        closeButton = findView(R.id.img_close);
        openSettingsText = findView(R.id.tv_open_gps_settings);
        resultContainer = findView(R.id.fl);
        // Passing this fragment as the callback routes GPS status changes to onBoolean.
        locationHelper = new GpsStatusWatcher(getContext(), this);
    }

    @Override
    public void initView() {
        findView(R.id.tv_sort_attr).setVisibility(View.INVISIBLE);
        recyclerView = findView(R.id.list_second);
        refreshLayout = findView(R.id.refresh_layout);
        // Pull-to-refresh and load-more both report to this fragment through the delegate methods
        // at the end of the class.
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 matches the settings screen opened from onClick; if GPS is on when the
        // user returns, the reminder hides.
        if (requestCode == 10) {
            if (AppUtils.isGpsEnabled(getHostActivity())) bottomPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The two layer toggles are exclusive: selecting one clicks the other if it is selected,
        // which deselects it and removes its graphics.
        if (id == R.id.tv_leader_map_important_unit) {
            clearMarkers();
            if (v.isSelected()) {
                v.setSelected(false);
                graphicsOverlay.getGraphics().removeAll(importantGraphics);
            } else {
                v.setSelected(true);
                if (unitButton.isSelected())
                    unitButton.performClick();
                // Asks for the first page with up to 999 rows and type 0, so in practice a single
                // request covers the layer.
                Map<String, Object> queryParams = new HashMap<>(1 + 2);
                queryParams.put("pageNo", 1);
                queryParams.put("pageSize", 999);
                queryParams.put("type", 0);
                apiService.loadLeaderImportantEvent(queryParams)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LeaderMapGraphicSubscriber(this, getHostActivity(), true));
            }
        } else if (id == R.id.tv_leader_map_orrs) {
            // The selected state is set before loadImportantUnits, which returns early unless this
            // toggle is selected.
            clearMarkers();
            if (v.isSelected()) {
                v.setSelected(false);
                graphicsOverlay.getGraphics().removeAll(unitGraphics);
            } else {
                v.setSelected(true);
                if (importantButton.isSelected())
                    importantButton.performClick();
                loadImportantUnits();
            }
        } else if (id == R.id.cc_locate) {
            // The map is centred on the last known position, passed as latitude then longitude, at
            // scale 10000.
            if (lastLocation == null) return;
            Point p = lastLocation.getPosition();
            mapManager.setViewpointAt(p.getY(), p.getX(), 10000d);
        } else if (id == R.id.img_zoom_in) {
            // A factor of 0.5 zooms in and 2 zooms out.
            mapManager.zoomByFactor(.5d);
        } else if (id == R.id.img_zoom_out) {
            mapManager.zoomByFactor(2d);
        } else if (id == R.id.tv_open_gps_settings) {
            // Opens the system location settings; the result arrives in onActivityResult under
            // request code 10.
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 10);
        } else if (id == R.id.img_close) {
            // Storing false stops the reminder from showing again; the posted event reaches
            // onMessageEvent here, which hides the panel.
            preferences.put("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", false);
            ViewHelper.postEvent("EVENT_CLOSE_ADDRESS_REMINDERS", EventBus.getDefault());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration made in onStart.
        if (locationHelper != null) locationHelper.stop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            // The map's first child is hidden 500 ms after the fragment is hidden and shown at
            // once when it returns; any exception, such as from a missing child, is only printed.
            View view = mapView2.getChildAt(0);
            if (hidden) view.postDelayed(() -> view.setVisibility(View.GONE), 500);
            else view.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent msg) {
        if ("EVENT_CLOSE_ADDRESS_REMINDERS".equals(msg.getMessage())) {
            if (bottomPanel.getVisibility() != View.GONE) bottomPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times, and the check keeps the fragment from being registered twice
        // with EventBus.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    public final void captureMapCenter() {
        // Half the view's size gives the centre point in the view's own coordinates; for a
        // 1080x1600 view that is (540, 800). The map location there is projected to WGS84 so the
        // query gets longitude and latitude in degrees.
        float centerScreenX = mapView2.getWidth() / 2f;
        float centerScreenY = mapView2.getHeight() / 2f;
        android.graphics.Point screenCenter = new android.graphics.Point(Math.round(centerScreenX), Math.round(centerScreenY));
        Point mapCenter = mapView2.screenToLocation(screenCenter);
        Point wgsCenter = (Point) GeometryEngine.project(mapCenter, SpatialReferences.getWgs84());
        centerLatitude = wgsCenter.getY();
        centerLongitude = wgsCenter.getX();
        // Reloads the unit layer around the new centre; this does nothing unless the unit toggle
        // is selected.
        loadImportantUnits();
    }

    /**
     * Every line from drawPolylines, so that clearMarkers can remove all of them and not only the
     * last one.
     */
    private final List<Graphic> polylineGraphics = new ArrayList<>();

    /**
     * Removes the detail card, the result marker and all lines; the two toggled layers are left in
     * place.
     */
    public final void clearMarkers() {
        detailCard.setVisibility(View.GONE);
        if (locationMarker != null) graphicsOverlay.getGraphics().remove(locationMarker);
        if (polylineGraphic != null) graphicsOverlay.getGraphics().remove(polylineGraphic);
        graphicsOverlay.getGraphics().removeAll(polylineGraphics);
        polylineGraphics.clear();
    }

    public final void restartSearch() {
        pageNo = 1;
        loadSearchResults();
    }

    public final void loadImportantUnits() {
        // Nothing is requested while the unit toggle is off, so map movements do not load units in
        // the background.
        if (!unitButton.isSelected()) return;
        HashMap<String, Object> queryParams = new HashMap<>();
        ViewHelper.putPair(1, queryParams, "pageNo", 100, "pageSize");
        // The centre is sent only after captureMapCenter has set both values; for example, 120.15
        // and 30.28 go out as x and y, while zeros send no centre at all.
        if (centerLatitude > 0 && centerLongitude > 0) {
            queryParams.put("x", centerLongitude);
            queryParams.put("y", centerLatitude);
        }
        // Restricts the query to the company_base resource in the stored area, filtered by a LIKE
        // match on item_tag.
        queryParams.put("resCode", "company_base");
        queryParams.put("areaCode", preferences.getString("areaCode"));
        List<Map<String, Object>> fieldParams = new ArrayList<>(1);
        JSONObject p1 = new JSONObject();
        p1.put("fieldName", "item_tag");
        p1.put("fieldOperator", "LIKE");
        p1.put("fieldParamValue", "03030301");
        fieldParams.add(p1);
        queryParams.put("fieldParams", fieldParams);
        apiService.appListPageOfLeader(queryParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Object>(getHostActivity(), true) {
                    @Override
                    public void handleResponse(Object r) {
                        BaseResponse b = (BaseResponse) r;
                        // A nonzero code shows the server message and leaves the overlay
                        // unchanged.
                        if (b.getCode() != 0) {
                            AppUtils.showToast(b.getMsg());
                        } else {
                            Object o = b.getData();
                            if (o != null) {
                                CommonResponse c = (CommonResponse) o;
                                PageInfo<Map<String, Object>> pageInfo = c.getPageDataResult();
                                if (pageInfo != null) {
                                    List<Map<String, Object>> rows = pageInfo.getRows();
                                    if (rows != null) {
                                        // Rows are replaced, and the previous unit markers are
                                        // removed from the overlay, before new markers are added.
                                        importantRows.clear();
                                        importantRows.addAll(rows);
                                        List<Map<String, Object>> sourceData = importantRows;
                                        graphicsOverlay.getGraphics().removeAll(unitGraphics);
                                        for (Map<String, Object> m : sourceData) {
                                            // Each marker carries a type tag and its row as a JSON
                                            // string, so the row's data travels with the graphic.
                                            Map<String, Object> attributes = ViewHelper.newMap(2, "type", "important_unit");
                                            attributes.put("data", JSON.toJSONString(m));
                                            Object x = m.get("x");
                                            Object y = m.get("y");
                                            // Rows whose x or y is missing or empty get no marker;
                                            // the others are parsed as longitude x and latitude y.
                                            if (x != null && y != null && !TextUtils.isEmpty(x.toString()) && !TextUtils.isEmpty(y.toString())) {
                                                Graphic graphic;
                                                graphic = mapManager.createMarkerGraphic(getResources(), Double.parseDouble(x.toString()), Double.parseDouble(y.toString()), R.drawable.img_point_map_important_unit, attributes);
                                                graphicsOverlay.getGraphics().add(graphic);
                                                unitGraphics.add(graphic);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    public final void loadSearchResults() {
        int pos = typeSpinner.getSelectedIndex();
        // Without an entry at the spinner's selected index, or without the adapter, no search is
        // made.
        if (searchAdapter == null || pos < 0 || pos >= spinnerItems.size()) return;
        KeyValueBean selectedKv = spinnerItems.get(pos);
        String fn = selectedKv.getKey();
        // Requests page pageNo with the keyword, the chosen type key and the stored area code; the
        // progress flag is true only for page 1.
        apiService.listLeaderMapSearch(pageNo, pageSize, AppUtils.getText(searchInput), fn, preferences.getString("areaCode"))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Object>(getHostActivity(), pageNo == 1) {
                    // Set only after a successful page, so onComplete advances pageNo only when
                    // data actually arrived.
                    private boolean pageLoaded;

                    @Override
                    public void handleResponse(Object o) {
                        BaseResponse r = (BaseResponse) o;
                        if (r.getCode() != 0) AppUtils.showToast(r.getMsg());
                        else {
                            double total = ((PagingSearch<LeaderMapSearchBean>) r.getData()).getTotal();
                            // Page 1 replaces the list, so a new search drops old rows; later
                            // pages append to it.
                            if (pageNo == 1) searchBeans.clear();
                            List<LeaderMapSearchBean> rows = ((PagingSearch<LeaderMapSearchBean>) r.getData()).getRecords();
                            if (rows != null) searchBeans.addAll(rows);
                            if (searchBeans.size() > 0) resultContainer.setVisibility(View.VISIBLE);
                            else resultContainer.setVisibility(View.GONE);
                            searchAdapter.notifyDataSetChanged();
                            // For example, with a total of 45 and a page size of 20, this is true
                            // after pages 1 and 2 (20 and 40 rows) and false after page 3 (45
                            // rows).
                            hasMorePages = total > searchBeans.size();
                            pageLoaded = true;
                        }
                    }


                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Both refresh states end whichever started the load, and loadingMore is
                        // cleared so that a later load-more is accepted.
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        loadingMore = false;
                        // For example, after page 1 of 45 rows, pageNo becomes 2; when no more
                        // remain it stays put, so repeated calls cannot step past the last page.
                        if (pageLoaded && hasMorePages) pageNo++;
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
     * Only the first entry is used; a null or empty list yields an empty string.
     */
    public final String joinCoordinates(List<String> data) {
        if (data == null || data.isEmpty()) return "";
        return ViewHelper.concat(data.get(0), ";");
    }

    /**
     * Each path holds "lon,lat" pairs separated by semicolons; for example,
     * "120.1,30.2;120.2,30.3" gives a two-point line, and pairs that do not split into exactly two
     * parts are skipped.
     */
    public final void drawPolylines(List<String> paths) {
        if (paths == null || paths.isEmpty()) return;
        for (String path : paths) {
            PointCollection pc = new PointCollection(SpatialReferences.getWgs84());
            String[] points = path.split(";");
            for (String point : points) {
                String[] lonLat = point.split(",");
                if (lonLat.length == 2) {
                    Point geoPoint = new Point(Double.parseDouble(lonLat[0]), Double.parseDouble(lonLat[1]));
                    pc.add(geoPoint);
                }
            }
            Polyline polyline = new Polyline(pc);
            // Each line is dashed, purple and 2 units wide.
            SimpleLineSymbol lineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.DASH, Color.rgb(0x80, 0, 0x80), 2f);
            // polylineGraphic is reassigned for each path, so after the loop it refers to the last
            // line drawn; every line is also kept in polylineGraphics.
            polylineGraphic = new Graphic(polyline, lineSymbol);
            polylineGraphics.add(polylineGraphic);
            graphicsOverlay.getGraphics().add(polylineGraphic);
        }
    }

    /**
     * Fills the detail card from the result's data, picks a tag colour and marker by type, and
     * wires the card's click to the matching detail screen; name and address are set first and
     * some types then override them.
     */
    public final void showSearchResult(LeaderMapSearchBean bean) {
        Integer type = bean.getType();
        JSONObject data = bean.getData();
        addressText.setVisibility(View.VISIBLE);
        String _name = data.getString("name");
        nameText.setText(AppUtils.safeText(_name));
        String _addr = data.getString("address");
        addressText.setText(AppUtils.safeText(_addr));
        String _x = data.getString("x");
        String _y = data.getString("y");
        // This starting colour is kept for types 3 and 12, since only the other branches replace
        // it.
        int tagRes = 2131099776;
        if (type == 1) {//人口
            String _reg = data.getString("reg_addr");
            addressText.setText(AppUtils.safeText(_reg));
            typeText.setText("人口");
            tagRes = R.color.color_btn_door_resource;
            showLocationMarker(_x, _y, R.drawable.img_map_person_location);
        } else if (type == 2) {//房屋
            typeText.setText("房屋");
            addressText.setVisibility(View.GONE);
            tagRes = R.color.color_btn_house_resource;
            showLocationMarker(_x, _y, R.drawable.img_map_house_location);
        } else if (type == 3) {//法人
            typeText.setText("法人");
            showLocationMarker(_x, _y, R.drawable.img_map_corporate_location);
        } else if (type == 4) {//建筑
            typeText.setText("建筑");
            tagRes = R.color.color_btn_doorplate_resource;
            showLocationMarker(_x, _y, R.drawable.img_map_bulding_location);
        } else if (type == 6) {//网格
            typeText.setText("网格");
            addressText.setVisibility(View.GONE);
            tagRes = R.color.color_btn_grid_resource;
            String _code = data.getString("code");
            String _name1 = data.getString("name");
            // Grid results get no marker; the grid's scope is requested by code and name and
            // handled by a subscriber that receives this fragment.
            apiService.getGridScope(_code, _name1)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LeaderMapScopeSubscriber(this));
        } else if (type == 7) {//网格员
            // The member's position comes from the lastTrack map, and the marker icon depends on
            // whether isOnLine is 0; without a track, only a toast shows.
            Object o = data.get("lastTrack");
            if (o != null) {
                JSONObject jo = new JSONObject((LinkedTreeMap<String, Object>) o);
                int resId = data.getInteger("isOnLine") == 0 ? 2131231489 : 2131231490;
                showLocationMarker(jo.getString("gbLongitude"), jo.getString("gbLatitude"), resId);
            } else
                AppUtils.showToast("暂无法定位该网格员位置");
            String _name1 = data.getString("realName");
            nameText.setText(_name1);
            String _gg = data.getString("gridName");
            String _dty = data.getString("dutyName");
            // The address line becomes grid and duty joined by a hyphen, for example "A-B".
            addressText.setText(String.format("%s-%s", _gg, _dty));
            tagRes = com.zenrira.bririlia.college.R.color.color_theme;
            typeText.setText("网格\n员");
        } else if (type == 11) {//疑难事件
            // The data is reparsed as an event for its name and address; no marker is drawn for
            // this type.
            EventReportNew d = JSON.parseObject(data.toJSONString(), EventReportNew.class);
            typeText.setText("疑难\n事件");
            nameText.setText(d.getEventName());
            addressText.setText(d.getEventAddress());
            tagRes = R.color.color_askfor_difficult_mix;
        } else if (type == 12) {//重点企业
            typeText.setText("重点\n企业");
        } else {
            tagRes = com.zenrira.bririlia.college.R.color.color_theme;
        }
        // The tag colour is drawn as a rounded background with an 8 dp radius.
        GradientDrawable gd = AppUtils.createRoundedDrawable(getHostActivity().getResources().getColor(tagRes), AppUtils.dp2px(getHostActivity(), 8));
        typeText.setBackground(gd);
        // The listener captures this result's type and data, so the card opens the record it
        // shows; types with no branch below, such as 7, make the click do nothing.
        detailCard.setOnClickListener(v -> {
            Bundle b = new Bundle();
            String id = data.getString("id");
            if (type == 1) {
                b.putString("id", id);
                b.putString("path", "person_base");
                b.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
                b.putBoolean("IS_NOT_SHOW_COLLECT_TEMPORARY_STORAGE", true);
                b.putInt("PAGE", 2);
                startActivityMaybeForResult(getHostActivity(), SingleFragmentActivity.class, b, 325);
            } else if (type == 2) {
                b.putString("id", id);
                b.putString("path", "house_base");
                b.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
                b.putBoolean("IS_NOT_SHOW_COLLECT_TEMPORARY_STORAGE", true);
                b.putInt("from", 6);
                b.putBoolean("IS_JUMP_PATROL", false);
                startActivityMaybeForResult(getHostActivity(), MultiViewpagerActivity.class, b, 325);
            } else if (type == 3) {
                b.putString("id", id);
                b.putString("path", "company_base");
                b.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
                b.putBoolean("IS_NOT_SHOW_COLLECT_TEMPORARY_STORAGE", true);
                b.putInt("from", 1793);
                b.putBoolean("IS_JUMP_PATROL", false);
                startActivityMaybeForResult(getHostActivity(), MultiViewpagerActivity.class, b, 325);
            } else if (type == 4) {
                b.putString("id", id);
                b.putBoolean("isReadOnly", true);
                startActivityWithBundle(getHostActivity(), NewStandardAddressActivity.class, b);
            } else if (type == 6) {
                String _name1 = data.getString("name");
                String _code = data.getString("code");
                // The grid's code and name are stored in preferences before the portrait screen
                // opens, and the name also becomes the screen title.
                preferences.put("areaCodePortrait", _code);
                preferences.put("areaNamePortrait", _name1);
                b.putString("title", _name1);
                startActivityWithBundle(getHostActivity(), GridPortraitActivity.class, b);
            } else if (type == 11) {//疑难事件
                EventReportNew d = JSON.parseObject(data.toJSONString(), EventReportNew.class);
                b.putInt("PAGE", 4);
                b.putString("num", d.getInstanceNumber());
                b.putString("id", d.getInstanceId());
                startActivityWithBundle(getHostActivity(), EventRecordDetailActivity.class, b);
            } else if (type == 12) {//重点企业
                b.putString("id", id);
                b.putString("path", "company_base");
                b.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
                b.putBoolean("IS_NOT_SHOW_COLLECT_TEMPORARY_STORAGE", true);
                b.putInt("from", 1793);
                b.putBoolean("IS_JUMP_PATROL", false);
                startActivityMaybeForResult(getHostActivity(), MultiViewpagerActivity.class, b, 325);
            }
        });
        detailCard.setVisibility(View.VISIBLE);
    }

    public void initStatusBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // A further page is requested only when refreshLayout.isLoadingMore() is false, more pages remain and
        // no page is already loading. loadingMore is set before the call and cleared in
        // onComplete, so repeated callbacks do not fetch the same page twice.
        if (!refreshLayout.isLoadingMore() && hasMorePages && !loadingMore) {
            loadingMore = true;
            loadSearchResults();
            return true;
        }
        return false;
    }

    /**
     * Called with the soft keyboard's state: while the keyboard shows (true) the locate controls
     * are hidden, as the host hides its bottom bar; they come back when it hides.
     */
    public void setLocateVisible(boolean keyboardShown) {
        ((ViewGroup) locateButton.getParent()).setVisibility(keyboardShown ? View.GONE : View.VISIBLE);
    }

    public final void zoomToPoint(double x, double y) {
        // The larger value is passed second; for example, longitude 120.15 and latitude 30.28
        // become setViewpointAt(30.28, 120.15), the same latitude-first order the locate button
        // uses.
        if (x > y) mapManager.setViewpointAt(y, x, 10000d);
        else if (x < y) mapManager.setViewpointAt(x, y, 10000d);
    }

    public final void showLocationMarker(String x, String y, int resId) {
        // Empty coordinates show a toast; otherwise the previous marker is replaced, so only one
        // result marker shows at a time.
        if (!TextUtils.isEmpty(x) && !TextUtils.isEmpty(y)) {
            if (locationMarker != null) graphicsOverlay.getGraphics().remove(locationMarker);
            double lon = Double.parseDouble(x);
            double lat = Double.parseDouble(y);
            locationMarker = mapManager.createMarkerGraphic(getResources(), lon, lat, resId, null);
            graphicsOverlay.getGraphics().add(locationMarker);
            zoomToPoint(lon, lat);
        } else {
            AppUtils.showToast("坐标有误，无法定位该位置");
        }
    }

    public void onLocationChanged(LocationDisplay.LocationChangedEvent event) {
        // Every update stores the position here and on the application, even after the map has
        // stopped following it.
        lastLocation = event.getLocation();
        getBaseApplication().setCurrentPosition(lastLocation.getPosition());
        // only the first two fixes move the map
        if (locationFixCount >= 2) return;
        Point p = lastLocation.getPosition();
        mapManager.zoomToNear(p.getY(), p.getX());
        locationFixCount++;
        // The centre is captured after zooming so that the unit query uses the new view.
        captureMapCenter();
    }

    @Override
    public void onBoolean(boolean noSignal) {
        // true hides the reminder; false shows it only when the stored reminder flag is still set.
        if (noSignal) {
            if (bottomPanel.getVisibility() != View.GONE) bottomPanel.setVisibility(View.GONE);
        } else {
            if (bottomPanel.getVisibility() != View.VISIBLE && preferences.getObject("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", Boolean.class, null))
                bottomPanel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the search from page 1, which replaces the list.
        restartSearch();
    }
}
