/*
 * Attaches the five text views of PracticeListAdapter.ItemVH (name, question count, two tags and
 * time) by looking each one up by id in the row view, and unbind sets them back to null. It is
 * reached through ButterKnife.bind in the holder's constructor, once for each holder created.
 */
package com.zenrira.bririlia.college.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zenrira.bririlia.college.R;

import butterknife.internal.Utils;

public class PracticeListAdapter$ItemVH_ViewBinding implements Unbinder {
  public PracticeListAdapter.ItemVH target;

  @UiThread
  public PracticeListAdapter$ItemVH_ViewBinding(PracticeListAdapter.ItemVH target, View source) {
    this.target = target;

    target.examName = Utils.findRequiredViewAsType(source, R.id.txt_exam_list_name, "field 'examName'", TextView.class);
    target.examCount = Utils.findRequiredViewAsType(source, R.id.txt_exam_list_count, "field 'examCount'", TextView.class);
    target.examTag1 = Utils.findRequiredViewAsType(source, R.id.txt_exam_list_tag_1, "field 'examTag1'", TextView.class);
    target.examTag2 = Utils.findRequiredViewAsType(source, R.id.txt_exam_list_tag_2, "field 'examTag2'", TextView.class);
    target.examTime = Utils.findRequiredViewAsType(source, R.id.txt_exam_time, "field 'examTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeListAdapter.ItemVH target = this.target;
    // The null check makes unbind single-use: after the first call target is null, and any later
    // call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.examName = null;
    target.examCount = null;
    target.examTag1 = null;
    target.examTag2 = null;
    target.examTime = null;
  }
}
