/*
 * Adds an uploaded image to the report detail fragment. On code 0, the first entry of the returned
 * list supplies the file URL for a new image item passed to addPicture; other codes toast the
 * server message.
 */
package app.ui.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.ReportyVerifyEventDetailNewF;
import com.zenrira.bririlia.model.BaseResponse;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;
import java.util.Map;

/**
 * 上报图片订阅者
 */
public class ReportImageSubscriber extends BaseSubscriber {
    public final ReportyVerifyEventDetailNewF fragment;

    public ReportImageSubscriber(ReportyVerifyEventDetailNewF fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object t) {
        BaseResponse baseResponse = (BaseResponse) t;
        if (baseResponse.getCode() != 0) {
            AppUtils.showToast(baseResponse.getMsg());
        } else {
            List<Map<String, String>> data = (List<Map<String, String>>) baseResponse.getData();
            // A null or empty list adds nothing. Entries after the first are ignored, so one
            // response adds at most one picture.
            if (data != null && !data.isEmpty()) {
                ImageItem addPhoto = new ImageItem();
                addPhoto.path = data.get(0).get("fileUrl");
                fragment.addPicture(addPhoto);
            }
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }
}
