/*
 * Binds the question fragment's views from an inflated layout and later clears them, in
 * ButterKnife style. The constructor looks up each required view by id, stores it in the
 * fragment's public fields and routes clicks on the confirm view to onConfirmClick. unbind
 * reverses this and may run only once per binding. flowLayout is not bound here because the
 * fragment creates it itself.
 */
package com.zenrira.bririlia.college.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zenrira.bririlia.college.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChallengeQuestionFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can null the fragment's fields; unbind sets it to null, which also marks the
   * binding as released.
   */
  public ChallengeQuestionFragment target;

  /**
   * Kept apart from btnConfirm so unbind can still remove the click listener after the fragment
   * field has been nulled.
   */
  public View viewMultiConfirm;

  @UiThread
  public ChallengeQuestionFragment_ViewBinding(final ChallengeQuestionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, so a layout mismatch shows up at bind time.
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txt_exam_type, "field 'txtType'", TextView.class);
    target.txtExamName = Utils.findRequiredViewAsType(source, R.id.txt_exam_name, "field 'txtExamName'", TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout_exam, "field 'frameLayout'", FrameLayout.class);
    target.containerAnswer = Utils.findRequiredViewAsType(source, R.id.container_answer, "field 'containerAnswer'", LinearLayout.class);
    target.containerAnswerDetail = Utils.findRequiredViewAsType(source, R.id.container_answer_analyzing, "field 'containerAnswerDetail'", LinearLayout.class);
    target.txtAnswer = Utils.findRequiredViewAsType(source, R.id.txt_answer, "field 'txtAnswer'", TextView.class);
    target.txtAnswerAnalyzing = Utils.findRequiredViewAsType(source, R.id.txt_answer_analyzing, "field 'txtAnswerAnalyzing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_multi_confirm, "field 'btnConfirm' and method 'onConfirmClick'");
    target.btnConfirm = Utils.castView(view, R.id.txt_multi_confirm, "field 'btnConfirm'", TextView.class);
    viewMultiConfirm = view;
    // The debouncing listener keeps a rapid double tap from running onConfirmClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeQuestionFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.txtType = null;
    target.txtExamName = null;
    target.frameLayout = null;
    target.containerAnswer = null;
    target.containerAnswerDetail = null;
    target.txtAnswer = null;
    target.txtAnswerAnalyzing = null;
    target.btnConfirm = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    viewMultiConfirm.setOnClickListener(null);
    viewMultiConfirm = null;
  }
}
