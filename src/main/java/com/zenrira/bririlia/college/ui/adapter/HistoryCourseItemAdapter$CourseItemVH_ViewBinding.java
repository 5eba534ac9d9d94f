/*
 * Connects a HistoryCourseItemAdapter.CourseItemVH to its row view. The constructor looks up the
 * cover image and name views by id and stores them in the holder's fields, and unbind clears them
 * again. ButterKnife.bind in the holder's constructor reaches this class, so the lookups run once
 * each time a holder is created.
 */
package com.zenrira.bririlia.college.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zenrira.bririlia.college.R;

import butterknife.internal.Utils;

public class HistoryCourseItemAdapter$CourseItemVH_ViewBinding implements Unbinder {
  public HistoryCourseItemAdapter.CourseItemVH target;

  @UiThread
  public HistoryCourseItemAdapter$CourseItemVH_ViewBinding(HistoryCourseItemAdapter.CourseItemVH target,
      View source) {
    this.target = target;

    target.courseIcon = Utils.findRequiredViewAsType(source, R.id.item_course_icon, "field 'courseIcon'", ImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.item_course_name, "field 'courseName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryCourseItemAdapter.CourseItemVH target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseIcon = null;
    target.courseName = null;
  }
}
