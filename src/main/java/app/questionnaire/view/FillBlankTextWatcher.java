package app.questionnaire.view;

import android.text.TextUtils;

import com.zenrira.bririlia.model.FillBlankOption;
import com.zenrira.bririlia.util.treeitem.QuestionnaireItem;

import app.listener.ClearIconWatcher;

public class FillBlankTextWatcher extends ClearIconWatcher {

    public final FillBlankOption option;

    public FillBlankTextWatcher(QuestionnaireItem item, FillBlankOption option) {
        this.option = option;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Empty text is not written, so clearing the field leaves the previous fill text on the
        // option.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        option.setFillText(s.toString());

    }
}
