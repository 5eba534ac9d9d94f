/*
 * Binds the exam center's title text and sends debounced clicks on the left title-bar button to
 * onLeftClick; unbind clears both and throws if called twice.
 */
package com.zenrira.bririlia.college.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zenrira.bririlia.college.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExamCenterActivity_ViewBinding implements Unbinder {
    public ExamCenterActivity target;

    public View viewTitleBarLeft;

    @UiThread
    public ExamCenterActivity_ViewBinding(ExamCenterActivity target) {
        // Lookups search from the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamCenterActivity_ViewBinding(final ExamCenterActivity target, View source) {
        this.target = target;

        // Both lookups throw IllegalStateException if the id is absent, and the title must be a
        // TextView.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'txtTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onLeftClick'");
        viewTitleBarLeft = view;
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
        ExamCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle = null;

        // Removing the listener drops the view's hold on the activity through target.
        viewTitleBarLeft.setOnClickListener(null);
        viewTitleBarLeft = null;

    }
}
