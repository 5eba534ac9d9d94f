package app.sponsor.view;

import com.zenrira.bririlia.adapter.AssistTaskSponsorAdapter00;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillAnswerBean;

import app.listener.ClearIconWatcher;
import app.util.AppUtils;

import java.util.List;

public class OtherAnswerListWatcher extends ClearIconWatcher {
    public final List<AssiginTaskSponsorFillAnswerBean> answers;

    public OtherAnswerListWatcher(AssistTaskSponsorAdapter00 adapter00, List answers) {
        this.answers = answers;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Index by the inserted character count, bounded by the list size. Unlike
        // AnswerListWatcher, no submit check follows.
        if (AppUtils.hasText(s)&&answers.size()>count){
            AssiginTaskSponsorFillAnswerBean answerBean = answers.get(count);
            answerBean.setCodeVal(s.toString());
        }
    }
}
