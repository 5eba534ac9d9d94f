/*
 * Binds the course center layout's views into the activity's public fields. It also wires
 * debounced clicks on the search, tab-more and left title-bar buttons to the matching activity
 * methods. The base binding runs first, and unbind reverses everything, clearing fields and
 * listeners before calling the base unbind.
 */
package com.zenrira.bririlia.college.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import com.talmerex.base.ui.ViewPagerActivity2_ViewBinding;
import com.zenrira.bririlia.view.NoScrollViewPager;
import com.talmerex.swipedragview.SwipeDragView;
import com.google.android.material.tabs.TabLayout;
import com.zenrira.bririlia.college.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CourseCenterActivity_ViewBinding extends ViewPagerActivity2_ViewBinding {
    public CourseCenterActivity target;

    public View viewTitleBarSearch;

    public View viewTabMore;

    public View viewTitleBarLeft;

    @UiThread
    public CourseCenterActivity_ViewBinding(CourseCenterActivity target) {
        // Uses the window's decor view as the root for every lookup, so the layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseCenterActivity_ViewBinding(final CourseCenterActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the field or method if the id is missing
        // or, for typed lookups, if the view has a different class.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.view_pager_tab, "field 'tabLayout'", TabLayout.class);
        target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", LinearLayout.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.course_drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.courseMenu = Utils.findRequiredViewAsType(source, R.id.course_menu, "field 'courseMenu'", SwipeDragView.class);
        // The clickable views are kept in fields so unbind can detach their listeners.
        view = Utils.findRequiredView(source, R.id.title_bar_search, "method 'onSearchClick'");
        viewTitleBarSearch = view;
        // The debouncing listener drops further clicks until the first one has been handled, so a
        // double tap opens only one search screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_pager_tab_more, "method 'onTabMoreClick'");
        viewTabMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabMoreClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onLeftClick'");
        viewTitleBarLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLeftClick();
            }
        });
    }

    @Override
    public void unbind() {
        CourseCenterActivity target = this.target;
        // A second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
        target.bottomNavigation = null;
        target.drawerLayout = null;
        target.courseMenu = null;

        // The listeners hold the activity through target, so they are removed along with the view
        // references.
        viewTitleBarSearch.setOnClickListener(null);
        viewTitleBarSearch = null;
        viewTabMore.setOnClickListener(null);
        viewTabMore = null;
        viewTitleBarLeft.setOnClickListener(null);
        viewTitleBarLeft = null;

        super.unbind();
    }
}
