/*
 * Forwards LocationHelper results to GridPortraitActivity. The first fix and every later update
 * both go to the same static handleLocation call, so the activity treats them alike. Provider
 * status changes are ignored by the empty onStatusChanged2.
 */
package app.bririlia.callback;

import android.location.Location;
import android.os.Bundle;

import com.zenrira.bririlia.activity.GridPortraitActivity;

import app.location2.LocationHelper;

public class GridPortraitLocationListener implements LocationHelper.LocationCallback {

    public final GridPortraitActivity activity;

    public GridPortraitLocationListener(GridPortraitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationFound(Location location) {
        GridPortraitActivity.handleLocation(activity, location);
    }

    @Override
    public void onLocationUpdated(Location location) {
        GridPortraitActivity.handleLocation(activity, location);
    }

    @Override
    public void onStatusChanged2(String providerName, int status, Bundle extras) {

    }

}
