/*
 * Builds a tag view for each data item of a flow layout. Each tag shows the answer bean's code
 * value, and its selected state mirrors the bean's checked flag. Clicking a tag flips both and
 * asks the tree item's data to recompute its submit check.
 */
package app.questionnaire.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillAnswerBean;
import com.zenrira.bririlia.util.treeitem.SponsorTreeItem;
import com.zhy.view.flowlayout.FlowLayout;


import java.util.List;
import com.zhy.view.flowlayout.TagAdapter;

/**
 * 流式标签数据适配
 */
public class SponsorTagAdapter extends TagAdapter {

    public final SponsorTreeItem item;

    public final Context context;

    public SponsorTagAdapter(SponsorTreeItem item, List datas, Context context) {
        super(datas);
        this.item = item;
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        // Every data item must be an AssiginTaskSponsorFillAnswerBean; anything else fails this
        // cast.
        return createTagView(parent, (AssiginTaskSponsorFillAnswerBean) o);
    }


    public View createTagView(FlowLayout parent, AssiginTaskSponsorFillAnswerBean bean) {

        View mInflateTag = LayoutInflater.from(context).inflate(R.layout.item_questionnaire_multi_sponsor_tag, parent, false);
        TextView mUserTagAdd = mInflateTag.findViewById(R.id.user_labels_tv);
        mUserTagAdd.setText(bean.getCodeVal());
        mUserTagAdd.setSelected(bean.isChecked() ? true : false);
        mUserTagAdd.setOnClickListener(v -> {
            // The view is set from the old flag before the flag itself flips, so both end on the
            // same new value; for example, false becomes true for each.
            mUserTagAdd.setSelected(!bean.isChecked());
            bean.setChecked(!bean.isChecked());
            item.data.initSubmitCheck();
        });
        return mInflateTag;
    }
}
