/*
 * Builds the tags of a flow layout, one view per answer bean. Each tag shows the answer's text,
 * and its selected state mirrors the answer's checked flag. When the owning adapter is editable
 * and the fill bean's isCanModify returns false, tapping a tag flips that answer's checked flag
 * and refreshes the fill bean's submit check.
 */
package app.sponsor.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.AssistTaskSponsorAdapter;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillAnswerBean;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillBean;
import com.zhy.view.flowlayout.FlowLayout;


import java.util.List;
import com.zhy.view.flowlayout.TagAdapter;

public class AnswerTagAdapter extends TagAdapter {
    public final AssistTaskSponsorAdapter adapter;
    public final AssiginTaskSponsorFillBean fillBean;


    public AnswerTagAdapter(AssistTaskSponsorAdapter adapter, List  list, AssiginTaskSponsorFillBean fillBean) {
        super(list);
        this.adapter = adapter;
        this.fillBean = fillBean;
    }


    @Override
    public View getView(FlowLayout parent, final int position, Object o) {
        // The list given to the constructor must hold answer beans; any other item type fails this
        // cast.
        return createAnswerView(parent,(AssiginTaskSponsorFillAnswerBean) o);
    }

    public View createAnswerView(FlowLayout parent, AssiginTaskSponsorFillAnswerBean answerBean) {
        // Inflating against the parent without attaching gives the tag its layout params while
        // leaving the adding of the view to the flow layout.
        View answerView=LayoutInflater.from(adapter.activity).inflate(R.layout.tag_view_normal,parent,false);
        final TextView tvAnswer=(TextView)answerView.findViewById(R.id.tvAnswer);
        tvAnswer.setText(answerBean.getCodeVal());
        tvAnswer.setSelected(answerBean.isChecked());

        if (adapter.editable&&!fillBean.isCanModify()) {
            tvAnswer.setOnClickListener((view)-> {
                // The view is set from the old flag before the flag is flipped, so both end up
                // with the same new value. For example, an unchecked answer becomes selected, then
                // checked.
                tvAnswer.setSelected(!answerBean.isChecked());
                answerBean.setChecked(!answerBean.isChecked());
                fillBean.initSubmitCheckText();
            });
        }
        return answerView;
    }


}
