/*
 * Binds the rating screen's views on top of the base list binding and hooks up three click
 * targets. The super constructor binds first, then the fragment's own fields. The sort text and
 * the sort image both call onCommentSortClick, and the rating text calls onRatingClick. unbind
 * clears the fragment fields and listeners before handing over to the base unbind, and throws if
 * called twice.
 */
package com.zenrira.bririlia.college.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.talmerex.base.BaseListFragment_ViewBinding;
import com.talmerex.base.view.HeaderRecyclerView;
import com.hjq.bar.TitleBar;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.ui.views.RatingBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CourseRatingFragment_ViewBinding extends BaseListFragment_ViewBinding {
  /**
   * unbind sets this to null, and a null value marks the binding as already released.
   */
  public CourseRatingFragment target;

  /**
   * Click views are held apart from the fragment fields so their listeners can still be removed
   * after those fields are nulled.
   */
  public View viewCourseSort;

  /**
   * A click target only: the sort image has no matching field in the fragment.
   */
  public View viewImageSort;

  public View viewCourseRank;

  @UiThread
  public CourseRatingFragment_ViewBinding(final CourseRatingFragment target, View source) {
    // The base binding runs first, so the fields set below are assigned after it.
    super(target, source);

    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", HeaderRecyclerView.class);
    target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_view_container, "field 'recyclerContainer'", RelativeLayout.class);
    target.txtCourseScore = Utils.findRequiredViewAsType(source, R.id.txt_course_score, "field 'txtCourseScore'", TextView.class);
    target.txtCourseRankCount = Utils.findRequiredViewAsType(source, R.id.course_rank_count, "field 'txtCourseRankCount'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.course_rank_star, "field 'ratingBar'", RatingBar.class);
    // One view is both the txtCurrentSort field and a click target, so it is found once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.txt_course_sort, "field 'txtCurrentSort' and method 'onCommentSortClick'");
    target.txtCurrentSort = Utils.castView(view, R.id.txt_course_sort, "field 'txtCurrentSort'", TextView.class);
    viewCourseSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCommentSortClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_course_rank, "field 'btnRating' and method 'onRatingClick'");
    target.btnRating = Utils.castView(view, R.id.txt_course_rank, "field 'btnRating'", TextView.class);
    viewCourseRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRatingClick();
      }
    });
    // A tap on either the sort text or this image starts the same sort change.
    view = Utils.findRequiredView(source, R.id.image_sort, "method 'onCommentSortClick'");
    viewImageSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCommentSortClick();
      }
    });
  }

  @Override
  public void unbind() {
    CourseRatingFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerContainer = null;
    target.txtCourseScore = null;
    target.txtCourseRankCount = null;
    target.ratingBar = null;
    target.txtCurrentSort = null;
    target.btnRating = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    viewCourseSort.setOnClickListener(null);
    viewCourseSort = null;
    viewCourseRank.setOnClickListener(null);
    viewCourseRank = null;
    viewImageSort.setOnClickListener(null);
    viewImageSort = null;

    // The base unbind runs last, after this class has released its own bindings.
    super.unbind();
  }
}
