/*
 * Reads a numeric type from the response and, for types 1 to 5, opens the fragment's recall dialog
 * with the search key and a detail string. Type 5 passes gridName and the other types pass
 * timeInfo.
 */
package app.ui.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.TaskListNewFragment;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.Map;

public class TaskListTypeSubscriber extends BaseSubscriber {

    public final TaskListNewFragment fragment;
    public final String searchKey;

    public TaskListTypeSubscriber(TaskListNewFragment fragment, Activity activity, boolean showProgress, String searchKey) {
        super(activity, showProgress);
        this.fragment = fragment;
        this.searchKey = searchKey;
    }

    @Override
    public void handleResponse(Object o) {
        BaseResponse<Map<String, String>> result = (BaseResponse<Map<String, String>>) o;
        if (result.getCode() != 0) {
            AppUtils.showToast(result.getMsg());
        } else {
            try {
                // Any failure while reading or parsing is caught below and its text shown as a
                // toast; this includes a null data map, a missing type, or a non-numeric type.
                int type = Integer.parseInt(result.getData().get("type"));
                // Types outside 1 to 5 do nothing; for example, 0 or 6 opens no dialog.
                if (type > 0 && type < 6) {
                    TaskListNewFragment fragment1 = fragment;
                    TaskListNewFragment.openRecallDialog(fragment1, type, searchKey, type == 5 ? result.getData().get("gridName") : result.getData().get("timeInfo"));
                }
            } catch (Exception exception) {
                AppUtils.showToast(exception.toString());
            }
        }
    }
}
