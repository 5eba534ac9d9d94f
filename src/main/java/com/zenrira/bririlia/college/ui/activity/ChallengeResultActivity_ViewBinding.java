/*
 * Binds ChallengeResultActivity's six display views onto its fields. It wires three click targets,
 * go home, again and the title bar's left item, to goHome, doAgain and onLeftClick through
 * debouncing listeners. The click views are kept in fields so that unbind can remove their
 * listeners. unbind clears everything once and throws if called again.
 */
package com.zenrira.bririlia.college.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrira.bririlia.college.R;

public class ChallengeResultActivity_ViewBinding implements Unbinder {
    public ChallengeResultActivity target;

    /**
     * Each click view is kept only so that its listener can be removed in unbind.
     */
    public View goHomeView;
    public View againView;
    public View leftView;

    @UiThread
    public ChallengeResultActivity_ViewBinding(ChallengeResultActivity target) {
        // Uses the window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChallengeResultActivity_ViewBinding(final ChallengeResultActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup must match the declared type. findRequiredViewAsType throws if the id is
        // missing or the view is of another class.
        target.imageResult = Utils.findRequiredViewAsType(source, R.id.image_result, "field 'imageResult'", ImageView.class);
        target.txtCorrectCount = Utils.findRequiredViewAsType(source, R.id.txt_correct_count, "field 'txtCorrectCount'", TextView.class);
        target.txtResultMessage = Utils.findRequiredViewAsType(source, R.id.txt_result_message, "field 'txtResultMessage'", TextView.class);
        target.txtHistoryHighest = Utils.findRequiredViewAsType(source, R.id.txt_history_highest, "field 'txtHistoryHighest'", TextView.class);
        target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
        target.txtOverCount = Utils.findRequiredViewAsType(source, R.id.txt_over_count, "field 'txtOverCount'", TextView.class);
        // One local variable is reused for each click view. The field assignment captures it
        // before it is reassigned.
        view = Utils.findRequiredView(source, R.id.txt_go_home, "method 'goHome'");
        goHomeView = view;
        // The debouncing listener ignores repeat clicks until it re-enables on the next
        // main-thread pass, so a quick double tap on again cannot start two rounds.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goHome();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_again, "method 'doAgain'");
        againView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doAgain();
            }
        });
        // The title bar's left item is looked up under the same root, so the layout must contain
        // the title bar.
        view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onLeftClick'");
        leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLeftClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is read and then nulled first, so a repeated unbind fails at the check below.
        ChallengeResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageResult = null;
        target.txtCorrectCount = null;
        target.txtResultMessage = null;
        target.txtHistoryHighest = null;
        target.txtScore = null;
        target.txtOverCount = null;

        // Listeners are removed before the references are dropped, so the views no longer reach
        // the activity through them.
        goHomeView.setOnClickListener(null);
        goHomeView = null;
        againView.setOnClickListener(null);
        againView = null;
        leftView.setOnClickListener(null);
        leftView = null;
    }
}
