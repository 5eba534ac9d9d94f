/*
 * Fills the grid-person detail screen from a JSON payload: the gender label, three text fields and
 * a round avatar. A non-zero code leaves the screen unchanged and shows nothing.
 */
package app.bririlia.callback;

import app.util.AppUtils;
import app.util.UiUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.activity.GridPersonDetailActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

public class GridPersonDetailSubscriber extends BaseSubscriber {

    public final GridPersonDetailActivity activity;

    public GridPersonDetailSubscriber(GridPersonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object o) {
        BaseResponse response = (BaseResponse) o;
        if(response.getCode() == 0) {
            JSONObject res = (JSONObject) response.getData();
            // getInteger returns null when "sex" is absent; the gender label then keeps its
            // current text.
            Integer gender = res.getInteger("sex");
            if (gender != null) {
                // 0 maps to "男", and any other number, such as 1 or 2, maps to "女".
                activity.tvOne.setText(gender == 0 ? "男" : "女");
            }
            activity.tvTwo.setText(AppUtils.valueOrEmpty(res.getString("birthday")));
            activity.tvFour.setText(AppUtils.valueOrEmpty(res.getString("workPhone")));
            activity.tvThree.setText(AppUtils.valueOrEmpty(res.getString("nativeAddress")));

            // The application context is used for the image load, and the photo is drawn cropped
            // to a circle in ivAvatar.
            UiUtils.loadImageCircle(activity.getApplicationContext(), res.getString("photoPath"), activity.ivAvatar);
        }

    }


}
