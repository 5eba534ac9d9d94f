/*
 * Spinner listener that reacts to choosing an event type. For an EventBigSmallType it stores the
 * choice as selectedSmallType, shows the item spinner and hides the comments field's parent
 * container. Only then does it call loadEventItems, so the new selection is already stored.
 */
package app.ui.callback;

import android.view.View;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.fragment.ReportVerifyEventDetailF;
import com.zenrira.bririlia.model.EventBigSmallType;

public class ReportVerifyEventTypeSelectListener implements MaterialSpinner.OnItemSelectedListener {

    public final ReportVerifyEventDetailF fragment;

    public ReportVerifyEventTypeSelectListener(ReportVerifyEventDetailF fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        // Other item kinds, and null, fail the instanceof test and change nothing.
        if (item instanceof EventBigSmallType) {
            EventBigSmallType ebs = (EventBigSmallType) item;
            if (ebs != null) {
                fragment.selectedSmallType = ebs;
                fragment.eventItemSpinner.setVisibility(View.VISIBLE);
                ((View) fragment.comments.getParent()).setVisibility(View.GONE);
                fragment.loadEventItems();
            }
        }
    }
}
