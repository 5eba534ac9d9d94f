/*
 * Sends reverse-geocoding requests for map points through the given ApiService and delivers the
 * results to the caller's subscriber on the main thread. A request is only sent when at least one
 * coordinate exceeds 100. When only y exceeds 100, the two values are swapped so that it is sent
 * as longitude. When neither exceeds 100, the subscriber is never called.
 */
package app.location2;

import com.alibaba.fastjson.JSON;
import com.esri.arcgisruntime.geometry.Point;
import com.zenrira.bririlia.common.ApiService;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.TdtGeocodeAddress;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

// 天地图逆地理编码工具
public class TdtGeocoder {
    public static volatile TdtGeocoder instance;

    public static TdtGeocoder getInstance() {
        if (instance == null) {
            synchronized (TdtGeocoder.class) {
                if (instance == null) {
                    instance = new TdtGeocoder();
                }
            }
        }
        return instance;
    }

    // 请求逆地理编码, 此方法适用于天地图服务, 结果为订阅模式
    public void reverseGeocode(Point point, ApiService apiService, BaseSubscriber<TdtGeocodeAddress> subscriber) {
        if (point != null) {
            double x = point.getX();
            double y = point.getY();
            if (x > 100 || y > 100) {
                Map<String, String> params = new HashMap<>();
                // 经纬度颠倒时交换
                if (x < 100 && y > 100) {
                    // Example: x=30.5, y=114.3 becomes lon=114.3, lat=30.5, while x=114.3, y=30.5
                    // is sent unchanged.
                    double t = x;
                    x = y;
                    y = t;
                }
                // The three parameters are serialized together into one JSON object string for the
                // request.
                params.put("ver", "1");
                params.put("lon", String.valueOf(x));
                params.put("lat", String.valueOf(y));
                apiService.getTdtAddressByLatLon("http://api.tianditu.gov.cn/geocoder", JSON.toJSONString(params),
                        "geocoder", "YOUR_TIANDITU_TK")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
            }
        } else {
            // A null point is reported through onError instead of sending a request.
            subscriber.onError(new Exception("Geocoder数据"));
        }
    }
}
