/*
 * Renders the options of a single-answer question as lettered rows and judges each pick against
 * the correct option held in wrightOption. buildItemView tags every row with its option text, and
 * getWrightAnswerView later finds the correct row by that tag. When the base layout reports a
 * pick, doOnItemViewSelected marks the option selected and checks it through answerWright. It then
 * styles the row, neutrally in exam mode and as right or wrong otherwise, and reports the outcome
 * to answerListener. doOnItemViewUnSelected restores the plain style and clears the flag.
 */
package com.zenrira.bririlia.college.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmerex.base.interfaces.ILayoutItemBean;
import com.talmerex.base.utils.XUtil;
import com.talmerex.base.view.BaseFlowLayout;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.bean.QuestionOption;
import com.zenrira.bririlia.college.interfaces.ISingleAnswerListener;

/**
 * 单选题目
 */
public class SingleSelectFlowLayout2 extends BaseFlowLayout {


    /**
     * 正确选项
     */
    public QuestionOption wrightOption;

    /**
     * 回答监听
     */
    public ISingleAnswerListener answerListener;

    /**
     * 是否是考试
     */
    public boolean isExam;

    /**
     * Only this constructor sets the correct option. Layouts built through the other two need
     * wrightOption assigned directly on the public field before any pick is judged.
     */
    public SingleSelectFlowLayout2(@NonNull Context context, QuestionOption wrightOption) {
        super(context);
        this.wrightOption = wrightOption;
    }

    public SingleSelectFlowLayout2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleSelectFlowLayout2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 改变当前view 背景为正确
     *
     * @param child
     */
    private void changeViewWright(View child) {
        // Applies the same right-answer styling as a correct pick in practice mode. It is used to
        // reveal the correct row after a wrong pick.
        TextView textView = child.findViewById(R.id.txt_content);
        ImageView wright = child.findViewById(R.id.image_wright);
        ImageView wrong = child.findViewById(R.id.image_wrong);
        LinearLayout container = child.findViewById(R.id.llyt_container);


        wrong.setVisibility(View.GONE);
        wright.setVisibility(View.VISIBLE);
        container.setBackgroundResource(R.drawable.shape_rect_right2);
        textView.setBackgroundColor(getResources().getColor(R.color.color_fill_wright2));
        textView.setTextColor(Color.WHITE);
    }

    /**
     * 获取正确的选项的 view
     */
    private View getWrightAnswerView() {
        // Rows are matched by the tag set in buildItemView, which is itemContent(), against
        // getOptionText(), so the two must yield the same string. With duplicate texts the first
        // row wins, and null comes back when nothing matches.
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            View child = flowLayout.getChildAt(i);
            if (child.getTag().equals(wrightOption.getOptionText())) {
                return child;
            }
        }
        return null;
    }

    /**
     * 判断答案是否正确
     *
     * @return true 正确
     */
    public boolean answerWright(int position) {
        // Besides answering, this marks the option at position as selected. A null entry counts as
        // wrong and leaves no mark.
        QuestionOption option = (QuestionOption) getDataList().get(position);
        if (option == null) {
            return false;
        }

        // Correctness is decided by XUtil.equals on the option objects, not by the text used for
        // tag matching.
        boolean res = XUtil.equals(option, wrightOption);
        option.setIsSelected(true);
        return res;
    }

    @Override
    public View buildItemView(int index, ILayoutItemBean item) {
        View inflate = LayoutInflater.
                from(context).
                inflate(R.layout.item_flowlayout_multi_select2, null,
                        false);

        TextView tvSection = inflate.findViewById(R.id.txt_section_name);
        TextView textView = inflate.findViewById(R.id.txt_content);

        String title = item.itemContent();

        textView.setText(TextUtils.isEmpty(title) ? "" : title);
        // Letters come from the ASCII offset 65: index 0 gives 'A' and index 2 gives 'C'.
        tvSection.setText(String.valueOf((char) (index + 65)));


        // getWrightAnswerView compares against this tag, so it must stay the option text.
        inflate.setTag(item.itemContent());

        return inflate;
    }


    @Override
    public void doOnItemViewSelected(int position, View child) {
        TextView textView = child.findViewById(R.id.txt_content);
        ImageView wright = child.findViewById(R.id.image_wright);
        ImageView wrong = child.findViewById(R.id.image_wrong);
        LinearLayout container = child.findViewById(R.id.llyt_container);

        ((QuestionOption) getDataList().get(position)).setIsSelected(true);


        //           选中后 是否判断正误
        if (answerWright(position)) {
            //            选中答案正确
            if (isExam) {
                // In an exam, a correct pick looks like a plain selection and reveals nothing.
                // It is styled the same as the wrong-pick branch.
                container.setBackgroundResource(R.drawable.shape_rect_normal_selected2);
                textView.setBackgroundColor(getResources().getColor(R.color.color_fill_normal_selected2));
                textView.setTextColor(getResources().getColor(R.color.color_text_blue3));
            } else {
                // Practice mode shows the verdict at once: the tick icon is visible, the cross is
                // hidden and the right-answer background is used.
                wrong.setVisibility(View.GONE);
                wright.setVisibility(View.VISIBLE);
                container.setBackgroundResource(R.drawable.shape_rect_right2);
                textView.setBackgroundColor(getResources().getColor(R.color.color_fill_wright2));
                textView.setTextColor(Color.WHITE);
            }

            // The listener is told the outcome in exam mode too, so the caller can score the
            // answer even though nothing is shown on screen.
            if (null != answerListener) {
                answerListener.onAnswerWright(wrightOption);
            }
        } else {
//            选中答案错误
            if (isExam) {
                container.setBackgroundResource(R.drawable.shape_rect_normal_selected2);
                textView.setBackgroundColor(getResources().getColor(R.color.color_fill_normal_selected2));
                textView.setTextColor(getResources().getColor(R.color.color_text_blue3));
            } else {
                // Practice mode marks the pick wrong and then also highlights the correct row, so
                // both are visible together.
                wrong.setVisibility(View.VISIBLE);
                wright.setVisibility(View.GONE);
                container.setBackgroundResource(R.drawable.shape_rect_error2);
                textView.setBackgroundColor(getResources().getColor(R.color.color_fill_wrong2));
                textView.setTextColor(Color.WHITE);

                changeViewWright(getWrightAnswerView());
            }

            if (null != answerListener) {
                // Both the correct option and the one picked are reported.
                answerListener.onAnswerWrong(wrightOption, (QuestionOption) getDataList().get(position));
            }
        }
    }

    @Override
    public void doOnItemViewUnSelected(int position, View child) {
        TextView textView = child.findViewById(R.id.txt_content);
        ImageView wright = child.findViewById(R.id.image_wright);
        ImageView wrong = child.findViewById(R.id.image_wrong);
        LinearLayout container = child.findViewById(R.id.llyt_container);

        // Clears both icons and the selected flag, undoing whichever style the selected callback
        // applied to this row.
        wright.setVisibility(View.GONE);
        wrong.setVisibility(View.GONE);
        container.setBackgroundResource(R.drawable.shape_rect_normal2);
        textView.setBackgroundColor(getResources().getColor(R.color.color_fill_normal2));
        textView.setTextColor(context.getResources().getColor(R.color.common_text_color_black));

        ((QuestionOption) getDataList().get(position)).setIsSelected(false);
    }

    /**
     * needFix, getRows and getColumns return fixed values that the base layout reads. How they
     * shape the layout is decided by BaseFlowLayout.
     */
    @Override
    public boolean needFix() {
        return true;
    }

    @Override
    public int getRows() {
        return 10;
    }

    @Override
    public int getColumns() {
        return 1;
    }

    /**
     * Declares single-choice selection to the base layout, which drives the selected and
     * unselected callbacks above.
     */
    @Override
    public SelectModel getSelectModel() {
        return SelectModel.SingleChoice;
    }

    public void setAnswerListener(ISingleAnswerListener answerListener) {
        this.answerListener = answerListener;
    }

    /**
     * Changing exam mode does not restyle rows already styled. It only affects later picks.
     */
    public void setExam(boolean exam) {
        isExam = exam;
    }
}
