/*
 * Fills in the work phone for one row of the follow list. On code 0 it scans the returned objects
 * for the first non-empty "phone" value, sets it on the item at position, and notifies the adapter
 * to redraw that row. Other codes toast the server message.
 */
package app.ui.callback;

import android.app.Activity;
import android.text.TextUtils;

import app.util.AppUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.EventFollowFragment;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.List;

/**
 * 工作电话订阅者
 */
public class WorkPhoneSubscriber extends BaseSubscriber {
    public final EventFollowFragment fragment;
    public final int position;

    public WorkPhoneSubscriber(EventFollowFragment fragment, Activity activity, int position) {
        super(activity);
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void handleResponse(Object t) {
        BaseResponse ret = (BaseResponse) t;
        if (ret.getCode() != 0) {
            AppUtils.showToast(ret.getMsg());
        } else {
            List<JSONObject> jsonObjects = (List<JSONObject>) ret.getData();
            if (jsonObjects != null && jsonObjects.size() > 0) {
                // If every phone value is empty, the last object's value is kept, so the row may
                // get null or an empty string.
                String workPhone = null;
                for (JSONObject obj : jsonObjects) {
                    workPhone = obj.getString("phone");
                    if (!TextUtils.isEmpty(workPhone)) {
                        break;
                    }
                }
                fragment.followList.get(position).setWorkPhone(workPhone);
                fragment.followAdapter.notifyItemChanged(position);
            }
        }
    }
}
