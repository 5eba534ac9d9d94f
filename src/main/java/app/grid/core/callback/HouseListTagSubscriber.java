/*
 * Fills the fragment's personTypes list from the person-type response. A non-zero code shows the
 * server message as a toast; a success with data replaces the list's contents.
 */
package app.grid.core.callback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.HouseListFragment;
import com.zenrira.bririlia.model.AreaTypeBean;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.List;

import app.util.AppUtils;

/** Keeps the person types (tags of the person base) that the house list names its people by. */
public class HouseListTagSubscriber extends BaseSubscriber {
    public final HouseListFragment fragment;

    public HouseListTagSubscriber(HouseListFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleResponse(Object object) {
        BaseResponse response = (BaseResponse) object;
        // A success without data leaves the existing types in place.
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
        } else if (response.getData() != null) {
            // Clear then addAll keeps the same list object, so any holder of personTypes sees the
            // new types.
            fragment.personTypes.clear();
            fragment.personTypes.addAll((List<AreaTypeBean>) response.getData());
        }
    }
}
