/*
 * Extends the base list binding for RankingDetailFragment. The base constructor runs first and
 * binds whatever the base class needs. This class then fills the fragment's own view fields, which
 * the fragment later hands to the base class. unbind clears these fields and then delegates to the
 * base unbind; a second call throws.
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

public class RankingDetailFragment_ViewBinding extends BaseListFragment_ViewBinding {
  public RankingDetailFragment target;

  @UiThread
  public RankingDetailFragment_ViewBinding(RankingDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    // Assigned through a RankingDetailFragment reference, so these fill the subclass fields that
    // hide the base ones, not the base fields.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", HeaderRecyclerView.class);
    target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_view_container, "field 'recyclerContainer'", RelativeLayout.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
  }

  @Override
  public void unbind() {
    RankingDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerContainer = null;
    target.txtScore = null;

    // Called last, after this class's own target check, so a repeated unbind fails before it
    // reaches the base.
    super.unbind();
  }
}
