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
        // Empty text is ignored, so the answer keeps its last non-empty value. The submit check is
        // refreshed only when a value is stored.
        if (!TextUtils.isEmpty(s)){
            answerBean.setCodeVal(s.toString());
            fillBean.initSubmitCheckTextInput();
        }
    }
}
