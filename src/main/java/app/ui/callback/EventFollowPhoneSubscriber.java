/*
 * Fetches phone records for one entry of the follow-up list, writes the first non-empty phone into
 * that entry's work phone and then refreshes only that adapter row.
 */
package app.ui.callback;

import android.app.Activity;
import android.text.TextUtils;

import app.util.AppUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.EventFollowVerifyFragment;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.List;

public class EventFollowPhoneSubscriber extends BaseSubscriber<BaseResponse<List<JSONObject>>> {
    public final EventFollowVerifyFragment fragment;
    /**
     * The index into fragment.followList that this response updates. It must still refer to the
     * same entry when the response arrives.
     */
    public final int position;

    public EventFollowPhoneSubscriber(EventFollowVerifyFragment fragment, Activity activity, int position) {
        super(activity);
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void handleResponse(BaseResponse<List<JSONObject>> response) {
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
            return;
        }
        List<JSONObject> data = response.getData();
        // A null or empty list leaves the entry unchanged.
        if (data == null || data.size() <= 0) return;
        // 取第一个非空的电话号码
        String phone = null;
        // For example, [{phone:""}, {phone:"555"}] gives "555". If every phone is empty, the last
        // object's value is still written over the entry.
        for (JSONObject obj : data) {
            phone = obj.getString("phone");
            if (!TextUtils.isEmpty(phone)) break;
        }
        fragment.followList.get(position).setWorkPhone(phone);
        fragment.followAdapter.notifyItemChanged(position);
    }
}
