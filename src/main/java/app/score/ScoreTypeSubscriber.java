/*
 * Reads a task type from the response map. For types 1 to 5, it opens the fragment's recover
 * dialog with the keyword captured at construction and one more string from the map: gridName for
 * type 5 and timeInfo for the others. Any other type opens nothing, and parsing failures are shown
 * as a toast.
 */
package app.score;

import android.app.Activity;


import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.ui.score.ScoreTaskListFragment;

import java.util.Map;
import app.util.AppUtils;

/**
 * 考评任务 - 获取任务类型订阅者
 */
public class ScoreTypeSubscriber extends BaseSubscriber {

    public final ScoreTaskListFragment fragment;
    /**
     * Search keyword handed through unchanged to openRecoverDialog.
     */
    public final String keyword;

    public ScoreTypeSubscriber(ScoreTaskListFragment fragment,
                               Activity activity, boolean showProgress, String keyword) {
        super(activity, showProgress);
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void handleResponse(Object obj) {
        BaseResponse response = (BaseResponse) obj;
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
        } else {
            // A missing or non-numeric type, or data that is not a map, throws here. It is caught
            // and its text goes to AppUtils.showToast.
            try {
                int type = Integer.parseInt((String) ((Map) response.getData()).get("type"));
                // Example: type "5" passes gridName; type "3" passes timeInfo; "0" or "6" opens no
                // dialog.
                if (type > 0 && type < 6) {
                    ScoreTaskListFragment.openRecoverDialog(fragment, type, keyword,
                            (type == 5) ? (String) ((Map) response.getData()).get("gridName") :
                                    (String) ((Map) response.getData()).get("timeInfo"));
                }
            } catch (Exception ex) {
                AppUtils.showToast(ex.toString());
            }
        }
    }
}
