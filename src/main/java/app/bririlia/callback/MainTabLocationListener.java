/*
 * Location callback that stores each found or updated location as the application's current
 * position, with longitude as x and latitude as y; provider status changes are ignored.
 */
package app.bririlia.callback;

import android.location.Location;
import android.os.Bundle;

import com.esri.arcgisruntime.geometry.Point;
import com.zenrira.bririlia.activity.MainTabActivity;

import app.location2.LocationHelper;

public class MainTabLocationListener implements LocationHelper.LocationCallback {

    @Override
    public void onLocationFound(Location location) {
        double lon = location.getLongitude();
        double lat = location.getLatitude();
        Point point = new Point(lon, lat);
        activity.getBaseApplication().setCurrentPosition(point);
    }

    @Override
    public void onLocationUpdated(Location location) {
        double lon = location.getLongitude();
        double lat = location.getLatitude();
        Point point = new Point(lon, lat);
        // Found and updated fixes are handled the same way, so the stored position is the latest
        // one received by either callback.
        activity.getBaseApplication().setCurrentPosition(point);
    }

    @Override
    public void onStatusChanged2(String provider, int status, Bundle extras) {
    }

    private final MainTabActivity activity;

    public MainTabLocationListener(MainTabActivity activity) {
        this.activity = activity;
    }

}
