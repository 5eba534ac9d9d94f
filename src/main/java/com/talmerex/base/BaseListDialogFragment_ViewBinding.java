/*
 * Fills the four list view fields of a BaseListDialogFragment from a root view and clears them on
 * unbind. Each id is looked up with findRequiredViewAsType, which throws if the view is missing or
 * of another type. unbind works once; a second call throws IllegalStateException because target is
 * already null.
 */
package com.talmerex.base;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talmerex.base.view.HeaderRecyclerView;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class BaseListDialogFragment_ViewBinding implements Unbinder {
  public BaseListDialogFragment target;

  @UiThread
  public BaseListDialogFragment_ViewBinding(BaseListDialogFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", HeaderRecyclerView.class);
    target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_view_container, "field 'recyclerContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerContainer = null;
  }
}
