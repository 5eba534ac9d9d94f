/*
 * Builds the course-center tabs from the section list in the page's intent and lets the user
 * reorder or hide sections. getFragments creates the tab list once and caches it. doOnOrderChanged
 * sends the new order to the server and, after a short delay, rebuilds that same list from the
 * visible sections. recordCurrentOrder snapshots the menu before editing so isMenuChanged can tell
 * whether it was altered.
 */
package com.zenrira.bririlia.college.presenter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talmerex.base.BasePagePresenter;
import com.talmerex.base.bean.PagerItem;
import com.talmerex.base.utils.ThreadUtil;
import com.talmerex.base.utils.XUtil;
import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.model.CourseMenuModule;
import com.talmerex.buz.okgo.callback.JsonCallback;
import com.talmerex.buz.okgo.model.Response;
import com.talmerex.swipedragview.ISwipeDragViewEntity;
import com.zenrira.bririlia.college.bean.CourseSection;
import com.zenrira.bririlia.college.ui.activity.CourseCenterActivity;
import com.zenrira.bririlia.college.ui.fragment.CourseListFragment;

import java.util.ArrayList;
import java.util.List;

public class CourseCenterPresenter extends BasePagePresenter<CourseCenterActivity> {
    public static final String PARA_MENU_LIST = "menu";
    public static final String PARA_POSITION = "position";
    /**
     * Shared tab list: createFragments clears and refills it in place, so any caller holding the
     * returned reference sees the rebuilt tabs.
     */
    public final List<PagerItem> fragments = new ArrayList<>();
    public CourseMenuModule courseMenuModule;
    /**
     * Parallel to currentMeuStatus by index: entry i pairs with the enabled flag recorded at
     * position i.
     */
    public final List<ISwipeDragViewEntity> currentMeuOrders = new ArrayList<>();
    public final List<Boolean> currentMeuStatus = new ArrayList<>();

    @Override
    public void didOnCreate(Bundle savedInstanceState) {
        courseMenuModule = new CourseMenuModule();
    }

    public void doOnOrderChanged(final List<ISwipeDragViewEntity> menuOrderList) {
        JSONArray json = new JSONArray();
        final List<CourseSection> newMenuList = new ArrayList<>(menuOrderList.size());
        for (int i = 0; i < menuOrderList.size(); i++) {
            // Every entry must be a CourseSection, since each is cast before its fields are read.
            CourseSection course = (CourseSection) menuOrderList.get(i);
            JSONObject item = new JSONObject();
            item.put("id", course.getId());
            item.put("icon", course.getIcon());
            item.put("classificationCode", course.getClassificationCode());
            // orderNum is the item's index in the new list, so the server receives positions 0, 1,
            // 2 in the order the user arranged.
            item.put("orderNum", i);
            item.put("showStatus", course.isShowStatus());
            json.add(item);
            // Hidden sections are still sent with their status but are left out of the rebuilt
            // tabs.
            if (course.isShowStatus()) {
                newMenuList.add(course);
            }
        }

        // The request is not awaited: the tabs are rebuilt after the delay whether or not the
        // server accepted the order.
        courseMenuModule.updateCourseMenuOrder(json, new JsonCallback<BaseResponse>() {
            @Override
            public void onError(Response<BaseResponse> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<BaseResponse> response) {

            }
        });
        getPage().showCancelableProgress();
        ThreadUtil.postOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                getPage().dismissProgressDialog();
                createFragments(newMenuList);
                getPage().onCourseMenuChanged(menuOrderList);
            }
        }, 300);
    }

    public List<PagerItem> getFragments() {
        if (fragments.size() != 0) {
            return fragments;
        }
        // Reached only while fragments is empty; a missing or empty list returns a new empty list
        // without caching, so the next call reads the intent again.
        List<CourseSection> sectionList = (List<CourseSection>) getPage().getIntent().getSerializableExtra(PARA_MENU_LIST);
        if(XUtil.isEmpty(sectionList)){
            return new ArrayList<>();
        }
        // The page gets a copy, so reordering that list does not reorder sectionList.
        getPage().onGetCourseMenu(new ArrayList<>(sectionList));
        return createFragments(sectionList);
    }

    private List<PagerItem> createFragments(List<CourseSection> menuList) {
        fragments.clear();
        // For sections A (shown), B (hidden), C (shown) the result is the unfiltered tab followed
        // by A and C.
        for (int i = 0; i < menuList.size(); i++) {
            CourseSection section = menuList.get(i);
            if (!section.isShowStatus()) {
                continue;
            }
            Fragment newFragment = new CourseListFragment();
            Bundle args = new Bundle();
            args.putSerializable(CourseListPresenter.PARAM, section);
            newFragment.setArguments(args);
            fragments.add(new PagerItem(newFragment, section.getText(), 0, 0));
        }
        Fragment newFragment = new CourseListFragment();
        newFragment.setArguments(new Bundle());
        // Inserted at index 0 after the loop, so it is always the first tab; its empty arguments
        // make CourseListPresenter.doInitData load with a null classification code.
        fragments.add(0, new PagerItem(newFragment, "全部", 0, 0));
        return fragments;
    }

    public int getDefaultIndex() {
        return getPage().getIntent().getIntExtra(PARA_POSITION, 0);
    }

    public void recordCurrentOrder(List<ISwipeDragViewEntity> menuList) {
        currentMeuOrders.clear();
        currentMeuOrders.addAll(menuList);
        currentMeuStatus.clear();
        for (ISwipeDragViewEntity entity : menuList) {
            currentMeuStatus.add(entity.isEnable());
        }
    }

    /**
     * Compares by index up to menuList's size, so menuList must not be longer than the snapshot;
     * an entry counts as changed when it differs by equals or when its current isShowStatus
     * differs from the isEnable value recorded at that position.
     */
    public boolean isMenuChanged(List<ISwipeDragViewEntity> menuList) {
        for (int i = 0; i < menuList.size(); i++) {
            CourseSection old = (CourseSection) currentMeuOrders.get(i);
            CourseSection current = (CourseSection) menuList.get(i);
            if (!old.equals(current) || old.isShowStatus() != currentMeuStatus.get(i)) {
                return true;
            }
        }
        return false;
    }

    public void updateStatus(CourseSection section, boolean showStatus) {
        // The section object is not updated here; the dialog is dismissed on success and error
        // alike.
        getPage().showCancelableProgress();
        courseMenuModule.updateCourseMenuStatus(section.getId(), section.getClassificationCode(),
                showStatus, section.getOrderNum(), new JsonCallback<BaseResponse>() {
                    @Override
                    public void onError(Response<BaseResponse> response) {
                        getPage().dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        getPage().dismissProgressDialog();
                    }
                });
    }
}
