/*
 * Keeps the application's current position in step with device location. Both the first fix and
 * each later update are stored as a map point.
 */
package app.bririlia.callback;

import android.location.Location;
import android.os.Bundle;

import app.location2.LocationHelper;

import com.esri.arcgisruntime.geometry.Point;
import com.zenrira.bririlia.activity.MainCaseTabA;

public class MainCaseLocationListener implements LocationHelper.LocationCallback {

    public final MainCaseTabA activity;

    public MainCaseLocationListener(MainCaseTabA activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationFound(Location location) {
        // The Point takes x then y, so longitude goes first and latitude second.
        activity.getBaseApplication().setCurrentPosition(new Point(location.getLongitude(), location.getLatitude()));
    }

    @Override
    public void onLocationUpdated(Location location) {
        activity.getBaseApplication().setCurrentPosition(new Point(location.getLongitude(), location.getLatitude()));
    }

    /**
     * Provider status changes are ignored.
     */
    @Override
    public void onStatusChanged2(String s, int i, Bundle bundle) {

    }
}
