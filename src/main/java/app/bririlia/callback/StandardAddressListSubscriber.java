/*
 * Loads one page of standard addresses into a pull-to-refresh list. handleResponse turns each row
 * map into a CollectionAndPatrolListBean, replacing the items on page 1 and appending on later
 * pages. It then refreshes the adapter and sets hasMore by comparing the server total with the
 * items held. onComplete then uses pageLoaded, which is set only when a row list arrived, to
 * decide about paging.
 */
package app.bririlia.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.StandardAddressActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.CollectionAndPatrolListBean;
import com.zenrira.bririlia.model.CommonResponse;
import com.zenrira.bririlia.model.PageInfo;

import java.util.List;
import java.util.Map;

public class StandardAddressListSubscriber extends BaseSubscriber {
    
    public final StandardAddressActivity activity;
    /**
     * This stays false until handleResponse processes a row list, including an empty one. Nothing
     * here resets it, so once set it stays true for every later call on this subscriber.
     */
    private boolean pageLoaded;
    
    public StandardAddressListSubscriber(StandardAddressActivity activity,Activity context, boolean showLoading) {
        super(context, showLoading);
        this.activity = activity;
    }
    
    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        if (baseResponse.getCode() != 0) {
            AppUtils.showToast(baseResponse.getMsg());
        } else {
            CommonResponse resultData = (CommonResponse) baseResponse.getData();
            if (resultData != null) {
                PageInfo<Map<String, Object>> pageInfo = resultData.getPageDataResult();
                if (pageInfo != null) {
                    // The total is held as a double, so the hasMore comparison is done in floating
                    // point. For example, total 45 with 40 items held gives hasMore true, and with
                    // 45 held it gives false.
                    double total = pageInfo.getTotal();
                    List<Map<String, Object>> data = pageInfo.getRows();
                    if (data != null) {
                        // Page 1 clears the list first, so a refresh replaces the contents; later
                        // pages append to them.
                        if (StandardAddressActivity.getPageNo(activity) == 1) {
                            activity.items.clear();
                        }
                        for (Map<String, Object> item : data) {
                            CollectionAndPatrolListBean d = new CollectionAndPatrolListBean();
                            // String.valueOf turns a missing key into the text "null" rather than
                            // an empty string; only geo_length maps null to "".
                            d.setName(String.valueOf(item.get("name")));
                            d.setX(String.valueOf(item.get("x")));
                            d.setY(String.valueOf(item.get("y")));
                            d.setBuilding_id(String.valueOf(item.get("building_id")));
                            // update_time takes priority, and @timestamp is used only when
                            // update_time is absent.
                            Object updateTime = item.get("update_time");
                            if (updateTime != null)
                                d.setTime(String.valueOf(updateTime));
                            else
                                d.setTime(String.valueOf(item.get("@timestamp")));
                            d.setAddress(String.valueOf(item.get("address")));
                            Object geoLength = item.get("geo_length");
                            d.setGeoLength(geoLength == null ? "" : geoLength.toString());
                            d.setId(String.valueOf(item.get("id")));
                            d.setResCode(String.valueOf(item.get("resCode")));
                            d.setStreet(String.valueOf(item.get("street")));
                            d.setHousenum(String.valueOf(item.get("room")));
                            activity.items.add(d);
                        }
                        activity.adapter.notifyDataSetChanged();
                        // The total is compared with all items held, not just this page's rows, so
                        // everything loaded so far counts toward hasMore.
                        activity.hasMore = total > activity.items.size();
                        pageLoaded = true;
                    }
                }
            }
        }
    }
    
    /**
     * Ends the refresh or load-more indicator and clears loadingMore. pageNo advances only after a
     * page loaded and while more rows remain, so the next load asks for the following page.
     */
    @Override
    public void onComplete() {
        super.onComplete();
        // pageNo is read before the increment below, so this tests the page that was just
        // requested.
        if (activity.pageNo == 1) {
            activity.showLoading = false;
            activity.refreshLayout.finishRefresh();
        }
        if (activity.refreshLayout.isLoading()) {
            activity.refreshLayout.finishLoadMore();
        }
        activity.loadingMore = false;
        if (pageLoaded && activity.hasMore) {
            activity.pageNo++;
        }
    }
}
