/*
 * Fills the item spinner with the returned event items and preselects the one that matches the
 * fragment's current report by name or by id.
 */
package app.ui.callback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.ReportyVerifyEventDetailNewF;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventItem;

import java.util.List;

/** Loads event item list for selected small type. */
public class EventItemsSubscriber extends BaseSubscriber {
  public final ReportyVerifyEventDetailNewF fragment;

  public EventItemsSubscriber(ReportyVerifyEventDetailNewF fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleResponse(Object response) {
    BaseResponse<List<EventItem>> next = (BaseResponse<List<EventItem>>) response;
    if (next.getCode() == 0) {
      List<EventItem> data = next.getData();
      if (data != null) {
        fragment.itemSpinner.setItems(data);
        // There is no break, so when several items match, the last match stays selected.
        for (int i = 0; i < data.size(); i++) {
          EventItem item = data.get(i);
          // Matches on either the event name or the item id, so a renamed item still matches by
          // its id.
          if (item.getName().equals(fragment.eventReport.getEventName()) || item.getId().equals(fragment.eventReport.getItemId())) {
            fragment.itemSpinner.setSelectedIndex(i);
          }
        }
      }
    }
  }
}
