/*
 * Uploads a list of picked images or videos one file at a time through the activity's fileUpload
 * API, with one loading dialog for the whole run. The public uploadPicture stores the list and,
 * after 500 ms, starts the private uploadPicture at the last index. Each successful upload's
 * onComplete schedules the next lower index 300 ms later on the activity's decor view, so files go
 * from the end of the list to the start. The SearchCallback supplies the multipart part for each
 * path, receives the first result map of each good response, and gets onSearchCleared once index 0
 * completes. removeItemMediaList separately drops the first list entry whose path matches.
 */
package com.zenrira.bririlia.common;

import android.view.View;

import app.listener.SearchCallback;
import app.util.AppUtils;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.model.BaseResponse;

import com.lzy.imagepicker.bean.ImageItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class MultipleFileUploadManager {

    public BaseActivity baseActivity;
    public SearchCallback listener;
    public List<ImageItem> imageList;
    public KProgressHUD loading;

    public MultipleFileUploadManager(BaseActivity baseActivity, SearchCallback listener){
        this.baseActivity = baseActivity;
        this.listener = listener;
    }

    /**
     * 移除本地附件列表
     * @param imageItem 图片对象
     */
    public synchronized void removeItemMediaList(ImageItem imageItem, List<ImageItem> imageItemList){
        // Items are matched by path, not by identity, and only the first match is removed; the
        // removal happens after the loop so the list is never changed while it is being iterated.
        if(imageItem != null && imageItemList != null && imageItemList.size() > 0){
            String path = imageItem.path;
            // A null item, a null or empty list, or a path that fails AppUtils.hasText leaves the
            // list unchanged.
            if(AppUtils.hasText(path)){
                ImageItem targetItem = null;
                for (ImageItem item: imageItemList) {
                    if(path.equals(item.path)){
                        targetItem = item;
                        break;
                    }
                }
                if(targetItem != null){
                    imageItemList.remove(targetItem);
                }
            }
        }
    }

    /**
     * 根据本地资源路径调用接口上传文件
     * */
    public void uploadPicture(List<ImageItem> imgArr){
        if(imgArr != null){
            int len = imgArr.size();
            if(len > 0){
                loading = AppUtils.showLoading(baseActivity);
                // The caller's list is kept by reference, so changing it before the chain ends
                // changes which items are uploaded.
                this.imageList = imgArr;
                View decorView = baseActivity.getWindow().getDecorView();
                // For a list of 3 items the uploads run at index 2, then 1, then 0.
                decorView.postDelayed(()->uploadPicture(len - 1), 500);
            }
        }
    }

    /**
     * 根据本地资源路径调用接口上传文件
     * */
    private void uploadPicture(int position){
        if(baseActivity != null && listener != null){
            // A null activity or listener, or an index outside the list, does nothing.
            if(imageList != null && position >= 0 && imageList.size() > position){
                ImageItem item = imageList.get(position);
                String path = item.path;
                MultipartBody.Part parts = listener.findItem(path);
                String fileType;
                // The check is case-sensitive: "clip.mp4" is sent as type "2", while "clip.MP4"
                // and "a.jpg" are sent as "0".
                if (path.endsWith(".mp4")) fileType = "2";
                else fileType = "0";
                baseActivity
                        .apiService
                        .fileUpload(parts, fileType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BaseResponse<List<Map<String, String>>>>(baseActivity){
                            @Override
                            public void onComplete() {
                                super.onComplete();
                                // Any index above 0 chains to the next lower one; index 0 is the
                                // last upload, so it reports the end and closes the dialog.
                                if(position > 0){
                                    View decorView = MultipleFileUploadManager.this.baseActivity.getWindow().getDecorView();
                                    decorView.postDelayed(()->MultipleFileUploadManager.this.uploadPicture(position - 1), 300);
                                }else {
                                    if(MultipleFileUploadManager.this.listener != null){
                                        MultipleFileUploadManager.this.listener.onSearchCleared();
                                    }
                                    if(MultipleFileUploadManager.this.loading != null){
                                        MultipleFileUploadManager.this.loading.dismiss();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // An error ends the chain. Lower indexes are not uploaded and the
                                // finish callback does not run; the loading dialog is dismissed.
                                super.onError(e);
                                AppUtils.showToast("图片上传失败");
                                if(MultipleFileUploadManager.this.loading != null){
                                    MultipleFileUploadManager.this.loading.dismiss();
                                }
                            }

                            @Override
                            public void handleResponse(BaseResponse<List<Map<String, String>>> response) {

                                // A nonzero code shows the server message and reports nothing to
                                // the listener for this file.
                                if(response.getCode() != 0){
                                    AppUtils.showToast(response.getMsg());
                                    return;
                                }

                                List<Map<String, String>> data = response.getData();
                                if(data != null && !data.isEmpty() && MultipleFileUploadManager.this.listener != null){
                                    // Only the first map of the returned list is passed on; an
                                    // empty or null list reports nothing.
                                    Map<String, String> styleResult = data.get(0);
                                    MultipleFileUploadManager.this.listener.onSearchResult(styleResult);
                                }
                            }
                        });
            }
        }
    }
}
