/*
 * Binds one single-choice option to its QuestionnaireItem. A click passes the captured position,
 * option text, radio group and option, with the clicked view, to toggleOption.
 */
package app.grid.core.util.listener;

import android.view.View;
import android.widget.RadioGroup;

import com.zenrira.bririlia.model.SelectionOption;
import com.zenrira.bririlia.util.treeitem.QuestionnaireItem;

/** A tap on a single-choice option: the question item toggles it. */
public class OptionClickListener implements View.OnClickListener {
    public final QuestionnaireItem item;
    public final int position;
    public final String option;
    public final RadioGroup radioGroup;
    public final SelectionOption selectingOption;

    public OptionClickListener(QuestionnaireItem item, int position, String option, RadioGroup radioGroup,
                               SelectionOption selectingOption) {
        this.item = item;
        this.position = position;
        this.option = option;
        this.radioGroup = radioGroup;
        this.selectingOption = selectingOption;
    }

    @Override
    public void onClick(View v) {
        // A click fires even when the option is already checked, which a checked-change callback
        // would not report.
        item.toggleOption(position, option, radioGroup, selectingOption, v);
    }
}
