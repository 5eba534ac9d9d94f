/*
 * Closes the page's progress dialog through the given presenter when a request finishes, on
 * success and on error alike, and does nothing else with the response.
 */
package app.course;

import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.okgo.callback.JsonCallback;
import com.talmerex.buz.okgo.model.Response;

public class OrderSaveCallback extends JsonCallback<BaseResponse> {
    public final CourseMenuPresenter presenter;

    public OrderSaveCallback(CourseMenuPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Response<BaseResponse> response) {
        presenter.getPage().dismissProgressDialog();
    }

    @Override
    public void onError(Response<BaseResponse> response) {
        presenter.getPage().dismissProgressDialog();
    }
}
