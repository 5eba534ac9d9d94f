/*
 * Binds the favourite course row's icon, name and subtitle views by ID into the holder's public
 * fields, and nulls them on unbind. It fails with an exception naming the field if a view is
 * missing. ButterKnife.bind in the holder constructor finds this class by its name.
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

public class FavouriteCourseItemAdapter$CourseItemVH_ViewBinding implements Unbinder {
  public FavouriteCourseItemAdapter.CourseItemVH target;

  @UiThread
  public FavouriteCourseItemAdapter$CourseItemVH_ViewBinding(
      FavouriteCourseItemAdapter.CourseItemVH target, View source) {
    this.target = target;

    target.courseIcon = Utils.findRequiredViewAsType(source, R.id.item_course_icon, "field 'courseIcon'", ImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.item_course_name, "field 'courseName'", TextView.class);
    // courseTitle receives the item's description, shown under the name.
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.item_course_sub_title, "field 'courseTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavouriteCourseItemAdapter.CourseItemVH target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseIcon = null;
    target.courseName = null;
    target.courseTitle = null;
  }
}
