// Stand-in for the ArcGIS Runtime map renderer: a source of device locations.
package com.esri.arcgisruntime.location;

import com.esri.arcgisruntime.geometry.Point;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Start and stop only set a flag and call onStart or onStop synchronously, with nothing returned
 * to wait on. Each Location is stamped with the time it is built, so a cached fix carries the
 * current time rather than when it was taken.
 */
public abstract class LocationDataSource {
    public interface LocationChangedListener {
        void locationChanged(Location location);
    }

    public static class Location {
        private final Point position;
        private final double horizontalAccuracy;
        private final double velocity;
        private final double course;
        private final boolean lastKnown;
        private final Calendar timeStamp;

        public Location(Point position, double horizontalAccuracy, double velocity, double course, boolean lastKnown) {
            this.position = position;
            this.horizontalAccuracy = horizontalAccuracy;
            this.velocity = velocity;
            this.course = course;
            this.lastKnown = lastKnown;
            this.timeStamp = Calendar.getInstance();
        }

        public Point getPosition() {
            return position;
        }

        public double getHorizontalAccuracy() {
            return horizontalAccuracy;
        }

        public double getVelocity() {
            return velocity;
        }

        public double getCourse() {
            return course;
        }

        public boolean isLastKnown() {
            return lastKnown;
        }

        public Calendar getTimeStamp() {
            return timeStamp;
        }
    }

    private final List<LocationChangedListener> listeners = new ArrayList<>();
    private Location location;
    private boolean started;

    public void startAsync() {
        started = true;
        onStart();
    }

    public void stop() {
        started = false;
        onStop();
    }

    public boolean isStarted() {
        return started;
    }

    public Location getLocation() {
        return location;
    }

    public void addLocationChangedListener(LocationChangedListener listener) {
        listeners.add(listener);
    }

    public void removeLocationChangedListener(LocationChangedListener listener) {
        listeners.remove(listener);
    }

    protected abstract void onStart();

    protected abstract void onStop();

    protected void updateLocation(Location location) {
        this.location = location;
        for (LocationChangedListener l : new ArrayList<>(listeners)) {
            l.locationChanged(location);
        }
    }
}
