/*
 * Drives a page that steps through the questions of a saved exam, one pager page per question.
 * didOnCreate registers with EventBus, reads the exam from the intent and requests its questions.
 * The success callback fills questionList and builds a matching ExamQuestionFragment in
 * fragmentList for each entry, so both lists share indexes. Answer events and next-page moves
 * recount right, wrong and unanswered questions for the bottom bar, and the last position opens a
 * result dialog. The EventBus registration made in didOnCreate is released in didOnDestroy.
 */
package com.zenrira.bririlia.college.presenter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.base.bean.PagerItem;
import com.talmerex.base.utils.XUtil;
import com.talmerex.buz.bean.ExamBean;
import com.talmerex.buz.model.ExamNetModule;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.bean.PaperDetailResponse;
import com.zenrira.bririlia.college.bean.QuestionAnswerEvent;
import com.zenrira.bririlia.college.bean.QuestionBean;
import com.zenrira.bririlia.college.ui.activity.FavouriteExamDetailActivity;
import com.zenrira.bririlia.college.ui.fragment.ExamQuestionFragment;
import com.zenrira.bririlia.college.ui.views.ExamResultDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavouriteExamDetailPresenter extends BasePagePresenter<FavouriteExamDetailActivity> {
    public static final String PARAM = "ExamInfo";

    public final ExamNetModule netModule = new ExamNetModule();
    public final List<QuestionBean> questionList = new ArrayList<>();
    public ExamBean examBean;

    public final List<PagerItem> fragmentList = new ArrayList<>();

    /**
     * Tallies questions by getStatusLocal: 0 is unanswered, 1 right and 2 wrong, and any other
     * value throws IllegalStateException. For example, statuses [1, 2, 0, 1] give 2 right, 1 wrong
     * and 1 unanswered.
     */
    private void notifyBottomCountChange() {
        int rightCount = 0, wrongCount = 0, unAnswerCount = 0;
        for (QuestionBean bean : questionList) {
            switch (bean.getStatusLocal()) {
                case 0:
                    unAnswerCount++;
                    break;
                case 1:
                    rightCount++;
                    break;
                case 2:
                    wrongCount++;
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + bean.getStatusLocal());
            }
        }
        getPage().onBottomCountUpdate(rightCount, wrongCount, unAnswerCount);
    }

    /**
     * Receives the question list requested by getQuestionList and hides the progress in both
     * outcomes; errors are only toasted, while a null success closes the page.
     */
    public final AppCallback<PaperDetailResponse> callBack = new AppCallback<PaperDetailResponse>() {
        @Override
        public void doOnError(String error) {
            getPage().dismissProgressDialog();
            toast(error);
        }

        @Override
        public void doOnSuccess(PaperDetailResponse response) {
            getPage().dismissProgressDialog();
            if (response == null) {
                getPage().finish();
                return;
            }

            // Appends to whatever the list already holds rather than replacing it.
            questionList.addAll(response.getQuestions());

            // Theme type "02" puts every fragment in exam mode; showEndExamDialog separately
            // checks "01" to decide whether error status is shown.
            boolean isExam = ("02".equals(examBean.getThemeType()));

            for (int i = 0; i < questionList.size(); i++) {
                QuestionBean bean = questionList.get(i);
                Fragment fragment = new ExamQuestionFragment();
                Bundle args = new Bundle();
                args.putParcelable("examQuestion", bean);
                // Each fragment gets its own index, which matches its slot in both questionList
                // and fragmentList.
                args.putInt("position", i);
                args.putBoolean("isExam", isExam);
                fragment.setArguments(args);
                fragmentList.add(new PagerItem(fragment, "", 0, 0));
            }
            int showCount = questionList.isEmpty() ? 0 : questionList.size();
            // Hands the page the question count and the server's current answer number, then fills
            // the bottom counts for the first time.
            getPage().onGetQuestionList(showCount, response.getCurrentAnswerNum());
            notifyBottomCountChange();
        }
    };

    @Override
    public void didOnCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Without the extra no request is made, but the EventBus registration above still stands,
        // so the unregister in didOnDestroy stays balanced.
        examBean = getPage().getIntent().getParcelableExtra(PARAM);

        if (examBean == null) {
            return;
        }

        getPage().onGetExamInfo(examBean);
        getQuestionList(examBean.getId());
    }

    @Override
    public boolean didOnBackPressed() {
        getPage().finish();
        return false;
    }

    public void getQuestionList(final String examId) {
        // The progress shown here is hidden by callBack on both success and error.
        getPage().showCancelableProgress();
        netModule.getFavouriteExamQuestionList(examId, callBack);
    }

    public List<PagerItem> getFragmentList() {
        return fragmentList;
    }


    /**
     * On the last index the result dialog opens instead of a page move, and the counts are not
     * refreshed first. With 10 questions, positions 0 to 8 recount and advance, while position 9
     * ends.
     */
    public void doUpdateQuestion(int position) {
        if (position == questionList.size() - 1) {
            showEndExamDialog();
            return;
        }
        notifyBottomCountChange();
        getPage().gotoNextPage();
    }

    private void showEndExamDialog() {
        ExamResultDialog.Builder builder = new ExamResultDialog.Builder(getContext());
        builder.setCanceledOnTouchOutside(false);
        // The dialog gets its own list object holding the same question entries; its negative
        // button closes the page.
        builder.setDataList(new ArrayList<>(questionList));
        builder.setShowErrorStatus("01".equals(examBean.getThemeType()));
        builder.setNegativeListener((di, i) -> getPage().finish());
        builder.create();
    }

    @Override
    public void didOnDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any QuestionAnswerEvent triggers a full recount on the main thread; the event's contents are
     * not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(QuestionAnswerEvent event) {
        notifyBottomCountChange();
    }

    public void doNextClick(int currentItem) {
        doUpdateQuestion(currentItem);
    }

    public void doFavourite(int currentItem) {
        // A position outside the list throws from get before the null check is reached.
        final QuestionBean questionBean = questionList.get(currentItem);
        if (questionBean == null) return;

        final boolean favouriteStatus = questionBean.getIsCollect();//当前（收藏/未收藏）
        final boolean favouriteResult = !favouriteStatus;//更新后（收藏/未收藏）

        // Sends the inverse of the current flag; the local flag changes only on success, so an
        // error leaves the question as it was.
        netModule.doFavouriteQuestion(examBean.getId(),
                !questionBean.getIsCollect(),
                questionBean.getId(), new AppCallback<Void>() {

            @Override
            public void doOnSuccess(Void response) {
                toast(getString(R.string.text_favourite_success));
                questionBean.setCollect(favouriteResult);
                getPage().onFavouriteSuccess(questionBean.getIsCollect());
            }

            @Override
            public void doOnError(String error) {
                toast(error);
            }
        });
    }

    public boolean isFavourite(int currentItem) {
        // Returns false for an empty list or a null entry, but a position past the end still
        // throws from get.
        if (!XUtil.isEmpty(questionList)
                && questionList.get(currentItem) != null) {
            return questionList.get(currentItem).getIsCollect();
        }
        return false;
    }
}
