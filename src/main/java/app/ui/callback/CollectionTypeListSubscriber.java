package app.ui.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.CollectionAndPatrolFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.ObjectClassificationBean;

import java.util.List;

/**
 * Fills the collection entries of the data collection page with the object classifications the
 * server returns; a null list keeps the entries shown.
 */
public class CollectionTypeListSubscriber extends BaseSubscriber {
    public final CollectionAndPatrolFragment fragment;

    public CollectionTypeListSubscriber(CollectionAndPatrolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object o) {
        BaseResponse response = (BaseResponse) o;
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
            return;
        }
        List<ObjectClassificationBean> list = (List<ObjectClassificationBean>) response.getData();
        if (list != null) {
            fragment.collectionList.clear();
            fragment.collectionList.addAll(list);
            CollectionAndPatrolFragment.getCollectionAdapter(fragment).notifyDataSetChanged();
        }
    }
}
