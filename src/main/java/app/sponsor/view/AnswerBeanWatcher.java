package app.sponsor.view;

import android.text.TextUtils;

import com.zenrira.bririlia.adapter.AssistTaskSponsorAdapter;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillAnswerBean;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillBean;

import app.listener.ClearIconWatcher;

public class AnswerBeanWatcher extends ClearIconWatcher {
    public final AssiginTaskSponsorFillAnswerBean answerBean;
    public final AssiginTaskSponsorFillBean fillBean;
    public AnswerBeanWatcher(AssistTaskSponsorAdapter adapter, AssiginTaskSponsorFillAnswerBean answerBean,AssiginTaskSponsorFillBean fillBean) {
        this.answerBean = answerBean;
        this.fillBean=fillBean;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // The answer always follows the current text, including empty text, which also clears the
        // field's answerId. The submit check is refreshed on every change.
        answerBean.setCodeVal(TextUtils.isEmpty(s) ? "" : s.toString());
        if (TextUtils.isEmpty(s)) {
            fillBean.setAnswerId("");
        }
        fillBean.initSubmitCheckTextInput();
    }
}
