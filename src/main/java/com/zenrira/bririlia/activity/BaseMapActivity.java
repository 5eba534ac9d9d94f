/*
 * Forwards pause, resume and destroy to the MapView that subclasses assign to mapView, skipping
 * each call while it is null.
 */
package com.zenrira.bririlia.activity;

import android.view.View;

import com.esri.arcgisruntime.mapping.view.MapView;

public abstract class BaseMapActivity extends BaseActivity implements View.OnClickListener {
    public MapView mapView;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            // Dispose runs after super.onDestroy, so the map must not be used after this point.
            mapView.dispose();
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
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.resume();
        }
    }
}
