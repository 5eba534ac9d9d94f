/*
 * Binds ChallengeStartActivity's countdown text and circular progress bar from its decor view or a
 * given root, with no click handlers. unbind nulls both fields and throws if it is called twice.
 */
package com.zenrira.bririlia.college.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.ui.views.CircleProgressBar;

public class ChallengeStartActivity_ViewBinding implements Unbinder {
    public ChallengeStartActivity target;

    @UiThread
    public ChallengeStartActivity_ViewBinding(ChallengeStartActivity target) {
        // Uses the window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChallengeStartActivity_ViewBinding(ChallengeStartActivity target, View source) {
        this.target = target;

        target.txtAnim = Utils.findRequiredViewAsType(source, R.id.txt_anim, "field 'txtAnim'", TextView.class);
        // The view with this id must be a CircleProgressBar, or the lookup throws.
        target.circleProgressBar = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'circleProgressBar'", CircleProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChallengeStartActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtAnim = null;
        target.circleProgressBar = null;
    }
}
