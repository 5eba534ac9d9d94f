/*
 * Copies the field's text into the answer bean's code value on every change except a change to
 * empty text, so clearing the field leaves the last non-empty value in the bean.
 */
package app.questionnaire.view;

import android.text.TextUtils;

import com.zenrira.bririlia.model.AssiginTaskSponsorFillAnswerBean;
import com.zenrira.bririlia.util.treeitem.SponsorTreeItem;

import app.listener.ClearIconWatcher;

public class SponsorFillTextWatcher extends ClearIconWatcher {
    public final AssiginTaskSponsorFillAnswerBean answerBean;


    public SponsorFillTextWatcher(SponsorTreeItem item, AssiginTaskSponsorFillAnswerBean answerBean) {
        this.answerBean = answerBean;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        if (TextUtils.isEmpty(s)) {
            return;
        }
        answerBean.setCodeVal(s.toString());
    }
}
