/*
 * Feeds location fixes from LocationHelper into the application's current position for a
 * LeaderTabActivity. The first fix and every later update both become a Point built from longitude
 * then latitude, so x is longitude and y is latitude. Provider status changes are ignored.
 */
package app.bririlia.callback;

import android.location.Location;
import android.os.Bundle;

import com.esri.arcgisruntime.geometry.Point;
import com.zenrira.bririlia.activity.LeaderTabActivity;

import app.location2.LocationHelper;

public class LocationUpdateListener implements LocationHelper.LocationCallback {

    public final LeaderTabActivity activity;

    public LocationUpdateListener(LeaderTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationFound(Location location) {
        activity.getBaseApplication().setCurrentPosition(new Point(location.getLongitude(), location.getLatitude()));
    }

    @Override
    public void onLocationUpdated(Location location) {
        activity.getBaseApplication().setCurrentPosition(new Point(location.getLongitude(), location.getLatitude()));
    }

    @Override
    public void onStatusChanged2(String provider, int status, Bundle extras) {

    }
}
