/*
 * Shows course sections as pager tabs and keeps a right-hand drawer holding a reorderable,
 * switchable list of those sections. The presenter supplies the pages and the starting index.
 * doOnCreate hands the bound pager and bottom bar to the base class before its setup runs, then
 * links the tabs and locks the drawer. Opening the drawer snapshots the menu order, and closing it
 * reports to the presenter only when the order differs. The presenter pushes the menu in through
 * onGetCourseMenu and asks for a page refresh through onCourseMenuChanged.
 */
package com.zenrira.bririlia.college.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.talmerex.base.bean.PagerItem;
import com.talmerex.base.ui.ViewPagerActivity2;
import com.zenrira.bririlia.view.NoScrollViewPager;
import com.talmerex.swipedragview.ISwipeDragViewEntity;
import com.talmerex.swipedragview.SwipeDragView;
import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.bean.CourseSection;
import com.zenrira.bririlia.college.presenter.CourseCenterPresenter;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

@SuppressLint("NonConstantResourceId")
public class CourseCenterActivity extends ViewPagerActivity2<CourseCenterPresenter> {
    /**
     * The cast needs a Serializable list such as ArrayList, or it throws ClassCastException. With
     * CLEAR_TOP and SINGLE_TOP, a running instance in the task is brought forward with the
     * activities above it closed, instead of a second copy being made.
     */
    public static void toMe(Context context, int position, List<CourseSection> menuList) {
        Intent intent = new Intent(context, CourseCenterActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("menu", (Serializable) menuList);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public NoScrollViewPager viewPager;
    public TabLayout tabLayout;
    public LinearLayout bottomNavigation;
    public DrawerLayout drawerLayout;
    public SwipeDragView courseMenu;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_center;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public CourseCenterPresenter onInitPresenter() {
        return new CourseCenterPresenter();
    }

    @NonNull
    @Override
    public List<PagerItem> getFragmentList() {
        return getPresenter().getFragments();
    }

    @Override
    public int defaultIndex() {
        return getPresenter().getDefaultIndex();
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
    public void doOnCreate(Bundle saveInstanceState) {
        viewPager.setNoScroll(false);
        // The base class's own fields are set from the bound views before its setup runs, and null
        // is passed so no saved state reaches that setup.
        super.viewPager = viewPager;
        super.bottomNavigation = bottomNavigation;
        super.doOnCreate(null);
        tabLayout.setupWithViewPager(viewPager);
        // Locked closed, the drawer cannot be swiped open, but toggleFilter still opens it in
        // code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // The order seen on opening is the baseline that onDrawerClosed compares against.
                List<ISwipeDragViewEntity> menuList = courseMenu.getDataList();
                getPresenter().recordCurrentOrder(menuList);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                List<ISwipeDragViewEntity> menuList = courseMenu.getDataList();
                if (getPresenter().isMenuChanged(menuList)) {
                    getPresenter().doOnOrderChanged(menuList);
                }
            }
        });
    }

    public void onSearchClick() {
        SearchActivity.toMe(this, null);
    }

    public void onCourseMenuChanged(List<ISwipeDragViewEntity> menuList) {
        // Only rebuilds the pages; the list argument is not read here, and a pager without an
        // adapter throws NullPointerException.
        Objects.requireNonNull(viewPager.getAdapter()).notifyDataSetChanged();
    }

    public void onGetCourseMenu(List<ISwipeDragViewEntity> menuList) {
        courseMenu.setData(menuList);
        // The list is read again on each click, so the position indexes the order after any
        // dragging. Each entry must be a CourseSection, or the cast fails.
        courseMenu.setOnClickSwitchListener((position, isChecked) -> {
            List<ISwipeDragViewEntity> entityList = courseMenu.getDataList();
            CourseSection menu = (CourseSection) entityList.get(position);
            getPresenter().updateStatus(menu, isChecked);
        });
    }

    public void onTabMoreClick() {
        toggleFilter();
    }

    public void toggleFilter() {
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END, true);
        } else {
            drawerLayout.openDrawer(Gravity.END, true);
        }
    }

    public void onLeftClick() {
        finish();
    }
}
