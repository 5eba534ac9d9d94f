/*
 * Binds the single result text view of SearchResultAdapter.ItemVH by id when ButterKnife.bind runs
 * in the holder's constructor, and sets it back to null on unbind. A second unbind throws because
 * target is already cleared.
 */
package com.zenrira.bririlia.college.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zenrira.bririlia.college.R;

import butterknife.internal.Utils;

public class SearchResultAdapter$ItemVH_ViewBinding implements Unbinder {
  public SearchResultAdapter.ItemVH target;

  @UiThread
  public SearchResultAdapter$ItemVH_ViewBinding(SearchResultAdapter.ItemVH target, View source) {
    this.target = target;

    target.courseName = Utils.findRequiredViewAsType(source, R.id.txt_search_result, "field 'courseName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultAdapter.ItemVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseName = null;
  }
}
