/*
 * Turns one page of fire events from the server into the map-shaped rows the task list shows. Each
 * event is copied into a JSONObject with the keys the adapter reads, appended to taskRecords and
 * kept as a bean in the fragment's data list. A file-list request is also started for it, whose
 * EventImageSubscriber later adds that row's image. The throttle is reset on every outcome;
 * onComplete also reports the finished load, while onError only shows the error text.
 */
package app.firefighting;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.util.AppUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.model.BaseSolveRoManagementResponse;
import com.zenrira.bririlia.model.ObHSHCBean;
import com.zenrira.bririlia.ui.taskFireFighting.TaskFireFightingListF;


import java.util.List;

public class FireEventLoadSubscriber extends BaseSubscriber {
    public final TaskFireFightingListF fragment;

    public FireEventLoadSubscriber(TaskFireFightingListF fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object data) {
        BaseSolveRoManagementResponse response = (BaseSolveRoManagementResponse) data;
        // The throttle is reset before the status check, so even a rejected reply frees the
        // fragment for its next request.
        TaskFireFightingListF.resetRequestThrottle(this.fragment);
        if (!response.isStatus()) {
            AppUtils.showMessage(response.getMsg());
            return;
        }
        ObHSHCBean result = (ObHSHCBean) response.getData();
        if (result == null) {
            return;
        }
        double total = result.getRecordCount();
        // Page 1 is a fresh load, so both the rows and the beans are emptied first; later pages
        // append to both.
        if (this.fragment.pageNo == 1) {
            this.fragment.taskRecords.clear();
            TaskFireFightingListF.getDataList(this.fragment).clear();
        }
        List<ObHSHCBean.DataBean> dataList = result.getData();
        if (dataList != null) {
            TaskFireFightingListF.getDataList(this.fragment).addAll(dataList);
            for (int i = 0; i < dataList.size(); i++) {
                ObHSHCBean.DataBean bean = dataList.get(i);
                JSONObject taskRecord = new JSONObject();
                taskRecord.put("eventNum", bean.getEvenT_TITLE());
                taskRecord.put("instanceId", bean.getEvenT_ID());
                taskRecord.put("taskInstanceId", bean.getEvenT_ID());
                // The big and small class names are joined with a slash, so "A" and "B" give
                // "A/B". A null part appears as the text null, because of Java string
                // concatenation.
                taskRecord.put("eventName", bean.getBig_class_name() + "/" + bean.getSmall_class_name());
                taskRecord.put("bigTypeName", bean.getEvent_type_name());
                taskRecord.put("eventDescribe", bean.getEvenT_DESC());
                taskRecord.put("dealTime", bean.getLimit_time_str());
                this.fragment.taskRecords.add(taskRecord);
                String eventId = bean.getEvenT_ID();
                // the image belongs to the record just added, wherever it sits in the whole list
                this.fragment.apiService.getFileList(Urls.ECOLOGY_GET_FILE_LIST, eventId,
                                this.fragment.preferences.getString("CityManagerToken"))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new EventImageSubscriber(this.fragment, this.fragment.taskRecords.size() - 1));
            }
        }
        if (this.fragment.taskAdapter != null) {
            this.fragment.taskAdapter.notifyDataSetChanged();
        }
        // More pages remain while the server's count exceeds the rows held. With recordCount 23,
        // 10 rows after page 1 gives true, and 23 rows after page 3 gives false.
        this.fragment.hasMore = total > ((double) this.fragment.taskRecords.size());
        this.fragment.pageLoaded = true;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        TaskFireFightingListF.resetRequestThrottle(this.fragment);
        TaskFireFightingListF.onLoadComplete(this.fragment);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        TaskFireFightingListF.resetRequestThrottle(this.fragment);
        AppUtils.showMessage(throwable.toString());
    }
}
