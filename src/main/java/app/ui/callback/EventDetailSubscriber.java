/*
 * Handles the event detail response: on code 0 it stores the report on the fragment and then binds
 * it to the views; other codes are ignored.
 */
package app.ui.callback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.EventDetailFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventReportNew;

/** Parses event detail response and binds report fields. */
public class EventDetailSubscriber extends BaseSubscriber {
  public final EventDetailFragment fragment;

  public EventDetailSubscriber(EventDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleResponse(Object response) {
    @SuppressWarnings("unchecked")
    BaseResponse<EventReportNew> base = (BaseResponse<EventReportNew>) response;
    if (base.getCode() == 0) {
      // The report is stored before binding, and bindReport receives only the fragment.
      EventDetailFragment.setReport(fragment, base.getData());
      EventDetailFragment.bindReport(fragment);
    }
  }
}
