/*
 * Passes pause, resume and destroy on to the map view that a subclass stores in mapView, so the
 * map pauses when hidden and is disposed with the fragment. Until mapView is set, these calls do
 * nothing extra.
 */
package com.zenrira.bririlia.fragment;

import com.esri.arcgisruntime.mapping.view.MapView;

public abstract class BaseMapFragment extends BaseFragment {
    public MapView mapView;

    public BaseMapFragment() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.mapView != null) {
            this.mapView.dispose();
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
    public void onResume() {
        super.onResume();
        if (this.mapView != null) {
            this.mapView.resume();
        }

    }
}
