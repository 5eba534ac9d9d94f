/*
 * Wraps the platform LocationManager as one shared helper. requestLocation stores the caller's
 * callback, hands over the last known fix if there is one, and registers a reused
 * LocationUpdateListener, which forwards later fixes and status changes to whatever callback is
 * stored at that moment. removeLocation detaches that callback again. getAddress turns coordinates
 * into one address line through the platform Geocoder, and convertBaiduCoords sends coordinates to
 * a remote conversion endpoint and returns the parsed result on the main thread.
 */
package app.location2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.zenrira.bririlia.common.ApiService;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaiduGeoconvBean;

import java.util.List;
import java.util.Locale;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

// 系统定位帮助类
public class LocationHelper {
    public static volatile LocationHelper instance;
    public Context context;
    public LocationManager locationManager;
    public LocationUpdateListener locationListener;
    /**
     * The single callback that receives results: each requestLocation replaces it, removeLocation
     * clears it, and LocationUpdateListener reads it on every event.
     */
    public LocationCallback listener;

    /**
     * Only the context from the first call is kept; later calls return the existing helper and
     * ignore their argument.
     */
    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper(context);
                }
            }
        }
        return instance;
    }

    public LocationHelper(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    // 传入回调，使用这个方法发起定位，会立即返回上一个记录的位置，并且回调当设备位置更新时
    public void requestLocation(LocationCallback listener) {
        // The callback is stored before the permission check, so it becomes current even when the
        // request then stops without any result.
        this.listener = listener;
        if (locationListener == null) {
            locationListener = new LocationUpdateListener();
        }
        // With neither fine nor coarse permission granted, the method returns silently, giving no
        // cached fix and registering no updates.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The network provider is used when enabled. Otherwise GPS is used when fine location is
        // granted, without checking whether GPS is enabled.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // The cached fix, if any, goes to onLocationFound synchronously, before live updates
            // are registered; a null fix is skipped.
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                listener.onLocationFound(location);
            }
            // Zero minimum time and zero minimum distance ask for every fix the provider produces.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    0L, 0.0F, locationListener);
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                listener.onLocationFound(location);
            }
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    0L, 0.0F, locationListener);
        }
    }

    // 停止定位: ends the updates that requestLocation registered, if the given callback still receives them
    public void removeLocation(LocationCallback callback) {
        // Only the current callback can stop updates, so a caller whose callback was already
        // replaced by a newer requestLocation cannot cut the newer one off.
        if (listener == callback && locationListener != null) {
            listener = null;
            locationManager.removeUpdates(locationListener);
        }
    }

    // 根据经纬度生成地址
    public String getAddress(double lat, double lng) {
        timber.log.Timber.d(",\tlat=%s,\tlng=%s", lat, lng);
        String list = "";
        try {
            // Chinese locale, so the address text comes back in Chinese where the geocoder has it.
            Geocoder gc = new Geocoder(context, Locale.CHINESE);
            List<Address> locationList = gc.getFromLocation(lat, lng, 1); // 一次只找一位
            if (locationList.isEmpty()) {
                return "";
            }
            Address address = locationList.get(0);  // 找到的地址
            timber.log.Timber.v(address.toString());

            // getMaxAddressLineIndex is -1 when the address has no lines, which leaves the empty
            // string.
            if (address.getMaxAddressLineIndex() >= 0) {
                list = address.getAddressLine(0);
            }
        } catch (Exception e) {
            // Any failure, such as a geocoder I/O error, ends here with the empty string, because
            // list is only assigned as the last step of the try.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the outer listener field at each event, so events go to the latest callback and are
     * dropped after removeLocation.
     */
    public class LocationUpdateListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            if (listener != null) {
                listener.onLocationUpdated(location);
            }
        }

        // 任何提供者状态改变都会调用此方法
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (listener != null) {
                listener.onStatusChanged2(provider, status, extras);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {
        }
    }

    /**
     * onLocationFound receives the cached fix from requestLocation, and onLocationUpdated receives
     * each live fix.
     */
    public interface LocationCallback {
        void onLocationFound(Location location);

        void onLocationUpdated(Location location);

        void onStatusChanged2(String provider, int status, Bundle extras);
    }

    // 提供百度地图坐标转类的方法
    public void convertBaiduCoords(ApiService apiService, String coords, ConvertCallback convertCallback) {
        // The request runs on the io scheduler and its result arrives on the Android main thread,
        // so the callback may touch views.
        apiService.getCoordsBaiduMap("https://api.map.baidu.com/geoconv/v1/", coords, "YOUR_BAIDU_AK")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaiduGeoconvBean>() {
                    @Override
                    public void handleResponse(BaiduGeoconvBean baiduGeoconvBean) {
                        if (convertCallback != null) {
                            convertCallback.onConverted(baiduGeoconvBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // BaseSubscriber's own error handling runs first; the callback then gets
                        // null to signal failure, so callers must check for null.
                        super.onError(e);
                        if (convertCallback != null) {
                            convertCallback.onConverted(null);
                        }
                    }
                });
    }

    public interface ConvertCallback {
        void onConverted(BaiduGeoconvBean coord);
    }
}
