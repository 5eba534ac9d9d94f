/*
 * Check-change listener for one multi-option question row. It captures the adapter, option list,
 * view holder, required flag and position when created. On every change it forwards these,
 * together with the button and its new state, to the adapter's onMultiOptionCheckedChanged.
 */
package app.sponsor.view;

import android.widget.CompoundButton;

import com.zenrira.bririlia.adapter.QuestionListAdapter;

import java.util.List;

public final class QuestionCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final QuestionListAdapter adapter;
    private final List options;
    private final boolean required;
    /**
     * The row position is fixed at creation and does not follow later changes to the list.
     */
    private final int position;
    private final QuestionListAdapter.QuestionViewHolder holder;

    public QuestionCheckListener(QuestionListAdapter adapter, List options, QuestionListAdapter.QuestionViewHolder holder, boolean required, int position) {
        this.adapter = adapter;
        this.options = options;
        this.holder = holder;
        this.required = required;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.adapter.onMultiOptionCheckedChanged(this.options, this.holder, this.required, this.position, buttonView, isChecked);
    }
}
