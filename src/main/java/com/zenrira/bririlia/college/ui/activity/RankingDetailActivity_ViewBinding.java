/*
 * Connects RankingDetailActivity's title text field and back button to views found under a root
 * view, and undoes that in unbind. The constructor assigns target.txtTitle and attaches a
 * debounced click listener to the left title-bar view that calls onLeftClick. unbind may run only
 * once, because it clears target first and throws if called again.
 */
package com.zenrira.bririlia.college.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zenrira.bririlia.college.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RankingDetailActivity_ViewBinding implements Unbinder {
  public RankingDetailActivity target;

  public View titleBarLeftView;

  @UiThread
  public RankingDetailActivity_ViewBinding(RankingDetailActivity target) {
    // The window's decor view is used as the search root, so any view in the activity's content
    // can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankingDetailActivity_ViewBinding(final RankingDetailActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'txtTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onLeftClick'");
    titleBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;

    // Detaching the listener stops the view from keeping the anonymous class, and through it the
    // activity, reachable.
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
  }
}
