/*
 * Text watcher for a date answer. After the base watcher runs, it calls
 * AppUtils2.validateDateRange with false on the start and end date views. When that returns true
 * the change is dropped. Otherwise the text is copied into the answer bean and the fill bean's
 * text-input submit check is refreshed.
 */
package app.sponsor.view;

import android.widget.TextView;

import com.zenrira.bririlia.adapter.AssistTaskSponsorAdapter;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillAnswerBean;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillBean;

import app.listener.ClearIconWatcher;
import app.util.AppUtils2;

public class AnswerTextWatcher extends ClearIconWatcher {
    public final AssiginTaskSponsorFillAnswerBean answerBean;
    public final AssiginTaskSponsorFillBean fillBean;
    public final TextView tvStartDate,tvEndDate;

    public AnswerTextWatcher(AssistTaskSponsorAdapter assistTaskSponsorAdapter, TextView tvStartDate, TextView tvEndDate, AssiginTaskSponsorFillAnswerBean answerBean, AssiginTaskSponsorFillBean fillBean) {

        this.tvStartDate=tvStartDate;
        this.tvEndDate=tvEndDate;
        this.answerBean = answerBean;
        this.fillBean = fillBean;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // This watcher passes false here, while CheckedAnswerWatcher passes true. The result
        // decides whether this change is recorded at all.
        if (AppUtils2.validateDateRange(false,tvStartDate,tvEndDate)){
            return;
        }
        answerBean.setCodeVal(s.toString());
        fillBean.initSubmitCheckTextInput();
    }
}
