/*
 * Shows one quiz question and checks the answer given to it. onGetQuestion sets the type label and
 * title, then builds a MultiSelectFlowLayout or a SingleSelectFlowLayout inside frameLayout. The
 * answer listeners either hide the answer panels or fill in the correct answer and the analysis,
 * and then report the result through the presenter's sendCorrectEvent or sendWrongEvent. In exam
 * mode the confirm button and the answer panels stay hidden. The view fields must already be bound
 * by ExamQuestionFragment_ViewBinding before onGetQuestion runs, and onConfirmClick checks the
 * layout that the latest onGetQuestion call created.
 */
package com.zenrira.bririlia.college.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmerex.base.BaseFragment;
import com.talmerex.base.interfaces.ILayoutItemBean;
import com.talmerex.base.utils.ThreadUtil;
import com.talmerex.base.utils.XUtil;
import com.talmerex.base.view.BaseFlowLayout;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.bean.QuestionBean;
import com.zenrira.bririlia.college.bean.QuestionOption;
import com.zenrira.bririlia.college.interfaces.IMultiAnswerListener;
import com.zenrira.bririlia.college.interfaces.ISingleAnswerListener;
import com.zenrira.bririlia.college.presenter.ExamQuestionPresenter;
import com.zenrira.bririlia.college.ui.views.ImageTextFlowLayout;
import com.zenrira.bririlia.college.ui.views.MultiSelectFlowLayout;
import com.zenrira.bririlia.college.ui.views.SingleSelectFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

@SuppressLint("NonConstantResourceId")
public class ExamQuestionFragment extends BaseFragment<ExamQuestionPresenter> {

    public TextView        txtType;
    public TextView        txtExamName;
    public FrameLayout     frameLayout;
    public LinearLayout    containerAnswer;
    public LinearLayout    containerAnswerDetail;
    public TextView        txtAnswer;
    public TextView        txtAnswerAnalyzing;
    public TextView        btnConfirm;

    /**
     * Replaced on every onGetQuestion call by a multi-select or single-select layout, and read
     * later by doOnMultiSelectedChanged and onConfirmClick.
     */
    public BaseFlowLayout flowLayout;

    @Override
    public ExamQuestionPresenter onInitDelegate() {
        return new ExamQuestionPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exam_detail;
    }

    /**
     * isExam is captured by every listener created here, so it fixes the behaviour for this
     * question's whole lifetime.
     */
    public void onGetQuestion(QuestionBean question, boolean isExam) {
        txtType.setText(getString(question.isMulti() ? R.string.common_multi : R.string.common_single));
        txtExamName.setText(question.getTitle());
        if (question.isMulti()) {
            // The multi-select layout gets the full list of correct options so it can compare that
            // list against every selected option.
            flowLayout = new MultiSelectFlowLayout(context(), question.getCorrectOptions());
            flowLayout.setOnItemClickListener(new ImageTextFlowLayout.SimpleClickListener() {
                @Override
                public void onItemViewSelected(int position, View view) {
                    // Selecting or unselecting an option only re-evaluates the confirm button; the
                    // answer is checked later, on confirm.
                    doOnMultiSelectedChanged(isExam);
                }

                @Override
                public void onItemViewUnSelected(int position, View view) {
                    doOnMultiSelectedChanged(isExam);
                }
            });
            ((MultiSelectFlowLayout) flowLayout).setAnswerListener(new IMultiAnswerListener() {
                @Override
                public void onAnswerWright(List<QuestionOption> wrightOptions) {
                    containerAnswer.setVisibility(View.GONE);
                    containerAnswerDetail.setVisibility(View.GONE);
                    getPresenter().sendCorrectEvent(question);
                }

                @Override
                public void onAnswerWrong(List<QuestionOption> wrightOptions, List<QuestionOption> wrongOptions) {
                    // Joins the item numbers of the correct options with trailing spaces, e.g.
                    // options 1 and 3 give "1 3 " inside the formatted answer text.
                    StringBuilder builder = new StringBuilder();
                    for (QuestionOption option : wrightOptions) {
                        builder.append(option.getItemNum()).append(" ");
                    }
                    txtAnswer.setText(String.format(getString(R.string.text_title_question_answer), builder));
                    txtAnswerAnalyzing.setText(question.getAnsAnalyzing());
                    // In exam mode the correct answer is filled in but stays hidden; the presenter
                    // event still records the wrong options.
                    containerAnswer.setVisibility(isExam ? View.GONE : View.VISIBLE);
                    containerAnswerDetail.setVisibility(isExam ? View.GONE : View.VISIBLE);
                    getPresenter().sendWrongEvent(question, wrongOptions);
                }
            });
            ((MultiSelectFlowLayout) flowLayout).setExam(isExam);
        } else {
            // The single-select path reads element 0, so an empty correct-option list shows a
            // toast and closes the host activity; requireNonNull throws if the fragment is no
            // longer attached.
            if (XUtil.isEmpty(question.getCorrectOptions())) {
                toast(getString(R.string.common_no_data));
                Objects.requireNonNull(getActivity()).finish();
                return;
            }
            // Only the first correct option is treated as the answer.
            flowLayout = new SingleSelectFlowLayout(context(), question.getCorrectOptions().get(0));
            ((SingleSelectFlowLayout) flowLayout).setAnswerListener(new ISingleAnswerListener() {
                @Override
                public void onAnswerWright(QuestionOption wrightOption) {
                    containerAnswer.setVisibility(View.GONE);
                    containerAnswerDetail.setVisibility(View.GONE);
                    getPresenter().sendCorrectEvent(question);
                }

                @Override
                public void onAnswerWrong(QuestionOption wrightOption, QuestionOption wrongOption) {
                    txtAnswer.setText(String.format(getString(R.string.text_title_question_answer), wrightOption.getItemNum()));
                    txtAnswerAnalyzing.setText(question.getAnsAnalyzing());
                    containerAnswer.setVisibility(isExam ? View.GONE : View.VISIBLE);
                    containerAnswerDetail.setVisibility(isExam ? View.GONE : View.VISIBLE);
                    // Wraps the one wrong choice in a list so that both paths use the same
                    // sendWrongEvent signature.
                    getPresenter().sendWrongEvent(question, Collections.singletonList(wrongOption));
                }
            });
            ((SingleSelectFlowLayout) flowLayout).setExam(isExam);
        }
        // Options are added in getQuestionItem order, and all of them must be added before build
        // is called.
        for (QuestionOption option : question.getQuestionItem()) {
            flowLayout.addItem(option);
        }
        frameLayout.addView(flowLayout);
        List<ILayoutItemBean> items = new ArrayList<>();
        // A nonzero getStatusLocal restores the earlier choices; an isSelected value of null
        // counts as not selected.
        if (question.getStatusLocal() != 0) {
            for (QuestionOption option : question.getQuestionItem()) {
                if (option.getIsSelected() != null && option.getIsSelected()) {
                    items.add(option);
                }
            }
            flowLayout.addSelectedList(items);
        }
        // Builds only after the items and any restored selections have been set.
        flowLayout.build();
        // An already answered multi-choice question is checked again once its layout is built
        if (question.getStatusLocal() != 0
                && flowLayout instanceof MultiSelectFlowLayout) {
            // The 600 ms delay runs on the main thread after build; single-select questions get no
            // automatic re-check here.
            ThreadUtil.postOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MultiSelectFlowLayout) flowLayout).doCheckAnswerWright();
                }
            }, 600);
        }
    }

    /**
     * The button shows only outside exam mode and only while at least one option is selected, e.g.
     * one selected option in exam mode still leaves it GONE.
     */
    private void doOnMultiSelectedChanged(boolean isExam) {
        List<ILayoutItemBean> selectedList = flowLayout.getSelectedList();
        btnConfirm.setVisibility(!isExam && !XUtil.isEmpty(selectedList) ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs the multi-select check, and the result is delivered through the IMultiAnswerListener
     * that onGetQuestion set.
     */
    public void onConfirmClick() {
        ((MultiSelectFlowLayout) flowLayout).doCheckAnswerWright();
    }

}
