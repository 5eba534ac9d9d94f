/*
 * Stores the event report returned on code 0 in the follow fragment's eventReport field, replacing
 * the old value. A non-zero code leaves the field unchanged and shows nothing.
 */
package app.ui.callback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.EventFollowFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventReportNew;

/**
 * 事件上报订阅者
 */
public class EventReportSubscriber extends BaseSubscriber {
    public final EventFollowFragment fragment;

    public EventReportSubscriber(EventFollowFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object t) {
        BaseResponse ret = (BaseResponse) t;
        if (ret.getCode() == 0) {
            fragment.eventReport = (EventReportNew) ret.getData();
        }
    }
}
