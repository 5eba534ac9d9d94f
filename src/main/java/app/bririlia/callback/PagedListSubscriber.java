/*
 * Loads one page of records into the activity's collection list and drives automatic paging.
 * handleResponse turns each record into a CollectionAndPatrolListBean, replacing the list on page
 * 1 and appending on later pages, then sets hasMore by comparing the server total with the list
 * size. onComplete closes the refresh or load-more indicator and, while hasMore is true, asks the
 * activity for the next page.
 */
package app.bririlia.callback;

import android.app.Activity;

import com.zenrira.bririlia.activity.MultiListActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.CollectionAndPatrolListBean;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.TemporaryStorageBoxBean;

import java.util.List;

public class PagedListSubscriber extends BaseSubscriber {
    public final MultiListActivity activity;

    public PagedListSubscriber(MultiListActivity activity, Activity activity1, boolean b) {
        super(activity1, b);
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object data) {
        BaseResponse pageInfoBaseResponse = (BaseResponse) data;
        boolean isFailed = pageInfoBaseResponse.getCode() != 0;
        // hasMore is reset first, so a failed response or a null record list stops further paging.
        activity.hasMore = false;
        if (!isFailed) {
            PagingSearch search = (PagingSearch) pageInfoBaseResponse.getData();
            double total = search.getTotal();

            List<TemporaryStorageBoxBean> list = search.getRecords();
            if (list != null) {
                // Page 1 replaces the earlier items; later pages append to them.
                if (activity.pageNo == 1) {
                    activity.collectionItems.clear();
                }

                for (TemporaryStorageBoxBean temp :
                        list) {
                    CollectionAndPatrolListBean item = new CollectionAndPatrolListBean();
                    // The item id takes the inspected object's id, while inspectionId takes the
                    // record's own id.
                    item.setId(temp.getInspecteObjId());
                    item.setInspectionId(temp.getId());
                    item.setName(temp.getInspecteObjName());
                    item.setAddress(temp.getInspecteObjAddress());
                    item.setTime(temp.getInspecteDate());
                    item.setResCode(temp.getInspecteObjResCode());

                    activity.collectionItems.add(item);
                }
                MultiListActivity.getCollectionAdapter(activity).notifyDataSetChanged();

                // For example, a total of 25 with 20 items loaded gives hasMore true; after the
                // next page adds 5 more it becomes false.
                activity.hasMore = total > activity.collectionItems.size();
            }
        }
    }
    @Override
    public void onComplete() {
        super.onComplete();
        // Page 1 is the refresh load, so only it clears showProgress and ends the refreshing
        // indicator.
        if (activity.pageNo == 1) {
            activity.showProgress = false;
            activity.refreshLayout.endRefreshing();
        }
        if (activity.refreshLayout.isLoadingMore()) {
            activity.refreshLayout.endLoadingMore();
        }
        activity.loadingMore = false;
        // hasMore was set by handleResponse, so the next page is requested here until the list
        // reaches the server total.
        if (activity.hasMore) {
            MultiListActivity.nextPage(activity);
        }
    }


}
