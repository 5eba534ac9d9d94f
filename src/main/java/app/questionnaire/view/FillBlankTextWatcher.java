package app.questionnaire.view;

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
        // The fill text follows the field, so clearing the field clears the option's fill text.
        option.setFillText(s.toString());

    }
}
