/*
 * Spinner listener for the big type selection: it loads the chosen type's children into the
 * small-type spinner and empties the event item spinner's list.
 */
package app.ui.callback;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.fragment.ReportVerifyEventDetailF;
import com.zenrira.bririlia.model.EventBigSmallType;

import java.util.List;

public class BigSmallTypeSelectListener implements MaterialSpinner.OnItemSelectedListener {
  public final ReportVerifyEventDetailF fragment;

  public BigSmallTypeSelectListener(ReportVerifyEventDetailF fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
    // Items that are not EventBigSmallType leave the small-type spinner unchanged, but event items
    // are still cleared.
    if (item instanceof EventBigSmallType) {
      EventBigSmallType bigs = (EventBigSmallType) item;
      if (bigs != null) {
        fragment.smallTypeSpinner.setItems(bigs.getChildren());
      }
    }
    List items = fragment.eventItemSpinner.getItems();
    if (items != null && fragment.eventItemSpinner.getItems().size() > 0) {
      // Items from the previous type are dropped by clearing the list in place.
      fragment.eventItemSpinner.getItems().clear();
    }
  }
}
