/*
 * Handles a file upload reply by taking the fileUrl of the first returned entry, wrapping it in an
 * ImageItem and passing it to the fragment's addPicture. A null or empty list shows an
 * upload-failed toast; a non-zero code shows the server message.
 */
package app.ui.callback;

import com.lzy.imagepicker.bean.ImageItem;
import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.ReportyVerifyEventDetailNewF;
import com.zenrira.bririlia.model.BaseResponse;


import java.util.List;
import java.util.Map;

public class UploadFileSubscriber extends BaseSubscriber {
    public final ReportyVerifyEventDetailNewF fragment;
    public UploadFileSubscriber(ReportyVerifyEventDetailNewF fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResp = (BaseResponse) response;
        boolean hasError = baseResp.getCode() != 0;

        if (!hasError) {
            List<Map<String, String>> resultList = (List<Map<String, String>>) baseResp.getData();

            // A success code with no entries still counts as a failed upload.
            if (resultList == null || resultList.isEmpty()){
                AppUtils.showToast("上传失败");
            }else {
                ImageItem imageItem = new ImageItem();
                // Only the first entry is used. If it has no "fileUrl" key, the item's path is
                // null.
                imageItem.path = resultList.get(0).get("fileUrl");
                fragment.addPicture(imageItem);
            }
        } else {
            AppUtils.showToast(baseResp.getMsg());
        }
    }
}
