/*
 * Shows a course's summary screen: a list fed by the presenter's adapter, a description text and a
 * footer grid of recommended courses. The bound title bar, recycler view, refresh layout and
 * container are copied into the base class before its setup. Refresh and load-more are turned off,
 * and data arrives through onGetCourseInfo, onGetCourseList and onGetTJSuccess. recyclerViewTJ
 * lives in the footer and is set only when footers() inflates it, so onGetTJSuccess needs
 * footers() to have run first.
 */
package com.zenrira.bririlia.college.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmerex.base.BaseListFragment;
import com.talmerex.base.view.HeaderRecyclerView;
import com.talmerex.buz.bean.CourseItemBean;
import com.hjq.bar.TitleBar;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.presenter.CoursewarePresenter;
import com.zenrira.bririlia.college.ui.activity.CourseDetailActivity;
import com.zenrira.bririlia.college.ui.adapter.CourseItemAdapter;
import com.zenrira.bririlia.college.ui.adapter.CoursewareItemAdapter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.Collections;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class CoursewareFragment extends BaseListFragment<CoursewarePresenter, CoursewareItemAdapter> {
    public TitleBar titleBar;
    public RefreshLayout refreshLayout;
    public HeaderRecyclerView recyclerView;
    public RelativeLayout recyclerContainer;

    // 课程简介
    public TextView txtCourseSummary;

    // 推荐课程
    public RecyclerView recyclerViewTJ;

    @Override
    public void doOnLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void doOnRefresh(RefreshLayout refreshLayout) {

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
    public int getLayoutId() {
        return R.layout.fragment_course_summary;
    }

    @Override
    public void doOnActivityCreated(Bundle savedInstanceState) {
        // These fields hide the base class's same-named fields, so they are copied up before the
        // base setup runs.
        super.titleBar = titleBar;
        super.recyclerView = recyclerView;
        super.refreshLayout = refreshLayout;
        super.recyclerContainer = recyclerContainer;
        super.doOnActivityCreated(savedInstanceState);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public View emptyView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_empty_view, null);
    }

    @Override
    public List<View> footers() {
        // Inflated with a null parent, so the footer root's layout_* attributes are ignored; the
        // recommended grid inside it is kept for onGetTJSuccess.
        View view = LayoutInflater.from(context()).inflate(R.layout.layout_course_tj, null);
        recyclerViewTJ = view.findViewById(R.id.recycler_view_tj);
        return Collections.singletonList(view);
    }

    @Nullable
    @Override
    public CoursewarePresenter onInitDelegate() {
        return new CoursewarePresenter();
    }

    @Override
    public CoursewareItemAdapter getAdapter() {
        return getPresenter().getAdapter();
    }
    
    public void onGetCourseInfo(CourseItemBean data) {
        // 课程简介
        txtCourseSummary.setText(!TextUtils.isEmpty(data.getDescription()) ? data.getDescription() : getString(R.string.text_course_summary_null));
    }

    public void onGetCourseList() {
        // Notifies through the recycler view's current adapter, which redraws every row.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void onGetTJSuccess(List<CourseItemBean> data) {
        // A new adapter is made on each call. Its click callback looks up the course by position
        // in this call's list and opens its detail screen, so a tap on position 3 opens
        // data.get(3).
        CourseItemAdapter adapter = new CourseItemAdapter(context(), data, position -> CourseDetailActivity.toMe(context(), data.get(position)));
        recyclerViewTJ.setLayoutManager(new GridLayoutManager(context(), 2));
        recyclerViewTJ.setAdapter(adapter);
    }
}
