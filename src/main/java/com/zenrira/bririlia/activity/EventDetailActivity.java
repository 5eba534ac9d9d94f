/*
 * Shows one event fetched by its id and lets the user act on it: report it up a level or send it
 * back through a popup, or submit handling text with up to three pictures and one local video.
 * initViews binds the views, initData routes the buttons to onClick, and initEvents reads the id
 * and starts the detail request. submitEvent is re-entered after each async stage and works in
 * order: it uploads the pictures one by one, then uploads the local video, then posts the handling
 * form. The stages share uploadIndex, uploadType, picPath, videoPath and localVideoPath.
 */
package com.zenrira.bririlia.activity;

import okhttp3.MultipartBody;
import timber.log.Timber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.AppUtils;

import app.bririlia.callback.EventDetailAction;
import app.bririlia.callback.EventDetailCameraAction;
import app.bririlia.callback.EventDetailSubscriber;
import app.bririlia.callback.EventFileUploadSubscriber;
import app.bririlia.callback.EventHandleSubscriber;
import app.bririlia.callback.EventSubmitSubscriber;

import app.sponsor.view.PictureGridAdapter;
import app.util.StringUtils;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.view.CustomGridView;
import com.zenrira.bririlia.view.SampleCoverVideo;
import com.zenrira.bririlia.view.SelfRecyclerView;


import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * 事件详情页面
 */
public class EventDetailActivity extends BaseActivity {

    /**
     * 事件编号
     */
    public String eventId;
    /**
     * Read from the bundle's "type" boolean in initEvents.
     */
    public boolean isBackType;
    /**
     * While this is 0 and localVideoPath has text, submitEvent uploads the video instead of
     * posting the form; this class only reads it.
     */
    public int uploadType;
    /**
     * Set from a video result (type 0) in onActivityResult, and set back to "" by the video delete
     * button.
     */
    public String localVideoPath;
    /**
     * Comma-separated URLs of uploaded pictures, built in upload order; for example "a" after the
     * first and "a,b" after the second. Reset to null if an upload fails.
     */
    public String picPath;
    /**
     * Sent as-is in the final form; this class never assigns it.
     */
    public String videoPath;
    /**
     * Number of finished picture uploads. A value of 0 tells submitEvent the picture stage has not
     * run yet.
     */
    public int uploadIndex;

    /**
     * 事件标题
     */
    public TextView titleText3;
    /**
     * 事件等级
     */
    public TextView levelText;
    /**
     * 事件状态
     */
    public TextView statusText;
    /**
     * 事件分类
     */
    public TextView categoryText;
    /**
     * 事件内容
     */
    public TextView descriptionText;
    /**
     * 事件日期
     */
    public TextView dateText;
    public LinearLayout actionLayout;
    /**
     * 附件资源列表
     */
    public CustomGridView fileGridView;
    /**
     * 当前创建人
     */
    public TextView creatorText;
    /**
     * 当前处理人
     */
    public TextView reporterText;

    /**
     * 轮播图容器
     */
    public SelfRecyclerView mediaRecyclerView;
    /**
     * 媒体播放容器
     */
    public RelativeLayout videoContainer;
    /**
     * 视频播放器
     */
    public SampleCoverVideo videoPlayer;
    /**
     * 上报按钮
     */
    public LinearLayout reportLayout;
    /**
     * 退回按钮
     */
    public LinearLayout backLayout;
    /**
     * 上报提交1级按钮
     */
    public TextView reportButton;
    /**
     * 提交按钮
     */
    public TextView submitButton;
    /**
     * 退回按钮
     */
    public TextView backButton;
    /**
     * 处理内容输入框
     */
    public EditText contentText;
    /**
     * 图片容器
     */
    public CustomGridView imageGridView;
    /**
     * 图片添加按钮
     */
    public ImageView pictureAddButton;
    /**
     * 预览的媒体列表
     */
    public List<ImageItem> imagePreviewList = new ArrayList<>();
    /**
     * 已选中的图片列表
     */
    public List<ImageItem> selectedImages = new ArrayList<>();
    /**
     * imageAdapter is refreshed after picked images are appended to selectedImages; neither
     * adapter is assigned in this class.
     */
    public PictureGridAdapter pathAdapter;
    public PictureGridAdapter imageAdapter;
    /**
     * Built lazily by showReportPopup and reused while popupType matches.
     */
    public PopupWindow popupWindow;
    /**
     * Type the current popup was built for: 0 reports up a level, 1 sends back.
     */
    private int popupType;
    /**
     * 视频图片容器
     */
    public SampleCoverVideo videoPreview;
    /**
     * 视频删除按钮
     */
    public ImageView deleteVideoButton;
    /**
     * Loading indicator shown while pictures upload. It is dismissed after the last picture or on
     * an upload error.
     */
    public KProgressHUD progressHud;

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_detail;
    }

    /**
     * Every one of these clicks goes to onClick, which decides by view id.
     */
    @Override
    public void initData() {
        reportButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        pictureAddButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        titleText3 = findView(R.id.title_text);
        levelText = findView(R.id.level_text);
        statusText = findView(R.id.status_text);
        descriptionText = findView(R.id.description_text);
        dateText = findView(R.id.date_text);
        LinearLayout infoLayout = findView(R.id.info_layout);
        actionLayout = findView(R.id.action_layout);
        creatorText = findView(R.id.creator_text);
        reporterText = findView(R.id.reporter_text);
        SelfRecyclerView recordRecyclerView = findView(R.id.record_list);
        fileGridView = (CustomGridView) findViewById(R.id.attachments_container);
        videoPlayer = findView(R.id.video_player);
        videoContainer = findView(R.id.video_container);
        categoryText = findView(R.id.category_text);
        mediaRecyclerView = findView(R.id.media_list);
        reportLayout = findView(R.id.report_layout);
        backLayout = findView(R.id.back_layout);
        reportButton = findView(R.id.report_button);
        submitButton = findView(R.id.submit_button);
        backButton = findView(R.id.back_button);
        contentText = findViewById(R.id.content_text);
        imageGridView = (CustomGridView) findViewById(R.id.picture_container);
        pictureAddButton = findViewById(R.id.picture_add);
        videoPreview = findViewById(R.id.video_preview);
        deleteVideoButton = findViewById(R.id.delete_button);
    }

    @Override
    public void initEvents() {
        titleText.setText(R.string.title_activity_event_record_detail);
        // Expects the extras bundle under "bundle", with "id" and "type". With no bundle or a
        // blank id, nothing is loaded.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            eventId = bundle.getString("id");
            isBackType = bundle.getBoolean("type");
            if (StringUtils.hasText(eventId)) {
                initEventFile(eventId);
            }
        }
    }

    /**
     * Runs the request on the io scheduler and hands the result to EventDetailSubscriber on the
     * main thread.
     */
    private void initEventFile(String eventId) {
        apiService.getEventResponseById(eventId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventDetailSubscriber(this));
    }

    @Override
    public void onClick(View v) {
        // The report and back buttons share one popup, with type 0 and 1. The picture button first
        // goes through a permission request handled by EventDetailAction.
        if (v.getId() == R.id.report_button) {
            showReportPopup(0);
        } else if (v.getId() == R.id.submit_button) {
            submitEvent();
        } else if (v.getId() == R.id.back_button) {
            showReportPopup(1);
        }  else if (v.getId() == R.id.picture_add) {
            requestPermissionGroup803(new EventDetailAction(this));
        }
    }

    /**
     * Each stage starts async work and returns, and the work calls this method again. Because
     * uploadIndex is then nonzero, the next call falls through to the video or form stage.
     */
    public final void submitEvent() {
        // Starts uploading from the last picture after 500 ms. For example, with 3 pictures it
        // uploads index 2, then 1, then 0.
        if (uploadIndex == 0 && selectedImages.size() > 0) {
            progressHud = AppUtils.showLoading(getActivity());
            getActivity().getWindow().getDecorView().postDelayed(() -> {
                uploadPicture(selectedImages.size() - 1);
            },500);
            return;
        }

        // The video is uploaded with type "2", and the result goes to EventFileUploadSubscriber.
        if (uploadType == 0 && StringUtils.hasText(localVideoPath)) {
            MultipartBody.Part body = AppUtils.createFilePart(new File(localVideoPath));
            apiService.fileUpload(body, "2")
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EventFileUploadSubscriber(this, this, "2"));
            return;
        }

        // Final stage. Where no file was uploaded, picPath or videoPath go in as null values.
        Map<String, String> params = new HashMap<>();
        params.put("content", contentText.getText().toString());
        params.put("eventId", eventId);
        params.put("picPath", picPath);
        params.put("videoPath", videoPath);
        apiService.simpleTransact(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventHandleSubscriber(this));
    }

    /**
     * Any index outside selectedImages is ignored. Pictures are uploaded with type "0".
     */
    public final void uploadPicture(int index) {
        if (index >= 0 && selectedImages != null && selectedImages.size() > index) {
            MultipartBody.Part body = AppUtils.createImagePart(getActivity(), selectedImages.get(index).path);
            apiService.fileUpload(body, "0")
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(EventDetailActivity.this.getActivity()) {
                        @Override
                        public void handleResponse(Object object) {
                            // Takes "fileUrl" from the first map in the response data list and
                            // appends it to picPath.
                            BaseResponse response = (BaseResponse) object;
                            if (response.getData() != null && ((List<?>) response.getData()).size() > 0) {
                                if (StringUtils.isEmpty(picPath)) {
                                    picPath = ((List<Map<String, String>>) response.getData()).get(0).get("fileUrl");
                                } else {
                                    picPath = picPath + "," + ((List<Map<String, String>>) response.getData()).get(0).get("fileUrl");
                                }
                            }
                            if (uploadIndex == selectedImages.size()) {
                                // 图片上传成功
                                submitEvent();
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // uploadIndex grows only here, once per finished upload. For example,
                            // with 2 pictures it reaches 2 after index 0 completes, and that lets
                            // the following submitEvent call move past the picture stage.
                            uploadIndex++;
                            // Moves on to the next lower index after 300 ms. Index 0 is the last,
                            // and it ends the stage.
                            if (index > 0) {
                                EventDetailActivity.this.getActivity().getWindow().getDecorView().postDelayed(() -> {
                                    uploadPicture(index - 1);
                                }, 300);
                            } else {
                                if (progressHud != null) progressHud.dismiss();
                                // 所有图片上传完成
                                submitEvent();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Clearing both values makes the next submit restart every picture and
                            // not append to the old URLs.
                            uploadIndex = 0;
                            picPath = null;
                            if (progressHud != null) progressHud.dismiss();
                            AppUtils.showToast("图片上传失败");
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result (request 10, result 1004). Selected images are capped at 3 in total. For
        // example, with 2 already chosen and 3 picked, only the first is added and the toast
        // shows.
        if (resultCode == 1004 && requestCode == 10) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    for (ImageItem image : images) {
                        if (selectedImages.size() >= 3) {
                            AppUtils.showToast("最多添加3张图片");
                            break;
                        }
                        selectedImages.add(image);
                    }
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }
        // Capture result (request 61). Type 0 is a video, with a file path and a thumbnail in
        // imagePath; type 1 is a picture and is only logged.
        if (resultCode == Activity.RESULT_OK && requestCode == 61) {
            if (data != null) {
                String path = data.getStringExtra("path");
                String imagePath = data.getStringExtra("imagePath");
                int type = data.getIntExtra("type", -1);
                if (type == 0) {
                    localVideoPath = path; // 缓存本地视频文件路径用于后面提交事件接口传出去
                    // 视频文件
                    videoPreview.setVisibility(View.VISIBLE);
                    deleteVideoButton.setVisibility(View.VISIBLE);
                    videoPreview.loadCoverImage(imagePath, R.drawable.bg_image);
                    videoPreview.setUpLazy(path, true, null, null, "");
                    videoPreview.getTitleTextView().setVisibility(View.INVISIBLE);
                    // 隐藏返回按键
                    videoPreview.getBackButton().setVisibility(View.GONE);
                    videoPreview.getFullscreenButton().setOnClickListener(v -> {
                        videoPreview.startWindowFullscreen(this, false, true);
                    });
                    videoPreview.setAutoFullWithSize(true);
                    videoPreview.setReleaseWhenLossAudio(true);
                    // 是否开启动画
                    videoPreview.setShowFullAnimation(true);
                    // Clearing localVideoPath makes submitEvent skip the video upload.
                    deleteVideoButton.setOnClickListener(v -> {
                        videoPreview.release();
                        videoPreview.setVisibility(View.GONE);
                        deleteVideoButton.setVisibility(View.GONE);
                        localVideoPath = "";
                    });
                    Timber.i("视频地址：%s 缩略图地址：%s", path, imagePath);
                } else if (type == 1) {
                    // 图片文件
                    Timber.i("图片地址：%s", imagePath);
                }
            }
        }
    }

    /**
     * Plays the event's video player, not the capture preview, full screen.
     */
    public void startVideoFullscreen(View view) {
        videoPlayer.startWindowFullscreen(this, false, true);
    }

    /**
     * A position equal to the number of selected images goes to the camera flow after a permission
     * check. Any lower position previews the selected images.
     */
    public void onSelectedItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == selectedImages.size()) {
            requestPermissionGroup801(new EventDetailCameraAction(this));
            return;
        }
        previewImages(selectedImages, position);
    }

    public void onPreviewItemClick(AdapterView<?> parent, View view, int position, long id) {
        previewImages(imagePreviewList, position);
    }

    /**
     * 图片预览
     * @param images 数据表
     * @param position 索引位置
     */
    public final void previewImages(List<ImageItem> images, int position) {
        // The list is copied into an ArrayList so it can be put in the intent extra. An empty list
        // shows a toast and opens nothing.
        ArrayList<ImageItem> imageList = new ArrayList<>(images);
        if (imageList.size() == 0) {
            AppUtils.showToast("图片格式有误，无法预览");
            return;
        }
        Intent intent = new Intent(this, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", imageList);
        intent.putExtra("selected_image_position", position);
        intent.putExtra("extra_from_items", true);
        startActivityForResult(intent, 1003);
    }

    /**
     * Dims the window to 0.3 alpha while the popup shows. The dismiss listener restores it to 1.
     */
    public final void showReportPopup(int type) {
        // 下面这几句代码就是设置蒙层背景的用法
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.3f;
        getWindow().setAttributes(params);

        // The popup view and its confirm handler are built on the first call and again whenever
        // the type changes, and reused otherwise.
        if (popupWindow == null || popupType != type) {
            popupType = type;
            View popupView = View.inflate(this, R.layout.popup_window_report, null);
            TextView tvTitle = popupView.findViewById(R.id.popup_title);
            TextView contentText = popupView.findViewById(R.id.reason_label);
            TextView confirmButton = popupView.findViewById(R.id.confirm_button);
            EditText editText = popupView.findViewById(R.id.content_text);
            tvTitle.setText(type == 0 ? "上报上一级" : "退回");
            contentText.setText(type == 0 ? "上报原因" : "退回原因");
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true); // 设置是否可以获得焦点
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true); // 设置popupwindow可点击
            popupWindow.setOnDismissListener(() -> {
                // 当popupwindow关闭时，把之前设置的蒙层背景重新设置为透明
                WindowManager.LayoutParams params0 = getWindow().getAttributes();
                params0.alpha = 1f;
                getWindow().setAttributes(params0);
            });

            // Sends eventId and the typed reason to sendBack when type is 1, otherwise to
            // simpleReport. The type and edit box used are the ones captured when this popup was
            // built.
            confirmButton.setOnClickListener(v -> {
                String content = editText.getText().toString();
                Map<String, String> params1 = new HashMap<>(2);
                params1.put("eventId", eventId);
                params1.put("content", content);
                (type == 1 ? apiService.sendBack(params1) : apiService.simpleReport(params1))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new EventSubmitSubscriber(this));
            });
        }
        // contentView is the base activity's root view, and the popup is centered on it.
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }
}
