/*
 * Lets the user pick a point on a map and save it as the address of a report. initViews sets up
 * the basemap, a house feature layer loaded from a service with limited retries, a grid overlay
 * filled through getGridRange, a point overlay and a touch listener, and it draws any point passed
 * in the launching bundle. longitude, latitude and guid hold the chosen point and form the shared
 * state; onIdentifyResult rebuilds guid from the features found, or clears all three when nothing
 * was hit. onRightClick asks getLatLngBelongGrid about the point. saveAddress posts the point with
 * its guid, waiting and retrying each second while an identify is still pending.
 */
package com.zenrira.bririlia.activity;

import app.util.StringUtils;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;

import com.alibaba.fastjson.JSON;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.location.LocationDataSource;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.IdentifyLayerResult;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.model.GridScopes;
import com.zenrira.bririlia.model.ReportAddressBean;
import com.zenrira.bririlia.model.User;

import app.bririlia.callback.ChooseAddressSubscriber;
import app.bririlia.callback.ScopeDrawSubscriber;
import app.bririlia.callback.ChooseAddressSaveSubscriber;
import app.bririlia.callback.ChooseAddressTouchListener;
import app.bririlia.callback.ChooseAddressCallback;
import app.util.TianDiTuMapManager;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class ChooseStandardAddressActivity extends BaseMapActivity {

    /**
     * Null until a point is chosen; onRightClick and onIdentifyResult use null to mean there is no
     * usable point. Paired with latitude.
     */
    public Double longitude;
    public Double latitude;
    /**
     * Comma-joined guid attributes of the features identified at the point; null or empty makes
     * saveAddress refuse to save.
     */
    public String guid;
    public ImageView zoomInButton;
    public ImageView zoomOutButton;
    public ImageView locateButton;
    public ImageView navigateButton;
    /**
     * Read by the imageZoomLocation button as two comma-separated numbers.
     */
    public String coordinates;
    public KProgressHUD loadingHud;
    public final GraphicsOverlay pointOverlay = new GraphicsOverlay();
    public final GraphicsOverlay gridOverlay = new GraphicsOverlay();
    /**
     * Counts the location events handled by onLocationChanged; it stops increasing at 3.
     */
    public int locationUpdateCount = 0;
    /**
     * Most recent location passed to onLocationChanged, possibly null; the locate button zooms to
     * it.
     */
    public LocationDataSource.Location lastLocation;
    /**
     * Markers drawn by drawPoint, kept so that the next drawPoint can remove them from
     * pointOverlay.
     */
    public final List<Graphic> pointGraphics = new ArrayList<>();
    /**
     * Grid graphics kept apart from gridOverlay so the toggle button can remove the same objects
     * and add them back.
     */
    public final List<Graphic> gridGraphics = new ArrayList<>();
    public ImageView graphicsToggleButton;
    public boolean graphicsVisible = true;
    public TextView tipView;
    public String reportId;
    public String gridId;
    public String type;
    public KProgressHUD saveHud;
    public User loginUser;
    public List<GridScopes> gridScopes;
    public FeatureLayer featureLayer;
    public ServiceFeatureTable serviceFeatureTable;
    /**
     * Counts retries of the house layer load; reset to 0 once the table reports LOADED.
     */
    public int loadRetryCount;
    public TianDiTuMapManager mapHelper;
    public Point selectedPoint;
    /**
     * True while an identify is pending; saveAddress waits on it, and onIdentifyResult clears it.
     */
    public boolean identifying;

    /**
     * Static access to gridScopes, returned as a raw List; it is null until something assigns the
     * field.
     */
    public static List getGridScopes(ChooseStandardAddressActivity activity) {
        return activity.gridScopes;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_address_standard;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onRightClick() {
        timber.log.Timber.d("clickRight,\tlongitude=%s,\tlatitude=%s,\tguid=%s", longitude, latitude, guid);
        // Both coordinates must be set. onIdentifyResult nulls them when the tap hit nothing, so
        // in that case the grid lookup is skipped and a toast is shown instead.
        if (null != longitude && null != latitude) {
            String glng = String.valueOf(longitude);
            String glat = String.valueOf(latitude);

            // Coordinates go as their String.valueOf text, and the user id comes from loginUser,
            // which initViews reads.
            Map<String, Object> params = new HashMap<>(3);
            params.put("userId", loginUser.getPid());
            params.put("gbLatitude", glat);
            params.put("gbLongitude", glng);

            // Runs the request on the io scheduler and hands the result on the main thread to
            // ChooseAddressSubscriber, which receives this activity.
            apiService.getLatLngBelongGrid(params).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new ChooseAddressSubscriber(this));
        } else {
            AppUtils.showToast("\u7ecf\u7eac\u5ea6\u672a\u843d\u70b9\u623f\u5c4b\u9762\uff0c\u8bf7\u91cd\u65b0\u6253\u70b9\u3002");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageZoomLocation) {
            if (coordinates != null) {
                // Only a value that splits into exactly two parts is used, and the second part is
                // passed first. A non-numeric part makes parseDouble throw NumberFormatException.
                String[] c = coordinates.split(",");
                if (c.length == 2) {
                    mapHelper.zoomToRegion(Double.parseDouble(c[1]), Double.parseDouble(c[0]));
                }
            }
        } else if (v.getId() == R.id.locationButton) {
            showLocation(lastLocation);
        } else if (v.getId() == R.id.zoomInButton) {
            // The zoom-in button passes 0.5 to zoomByFactor and the zoom-out button passes 2.
            mapHelper.zoomByFactor(0.5);
        } else if (v.getId() == R.id.zoomOutButton) {
            mapHelper.zoomByFactor(2);
        }
    }

    @Override
    public void initEvents() {
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        locateButton.setOnClickListener(this);
        navigateButton.setOnClickListener(this);
        // Hides or shows the grid by moving gridGraphics out of or into gridOverlay, then flips
        // the flag and swaps the icon: blue while shown, gray while hidden.
        graphicsToggleButton.setOnClickListener(v -> {
            if (graphicsVisible) {
                gridOverlay.getGraphics().removeAll(gridGraphics);
            } else {
                gridOverlay.getGraphics().addAll(gridGraphics);
            }
            graphicsVisible = !graphicsVisible;
            graphicsToggleButton.setImageResource(graphicsVisible ? R.drawable.ic_block_blue_500_24dp : R.drawable.ic_block_gray_500_24dp);
        });
    }

    @Override
    public void findViews() {
        mapView = (MapView) $(R.id.mapView);
        zoomInButton = (ImageView) $(R.id.zoomInButton);
        zoomOutButton = (ImageView) $(R.id.zoomOutButton);
        locateButton = (ImageView) $(R.id.locationButton);
        navigateButton = (ImageView) $(R.id.imageZoomLocation);
        tipView = (TextView) $(R.id.tipView);
        graphicsToggleButton = (ImageView) $(R.id.graphicsToggleButton);
    }

    @Override
    public void initViews() {
        rightButton.setText("");
        loginUser = prefs.getObject("userRes", User.class, null);
        loadingHud = AppUtils.drawSimpleProgressDialog(ChooseStandardAddressActivity.this);
        mapHelper = new TianDiTuMapManager(mapView);
        int defaultSelectedBasemap = 0;
        mapHelper.replaceBasemap(defaultSelectedBasemap);
        mapHelper.setDefaultScale();

        // featureLayer stays null until the table reports LOADED, because only then is the layer
        // built and added to the map.
        serviceFeatureTable = new ServiceFeatureTable(Urls.HOUSE_LAYER_URL);
        serviceFeatureTable.setFeatureRequestMode(ServiceFeatureTable.FeatureRequestMode.ON_INTERACTION_CACHE);
        serviceFeatureTable.loadAsync();
        // retries loading the house layer twice before giving up
        serviceFeatureTable.addLoadStatusChangedListener(loadStatusChangedEvent -> {
            timber.log.Timber.d(",\t.getNewLoadStatus=%s,\tloadStatusChangedEvent=%s", loadStatusChangedEvent.getNewLoadStatus(), JSON.toJSONString(loadStatusChangedEvent));
            if (loadStatusChangedEvent.getNewLoadStatus() == LoadStatus.LOADED) {
                featureLayer = new FeatureLayer(serviceFeatureTable);
                mapView.getMap().getOperationalLayers().add(featureLayer);
                loadRetryCount = 0;
            } else {
                // Trace: the first non-LOADED status shows the retrying toast, sets the count to 1
                // and retries. The second sets it to 2 and retries. The third sees 2 > 1 and shows
                // the give-up toast without retrying.
                if (loadRetryCount == 0) {
                    AppUtils.showToast("\u623f\u5c4b\u9762\u56fe\u5c42\u52a0\u8f7d\u5931\u8d25, \u6b63\u5728\u91cd\u65b0\u52a0\u8f7d...");
                }
                if (loadRetryCount > 1) {
                    AppUtils.showToast("\u65e0\u6cd5\u52a0\u8f7d\u623f\u5c4b\u9762\u56fe\u5c42, \u8bf7\u5c1d\u8bd5\u91cd\u65b0\u8fdb\u5165\u8be5\u9875\u9762");
                } else {
                    loadRetryCount++;
                    serviceFeatureTable.retryLoadAsync();
                }
            }
        });
        mapHelper.addGraphicsOverlay(gridOverlay);
        mapHelper.addGraphicsOverlay(pointOverlay);

        mapHelper.setOnTouchMapListener(new ChooseAddressTouchListener(ChooseStandardAddressActivity.this, this, mapView));
        requestPermissionGroup804(new ChooseAddressCallback(ChooseStandardAddressActivity.this));
        apiService.getGridRange().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ScopeDrawSubscriber(this));
        // The tip hides itself after 7 seconds.
        tipView.postDelayed(() -> tipView.setVisibility(View.GONE), 7000L);

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        if (null != bundle) {
            reportId = bundle.getString("");
            gridId = bundle.getString("grid_id");
            type = bundle.getString("type");
            String lat = bundle.getString("lat");
            String lng = bundle.getString("lng");
            guid = bundle.getString("guid");
            // Both lat and lng must have text. parseDouble throws on non-numeric text, and the
            // marker takes longitude as x and latitude as y.
            if (StringUtils.hasText(lat) && StringUtils.hasText(lng)) {
                latitude = Double.parseDouble(lat);
                longitude = Double.parseDouble(lng);
                Point wgs84Point = new Point(longitude, latitude);
                drawPoint(wgs84Point);
            }
        }

    }

    /**
     * Builds the payload from the current fields, with x from longitude and y from latitude.
     */
    public final void saveAddress() {
        ReportAddressBean p = new ReportAddressBean();
        p.setId(reportId);
        p.setX(String.valueOf(longitude));
        p.setY(String.valueOf(latitude));
        p.setGridId(gridId);
        p.setGuid(guid);
        // A progress dialog is created only when the activity is alive and no dialog is already
        // showing, so the one-second retries below reuse the first dialog rather than stacking new
        // ones.
        boolean shouldShow = !this.isFinishing() && (null == saveHud || !saveHud.isShowing());
        if (shouldShow) {
            saveHud = AppUtils.drawSimpleProgressDialog(this);
        }
        // There are three outcomes: wait and retry while an identify runs, refuse when there is no
        // guid, otherwise post the address.
        if (TextUtils.isEmpty(guid) && identifying && !isFinishing()) {
            // the tapped house face is still being identified
            contentView.postDelayed(this::retrySaveAddress, 1000L);
        } else if (TextUtils.isEmpty(guid)) {
            // The dialog opened above is closed on this refusal path; on the save path this method
            // leaves it open.
            if (null != saveHud) {
                saveHud.dismiss();
            }
            AppUtils.showToast("\u7ecf\u7eac\u5ea6\u672a\u843d\u70b9\u623f\u5c4b\u9762\uff0c\u8bf7\u91cd\u65b0\u6253\u70b9\u3002");
        } else {
            apiService.saveDotLatLng(p).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new ChooseAddressSaveSubscriber(this));
        }
    }

    /**
     * Handles an identify result. It clears identifying first, so a waiting saveAddress stops
     * retrying on its next pass, and then rebuilds guid from the elements found.
     */
    public void onIdentifyResult(ListenableFuture identifyFuture) {
        identifying = false;
        try {
            // get() blocks if the future is not done yet. An interrupted or failed identify is
            // only printed, which leaves guid and the coordinates unchanged.
            IdentifyLayerResult identifyLayerResult = (IdentifyLayerResult) identifyFuture.get();
            timber.log.Timber.d("addDoneListener---1,\tlongitude=%s,\tlatitude=%s,\tguid=%s", longitude, latitude, guid);
            // When no element was hit, all three fields are nulled, so onRightClick and
            // saveAddress both refuse the point.
            if (identifyLayerResult == null || identifyLayerResult.getElements().isEmpty()) {
                longitude = null;
                latitude = null;
                guid = null;
                AppUtils.showToast("\u7ecf\u7eac\u5ea6\u672a\u843d\u70b9\u623f\u5c4b\u9762\uff0c\u8bf7\u91cd\u65b0\u6253\u70b9\u3002");
                return;
            }
            List<GeoElement> identifyGraphicsOverlayResult = identifyLayerResult.getElements();
            StringBuilder guidStr = new StringBuilder();
            // Elements without a guid attribute are skipped. For example, guids a and b plus one
            // element with none build "a,b," before the trim below. The local guid shadows the
            // field, which is assigned after the loop.
            for (GeoElement geo : identifyGraphicsOverlayResult) {
                Map<String, Object> attr = geo.getAttributes();
                Object guid = attr.get("guid");
                if (null != guid) {
                    guidStr.append(guid.toString()).append(",");
                }
            }
            // drop the trailing separator
            if (guidStr.length() > 0 && guidStr.lastIndexOf(",") == guidStr.length() - 1) {
                guidStr.deleteCharAt(guidStr.length() - 1);
            }
            // If no element carried a guid this is empty, and saveAddress treats it like a missing
            // guid.
            guid = guidStr.toString();
            timber.log.Timber.d("addDoneListener---2,\tlongitude=%s,\tlatitude=%s,\tguid=%s", longitude, latitude, guid);
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示定位点
     */
    public final void showLocation(LocationDataSource.Location location) {
        // A null location, for example before any fix, leaves the map unchanged.
        if (null == location) {
            return;
        }
        Point point = location.getPosition();
        // Passes the point's y before its x.
        mapHelper.zoomToNear(point.getY(), point.getX());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a save dialog that is still showing, so it does not outlive the activity.
        if (null != saveHud && saveHud.isShowing()) {
            saveHud.dismiss();
            saveHud = null;
        }
    }

    //画定位点
    public final void drawPoint(Point point) {
        // Removes every marker this method drew before, so the overlay shows only the newest one.
        pointOverlay.getGraphics().removeAll(pointGraphics);
        Map<String, Object> drawAttributeMap = new HashMap<>(2);
        drawAttributeMap.put("type", "type");
        drawAttributeMap.put("", "");
        Graphic graphic = mapHelper.createMarkerGraphic(getResources(), point.getX(), point.getY(), R.drawable.ic_chufu_map_blue, drawAttributeMap);
        pointOverlay.getGraphics().add(graphic);
        pointGraphics.add(graphic);
    }

    /**
     * Posted by saveAddress after a one-second delay. It runs saveAddress on the UI thread, which
     * checks identifying and guid again.
     */
    public void retrySaveAddress() {
        ChooseStandardAddressActivity.this.runOnUiThread(
                ChooseStandardAddressActivity.this::saveAddress);
    }

    /**
     * Only the first three events dismiss loadingHud and may zoom, and the zoom goes to the first
     * non-null location seen while lastLocation is still null. For example, with events null, A,
     * B: the first does nothing, the second zooms to A, and the third does not because
     * lastLocation is A. lastLocation is updated on every event.
     */
    public void onLocationChanged(LocationDisplay.LocationChangedEvent loc) {
        if (locationUpdateCount < 3) {
            loadingHud.dismiss();
            if (null != loc.getLocation() && null == lastLocation) {
                showLocation(loc.getLocation());
            }
            if (locationUpdateCount == 1) {
                if (null != loadingHud && loadingHud.isShowing()) {
                    loadingHud.dismiss();
                }
            }
            locationUpdateCount++;
        }
        lastLocation = loc.getLocation();
    }
}
