/*
 * Shows one assist task's detail screen and carries out the actions taken on it: claiming,
 * assigning people, completing with photos, rolling back and checking a rollback. initParams binds
 * the views. initData reads the task id and options from the host activity's "bundle" extra and
 * starts the address and detail requests. initListener wires the buttons, and every server call
 * subscribes on the io scheduler and observes on the main thread. Screens opened from here report
 * back through onActivityResult by request code (10 photos, 16 assignees, 888 sponsor, 777 form),
 * which refills the person lists or reloads the estimate and collected records. After
 * loadCollectRecords, recordList holds an empty placeholder at index 0, so a size of one or less
 * means there are no real records.
 */
package com.zenrira.bririlia.fragment;

import com.zenrira.bririlia.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import app.sponsor.view.PictureGridAdapter;
import app.dialog.MessageDialog;
import app.listener.SearchCallback;
import app.listener.ValueHolder;
import app.ui.callback.AddressGeocodeSubscriber;
import app.ui.callback.AssistTaskDeleteSubscriber;
import app.ui.callback.AssistTaskDetailSubscriber;
import app.ui.callback.AssistTaskRefreshSubscriber;
import app.ui.callback.AssistTaskReloadSubscriber;
import app.ui.callback.EditTextTouchListener;
import app.listener.PopupHolder;
import app.ui.callback.FileChooserCallback;
import app.ui.callback.RollbackCallback;
import app.util.ActivityLauncher;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.location2.LocationHelper;
import app.util.popup.PopupHelper;

import com.alibaba.fastjson.JSONObject;
import com.esri.arcgisruntime.geometry.Point;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.zenrira.bririlia.activity.AssistChooseNumberActivity;
import com.zenrira.bririlia.activity.AssistTaskFormActivity;
import com.zenrira.bririlia.activity.AssistTaskSponsorActivity;
import com.zenrira.bririlia.activity.TaskListNewActivity;
import com.zenrira.bririlia.adapter.AssistTaskRecordAdapter;
import com.zenrira.bririlia.adapter.PointPersonAdapter;
import com.zenrira.bririlia.college.ui.views.RatingBar;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.MultipleFileUploadManager;
import com.zenrira.bririlia.model.AssistTask;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.ContactFourBean;
import com.zenrira.bririlia.model.TaskBackBean;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.CustomGridView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;


import org.apache.commons.lang3.concurrent.BasicThreadFactory;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;
import okhttp3.MultipartBody;

public class AssistTaskDetailFragment extends BaseFragment
        implements SearchCallback {
    /**
     * The task being shown; the chooser, main action and form-opening handlers return early while
     * it is still null.
     */
    public AssistTask assistTask;

    /**
     * Photo entries for the completion popup; onSearchResult appends one per result and refuses a
     * fourth, and the completion confirm joins their paths with commas into fileUrl.
     */
    public final ArrayList<ImageItem> imageItems = new ArrayList<>();
    /**
     * Created by uploadPictures on first use and reused for every later batch.
     */
    public MultipleFileUploadManager uploadManager;

    /**
     * Collected form records; loadCollectRecords puts an empty JSONObject at index 0, so real
     * records start at index 1.
     */
    public final List<JSONObject> recordList = new ArrayList<>();
    public AssistTaskRecordAdapter recordAdapter;

    public LinearLayout progressLayout;
    public LinearLayout detailLayout;
    public LinearLayout recordLayout;
    public LinearLayout rollbackInfoLayout;
    public RelativeLayout reasonLayout;
    public LinearLayout timeLayout;
    public LinearLayout auditResultLayout;
    public TextView auditResultText;
    public TextView addressText;
    public TextView rollbackOpenButton;
    public TextView auditTimeText;
    public TextView chooseNumberButton;
    public RecyclerView imageRecycler;
    public CustomGridView imageGrid;
    public LinearLayout fileLayout;
    public RatingBar ratingBar;
    public TextView adviceText;
    public TextView mainActionButton;
    public TextView refuseButton;
    public TextView claimButton;
    public TextView assignButton;
    public TextView pickSponsorButton;
    public TextView sponsorButton;
    public TextView formButton;
    public RecyclerView personRecyclerView;
    // 详情各区：表头、采集表单及记录、补充指派、驳回、提示与操作、完成情况、满意度
    public TextView headerText;
    public TextView formNameText;
    public LinearLayout formLayout;
    public RecyclerView recordRecycler;
    public LinearLayout supplementLayout;
    public LinearLayout rejectLayout;
    public LinearLayout hintLayout;
    public LinearLayout actionLayout;
    public LinearLayout completeLayout;
    public TextView completeDescText;
    public LinearLayout ratingLayout;
    public TextView satisfactionText;

    /**
     * The completion or rollback popup currently open; its dismiss listener sets this back to
     * null.
     */
    public PopupWindow actionPopup;

    /**
     * Task id from the launching bundle's "id" key, sent with the detail request.
     */
    public String assistTaskId;
    /**
     * Record id from the bundle; initData turns null into an empty string before the detail
     * request, and loadTaskEstimate makes no request while it has no text.
     */
    public String recordId;
    /**
     * Rollback id from the bundle, also turned from null into an empty string before the detail
     * request.
     */
    public String rollbackId;
    public String taskType;

    /**
     * List position and page from the launching bundle, passed on unchanged to the form screen by
     * openFormDetail.
     */
    public int position;
    public int page;
    public User currentUser;
    /**
     * Sent to the form screen under "canOperate".
     */
    public boolean canOperate;
    /**
     * Address of the current position, printed on each photo watermark by findItem.
     */
    public String currentAddress;
    /**
     * Raw sponsor type from the bundle; only the string "1" makes isSponsorType true.
     */
    public String sponsorType;
    /**
     * Whether the sponsor form is complete, as last reported by loadTaskEstimate; it starts false,
     * so a sponsor task needs verification until the estimate says otherwise.
     */
    public boolean completeSponsor;

    /**
     * Assignees picked in the chooser (request 16); the assign button sends one entry per person.
     */
    public final ArrayList<ContactFourBean> personList = new ArrayList<>();
    /**
     * Handed to the chooser under "notCancelPersonList" together with the assignees.
     */
    public final ArrayList<ContactFourBean> notCancelPersonList = new ArrayList<>();
    public PointPersonAdapter personAdapter;
    public PictureGridAdapter imageAdapter;

    /**
     * Sponsors returned by the chooser that pickSponsors opens (request 888); only the first entry
     * is used.
     */
    public ArrayList<ContactFourBean> selectedSponsors;
    /**
     * Single-thread daemon pool created in initData, its threads named from the pattern
     * assist-task-schedule-pool-%d.
     */
    public ScheduledThreadPoolExecutor taskScheduler;

    /**
     * Field that uploadAudio appends recognized text to; nothing is appended while it is null.
     */
    public EditText descriptionEdit;
    /** The input field last touched (EditTextTouchListener). */
    public EditText activeEditText;

    /**
     * Static entry that hands a recorded audio file to uploadAudio on the given fragment.
     */
    public static void recognizeAudio(AssistTaskDetailFragment fragment, File file) {
        fragment.uploadAudio(file);
    }

    @Override
    public int getLayoutId() {return 2131493135;}

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onSearchCleared() {
    }

    /**
     * Opens a full-screen popup for completing (type 1) or rolling back (type 2) the task, dimming
     * the window to 0.3 alpha until it is dismissed. For any other type neither branch applies,
     * and confirm only dismisses.
     */
    public final void showActionPopup(int type) {
        // 调暗背景
        final WindowManager.LayoutParams attributes = getHostActivity().getWindow().getAttributes();
        attributes.alpha = 0.3f;
        getHostActivity().getWindow().setAttributes(attributes);

        View view = View.inflate(getHostActivity(), 2131493393, null);
        TextView titleText = (TextView) view.findViewById(2131298038);
        TextView descriptionTitle = (TextView) view.findViewById(2131297984);
        TextView confirmButton = (TextView) view.findViewById(2131297785);
        TextView cancelButton = (TextView) view.findViewById(2131297784);
        EditText inputText = (EditText) view.findViewById(2131296663);
        ImageView closeIcon = (ImageView) view.findViewById(2131296911);

        LinearLayout imageLayout = (LinearLayout) view.findViewById(2131297040);
        CustomGridView imageGridView = (CustomGridView) view.findViewById(2131296483);
        RadioGroup reasonGroup = (RadioGroup) view.findViewById(2131297319);

        actionPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        closeIcon.setOnClickListener(v -> {

        });

         closeIcon.setOnTouchListener(new EditTextTouchListener(this, this.getHostActivity(), inputText));

        //注册相片选择的监听对象
        PopupHelper.getInstance(getHostActivity()).callback = new FileChooserCallback(this, this.getHostActivity(), rootView);

        // Completion shows the photo area and hides the radio group's parent, so no reason can be
        // picked; rollback does the reverse and clears the label's icon.
        if (type == 1) {
            titleText.setText("完成任务");
            descriptionTitle.setText("完成描述");
            Drawable drawable= getResources().getDrawable(2131231811);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            descriptionTitle.setCompoundDrawables(drawable,null,null,null);
            descriptionTitle.setCompoundDrawablePadding(AppUtils.dipToPx(this.getBaseApplication().getApplicationContext(),5.0f));
            getParentView(reasonGroup).setVisibility(View.GONE);
            imageLayout.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            titleText.setText("回退说明");
            descriptionTitle.setText("补充描述");
            descriptionTitle.setCompoundDrawables(null,null,null,null);
            getParentView(reasonGroup).setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);
        }

        // 控制点击外部弹窗消失
        actionPopup.setFocusable(true);
        actionPopup.setOutsideTouchable(true);
        actionPopup.setTouchable(true);

        // A new adapter over the shared imageItems is built each time the popup opens, so photos
        // picked earlier still show; setMaxCount(3) matches the three-file limit in
        // onSearchResult.
        imageAdapter = new PictureGridAdapter(getHostActivity(), imageItems);
        imageAdapter.setMaxCount(3);
        // The cell after the last photo is the add slot. With two photos, positions 0 and 1 open
        // the preview and position 2 opens the picker; with none, any tap opens the picker.
        imageGridView.setOnItemClickListener((parent, view1, position, id) -> {
            if (imageItems.size() == 0) {//没有照片的时候
                openImagePicker();
            } else {//否则有照片的情况，先判断是否拍照按钮
                if (position == imageItems.size()) { //如果是最后一个，就是拍照
                    openImagePicker();
                } else {//否则查看图片
                    //打开预览
                    Activity mActivity = getHostActivity();
                    ArrayList<ImageItem> selected = imageItems;
                    if (selected == null || selected.size() == 0) {
                        AppUtils.showToast( "图片格式有误，无法预览");
                        return;
                    }

                    Intent intentPreview = new Intent(mActivity, ImagePreviewDelActivity.class);
                    intentPreview.putExtra("extra_image_items", selected);
                    intentPreview.putExtra("selected_image_position", position);
                    intentPreview.putExtra("extra_from_items", true);
                    // Started from the host activity with request 1003, so the result goes to the
                    // activity's onActivityResult; this fragment handles no 1003 code.
                    mActivity.startActivityForResult(intentPreview, 1003);
                }
            }
        });
        imageGridView.setAdapter(imageAdapter);

        // Restores full opacity on the same attributes object captured when dimming, and clears
        // actionPopup so it no longer refers to a closed popup.
        actionPopup.setOnDismissListener(() -> {
            attributes.alpha = 1.0f;
            getHostActivity().getWindow().setAttributes(attributes);
            actionPopup = null;
        });
        confirmButton.setOnClickListener(v -> {
            String inputTextValue = AppUtils.getTextValue(inputText);
            if (type == 1) {
                // An empty description returns before dismiss, so the popup stays open for another
                // try.
                if (TextUtils.isEmpty(inputTextValue)) {
                    AppUtils.showToast("请填写补充说明");

                    return;
                }
                //提交
                JSONObject body = new JSONObject();
                body.put("taskObjId", assistTask.getTaskObjId());
                body.put("formId", assistTask.getFormId());
                body.put("formName", assistTask.getFormName());

                body.put("completeDesc", inputTextValue);

                String fileUrl = "";

                // Paths are joined and the trailing comma dropped: paths a and b give "a,b," and
                // then "a,b". With no photos, fileUrl stays empty.
                if (!imageItems.isEmpty()) {
                    StringBuilder sb = new StringBuilder();

                    for (ImageItem item : imageItems) {
                        sb.append(item.path);
                        sb.append(",");
                    }

                    if (sb.toString().endsWith(",")) {
                        // 删除最后一个字符
                        sb.deleteCharAt(sb.length() - 1);
                    }

                    fileUrl = sb.toString();
                }

                body.put("fileUrl", fileUrl);

                // The popup is dismissed right after subscribing, without waiting for the reply;
                // the refresh subscriber gets this fragment and the host activity.
                apiService.completeAssistTask(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AssistTaskRefreshSubscriber(this, getHostActivity(), true));
            } else if (type == 2) {
                // Finds the checked button's index among the group's children, because the rule
                // below depends on position rather than id; -1 means nothing is checked.
                int selectedPosition = -1;
                if (reasonGroup.getCheckedRadioButtonId() != -1) {
                    for (int i = 0; i < reasonGroup.getChildCount(); i++) {
                        if (reasonGroup.getChildAt(i).getId() == reasonGroup.getCheckedRadioButtonId()) {
                            selectedPosition = i;

                            break;
                        }
                    }
                }

                if (selectedPosition == -1) {
                    AppUtils.showToast("请选择回退理由");
                    return;
                }

                final RadioButton radioButton = (RadioButton) reasonGroup.getChildAt(selectedPosition);
                CharSequence reason = radioButton.getText();
                // Only the third reason (index 2) is sent as exist = true; every other reason
                // sends false.
                boolean fileUnreal = selectedPosition == 2;

                // The rollback carries ticket type 6, the task id, the reason's label text and the
                // typed description, which may be empty here, unlike on completion.
                TaskBackBean taskBackBean = new TaskBackBean();
                taskBackBean.setTicketType(6);
                taskBackBean.setTaskId(assistTask.getId());
                taskBackBean.setExist(fileUnreal);
                taskBackBean.setRollbackReason(String.valueOf(reason));
                taskBackBean.setRollbackReasonDesc(inputTextValue);
                apiService.postTaskBackData(taskBackBean)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RollbackCallback(this, getHostActivity()));
            }

            // Reached after either request is subscribed, and directly for a type other than 1 or
            // 2.
            actionPopup.dismiss();
        });

        // 取消
        cancelButton.setOnClickListener(v -> {
            actionPopup.dismiss();
        });


        // Shown centered over rootView at full size, so it covers the dimmed screen behind it.
        actionPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * Reads the launching bundle and the stored user, prepares the assignee list and the
     * scheduler, then starts the address and detail requests and configures recording. A stored
     * "userRes" user is required, because the detail request reads isStationHeader from it.
     */
    @Override
    public void initData() {
        currentUser = preferences.get("userRes", User.class, null);

        Bundle bundle = getHostActivity().getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            assistTaskId = bundle.getString("id");
            recordId = bundle.getString("recordId");
            rollbackId = bundle.getString("rollbackId");

            taskType = bundle.getString("type");

            sponsorType = bundle.getString("sponsorType");
            bundle.getString("sponsorTaskId");
            bundle.getString("formTaskId");

            position = bundle.getInt("position");
            page = bundle.getInt("PAGE");
        }

        taskScheduler = new ScheduledThreadPoolExecutor(1, new BasicThreadFactory.Builder()
                .namingPattern("assist-task-schedule-pool-%d").daemon(true).build());

        personRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        personAdapter = new PointPersonAdapter(personList);
        personRecyclerView.setAdapter(personAdapter);

        // With no known position, currentAddress stays null and neither address lookup runs.
        Point currentPosition = getBaseApplication().getCurrentPosition();
        if (currentPosition != null) {
            // The local lookup fills currentAddress at once, and a remote reverse geocode is also
            // sent to AddressGeocodeSubscriber; both take latitude (Y) before longitude (X).
            currentAddress = LocationHelper.getInstance(getBaseApplication())
                    .getAddress(currentPosition.getY(), currentPosition.getX());

            apiService.getTdtAddressByLatLon(currentPosition.getY(), currentPosition.getX(), "YOUR_TDT_API_KEY")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AddressGeocodeSubscriber(this));
        }

        // Missing ids become empty strings so the detail request is never sent null for them.
        if (recordId == null) {
            recordId = "";
        }
        if (rollbackId == null) {
            rollbackId = "";
        }

        apiService.getAssistTaskDetail(assistTaskId, recordId, rollbackId, currentUser.isStationHeader())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AssistTaskDetailSubscriber(this));

        // Recording limit and save folder are set on the shared PopupHelper; mkdirs runs only when
        // the cache folder is absent, and its result is not checked.
        PopupHelper.getInstance(getHostActivity()).maxDuration = 60;
        //录音临时文件存放路径
        final File file = new File(AppUtils.getCachePath());
        if (!file.exists()) {
            file.mkdirs();
        }
        PopupHelper.getInstance(getHostActivity()).setSavePath(file.getAbsolutePath());
    }

    @Override
    public void initListener() {
        // Opens the chooser with the task's count under "num" and both current lists, using
        // request 16; the picked people come back in onActivityResult.
        chooseNumberButton.setOnClickListener(v -> {
            if (assistTask == null) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putInt("num", assistTask.getReckonCount());
            bundle.putParcelableArrayList("data", personList);
            bundle.putParcelableArrayList("notCancelPersonList", notCancelPersonList);
            startActivityMaybeForResult(getHostActivity(), AssistChooseNumberActivity.class, bundle, 16);
        });

        mainActionButton.setOnClickListener(v -> {
            if (assistTask == null) {
                return;
            }

            // canCollect is the negation of needsVerification: a sponsor task whose sponsor form
            // is not complete opens that form instead of the popup.
            boolean canCollect = !(isSponsorType() && !completeSponsor);

            if (!canCollect) {
                openSponsorDetail();
            } else {
                // A non-sponsor collection task that has only the placeholder record must gather
                // records before the completion popup opens.
                if (!isSponsorType() && assistTask.isCollection() && recordList.size() <= 1) {
                    AppUtils.showToast("请先完善采集信息");
                } else showActionPopup(1);
            }
        });
        // Opens the rollback popup without checking assistTask; the task id is read only when
        // confirm is pressed.
        refuseButton.setOnClickListener(v -> {
            showActionPopup(2);
        });

        //认领
        claimButton.setOnClickListener(v -> {
            // Claims the task for the current user and expects the detail to be loaded. Grid code
            // and name are sent only when the user has an organization, and the user's current
            // role code goes as userType.
            JSONObject body = new JSONObject();
            body.put("taskId", assistTask.getTaskId());
            body.put("taskObjId", assistTask.getTaskObjId());
            User.OrganizationBean organizationBean = currentUser.getOrganization();
            if (organizationBean != null) {
                body.put("gridCode", organizationBean.getOrgCodeX());
                body.put("gridName", organizationBean.getName());
            }
            body.put("userType", currentUser.getCurrentUseRoleCode());
            body.put("startTime", assistTask.getStartTime());
            body.put("endTime", assistTask.getEndTime());

            apiService.claimAssistTask(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AssistTaskReloadSubscriber(this, getHostActivity(), true));
        });

        //指派调度
        assignButton.setOnClickListener(v -> {
            // At least one assignee is required. Each person becomes one JSON entry with the
            // task's ids and time window, so three people send a list of three.
            if (personList.isEmpty()) {
                AppUtils.showToast("请添加指派人员");

                return;
            }

            List<JSONObject> bodyList = new ArrayList<>();
            for (ContactFourBean person : personList) {
                JSONObject item = new JSONObject();
                item.put("taskId", assistTask.getTaskId());
                item.put("taskObjId", assistTask.getTaskObjId());

                item.put("receiveId", person.getUserId());
                item.put("receiveName", person.getRealName());

                item.put("gridCode", person.getGridCode());
                item.put("gridName", person.getGridName());
                item.put("userType", person.getUserType());

                item.put("startTime", assistTask.getStartTime());
                item.put("endTime", assistTask.getEndTime());
                bodyList.add(item);
            }

            apiService.pointAssistTask(bodyList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AssistTaskRefreshSubscriber(this, getHostActivity(), true));
        });

        formButton.setOnClickListener(v -> {
            // Both buttons pass their own label as the button text and no new receiver; the form
            // button sends isInspection 3 and the sponsor button sends 2.
            checkTaskBack(formButton.getText().toString(), false, 3, null, null);
        });

        sponsorButton.setOnClickListener(v -> {
            checkTaskBack(sponsorButton.getText().toString(), false, 2, null, null);
        });

        pickSponsorButton.setOnClickListener(v -> {
            pickSponsors();
        });

        // Opens the sponsor or form screen without an inspection id.
        rollbackOpenButton.setOnClickListener(v -> {
            openSponsorDetail();
        });
    }

    /**
     * Adds one uploaded file under its "fileUrl" value. The limit is checked before adding, so
     * with three entries already held the new result is dropped with a toast; otherwise the popup
     * grid is refreshed if one has been built.
     */
    @Override
    public void onSearchResult(@Nullable Map<String, String> result) {
        ImageItem imageItem = new ImageItem();
        imageItem.path = result.get("fileUrl");
        if (imageItems.size() >= 3) {
            AppUtils.showToast("最多上传3个文件");
            return;
        }
        imageItems.add(imageItem);

        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds every view the fragment uses; initData and initListener dereference these fields, so
     * this must run before them.
     */
    @Override
    public void initParams() {
        progressLayout = (LinearLayout) findView(2131297113);
        detailLayout = (LinearLayout) findView(2131297069);
        recordLayout = (LinearLayout) findView(2131297070);
        rollbackInfoLayout = (LinearLayout) findView(2131297063);
        reasonLayout = (RelativeLayout) findView(2131297384);
        timeLayout = (LinearLayout) findView(2131297071);
        auditResultLayout = (LinearLayout) findView(2131297067);
        auditResultText = (TextView) findView(2131297890);
        addressText = (TextView) findView(2131297895);
        rollbackOpenButton = (TextView) findView(2131297894);
        auditTimeText = (TextView) findView(2131297898);
        chooseNumberButton = (TextView) findView(2131297867);
        imageRecycler = (RecyclerView) findView(2131297413);
        imageGrid = (CustomGridView) findView(2131296485);
        fileLayout = (LinearLayout) findView(2131297104);
        ratingBar = (RatingBar) findView(2131297323);
        adviceText = (TextView) findView(2131298048);
        mainActionButton = (TextView) findView(2131298094);
        refuseButton = (TextView) findView(2131297873);
        claimButton = (TextView) findView(2131297891);
        assignButton = (TextView) findView(2131298036);
        pickSponsorButton = (TextView) findView(2131298037);
        sponsorButton = (TextView) findView(2131297871);
        formButton = (TextView) findView(2131297931);
        personRecyclerView = (RecyclerView) findView(2131297342);
        headerText = (TextView) findView(R.id.assist_detail_header);
        formNameText = (TextView) findView(R.id.assist_detail_form_name);
        formLayout = (LinearLayout) findView(R.id.assist_detail_form_layout);
        recordRecycler = (RecyclerView) findView(R.id.assist_detail_records);
        supplementLayout = (LinearLayout) findView(R.id.assist_detail_supplement);
        rejectLayout = (LinearLayout) findView(R.id.assist_detail_reject);
        hintLayout = (LinearLayout) findView(R.id.assist_detail_hint);
        actionLayout = (LinearLayout) findView(R.id.assist_detail_actions);
        completeLayout = (LinearLayout) findView(R.id.assist_detail_complete);
        completeDescText = (TextView) findView(R.id.assist_detail_complete_desc);
        ratingLayout = (LinearLayout) findView(R.id.assist_detail_rating);
        satisfactionText = (TextView) findView(R.id.assist_detail_satisfaction);

        // INVISIBLE, not GONE, so the page keeps its layout while hidden.
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports with result code 1004, not RESULT_OK, so this case is handled before
        // the RESULT_OK check below, which would otherwise drop it. The whole batch is passed on
        // whenever fewer than three photos are held.
        if(resultCode == 1004 && requestCode == 10){
            if (data != null) {
                Serializable serializable = data.getSerializableExtra("extra_result_items");
                if (serializable != null) {
                    ArrayList<ImageItem> results = (ArrayList<ImageItem>) serializable;
                    if(imageItems.size() < 3) {
                        uploadPictures(results);
                    } else {
                        AppUtils.showToast("最多上传3个文件");
                    }
                }
            }
        }

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request 16 replaces the assignee list with the chooser's list.
        if (requestCode == 16 ) {
            if (data != null) {
                final ArrayList<ContactFourBean> personList = data.getParcelableArrayListExtra("data");
                this.personList.clear();
                if (personList != null) {
                    this.personList.addAll(personList);
                    personAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 888) {
            // Request 888 stores the chosen sponsors and calls pickSponsors again, which now goes
            // on to checkTaskBack with the first one; an empty choice reopens the chooser.
            if (data != null) {
                final ArrayList<ContactFourBean> persons = data.getParcelableArrayListExtra("data");
                if (selectedSponsors == null) {
                    selectedSponsors = new ArrayList<>();
                }
                selectedSponsors.clear();
                if (persons != null) {
                    selectedSponsors.addAll(persons);
                }
                pickSponsors();
            }
        } else if (requestCode == 777) {
            //刷新评估
            if (isSponsorType()) {
                // Request 777 returns from the screen opened by openFormDetail; the record list is
                // reloaded every time, the estimate only for sponsor tasks.
                loadTaskEstimate();
            }

            loadCollectRecords();
        }
    }

    /**
     * Two-step flow. With no sponsor chosen, it opens the chooser for one person with request 888;
     * after the result, the second call sends checkTaskBack with this button's label, fileUnreal
     * true, isInspection 2 and the first sponsor's id and name.
     */
    public final void pickSponsors() {
        final String text = pickSponsorButton.getText().toString();
        if (selectedSponsors != null && !selectedSponsors.isEmpty()) {
            ContactFourBean person = selectedSponsors.get(0);
            checkTaskBack(text, true, 2, person.getUserId(), person.getRealName());
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("num", 1);
            startActivityMaybeForResult(getHostActivity(), AssistChooseNumberActivity.class, bundle, 888);
        }
    }

    /**
     * Asks whether the sponsor form is complete, only when recordId has text; sponsor tasks query
     * by co-sponsor task id and others by recordId. A reply with code 0 and non-null data sets
     * completeSponsor and refreshes the action button; any other reply changes nothing.
     */
    public final void loadTaskEstimate() {
        if (CommonUtils.hasText(recordId)){
            String id = recordId;
            if (isSponsorType()) {
                id = assistTask.getCoSponsorTaskId();
            }
            apiService.getTaskEstimate(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber() {
                        @Override
                        public void handleResponse(Object baseResponse) {
                            BaseResponse<Boolean> response = (BaseResponse<Boolean>) baseResponse;
                            if (response.getCode() != 0) {
                                return;
                            }
                            final Boolean data = response.getData();
                            if (data != null) {
                                completeSponsor = data;
                                refreshActionButton(AssistTaskDetailFragment.this);
                            }
                        }
                    });
        }
    }

    /**
     * Opens the sponsor or form screen with no inspection id, so it is tied to no single record.
     */
    public void openSponsorDetail() {
        openFormDetail((String) null);
    }

    public final boolean isSponsorType() {
        return "1".equals(sponsorType);
    }

    /**
     * True only for a sponsor task whose sponsor form is not yet complete; it sets the main
     * button's label and its action.
     */
    public final boolean needsVerification() {
        return isSponsorType() && !completeSponsor;
    }

    /**
     * Reloads the records for recordId. On code 0 the list is rebuilt with the placeholder first,
     * so two records give a size of three; a non-zero code keeps the old list.
     */
    public final void loadCollectRecords() {
        apiService.listAssistTaskCollectRecords(recordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object baseResponse) {
                        BaseResponse<List<JSONObject>> response = (BaseResponse<List<JSONObject>>) baseResponse;
                        if (response.getCode() != 0) {
                            return;
                        }
                        final List<JSONObject> data = response.getData();
                        recordList.clear();

                        if (data != null) {
                            recordList.addAll(data);
                        }

                        // Placeholder head row; refreshActionButton, onRecordClick and
                        // confirmDeleteRecord all depend on it being at index 0.
                        recordList.add(0, new JSONObject());

                        refreshActionButton(AssistTaskDetailFragment.this);
                    }
                });
    }

    /**
     * Shows the loaded task's audit result text; assistTask must already be set.
     */
    public final void showAuditResult() {
        auditResultLayout.setVisibility(View.VISIBLE);
        auditResultText.setText(assistTask.getAuditResultDesc());
    }

    /**
     * Once requestPermissionGroup801 invokes the holder's clearValue, the picker starts for up to
     * 3 images with request 10, whose result arrives in onActivityResult with result code 1004.
     */
    public final void openImagePicker() {
        getBaseActivity().requestPermissionGroup801(new ValueHolder() {
            @Override
            public void clearValue() {
                ActivityLauncher.INSTANCE.startImagePicker(AssistTaskDetailFragment.this.getHostActivity(), 3, true, 10);
            }
        });
    }

    /**
     * Static accessor for isSponsorType on the given fragment.
     */
    public static boolean isSponsorFragment(AssistTaskDetailFragment fragment) {
        return fragment.isSponsorType();
    }

    /**
     * Ignores clicks while only the placeholder row exists; otherwise opens the record at that
     * position.
     */
    public void onRecordClick(int position) {
        if (recordList.size() <= 1) {
            return;
        }

        openRecordAt(position);
    }

    /**
     * Same preview launch as the popup grid's photo cells, with the tapped position selected.
     */
    public void onImageItemClick(AdapterView parent, View view, int position, long id) {
        Activity mActivity = getHostActivity();
        ArrayList<ImageItem> selected = imageItems;
        if (selected == null || selected.size() == 0) {
            AppUtils.showToast( "图片格式有误，无法预览");
            return;
        }

        Intent intentPreview = new Intent(mActivity, ImagePreviewDelActivity.class);
        intentPreview.putExtra("extra_image_items", selected);
        intentPreview.putExtra("selected_image_position", position);
        intentPreview.putExtra("extra_from_items", true);
        mActivity.startActivityForResult(intentPreview, 1003);
    }

    /**
     * Opens the form screen for the record's "id"; a position beyond the list does nothing.
     */
    public void openRecordAt(int position) {
        if (recordList != null && recordList.size() > position) {
            JSONObject item = recordList.get(position);
            String id = item.getString("id");
            openFormDetail(id);
        }
    }

    /**
     * Builds the bundle for the form screen, or the sponsor screen for sponsor tasks, and starts
     * it with request 777 so that its return reloads the records.
     */
    public void openFormDetail(String inspectionId) {
        if (assistTask == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("PAGE",page);//第几页
        bundle.putString("title", assistTask.getFormName());
        bundle.putString("id", assistTask.getFormId());
        bundle.putString("recordId", assistTask.getId());

        bundle.putBoolean("canOperate",canOperate);
        bundle.putString("objName",assistTask.getOrgName());

        bundle.putBoolean("suitable",assistTask.isSuitable());
        bundle.putString("sponsorType",sponsorType);

        // A sponsor task uses its co-sponsor task id; when that is empty, or the task is not a
        // sponsor task, the task's own id is sent.
        String sponsorTaskId = null;
        if (isSponsorType()){
            sponsorTaskId = assistTask.getCoSponsorTaskId();
        }
        if (CommonUtils.isEmpty(sponsorTaskId)){
            sponsorTaskId = assistTask.getId();
        }
        bundle.putString("sponsorTaskId", sponsorTaskId);
        bundle.putString("formTaskId", assistTask.getFormTaskId());

        bundle.putString("objId", assistTask.getObjId());
        // inspectionId is added only when it has text, so null from openSponsorDetail leaves it
        // out.
        if (CommonUtils.hasText(inspectionId)){
            bundle.putString("inspectionId", inspectionId);
        }

        Timber.d(",\tsponsorType=%s,\tisCompleteSponsor=%s,\tinspectionId=%s,\t=getId=%s,\tgetObjId=%s,\tgetFormTaskId=%s",
                sponsorType, completeSponsor, inspectionId, assistTask.getId(), assistTask.getObjId(), assistTask.getFormTaskId());
        Timber.d(",\tbundle=%s", bundle.toString());

        startActivityMaybeForResult(getHostActivity(),
                isSponsorType() ? AssistTaskSponsorActivity.class : AssistTaskFormActivity.class, bundle, 777);
    }

    /**
     * Reveals the rollback section's parent and appends three title and value rows; each call
     * appends again, so two calls show six rows. outTime true shows the form, sponsor and
     * pick-sponsor buttons, and false hides them.
     */
    public final void showRollbackInfo(boolean outTime) {
        ((View)rollbackInfoLayout.getParent()).setVisibility(View.VISIBLE);

        rollbackInfoLayout.addView(createInfoRow("回退人员", assistTask.getReceiveName()));
        rollbackInfoLayout.addView(createInfoRow("回退说明", assistTask.getRollbackReasonDesc()));
        rollbackInfoLayout.addView(createInfoRow("回退时间", assistTask.getRollbackTime()));

        formButton.setVisibility(outTime?View.VISIBLE:View.GONE);
        sponsorButton.setVisibility(outTime?View.VISIBLE:View.GONE);
        pickSponsorButton.setVisibility(!outTime?View.GONE:View.VISIBLE);
    }

    public final void setActionVisible(boolean visible) {
        actionLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void updateActionState() {
        refreshActionButton(this);
    }

    /**
     * Inflates one title and value row at full width with a 10dp bottom margin; the caller adds it
     * to a layout.
     */
    public final View createInfoRow(String title, String content) {
        View view = LayoutInflater.from(getHostActivity()).inflate(2131493511, null);

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,0,0,AppUtils.dipToPx(getBaseApplication(),10.0f));

        view.setLayoutParams(layoutParams);
        TextView titleText = (TextView) view.findViewById(2131298015);
        TextView dataText = (TextView) view.findViewById(2131298146);
        titleText.setText(title);
        dataText.setText(content);

        return view;
    }

    /**
     * Static refresh of the main button label and the record section. The section is shown and its
     * adapter notified only when real records exist beyond the placeholder, so recordAdapter must
     * be set by then.
     */
    public static void refreshActionButton(AssistTaskDetailFragment fragment) {
        fragment.mainActionButton.setText(fragment.needsVerification() ? "请核实信息表单" : "完成任务");

        if (fragment.recordList.size() <= 1) {
            fragment.recordLayout.setVisibility(View.GONE);
        } else {
            fragment.recordAdapter.notifyDataSetChanged();
            fragment.recordLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks before deleting, and ignores position 0, the placeholder. The record's id is read only
     * when the user confirms, and the delete subscriber gets the position.
     */
    public void confirmDeleteRecord(int position) {
        if (position == 0) {
            return;
        }

        final MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getHostActivity());
        builder.message = "确定删除该条记录？";
        builder.positiveListener = (d, w) -> {
            final JSONObject item = recordList.get(position);
            apiService.deleteAssistTaskCollectRecord(item.getString("id"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AssistTaskDeleteSubscriber(this, getHostActivity(), position));
        };

        builder.build().show();
    }

    public void uploadPictures(List<ImageItem> images) {
        if (uploadManager == null) {
            this.uploadManager = new MultipleFileUploadManager(getBaseActivity(), this);
        }

        uploadManager.uploadPicture(images);
    }

    /**
     * Both choices post EVENT_REFRESH_LIST and close the host activity; the positive one first
     * opens the task list with type "6" and request 11.
     */
    public static void showCompleteDialog(AssistTaskDetailFragment fragment) {
        final MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(fragment.getHostActivity());
        builder.positiveText = "去完成任务";
        builder.negativeText = "继续认领";
        builder.message = "任务认领成功！";
        builder.negativeListener = (d, w) -> {
            EventBus.getDefault().post(new BusMessageEvent("EVENT_REFRESH_LIST"));
            fragment.getHostActivity().finish();
        };

        builder.positiveListener = (d, w) -> {
            final Bundle bundle = new Bundle();
            bundle.putString("type", "6");
            fragment.startActivityMaybeForResult(fragment.getHostActivity(),
                    TaskListNewActivity.class, bundle, 11);
            EventBus.getDefault().post(new BusMessageEvent("EVENT_REFRESH_LIST"));
            fragment.getHostActivity().finish();
        };

        builder.build().show();
    }

    /**
     * Turns a photo path into a watermarked upload part, or returns null when the photo cannot be
     * decoded. The shorter side divided by the screen width gives scaleBase, which scales the 12dp
     * font, the 10dp side padding and the 5dp vertical padding so the mark keeps the same share of
     * the photo at any resolution.
     */
    @Override
    public MultipartBody.Part findItem(String imagePath) {
        Bitmap scaledBitmap = AppUtils.decodeBitmap(imagePath);
        if (scaledBitmap == null) {
            return null;
        }

        int width = scaledBitmap.getWidth();
        int height = scaledBitmap.getHeight();

        // Keeps only the shorter side, so portrait and landscape photos of the same size scale
        // alike.
        width = Math.min(width, height);

        float screenWidth = AppUtils.getDisplayMetrics(getHostActivity()).widthPixels;
        // For a shorter side of 1080 on a 1080-pixel-wide screen, scaleBase is 1.0 and all sizes
        // stay at their dp values; a shorter side of 3240 triples them.
        float scaleBase = width * 1.0f / screenWidth;
        // The cast applies after the multiplication. A shorter side of 1600 on a 1080-wide screen
        // gives 1.48, then 29. A shorter side of 2160 gives 2.0 and 40.
        int top = (int) (scaleBase * 20);

        // The watermark is built off screen from a layout inflated without a parent.
        View view = View.inflate(getHostActivity(), 2131493456, null);
        TextView labelText = (TextView) view.findViewById(2131297859);
        TextView typeText = (TextView) view.findViewById(2131298136);
        TextView personText = (TextView) view.findViewById(2131298119);
        TextView timeText = (TextView) view.findViewById(2131298118);
        TextView mixText = (TextView) view.findViewById(2131297869);
        TextView addressText = (TextView) view.findViewById(2131297868);

        //字体大小
        float fontSize = AppUtils.dipToPx(this.getBaseApplication().getApplicationContext(),12.0f) * scaleBase;
        //左右padding
        float padding = AppUtils.dipToPx(this.getBaseApplication().getApplicationContext(),10.0f) * scaleBase;
        //上下padding
        int verticalPadding = (int) (AppUtils.dipToPx(this.getBaseApplication().getApplicationContext(),5.0f) * scaleBase);

        ((ViewGroup)labelText.getParent()).setBackground(AppUtils.createRoundedDrawable(
                // 设置背景色圆角
                Color.parseColor("#55334455"), verticalPadding));

        // 标签背景，仅上方两角为圆角
        GradientDrawable labelBackground = new GradientDrawable();
        labelBackground.setColor(Color.parseColor("#55FD7103"));
        labelBackground.setCornerRadii(new float[]{verticalPadding, verticalPadding, verticalPadding, verticalPadding,
                0, 0, 0, 0});
        labelText.setBackground(labelBackground);
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        labelText.setPadding(0,verticalPadding,0,verticalPadding);

        //字体大小和padding
        typeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        typeText.setPadding((int) padding,(int)(padding),(int) padding,0);

        personText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        personText.setPadding((int) padding,verticalPadding,0,0);

        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        timeText.setPadding(0,verticalPadding,(int)(padding),0);

        mixText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        mixText.setPadding((int) padding,verticalPadding,0,(int)(padding));

        addressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        addressText.setPadding(0,verticalPadding,(int)(padding),(int)(padding));

        // Fills the type, the current time and currentAddress; a null address leaves that line
        // empty.
        typeText.setText(String.format("类型：%s","协办任务"));
        timeText.setText(DateUtils.formatWeekdayMinute(System.currentTimeMillis()));
        addressText.setText(currentAddress);

        // The mark is half the photo's shorter side wide: 540 pixels for a shorter side of 1080.
        int rightSize = width /2;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = getHostActivity().getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(dm);

        // A view with no parent has no size, so it is measured at exactly that width and at most
        // 10000 pixels tall, then laid out at the measured size before it is captured.
        view.layout(0,0,rightSize,10000);
        view.measure(View.MeasureSpec.makeMeasureSpec(rightSize, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        view.layout(0,0,view.getMeasuredWidth(),view.getMeasuredHeight());

        Bitmap markBitmap = AppUtils.captureView(view);//获取水印图片

        // Both offsets passed are top, the scaled value of 20 computed above.
        Bitmap targetBitmap = CommonUtils.overlayBitmap(getHostActivity().getApplicationContext(), scaledBitmap, //原始图
                markBitmap, top, top);

        File file = new File(imagePath);
        // The watermarked copy is saved under "mark_" plus the current milliseconds plus the
        // original file name, then wrapped as an image part.
        String result = AppUtils.saveBitmap(targetBitmap,"mark_" + System.currentTimeMillis() + file.getName(), 100);

        return AppUtils.buildImagePart(getHostActivity(), result);
    }

    /**
     * Sends a recording for speech recognition. On code 0 the returned "text" is appended to
     * descriptionEdit, a missing value counting as empty, and the cursor moves to the end; a
     * non-zero code or a failed request shows a toast instead.
     */
    public final void uploadAudio(File audioFile) {
        final MultipartBody.Part part = AppUtils.buildPart(audioFile);
        apiService.asrAudio(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object baseResponse) {
                        BaseResponse<Map<String, String>> response = (BaseResponse<Map<String, String>>) baseResponse;
                        if (response.getCode() != 0) {
                            AppUtils.showToast("语音未识别");
                            return;
                        }

                        if (descriptionEdit != null && response.getData() != null) {
                            final Map<String, String> data = response.getData();
                            final String newText = new StringBuilder().append(descriptionEdit.getText().toString()).append(AppUtils.nullToEmpty(data.get("text"))).toString();
                            descriptionEdit.setText(newText);
                            descriptionEdit.setSelection(newText.length());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        AppUtils.showToast("语音未识别");
                    }
                });
    }

    /**
     * Submits the rollback check for the task's rollback id with the button label, the flag,
     * isInspection as a string and an optional new receiver. On code 0 it posts EVENT_REFRESH_LIST
     * and closes the host activity; otherwise it shows the server's message and the screen stays
     * open.
     */
    public final void checkTaskBack(String buttonText, boolean fileUnreal, int isInspection, String newReceiveId,
                               String newReceiveName) {
        apiService.checkAssistTaskBack(assistTask.getRollbackId(), fileUnreal, String.valueOf(isInspection), buttonText,
                newReceiveId, newReceiveName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getHostActivity(), true) {
                    @Override
                    public void handleResponse(Object baseResponse) {
                        BaseResponse<?> response = (BaseResponse<?>) baseResponse;
                        if (response.getCode() != 0) {
                            AppUtils.showToast(response.getMsg());
                        } else {
                            EventBus.getDefault().post(new BusMessageEvent("EVENT_REFRESH_LIST"));
                            AssistTaskDetailFragment.this.getHostActivity().finish();
                        }
                    }
                });
    }

    /** The holder of the popup the voice and file chooser use (PopupHelper keeps it as its callback). */
    public PopupHolder getPopupHolder() {
        return PopupHelper.getInstance(getHostActivity()).callback;
    }
}
