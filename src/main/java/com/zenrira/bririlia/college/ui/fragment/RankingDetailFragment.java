/*
 * Shows the detailed ranking list with a score header, using its own layout. The binding fills the
 * public view fields declared here, and doOnActivityCreated passes them to the base class before
 * the base setup runs. Pull-to-refresh is switched off, so new pages come through load more. The
 * presenter serves those pages and reports back through onGetRankingDetailSuccess or
 * onGetExamListFailed.
 */
package com.zenrira.bririlia.college.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmerex.base.BaseListFragment;
import com.talmerex.base.view.HeaderRecyclerView;
import com.hjq.bar.TitleBar;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.presenter.RankingDetailPresenter;
import com.zenrira.bririlia.college.ui.adapter.RankingDetailAdapter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

@SuppressLint("NonConstantResourceId")
public class RankingDetailFragment extends BaseListFragment<RankingDetailPresenter, RankingDetailAdapter> {
    /**
     * These fields hide the base class's fields of the same names. Code in this class reads these,
     * while the base class reads its own, which is why both must point at the same views.
     */
    public TitleBar titleBar;
    public RefreshLayout refreshLayout;
    public HeaderRecyclerView recyclerView;
    public RelativeLayout recyclerContainer;
    public TextView txtScore;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ranking_detail;
    }

    @Override
    public void doOnActivityCreated(Bundle savedInstanceState) {
        // hand the views bound from this layout over to the base class
        super.titleBar = titleBar;
        // These assignments must come before super.doOnActivityCreated, or the base setup would
        // run on its own fields rather than on these bound views.
        super.recyclerView = recyclerView;
        super.refreshLayout = refreshLayout;
        super.recyclerContainer = recyclerContainer;
        super.doOnActivityCreated(savedInstanceState);
        // Set after the base setup, so this is the value that stays in place.
        refreshLayout.setEnableRefresh(false);
    }

    //<editor-fold desc="Refresh">
    @Override
    public void doOnRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh is off, but this still forwards to the presenter if a refresh is started
        // some other way.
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

    public void onGetRankingDetailSuccess(int score, boolean isPinnedEnable) {
        getPresenter().getAdapter().notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(isPinnedEnable);
        // The score is shown as a plain decimal with no formatting; for example, 1250 becomes
        // "1250".
        txtScore.setText(String.valueOf(score));
    }

    /**
     * Same as the success path minus the load-more flag and the score, so both keep their previous
     * values.
     */
    public void onGetExamListFailed() {
        getPresenter().getAdapter().notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public RankingDetailAdapter getAdapter() {
        return getPresenter().getAdapter();
    }

    @Override
    public RankingDetailPresenter onInitDelegate() {
        return new RankingDetailPresenter();
    }
}
