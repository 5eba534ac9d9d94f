/*
 * Shows the outcome of a finished exam. toMe passes an ExamResultBean under the key ExamResult.
 * onGetResult writes the bean's counts and time into the views and picks one of four icon,
 * background and caption sets from the score percentage. The footer buttons either close the
 * screen or first open ExamCenterActivity.
 */
package com.zenrira.bririlia.college.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talmerex.base.BaseFragmentActivity;
import com.talmerex.buz.bean.ExamResultBean;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.presenter.ExamResultPresenter;

@SuppressLint("NonConstantResourceId")
public class ExamResultActivity extends BaseFragmentActivity<ExamResultPresenter> {

    // Views and click handlers are bound by ExamResultActivity_ViewBinding.
    public RelativeLayout containerBg;
    public TextView txtPercent;
    public TextView txtCostTime;
    public TextView txtAllCount;
    public TextView txtCorrectCount;
    public TextView txtWrongCount;
    public TextView txtEmptyCount;
    public TextView txtDesc;
    public ImageView imgResultIcon;

    public void onLeftClick() {
        finish();
    }

    /**
     * Opens ExamCenterActivity with the exam_enter_wrong string, then closes this screen so back
     * does not return to it.
     */
    public void gotoError() {
        ExamCenterActivity.toMe(context(), getString(R.string.exam_enter_wrong));
        finish();
    }

    public void gotoStudy() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_result;
    }

    @Override
    public ExamResultPresenter onInitPresenter() {
        return new ExamResultPresenter();
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top rather than stacking another.
     */
    public static void toMe(@NonNull Context context, ExamResultBean bean) {
        Intent intent = new Intent(context, ExamResultActivity.class);
        intent.putExtra("ExamResult", bean);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    public void onGetResult(ExamResultBean bean) {
        txtCostTime.setText(bean.getTimeCost());
        txtCorrectCount.setText(String.valueOf(bean.getCorrectAnswerTotal()));
        txtWrongCount.setText(String.valueOf(bean.getWrongAnswerTotal()));
        txtEmptyCount.setText(String.valueOf(bean.getUnansweredTotal()));
        int correct = bean.getCorrectAnswerTotal();
        int all = bean.getPaperTotal();
        // Integer arithmetic truncates: 17 correct out of 20 gives 85, and 119 out of 200 gives
        // 59, not 60.
        int percentInt = correct * 100 / all;
        txtPercent.setText(String.format(getString(R.string.text_exam_percent), percentInt));
        txtAllCount.setText(String.valueOf(all));
        // Bands: below 60 gets the cha set, 90 and up good, 80 to 89 liang, and 60 to 79 ji_ge.
        // The >= 90 test has to come before >= 80, or 95 would land in the liang set.
        if (percentInt < 60) {
            imgResultIcon.setImageResource(R.drawable.icon_cha);
            containerBg.setBackgroundResource(R.drawable.bg_result_cha);
            txtDesc.setText(R.string.text_exam_result_cha);
        } else if (percentInt >= 90) {
            imgResultIcon.setImageResource(R.drawable.icon_good);
            containerBg.setBackgroundResource(R.drawable.bg_result_good);
            txtDesc.setText(R.string.text_exam_result_good);
        } else if (percentInt >= 80) {
            imgResultIcon.setImageResource(R.drawable.icon_liang);
            containerBg.setBackgroundResource(R.drawable.bg_result_liang);
            txtDesc.setText(R.string.text_exam_result_liang);
        } else {
            imgResultIcon.setImageResource(R.drawable.icon_ji_ge);
            containerBg.setBackgroundResource(R.drawable.bg_result_ji_ge);
            txtDesc.setText(R.string.text_exam_result_ji_ge);
        }
    }
}
