/*
 * Shows the options of a single-choice question in one column, each labelled with a letter, and
 * judges a tap against the correct option held in wrightOption. When an option is selected, it is
 * marked selected in the data list, compared with wrightOption, restyled and reported to an
 * ISingleAnswerListener as right or wrong. In exam mode both outcomes get the same neutral
 * selected style, so nothing is revealed. Otherwise the choice is marked right or wrong, and after
 * a wrong choice the correct option's view is highlighted too, found by matching each view's tag
 * against that option's text.
 */
package com.zenrira.bririlia.college.ui.views;

import android.content.Context;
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

public class SingleSelectFlowLayout extends BaseFlowLayout {
    /**
     * Set only by the first constructor. The two XML constructors leave it null until the public
     * field is assigned.
     */
    public QuestionOption wrightOption;
    public ISingleAnswerListener answerListener;
    /**
     * False by default, which means practice mode with immediate right/wrong feedback.
     */
    public boolean isExam;

    public SingleSelectFlowLayout(@NonNull Context context, QuestionOption wrightOption) {
        super(context);
        this.wrightOption = wrightOption;
    }

    public SingleSelectFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleSelectFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View buildItemView(int position, ILayoutItemBean item) {
        View resultView = LayoutInflater.from(context).inflate(R.layout.item_flowlayout_multi_select, null, false);
        TextView txtSectionName = (TextView) resultView.findViewById(R.id.txt_section_name);
        TextView txtContent = (TextView) resultView.findViewById(R.id.txt_content);
        String itemContent = item.itemContent();
        // A null or empty content is shown as an empty string.
        itemContent = TextUtils.isEmpty(itemContent) ? "" : itemContent;
        txtContent.setText(itemContent);
        // The letter comes from the position: 65 is 'A' in ASCII, so position 0 gives "A", 1 gives
        // "B" and 2 gives "C".
        txtSectionName.setText(String.valueOf((char) (position + 65)));
        // The tag keeps the raw item content, not the empty-string fallback. getWrightAnswerView
        // compares this tag with the correct option's text, so the correct view is found only when
        // its itemContent equals that text.
        resultView.setTag(item.itemContent());
        return resultView;
    }

    @Override
    public void doOnItemViewSelected(int position, View view) {
        /*
         * 先修改已选的状态
         * 执行函数获取判断结果
         * 显示改变
         *
         * 获取正确的view 标注正确答案
         * */
        TextView txtContent = (TextView) view.findViewById(R.id.txt_content);
        ImageView imageWright = (ImageView) view.findViewById(R.id.image_wright);
        ImageView imageWrong = (ImageView) view.findViewById(R.id.image_wrong);
        LinearLayout llytContainer = (LinearLayout) view.findViewById(R.id.llyt_container);
        ((QuestionOption) getDataList().get(position)).setIsSelected(true);
        // answerWright also sets the selected flag, so the option is marked selected on both
        // branches before the result is used.
        if (answerWright(position)) {
            // 选项正确
            if (isExam) {
                // Exam mode uses the same neutral selected style as the wrong branch, so a right
                // answer looks the same as a wrong one.
                llytContainer.setBackgroundResource(R.drawable.shape_rect_normal_selected);
                txtContent.setBackgroundColor(getResources().getColor(R.color.color_fill_normal_selected));
                txtContent.setTextColor(getResources().getColor(R.color.color_gray2));
            } else {
                imageWrong.setVisibility(View.GONE);
                imageWright.setVisibility(View.VISIBLE);
                llytContainer.setBackgroundResource(R.drawable.shape_rect_right);
                txtContent.setBackgroundColor(getResources().getColor(R.color.color_fill_wright));
                txtContent.setTextColor(getResources().getColor(R.color.color_stroke_wright));
            }
            if (answerListener != null) {
                answerListener.onAnswerWright(wrightOption);
            }
        } else {
            if (isExam) {
                llytContainer.setBackgroundResource(R.drawable.shape_rect_normal_selected);
                txtContent.setBackgroundColor(getResources().getColor(R.color.color_fill_normal_selected));
                txtContent.setTextColor(getResources().getColor(R.color.color_gray2));
            } else {
                imageWrong.setVisibility(View.VISIBLE);
                imageWright.setVisibility(View.GONE);
                llytContainer.setBackgroundResource(R.drawable.shape_rect_error);
                txtContent.setBackgroundColor(getResources().getColor(R.color.color_fill_wrong));
                txtContent.setTextColor(getResources().getColor(R.color.color_stroke_wrong));
                // After a wrong pick in practice mode, the correct option is highlighted too, so
                // both the mistake and the answer are visible.
                changeViewWright(getWrightAnswerView());
            }
            if (answerListener != null) {
                // The listener receives both the correct option and the chosen one.
                answerListener.onAnswerWrong(wrightOption, (QuestionOption) getDataList().get(position));
            }
        }

    }

    public void setAnswerListener(ISingleAnswerListener answerListener) {
        this.answerListener = answerListener;
    }

    public void setExam(boolean exam) {
        isExam = exam;
    }

    @Override
    public void doOnItemViewUnSelected(int position, View view) {
        TextView txtContent = (TextView) view.findViewById(R.id.txt_content);
        ImageView imageWright = (ImageView) view.findViewById(R.id.image_wright);
        ImageView imageWrong = (ImageView) view.findViewById(R.id.image_wrong);
        LinearLayout llytContainer = (LinearLayout) view.findViewById(R.id.llyt_container);
        // Hides both icons and restores the normal look, undoing either styling from selection,
        // then clears the option's selected flag.
        imageWrong.setVisibility(View.GONE);
        imageWright.setVisibility(View.GONE);
        llytContainer.setBackgroundResource(R.drawable.shape_rect_normal);
        txtContent.setBackgroundColor(getResources().getColor(R.color.color_fill_normal));
        txtContent.setTextColor(context.getResources().getColor(R.color.common_text_color_black));
        ((QuestionOption) getDataList().get(position)).setIsSelected(false);
    }

    @Override
    public SelectModel getSelectModel() {
        return SelectModel.SingleChoice;
    }

    @Override
    public int getColumns() {
        // One option per row, with getRows giving 10 rows.
        return 1;
    }

    @Override
    public int getRows() {
        return 10;
    }

    @Override
    public boolean needFix() {
        return true;
    }

    /**
     * Returns false for a null entry. Otherwise it marks the option selected and reports whether
     * it matches wrightOption by XUtil.equals.
     */
    public boolean answerWright(int position) {
        QuestionOption questionOption = (QuestionOption) getDataList().get(position);
        if (questionOption == null) return false;
        boolean result = XUtil.equals(questionOption, wrightOption);
        questionOption.setIsSelected(true);
        return result;
    }

    /**
     * Applies the same right-answer style as the practice-mode correct branch to any option view
     * passed in.
     */
    private void changeViewWright(View view) {
        TextView txtContent = (TextView) view.findViewById(R.id.txt_content);
        ImageView imageWright = (ImageView) view.findViewById(R.id.image_wright);
        ImageView imageWrong = (ImageView) view.findViewById(R.id.image_wrong);
        LinearLayout llytContainer = (LinearLayout) view.findViewById(R.id.llyt_container);
        imageWrong.setVisibility(View.GONE);
        imageWright.setVisibility(View.VISIBLE);
        llytContainer.setBackgroundResource(R.drawable.shape_rect_right);
        txtContent.setBackgroundColor(getResources().getColor(R.color.color_fill_wright));
        txtContent.setTextColor(getResources().getColor(R.color.color_stroke_wright));
    }

    /**
     * Scans the laid-out children in order and returns the first one whose tag equals the correct
     * option's text, or null when none matches.
     */
    private View getWrightAnswerView() {
        for (int i = 0; i < (flowLayout.getChildCount()); i++) {
            View child = flowLayout.getChildAt(i);
            if (child.getTag().equals(wrightOption.getOptionText())) {
                return child;
            }
        }
        return null;
    }
}
