/*
 * Receives the course-menu page for the presenter: it dismisses the progress dialog on both error
 * and success, and on success with a body it passes the records to the page.
 */
package app.ui.callback;

import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.okgo.callback.JsonCallback;
import com.talmerex.buz.okgo.model.Response;
import com.zenrira.bririlia.college.bean.CourseResponse;

import java.util.ArrayList;
import java.util.List;

public class CourseMenuCallback extends JsonCallback<BaseResponse<CourseResponse>> {

    public final CourseMenuPresenter presenter;

    public CourseMenuCallback(CourseMenuPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Response<BaseResponse<CourseResponse>> response) {
        // Only the dialog is dismissed; the page gets no call about the failure.
        presenter.getPage().dismissProgressDialog();
    }

    @Override
    public void onSuccess(Response<BaseResponse<CourseResponse>> response) {
        // Dismissed before the body check, so a null body still closes the dialog.
        presenter.getPage().dismissProgressDialog();
        BaseResponse<CourseResponse> body = response.body();
        if (body != null) {
            // The records are copied into a new ArrayList before being handed to the page.
            List records = body.getData().getRecords();
            presenter.getPage().onGetCourseMenu(new ArrayList<>(records));
        }
    }
}
