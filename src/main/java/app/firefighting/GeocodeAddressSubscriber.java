/*
 * Receives the geocoded address for the fire patrol check list and stores the result in the
 * fragment's address field.
 */
package app.firefighting;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.TdtGeocodeAddress;
import com.zenrira.bririlia.ui.taskFireFighting.CheckListFireFightingF;

/**
 * 消防巡防的坐标地址查询
 */
public class GeocodeAddressSubscriber extends BaseSubscriber {
    public final CheckListFireFightingF checkList;

    public GeocodeAddressSubscriber(CheckListFireFightingF checkListFireFightingF) {
        checkList = checkListFireFightingF;
    }

    @Override
    public void handleResponse(Object result) {
        TdtGeocodeAddress address = (TdtGeocodeAddress) result;
        checkList.address = address;
    }

    /**
     * Errors are ignored here, so a failed lookup leaves the previous address in place.
     */
    @Override
    public void onError(Throwable e) {

    }
}
