/*
 * Hosts the course centre: a tab strip over a pager of course category pages, plus a drawer
 * holding a drag list of those categories. Pages come from the presenter's cached pagerItems or,
 * on first build, from the menu list in the launch intent, which is also passed to
 * onGetCourseMenu. The drawer is locked closed. When it opens, the presenter records the current
 * items and their enable flags; when it closes, the presenter compares them with the list and
 * reports a changed order. Toggling a category's switch saves its enabled state through the
 * presenter's menu module.
 */
package com.zenrira.bririlia.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.talmerex.base.bean.PagerItem;
import com.talmerex.base.ui.ViewPagerActivity2;
import com.talmerex.base.utils.XUtil;
import com.zenrira.bririlia.view.NoScrollViewPager;
import com.talmerex.swipedragview.ISwipeDragViewEntity;
import com.talmerex.swipedragview.SwipeDragView;
import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.college.bean.CourseSection;

import app.course.CourseMenuPresenter;
import app.course.OrderSaveCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressLint("NonConstantResourceId")
public class CourseCenterA extends ViewPagerActivity2<CourseMenuPresenter> {

    public NoScrollViewPager contentPager;
    public TabLayout tabLayout;
    public LinearLayout navigationBar;
    public DrawerLayout drawerLayout;
    public SwipeDragView menuDragView;

    @Override
    public TitleBar buildTitleBar() {
        return titleBar;
    }

    @NonNull
    @Override
    public List<PagerItem> getFragmentList() {
        CourseMenuPresenter presenter = getPresenter();
        List<PagerItem> items;
        // Reuses the presenter's pagerItems once any exist. Otherwise pages are built from the
        // serializable menu extra, and an absent or empty extra gives no pages.
        if (presenter.pagerItems.size() != 0) {
            items = presenter.pagerItems;
        } else {
            List menu = (List) presenter.getPage().getIntent().getSerializableExtra("menu");
            if (XUtil.isEmpty(menu)) {
                items = new ArrayList<>();
            } else {
                // A copy of the menu goes to onGetCourseMenu before the fragments are built from
                // the original.
                presenter.getPage().onGetCourseMenu(new ArrayList<>(menu));
                items = presenter.createFragments(menu);
            }
        }
        return items;
    }

    @Override
    public void doOnCreate(Bundle savedInstanceState) {
        contentPager = findViewById(R.id.content_pager);
        tabLayout = findViewById(R.id.main_tab);
        navigationBar = findViewById(R.id.main_navigation);
        drawerLayout = findViewById(R.id.drawer_layout);
        menuDragView = findViewById(R.id.menu_drag_view);
        //configure view pager
        contentPager.setNoScroll(false);
        // The inherited viewPager and bottomNavigation fields are set from this layout's views
        // before the base setup runs.
        viewPager = contentPager;
        bottomNavigation = navigationBar;

        // Called with null rather than the incoming savedInstanceState; the tab strip is attached
        // to the pager only after this.
        super.doOnCreate(null);
        //configure tab layout
        tabLayout.setupWithViewPager(contentPager);

        //configure drawer layout,drawer lock to close
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                // Compares the list with the snapshot taken on opening, and passes it to
                // doOnOrderChanged only when it differs.
                List<ISwipeDragViewEntity> remote = menuDragView.getDataList();
                CourseMenuPresenter menuPresenter = getPresenter();
                if (menuPresenter.isMenuChanged(remote)) {
                    menuPresenter.doOnOrderChanged(remote);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                List<ISwipeDragViewEntity> remote = menuDragView.getDataList();
                CourseMenuPresenter menuPresenter = getPresenter();
                // Records the items and one enable flag per item, in the same order, for the
                // comparison made on close.
                menuPresenter.swipeItems.clear();
                menuPresenter.swipeItems.addAll(remote);
                menuPresenter.showStatusFlags.clear();
                for (ISwipeDragViewEntity entity : remote) {
                    menuPresenter.showStatusFlags.add(entity.isEnable());
                }
            }
        });

    }

    @Override
    public int defaultIndex() {
        // The starting tab comes from the position extra, or 0 when it is absent.
        return getPresenter().getPage().getIntent().getIntExtra("position", 0);
    }

    /**
     * do show the course categories
     */
    public void onGetCourseMenu(List<ISwipeDragViewEntity> menu) {
        menuDragView.setData(menu);
        // Each switch toggle shows a cancelable progress, then sends the section's id,
        // classification code, new enabled flag and order number. Items in the drag list must be
        // CourseSection beans, or the cast throws.
        menuDragView.setOnClickSwitchListener((position, isEnable) -> {
            CourseMenuPresenter presenter = getPresenter();
            CourseSection section = (CourseSection) menuDragView.getDataList().get(position);
            presenter.getPage().showCancelableProgress();
            presenter.menuModule.updateCourseMenuStatus(section.getId(), section.getClassificationCode(), isEnable, section.getOrderNum(), new OrderSaveCallback(presenter));
        });

    }

    /**
     * init presenter
     */
    @Override
    public CourseMenuPresenter onInitPresenter() {
        return new CourseMenuPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_center;
    }

    public void notifyPagerChanged() {
        // Throws NullPointerException if the pager has no adapter yet.
        Objects.requireNonNull(contentPager.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public boolean showTitleBar() {
        // The activity's own title bar is hidden, and the status bar is made translucent below.
        return false;
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }
}
