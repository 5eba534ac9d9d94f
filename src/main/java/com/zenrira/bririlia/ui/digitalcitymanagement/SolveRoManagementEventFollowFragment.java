/*
 * Shows the workflow history of one event and lets the user send one of three actions: return
 * (type 2), check (type 3) or verify (type 4), each through a popup form. initData reads the host
 * activity's "bundle" extras, picks which action buttons to show from pageType and position, then
 * loadFlowList fetches the flow records, turns each into an EventFollow with a computed duration
 * text, and then requests the event's files. A button click opens showActionPopup; its OK button
 * validates the form, buildSubmitParams fills the request map and adds Baidu coordinates when a
 * position is known, and sendAction posts it with a 3-second throttle. Pictures and videos go
 * through ImageUploader, which calls back buildRequestBody and the upload callbacks; actionMode
 * tells those callbacks whether a picture (0) or a video (1) is in flight. pictureList, fileList,
 * opinionText, videoPath and coverPath hold the form state, and the popup's dismiss listener
 * clears them.
 */
package com.zenrira.bririlia.ui.digitalcitymanagement;

import okhttp3.MultipartBody;
import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.AppUtils;
import app.solvero.EventFollowFileChooser;
import app.solvero.EventFollowImagesSubscriber;
import app.solvero.EventFollowRevokeSubscriber;
import app.solvero.EventFollowSubmitSubscriber;
import app.solvero.EventFollowSubscriber;
import app.solvero.EventFollowTouchListener;
import app.solvero.EventDescSubscriber;
import app.solvero.ImageCaptureAction;
import app.solvero.ImagePickAction;
import app.solvero.ImageUploader;
import app.solvero.VoiceRecognitionSubscriber;
import com.lzy.imagepicker.bean.ImageItem;
import app.sponsor.view.PictureGridAdapter;
import app.util.DateUtils;
import app.location2.LocationHelper;
import app.util.popup.PopupHelper;
import app.helper.ViewHelper;

import com.alibaba.fastjson.JSON;
import com.esri.arcgisruntime.geometry.Point;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.SolveRoManagementEventFollowListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.fragment.BaseFragment;
import com.zenrira.bririlia.model.BaseSolveRoManagementResponse;
import com.zenrira.bririlia.model.SolveRoManagementFlowBean;
import com.zenrira.bririlia.model.EventDesc;
import com.zenrira.bririlia.model.EventFileBean;
import com.zenrira.bririlia.model.EventFollow;
import com.zenrira.bririlia.model.ObHSHCBean;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.CustomGridView;
import com.zenrira.bririlia.view.SampleCoverVideo;
import com.zenrira.bririlia.view.SelfRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;



import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as ImageUploader's callback: the uploader asks it for each item's request body and reports
 * each success or failure back to it.
 */
public class SolveRoManagementEventFollowFragment extends BaseFragment implements ImageUploader.UploadCallback {
    public SelfRecyclerView recyclerView;
    /**
     * initData decides which of these are visible, and initListener maps each click to an action
     * type passed to showActionPopup.
     */
    public TextView returnButton, checkButton, checkAlternateButton, verifyButton, verifyAlternateButton,
            submitButton; // 回退、核查、核实
    /**
     * The adapter is given this same list, so loadFlowList clears and refills it in place and then
     * notifies the adapter rather than replacing the list.
     */
    public List<EventFollow> followList;
    public SolveRoManagementEventFollowListAdapter followAdapter;
    /**
     * Null whenever no popup is built; the dismiss listener sets it back to null, so the next
     * showActionPopup builds a new one for its own type.
     */
    public PopupWindow popupWindow;

    public String taskId;
    public String eventId;
    public String taskName;

    public EditText opinionInput;

    public LinearLayout mediaContainer;

    /**
     * Both come from the bundle; pageType 1 selects the verify buttons and pageType 2 the check
     * buttons, and position picks which of them appear.
     */
    public int position;
    public int pageType;

    public User user;

    /**
     * One timestamp shared by all three action types, so a return and a check count against the
     * same 3-second window in sendAction.
     */
    public long lastSubmitTime;
    public ImageView videoCloseIcon;

    /**
     * Comes from the bundle and can be null, in which case buildSubmitParams leaves out
     * curWfActInstId.
     */
    public ObHSHCBean.DataBean eventData;

    public PictureGridAdapter pictureAdapter;
    /**
     * Capped at 3 entries by addPicture, matching the adapter's max count; the grid adapter and
     * the upload callbacks all work on this same instance.
     */
    public final List<ImageItem> pictureList;
    public SampleCoverVideo videoPlayer;
    public String coverPath;
    public String videoPath;

    /**
     * Server records of uploaded pictures, sent as fileData on submit; deleting a picture removes
     * the record whose fileId equals that picture's pid.
     */
    public List<EventFileBean> fileList;

    /**
     * Stays at -1 until a check or verify sets it to the position of the checked radio button; the
     * dismiss listener never resets it, and a return (type 2) never sets it, so a return sends
     * whatever value it holds.
     */
    public int situationIndex;
    public final List<EventDesc> eventDescList;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_digital_city_management_event_follow;
    }

    @Override
    public void initParams() {
        recyclerView = findView(R.id.scrollview);
        returnButton = findView(R.id.return_button);
        checkButton = findView(R.id.check_button);
        checkAlternateButton = findView(R.id.check_alternate_button);
        verifyButton = findView(R.id.verify_button);
        verifyAlternateButton = findView(R.id.verify_alternate_button);
        submitButton = findView(R.id.submit_button);
    }

    /**
     * Sets up the final lists and starting values before any lifecycle callback; uploader and
     * popupWindow stay null until first needed.
     */
    public SolveRoManagementEventFollowFragment() {
        pictureList = new ArrayList<>();
        fileList = new ArrayList<>();
        situationIndex = -1;
        eventDescList = new ArrayList<>();
        actionMode = 0;
    }

    @Override
    public void initData() {
        // Falls back to null when no "userRes" entry is stored; buildSubmitParams later reads the
        // user name from it.
        user = preferences.get("userRes", User.class, null);
        followList = new ArrayList<>();
        followAdapter = new SolveRoManagementEventFollowListAdapter(followList, getHostActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.setAdapter(followAdapter);
        recyclerView.setEmptyView(findView(R.id.empty_light));
        followAdapter.setOnItemClickListener(item -> {
        });
        // Sets the recording limit on the shared helper to 60. The save directory is created if
        // missing before it is handed over as the output directory.
        PopupHelper.getInstance(getHostActivity().getApplicationContext()).maxDuration = 60;
        final File imgStore = new File(AppUtils.getSavePath());
        if (!imgStore.exists()) {
            imgStore.mkdirs();
        }

        PopupHelper.getInstance(getHostActivity().getApplicationContext()).setOutputDir(imgStore.getAbsolutePath());

        // Without this bundle nothing is loaded and the action buttons keep the visibility the
        // layout gives them.
        Bundle extras = getHostActivity().getIntent().getBundleExtra("bundle");
        if (extras != null) {
            pageType = extras.getInt("PAGE");
            position = extras.getInt("position");
            eventId = extras.getString("id");
            taskId = extras.getString("task_id");
            taskName = extras.getString("task_name");
            extras.getInt("is_item");
            eventData = (ObHSHCBean.DataBean) extras.getSerializable("data");

            // Worked case: pageType 1 with position 0 or 1 shows verify and return, position 2
            // shows submit, position 3 shows the alternate verify button; pageType 2 does the same
            // with the check buttons. Any other position makes the container visible with no
            // button turned on.
            if (pageType == 1 || pageType == 2) {
                // The view returned for returnButton is shown only for pageType 1 or 2; other page
                // types leave it as the layout set it.
                View parentView = getParentView(returnButton);
                parentView.setVisibility(View.VISIBLE);
                switch (position) {
                    case 0:
                    case 1:
                        if (pageType == 1) {
                            verifyButton.setVisibility(View.VISIBLE);
                        } else if (pageType == 2) {
                            checkButton.setVisibility(View.VISIBLE);
                        }
                        returnButton.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        submitButton.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        if (pageType == 1) {
                            verifyAlternateButton.setVisibility(View.VISIBLE);
                        } else if (pageType == 2) {
                            checkAlternateButton.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
            loadFlowList();
        }
    }

    @Override
    public void initListener() {
        // Return opens type 2, check type 3, verify type 4; submit chooses 4 when pageType is 1
        // and 3 otherwise.
        returnButton.setOnClickListener(v -> showActionPopup(2));
        checkButton.setOnClickListener(v -> showActionPopup(3));
        verifyButton.setOnClickListener(v -> showActionPopup(4));
        checkAlternateButton.setOnClickListener(v -> showActionPopup(3));
        verifyAlternateButton.setOnClickListener(v -> showActionPopup(4));
        submitButton.setOnClickListener(v -> showActionPopup(pageType == 1 ? 4 : 3));

    }

    /**
     * Does nothing without an event id. The request runs on the io scheduler and its result is
     * handled on the main thread; only after the flow list succeeds is the file list requested.
     */
    public final void loadFlowList() {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        apiService.getFlowList(Urls.ECOLOGY_GET_FLOW_LIST, eventId, preferences.getString("CityManagerToken"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseSolveRoManagementResponse>(getHostActivity(), true) {
                    @Override
                    public void handleResponse(BaseSolveRoManagementResponse baseRes) {
                        // A response with a false status only shows its message; the current list
                        // and adapter are left untouched.
                        if (!baseRes.isStatus()) {
                            AppUtils.showToast(baseRes.getMsg());
                            return;
                        }
                        // The data is cast to the flow bean list without a check; null data leaves
                        // the list as it was and skips the file request.
                        List<SolveRoManagementFlowBean> flowBeans = (List<SolveRoManagementFlowBean>) baseRes.getData();
                        if (flowBeans != null) {
                            followList.clear();
                            for (int i = 0; i < flowBeans.size(); i++) {
                                SolveRoManagementFlowBean bean = flowBeans.get(i);
                                EventFollow follow = new EventFollow();
                                follow.setClosed(true);

                                follow.setUserName(bean.getIN_USER_NAME());
                                follow.setActivityName(bean.getActivitY_NAME());
                                // Both dates are normalized before display, and the raw strings
                                // below are normalized again before being parsed to milliseconds.
                                follow.setCreatTime(DateUtils.normalizeIsoDateTime(bean.getIN_DATE()));
                                follow.setHandledDate(DateUtils.normalizeIsoDateTime(bean.getFinisheD_DATE()));
                                String finishedDate = bean.getFinisheD_DATE();
                                String inDate = bean.getIN_DATE();
                                String dateStr = "";
                                // A duration is computed only when both dates are non-empty;
                                // otherwise the item gets an empty duration text.
                                if (finishedDate != null && finishedDate.length() > 0 && inDate != null && inDate.length() > 0) {
                                    long millis2 = DateUtils.parseDateTimeMillis(DateUtils.normalizeIsoDateTime(finishedDate));
                                    long millis1 = DateUtils.parseDateTimeMillis(DateUtils.normalizeIsoDateTime(inDate));

                                    // Elapsed milliseconds from the start date to the finish date;
                                    // zero or negative elapsed time leaves the text empty.
                                    long money = millis2 - millis1;
                                    if (money > 0) {
                                        // Uses a 360-day year and a 30-day month. Worked case: 400
                                        // days 3 hours 5 minutes gives year 1, then the remainder
                                        // of 40 days gives month 1, then day 10, hour 3, minute 5;
                                        // second is 0 and is skipped.
                                        long year = money / 86400000L / 360L;
                                        if (year > 0) {
                                            dateStr += year + "年";
                                        }
                                        // The long literal keeps 86400000 × 360 = 31,104,000,000
                                        // from overflowing int. Units that work out to zero are
                                        // left out, and once the remainder reaches 0 all smaller
                                        // units are skipped.
                                        long t = money % (86400000L * 360L);
                                        if (t > 0) {
                                            long month = t / (86400000L * 30);
                                            if (month > 0) {
                                                // The year is appended with +=, while this and every
                                                // smaller unit is appended through
                                                // ViewHelper.appendUnit.
                                                dateStr = ViewHelper.appendUnit(dateStr, month, "月");
                                            }
                                            t = t % (86400000L * 30);
                                            if (t > 0) {
                                                long day = t / (3600L * 24 * 1000);
                                                if (day > 0) {
                                                    dateStr = ViewHelper.appendUnit(dateStr, day, "天");
                                                }
                                                t = t % (3600L * 24 * 1000);
                                                if (t > 0) {
                                                    long hour = t / (3600L * 1000);
                                                    if (hour > 0) {
                                                        dateStr = ViewHelper.appendUnit(dateStr, hour, "小时");
                                                    }
                                                    t = t % (3600L * 1000);

                                                    if (t > 0) {
                                                        // Any remainder below one second is dropped, so an
                                                        // elapsed time under 1000 ms gives an empty text.
                                                        long minute = t  / 60000L;
                                                        if (minute > 0) {
                                                            dateStr = ViewHelper.appendUnit(dateStr, minute, "分钟");
                                                        }
                                                        t = t % 60000L;
                                                        if (t > 0) {
                                                            long second = t / 1000L;
                                                            if (second > 0) {
                                                                dateStr = ViewHelper.appendUnit(dateStr, second, "秒");
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                follow.setDuringTime(dateStr);
                                follow.setMessage(bean.getOpinion());
                                follow.setPostId(bean.getActivitY_INSTANCE_ID());

                                followList.add(follow);
                            }
                            followAdapter.notifyDataSetChanged();
                            final String id = eventId;
                            // The file list is requested only after the flow list has been
                            // rebuilt; EventFollowImagesSubscriber is given this fragment to
                            // handle the result.
                            apiService.getFileList(Urls.ECOLOGY_GET_FILE_LIST, id, preferences.getString("CityManagerToken")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EventFollowImagesSubscriber(SolveRoManagementEventFollowFragment.this, getHostActivity(), true));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs the base subscriber's error handling first, then shows the
                        // exception text as a toast.
                        super.onError(e);
                        AppUtils.showToast(e.toString());
                    }
                });
    }

    // 语音识别，结果写入输入框
    public static void recognizeAudio(SolveRoManagementEventFollowFragment fragment, File file, EditText text) {
        // Static, so it receives the fragment explicitly; the audio file is wrapped as a multipart
        // part, and VoiceRecognitionSubscriber is given the target EditText for the recognized
        // text.
        fragment.apiService.asrAudio(AppUtils.createAudioPart(file)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new VoiceRecognitionSubscriber(fragment, fragment.getHostActivity(), true, text));
    }

    // 显示模态窗
    public final void showActionPopup(final int type) {
        // Dims the host window to 0.3 on every call, even when the popup already exists; the
        // dismiss listener sets alpha back to 1 using this same attributes object.
        final Window window = getHostActivity().getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = 0.3f;
        window.setAttributes(attributes);

        // All listeners below capture the type of the call that builds the popup, so a different
        // type is only used after a dismiss has set popupWindow back to null.
        if (popupWindow == null) {
            View view = View.inflate(getHostActivity(), R.layout.layout_popup_action, null);
            TextView title = view.findViewById(R.id.popup_title);
            TextView subTitle = view.findViewById(R.id.popup_sub_title);
            TextView okButton = view.findViewById(R.id.ok_button);
            TextView cancelButton = view.findViewById(R.id.cancel_button);
            opinionInput = view.findViewById(R.id.opinion_input);
            ImageView closeButton = view.findViewById(R.id.close_button);

            mediaContainer = view.findViewById(R.id.media_container);
            LinearLayout opinionLayout = view.findViewById(R.id.opinion_layout);
            CustomGridView customGridView = view.findViewById(R.id.grid_view);
            ImageView iconAddImage = view.findViewById(R.id.icon_add_image);
            RadioGroup radioGroupReality = view.findViewById(R.id.radio_group_reality);
            RadioGroup radioGroupTruth = view.findViewById(R.id.radio_group_truth);
            // 视频播放器
            videoPlayer = view.findViewById(R.id.custom_video);
            videoCloseIcon = view.findViewById(R.id.video_close_icon);


            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            closeButton.setOnClickListener(v -> {
            });

            // Touches on the close button go to EventFollowTouchListener, which is given this
            // fragment and the activity.
            closeButton.setOnTouchListener(new EventFollowTouchListener(this, getHostActivity()));

            PopupHelper popupHelper = PopupHelper.getInstance(getHostActivity());
            // The helper is shared, so each build replaces its callback, and results go to
            // the newest popup's opinion input.
            popupHelper.callback = new EventFollowFileChooser(this, getHostActivity(), rootView, opinionInput);

            // Type 2 hides the sub title and the opinion layout and asks for a reason; types 3 and
            // 4 show the container of radioGroupTruth, whose selection the OK button requires.
            if (type == 2) {
                title.setText("回退理由");
                subTitle.setVisibility(View.GONE);
                opinionInput.setHint("请说明回退理由");
                opinionLayout.setVisibility(View.GONE);
                okButton.setText("提交");

            } else if (type == 3) {
                View pvView = (View) radioGroupTruth.getParent();
                pvView.setVisibility(View.VISIBLE);
                title.setText("核查");
                subTitle.setText("核查意见");
                opinionInput.setHint("请补充说明");
                okButton.setText("提交");

            } else if (type == 4) {
                View pvView = (View) radioGroupTruth.getParent();
                pvView.setVisibility(View.VISIBLE);

                title.setText("核实");
                subTitle.setText("核实意见");
                opinionInput.setHint("请补充说明");
                okButton.setText("提交");

            }
            HashMap<String, Object> params = new HashMap<>(2);
            ViewHelper.putPageParams(1, params, "pageNo", 9999, "pageSize");
            // Requested each time the popup is built; the response goes to EventDescSubscriber,
            // which is given this fragment.
            apiService.listEventDesc(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EventDescSubscriber(this));

            // Focusable so the opinion input can receive keyboard input inside the popup.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);

            pictureAdapter = new PictureGridAdapter(getHostActivity(), pictureList);
            pictureAdapter.setMaxCount(3);
            // Keeps fileList in step with deleted pictures. The loop stops right after its one
            // removal, because going on through a for-each over a list that was just modified
            // would throw ConcurrentModificationException. Items with an empty pid, such as the
            // video item, remove nothing.
            pictureAdapter.setOnPictureDeleteListener(item -> {
                if (item != null) {
                    List<EventFileBean> files;
                    if ((files = fileList) != null && files.size() > 0) {
                        final String pid;
                        if (org.apache.commons.lang3.StringUtils.isNotEmpty((pid = item.pid))) {
                            for (EventFileBean fileBean : fileList) {
                                if (pid.equals(fileBean.getFileId())) {
                                    fileList.remove(fileBean);
                                    break;
                                }
                            }
                        }
                    }
                }
            });
            // The cell whose index equals the picture count is treated as the add cell. With 2
            // pictures, index 2 asks for the capture permission and indices 0 and 1 open the
            // preview.
            customGridView.setOnItemClickListener((parent, itemView, index, id) -> {
                if (index == pictureList.size()) {
                    // 添加图片
                    getBaseActivity().requestPermissionGroup801(new ImageCaptureAction(SolveRoManagementEventFollowFragment.this));
                } else {
                    // 图片预览
                    Activity activity = getHostActivity();
                    ArrayList<ImageItem> images = new ArrayList<>(pictureList);
                    // Reached only when the list is empty and the index is not 0.
                    if (images.size() == 0) {
                        AppUtils.showToast("图片格式有误，无法预览");
                    } else {
                        Intent intent = new Intent(activity, ImagePreviewDelActivity.class);
                        intent.putExtra("extra_image_items", images);
                        intent.putExtra("selected_image_position", index);
                        intent.putExtra("extra_from_items", true);
                        // Started from the activity, so the result with request code 1003 goes to
                        // the activity's onActivityResult.
                        activity.startActivityForResult(intent, 1003);
                    }
                }
            });
            customGridView.setAdapter(pictureAdapter);

            iconAddImage.setOnClickListener(v -> {
                // 添加图片
                getBaseActivity().requestPermissionGroup803(new ImagePickAction(SolveRoManagementEventFollowFragment.this));
            });
            // Clears the form state shared by every popup, restores the window's alpha, and nulls
            // popupWindow so the next open rebuilds the view; situationIndex is not cleared here.
            popupWindow.setOnDismissListener(() -> {
                opinionText = "";
                videoPath = "";
                coverPath = "";

                pictureList.clear();
                fileList.clear();
                // 清理图片和文件，
                opinionInput.setText(opinionText);
                pictureAdapter.notifyDataSetChanged();
                videoPlayer.setVisibility(View.GONE);
                videoCloseIcon.setVisibility(View.GONE);

                attributes.alpha = 1f;
                getHostActivity().getWindow().setAttributes(attributes);
                popupWindow = null;
            });
            // Type 2 needs a non-empty opinion, and types 3 and 4 need a checked radio button.
            // situationIndex becomes the position of the checked child among all of
            // radioGroupTruth's children, so with the second of three children checked it is 1.
            // Once validation passes, buildSubmitParams runs for every type.
            okButton.setOnClickListener(v -> {
                opinionText = opinionInput.getText().toString();
                if (type == 2) {
                    if (TextUtils.isEmpty(opinionText)) {
                        AppUtils.showToast("请填写说明信息");
                        return;
                    }
                } else {
                    if (type == 3) {
                        int checkedRadioButtonId = radioGroupTruth.getCheckedRadioButtonId();
                        if (checkedRadioButtonId != -1) {
                            for (int i = 0; i < radioGroupTruth.getChildCount(); i++) {
                                if (radioGroupTruth.getChildAt(i).getId() == checkedRadioButtonId) {
                                    situationIndex = i;
                                }
                            }
                        } else {
                            AppUtils.showToast("请选择事件是否真实有效");
                            return;
                        }

                    } else if (type == 4) {
                        int checkedRadioButtonId = radioGroupTruth.getCheckedRadioButtonId();
                        if (checkedRadioButtonId != -1) {
                            for (int i = 0; i < radioGroupTruth.getChildCount(); i++) {
                                if (radioGroupTruth.getChildAt(i).getId() == checkedRadioButtonId) {
                                    situationIndex = i;
                                }
                            }
                        } else {
                            AppUtils.showToast("请选择事件是否真实有效");
                            return;
                        }
                    }
                }

                if (type == 2) {
                    buildSubmitParams(type);
                } else {
                    buildSubmitParams(type);
                }

            });
            cancelButton.setOnClickListener(v -> {
                // Dismissing goes through the dismiss listener, so cancel also clears the form.
                popupWindow.dismiss();
            });
        }
        // Shown centered over rootView on every call, whether the popup was just built or reused.
        popupWindow.showAtLocation(rootView, Gravity.CENTER,0, 0);
    }

    /**
     * Synchronized on the fragment like the upload callbacks; a fourth picture is dropped with a
     * toast and the list is not changed.
     */
    public synchronized void addPicture(ImageItem newItem) {
        if (pictureList.size() < 3) {
            pictureList.add(newItem);
            pictureAdapter.notifyDataSetChanged();
        } else {
            AppUtils.showToast("最多添加3张图片");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // 浏览图片列表
        if (resultCode == 1004
                && requestCode == 2010) {
            if (data != null) {
                Serializable serializableExtra = data.getSerializableExtra("extra_result_items");
                if (serializableExtra != null) {
                    setUploadMode((ArrayList<ImageItem>) serializableExtra, 0);
                }
            }
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 61) {
            if (data != null) {
                String path = data.getStringExtra("path");// 媒体文件地址
                String cover = data.getStringExtra("imagePath"); // 封面或者缩略图地址
                // 0 视频 1 图片
                int mediaType = data.getIntExtra("type", -1);

                if (mediaType == 0) {
                    videoPath = path;
                    coverPath = cover;
                    ArrayList<ImageItem> videoItems = new ArrayList<>();
                    ImageItem videoItem = new ImageItem();
                    // The video item has an empty pid, and its name field carries the cover path
                    // while path holds the video file.
                    videoItem.pid = "";
                    videoItem.name = cover;
                    videoItem.path = path;
                    videoItems.add(videoItem);

                    // Mode 1 makes onUploadSucceeded show the video player instead of adding a
                    // picture to the grid.
                    this.setUploadMode(videoItems, 1);
                    Timber.i("视频地址：%s 缩略图地址：%s", path, cover);
                } else if (mediaType == 1) {
                    Timber.i("图片地址：%s", cover);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.clearCache(getHostActivity());
        // Drops the shared helper's chooser only when it is this fragment's own.
        PopupHelper popupHelper = PopupHelper.getInstance(getHostActivity().getApplicationContext());
        if (popupHelper.callback instanceof EventFollowFileChooser
                && ((EventFollowFileChooser) popupHelper.callback).fragment == this) {
            popupHelper.callback = null;
        }
    }

    /**
     * The uploader is created once, with this fragment as its callback, and reused for every later
     * upload.
     */
    public void startUpload(final List<ImageItem> items) {
        if (uploader == null) {
            uploader = new ImageUploader(this.getBaseActivity(),this);
        }
        uploader.startUpload(items);
    }

    @Override
    public MultipartBody.Part buildRequestBody(@NonNull ImageItem item) {
        // Every uploaded picture is sent as a watermarked copy; it is null when the source file
        // cannot be decoded.
        return createWatermarkedPicture(item.path);
    }

    public ImageUploader uploader;

    /**
     * Read from the input when OK is pressed and cleared by the dismiss listener.
     */
    public String opinionText;

    /**
     * taskType is 0 for verify (type 4) and 1 for check (type 3); for a return (type 2) it follows
     * pageType, 1 giving 0 and 2 giving 1, and any other pageType leaves taskType out.
     */
    public final void buildSubmitParams(final int type) {

        final HashMap<String, Object> params = new HashMap<>();
        if (type == 2) {
            if (pageType == 1) {
                params.put("taskType", 0);
            } else if (pageType == 2) {
                params.put("taskType", 1);
            }

        } else if (type == 3) {
            params.put("taskType", 1);
        } else if (type == 4) {
            params.put("taskType", 0);
        }

        params.put("situation", situationIndex);
        params.put("obLoginName", user.getUsername());
        if (eventData != null) {
            params.put("curWfActInstId", eventData.getWorkfloW_ACTIVITY_INSTANCE_ID());
        }

        params.put("opinion", opinionText);
        // fileData is added only when at least one upload record exists.
        if (fileList != null && fileList.size() > 0) {
            params.put("fileData", fileList);
        }

        // With a known position, the "x,y" string is converted first, and baiduX and baiduY come
        // from the first result only when the status is 0 and the result list is non-empty. On
        // every branch sendAction is called exactly once, with or without those keys.
        Point point;
        if ((point = getBaseApplication().getCurrentPosition()) != null) {
            LocationHelper.getInstance(getContext()).convertBaiduCoords(apiService, point.getX() + "," + point.getY(),  bean -> {
                if (bean != null && bean.getStatus() == 0 && bean.getResult() != null && bean.getResult().size() > 0) {
                            params.put("baiduX",  bean.getResult().get(0).getX());
                            params.put("baiduY",  bean.getResult().get(0).getY());
                            sendAction(type, params);
                } else {
                    sendAction(type, params);
                }
                    });
        } else {
            sendAction(type, params);
        }
    }


    /**
     * Shows the player and its close icon with the cover image and sets it up lazily with the
     * local path. The close icon releases the player, hides both views and clears videoPath;
     * coverPath is kept.
     */
    public final void showVideo(final String path, final String videoPicture, final SampleCoverVideo videoCaptureDemo,
                           final ImageView videoCloseIcon) {

        videoCaptureDemo.setVisibility(View.VISIBLE);
        videoCloseIcon.setVisibility(View.VISIBLE);
        videoCaptureDemo.loadCoverImage(videoPicture, R.drawable.ic_launcher_background);
        videoCaptureDemo.setUpLazy(path, true, null, null, "");
        videoCaptureDemo.getTitleTextView().setVisibility(View.INVISIBLE);
        videoCaptureDemo.getBackButton().setVisibility(View.GONE);

        // The fullscreen button opens the player fullscreen in the host activity.
        videoCaptureDemo.getFullscreenButton().setOnClickListener(v -> {
            videoCaptureDemo.startWindowFullscreen(getHostActivity(), false, true);
        });

        videoCaptureDemo.setAutoFullWithSize(true);
        //音频焦点冲突时是否释放
        videoCaptureDemo.setReleaseWhenLossAudio(true);

        //全屏动画
        videoCaptureDemo.setShowFullAnimation(true);

        videoCloseIcon.setOnClickListener(v -> {
            videoCaptureDemo.release();
            videoCaptureDemo.setVisibility(View.GONE);
            videoCloseIcon.setVisibility(View.GONE);
            videoPath = "";
        });
    }

    /**
     * Any call within 3000 ms of the last accepted one is dropped silently. For example, after an
     * accepted submit at 10,000 ms, a call at 12,500 is dropped and one at 13,000 is accepted,
     * since 3000 is not below 3000. Types 3 and 4 post to the same endpoint with different
     * subscribers, type 2 posts to the back endpoint, and any other type does nothing.
     */
    public final void sendAction(final int type, final Map<String, Object> params) {
        Timber.d("2回退, 3核查, 4核实,\tactionType=%s,\n%s", type, JSON.toJSONString(params));
        if (type == 4) {
            long current = System.currentTimeMillis();
            if ((current - lastSubmitTime) < 3_000L)
                return;
            lastSubmitTime = current;
            apiService.sendHSHC(Urls.ECOLOGY_SEND_HSHC, params, preferences.getString("CityManagerToken")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EventFollowSubscriber(this, getHostActivity(), true, params));

        } else if (type == 3) {
            long current = System.currentTimeMillis();
            if ((current - lastSubmitTime) < 3_000L)
                return;
            lastSubmitTime = current;
            apiService.sendHSHC(Urls.ECOLOGY_SEND_HSHC, params, preferences.getString("CityManagerToken")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EventFollowSubmitSubscriber(this, getHostActivity(), true, params));
        } else if (type == 2) {
            long current = System.currentTimeMillis();
            if ((current - lastSubmitTime) < 3_000L)
                return;
            lastSubmitTime = current;
            apiService.backHSHC(Urls.ECOLOGY_BACK_HSHC, params, preferences.getString("CityManagerToken")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EventFollowRevokeSubscriber(this, getHostActivity(), true, params));
        }
    }

    /**
     * 0 for picture uploads and 1 for video; set just before an upload starts and read by every
     * upload callback, so it holds whichever mode was set last.
     */
    public int actionMode ;
    public void setUploadMode(List<ImageItem> images, int mode) {
        actionMode = mode;
        startUpload(images);
    }
    /**
     * Scales the watermark to the photo: scaled is the shorter edge divided by the screen width.
     * On a 1080-pixel-wide screen, a 3024×4032 photo gives scaled 2.8, so edge is 56 and every
     * text size and padding is 2.8 times its dp value in pixels.
     */
    public MultipartBody.Part createWatermarkedPicture(final String path) {
        Bitmap origin = AppUtils.decodeBitmap(path);
        if (origin == null)
            return null;
        final int minEdge = Math.min(origin.getWidth(), origin.getHeight());

        // The 1.0f factor forces float division; with int division, any photo narrower than the
        // screen would give 0.
        float scaled = minEdge * 1.0f/ AppUtils.getDisplayMetrics(getHostActivity()).widthPixels;

        // The cast applies after the multiply. A scaled of 1.5 gives 30, 2.0 gives 40, and 0.5
        // gives 10.
        int edge = (int) (scaled * 20);


        View view = View.inflate(getContext(), R.layout.view_watermark_min, null);
        TextView left1 = view.findViewById(R.id.left1);
        TextView right1 = view.findViewById(R.id.right1);
        TextView left2 = view.findViewById(R.id.left2);
        TextView date = view.findViewById(R.id.date);
        TextView left3 = view.findViewById(R.id.left3);
        TextView right3 = view.findViewById(R.id.right3);

        //公式：1dp=1px*（屏幕分辨率/160）
        final float textSize = AppUtils.dipToPx(getContext(), 12) * scaled;
        final int padH = (int) (AppUtils.dipToPx(getContext(), 10) * scaled);
        final int padV = (int) (AppUtils.dipToPx(getContext(), 5) * scaled);
        // 水印背景
        ViewGroup parent = (ViewGroup) left1.getParent();
        parent.setBackground(AppUtils.createRoundDrawable(Color.parseColor("#55334455"), padV));

        // title背景
        ViewHelper.setRoundedBackground("#55FD7103", new float[]{padV, padV, padV, padV, 0, 0, 0, 0}, left1,
                Color.TRANSPARENT, textSize);

        left1.setPadding(0, padV, 0, padV);
        right1.setVisibility(View.GONE);
        left2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        left2.setPadding(padH, padV, 0, 0);

        date.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        date.setPadding(0, padV, padH, 0);

        left3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        left3.setPadding(padH, padV, 0, padH);

        right3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        right3.setPadding(0, padV, padH, padH);

        date.setText(DateUtils.formatWeekdayMinute(System.currentTimeMillis()));


        // The watermark is half the shorter edge wide, for example 1512 for a 3024-pixel edge. It
        // is measured at exactly that width with height at most 10000, then laid out again at the
        // measured height so captureView draws it at its final size.
        int edge1 = minEdge / 2;
        DisplayMetrics metrics = new DisplayMetrics();
        getHostActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        view.layout(0, 0, edge1, 10_000);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(edge1, View.MeasureSpec.EXACTLY);
        int width = ViewHelper.measureSize(10000, View.MeasureSpec.AT_MOST, view, widthMeasureSpec);

        view.layout(0, 0, width, view.getMeasuredHeight());

        Bitmap watermark = AppUtils.captureView(view);
        // The captured watermark is drawn onto the original with edge passed for both offsets, so
        // the offset grows with the photo.
        Bitmap markedBitmap = AppUtils.overlayBitmap(getContext(), origin, watermark, edge, edge);


        File originFile = new File(path);

        // The current time is prefixed to the original file name, so repeated watermarking of the
        // same photo gives separate files.
        String waterPath = AppUtils.saveBitmap(markedBitmap,
                ViewHelper.builderOf("mark_").append(System.currentTimeMillis()).append(originFile.getName()).toString(), 80);
        return AppUtils.toMultipartPart(getHostActivity(), waterPath);
    }

    @Override
    public void onAllUploaded() {

    }

    @Override
    public synchronized void onImageFailed(ImageItem item) {
        if (actionMode != 1) {
            uploader.removeImage(item, pictureList);
        }
    }

    @Override
    public synchronized void onUploadSucceeded(List<EventFileBean> fileData) {
        if (actionMode == 1) {
            if (popupWindow != null && popupWindow.isShowing()) {
                if (videoPlayer != null && videoCloseIcon != null) {
                    showVideo(videoPath, coverPath, videoPlayer, videoCloseIcon);
                }
            }
        } else {
            if (fileData != null && fileData.size() > 0) {
                ImageItem imageItem = new ImageItem();
                imageItem.pid = fileData.get(0).getFileId();
                imageItem.name = fileData.get(0).getFileName();
                imageItem.path = Urls.getSolveRoManagementFile(imageItem.pid);
                addPicture(imageItem);
                fileList.addAll(fileData);
            }
        }
    }


    @Override
    public void onClick(View v) {

    }
}
