/*
 * Handles the reply to a supervision action. The full response is logged as JSON, a nonzero code
 * shows the server message, and code zero shows a success toast and finishes the activity. On
 * error, after the base handling runs, the exception's text is shown as a toast.
 */
package app.bririlia.callback;

import timber.log.Timber;
import android.app.Activity;

import app.util.AppUtils;

import com.alibaba.fastjson.JSON;
import com.zenrira.bririlia.activity.SupervisionActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;


public class SupervisionSubscriber extends BaseSubscriber {

    public final SupervisionActivity activity;

    public SupervisionSubscriber(SupervisionActivity activity, Activity context, boolean b) {
        super(context, b);
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object object) {
        BaseResponse res = (BaseResponse) object;
        Timber.d(JSON.toJSONString(res));
        if (res.getCode() != 0) {
            AppUtils.showToast(res.getMsg());
        } else {
            AppUtils.showToast("督办操作成功");
            this.activity.finish();
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        AppUtils.showToast(e.toString());
    }
}
