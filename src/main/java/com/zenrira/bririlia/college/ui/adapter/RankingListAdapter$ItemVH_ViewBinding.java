/*
 * Fills the fields of RankingListAdapter.ItemVH from its row view: the rank number, avatar image,
 * name, area and score are each found by id, and unbind nulls them again. All four ranking layouts
 * are bound through this one class, so each of them must contain every one of these ids.
 */
package com.zenrira.bririlia.college.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zenrira.bririlia.college.R;

import butterknife.internal.Utils;

public class RankingListAdapter$ItemVH_ViewBinding implements Unbinder {
  public RankingListAdapter.ItemVH target;

  @UiThread
  public RankingListAdapter$ItemVH_ViewBinding(RankingListAdapter.ItemVH target, View source) {
    this.target = target;

    target.rankingNum = Utils.findRequiredViewAsType(source, R.id.txt_ranking_num, "field 'rankingNum'", TextView.class);
    // The avatar must be an ImageView and the other four must be TextViews, or the typed lookup
    // throws.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.image_ranking_avatar, "field 'avatar'", ImageView.class);
    target.rankingName = Utils.findRequiredViewAsType(source, R.id.txt_ranking_list_name, "field 'rankingName'", TextView.class);
    target.rankingArea = Utils.findRequiredViewAsType(source, R.id.txt_ranking_list_area, "field 'rankingArea'", TextView.class);
    target.rankingScore = Utils.findRequiredViewAsType(source, R.id.txt_ranking_score, "field 'rankingScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingListAdapter.ItemVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankingNum = null;
    target.avatar = null;
    target.rankingName = null;
    target.rankingArea = null;
    target.rankingScore = null;
  }
}
