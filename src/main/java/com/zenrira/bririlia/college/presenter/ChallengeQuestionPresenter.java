/*
 * Serves one challenge question fragment: it reads the question and its index from the fragment
 * arguments, shows the question, and reports each answer. An answer is reported by setting the
 * question's local status (1 for correct, 2 for wrong) and posting a QuestionAnswerEvent with the
 * index on the default EventBus.
 */
package com.zenrira.bririlia.college.presenter;

import com.talmerex.base.BasePagePresenter;
import com.zenrira.bririlia.college.bean.QuestionAnswerEvent;
import com.zenrira.bririlia.college.bean.QuestionBean;
import com.zenrira.bririlia.college.bean.QuestionOption;
import com.zenrira.bririlia.college.ui.fragment.ChallengeQuestionFragment;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ChallengeQuestionPresenter extends BasePagePresenter<ChallengeQuestionFragment> {
    public static final String PARA = "examQuestion";
    public static final String PARA_IS_EXAM = "isExam";
    public static final String PARA_POSITION = "position";

    public int position;

    @Override
    public void doInitData() {
        // requireNonNull throws at once if the fragment was created without arguments.
        QuestionBean examQuestion = Objects.requireNonNull(getPage().getArguments()).getParcelable(PARA);
        position = Objects.requireNonNull(getPage().getArguments()).getInt(PARA_POSITION);
        getPage().onGetQuestion(examQuestion, false);
    }

    public void sendCorrectEvent(QuestionBean questionBean) {
        questionBean.setStatusLocal(1);
        // The position read in doInitData goes with the event, so the receiver can tell when the
        // last question has been answered.
        EventBus.getDefault().post(new QuestionAnswerEvent(position, questionBean, true));
    }

    public void sendWrongEvent(QuestionBean questionBean, List<QuestionOption> options) {
        questionBean.setStatusLocal(2);
        EventBus.getDefault().post(new QuestionAnswerEvent(position, questionBean, false));
    }
}
