/*
 * Finds the exam detail screen's views under a root view, stores them in the activity's public
 * fields, and attaches debounced click listeners that call its handlers. unbind reverses all of
 * this. The parent binding runs first for the base class's views. Every lookup is required, so a
 * missing id or a view of the wrong type throws during construction, quoting the field
 * description. The activity's fields are usable only after construction, and unbind may run only
 * once.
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

public class FavouriteExamDetailActivity_ViewBinding extends ViewPagerActivity2_ViewBinding {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  public FavouriteExamDetailActivity target;

  /**
   * Views that carry click listeners are kept here so unbind can detach them later.
   */
  public View imageFavouriteView;

  public View linearDeleteErrorView;

  public View btnPreView;

  public View btnNextView;

  public View titleBarLeftView;

  @UiThread
  public FavouriteExamDetailActivity_ViewBinding(FavouriteExamDetailActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavouriteExamDetailActivity_ViewBinding(final FavouriteExamDetailActivity target,
      View source) {
    // The parent constructor binds the base class's views before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", LinearLayout.class);
    // Fetched as a plain View so the same reference can be cast into the field and also given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.image_favourite, "field 'imageFavourite' and method 'onFavouriteClick'");
    target.imageFavourite = Utils.castView(view, R.id.image_favourite, "field 'imageFavourite'", ImageView.class);
    imageFavouriteView = view;
    // The debouncing listener ignores a repeat click that arrives before the first has been
    // handled, so a double tap runs onFavouriteClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFavouriteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_delete_error, "field 'linearDeleteError' and method 'onDeleteClick'");
    target.linearDeleteError = Utils.castView(view, R.id.linear_delete_error, "field 'linearDeleteError'", LinearLayout.class);
    linearDeleteErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDeleteClick();
      }
    });
    // The title and page-counter fields come from the title bar's title_bar_title and
    // title_bar_right ids, so the layout's title bar must contain both.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onPreClick'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", TextView.class);
    btnPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextClick();
      }
    });
    // txtCorrectNum is bound to the txt_wright_num id.
    target.txtCorrectNum = Utils.findRequiredViewAsType(source, R.id.txt_wright_num, "field 'txtCorrectNum'", TextView.class);
    target.txtWrongNum = Utils.findRequiredViewAsType(source, R.id.txt_wrong_num, "field 'txtWrongNum'", TextView.class);
    target.txtEmptyNum = Utils.findRequiredViewAsType(source, R.id.txt_null_num, "field 'txtEmptyNum'", TextView.class);
    target.txtPageNum = Utils.findRequiredViewAsType(source, R.id.title_bar_right, "field 'txtPageNum'", TextView.class);
    target.txtExamTime = Utils.findRequiredViewAsType(source, R.id.txt_exam_time, "field 'txtExamTime'", TextView.class);
    // Only a click handler is bound for the title bar's left button; no field keeps it.
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onLeftClick'");
    titleBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLeftClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local and then nulled, so a second unbind call hits the null check and
    // throws IllegalStateException.
    FavouriteExamDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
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

    // Each listener is detached, so the views stop holding the anonymous listeners that capture
    // the activity.
    imageFavouriteView.setOnClickListener(null);
    imageFavouriteView = null;
    linearDeleteErrorView.setOnClickListener(null);
    linearDeleteErrorView = null;
    btnPreView.setOnClickListener(null);
    btnPreView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;

    // The parent unbind runs last and clears the base-class bindings.
    super.unbind();
  }
}
