/*
 * Reverse-geocodes a map point for a ReportVerifyEventActivity. A code-0 reply with a result
 * writes the formatted address and the result's "lon,lat" into the activity's searchAddress. While
 * position is empty, it also writes the address into editAddress with the cursor at the end. A
 * failed request falls back to LocationHelper's lookup at the same point; when that yields an
 * address, it replaces searchAddress and sets editAddress regardless of position.
 */
package app.bririlia.callback;

import android.text.TextUtils;

import com.esri.arcgisruntime.geometry.Point;
import com.zenrira.bririlia.activity.ReportVerifyEventActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.TdtGeocodeAddress;
import com.zenrira.bririlia.model.TdtSearchAddress;

import app.location2.LocationHelper;

public class ReverseGeocodeSubscriber extends BaseSubscriber {

    public final ReportVerifyEventActivity activity;
    public final Point point;

    public ReverseGeocodeSubscriber(ReportVerifyEventActivity activity, Point point) {
        super();
        this.activity = activity;
        this.point = point;
    }

    @Override
    public void handleResponse(Object result) {
        BaseResponse response = (BaseResponse) result;
        if (response.getCode() == 0) {
            TdtGeocodeAddress address = (TdtGeocodeAddress) response.getData();
            if (address != null) {
                TdtGeocodeAddress.ResultBean result1 = address.getResult();
                if (result1 != null) {
                    // A missing searchAddress is created through the activity's setter before any
                    // field is set on it.
                    if (activity.searchAddress == null) {
                        ReportVerifyEventActivity.setSearchAddress(activity, new TdtSearchAddress());
                    }
                    activity.searchAddress.setAddress(result1.getFormatted_address());
                    TdtGeocodeAddress.ResultBean.LocationBean locationBean = result1.getLocation();
                    // Longitude comes first, so lon 120.1 and lat 30.2 are stored as "120.1,30.2".
                    activity.searchAddress.setLonlat(locationBean.getLon() + "," + locationBean.getLat());
                    if (TextUtils.isEmpty(activity.position)) {
                        final String mapAddress = activity.searchAddress.getAddress();
                        if (mapAddress != null) {
                            activity.editAddress.setText(mapAddress);
                            activity.editAddress.setSelection(mapAddress.length());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        //请求失败时改由定位工具按坐标反查地址
        String mapAddress = LocationHelper.getInstance(activity.getApplicationContext())
                .getAddress(point.getY(), point.getX());
        // The fallback passes y then x to getAddress but keeps x first in lonlat. An empty result
        // leaves searchAddress and the field untouched.
        if (!TextUtils.isEmpty(mapAddress)) {
            activity.searchAddress = new TdtSearchAddress();
            activity.searchAddress.setLonlat(point.getX() + "," + point.getY());
            activity.searchAddress.setAddress(mapAddress);
            activity.editAddress.setText(mapAddress);
        }
    }
}
