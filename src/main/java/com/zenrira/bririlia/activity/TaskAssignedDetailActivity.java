/*
 * Shows one assigned task. loadDetail reads an id and a reply type from the launching intent's
 * "bundle" extra, fetches the task on an IO thread, and back on the main thread fills the text
 * views, an attachment grid and a feedback area. The reply type and the task's reply status decide
 * which sender field is shown and whether the feedback list or the reply input appears. The reply
 * button posts the typed text. recognizeAudio and uploadAudio send an audio file for speech
 * recognition and append the result to the reply box. The view fields bound in initViews must be
 * set before initData, loadDetail or any response uses them.
 */
package com.zenrira.bririlia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.AssignReplyAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.LeaderAssignBean;
import com.zenrira.bririlia.view.CustomGridView;

import app.bririlia.callback.TaskAssignedDetailFeedbackSubscriber;
import app.bririlia.callback.TaskAssignedDetailFileChooser;
import app.bririlia.callback.TaskAssignedDetailTouchListener;
import app.sponsor.view.PictureGridAdapter;
import app.util.StringUtils;
import app.util.popup.PopupHelper;
import com.lzy.imagepicker.bean.ImageItem;


import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.MultipartBody;

/**
 * 交办任务详情页面
 */
public class TaskAssignedDetailActivity extends BaseApiServiceActivity {
    /**
     * 交办id
     */
    public String assignId;
    /**
     * Read from the bundle's "data" int. With 0 the sender line shows the send-and-receive object
     * and only a feedback list can appear. With 1 it shows the sender name, and the reply status
     * picks either the reply input or the feedback list.
     */
    public int replyType;
    public TextView replyButton;
    public TextView contentText;
    public TextView sendUserText;
    public TextView addressText;
    public TextView assignTimeText;
    public TextView limitTimeText;
    public RecyclerView feedbackRecyclerView;
    public TextView feedbackTitleText;
    public CustomGridView imageGridView;
    /**
     * Created only when the task has attachment URLs, so it stays null for tasks without
     * attachments.
     */
    public PictureGridAdapter imageAdapter;

    /**
     * Made visible only for reply type 1 with reply status 0, together with the reply button.
     */
    public ConstraintLayout replyLayout;

    /**
     * Handed to PictureGridAdapter.setMaxCount once the attachments have loaded.
     */
    public int imageColumns = 3;

    /**
     * 交办附件图片集合
     */
    public ArrayList<ImageItem> imageItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_assigned_detail;
    }

    @Override
    public void initViews() {
        // Binds every view used later. handleResponse, onClick and uploadAudio dereference these
        // fields, so this must run before any of them.
        imageGridView = (CustomGridView) findViewById(R.id.gv_picture);
        replyButton = (TextView) findView(R.id.btn_reply);
        contentText = (TextView) findView(R.id.tv_content);
        sendUserText = (TextView) findView(R.id.tv_send_user);
        addressText = (TextView) findView(R.id.tv_address);
        assignTimeText = (TextView) findView(R.id.tv_assign_time);
        limitTimeText = (TextView) findView(R.id.tv_limit_time);
        feedbackRecyclerView = (RecyclerView) findView(R.id.rlv_feedback);
        feedbackTitleText = (TextView) findView(R.id.tv_feedback_title);
        replyLayout = (ConstraintLayout) findView(R.id.input_reply_layout);

        LinearLayout layout = (LinearLayout) findView(R.id.input_layout);
        EditText editText = (EditText) findView(R.id.reply_edittext);
        replyEditText = editText;
        voiceButton = (ImageView) findView(R.id.img_voice);
    }

    /**
     * Bound in initViews. It supplies the reply text to onClick and receives recognized speech in
     * uploadAudio.
     */
    public EditText replyEditText;
    /**
     * onClick ignores this button's id, so its only behavior comes from the touch listener
     * attached in loadDetail when a reply is possible.
     */
    public ImageView voiceButton;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initData() {
        // Both buttons route to onClick, which acts only on the reply button id.
        replyButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
    }

    @Override
    public void initEvents() {
        titleText.setText("交办详情");
        loadDetail();
    }

    /**
     * Without a "bundle" extra nothing is requested and the views keep their layout defaults. The
     * request carries assignId, replyType and the current user's pid. Because of observeOn,
     * handleResponse runs on the main thread, where changing views is allowed.
     */
    public void loadDetail() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            assignId = bundle.getString("id");
            replyType = bundle.getInt("data");
            apiService.getLeaderAssignRespById(assignId, replyType, currentUser.getPid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseResponse<LeaderAssignBean>>(this, true) {
                        @Override
                        public void handleResponse(BaseResponse<LeaderAssignBean> response) {
                            // A non-zero code is a failure and its server message is toasted. Code
                            // 0 with null data is reported as a task that does not exist.
                            boolean error = response.getCode() != 0;
                            if (error) {
                                AppUtils.showToast(response.getMsg());
                            } else {
                                LeaderAssignBean leaderAssignBean = response.getData();
                                if (leaderAssignBean == null) {
                                    AppUtils.showToast("交办任务不存在");
                                } else {
                                    contentText.setText(StringUtils.displayText(leaderAssignBean.getContent()));
                                    // Type 0 shows the send-and-receive object, and any other type
                                    // shows the sender name. An empty value leaves whatever text
                                    // the field already had.
                                    if (replyType == 0) {
                                        if (StringUtils.isNotEmpty(leaderAssignBean.getSendAndReceiveObj())) {
                                            sendUserText.setText(leaderAssignBean.getSendAndReceiveObj());
                                        }
                                    } else {
                                        if (StringUtils.isNotEmpty(leaderAssignBean.getSendUserName())) {
                                            sendUserText.setText(leaderAssignBean.getSendUserName());
                                        }
                                    }
                                    addressText.setText(StringUtils.displayText(leaderAssignBean.getAddress()));
                                    assignTimeText.setText(StringUtils.displayText(leaderAssignBean.getAssignTime()));
                                    // Attachment URLs arrive as one comma-separated string:
                                    // "a.jpg,b.jpg" yields two ImageItems with those paths, in
                                    // that order. The adapter and the click listener are set only
                                    // when the string is non-empty.
                                    if (StringUtils.isNotEmpty(leaderAssignBean.getFileUrl())) {
                                        String fileUrlStr = leaderAssignBean.getFileUrl();
                                        String[] fileUrls = fileUrlStr.split(",");
                                        for (String fileUrl : fileUrls) {
                                            ImageItem imageItem = new ImageItem();
                                            imageItem.path = fileUrl;
                                            imageItems.add(imageItem);
                                        }
                                        imageAdapter = new PictureGridAdapter(TaskAssignedDetailActivity.this, imageItems, false, false);
                                        imageAdapter.setMaxCount(imageColumns);
                                        // A tap on a grid cell calls previewImages with the tapped
                                        // position.
                                        imageGridView.setOnItemClickListener(TaskAssignedDetailActivity.this::previewImages);
                                        imageGridView.setAdapter(imageAdapter);
                                    }

                                    String limitTime;
                                    // Unit 0 means days and any other unit means hours. A value of
                                    // 3 shows "3天" with unit 0 and "3小时" with unit 1.
                                    if (leaderAssignBean.getLimitTimeUnit() == 0) {
                                        limitTime = leaderAssignBean.getLimitTimeValue() + "天";
                                    } else {
                                        limitTime = leaderAssignBean.getLimitTimeValue() + "小时";
                                    }
                                    limitTimeText.setText(limitTime);
                                    // The feedback area is considered only when the
                                    // send-and-receive object is non-empty. Type 0 lists feedback.
                                    // Type 1 shows the reply input when the reply status is 0 and
                                    // the feedback list when it is 1. A null status shows neither,
                                    // and an empty feedback list leaves the list hidden.
                                    if (StringUtils.isNotEmpty(leaderAssignBean.getSendAndReceiveObj())) {
                                        if (replyType == 0) {
                                            if(leaderAssignBean.getFeedBackList() != null && leaderAssignBean.getFeedBackList().size() > 0) {
                                                feedbackTitleText.setVisibility(View.VISIBLE);
                                                feedbackRecyclerView.setVisibility(View.VISIBLE);
                                                feedbackRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
                                                feedbackRecyclerView.setAdapter(new AssignReplyAdapter(leaderAssignBean.getFeedBackList()));
                                            }
                                        } else if(replyType == 1) {
                                            if (leaderAssignBean.getReplyStatus() != null) {
                                                if (leaderAssignBean.getReplyStatus() == 0) {
                                                    feedbackTitleText.setVisibility(View.VISIBLE);
                                                    replyButton.setVisibility(View.VISIBLE);
                                                    replyLayout.setVisibility(View.VISIBLE);
                                                    // init record audio
                                                    PopupHelper.getInstance(TaskAssignedDetailActivity.this).maxDuration = 60;
                                                    File audioFile = new File(AppUtils.getRecordDir());
                                                    if (!audioFile.exists()) {
                                                        audioFile.mkdirs();
                                                    }
                                                    PopupHelper.getInstance(TaskAssignedDetailActivity.this).setSavePath(audioFile.getAbsolutePath());
                                                    // Both the touch listener and the file-chooser
                                                    // callback receive this activity. The callback is
                                                    // stored on the single PopupHelper instance, so each
                                                    // load replaces any callback assigned before.
                                                    voiceButton.setOnTouchListener(new TaskAssignedDetailTouchListener(TaskAssignedDetailActivity.this, TaskAssignedDetailActivity.this));
                                                    PopupHelper.getInstance(TaskAssignedDetailActivity.this).callback = new TaskAssignedDetailFileChooser(TaskAssignedDetailActivity.this, TaskAssignedDetailActivity.this, TaskAssignedDetailActivity.this.contentView);
                                                } else if (leaderAssignBean.getReplyStatus() == 1) {
                                                    if(leaderAssignBean.getFeedBackList() != null && leaderAssignBean.getFeedBackList().size() > 0) {
                                                        feedbackTitleText.setVisibility(View.VISIBLE);
                                                        feedbackRecyclerView.setVisibility(View.VISIBLE);
                                                        feedbackRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
                                                        feedbackRecyclerView.setAdapter(new AssignReplyAdapter(leaderAssignBean.getFeedBackList()));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 预览交办附件图片
     */
    public void previewImages(AdapterView<?> parent, View view, int position, long id) {
        // Works on a copy of imageItems, so the preview gets its own list. With no items, a
        // format-error toast appears instead of the preview. Otherwise the preview opens at the
        // tapped position with request code 1003.
        ArrayList<ImageItem> allItems = new ArrayList<>(imageItems);
        if (allItems.size() == 0) {
            AppUtils.showToast("图片格式有误，无法预览");
        } else {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", allItems);
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, 1003);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reply) {
            // 点击回复
            HashMap<String, String> params = new HashMap<>(3);
            params.put("id", assignId);
            params.put("replyUserId", currentUser.getPid());
            params.put("feedbackDep", currentUser.getOrgName());
            params.put("replyContent", replyEditText.getText().toString());
            apiService.replyAssignTask(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TaskAssignedDetailFeedbackSubscriber(this, this, true));
        }
    }

    /**
     * Static entry that forwards the file to the given instance's uploadAudio.
     */
    public static void recognizeAudio(TaskAssignedDetailActivity instance, File file) {
        instance.uploadAudio(file);
    }

    /**
     * 上传录音文件进行语音识别，识别结果追加到回复输入框
     */
    public final void uploadAudio(File file) {
        // The file is sent as a multipart part. A non-zero code and a stream error both end in the
        // same not-recognized toast; the stream error shows it after BaseSubscriber's own onError
        // has run.
        MultipartBody.Part requestBody = AppUtils.createFilePart(file);
        apiService.asrAudio(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<Map<String, String>>>(this, true) {
                    @Override
                    public void handleResponse(BaseResponse<Map<String, String>> response) {
                        boolean error = response.getCode() != 0;
                        if (error) {
                            AppUtils.showToast("语音未识别");
                        } else {
                            // Recognized text is appended to what is already typed, so "你好"
                            // followed by "世界" gives "你好世界". A response without a "text" key
                            // appends nothing.
                            if (replyEditText != null && response.getData() != null) {
                                String spechText = response.getData().get("text");
                                StringBuilder sb = new StringBuilder()
                                        .append(replyEditText.getText().toString())
                                        .append(spechText != null ? spechText : "");
                                replyEditText.setText(sb.toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        AppUtils.showToast("语音未识别");
                    }
                });
    }

    @Override
    public boolean shouldAdjustForKeyboard() {
        return true;
    }

}
