/*
 * Fills the event item spinner and selects the item that matches the report being verified. This
 * only happens on a zero code with a non-null list; any other response changes nothing.
 */
package app.ui.callback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.ReportVerifyEventDetailF;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventItem;

import java.util.List;

public class ReportVerifyEventItemSubscriber extends BaseSubscriber {

    public final ReportVerifyEventDetailF fragment;

    public ReportVerifyEventItemSubscriber(ReportVerifyEventDetailF fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleResponse(Object response) {
        BaseResponse res = (BaseResponse) response;
        if (res.getCode() != 0) {

        } else {
            List<EventItem> items = (List<EventItem>) res.getData();

            if (items != null) {

                fragment.eventItemSpinner.setItems(items);
                // An item matches on either the report's event name or its item id. Every match
                // calls setSelectedIndex, so if several items match, the last one in the list
                // stays selected. With no match, setSelectedIndex is never called.
                for (int i = 0; i < items.size(); i++) {
                    EventItem item = items.get(i);
                    if (item.getName().equals(fragment.tmpEventReport.getEventName())
                            || item.getId().equals(fragment.tmpEventReport.getItemId())) {
                        fragment.eventItemSpinner.setSelectedIndex(i);
                    }
                }

            }

        }
    }

}
