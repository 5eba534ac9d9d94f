package app.ui.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.TubeAndWholeRateListFragment;
import com.zenrira.bririlia.model.AreaTypeBean;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.List;

/**
 * Keeps the tag catalog of the patrol type and hands it to the list, whose rows show their tags
 * by it.
 */
public class TagListSubscriber extends BaseSubscriber {
    public final TubeAndWholeRateListFragment fragment;

    public TagListSubscriber(TubeAndWholeRateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object o) {
        BaseResponse response = (BaseResponse) o;
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
            return;
        }
        List<AreaTypeBean> tags = (List<AreaTypeBean>) response.getData();
        if (tags != null) {
            fragment.areaTypeList = tags;
            fragment.adapter.setAreaTypes(tags);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
