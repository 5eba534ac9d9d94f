/*
 * Loads one page of the tube rate list and tracks paging on the fragment. handleResponse
 * broadcasts the total count on EventBus and replaces the list on page 1 or appends on later
 * pages. It then notifies the adapter, sets hasMore and records in pageLoaded that rows arrived.
 * onComplete stops the refresh or load-more indicator, clears loadingMore and advances pageNo.
 * pageLoaded is never cleared, so each subscriber serves one request.
 */
package app.ui.callback;

import android.app.Activity;


import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.TubeAndWholeRateListFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.CommonResponse;
import com.zenrira.bririlia.model.PageInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import app.util.AppUtils;


public class TubeRateListSubscriber extends BaseSubscriber {

    public final TubeAndWholeRateListFragment tubeRateFragment;
    /**
     * Set only when a page's rows were added. onComplete reads it to decide whether to advance
     * pageNo.
     */
    private boolean pageLoaded;

    public TubeRateListSubscriber(TubeAndWholeRateListFragment tubeRateFragment, Activity activity, boolean showProgress) {
        super(activity, showProgress);
        this.tubeRateFragment = tubeRateFragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse responseBase = (BaseResponse) response;
        // Any non-zero code is a failure. The server message goes to AppUtils.showToast and the list stays as
        // it was.
        boolean isFailed = responseBase.getCode() != 0;
        if (isFailed) {
            String result = responseBase.getMsg();
            AppUtils.showToast(result);
        } else {
            CommonResponse dataBean = (CommonResponse) responseBase.getData();
            if (dataBean != null) {
                PageInfo<Map<String, Object>> pageInfo = dataBean.getPageDataResult();
                if (pageInfo != null) {
                    int total = pageInfo.getTotal();
                    //通过 EventBus 通知总条数
                    Map<String, Object> params = new HashMap<>();
                    params.put("p_key", tubeRateFragment.fromType);
                    params.put("position", tubeRateFragment.mode);
                    params.put("num", total);
                    // The count is posted with p_key, position and num even when rows is null, so
                    // listeners see the total before the list changes.
                    EventBus.getDefault().post(new BusMessageEvent("EVENT_HOUSE_LEGAL_PERSON_PROPORTION_NUMBER", params));
                    List<Map<String, Object>> historyList = pageInfo.getRows();
                    if (historyList != null) {
                        if (tubeRateFragment.pageNo == 1) {
                            tubeRateFragment.tubeList.clear();
                        }
                        tubeRateFragment.tubeList.addAll(historyList);
                        tubeRateFragment.adapter.notifyDataSetChanged();
                        // Example: with total 25, page 1 with 20 rows leaves 20 in the list, so
                        // hasMore is true and pageNo becomes 2. Page 2 then adds 5, the list holds
                        // 25 and hasMore becomes false.
                        tubeRateFragment.hasMore = total > tubeRateFragment.tubeList.size();
                        pageLoaded = true;
                    }
                }
            }
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Page-1 loads end pull-to-refresh and clear showLoading. Load-more is ended whenever the
        // layout reports that it is running, whatever the page.
        if (tubeRateFragment.pageNo == 1) {
            tubeRateFragment.showLoading = false;
            tubeRateFragment.refreshLayout.endRefreshing();
        }
        if (tubeRateFragment.refreshLayout.isLoadingMore()) {
            tubeRateFragment.refreshLayout.endLoadingMore();
        }
        tubeRateFragment.loadingMore = false;
        // pageNo advances only after a page loaded and while hasMore is true. A response with null
        // rows leaves hasMore at its previous value and pageNo where it was.
        if (pageLoaded && tubeRateFragment.hasMore) {
            tubeRateFragment.pageNo = tubeRateFragment.pageNo + 1;
        }
    }
}
