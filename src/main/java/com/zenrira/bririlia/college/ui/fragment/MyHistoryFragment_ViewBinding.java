/*
 * Binds the single history entry to MyHistoryFragment.onHistoryCourseClick through a debounced
 * listener, and keeps that view so unbind can detach it. The constructor throws if the id is
 * missing from the layout, and unbind throws on a second call.
 */
package com.zenrira.bririlia.college.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zenrira.bririlia.college.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyHistoryFragment_ViewBinding implements Unbinder {
  public MyHistoryFragment target;

  public View linearHistoryCourse;

  @UiThread
  public MyHistoryFragment_ViewBinding(final MyHistoryFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.linear_history_course, "method 'onHistoryCourseClick'");
    linearHistoryCourse = view;
    // The anonymous listener captures target, so unbind has to remove it before the fragment can
    // be released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryCourseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    linearHistoryCourse.setOnClickListener(null);
    linearHistoryCourse = null;
  }
}
