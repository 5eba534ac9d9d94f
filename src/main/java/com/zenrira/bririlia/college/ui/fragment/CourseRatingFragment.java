/*
 * Shows a course's rating summary above a list of individual ratings, using its own bound views
 * instead of the base list fragment's defaults. Refresh and load-more are switched off, so content
 * changes only through presenter callbacks. onGetRatingInfo fills the score, stars and rater
 * count, and onGetRatingList updates the sort label and redraws the list. Clicks on the sort
 * controls and on the rating button are passed to the presenter.
 */
package com.zenrira.bririlia.college.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talmerex.base.BaseListFragment;
import com.talmerex.base.view.HeaderRecyclerView;
import com.talmerex.buz.bean.CourseRaterBean;
import com.talmerex.buz.bean.CourseRatingCountBean;
import com.hjq.bar.TitleBar;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.presenter.CourseRatingPresenter;
import com.zenrira.bririlia.college.ui.adapter.CourseRatingItemAdapter;
import com.zenrira.bririlia.college.ui.views.RatingBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class CourseRatingFragment extends BaseListFragment<CourseRatingPresenter, CourseRatingItemAdapter> {
    /**
     * These fields hide the base class's fields of the same names; the view binding fills these,
     * and doOnActivityCreated copies them up.
     */
    public TitleBar titleBar;
    public RefreshLayout refreshLayout;
    public HeaderRecyclerView recyclerView;
    public RelativeLayout recyclerContainer;
    public TextView txtCourseScore;
    public TextView txtCourseRankCount;
    public RatingBar ratingBar;
    public TextView txtCurrentSort;
    public TextView btnRating;

    @Override
    public void doOnLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void doOnRefresh(RefreshLayout refreshLayout) {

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
        return R.layout.fragment_course_rank;
    }

    @Override
    public void doOnActivityCreated(Bundle savedInstanceState) {
        // The copies are made before super.doOnActivityCreated so that the base setup works on the
        // views bound for this fragment.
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

    @Nullable
    @Override
    public CourseRatingPresenter onInitDelegate() {
        return new CourseRatingPresenter();
    }

    @Override
    public CourseRatingItemAdapter getAdapter() {
        return getPresenter().getAdapter();
    }

    public void onCommentSortClick() {
        // The progress indicator can be dismissed by the user and is shown before the presenter
        // changes the sort.
        showCancelableProgress();
        getPresenter().changeSort();
    }

    public void onRatingClick() {
        getPresenter().onRatingClick();
    }

    public void onGetRatingInfo(CourseRatingCountBean data) {
        txtCourseScore.setText(data.getScore());// 评分
        // getScore must hold numeric text such as "4.5"; any other value makes parseFloat throw.
        ratingBar.setStar(Float.parseFloat(data.getScore()));//星级
        // The rater count is the sum of the five star counts, each parsed from text: "3", "0",
        // "1", "2" and "4" give 10. Any non-integer text throws NumberFormatException.
        txtCourseRankCount.setText(String.format(getString(R.string.text_course_rank_count), //评分人数
                Integer.parseInt(data.getStarNumCount1()) +
                        Integer.parseInt(data.getStarNumCount2()) +
                        Integer.parseInt(data.getStarNumCount3()) +
                        Integer.parseInt(data.getStarNumCount4()) +
                        Integer.parseInt(data.getStarNumCount5())));
    }

    public void onGetRatingList(int sort, List<CourseRaterBean> data) {
        // Sort value 1 selects the hot label and every other value selects the newest label; the
        // list is redrawn from the presenter's adapter.
        txtCurrentSort.setText(1 == sort ? R.string.text_course_sort_by_hot : R.string.text_course_sort_by_new);
        adapter.notifyDataSetChanged();
    }
}
