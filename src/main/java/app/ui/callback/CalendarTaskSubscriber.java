package app.ui.callback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.MainWorkbenchFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.CalendarTaskItemBean;

import java.util.List;

/**
 * Today's task arrangement on the workbench: on code 0 its days are marked on the calendar as
 * tasks of the current month.
 */
public class CalendarTaskSubscriber extends BaseSubscriber<BaseResponse<List<CalendarTaskItemBean>>> {
    public final MainWorkbenchFragment fragment;

    public CalendarTaskSubscriber(MainWorkbenchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(BaseResponse<List<CalendarTaskItemBean>> response) {
        if (response.getCode() == 0) {
            fragment.addSchemeDates(response.getData(), fragment.currentMonth);
        }
    }
}
