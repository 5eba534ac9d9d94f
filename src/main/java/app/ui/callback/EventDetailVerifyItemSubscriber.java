/*
 * Fills the verify screen's event-name spinner with the items of the chosen small type. It selects
 * the item whose name equals the event report's event name and then locks the spinner read-only. A
 * nonzero code or null data is ignored without any message.
 */
package app.ui.callback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.EventDetailVerifyFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventItem;

import java.util.List;

public class EventDetailVerifyItemSubscriber extends BaseSubscriber<BaseResponse<List<EventItem>>> {
    public final EventDetailVerifyFragment fragment;

    public EventDetailVerifyItemSubscriber(EventDetailVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(BaseResponse<List<EventItem>> response) {
        if (response.getCode() != 0) return;
        List<EventItem> items = response.getData();
        if (items == null) return;
        fragment.eventNameSpinner.setItems(items);
        // The loop has no break, so if several items share that name, the last one stays selected.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getName().equals(fragment.eventReport.getEventName())) {
                fragment.eventNameSpinner.setSelectedIndex(i);
            }
        }
        fragment.eventNameSpinner.setEnabled(false);
    }
}
