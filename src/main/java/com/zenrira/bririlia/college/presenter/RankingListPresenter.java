/*
 * Shows a ranking list and the user's own ranking, fetched in a single request with argument 100.
 * doInitData, refresh and load-more all call doGetData, which needs the adapter created by
 * getAdapter first.
 */
package com.zenrira.bririlia.college.presenter;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.base.utils.XUtil;
import com.talmerex.buz.bean.RankingItemBean;
import com.talmerex.buz.bean.RankingListBean;
import com.talmerex.buz.model.ChallengeModule;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.zenrira.bririlia.college.ui.adapter.RankingListAdapter;
import com.zenrira.bririlia.college.ui.fragment.RankingListFragment;

import java.util.ArrayList;
import java.util.List;

public class RankingListPresenter extends BasePagePresenter<RankingListFragment> {

    public final ChallengeModule netModule = new ChallengeModule();

    public final List<RankingItemBean> dataList = new ArrayList<>();
    public RankingListAdapter adapter;

    @Override
    public void didOnResume() {
    }

    @Override
    public void doInitData() {
        doGetData();
    }


    public void doOnRefresh() {
        doGetData();
    }

    public void doOnLoadMore() {
        doGetData();
    }

    public void getRankingList() {
        getPage().showCancelableProgress();
        netModule.getRankingList(100, new AppCallback<RankingListBean>() {
            @Override
            public void doOnSuccess(RankingListBean response) {
                getPage().dismissProgressDialog();
                // An empty list reports failure and leaves the previous rows in place.
                if (XUtil.isEmpty(response.getList())) {
                    getPage().onGetExamListFailed();
                } else {
                    // The whole list arrives in one request, so results replace what is shown
                    // on refresh and load-more.
                    dataList.clear();
                    dataList.addAll(dataList.size(), response.getList());
                    adapter.notifyDataSetChanged();
                    // The more-available flag compares with 40 even though the request passes 100;
                    // for example, 60 rows give true.
                    getPage().onGetRankingListSuccess(response.getMyRanking(), response.getList().size() >= 40);
                }
            }

            @Override
            public void doOnError(String error) {
                // On error the progress is hidden, the message is toasted and the page is told the
                // load failed.
                getPage().dismissProgressDialog();
                toast(error);
                getPage().onGetExamListFailed();
            }
        });
    }

    public void doGetData() {
        // Returns without a request until getAdapter has created the adapter.
        if (adapter == null) return;
        getRankingList();
    }

    public RankingListAdapter getAdapter() {
        if (adapter == null) {
            adapter = new RankingListAdapter(getContext(), dataList, this::onItemClick);
        }
        return adapter;
    }

    public void onItemClick(int position) {

    }

}
