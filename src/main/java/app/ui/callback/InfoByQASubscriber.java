/*
 * On code 0, copies the temporary storage id from the returned record into the fragment's infoBean
 * and shows the save toast; any other code shows the server message.
 */
package app.ui.callback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.InfoByQABean;

import app.util.AppUtils;

/** The answer to a temporary save from the "more" menu: the record keeps the storage id it was given. */
public class InfoByQASubscriber extends BaseSubscriber {
    public final BasicInfoCollectionFragmentNew fragment;

    public InfoByQASubscriber(BasicInfoCollectionFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object object) {
        BaseResponse response = (BaseResponse) object;
        if (response.getCode() != 0) {
            AppUtils.showToast(response.getMsg());
        } else {
            InfoByQABean saved = (InfoByQABean) response.getData();
            // The id is copied only when the returned record, the local record and the id are all
            // non-null. If any is missing, the success toast still shows and any earlier id stays
            // in place.
            if (saved != null && fragment.infoBean != null && saved.getTemporaryStorageId() != null) {
                fragment.infoBean.setTemporaryStorageId(saved.getTemporaryStorageId());
            }
            AppUtils.showToast("暂存成功");
        }
    }
}
