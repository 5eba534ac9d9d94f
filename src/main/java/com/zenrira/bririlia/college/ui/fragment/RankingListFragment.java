/*
 * Shows the ranking list together with the current user's summary: avatar, name, formatted total
 * score and whether the user is ranked. Like RankingDetailFragment, it declares its own view
 * fields and hands them to the base class before the base setup. It then turns off both refresh
 * and load more, so no gesture asks for more pages. The presenter reports through
 * onGetRankingListSuccess, which also stores the total score that the right title button passes on
 * to RankingDetailActivity.
 */
package com.zenrira.bririlia.college.ui.fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.signature.ObjectKey;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmerex.base.BaseListFragment;
import com.talmerex.base.view.HeaderRecyclerView;
import com.talmerex.buz.bean.MyRankingBean;
import com.talmerex.buz.utils.Constance;
import com.hjq.bar.TitleBar;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.presenter.RankingListPresenter;
import com.zenrira.bririlia.college.ui.activity.ChallengeStartActivity;
import com.zenrira.bririlia.college.ui.activity.RankingDetailActivity;
import com.zenrira.bririlia.college.ui.adapter.RankingListAdapter;
import com.zenrira.bririlia.college.utils.CollegePreference;
import app.util.ObsUrlConverter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

@SuppressLint("NonConstantResourceId")
public class RankingListFragment extends BaseListFragment<RankingListPresenter, RankingListAdapter> {
    public TitleBar titleBar;
    public RefreshLayout refreshLayout;
    public HeaderRecyclerView recyclerView;
    public RelativeLayout recyclerContainer;

    public TextView txtTitle;
    public TextView txtRight;

    public ImageView imageAvatar;
    public TextView txtName;
    public TextView txtScore;
    public TextView txtStatus;

    /**
     * The total score from the last successful load. It stays 0 until then, so a right click
     * before the first load passes 0.
     */
    public int totalScore;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ranking_list;
    }

    @Override
    public void doOnActivityCreated(Bundle savedInstanceState) {
        // hand the views bound from this layout over to the base class
        super.titleBar = titleBar;
        super.recyclerView = recyclerView;
        super.refreshLayout = refreshLayout;
        super.recyclerContainer = recyclerContainer;
        super.doOnActivityCreated(savedInstanceState);
        //设置标题
        txtTitle.setText(R.string.text_rank_list);
        txtRight.setText(R.string.title_ranking_detail);
        // With both gestures off, pulling the list does not reach doOnRefresh or the empty
        // doOnLoadMore.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }

    //<editor-fold desc="CLICK">
    public void onRightClick() {
        // Opens the detail screen with the score cached from the last successful load.
        RankingDetailActivity.toMe(context(), totalScore);
    }

    public void onLeftClick() {
        finish();
    }

    public void challengeNow() {
        ChallengeStartActivity.toMe(context());
        // Finishing the hosting activity right after starting the challenge removes the ranking
        // screen from the back stack.
        getActivity().finish();
    }
    //</editor-fold>

    //<editor-fold desc="Refresh">
    @Override
    public void doOnRefresh(RefreshLayout refreshLayout) {
        getPresenter().doOnRefresh();
    }

    @Override
    public void doOnLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public View emptyView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_empty_view, null);
    }
    //</editor-fold>

    public void onGetRankingListSuccess(MyRankingBean bean, boolean isPinnedEnable) {
        // Cached before the views update, so a later right click sends this score.
        totalScore = bean.getTotalPoint();
        getPresenter().getAdapter().notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        txtName.setText(bean.getUserName());
        txtScore.setText(Constance.scoreFormat(bean.getTotalPoint()));
        // When the user is in the list, the ranking number fills the in-list text; for example,
        // ranking 3 puts 3 into the template's placeholder. Otherwise the fixed not-in-list text
        // is shown.
        txtStatus.setText(bean.getWhetherToList() ? String.format(getString(R.string.text_in_ranking_list), bean.getRanking()) : getString(R.string.text_not_in_ranking_list));

        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context()).load(ObsUrlConverter.instance.convert(CollegePreference.getAvatar()))
                .signature(new ObjectKey(CollegePreference.getSignature()))).error(R.drawable.icon_default_small))
                .placeholder(R.drawable.icon_default_small)).into(imageAvatar);
    }

    /**
     * Stops both indicators without touching the summary views, so they keep what the last success
     * set.
     */
    public void onGetExamListFailed() {
        getPresenter().getAdapter().notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public RankingListAdapter getAdapter() {
        return getPresenter().getAdapter();
    }

    @Override
    public RankingListPresenter onInitDelegate() {
        return new RankingListPresenter();
    }
}
