/*
 * Text watcher that copies the field's text into an answer bean and then refreshes the fill bean's
 * text-input submit check. When trim is set, it first calls AppUtils2.validateDateRange with true
 * on the start and end date views, and skips both steps if that returns true.
 */
package app.sponsor.view;

import android.widget.TextView;

import com.zenrira.bririlia.adapter.AssistTaskSponsorAdapter;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillAnswerBean;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillBean;

import app.listener.ClearIconWatcher;
import app.util.AppUtils2;

public class CheckedAnswerWatcher extends ClearIconWatcher {
    /**
     * When false, the date-range call is skipped and every change is recorded.
     */
    public final boolean trim;
    public final AssiginTaskSponsorFillAnswerBean answerBean;
    public final AssiginTaskSponsorFillBean fillBean;
    public final TextView tvStartDate,tvEndDate;

    public CheckedAnswerWatcher(AssistTaskSponsorAdapter adapter, boolean trim, TextView tvStartDate, TextView tvEndDate, AssiginTaskSponsorFillAnswerBean answerBean, AssiginTaskSponsorFillBean fillBean) {

        this.trim=trim;
        this.tvStartDate=tvStartDate;
        this.tvEndDate=tvEndDate;
        this.answerBean = answerBean;
        this.fillBean = fillBean;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);

        // The check short-circuits: with trim false, validateDateRange is never called and the
        // date views are not touched, so they may be null.
        if (trim&&AppUtils2.validateDateRange(true,tvStartDate,tvEndDate)){
            return;
        }

        answerBean.setCodeVal(s.toString());
        fillBean.initSubmitCheckTextInput();
    }
}
