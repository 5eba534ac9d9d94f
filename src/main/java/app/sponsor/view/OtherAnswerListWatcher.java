package app.sponsor.view;

import com.zenrira.bririlia.adapter.AssistTaskSponsorAdapter00;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillAnswerBean;

import app.listener.ClearIconWatcher;

import java.util.List;

public class OtherAnswerListWatcher extends ClearIconWatcher {
    public final List<AssiginTaskSponsorFillAnswerBean> answers;
    public final int index;

    public OtherAnswerListWatcher(AssistTaskSponsorAdapter00 adapter00, List answers, int index) {
        this.answers = answers;
        this.index = index;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Index by the field's own row, bounded by the list size; the answer follows the text,
        // empty included. Unlike AnswerListWatcher, no submit check follows.
        if (answers.size()>index){
            AssiginTaskSponsorFillAnswerBean answerBean = answers.get(index);
            answerBean.setCodeVal(s.toString());
        }
    }
}
