/*
 * Builds a leader's task assignment from the chosen receivers, typed or spoken content, the
 * address field and picked photos, then posts it with addLeaderAssign. Receivers come back from
 * AssignChooseNumberActivity, and photos come back from the picker under REQUEST_PHOTOS. Voice is
 * recorded through the shared PopupHelper, sent to speech recognition and appended to the content
 * input. On submit, any photos are uploaded first through MultipleFileUploadManager; its
 * SearchCallback results collect URLs in photoUrls until onSearchCleared calls sendAssign. When
 * the current position is known, its address is looked up through GeocodeSubscriber.
 */
package com.zenrira.bririlia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.bririlia.callback.GeocodeSubscriber;
import app.bririlia.callback.PhotoPickCallback;
import app.bririlia.callback.TaskAssignedPickerAction;
import app.bririlia.callback.TaskAssignedSubscriber;
import app.bririlia.callback.TaskAssignedTouchListener;
import app.dialog.MessageDialog;
import app.listener.SearchCallback;
import app.util.AppUtils;
import app.util.popup.PopupHelper;

import com.esri.arcgisruntime.geometry.Point;
import com.lzy.imagepicker.bean.ImageItem;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.MultipleFileUploadManager;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.ContactFourBean;
import com.zenrira.bririlia.model.LeaderAssignBean;
import com.zenrira.bririlia.model.TdtSearchAddress;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MultipartBody;

/**
 * 任务分派: the leader writes a task (typed or spoken), picks the receivers, the address (filled
 * from the current position) and photos, and sends it (addLeaderAssign).
 */
public class TaskAssignedActivity extends BaseActivity implements SearchCallback {
    /**
     * Request code for AssignChooseNumberActivity; the result is read only with RESULT_OK and a
     * "data" list of ContactFourBean.
     */
    public static final int REQUEST_RECEIVERS = 1001;
    /** The request code the picker action passes. */
    public static final int REQUEST_PHOTOS = 10;

    public TextView receiversText;
    public TextView voiceButton;
    public TextView photosText;
    public EditText contentInput;
    public EditText addressInput;
    /** The input that recognised speech goes to. */
    public EditText voiceInput;
    public TdtSearchAddress selectedAddress;
    public PhotoPickCallback recordCallback;
    public MultipleFileUploadManager uploadManager;
    public final ArrayList<ContactFourBean> receivers = new ArrayList<>();
    /**
     * Photos accumulate across picks and are not cleared here, so each pick adds to the earlier
     * ones.
     */
    public final ArrayList<ImageItem> photos = new ArrayList<>();
    /**
     * Filled by upload results during one submit and cleared at the start of each submit.
     */
    public final List<String> photoUrls = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_assigned;
    }

    @Override
    public void initViews() {
        titleText.setText("任务分派");
        rightButton.setText("交办记录");
        receiversText = findView(R.id.tv_assigned_receivers);
        contentInput = findView(R.id.et_assigned_content);
        voiceButton = findView(R.id.tv_assigned_voice);
        addressInput = findView(R.id.et_assigned_address);
        photosText = findView(R.id.tv_assigned_photos);
        // Recognised speech goes into the content field.
        voiceInput = contentInput;
    }

    @Override
    public void initData() {
        // The shared PopupHelper is configured before any recording: its duration cap, its save
        // directory and the callback that receives the recording.
        PopupHelper.getInstance(this).maxDuration = 60;
        File recordDir = new File(AppUtils.getRecordDir());
        // The recording folder is created on first use.
        if (!recordDir.exists()) {
            recordDir.mkdirs();
        }
        PopupHelper.getInstance(this).setSavePath(recordDir.getAbsolutePath());
        recordCallback = new PhotoPickCallback(this, this, contentView);
        PopupHelper.getInstance(this).callback = recordCallback;
        // The address starts as the place of the current position.
        Point point = getBaseApplication().getCurrentPosition();
        if (point != null) {
            apiService.getTdtAddressByLatLon(point.getY(), point.getX(), "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new GeocodeSubscriber(this));
        }
    }

    @Override
    public void initEvents() {
        receiversText.setOnClickListener(this);
        photosText.setOnClickListener(this);
        findView(R.id.btn_assigned_submit).setOnClickListener(this);
        voiceButton.setOnTouchListener(new TaskAssignedTouchListener(this, this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_assigned_receivers) {
            startActivityForResult(new Intent(this, AssignChooseNumberActivity.class), REQUEST_RECEIVERS);
        } else if (id == R.id.tv_assigned_photos) {
            // A new TaskAssignedPickerAction per tap starts photo picking; its result is matched
            // by REQUEST_PHOTOS below.
            new TaskAssignedPickerAction(this).clearValue();
        } else if (id == R.id.btn_assigned_submit) {
            submit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both handled results need data, so a pick that returns no intent is ignored.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_RECEIVERS && resultCode == RESULT_OK) {
            ArrayList<ContactFourBean> picked = data.getParcelableArrayListExtra("data");
            // The new selection replaces the old one rather than adding to it; a null list leaves
            // no receivers.
            receivers.clear();
            if (picked != null) {
                receivers.addAll(picked);
            }
            List<String> names = new ArrayList<>();
            for (ContactFourBean bean : receivers) {
                names.add(bean.getRealName());
            }
            // Names are joined with 、, so A and B show as "A、B".
            receiversText.setText(TextUtils.join("、", names));
        } else if (requestCode == REQUEST_PHOTOS && resultCode == 1004) {
            ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (items != null) {
                photos.addAll(items);
            }
            photosText.setText("已选 " + photos.size() + " 张图片");
        }
    }

    /** The assignment records (交办记录): what the leader handed out and what was handed to them. */
    @Override
    public void onRightClick() {
        launchActivity(this, TaskAssignedListActivity.class);
    }

    public void submit() {
        // Receivers are checked before content, so only the first failing check is toasted.
        if (receivers.isEmpty()) {
            AppUtils.showToast("请选择接收人");
            return;
        }
        if (TextUtils.isEmpty(contentInput.getText().toString().trim())) {
            AppUtils.showToast("请输入任务内容");
            return;
        }
        // Cleared so that URLs from an earlier submit are not sent again.
        photoUrls.clear();
        if (photos.isEmpty()) {
            sendAssign();
        } else {
            // The photos go up one by one; onSearchCleared sends the task after the last one.
            uploadManager = new MultipleFileUploadManager(this, this);
            // A copy is handed over, so picks made during the upload do not change the batch being
            // sent.
            uploadManager.uploadPicture(new ArrayList<>(photos));
        }
    }

    public void sendAssign() {
        LeaderAssignBean bean = new LeaderAssignBean();
        bean.setContent(contentInput.getText().toString().trim());
        bean.setAddress(addressInput.getText().toString().trim());
        // Coordinates are sent only when the selected address has a lonlat with exactly two comma
        // parts, longitude first: "120.1,30.2" gives longitude 120.1 and latitude 30.2; otherwise
        // only the text address goes.
        if (selectedAddress != null && selectedAddress.getLonlat() != null) {
            String[] lonlat = selectedAddress.getLonlat().split(",");
            if (lonlat.length == 2) {
                bean.setLongitude(lonlat[0]);
                bean.setLatitude(lonlat[1]);
            }
        }
        // Uploaded URLs joined by commas, which is an empty string when no photos were sent.
        bean.setFileUrl(TextUtils.join(",", photoUrls));
        // With no current user, both sender fields are null.
        String sendUserId = currentUser == null ? null : currentUser.getPid();
        String sendUserName = currentUser == null ? null : currentUser.getRealName();
        bean.setSendUserName(sendUserName);
        List<LeaderAssignBean.AssignSend> sends = new ArrayList<>();
        // One send record per receiver, each repeating the sender's id and name.
        for (ContactFourBean receiver : receivers) {
            LeaderAssignBean.AssignSend send = new LeaderAssignBean.AssignSend();
            send.setReceiveUserId(receiver.getUserId());
            send.setReceiveUserName(receiver.getRealName());
            send.setSendUserId(sendUserId);
            send.setSendUserName(sendUserName);
            sends.add(send);
        }
        bean.setAssignSend(sends);
        AppUtils.getPendingSubmit().set(true);
        apiService.addLeaderAssign(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TaskAssignedSubscriber(this, this, true));
    }

    /**
     * Static entry point for showing the success dialog from outside the class.
     */
    public static void callShowSubmitDialog(TaskAssignedActivity activity) {
        activity.showSubmitDialog();
    }

    public void showSubmitDialog() {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
        builder.message = "任务分派成功";
        builder.cancelable = false;
        // The dialog cannot be dismissed; its single button closes the screen.
        builder.positiveListener = (dialog, which) -> finish();
        builder.buildWithButtons(1).show();
    }

    /** Whether the recording popup shows. */
    public boolean hasPopup() {
        // False until the callback and its popup exist.
        return recordCallback != null && recordCallback.popup != null && recordCallback.popup.isShowing();
    }

    /** Starts recording (with its popup), or asks for the permissions it needs. */
    public void showPopup(Object unused) {
        // Recording starts only with the permissions granted; otherwise permission group 802 is
        // requested and the user must press again.
        if (hasRequiredPermissions()) {
            PopupHelper.getInstance(this).show();
        } else {
            requestPermissionGroup802(null);
        }
    }

    public Context getActivityContext() {
        return this;
    }

    /** Sends the recording to speech recognition; the text is added to the voice input. */
    public void startRecognizeVoice(File file) {
        // The recorded file goes to asrAudio as one multipart part.
        MultipartBody.Part part = AppUtils.createFilePart(file);
        apiService.asrAudio(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<Map<String, String>>>(this, true) {
                    @Override
                    public void handleResponse(BaseResponse<Map<String, String>> response) {
                        // A failure code or missing data only shows a toast and leaves the input
                        // alone.
                        if (response.getCode() != 0 || response.getData() == null) {
                            AppUtils.showToast("语音未识别");
                            return;
                        }
                        String text = response.getData().get("text");
                        if (voiceInput != null && text != null) {
                            // Recognised text is appended rather than replacing what was typed,
                            // and the cursor moves to the end: "go to" followed by " site" gives
                            // "go to site".
                            voiceInput.setText(voiceInput.getText().toString() + text);
                            voiceInput.setSelection(voiceInput.getText().length());
                        }
                    }
                });
    }

    @Override
    public void onSearchResult(@Nullable Map<String, String> results) {
        if (results != null && results.get("fileUrl") != null) {
            // Each upload result carrying a fileUrl adds one URL, in arrival order.
            photoUrls.add(results.get("fileUrl"));
        }
    }

    @Override
    public MultipartBody.Part findItem(@Nullable String path) {
        return AppUtils.createImagePart(this, path);
    }

    @Override
    public void onSearchCleared() {
        // Sends the task with whatever URLs have been collected by this point.
        sendAssign();
    }
}
