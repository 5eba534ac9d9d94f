/*
 * Text watcher that keeps one answer bean's value equal to the field's current text, with no date
 * check and no submit check. Only the answer bean is stored.
 */
package app.sponsor.view;

import android.text.TextUtils;

import com.zenrira.bririlia.adapter.AssistTaskSponsorAdapter00;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillAnswerBean;

import app.listener.ClearIconWatcher;

public class AnswerValueWatcher extends ClearIconWatcher {
    public final AssiginTaskSponsorFillAnswerBean answerBean;

    public AnswerValueWatcher(AssistTaskSponsorAdapter00 adapter00, AssiginTaskSponsorFillAnswerBean answerBean) {
        this.answerBean = answerBean;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The base watcher's handling runs before the answer is updated.
        super.onTextChanged(s, start, before, count);
        // The answer always follows the current text, including empty text.
        answerBean.setCodeVal(TextUtils.isEmpty(s) ? "" : s.toString());
    }
}
