/*
 * Turns a map point into an address for the report-event activity. A successful online reply
 * updates searchAddress with the formatted address and the reply's own coordinates, creating
 * searchAddress if absent. It fills the address box unless a position name is set. If the request
 * errors, the local geocoder is asked instead, using the stored point. A non-zero code, null data
 * or a null result changes nothing.
 */
package app.solvero;

import android.text.TextUtils;

import com.esri.arcgisruntime.geometry.Point;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.TdtGeocodeAddress;
import com.zenrira.bririlia.model.TdtSearchAddress;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementReportEventActivity;

import app.location2.LocationHelper;

/**
 * 坐标转地址信息的订阅者
 */
public class ReverseGeocodeSubscriber extends BaseSubscriber {

    public final SolveRoManagementReportEventActivity activity;
    /**
     * The point the lookup was made for. Only the error path reads it, using X as longitude and Y
     * as latitude.
     */
    public final Point point;

    public ReverseGeocodeSubscriber(SolveRoManagementReportEventActivity activity, Point point) {
        this.activity = activity;
        this.point = point;
    }

    @Override
    public void handleResponse(Object object) {
        BaseResponse response = (BaseResponse) object;
        if (response.getCode() == 0) {
            TdtGeocodeAddress geoCodeAddress = (TdtGeocodeAddress) response.getData();
            if (geoCodeAddress != null) {
                TdtGeocodeAddress.ResultBean resultBean = geoCodeAddress.getResult();
                if (resultBean != null) {
                    if (activity.searchAddress ==null){
                        activity.searchAddress = new TdtSearchAddress();
                    }
                    activity.searchAddress.setAddress(resultBean.getFormatted_address());
                    TdtGeocodeAddress.ResultBean.LocationBean locationBean = resultBean.getLocation();
                    // Taken from the reply's location rather than from point, and written as
                    // lon,lat.
                    activity.searchAddress.setLonlat(locationBean.getLon() + "," + locationBean.getLat());
                    // A manually entered address takes priority. The edit text is filled only when
                    // positionName is empty.
                    if (TextUtils.isEmpty(activity.positionName)){
                        SolveRoManagementReportEventActivity.getAddressText(activity).setText(activity.searchAddress.getAddress());
                    }
                }
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        // Falls back to the local geocoder, which takes latitude (Y) then longitude (X). The
        // stored lonlat is X,Y. Here searchAddress is replaced outright and addressText is set
        // without checking positionName.
        String address = LocationHelper.getInstance(activity.getApplicationContext()).getAddress(this.point.getY(), this.point.getX());
        // An empty result from the local geocoder leaves searchAddress and the address box
        // unchanged.
        if (!TextUtils.isEmpty(address)) {
            activity.searchAddress = new TdtSearchAddress();
            activity.searchAddress.setLonlat(this.point.getX() + "," + this.point.getY());
            activity.searchAddress.setAddress(address);
            activity.addressText.setText(address);
        }
    }
}
