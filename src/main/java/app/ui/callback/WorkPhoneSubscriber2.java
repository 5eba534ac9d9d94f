/*
 * Takes a work phone from the server's reply and writes it into one row of the follow fragment's
 * list, then tells the adapter that row changed. The row index is fixed when the subscriber is
 * built and is used for both followList and the adapter.
 */
package app.ui.callback;

import android.app.Activity;
import android.text.TextUtils;

import app.util.AppUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.ReportVerifyEventFollowFragment;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.List;

public class WorkPhoneSubscriber2 extends BaseSubscriber {

    private final ReportVerifyEventFollowFragment fragment;
    private final int position;

    public WorkPhoneSubscriber2(ReportVerifyEventFollowFragment fragment, Activity activity, int position) {
        super(activity);
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse<List<JSONObject>> typed = (BaseResponse<List<JSONObject>>) response;

        if (typed.getCode() != 0) {
            AppUtils.showToast(typed.getMsg());
            return;
        }
        List<JSONObject> data = typed.getData();
        // Null or empty data ends here with no message, leaving the row as it was.
        if (data == null || data.size() <= 0) {
            return;
        }
        String phone = null;

        // 取第一个不为空的电话
        for (JSONObject info : data) {
            // If no entry has a non-empty phone, phone keeps the last entry's value, null or
            // empty, and that still overwrites the row.
            phone = info.getString("phone");
            if (!TextUtils.isEmpty(phone)) {
                break;
            }
        }
        // position must still be a valid index into followList when the reply arrives.
        fragment.followList.get(position).setWorkPhone(phone);
        fragment.followAdapter.notifyItemChanged(position);
    }
}
