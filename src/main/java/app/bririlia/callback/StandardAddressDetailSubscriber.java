/*
 * Fills the standard-address editor from a fetched address. On code 0, street, room, building name
 * and building number go into their inputs, with nulls shown as empty text. x, y and guid are
 * stored as longitude, latitude and guid before updateCoordinates runs. Nonzero codes only show
 * the server message.
 */
package app.bririlia.callback;

import android.app.Activity;

import app.util.AppUtils;
import app.util.StringUtils;

import com.zenrira.bririlia.activity.NewStandardAddressActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.ReportAddressBean;

public class StandardAddressDetailSubscriber extends BaseSubscriber {
    
    public final NewStandardAddressActivity activity;
    
    public StandardAddressDetailSubscriber(NewStandardAddressActivity activity,Activity context) {
        super(context);
        this.activity = activity;
    }
    
    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        if (baseResponse.getCode() != 0) {
            AppUtils.showToast(baseResponse.getMsg());
        } else {
            ReportAddressBean addressBean = (ReportAddressBean) baseResponse.getData();
            NewStandardAddressActivity.getStreetEdit(activity).setText(StringUtils.nullToEmpty(addressBean.getStreet()));
            NewStandardAddressActivity.getRoomEdit(activity).setText(StringUtils.nullToEmpty(addressBean.getRoom()));
            activity.buildingNameEdit.setText(StringUtils.nullToEmpty(addressBean.getBuildingname()));
            activity.buildingNumEdit.setText(StringUtils.nullToEmpty(addressBean.getBuildingNum()));
            // x is taken as longitude and y as latitude, and updateCoordinates is called only
            // after all three fields are set.
            activity.longitude = addressBean.getX();
            activity.latitude = addressBean.getY();
            activity.guid = addressBean.getGuid();
            activity.updateCoordinates();
        }
    }
}
