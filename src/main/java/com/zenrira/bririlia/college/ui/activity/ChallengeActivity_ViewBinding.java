/*
 * Extends the base pager binding to attach ChallengeActivity's pager, bottom bar, time label and
 * score label. The base binding runs first in the constructor, then the four fields are set on the
 * activity. These are the fields the activity copies into its base fields in doOnCreate.
 */
package com.zenrira.bririlia.college.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.talmerex.base.ui.ViewPagerActivity2_ViewBinding;
import com.zenrira.bririlia.view.NoScrollViewPager;
import com.zenrira.bririlia.college.R;

public class ChallengeActivity_ViewBinding extends ViewPagerActivity2_ViewBinding {
    public ChallengeActivity target;

    @UiThread
    public ChallengeActivity_ViewBinding(ChallengeActivity target) {
        // Uses the window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChallengeActivity_ViewBinding(ChallengeActivity target, View source) {
        // The base bindings are made first, so these subclass fields are set last.
        super(target, source);
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
        target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", LinearLayout.class);
        target.txtExamTime = Utils.findRequiredViewAsType(source, R.id.txt_exam_time, "field 'txtExamTime'", TextView.class);
        target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_current_score, "field 'txtScore'", TextView.class);
    }

    @Override
    public void unbind() {
        ChallengeActivity target = this.target;
        // A second call throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.bottomNavigation = null;
        target.txtExamTime = null;
        target.txtScore = null;

        // The base unbind runs only after this class's fields are cleared.
        super.unbind();
    }
}
