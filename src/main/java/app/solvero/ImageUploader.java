/*
 * Uploads a list of ImageItems one at a time, from the last index down to index 0, to
 * ECOLOGY_POST_FILE with the stored CityManagerToken. startUpload shows a progress HUD, stores the
 * list and resets failCount. Each upload's completion or error then schedules the next lower index
 * 400 ms later on the activity's decor view. Videos are packed by AppUtils.createFilePart and all
 * other files by the caller's buildRequestBody. After index 0, a toast reports the failure count
 * and the HUD is dismissed.
 */
package app.solvero;

import com.lzy.imagepicker.bean.ImageItem;
import okhttp3.MultipartBody;
import timber.log.Timber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.util.AppUtils;
import app.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.common.ApiService;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.model.BaseSolveRoManagementResponse;
import com.zenrira.bririlia.model.EventFileBean;


import java.io.File;
import java.util.List;



public class ImageUploader {
    public List<ImageItem> selectedImages;
    public BaseActivity activity;
    public UploadCallback callback;
    /**
     * Counts the failed items in the current run. startUpload resets it to 0, and the final step
     * reports it when it is above 0.
     */
    public int failCount = 0;
    public KProgressHUD progressHud;

    /**
     * Callbacks for a run. buildRequestBody packs a non-video item, and a null return counts as a
     * failure. onUploadSucceeded receives one item's server file records. onImageFailed is called
     * for each failed item. onAllUploaded fires when index 0 is finished.
     */
    public interface UploadCallback {
        MultipartBody.Part buildRequestBody(ImageItem imageItem);

        void onUploadSucceeded(List<EventFileBean> list);

        void onAllUploaded();

        void onImageFailed(ImageItem imageItem);
    }

    public ImageUploader(BaseActivity activity, UploadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Advances the run. For index 3 it schedules uploadPicture(2) 400 ms later; for index 0 it
     * ends the run with onAllUploaded, the failure toast and dismissing the HUD.
     */
    public synchronized void uploadNextAfterDelay(final int currentIndex) {
        if (currentIndex > 0) {
            this.activity.getWindow().getDecorView().postDelayed(() -> {
                ImageUploader.this.uploadPicture(currentIndex - 1);
            }, 400L);
        } else {
            if (this.callback != null) {
                this.callback.onAllUploaded();
            }
            if (this.failCount > 0) {
                AppUtils.showToast(("图片上传失败 " + this.failCount + " 张"));
            }
            if (this.progressHud != null) {
                this.progressHud.dismiss();
            }
        }
    }

    public final void uploadPicture(final int currentIndex) {
        // A missing activity, callback or list, or an out-of-range index, returns without
        // scheduling anything further.
        if (this.activity == null || this.callback == null || this.selectedImages == null || currentIndex < 0 || this.selectedImages.size() <= currentIndex) {
            return;
        }
        final ImageItem item = this.selectedImages.get(currentIndex);
        String path = item.path;
        if (path == null || "".equals(path)) {
            markUploadFailed(item);
            uploadNextAfterDelay(currentIndex);
            return;
        }
        Timber.d(",\tpath=%s", path);
        boolean isVideo = false;
        if (path.contains(".")) {
            // The suffix keeps its dot and is lowercased, so "clip.MP4" gives ".mp4" and is
            // treated as video. The under-6 length limit still admits five-character suffixes such
            // as ".rmvb" and ".mpeg".
            String suffix = path.substring(path.lastIndexOf(".")).toLowerCase();
            Timber.d(",\tsuffix=%s", suffix);
            if (suffix.length() < 6 && (
                    ".mp4".equals(suffix) || ".3gp".equals(suffix) ||
                            ".avi".equals(suffix) || ".wmv".equals(suffix) ||
                            ".mpg".equals(suffix) || ".mpeg".equals(suffix) ||
                            ".rm".equals(suffix) || ".rmvb".equals(suffix) ||
                            ".swf".equals(suffix) || ".flv".equals(suffix))) {
                isVideo = true;
            }
        }
        MultipartBody.Part requestBody = null;
        if (isVideo) {
            requestBody = AppUtils.createFilePart(new File(item.path));
        } else {
            requestBody = callback.buildRequestBody(item);
        }

        Timber.d("-----图片批量上传,FileUploadManager.uploadPicture,\tisVideo=%s,\tfile=%s,\tpath=%s,\n%S", isVideo, Boolean.valueOf(requestBody == null), path, JSON.toJSONString(item));
        // A null part, whether from createFilePart or from the callback, counts as a failure and
        // skips the network call.
        if (requestBody == null) {
            markUploadFailed(item);
            uploadNextAfterDelay(currentIndex);
            return;
        }
        this.activity.apiService.uploadFile(
                Urls.ECOLOGY_POST_FILE,
                requestBody,
                this.activity.prefs.getString("CityManagerToken")
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(this.activity, true) {
            @Override
            public void handleResponse(Object obj) {
                BaseSolveRoManagementResponse resp = (BaseSolveRoManagementResponse) obj;
                ApiService apiService = ImageUploader.getActivity(ImageUploader.this).apiService;
                // A failed status only shows the server message and is not added to failCount;
                // onComplete, not this method, moves the run on.
                if (!resp.isStatus()) {
                    AppUtils.showToast(resp.getMsg());
                    return;
                }
                List<EventFileBean> data = (List) resp.getData();
                if (data != null && data.size() > 0) {
                    if (ImageUploader.getCallback(ImageUploader.this) != null) {
                        ImageUploader.getCallback(ImageUploader.this).onUploadSucceeded(data);
                    }
                    return;
                }
                // A response with a true status but no file records is counted as a failure.
                markUploadFailed(item);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Advancing here rather than in handleResponse moves the chain forward once per
                // item, whether the item succeeded, failed on status or returned no data.
                uploadNextAfterDelay(currentIndex);
            }

            @Override
            public void onError(Throwable th) {
                super.onError(th);
                ApiService apiService = ImageUploader.this.activity.apiService;
                markUploadFailed(item);
                // RxJava ends a stream with either onComplete or onError, so advancing in both
                // never schedules the same next index twice.
                uploadNextAfterDelay(currentIndex);
            }
        });
    }

    public void startUpload(List<ImageItem> images) {
        if (images != null) {
            int size = images.size();
            if (size > 0) {
                this.progressHud = AppUtils.showProgressHud(this.activity);
                this.selectedImages = images;
                this.failCount = 0;
                this.activity.getWindow().getDecorView().postDelayed(() -> {
                    // The first upload starts at the last index, size - 1, after the same 400 ms
                    // delay used between items.
                    ImageUploader.this.uploadPicture(size - 1);
                }, 400L);
            }
        }
    }

    public synchronized void markUploadFailed(ImageItem item) {
        this.failCount += 1;
        AppUtils.showToast(("图片上传失败"));
        if (this.callback != null) {
            this.callback.onImageFailed(item);
        }
    }

    /**
     * Removes only the first image whose path equals the item's path. Returning right after the
     * removal keeps the for-each loop from advancing, which would throw
     * ConcurrentModificationException on an ArrayList.
     */
    public synchronized void removeImage(ImageItem item, List<ImageItem> images) {
        if (item != null) {
            if (images != null && images.size() > 0) {
                String path = item.path;
                if (StringUtils.hasText(path)) {
                    for (ImageItem imageItem : images) {
                        if (path.equals(imageItem.path)) {
                            images.remove(imageItem);
                            return;
                        }
                    }
                }
            }
        }
    }

    public static BaseActivity getActivity(ImageUploader imageUploader) {
        return imageUploader.activity;
    }

    public static UploadCallback getCallback(ImageUploader imageUploader) {
        return imageUploader.callback;
    }
}
