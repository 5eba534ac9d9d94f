/*
 * Stores each text change as the answer bean's code value unless
 * AppUtils2.validateDateRange(false, firstView, secondView) returns true, in which case the bean
 * keeps its previous value.
 */
package app.questionnaire.view;

import android.widget.TextView;

import com.zenrira.bririlia.model.AssiginTaskSponsorFillAnswerBean;
import com.zenrira.bririlia.util.treeitem.SponsorTreeItem;

import app.listener.ClearIconWatcher;
import app.util.AppUtils2;

public class ValidatingTextWatcher extends ClearIconWatcher {
    public final TextView firstView;
    public final TextView secondView;
    public final AssiginTaskSponsorFillAnswerBean answerBean;

    public ValidatingTextWatcher(SponsorTreeItem item, TextView firstView, TextView secondView, AssiginTaskSponsorFillAnswerBean answerBean) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.answerBean = answerBean;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The parent watcher always runs first, even when the new text is then not stored.
        super.onTextChanged(s, start, before, count);
        if (AppUtils2.validateDateRange(false, firstView, secondView)) {
            return;
        }
        answerBean.setCodeVal(s.toString());
    }
}
