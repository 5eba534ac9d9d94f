/*
 * Handles one page of the score task list. Each ObHSHCBean.DataBean becomes a JSONObject row in
 * the fragment's taskObjects, and the raw beans go into the fragment's ObHshc list. For each row
 * it also fires a getFileList request, whose ScoreFileImageSubscriber later fills in that row's
 * image. Page 1 replaces both lists and later pages append to them. A successful page updates
 * hasMore and pageLoaded, and the fragment's throttle is reset on response, completion and error.
 */
package app.score;


import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.model.BaseSolveRoManagementResponse;
import com.zenrira.bririlia.model.ObHSHCBean;
import com.zenrira.bririlia.ui.score.ScoreTaskListFragment;


import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.util.AppUtils;

/**
 * 考评任务列表订阅者
 * 处理列表响应，然后异步获取每条记录的图片
 */
public class ScoreTaskListSubscriber extends BaseSubscriber {

    public final ScoreTaskListFragment fragment;
    /** The page this request asked for; other requests may move the fragment's pageNo meanwhile. */
    public final int requestPage;

    public ScoreTaskListSubscriber(ScoreTaskListFragment fragment) {
        this.fragment = fragment;
        // Read once here, so the caller must set pageNo before building this subscriber.
        this.requestPage = fragment.pageNo;
    }

    /**
     * A false status passes the message to AppUtils.showToast, and null data changes nothing.
     */
    @Override
    public void handleResponse(Object obj) {
        BaseSolveRoManagementResponse response = (BaseSolveRoManagementResponse) obj;
        // The throttle is reset before the status check, so a failed response also releases it.
        ScoreTaskListFragment.resetThrottle(fragment);
        if (!response.isStatus()) {
            AppUtils.showToast(response.getMsg());
        } else {
            ObHSHCBean obHSHCBean = (ObHSHCBean) response.getData();
            if (obHSHCBean != null) {
                // getRecordCount is the server's total; it is compared below with the number of
                // rows now held.
                double totalCount = obHSHCBean.getRecordCount();
                // Using requestPage instead of the live fragment.pageNo ties the clear to the page
                // this response answers.
                if (requestPage == 1) {
                    fragment.taskObjects.clear();
                    // Both lists are cleared here and appended below in the same order, so within
                    // this class the bean at position i matches the row at position i.
                    ScoreTaskListFragment.getObHshcList(fragment).clear();
                }
                List<ObHSHCBean.DataBean> dataList = obHSHCBean.getData();
                if (dataList != null) {
                    ScoreTaskListFragment.getObHshcList(fragment).addAll(dataList);
                    for (int i = 0; i < dataList.size(); i++) {
                        ObHSHCBean.DataBean item = dataList.get(i);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("eventNum", item.getEvenT_TITLE());
                        jsonObject.put("instanceId", item.getEvenT_ID());
                        // instanceId and taskInstanceId both carry the same event ID.
                        jsonObject.put("taskInstanceId", item.getEvenT_ID());
                        // Joins the big and small class names with a slash; for example, Roads and
                        // Potholes give Roads/Potholes, and a null name appears as the text null.
                        jsonObject.put("eventName", item.getBig_class_name() + "/" + item.getSmall_class_name());
                        jsonObject.put("bigTypeName", item.getEvent_type_name());
                        jsonObject.put("eventDescribe", item.getEvenT_DESC());
                        jsonObject.put("dealTime", item.getLimit_time_str());
                        fragment.taskObjects.add(jsonObject);

                        // 异步获取图片
                        String totalId = item.getEvenT_ID();
                        // One file-list request is made per item. The index passed is the item's position
                        // within the whole taskObjects list.
                        fragment.apiService.getFileList(Urls.ECOLOGY_GET_FILE_LIST, totalId, fragment.preferences.getString("CityManagerToken"))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ScoreFileImageSubscriber(fragment, fragment.taskObjects.size() - 1));
                    }
                }
                if (fragment.taskListAdapter != null) {
                    fragment.taskListAdapter.notifyDataSetChanged();
                }
                // Example: a total of 45 with 40 rows held gives hasMore true. Once 45 rows are
                // held, it becomes false.
                fragment.hasMore = totalCount > fragment.taskObjects.size();
                fragment.pageLoaded = true;
            }
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        ScoreTaskListFragment.resetThrottle(fragment);
        // Puts pageNo back to the page this request asked for, replacing any value set while the
        // request was in flight.
        fragment.pageNo = requestPage;
        fragment.finishRefresh();
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        ScoreTaskListFragment.resetThrottle(fragment);
        // Unlike onComplete, this path does not set pageNo back to requestPage.
        fragment.finishRefresh();
        AppUtils.showToast(t.toString());
    }
}
