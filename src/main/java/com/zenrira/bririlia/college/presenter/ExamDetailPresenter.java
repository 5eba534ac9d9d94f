/*
 * Runs an exam or practice page. It reads the exam from the launching intent and loads its
 * questions, taking the error-book detail when isError is set and the paper's question list
 * otherwise. It builds one ExamQuestionFragment per question for the pager. Each question page
 * posts a QuestionAnswerEvent on the EventBus, and each event recounts the correct, wrong and
 * unanswered totals. Answers are submitted through doUpdateQuestion, in error mode by removing the
 * question from the error list instead. At the last question a result dialog is shown, and
 * confirming it ends the exam. For theme type "02" outside error mode, a one-second timer counts
 * timeRemainder down and ends the exam when it reaches zero. The EventBus registration and the
 * timer are both released in didOnDestroy.
 */
package com.zenrira.bririlia.college.presenter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.base.bean.PagerItem;
import com.talmerex.base.utils.StringUtil;
import com.talmerex.base.utils.ThreadUtil;
import com.talmerex.base.utils.XUtil;
import com.talmerex.buz.bean.ExamBean;
import com.talmerex.buz.bean.ExamResultBean;
import com.talmerex.buz.bean.QuestionItemAnsDTO;
import com.talmerex.buz.bean.QuestionParamBean;
import com.talmerex.buz.model.ExamNetModule;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.talmerex.buz.utils.TimeUtils;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.bean.PaperDetailResponse;
import com.zenrira.bririlia.college.bean.QuestionAnswerEvent;
import com.zenrira.bririlia.college.bean.QuestionBean;
import com.zenrira.bririlia.college.bean.QuestionOption;
import com.zenrira.bririlia.college.ui.activity.ExamDetailActivity;
import com.zenrira.bririlia.college.ui.activity.ExamResultActivity;
import com.zenrira.bririlia.college.ui.fragment.ExamQuestionFragment;
import com.zenrira.bririlia.college.ui.views.ExamResultDialog;
import com.zenrira.bririlia.college.ui.views.ExitExamDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamDetailPresenter extends BasePagePresenter<ExamDetailActivity> {

	/**
	 * Intent extra keys read in didOnCreate. PARA_START_TIME holds the remaining time in
	 * milliseconds.
	 */
	public static final String PARAM = "ExamInfo";
	public static final String PARA_ANS_ID = "paperAnsId";
	public static final String PARA_IS_ERROR = "isError";
	public static final String PARA_START_TIME = "startTime";

	public final ExamNetModule netModule = new ExamNetModule();
	/**
	 * Filled by callBack, with indices that match fragmentList. The pager position passed to
	 * doUpdateQuestion, removeError and doFavourite indexes this list.
	 */
	public final List<QuestionBean> questionList = new ArrayList<>();
	public final List<PagerItem> fragmentList = new ArrayList<>();
	public ExamBean examBean;
	public boolean isError;
	/**
	 * Identifies the answer sheet, which is sent with every update and used to end or delete it.
	 */
	public String paperAnsId;
	public ScheduledThreadPoolExecutor timer;
	/**
	 * Seconds left, decremented once per tick on the main thread.
	 */
	public int timeRemainder;

	/**
	 * Shared by both requests in getQuestionList. A null result closes the page.
	 */
	public final AppCallback<PaperDetailResponse> callBack = new AppCallback<PaperDetailResponse>() {

		@Override
		public void doOnError(String error) {
			getPage().dismissProgressDialog();
			toast(error);
		}

		@Override
		public void doOnSuccess(PaperDetailResponse result) {
			getPage().dismissProgressDialog();
			if (result == null) {
				getPage().finish();
				return;
			}
			// Each question's index here becomes its fragment's PARA_POSITION, and that index
			// comes back in QuestionAnswerEvent.
			questionList.addAll(result.getQuestions());

			// The "02" flag tells each fragment it is in exam mode, and the same type starts the
			// countdown in startTimeIfNeed.
			boolean isExam = "02".equals(examBean.getThemeType());
			for (int i = 0; i < questionList.size(); i++) {
				QuestionBean question = questionList.get(i);
				Fragment questionFragment = new ExamQuestionFragment();
				Bundle bundle = new Bundle();
				bundle.putParcelable(ExamQuestionPresenter.PARA, question);
				bundle.putInt(ExamQuestionPresenter.PARA_POSITION, i);
				bundle.putBoolean(ExamQuestionPresenter.PARA_IS_EXAM, isExam);
				questionFragment.setArguments(bundle);
				fragmentList.add(new PagerItem(questionFragment, "", 0, 0));
			}

			// Reports the question count, or 0 when the list is empty, and the server's current
			// answer number. Totals are then recounted from each question's local status.
			getPage().onGetQuestionList(XUtil.isEmpty(questionList) ? 0 : questionList.size(), result.getCurrentAnswerNum());
			notifyBottomCountChange();
		}
	};

	@Override
	public void didOnCreate(Bundle savedInstanceState) {
		// Registered before the early return below, so didOnDestroy can always unregister it.
		EventBus.getDefault().register(this);
		examBean = getPage().getIntent().getParcelableExtra(PARAM);
		paperAnsId = getPage().getIntent().getStringExtra(PARA_ANS_ID);
		isError = getPage().getIntent().getBooleanExtra(PARA_IS_ERROR, false);
		// Defaults to 0. For example, 5400000 ms becomes 5400 s, which is formatted by s2HMS for
		// display.
		long remainderTime = getPage().getIntent().getLongExtra(PARA_START_TIME, 0);
		// With no exam info, nothing is loaded and no timer starts.
		if (examBean == null) {
			return;
		}
		timeRemainder = (int) (remainderTime / 1000);
		getPage().onGetExamInfo(examBean, TimeUtils.s2HMS(timeRemainder), isError);
		getQuestionList(examBean.getId());
		// Error-review mode never counts down.
		if (!isError) {
			startTimeIfNeed();
		}
	}

	@Override
	public void didOnDestroy() {
		// A timer exists only after startTimeIfNeed, which runs for theme "02" outside error mode.
		// shutdown stops any further ticks.
		if (timer != null) {
			timer.shutdown();
		}
		EventBus.getDefault().unregister(this);
	}

	public List<PagerItem> getFragmentList() {
		return fragmentList;
	}

	/**
	 * Toggles the collect flag on the server. The local flag and the page change only on success,
	 * so a failed request leaves the state unchanged.
	 */
	public void doFavourite(int position) {
		QuestionBean bean = questionList.get(position);
		if (bean == null) {
			return;
		}

		boolean isFavourite = bean.getIsCollect();
		netModule.doFavouriteQuestion(examBean.getId(), !isFavourite, bean.getId(), new AppCallback<Void>() {

			@Override
			public void doOnError(String error) {
				toast(error);
			}

			@Override
			public void doOnSuccess(Void result) {
				toast(getString(R.string.text_favourite_success));
				bean.setCollect(!isFavourite);
				getPage().onFavouriteSuccess(bean.getIsCollect());
			}
		});
	}

	public boolean isFavourite(int currentPosition) {
		if (XUtil.isEmpty(questionList) || questionList.get(currentPosition) == null) {
			return false;
		}
		return questionList.get(currentPosition).getIsCollect();
	}

	/**
	 * The progress shown here is dismissed by callBack on either outcome.
	 */
	public void getQuestionList(String examId) {
		getPage().showCancelableProgress();
		if (isError) {
			netModule.getExamDetail(examId, callBack);
		} else {
			netModule.getExamQuestionList(examId, callBack);
		}
	}

	/**
	 * Runs on the main thread, the same thread the timer posts its ticks to.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceiveEvent(QuestionAnswerEvent event) {
		notifyBottomCountChange();
		// In theme "01" a correct answer is submitted at once. Other answers wait for doNextClick.
		if (event.isCorrect() && "01".equals(examBean.getThemeType())) {
			doUpdateQuestion(event.getPosition());
		}
	}

	public void doNextClick(int position) {
		doUpdateQuestion(position);
	}

	/**
	 * In error mode a question with status 1 is removed from the error list, and any other
	 * question just moves on. In normal mode the answer is posted to the server first, and the
	 * page advances only after success.
	 */
	public void doUpdateQuestion(int position) {
		QuestionBean question = questionList.get(position);
		if (isError) {
			// 1: answered correctly
			if (1 == question.getStatusLocal()) {
				removeError(position, R.string.text_error_question_removed);
			} else {
				if (position == questionList.size() - 1) {
					showErrorEndExamDialog();
				} else {
					getPage().gotoNextPage();
				}
			}
			return;
		}

		QuestionParamBean param = new QuestionParamBean();
		param.setClassificationCode(StringUtil.parseInt(examBean.getClassificationCode()));
		// Local status 1 is the only status reported as correct.
		param.setIsCorrect(1 == question.getStatusLocal());
		param.setOrderNum(question.getOrderNo());
		param.setId(question.getAnsId());
		param.setPaperId(examBean.getId());
		param.setQuestionId(question.getId());
		param.setThemeType(examBean.getThemeType());
		param.setPaperAnsId(paperAnsId);

		// One entry is built per option with its checked flag, so unselected options are sent too.
		List<QuestionItemAnsDTO> ansList = new ArrayList<>();
		for (QuestionOption option : question.getQuestionItem()) {
			QuestionItemAnsDTO answer = new QuestionItemAnsDTO();
			answer.setIsChecked(option.getIsSelected());
			answer.setOrderNum(option.getOrderNum());
			answer.setQuestionId(question.getId());
			answer.setQuestionItemId(option.getId());
			ansList.add(answer);
		}
		param.setQuestionItemAns(ansList);

		getPage().showCancelableProgress();
		netModule.updateExamQuestion(param, new AppCallback<Void>() {

			@Override
			public void doOnError(String error) {
				getPage().dismissProgressDialog();
				toast(error);
			}

			@Override
			public void doOnSuccess(Void result) {
				getPage().dismissProgressDialog();
				notifyBottomCountChange();
				// With 10 questions, position 9 is the last one, so it opens the end dialog
				// instead of calling gotoNextPage.
				if (position == questionList.size() - 1) {
					showEndExamDialog();
				} else {
					getPage().gotoNextPage();
				}
			}
		});
	}

	/**
	 * Recounts from scratch on every call, so repeated events for the same question are not
	 * counted twice. For example, statuses [1,2,0,1] give 2 correct, 1 wrong and 1 unanswered. Any
	 * status other than 0, 1 or 2 throws.
	 */
	private void notifyBottomCountChange() {
		int correct = 0;
		int wrong = 0;
		int unanswered = 0;
		for (QuestionBean bean : questionList) {
			// local status: 0 unanswered, 1 correct, 2 wrong
			switch (bean.getStatusLocal()) {
				case 1:
					correct++;
					break;
				case 0:
					unanswered++;
					break;
				case 2:
					wrong++;
					break;
				default:
					throw new IllegalStateException("Unexpected value: " + bean.getStatusLocal());
			}
		}

		getPage().onBottomCountUpdate(correct, wrong, unanswered);
	}

	/**
	 * The dialog gets a new list holding the same question objects. The result dialog shows error
	 * status only for theme "01". Confirming it closes the page in error mode and calls doEndExam
	 * otherwise.
	 */
	public void showEndExamDialog() {
		ExamResultDialog.Builder builder = new ExamResultDialog.Builder(getContext());
		builder.setCanceledOnTouchOutside(false);
		builder.setDataList(new ArrayList<>(questionList));
		builder.setShowErrorStatus("01".equals(examBean.getThemeType()));
		builder.setPositiveListener((dialog, which) -> {
			if (isError) {
				getPage().finish();
			} else {
				doEndExam();
			}
		}).create();
	}

	/**
	 * On success the exam is marked answered, the result page opens, and this page closes. On
	 * failure only a toast is shown and the page stays open.
	 */
	private void doEndExam() {
		getPage().showCancelableProgress();
		netModule.endExam(paperAnsId, new AppCallback<ExamResultBean>() {

			@Override
			public void doOnError(String error) {
				getPage().dismissProgressDialog();
				toast(error);
			}

			@Override
			public void doOnSuccess(ExamResultBean result) {
				getPage().dismissProgressDialog();
				examBean.setPaperAnsStatus(true);
				ExamResultActivity.toMe(getContext(), result);
				getPage().finish();
			}
		});
	}

	/**
	 * Returns false in both branches. Error mode closes at once. Otherwise the page closes only
	 * from the dialog's positive button, and the extra message is added only for theme "01".
	 */
	@Override
	public boolean didOnBackPressed() {
		if (isError) {
			getPage().finish();
			return false;
		}

		ExitExamDialog.Builder builder = new ExitExamDialog.Builder(getContext());
		builder.setTitle(getString(R.string.title_exit_exam));
		if ("01".equals(examBean.getThemeType())) { // 练习
			builder.setMessage(getString(R.string.message_exit_exam));
		}
		builder.setPositiveListener((dialog, which) -> getPage().finish()).create();
		return false;
	}

	/**
	 * Any previous timer is shut down first, so two schedules never tick together.
	 */
	private void startTimeIfNeed() {
		if (!"02".equals(examBean.getThemeType())) {
			return;
		}
		if (timer != null) {
			timer.shutdown();
		}
		timer = new ScheduledThreadPoolExecutor(1);
		// Ticks on the executor thread, first after 1 s, and posts each tick to the main
		// thread. Starting at 90, doEndExam fires on the 90th tick.
		timer.scheduleAtFixedRate(() -> ThreadUtil.postOnMainThread(() -> {
			timeRemainder--;
			getPage().onTimeChanged(TimeUtils.s2HMS(timeRemainder));
			if (timeRemainder == 0) {
				doEndExam();
			}
		}), 1000, 1000, TimeUnit.MILLISECONDS);
	}


	/**
	 * messageRsId is shown as a toast on success. The page then advances, or at the last index it
	 * shows the error-end dialog.
	 */
	public void removeError(int position, int messageRsId) {
		getPage().showCancelableProgress();
		QuestionBean questionBean = questionList.get(position);
		netModule.removeFromError(examBean.getId(), questionBean.getId(), new AppCallback<String>() {
			@Override
			public void doOnError(String error) {
				getPage().dismissProgressDialog();
				toast(error);
			}

			@Override
			public void doOnSuccess(String result) {
				getPage().dismissProgressDialog();
				getPage().toast(getString(messageRsId));
				if (position == questionList.size() - 1) {
					showErrorEndExamDialog();
				} else {
					getPage().gotoNextPage();
				}
			}
		});
	}

	/**
	 * Offers only a back action, which closes the page without calling doEndExam.
	 */
	private void showErrorEndExamDialog() {
		ExamResultDialog.Builder builder = new ExamResultDialog.Builder(getContext());
		builder.setCanceledOnTouchOutside(false);
		builder.setContinueTitle(getString(R.string.common_back));
		builder.setDataList(new ArrayList<>(questionList));
		builder.setNegativeListener((dialog, which) -> getPage().finish());
		builder.create();
	}

	/**
	 * Deletes the answer sheet. On success it marks the exam answered and closes the page.
	 */
	public void deletePaper() {
		getPage().showCancelableProgress();
		netModule.deleteExamAns(paperAnsId, new AppCallback<Void>() {

			@Override
			public void doOnError(String error) {
				getPage().dismissProgressDialog();
				toast(error);
			}

			@Override
			public void doOnSuccess(Void result) {
				getPage().dismissProgressDialog();
				examBean.setPaperAnsStatus(true);
				getPage().finish();
			}
		});
	}
}
