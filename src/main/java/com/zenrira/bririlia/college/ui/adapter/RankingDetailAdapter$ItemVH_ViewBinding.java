/*
 * Wires RankingDetailAdapter.ItemVH to its row: the constructor finds the name, time and score
 * text views by id and stores them in the holder, and unbind nulls them out again.
 * ButterKnife.bind in the holder's constructor runs it once per holder.
 */
package com.zenrira.bririlia.college.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zenrira.bririlia.college.R;

import butterknife.internal.Utils;

public class RankingDetailAdapter$ItemVH_ViewBinding implements Unbinder {
  public RankingDetailAdapter.ItemVH target;

  @UiThread
  public RankingDetailAdapter$ItemVH_ViewBinding(RankingDetailAdapter.ItemVH target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the inflated layout or is not a TextView, and
    // the error message names the quoted field.
    target.rankingName = Utils.findRequiredViewAsType(source, R.id.txt_ranking_detail_name, "field 'rankingName'", TextView.class);
    target.rankingTime = Utils.findRequiredViewAsType(source, R.id.txt_ranking_detail_time, "field 'rankingTime'", TextView.class);
    target.rankingScore = Utils.findRequiredViewAsType(source, R.id.txt_ranking_score, "field 'rankingScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingDetailAdapter.ItemVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankingName = null;
    target.rankingTime = null;
    target.rankingScore = null;
  }
}
