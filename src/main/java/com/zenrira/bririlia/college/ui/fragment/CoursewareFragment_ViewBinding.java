/*
 * Binds the course summary fragment's views on top of the base list binding. The constructor fills
 * five fields after the base binding has run, and unbind nulls them before handing over to the
 * base. No click handlers are set here, and the recommended grid is not bound because it lives in
 * an inflated footer.
 */
package com.zenrira.bririlia.college.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.talmerex.base.BaseListFragment_ViewBinding;
import com.talmerex.base.view.HeaderRecyclerView;
import com.hjq.bar.TitleBar;
import com.zenrira.bririlia.college.R;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CoursewareFragment_ViewBinding extends BaseListFragment_ViewBinding {
  public CoursewareFragment target;

  @UiThread
  public CoursewareFragment_ViewBinding(CoursewareFragment target, View source) {
    super(target, source);

    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", HeaderRecyclerView.class);
    target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_view_container, "field 'recyclerContainer'", RelativeLayout.class);
    target.txtCourseSummary = Utils.findRequiredViewAsType(source, R.id.txt_course_summary, "field 'txtCourseSummary'", TextView.class);
  }

  @Override
  public void unbind() {
    CoursewareFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerContainer = null;
    target.txtCourseSummary = null;

    super.unbind();
  }
}
