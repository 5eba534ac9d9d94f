/*
 * Forwards a tap on one checklist row to the adapter, together with that row's context. Each
 * instance fixes the position, key, view holder, questionnaire and option when it is constructed.
 * onClick hands all of them, plus the tapped view, to toggleReport, which does the actual work.
 */
package app.firefighting;

import android.view.View;

import com.zenrira.bririlia.model.QuestionnaireBean;
import com.zenrira.bririlia.model.SelectionOption;
import com.zenrira.bririlia.ui.taskFireFighting.CheckListFireFightingAdapter;

public final class CheckItemClickListener implements View.OnClickListener {
    private final CheckListFireFightingAdapter adapter;
    private final int position;
    private final String itemKey;
    private final CheckListFireFightingAdapter.ViewHolder holder;
    private final QuestionnaireBean questionnaire;
    private final SelectionOption option;

    public CheckItemClickListener(CheckListFireFightingAdapter adapter, int position, String itemKey,
                                  CheckListFireFightingAdapter.ViewHolder holder,
                                  QuestionnaireBean questionnaire, SelectionOption option) {
        this.adapter = adapter;
        this.position = position;
        this.itemKey = itemKey;
        this.holder = holder;
        this.questionnaire = questionnaire;
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
        // The values are the ones captured at construction, so a row rebound to other data needs a
        // new listener or it reports the old row.
        this.adapter.toggleReport(this.position, this.itemKey, this.holder, this.questionnaire, this.option, view);
    }
}
