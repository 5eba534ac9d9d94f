/*
 * Binds three views found by id under a root view into a ViewPagerActivity2's fields, and unbind
 * clears those fields again.
 */
package com.talmerex.base.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talmerex.base.R;
import com.zenrira.bririlia.view.NoScrollViewPager;
import com.hjq.bar.TitleBar;

import butterknife.internal.Utils;

public class ViewPagerActivity2_ViewBinding implements Unbinder {

    public ViewPagerActivity2 target;

    @UiThread
    public ViewPagerActivity2_ViewBinding(ViewPagerActivity2 target) {
        // With no explicit root, the window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ViewPagerActivity2_ViewBinding(ViewPagerActivity2 target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
        target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", LinearLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ViewPagerActivity2 target = this.target;
        // A second unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.bottomNavigation = null;
        target.titleBar = null;
    }
}
