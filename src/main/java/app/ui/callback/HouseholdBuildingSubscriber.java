/*
 * Response handler that loads the building a household belongs to. A non-zero code shows the
 * server message and stops. Otherwise it looks for an InfoByQABean with a data map. From that map
 * it copies the building id, address, address id, grid id and grid code onto the fragment. Then it
 * reloads the person list.
 */
package app.ui.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.HouseholdInfoFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.InfoByQABean;

import java.util.Map;

public class HouseholdBuildingSubscriber extends BaseSubscriber {

    public final HouseholdInfoFragment fragment;

    public HouseholdBuildingSubscriber(HouseholdInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse res = (BaseResponse) response;
        if (res.getCode() != 0) AppUtils.showToast(res.getMsg());
        else {
            if (res.getData() != null) {
                InfoByQABean bean = (InfoByQABean) res.getData();
                Map<String, Object> data = bean.getData();
                if (data != null) {
                    fragment.buildId = HouseholdInfoFragment.getMapString(fragment, data, "building_id");
                    fragment.houseBuildAddress = fragment.getMapString(data, "address");
                    fragment.houseBuildAddressId = fragment.getMapString(data, "address_id");
                    fragment.houseBuildGridId = fragment.getMapString(data, "grid_id");
                    fragment.houseBuildGridCode = fragment.getMapString(data, "grid_code");
                }
            }
            // The reload runs on every zero code, even when the data or the map is null. In that
            // case the building fields keep their earlier values.
            HouseholdInfoFragment.reloadPersons(fragment);
        }
    }

}
