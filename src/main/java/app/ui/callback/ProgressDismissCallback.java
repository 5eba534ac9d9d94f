/*
 * JSON request callback that dismisses the presenter's page progress dialog on both success and
 * error, ignoring the response body.
 */
package app.ui.callback;

import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.okgo.callback.JsonCallback;
import com.talmerex.buz.okgo.model.Response;

public class ProgressDismissCallback extends JsonCallback<BaseResponse> {

    /**
     * Presenter whose page owns the progress dialog to close.
     */
    private final CourseMenuPresenter host;

    public ProgressDismissCallback(CourseMenuPresenter host) {
        this.host = host;
    }

    @Override
    public void onError(Response<BaseResponse> response) {
        host.getPage().dismissProgressDialog();
    }

    @Override
    public void onSuccess(Response<BaseResponse> response) {
        host.getPage().dismissProgressDialog();
    }
}
