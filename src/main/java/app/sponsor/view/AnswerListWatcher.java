/*
 * Text watcher that writes an edited field's text into one answer of a shared answer list, then
 * asks the fill bean to refresh its text-input submit check. The answer is picked by the index
 * given at construction.
 */
package app.sponsor.view;

import com.zenrira.bririlia.adapter.AssistTaskSponsorAdapter;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillAnswerBean;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillBean;

import app.listener.ClearIconWatcher;

import java.util.List;

public class AnswerListWatcher extends ClearIconWatcher {
    public final List<AssiginTaskSponsorFillAnswerBean> answers;
    public final AssiginTaskSponsorFillBean fillBean;
    /**
     * Position of the edited answer in the list. It is fixed for the watcher's life and does not
     * follow later reordering of the list.
     */
    public final int index;

    public AnswerListWatcher(AssistTaskSponsorAdapter adapter, List answers, AssiginTaskSponsorFillBean fillBean, int index) {
        this.answers = answers;
        this.fillBean = fillBean;
        this.index = index;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // The field's own row index selects the answer, which follows the text, empty included.
        // The size check keeps that index in range.
        if (answers.size()>index){
            AssiginTaskSponsorFillAnswerBean answerBean = answers.get(index);
            answerBean.setCodeVal(s.toString());
            // Runs only when an answer was written. With an out-of-range index, both the list and
            // the submit check stay as they were.
            fillBean.initSubmitCheckTextInput();
        }
    }
}
