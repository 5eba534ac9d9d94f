/*
 * Loads challenge questions when the page is created, runs a three-second countdown that drives
 * the page's tick animations, then registers a new challenge with the server and opens
 * ChallengeActivity with the loaded questions and the returned id. If loading the questions fails,
 * the page closes. If the result is empty, a toast is shown and the countdown never starts. The
 * timer field is shared between startChallenge and didOnDestroy, which cancels it so no tick or
 * finish callback reaches a destroyed page.
 */
package com.zenrira.bririlia.college.presenter;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.base.utils.XUtil;
import com.talmerex.buz.bean.ChallengeResponse;
import com.talmerex.buz.model.ChallengeModule;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.zenrira.bririlia.college.bean.ChallengeQuestionResponse;
import com.zenrira.bririlia.college.bean.QuestionBean;
import com.zenrira.bririlia.college.ui.activity.ChallengeActivity;
import com.zenrira.bririlia.college.ui.activity.ChallengeStartActivity;

import java.util.ArrayList;

public class ChallengeStartPresenter extends BasePagePresenter<ChallengeStartActivity> {
    /**
     * Filled once from the question response and handed to ChallengeActivity when the countdown
     * ends.
     */
    public final ArrayList<QuestionBean> questionList = new ArrayList<>();
    public final ChallengeModule module = new ChallengeModule();
    public CountDownTimer timer;

    @Override
    public void didOnCreate(Bundle savedInstanceState) {
        getPage().showProgress();
        module.getChallengeQuestions(200, new AppCallback<ChallengeQuestionResponse>() {
            @Override
            public void doOnSuccess(ChallengeQuestionResponse data) {
                getPage().dismissProgressDialog();
                if (data == null || XUtil.isEmpty(data.getQuestionList())) {
                    toast("没有设置挑战题目");
                    return;
                }
                questionList.addAll(data.getQuestionList());
                startChallenge();
            }

            @Override
            public void doOnError(String msg) {
                getPage().dismissProgressDialog();
                toast(msg);
                getPage().finish();
            }
        });
    }

    @Override
    public void didOnDestroy() {
        if (timer != null) {
            timer.cancel();
        }
    }

    private void startChallenge() {
        // With a 3000 ms total and a 1000 ms interval, onTick fires roughly once per second until
        // onFinish.
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                AlphaAnimation alpha = new AlphaAnimation(0, 1);
                alpha.setDuration(1000);
                ScaleAnimation scale = new ScaleAnimation(0.5f, 2, 0.5f, 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(1000);
                // round the remaining time to whole seconds
                getPage().onTimeTick((millisUntilFinished + 100) / 1000, alpha, scale);
            }

            @Override
            public void onFinish() {
                getPage().onTimeFinish();
                module.saveChallenge("", 0, new AppCallback<ChallengeResponse>() {
                    @Override
                    public void doOnSuccess(ChallengeResponse data) {
                        // With no response data the page stays open and no challenge screen is
                        // opened.
                        if (data == null) return;
                        ChallengeActivity.toMe(getPage(), questionList, data.getId());
                        getPage().finish();
                    }

                    @Override
                    public void doOnError(String msg) {
                        // On a failed save the page is not finished, so the user stays on the
                        // countdown screen with the toast.
                        getPage().dismissProgressDialog();
                        toast(msg);
                    }
                });
            }
        }.start();
        // Called only after the timer has started, so the page is told about a countdown that is
        // already running.
        getPage().onStartTick();
    }
}
