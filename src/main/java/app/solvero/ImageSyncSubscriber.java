/*
 * Uploads images one at a time as a chain. Each subscriber handles the reply for one file, then
 * asks the activity to upload the next index. On success, the first returned file's id and name
 * are written into the ImageItem. Its path is then pointed at the service's file address for that
 * id, and the grid is refreshed.
 */
package app.solvero;

import app.sponsor.view.MediaGridAdapter;
import app.util.AppUtils;

import com.alibaba.fastjson.JSON;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.model.BaseSolveRoManagementResponse;
import com.zenrira.bririlia.model.EventFileBean;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementReportEventActivity;

import java.util.List;

import timber.log.Timber;
import com.lzy.imagepicker.bean.ImageItem;

/**
 * 事件上报图片上传的订阅者
 */
public class ImageSyncSubscriber extends BaseSubscriber {

    public final SolveRoManagementReportEventActivity activity;
    public final ImageItem fileItem;
    public final MediaGridAdapter adapter;
    public final List remainingFiles;
    public final int index;

    public ImageSyncSubscriber(SolveRoManagementReportEventActivity activity, ImageItem fileItem, MediaGridAdapter adapter, List remainingFiles, int index) {
        this.activity = activity;
        this.fileItem = fileItem;
        this.adapter = adapter;
        this.remainingFiles = remainingFiles;
        this.index = index;
    }

    @Override
    public void handleResponse(Object object) {
        BaseSolveRoManagementResponse response = (BaseSolveRoManagementResponse) object;
        if (!response.isStatus()) {
            AppUtils.showToast(response.getMsg());
        } else {
            Timber.d(JSON.toJSONString(response));
            List<EventFileBean> data = (List<EventFileBean>) response.getData();
            if (data != null && data.size() > 0) {
                // Only the first returned element is used, even when several come back.
                fileItem.pid = data.get(0).getFileId();
                fileItem.name = data.get(0).getFileName();
                fileItem.path = Urls.getSolveRoManagementFile(fileItem.pid);
                adapter.notifyDataSetChanged();
            } else {
                AppUtils.showToast("图片同步到数字城管失败");
            }
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // The chain advances only from onComplete. A bad status or empty data still reaches this
        // point, but onError does not call uploadImageAt here. index + 1 moves the chain on: after
        // index 2, the activity is asked for 3.
        activity.uploadImageAt(remainingFiles, index + 1, adapter);
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        AppUtils.showToast("图片同步到数字城管失败");
    }
}
