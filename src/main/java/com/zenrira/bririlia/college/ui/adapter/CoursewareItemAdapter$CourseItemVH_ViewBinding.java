/*
 * Binds the courseware row's type icon, name and status views by ID into the holder's fields. It
 * clears them on unbind and throws if unbind runs a second time. ButterKnife.bind in the holder
 * constructor locates this class by its name, so the name must follow any rename of the adapter or
 * holder.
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

public class CoursewareItemAdapter$CourseItemVH_ViewBinding implements Unbinder {
  public CoursewareItemAdapter.CourseItemVH target;

  @UiThread
  public CoursewareItemAdapter$CourseItemVH_ViewBinding(CoursewareItemAdapter.CourseItemVH target,
      View source) {
    this.target = target;

    // The type icon is an ImageView because the adapter swaps in an animated drawable for videos.
    target.courseType = Utils.findRequiredViewAsType(source, R.id.item_courseware_type, "field 'courseType'", ImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.item_courseware_name, "field 'courseName'", TextView.class);
    target.courseStatus = Utils.findRequiredViewAsType(source, R.id.item_courseware_status, "field 'courseStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursewareItemAdapter.CourseItemVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseType = null;
    target.courseName = null;
    target.courseStatus = null;
  }
}
