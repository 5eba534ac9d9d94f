/*
 * Countdown screen shown before a challenge. It creates a ChallengeStartPresenter. onStartTick,
 * onTimeTick and onTimeFinish are called from outside this class and only render. onStartTick runs
 * a three-second timer that feeds a circular progress bar whose maximum is set to 3000 in
 * doOnCreate. onTimeTick shows the current count with a combined fade and scale animation, and
 * onTimeFinish hides the count. The timer is cancelled on destroy.
 */
package com.zenrira.bririlia.college.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talmerex.base.BaseFragmentActivity;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.presenter.ChallengeStartPresenter;
import com.zenrira.bririlia.college.ui.views.CircleProgressBar;

@SuppressLint("NonConstantResourceId")
public class ChallengeStartActivity extends BaseFragmentActivity<ChallengeStartPresenter> {

    public TextView txtAnim;
    public CircleProgressBar circleProgressBar;
    public CountDownTimer timer;

    public static void toMe(@NonNull Context context) {
        Intent intent = new Intent(context, ChallengeStartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_challenge_start;
    }

    @Override
    public void doOnCreate(Bundle savedInstanceState) {
        // The maximum of 3000 matches the timer's 3000 ms run, so elapsed milliseconds map
        // straight to progress steps.
        circleProgressBar.setMaxStepNum(3000);
    }

    @Override
    public ChallengeStartPresenter onInitPresenter() {
        return new ChallengeStartPresenter();
    }

    @Override
    public void doOnDestroy() {
        // timer stays null if onStartTick never ran. Cancelling stops ticks from reaching the
        // views after destroy.
        if (timer != null) {
            timer.cancel();
        }
    }

    public void onStartTick() {
        circleProgressBar.setVisibility(View.VISIBLE);
        // Runs for 3000 ms in total and ticks every 10 ms.
        timer = new CountDownTimer(3000, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time. For example, with 2400 ms left the step is 600, a fifth of the
                // 3000 maximum.
                int step = (int) (3000 - millisUntilFinished);
                circleProgressBar.update(step, 1000);
            }

            @Override
            public void onFinish() {
                // The bar is hidden when the run ends and shows again on the next onStartTick.
                circleProgressBar.setVisibility(View.GONE);
            }
        }.start();
    }

    public void onTimeTick(long cur, AlphaAnimation alphaAnimation, ScaleAnimation scaleAnimation) {
        txtAnim.setText(String.valueOf(cur));
        // Passing false means each animation keeps its own interpolator.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        // The set's fill-after follows the scale animation, so the text holds its final scale only
        // if that animation requests it.
        animationSet.setFillAfter(scaleAnimation.getFillAfter());
        txtAnim.startAnimation(animationSet);
    }

    public void onTimeFinish() {
        txtAnim.setVisibility(View.GONE);
    }
}
