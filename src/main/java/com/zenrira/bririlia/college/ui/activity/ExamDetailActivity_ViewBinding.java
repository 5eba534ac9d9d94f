/*
 * Looks up ExamDetailActivity's views by id in the given root, assigns them to its public fields
 * and wires six clickable views to its handler methods; unbind reverses all of it. The parent
 * binding runs first in the constructor and last in unbind, so the base class's bindings wrap this
 * class's. Every lookup is required: a missing id or a wrong view type makes the constructor fail,
 * and the quoted field/method text names what was expected.
 */
package com.zenrira.bririlia.college.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmerex.base.ui.ViewPagerActivity2_ViewBinding;
import com.zenrira.bririlia.view.NoScrollViewPager;
import com.zenrira.bririlia.college.R;

public class ExamDetailActivity_ViewBinding extends ViewPagerActivity2_ViewBinding {
  /**
   * Kept for unbind, which nulls it; that null is how a second unbind is detected.
   */
  public ExamDetailActivity target;

  /**
   * The clickable views are kept separately so unbind can remove their listeners.
   * viewTitleExamPosition and viewTitleBarLeft have no matching field on the activity.
   */
  public View viewImageFavourite;

  public View viewLinearDeleteError;

  public View viewBtnPre;

  public View viewBtnNext;

  public View viewTitleExamPosition;

  public View viewTitleBarLeft;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public ExamDetailActivity_ViewBinding(ExamDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamDetailActivity_ViewBinding(final ExamDetailActivity target, View source) {
    // Parent bindings are made before this class's fields.
    super(target, source);

    this.target = target;

    View view;
    // These are the subclass fields; ExamDetailActivity.doOnCreate copies them into the parent.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", LinearLayout.class);
    // A view that is both a field and a click target is found once, cast for the field, stored for
    // unbind and then given a listener.
    view = Utils.findRequiredView(source, R.id.image_favourite, "field 'imageFavourite' and method 'onFavouriteClick'");
    target.imageFavourite = Utils.castView(view, R.id.image_favourite, "field 'imageFavourite'", ImageView.class);
    viewImageFavourite = view;
    // The debouncing listener ignores a repeat tap that arrives before it re-enables itself, so a
    // quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavouriteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_delete_error, "field 'linearDeleteError' and method 'onDeleteClick'");
    target.linearDeleteError = Utils.castView(view, R.id.linear_delete_error, "field 'linearDeleteError'", LinearLayout.class);
    viewLinearDeleteError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onPreClick'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", TextView.class);
    viewBtnPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    // The view ids do not match the field names one to one: txt_wright_num feeds txtCorrectNum,
    // txt_null_num feeds txtEmptyNum, and title_bar_right feeds txtPageNum.
    target.txtCorrectNum = Utils.findRequiredViewAsType(source, R.id.txt_wright_num, "field 'txtCorrectNum'", TextView.class);
    target.txtWrongNum = Utils.findRequiredViewAsType(source, R.id.txt_wrong_num, "field 'txtWrongNum'", TextView.class);
    target.txtEmptyNum = Utils.findRequiredViewAsType(source, R.id.txt_null_num, "field 'txtEmptyNum'", TextView.class);
    target.txtPageNum = Utils.findRequiredViewAsType(source, R.id.title_bar_right, "field 'txtPageNum'", TextView.class);
    target.txtExamTime = Utils.findRequiredViewAsType(source, R.id.txt_exam_time, "field 'txtExamTime'", TextView.class);
    target.llCountOfStatus = Utils.findRequiredViewAsType(source, R.id.ll_count_of_status, "field 'llCountOfStatus'", LinearLayout.class);
    // Click-only binding: no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.title_exam_position, "method 'onTitleExamPositionClick'");
    viewTitleExamPosition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleExamPositionClick();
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
  public void unbind() {
    ExamDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree. Code that can run
    // afterwards, such as onTimeChanged, has to check for null.
    target.viewPager = null;
    target.bottomNavigation = null;
    target.imageFavourite = null;
    target.linearDeleteError = null;
    target.txtTitle = null;
    target.btnPre = null;
    target.btnNext = null;
    target.txtCorrectNum = null;
    target.txtWrongNum = null;
    target.txtEmptyNum = null;
    target.txtPageNum = null;
    target.txtExamTime = null;
    target.llCountOfStatus = null;

    // Listeners are cleared so the views no longer hold the anonymous listeners that reference
    // target.
    viewImageFavourite.setOnClickListener(null);
    viewImageFavourite = null;
    viewLinearDeleteError.setOnClickListener(null);
    viewLinearDeleteError = null;
    viewBtnPre.setOnClickListener(null);
    viewBtnPre = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewTitleExamPosition.setOnClickListener(null);
    viewTitleExamPosition = null;
    viewTitleBarLeft.setOnClickListener(null);
    viewTitleBarLeft = null;

    // Parent cleanup runs last, mirroring the constructor order.
    super.unbind();
  }
}
