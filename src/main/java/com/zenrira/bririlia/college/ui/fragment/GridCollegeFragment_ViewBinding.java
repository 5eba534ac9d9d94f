/*
 * Wires a GridCollegeFragment to its inflated layout. The constructor looks up eleven views by id
 * and stores them straight into the fragment's fields. It then finds five more views and attaches
 * click listeners that call back into the fragment. Those five click views are kept in this
 * object's own fields only so unbind can detach their listeners later. unbind reverses this and
 * succeeds once per binding: it clears the target first, so a second call fails fast instead of
 * touching the views again.
 */
package com.zenrira.bririlia.college.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.talmerex.swipedragview.SwipeDragView;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.ui.views.ImageTextFlowLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GridCollegeFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  public GridCollegeFragment target;

  /**
   * Held only so unbind can remove its click listener; the same holds for the other four view
   * fields below.
   */
  public View containerDaTi;

  public View containerMoNi;

  public View containerChallenge;

  public View containerError;

  public View txtRankList;

  @UiThread
  public GridCollegeFragment_ViewBinding(final GridCollegeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // requested class; the quoted text names the field in that error message.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'txtTitle'", TextView.class);
    target.txtLeft = Utils.findRequiredViewAsType(source, R.id.title_bar_left, "field 'txtLeft'", TextView.class);
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_account_avatar, "field 'imageAvatar'", ImageView.class);
    target.txtAccountName = Utils.findRequiredViewAsType(source, R.id.txt_account_name, "field 'txtAccountName'", TextView.class);
    target.txtAccountGrid = Utils.findRequiredViewAsType(source, R.id.txt_account_grid, "field 'txtAccountGrid'", TextView.class);
    target.txtAccountOrg = Utils.findRequiredViewAsType(source, R.id.txt_account_org, "field 'txtAccountOrg'", TextView.class);
    target.txtAccountScore = Utils.findRequiredViewAsType(source, R.id.txt_account_score, "field 'txtAccountScore'", TextView.class);
    target.txtAccountRankList = Utils.findRequiredViewAsType(source, R.id.txt_account_rank_list, "field 'txtAccountRankList'", TextView.class);
    target.courseFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout_course_center, "field 'courseFlowLayout'", ImageTextFlowLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.course_drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.swipeDragView = Utils.findRequiredViewAsType(source, R.id.course_menu, "field 'swipeDragView'", SwipeDragView.class);
    // All four exam containers route to the same enterExamTestActivity handler and pass along the
    // clicked view, so the fragment has to tell them apart by that view, for example by its id.
    view = Utils.findRequiredView(source, R.id.container_da_ti, "method 'enterExamTestActivity'");
    containerDaTi = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, so a quick double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterExamTestActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.container_mo_ni, "method 'enterExamTestActivity'");
    containerMoNi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterExamTestActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.container_challenge, "method 'enterExamTestActivity'");
    containerChallenge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterExamTestActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.container_error, "method 'enterExamTestActivity'");
    containerError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterExamTestActivity(p0);
      }
    });
    // Unlike the exam containers, this handler takes no argument, so the clicked view is not
    // passed on.
    view = Utils.findRequiredView(source, R.id.txt_rank_list, "method 'onRankingListClick'");
    txtRankList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRankingListClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the field be cleared first while the fragment's fields are still
    // reached through the local.
    GridCollegeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these view references stops the fragment from holding on to a destroyed view
    // hierarchy.
    target.txtTitle = null;
    target.txtLeft = null;
    target.imageAvatar = null;
    target.txtAccountName = null;
    target.txtAccountGrid = null;
    target.txtAccountOrg = null;
    target.txtAccountScore = null;
    target.txtAccountRankList = null;
    target.courseFlowLayout = null;
    target.drawerLayout = null;
    target.swipeDragView = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listeners capture the fragment and would otherwise keep it reachable from the views.
    containerDaTi.setOnClickListener(null);
    containerDaTi = null;
    containerMoNi.setOnClickListener(null);
    containerMoNi = null;
    containerChallenge.setOnClickListener(null);
    containerChallenge = null;
    containerError.setOnClickListener(null);
    containerError = null;
    txtRankList.setOnClickListener(null);
    txtRankList = null;
  }
}
