package com.zenrira.bririlia.college.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zenrira.bririlia.college.R;

import d.c.b_2;
import d.c.c_2;

public class MyHistoryFragment_ViewBinding implements Unbinder {
  public MyHistoryFragment target;

  /**
   * Kept only so that unbind() can clear its click listener.
   */
  public View linearHistoryCourse;

  @UiThread
  public MyHistoryFragment_ViewBinding(final MyHistoryFragment target, View source) {
    this.target = target;

    View view;
    view = c_2.a(source, R.id.linear_history_course, "method 'onHistoryCourseClick'");
    linearHistoryCourse = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.onHistoryCourseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled first, so a repeated unbind() throws and the listener is not cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    linearHistoryCourse.setOnClickListener(null);
    linearHistoryCourse = null;
  }
}
