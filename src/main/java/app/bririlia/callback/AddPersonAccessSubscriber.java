/*
 * Reacts to the reply of a save request made from an AddPersonAccessActivity: failure only shows a
 * toast, while success shows a toast, reports RESULT_OK and finishes the activity.
 */
package app.bririlia.callback;

import android.app.Activity;
import app.util.AppUtils;

import com.zenrira.bririlia.activity.AddPersonAccessActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

public class AddPersonAccessSubscriber extends BaseSubscriber {

    public final AddPersonAccessActivity activity;

    public AddPersonAccessSubscriber(AddPersonAccessActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object result) {
        BaseResponse response = (BaseResponse) result;
        // Only code 0 counts as success; any other code, negative ones included, keeps the screen
        // open.
        if(response.getCode() != 0) {
            AppUtils.showToast("保存失败");
        }else {
            AppUtils.showToast("保存成功");
            // RESULT_OK is set before finish so the caller receives it.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
