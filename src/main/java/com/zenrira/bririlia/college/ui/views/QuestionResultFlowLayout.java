/*
 * Lays out a non-selectable grid of numbered cells, one per question, each styled by whether the
 * question was left unanswered, answered correctly or answered wrongly. The base flow layout calls
 * buildItemView for each item with its position, and the cell shows position plus one, so the
 * first question reads "1". The showCorrectWrong flag chooses between distinct correct/wrong
 * colours and a shared neutral style. It is read only when a cell is built, so changing it later
 * does not restyle existing cells.
 */
package com.zenrira.bririlia.college.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmerex.base.interfaces.ILayoutItemBean;
import com.talmerex.base.view.BaseFlowLayout;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.bean.QuestionBean;

public class QuestionResultFlowLayout extends BaseFlowLayout {
    /**
     * False by default, so answered questions, right or wrong, share the plain stroke and black
     * text.
     */
    public boolean showCorrectWrong;

    public QuestionResultFlowLayout(@NonNull Context context) {
        super(context);
    }

    public QuestionResultFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionResultFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getColumns() {
        // Five cells per row. With getRows this gives 5 × 100 = 500 cells, which is the value
        // getMaxCount returns.
        return 5;
    }

    @Override
    public int getRows() {
        return 100;
    }

    @Override
    public View buildItemView(int position, ILayoutItemBean item) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_item_flowlayout_question_result, null, false);
        TextView txtTitle = view.findViewById(R.id.txt_title);

        int color;
        int backgroundRes;

        // Each item's data must be a QuestionBean, or the cast fails.
        QuestionBean question = (QuestionBean) item.data();

        // 0: not answered, 1: correct, 2: wrong
        switch (question.getStatusLocal()) {
            case 0: {
                backgroundRes = R.drawable.shape_round_conner_25_stroke_empty;
                color = R.color.color_text_empty;
                break;
            }
            case 1: {
                if (showCorrectWrong) {
                    backgroundRes = R.drawable.shape_round_conner_25_stroke_correct;
                    color = R.color.color_stroke_wright;
                } else {
                    backgroundRes = R.drawable.shape_round_conner_25_stroke;
                    color = R.color.common_text_color_black;
                }
                break;
            }
            case 2: {
                if (showCorrectWrong) {
                    backgroundRes = R.drawable.shape_round_conner_25_stroke_wrong;
                    color = R.color.color_stroke_wrong;
                } else {
                    backgroundRes = R.drawable.shape_round_conner_25_stroke;
                    color = R.color.common_text_color_black;
                }
                break;
            }
            // Any status other than 0, 1 or 2 throws, so every question must carry one of those
            // three values before its cell is built.
            default:
                throw new IllegalStateException("Unexpected value: " + question.getStatusLocal());
        }
        txtTitle.setTextColor(context.getResources().getColor(color));
        txtTitle.setBackgroundResource(backgroundRes);
        // Numbering is 1-based: position 0 shows "1", position 9 shows "10".
        txtTitle.setText(String.valueOf(position + 1));
        return view;
    }

    @Override
    public void doOnItemViewSelected(int position, View view) {

    }

    @Override
    public void doOnItemViewUnSelected(int position, View view) {

    }

    @Override
    public SelectModel getSelectModel() {
        // Cells cannot be selected, which is why the selected and unselected hooks above are left
        // empty.
        return SelectModel.UnSelectable;
    }

    /**
     * Narrows the accepted listener to SimpleClickListener, so callers can pass an adapter that
     * overrides only the callbacks they need.
     */
    public BaseFlowLayout setOnItemClickListener(SimpleClickListener onItemClickListener) {
        return super.setOnItemClickListener(onItemClickListener);
    }

    public int getMaxCount() {
        return getRows() * getColumns();
    }

    /**
     * Implements every OnFlowLayoutItemListener callback as a no-op. Subclass it and override only
     * what is needed, typically onItemClick.
     */
    public static class SimpleClickListener implements OnFlowLayoutItemListener {
        @Override
        public void onItemClick(int position, View view) {

        }

        @Override
        public void onItemViewSelected(int position, View view) {

        }

        @Override
        public void onItemViewUnSelected(int position, View view) {

        }
    }

    public void setShowCorrectWrong(boolean showCorrectWrong) {
        this.showCorrectWrong = showCorrectWrong;
    }
}
