// Stand-in for the ArcGIS Runtime map renderer: locations from Android's LocationManager (GPS and
// network providers), as WGS84 points.
package com.esri.arcgisruntime.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;

/**
 * Fixes come from the GPS and network providers every 1000 ms on the main looper, and the newer
 * cached fix of the two is sent first as last known. Without location permission each provider is
 * skipped with no error raised, where the runtime source's start reports a failure.
 */
public class AndroidLocationDataSource extends LocationDataSource {
    private final Context context;
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(android.location.Location l) {
            updateLocation(toLocation(l, false));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AndroidLocationDataSource(Context context) {
        this.context = context;
    }

    private static Location toLocation(android.location.Location l, boolean lastKnown) {
        Point p = new Point(l.getLongitude(), l.getLatitude(), l.getAltitude(), SpatialReferences.getWgs84());
        return new Location(p, l.getAccuracy(), l.getSpeed(), l.getBearing(), lastKnown);
    }

    @Override
    protected void onStart() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return;
        }
        android.location.Location last = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (lm.getAllProviders().contains(provider)) {
                    lm.requestLocationUpdates(provider, 1000L, 0f, listener, Looper.getMainLooper());
                    android.location.Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (last == null || l.getTime() > last.getTime())) {
                        last = l;
                    }
                }
            } catch (SecurityException e) {
                // no location permission: no updates from this provider
            }
        }
        if (last != null) {
            updateLocation(toLocation(last, true));
        }
    }

    @Override
    protected void onStop() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            lm.removeUpdates(listener);
        }
    }
}
