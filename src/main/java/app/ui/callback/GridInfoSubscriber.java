/*
 * Applies grid information for a coordinate to the address form, as the second step after
 * AddressFillSubscriber. It stores the returned town, street, community and building names on the
 * fragment and builds the region title. It joins the default region, these names and the user's
 * typed detail and house number into one address, which fills the hint and tip texts. A null
 * payload changes nothing, and a non-zero code shows the server message.
 */
package app.ui.callback;

import android.app.Activity;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.NewStandardAddressFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.LatitudeAndLongitudeGridInfoBean;

import app.util.AppUtils;

/**
 * 网格信息订阅处理类
 */
public class GridInfoSubscriber extends BaseSubscriber {
    public final NewStandardAddressFragment fragment;

    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResp = (BaseResponse) response;
        boolean hasError = baseResp.getCode() != 0;

        if (!hasError) {
            fragment.gridInfo = (LatitudeAndLongitudeGridInfoBean) baseResp.getData();
            if (fragment.gridInfo != null){
                // Each name is made null-safe here so that the joins below never show the text
                // "null".
                fragment.townName = AppUtils.nullToEmpty(fragment.gridInfo.getCityName());
                fragment.streetName = AppUtils.nullToEmpty(fragment.gridInfo.getStreetName());
                fragment.communityName = AppUtils.nullToEmpty(fragment.gridInfo.getVillageName());
                fragment.buildingName = AppUtils.nullToEmpty(fragment.gridInfo.getName());

                // The title joins the three names with dashes, for example "T-S-C".
                fragment.titleText.setText(fragment.townName + "-" + fragment.streetName + "-"
                        + fragment.communityName);

                // The names are joined with no separators. For example, region "R", town "T",
                // street "S", community "C", detail "D" and house number "5" give villageName
                // "RTSC" and cityName "RTSCD5".
                fragment.villageName = fragment.defaultRegion
                        + fragment.townName + fragment.streetName + fragment.communityName;
                fragment.cityName = fragment.villageName;

                String detail = app.util.AppUtils.getTrimmedText(fragment.detailInput);
                if (AppUtils.hasText(detail)) {
                    fragment.cityName += detail;
                }
                String houseNumber = app.util.AppUtils.getTrimmedText(fragment.houseNumberInput);
                if (AppUtils.hasText(houseNumber)) {
                    fragment.cityName += houseNumber;
                }
                // The hint puts the building name on a second line under the full address; at this
                // point the name is still the null-safe copy.
                fragment.hintText.setText(String.format("%s\n%s", fragment.cityName, fragment.buildingName));

                // The floor appears on the tip's second line only when one has been typed.
                String floor = app.util.AppUtils.getTrimmedText(fragment.floorInput);
                if (AppUtils.hasText(floor)) {
                    fragment.tipText.setText(String.format("%s\n%s", fragment.cityName, floor));
                } else {
                    fragment.tipText.setText(fragment.cityName);
                }
                // buildingName is reassigned from the raw value, which may be null. The subtitle
                // is set only when it has text, so otherwise the earlier subtitle stays.
                fragment.buildingName = fragment.gridInfo.getName();
                if (AppUtils.hasText(fragment.buildingName)) {
                    fragment.subtitleText.setText(fragment.buildingName);
                }
            }
        } else {
            app.util.AppUtils.showToast(baseResp.getMsg());
        }
    }
    public GridInfoSubscriber(NewStandardAddressFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }
}
