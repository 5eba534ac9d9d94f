/*
 * Binds the title text view found under a root view and routes clicks on the title bar's left
 * button to onLeftClick through a debounced listener. unbind clears both and may be called only
 * once.
 */
package com.zenrira.bririlia.college.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrira.bririlia.college.R;

public class GridCollegeActivity_ViewBinding implements Unbinder {
  public GridCollegeActivity target;

  public View titleBarLeftView;

  @UiThread
  public GridCollegeActivity_ViewBinding(GridCollegeActivity target) {
    // Searches from the window's decor view, so the ids may sit anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GridCollegeActivity_ViewBinding(final GridCollegeActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view is not a TextView.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onLeftClick'");
    titleBarLeftView = view;
    // The debounced listener drops a repeat tap that arrives before the first is handled, so
    // finish runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLeftClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GridCollegeActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;

    // Detaching the listener stops the view from holding a listener that captures the activity.
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
  }
}
