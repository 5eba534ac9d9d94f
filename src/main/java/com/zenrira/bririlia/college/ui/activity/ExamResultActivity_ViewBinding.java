/*
 * Binds ExamResultActivity's result views by id into its public fields and connects three
 * clickable views to gotoError, gotoStudy and onLeftClick; unbind clears both. Unlike the detail
 * screen's binding, this one has no parent binding and implements Unbinder directly. Every lookup
 * is required, so a missing or wrongly typed view makes the constructor fail.
 */
package com.zenrira.bririlia.college.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrira.bririlia.college.R;

public class ExamResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null marks the binding as already cleared.
   */
  public ExamResultActivity target;

  /**
   * Click targets only, kept so unbind can detach their listeners; none of them is stored on the
   * activity.
   */
  public View viewTxtGotoError;

  public View viewTxtGoonStudy;

  public View viewTitleBarLeft;

  @UiThread
  public ExamResultActivity_ViewBinding(ExamResultActivity target) {
    // Searches the decor view, so this works only once the activity's layout is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamResultActivity_ViewBinding(final ExamResultActivity target, View source) {
    this.target = target;

    View view;
    // The id linear_result_bg is cast to RelativeLayout, so the layout must use that type for this
    // view.
    target.containerBg = Utils.findRequiredViewAsType(source, R.id.linear_result_bg, "field 'containerBg'", RelativeLayout.class);
    target.txtPercent = Utils.findRequiredViewAsType(source, R.id.txt_exam_correct_percent, "field 'txtPercent'", TextView.class);
    target.txtCostTime = Utils.findRequiredViewAsType(source, R.id.txt_exam_cost_time, "field 'txtCostTime'", TextView.class);
    target.txtAllCount = Utils.findRequiredViewAsType(source, R.id.txt_exam_question_count, "field 'txtAllCount'", TextView.class);
    target.txtCorrectCount = Utils.findRequiredViewAsType(source, R.id.txt_exam_question_correct, "field 'txtCorrectCount'", TextView.class);
    target.txtWrongCount = Utils.findRequiredViewAsType(source, R.id.txt_exam_question_wrong, "field 'txtWrongCount'", TextView.class);
    target.txtEmptyCount = Utils.findRequiredViewAsType(source, R.id.txt_exam_question_empty, "field 'txtEmptyCount'", TextView.class);
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txt_result_desc, "field 'txtDesc'", TextView.class);
    target.imgResultIcon = Utils.findRequiredViewAsType(source, R.id.image_result_icon, "field 'imgResultIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_goto_error, "method 'gotoError'");
    viewTxtGotoError = view;
    // A second tap that arrives before the debouncing listener re-enables itself is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoError();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_goon_study, "method 'gotoStudy'");
    viewTxtGoonStudy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoStudy();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onLeftClick'");
    viewTitleBarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamResultActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerBg = null;
    target.txtPercent = null;
    target.txtCostTime = null;
    target.txtAllCount = null;
    target.txtCorrectCount = null;
    target.txtWrongCount = null;
    target.txtEmptyCount = null;
    target.txtDesc = null;
    target.imgResultIcon = null;

    // Removing the listeners releases the anonymous classes, each of which holds target.
    viewTxtGotoError.setOnClickListener(null);
    viewTxtGotoError = null;
    viewTxtGoonStudy.setOnClickListener(null);
    viewTxtGoonStudy = null;
    viewTitleBarLeft.setOnClickListener(null);
    viewTitleBarLeft = null;
  }
}
