/*
 * Text watcher for a date answer on the adapter00 screens. It calls AppUtils2.validateDateRange
 * with false on the start and end views and, if that returns true, drops the change; otherwise the
 * text becomes the answer bean's value. Unlike AnswerTextWatcher, it holds no fill bean and
 * refreshes no submit check.
 */
package app.sponsor.view;

import android.widget.TextView;

import com.zenrira.bririlia.adapter.AssistTaskSponsorAdapter00;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillAnswerBean;

import app.listener.ClearIconWatcher;
import app.util.AppUtils2;

public class ValueWatcher extends ClearIconWatcher {
    public final AssiginTaskSponsorFillAnswerBean answerBean;
    public final TextView tvStartDate,tvEndDate;

    public ValueWatcher(AssistTaskSponsorAdapter00 adapter00, TextView tvStartDate, TextView tvEndDate, AssiginTaskSponsorFillAnswerBean answerBean) {

        this.tvStartDate=tvStartDate;
        this.tvEndDate=tvEndDate;
        this.answerBean = answerBean;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        if (AppUtils2.validateDateRange(false,tvStartDate,tvEndDate)){
            return;
        }
        answerBean.setCodeVal(s.toString());
    }
}
