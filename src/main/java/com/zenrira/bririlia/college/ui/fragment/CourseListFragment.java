/*
 * Shows courses in a two-column grid inside the base list fragment's recycler view, using an
 * adapter owned by the presenter. Pull-to-refresh and load-more finish at once, and nothing is
 * fetched here. onGetCourseList redraws the grid after the adapter's data has changed.
 */
package com.zenrira.bririlia.college.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmerex.base.BaseListFragment;
import com.talmerex.base.utils.XUtil;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.presenter.CourseListPresenter;
import com.zenrira.bririlia.college.ui.adapter.CourseItemAdapter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CourseListFragment extends BaseListFragment<CourseListPresenter, CourseItemAdapter> {
    @Override
    public void doOnActivityCreated(Bundle savedInstanceState) {
        // The base setup runs first, and the styling below then works on the base class's recycler
        // view and container.
        super.doOnActivityCreated(savedInstanceState);
        recyclerContainer.setBackgroundColor(context().getResources().getColor(R.color.common_bg));
        recyclerView.setBackgroundColor(context().getResources().getColor(R.color.common_bg));
        // The cast requires the recycler view's parent to be a RelativeLayout. 10 dp is converted
        // to pixels for the screen density (30 px at density 3) and applied on three sides, so the
        // bottom margin is left unchanged.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        int margin = XUtil.dip2px(context(), 10F);
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.topMargin = margin;
        recyclerView.setLayoutParams(params);
    }

    @Override
    public void doOnLoadMore(RefreshLayout refreshLayout) {
        // Ends the load-more indicator straight away; no further page is requested.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void doOnRefresh(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
    }

    @Override
    public View emptyView() {
        // Inflated with a null parent, so the root's layout_* attributes are ignored until the
        // view is attached.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_empty_view, null);
    }

    @Override
    public CourseListPresenter onInitDelegate() {
        return new CourseListPresenter();
    }

    @Override
    public CourseItemAdapter getAdapter() {
        // The presenter owns the adapter, so list data changes there and this fragment only
        // redraws it.
        return getPresenter().getAdapter();
    }

    @Override
    public RecyclerView.LayoutManager layoutManager() {
        return new GridLayoutManager(context(), 2);
    }

    public void onGetCourseList() {
        adapter.notifyDataSetChanged();
    }
}
