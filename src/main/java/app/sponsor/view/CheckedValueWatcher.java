/*
 * Text watcher for the adapter00 screens that copies field text into an answer bean. When trim is
 * set and AppUtils2.validateDateRange(true, ...) returns true, the change is dropped. No fill bean
 * is held, so no submit check is refreshed.
 */
package app.sponsor.view;

import android.widget.TextView;

import com.zenrira.bririlia.adapter.AssistTaskSponsorAdapter00;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillAnswerBean;

import app.listener.ClearIconWatcher;
import app.util.AppUtils2;

public class CheckedValueWatcher extends ClearIconWatcher {
    public final boolean trim;
    public final AssiginTaskSponsorFillAnswerBean answerBean;
    public final TextView tvStartDate, tvEndDate;

    public CheckedValueWatcher(AssistTaskSponsorAdapter00 adapter00, boolean trim, TextView tvStartDate, TextView tvEndDate, AssiginTaskSponsorFillAnswerBean answerBean) {
        this.trim = trim;
        this.tvStartDate = tvStartDate;
        this.tvEndDate = tvEndDate;
        this.answerBean = answerBean;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);

        // With trim false, the date views are never read, and every change reaches the answer.
        if (trim && AppUtils2.validateDateRange(true, tvStartDate, tvEndDate)) {
            return;
        }

        answerBean.setCodeVal(s.toString());
    }
}
