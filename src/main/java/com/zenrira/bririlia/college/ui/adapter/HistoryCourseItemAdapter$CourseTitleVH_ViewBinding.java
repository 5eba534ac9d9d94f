/*
 * Binds the single title text view of HistoryCourseItemAdapter.CourseTitleVH by id when a title
 * holder is built, and clears it again on unbind.
 */
package com.zenrira.bririlia.college.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zenrira.bririlia.college.R;

import butterknife.internal.Utils;

public class HistoryCourseItemAdapter$CourseTitleVH_ViewBinding implements Unbinder {
  public HistoryCourseItemAdapter.CourseTitleVH target;

  @UiThread
  public HistoryCourseItemAdapter$CourseTitleVH_ViewBinding(HistoryCourseItemAdapter.CourseTitleVH target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and the
    // quoted field name goes into that error message.
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.item_course_title, "field 'courseTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryCourseItemAdapter.CourseTitleVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseTitle = null;
  }
}
