/*
 * Lists favourite courses in a refreshable, pageable list built on BaseListFragment. The presenter
 * owns the adapter and the data loading; pull-to-refresh and load-more only forward to it. It
 * reports back through onGetCourseList or onGetExamListFailed, which redraw the list and stop the
 * refresh indicators. doOnActivityCreated also gives the list a common background and a 10 dp
 * inset.
 */
package com.zenrira.bririlia.college.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.talmerex.base.BaseListFragment;
import com.talmerex.base.utils.XUtil;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.presenter.FavouriteCourseListPresenter;
import com.zenrira.bririlia.college.ui.adapter.FavouriteCourseItemAdapter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class FavouriteCourseListFragment extends BaseListFragment<FavouriteCourseListPresenter, FavouriteCourseItemAdapter> {


    @Override
    public View emptyView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_empty_view, null);
    }

    @Override
    public void doOnActivityCreated(Bundle savedInstanceState) {
        super.doOnActivityCreated(savedInstanceState);
        // The container and the list share common_bg, so the margin gap set below shows the same
        // colour as the list.
        recyclerContainer.setBackgroundColor(context().getResources().getColor(R.color.common_bg));
        recyclerView.setBackgroundColor(context().getResources().getColor(R.color.common_bg));

        // The cast needs the list's parent to be a RelativeLayout; the same 10 dp value, converted
        // to pixels, is used for the left, right and top margins.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        int marginLeft = XUtil.dip2px(context(), 10);
        lp.leftMargin = marginLeft;
        lp.rightMargin = marginLeft;
        lp.topMargin = marginLeft;
        recyclerView.setLayoutParams(lp);
    }

    @Override
    public FavouriteCourseListPresenter onInitDelegate() {
        return new FavouriteCourseListPresenter();
    }

    @Override
    public void doOnRefresh(RefreshLayout refreshLayout) {
        getPresenter().doOnRefresh();
    }

    @Override
    public void doOnLoadMore(RefreshLayout refreshLayout) {
        getPresenter().doOnLoadMore();
    }

    /**
     * The adapter comes from the presenter, so the data the presenter loads is the data this list
     * shows.
     */
    @Override
    public FavouriteCourseItemAdapter getAdapter() {
        return getPresenter().getAdapter();
    }

    /**
     * Stops both the refresh and the load-more indicator whichever one started the request.
     */
    public void onGetCourseList(boolean isLastPage) {
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(isLastPage);
    }

    /**
     * On failure the list is redrawn and the indicators stop, but the load-more setting is left as
     * it was.
     */
    public void onGetExamListFailed() {
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

}
