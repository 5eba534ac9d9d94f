/*
 * Shows the handling trail of one event in a list and offers the actions that suit the page type
 * given in the launching bundle: supplement, handle, return, claim, check, verify, abandon,
 * reissue and supervise. initParams binds the views, initData reads the bundle, decides which
 * buttons are visible and fills the list from either the follow-record endpoint or the event
 * detail, and initListener wires each button. Most actions open one shared popup that collects a
 * comment, up to three images and a video. Its submit step is re-entered several times: images are
 * uploaded first, then the video, then the request chosen by pageType and pageAction is sent. The
 * upload fields (uploadIndex, uploadStatus, imageUrls, videoUrl, comment, videoPath) carry
 * progress between these passes and are reset when the popup is dismissed.
 */
package com.zenrira.bririlia.fragment;

import okhttp3.MultipartBody;
import timber.log.Timber;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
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
import com.zenrira.bririlia.view.CustomGridView;
import com.zenrira.bririlia.view.SampleCoverVideo;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.sponsor.view.PictureGridAdapter;
import app.ui.callback.EventFollowRevokeSubscriber;
import app.ui.callback.FileUploadSubscriber;
import app.ui.callback.ReportDialPhoneAction;
import app.ui.callback.ReportVerifyActionCallback;
import app.ui.callback.ReportVerifyAltActionCallback;
import app.ui.callback.ReportVerifyEventFollowSaveSubscriber;
import app.ui.callback.ReportVerifyFileCallback;
import app.ui.callback.ReportVerifySubmitSubscriber;
import app.ui.callback.ReportVerifySubscriber;
import app.ui.callback.ReportVerifySubscriber2;
import app.ui.callback.ReportVerifyTouchListener;
import app.ui.callback.TaskClaimSubscriber;
import app.ui.callback.VoiceRecognitionSubscriber2;
import app.ui.callback.WorkPhoneSubscriber2;
import app.util.StringUtils;
import app.util.popup.PopupHelper;
import app.dialog.MessageDialog;


import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * 事件跟踪详情
 */

public class ReportVerifyEventFollowFragment extends BaseFragment {
    /**
     * Bound in initParams. Which of these are visible is decided in initData from pageType, the
     * bundle's position and the task's status fields.
     */
    public SelfRecyclerView followRecycler;
    public TextView supplementButton;
    public TextView handleButton;
    public TextView returnButton;
    public TextView claimButton;
    public TextView checkButton;
    public TextView checkedLabel;
    public TextView verifyButton;
    public TextView verifiedLabel;
    public TextView abandonButton;
    public TextView reissueButton;
    public TextView superviseButton;

    /**
     * Shown when the image-upload phase of submit starts, and dismissed in uploadImage after the
     * last upload completes or any upload fails.
     */
    public KProgressHUD progressHud;
    /**
     * Backing list of followAdapter. Both loaders clear and refill this same instance, so the
     * adapter only needs notifyDataSetChanged afterwards.
     */
    public List<EventFollow> followList;
    public EventFollowListAdapter followAdapter;
    /**
     * Key for listEventFollow and saveFollow. loadFollowList returns at once while it is empty.
     */
    public String eventNum;
    /**
     * Taken from the bundle key "PAGE" (0 when absent). Values below 4 load the follow list and 4
     * or more load the event detail. It also selects the branch of submit and the follow type in
     * saveFollow.
     */
    public int pageType;
    /**
     * Sent with returnTask, postHwEvent and scrapRollbackTask. instanceId is also the key for
     * getHwEventDetail.
     */
    public String instanceId, taskInstanceId;
    public User currentUser;
    /**
     * Passed unchanged as the last argument of both follow-list requests.
     */
    public int isItem;

    /**
     * Read from the bundle key "data" for page types 5, 6, 7, 101 and 102. The claim, check and
     * verify requests take their ids from it.
     */
    public EventTask eventTask;
    /**
     * Sent as "data" to ReportEventActivity when the user confirms a reissue.
     */
    public EventReportNew eventReport;
    /**
     * Last event detail received by loadEventDetail. The supervise button reads it and does
     * nothing while it is null.
     */
    public HwEvent hwEvent;

    /**
     * Index of the checked radio child in the check or verify group, or -1 before any choice.
     * submit maps the index to the status value it sends.
     */
    public int checkStatus = -1;
    public int verifyStatus = -1;

    /**
     * Non-null only while a popup exists. The dismiss listener sets it back to null, so the next
     * showCommentPopup builds a fresh view for the new action.
     */
    public PopupWindow popupWindow;

    /**
     * These static helpers let the callback classes that receive this fragment reach its loaders,
     * views and counters.
     */
    public static void refreshFollowList(ReportVerifyEventFollowFragment fragment) {
        fragment.loadFollowList();
    }

    public static void refreshEventDetail(ReportVerifyEventFollowFragment fragment) {
        fragment.loadEventDetail();
    }

    public static TextView getSuperviseButton(ReportVerifyEventFollowFragment fragment) {
        return fragment.superviseButton;
    }

    // 返回当前已上传图片数并加一
    public static int incrementUploadIndex(ReportVerifyEventFollowFragment fragment) {
        // This is a post-increment, so the caller gets the count before it grows. For example, a
        // count of 2 returns 2 and leaves uploadIndex at 3.
        return fragment.uploadIndex++;
    }

    @Override
    public void initData() {
        currentUser = cacheUtil.getObject("userRes", User.class, null);
        followList = new ArrayList<>();
        followAdapter = new EventFollowListAdapter(followList, getHostActivity());
        followRecycler.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        followAdapter.setShowOverdue(currentUser.isLeader());
        // Turns each media file of the tapped entry into an ImageItem that holds only its URL, so
        // the preview activity can page through them starting at the tapped position.
        followAdapter.setOnAttachmentClickListener((files, position) -> {
            List<ImageItem> paths = new ArrayList<>();
            for (CommonMediaFile file : files) {
                ImageItem imageItem = new ImageItem();
                imageItem.path = file.getUrl();
                paths.add(imageItem);
            }
            previewImages(paths, position);
        });
        followRecycler.setAdapter(followAdapter);
        followRecycler.setEmptyView(findView(R.id.llt_empty_view));
        // Entries without a work phone only show a toast. Otherwise a confirm dialog shows the
        // number, and dialing waits for ReportDialPhoneAction after the permission request. The
        // size check ignores taps past the current list.
        followAdapter.setOnItemClickListener(position -> {
            if (position < followList.size()) {
                String phoneNum = followList.get(position).getWorkPhone();
                if (TextUtils.isEmpty(phoneNum)) {
                    AppUtils.showToast("该人员暂无联系方式");
                } else {
                    MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getContext());
                    builder.message = phoneNum;
                    builder.minHeight = 60;
                    builder.negativeText = "取消";
                    builder.positiveText = "确认";
                    builder.positiveListener = (dialog, which) -> getBaseActivity().requestPermissionGroup807(new ReportDialPhoneAction(this, phoneNum));
                    builder.build().show();
                }
            }
        });

        // Configures the shared PopupHelper singleton with a maximum duration of 60 and with the
        // temp directory as output. The directory is created first so later recordings have
        // somewhere to be written.
        PopupHelper.getInstance(getHostActivity().getApplicationContext()).maxDuration = 60;
        File file = new File(AppUtils.getTempDir());
        if (!file.exists()){
            file.mkdirs();
        }
        PopupHelper.getInstance(getHostActivity().getApplicationContext()).setOutputDir(file.getAbsolutePath());

        // All page setup depends on this "bundle" extra. Without it no button changes and no list
        // is loaded.
        Bundle bundle = getHostActivity().getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            eventNum = bundle.getString("num");
            pageType = bundle.getInt("PAGE");
            instanceId = bundle.getString("id");
            taskInstanceId = bundle.getString("taskInstanceId");
            isItem = bundle.getInt("is_item");
            // Missing int keys read as 0, so an absent "position" behaves like position 0.
            int position = bundle.getInt("position");
            // Types 2 and 3 show the handle button unless position is 3, which hides handle and
            // return. Type 4 hides both for positions 2 and 3 and shows them otherwise. Types 5, 6
            // and 7 depend on the task's status. Types 101 and 102 only keep the task.
            switch (pageType) {
                case 2:
                case 3:
                    handleButton.setVisibility(View.VISIBLE);
                    if (position == 3) {
                        handleButton.setVisibility(View.GONE);
                        returnButton.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    if (position == 2 || position == 3) {
                        handleButton.setVisibility(View.GONE);
                        returnButton.setVisibility(View.GONE);
                    } else {
                        handleButton.setVisibility(View.VISIBLE);
                        returnButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case 5:
                    eventTask = (EventTask) bundle.getSerializable("data");
                    if (eventTask != null) {
                        // The claim button appears for an unclaimed task (claimStatus 0) or for
                        // checkStatus 1. checkStatus 2 shows the checked label. For example,
                        // claimStatus 1 with checkStatus 0 falls through to the check button.
                        if (eventTask.getClaimStatus() == 0 || eventTask.getCheckStatus() == 1) {
                            claimButton.setVisibility(View.VISIBLE);
                        } else if (eventTask.getCheckStatus() == 2) {
                            checkedLabel.setVisibility(View.VISIBLE);
                        } else {
                            checkButton.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 6:
                    eventTask = (EventTask) bundle.getSerializable("data");
                    // A null, 0 or 2 againStatus shows the abandon and reissue buttons and fetches
                    // the event by the task's eventId. ReportVerifyEventFollowSaveSubscriber
                    // receives the result.
                    if (eventTask != null && (eventTask.getAgainStatus() == null || eventTask.getAgainStatus() == 0 || eventTask.getAgainStatus() == 2)) {
                        abandonButton.setVisibility(View.VISIBLE);
                        reissueButton.setVisibility(View.VISIBLE);
                        String eventId = eventTask.getEventId();
                        apiService.getEventById(eventId).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ReportVerifyEventFollowSaveSubscriber(this));
                    }
                    break;
                case 7:
                    eventTask = (EventTask) bundle.getSerializable("data");
                    if (eventTask != null) {
                        // claimStatus is null-checked before the compare. A claimed task shows the
                        // verify button for verifyStatus 0 or 2, and the verified label for any
                        // other value.
                        if (eventTask.getClaimStatus() != null && eventTask.getClaimStatus() == 0) {
                            claimButton.setVisibility(View.VISIBLE);
                        } else if (eventTask.getVerifyStatus() == 0 || eventTask.getVerifyStatus() == 2) {
                            verifyButton.setVisibility(View.VISIBLE);
                        } else {
                            verifiedLabel.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 101:
                    eventTask = (EventTask) bundle.getSerializable("data");
                    break;
                case 102:
                    eventTask = (EventTask) bundle.getSerializable("data");
                    break;
            }
            // Leaders never get the supplement action. The parent container is toggled so the
            // whole row hides or shows.
            if (currentUser.isLeader()) {
                getParentView(supplementButton).setVisibility(View.GONE);
            } else {
                getParentView(supplementButton).setVisibility(View.VISIBLE);
            }
            // Types below 4, including the default 0, use the eventNum-based follow records. Types
            // 4 and above build the list from the event detail keyed by instanceId.
            if (pageType < 4) {
                loadFollowList();
            } else {
                loadEventDetail();
            }
        }
    }

    public final void loadFollowList() {
        // Without an event number there is nothing to query, and the current list is left as it
        // is.
        if (TextUtils.isEmpty(eventNum)) return;
        // The second argument is 1 only on page type 3 and 0 otherwise. For leaders the leader
        // endpoint with the same arguments replaces this observable before anything subscribes.
        Observable<BaseResponse<List<EventFollow>>> listObservable = apiService.listEventFollow(eventNum, pageType == 3 ? 1 : 0, isItem);
        if (currentUser.isLeader()) listObservable = apiService.listEventFollowOfLeader(eventNum, pageType == 3 ? 1 : 0, isItem);
        listObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getHostActivity()) {
                    @Override
                    public void handleResponse(Object value) {
                        BaseResponse<List<EventFollow>> data = (BaseResponse<List<EventFollow>>) value;
                        // Only a successful response with data replaces the list. Error codes and
                        // empty data keep whatever was shown before.
                        if (data.getCode() == 0 && data.getData() != null) {
                            followList.clear();
                            followList.addAll(data.getData());
                            Integer notClosedIndex = null;
                            // The loop keeps the last entry that is not closed. For [closed, open,
                            // open] it picks index 2, and only that entry's phone number is then
                            // requested.
                            for (int i=0; i < followList.size(); i++) {
                                if (!followList.get(i).isClosed()) notClosedIndex = i;
                            }
                            if (notClosedIndex != null) {
                                loadEventNodePhone(ReportVerifyEventFollowFragment.this, notClosedIndex);
                            }
                            followAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 加载事件详情，并把办理流程添加到跟踪列表
     */
    public final void loadEventDetail() {
        // Without an instance id no request is made.
        if (TextUtils.isEmpty(instanceId)) return;
        apiService.getHwEventDetail(instanceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getHostActivity(), true) {
                    @Override
                    public void handleResponse(Object value) {
                        BaseResponse<HwEvent> baseRes = (BaseResponse<HwEvent>) value;
                        if (baseRes.getCode() != 0) {
                            AppUtils.showToast(baseRes.getMsg());
                        } else {
                            hwEvent = baseRes.getData();
                            if (hwEvent != null) {
                                // Each process instance becomes one EventFollow, in server order.
                                // The list is cleared only when the instance list is present, so a
                                // detail without one leaves the old entries.
                                List<HwEvent.ProcessInstanceListBean> instanceList = hwEvent.getProcessInstanceList();
                                List<CommonFile> attachments = hwEvent.getCaseAttachmentList();
                                if (instanceList != null ) {
                                    followList.clear();
                                    Integer unClosedIndex = null;
                                    for (int i=0; i < instanceList.size(); i++) {
                                        HwEvent.ProcessInstanceListBean bean = instanceList.get(i);
                                        EventFollow follow = new EventFollow();
                                        String dept = bean.getHandlingOUName(), username = bean.getHandlerName();
                                        follow.setComment(bean.getComment());
                                        // The handler's system user name is stored as the work
                                        // phone. The item click dials that value.
                                        follow.setWorkPhone(bean.getHandlingSystemUserName());
                                        follow.setHandledDate(bean.getHandledDate());
                                        follow.setClosed(bean.isClosed());
                                        if (!bean.isClosed()) {
                                            unClosedIndex = i;
                                        }
                                        follow.setPostId(bean.getPostID());
                                        follow.setDeadline(bean.getDeadline());
                                        follow.setUserName(username);
                                        follow.setPostName(bean.getPostName());
                                        follow.setResidenceTimeStr(bean.getResidenceTimeStr());
                                        follow.setHandlingOUName(dept);
                                        follow.setCreatTime(bean.getLastModifiedDate());
                                        // 设置操作内容
                                        if (StringUtils.hasText(bean.getActionName())) {
                                            follow.setMessage(bean.getActionName());
                                        } else {
                                            follow.setMessage(bean.getTaskLabel());
                                        }
                                        // 添加操作附件
                                        List<CommonMediaFile> photos = new ArrayList<>();
                                        // A file is attached to a step when its fileGroup equals
                                        // that step's message, so a group shared by several steps
                                        // attaches to each of them. A null attachment list is
                                        // iterated as empty.
                                        for (CommonFile picture : attachments != null ? attachments : new ArrayList<CommonFile>()) {
                                            if (picture.getFileGroup() != null && picture.getFileGroup().equals(follow.getMessage())) {
                                                CommonMediaFile file = new CommonMediaFile();
                                                file.setUrl(picture.getUrl());
                                                file.setId(picture.getId());
                                                photos.add(file);
                                            }
                                        }
                                        follow.setCaseAttachmentList(photos);
                                        followList.add(follow);
                                        // The supervise decision is made only on page type 101,
                                        // and only for the last process step.
                                        if (pageType == 101 && i == instanceList.size() - 1) {
                                            // A last step whose message is one of these two labels
                                            // never shows the supervise button.
                                            if (!"结案".equals(follow.getMessage()) && !"终止".equals(follow.getMessage())) {
                                                // Without a threshold the step counts as overtime.
                                                // With one, it is overtime when now is past the
                                                // deadline, if a deadline is given, or past the
                                                // threshold. For example, threshold 10:00, deadline
                                                // 12:00 and now 11:00 is not past the deadline but
                                                // is past the threshold, so the button shows.
                                                boolean isOverTime = true;
                                                if (bean.getThreshold() != null) {
                                                    long threshold = StringUtils.parseDateToMillis(bean.getThreshold(), "yyyy-MM-dd HH:mm:ss");
                                                    isOverTime = false;
                                                    if (bean.getDeadline() != null) {
                                                        long deadline = StringUtils.parseDateToMillis(bean.getDeadline(), "yyyy-MM-dd HH:mm:ss");
                                                        isOverTime = System.currentTimeMillis() > deadline;
                                                    }
                                                    if (System.currentTimeMillis() > threshold) {
                                                        isOverTime = true;
                                                    }
                                                }
                                                if (isOverTime) {
                                                    // The parent container is shown as well as the
                                                    // button, so the button is not hidden inside a gone
                                                    // row.
                                                    getParentView(superviseButton).setVisibility(View.VISIBLE);
                                                    superviseButton.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }
                                    // Requests the work phone of the last open step, as
                                    // loadFollowList does.
                                    if (unClosedIndex != null) {
                                        loadEventNodePhone(ReportVerifyEventFollowFragment.this, unClosedIndex);
                                    }
                                    followAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Runs after the base handling for every failed request or parse, and adds
                        // a fixed toast.
                        AppUtils.showToast("内容解析失败");
                    }
                });
    }

    /**
     * Looks up the phone for the entry's postId. The index must be valid in followList, which
     * holds for both callers because they take it from the list they just filled.
     * WorkPhoneSubscriber2 receives the index so the result can be tied back to that entry.
     */
    public static void loadEventNodePhone(ReportVerifyEventFollowFragment fragment, int unClosedIndex) {
        fragment.apiService.getEventNodePhoneNum(fragment.followList.get(unClosedIndex).getPostId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WorkPhoneSubscriber2(fragment, fragment.getHostActivity(), unClosedIndex));
    }

    @Override
    public void initListener() {
        // Popup action codes: 0 supplement, 1 handle, 2 return, 3 check, 4 verify. The code
        // decides the labels, the validation and the branch taken in submit.
        supplementButton.setOnClickListener(v -> showCommentPopup(0));
        handleButton.setOnClickListener(v -> showCommentPopup(1));
        returnButton.setOnClickListener(v -> showCommentPopup(2));
        claimButton.setOnClickListener(v -> {
            // 领取任务
            Map<String, String> params = new HashMap<>(1);
            // Needs eventTask, which is only set on page types 5, 6, 7, 101 and 102.
            // TaskClaimSubscriber receives the result.
            params.put("taskInstanceId", eventTask.getTaskInstanceId());
            apiService.claimTask(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TaskClaimSubscriber(this, getHostActivity(), true));
        });
        checkButton.setOnClickListener(v -> showCommentPopup(3));
        verifyButton.setOnClickListener(v -> showCommentPopup(4));
        abandonButton.setOnClickListener(v -> {
            MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getHostActivity());
            builder.message = "确定作废该任务？";
            builder.positiveText = "确定";
            // Confirming abandons with needReIssue false, so abandonTask shows its abandoned toast
            // before finishing.
            builder.positiveListener = (dialog, which) -> {
                abandonTask(false);
            };
            builder.build().show();
        });
        reissueButton.setOnClickListener(v -> {
            MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getHostActivity());
            builder.message = "重新上报将会作废该任务，确定重新上报吗？";
            builder.positiveText = "确定";
            // Opens the report screen with PAGE 4101 and request code 6060. When it returns
            // RESULT_OK, onActivityResult abandons this task with needReIssue true.
            builder.positiveListener = (dialog, which) -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", eventReport);
                bundle.putInt("PAGE", 4101);
                startActivityMaybeForResult(getHostActivity(), ReportEventActivity.class, bundle, 6060);
            };
            builder.build().show();
        });
        superviseButton.setOnClickListener(v -> {
            // Acts only while the button is visible. The visibility is set by the overtime check
            // in loadEventDetail.
            if (superviseButton.getVisibility() == View.VISIBLE) {
                if (hwEvent == null) return;
                SuperviseBean superviseBean = new SuperviseBean();
                if (this.hwEvent.getCaseBaseVO() != null) {
                    superviseBean.setInstanceId(this.hwEvent.getCaseBaseVO().getInstanceID());
                    superviseBean.setInstanceNumber(this.hwEvent.getCaseBaseVO().getInstanceNumber());
                }
                if (this.hwEvent.getProcessInstanceList() != null && this.hwEvent.getProcessInstanceList().size() > 0) {
                    // Uses the last process step, with the same action-name-then-task-label rule
                    // as the list messages. Its handling unit becomes the supervision target.
                    HwEvent.ProcessInstanceListBean bean = this.hwEvent.getProcessInstanceList().get(this.hwEvent.getProcessInstanceList().size() - 1);
                    if (StringUtils.hasText(bean.getActionName())) {
                        superviseBean.setSuperviseLink(bean.getActionName());
                    } else {
                        superviseBean.setSuperviseLink(bean.getTaskLabel());
                    }
                    superviseBean.setSuperviseObj(bean.getHandlingOUName());
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", superviseBean);
                startActivityWithBundle(getHostActivity(), SupervisionActivity.class, bundle);
            }
        });
    }

    @Override
    public void initParams() {
        followRecycler = (SelfRecyclerView) findView(R.id.rv_event_follow);
        supplementButton = (TextView) findView(R.id.btn_event_supplement);
        handleButton = (TextView) findView(R.id.btn_event_handle);
        returnButton = (TextView) findView(R.id.btn_event_return);
        claimButton = (TextView) findView(R.id.btn_event_claim);
        checkButton = (TextView) findView(R.id.btn_event_check);
        checkedLabel = (TextView) findView(R.id.tv_status_checked);
        verifyButton = (TextView) findView(R.id.btn_event_verify);
        verifiedLabel = (TextView) findView(R.id.tv_status_verified);
        abandonButton = (TextView) findView(R.id.btn_event_scrap);
        reissueButton = (TextView) findView(R.id.btn_event_reissue);
        superviseButton = (TextView) findView(R.id.tv_event_supervision);
    }

    /**
     * The comment text, as read when the popup is submitted.
     */
    public String comment;
    /**
     * Images chosen in the popup. onActivityResult caps it at three, and the same instance backs
     * imageAdapter.
     */
    public final List<ImageItem> selectedImages = new ArrayList<>();
    public ImageView videoCloseView;
    public SampleCoverVideo videoPlayer;
    public PictureGridAdapter imageAdapter;
    /**
     * Uploaded file URLs joined by commas. submit splits them into attachments.
     */
    public String imageUrls, videoUrl;
    /**
     * Local path of the recorded video. An empty value skips the video upload, and the close
     * button on the player clears it.
     */
    public String videoPath;
    /**
     * The video upload is attempted only while this is 0. The dismiss listener resets it.
     */
    public int uploadStatus;
    /**
     * Number of images uploaded in the current round. A non-zero value makes submit skip the image
     * phase on its next pass.
     */
    public int uploadIndex;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_event_follow;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the image picker are added only while fewer than three images are selected.
        // For example, with 2 already chosen and 3 returned, one is added and the loop stops after
        // a toast.
        if (resultCode == 1004 && requestCode == 101) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    for (ImageItem image : images) {
                        if (this.selectedImages.size() < 3) {
                            this.selectedImages.add(image);
                            if (imageAdapter != null) imageAdapter.notifyDataSetChanged();
                        } else {
                            AppUtils.showToast("最多添加3张图片");
                            break;
                        }
                    }
                }
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            // Handles recorder results. Type 0 is a video with a cover image, and type 1 is only
            // logged.
            if (requestCode == 61 && data != null) {
                String videoPath = data.getStringExtra("path");
                String mediaPath = data.getStringExtra("imagePath");
                int mediaType = data.getIntExtra("type", -1);
                // 处理事件返回结果
                if (mediaType == 0) {
                    // The path is kept even when the popup is closed, but the player is set up
                    // only while the popup is showing.
                    this.videoPath = videoPath;
                    if (popupWindow != null && popupWindow.isShowing()) {
                        if (videoPlayer != null && videoCloseView != null) {
                            videoPlayer.setVisibility(View.VISIBLE);
                            videoCloseView.setVisibility(View.VISIBLE);
                            videoPlayer.loadCover(mediaPath, R.drawable.icon_default_image);
                            videoPlayer.setUpLazy(videoPath, true, null,null,"");
                            videoPlayer.getTitleTextView().setVisibility(View.INVISIBLE);
                            videoPlayer.getBackButton().setVisibility(View.GONE);
                            videoPlayer.getFullscreenButton().setOnClickListener(v -> videoPlayer.startWindowFullscreen(getHostActivity(), false, true));
                            videoPlayer.setAutoFullWithSize(true);
                            videoPlayer.setReleaseWhenLossAudio(true);
                            videoPlayer.setShowFullAnimation(true);
                            // Closing the player releases it and clears videoPath, so the next
                            // submit skips the video upload.
                            videoCloseView.setOnClickListener(v -> {
                                videoPlayer.release();
                                videoPlayer.setVisibility(View.GONE);
                                videoCloseView.setVisibility(View.GONE);
                                this.videoPath = "";
                            });
                        }
                    }
                    Timber.i("视频地址：%s 缩略图地址：%s", videoPath, mediaPath);
                } else if (mediaType == 1) {
                    Timber.i("图片地址：%s", mediaPath);
                }
            }
            // The reissue screen returned OK, so the old task is abandoned without the abandoned
            // toast, and the activity still finishes.
            if (requestCode == 6060) {
                // 重新上报
                abandonTask(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes the temp files and detaches the PopupHelper callback, so the singleton no longer
        // holds the callback built with this fragment.
        AppUtils.clearTempFiles(getHostActivity());
        PopupHelper.getInstance(getHostActivity()).callback = null;
    }

    public final void showCommentPopup(final int pageAction) {
        // type 0: 事件补充，1: 事件办理，2: 事件退回，3: 核查，4: 核实
        final WindowManager.LayoutParams attributes = getHostActivity().getWindow().getAttributes();
        attributes.alpha = 0.3f;
        getHostActivity().getWindow().setAttributes(attributes);
        if (popupWindow == null) {
            View view = View.inflate(getHostActivity(), R.layout.item_event_supplement_popup, null);
            TextView tvTitle = view.findViewById(R.id.tv_supplement_popup_title);
            TextView tvSubtitle = view.findViewById(R.id.tv_popup_subtitle);
            TextView tvSubmit = view.findViewById(R.id.btn_popup_save);
            TextView tvCancel = view.findViewById(R.id.btn_popup_cancel);
            EditText etMessage = view.findViewById(R.id.et_supplement_popup_message);
            ImageView ivClose = view.findViewById(R.id.iv_supplement_popup_close);
            LinearLayout lltRectifyLayout = view.findViewById(R.id.llt_rectify_check_layout);
            GridView imageGrid = (CustomGridView) view.findViewById(R.id.grid_supplement_popup_images);
            ImageView addIcon = view.findViewById(R.id.iv_supplement_popup_add);
            RadioGroup rgCheckRectify = view.findViewById(R.id.rg_event_check);
            RadioGroup rgVerifyRectify = view.findViewById(R.id.rg_event_verify);

            videoPlayer = view.findViewById(R.id.video_player_supplement);
            videoCloseView = view.findViewById(R.id.iv_close_video_block);
            // The popup covers the whole screen and is shown centered over rootView.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Touches on this view go to ReportVerifyTouchListener. The empty click listener only
            // makes the view clickable.
            ivClose.setOnClickListener(v -> {});
            ivClose.setOnTouchListener(new ReportVerifyTouchListener(this, getHostActivity()));

            // Replaces the singleton's callback each time a popup is built. onDestroy clears it.
            PopupHelper.getInstance(getHostActivity()).callback = new ReportVerifyFileCallback(this, getHostActivity(), rootView, etMessage);

            // Sets the labels for the action. Return (2) also hides the rectify layout, while
            // check (3) and verify (4) reveal the parent of their radio group.
            if (pageAction == 0) {
                tvTitle.setText("事件补充");
                tvSubtitle.setText("事件补充");
                etMessage.setHint("请填写补充说明");
                tvSubmit.setText("提交补充说明");
            }
            else if (pageAction == 1) {
                tvTitle.setText("事件办理");
                tvSubtitle.setText("事件办理");
                etMessage.setHint("请填写处置详情");
                tvSubmit.setText("提交处置结果");
            } else if (pageAction == 2) {
                tvTitle.setText("回退理由");
                tvSubtitle.setVisibility(View.GONE);
                etMessage.setHint("请说明回退理由");
                lltRectifyLayout.setVisibility(View.GONE);
                tvSubmit.setText("提交");
            } else if (pageAction == 3){
                ((View)rgCheckRectify.getParent()).setVisibility(View.VISIBLE);
                tvTitle.setText("核查");
                tvSubtitle.setText("备注");
                etMessage.setHint("请补充说明");
                tvSubmit.setText("提交");
            } else if (pageAction == 4) {
                ((View)rgVerifyRectify.getParent()).setVisibility(View.VISIBLE);
                tvTitle.setText("核实");
                tvSubtitle.setText("备注");
                etMessage.setHint("请补充说明");
                tvSubmit.setText("提交");
            }
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            imageAdapter = new PictureGridAdapter(getHostActivity(), selectedImages);
            // The limit of three matches the cap applied in onActivityResult.
            imageAdapter.setMaxCount(3);
            imageGrid.setOnItemClickListener((parent, view1, position, id) -> {
                // A position equal to the image count, one past the last image, requests
                // permissions and continues in ReportVerifyAltActionCallback. Any other position
                // previews the selected images from that index.
                if (position == selectedImages.size()) {
                    getBaseActivity().requestPermissionGroup801(new ReportVerifyAltActionCallback(this));
                } else {
                    previewImages(selectedImages, position);
                }
            });
            imageGrid.setAdapter(imageAdapter);
            addIcon.setOnClickListener(v -> getBaseActivity().requestPermissionGroup803(new ReportVerifyActionCallback(this)));
            // Resets all upload progress and inputs, restores the window alpha and drops the
            // popup. A failed submit that is cancelled therefore uploads everything again next
            // time.
            popupWindow.setOnDismissListener(() -> {
                uploadIndex = 0; uploadStatus = 0;
                imageUrls = ""; videoUrl = ""; comment = ""; videoPath = "";
                selectedImages.clear();
                etMessage.setText(comment);
                imageAdapter.notifyDataSetChanged();
                videoPlayer.setVisibility(View.GONE);
                videoCloseView.setVisibility(View.GONE);
                attributes.alpha = 1f;
                getHostActivity().getWindow().setAttributes(attributes);
                popupWindow = null;
            });
            tvSubmit.setOnClickListener(v -> {
                // Supplement needs non-empty text. Check and verify need a radio choice, and the
                // index of the checked child is stored. For example, choosing the second button
                // stores 1. Handle and return may be submitted with empty text.
                comment = etMessage.getText().toString();
                if (pageAction == 0) {
                    if (TextUtils.isEmpty(comment)) {
                        AppUtils.showToast("请填写说明信息");
                        return;
                    }
                } else if (pageAction == 3){
                    int checkedRadioButtonId = rgCheckRectify.getCheckedRadioButtonId();
                    if (checkedRadioButtonId == -1) {
                        AppUtils.showToast("请选择是否已处置");
                        return;
                    } else {
                        for (int i=0; i < rgCheckRectify.getChildCount(); i++) {
                            if (rgCheckRectify.getChildAt(i).getId() == checkedRadioButtonId) {
                                checkStatus = i;
                            }
                        }
                    }
                } else if (pageAction == 4) {
                    int checkedRadioButtonId = rgVerifyRectify.getCheckedRadioButtonId();
                    if (checkedRadioButtonId == -1) {
                        AppUtils.showToast("请选择事件是否真实有效");
                        return;
                    } else {
                        for (int i=0; i < rgVerifyRectify.getChildCount(); i++) {
                            if (rgVerifyRectify.getChildAt(i).getId() == checkedRadioButtonId) {
                                verifyStatus = i;
                            }
                        }
                    }
                }
                submit(pageAction);
            });
            tvCancel.setOnClickListener(v -> popupWindow.dismiss());
        }
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    public static void recognizeAudio(ReportVerifyEventFollowFragment fragment, File audioFile, EditText etMessage) {
        // Sends the audio file as a multipart part to the speech-recognition endpoint.
        // VoiceRecognitionSubscriber2 receives the message field along with the result.
        fragment.apiService.asrAudio(AppUtils.createAudioPart(audioFile)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VoiceRecognitionSubscriber2(fragment, fragment.getHostActivity(), true, etMessage));
    }

    // 处理事件提交信息
    public final void submit(int pageAction) {
        // 事件办理： 1、先上传图片，2、上传视频，3、提交办理结果
        if (pageAction == 2) {
            Map<String, String> params = new HashMap<>(3);
            params.put("comment", comment);
            params.put("instanceId", instanceId);
            params.put("taskInstanceId", taskInstanceId);
            apiService.returnTask(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EventFollowRevokeSubscriber(this, getHostActivity()));
        } else {
            // 先上传图片，视频， 后提交上报信息
            if (uploadIndex == 0 && selectedImages.size() > 0) {
                progressHud = AppUtils.showProgressHud(getBaseActivity());
                getBaseActivity().getWindow().getDecorView().postDelayed(() -> uploadImage(pageAction, selectedImages.size() -1), 500);
            } else if (uploadStatus == 0 && org.apache.commons.lang3.StringUtils.isNotEmpty(videoPath)){
                MultipartBody.Part filepart = AppUtils.createFilePart(new File(videoPath));
                apiService.fileUpload(filepart, "2").subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FileUploadSubscriber(this, getHostActivity(), "2", pageAction));
            }
            else {
                // On page type 4, supplement saves a follow record and handle posts the handling
                // result. Any other action sends nothing here.
                if (pageType == 4) {
                    if (pageAction == 0) {// 事件补充
                        saveFollow(pageAction);
                    } else if (pageAction == 1) {// 事件办理
                        // Reads the cached user again to fill the handler id and name, so a cached
                        // user must exist.
                        User user = cacheUtil.getObject("userRes", User.class, null);
                        HwEventHandleReq req = new HwEventHandleReq();
                        req.setComment(comment);
                        req.setTaskInstanceId(taskInstanceId);
                        req.setInstanceId(instanceId);
                        req.setHandleUserId(user.getPid());
                        req.setHandleUserName(user.getUsername());
                        List<CommonMediaFile> attachmentList = new ArrayList<>();
                        // Each comma-separated URL becomes one attachment, images before videos.
                        // For example, "a,b" and "v" give three entries in that order.
                        if (org.apache.commons.lang3.StringUtils.isNotEmpty(imageUrls)) {
                            String[] imagePaths = imageUrls.split(",");
                            if (imagePaths.length > 0) {
                                for (String path : imagePaths) {
                                    CommonMediaFile mediaFile = new CommonMediaFile();
                                    mediaFile.setUrl(path);
                                    attachmentList.add(mediaFile);
                                }
                            }
                        }
                        if (org.apache.commons.lang3.StringUtils.isNotEmpty(videoUrl)) {
                            String[] videoPaths = videoUrl.split(",");
                            if (videoPaths.length > 0) {
                                for (String path : videoPaths) {
                                    CommonMediaFile mediaFile = new CommonMediaFile();
                                    mediaFile.setUrl(path);
                                    attachmentList.add(mediaFile);
                                }
                            }
                        }
                        req.setAttachmentList(attachmentList);
                        apiService.postHwEvent(req).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ReportVerifySubscriber2(this));
                    }
                } else if (pageType == 5 && pageAction == 3) { // 事件核查
                    TaskCheckReq req = new TaskCheckReq();
                    req.setInstanceId(eventTask.getInstanceId());
                    req.setTaskInstanceId(eventTask.getTaskInstanceId());
                    // Maps the radio index to the status sent: 0 becomes 1, 1 becomes 0 and 2
                    // stays 2. Only image URLs are attached here.
                    if (checkStatus == 0) {
                        req.setCheckStatus(1);
                    } else if (checkStatus == 1) {
                        req.setCheckStatus(0);
                    } else if (checkStatus == 2) {
                        req.setCheckStatus(2);
                    }
                    req.setComment(comment);
                    List<TaskCheckReq.AttachmentListBean> attachmentList = new ArrayList<>();
                    if (org.apache.commons.lang3.StringUtils.isNotEmpty(imageUrls)) {
                        String[] imagePaths = imageUrls.split(",");
                        if (imagePaths.length > 0) {
                            for (String path : imagePaths) {
                                TaskCheckReq.AttachmentListBean mediaFile = new TaskCheckReq.AttachmentListBean();
                                mediaFile.setUrl(path);
                                attachmentList.add(mediaFile);
                            }
                        }
                    }
                    req.setAttachmentList(attachmentList);
                    apiService.checkTask(req).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ReportVerifySubscriber(this, getHostActivity(), true));
                } else if (pageType == 7 && pageAction == 4) {
                    TaskCheckReq req = new TaskCheckReq();
                    req.setInstanceId(eventTask.getInstanceId());
                    req.setTaskInstanceId(eventTask.getTaskInstanceId());
                    // Maps the radio index to the status sent: 0 becomes 1 and 1 becomes 0. Any
                    // other index leaves the status unset. Only image URLs are attached.
                    if (verifyStatus == 0) {
                        req.setVerifyStatus(1);
                    } else if (verifyStatus == 1) {
                        req.setVerifyStatus(0);
                    }
                    req.setComment(comment);
                    List<TaskCheckReq.AttachmentListBean> attachmentList = new ArrayList<>();
                    if (org.apache.commons.lang3.StringUtils.isNotEmpty(imageUrls)) {
                        String[] imagePaths = imageUrls.split(",");
                        if (imagePaths.length > 0) {
                            for (String path : imagePaths) {
                                TaskCheckReq.AttachmentListBean mediaFile = new TaskCheckReq.AttachmentListBean();
                                mediaFile.setUrl(path);
                                attachmentList.add(mediaFile);
                            }
                        }
                    }
                    req.setAttachmentList(attachmentList);
                    apiService.verifyTask(req).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ReportVerifySubmitSubscriber(this, getHostActivity(), true));
                } else {
                    // Every other combination, such as page type 2 with the handle action, is
                    // stored as a follow record.
                    saveFollow(pageAction);
                }
            }
        }
    }
    /**
     * 保存 留言 回退 办理事件 跟踪
     * 0 事件补充 1办理 2回退 3核查 4核实
     */
    public final void saveFollow(int pageAction) {
        // The follow type is "0" for page types -1 and 2, "1" for type 3, and left unset
        // otherwise. On failure only a toast is shown and the popup keeps its uploaded URLs and
        // uploadIndex, so a retry does not upload the images again.
        EventFollow follow = new EventFollow();
        follow.setMessage(comment);
        follow.setNum(eventNum);
        if (pageType == -1 || pageType == 2) {
            follow.setType("0");
        } else if (pageType == 3) {
            follow.setType("1");
        }
        follow.setActionType(pageAction);
        follow.setSrcPicture(imageUrls);
        follow.setSrcVideo(videoUrl);
        apiService.saveEventFollow(follow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getHostActivity()) {
                    @Override
                    public void handleResponse(Object value) {
                        BaseResponse<String> data = (BaseResponse<String>) value;
                        if (data.getCode() != 0) {
                            AppUtils.showToast("保存失败");
                        } else {
                            AppUtils.showToast("保存成功");
                            // On success the list is reloaded and the popup dismissed, which
                            // resets the upload state. The handle action also finishes the
                            // activity with RESULT_OK.
                            loadFollowList();
                            if (popupWindow != null) popupWindow.dismiss();
                            if (pageAction == 1) {
                                getHostActivity().setResult(Activity.RESULT_OK);
                                getHostActivity().finish();
                            }
                        }
                    }
                });
    }

    public final void abandonTask(boolean needReIssue) {
        // Uses the fragment's own instance and task-instance ids from the bundle, not the ones in
        // eventTask. A non-zero code changes nothing, and the activity stays open.
        Map<String, String> params = new HashMap<>(2);
        params.put("instanceId", instanceId);
        params.put("taskInstanceId", taskInstanceId);
        apiService.scrapRollbackTask(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getHostActivity()) {
                    @Override
                    public void handleResponse(Object value) {
                        BaseResponse<String> baseRes = (BaseResponse<String>) value;
                        if (baseRes.getCode() == 0) {
                            if (!needReIssue) AppUtils.showToast("任务已作废");
                            getHostActivity().setResult(Activity.RESULT_OK);
                            getHostActivity().finish();
                        }
                    }
                });
    }

    /**
     * 显示提示，并将领取按钮切换为核查或核实按钮
     * @param message 提示信息
     */
    public static void showConfirmDialog(ReportVerifyEventFollowFragment fragment, String message) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(fragment.getHostActivity());
        builder.message = message;
        builder.positiveText = "确定";
        builder.buildWithButtons(1).show();
        // Page type 5 switches to the check button, and any other page type switches to the verify
        // button.
        fragment.claimButton.setVisibility(View.GONE);
        if (fragment.pageType == 5) {
            fragment.checkButton.setVisibility(View.VISIBLE);
        } else {
            fragment.verifyButton.setVisibility(View.VISIBLE);
        }
    }

    public final void previewImages(List<ImageItem> items, int position) {
        Activity activity = getHostActivity();
        // Copied into an ArrayList so it can be put as a serializable intent extra. An empty list
        // shows a toast instead of opening the preview.
        ArrayList<ImageItem> images = new ArrayList<>(items);
        if (images.size() == 0) {
            AppUtils.showToast("图片格式有误，无法预览");
            return;
        }
        Intent intent = new Intent(activity, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", images);
        intent.putExtra("selected_image_position", position);
        intent.putExtra("extra_from_items", true);
        activity.startActivityForResult(intent, 1003);
    }

    /**
     * Lets callback classes continue the image chain at a given index.
     */
    public static void uploadNextImage(ReportVerifyEventFollowFragment fragment, int pageAction, int index) {
        fragment.uploadImage(pageAction, index);
    }

    // 从后往前逐张上传图片，全部完成后再次提交
    public final void uploadImage(int pageAction, int index) {
        // Indexes outside the selected list are ignored silently. Uploading from last to first
        // reverses the order, so images [A, B, C] give imageUrls "urlC,urlB,urlA".
        if (index >= 0 && selectedImages != null && selectedImages.size() > index) {
            MultipartBody.Part filepart = AppUtils.createImagePart(getHostActivity(), selectedImages.get(index).path);
            apiService.fileUpload(filepart, "0").subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(getHostActivity()) {
                        @Override
                        public void handleResponse(Object value) {
                            BaseResponse<List<Map<String, String>>> data = (BaseResponse<List<Map<String, String>>>) value;
                            // Only the first returned "fileUrl" is kept. An empty response adds no
                            // URL, but onComplete still counts the image and continues.
                            if (data.getData() != null && data.getData().size() > 0) {
                                if (org.apache.commons.lang3.StringUtils.isEmpty(imageUrls)) {
                                    imageUrls = data.getData().get(0).get("fileUrl");
                                } else {
                                    String imageUrl = data.getData().get(0).get("fileUrl");
                                    imageUrls = imageUrls + "," + imageUrl;
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // Counts this image and chains the next lower index after 300 ms.
                            // After index 0 it hides the progress display and re-enters submit,
                            // which now skips the image phase.
                            uploadIndex++;
                            if (index > 0) {
                                getBaseActivity().getWindow().getDecorView().postDelayed(() -> uploadImage(pageAction, index - 1), 300);
                            } else {
                                if (progressHud != null) progressHud.dismiss();
                                submit(pageAction);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (progressHud != null) progressHud.dismiss();
                            // A new submit uploads every image again, so the URLs of this round
                            // are dropped.
                            uploadIndex = 0; imageUrls = "";
                            AppUtils.showToast("图片上传失败");
                        }
                    });
        }
    }
}
