/*
 * Response handler for loading an event's details. On a zero code it casts the data to
 * EventReportNew and stores it on the fragment with setReport, then calls bindReport. Any other
 * code does nothing.
 */
package app.ui.callback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.EventDetailFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventReportNew;

public class EventDetailLoadSubscriber extends BaseSubscriber {

    public final EventDetailFragment fragment;

    public EventDetailLoadSubscriber(EventDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse res = (BaseResponse) response;
        if (res.getCode() != 0) {

        } else {
            EventReportNew data = (EventReportNew) res.getData();
            // setReport runs before bindReport, which takes only the fragment, so the report must
            // be in place first.
            EventDetailFragment.setReport(fragment, data);
            EventDetailFragment.bindReport(fragment);
        }
    }

}
