/*
 * Looks up the course row's icon and name views by ID, stores them in the holder's public fields,
 * and clears them again on unbind. ButterKnife.bind in the holder's constructor finds this class
 * by its name, so the class name must follow any rename of the adapter or holder.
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

public class CourseItemAdapter$CourseItemVH_ViewBinding implements Unbinder {
  public CourseItemAdapter.CourseItemVH target;

  @UiThread
  public CourseItemAdapter$CourseItemVH_ViewBinding(CourseItemAdapter.CourseItemVH target,
      View source) {
    this.target = target;

    target.courseIcon = Utils.findRequiredViewAsType(source, R.id.item_course_icon, "field 'courseIcon'", ImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.item_course_name, "field 'courseName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseItemAdapter.CourseItemVH target = this.target;
    // A second unbind call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseIcon = null;
    target.courseName = null;
  }
}
