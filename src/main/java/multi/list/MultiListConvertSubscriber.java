/*
 * Loads a page of TemporaryStorageBoxBean records into MultiListActivity's
 * collectionAndPatrolList. Each record is copied field by field into a
 * CollectionAndPatrolListBean. On completion it ends the refresh or load-more state and, while
 * more remain, asks for the next page. canLoadMore is shared with the activity: handleResponse
 * sets it and onComplete reads it to decide whether to call nextPage.
 */
package multi.list;

import android.app.Activity;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.CollectionAndPatrolListBean;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.TemporaryStorageBoxBean;
import com.zenrira.bririlia.ui.multi.MultiListActivity;

import java.util.List;

/**
 * 转换订阅者
 * 将TemporaryStorageBoxBean列表转换为CollectionAndPatrolListBean列表
 */
public class MultiListConvertSubscriber extends BaseSubscriber {

    public final MultiListActivity activity;

    public MultiListConvertSubscriber(MultiListActivity activity,
                                      Activity context, boolean showProgress) {
        super(context, showProgress);
        this.activity = activity;
    }

    /**
     * Each record becomes exactly one CollectionAndPatrolListBean, so the list size still counts
     * records for canLoadMore. A non-zero code or null records changes no entry and turns
     * canLoadMore false.
     */
    @Override
    public void handleResponse(Object obj) {
        BaseResponse response = (BaseResponse) obj;
        // Starting from false means every path except a successful page with records leaves paging
        // stopped in onComplete.
        activity.canLoadMore = false;
        if (response.getCode() == 0) {
            PagingSearch pagingSearch = (PagingSearch) response.getData();
            double totalCount = pagingSearch.getTotal();
            List<TemporaryStorageBoxBean> records = pagingSearch.getRecords();
            if (records != null) {
                // activity.pageNo is read when the response arrives, not captured at construction,
                // so it must still name the page this request asked for.
                if (activity.pageNo == 1) {
                    activity.collectionAndPatrolList.clear();
                }
                for (TemporaryStorageBoxBean obHSHCBean : records) {
                    CollectionAndPatrolListBean collectionAndPatrolListBean =
                            new CollectionAndPatrolListBean();
                    // The record's relId becomes the list id, and its own id becomes inspectionId.
                    collectionAndPatrolListBean.setId(obHSHCBean.getRelId());
                    collectionAndPatrolListBean.setInspectionId(obHSHCBean.getId());
                    collectionAndPatrolListBean.setName(obHSHCBean.getRelName());
                    // relName fills both the name and the address.
                    collectionAndPatrolListBean.setAddress(obHSHCBean.getRelName());
                    collectionAndPatrolListBean.setRelData(obHSHCBean.getRelData());
                    collectionAndPatrolListBean.setTime(obHSHCBean.getUpdateTime());
                    collectionAndPatrolListBean.setResCode(obHSHCBean.getRelType());
                    activity.collectionAndPatrolList.add(collectionAndPatrolListBean);
                }
                MultiListActivity.getCollectionAndPatrolAdapter(activity).notifyDataSetChanged();
                // Example: a total of 30 with 20 items held sets canLoadMore true, so onComplete
                // requests another page. At 30 items it is false and the chain stops.
                activity.canLoadMore =
                        totalCount > activity.collectionAndPatrolList.size();
            }
        }
    }


    /**
     * Completion order matches the other list subscribers: page 1 clears showProgress and calls
     * refreshLayout.endRefreshing() first. loadingMore is cleared before any next page is requested.
     */
    @Override
    public void onComplete() {
        super.onComplete();
        if (activity.pageNo == 1) {
            activity.showProgress = false;
            activity.refreshLayout.endRefreshing();
        }
        if (activity.refreshLayout.isLoadingMore()) {
            activity.refreshLayout.endLoadingMore();
        }
        activity.loadingMore = false;
        // A true value here can only come from this subscriber's successful handleResponse, since
        // it reset the flag to false first.
        if (activity.canLoadMore) {
            MultiListActivity.nextPage(activity);
        }
    }
}
