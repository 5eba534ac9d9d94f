/*
 * Runs a timed challenge screen. On create it registers with EventBus, starts a 45-second
 * countdown and builds one question fragment per question taken from the intent. Each fragment
 * posts a QuestionAnswerEvent: a correct answer moves to the next question, while a wrong answer,
 * a correct answer to the last question or the countdown reaching zero ends the challenge. Ending
 * saves the correct count to the server once, guarded by challengeEnded. A successful save either
 * closes the screen or shows a result dialog that leads to a new challenge or to a result page.
 */
package com.zenrira.bririlia.college.presenter;

import android.os.Bundle;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.base.bean.PagerItem;
import com.talmerex.base.utils.ThreadUtil;
import com.talmerex.base.utils.XUtil;
import com.talmerex.buz.bean.ChallengeResponse;
import com.talmerex.buz.model.ChallengeModule;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.zenrira.bririlia.college.bean.QuestionAnswerEvent;
import com.zenrira.bririlia.college.bean.QuestionBean;
import com.zenrira.bririlia.college.ui.activity.ChallengeActivity;
import com.zenrira.bririlia.college.ui.activity.ChallengeResultActivity;
import com.zenrira.bririlia.college.ui.activity.ChallengeStartActivity;
import com.zenrira.bririlia.college.ui.fragment.ChallengeQuestionFragment;
import com.zenrira.bririlia.college.ui.views.ChallengeResultDialog;
import com.zenrira.bririlia.college.ui.views.ExitChallengeDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChallengePresenter extends BasePagePresenter<ChallengeActivity> {

    public static final String PARA_ANS_ID = "paperAnsId";

    public String paperAnsId;
    /**
     * Seconds left; reset to 45 by startTimeIfNeed and lowered once per second on the timer
     * thread.
     */
    public int timeRemainder = 45;

    public ScheduledThreadPoolExecutor timer;
    /**
     * Set before the save request so the timer, answer events and the exit dialog cannot trigger a
     * second save while one is pending or done.
     */
    private boolean challengeEnded;
    public final ChallengeModule netModule = new ChallengeModule();
    public ArrayList<QuestionBean> questionList = new ArrayList<>();

    @Override
    public boolean didOnBackPressed() {
        showEndChallengeDialog();
        // Back press always shows the exit dialog instead of closing the screen.
        return false;
    }

    public static final String PARAM = "ExamInfo";
    public final List<PagerItem> fragmentList = new ArrayList<>();

    @Override
    public void didOnCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        paperAnsId = getPage().getIntent().getStringExtra(PARA_ANS_ID);
        // The countdown starts before the question list is read from the intent.
        startTimeIfNeed();
        questionList = getPage().getIntent().getParcelableArrayListExtra(PARAM);
        // Each fragment gets its question, its index and an exam flag; the index lets answer
        // events identify the last question.
        for (int i = 0; i < questionList.size(); i++) {
            QuestionBean question = questionList.get(i);
            ChallengeQuestionFragment fragment = new ChallengeQuestionFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(ChallengeQuestionPresenter.PARA, question);
            bundle.putInt(ChallengeQuestionPresenter.PARA_POSITION, i);
            bundle.putBoolean(ChallengeQuestionPresenter.PARA_IS_EXAM, true);
            fragment.setArguments(bundle);
            fragmentList.add(new PagerItem(fragment, "", 0, 0));
        }
        // Reports the question count, 0 for an empty list, and starting index 0.
        getPage().onGetQuestionList(XUtil.isEmpty(questionList) ? 0 : questionList.size(), 0);
    }

    public List<PagerItem> getFragmentList() {
        return fragmentList;
    }

    @Override
    public void didOnDestroy() {
        if (timer != null) {
            timer.shutdown();
        }
        // Pairs with the register call in didOnCreate so events stop reaching a destroyed
        // presenter.
        EventBus.getDefault().unregister(this);
    }

    public void startTimeIfNeed() {
        if (timer != null) {
            timer.shutdown();
        }
        // Any earlier timer is shut down above, so only one countdown runs at a time.
        timer = new ScheduledThreadPoolExecutor(1);
        timeRemainder = 45;
        getPage().onTimeChanged(String.valueOf(timeRemainder));
        // First tick after one second, then every second; 45 ticks bring the count from 45 to 0.
        timer.scheduleAtFixedRate(() -> {
            timeRemainder--;
            // Copying to a local fixes the value for this tick, so the main-thread task shows the
            // value it was posted with even if the timer has ticked again.
            int left = timeRemainder;
            ThreadUtil.postOnMainThread(() -> {
                getPage().onTimeChanged(String.valueOf(left));
                // At zero the challenge ends with the number of questions answered correctly so
                // far.
                if (left == 0) {
                    doEndChallenge(getCorrectCount());
                }
            });
        }, 1000, 1000, TimeUnit.MILLISECONDS);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(QuestionAnswerEvent event) {
        // Counted before branching so both the display and the saved score use the same value.
        int correctCount = getCorrectCount();
        if (event.isCorrect()) {
            getPage().onCorrect(correctCount);
            // A correct answer to the last question ends the challenge instead of moving on.
            if (event.getPosition() == questionList.size() - 1) {
                doEndChallenge(correctCount);
            } else {
                getPage().gotoNext();
            }
        } else {
            doEndChallenge(correctCount);
        }
    }

    private int getCorrectCount() {
        int correctCount = 0;
        for (QuestionBean questionBean : questionList) {
            if (1 == questionBean.getStatusLocalForChallenge()) {
                correctCount++;
            }
        }
        return correctCount;
    }

    private void doEndChallenge(int correctCount) {
        doEndChallenge(correctCount, false);
    }

    private void doEndChallenge(int correctCount, boolean exit) {
        // Later calls return at once, so the score is saved only once.
        if (challengeEnded) {
            return;
        }
        challengeEnded = true;
        // Stops the countdown so it cannot fire another end call.
        timer.shutdown();
        netModule.saveChallenge(paperAnsId, correctCount, new AppCallback<ChallengeResponse>() {
            @Override
            public void doOnError(String errorMsg) {
                // Clearing the flag lets a later end call try the save again.
                challengeEnded = false;
                toast(errorMsg);
            }

            @Override
            public void doOnSuccess(ChallengeResponse response) {
                // The exit path closes the screen without a result dialog.
                if (exit) {
                    getPage().finish();
                    return;
                }
                showChallengeResultDialog(response);
            }
        });
    }

    public void showEndChallengeDialog() {
        ExitChallengeDialog.Builder builder = new ExitChallengeDialog.Builder(getContext());
        builder.setCanceledOnTouchOutside(false);
        builder.setScore(getCorrectCount());
        // The exit dialog's positive button saves the current score and then closes the screen.
        builder.setPositiveListener((dialog, which) -> doEndChallenge(getCorrectCount(), true))
                .create();
    }

    public void showChallengeResultDialog(ChallengeResponse response) {
        ChallengeResultDialog.Builder builder = new ChallengeResultDialog.Builder(getContext());
        builder.setCanceledOnTouchOutside(false);
        builder.setCorrectCount(response.getSuccessTotal());
        builder.setPositiveListener((dialog, which) -> {
                    // Calling shutdown again on an executor that is already shut down has no
                    // effect, so these calls are harmless.
                    timer.shutdown();
                    ChallengeStartActivity.toMe(getContext());
                    getPage().finish();
                })
                .setNegativeListener((dialog, which) -> {
                    timer.shutdown();
                    ChallengeResultActivity.toMe(getContext(), response);
                    getPage().finish();
                })
                .create();
    }
}
