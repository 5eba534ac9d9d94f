/*
 * Drives the college home screen: the header, user card, shortcut entries, and a course menu shown
 * in two places. Course menu data fills a flow layout of visible sections and a drag-sortable list
 * inside an end-side drawer. Opening the drawer copies that list and each item's enabled flag into
 * the presenter. Closing it asks the presenter whether the menu changed and, if so, rebuilds the
 * flow layout and reports the new order. Flipping a switch in the list sends that section's status
 * update at once, behind a cancelable progress.
 */
package com.zenrira.bririlia.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.talmerex.base.interfaces.ILayoutItemBean;
import com.talmerex.base.utils.XUtil;
import com.talmerex.swipedragview.ISwipeDragViewEntity;
import com.talmerex.swipedragview.SwipeDragView;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.bean.CourseSection;
import com.zenrira.bririlia.college.ui.activity.ChallengeStartActivity;
import com.zenrira.bririlia.college.ui.activity.CourseCenterActivity;
import com.zenrira.bririlia.college.ui.activity.ExamCenterActivity;
import com.zenrira.bririlia.college.ui.activity.RankingListActivity;
import com.zenrira.bririlia.college.ui.views.ImageTextFlowLayout;
import com.zenrira.bririlia.college.utils.CollegePreference;

import app.ui.callback.CourseMenuPresenter;
import app.ui.callback.ProgressDismissCallback;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 网格学院首页
 */
public class GridCollegeNewFragment extends com.talmerex.base.BaseFragment<CourseMenuPresenter> {

    /**
     * Drawer holding menuDragView; it is locked closed, so swiping cannot open it and it opens
     * only through toggleFilter.
     */
    public DrawerLayout drawerLayout;

    public SwipeDragView menuDragView;
    public TextView titleText, subtitleText;
    public ImageView avatarImage;
    public TextView userNameText, signatureText, extraText, scoreText, rankText;
    public ImageTextFlowLayout menuFlowLayout;


    /**
     * 根据移动网格内部菜单列表重新渲染首页
     */
    public final void buildFlowItems(List<ISwipeDragViewEntity> courseSections) {
        // An empty list keeps whatever items the layout already has and only makes it visible.
        if (XUtil.isEmpty(courseSections)) {
            menuFlowLayout.setVisibility(View.VISIBLE);
            return;
        }

        menuFlowLayout.clearData();

        for (int i = 0; i < courseSections.size(); i++) {
            // Every entry must be a CourseSection or the cast throws; only entries whose show
            // status is true become flow items.
            CourseSection item = (CourseSection) courseSections.get(i);
            if (item.isShowStatus()) {
                ILayoutItemBean layoutItemBean = new ILayoutItemBean() {
                    @Override
                    public String iconUrl() {
                        // A section without a file gets an empty icon URL.
                        return item.getFile() != null ? item.getFile().getUrl() : "";
                    }

                    @Override
                    public String itemContent() {
                        return item.getCourseSectionName();
                    }
                };
                menuFlowLayout.addItem(layoutItemBean);
            }
        }
        // When there is room, one extra cell with no icon or text is added. Its itemCanDelete is
        // false, so a tap on it toggles the drawer. E.g. with a max of 8 and 5 visible sections,
        // it becomes the sixth cell.
        if (menuFlowLayout.getDataList().size() < menuFlowLayout.getMaxCount()) {
            ILayoutItemBean layoutItemBean = new ILayoutItemBean() {
                @Override
                public boolean itemCanDelete() {
                    return false;
                }

                @Override
                public String iconUrl() {
                    return null;
                }

                @Override
                public String itemContent() {
                    return null;
                }
            };
            menuFlowLayout.addItem(layoutItemBean);
        }

        menuFlowLayout.build();
    }

    @Override
    public void doOnActivityCreated(Bundle savedInstanceState) {
        //初始化View
        titleText = findViewById(R.id.txt_title);
        subtitleText = findViewById(R.id.txt_subtitle);
        menuFlowLayout = findViewById(R.id.flow_layout);
        drawerLayout = findViewById(R.id.drawer_layout);
        menuDragView = findViewById(R.id.menu_drag_view);
        avatarImage = findViewById(R.id.img_avatar);

        userNameText = findViewById(R.id.txt_user_name);
        signatureText = findViewById(R.id.txt_signature);
        extraText = findViewById(R.id.txt_extra);
        scoreText = findViewById(R.id.txt_score);
        rankText = findViewById(R.id.txt_rank);

        titleText.setText("网格学院");
        subtitleText.setVisibility(View.GONE);

        //初始化事件
        //排名列表
        findViewById(R.id.txt_ranking_list).setOnClickListener(v ->
                RankingListActivity.toMe(context()));

        //答题挑战
        findViewById(R.id.ll_intelligent_ask).setOnClickListener(v ->
                ExamCenterActivity.toMe(context(), "答题挑战"));

        //模拟考试
        findViewById(R.id.ll_mock_exam).setOnClickListener(v ->
                ExamCenterActivity.toMe(context(), "模拟考试"));

        //开始挑战
        findViewById(R.id.ll_grid_study).setOnClickListener(v ->
                ChallengeStartActivity.toMe(context()));

        //错题库
        findViewById(R.id.ll_misexam_library).setOnClickListener(v ->
                ExamCenterActivity.toMe(context(), "错题库"));

        // The last slot (maxCount - 1) and any item whose itemCanDelete is false toggle the
        // drawer; other items open the course center. The tapped flow position is passed with the
        // drag view's full list, which also holds sections the flow layout hides.
        menuFlowLayout.setOnItemClickListener(new ImageTextFlowLayout.SimpleClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                if (position != menuFlowLayout.getMaxCount() - 1
                        && menuFlowLayout.getDataList().get(position).itemCanDelete()) {
                    toCourseCenter(position, menuDragView.getDataList());
                } else {
                    toggleFilter();
                }
            }
        });

        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {

            @Override
            public void onDrawerClosed(View drawerView) {
                //抽屉关闭后更新菜单排序
                List<ISwipeDragViewEntity> courseSections = menuDragView.getDataList();
                // Rebuilds and reports the order only when the presenter sees a change, so closing
                // an untouched drawer sends nothing.
                if (getPresenter().isMenuChanged(courseSections)) {
                    buildFlowItems(courseSections);
                    getPresenter().doOnOrderChanged(courseSections);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                CourseMenuPresenter presenter = getPresenter();
                List<ISwipeDragViewEntity> mulList = menuDragView.getDataList();

                // Replaces the presenter's copy with the list as it stands when the drawer opens,
                // and stores each item's enabled flag at the same index.
                presenter.menuItems.clear();
                presenter.menuItems.addAll(mulList);
                presenter.checkedStates.clear();
                for (ISwipeDragViewEntity item : mulList) {
                    presenter.checkedStates.add(item.isEnable());
                }
            }
        });
    }

    /**
     * 接收课程菜单数据进行拖拽菜单渲染
     */
    public void onGetCourseMenu(List<ISwipeDragViewEntity> courseSectionList) {
        // Renders the flow layout first, then hands the same list to the drag view.
        buildFlowItems(courseSectionList);

        menuDragView.setData(courseSectionList);
        menuDragView.setOnClickSwitchListener((position, checked) -> {
            CourseMenuPresenter presenter = getPresenter();
            // Reads the switched item from the drag view's current list by position.
            CourseSection item = (CourseSection) menuDragView.getDataList().get(position);
            // Progress is shown before the request, and the presenter goes to
            // ProgressDismissCallback with it.
            presenter.getPage().showCancelableProgress();
            //更新课程菜单状态
            presenter.menuModule.updateCourseMenuStatus(item.getId(),
                    item.getClassificationCode(),
                    checked,
                    item.getOrderNum(),
                    new ProgressDismissCallback(presenter));
        });
    }

    /**
     * 接收用户信息
     */
    public void onGetUserInfo(String name,
                       String signature,
                       String extra,
                       String avatar,
                       long timestamp) {
        userNameText.setText(name);

        // Signature and extra lines are hidden when their text is empty and shown otherwise.
        signatureText.setVisibility(TextUtils.isEmpty(signature) ? View.GONE : View.VISIBLE);
        signatureText.setText(signature);

        extraText.setVisibility(!TextUtils.isEmpty(extra) ? View.VISIBLE : View.GONE);
        extraText.setText(extra);

        // The timestamp goes to the image loader along with the avatar URL.
        AppUtils.loadImageWithTimestamp(getContext(), avatar, avatarImage, timestamp);

        // Built from HTML so the number is drawn in the font colour.
        scoreText.setText(Html.fromHtml("学习积分：<font color='#17233D'>200</font>"));
        rankText.setText(Html.fromHtml("学习排名：<font color='#17233D'>10</font>"));
    }

    /**
     * 点击课程菜单中某一项，调转到课程中心的对应页面
     */
    public final void toCourseCenter(int position, List<ISwipeDragViewEntity> list) {
        // Copies the entity list into a CourseSection list through an unchecked cast; an element
        // that is not a CourseSection throws when the loop assigns it.
        List<CourseSection> courseSections = new ArrayList<>(list.size());
        for (CourseSection item : (List<CourseSection>) (List) list) {
            courseSections.add(item);
        }
        // Position is sent one-based: tapping index 0 sends 1.
        CourseCenterActivity.toMe(getActivity(), position + 1, courseSections);
    }

    /**
     * 展开或收起侧滑菜单
     */
    public void toggleFilter() {
        // The drawer sits on the end edge; opening and closing are animated.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END, true);
        } else {
            drawerLayout.openDrawer(Gravity.END, true);
        }
    }

    /**
     * 保存用户头像并刷新界面
     */
    public void saveAndShowAvatar(String avatar, String currentTimeMillis) {
        // The timestamp string is stored with saveSignature, then parsed as a long for the image
        // load. A non-numeric string throws NumberFormatException after both values are already
        // saved.
        CollegePreference.saveAvatar(avatar);
        CollegePreference.saveSignature(currentTimeMillis);
        AppUtils.loadImageWithTimestamp(getContext(),
                avatar,
                avatarImage,
                Long.parseLong(currentTimeMillis));
    }

    @Override
    public CourseMenuPresenter onInitDelegate() {
        return new CourseMenuPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout._save_course_new_layout;
    }
}
