/*
 * Connects the two favourite entries in the layout to MyFavouritesFragment's click methods. The
 * constructor finds each view, which must exist, and sets a debounced listener that calls the
 * matching method. The views are kept only so unbind can remove those listeners. unbind succeeds
 * once; a second call throws.
 */
package com.zenrira.bririlia.college.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zenrira.bririlia.college.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyFavouritesFragment_ViewBinding implements Unbinder {
  public MyFavouritesFragment target;

  public View linearFavouriteCourse;

  public View linearFavouriteExam;

  @UiThread
  public MyFavouritesFragment_ViewBinding(final MyFavouritesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in source; the quoted text names the method in
    // that error message.
    view = Utils.findRequiredView(source, R.id.linear_favourite_course, "method 'onFavouriteCourseClick'");
    linearFavouriteCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavouriteCourseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_favourite_exam, "method 'onFavouriteExamClick'");
    linearFavouriteExam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavouriteExamClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind hits the check above instead of touching view
    // fields that are already cleared.
    target = null;

    // The listeners capture the fragment, so they are removed before the view references are
    // dropped.
    linearFavouriteCourse.setOnClickListener(null);
    linearFavouriteCourse = null;
    linearFavouriteExam.setOnClickListener(null);
    linearFavouriteExam = null;
  }
}
