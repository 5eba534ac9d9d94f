package app.sponsor.view;

import com.zenrira.bririlia.adapter.AssistTaskSponsorAdapter;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillAnswerBean;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillBean;

import app.listener.ClearIconWatcher;
import app.util.AppUtils;

import java.util.List;

public class AnswerListWatcher extends ClearIconWatcher {
    public final List<AssiginTaskSponsorFillAnswerBean> answers;
    public final AssiginTaskSponsorFillBean fillBean;

    public AnswerListWatcher(AssistTaskSponsorAdapter adapter, List answers, AssiginTaskSponsorFillBean fillBean) {
        this.answers = answers;
        this.fillBean = fillBean;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // The count of characters just inserted selects the answer. For example, typing one
        // character updates answers.get(1). The size check keeps that index in range.
        if (AppUtils.hasText(s)&&answers.size()>count){
            AssiginTaskSponsorFillAnswerBean answerBean = answers.get(count);
            answerBean.setCodeVal(s.toString());
            fillBean.initSubmitCheckTextInput();
        }
    }
}
