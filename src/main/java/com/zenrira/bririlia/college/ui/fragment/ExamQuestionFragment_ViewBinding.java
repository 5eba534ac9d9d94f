/*
 * Fills ExamQuestionFragment's public view fields from an inflated root by view id and routes
 * clicks on the confirm view to onConfirmClick. Butterknife's findRequired lookups throw when an
 * id is missing or has the wrong type, so the root must contain every one of these views. unbind
 * reverses the binding and may run only once.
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

public class ExamQuestionFragment_ViewBinding implements Unbinder {
  public ExamQuestionFragment target;

  /**
   * Holds the confirm view so that unbind can remove its click listener after the target fields
   * are cleared.
   */
  public View view7f0b0249;

  @UiThread
  public ExamQuestionFragment_ViewBinding(final ExamQuestionFragment target, View source) {
    this.target = target;

    View view;
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txt_exam_type, "field 'txtType'", TextView.class);
    target.txtExamName = Utils.findRequiredViewAsType(source, R.id.txt_exam_name, "field 'txtExamName'", TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout_exam, "field 'frameLayout'", FrameLayout.class);
    target.containerAnswer = Utils.findRequiredViewAsType(source, R.id.container_answer, "field 'containerAnswer'", LinearLayout.class);
    target.containerAnswerDetail = Utils.findRequiredViewAsType(source, R.id.container_answer_analyzing, "field 'containerAnswerDetail'", LinearLayout.class);
    target.txtAnswer = Utils.findRequiredViewAsType(source, R.id.txt_answer, "field 'txtAnswer'", TextView.class);
    target.txtAnswerAnalyzing = Utils.findRequiredViewAsType(source, R.id.txt_answer_analyzing, "field 'txtAnswerAnalyzing'", TextView.class);
    // One lookup serves both the btnConfirm field and the click handler; castView then checks that
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.txt_multi_confirm, "field 'btnConfirm' and method 'onConfirmClick'");
    target.btnConfirm = Utils.castView(view, R.id.txt_multi_confirm, "field 'btnConfirm'", TextView.class);
    view7f0b0249 = view;
    // Butterknife's debouncing listener drops repeated clicks that arrive in quick succession, so
    // one tap triggers one answer check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamQuestionFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of touching a
    // released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtType = null;
    target.txtExamName = null;
    target.frameLayout = null;
    target.containerAnswer = null;
    target.containerAnswerDetail = null;
    target.txtAnswer = null;
    target.txtAnswerAnalyzing = null;
    target.btnConfirm = null;

    // Detaches the listener so the view no longer keeps a reference to the fragment through the
    // click handler.
    view7f0b0249.setOnClickListener(null);
    view7f0b0249 = null;
  }
}
