/*
 * Handles the reply to a grid check on the point picked in ChooseStandardAddressActivity. A
 * nonzero code toasts the server message. A success needs a data object with a non-empty "code";
 * otherwise a toast tells the user to place the point inside their own grid. An accepted point is
 * saved in place when type is UPDATE_LAT_LNG, or else returned to the caller in a RESULT_OK
 * intent.
 */
package app.bririlia.callback;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.util.AppUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.activity.ChooseStandardAddressActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

import app.log.Logger;

public class ChooseAddressSubscriber extends BaseSubscriber {

    public final ChooseStandardAddressActivity activity;

    public ChooseAddressSubscriber(ChooseStandardAddressActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object result) {
        BaseResponse response = (BaseResponse) result;
        if(response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
        }else {
            JSONObject object = (JSONObject) response.getData();
                if(object != null && !TextUtils.isEmpty(object.getString("code"))) {
                    if("UPDATE_LAT_LNG".equals(activity.type)) {
                        activity.saveAddress();
                    }else {
                        Intent intent = new Intent();
                        // Longitude travels under "data" and latitude under "content", so the
                        // receiver must read those keys.
                        intent.putExtra("data", activity.longitude);
                        intent.putExtra("content", activity.latitude);
                        intent.putExtra("id", activity.guid);

                        Logger.DEFAULT.log("checkBelongUsersGrids,\tlongitude=%s,\tlatitude=%s,\tguid=%s"
                                , activity.longitude, activity.latitude, activity.guid);

                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                }else {
                    AppUtils.showToast("请在自己负责的网格内进行打点");
                }
        }
    }
}
