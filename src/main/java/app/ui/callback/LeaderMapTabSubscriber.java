package app.ui.callback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.LeaderMapTabFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

/**
 * Fills the leader map's resource types: spinnerItems and the type spinner show the same list, in
 * the same order, so the spinner's index picks the matching entry.
 */
public class LeaderMapTabSubscriber extends BaseSubscriber {
    public final LeaderMapTabFragment fragment;

    public LeaderMapTabSubscriber(LeaderMapTabFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleResponse(Object object) {
        BaseResponse response = (BaseResponse) object;
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
        } else if (response.getData() != null) {
            fragment.spinnerItems.clear();
            fragment.spinnerItems.addAll((List<KeyValueBean>) response.getData());
            List<String> names = new ArrayList<>();
            for (KeyValueBean bean : fragment.spinnerItems) {
                names.add(bean.getValue());
            }
            fragment.typeSpinner.setItems(names);
        }
    }
}
