/*
 * Click handler for an answer row. On click it passes its fill bean to the owning
 * AssistTaskSponsorAdapter's answer-action listener with action code 4. Nothing happens while that
 * listener is unset.
 */
package app.sponsor.view;

import android.view.View;

import com.zenrira.bririlia.adapter.AssistTaskSponsorAdapter;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillBean;

public class AnswerClickListener implements View.OnClickListener {
    public final AssistTaskSponsorAdapter adapter;
    public final AssiginTaskSponsorFillBean fillBean;

    public AnswerClickListener(AssistTaskSponsorAdapter adapter, AssiginTaskSponsorFillBean fillBean) {
        this.adapter = adapter;
        this.fillBean = fillBean;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, not at construction, so a listener set after the row
        // was bound still gets the click.
        AssistTaskSponsorAdapter.OnAnswerActionListener listener = adapter.listener;
        if (listener != null) {
            listener.onFileAction(fillBean, 4);
        }
    }
}
