/*
 * Handles the follow-up record response: it replaces the fragment's list, loads the node phone for
 * the last record not closed, then refreshes the adapter.
 */
package app.ui.callback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.EventFollowVerifyFragment;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.Collection;

/** Loads the follow-up records and refreshes the list. */
public class EventFollowSubscriber extends BaseSubscriber {
  public final EventFollowVerifyFragment fragment;

  public EventFollowSubscriber(EventFollowVerifyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleResponse(Object response) {
    BaseResponse next = (BaseResponse) response;
    if (next.getCode() == 0 && next.getData() != null) {
      fragment.followList.clear();
      fragment.followList.addAll((Collection) next.getData());
      // index of the last record that is still open
      Integer lastIndex = null;
      // The loop scans all records without breaking, so the highest open index wins; open records
      // at 0 and 2 give 2.
      for (int i = 0; i < fragment.followList.size(); i++) {
        if (!fragment.followList.get(i).isClosed()) {
          lastIndex = i;
        }
      }
      // lastIndex stays null when every record is closed or the list is empty, so no phone lookup
      // runs.
      if (lastIndex != null) {
        EventFollowVerifyFragment.loadNodePhone(fragment, lastIndex);
      }
      fragment.followAdapter.notifyDataSetChanged();
    }
  }
}
