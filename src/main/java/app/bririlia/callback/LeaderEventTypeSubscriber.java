/*
 * Fills the leader event list's type spinner from the server. On code 0 with a non-empty list, the
 * types are appended to bigSmallTypes and a catch-all entry with empty id and code is inserted at
 * index 0. The entry matching recordId is then selected and the list reloads. Null or empty data
 * leaves the spinner and the list untouched.
 */
package app.bririlia.callback;

import android.text.TextUtils;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.LeaderEventListActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventBigSmallType;

import java.util.List;

public class LeaderEventTypeSubscriber extends BaseSubscriber {

    public final LeaderEventListActivity activity;

    public LeaderEventTypeSubscriber(LeaderEventListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        if (baseResponse.getCode() != 0) {
            AppUtils.showToast(baseResponse.getMsg());
        } else {
            List<EventBigSmallType> dataList = (List<EventBigSmallType>) baseResponse.getData();
            if (null != dataList && dataList.size() > 0) {
                activity.bigSmallTypes.addAll(dataList);
                EventBigSmallType allType = new EventBigSmallType();
                allType.setLabel("全部");
                allType.setId("");
                allType.setCode("");
                // The insert comes after addAll, so every server type shifts up one index and
                // index 0 holds the catch-all.
                activity.bigSmallTypes.add(0, allType);

                // The index stays 0, the catch-all, when recordId is empty or matches no id. For
                // example, a recordId equal to the second server type's id selects index 2.
                int selectIndex = 0;
                if (!TextUtils.isEmpty(activity.recordId)) {
                    for (int i = 0; i < activity.bigSmallTypes.size(); i++) {
                        if (activity.recordId.equals(activity.bigSmallTypes.get(i).getId())) {
                            selectIndex = i;
                            break;
                        }
                    }
                }

                activity.typeSpinner.setSelectedIndex(selectIndex);
                activity.resetAndLoad();
            }
        }
    }
}
