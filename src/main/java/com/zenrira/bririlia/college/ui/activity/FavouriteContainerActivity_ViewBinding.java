/*
 * Binds FavouriteContainerActivity's title text view and sends clicks on the title-bar back view
 * to onLeftClick. unbind clears the field and the listener, and throws if run twice.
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

public class FavouriteContainerActivity_ViewBinding implements Unbinder {
  public FavouriteContainerActivity target;

  public View viewTitleBarLeft;

  @UiThread
  public FavouriteContainerActivity_ViewBinding(FavouriteContainerActivity target) {
    // Uses the decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavouriteContainerActivity_ViewBinding(final FavouriteContainerActivity target,
      View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onLeftClick'");
    viewTitleBarLeft = view;
    // Repeat taps that arrive before the debouncing listener re-enables itself are ignored.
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
    FavouriteContainerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling txtTitle drops the activity's reference into the view tree.
    target.txtTitle = null;

    viewTitleBarLeft.setOnClickListener(null);
    viewTitleBarLeft = null;
  }
}
