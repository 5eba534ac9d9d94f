/*
 * Binds RatingActivity's five view fields and its three handlers. A text watcher on the comment
 * input forwards each change to onInputTextChanged, and click listeners on the submit and back
 * views call submitClick and onLeftClick. The wired views, the watcher and the target are kept in
 * fields so unbind can detach exactly what was attached. unbind may run only once, and afterwards
 * the activity's view fields are null.
 */
package com.zenrira.bririlia.college.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.ui.views.RatingBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RatingActivity_ViewBinding implements Unbinder {
  public RatingActivity target;

  public View commentInputView;
  public TextWatcher commentInputTextWatcher;
  public View submitView;
  public View titleBarLeftView;

  @UiThread
  public RatingActivity_ViewBinding(RatingActivity target) {
    // The decor view serves as the root, so every id below is looked up across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RatingActivity_ViewBinding(final RatingActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'txtTitle'", TextView.class);
    target.txtCommentCount = Utils.findRequiredViewAsType(source, R.id.text_input_comment_count, "field 'txtCommentCount'", TextView.class);
    View view;
    // A required lookup throws with a message naming the field and method if the id is missing
    // from the layout, so a layout change shows up at bind time.
    view = Utils.findRequiredView(source, R.id.text_input_comment, "field 'txtCommentInput' and method 'onInputTextChanged'");
    target.txtCommentInput = Utils.castView(view, R.id.text_input_comment, "field 'txtCommentInput'", EditText.class);
    commentInputView = view;
    // Only onTextChanged forwards; the before and after callbacks stay empty, so the activity
    // hears each change once with its start, before and count values.
    commentInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onInputTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(commentInputTextWatcher);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.course_rating_star, "field 'ratingBar'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.txt_submit, "field 'btnSubmit' and method 'submitClick'");
    target.btnSubmit = Utils.castView(view, R.id.txt_submit, "field 'btnSubmit'", TextView.class);
    submitView = view;
    // The debounced listener ignores further clicks until the main thread runs again, so a quick
    // double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onLeftClick'");
    titleBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RatingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind hit the check above and throw
    // instead of touching already-nulled fields.
    this.target = null;

    target.txtTitle = null;
    target.txtCommentCount = null;
    target.txtCommentInput = null;
    target.ratingBar = null;
    target.btnSubmit = null;

    ((TextView) commentInputView).removeTextChangedListener(commentInputTextWatcher);
    commentInputTextWatcher = null;
    commentInputView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
  }
}
