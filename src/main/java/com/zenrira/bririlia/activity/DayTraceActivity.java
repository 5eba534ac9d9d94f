/*
 * Map screen that follows the user's location and loads today's track points and the grid range
 * from the backend. initViews binds the map and buttons, and initData wires the buttons.
 * initEvents sets up the map manager and location tracking, then starts two independent requests;
 * their subscribers get this activity and use the static getters to reach gridScopes and the map
 * manager. Button clicks act on currentPoint and gridText, which stay null until filled in.
 */
package com.zenrira.bririlia.activity;

import android.view.View;
import android.widget.ImageView;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.GridScopes;
import com.zenrira.bririlia.model.User;

import app.bririlia.callback.DayTraceSubscriber;
import app.bririlia.callback.DayTraceSubscriber2;
import app.util.DateUtils;
import app.util.TianDiTuMapManager;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DayTraceActivity extends BaseMapActivity {
    public TianDiTuMapManager mapController;
    public Point currentPoint;
    /**
     * Counts the location updates used for automatic centring; once it reaches 3, updates no
     * longer move the map.
     */
    public int locateCount = 0;

    public final GraphicsOverlay graphicsOverlay = new GraphicsOverlay();
    public Graphic traceGraphic;

    public List<GridScopes> gridScopes;
    public String gridText;

    public ImageView zoomOutButton;
    public ImageView zoomInButton;
    public ImageView locateButton;
    public ImageView routeButton;

    public static List getGridScopes(DayTraceActivity activity) {
        return activity.gridScopes;
    }

    public static TianDiTuMapManager getMapHelper(DayTraceActivity activity) {
        return activity.mapController;
    }

    @Override
    public void initEvents() {
        User user = prefs.get("userRes", User.class, null);
        mapController = new TianDiTuMapManager(mapView);
        mapController.replaceBasemap(0);
        mapController.addGraphicsOverlay(graphicsOverlay);
        // Each update stores the position, publishes it to the application and, early on, zooms to
        // it; null positions still count towards the three.
        mapController.startLocationTracking(event -> {
            currentPoint = event.getLocation().getPosition();
            if (currentPoint != null) {
                getBaseApplication().setCurrentPosition(currentPoint);
            }

            // Center on the position for the first few location updates only
            if (locateCount < 3) {
                if (currentPoint != null) {
                    // Y is passed before X, the same order the route button uses for zoomToRegion.
                    mapController.zoomToNear(currentPoint.getY(), currentPoint.getX());
                }
                locateCount++;
            }
        });

        // For a formatted day D, the window runs from "D 00:00:01" to "D 23:59:59".
        Map<String, String> param = new HashMap<>(3);
        String today = DateUtils.formatDate(System.currentTimeMillis());
        param.put("start", String.format("%s 00:00:01", today));
        param.put("end", String.format("%s 23:59:59", today));
        apiService.getLatLng(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DayTraceSubscriber2(this));

        // Runs in parallel with the track request; the two replies can arrive in either order.
        apiService.getGridRange().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DayTraceSubscriber(this));
    }

    @Override
    public void initData() {
        // Depends on initViews having bound these buttons; the activity itself handles every
        // click.
        zoomOutButton.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        locateButton.setOnClickListener(this);
        routeButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map_day_trace;
    }

    @Override
    public void initViews() {
        mapView = (MapView) findView(R.id.mapview);

        zoomOutButton = (ImageView) findView(R.id.zoom_out_button);
        zoomInButton = (ImageView) findView(R.id.zoom_in_button);
        locateButton = (ImageView) findView(R.id.locate_button);
        routeButton = (ImageView) findView(R.id.route_button);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.route_button) {
            if (gridText != null) {
                // Expects "x,y", and the parts are swapped on the call: "116.4,39.9" gives
                // zoomToRegion(39.9, 116.4). Any other number of parts does nothing, and a
                // non-numeric part throws NumberFormatException.
                String[] vals = gridText.split(",");
                if (vals.length == 2) {
                    mapController.zoomToRegion(Double.parseDouble(vals[1]), Double.parseDouble(vals[0]));
                }
            }
        } else if (v.getId() == R.id.locate_button) {
            // Does nothing until the first location fix sets currentPoint.
            if (currentPoint == null) return;
            mapController.zoomToNear(currentPoint.getY(), currentPoint.getX());
        } else if (v.getId() == R.id.zoom_out_button) {
            // Factor 0.5 for the zoom-out button and 2 for zoom-in.
            mapController.zoomByFactor(0.5D);
        } else if (v.getId() == R.id.zoom_in_button) {
            mapController.zoomByFactor(2D);
        }
    }
}
