/*
 * Builds flow-layout tags for answer beans on the adapter00 screens, inflating them from the
 * adapter's context. Each tag shows the answer text and mirrors its checked flag as the selected
 * state. Unlike AnswerTagAdapter, a tap always toggles both, with no editability gate and no
 * submit check.
 */
package app.sponsor.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.AssistTaskSponsorAdapter00;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillAnswerBean;
import com.zhy.view.flowlayout.FlowLayout;


import java.util.List;
import com.zhy.view.flowlayout.TagAdapter;

public class SponsorTagAdapter extends TagAdapter {
    public final AssistTaskSponsorAdapter00 adapter;


    public SponsorTagAdapter(AssistTaskSponsorAdapter00 adapter, List list) {
        super(list);
        this.adapter = adapter;
    }


    @Override
    public View getView(FlowLayout parent, final int position, Object o) {
        return createAnswerView(parent,(AssiginTaskSponsorFillAnswerBean) o);
    }

    public View createAnswerView(FlowLayout parent, AssiginTaskSponsorFillAnswerBean answerBean) {
        View answerView = LayoutInflater.from(adapter.context).inflate(R.layout.tag_view_normal, parent, false);
        final TextView tvAnswer = (TextView) answerView.findViewById(R.id.tvAnswer);
        tvAnswer.setText(answerBean.getCodeVal());
        tvAnswer.setSelected(answerBean.isChecked());

        tvAnswer.setOnClickListener((view) -> {
            // The view's selection is set from the old flag before the flag is flipped, so view
            // and bean end up equal. For example, a checked answer is deselected, then unchecked.
            tvAnswer.setSelected(!answerBean.isChecked());
            answerBean.setChecked(!answerBean.isChecked());
        });
        return answerView;
    }


}
