/*
 * Shows one challenge question, single or multiple choice, as a flow layout of options chosen by
 * the question type. onGetQuestion fills the labels and creates the layout. It then wires answer
 * callbacks that report right or wrong results to the presenter, adds the options, restores
 * earlier picks and builds the layout. For multi-select questions, selection changes toggle the
 * confirm button, and onConfirmClick asks the layout to check the answer. flowLayout is shared
 * state: onGetQuestion sets it and the two later methods read it, so they must run only after it.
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
import com.zenrira.bririlia.college.presenter.ChallengeQuestionPresenter;
import com.zenrira.bririlia.college.ui.views.ImageTextFlowLayout;
import com.zenrira.bririlia.college.ui.views.MultiSelectFlowLayout;
import com.zenrira.bririlia.college.ui.views.SingleSelectFlowLayout2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

@SuppressLint("NonConstantResourceId")
public class ChallengeQuestionFragment extends BaseFragment<ChallengeQuestionPresenter> {

    public TextView txtType;
    public TextView txtExamName;
    public FrameLayout frameLayout;
    public LinearLayout containerAnswer;
    public LinearLayout containerAnswerDetail;
    public TextView txtAnswer;
    public TextView txtAnswerAnalyzing;
    public TextView btnConfirm;

    /**
     * Created at runtime in onGetQuestion rather than bound from the layout, so it is null until
     * that method has built a question, and it is not assigned when a single-choice question has
     * no correct option.
     */
    public BaseFlowLayout flowLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_challeng_question;
    }

    @Override
    public ChallengeQuestionPresenter onInitDelegate() {
        return new ChallengeQuestionPresenter();
    }

    /**
     * Builds the view for one question and adds the new layout to frameLayout; isExam is passed on
     * to the layout and keeps the multi-select confirm button hidden.
     */
    public void onGetQuestion(final QuestionBean question, final boolean isExam) {
        txtType.setText(getString(question.isMulti() ? R.string.common_multi : R.string.common_single));
        txtExamName.setText(question.getTitle());
        if (question.isMulti()) {
            // The multi-select layout receives the whole list of correct options, while the
            // single-select layout below receives only the first one.
            flowLayout = new MultiSelectFlowLayout(context(), question.getCorrectOptionsForChallenge());
            flowLayout.setOnItemClickListener(new ImageTextFlowLayout.SimpleClickListener() {
                @Override
                public void onItemViewSelected(int position, View view) {
                    // Both selecting and unselecting re-evaluate the confirm button, so it follows
                    // the current selection count.
                    doOnMultiSelectedChanged(isExam);
                }

                @Override
                public void onItemViewUnSelected(int position, View view) {
                    doOnMultiSelectedChanged(isExam);
                }
            });
            ((MultiSelectFlowLayout) flowLayout).setAnswerListener(new IMultiAnswerListener() {
                @Override
                public void onAnswerWright(List<QuestionOption> selectedOptions) {
                    //答对了
                    getPresenter().sendCorrectEvent(question);
                }

                @Override
                public void onAnswerWrong(List<QuestionOption> selectedOptions, List<QuestionOption> wrongOptions) {
                    //答错了
                    getPresenter().sendWrongEvent(question, wrongOptions);
                }
            });
            ((MultiSelectFlowLayout) flowLayout).setExam(isExam);
        } else {
            // The single-select layout is built from the first correct option, so an empty list
            // ends the screen instead: a no-data toast is shown and the host activity finishes;
            // requireNonNull throws if the fragment is no longer attached.
            if (XUtil.isEmpty(question.getCorrectOptionsForChallenge())) {
                toast(getString(R.string.common_no_data));
                Objects.requireNonNull(getActivity()).finish();
                return;
            }
            flowLayout = new SingleSelectFlowLayout2(context(), question.getCorrectOptionsForChallenge().get(0));
            ((SingleSelectFlowLayout2) flowLayout).setAnswerListener(new ISingleAnswerListener() {
                @Override
                public void onAnswerWright(QuestionOption selectedOption) {
                    getPresenter().sendCorrectEvent(question);
                }

                @Override
                public void onAnswerWrong(QuestionOption selectedOption, QuestionOption option) {
                    // The one wrong option is wrapped in a one-element list, so the presenter gets
                    // the same shape as from the multi-select path.
                    getPresenter().sendWrongEvent(question, Collections.singletonList(option));
                }
            });
            ((SingleSelectFlowLayout2) flowLayout).setExam(isExam);
        }
        for (QuestionOption item : question.getQuestionItemList()) {
            flowLayout.addItem(item);
        }
        frameLayout.addView(flowLayout);
        List<ILayoutItemBean> selectedList = new ArrayList<>();
        // A non-zero local status restores earlier picks before build(): each option whose
        // isSelected is TRUE is collected. A null flag counts as unselected, and the null check
        // avoids unboxing a null Boolean. Options A(TRUE), B(null) and C(FALSE) give [A].
        if (0 != question.getStatusLocalForChallenge()) {
            for (QuestionOption item : question.getQuestionItemList()) {
                if (null != item.getIsSelected() && item.getIsSelected()) {
                    selectedList.add(item);
                }
            }
            flowLayout.addSelectedList(selectedList);
        }
        flowLayout.build();

        // 回显答案
        if (0 != question.getStatusLocalForChallenge() && flowLayout instanceof MultiSelectFlowLayout) {
            ThreadUtil.postOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MultiSelectFlowLayout) flowLayout).doCheckAnswerWright();
                }
            }, 600L);
        }
    }

    /**
     * 多选按钮的显示/隐藏逻辑
     */
    private void doOnMultiSelectedChanged(boolean isExam) {
        // Visible only outside exam mode with at least one option selected. With isExam false,
        // selecting one option shows the button and unselecting it hides it again; with isExam
        // true it stays hidden.
        List<ILayoutItemBean> selectedList = flowLayout.getSelectedList();
        btnConfirm.setVisibility(!isExam && !XUtil.isEmpty(selectedList) ? View.VISIBLE : View.GONE);
    }

    /**
     * The cast assumes a multi-select layout. Within this fragment, only doOnMultiSelectedChanged
     * changes the confirm button's visibility, and it is wired only for multi-select questions.
     */
    public void onConfirmClick() {
        // 多选答题完成提交后检查答案是否正确
        ((MultiSelectFlowLayout) flowLayout).doCheckAnswerWright();
    }
}
