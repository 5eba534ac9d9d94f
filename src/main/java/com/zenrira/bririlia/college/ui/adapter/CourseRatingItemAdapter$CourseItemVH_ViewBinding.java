/*
 * Finds the seven views of a course rating row by ID, stores them in the holder's public fields,
 * and nulls them all on unbind so the holder no longer references the row's views. The lookup
 * fails with an exception naming the field when an ID is missing from the layout or has another
 * view type. The holder's constructor reaches this class through ButterKnife.bind by its name.
 */
package com.zenrira.bririlia.college.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.ui.views.RatingBar;

import butterknife.internal.Utils;

public class CourseRatingItemAdapter$CourseItemVH_ViewBinding implements Unbinder {
  public CourseRatingItemAdapter.CourseItemVH target;

  @UiThread
  public CourseRatingItemAdapter$CourseItemVH_ViewBinding(CourseRatingItemAdapter.CourseItemVH target,
      View source) {
    this.target = target;

    target.txtCommentAvatar = Utils.findRequiredViewAsType(source, R.id.item_commenter_avatar, "field 'txtCommentAvatar'", ImageView.class);
    target.imgApprove = Utils.findRequiredViewAsType(source, R.id.image_approve, "field 'imgApprove'", ImageView.class);
    target.txtCommenterName = Utils.findRequiredViewAsType(source, R.id.item_commenter_name, "field 'txtCommenterName'", TextView.class);
    target.txtCommentTime = Utils.findRequiredViewAsType(source, R.id.item_comment_time, "field 'txtCommentTime'", TextView.class);
    target.txtComment = Utils.findRequiredViewAsType(source, R.id.item_comment_text, "field 'txtComment'", TextView.class);
    target.txtCommentApprove = Utils.findRequiredViewAsType(source, R.id.item_comment_approve, "field 'txtCommentApprove'", TextView.class);
    // The star view is the app's own RatingBar, not the framework widget, so the layout must use
    // that class at this ID.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.item_commenter_rank_star, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseRatingItemAdapter.CourseItemVH target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCommentAvatar = null;
    target.imgApprove = null;
    target.txtCommenterName = null;
    target.txtCommentTime = null;
    target.txtComment = null;
    target.txtCommentApprove = null;
    target.ratingBar = null;
  }
}
