/*
 * Hosts a challenge quiz as a pager of question pages that the user cannot swipe. Pages change
 * only through gotoNext and onGetQuestionList. The activity is started with a parcelled question
 * list and an answer-paper id. It hands fragment creation and back handling to ChallengePresenter.
 * The presenter pushes the elapsed time and the score through onTimeChanged and onCorrect. Every
 * page selection asks the presenter to start its timer if needed.
 */
package com.zenrira.bririlia.college.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talmerex.base.bean.PagerItem;
import com.talmerex.base.ui.ViewPagerActivity2;
import com.zenrira.bririlia.view.NoScrollViewPager;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.bean.QuestionBean;
import com.zenrira.bririlia.college.presenter.ChallengePresenter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class ChallengeActivity extends ViewPagerActivity2<ChallengePresenter> {
    public NoScrollViewPager viewPager;
    public LinearLayout bottomNavigation;
    public TextView txtExamTime;
    public TextView txtScore;

    public static void toMe(@NonNull Context context, ArrayList<QuestionBean> dataList, String paperAnsId) {
        Intent intent = new Intent(context, ChallengeActivity.class);
        // The questions and the answer id travel as the ExamInfo and paperAnsId extras.
        intent.putParcelableArrayListExtra("ExamInfo", dataList);
        intent.putExtra("paperAnsId", paperAnsId);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_challenge;
    }

    @Override
    public void doOnCreate(Bundle savedInstanceState) {
        viewPager.setNoScroll(true);
        // The views bound on this class are copied into the base class's same-named fields before
        // super.doOnCreate runs, so the base setup sees them.
        super.viewPager = this.viewPager;
        super.bottomNavigation = this.bottomNavigation;
        super.doOnCreate(savedInstanceState);
        // Keeps up to five pages on each side of the current one alive, so nearby question pages
        // are not destroyed while paging.
        super.viewPager.setOffscreenPageLimit(5);
        txtScore.setText("0");
    }

    @Override
    public ChallengePresenter onInitPresenter() {
        return new ChallengePresenter();
    }

    @Override
    public List<PagerItem> getFragmentList() {
        return getPresenter().getFragmentList();
    }

    @Override
    public void onBackPressed() {
        // Back presses go to the presenter. super is not called, so this override never closes the
        // activity itself.
        getPresenter().didOnBackPressed();
    }

    public void gotoNext() {
        int currentItem = viewPager.getCurrentItem();
        // Moves one page forward with animation. There is no bound check here.
        viewPager.setCurrentItem(currentItem + 1, true);
    }

    public void onGetQuestionList(int size, int idx) {
        getTitleAdapter().notifyDataSetChanged();
        // Clamps idx to the last page. For example, with size 10 and idx 10, page 9 is shown.
        if (idx >= size) {
            idx = size - 1;
        }
        viewPager.setCurrentItem(idx, true);
        // Called directly so that the presenter's timer check runs for the page just set.
        onPageSelected(idx);
    }


    public void onTimeChanged(String time) {
        // Time updates that arrive after the page is no longer active are dropped.
        if (!isPageActive()) {
            return;
        }
        if (this.txtExamTime != null) {
            txtExamTime.setText(time);
        }
    }

    public void onCorrect(int score) {
        txtScore.setText(String.valueOf(score));
    }

    @Override
    public void onPageSelected(int position) {
        getPresenter().startTimeIfNeed();
    }
}
