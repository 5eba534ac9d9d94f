/*
 * Shows a paged list of history courses in a two-column grid, where pinned rows span the full
 * width. Pull-to-refresh and load-more gestures go to HistoryCourseListPresenter, which owns the
 * adapter. When a page arrives or fails, the presenter calls onGetCourseList or
 * onGetCourseListFailed, which redraws the grid and stops the refresh indicators.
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
import com.zenrira.bririlia.college.presenter.HistoryCourseListPresenter;
import com.zenrira.bririlia.college.ui.adapter.HistoryCourseItemAdapter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class HistoryCourseListFragment extends BaseListFragment<HistoryCourseListPresenter, HistoryCourseItemAdapter> {


    @Override
    public void doOnActivityCreated(Bundle savedInstanceState) {
        super.doOnActivityCreated(savedInstanceState);
        // The container and the list get the same background, so the side margins set below do not
        // show a different colour.
        recyclerContainer.setBackgroundColor(context().getResources().getColor(R.color.common_bg));
        //课程列表区域
        recyclerView.setBackgroundColor(context().getResources().getColor(R.color.common_bg));
        // The cast assumes the list sits inside a RelativeLayout; any other parent would throw
        // ClassCastException here.
        RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        // Both side margins get the same value, leaving equal gaps on the left and right of the
        // grid.
        llp.leftMargin = llp.rightMargin = XUtil.dip2px(context(), 10.0f);
        recyclerView.setLayoutParams(llp);
    }

    @Override
    public RecyclerView.LayoutManager layoutManager() {
        final GridLayoutManager manager = new GridLayoutManager(context(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The span lookup reads the adapter field during layout, so that field must be set
                // before the first layout pass.
                if(adapter.isPinnedPosition(position)) {
                    // A pinned position takes every span, so it gets the row to itself; any other
                    // item takes one of the two spans. For example, if position 0 is pinned it
                    // fills the first row, and positions 1 and 2 share the second.
                    return manager.getSpanCount();
                }
                return 1;
            }
        });
        return manager;
    }

    //<editor-fold desc="Refresh">
    @Override
    public void doOnRefresh(RefreshLayout refreshLayout) {
        // Paging state lives in the presenter; this fragment only forwards the gesture.
        getPresenter().doOnRefresh();
    }

    @Override
    public void doOnLoadMore(RefreshLayout refreshLayout) {
        getPresenter().doOnLoadMore();
    }

    @Override
    public View emptyView() {
        // Inflated with no parent, so layout_* attributes on the layout's root are not applied.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_empty_view, null);
    }
    //</editor-fold>

    public void onGetCourseList(boolean isPinnedEnable) {
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // isPinnedEnable decides whether another page may be requested; false hides load more
        // until a later success passes true.
        refreshLayout.setEnableLoadMore(isPinnedEnable);
    }

    public void onGetCourseListFailed() {
        // This is the success path without the setEnableLoadMore(...) call, so that flag keeps its last value
        // after a failure.
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public HistoryCourseItemAdapter getAdapter() {
        return getPresenter().getAdapter();
    }

    @Override
    public HistoryCourseListPresenter onInitDelegate() {
        return new HistoryCourseListPresenter();
    }
}
