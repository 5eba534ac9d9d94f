/*
 * Backs one question page. It reads the question, its pager index and the exam flag from the
 * fragment arguments set by ExamDetailPresenter. It reports an answer by setting the question's
 * local status and then posting a QuestionAnswerEvent carrying that index, which
 * ExamDetailPresenter uses to recount totals and possibly submit.
 */
package com.zenrira.bririlia.college.presenter;

import com.talmerex.base.BasePagePresenter;
import com.zenrira.bririlia.college.bean.QuestionAnswerEvent;
import com.zenrira.bririlia.college.bean.QuestionBean;
import com.zenrira.bririlia.college.bean.QuestionOption;
import com.zenrira.bririlia.college.ui.fragment.ExamQuestionFragment;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ExamQuestionPresenter extends BasePagePresenter<ExamQuestionFragment> {

	public static final String PARA = "examQuestion";
	public static final String PARA_POSITION = "position";
	public static final String PARA_IS_EXAM = "isExam";
	public int position;

	@Override
	public void doInitData() {
		// requireNonNull throws if the fragment was created without arguments.
		QuestionBean data = Objects.requireNonNull(getPage().getArguments()).getParcelable(PARA);
		position = Objects.requireNonNull(getPage().getArguments()).getInt(PARA_POSITION);
		getPage().onGetQuestion(data, Objects.requireNonNull(getPage().getArguments()).getBoolean(PARA_IS_EXAM));
	}

	public void sendCorrectEvent(QuestionBean question) {
		// 1: answered correctly
		question.setStatusLocal(1);
		EventBus.getDefault().post(new QuestionAnswerEvent(position, question, true));
	}

	public void sendWrongEvent(QuestionBean question, List<QuestionOption> selectedList) {
		// 2: answered wrongly
		question.setStatusLocal(2);
		EventBus.getDefault().post(new QuestionAnswerEvent(position, question, false));
	}
}
