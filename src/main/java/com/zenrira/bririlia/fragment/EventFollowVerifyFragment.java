/*
 * Shows the follow-up history of one event in a list and lets the user act on it through a popup
 * form with five action types: supplement, handle, return, check and verify. It also has claim,
 * discard, re-report and supervise buttons. The history comes from one of two endpoints chosen by
 * pageType: below 4 the mid-process list, otherwise the event detail, whose process instances are
 * turned into EventFollow rows here. A submit first uploads the picked images one at a time from
 * the last index down, collecting their URLs in imageUrls, then any recorded video, and only then
 * sends the request that fits pageType and the action type. The popup's dismiss listener resets
 * all of that shared upload state, so each new popup starts empty.
 */
package com.zenrira.bririlia.fragment;

import okhttp3.MultipartBody;
import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.AppUtils;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.ReportEventActivity;
import com.zenrira.bririlia.activity.SupervisionActivity;
import com.zenrira.bririlia.adapter.EventFollowListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.CommonFile;
import com.zenrira.bririlia.model.CommonMediaFile;
import com.zenrira.bririlia.model.EventFollow;
import com.zenrira.bririlia.model.EventReportNew;
import com.zenrira.bririlia.model.EventTask;
import com.zenrira.bririlia.model.HwEvent;
import com.zenrira.bririlia.model.HwEventHandleReq;
import com.zenrira.bririlia.model.SuperviseBean;
import com.zenrira.bririlia.model.TaskCheckReq;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.SampleCoverVideo;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.sponsor.view.PictureGridAdapter;
import app.ui.callback.EventFollowSaveSubscriber;
import app.ui.callback.EventFollowDialAction;
import app.ui.callback.EventFollowSubscriber;
import app.ui.callback.EventFollowCameraListener;
import app.ui.callback.EventFollowGalleryListener;
import app.ui.callback.EventFollowVerifyUploadSubscriber;
import app.ui.callback.EventFollowVerifyTouchListener;
import app.ui.callback.EventFollowRollbackSubscriber;
import app.ui.callback.EventFollowFilePickCallback;
import app.ui.callback.VoiceRecognitionSubscriber;
import app.ui.callback.EventFollowPhoneSubscriber;
import app.ui.callback.EventFollowVerifySubmitSubscriber;
import app.ui.callback.EventFollowVerifyResultSubscriber;
import app.ui.callback.TaskClaimSubscriber2;
import app.util.popup.PopupHelper;
import app.dialog.MessageDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * Fields are public, and the fragment passes itself to each callback object it creates, such as
 * EventFollowSubscriber, EventFollowPhoneSubscriber and EventFollowVerifyUploadSubscriber.
 */
public class EventFollowVerifyFragment extends BaseFragment {

    /**
     * Supplement, handle and return open the input popup with types 0, 1 and 2, while check and
     * verify open it with types 3 and 4.
     */
    public TextView supplementButton;
    public TextView handleButton;
    public TextView returnButton;
    public TextView claimButton;
    public TextView checkButton;
    public TextView leftHintView;
    public TextView verifyButton;
    public TextView rightHintView;
    public TextView discardButton;
    public TextView reReportButton;
    public TextView superviseButton;
    public SelfRecyclerView recyclerView;

    public User currentUser;
    /**
     * The adapter is built over this same list instance, so rows are cleared and refilled in place
     * and then the adapter is notified, rather than the list being replaced.
     */
    public List<EventFollow> followList;
    public EventFollowListAdapter followAdapter;

    /**
     * These three ids are read from the host activity's "bundle" extra in initData and stay null
     * when that extra is absent.
     */
    public String eventNum;
    public String eventId;
    public String taskInstanceId;
    /**
     * Sent as "data" to ReportEventActivity when the user confirms a re-report.
     */
    public EventReportNew reportEvent;
    /**
     * Supplies the instance and task instance ids for the claim, check and verify requests, in
     * place of eventId and taskInstanceId.
     */
    public EventTask eventTask;
    /**
     * Holds the latest event detail; the supervise button does nothing while it is null.
     */
    public HwEvent hwEvent;
    /**
     * Set from the popup input when submit is pressed, sent with every request type, and cleared
     * on dismiss.
     */
    public String comment;
    /**
     * Chooses both which endpoint loads the history and which request a submit sends.
     */
    public int pageType;

    /**
     * Non-null only while a popup exists; showInputPopup builds a new one only when this is null,
     * and the dismiss listener sets it back to null, so each opening gets fresh views with the
     * labels for its type.
     */
    public PopupWindow popupWindow;
    /**
     * Images picked for the current popup, capped at 3 when picker results arrive; it is shared by
     * reference with imageAdapter, so it is cleared in place and never reassigned.
     */
    public final List<ImageItem> imageList = new ArrayList<>();
    /**
     * Index of the checked radio button within its group, -1 until a submit finds one checked.
     */
    public int checkResultIndex = -1;
    public int verifyResultIndex = -1;
    /**
     * Counts images uploaded in the current submit; submitByType starts the image chain only while
     * this is 0, so when the chain re-enters submitByType with the count above 0 the images are
     * not sent again.
     */
    public int uploadCount;
    /**
     * submitByType uploads the recorded video only while this is 0; the dismiss listener puts it
     * back to 0.
     */
    public int uploadState;
    /**
     * Comma-joined URLs of uploaded images, for example "u2" after the first upload and "u2,u1"
     * after the second, later split back into attachment entries.
     */
    public String imageUrls;
    public String videoUrls;
    /**
     * Local path of the recorded video; empty or null means there is no video to upload.
     */
    public String videoPath;
    /**
     * Both views belong to the current popup and are looked up again every time a popup is built.
     */
    public SampleCoverVideo videoPlayer;
    public ImageView videoCloseButton;
    public PictureGridAdapter imageAdapter;
    /**
     * Shown when the image chain starts and dismissed when it ends or fails.
     */
    public KProgressHUD progressHud;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_event_follow_verify;
    }

    @Override
    public void initParams() {
        // initData and initListener dereference these fields, so they have to be bound before
        // either of them runs.
        recyclerView = (SelfRecyclerView) findView(R.id.recycler);
        supplementButton = (TextView) findView(R.id.tv_supplement);
        handleButton = (TextView) findView(R.id.tv_handle);
        returnButton = (TextView) findView(R.id.tv_return);
        claimButton = (TextView) findView(R.id.tv_claim);
        checkButton = (TextView) findView(R.id.tv_check);
        leftHintView = (TextView) findView(R.id.tv_hint_left);
        verifyButton = (TextView) findView(R.id.tv_verify);
        rightHintView = (TextView) findView(R.id.tv_hint_right);
        discardButton = (TextView) findView(R.id.tv_discard);
        reReportButton = (TextView) findView(R.id.tv_report);
        superviseButton = (TextView) findView(R.id.tv_supervise);
    }

    @Override
    public void onClick(View v) {
        
    }

    @Override
    public void initData() {
        // Expects a User cached under "userRes"; currentUser is dereferenced a few lines below
        // without a null check.
        currentUser = cacheUtil.getObject("userRes", User.class, null);
        followList = new ArrayList<>();
        followAdapter = new EventFollowListAdapter(followList, getHostActivity());

        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        boolean isLeader = currentUser.isLeader();
        followAdapter.setShowOverdue(isLeader);
        // Each attachment becomes an ImageItem whose path is its remote URL, so the preview screen
        // gets remote files in the same form as local picks.
        followAdapter.setOnAttachmentClickListener((attachments, selectedPosition) -> {
            List<ImageItem> itemList = new ArrayList<>();
            for (CommonMediaFile file : attachments) {
                ImageItem item = new ImageItem();
                item.path = file.getUrl();
                itemList.add(item);
            }
            previewImages(itemList, selectedPosition);
        });
        recyclerView.setAdapter(followAdapter);
        recyclerView.setEmptyView(findView(R.id.ll_empty));

        // The position check guards against clicks that arrive after the list has shrunk; an empty
        // work phone only shows a toast, otherwise a dialog shows the number and confirming asks
        // for a permission group before EventFollowDialAction gets the number.
        followAdapter.setOnItemClickListener(position -> {
            List<EventFollow> items = this.followList;
            if (position < items.size()) {
                String phoneNum = items.get(position).getWorkPhone();
                if (TextUtils.isEmpty(phoneNum)) {
                    AppUtils.showToast("该人员暂无联系方式");
                } else {
                    MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getContext());
                    builder.message=(phoneNum);
                    builder.minHeight=(60);
                    builder.negativeText=("取消");
                    builder.positiveText=("确认");
                    builder.positiveListener=((dialog1, which) -> {
                        getBaseActivity().requestPermissionGroup807(new EventFollowDialAction(this, phoneNum));
                    });
                    MessageDialog dialog = builder.build();
                    dialog.show();
                }
            }
        });
        // PopupHelper is a singleton built from the application context; its 60 maximum duration
        // and output folder are set here, before any recording starts, and the folder is created
        // first if it is missing.
        PopupHelper.getInstance(getHostActivity().getApplicationContext()).maxDuration = 60;
        File df = new File(AppUtils.getAudioDir());
        if (!df.exists()) {
            df.mkdirs();
        }
        PopupHelper.getInstance(getHostActivity().getApplicationContext()).setOutputDir(df.getAbsolutePath());
        // Without this bundle nothing is loaded and the ids stay null.
        Bundle bundle = getHostActivity().getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            eventNum = bundle.getString("num");
            pageType = bundle.getInt("PAGE");
            eventId = bundle.getString("id");
            taskInstanceId = bundle.getString("taskInstanceId");
            bundle.getInt("is_item");
            bundle.getInt("position");
            // Hiding the parent container removes the whole supplement row for leaders, not just
            // the text view.
            if (isLeader) {
                getParentView(supplementButton).setVisibility(View.GONE);
            } else {
                getParentView(supplementButton).setVisibility(View.VISIBLE);
            }
            // Bundle.getInt returns 0 when "PAGE" is missing, so such a bundle falls into the
            // mid-process branch because 0 is below 4.
            if (pageType < 4) {
                loadMidProcess();
            } else {
                loadEventDetail();
            }
        }
    }

    @Override
    public void initListener() {
        supplementButton.setOnClickListener(v -> showInputPopup(0));
        handleButton.setOnClickListener(v -> showInputPopup(1));
        returnButton.setOnClickListener(v -> showInputPopup(2));
        // The claim uses eventTask's task instance id, so eventTask has to be loaded before this
        // button is pressed; TaskClaimSubscriber2 handles the reply.
        claimButton.setOnClickListener(v -> {
            Map<String, String> params = new HashMap<>(1);
            params.put("taskInstanceId", eventTask.getTaskInstanceId());
            apiService.claimTask(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TaskClaimSubscriber2(this, getHostActivity(), true));
        });
        checkButton.setOnClickListener(v -> showInputPopup(3));
        verifyButton.setOnClickListener(v -> showInputPopup(4));
        // Confirming calls scrapTask(false), which shows a toast on success and then closes the
        // host activity.
        discardButton.setOnClickListener(v -> {
            MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getHostActivity());
            builder.message=("确定作废该任务？");
            builder.positiveText=("确定");
            builder.positiveListener=((dialog1, which) -> scrapTask(false));
            MessageDialog dialog = builder.build();
            dialog.show();
        });
        // The scrap is not sent here: confirming only opens ReportEventActivity with request 6060,
        // and onActivityResult calls scrapTask(true) once that screen returns RESULT_OK, so
        // cancelling the new report leaves the task untouched.
        reReportButton.setOnClickListener(v -> {
            MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getHostActivity());
            builder.message=("重新上报将会作废该任务，确定重新上报吗？");
            builder.positiveText=("确定");
            builder.positiveListener=((dialog1, which) -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", reportEvent);
                bundle.putInt("PAGE", 4101);
                startActivityMaybeForResult(getHostActivity(), ReportEventActivity.class, bundle, 6060);
            });
            MessageDialog dialog = builder.build();
            dialog.show();
        });
        // The bean takes the case base ids when present and, from the last process instance, the
        // action name or else the task label as link, which is the same fallback the history rows
        // use.
        superviseButton.setOnClickListener(view -> {
            if (superviseButton.getVisibility() == View.VISIBLE && hwEvent != null) {
                SuperviseBean bean = new SuperviseBean();
                if (hwEvent.getCaseBaseVO() != null) {
                    bean.setInstanceId(hwEvent.getCaseBaseVO().getInstanceID());
                    bean.setInstanceNumber(hwEvent.getCaseBaseVO().getInstanceNumber());
                }
                if (hwEvent.getProcessInstanceList() != null && hwEvent.getProcessInstanceList().size() > 0) {
                    HwEvent.ProcessInstanceListBean listBean = hwEvent.getProcessInstanceList().get(hwEvent.getProcessInstanceList().size() - 1);
                    if (AppUtils.hasText(listBean.getActionName())) {
                        bean.setSuperviseLink(listBean.getActionName());
                    } else {
                        bean.setSuperviseLink(listBean.getTaskLabel());
                    }
                    bean.setSuperviseObj(listBean.getHandlingOUName());
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", bean);
                startActivityWithBundle(getHostActivity(), SupervisionActivity.class, bundle);
            }
        });
    }

    /**
     * Handles three results: image picks (resultCode 1004 with request 101), a recording (request
     * 61 with RESULT_OK) and a finished re-report (request 6060 with RESULT_OK).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1004 && requestCode == 101) {
            if (data != null) {
                Serializable serializableExtra = data.getSerializableExtra("extra_result_items");
                if (serializableExtra != null) {
                    // Items are added until imageList holds 3; for example with 2 already present
                    // and 3 picked, one is added, then the toast shows and the loop stops.
                    for (ImageItem item : (ArrayList<ImageItem>) serializableExtra) {
                        if (imageList.size() >= 3) {
                            AppUtils.showToast("最多添加3张图片");
                            break;
                        }
                        imageList.add(item);
                        if (imageAdapter != null) imageAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 61) {
                if (data != null) {
                    // This local shadows the field, which is why the field is written through this
                    // below.
                    String videoPath = data.getStringExtra("path");// 录制好的文件路径
                    String coverPath = data.getStringExtra("imagePath");
                    int type = data.getIntExtra("type", -1);// 1表示拍照，0表示摄像
                    // Type 0 is a video, which is always stored in the field, but the player is
                    // only set up while the popup is showing; type 1 is only logged.
                    if (type == 0) {
                        this.videoPath = videoPath;
                        if (popupWindow != null && popupWindow.isShowing()) {
                            SampleCoverVideo video = videoPlayer;
                            ImageView imageView = videoCloseButton;
                            if (video != null && imageView != null) {
                                video.setVisibility(View.VISIBLE);
                                imageView.setVisibility(View.VISIBLE);
                                video.loadCoverImage(coverPath, R.drawable.app_loading);
                                video.setUpLazy(videoPath, true, null, null, "");
                                video.getTitleTextView().setVisibility(View.INVISIBLE);
                                video.getBackButton().setVisibility(View.GONE);
                                video.getFullscreenButton().setOnClickListener(v -> video.startWindowFullscreen(getHostActivity(), false, true));
                                video.setAutoFullWithSize(true);
                                video.setReleaseWhenLossAudio(true);
                                video.setShowFullAnimation(true);
                                // Closing the video releases the player, hides both views and
                                // clears videoPath, so the next submit skips the video upload.
                                imageView.setOnClickListener(v -> {
                                    video.release();
                                    video.setVisibility(View.GONE);
                                    imageView.setVisibility(View.GONE);
                                    this.videoPath = "";
                                });
                            }
                        }
                        Timber.i("视频地址：%s 缩略图地址：%s", videoPath, coverPath);
                    } else if (type == 1) {
                        Timber.i("图片地址：%s", coverPath);
                    }
                }
            }
            // Scrapping silently after a successful re-report ends with the host activity
            // finishing with RESULT_OK.
            if (requestCode == 6060) {
                scrapTask(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.release(getHostActivity());
    }

    public final void loadMidProcess() {
        // EventFollowSubscriber receives the fragment itself and handles the reply with its
        // fields.
        apiService.getEventReportMidProcessF(eventId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventFollowSubscriber(this));
    }

    public final void loadEventDetail() {
        // An empty eventId sends nothing, leaving the list as it was.
        if (TextUtils.isEmpty(eventId)) return;
        apiService.getHwEventDetail(eventId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<HwEvent>>(getHostActivity(), true) {
                    @Override
                    public void handleResponse(BaseResponse<HwEvent> response) {
                        // A nonzero code counts as failure and only shows the server message.
                        boolean hasError = response.getCode() != 0;
                        if (!hasError) {
                            hwEvent = response.getData();
                            if (hwEvent != null) {
                                List<HwEvent.ProcessInstanceListBean> instances = hwEvent.getProcessInstanceList();
                                // A missing attachment list becomes an empty one, so the per-row
                                // matching loop below needs no null check.
                                List<CommonFile> attachments = hwEvent.getCaseAttachmentList() != null ? hwEvent.getCaseAttachmentList() : new ArrayList<>();
                                if (instances != null) {
                                    // Rows are cleared only when the instance list is present, so
                                    // a reply without one keeps the old rows.
                                    followList.clear();
                                    Integer index = null;
                                    for (int i = 0; i < instances.size(); i++) {
                                        HwEvent.ProcessInstanceListBean listBean = instances.get(i);
                                        EventFollow follow = new EventFollow();
                                        String handlingOUName = listBean.getHandlingOUName();
                                        String userName = listBean.getHandlerName();
                                        String text = listBean.getComment();
                                        String handSysUserName = listBean.getHandlingSystemUserName();
                                        String handledDate = listBean.getHandledDate();
                                        boolean closed = listBean.isClosed();
                                        // Each unclosed instance overwrites index, so it ends as
                                        // the last unclosed one; for closed flags true, false,
                                        // false it ends at 2.
                                        if (!closed)
                                            index = i;
                                        String postId = listBean.getPostID();
                                        String deadline = listBean.getDeadline();
                                        follow.setComment(text);
                                        // The handling system user name is stored as the work
                                        // phone, which is what the item click later dials.
                                        follow.setWorkPhone(handSysUserName);
                                        follow.setHandledDate(handledDate);
                                        follow.setClosed(closed);
                                        follow.setPostId(postId);
                                        follow.setDeadline(deadline);
                                        follow.setUserName(userName);
                                        follow.setPostName(listBean.getPostName());
                                        follow.setResidenceTimeStr(listBean.getResidenceTimeStr());
                                        follow.setHandlingOUName(handlingOUName);
                                        follow.setCreatTime(listBean.getLastModifiedDate());
                                        // The row message is the action name when it has text,
                                        // else the task label; attachments are then matched
                                        // against this message.
                                        if (AppUtils.hasText(listBean.getActionName())) {
                                            follow.setMessage(listBean.getActionName());
                                        } else {
                                            follow.setMessage(listBean.getTaskLabel());
                                        }
                                        List<CommonMediaFile> mediaFiles = new ArrayList<>();
                                        // An attachment goes to every row whose message equals its
                                        // file group, so two rows with the same message both show
                                        // it.
                                        for (CommonFile attachment : attachments) {
                                            if (attachment.getFileGroup() != null && attachment.getFileGroup().equals(follow.getMessage())) {
                                                CommonMediaFile file = new CommonMediaFile();
                                                file.setUrl(attachment.getUrl());
                                                file.setId(attachment.getId());
                                                mediaFiles.add(file);
                                            }
                                        }
                                        follow.setCaseAttachmentList(mediaFiles);
                                        followList.add(follow);

                                        // Only for pageType 101 and only on the last instance
                                        // whose message is neither "结案" nor "终止": a missing
                                        // threshold counts as overdue, otherwise the row is
                                        // overdue when now is past the deadline, if one is given,
                                        // or past the threshold.
                                        if (pageType == 101) {
                                            boolean isLast = i == instances.size() - 1;
                                            if (isLast && !"结案".equals(follow.getMessage()) && !"终止".equals(follow.getMessage())) {
                                                boolean isOverDue = false;
                                                if (listBean.getThreshold() != null) {
                                                    long thresholdMills = AppUtils.parseDateToMillis(listBean.getThreshold(), "yyyy-MM-dd HH:mm:ss");
                                                    if (listBean.getDeadline() != null) {
                                                        long deadlineMills = AppUtils.parseDateToMillis(listBean.getDeadline(), "yyyy-MM-dd HH:mm:ss");
                                                        if (System.currentTimeMillis() > deadlineMills) {
                                                            isOverDue = true;
                                                        }
                                                    }
                                                    if (System.currentTimeMillis() > thresholdMills) {
                                                        isOverDue = true;
                                                    }
                                                } else {
                                                    isOverDue = true;
                                                }
                                                if (isOverDue) {
                                                    // Both the container and the button are made
                                                    // visible; nothing here hides them again on a later
                                                    // reload.
                                                    getParentView(superviseButton).setVisibility(View.VISIBLE);
                                                    superviseButton.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }

                                    // A null index means every instance is closed, so no phone
                                    // lookup is made.
                                    if (index != null) {
                                        loadNodePhone(EventFollowVerifyFragment.this, index);
                                    }
                                    followAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            AppUtils.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Runs after the base error handling and adds a fixed toast.
                        AppUtils.showToast("内容解析失败");
                    }
                });
    }

    /**
     * Dims the host window to 0.3 alpha on every call, and the dismiss listener restores it to 1.
     */
    public final void showInputPopup(final int type) {
        final WindowManager.LayoutParams attributes = getHostActivity().getWindow().getAttributes();
        attributes.alpha = 0.3f;
        getHostActivity().getWindow().setAttributes(attributes);

        if (popupWindow == null) {
            View parent = View.inflate(getHostActivity(), R.layout.popup_input, null);

            TextView textTitle = parent.findViewById(R.id.tv_title);
            TextView textHint = parent.findViewById(R.id.tv_name);
            TextView textSubmit = parent.findViewById(R.id.tv_submit);
            TextView textCancel = parent.findViewById(R.id.tv_cancel);
            EditText editInput = parent.findViewById(R.id.ed_search);
            ImageView imgClose = parent.findViewById(R.id.iv_close);
            LinearLayout llAttach = parent.findViewById(R.id.ll_attach);
            GridView gridView = parent.findViewById(R.id.gridView);
            ImageView imgCamera = parent.findViewById(R.id.iv_camera);
            RadioGroup rgResult = parent.findViewById(R.id.radio_group_result);
            RadioGroup rgVerify = parent.findViewById(R.id.radio_group_verify);
            videoPlayer = parent.findViewById(R.id.video_player);
            videoCloseButton = parent.findViewById(R.id.iv_video_close);

            // The popup fills the whole window; the close icon's behaviour is handled by
            // EventFollowVerifyTouchListener rather than its empty click listener.
            popupWindow = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imgClose.setOnClickListener(v -> {

            });
            imgClose.setOnTouchListener(new EventFollowVerifyTouchListener(this, getHostActivity()));

            // The shared PopupHelper callback is replaced with one bound to this popup's input
            // field, so a recording made now reaches the current popup and not an earlier one.
            PopupHelper.getInstance(getHostActivity()).callback = new EventFollowFilePickCallback(this,
                    getHostActivity(), rootView, editInput);
            // Type 2 hides the attachment area, so a return carries no images or video; types 3
            // and 4 reveal their radio group's container.
            if (type == 0) {
                textTitle.setText("事件补充");
                textHint.setText("事件补充");
                editInput.setHint("请填写补充说明");
                textSubmit.setText("提交补充说明");
            } else if (type == 1) {
                textTitle.setText("事件办理");
                textHint.setText("事件办理");
                editInput.setHint("请填写处置详情");
                textSubmit.setText("提交处置结果");
            } else if (type == 2) {
                textTitle.setText("回退理由");
                textHint.setVisibility(View.GONE);
                editInput.setHint("请说明回退理由");
                llAttach.setVisibility(View.GONE);
                textSubmit.setText("提交");
            } else if (type == 3) {
                ((View) rgResult.getParent()).setVisibility(View.VISIBLE);
                textTitle.setText("核查");
                textHint.setText("备注");
                editInput.setHint("请补充说明");
                textSubmit.setText("提交");
            } else if (type == 4) {
                ((View) rgVerify.getParent()).setVisibility(View.VISIBLE);
                textTitle.setText("核实");
                textHint.setText("备注");
                editInput.setHint("请补充说明");
                textSubmit.setText("提交");
            }

            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);

            // The adapter is given a maximum of 3, matching the cap applied in onActivityResult.
            imageAdapter = new PictureGridAdapter(getHostActivity(), imageList);
            imageAdapter.setMaxCount(3);
            // The tap position equal to imageList.size() is the add slot after the last image, for
            // example position 2 when 2 images are shown; it asks for the gallery permission
            // group, and any other position previews that image.
            gridView.setOnItemClickListener((parent1, view, position, id) -> {
                if (position == imageList.size()) {
                    getBaseActivity().requestPermissionGroup801(new EventFollowGalleryListener(EventFollowVerifyFragment.this));
                } else {
                    previewImages(imageList, position);
                }
            });
            gridView.setAdapter(imageAdapter);
            imgCamera.setOnClickListener(v -> {
                getBaseActivity().requestPermissionGroup803(new EventFollowCameraListener(EventFollowVerifyFragment.this));
            });

            // Resets every piece of upload state, clears the inputs, restores window alpha and
            // nulls popupWindow, so the next showInputPopup builds a fresh popup with the labels
            // for its own type.
            popupWindow.setOnDismissListener(() -> {
                uploadCount = 0;
                uploadState = 0;
                imageUrls = "";
                videoUrls = "";
                comment = "";
                videoPath = "";
                imageList.clear();
                editInput.setText(comment);
                imageAdapter.notifyDataSetChanged();
                videoPlayer.setVisibility(View.GONE);
                videoCloseButton.setVisibility(View.GONE);
                attributes.alpha = 1f;
                getHostActivity().getWindow().setAttributes(attributes);
                popupWindow = null;
            });
            // Type 0 requires text and types 3 and 4 require a checked radio button; types 1 and 2
            // submit even with empty text.
            textSubmit.setOnClickListener(v -> {
                comment = editInput.getText().toString();
                if (type == 0) {
                    if (TextUtils.isEmpty(comment)) {
                        AppUtils.showToast("请填写说明信息");
                        return;
                    }
                } else if (type == 3) {
                    int id = rgResult.getCheckedRadioButtonId();
                    if (id == -1) {
                        AppUtils.showToast("请选择是否已处置");
                        return;
                    } else {
                        // The checked id is turned into a child index; for example, if the second
                        // button is checked the index becomes 1, which submitByType maps to a
                        // status.
                        for (int i = 0; i < rgResult.getChildCount(); i++) {
                            View view = rgResult.getChildAt(i);
                            if (view.getId() == id) {
                                checkResultIndex = i;
                            }
                        }
                    }
                } else if (type == 4) {
                    int id = rgVerify.getCheckedRadioButtonId();
                    if (id == -1) {
                        AppUtils.showToast("请选择事件是否真实有效");
                        return;
                    } else {
                        for (int i = 0; i < rgVerify.getChildCount(); i++) {
                            View view = rgVerify.getChildAt(i);
                            if (view.getId() == id) {
                                verifyResultIndex = i;
                            }
                        }
                    }
                }
                submitByType(type);
            });
            // Dismissing here also runs the dismiss listener, so every upload field is reset.
            textCancel.setOnClickListener(v -> popupWindow.dismiss());
        }
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * 语音识别
     */
    public static void uploadAudio(EventFollowVerifyFragment controller, File file, EditText editText) {
        // Sends the audio file for recognition; VoiceRecognitionSubscriber gets the edit text that
        // the result is meant for.
        controller.apiService.asrAudio(AppUtils.createAudioPart(file)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VoiceRecognitionSubscriber(controller, controller.getHostActivity(), true, editText));
    }

    public final void submitByType(int type) {
        // A return is sent at once with no upload step, which matches its popup hiding the
        // attachment area.
        if (type == 2) {
            Map<String, String> params = new HashMap<>(3);
            params.put("comment", comment);
            params.put("instanceId", eventId);
            params.put("taskInstanceId", taskInstanceId);
            apiService.returnTask(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EventFollowRollbackSubscriber(this, getHostActivity()));
        } else {
            // Images are uploaded first, then the video, then the form itself
            if (uploadCount == 0 && imageList.size() > 0) {
                // The chain starts from the last index after a 500 ms delay on the decor view and
                // this call returns; uploadImage calls submitByType again once index 0 is done.
                progressHud = AppUtils.showProgress(getBaseActivity());
                getBaseActivity().getWindow().getDecorView().postDelayed(() -> {
                    uploadImage(type, imageList.size() - 1);
                }, 500L);
                return;
            }
            // The upload subscriber gets the action type so that the flow can continue after the
            // video; it runs only once the image stage has been passed.
            if (uploadState == 0 && org.apache.commons.lang3.StringUtils.isNotEmpty(videoPath)) {
                MultipartBody.Part body = AppUtils.toVideoPart(new File(videoPath));
                apiService.fileUpload(body, "2").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new EventFollowVerifyUploadSubscriber(this, getHostActivity(), "2", type));
                return;
            }
            // With pageType 4, type 0 saves a follow and type 1 posts a handle request; types 3
            // and 4 send nothing on this page type.
            if (pageType == 4) {
                if (type == 0) {
                    saveFollow(type);
                } else if (type == 1) {
                    // Reads the cached user again and dereferences it, so it must still be cached.
                    User user = cacheUtil.getObject("userRes", User.class, null);
                    HwEventHandleReq req = new HwEventHandleReq();
                    req.setComment(comment);
                    req.setTaskInstanceId(taskInstanceId);
                    req.setInstanceId(eventId);
                    req.setHandleUserId(user.getPid());
                    req.setHandleUserName(user.getUsername());
                    List<CommonMediaFile> attachmentList = new ArrayList<>();
                    // Images come first and videos second in one list; imageUrls "a,b" with
                    // videoUrls "v" gives three entries a, b and v.
                    if (!TextUtils.isEmpty(imageUrls)) {
                        String[] imageList = imageUrls.split(",");
                        if (imageList.length > 0) {
                            for (String url : imageList) {
                                CommonMediaFile bean = new CommonMediaFile();
                                bean.setUrl(url);
                                attachmentList.add(bean);
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(videoUrls)) {
                        String[] videoList = videoUrls.split(",");
                        if (videoList.length > 0) {
                            for (String url : videoList) {
                                CommonMediaFile bean = new CommonMediaFile();
                                bean.setUrl(url);
                                attachmentList.add(bean);
                            }
                        }
                    }
                    req.setAttachmentList(attachmentList);
                    apiService.postHwEvent(req).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new EventFollowSaveSubscriber(this));
                }
            } else if (pageType == 5 && type == 3) {
                // Only image URLs are attached to a check request, not videoUrls.
                TaskCheckReq req = new TaskCheckReq();
                req.setInstanceId(eventTask.getInstanceId());
                req.setTaskInstanceId(eventTask.getTaskInstanceId());
                // Radio index 0 maps to check status 1, 1 maps to 0 and 2 maps to 2; with no index
                // found the status is left unset.
                if (checkResultIndex == 0) {
                    req.setCheckStatus(1);
                } else if (checkResultIndex == 1) {
                    req.setCheckStatus(0);
                } else if (checkResultIndex == 2) {
                    req.setCheckStatus(2);
                }
                req.setComment(comment);
                List<TaskCheckReq.AttachmentListBean> attachmentList = new ArrayList<>();
                if (!TextUtils.isEmpty(imageUrls)) {
                    String[] imageList = imageUrls.split(",");
                    if (imageList.length > 0) {
                        for (String url : imageList) {
                            TaskCheckReq.AttachmentListBean bean = new TaskCheckReq.AttachmentListBean();
                            bean.setUrl(url);
                            attachmentList.add(bean);
                        }
                    }
                }
                req.setAttachmentList(attachmentList);
                apiService.checkTask(req).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new EventFollowVerifySubmitSubscriber(this, getHostActivity(), true));
            } else if (pageType == 7 && type == 4) {
                TaskCheckReq req = new TaskCheckReq();
                req.setInstanceId(eventTask.getInstanceId());
                req.setTaskInstanceId(eventTask.getTaskInstanceId());
                // Radio index 0 maps to verify status 1 and 1 maps to 0.
                if (verifyResultIndex == 0) {
                    req.setVerifyStatus(1);
                } else if (verifyResultIndex == 1) {
                    req.setVerifyStatus(0);
                }
                req.setComment(comment);
                List<TaskCheckReq.AttachmentListBean> attachmentList = new ArrayList<>();
                if (!TextUtils.isEmpty(imageUrls)) {
                    String[] imageList = imageUrls.split(",");
                    if (imageList.length > 0) {
                        for (String url : imageList) {
                            TaskCheckReq.AttachmentListBean bean = new TaskCheckReq.AttachmentListBean();
                            bean.setUrl(url);
                            attachmentList.add(bean);
                        }
                    }
                }
                req.setAttachmentList(attachmentList);
                apiService.verifyTask(req).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new EventFollowVerifyResultSubscriber(this, getHostActivity(), true));
            } else {
                // Every other pairing of page type and action type falls back to saving a follow
                // record.
                saveFollow(type);
            }
        }
    }

    public final void saveFollow(final int actionType) {
        EventFollow follow = new EventFollow();
        follow.setMessage(comment);
        follow.setNum(eventNum);
        // The record type is "0" for pageType -1 or 2 and "1" for 3; any other page type leaves it
        // unset.
        if (pageType == -1 || pageType == 2) {
            follow.setType("0");
        } else if (pageType == 3) {
            follow.setType("1");
        }
        follow.setActionType(actionType);
        follow.setSrcPicture(imageUrls);
        follow.setSrcVideo(videoUrls);
        apiService.saveEventFollow(follow).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<Object>>(getHostActivity()) {
                    @Override
                    public void handleResponse(BaseResponse<Object> response) {
                        // Despite its name this flag is true on failure, when the code is nonzero.
                        boolean hasResult = response.getCode() != 0;
                        if (hasResult) {
                            AppUtils.showToast("保存失败");
                        } else {
                            AppUtils.showToast("保存成功");
                            // On success the history reloads by the same pageType rule as
                            // initData, and dismissing the popup resets the upload state.
                            if (pageType < 4) loadMidProcess(); else loadEventDetail();
                            if (popupWindow != null) popupWindow.dismiss();
                            // A successful handle, action type 1, also finishes the host activity
                            // with RESULT_OK.
                            if (actionType == 1) {
                                Activity act = getHostActivity();
                                act.setResult(Activity.RESULT_OK);
                                act.finish();
                            }
                        }
                    }
                });
    }

    public static void loadNodePhone(EventFollowVerifyFragment controller, int selPosition) {
        // selPosition must be a valid row index; the row's post id is looked up, and the
        // subscriber gets the position of the row that the reply is for.
        List<EventFollow> list = controller.followList;
        String postId = list.get(selPosition).getPostId();
        controller.apiService.getEventNodePhoneNum(postId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventFollowPhoneSubscriber(controller, controller.getHostActivity(), selPosition));
    }

    public final void scrapTask(final boolean silent) {
        Map<String, String> params = new HashMap<>(2);
        params.put("instanceId", eventId);
        params.put("taskInstanceId", taskInstanceId);
        // On success the host activity finishes with RESULT_OK; silent only suppresses the toast,
        // and a nonzero code leaves the screen open.
        apiService.scrapRollbackTask(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<Object>>(getHostActivity()) {
                    @Override
                    public void handleResponse(BaseResponse<Object> response) {
                        boolean isSuc = response.getCode() == 0;
                        if (isSuc) {
                            if (!silent) {
                                AppUtils.showToast("任务已作废");
                            }
                            Activity act = getHostActivity();
                            act.setResult(Activity.RESULT_OK);
                            act.finish();
                        }
                    }
                });
    }

    public static void showMessageDialog(EventFollowVerifyFragment controller, String msg) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(controller.getHostActivity());
        builder.message=(msg);
        builder.positiveText=("确定");
        // A one-button dialog; afterwards the claim button is hidden and, for pageType 5, check is
        // shown, otherwise verify, which matches the page types that submitByType uses for those
        // requests.
        MessageDialog dialog = builder.buildWithButtons(1);
        dialog.show();
        controller.claimButton.setVisibility(View.GONE);
        if (controller.pageType == 5) {
            controller.checkButton.setVisibility(View.VISIBLE);
        } else {
            controller.verifyButton.setVisibility(View.VISIBLE);
        }
    }

    public final void previewImages(List<ImageItem> list, int selected) {
        Activity act = getHostActivity();
        // The list is copied into an ArrayList so it can be put in the intent as its own extra; an
        // empty list shows a toast instead.
        ArrayList<ImageItem> images = new ArrayList<>(list);
        if (images.size() == 0) {
            AppUtils.showToast("图片格式有误，无法预览");
            return;
        }
        Intent intent = new Intent(act, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", images);
        intent.putExtra("selected_image_position", selected);
        intent.putExtra("extra_from_items", true);
        // This is started from the host activity, so the 1003 result is delivered to that
        // activity's onActivityResult.
        act.startActivityForResult(intent, 1003);
    }

    /**
     * Uploads the images from the given index down to the first one, then submits.
     */
    public final void uploadImage(int type, int index) {
        // An out-of-range index sends nothing, which ends the chain without re-entering
        // submitByType.
        if (index >= 0 && imageList != null && imageList.size() > index) {
            MultipartBody.Part body = AppUtils.toImagePart(getHostActivity(), imageList.get(index).path);
            apiService.fileUpload(body, "0").subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseResponse<List<Map<String, String>>>>(getHostActivity()) {
                        @Override
                        public void handleResponse(BaseResponse<List<Map<String, String>>> response) {
                            // Only the first entry's fileUrl is kept, and it is appended after a
                            // comma when earlier URLs exist.
                            if (response.getData() != null && response.getData().size() > 0) {
                                if (org.apache.commons.lang3.StringUtils.isEmpty(imageUrls)) {
                                    imageUrls = response.getData().get(0).get("fileUrl");
                                } else {
                                    imageUrls = imageUrls + "," + response.getData().get(0).get("fileUrl");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failure clears uploadCount and imageUrls and hides the progress
                            // indicator, so the next submit uploads every image again from the
                            // last one.
                            super.onError(e);
                            uploadCount = 0;
                            imageUrls = "";
                            if (progressHud != null) {
                                progressHud.dismiss();
                            }
                            AppUtils.showToast("图片上传失败");
                        }

                        @Override
                        public void onComplete() {
                            // RxJava does not call onComplete after onError, so this runs only for
                            // a successful upload; with 3 images, indexes 2, 1 and 0 are uploaded
                            // 300 ms apart, uploadCount reaches 3 and submitByType then skips the
                            // image stage.
                            super.onComplete();
                            uploadCount++;
                            if (index > 0) {
                                getBaseActivity().getWindow().getDecorView().postDelayed(() -> {
                                    uploadImage(type, index - 1);
                                }, 300L);
                            } else {
                                if (progressHud != null) {
                                    progressHud.dismiss();
                                }
                                submitByType(type);
                            }
                        }
                    });
        }
    }
}
