/*
 * Shows one course: a cover image or cover video, the name, the viewer count and a favourite
 * toggle, above a tabbed pager of detail pages that sits in a bottom sheet. doOnCreate hands the
 * pager to the base class and hooks the pager to the sheet when one wraps it. It also sets the
 * sheet's peek height once the name has been laid out. The presenter fills the screen through the
 * onGet callbacks and plays courseware through doOnVideoChange, and the player reports start,
 * completion and errors back with the playing courseware. Pausing and destroying release every
 * player.
 */
package com.zenrira.bririlia.college.ui.activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior;

import biz.laenger.android.vpbs.BottomSheetUtils;

import com.talmerex.base.bean.PagerItem;
import com.talmerex.base.ui.ViewPagerActivity;
import com.talmerex.base.utils.XUtil;
import com.zenrira.bririlia.view.NoScrollViewPager;
import com.talmerex.buz.bean.CourseItemBean;
import com.talmerex.buz.bean.CoverImage;
import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.bean.CoursewarePlayEvent;
import com.zenrira.bririlia.college.bean.CoursewareType;
import com.zenrira.bririlia.college.interfaces.IVideoDownloadListener;
import com.zenrira.bririlia.college.interfaces.IVideoPlayListener;
import com.zenrira.bririlia.college.presenter.CourseDetailPresenter;
import com.zenrira.bririlia.college.ui.views.MyVideoView;
import com.zenrira.bririlia.college.utils.ConUtil;
import app.util.ObsUrlConverter;


import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

@SuppressLint("NonConstantResourceId")
public class CourseDetailActivity extends ViewPagerActivity<CourseDetailPresenter> {
    public static void toMe(@NonNull Context context, CourseItemBean course) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("CourseInfo", course);
        context.startActivity(intent);
    }

    public NoScrollViewPager viewPager;
    public TabLayout tabLayout;
    public LinearLayout bottomNavigation;
    public ImageView imageCourse;
    /**
     * Glide falls back to the default big icon when the cover image fails to load.
     */
    public final RequestOptions options = new RequestOptions().error(R.drawable.icon_default_big);
    public ImageView imageCourseFavourite;
    public TextView txtViewerCount;
    public TextView txtTitle;
    public TextView txtCourseName;
    public MyVideoView videoView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    @Override
    public TitleBar buildTitleBar() {
        return titleBar;
    }

    @Override
    public CourseDetailPresenter onInitPresenter() {
        return new CourseDetailPresenter();
    }

    @Override
    public PagerItem[] getFragments() {
        return getPresenter().getFragments();
    }

    /**
     * Name height in pixels; 0 means the peek height has not been computed yet.
     */
    public int viewHeight = 0;

    @Override
    public void doOnCreate(Bundle saveInstanceState) {
        viewPager.setNoScroll(false);
        super.viewPager = viewPager;
        super.bottomNavigation = bottomNavigation;
        super.doOnCreate(null);
        tabLayout.setupWithViewPager(viewPager);
        txtTitle.setText(R.string.text_course_detail);
        // Walk up from the pager to the view that carries the bottom sheet behavior
        View sheetView = null;
        View parent = viewPager;
        while (parent != null) {
            ViewGroup.LayoutParams lp = parent.getLayoutParams();
            // The search starts at the pager itself and takes the first ancestor whose
            // CoordinatorLayout params carry the sheet behavior.
            if (lp instanceof CoordinatorLayout.LayoutParams && ((CoordinatorLayout.LayoutParams) lp).getBehavior() instanceof ViewPagerBottomSheetBehavior) {
                sheetView = parent;
                break;
            }

            ViewParent p = parent.getParent();
            // The root view's parent is not a View, which ends the walk with sheetView left null
            // if nothing matched.
            if (p != null && p instanceof View) {
                parent = (View) p;
            } else {
                parent = null;
            }
        }
        if (sheetView != null) {
            // Lets the sheet follow the scrolling content of whichever page is selected; without a
            // wrapping sheet, no listener is added.
            viewPager.addOnPageChangeListener(new BottomSheetUtils.BottomSheetViewPagerListener(viewPager, sheetView, null));
        }
        // The behavior is read from the view with id bottom_behavior, which must carry one,
        // because from throws IllegalArgumentException otherwise.
        ViewPagerBottomSheetBehavior behavior = ViewPagerBottomSheetBehavior.from(findViewById(R.id.bottom_behavior));
        txtCourseName.getViewTreeObserver().addOnGlobalLayoutListener(()-> {
            // Global layout fires on every pass and the listener is never removed. The guard keeps
            // the first non-zero name height, so later layouts change nothing.
            if (viewHeight > 0) return;
            viewHeight = txtCourseName.getHeight();
            TypedArray a = obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            int actionBarHeight = (int) a.getDimension(0, 0);
            // The peek height is what remains of the screen after the action bar, the name, the
            // navigation bar and 298 converted by dip2px. Example: a 2000 px screen, a 168 px
            // action bar, a 100 px name, a 126 px navigation bar and 298 at a scale of 3 (894 px)
            // give 2000 - 168 - 100 - 126 - 894 = 712 px.
            behavior.setPeekHeight(XUtil.getScreenHeight(context()) - actionBarHeight - viewHeight - ConUtil.getCurrentNavigationBarHeight(this) - XUtil.dip2px(context(), 298));
            a.recycle();
        });
        videoView.setListener(new IVideoPlayListener() {
            @Override
            public void onVideoStart() {
                // Status codes: 1 = started, 2 = completed, 0 = error. Only start passes true. All
                // three read objects[1], the courseware's event; a cover video holds no objects and
                // sends nothing.
                getPresenter().doOnCoursewareStudyStatusChanged(playingCourseware(), 1, true);
            }

            @Override
            public void onVideComplete() {
                getPresenter().doOnCoursewareStudyStatusChanged(playingCourseware(), 2, false);
            }

            @Override
            public void onVideoError() {
                getPresenter().doOnCoursewareStudyStatusChanged(playingCourseware(), 0, false);
            }
        });
        videoView.setDownloadListener(new IVideoDownloadListener() {
            @Override
            public void onDownloadStart() {
                toast(getString(R.string.text_download_start));
            }

            @Override
            public void onDownloadFailed() {
                toast(getString(R.string.text_download_failed));
            }

            @Override
            public void onDownloadSuccess() {
                toast(getString(R.string.text_download_success));
            }
        });
    }

    /** The courseware event the player was set up with (objects[1]), or null for the course's cover video. */
    public Object playingCourseware() {
        // doOnVideoChange passes the time and then the event after the url and screen arguments,
        // so the event sits at index 1. The cover video is set up with no extra objects, and the
        // length check keeps that case from an index error.
        return videoView.objects.length > 1 ? videoView.objects[1] : null;
    }

    public void doOnVideoChange(CoursewarePlayEvent event, String url, String time) {
        // Shows the player even when the course cover was an image, then replaces whatever it held
        // with this courseware and starts it at once.
        videoView.setVisibility(View.VISIBLE);
        videoView.setTag(event); // MyVideoView reads the courseware to download from its tag
        videoView.setUp(ObsUrlConverter.instance.convert(url), 0, time, event);
        videoView.startVideo();
    }

    @Override
    public void doOnPause() {
        // Stops and releases every player whenever the screen is paused.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void doOnDestroy() {
        // Listeners are detached first, then the players are released; any exception is swallowed
        // so the rest of destroy still runs.
        try {
            videoView.setDownloadListener(null);
            videoView.setListener(null);
            JCVideoPlayer.releaseAllVideos();
        } catch (Exception ignore) {

        }
    }

    @Override
    public void onBackPressed() {
        // The player consumes the back press while it is in full screen, leaving the activity
        // open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    public void onGetCourseFavourite(boolean isFavourite) {
        imageCourseFavourite.setImageResource(isFavourite ? R.drawable.image_un_favourite : R.drawable.image_favourite);
    }

    public void onGetViewerCount(int count) {
        txtViewerCount.setText(String.format(getString(R.string.text_viewer_count), count));
    }

    public void onGetCourseInfo(CourseItemBean course) {
        CoverImage icon = course.getCoverImage();
        // A video cover plays in the header with its back button hidden and no courseware object,
        // so its playback reports no study status. Any other type loads as an image, and no cover
        // at all shows the default icon.
        if (icon != null) {
            CoursewareType type = CoursewareType.getByCode(icon.getFileType());
            if (CoursewareType.VIDEO == type) {
                videoView.setVisibility(View.VISIBLE);
                videoView.backButton.setVisibility(View.GONE);
                videoView.setUp(ObsUrlConverter.instance.convert(icon.getUrl()), 0);
            } else {
                Glide.with(context()).load(ObsUrlConverter.instance.convert(icon.getUrl())).apply(options).into(imageCourse);
            }
        } else {
            imageCourse.setImageResource(R.drawable.icon_default_big);
        }
        txtCourseName.setText(course.getName());
    }

    public void onLeftClick() {
        finish();
    }

    public void doFavourite() {
        getPresenter().updateFavouriteStatus();
    }
}
