/*
 * Binds the ranking fragment's views and click handlers from the inflated layout, and clears them
 * again on unbind. The constructor lets the base binding do its part first, then looks up each
 * required view by id, stores it in the fragment's fields, and attaches listeners that forward
 * taps on the title bar's right and left items and on the challenge button to fragment methods.
 * The three clicked views are also kept here so unbind can detach their listeners. Unbind may run
 * only once, because a second call finds the target already cleared and throws.
 */
package com.zenrira.bririlia.college.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.talmerex.base.BaseListFragment_ViewBinding;
import com.talmerex.base.view.HeaderRecyclerView;
import com.hjq.bar.TitleBar;
import com.zenrira.bririlia.college.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class RankingListFragment_ViewBinding extends BaseListFragment_ViewBinding {
  public RankingListFragment target;

  /**
   * Views that received click listeners, kept only so unbind can remove those listeners again.
   */
  public View view7f0b0202;

  public View view7f0b0221;

  public View view7f0b0201;

  @UiThread
  public RankingListFragment_ViewBinding(final RankingListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", HeaderRecyclerView.class);
    target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_view_container, "field 'recyclerContainer'", RelativeLayout.class);
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_ranking_avatar, "field 'imageAvatar'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_my_ranking_name, "field 'txtName'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_my_ranking_status, "field 'txtStatus'", TextView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_ranking_score, "field 'txtScore'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'txtTitle'", TextView.class);
    // The right title-bar item is both a field and a click target, so it is found once as a plain
    // View and then cast, letting the same reference receive the listener.
    view = Utils.findRequiredView(source, R.id.title_bar_right, "field 'txtRight' and method 'onRightClick'");
    target.txtRight = Utils.castView(view, R.id.title_bar_right, "field 'txtRight'", TextView.class);
    view7f0b0202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onRightClick();
      }
    });
    // The challenge button has a click method but no field, so it is only stored for unbind.
    view = Utils.findRequiredView(source, R.id.txt_challenge_now, "method 'challengeNow'");
    view7f0b0221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.challengeNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onLeftClick'");
    view7f0b0201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onLeftClick();
      }
    });
  }

  @Override
  public void unbind() {
    RankingListFragment target = this.target;
    // Clearing the target marks the binding as spent, so a repeated unbind fails loudly instead of
    // touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerContainer = null;
    target.imageAvatar = null;
    target.txtName = null;
    target.txtStatus = null;
    target.txtScore = null;
    target.txtTitle = null;
    target.txtRight = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reference it.
    view7f0b0202.setOnClickListener(null);
    view7f0b0202 = null;
    view7f0b0221.setOnClickListener(null);
    view7f0b0221 = null;
    view7f0b0201.setOnClickListener(null);
    view7f0b0201 = null;

    // The base binding is released last, after this class's own fields are cleared.
    super.unbind();
  }
}
