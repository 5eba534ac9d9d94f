/*
 * Stores task-back data from a successful response on the fragment and opens its back dialog; a
 * non-zero code only shows the server message as a toast.
 */
package app.ui.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.TaskBackBean;

public class BasicInfoTaskBackSubscriber extends BaseSubscriber {

    public final BasicInfoCollectionFragmentNew fragment;

    public BasicInfoTaskBackSubscriber(BasicInfoCollectionFragmentNew fragment) {
        // Uses the superclass's no-argument constructor, unlike the subscribers here that pass an
        // Activity.
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object o) {
        BaseResponse<TaskBackBean> result = (BaseResponse<TaskBackBean>) o;
        if (result.getCode() != 0) {
            AppUtils.showToast(result.getMsg());
        } else {
            // Assigned before showBackDialog is called, and stored even when the response data is
            // null.
            fragment.taskBackData = result.getData();
            fragment.showBackDialog();
        }
    }
}
