/*
 * Reads a type from the reply and, for types 1 to 5, opens the fragment's operation dialog. The
 * dialog receives the extra string given at construction and an info text chosen by type. Any
 * failure while reading the reply is shown as a message.
 */
package app.firefighting;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.ui.taskFireFighting.TaskFireFightingListF;

import java.util.Map;

public class FireTaskTypeSubscriber extends BaseSubscriber {
    public final TaskFireFightingListF fragment;
    public final String extra;

    public FireTaskTypeSubscriber(TaskFireFightingListF fragment, Activity activity,
                                  boolean showLoading, String extra) {
        super(activity, showLoading);
        this.fragment = fragment;
        this.extra = extra;
    }

    @Override
    public void handleResponse(Object data) {
        BaseResponse response = (BaseResponse) data;
        if (response.getCode() != 0) {
            AppUtils.showMessage(response.getMsg());
            return;
        }
        try {
            // type arrives as a string. A missing or non-numeric value, or data that is not a map,
            // throws, and the catch below reports it.
            int type = Integer.parseInt((String) ((Map) response.getData()).get("type"));
            if (type <= 0 || type >= 6) {
                return;
            }
            // Type 5 takes gridName and the rest take timeInfo. So "5" opens the dialog with
            // gridName and "3" with timeInfo, while "0" or "6" has already returned.
            String info = type == 5
                    ? (String) ((Map) response.getData()).get("gridName")
                    : (String) ((Map) response.getData()).get("timeInfo");
            this.fragment.showOperationDialog(type, this.extra, info);
        } catch (Exception ex) {
            AppUtils.showMessage(ex.toString());
        }
    }
}
