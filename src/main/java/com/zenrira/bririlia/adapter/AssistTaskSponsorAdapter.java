/*
 * Builds every row's widgets in code on each bind. The title line is numbered from 1 and marked "
 * *" on required fields. The answer widgets are chosen by the field's type, followed by an
 * optional extra text input bound to the field's first extend entry. The watchers and click
 * listeners from app.sponsor.view are each given this adapter and the bean they edit. All rows
 * share one ViewHolder shape, and its answer container is emptied on each bind so that recycled
 * rows do not keep old widgets.
 */
package com.zenrira.bririlia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.model.AssiginTaskSponsorFillAnswerBean;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillBean;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import app.sponsor.view.AnswerBeanWatcher;
import app.sponsor.view.AnswerClickListener;
import app.sponsor.view.AnswerTagAdapter;
import app.sponsor.view.ExtendTextWatcher;

/**
 * One row per field of a sponsor (table) task form: its number and name, then the answer widgets
 * of its type. Choices (types 0, 1, 11, 12) are tags that toggle their answer's checked flag;
 * uploads (5 picture, 9 file, 10 video) ask the listener; every other type is typed into one text
 * field per answer. Answers are written straight into the field beans.
 */
public class AssistTaskSponsorAdapter extends RecyclerView.Adapter<AssistTaskSponsorAdapter.ViewHolder> {

    /** Asked to pick or record a file for a field (action 4 = the field's upload button). */
    public interface OnAnswerActionListener {
        void onFileAction(AssiginTaskSponsorFillBean fillBean, int action);
    }

    public final Activity activity;
    public final List<AssiginTaskSponsorFillBean> fields;
    public boolean editable;
    public OnAnswerActionListener listener;

    public AssistTaskSponsorAdapter(Activity activity, List<AssiginTaskSponsorFillBean> fields, boolean editable) {
        this.activity = activity;
        this.fields = fields;
        this.editable = editable;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return fields == null ? 0 : fields.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are plain vertical LinearLayouts built in code with no layout inflated, so viewType
        // is not used.
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AssiginTaskSponsorFillBean bean = fields.get(position);
        // The number comes from the position: the third row, for a required field "Name", shows
        // "3. Name *".
        holder.titleText.setText(String.format("%s. %s%s", position + 1, bean.getName(), bean.isRequired() ? " *" : ""));
        holder.answers.removeAllViews();
        switch (bean.getType()) {
            case 0:
            case 1:
            case 11:
            case 12:
                TagFlowLayout tags = new TagFlowLayout(activity);
                tags.setAdapter(new AnswerTagAdapter(this, answersOf(bean), bean));
                holder.answers.addView(tags);
                break;
            case 5:
            case 9:
            case 10:
                TextView upload = new TextView(activity);
                // A null or empty file URL shows 上传; otherwise the row shows 已上传.
                upload.setText(bean.getFileUrl() == null || bean.getFileUrl().isEmpty() ? "上传" : "已上传");
                upload.setEnabled(editable);
                upload.setOnClickListener(new AnswerClickListener(this, bean));
                holder.answers.addView(upload);
                break;
            default:
                // A text field with no answers gets one empty answer so that there is an input to
                // type into; this adds it to the bean's own list.
                if (answersOf(bean).isEmpty()) {
                    answersOf(bean).add(new AssiginTaskSponsorFillAnswerBean());
                }
                for (AssiginTaskSponsorFillAnswerBean answer : answersOf(bean)) {
                    EditText input = new EditText(activity);
                    input.setText(answer.getCodeVal());
                    // Text inputs are enabled only when the adapter is editable and the field's
                    // canModify flag is false.
                    input.setEnabled(editable && !bean.isCanModify());
                    input.addTextChangedListener(new AnswerBeanWatcher(this, answer, bean));
                    holder.answers.addView(input);
                }
                break;
        }
        // Only the first extend entry is shown and edited.
        if (bean.getExtend() != null && !bean.getExtend().isEmpty()) {
            EditText extend = new EditText(activity);
            extend.setText(bean.getExtend().get(0).getExtendValue());
            extend.setEnabled(editable);
            extend.addTextChangedListener(new ExtendTextWatcher(this, bean));
            holder.answers.addView(extend);
        }
    }

    /**
     * Creates and stores an empty list on a bean that has none, so answers added to the returned
     * list are seen by the bean.
     */
    private static List<AssiginTaskSponsorFillAnswerBean> answersOf(AssiginTaskSponsorFillBean bean) {
        if (bean.getAnswerList() == null) {
            bean.setAnswerList(new ArrayList<>());
        }
        return bean.getAnswerList();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final LinearLayout answers;

        public ViewHolder(LinearLayout row) {
            super(row);
            titleText = new TextView(row.getContext());
            answers = new LinearLayout(row.getContext());
            answers.setOrientation(LinearLayout.VERTICAL);
            row.addView(titleText);
            row.addView(answers);
        }
    }
}
