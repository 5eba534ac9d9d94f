/*
 * Pairs a list of RankingItemBean rows with a separate MyRankingBean in myRanking. Both are stored
 * and returned as given, and the class has no parcel support of its own.
 */
package com.talmerex.buz.bean;

import java.util.List;

public class RankingListBean {
    public List<RankingItemBean> list;

    public MyRankingBean myRanking;

    public List<RankingItemBean> getList() {
        return list;
    }

    public MyRankingBean getMyRanking() {
        return myRanking;
    }

    public void setList(List<RankingItemBean> list) {
        this.list = list;
    }

    public void setMyRanking(MyRankingBean myRanking) {
        this.myRanking = myRanking;
    }

    public static class ListDTO {
    }
}
