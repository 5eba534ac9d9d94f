/*
 * Binds the course detail layout's views into the activity's fields. It routes debounced clicks on
 * the favourite icon and the left title-bar button to doFavourite and onLeftClick. The base
 * binding runs first, and unbind clears every field and listener before calling the base unbind.
 */
package com.zenrira.bririlia.college.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.talmerex.base.ui.ViewPagerActivity_ViewBinding;
import com.zenrira.bririlia.view.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.ui.views.MyVideoView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CourseDetailActivity_ViewBinding extends ViewPagerActivity_ViewBinding {
    public CourseDetailActivity target;

    public View viewCourseFavouriteStatus;

    public View viewTitleBarLeft;

    @UiThread
    public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
        // Lookups start from the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
        // The base binding goes first, so its views are in place before this class's lookups.
        super(target, source);

        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.view_pager_tab_course_detail, "field 'tabLayout'", TabLayout.class);
        target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", LinearLayout.class);
        target.imageCourse = Utils.findRequiredViewAsType(source, R.id.course_icon, "field 'imageCourse'", ImageView.class);
        // The favourite icon is both a field and a click target: it is found once, cast to
        // ImageView, and kept as the view whose listener unbind removes.
        view = Utils.findRequiredView(source, R.id.course_favourite_status, "field 'imageCourseFavourite' and method 'doFavourite'");
        target.imageCourseFavourite = Utils.castView(view, R.id.course_favourite_status, "field 'imageCourseFavourite'", ImageView.class);
        viewCourseFavouriteStatus = view;
        // Repeated taps are dropped until the first is handled, so one quick double tap calls
        // doFavourite once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doFavourite();
            }
        });
        target.txtViewerCount = Utils.findRequiredViewAsType(source, R.id.course_viewer_count, "field 'txtViewerCount'", TextView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'txtTitle'", TextView.class);
        target.txtCourseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'txtCourseName'", TextView.class);
        // videoView must be a MyVideoView, or the typed lookup throws IllegalStateException.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", MyVideoView.class);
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
        CourseDetailActivity target = this.target;
        // Calling unbind twice throws rather than clearing already-null fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
        target.bottomNavigation = null;
        target.imageCourse = null;
        target.imageCourseFavourite = null;
        target.txtViewerCount = null;
        target.txtTitle = null;
        target.txtCourseName = null;
        target.videoView = null;

        // Removing the listeners drops their hold on the activity through target.
        viewCourseFavouriteStatus.setOnClickListener(null);
        viewCourseFavouriteStatus = null;
        viewTitleBarLeft.setOnClickListener(null);
        viewTitleBarLeft = null;

        // The base unbind runs last, after this class has released its own views.
        super.unbind();
    }
}
