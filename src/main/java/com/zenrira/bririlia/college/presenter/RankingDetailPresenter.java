/*
 * Loads paged challenge score records, 40 per request, to show alongside a total score passed in
 * the arguments. didOnCreate reads totalScore and calls doGetData, which does nothing until
 * getAdapter has created the adapter. Refresh and load-more set pageNum and fetch again, and
 * handleResult replaces or appends to dataList before reporting.
 */
package com.zenrira.bririlia.college.presenter;

import android.os.Bundle;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.buz.bean.RankingScoreItem;
import com.talmerex.buz.bean.RankingScoreResponse;
import com.talmerex.buz.model.ChallengeModule;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.zenrira.bririlia.college.ui.adapter.RankingDetailAdapter;
import com.zenrira.bririlia.college.ui.fragment.RankingDetailFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RankingDetailPresenter extends BasePagePresenter<RankingDetailFragment> {

    public static final String PARA_SCORE = "totalScore";

    public final ChallengeModule netModule = new ChallengeModule();
    public final List<RankingScoreItem> dataList = new ArrayList<>();
    public int totalScore;
    public int pageNum = 1;
    public RankingDetailAdapter adapter;

    @Override
    public void didOnCreate(Bundle savedInstanceState) {
        // requireNonNull throws when the fragment has no arguments; a missing key yields 0.
        totalScore = Objects.requireNonNull(getPage().getArguments()).getInt(PARA_SCORE);
        pageNum = 1;
        doGetData();
    }

    public void doOnRefresh() {
        pageNum = 1;
        doGetData();
    }

    public void doOnLoadMore() {
        pageNum++;
        doGetData();
    }

    public void getRankingList() {
        getPage().showCancelableProgress();
        netModule.getChallengeScoreList(pageNum, 40, new AppCallback<RankingScoreResponse>() {
            @Override
            public void doOnSuccess(RankingScoreResponse response) {
                getPage().dismissProgressDialog();
                handleResult(response);
            }

            @Override
            public void doOnError(String error) {
                getPage().dismissProgressDialog();
                toast(error);
            }
        });
    }

    /**
     * Page 1 replaces the rows and later pages append to them. For example, a second page of 40
     * after a first page of 40 leaves 80 rows and reports that more may follow. A null response
     * clears the rows only on page 1.
     */
    private void handleResult(RankingScoreResponse response) {
        if (response == null) {
            if (1 == pageNum) {
                dataList.clear();
            }
            getPage().onGetExamListFailed();
            return;
        }
        pageNum = response.getCurrent();
        if (1 == pageNum) {
            dataList.clear();
            dataList.addAll(response.getRecords());
        } else {
            dataList.addAll(dataList.size(), response.getRecords());
        }
        adapter.notifyDataSetChanged();
        getPage().onGetRankingDetailSuccess(totalScore, response.getRecords().size() >= 40);
    }

    public void doGetData() {
        // If didOnCreate runs before getAdapter, the initial load is skipped until a refresh or
        // load-more.
        if (adapter == null) return;
        getRankingList();
    }


    public List<RankingScoreItem> getDataList() {
        return dataList;
    }


    public RankingDetailAdapter getAdapter() {
        if (adapter == null) {
            adapter = new RankingDetailAdapter(getContext(), dataList, this::onItemClick);
        }
        return adapter;
    }

    /**
     * Passed to the adapter as its click callback; clicks have no effect.
     */
    public void onItemClick(int position) {

    }


}
