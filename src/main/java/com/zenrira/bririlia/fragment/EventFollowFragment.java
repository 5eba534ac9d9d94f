/*
 * Shows the follow-up history of one event and lets the user act on it: supplement, handle,
 * return, claim, check, verify, abandon, resubmit or supervise. initData reads the launch bundle,
 * uses pageType to decide which buttons appear, and loads the history from one of two sources.
 * Pages below 4 call the event-follow list endpoints; the others call the HwEvent detail endpoint,
 * whose process nodes are converted to EventFollow rows. The action buttons open one shared popup
 * that collects a comment, up to three images and one video. submitAction uploads images first,
 * then the video, then sends the request that matches the page and action type. Popup state lives
 * in fields that the dismiss listener resets.
 */
package com.zenrira.bririlia.fragment;

import com.lzy.imagepicker.bean.ImageItem;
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
import android.widget.AdapterView;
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
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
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
import app.ui.callback.EventFollowTouchListener;
import app.ui.callback.EventFollowPhotoPicker;
import app.ui.callback.VoiceRecognizeSubscriber;
import app.ui.callback.WorkPhoneSubscriber;
import app.ui.callback.EventReportSubscriber;
import app.ui.callback.EventSubmitSubscriber;
import app.ui.callback.VerifyTaskSubscriber;
import app.ui.callback.ClaimTaskSubscriber;
import app.ui.callback.HwEventHandleSubscriber;
import app.ui.callback.PhoneDialClickListener;
import app.ui.callback.EventFollowPickCallback;
import app.ui.callback.EventFollowVideoCallback;
import app.ui.callback.EventFollowUploadSubscriber;
import app.ui.callback.ReturnTaskSubscriber;
import app.util.popup.PopupHelper;
import app.dialog.MessageDialog;


import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * initData reads followRecycler and every button field, so initParams must bind them before
 * initData runs. Several callback classes take this fragment and reach its public fields and
 * static helpers directly.
 */
public class EventFollowFragment extends BaseFragment {

    public SelfRecyclerView followRecycler;
    public User user;
    public EventReportNew eventReport;
    /**
     * Both come from the launch bundle. pageType picks the visible buttons, the list or detail
     * source and the submit route; getInt returns 0 when the key is missing, which takes the list
     * path. isItem is passed unchanged to both list endpoints.
     */
    public int isItem, pageType;
    public EventTask task;
    /**
     * eventNum keys the list endpoints and saveFollow, and fetchEventFollows does nothing while it
     * is empty. taskInstanceId is sent by the return, scrap and HwEvent handle requests.
     */
    public String eventNum, taskInstanceId;
    public HwEvent hwEvent;
    public TextView supplementButton, returnButton, handleButton, claimButton, checkButton, checkedStatusView, verifyButton,
            verifiedStatusView, abandonButton, resubmitButton, superviseButton;
    public EventFollowListAdapter followAdapter;
    public List<EventFollow> followList;
    /**
     * Drives fetchHwEventDetail, which returns early while it is empty, and is sent as instanceId
     * by the return, scrap and handle requests.
     */
    public String eventId;

    public PopupWindow actionPopup;
    public String comment, videoPath;
    public SampleCoverVideo videoView;
    public ImageView videoCloseButton;
    public PictureGridAdapter imageAdapter;
    /**
     * The same list instance backs the popup's PictureGridAdapter, so changes here appear in the
     * grid after notifyDataSetChanged. onActivityResult caps it at three entries, and the popup's
     * dismiss listener clears it.
     */
    public final List<ImageItem> selectedImages = new ArrayList<ImageItem>();
    /**
     * These act as gates in submitAction. While uploadCount is 0 and images are selected, the
     * images are uploaded first. While videoUploadStep is 0 and videoPath is set, the video is
     * uploaded. Both are reset to 0 when the popup is dismissed.
     */
    public int uploadCount, videoUploadStep;
    /**
     * Uploaded file URLs joined with commas, for example "u2,u1,u0" after three image uploads.
     * submitAction splits them back into attachment entries, and saveFollow sends them as they
     * are.
     */
    public String imageUrls, videoUrls;
    public KProgressHUD progressHud;
    /**
     * Each holds -1 until a submit matches a checked radio button. The value is the button's child
     * index in its RadioGroup, which submitAction then maps to a status code.
     */
    public int checkStatusIndex = -1, verifyStatusIndex = -1;

    @Override
    public int getLayoutId() {
        return 2131493097;
    }

    @Override
    public void initData() {
        // fetchEventFollows, this method and the adapter setup all call user.isLeader(), so a User
        // is expected under this cache key.
        user = cacheUtil.get("userRes", User.class, null);
        followList = new ArrayList<>();
        followAdapter = new EventFollowListAdapter(followList, getHostActivity());
        followRecycler.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        followAdapter.setShowOverdue(user.isLeader());
        // The adapter supplies a node's media files. Only their URLs are copied into ImageItem
        // paths, so the shared image preview can show them starting at the tapped position.
        followAdapter.setOnAttachmentClickListener((attachments, position) -> {
            List<ImageItem> imgArray = new ArrayList<>();
            for(CommonMediaFile media : attachments){
                ImageItem imgItem = new ImageItem();
                imgItem.path = media.getUrl();
                imgArray.add(imgItem);
            }
            previewImages(imgArray, position);
        });
        followRecycler.setAdapter(followAdapter);
        followRecycler.setEmptyView(findView(2131297035));
        followAdapter.setOnItemClickListener(position -> {
            // Position is checked against the current list size before reading from it, so a click
            // that arrives after the list has shrunk does nothing.
            if(position < followList.size()) {
                final String workPhone = followList.get(position).getWorkPhone();
                if (TextUtils.isEmpty(workPhone)) {
                    AppUtils.showToast("该人员暂无联系方式");
                } else {
                    // An empty phone number only shows a toast. Otherwise the number is shown in a
                    // confirm dialog, and dialing waits until the activity's permission request
                    // passes it to PhoneDialClickListener.
                    MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getContext());
                    builder.message = workPhone;
                    builder.minHeight = 60;
                    builder.negativeText = "取消";
                    builder.positiveText = "确认";
                    builder.positiveListener = (dialog, which) -> getBaseActivity()
                            .requestPermissionGroup807(new PhoneDialClickListener(EventFollowFragment.this, workPhone));
                    builder.build().show();
                }
            }
        });
        // Both settings go to the application-wide PopupHelper instance: a 60 second limit and the
        // record directory, which is created first if absent. They must be in place before the
        // popup's recording callbacks use the helper.
        PopupHelper.getInstance(getHostActivity().getApplicationContext()).maxDuration = 60;
        File videoFolder = new File(AppUtils.getRecordDir());
        if (!videoFolder.exists()) {
            videoFolder.mkdirs();
        }
        PopupHelper.getInstance(getHostActivity().getApplicationContext()).setOutputDir(videoFolder.getAbsolutePath());
        //参数传递过程中收到处理状态依次显示对应按钮
        Bundle bundle = getHostActivity().getIntent().getBundleExtra("bundle");
        // Without the bundle, no ids are set, no button visibility changes and nothing is fetched,
        // so the list stays on its empty view.
        if (bundle != null) {
            eventNum = bundle.getString("num");
            pageType = bundle.getInt("PAGE");
            eventId = bundle.getString("id");
            taskInstanceId = bundle.getString("taskInstanceId");
            isItem = bundle.getInt("is_item");
            int pos = bundle.getInt("position");
            // A pageType of -1 skips all button setup but still loads the list below. Each branch
            // only makes buttons visible or hidden, and the layout's default visibility covers
            // every case not handled.
            if (pageType != -1) {
                if (pageType == 2 || pageType == 3) {
                    handleButton.setVisibility(View.VISIBLE);
                    // For pages 2 and 3, handle is shown first. Position 3 then hides both handle
                    // and return. On page 4, only positions 2 and 3 hide them.
                    if (pos == 3) {
                        handleButton.setVisibility(View.GONE);
                        returnButton.setVisibility(View.GONE);
                    }
                }
                else if (pageType == 4) {
                    if (pos != 2 && pos != 3) {
                        handleButton.setVisibility(View.VISIBLE);
                        returnButton.setVisibility(View.VISIBLE);
                    } else {
                        handleButton.setVisibility(View.GONE);
                        returnButton.setVisibility(View.GONE);
                    }
                }
                else if (pageType == 5) {
                    task = (EventTask) bundle.getSerializable("data");
                    if (task != null) {
                        // A task that is unclaimed, or that has check status 1, offers claim.
                        // Check status 2 shows the checked label instead. Any other state shows
                        // the check button.
                        if (task.getClaimStatus() == 0 || task.getCheckStatus() == 1) {
                            claimButton.setVisibility(View.VISIBLE);
                        }
                        else if (task.getCheckStatus() == 2) {
                            checkedStatusView.setVisibility(View.VISIBLE);
                        } else {
                            checkButton.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (pageType == 6) {
                    task = (EventTask) bundle.getSerializable("data");
                    // A null againStatus is tested before it is compared as a number. Statuses
                    // null, 0 and 2 show abandon and resubmit and load the report, which is looked
                    // up by the task's event id, not by eventId from the bundle.
                    if (task != null && (task.getAgainStatus() == null ||
                            task.getAgainStatus() == 0 || task.getAgainStatus() == 2)) {
                        abandonButton.setVisibility(View.VISIBLE);
                        resubmitButton.setVisibility(View.VISIBLE);
                        String instanceId = task.getEventId();
                        //获取上报信息
                        apiService.getEventById(instanceId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new EventReportSubscriber(this));
                    }
                } else if (pageType == 7) {
                    task = (EventTask) bundle.getSerializable("data");
                    if (task != null) {
                        // Claim wins only when claimStatus is present and 0. Otherwise verify
                        // status 0 or 2 shows the verify button, and anything else shows the
                        // verified label.
                        if (task.getClaimStatus() != null && task.getClaimStatus() == 0) {
                            claimButton.setVisibility(View.VISIBLE);
                        } else if (task.getVerifyStatus() == 0 || task.getVerifyStatus() == 2) {
                            verifyButton.setVisibility(View.VISIBLE);
                        } else {
                            verifiedStatusView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                else if (pageType == 101) {
                    // Pages 101 and 102 only keep the task. Page 101 later decides in
                    // fetchHwEventDetail whether to show the supervise button.
                    task = (EventTask) bundle.getSerializable("data");
                } else if (pageType == 102) {
                    task = (EventTask) bundle.getSerializable("data");
                }
            }
            // The supplement button is toggled through its parent view, so whatever shares that
            // container is hidden with it for leaders.
            if (user.isLeader()) {
                getParentView(supplementButton).setVisibility(View.GONE);
            } else {
                getParentView(supplementButton).setVisibility(View.VISIBLE);
            }
            // Pages -1, 0, 2 and 3 read the event-follow list. Pages 4 and up, including 101 and
            // 102, read the HwEvent detail.
            if (pageType < 4) {
                fetchEventFollows();
            } else {
                fetchHwEventDetail();
            }
        }
    }

    @Override
    public void initListener() {
        // Each popup action is identified by an int: 0 supplement, 1 handle, 2 return, 3 check, 4
        // verify. showActionDialog and submitAction both branch on it.
        supplementButton.setOnClickListener(view -> showActionDialog(0));
        handleButton.setOnClickListener(view -> showActionDialog(1));
        returnButton.setOnClickListener(view -> showActionDialog(2));
        // Claim needs the task from the bundle and goes straight to the server without the popup.
        // The result is handled by ClaimTaskSubscriber.
        claimButton.setOnClickListener(view -> {
            Map<String, Object> mapData = new HashMap<>(1);
            mapData.put("taskInstanceId", task.getTaskInstanceId());
            apiService.claimTask(mapData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ClaimTaskSubscriber(this, getHostActivity(), true));
        });
        checkButton.setOnClickListener(view -> showActionDialog(3));
        verifyButton.setOnClickListener(view -> showActionDialog(4));
        abandonButton.setOnClickListener(view -> {
            MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getHostActivity());
            builder.message = "确定作废该任务？";
            builder.positiveText = "确定";
            // Abandon passes rollback=false, so scrapTask shows its toast before finishing the
            // activity.
            builder.positiveListener = (dialog, which) -> scrapTask(false);
            builder.build().show();
        });
        resubmitButton.setOnClickListener(view -> {
            MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getHostActivity());
            builder.message = "重新上报将会作废该任务，确定重新上报吗？";
            builder.positiveText = "确定";
            // Resubmit opens the report screen with the eventReport field and request code 6060.
            // When that screen returns RESULT_OK, onActivityResult scraps the current task
            // quietly. eventReport is never assigned in this class, so it holds whatever other
            // code has put there.
            builder.positiveListener = (dialog, which) -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", eventReport);
                bundle.putInt("PAGE", 4101);
                startActivityMaybeForResult(getHostActivity(), ReportEventActivity.class, bundle, 6060);
            };
            builder.build().show();
        });
        superviseButton.setOnClickListener(view -> {
            // The button only acts when it is visible and detail data has loaded. It builds its
            // target from the last process node, the same node fetchHwEventDetail tests for page
            // 101.
            if (superviseButton.getVisibility() == View.VISIBLE && hwEvent != null) {
                SuperviseBean superviseBean = new SuperviseBean();
                if (hwEvent.getCaseBaseVO() != null) {
                    superviseBean.setInstanceId(hwEvent.getCaseBaseVO().getInstanceID());
                    superviseBean.setInstanceNumber(hwEvent.getCaseBaseVO().getInstanceNumber());
                }
                if (hwEvent.getProcessInstanceList() != null && hwEvent.getProcessInstanceList().size() > 0) {
                    HwEvent.ProcessInstanceListBean lastProcess = hwEvent.getProcessInstanceList()
                            .get(hwEvent.getProcessInstanceList().size() - 1);
                    // The supervise link uses the node's action name, or its task label when the
                    // action name is empty. This is the same rule used to build each row's
                    // message.
                    if (AppUtils.isNotEmpty(lastProcess.getActionName())) {
                        superviseBean.setSuperviseLink(lastProcess.getActionName());
                    } else {
                        superviseBean.setSuperviseLink(lastProcess.getTaskLabel());
                    }
                    superviseBean.setSuperviseObj(lastProcess.getHandlingOUName());
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", superviseBean);
                startActivityWithBundle(getHostActivity(), SupervisionActivity.class, bundle);
            }
        });
    }

    @Override
    public void initParams() {
        // Binds every view field used elsewhere. This must run before initData and initListener
        // dereference them.
        followRecycler = (SelfRecyclerView) findView(2131297342);
        supplementButton = (TextView) findView(2131297866);
        handleButton = (TextView) findView(2131297932);
        returnButton = (TextView) findView(2131297873);
        claimButton = (TextView) findView(2131298067);
        checkButton = (TextView) findView(2131297972);
        checkedStatusView = (TextView) findView(2131298152);
        verifyButton = (TextView) findView(2131297977);
        verifiedStatusView = (TextView) findView(2131298153);
        abandonButton = (TextView) findView(2131297964);
        resubmitButton = (TextView) findView(2131298054);
        superviseButton = (TextView) findView(2131298096);
    }

    @Override
    public void onClick(View v) {}

    /**
     * Loads the list source and replaces followList in place, so the adapter, which holds the same
     * list, sees the new rows after notifyDataSetChanged.
     */
    public final void fetchEventFollows() {
        if (TextUtils.isEmpty(eventNum)) {
            return;
        }
        Observable<BaseResponse<List<EventFollow>>> flowable;
        // Page 3 sends 1 as the second argument and every other page sends 0. Leaders use a
        // separate endpoint with the same arguments, chosen after the default is built.
        flowable = apiService.listEventFollow(eventNum, pageType == 3 ? 1 : 0, isItem);
        if (user.isLeader()) {
            flowable = apiService.listEventFollowOfLeader(eventNum, pageType == 3 ? 1 : 0, isItem);
        }
        flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<List<EventFollow>>>(getHostActivity()) {
                    @Override
                    public void handleResponse(BaseResponse<List<EventFollow>> entity) {
                        // A non-zero code or null data leaves the current rows untouched, so a
                        // failed refresh keeps the previous list on screen.
                        if (entity.getCode() == 0 && entity.getData() != null) {
                            followList.clear();
                            followList.addAll(entity.getData());

                            // The loop overwrites the index on every open node, so it ends on the
                            // last one. For closed flags [true, false, false] it picks 2, and only
                            // that node's contact phone is requested.
                            Integer processIndex = null;
                            for(int i = 0, size = followList.size(); i < size; i++){
                                if(!followList.get(i).isClosed()){
                                    processIndex = i;
                                }
                            }
                            if(processIndex != null){
                                dialNodePhone(EventFollowFragment.this, processIndex);
                            }

                            followAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Loads the HwEvent detail and flattens its process instances into EventFollow rows, so the
     * same adapter can show them. The subscriber is built with an extra true flag, unlike the list
     * request; its meaning is defined in BaseSubscriber.
     */
    public final void fetchHwEventDetail() {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        apiService.getHwEventDetail(eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<HwEvent>>(getHostActivity(), true) {
                    @Override
                    public void handleResponse(BaseResponse<HwEvent> entity) {
                        // A non-zero code shows the server's message. A null event or a null
                        // process list leaves followList unchanged, because the list is only
                        // cleared once there are nodes to rebuild it from.
                        if (entity.getCode() != 0) {
                            AppUtils.showToast(entity.getMsg());
                        } else {
                            hwEvent = entity.getData();
                            if(hwEvent != null) {
                                List<HwEvent.ProcessInstanceListBean> processInstanceList = hwEvent.getProcessInstanceList();
                                List<CommonFile> attachmentList = hwEvent.getCaseAttachmentList();
                                if (processInstanceList != null) {
                                    EventFollow follw;
                                    followList.clear();
                                    Integer processIndex = null;
                                    for (int i = 0; i < processInstanceList.size(); i++) {
                                        HwEvent.ProcessInstanceListBean proIns = processInstanceList.get(i);
                                        follw = new EventFollow();
                                        String organName = proIns.getHandlingOUName();
                                        String handlerName = proIns.getHandlerName();
                                        follw.setComment(proIns.getComment());
                                        // The handling system user name is stored as the row's
                                        // work phone. The item click handler in initData dials
                                        // whatever ends up in this field.
                                        follw.setWorkPhone(proIns.getHandlingSystemUserName());
                                        follw.setHandledDate(proIns.getHandledDate());
                                        follw.setClosed(proIns.isClosed());
                                        if(!proIns.isClosed()){
                                            processIndex = i;
                                        }
                                        follw.setPostId(proIns.getPostID());
                                        follw.setDeadline(proIns.getDeadline());
                                        follw.setUserName(handlerName);
                                        follw.setPostName(proIns.getPostName());
                                        follw.setResidenceTimeStr(proIns.getResidenceTimeStr());
                                        follw.setHandlingOUName(organName);
                                        follw.setCreatTime(proIns.getLastModifiedDate());
                                        if (AppUtils.isNotEmpty(proIns.getActionName())) {
                                            follw.setMessage(proIns.getActionName());
                                        } else {
                                            follw.setMessage(proIns.getTaskLabel());
                                        }
                                        List<CommonMediaFile> attachments = new ArrayList<CommonMediaFile>();
                                        // Case attachments are matched to a row when the file
                                        // group equals the row's message. A group matching several
                                        // rows with the same message attaches the same files to
                                        // each of them, and files with a null group are never
                                        // attached.
                                        if (attachmentList != null && attachmentList.size() > 0) {
                                            for (CommonFile file : attachmentList) {
                                                if (file.getFileGroup() != null && file.getFileGroup().equals(follw.getMessage())) {
                                                    CommonMediaFile item = new CommonMediaFile();
                                                    item.setUrl(file.getUrl());
                                                    item.setId(file.getId());
                                                    attachments.add(item);
                                                }
                                            }
                                        }
                                        follw.setCaseAttachmentList(attachments);
                                        followList.add(follw);
                                        // The supervise check runs only on page 101 and only for
                                        // the last node, and a node whose message is "结案" or "终止"
                                        // is skipped. Both the button and its parent are made
                                        // visible, because the button sits in a container that may
                                        // itself be hidden.
                                        if(pageType == 101){
                                            //最后一个未结案、未终止的环节超过期限或阈值时间时显示督办
                                            boolean thresholdTimeout = false;
                                            if(i == processInstanceList.size() - 1 &&
                                                    !"结案".equals(follw.getMessage()) &&
                                                    !"终止".equals(follw.getMessage())){
                                                // A missing threshold counts as timed out. Otherwise
                                                // the result is true when the deadline, if one is
                                                // set, has passed, or when the threshold has passed.
                                                // For example, a threshold in the future with a past
                                                // deadline still shows the button.
                                                if(proIns.getThreshold() != null){
                                                    long thresholdTime = AppUtils.parseTime(proIns.getThreshold(), "yyyy-MM-dd HH:mm:ss");
                                                    if(proIns.getDeadline() != null){
                                                        final long deadline = AppUtils.parseTime(proIns.getDeadline(), "yyyy-MM-dd HH:mm:ss");
                                                        thresholdTimeout = System.currentTimeMillis() > deadline;
                                                    }
                                                    if (System.currentTimeMillis() > thresholdTime) {
                                                        thresholdTimeout = true;
                                                    }
                                                } else {
                                                    thresholdTimeout = true;
                                                }
                                            }
                                            if(thresholdTimeout){
                                                getParentView(superviseButton).setVisibility(View.VISIBLE);
                                                superviseButton.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                    if(processIndex != null) {
                                        dialNodePhone(EventFollowFragment.this, processIndex);
                                    }
                                    // Refreshing the adapter after the loop shows every node at
                                    // once. dialNodePhone is only asked for the last open node's
                                    // phone.
                                    followAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        AppUtils.showToast("内容解析失败");
                    }
                });
    }

    /**
     * Dims the host window, builds the popup when none exists and shows it centered on rootView.
     * Because dismissing sets actionPopup to null, each call after a dismiss rebuilds the popup,
     * so the titles and the submit handler always match the type passed in that call.
     */
    public final void showActionDialog(final int type) {
        WindowManager.LayoutParams lp = getHostActivity().getWindow().getAttributes();
        // The same LayoutParams object is captured by the dismiss listener below, which restores
        // alpha to 1 on it.
        lp.alpha = 0.3f;
        getHostActivity().getWindow().setAttributes(lp);
        if(actionPopup == null) {
            View popView = View.inflate(getHostActivity(), 2131493399, null);
            TextView dialogTitle = popView.findViewById(2131298038);
            TextView descTitle = popView.findViewById(2131297984);
            TextView submitButton = popView.findViewById(2131297785);
            TextView cancelButton = popView.findViewById(2131297784);
            EditText contentEdit = popView.findViewById(2131296663);
            ImageView closeView = popView.findViewById(2131296911);
            LinearLayout stateLayout = popView.findViewById(2131297040);
            GridView pictureGrid =  popView.findViewById(2131296483);
            ImageView pickImage = popView.findViewById(2131296863);
            RadioGroup checkStatusGroup = popView.findViewById(2131297320);
            RadioGroup verifyStatusGroup = popView.findViewById(2131297321);
            videoView = popView.findViewById(2131297445);
            videoCloseButton = popView.findViewById(2131296924);
            actionPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            closeView.setOnClickListener(view -> {

            });
            closeView.setOnTouchListener(new EventFollowTouchListener(this, getHostActivity()));

            // Replaces the shared PopupHelper callback each time the popup is built, so media
            // results are routed to this fragment and to this popup's comment field.
            PopupHelper.getInstance(getHostActivity()).callback = new EventFollowPhotoPicker(this, getHostActivity(), rootView, contentEdit);
            if (type == 0) {
                dialogTitle.setText("事件补充");
                descTitle.setText("事件补充");
                contentEdit.setHint("请填写补充说明");
                submitButton.setText("提交补充说明");
            } else if (type == 1) {
                dialogTitle.setText("事件办理");
                descTitle.setText("事件办理");
                contentEdit.setHint("请填写处置详情");
                submitButton.setText("提交处置结果");
            } else if (type == 2) {
                dialogTitle.setText("回退理由");
                descTitle.setVisibility(View.GONE);
                contentEdit.setHint("请说明回退理由");
                // Return hides the status/attachment section, so a return carries only the
                // comment. submitAction sends it without any uploads.
                stateLayout.setVisibility(View.GONE);
                submitButton.setText("提交");
            } else if (type == 3) {
                //展示检查状态
                View parentView = (View) checkStatusGroup.getParent();
                parentView.setVisibility(View.VISIBLE);

                dialogTitle.setText("核查");
                descTitle.setText("备注");
                contentEdit.setHint("请补充说明");
                submitButton.setText("提交");
            } else if (type == 4) {
                //展示核实状态
                View verifyParentView = (View) verifyStatusGroup.getParent();
                verifyParentView.setVisibility(View.VISIBLE);

                dialogTitle.setText("核实");
                descTitle.setText("备注");
                contentEdit.setHint("请补充说明");
                submitButton.setText("提交");
            }
            // With focus and outside touches enabled, tapping outside or pressing back dismisses
            // the popup. That runs the reset in the dismiss listener.
            actionPopup.setFocusable(true);
            actionPopup.setOutsideTouchable(true);
            actionPopup.setTouchable(true);

            imageAdapter = new PictureGridAdapter(getHostActivity(), selectedImages);
            // The grid adapter shares selectedImages and is limited to three items, the same cap
            // onActivityResult applies.
            imageAdapter.setMaxCount(3);
            AdapterView.OnItemClickListener onItemClickListener = (adapterView, view, i, l) -> {
                // A position equal to the image count lies past the last picked image. It requests
                // permissions with EventFollowVideoCallback, while a tap on an existing image
                // previews the picked list from that image.
                if (i == selectedImages.size()) {
                    getBaseActivity().requestPermissionGroup801(new EventFollowVideoCallback(EventFollowFragment.this));
                } else { //点击图片，查看大图
                    previewImages(selectedImages, i);
                }
            };
            pictureGrid.setOnItemClickListener(onItemClickListener);
            pictureGrid.setAdapter(imageAdapter);

            pickImage.setOnClickListener(v -> getBaseActivity().requestPermissionGroup803(
                    new EventFollowPickCallback(EventFollowFragment.this)
            ));
            // Clears every piece of per-dialog state: the upload gates, URL strings, comment,
            // video path and picked images. It hides the video player, restores the window alpha
            // and drops the popup reference, so an abandoned or finished submission never carries
            // into the next dialog.
            actionPopup.setOnDismissListener(() -> {
                uploadCount = 0;
                videoUploadStep = 0;
                imageUrls = "";
                videoUrls = "";
                comment = "";
                videoPath = "";
                selectedImages.clear();
                contentEdit.setText(comment);
                imageAdapter.notifyDataSetChanged();
                videoView.setVisibility(View.GONE);
                videoCloseButton.setVisibility(View.GONE);
                lp.alpha = 1f;
                getHostActivity().getWindow().setAttributes(lp);
                actionPopup = null;
            });

            submitButton.setOnClickListener(v -> {
                // Only supplement (0) requires text. Handle (1) and return (2) may submit an empty
                // comment, while check and verify instead require a status choice.
                comment = contentEdit.getText().toString();
                if (type == 0) {
                    if (TextUtils.isEmpty(comment)) {
                        AppUtils.showToast("请填写说明信息");
                        return;
                    }
                } else if (type == 3) {//核查
                    final int radioButtonId = checkStatusGroup.getCheckedRadioButtonId();
                    if (radioButtonId == -1) {
                        AppUtils.showToast("请选择是否已处置");
                        return;
                    }
                    // The checked radio id is turned into a child index by scanning the group's
                    // children, so the stored index depends on child order in the layout.
                    for (int i = 0; i < checkStatusGroup.getChildCount(); i++) {
                        if (checkStatusGroup.getChildAt(i).getId() == radioButtonId) {
                            checkStatusIndex = i;
                        }
                    }
                } else if (type == 4) {//核实
                    final int radioButtonId = verifyStatusGroup.getCheckedRadioButtonId();
                    if (radioButtonId == -1) {
                        AppUtils.showToast("请选择事件是否真实有效");
                        return;
                    }
                    for (int i = 0; i < verifyStatusGroup.getChildCount(); i++) {
                        if (verifyStatusGroup.getChildAt(i).getId() == radioButtonId) {
                            verifyStatusIndex = i;
                        }
                    }
                }
                submitAction(type);
            });

            cancelButton.setOnClickListener(view -> {
                actionPopup.dismiss();
            });
        }
        actionPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * A state machine that the upload callbacks re-enter. Each call does the first unfinished step
     * — image upload, video upload, then the final request — and returns. uploadImage calls it
     * again after the last image, with uploadCount now non-zero, so the image step is skipped.
     */
    public final void submitAction(final int type) {
        // Return is handled before any upload gate, so images or a video attached to a return are
        // never uploaded or sent.
        if (type == 2) {
            Map<String, Object> mapData = new HashMap<>(3);
            mapData.put("comment", comment);
            mapData.put("instanceId", eventId);
            mapData.put("taskInstanceId", taskInstanceId);
            apiService.returnTask(mapData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ReturnTaskSubscriber(EventFollowFragment.this, getHostActivity()));
            return;
        }
        // The loading HUD is shown at once, and uploads start 500 ms later from the last index.
        // For three images, uploadImage runs with index 2, then 1, then 0, and afterwards
        // uploadCount is 3.
        if (uploadCount == 0 && selectedImages.size() > 0) {//先上传图片
            progressHud = AppUtils.showLoading(getBaseActivity());
            getBaseActivity().getWindow().getDecorView().postDelayed(() -> uploadImage(type, selectedImages.size() - 1), 500);
            return;
        }
        // Starts the video upload with group "2" and hands the action type to
        // EventFollowUploadSubscriber. This call ends here, and nothing below runs until the
        // action is submitted again.
        if (videoUploadStep == 0 && org.apache.commons.lang3.StringUtils.isNotEmpty(videoPath)) {
            File file = new File(videoPath);
            MultipartBody.Part reqBody = AppUtils.toFilePart(file);
            apiService.fileUpload(reqBody, "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EventFollowUploadSubscriber(EventFollowFragment.this, getHostActivity(), "2", type));
            return;
        }
        // Page 4 handles only supplement and handle. Supplement goes through saveFollow and handle
        // posts an HwEvent request; any other type on page 4 sends nothing.
        if (pageType == 4) {
            if (type == 0) {
                saveFollow(type);
            } else if (type == 1) {
                User user = cacheUtil.get("userRes", User.class, null);
                HwEventHandleReq req = new HwEventHandleReq();
                req.setComment(comment);
                req.setTaskInstanceId(taskInstanceId);
                req.setInstanceId(eventId);
                req.setHandleUserId(user.getPid());
                req.setHandleUserName(user.getUsername());
                List<CommonMediaFile> attachmentList = new ArrayList<>();
                // Image and video URLs go into one attachment list, images first, each split on
                // commas. An empty string adds nothing.
                if (!TextUtils.isEmpty(imageUrls)) {//包含了图片和视频
                    String[] netUrls = imageUrls.split(",");
                    if (netUrls.length > 0) {
                        for (String url : netUrls) {
                            CommonMediaFile file = new CommonMediaFile();
                            file.setUrl(url);
                            attachmentList.add(file);
                        }
                    }
                }
                if (!TextUtils.isEmpty(videoUrls)) {
                    String[] netUrls = videoUrls.split(",");
                    if (netUrls.length > 0) {
                        for (String url : netUrls) {
                            CommonMediaFile file = new CommonMediaFile();
                            file.setUrl(url);
                            attachmentList.add(file);
                        }
                    }
                }
                req.setAttachmentList(attachmentList);
                apiService.postHwEvent(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HwEventHandleSubscriber(EventFollowFragment.this));
            }
        } else if (pageType == 5 && type == 3) {
            TaskCheckReq checkReq = new TaskCheckReq();
            checkReq.setInstanceId(task.getInstanceId());
            checkReq.setTaskInstanceId(task.getTaskInstanceId());
            // Radio index 0 maps to check status 1, index 1 to 0, and index 2 to 2. An unmatched
            // index leaves the status unset. Only image URLs are attached here; videoUrls is not
            // sent with a check.
            if (checkStatusIndex == 0) {
                checkReq.setCheckStatus(1);
            } else if (checkStatusIndex == 1) {
                checkReq.setCheckStatus(0);
            } else if (checkStatusIndex == 2) {
                checkReq.setCheckStatus(2);
            }
            checkReq.setComment(comment);
            List<TaskCheckReq.AttachmentListBean> attachmentList = new ArrayList<>();
            if (!TextUtils.isEmpty(imageUrls)) {
                String[] netUrls = imageUrls.split(",");
                if (netUrls.length > 0) {
                    for (String url : netUrls) {
                        TaskCheckReq.AttachmentListBean bean = new TaskCheckReq.AttachmentListBean();
                        bean.setUrl(url);
                        attachmentList.add(bean);
                    }
                }
            }
            checkReq.setAttachmentList(attachmentList);
            apiService.checkTask(checkReq)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EventSubmitSubscriber(EventFollowFragment.this, getHostActivity(), true));
        } else if (pageType == 7 && type == 4) {
            TaskCheckReq checkReq = new TaskCheckReq();
            checkReq.setInstanceId(task.getInstanceId());
            checkReq.setTaskInstanceId(task.getTaskInstanceId());
            // Radio index 0 maps to verify status 1 and index 1 to 0. Like the check request, it
            // carries image URLs only.
            if (verifyStatusIndex == 0) {
                checkReq.setVerifyStatus(1);
            } else if (verifyStatusIndex == 1) {
                checkReq.setVerifyStatus(0);
            }
            checkReq.setComment(comment);
            List<TaskCheckReq.AttachmentListBean> attachmentList = new ArrayList<>();
            if (!TextUtils.isEmpty(imageUrls)) {
                String[] netUrls = imageUrls.split(",");
                if (netUrls.length > 0) {
                    for (String url : netUrls) {
                        TaskCheckReq.AttachmentListBean bean = new TaskCheckReq.AttachmentListBean();
                        bean.setUrl(url);
                        attachmentList.add(bean);
                    }
                }
            }
            checkReq.setAttachmentList(attachmentList);
            apiService.verifyTask(checkReq)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new VerifyTaskSubscriber(EventFollowFragment.this, getHostActivity(), true));
        } else {
            // Every other combination, such as supplement or handle on pages 2 and 3, or an action
            // on a page without its own branch, is saved as an event-follow record.
            saveFollow(type);
        }
    }

    public final void saveFollow(final int type) {
        EventFollow follow = new EventFollow();
        follow.setMessage(comment);
        follow.setNum(eventNum);
        // Pages -1 and 2 send type "0" and page 3 sends "1". Other pages leave the type unset.
        if (pageType == -1 || pageType == 2) {
            follow.setType("0");
        } else if (pageType == 3) {
            follow.setType("1");
        }
        follow.setActionType(type);
        follow.setSrcPicture(imageUrls);
        follow.setSrcVideo(videoUrls);
        apiService.saveEventFollow(follow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<Object>>(getHostActivity()) {
                    @Override
                    public void handleResponse(BaseResponse<Object> entity) {
                        if (entity.getCode() != 0) {
                            AppUtils.showToast("保存失败");
                        } else {
                            AppUtils.showToast("保存成功");
                            // On success, the data source matching the page is reloaded. The popup
                            // is then dismissed, which also resets the upload fields, and a handle
                            // action (1) closes the screen with RESULT_OK.
                            if (pageType < 4) {
                                refreshFollows(EventFollowFragment.this);
                            } else {
                                refreshDetail(EventFollowFragment.this);
                            }
                            if (actionPopup != null) {
                                actionPopup.dismiss();
                            }
                            if (type == 1) {
                                getHostActivity().setResult(Activity.RESULT_OK);
                                getHostActivity().finish();
                            }
                        }
                    }
                });
    }

    /**
     * Sends eventId and taskInstanceId to the scrap endpoint and finishes the activity with
     * RESULT_OK on code 0. A rollback, coming from a resubmit, skips the toast. A non-zero code
     * does nothing.
     */
    public final void scrapTask(boolean rollback) {
        Map<String, Object> mapData = new HashMap<>(2);
        mapData.put("instanceId", eventId);
        mapData.put("taskInstanceId", taskInstanceId);
        apiService.scrapRollbackTask(mapData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<Object>>(getHostActivity()) {
                    @Override
                    public void handleResponse(BaseResponse<Object> entity) {
                        if (entity.getCode() == 0) {
                            if (!rollback) {
                                AppUtils.showToast("任务已作废");
                            }
                            getHostActivity().setResult(Activity.RESULT_OK);
                            getHostActivity().finish();
                        }
                    }
                });
    }

    /**
     * Shows a single-button message, hides claim and reveals the next step for the page. Page 5
     * gets check, and every other page gets verify.
     */
    public static void showSubmittedHint(EventFollowFragment fragment, String msg) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(fragment.getHostActivity());
        builder.message = msg;
        builder.positiveText = "确定";
        builder.buildWithButtons(1).show();
        fragment.claimButton.setVisibility(View.GONE);
        if (fragment.pageType == 5) {
            fragment.checkButton.setVisibility(View.VISIBLE);
        } else {
            fragment.verifyButton.setVisibility(View.VISIBLE);
        }
    }

    public final void previewImages(List<ImageItem> items, int index) {
        Activity activity = getHostActivity();
        // The items are copied into an ArrayList for the Intent extra. An empty list shows a toast
        // instead of opening a preview with nothing in it.
        ArrayList<ImageItem> selectedImageItems = new ArrayList<>(items);
        if (selectedImageItems.size() == 0) {
            AppUtils.showToast("图片格式有误，无法预览");
        } else {
            Intent intent = new Intent(activity, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", selectedImageItems);
            intent.putExtra("selected_image_position", index);
            intent.putExtra("extra_from_items", true);
            // The preview is started from the host activity with request code 1003, so its result
            // goes to the activity's onActivityResult, not straight to this fragment's.
            activity.startActivityForResult(intent, 1003);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results arrive with result code 1004 on request 101 and are appended until three
        // images are held. With two already picked and three returned, one is added and the limit
        // toast then stops the loop.
        if (resultCode == 1004 && requestCode == 101) {
            if (data != null) {
                Serializable itemsList = data.getSerializableExtra("extra_result_items");
                if (itemsList != null) {
                    ArrayList<ImageItem> items = (ArrayList<ImageItem>) itemsList;
                    for (ImageItem item : items) {
                        if (selectedImages.size() < 3) {
                            selectedImages.add(item);
                            if (imageAdapter != null) {
                                imageAdapter.notifyDataSetChanged();
                            }
                        } else {
                            AppUtils.showToast("最多添加3张图片");
                            break;
                        }
                    }
                }
            }
        }
        // Request 61 returns a recorded or picked media path with a type of 0 or 1. Request 6060
        // is the resubmit screen started in initListener.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 61) {
                if (data != null) {
                    String path = data.getStringExtra("path");
                    String imagePath = data.getStringExtra("imagePath");
                    int type = data.getIntExtra("type", -1);
                    if (type == 0) {
                        // videoPath is stored even if the popup has closed, but the player is set
                        // up only while the popup is showing with its views bound. The next
                        // dismiss clears videoPath again.
                        videoPath = path;
                        if (actionPopup != null && actionPopup.isShowing() && videoView != null && videoCloseButton != null) {
                            videoView.setVisibility(View.VISIBLE);
                            videoCloseButton.setVisibility(View.VISIBLE);
                            videoView.loadCoverImage(imagePath, 2131231640);
                            videoView.setUpLazy(path, true, null, null, "");
                            videoView.getTitleTextView().setVisibility(View.INVISIBLE);
                            videoView.getBackButton().setVisibility(View.GONE);
                            videoView.getFullscreenButton().setOnClickListener(v -> {
                                videoView.startWindowFullscreen(getHostActivity(), false, true);
                            });
                            videoView.setAutoFullWithSize(true);
                            videoView.setReleaseWhenLossAudio(true);
                            videoView.setShowFullAnimation(true);
                            // Closing the video releases the player and clears videoPath.
                            // submitAction's video step then sees an empty path and skips the
                            // upload.
                            videoCloseButton.setOnClickListener(v -> {
                                videoView.release();
                                videoView.setVisibility(View.GONE);
                                videoCloseButton.setVisibility(View.GONE);
                                videoPath = "";
                            });
                        }
                        Timber.i("视频地址：%s 缩略图地址：%s", path, imagePath);
                    } else if (type == 1) {
                        Timber.i("图片地址：%s", imagePath);
                    }
                }
            }
            if (requestCode == 6060) {
                scrapTask(true);
            }
        }
    }

    //从最后一张开始逐张上传，全部上传完成后再提交
    public final void uploadImage(final int type, final int index) {
        // Returns quietly on a negative or out-of-range index. The upload chain counts down to
        // index 0, so the range check ends the recursion even if the list was cleared.
        if (index < 0 || selectedImages == null || selectedImages.size() <= index) {
            return;
        }
        String path = selectedImages.get(index).path;
        MultipartBody.Part reqBody = AppUtils.toImagePart(getHostActivity(), path);
        apiService.fileUpload(reqBody, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<List<Map<String, String>>>>(getHostActivity()) {
                    @Override
                    public void handleResponse(BaseResponse<List<Map<String, String>>> data) {
                        // Only the first returned entry's "fileUrl" is used. Each URL is appended
                        // after a comma, so the string lists images from the last picked to the
                        // first.
                        if (data.getData() != null && data.getData().size() > 0) {
                            if (org.apache.commons.lang3.StringUtils.isEmpty(imageUrls)) {
                                imageUrls = data.getData().get(0).get("fileUrl");
                            } else {
                                imageUrls = imageUrls + "," +
                                        data.getData().get(0).get("fileUrl");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        AppUtils.showToast("图片上传失败");
                        // Resetting uploadCount and imageUrls means a later submit uploads every
                        // image again from scratch. Under the RxJava contract, a failed upload
                        // ends in onError without onComplete, so the chain stops here.
                        uploadCount = 0;
                        imageUrls = "";
                        if (progressHud != null) progressHud.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Counts each finished upload, then schedules the next lower index after
                        // 300 ms. After index 0 it closes the HUD and re-enters submitAction,
                        // which moves on to the video step or the final request.
                        uploadCount++;
                        if (index > 0) {
                            getBaseActivity().getWindow().getDecorView().postDelayed(() ->
                                    uploadImage(type, index - 1), 300);
                        } else {
                            if (progressHud != null) progressHud.dismiss();
                            submitAction(type);
                        }
                    }
                });
    }

    /**
     * Looks up the contact phone for the node at index by its post id. The index must be valid in
     * followList, and both callers pass one found by scanning that list.
     */
    public static void dialNodePhone(EventFollowFragment fragment, int index) {
        fragment.apiService.getEventNodePhoneNum(fragment.followList.get(index).getPostId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WorkPhoneSubscriber(fragment, fragment.getHostActivity(), index));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.releaseResources(getHostActivity());
    }

    /**
     * Sends the audio file as a multipart part and gives VoiceRecognizeSubscriber the EditText it
     * was called with. Results are delivered on the main thread like every other request here.
     */
    public static void transcribeAudio(EventFollowFragment fragment, File file, EditText targetEdit) {
        fragment.apiService.asrAudio(AppUtils.createAudioPart(file))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VoiceRecognizeSubscriber(fragment,
                        fragment.getHostActivity(),true, targetEdit));
    }

    /**
     * Static entry points let the callback classes, which hold only a fragment reference, reload
     * the list or detail source.
     */
    public static void refreshFollows(EventFollowFragment fragment) {
        fragment.fetchEventFollows();
    }

    public static void refreshDetail(EventFollowFragment fragment) {
        fragment.fetchHwEventDetail();
    }

    public static TextView getSuperviseButton(EventFollowFragment fragment) {
        return fragment.superviseButton;
    }

    /**
     * Post-increment, so the caller receives the count before this upload is added. For example,
     * it returns 0 while uploadCount becomes 1.
     */
    public static int incrementUploadCount(EventFollowFragment fragment) {
        return fragment.uploadCount++;
    }

    /**
     * Lets a callback continue the countdown upload chain with the same action type and a lower
     * index.
     */
    public static void uploadNextImage(EventFollowFragment fragment, int type, int index) {
        fragment.uploadImage(type, index);
    }
}
