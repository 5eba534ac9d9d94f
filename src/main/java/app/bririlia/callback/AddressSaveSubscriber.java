/*
 * Handles the server reply to saving a standard address. A nonzero code shows the server message
 * as a toast. Code zero builds a TdtSearchAddress from the returned id, the activity's displayed
 * address and its street, building and room fields, and the report address coordinates, then shows
 * a success toast and hands the object to postAddressEvent.
 */
package app.bririlia.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.NewStandardAddressActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.ReportAddressBean;
import com.zenrira.bririlia.model.TdtSearchAddress;

import java.util.Map;

public class AddressSaveSubscriber extends BaseSubscriber {

    public final NewStandardAddressActivity activity;
    public final ReportAddressBean reportAddress;

    public AddressSaveSubscriber(NewStandardAddressActivity activity, Activity context, boolean b, ReportAddressBean reportAddress) {
        super(context, b);
        this.activity = activity;
        this.reportAddress = reportAddress;
    }

    @Override
    public void handleResponse(Object object) {
        BaseResponse response = (BaseResponse) object;
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
        } else {
            TdtSearchAddress tdtSearchAddress = new TdtSearchAddress();
            // The id is read only when data is a map holding "id"; otherwise the address is posted
            // without an id. The same value fills both id and buildId.
            if (null != response.getData()
                && null != ((Map) response.getData()).get("id")) {
                tdtSearchAddress.setId((String) ((Map) response.getData()).get("id"));
                tdtSearchAddress.setBuildId((String) ((Map) response.getData()).get("id"));
            }
            tdtSearchAddress.setName(activity.displayAddress);
            tdtSearchAddress.setStreet(NewStandardAddressActivity.getStreetEdit(activity).getText().toString());
            tdtSearchAddress.setBuildName(this.activity.buildingNameEdit.getText().toString());
            tdtSearchAddress.setHouseNumber(NewStandardAddressActivity.getRoomEdit(activity).getText().toString());
            // Joins x then y with a comma, so x 120.1 and y 30.2 give "120.1,30.2".
            tdtSearchAddress.setLonlat(reportAddress.getX() + "," + reportAddress.getY());

            AppUtils.showToast("保存成功");

            NewStandardAddressActivity.postAddressEvent(activity, tdtSearchAddress);
        }
    }
}
