/*
 * Lists exams as a refreshable, pageable list and acts as the item click callback for it. Refresh,
 * load more and item clicks all go to BaseExamListPresenter, which holds the data list and the
 * adapters. When a page loads or fails, the presenter calls onGetExamListSuccess or
 * onGetExamListFailed, which redraw the list and stop the refresh indicators.
 */
package com.zenrira.bririlia.college.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.talmerex.base.BaseListFragment;
import com.talmerex.base.utils.XUtil;
import com.talmerex.buz.bean.ExamBean;
import com.zenrira.bririlia.college.R;
import app.listener.ItemClickCallback;
import com.zenrira.bririlia.college.presenter.BaseExamListPresenter;
import com.zenrira.bririlia.college.ui.adapter.PracticeListAdapter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class PracticeListFragment extends BaseListFragment<BaseExamListPresenter, PracticeListAdapter> implements ItemClickCallback {

    @Override
    public void doOnActivityCreated(Bundle savedInstanceState) {
        super.doOnActivityCreated(savedInstanceState);
        //课程列表区域
        recyclerView.setBackgroundColor(context().getResources().getColor(R.color.common_bg));
        // The cast needs a RelativeLayout parent. Only the top margin changes here; the side
        // margins keep whatever the layout set.
        RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        llp.topMargin = XUtil.dip2px(context(), 10.0f);
        recyclerView.setLayoutParams(llp);
    }

    //<editor-fold desc="Refresh">
    @Override
    public void doOnRefresh(RefreshLayout refreshLayout) {
        getPresenter().doOnRefresh();
    }

    @Override
    public void doOnLoadMore(RefreshLayout refreshLayout) {
        getPresenter().doOnLoadMore();
    }

    @Override
    public View emptyView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_empty_view, null);
    }
    //</editor-fold>

    @Override
    public void onItemClick(int position) {
        // The position is passed through unchanged, and the presenter resolves it against its own
        // data list.
        getPresenter().onItemClick(position);
    }

    public void onGetExamListSuccess(boolean isPinnedEnable) {
        getPresenter().getAdapter().notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Passing false turns load more off until a later success passes true.
        refreshLayout.setEnableLoadMore(isPinnedEnable);
    }

    public void onGetExamListFailed() {
        // A failure skips the setEnableLoadMore(...) call, so that setting stays as the last successful load left
        // it.
        getPresenter().getAdapter().notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Reads through to the presenter on each call, so the result reflects whatever the presenter
     * holds at that moment.
     */
    public List<ExamBean> getDataList() {
        return getPresenter().getDataList();
    }

    @Override
    public PracticeListAdapter getAdapter() {
        // The adapter handed to the base list comes from the presenter's getTestAdapter.
        return getPresenter().getTestAdapter();
    }

    @Override
    public BaseExamListPresenter onInitDelegate() {
        return new BaseExamListPresenter();
    }
}
