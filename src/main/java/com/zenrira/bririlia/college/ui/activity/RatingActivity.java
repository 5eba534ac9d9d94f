/*
 * Course rating screen with a comment box, a live character counter, a star bar and a submit
 * button that hands the text and star step to RatingPresenter. Its view fields are assigned by
 * RatingActivity_ViewBinding and must be bound before doOnCreate or any handler uses them.
 * onGetRatingInfo switches between an editable form and a read-only view of an earlier comment.
 */
package com.zenrira.bririlia.college.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talmerex.base.BaseFragmentActivity;
import com.talmerex.buz.bean.CourseRaterBean;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.presenter.RatingPresenter;
import com.zenrira.bririlia.college.ui.views.RatingBar;

/**
 * ClassName RatingActivity
 * 课程评价
 */

@SuppressLint("NonConstantResourceId")
public class RatingActivity extends BaseFragmentActivity<RatingPresenter> {

    public TextView txtTitle;
    public TextView txtCommentCount;
    public EditText txtCommentInput;
    public RatingBar ratingBar;
    public TextView btnSubmit;


    /**
     * CourseRaterBean must be Serializable or Parcelable for this putExtra call to compile; both
     * extras go under the keys "CourseId" and "CourseRating".
     */
    public static void toMe(@NonNull Context context, String courseId, CourseRaterBean courseRating) {
        Intent intent = new Intent(context, RatingActivity.class);
        intent.putExtra("CourseId", courseId);
        intent.putExtra("CourseRating", courseRating);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void doOnCreate(Bundle savedInstanceState) {
        txtTitle.setText(getString(R.string.text_course_rank));
        // The counter starts at zero, and the same format string with the constant 30 is reused in
        // onInputTextChanged so both show the same layout of numbers.
        txtCommentCount.setText(String.format(getString(R.string.common_count_total), 0, 30));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rating;
    }

    /**
     * 获取评价信息
     */
    public void onGetRatingInfo(CourseRaterBean courseRating) {
        // The form is editable only when there is no earlier comment: a null rating or one with
        // empty content shows submit, clears the input and enables it, while a rating whose
        // content is "Good course" hides submit and shows that text disabled.
        btnSubmit.setVisibility((courseRating == null || TextUtils.isEmpty(courseRating.getContent())) ? View.VISIBLE : View.GONE);
        txtCommentInput.setText((courseRating == null || TextUtils.isEmpty(courseRating.getContent())) ? "" : courseRating.getContent());
        txtCommentInput.setEnabled(courseRating == null || TextUtils.isEmpty(courseRating.getContent()));
    }

    /**
     * Called by the binder's text watcher on each edit; only s.length() is used, so a 12-character
     * comment shows 12 alongside 30.
     */
    public void onInputTextChanged(CharSequence s, int start, int before, int count) {
        txtCommentCount.setText(String.format(getString(R.string.common_count_total),
                s.length(), 30));
    }

    public void onLeftClick() {
        finish();
    }

    public void submitClick() {
        // Reads the current input text and star step; the cast to int drops any fractional part of
        // the step before it reaches the presenter.
        getPresenter().saveRating(txtCommentInput.getText().toString(), (int) ratingBar.getStarStep());
    }

    @Override
    public RatingPresenter onInitPresenter() {
        return new RatingPresenter();
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }
}
