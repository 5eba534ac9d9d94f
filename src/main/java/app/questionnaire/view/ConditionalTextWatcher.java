/*
 * Keeps an answer bean's code value in step with a text field. Each change is stored unless flag
 * is set and AppUtils2.validateDateRange(true, firstView, secondView) returns true, in which case
 * the bean keeps its previous value.
 */
package app.questionnaire.view;

import android.widget.TextView;

import com.zenrira.bririlia.model.AssiginTaskSponsorFillAnswerBean;
import com.zenrira.bririlia.util.treeitem.SponsorTreeItem;

import app.listener.ClearIconWatcher;
import app.util.AppUtils2;

public class ConditionalTextWatcher extends ClearIconWatcher {
    public final boolean flag;
    public final TextView firstView;
    public final TextView secondView;
    public final AssiginTaskSponsorFillAnswerBean answerBean;


    public ConditionalTextWatcher(SponsorTreeItem item, boolean flag, TextView firstView, TextView secondView, AssiginTaskSponsorFillAnswerBean answerBean) {
        this.flag = flag;
        this.firstView = firstView;
        this.secondView = secondView;
        this.answerBean = answerBean;

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The parent watcher runs first, so its handling happens even for text that is then not
        // stored.
        super.onTextChanged(s, start, before, count);
        if (flag && AppUtils2.validateDateRange(true, firstView, secondView)) {
            return;
        }
        answerBean.setCodeVal(s.toString());
    }
}
