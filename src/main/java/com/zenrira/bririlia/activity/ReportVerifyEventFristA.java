/*
 * The activity is a screen for auditing a reported event. It loads a report from the launching
 * bundle or from getReportMidDetailById, shows it read-only, and on submit asks the user whether
 * the case is valid. The invalid path sends an audit with a reason. The valid path either unlocks
 * the form through enableEditing, so a second submit validates and sends eventReportMidAuditor, or
 * hands the report to SolveRoManagementReportEventActivity. Two media grids, source and disposal,
 * share the mediaTarget field (0 or 2), which routes picks, uploads, deletions and counters to the
 * right list.
 */
package com.zenrira.bririlia.activity;

import io.reactivex.schedulers.Schedulers;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.AppUtils;

import com.esri.arcgisruntime.geometry.Point;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.MultipleFileUploadManager;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.EnumTypeBean;
import com.zenrira.bririlia.model.EventBigSmallType;
import com.zenrira.bririlia.model.EventDesc;
import com.zenrira.bririlia.model.EventItem;
import com.zenrira.bririlia.model.EventReportNew;
import com.zenrira.bririlia.model.EventTypeHolder;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.TdtSearchAddress;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementReportEventActivity;
import com.zenrira.bririlia.view.CustomGridView;

import app.helper.ViewHelper;
import app.bririlia.callback.ReportVerifyCallback;
import app.bririlia.callback.ReportVerifyEventAction;
import app.bririlia.callback.ReportVerifyTouchListener;
import app.bririlia.callback.ReportVerifyFileChooser;
import app.bririlia.callback.EnumTypeListToken2;
import app.sponsor.view.MediaGridAdapter;
import app.listener.SearchCallback;
import app.listener.ValueHolder;
import app.util.ActivityLauncher;
import app.util.DateUtils;
import app.dialog.InputDialog;
import app.dialog.MessageDialog;
import app.util.popup.PopupHelper;
import okhttp3.MultipartBody;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements SearchCallback and is passed as both arguments to MultipleFileUploadManager.
 * onSearchResult turns a returned map's fileUrl into a media item for the current grid.
 */
public class ReportVerifyEventFristA extends BaseApiServiceActivity implements SearchCallback {

    public LinearLayout placeLayout;
    public LinearLayout typeLayout;
    public MaterialSpinner typeSpinner;
    public LinearLayout srcLayout;
    /**
     * Receives the same event name as eventNameText, both in fillFromReport and after a type pick.
     */
    public EditText eventNameEdit;
    public TextView eventNameText;
    // 标识是否是有效案件
    public boolean isValidCase = false;

    /**
     * Backing list of srcAdapter. Items hold comma-split paths from the loaded report or fileUrl
     * values returned by uploads. Submit and submitAudit join them through AppUtils.joinMediaPaths
     * into separate picture and video strings.
     */
    public final ArrayList<ImageItem> srcMedia = new ArrayList<>();

    /**
     * Set from the bundle's "data" entry or from the detail response. It drives updateStatusViews
     * and fillFromReport, and supplies temporaryStorageId on submit. onClick builds a local report
     * of the same name and reaches this field through this.
     */
    public EventReportNew eventReport;

    public ImageView srcCaptureButton;
    public ImageView srcGalleryButton;
    public ImageView srcVideoButton;
    /**
     * Created in initEvents before the bundle is read, because fillFromReport calls
     * notifyDataSetChanged and getMaxCount on it.
     */
    public MediaGridAdapter srcAdapter;
    public CustomGridView srcGrid;
    public TextView srcCountText;

    public EditText disposalEdit;
    public RadioGroup disposalGroup;
    public ImageView disposalCaptureButton;
    public ImageView disposalGalleryButton;
    public ImageView disposalVideoButton;
    public LinearLayout disposalLayout;
    public MediaGridAdapter disposalAdapter;
    public CustomGridView disposalGrid;
    public TextView disposalCountText;

    /**
     * Backing list of disposalAdapter. It is filled from the report only when its disposal method
     * is 0. A valid-case submit with method 0 needs at least one item here.
     */
    public final ArrayList<ImageItem> disposalMedia = new ArrayList<>();
    public LinearLayout descContainer;
    public ImageView descListButton;
    /**
     * Holds at most three phrases from loadEventDescs, each shown as a tap-to-fill button in
     * descContainer.
     */
    public final List<EventDesc> regularTexts = new ArrayList<>();

    /**
     * Defaults to 4097 and is overwritten by the bundle's "PAGE" int. 4098 or 4099 makes the type,
     * sub-type and name pickers ignore taps. findItem labels the watermark with one text for 4097
     * and another for any other value.
     */
    public int pageMode = 4097;

    // 事件类型
    public final List<EnumTypeBean> eventTypes = new ArrayList<>();
    // 当前类型
    public EnumTypeBean selectedType = new EnumTypeBean();
    // ASR 录音
    public ImageView voiceButton;

    /**
     * recognizeAudio appends recognized text here only while this field is non-null.
     */
    public EditText voiceEdit;
    public ImageView locationButton;
    public EditText eventDescEdit;
    public TextView bigTypeText;
    public TextView smallTypeText;

    /**
     * Stays null until a disposal radio button is checked. A valid-case submit stops with a toast
     * while it is null.
     */
    public Integer disposalMethod; //处置方式:0:已处置,1:未处置
    public EditText eventAddressEdit;
    /**
     * Read from the bundle's "from" int. The value 1 makes initEvents reload the detail from the
     * server even when the bundle already carries a report.
     */
    public int fromSource;
    /**
     * Used to fetch the detail, sent as eventId in the audit body, and forwarded to the handoff
     * screen.
     */
    public String eventId;
    public String placeId;
    public String questionId;
    /**
     * When non-empty, replaces eventItem's id as itemId on submit and adds placeId and questionId
     * to the report.
     */
    public String otherId;

    /**
     * Its lonlat is a "longitude,latitude" string. fillFromReport writes it and onClick parses it
     * back into coordinates.
     */
    public TdtSearchAddress searchAddress;
    /**
     * Holds the time of the last accepted submit tap, for the 3000 ms guard in onClick.
     */
    public long lastClickTime5;
    /**
     * 0 selects the source grid and 2 the disposal grid. Each picker and delete handler sets it
     * before acting. refreshMediaCounts and addMediaItem do nothing list-related for any other
     * value.
     */
    public int mediaTarget;
    public TextView submitButton;
    /**
     * Created lazily by uploadPictures and reused for later gallery batches.
     */
    public MultipleFileUploadManager uploadManager;
    /**
     * Read from prefs under "userRes" in initEvents. It supplies reporterId and reporterName,
     * majorId in the audit, and the isSolveRoManagement branch of the valid-case dialog.
     */
    public User currentUser13;

    /**
     * The nine requiredMark fields get a red dot each from enableEditing, once the case is marked
     * valid.
     */
    public TextView requiredMark1;

    public TextView requiredMark2;

    public TextView requiredMark3;

    public TextView requiredMark4;

    public TextView requiredMark5;

    public TextView requiredMark6;

    public TextView requiredMark7;

    public TextView requiredMark8;

    public TextView requiredMark9;

    /**
     * Null until fillFromReport or a 2022 picker result sets it. A valid-case submit requires it
     * and smallType.
     */
    public EventBigSmallType bigType;

    public EventBigSmallType smallType;

    /**
     * Holds the chosen event name and id. A valid-case submit needs it non-null, and its id
     * becomes itemId when otherId is empty.
     */
    public EventItem eventItem;

    /**
     * Forwarded as the "type" extra to each InventoryActivity launch.
     */
    public String reportType;
    /**
     * The visibility of its parent row, not of the field itself, is switched by status and by
     * enableEditing.
     */
    public EditText commentEdit;

    /**
     * Static wrappers that forward to instance members. The anonymous subscribers here reach
     * descContainer and addMediaItem through getDescContainer and addUploadedMedia.
     */
    public static LinearLayout getDescContainer(ReportVerifyEventFristA activity) {
        return activity.descContainer;
    }

    public static void openAddressPicker(ReportVerifyEventFristA activity) {
        activity.startAddressPicker();
    }

    /**
     * Forwards a recorded audio file to recognizeAudio for speech-to-text.
     */
    public static void startAudioRecognition(ReportVerifyEventFristA activity, File file) {
        activity.recognizeAudio(file);
    }

    public static void addUploadedMedia(ReportVerifyEventFristA activity, ImageItem item) {
        activity.addMediaItem(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_warn_event_new;
    }

    /**
     * Binds every view field. initData and initEvents dereference these fields without null
     * checks, so this binding must come first.
     */
    @Override
    public void initViews() {
        requiredMark1 = findView(R.id.RequiredMark1);
        requiredMark2 = findView(R.id.RequiredMark2);
        requiredMark3 = findView(R.id.RequiredMark3);
        requiredMark4 = findView(R.id.RequiredMark4);
        requiredMark5 = findView(R.id.RequiredMark5);
        requiredMark6 = findView(R.id.RequiredMark6);
        requiredMark7 = findView(R.id.RequiredMark7);
        requiredMark8 = findView(R.id.RequiredMark8);
        requiredMark9 = findView(R.id.RequiredMark9);
        // 事件类型
        typeLayout = findView(R.id.type_layout);
        // 地点
        placeLayout = findView(R.id.place_layout);
        // 事件描述
        descContainer = findView(R.id.desc_container);
        // 点选描述
        descListButton = findView(R.id.des_list_button);
        // 事件类型
        bigTypeText = findView(R.id.big_event_type_text_view);
        // 事件类型
        smallTypeText = findView(R.id.small_event_type_text_view);
        // 事件名称
        eventNameText = findView(R.id.event_name_text_view);
        // GPS
        locationButton = findView(R.id.gpsButton);
        // 处置结果
        disposalEdit = findView(R.id.disposal_edit);
        // 是否处置
        disposalGroup = findView(R.id.disposal_group);
        // 类型选择
        typeSpinner = findView(R.id.type_spinner);
        // 事件上报数据
        srcLayout = findView(R.id.src_layout);
        // 事件处置
        LinearLayout innerLayout = findView(R.id.inner_layout);
        disposalLayout = findView(R.id.disposal_layout);
        // 事件名称
        eventNameEdit = findView(R.id.event_name_edit);
        // 上报图片计数text
        srcCountText = findView(R.id.picCountText);
        // 已处置图片计数text
        disposalCountText = findView(R.id.disposed_picCountText);

        srcGrid = findViewById(R.id.gridView);
        disposalGrid = findViewById(R.id.gridViewDis);
        voiceButton = findView(R.id.asr_voice_button);

        eventAddressEdit = findView(R.id.event_address_edit);

        srcCaptureButton = findView(R.id.action_camera);
        disposalCaptureButton = findView(R.id.dis_action_camera);
        srcVideoButton = findView(R.id.action_video);
        disposalVideoButton = findView(R.id.dis_action_video);
        srcGalleryButton = findView(R.id.action_gallery);
        disposalGalleryButton = findView(R.id.dis_action_gallery);
        submitButton = findView(R.id.submit_button);
        eventDescEdit = findView(R.id.event_desc_edit);
        EditText voiceInputEdit = findView(R.id.event_voice_edit);
        commentEdit = findView(R.id.comment_edit);

    }

    /**
     * Routes all clickable views to onClick, hides the disposal section, makes the type spinner
     * display-only, and tracks the disposal radio choice.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initData() {
        eventAddressEdit.setOnClickListener(this);

        voiceButton.setOnClickListener(this);
        srcCaptureButton.setOnClickListener(this);
        disposalCaptureButton.setOnClickListener(this);
        srcGalleryButton.setOnClickListener(this);
        disposalGalleryButton.setOnClickListener(this);
        srcVideoButton.setOnClickListener(this);
        disposalVideoButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        bigTypeText.setOnClickListener(this);
        smallTypeText.setOnClickListener(this);
        eventNameText.setOnClickListener(this);
        descListButton.setOnClickListener(this);

        // Hidden until fillFromReport sees disposal method 0 or showForm makes the whole form
        // visible.
        disposalLayout.setVisibility(View.GONE);

        // The spinner only displays a value. It changes only through fillFromReport's setText.
        typeSpinner.setClickable(false);
        typeSpinner.setEnabled(false);

        // Checking radioBtn1 sets method 0 and shows the disposal grid's block. Any other id,
        // including -1 from a cleared check, sets method 1 and hides it.
        disposalGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radioBtn1) {
                disposalMethod = 0;
                // The grid's grandparent is the block holding both the grid and its counter.
                View parent = (View) disposalGrid.getParent().getParent();
                parent.setVisibility(View.VISIBLE);
            } else {
                disposalMethod = 1;
                View parent = (View) disposalGrid.getParent().getParent();
                parent.setVisibility(View.GONE);
            }
        });

        locationButton.setOnClickListener(this);

    }

    /**
     * Sets the title and user, loads the type list, builds both grid adapters, configures the
     * voice recorder, starts the phrase request, hides the form, and then consumes the launching
     * bundle.
     */
    @Override
    public void initEvents() {
        titleText.setText(R.string.event_verify_title);
        currentUser13 = prefs.get("userRes", User.class, null);

        new ScheduledThreadPoolExecutor(1, ViewHelper.newThreadFactory("task-verify-schedule-pool-%d", true));


        // 初始化类型
        eventTypes.clear();
        // Event types come from a bundled asset parsed with Gson, using the type token supplied by
        // EnumTypeListToken2.
        String eventReportText = AppUtils.readAssetsText("event_report_types.json", getBaseContext());
        Gson gson = new Gson();
        List<EnumTypeBean> beans = gson.fromJson(eventReportText, new EnumTypeListToken2(ReportVerifyEventFristA.this).getType());
        eventTypes.addAll(beans);
        // Sorts in descending order of getSorted. For sorted values 5 and 2, compare(5, 2) returns
        // 2 − 5 = −3, so 5 comes first.
        Collections.sort(eventTypes, (o1, o2) -> o2.getSorted() - o1.getSorted());
        typeSpinner.setItems(eventTypes);
        // The first type after sorting becomes the default selection. The asset must yield at
        // least one type, because get(0) on an empty list throws.
        typeSpinner.setSelectedIndex(0);
        selectedType = eventTypes.get(0);

        srcAdapter = new MediaGridAdapter(this, srcMedia, false);
        // Sets mediaTarget to 0 before refreshing, so refreshMediaCounts updates the source grid
        // that lost the item.
        srcAdapter.setOnMediaDeleteListener((item, position) -> {
            mediaTarget = 0;
            srcMedia.remove(position);
            refreshMediaCounts();
        });
        // A tap on an existing item previews it, but paths ending in "mp4" are not previewed. A
        // tap at or beyond srcMedia.size() opens the picker for the remaining capacity. For
        // example, if getMaxCount returns 9 and 4 items are present, the picker is asked for 5.
        srcGrid.setOnItemClickListener((parent, view, position, id) -> {
            if (srcMedia.size() > position) {
                String path = srcMedia.get(position).path;
                if (path.endsWith("mp4")) {
                    return;
                }
                previewMedia(srcMedia, position);
            } else {
                mediaTarget = 0;
                pickMedia(srcAdapter.getMaxCount() - srcMedia.size());
            }
        });
        srcGrid.setAdapter(srcAdapter);


        disposalAdapter = new MediaGridAdapter(this, disposalMedia, false);
        // Mirrors the source delete handler with target 2, so the disposal counter is the one
        // refreshed.
        disposalAdapter.setOnMediaDeleteListener((item, position) -> {
            mediaTarget = 2;
            disposalMedia.remove(position);
            refreshMediaCounts();
        });

        // Same tap rule as the source grid, applied to disposalMedia and target 2.
        disposalGrid.setOnItemClickListener((parent, view, position, id) -> {

            if (disposalMedia.size() > position) {
                String path = disposalMedia.get(position).path;
                if (path.endsWith("mp4")) {
                    return;
                }
                previewMedia(disposalMedia, position);
            } else {
                mediaTarget = 2;
                pickMedia(disposalAdapter.getMaxCount() - disposalMedia.size());
            }
        });
        disposalGrid.setAdapter(disposalAdapter);


        // The shared PopupHelper instance gets its limit, output directory, touch listener and
        // chooser callback here, before any recording can start.
        PopupHelper.getInstance(this).maxDuration = 60;
        File cacheDir = new File(AppUtils.getRecordDirPath());
        // Creates the recording directory when it is missing. The result of mkdirs is not checked.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        PopupHelper.getInstance(this).setOutputDir(cacheDir.getAbsolutePath());
        voiceButton.setOnTouchListener(new ReportVerifyTouchListener(this, this));
        PopupHelper.getInstance(this).callback = new ReportVerifyFileChooser(this, this, contentView);

        // Phrases load asynchronously. hideForm runs at once, so the form stays hidden and its
        // address and description inputs stay disabled until enableEditing.
        loadEventDescs();
        hideForm();

        // Without a "bundle" extra no ids are set and neither the report fill nor the detail
        // request runs.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            fromSource = bundle.getInt("from");
            pageMode = bundle.getInt("PAGE");
            bundle.getInt("type");
            eventId = bundle.getString("EVENT_ID");
            placeId = bundle.getString("id");
            bundle.getString("position");
            questionId = bundle.getString("QUESTION_ID");
            otherId = bundle.getString("OTHER_ID");
            otherId = bundle.getString("OTHER_ID");
            // With a serialized report the screen fills immediately, and fromSource 1 also
            // refreshes it from the server, which repeats updateStatusViews and fillFromReport.
            // Without one the detail is fetched by eventId.
            eventReport = (EventReportNew) bundle.getSerializable("data");
            if (eventReport != null) {
                updateStatusViews();
                fillFromReport();

                if (fromSource == 1) {
                    loadReportDetail();
                }
            } else {
                loadReportDetail();
            }
        }
    }

    /**
     * Status "1" hides submit and the comment row. Status "2" hides submit and shows the comment
     * read-only. Any other value, including null, shows an editable comment and the submit button.
     */
    public final void updateStatusViews() {
        String status = eventReport.getStatus();
        if ("1".equals(status)) {
            submitButton.setVisibility(View.GONE);
            View parent = (View) commentEdit.getParent();
            parent.setVisibility(View.GONE);
        } else if ("2".equals(status)) {
            submitButton.setVisibility(View.GONE);
            View parent = (View) commentEdit.getParent();
            parent.setVisibility(View.VISIBLE);
            commentEdit.setEnabled(false);
        } else {
            commentEdit.setEnabled(true);
            View parent = (View) commentEdit.getParent();
            parent.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs once the user declares the case valid. It turns isValidCase on, shows delete buttons on
     * both grids, unlocks the disposal inputs, retitles the screen, marks required fields and
     * reveals the whole form. The next submit tap then validates and audits directly.
     */
    public final void enableEditing() {
        if (srcAdapter != null) {
            srcAdapter.setShowDelete(true);
            srcAdapter.notifyDataSetChanged();
        }
        isValidCase = true;
        if (disposalAdapter != null) {
            disposalAdapter.setShowDelete(true);
            disposalAdapter.notifyDataSetChanged();
        }
        // The comment row is hidden because submitAudit sends comment only for invalid cases.
        View commentContainer = (View) commentEdit.getParent();
        commentContainer.setVisibility(View.GONE);

        disposalEdit.setEnabled(true);
        // Children 0 and 1 are the two disposal radio buttons that fillFromReport disabled.
        disposalGroup.getChildAt(0).setEnabled(true);
        disposalGroup.getChildAt(1).setEnabled(true);

        titleText.setText("事件上报");
        submitButton.setText("提交");

        setRequiredMark(requiredMark1, true);
        setRequiredMark(requiredMark2, true);
        setRequiredMark(requiredMark3, true);
        setRequiredMark(requiredMark4, true);
        setRequiredMark(requiredMark5, true);
        setRequiredMark(requiredMark6, true);
        setRequiredMark(requiredMark7, true);
        setRequiredMark(requiredMark8, true);
        setRequiredMark(requiredMark9, true);

        showForm();
    }


    /**
     * 填充数据
     */
    public final void fillFromReport() {


        // Keeps the last type whose codeId equals the report's taskType. With no match,
        // selectedType stays the default first type.
        for (int i = 0; i < eventTypes.size(); i++) {
            EnumTypeBean bean = eventTypes.get(i);
            if (bean.getCodeId().equals(eventReport.getTaskType())) {
                selectedType = bean;
                typeSpinner.setText(selectedType.getCodeVal());
            }
        }
        eventAddressEdit.setText(eventReport.getEventAddress());
        // Reuses any existing searchAddress and overwrites its name. lonlat is written only when
        // both coordinates are present. For example, longitude 120.15 and latitude 30.28 give
        // "120.15,30.28", which onClick later splits back.
        if (searchAddress == null) {
            searchAddress = new TdtSearchAddress();
        }
        searchAddress.setName(eventReport.getEventAddress());
        if (eventReport.getFsLatitude() != null && eventReport.getFsLongitude() != null) {
            searchAddress.setLonlat(eventReport.getFsLongitude() + "," + eventReport.getFsLatitude());
        }


        eventDescEdit.setText(eventReport.getEventDesc());

        // Falls back from comments to comment. isEmpty treats null and "" alike, so the edit keeps
        // its text when both are empty.
        String comments = eventReport.getComments();
        if (org.apache.commons.lang3.StringUtils.isEmpty(comments)) {
            comments = eventReport.getComment();
        }
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(comments)) {
            commentEdit.setText(comments);
        }


        // 图片、视频
        srcMedia.clear();
        // Videos are appended before pictures, so they appear first in the grid. For example, 2
        // videos and 3 pictures with a maximum of 9 show "5/9".
        appendMediaPaths(eventReport.getSrcVideo(), srcMedia, srcAdapter);
        appendMediaPaths(eventReport.getSrcPicture(), srcMedia, srcAdapter);
        srcCountText.setText(String.format("%s/%s", srcMedia.size(), srcAdapter.getMaxCount()));


        // 事件类型/事件名称
        bigTypeText.setText(eventReport.getBigTypeName());
        smallTypeText.setText(eventReport.getSmallTypeName());
        // The name falls back to reportTitle when eventName is empty, and both name views get that
        // result.
        String eventName = eventReport.getEventName();
        if (org.apache.commons.lang3.StringUtils.isEmpty(eventName)) {
            eventName = eventReport.getReportTitle();
        }
        eventNameText.setText(eventName);
        eventNameEdit.setText(eventName);
        // Rebuilding bigType, smallType and eventItem from the report lets a valid-case submit
        // pass its type and name checks without a new pick. eventItem's name uses getEventName
        // without the reportTitle fallback.
        bigType = new EventBigSmallType();
        bigType.setId(eventReport.getBigTypeCode());
        bigType.setLabel(eventReport.getBigTypeName());

        smallType = new EventBigSmallType();
        smallType.setId(eventReport.getSmallTypeCode());
        smallType.setLabel(eventReport.getSmallTypeName());

        eventItem = new EventItem();
        eventItem.setId(eventReport.getItemId());
        eventItem.setName(eventReport.getEventName());

        // 处置方式
        Integer method = eventReport.getDisposalMethod();
        // performClick checks the radio button and fires the listener from initData, which sets
        // disposalMethod and the grid visibility. A null method leaves both buttons unchecked, so
        // disposalMethod stays null. Here pictures are appended before videos.
        if (method != null) {
            if (method == 0) {
                disposalGroup.getChildAt(0).performClick();

                disposalLayout.setVisibility(View.VISIBLE);

                // 处置结果
                disposalEdit.setText(eventReport.getDisposalResult());
                // 处置图片
                disposalMedia.clear();
                appendMediaPaths(eventReport.getDisposalResultPicture(), disposalMedia, disposalAdapter);
                appendMediaPaths(eventReport.getDisposalResultVideo(), disposalMedia, disposalAdapter);
                disposalCountText.setText(String.format("%s/%s", disposalMedia.size(), disposalAdapter.getMaxCount()));

            } else if (method == 1) {
                disposalGroup.getChildAt(1).performClick();
            }
        }

        // The disposal inputs stay read-only for review until enableEditing re-enables them.
        disposalEdit.setEnabled(false);
        disposalGroup.getChildAt(0).setEnabled(false);
        disposalGroup.getChildAt(1).setEnabled(false);
    }

    public void showForm() {
        setFormVisibility(View.VISIBLE);
    }

    public void hideForm() {
        setFormVisibility(View.GONE);
    }

    /**
     * GONE disables the address and description inputs. Any other value, VISIBLE or INVISIBLE,
     * enables them. The spinner and name rows are switched through their parents.
     */
    public final void setFormVisibility(int visibility) {
        if (visibility == View.GONE) {
            eventAddressEdit.setEnabled(false);
            eventDescEdit.setEnabled(false);
        } else {
            eventAddressEdit.setEnabled(true);
            eventDescEdit.setEnabled(true);
        }

        ((View) typeSpinner.getParent()).setVisibility(visibility);
        ((View) eventNameText.getParent()).setVisibility(visibility);

        srcLayout.setVisibility(visibility);

        disposalLayout.setVisibility(visibility);

        typeLayout.setVisibility(visibility);

        placeLayout.setVisibility(visibility);
    }

    /**
     * Uploads the recording as multipart to asrAudio on the io scheduler and handles the reply on
     * the main thread. A non-zero code or an error shows the same toast.
     */
    public final void recognizeAudio(File audio) {
        MultipartBody.Part part = AppUtils.createAudioPart(audio);
        apiService.asrAudio(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this, true) {
                    @Override
                    public void handleResponse(Object o) {
                        BaseResponse baseResponse = (BaseResponse) o;
                        if (baseResponse.getCode() != 0) {
                            AppUtils.showToast("语音未识别");
                        } else {
                            // Recognized text is appended to what is already typed, and the caret
                            // moves to the end. For example, "road " plus "damaged" gives "road
                            // damaged".
                            if (voiceEdit != null && baseResponse.getData() != null) {
                                Map<String, String> stringStringMap = (Map<String, String>) baseResponse.getData();
                                String source = voiceEdit.getText().toString();
                                StringBuilder stringBuilder = ViewHelper.newBuilder(source);
                                String text = stringBuilder.append(AppUtils.nullToEmpty(stringStringMap.get("text"))).toString();
                                voiceEdit.setText(text);
                                voiceEdit.setSelection(text.length());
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


    /**
     * 加载事件描述常用语
     */
    public final void loadEventDescs() {
        // Requests page 1 with size 9999 so the whole phrase list arrives in one page. It runs at
        // start and again on each "EVENT_EVENT_DES_REFRESH" bus message.
        Map<String, Object> params = new HashMap<>(2);
        params.put("pageNo", 1);
        params.put("pageSize", 9999);
        apiService.listEventDesc(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object o) {
                        BaseResponse baseResponse = (BaseResponse) o;
                        boolean error = baseResponse.getCode() != 0;
                        if (error) {
                            AppUtils.showToast(baseResponse.getMsg());
                        } else {
                            PagingSearch pagingSearch = (PagingSearch) baseResponse.getData();
                            pagingSearch.getTotal();
                            List<EventDesc> descs = pagingSearch.getRows();
                            regularTexts.clear();
                            // Clears the list and the container before adding, so a refresh
                            // replaces the buttons instead of appending duplicates.
                            getDescContainer(ReportVerifyEventFristA.this).removeAllViews();
                            if (descs != null) {

                                // Only the first three phrases become buttons. For example, 5
                                // phrases give 3 buttons and 2 phrases give 2.
                                if (descs.size() > 3) {
                                    regularTexts.add(descs.get(0));
                                    regularTexts.add(descs.get(1));
                                    regularTexts.add(descs.get(2));
                                } else {
                                    regularTexts.addAll(descs);
                                }


                                for (EventDesc desc : regularTexts) {
                                    View parent = View.inflate(getApplicationContext(), R.layout.list_item_invalid_desc_instance_item_new, null);
                                    TextView instance = parent.findViewById(R.id.tv_invalid_desc_instance);
                                    // A single button wraps its text. Two or three buttons get
                                    // width 0 and weight 1, so they split the row evenly. Each has
                                    // 10 dp right and bottom margins.
                                    if (regularTexts.size() == 1) {
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                        params.setMargins(0, 0, AppUtils.dp2px(getApplicationContext(), 10), AppUtils.dp2px(getApplicationContext(), 10));
                                        instance.setLayoutParams(params);
                                    } else {
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                                        params.setMargins(0, 0, AppUtils.dp2px(getApplicationContext(), 10), AppUtils.dp2px(getApplicationContext(), 10));
                                        params.weight = 1;
                                        instance.setLayoutParams(params);
                                    }
                                    instance.setText(desc.getRegularText());
                                    // A tap replaces, rather than appends to, the event
                                    // description and puts the caret at its end.
                                    instance.setOnClickListener(v -> {
                                        // 设置事件描述
                                        eventDescEdit.setText(desc.getRegularText());
                                        eventDescEdit.setSelection(desc.getRegularText().length());
                                    });
                                    getDescContainer(ReportVerifyEventFristA.this).addView(parent);
                                }
                            }

                        }
                    }
                });
    }


    /**
     * 打开图片选择
     */
    public final void pickMedia(int integer) {

        // Launches the picker only inside the callback given to requestPermissionGroup801, with
        // the remaining capacity as its limit. The 10 passed here is the value onActivityResult
        // tests as the request code for picker results.
        requestPermissionGroup801(new ValueHolder() {
            @Override
            public void clearValue() {
                ActivityLauncher.INSTANCE.startImagePicker(ReportVerifyEventFristA.this, integer, true, 10);
            }
        });
    }

    /**
     * Toast text is built from the given maximum.
     */
    public final void showMaxFilesToast(int maxCount) {
        AppUtils.showToast("最多上传" + maxCount + "个文件");
    }

    /**
     * 刷新上报数量
     */

    public final void refreshMediaCounts() {
        // Refreshes only the grid and counter that mediaTarget names. For example, 3 items with a
        // maximum of 9 show "3/9".
        if (mediaTarget == 0) {
            srcAdapter.notifyDataSetChanged();
            srcCountText.setText(String.format("%s/%s", srcMedia.size(), srcAdapter.getMaxCount()));
        } else if (mediaTarget == 2) {
            disposalAdapter.notifyDataSetChanged();
            disposalCountText.setText(String.format("%s/%s", disposalMedia.size(), disposalAdapter.getMaxCount()));
        }
    }

    /**
     * Dispatches on view id: location, submit, three source-media buttons, three disposal-media
     * buttons, the three type pickers and the phrase list.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gpsButton) {
            // The address picker opens only through the permission callback, with request code
            // 1000.
            requestPermissionGroup804(new ValueHolder() {
                @Override
                public void clearValue() {
                    openAddressPicker(ReportVerifyEventFristA.this);
                }
            });

        } else if (v.getId() == R.id.submit_button) {
            // Taps within 3000 ms of the last accepted tap are ignored. For example, after an
            // accepted tap at 10000 ms, a tap at 12500 does nothing and one at 13001 is accepted.
            // The timestamp is stored before validation, so a rejected submit also starts the
            // window.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastClickTime5 > 3000) {
                lastClickTime5 = currentTimeMillis;
                // Validation applies only once the case is valid. It checks type, name, address
                // and description, then the disposal choice. For method 0 it also requires result
                // text and at least one disposal media item. An invalid case skips all of these
                // checks.
                if (isValidCase) {
                    if (bigType == null || smallType == null) {
                        AppUtils.showToast("请选择事件类型");
                        return;
                    }
                    if (eventItem == null) {
                        AppUtils.showToast("请选事件名称");
                        return;
                    }
                    if (org.apache.commons.lang3.StringUtils.isEmpty(eventAddressEdit.getText())) {
                        AppUtils.showToast("请输入事发地点");
                        return;
                    }
                    if (org.apache.commons.lang3.StringUtils.isEmpty(eventDescEdit.getText())) {
                        AppUtils.showToast("请输入事件描述");
                        return;
                    }

                    if (disposalMethod != null) {
                        if (disposalMethod == 0) {
                            //已处置
                            if (TextUtils.isEmpty(AppUtils.getInputText(disposalEdit))) {
                                AppUtils.showToast("请输入事件处置结果");
                                return;
                            }
                            if (disposalMedia.isEmpty()) {
                                AppUtils.showToast("请上传处置图片");
                                return;
                            }
                        }
                    } else {
                        AppUtils.showToast("请选择处置方式");
                        return;
                    }
                }

                // This local report is built before the valid or invalid decision. It feeds
                // submitAudit and the handoff bundle.
                EventReportNew eventReport = new EventReportNew();

                eventReport.setComment(commentEdit.getText().toString());
                eventReport.setTaskType(selectedType.getCodeId());


                if (bigType != null) {
                    eventReport.setBigTypeCode(bigType.getId());
                    eventReport.setBigTypeName(bigType.getLabel());
                }
                if (smallType != null) {
                    eventReport.setSmallTypeCode(smallType.getId());
                    eventReport.setSmallTypeName(smallType.getLabel());
                }
                if (eventItem != null) {
                    eventReport.setEventName(eventItem.getName());

                }
                eventReport.setIsItem(1);

                // An empty otherId takes itemId from eventItem. Otherwise otherId, placeId and
                // questionId link the report to the record passed in.
                if (TextUtils.isEmpty(otherId)) {
                    if (eventItem != null) {
                        eventReport.setItemId(eventItem.getId());
                    }
                } else {
                    eventReport.setItemId(otherId);
                    eventReport.setPlaceId(placeId);
                    eventReport.setItemAnsId(questionId);
                }


                // Disposal fields are filled only when radioBtn1 is checked. Pictures and videos
                // are split from the same list by joinMediaPaths' flag.
                if (disposalGroup.getCheckedRadioButtonId() == R.id.radioBtn1) {
                    eventReport.setDisposalMethod(0);
                    // 处置结果
                    eventReport.setDisposalResult(AppUtils.getInputText(disposalEdit));

                    eventReport.setDisposalResultPicture(AppUtils.joinMediaPaths(disposalMedia, false));
                    eventReport.setDisposalResultVideo(AppUtils.joinMediaPaths(disposalMedia, true));

                } else if (disposalGroup.getCheckedRadioButtonId() == R.id.radioBtn2) {
                    eventReport.setDisposalMethod(1);
                }
                eventReport.setEventAddress(AppUtils.getInputText(eventAddressEdit));


                // The current device position sets the default coordinates. A usable picked
                // address below overrides them.
                Point point = getBaseApplication().getCurrentPosition();
                if (point != null) {
                    eventReport.setFsLongitude(String.valueOf(point.getX()));
                    eventReport.setFsLatitude(String.valueOf(point.getY()));
                }
                // Parsing runs only when lonlat has exactly two comma parts. An empty part counts
                // as 0, and any 0 falls back to the device position.
                if (searchAddress != null && !TextUtils.isEmpty(searchAddress.getLonlat()) && searchAddress.getLonlat().split(",").length == 2) {
                    double longitude;
                    double latitude;
                    String longitudeString = searchAddress.getLonlat().split(",")[0];
                    String latitudeString = searchAddress.getLonlat().split(",")[1];
                    if (TextUtils.isEmpty(longitudeString)) {
                        longitude = 0;
                    } else {
                        longitude = Double.parseDouble(longitudeString);
                    }
                    if (TextUtils.isEmpty(latitudeString)) {
                        latitude = 0;
                    } else {
                        latitude = Double.parseDouble(latitudeString);
                    }
                    if (longitude != 0 && latitude != 0) {
                        // The larger value becomes longitude and the smaller latitude, so
                        // "120.15,30.28" and "30.28,120.15" both give longitude 120.15 and
                        // latitude 30.28.
                        eventReport.setFsLongitude(String.valueOf(Math.max(longitude, latitude)));
                        eventReport.setFsLatitude(String.valueOf(Math.min(longitude, latitude)));
                    } else {
                        Point currentPosition = getBaseApplication().getCurrentPosition();
                        if (currentPosition != null) {
                            eventReport.setFsLongitude(String.valueOf(currentPosition.getX()));
                            eventReport.setFsLatitude(String.valueOf(currentPosition.getY()));
                        }
                    }
                }


                eventReport.setEventDesc(AppUtils.getInputText(eventDescEdit));

                eventReport.setSrcPicture(AppUtils.joinMediaPaths(srcMedia, false));
                eventReport.setSrcVideo(AppUtils.joinMediaPaths(srcMedia, true));

                // Reporter fields come from the user stored in prefs.
                eventReport.setReporterId(currentUser13.getPid());
                eventReport.setReporterName(currentUser13.getRealName());
                if (this.eventReport != null) {
                    // Carries over the loaded report's temporaryStorageId.
                    eventReport.setTemporaryStorageId(this.eventReport.getTemporaryStorageId());
                }
                eventReport.setOpera(1);

                // Once valid, submit goes straight to the audit. Before that it opens a dialog
                // with cancel, valid-case and invalid-case buttons.
                if (isValidCase) {
                    submitAudit(eventReport);
                } else {
                    MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getActivity());
                    builder.title = "温馨提示";
                    builder.message = "请您根据兼职网格员上报的事件描述核实判断该事件是否有效？";
                    builder.negativeText = "取消";
                    builder.negativeListener = (dialogInterface, i) -> dialogInterface.dismiss();
                    builder.neutralText = "有效案件";
                    // The valid-case choice unlocks the form through enableEditing, so the user
                    // must tap submit again. A user with isSolveRoManagement first picks a
                    // platform: the negative button also calls enableEditing, while the positive
                    // button hands off.
                    builder.neutralListener = (dialog1, index1) -> {
                        // 兼职物业/兼职监督员 二选一
                        if (currentUser13 != null && currentUser13.isSolveRoManagement()) {
                            MessageDialog.MessageDialogBuilder platformBuilder = new MessageDialog.MessageDialogBuilder(this);
                            platformBuilder.title = "兼职上报审核";
                            platformBuilder.message = "您好！请您选择该事件上报的处置平台。";
                            platformBuilder.negativeText = "示例协同系统";
                            platformBuilder.negativeListener = (dialog, index) -> enableEditing();
                            platformBuilder.positiveText = "数字城管";
                            // The handoff fills eventId, address and description into the report,
                            // then opens the other screen with PAGE 2053, type 1 and the report as
                            // "data". This activity is not finished.
                            platformBuilder.positiveListener = (dialog, index) -> {
                                eventReport.setEventId(eventId);
                                String address = eventAddressEdit.getText().toString();
                                if (org.apache.commons.lang3.StringUtils.isNotEmpty(address)) {
                                    eventReport.setEventAddress(address);
                                }
                                String desc = eventDescEdit.getText().toString();
                                if (org.apache.commons.lang3.StringUtils.isNotEmpty(desc)) {
                                    eventReport.setEventDescribe(desc);
                                }
                                Bundle build = ViewHelper.bundleOf("id", "");
                                build.putString("EVENT_ID", eventId);
                                build.putString("position", address);
                                build.putString("OTHER_ID", eventReport.getId());
                                build.putInt("type", 1);
                                build.putInt("PAGE", 2053);
                                build.putSerializable("data", eventReport);
                                launchActivity(getActivity(), SolveRoManagementReportEventActivity.class, build);
                            };
                            platformBuilder.build().show();
                        } else {
                            enableEditing();
                        }
                    };
                    builder.positiveText = "无效案件";
                    // The invalid-case choice submits at once if a comment is already typed.
                    // Otherwise it asks for a reason of at most 300 characters, and empty input
                    // only shows a toast.
                    builder.positiveListener = (dialog, index) -> {
                        if (org.apache.commons.lang3.StringUtils.isNotEmpty(eventReport.getComment())) {
                            submitAudit(eventReport);
                        } else {
                            InputDialog.InputDialogBuilder inputBuilder = new InputDialog.InputDialogBuilder(this);
                            inputBuilder.message = "无效案件原因";
                            inputBuilder.hint = "请输入[无效案件]原因";
                            inputBuilder.maxLength = 300;
                            inputBuilder.negativeText = "返回";
                            inputBuilder.positiveText = "提交";
                            inputBuilder.listener = newText -> {
                                if (TextUtils.isEmpty(newText)) {
                                    AppUtils.showToast("请输入内容后提交");
                                    return;
                                }
                                eventReport.setComment(newText);
                                submitAudit(eventReport);
                            };
                            inputBuilder.build().show();
                        }
                    };
                    builder.build().show();
                }
            }
        } else if (v.getId() == R.id.action_camera) {
            // Each source-media button stops when the list has reached getMaxCount. Otherwise it
            // sets target 0 and starts capture, picking or recording through its permission
            // request.
            if (srcMedia.size() == srcAdapter.getMaxCount()) {
                showMaxFilesToast(srcAdapter.getMaxCount());
            } else {
                mediaTarget = 0;
                requestPermissionGroup803(new ReportVerifyCallback(this));
            }
        } else if (v.getId() == R.id.action_gallery) {
            if (srcMedia.size() == srcAdapter.getMaxCount()) {
                showMaxFilesToast(srcAdapter.getMaxCount());
            } else {
                mediaTarget = 0;
                pickMedia(srcAdapter.getMaxCount() - srcMedia.size());
            }
        } else if (v.getId() == R.id.action_video) {
            if (srcMedia.size() == srcAdapter.getMaxCount()) {
                showMaxFilesToast(srcAdapter.getMaxCount());
            } else {
                mediaTarget = 0;
                requestPermissionGroup801(new ReportVerifyEventAction(this));
            }
        } else if (v.getId() == R.id.dis_action_camera) {
            if (disposalMedia.size() == disposalAdapter.getMaxCount()) {
                showMaxFilesToast(disposalAdapter.getMaxCount());
            } else {
                mediaTarget = 2;
                requestPermissionGroup803(new ReportVerifyCallback(this));
            }
        } else if (v.getId() == R.id.dis_action_gallery) {
            if (disposalMedia.size() == disposalAdapter.getMaxCount()) {
                showMaxFilesToast(disposalAdapter.getMaxCount());
            } else {
                mediaTarget = 2;
                pickMedia(disposalAdapter.getMaxCount() - disposalMedia.size());
            }
        } else if (v.getId() == R.id.dis_action_video) {
            if (disposalMedia.size() == disposalAdapter.getMaxCount()) {
                showMaxFilesToast(disposalAdapter.getMaxCount());
            } else {
                mediaTarget = 2;
                requestPermissionGroup801(new ReportVerifyEventAction(this));
            }

        } else if (v.getId() == R.id.big_event_type_text_view) {
            // Pages 4098 and 4099 keep the type fixed. Otherwise InventoryActivity opens with
            // request code 2022. The sub-type picker passes bigType, and the name picker passes
            // both types.
            if (this.pageMode == 4098 || this.pageMode == 4099) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("canAdd", true);
            bundle.putString("type", reportType);
            launchActivity(this, InventoryActivity.class, bundle, 2022);
        } else if (v.getId() == R.id.small_event_type_text_view) {
            if (this.pageMode == 4098 || this.pageMode == 4099) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("canAdd", true);
            bundle.putSerializable("big_event_type", bigType);
            bundle.putString("type", reportType);
            launchActivity(this, InventoryActivity.class, bundle, 2022);

        } else if (v.getId() == R.id.event_name_text_view) {
            if (this.pageMode == 4098 || this.pageMode == 4099) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("canAdd", true);
            bundle.putSerializable("big_event_type", bigType);
            bundle.putSerializable("small_event_type", smallType);
            bundle.putString("type", reportType);
            launchActivity(this, InventoryActivity.class, bundle, 2022);
        } else if (v.getId() == R.id.des_list_button) {
            // The full phrase list opens with request code 2033, handled in onActivityResult.
            launchActivity(this, EventDesListActivity.class, null, 2033);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are matched by result code 1004 and request code 10, independently of the
        // RESULT_OK branch below, and are handed to uploadPictures.
        if (resultCode == 1004 && requestCode == 10 && data != null) {
            Serializable extra = data.getSerializableExtra("extra_result_items");
            if (extra != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) extra;
                uploadPictures(images);
            }
        }

        if (resultCode == Activity.RESULT_OK) {
            // Request 1001 takes ImagePicker's capture file, adds it to the gallery and uploads it
            // with a watermark. Request 61 reads a "path" extra and uploads that file without one.
            if (requestCode == 1001) {
                ImagePicker.galleryAddPic(this, ImagePicker.getInstance().getTakeImageFile());
                String path = ImagePicker.getInstance().getTakeImageFile().getAbsolutePath();
                ImageItem mediaItem = new ImageItem();
                mediaItem.path = path;
                ArrayList<ImageItem> items = new ArrayList<>();
                items.add(mediaItem);
                addPickedMedia(items, true);

            } else if (requestCode == 61) {
                if (data != null) {
                    String path = data.getStringExtra("path");
                    ImageItem mediaItem = new ImageItem();
                    mediaItem.path = path;
                    ArrayList<ImageItem> items = new ArrayList<>();
                    items.add(mediaItem);
                    addPickedMedia(items, false);
                }

            } else if (requestCode == 1000) {
                if (data != null) {
                    // The address text joins the result's address and name with no separator.
                    // Returning without data clears both the address and searchAddress, so submit
                    // falls back to the device position.
                    searchAddress = (TdtSearchAddress) data.getSerializableExtra("data");
                    eventAddressEdit.setText(String.format("%s%s", searchAddress.getAddress(), searchAddress.getName()));
                } else {
                    searchAddress = null;
                    eventAddressEdit.setText("");
                }
            } else if (requestCode == 2022) {
                if (data != null) {
                    // One result replaces big type, small type and event item together, keeping
                    // the three selections consistent.
                    EventTypeHolder bean = (EventTypeHolder) data.getSerializableExtra("data");
                    if (bean != null) {
                        bigType = new EventBigSmallType();
                        bigType.setLabel(bean.getBigTypeName());
                        bigType.setId(bean.getBigTypeId());


                        smallType = new EventBigSmallType();
                        smallType.setLabel(bean.getSmallTypeName());
                        smallType.setId(bean.getSmallTypeId());

                        eventItem = new EventItem();
                        eventItem.setId(bean.getItemId());
                        eventItem.setName(bean.getItemName());

                        bigTypeText.setText(bean.getBigTypeName());
                        smallTypeText.setText(bean.getSmallTypeName());
                        eventNameText.setText(bean.getItemName());
                        eventNameEdit.setText(bean.getItemName());
                    }
                }
            } else if (requestCode == 2033) {
                if (data != null) {
                    // Same replace-and-move-caret behaviour as the inline phrase buttons.
                    EventDesc eventDesc = (EventDesc) data.getSerializableExtra("data");
                    if (eventDesc != null) {
                        eventDescEdit.setText(eventDesc.getRegularText());
                        eventDescEdit.setSelection(eventDesc.getRegularText().length());
                    }

                }
            }
        }
    }

    /**
     * Request code 1000 ties this launch to the address branch of onActivityResult.
     */
    public final void startAddressPicker() {
        Bundle bundle = ViewHelper.bundleOf("title", "选择地点");
        launchActivity(this, EventAddressTdtActivity.class, bundle, 1000);
    }

    @Override
    public void onDestroy() {
        // Registration happens in onStart and release only here, so bus events also reach the
        // screen while it is stopped.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // Only this message reloads the phrases. Other bus messages are ignored.
        if ("EVENT_EVENT_DES_REFRESH".equals(event.getMessage())) {
            loadEventDescs();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground. The isRegistered check avoids
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Builds a watermarked copy of an image and returns it as a multipart part. The marker view is
     * scaled to the photo, given type, time and address text, rendered to a bitmap, drawn onto the
     * source at (padding, padding) and saved. It returns null when the image cannot be decoded.
     */
    @Override
    public MultipartBody.Part findItem(final String path) {
        Bitmap sourceBitmap = AppUtils.decodeBitmap(path);

        if (sourceBitmap == null) {
            return null;
        }

        int min = Math.min(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        // scale is the image's short side divided by the screen width, so the marker keeps a
        // similar share of the photo on any resolution.
        float scale = min * 1.0f / AppUtils.getDisplayMetrics(this).widthPixels;

        // The float-to-int cast applies after the multiplication, so padding keeps the fraction
        // of scale. For example, a 3000 px short side on a 1080 px wide screen gives scale 2.78
        // and padding 55.
        int padding = (int) (scale * 20);
        View markerView = View.inflate(this, R.layout.location_marker_info_new, null);

        TextView locationInfoText = (TextView) markerView.findViewById(R.id.loc_info_desc_badge);
        TextView locationInfoEdit = (TextView) markerView.findViewById(R.id.loc_info_desc_edit);
        TextView locationInfoProvinceEdit = (TextView) markerView.findViewById(R.id.loc_info_desc_province_edit);
        TextView locationInfoCityEdit = (TextView) markerView.findViewById(R.id.loc_info_desc_city_edit);
        TextView locationInfoAreaEdit = (TextView) markerView.findViewById(R.id.loc_info_desc_area_edit);
        TextView locationInfoAddatralEdit = (TextView) markerView.findViewById(R.id.loc_info_desc_address_edit);


        // Text and padding sizes are multiplied by scale. For example, if dp2px(12) is 36 and
        // scale is 2.78, the text is about 100 px.
        float textSize = AppUtils.dp2px(getApplicationContext(), 12) * scale;
        int paddingLeftRight = (int) (AppUtils.dp2px(getApplicationContext(), 10) * scale);
        int paddingTopBottom = (int) (AppUtils.dp2px(getApplicationContext(), 5) * scale);

        View parent = (View) locationInfoText.getParent();
        // The corner radius equals the vertical padding, so the background and badge rounding grow
        // with the image.
        float radii = paddingTopBottom;
        parent.setBackground(AppUtils.createRoundBackground(Color.parseColor("#55334455"), radii));

        ViewHelper.styleBadge("#55FD7103", new float[]{radii, radii, radii, radii, 0, 0, 0, 0}, locationInfoText, TypedValue.COMPLEX_UNIT_PX, textSize);
        locationInfoText.setPadding(0, paddingTopBottom, 0, paddingTopBottom);

        locationInfoEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        locationInfoEdit.setPadding(paddingLeftRight, paddingLeftRight, paddingLeftRight, 0);
        locationInfoProvinceEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        locationInfoProvinceEdit.setPadding(paddingLeftRight, paddingTopBottom, 0, 0);

        locationInfoCityEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        locationInfoCityEdit.setPadding(0, paddingTopBottom, paddingLeftRight, 0);
        locationInfoAreaEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        locationInfoAreaEdit.setPadding(paddingLeftRight, paddingTopBottom, 0, paddingLeftRight);
        locationInfoAddatralEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        locationInfoAddatralEdit.setPadding(0, paddingTopBottom, paddingLeftRight, paddingLeftRight);

        // pageMode 4097 selects one label and any other value the other.
        locationInfoEdit.setText(String.format("类型：%s", pageMode == 4097 ? "事件上报" : "综合巡查"));
        locationInfoCityEdit.setText(DateUtils.formatDateTimeSeconds(System.currentTimeMillis()));
        locationInfoAddatralEdit.setText(AppUtils.getInputText(eventAddressEdit));

        // The marker is half the short side wide, with 10000 as the height bound. A 3000 px short
        // side gives a width of 1500.
        int newWidth = min / 2;
        int newHeight = 10000;

        DisplayMetrics m = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(m);

        markerView.layout(0, 0, newWidth, 10000);
        // The second layout uses the width from ViewHelper.measureWidth, with width exactly
        // newWidth and height at most 10000, plus the measured height, so the bitmap fits the
        // content.
        markerView.layout(0, 0, ViewHelper.measureWidth(newHeight, View.MeasureSpec.AT_MOST, markerView, View.MeasureSpec.makeMeasureSpec(newWidth, View.MeasureSpec.EXACTLY)), markerView.getMeasuredHeight());


        // 标记图叠加到原图
        Bitmap markerItem = AppUtils.createBitmapFromView(markerView);
        markerItem = AppUtils.overlayBitmap(getApplicationContext(), sourceBitmap, markerItem, padding, padding);

        File originFile = new File(path);

        // Prefixing "mark_" and the current millis keeps the watermarked file apart from the
        // original. For example, "photo.jpg" becomes "mark_" + millis + "photo.jpg".
        String markerName = ViewHelper.newBuilder("mark_").append(System.currentTimeMillis()).append(originFile.getName()).toString();

        return AppUtils.createImagePart(this, AppUtils.saveBitmap(markerItem, markerName, 100));
    }

    /**
     * Uploads the watermarked part with type "0". On success the first result's fileUrl joins
     * whichever list mediaTarget names when the response arrives.
     */
    public final void uploadMediaItem(ImageItem item) {
        MultipartBody.Part part = findItem(item.path);
        apiService.fileUpload(part, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {
                    @Override
                    public void handleResponse(Object o) {
                        BaseResponse baseResponse = (BaseResponse) o;
                        if (baseResponse.getCode() != 0) {
                            AppUtils.showToast(baseResponse.getMsg());
                        } else {
                            List<Map<String, String>> data = (List<Map<String, String>>) baseResponse.getData();
                            if (data != null && !data.isEmpty()) {
                                Map<String, String> itemMap = data.get(0);
                                ImageItem mediaItem = new ImageItem();
                                mediaItem.path = itemMap.get("fileUrl");
                                addUploadedMedia(ReportVerifyEventFristA.this, mediaItem);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Splits on commas without trimming. For example, "a.jpg,b.jpg" gives two items. Null or empty
     * input adds nothing and skips the adapter refresh.
     */
    public final void appendMediaPaths(String paths, ArrayList<ImageItem> target, MediaGridAdapter adapter) {
        if (!TextUtils.isEmpty(paths)) {
            String[] pathArray = paths.split(",");
            for (String path : pathArray) {
                ImageItem item = new ImageItem();
                item.path = path;
                target.add(item);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * One manager instance handles every gallery batch for the screen's lifetime.
     */
    public void uploadPictures(List<ImageItem> items) {
        if (uploadManager == null) {
            uploadManager = new MultipleFileUploadManager(this, this);
        }
        uploadManager.uploadPicture(items);
    }

    /**
     * Copies the list before passing it to ImagePreviewDelActivity with request code 1003. An
     * empty list shows a toast instead.
     */
    public final void previewMedia(List<ImageItem> items, int index) {
        ArrayList<ImageItem> su = new ArrayList<>(items);
        if (su.size() == 0) {
            AppUtils.showToast("图片格式有误，无法预览");
        } else {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", su);
            intent.putExtra("selected_image_position", index);
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, 1003);
        }
    }


    @Override
    public void onSearchCleared() {

    }

    /**
     * The upload manager's result arrives as a map, and its fileUrl becomes a media item for the
     * current target.
     */
    @Override
    public void onSearchResult(@Nullable Map<String, String> stringStringMap) {
        ImageItem item = new ImageItem();
        item.path = stringStringMap.get("fileUrl");
        addMediaItem(item);
    }

    /**
     * Adds the item only while the target list is below getMaxCount. A full list shows a toast and
     * returns before any refresh.
     */
    public final void addMediaItem(ImageItem item) {
        int limit;
        if (mediaTarget == 0) {
            if (srcMedia.size() < srcAdapter.getMaxCount()) {
                srcMedia.add(item);
            } else {
                limit = srcAdapter.getMaxCount();
                String text = "最多上传" + limit + "个文件";
                AppUtils.showToast(text);
                return;
            }
        } else if (mediaTarget == 2) {
            if (disposalMedia.size() < disposalAdapter.getMaxCount()) {
                disposalMedia.add(item);
            } else {
                int limit1;
                limit1 = disposalAdapter.getMaxCount();

                StringBuilder b = ViewHelper.newBuilder("最多上传");
                b.append(limit1);
                b.append("个文件");
                String text = b.toString();
                AppUtils.showToast(text);
                return;
            }
        }
        refreshMediaCounts();
    }


    /**
     * 逐个上传选取的媒体文件，watermark 为 true 时先加水印
     */
    public final void addPickedMedia(ArrayList<ImageItem> items, boolean watermark) {
        // Capacity is checked before each upload, but items join the list only when uploads
        // respond. For example, with 8 of 9 slots used, two picks both upload, and addMediaItem
        // then rejects the second. A full list stops the loop for the remaining items.
        for (final ImageItem item : items) {
            if (mediaTarget == 0) {
                if (srcMedia.size() < srcAdapter.getMaxCount()) {
                    if (watermark) {
                        uploadMediaItem(item);
                    } else {
                        uploadFilePath(item.path);
                    }
                } else {
                    int limit = srcAdapter.getMaxCount();
                    String text = "最多上传" + limit + "个文件";
                    AppUtils.showToast(text);
                    return;
                }
            } else if (mediaTarget == 2) {
                if (disposalMedia.size() < disposalAdapter.getMaxCount()) {
                    if (watermark) {
                        uploadMediaItem(item);
                    } else {
                        uploadFilePath(item.path);
                    }
                } else {
                    int limit = disposalAdapter.getMaxCount();
                    StringBuilder b = ViewHelper.newBuilder("最多上传");
                    b.append(limit);
                    b.append("个文件");

                    String text = b.toString();
                    AppUtils.showToast(text);
                    return;
                }
            }
        }
    }

    /**
     * Uploads the file unchanged with type "2". An empty result list shows a failure toast.
     */
    public final void uploadFilePath(String path) {
        MultipartBody.Part part = AppUtils.createFilePart(new File(path));
        apiService.fileUpload(part, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {
                    @Override
                    public void handleResponse(Object o) {
                        BaseResponse baseResponse = (BaseResponse) o;
                        if (baseResponse.getCode() != 0) {
                            AppUtils.showToast(baseResponse.getMsg());
                        } else {
                            List<Map<String, String>> data = (List<Map<String, String>>) baseResponse.getData();
                            if (data != null && !data.isEmpty()) {
                                Map<String, String> itemMap = data.get(0);
                                ImageItem mediaItem = new ImageItem();
                                mediaItem.path = itemMap.get("fileUrl");
                                addUploadedMedia(ReportVerifyEventFristA.this, mediaItem);

                            } else {
                                AppUtils.showToast("上传失败");
                            }
                        }
                    }
                });
    }

    /**
     * setCompoundDrawables draws only with bounds set, so the dot gets a 32 × 32 px box. Passing
     * false removes it.
     */
    public final void setRequiredMark(TextView textView, boolean display) {
        if (display) {
            Drawable drawable = getResources().getDrawable(R.drawable.red_dot);
            drawable.setBounds(0, 0, 32, 32);
            textView.setCompoundDrawables(drawable, null, null, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Sends the audit as a flat map. majorId is the user's id, or pid when the id is empty. Status
     * is "1" for a valid case and "2" otherwise, and comment is sent only for invalid cases.
     * Address and description come from the inputs, coordinates from the built report, and media
     * from both lists.
     */
    public final void submitAudit(EventReportNew eventReport) {

        String majorId = "";
        if (AppUtils.isEmpty(currentUser13.getId())) {
            majorId = currentUser13.getPid();
        } else {
            majorId = currentUser13.getId();
        }

        Map<String, Object> body = new HashMap<>();
        body.put("eventId", eventId);
        body.put("status", isValidCase ? "1" : "2");
        body.put("majorId", majorId);
        body.put("bigTypeName", eventReport.getBigTypeName());
        body.put("bigTypeCode", eventReport.getBigTypeCode());
        body.put("smallTypeName", eventReport.getSmallTypeName());
        body.put("smallTypeCode", eventReport.getSmallTypeCode());
        body.put("itemId", eventReport.getItemId());
        body.put("reportTitle", eventReport.getEventName());
        if (!isValidCase) {
            body.put("comment", eventReport.getComment());
        }
        ViewHelper.putText(eventAddressEdit, body, "eventAddress");

        body.put("eventDesc", eventDescEdit.getText().toString());
        body.put("fsLatitude", eventReport.getFsLatitude());
        body.put("fsLongitude", eventReport.getFsLongitude());


        body.put("srcPicture", AppUtils.joinMediaPaths(srcMedia, false));
        body.put("srcVideo", AppUtils.joinMediaPaths(srcMedia, true));


        // Disposal fields follow the checked radio button. With neither checked, no disposalMethod
        // is sent.
        if (disposalGroup.getCheckedRadioButtonId() == R.id.radioBtn1) {
            // 处置结果
            body.put("disposalMethod", "0");
            body.put("disposalResult", AppUtils.getInputText(disposalEdit));
            body.put("disposalResultPicture", AppUtils.joinMediaPaths(disposalMedia, false));
            body.put("disposalResultVideo", AppUtils.joinMediaPaths(disposalMedia, true));
        } else if (disposalGroup.getCheckedRadioButtonId() == R.id.radioBtn2) {
            body.put("disposalMethod", "1");
        }


        apiService.eventReportMidAuditor(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object o) {
                        BaseResponse baseResponse = (BaseResponse) o;
                        boolean error = baseResponse.getCode() != 0;
                        if (error) {
                            AppUtils.showToast(baseResponse.getMsg());
                        } else {
                            // Only a true result shows the success toast and closes the screen.
                            // False or null leaves it open without a message.
                            Boolean result = (Boolean) baseResponse.getData();
                            if (result != null && result) {
                                AppUtils.showToast(String.format("%s-审核成功", isValidCase ? "有效案件" : "无效案件"));
                                finishWithRefresh();
                            }
                        }
                    }
                });
    }

    /**
     * Posts "EVENT_REFRESH_LIST", sets RESULT_OK and finishes, so the screens behind can reload.
     */
    public final void finishWithRefresh() {
        // 通知列表刷新
        EventBus.getDefault().post(new BusMessageEvent("EVENT_REFRESH_LIST"));
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * 获取上报详情
     */
    public final void loadReportDetail() {
        // Fetches the detail by eventId and replaces the eventReport field. A non-zero code leaves
        // the form as it was.
        apiService.getReportMidDetailById(eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getActivity(), true) {
                    @Override
                    public void handleResponse(Object o) {
                        BaseResponse baseResponse = (BaseResponse) o;
                        boolean error = baseResponse.getCode() != 0;
                        if (!error) {
                            eventReport = (EventReportNew) baseResponse.getData();
                            updateStatusViews();
                            fillFromReport();
                        }
                    }
                });
    }

    @Override
    public boolean shouldAdjustForKeyboard() {
        return true;
    }
}
