/*
 * Binds SearchActivity's three view fields and four handlers. A text watcher on the search input
 * calls onInputTextChanged, and click listeners on the clear-input, back and clear-history views
 * call clearInput, onLeftClick and onDeleteHistoryClick. Each wired view and the watcher are kept
 * in fields so unbind can detach them. unbind may run only once, after which the activity's view
 * fields are null.
 */
package com.zenrira.bririlia.college.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.ui.views.TextFlowLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchActivity_ViewBinding implements Unbinder {
  public SearchActivity target;

  public View searchInputView;
  public TextWatcher searchInputTextWatcher;
  public View clearInputView;
  public View titleBarLeftView;
  public View clearHistoryView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The decor view is the lookup root, so ids anywhere in the window content resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_search_result, "field 'searchRecyclerView'", RecyclerView.class);
    View view;
    // The same view is found once and then cast to EditText for the field, while the uncast
    // reference is kept to add and later remove the watcher.
    view = Utils.findRequiredView(source, R.id.edit_search, "field 'editSearch' and method 'onInputTextChanged'");
    target.editSearch = Utils.castView(view, R.id.edit_search, "field 'editSearch'", EditText.class);
    searchInputView = view;
    // Only onTextChanged forwards; the before and after callbacks do nothing.
    searchInputTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(searchInputTextWatcher);
    target.flowLocalHistory = Utils.findRequiredViewAsType(source, R.id.flow_local_history, "field 'flowLocalHistory'", TextFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.image_clear_search, "method 'clearInput'");
    clearInputView = view;
    // The debounced listeners ignore extra taps until the main thread runs again, so one tap
    // produces one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearInput();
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
    view = Utils.findRequiredView(source, R.id.image_clear_history, "method 'onDeleteHistoryClick'");
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteHistoryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.searchRecyclerView = null;
    target.editSearch = null;
    target.flowLocalHistory = null;

    ((TextView) searchInputView).removeTextChangedListener(searchInputTextWatcher);
    searchInputTextWatcher = null;
    searchInputView = null;
    clearInputView.setOnClickListener(null);
    clearInputView = null;
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
  }
}
