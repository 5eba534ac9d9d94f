// Stand-in for the ArcGIS Runtime map renderer: shows the device location on a map view. Locations
// come from Android's LocationManager through AndroidLocationDataSource.
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.location.LocationDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is drawn, so showLocation is only a flag. Every auto-pan mode other than OFF just
 * recentres on each fix, without the offset or map rotation of the navigation and compass modes. A
 * user pan never switches it back to OFF, as it does in the runtime. startAsync returns nothing
 * and reports no failure.
 */
public class LocationDisplay {
    public enum AutoPanMode { OFF, RECENTER, NAVIGATION, COMPASS_NAVIGATION }

    public interface LocationChangedListener {
        void onLocationChanged(LocationChangedEvent event);
    }

    public static class LocationChangedEvent {
        private final LocationDisplay source;
        private final LocationDataSource.Location location;

        public LocationChangedEvent(LocationDisplay source, LocationDataSource.Location location) {
            this.source = source;
            this.location = location;
        }

        public LocationDataSource.Location getLocation() {
            return location;
        }

        public LocationDisplay getSource() {
            return source;
        }
    }

    private final MapView mapView;
    private LocationDataSource locationDataSource;
    private final List<LocationChangedListener> listeners = new ArrayList<>();
    private AutoPanMode autoPanMode = AutoPanMode.OFF;
    private boolean showLocation = true;
    private final LocationDataSource.LocationChangedListener sourceListener = this::onSourceLocation;

    LocationDisplay(MapView mapView, LocationDataSource locationDataSource) {
        this.mapView = mapView;
        setLocationDataSource(locationDataSource);
    }

    private void onSourceLocation(LocationDataSource.Location location) {
        if (autoPanMode != AutoPanMode.OFF && location.getPosition() != null) {
            mapView.setViewpointCenterAsync(location.getPosition());
        }
        LocationChangedEvent event = new LocationChangedEvent(this, location);
        for (LocationChangedListener l : new ArrayList<>(listeners)) {
            l.onLocationChanged(event);
        }
    }

    public void setLocationDataSource(LocationDataSource source) {
        if (locationDataSource != null) {
            locationDataSource.removeLocationChangedListener(sourceListener);
        }
        locationDataSource = source;
        source.addLocationChangedListener(sourceListener);
    }

    public LocationDataSource getLocationDataSource() {
        return locationDataSource;
    }

    public void startAsync() {
        if (!locationDataSource.isStarted()) {
            locationDataSource.startAsync();
        }
    }

    public void stop() {
        locationDataSource.stop();
    }

    public boolean isStarted() {
        return locationDataSource.isStarted();
    }

    public void addLocationChangedListener(LocationChangedListener listener) {
        listeners.add(listener);
    }

    public void removeLocationChangedListener(LocationChangedListener listener) {
        listeners.remove(listener);
    }

    public LocationDataSource.Location getLocation() {
        return locationDataSource.getLocation();
    }

    /** The last location in the map's spatial reference, or null before the first fix. */
    public Point getMapLocation() {
        LocationDataSource.Location l = getLocation();
        if (l == null || l.getPosition() == null) {
            return null;
        }
        return (Point) GeometryEngine.project(l.getPosition(), mapView.getSpatialReference());
    }

    public AutoPanMode getAutoPanMode() {
        return autoPanMode;
    }

    public void setAutoPanMode(AutoPanMode autoPanMode) {
        this.autoPanMode = autoPanMode;
    }

    public boolean isShowLocation() {
        return showLocation;
    }

    public void setShowLocation(boolean showLocation) {
        this.showLocation = showLocation;
    }
}
