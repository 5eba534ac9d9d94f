/*
 * Home screen of the module. A flow layout shows the visible course sections, and a right-side
 * drawer holds a SwipeDragView where the sections are reordered and switched on or off. Opening
 * the drawer records the current order; closing it rebuilds the grid and reports the new order
 * only if the presenter sees a change. The presenter feeds the screen through onGetUserInfo and
 * onGetCourseMenu. Clicks launch the course, exam, challenge or ranking activities.
 */
package com.zenrira.bririlia.college.ui.fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.signature.ObjectKey;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.talmerex.base.BaseFragment;
import com.talmerex.base.interfaces.ILayoutItemBean;
import com.talmerex.base.utils.XUtil;
import com.talmerex.swipedragview.ISwipeDragViewEntity;
import com.talmerex.swipedragview.SwipeDragView;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.bean.CourseSection;
import com.zenrira.bririlia.college.presenter.GridCollegePresenter;
import com.zenrira.bririlia.college.ui.activity.ChallengeStartActivity;
import com.zenrira.bririlia.college.ui.activity.CourseCenterActivity;
import com.zenrira.bririlia.college.ui.activity.ExamCenterActivity;
import com.zenrira.bririlia.college.ui.activity.RankingListActivity;
import com.zenrira.bririlia.college.ui.views.ImageTextFlowLayout;
import com.zenrira.bririlia.college.utils.CollegePreference;
import app.util.ObsUrlConverter;


import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class GridCollegeFragment extends BaseFragment<GridCollegePresenter> {

    public DrawerLayout        drawerLayout;
    public TextView            txtTitle;
    public TextView            txtLeft;
    public ImageTextFlowLayout courseFlowLayout;
    public SwipeDragView       swipeDragView;
    public ImageView           imageAvatar;
    public TextView            txtAccountName;
    public TextView            txtAccountGrid;
    public TextView            txtAccountOrg;
    public TextView            txtAccountScore;
    public TextView            txtAccountRankList;

    @Override
    public void doOnActivityCreated(Bundle savedInstanceState) {
        txtTitle.setText(R.string.module_name);
        txtLeft.setVisibility(View.GONE);
        // The click rule pairs with buildFlowItems: the trailing non-deletable entry, or whatever
        // occupies the last slot, toggles the drawer.
        courseFlowLayout.setOnItemClickListener(new ImageTextFlowLayout.SimpleClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // With getMaxCount 8, tapping position 7 opens the drawer even when a section sits
                // there; other deletable items open the course center.
                if (position == courseFlowLayout.getMaxCount() - 1
                        || !courseFlowLayout.getDataList().get(position).itemCanDelete()) {
                    toggleFilter();
                } else {
                    // Passes the drawer's whole list, including sections hidden from the grid,
                    // together with the tapped grid position.
                    toCourseCenter(position, swipeDragView.getDataList());
                }
            }
        });
        // Locked closed, so swipe gestures cannot open the drawer; it opens only through the
        // openDrawer call in toggleFilter.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                List<ISwipeDragViewEntity> data = swipeDragView.getDataList();
                // Compares against the order captured in onDrawerOpened, so the grid is rebuilt
                // and saved only after a real change.
                if (getPresenter().isMenuChanged(data)) {
                    buildFlowItems(data);
                    getPresenter().doOnOrderChanged(data);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                List<ISwipeDragViewEntity> data = swipeDragView.getDataList();
                getPresenter().recordCurrentOrder(data);
            }
        });
    }

    /**
     * Toggles the right-hand drawer with animation, depending on whether it is open now.
     */
    public void toggleFilter() {
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END, true);
        } else {
            drawerLayout.openDrawer(GravityCompat.END, true);
        }
    }

    /**
     * Every entity must be a CourseSection or the cast throws; the position is shifted by one, so
     * grid position 0 opens index 1.
     */
    private void toCourseCenter(int position, List<ISwipeDragViewEntity> datas) {
        List<CourseSection> sections = new ArrayList<>(datas.size());
        for (ISwipeDragViewEntity data : datas) {
            sections.add((CourseSection) data);
        }
        CourseCenterActivity.toMe(getActivity(), position + 1, sections);
    }

    /**
     * Maps the clicked container id to an exam type string; the challenge entry starts its own
     * activity and returns, and unknown ids fall back to the da_ti type.
     */
    public void enterExamTestActivity(View view) {
        String examType;
        int id = view.getId();
        if (id == R.id.container_da_ti) {
            examType = getString(R.string.exam_enter_da_ti);
        } else if (id == R.id.container_mo_ni) {
            examType = getString(R.string.exam_enter_mo_ni);
        } else if (id == R.id.container_challenge) {
            examType = getString(R.string.exam_enter_challenge);
            ChallengeStartActivity.toMe(context());
            return;
        } else if (id == R.id.container_error) {
            examType = getString(R.string.exam_enter_wrong);
        } else {
            examType = getString(R.string.exam_enter_da_ti);
        }
        ExamCenterActivity.toMe(context(), examType);
    }

    @Override
    public GridCollegePresenter onInitDelegate() {
        return new GridCollegePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_grid_college;
    }

    /**
     * Grid and organ text views hide when their text is empty. The avatar URL goes through
     * ObsUrlConverter, and the signature acts as Glide's cache key, so a new value forces a reload
     * instead of a cached image. The casts are needed because RequestBuilder is used as a raw
     * type.
     */
    public void onGetUserInfo(String accountName, String gridName, String organ, String avatarUrl, long signature) {
        txtAccountName.setText(accountName);
        txtAccountGrid.setVisibility(TextUtils.isEmpty(gridName) ? View.GONE : View.VISIBLE);
        txtAccountGrid.setText(gridName);
        txtAccountOrg.setVisibility(TextUtils.isEmpty(organ) ? View.GONE : View.VISIBLE);
        txtAccountOrg.setText(organ);
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context()).load(ObsUrlConverter.instance.convert(avatarUrl))
                .signature(new ObjectKey(Long.valueOf(signature))))
                .error(R.drawable.icon_default_avatar)).placeholder(R.drawable.icon_default_avatar)).into(imageAvatar);
        // Score and rank labels get a fixed number appended in a coloured font tag and rendered as
        // HTML.
        txtAccountScore.setText(Html.fromHtml(getString(R.string.account_score) + "<font color='#17233D'>200</font>"));
        txtAccountRankList.setText(Html.fromHtml(getString(R.string.account_rank_list) + "<font color='#17233D'>10</font>"));
    }

    /**
     * Builds the grid before filling the drawer. Toggling a section's switch sends the section and
     * its new state to updateStatus; the grid itself changes only in onDrawerClosed.
     */
    public void onGetCourseMenu(List<ISwipeDragViewEntity> datas) {
        buildFlowItems(datas);
        swipeDragView.setData(datas);
        swipeDragView.setOnClickSwitchListener((position, select) -> {
            getPresenter().updateStatus((CourseSection) swipeDragView.getDataList().get(position), select);
        });
    }

    public void onRankingListClick() {
        RankingListActivity.toMe(context());
    }

    /**
     * Empty input returns early without clearing, so the items already shown stay in place.
     */
    private void buildFlowItems(List<ISwipeDragViewEntity> selectDatas) {
        if (XUtil.isEmpty(selectDatas)) {
            courseFlowLayout.setVisibility(View.VISIBLE);
            return;
        }
        courseFlowLayout.clearData();
        for (int i = 0; i < selectDatas.size(); i++) {
            CourseSection section = (CourseSection) selectDatas.get(i);
            // Sections whose show status is off are left out of the grid but stay in the drawer
            // list.
            if (!section.isShowStatus()) {
                continue;
            }
            // The icon URL is an empty string when the section has no file.
            ILayoutItemBean item = new ILayoutItemBean() {
                @Override
                public String iconUrl() {
                    return section.getFile() != null ? section.getFile().getUrl() : "";
                }

                @Override
                public String itemContent() {
                    return section.getCourseSectionName();
                }
            };
            courseFlowLayout.addItem(item);
        }
        // A trailing non-deletable entry opens the menu drawer when clicked
        if (courseFlowLayout.getDataList().size() < courseFlowLayout.getMaxCount()) {
            // Added only while there is room below getMaxCount; when the grid is full, tapping the
            // last slot opens the drawer instead.
            courseFlowLayout.addItem(new ILayoutItemBean() {
                @Override
                public String iconUrl() {
                    return null;
                }

                @Override
                public String itemContent() {
                    return null;
                }

                @Override
                public boolean itemCanDelete() {
                    return false;
                }
            });
        }
        // Rebuilds the layout after the data has been cleared and refilled.
        courseFlowLayout.build();
    }

    /**
     * Saves the new URL first, then reloads the avatar using the signature stored in
     * CollegePreference as Glide's cache key.
     */
    public void updateAvatar(String avatarUrl) {
        CollegePreference.saveAvatar(avatarUrl);
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context()).load(ObsUrlConverter.instance.convert(avatarUrl))
                .signature(new ObjectKey(CollegePreference.getSignature())))
                .error(R.drawable.icon_default_avatar)).placeholder(R.drawable.icon_default_avatar)).into(imageAvatar);
    }

}
