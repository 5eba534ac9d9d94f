/*
 * Drives a form for checking a reported event: the user picks an event category, a three-level
 * type, an address, a description and two sets of media, and submits them through
 * eventReportMidAuditor. initEvents loads the category list from an asset and, when a launch
 * bundle carries a saved report, restores the form from it. onClick, onActivityResult and the
 * upload callbacks then fill shared fields and the two media lists, with mediaMode deciding which
 * list a new file joins. buildEventReport turns that state into an EventReportNew, used both for
 * submitting and for the local cache offered on back. Camera photos get a text overlay stamped on
 * them before upload.
 */
package com.zenrira.bririlia.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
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
import com.zenrira.bririlia.view.CustomGridView;

import app.helper.ViewHelper;
import app.util.popup.PopupHelper;
import app.bririlia.callback.ReportVerifyFileCallback;
import app.bririlia.callback.ReverseGeocodeSubscriber;
import app.bririlia.callback.EnumTypeListToken;
import app.bririlia.callback.ReportVerifyPickerAction;
import app.bririlia.callback.ReportVerifyCaptureAction;
import app.bririlia.callback.ReportVerifyGalleryAction;
import app.bririlia.callback.ReportVerifySubmitSubscriber;
import app.bririlia.callback.ReportVerifyTouchListener3;
import app.sponsor.view.MediaGridAdapter;
import app.listener.SearchCallback;
import app.listener.ValueHolder;
import app.util.DateUtils;
import app.dialog.MessageDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity behind the verify-event screen; it also acts as the SearchCallback that receives
 * finished uploads, and it registers with EventBus from onStart so it can reload the quick
 * description cards.
 */
@Deprecated
public class ReportVerifyEventActivity extends BaseApiServiceActivity implements SearchCallback {

    /**
     * Time in milliseconds of the last accepted text_submit tap, used to drop taps that come
     * within 1000 ms of it.
     */
    public long lastClickTime;
    public LinearLayout layoutSrcPanel;
    public LinearLayout layoutOptionOne;
    public EventBigSmallType bigEventType;
    public EventBigSmallType smallEventType;
    public EventItem eventItem;
    public ImageView buttonVoiceInput;
    public ImageView buttonSrcCamera;
    public ImageView buttonDispCamera;
    public ImageView buttonSrcVideo;
    public ImageView buttonDispVideo;
    public ImageView buttonSrcGallery;
    public ImageView buttonDispGallery;
    /**
     * Created lazily by uploadPictures and then reused for every later batch.
     */
    public MultipleFileUploadManager uploadManager;
    /**
     * Source media for the event: uploaded file URLs, or paths restored from a saved report; the
     * adapter's getMaxCount caps its size.
     */
    public final ArrayList<ImageItem> srcMediaList = new ArrayList<>();
    /**
     * Disposal-result media, kept apart from the source media and capped by its own adapter's
     * getMaxCount.
     */
    public final ArrayList<ImageItem> disposalMediaList = new ArrayList<>();
    public TextView textSrcCount;
    public TextView textDisposalCount;
    public MediaGridAdapter adapterSrcMedia;
    public MediaGridAdapter adapterDisposalMedia;
    public CustomGridView gridSrcMedia;
    public CustomGridView gridDisposalMedia;
    public EditText editAddress;
    public LinearLayout layoutOptionTwo;
    public TextView textSubmit;
    public TextView textBigType;
    public TextView textSmallType;
    public TextView textItem;
    public ImageView imageEventDesc;
    public LinearLayout layoutEventDescList;
    /**
     * Report passed in the launch bundle under "data"; when present, the form is restored from it,
     * and its temporary storage id is carried into every report built later.
     */
    public EventReportNew savedReport;
    public RadioGroup radioDisposal;
    public EditText editDisposalResult;
    public EditText editEventName;
    public EditText editComments;
    public ImageView buttonSubmit;
    /**
     * Single-thread scheduler that runs directory cleanup off the UI thread when the user backs
     * out; onDestroy shuts it down.
     */
    public ScheduledThreadPoolExecutor threadScheduler;
    public MaterialSpinner spinnerEventType;
    public EditText editDescription;
    /**
     * Starts at 4097 but is overwritten by the bundle's PAGE int; a bundle without PAGE yields 0,
     * because Bundle.getInt defaults to 0. Value 4097 picks the overlay category label and the
     * cache prompt, while 4098 and 4099 lock the type pickers.
     */
    public int pageMode = 4097;
    /**
     * Chosen or restored address; its lonlat string is read back by buildEventReport as
     * "longitude,latitude".
     */
    public TdtSearchAddress searchAddress;
    public String eventId;
    public String placeId;
    /**
     * Item id from the bundle's OTHER_ID; when it is non-empty it takes precedence over eventItem
     * and brings placeId and itemAnsId into the report.
     */
    public String itemId;
    public String position;
    public String itemAnsId;
    public EditText editVoiceInput;
    public final List<EnumTypeBean> eventTypes = new ArrayList<>();
    /**
     * Placeholder until initEvents replaces it with the first sorted entry or with the entry
     * matching the saved report's task type.
     */
    public EnumTypeBean selectedType = new EnumTypeBean();
    /**
     * Routes incoming media: 0 means the source list, 2 means the disposal list, and any other
     * value makes appendMedia and refreshMediaCounts do nothing. It must be set before a picker or
     * upload starts, because results arrive later and are filed by the value at that moment.
     */
    public int mediaMode;
    public User currentUser;
    /**
     * Passed as the "type" extra to each InventoryActivity launch.
     */
    public String typeFilter;
    /**
     * Holds at most the first three descriptions from the last successful load, one card each.
     */
    public final List<EventDesc> eventDescs = new ArrayList<>();

    /**
     * Fetches event description templates and rebuilds the row of quick-pick cards under
     * layoutEventDescList. It runs from initEvents and again each time the EventBus message asks
     * for a refresh, so the list and the views are cleared before refilling.
     */
    public final void loadEventDescs() {
        final Map<String, Object> params = new HashMap<>(2);
        // Passes the paging values 1 and 9999 with the keys pageNo and pageSize, so a single
        // request is meant to return the whole list.
        ViewHelper.putPagingParams(1, params, "pageNo", 9999, "pageSize");
        apiService.listEventDesc(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object t) {
                        BaseResponse<PagingSearch<EventDesc>> response = (BaseResponse<PagingSearch<EventDesc>>) t;
                        // A non-zero code shows the server message and leaves the previous cards
                        // untouched.
                        if (response.getCode() != 0) {
                            AppUtils.showToast(response.getMsg());
                        } else {
                            PagingSearch<EventDesc> page = response.getData();
                            int total = page.getTotal();
                            refreshEventCount(ReportVerifyEventActivity.this, "3", total);
                            List<EventDesc> items = page.getRows();
                            // The list and the container are emptied before the null check, so a
                            // successful response with null rows leaves no cards at all.
                            eventDescs.clear();
                            getEventDescContainer(ReportVerifyEventActivity.this).removeAllViews();
                            if (items != null) {
                                // Only the first three rows are kept; for example, eight rows give
                                // three cards, and two rows give two.
                                if (items.size() <= 3) {
                                    eventDescs.addAll(items);
                                } else {
                                    eventDescs.add(items.get(0));
                                    eventDescs.add(items.get(1));
                                    eventDescs.add(items.get(2));
                                }
                                for (EventDesc desc : eventDescs) {
                                    View card = View.inflate(getApplicationContext(), R.layout.menu_edit, null);
                                    TextView textView = card.findViewById(R.id.string);
                                    // A single card wraps its content; with two or three cards, a
                                    // zero width and weight 1 split the row evenly among them.
                                    // Both cases keep a 10 dip right and bottom margin.
                                    if (eventDescs.size() == 1) {
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                        layoutParams.setMargins(0, 0,
                                                AppUtils.dipToPx(getApplicationContext(), 10.0F),
                                                AppUtils.dipToPx(getApplicationContext(), 10.0F));
                                        textView.setLayoutParams(layoutParams);
                                    } else {
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                                        layoutParams.setMargins(0, 0,
                                                AppUtils.dipToPx(getApplicationContext(), 10.0F),
                                                AppUtils.dipToPx(getApplicationContext(), 10.0F));
                                        layoutParams.weight = 1;
                                        textView.setLayoutParams(layoutParams);
                                    }
                                    textView.setText(desc.getRegularText());
                                    // Tapping a card replaces the description text with the
                                    // template and puts the cursor at its end.
                                    textView.setOnClickListener(view -> {
                                        editDescription.setText(desc.getRegularText());
                                        editDescription.setSelection(desc.getRegularText().length());
                                    });
                                    ReportVerifyEventActivity.getEventDescContainer(ReportVerifyEventActivity.this).addView(card);
                                }
                            }
                        }
                    }
                });
    }

    public final void clearPending() {
    }

    /**
     * Builds a report from the current form state; it is used for submitting and for the local
     * cache. currentUser must have been loaded in initEvents, because its pid and real name are
     * read without a null check.
     */
    public final EventReportNew buildEventReport() {
        EventReportNew report = new EventReportNew();
        // Task type is the code of the selected category, for example "0", "1" or "2", the codes
        // that updateTypeVisibility and the restore path test.
        report.setTaskType(selectedType.getCodeId());
        if (bigEventType != null) {
            report.setBigTypeCode(bigEventType.getId());
            report.setBigTypeName(bigEventType.getLabel());
        }
        if (smallEventType != null) {
            report.setSmallTypeCode(smallEventType.getId());
            report.setSmallTypeName(smallEventType.getLabel());
        }
        if (eventItem != null) {
            report.setEventName(eventItem.getName());
        }
        // isItem is always 1 here, whichever category is selected.
        report.setIsItem(1);
        // With no OTHER_ID from the bundle, the item id comes from the picked eventItem, and
        // placeId and itemAnsId stay unset.
        if (TextUtils.isEmpty(itemId)) {
            if (eventItem != null) {
                report.setItemId(eventItem.getId());
            }
        } else {
            report.setItemId(itemId);
            report.setPlaceId(placeId);
            report.setItemAnsId(itemAnsId);
        }
        // The disposal method is 0 for local handling, which also copies the result text and the
        // disposal media, or 1 for escalation; with neither radio checked it stays unset.
        if (radioDisposal.getCheckedRadioButtonId() == R.id.radioLocal) {
            report.setDisposalMethod(0);
            report.setDisposalResult(AppUtils.getText(editDisposalResult));
            // The same list is joined twice: with false for the picture field and with true for
            // the video field.
            report.setDisposalResultPicture(AppUtils.joinMediaPaths(disposalMediaList, false));
            report.setDisposalResultVideo(AppUtils.joinMediaPaths(disposalMediaList, true));
        } else if (radioDisposal.getCheckedRadioButtonId() == R.id.radioEscalate) {
            report.setDisposalMethod(1);
        }
        // Coordinates are set only when lonlat is non-empty and splits into exactly two parts.
        // String.split drops trailing empty parts, so "120.1," gives one part and no coordinates.
        if (searchAddress != null && !TextUtils.isEmpty(searchAddress.getLonlat())) {
            String[] coords = searchAddress.getLonlat().split(",");
            if (coords.length == 2) {
                String lonStr = coords[0];
                String latStr = coords[1];
                double lon = 0;
                double lat = 0;
                // An empty part stays 0, which sends the pair to the current-position fallback;
                // non-numeric text makes parseDouble throw NumberFormatException.
                if (!TextUtils.isEmpty(lonStr)) {
                    lon = Double.parseDouble(lonStr);
                }
                if (!TextUtils.isEmpty(latStr)) {
                    lat = Double.parseDouble(latStr);
                }
                // The larger number is stored as longitude and the smaller as latitude, whatever
                // their order in the string. For example, "30.5,120.1" yields longitude 120.1 and
                // latitude 30.5.
                if (lon != 0 && lat != 0) {
                    report.setFsLongitude(String.valueOf(Math.max(lon, lat)));
                    report.setFsLatitude(String.valueOf(Math.min(lon, lat)));
                } else {
                    // If either value is 0, the application's current position is used instead,
                    // with X as longitude and Y as latitude; with no position, the coordinates
                    // stay unset.
                    Point position = getBaseApplication().getCurrentPosition();
                    if (position != null) {
                        report.setFsLongitude(String.valueOf(position.getX()));
                        report.setFsLatitude(String.valueOf(position.getY()));
                    }
                }
            }
        }
        report.setEventDesc(AppUtils.getText(editDescription));
        report.setSrcPicture(AppUtils.joinMediaPaths(srcMediaList, false));
        report.setSrcVideo(AppUtils.joinMediaPaths(srcMediaList, true));
        report.setReporterId(currentUser.getPid());
        report.setReporterName(currentUser.getRealName());
        // Keeping the temporary storage id ties a rebuilt report to the cached draft it was
        // restored from.
        if (savedReport != null) {
            report.setTemporaryStorageId(savedReport.getTemporaryStorageId());
        }
        return report;
    }

    /**
     * Refreshes only the grid that mediaMode selects and shows "count/max" under it; for example,
     * 3 source items with a cap of 9 show "3/9".
     */
    public final void refreshMediaCounts() {
        if (mediaMode == 0) {
            adapterSrcMedia.notifyDataSetChanged();
            textSrcCount.setText(String.format("%s/%s",
                    srcMediaList.size(), adapterSrcMedia.getMaxCount()));
        } else if (mediaMode == 2) {
            adapterDisposalMedia.notifyDataSetChanged();
            textDisposalCount.setText(String.format("%s/%s",
                    disposalMediaList.size(), adapterDisposalMedia.getMaxCount()));
        }
    }

    /**
     * Category "2" shows the source panel, option two and the item picker and hides the event-name
     * row. Any other code hides those three and shows the event-name row, with option one hidden
     * for "0" and shown otherwise.
     */
    public final void updateTypeVisibility() {
        if ("2".equals(selectedType.getCodeId())) {
            layoutSrcPanel.setVisibility(View.VISIBLE);
            layoutOptionOne.setVisibility(View.GONE);
            layoutOptionTwo.setVisibility(View.VISIBLE);
            textItem.setVisibility(View.VISIBLE);
            ((View) editEventName.getParent()).setVisibility(View.GONE);
        } else {
            layoutOptionOne.setVisibility("0".equals(selectedType.getCodeId()) ? View.GONE : View.VISIBLE);
            layoutSrcPanel.setVisibility(View.GONE);
            layoutOptionTwo.setVisibility(View.GONE);
            textItem.setVisibility(View.GONE);
            ((View) editEventName.getParent()).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Launches with request code 1000; onActivityResult stores the chosen address in searchAddress
     * and editAddress.
     */
    public final void openAddressPicker() {
        launchActivity(this, EventAddressTdtActivity.class,
                ViewHelper.bundleOf("title", "选择地点"), 1000);
    }

    /**
     * Uploads a batch from the image picker through the shared manager; the finished files come
     * back through this activity's SearchCallback.
     */
    public void uploadPictures(List<ImageItem> images) {
        if (uploadManager == null) {
            uploadManager = new MultipleFileUploadManager(this, this);
        }
        uploadManager.uploadPicture(images);
    }

    /**
     * Camera shots go through findItem, which stamps them with the watermark overlay, and are
     * uploaded with type "0". Only the first returned fileUrl is appended.
     */
    public final void uploadMediaFile(ImageItem item) {
        // findItem returns the stamped photo as a multipart part, or null when the file cannot be
        // decoded as a bitmap.
        MultipartBody.Part part = findItem(item.path);
        apiService.fileUpload(part, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void handleResponse(Object t) {
                        BaseResponse<List<Map>> response = (BaseResponse<List<Map>>) t;
                        if (response.getCode() != 0) {
                            AppUtils.showToast(response.getMsg());
                        } else {
                            List<Map> urls = response.getData();
                            // An empty or null URL list is ignored without a message, unlike
                            // uploadLocalFile, which shows a failure toast.
                            if (urls != null && !urls.isEmpty()) {
                                ImageItem media = new ImageItem();
                                media.path = (String) urls.get(0).get("fileUrl");
                                appendMedia(media);
                            }
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_verify_event;
    }

    @Override
    public boolean shouldAdjustForKeyboard() {
        return true;
    }

    @Override
    public void initViews() {
        layoutEventDescList = findView(R.id.layout_event_desc_list);
        imageEventDesc = findView(R.id.image_event_desc);
        textBigType = findView(R.id.text_big_type);
        textSmallType = findView(R.id.text_small_type);
        textItem = findView(R.id.text_item);
        buttonSubmit = findView(R.id.button_submit);
        editDisposalResult = findView(R.id.edit_disposal_result);
        radioDisposal = findView(R.id.radio_disposal);
        spinnerEventType = findView(R.id.spinner_event_type);
        layoutSrcPanel = findView(R.id.layout_src_panel);
        layoutOptionOne = findView(R.id.layout_option_one);
        layoutOptionTwo = findView(R.id.layout_option_two);
        editEventName = findView(R.id.edit_event_name);
        textSrcCount = findView(R.id.text_src_count);
        textDisposalCount = findView(R.id.text_disposal_count);
        gridSrcMedia = findViewById(R.id.grid_src_media);
        gridDisposalMedia = findViewById(R.id.grid_disposal_media);
        buttonVoiceInput = findView(R.id.button_voice_input);
        editAddress = findView(R.id.edit_address);
        buttonSrcCamera = findView(R.id.button_src_camera);
        buttonDispCamera = findView(R.id.button_disp_camera);
        buttonSrcGallery = findView(R.id.button_src_gallery);
        buttonDispGallery = findView(R.id.button_disp_gallery);
        buttonSrcVideo = findView(R.id.button_src_video);
        buttonDispVideo = findView(R.id.button_disp_video);
        textSubmit = findView(R.id.text_submit);
        editDescription = findView(R.id.edit_description);
        editComments = findView(R.id.edit_comments);
    }

    @Override
    public void initEvents() {
        titleText.setText(R.string.fragmnt_report_verify_event);
        // Read from preferences under "userRes" with a null default; buildEventReport and the
        // submit path then rely on it being present.
        currentUser = prefs.get("userRes", User.class, null);
        threadScheduler = new ScheduledThreadPoolExecutor(1,
                ViewHelper.threadFactory("task-verify-event-schedule-pool-%d", true));
        eventTypes.clear();
        // The asset must parse into at least one category, because the list's first entry is read
        // right after sorting.
        String jsonTypes = AppUtils.readAssetFile("event_report_types.json", getBaseContext());
        List<EnumTypeBean> parsed = new Gson().fromJson(jsonTypes,
                new EnumTypeListToken(this).getType());
        eventTypes.addAll(parsed);
        // Sorts by the sorted field, highest first; for example, values 1, 3, 2 become 3, 2, 1,
        // and the top entry becomes the default selection.
        Collections.sort(eventTypes, (a, b) -> b.getSorted() - a.getSorted());
        spinnerEventType.setItems(eventTypes);
        spinnerEventType.setSelectedIndex(0);
        selectedType = eventTypes.get(0);
        adapterSrcMedia = new MediaGridAdapter(this, srcMediaList, false);
        // mediaMode is set before refreshing, so refreshMediaCounts redraws the grid that actually
        // lost an item.
        adapterSrcMedia.setOnMediaDeleteListener((item, pos) -> {
            mediaMode = 0;
            srcMediaList.remove(pos);
            refreshMediaCounts();
        });
        gridSrcMedia.setOnItemClickListener((parent, view, position, id) -> {
            // Paths ending in "mp4" are treated as video and get no preview.
            if (srcMediaList.get(position).path.endsWith("mp4")) {
                return;
            }
            previewImages(srcMediaList, position);
        });
        gridSrcMedia.setAdapter(adapterSrcMedia);
        adapterDisposalMedia = new MediaGridAdapter(this, disposalMediaList);
        adapterDisposalMedia.setOnMediaDeleteListener((item, pos) -> {
            mediaMode = 2;
            disposalMediaList.remove(pos);
            refreshMediaCounts();
        });
        gridDisposalMedia.setOnItemClickListener((parent, view, position, id) -> {
            if (disposalMediaList.get(position).path.endsWith("mp4")) {
                return;
            }
            previewImages(disposalMediaList, position);
        });
        gridDisposalMedia.setAdapter(adapterDisposalMedia);
        // The shared PopupHelper gets maxDuration 60, the image directory (created if missing) as
        // its output directory, and a file callback bound to this activity.
        PopupHelper.getInstance(this).maxDuration = 60;
        File imageDir = new File(AppUtils.getImageDir());
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        PopupHelper.getInstance(this).setOutputDir(imageDir.getAbsolutePath());
        buttonVoiceInput.setOnTouchListener(new ReportVerifyTouchListener3(this, this));
        PopupHelper.getInstance(this).callback = new ReportVerifyFileCallback(this, this, contentView);
        loadEventDescs();
        // With no bundle at all, neither a restore nor a reverse geocode happens.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            pageMode = bundle.getInt("PAGE");
            bundle.getInt("type");
            eventId = bundle.getString("EVENT_ID");
            placeId = bundle.getString("id");
            position = bundle.getString("position");
            itemAnsId = bundle.getString("QUESTION_ID");
            itemId = bundle.getString("OTHER_ID");
            itemId = bundle.getString("OTHER_ID");
            savedReport = (EventReportNew) bundle.getSerializable("data");
            if (savedReport != null) {
                // The loop does not break, so if several entries share the saved task type, the
                // last one wins; each match also updates the spinner text and the panel
                // visibility.
                for (int i = 0; i < eventTypes.size(); i++) {
                    EnumTypeBean type = eventTypes.get(i);
                    if (type.getCodeId().equals(savedReport.getTaskType())) {
                        selectedType = type;
                        spinnerEventType.setText(selectedType.getCodeVal());
                        updateTypeVisibility();
                    }
                }
                editAddress.setText(savedReport.getEventAddress());
                if (searchAddress == null) {
                    searchAddress = new TdtSearchAddress();
                }
                searchAddress.setName(savedReport.getEventAddress());
                // Rebuilds lonlat as "longitude,latitude" so that buildEventReport can parse it
                // again; if either saved value is null, lonlat is left unset.
                if (savedReport.getFsLatitude() != null && savedReport.getFsLongitude() != null) {
                    searchAddress.setLonlat(savedReport.getFsLongitude() + "," + savedReport.getFsLatitude());
                }
                editDescription.setText(savedReport.getEventDesc());
                // Source videos are restored before source pictures, so videos appear first in the
                // grid.
                srcMediaList.clear();
                restoreMedia(savedReport.getSrcVideo(), srcMediaList, adapterSrcMedia);
                restoreMedia(savedReport.getSrcPicture(), srcMediaList, adapterSrcMedia);
                textSrcCount.setText(String.format("%s/%s", srcMediaList.size(), adapterSrcMedia.getMaxCount()));
                if ("1".equals(selectedType.getCodeId())) {
                    editEventName.setText(savedReport.getEventName());
                    editComments.setText(savedReport.getComments());
                } else if ("0".equals(selectedType.getCodeId())) {
                    editEventName.setText(savedReport.getEventName());
                } else {
                    textBigType.setText(savedReport.getBigTypeName());
                    textSmallType.setText(savedReport.getSmallTypeName());
                    textItem.setText(savedReport.getEventName());
                    bigEventType = new EventBigSmallType();
                    bigEventType.setId(savedReport.getBigTypeCode());
                    bigEventType.setLabel(savedReport.getBigTypeName());
                    smallEventType = new EventBigSmallType();
                    smallEventType.setId(savedReport.getSmallTypeCode());
                    smallEventType.setLabel(savedReport.getSmallTypeName());
                    eventItem = new EventItem();
                    eventItem.setId(savedReport.getItemId());
                    eventItem.setName(savedReport.getEventName());
                    Integer method = savedReport.getDisposalMethod();
                    if (method != null) {
                        if (method == 0) {
                            // performClick on the first or second radio child selects local
                            // handling or escalation, in the child order of radioDisposal.
                            radioDisposal.getChildAt(0).performClick();
                            layoutOptionTwo.setVisibility(View.VISIBLE);
                            editDisposalResult.setText(savedReport.getDisposalResult());
                            disposalMediaList.clear();
                            restoreMedia(savedReport.getDisposalResultPicture(), disposalMediaList, adapterDisposalMedia);
                            restoreMedia(savedReport.getDisposalResultVideo(), disposalMediaList, adapterDisposalMedia);
                            textDisposalCount.setText(String.format("%s/%s",
                                    disposalMediaList.size(), adapterDisposalMedia.getMaxCount()));
                        } else if (method == 1) {
                            radioDisposal.getChildAt(1).performClick();
                        }
                    }
                }
            } else {
                // With a bundle but no saved report, the current position is reverse-geocoded,
                // passing Y (latitude) first and X (longitude) second; ReverseGeocodeSubscriber
                // handles the result.
                Point position = getBaseApplication().getCurrentPosition();
                if (position != null) {
                    apiService.getTdtAddressByLatLon(position.getY(), position.getX(), "YOUR_TDT_API_KEY")
                        .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ReverseGeocodeSubscriber(this, position));
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initData() {
        editAddress.setOnClickListener(this);
        buttonVoiceInput.setOnClickListener(this);
        buttonSrcCamera.setOnClickListener(this);
        buttonDispCamera.setOnClickListener(this);
        buttonSrcVideo.setOnClickListener(this);
        buttonDispVideo.setOnClickListener(this);
        buttonSrcGallery.setOnClickListener(this);
        buttonDispGallery.setOnClickListener(this);
        textSubmit.setOnClickListener(this);
        textBigType.setOnClickListener(this);
        textSmallType.setOnClickListener(this);
        textItem.setOnClickListener(this);
        imageEventDesc.setOnClickListener(this);
        // The category spinner is disabled, so the category stays the default or restored one; the
        // selection listener below only fires if it is enabled again.
        spinnerEventType.setClickable(false);
        spinnerEventType.setEnabled(false);
        spinnerEventType.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<EnumTypeBean>)
                (spinner, position, id, item) -> {
                    selectedType = item;
                    updateTypeVisibility();
                });
        // Local handling shows the block that holds the disposal grid (its grandparent view), and
        // escalation hides it.
        radioDisposal.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radioLocal) {
                Integer.valueOf(0);
                ((View) gridDisposalMedia.getParent().getParent()).setVisibility(View.VISIBLE);
            } else {
                Integer.valueOf(1);
                ((View) gridDisposalMedia.getParent().getParent()).setVisibility(View.GONE);
            }
        });
        buttonSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The button_submit view does not submit: the callback given to requestPermissionGroup804
        // opens the address picker.
        if (view.getId() == R.id.button_submit) {
            requestPermissionGroup804(new ValueHolder() {
                @Override
                public void clearValue() {
                    openAddressPickerAction(ReportVerifyEventActivity.this);
                }
            });
        } else if (view.getId() == R.id.text_submit) {
            long now = System.currentTimeMillis();
            // Debounce: with lastClickTime 0, a tap at 5000 ms is sent, a tap at 5600 ms is
            // dropped, and one at 6100 ms is sent; lastClickTime moves only when a request goes
            // out.
            if (now - lastClickTime > 1000) {
                EventReportNew report = buildEventReport();
                report.setOpera(1);
                // The user id sent as majorId is the user's id, or the pid when the id is empty.
                String userId = AppUtils.isEmpty(currentUser.getId()) ?
                        currentUser.getPid() : currentUser.getId();
                // Only selected fields of the built report are copied into this map; the report
                // object itself is not sent.
                Map<String, Object> payload = new HashMap<>();
                payload.put("eventId", eventId);
                payload.put("status", "1");
                payload.put("majorId", userId);
                payload.put("bigTypeName", report.getBigTypeName());
                payload.put("bigTypeCode", report.getBigTypeCode());
                payload.put("smallTypeName", report.getSmallTypeName());
                payload.put("smallTypeCode", report.getSmallTypeCode());
                payload.put("itemId", report.getItemId());
                payload.put("reportTitle", report.getEventName());
                if (radioDisposal.getCheckedRadioButtonId() == R.id.radioLocal) {
                    payload.put("disposalMethod", "0");
                    payload.put("disposalResult", AppUtils.getText(editDisposalResult));
                    payload.put("disposalResultPicture", AppUtils.joinMediaPaths(disposalMediaList, false));
                    payload.put("disposalResultVideo", AppUtils.joinMediaPaths(disposalMediaList, true));
                    new EventReportNew();
                } else if (radioDisposal.getCheckedRadioButtonId() == R.id.radioEscalate) {
                    payload.put("disposalMethod", "1");
                }
                apiService.eventReportMidAuditor(payload)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ReportVerifySubmitSubscriber(this));
                lastClickTime = now;
            }
        } else if (view.getId() == R.id.button_src_camera) {
            // Each media button refuses to start once its list has reached the adapter's cap, then
            // sets mediaMode so the result goes to the matching list.
            if (srcMediaList.size() == adapterSrcMedia.getMaxCount()) {
                showMaxUploadToast(adapterSrcMedia.getMaxCount());
                return;
            }
            mediaMode = 0;
            requestPermissionGroup803(new ReportVerifyCaptureAction(this));
        } else if (view.getId() == R.id.button_src_video) {
            if (srcMediaList.size() == adapterSrcMedia.getMaxCount()) {
                showMaxUploadToast(adapterSrcMedia.getMaxCount());
                return;
            }
            mediaMode = 0;
            // The picker's selection limit becomes the free slots left; for example, a cap of 9
            // with 4 items allows 5.
            int remaining = adapterSrcMedia.getMaxCount() - srcMediaList.size();
            ImagePicker.getInstance().setSelectLimit(remaining);
            requestPermissionGroup801(new ReportVerifyPickerAction(this));
        } else if (view.getId() == R.id.button_src_gallery) {
            if (srcMediaList.size() == adapterSrcMedia.getMaxCount()) {
                showMaxUploadToast(adapterSrcMedia.getMaxCount());
                return;
            }
            mediaMode = 0;
            requestPermissionGroup801(new ReportVerifyGalleryAction(this));
        } else if (view.getId() == R.id.button_disp_camera) {
            if (disposalMediaList.size() == adapterDisposalMedia.getMaxCount()) {
                showMaxUploadToast(adapterDisposalMedia.getMaxCount());
                return;
            }
            mediaMode = 2;
            requestPermissionGroup803(new ReportVerifyCaptureAction(this));
        } else if (view.getId() == R.id.button_disp_video) {
            if (disposalMediaList.size() == adapterDisposalMedia.getMaxCount()) {
                showMaxUploadToast(adapterDisposalMedia.getMaxCount());
                return;
            }
            mediaMode = 2;
            int remaining = adapterDisposalMedia.getMaxCount() - disposalMediaList.size();
            ImagePicker.getInstance().setSelectLimit(remaining);
            requestPermissionGroup801(new ReportVerifyPickerAction(this));
        } else if (view.getId() == R.id.button_disp_gallery) {
            if (disposalMediaList.size() == adapterDisposalMedia.getMaxCount()) {
                showMaxUploadToast(adapterDisposalMedia.getMaxCount());
                return;
            }
            mediaMode = 2;
            requestPermissionGroup801(new ReportVerifyGalleryAction(this));
        } else if (view.getId() == R.id.text_big_type) {
            // Type picking is locked in page modes 4098 and 4099. Each deeper level passes the
            // levels above it, and all three use request code 2022.
            if (pageMode == 4098 || pageMode == 4099) {
                return;
            }
            Bundle data = new Bundle();
            data.putBoolean("canAdd", true);
            data.putString("type", typeFilter);
            launchActivity(this, InventoryActivity.class, data, 2022);
        } else if (view.getId() == R.id.text_small_type) {
            if (pageMode == 4098 || pageMode == 4099) {
                return;
            }
            Bundle data = new Bundle();
            data.putBoolean("canAdd", true);
            data.putSerializable("big_event_type", bigEventType);
            data.putString("type", typeFilter);
            launchActivity(this, InventoryActivity.class, data, 2022);
        } else if (view.getId() == R.id.text_item) {
            if (pageMode == 4098 || pageMode == 4099) {
                return;
            }
            Bundle data = new Bundle();
            data.putBoolean("canAdd", true);
            data.putSerializable("big_event_type", bigEventType);
            data.putSerializable("small_event_type", smallEventType);
            data.putString("type", typeFilter);
            launchActivity(this, InventoryActivity.class, data, 2022);
        } else if (view.getId() == R.id.image_event_desc) {
            launchActivity(this, EventDesListActivity.class, null, 2033);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before and apart from the RESULT_OK test: picker result code 1004 on request 10
        // hands the chosen items to the batch upload manager.
        if (resultCode == 1004 && requestCode == 10) {
            if (data != null) {
                Serializable selected = data.getSerializableExtra("extra_result_items");
                if (selected != null) {
                    uploadPictures((ArrayList<ImageItem>) selected);
                }
            }
        }
        if (resultCode == RESULT_OK) {
            // The camera photo is added to the gallery and then sent with fromCamera true, so it
            // is stamped by findItem before upload.
            if (requestCode == 1001) {
                ImagePicker.galleryAddPic(this, ImagePicker.getInstance().getTakeImageFile());
                String captureUrl = ImagePicker.getInstance().getTakeImageFile().getAbsolutePath();
                ImageItem media = new ImageItem();
                media.path = captureUrl;
                ArrayList<ImageItem> mediaList = new ArrayList<>();
                mediaList.add(media);
                addSelectedMedia(mediaList, true);
            } else if (requestCode == 61) {
                if (data != null) {
                    String capturedVideo = data.getStringExtra("path");
                    ImageItem media = new ImageItem();
                    media.path = capturedVideo;
                    ArrayList<ImageItem> mediaList = new ArrayList<>();
                    mediaList.add(media);
                    addSelectedMedia(mediaList, false);
                }
            } else if (requestCode == 1000) {
                if (data != null) {
                    searchAddress = (TdtSearchAddress) data.getSerializableExtra("data");
                    // The shown address joins the address and the name with no separator.
                    editAddress.setText(String.format("%s%s",
                            searchAddress.getAddress(), searchAddress.getName()));
                } else {
                    // An OK result without data clears both the stored address and the field.
                    searchAddress = null;
                    editAddress.setText("");
                }
            } else if (requestCode == 2022) {
                if (data != null) {
                    // A single holder replaces all three type levels at once, so picking at any
                    // level resets the others to what the picker returned.
                    EventTypeHolder holder = (EventTypeHolder) data.getSerializableExtra("data");
                    if (holder != null) {
                        bigEventType = new EventBigSmallType();
                        bigEventType.setLabel(holder.getBigTypeName());
                        bigEventType.setId(holder.getBigTypeId());
                        smallEventType = new EventBigSmallType();
                        smallEventType.setLabel(holder.getSmallTypeName());
                        smallEventType.setId(holder.getSmallTypeId());
                        eventItem = new EventItem();
                        eventItem.setId(holder.getItemId());
                        eventItem.setName(holder.getItemName());
                        textBigType.setText(holder.getBigTypeName());
                        textSmallType.setText(holder.getSmallTypeName());
                        textItem.setText(holder.getItemName());
                    }
                }
            } else if (requestCode == 2033) {
                if (data != null) {
                    EventDesc desc = (EventDesc) data.getSerializableExtra("data");
                    if (desc != null) {
                        editDescription.setText(desc.getRegularText());
                        editDescription.setSelection(desc.getRegularText().length());
                    }
                }
            }
        }
    }

    /**
     * Splits a comma-joined string into items appended to the list; for example, "a.jpg,b.jpg"
     * adds two items. A null or empty string adds nothing and skips the adapter refresh.
     */
    public final void restoreMedia(String paths, ArrayList<ImageItem> list, MediaGridAdapter adapter) {
        if (!TextUtils.isEmpty(paths)) {
            String[] entries = paths.split(",");
            for (String path : entries) {
                ImageItem img = new ImageItem();
                img.path = path;
                list.add(img);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Uploads the file unmodified with type "2"; a successful response with no URLs shows a
     * failure toast.
     */
    public final void uploadLocalFile(String localPath) {
        File file = new File(localPath);
        MultipartBody.Part part = AppUtils.toFilePart(file);
        apiService.fileUpload(part, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {
                    @Override
                    public void handleResponse(Object t) {
                        BaseResponse<List<Map>> response = (BaseResponse<List<Map>>) t;
                        if (response.getCode() != 0) {
                            AppUtils.showToast(response.getMsg());
                        } else {
                            List<Map> urls = response.getData();
                            if (urls != null && !urls.isEmpty()) {
                                ImageItem media = new ImageItem();
                                media.path = (String) urls.get(0).get("fileUrl");
                                appendMedia(media);
                            } else {
                                AppUtils.showToast("上传失败");
                            }
                        }
                    }
                });
    }

    /**
     * The cap is checked against the list size at call time, but items join only when their
     * uploads finish, so a batch can start more uploads than free slots; appendMedia checks the
     * cap again on arrival. Once the cap is reached, the rest of the batch is skipped.
     */
    public final void addSelectedMedia(ArrayList<ImageItem> paths, boolean fromCamera) {
        for (ImageItem item : paths) {
            if (mediaMode == 0) {
                if (srcMediaList.size() < adapterSrcMedia.getMaxCount()) {
                    if (fromCamera) {
                        uploadMediaFile(item);
                    } else {
                        uploadLocalFile(item.path);
                    }
                } else {
                    AppUtils.showToast(ViewHelper.stringBuilderOf("最多上传").append(adapterSrcMedia.getMaxCount()).append("个文件").toString());
                    return;
                }
            } else if (mediaMode == 2) {
                if (disposalMediaList.size() < adapterDisposalMedia.getMaxCount()) {
                    if (fromCamera) {
                        uploadMediaFile(item);
                    } else {
                        uploadLocalFile(item.path);
                    }
                } else {
                    AppUtils.showToast(ViewHelper.stringBuilderOf("最多上传").append(adapterDisposalMedia.getMaxCount()).append("个文件").toString());
                    return;
                }
            }
        }
    }

    /**
     * Draws a text overlay (category, time and the address field) onto the photo at the path and
     * returns the saved copy as an image part.
     */
    @Override
    public MultipartBody.Part findItem(String path) {
        Bitmap bitmap = AppUtils.decodeBitmap(path);
        if (bitmap == null) {
            return null;
        }
        int shortEdge = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Scale is the photo's short edge divided by the screen width, so the overlay keeps the
        // proportion it would have on screen.
        float scale = shortEdge * 1.0f / AppUtils.getDisplayMetrics(this).widthPixels;
        // The cast applies after the multiply, so padding is scale times 20, truncated.
        // For example, a 3024×4032 photo on a 1080-px-wide screen gives scale 2.8 and padding 56.
        int padding = (int) (scale * 20);
        View overlay = View.inflate(this, R.layout.media_crop_layout, null);
        TextView topTitle = overlay.findViewById(R.id.text_top);
        TextView categoryText = overlay.findViewById(R.id.text_type);
        TextView bottomLeft = overlay.findViewById(R.id.text_bottom_left);
        TextView bottomRight = overlay.findViewById(R.id.text_bottom);
        TextView addressText = overlay.findViewById(R.id.text_address_title);
        TextView dateText = overlay.findViewById(R.id.text_address);
        // Text size and paddings are the dip sizes scaled by scale, and the pixel unit is used so
        // that they are not scaled again.
        float textSize = (float) AppUtils.dipToPx(getApplicationContext(), 12.0F) * scale;
        int sidePadding = (int) ((float) AppUtils.dipToPx(getApplicationContext(), 10.0F) * scale);
        int topPadding = (int) ((float) AppUtils.dipToPx(getApplicationContext(), 5.0F) * scale);
        ViewGroup parent = (ViewGroup) topTitle.getParent();
        parent.setBackground(AppUtils.createRoundDrawable(Color.parseColor("#55334455"), (float) topPadding));
        ViewHelper.applyCornerGradient("#55FD7103", new float[]{
                (float) topPadding, (float) topPadding, (float) topPadding, (float) topPadding,
                0, 0, 0, 0,}, topTitle, TypedValue.COMPLEX_UNIT_PX, textSize);
        topTitle.setPadding(0, topPadding, 0, topPadding);
        categoryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        categoryText.setPadding(sidePadding, sidePadding, sidePadding, 0);
        bottomLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        bottomLeft.setPadding(sidePadding, topPadding, 0, 0);
        bottomRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        bottomRight.setPadding(0, topPadding, sidePadding, 0);
        addressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        addressText.setPadding(sidePadding, topPadding, 0, sidePadding);
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        dateText.setPadding(0, topPadding, sidePadding, sidePadding);
        // The category label depends only on whether pageMode is 4097.
        categoryText.setText(String.format("类型：%s",
                pageMode == 4097 ? "事件上报" : "综合巡查"));
        bottomRight.setText(DateUtils.formatWeekdayMinute(System.currentTimeMillis()));
        dateText.setText(AppUtils.getText(editAddress));
        // The overlay is sized to half the photo's short edge in width. It is laid out once with a
        // tall box, then again with the width from ViewHelper.measureWidth under an EXACTLY spec
        // of that half and its measured height, before being drawn to a bitmap.
        int half = shortEdge / 2;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        overlay.layout(0, 0, half, 10000);
        overlay.layout(0, 0, ViewHelper.measureWidth(10000, View.MeasureSpec.AT_MOST, overlay,
                View.MeasureSpec.makeMeasureSpec(half, View.MeasureSpec.EXACTLY)), overlay.getMeasuredHeight());
        Bitmap overlayBitmap = AppUtils.viewToBitmap(overlay);
        // The overlay bitmap is placed over the photo at the same x and y offset, the padding
        // value computed above.
        Bitmap combined = AppUtils.overlayBitmap(getApplicationContext(), bitmap, overlayBitmap, padding, padding);
        File output = new File(path);
        // The new name is "mark_", then the current millis, then the original file name, for
        // example "mark_" + millis + "IMG_1.jpg"; it is saved at quality 100.
        String newPath = ViewHelper.stringBuilderOf("mark_")
                .append(System.currentTimeMillis()).append(output.getName()).toString();
        return AppUtils.toImagePart(this, AppUtils.saveBitmap(combined, newPath, 100));
    }

    public static void refreshEventCount(ReportVerifyEventActivity activity, String host, Integer count) {
        activity.clearPending();
    }

    public static void openAddressPickerAction(ReportVerifyEventActivity activity) {
        activity.openAddressPicker();
    }

    public static LinearLayout getEventDescContainer(ReportVerifyEventActivity activity) {
        return activity.layoutEventDescList;
    }

    /**
     * Stores the address on the activity and returns the same object.
     */
    public static TdtSearchAddress setSearchAddress(ReportVerifyEventActivity activity, TdtSearchAddress address) {
        activity.searchAddress = address;
        return address;
    }

    public static void appendMediaFromActivity(ReportVerifyEventActivity activity, ImageItem image) {
        activity.appendMedia(image);
    }

    /**
     * Final entry point for every uploaded file: it re-checks the cap for the list mediaMode
     * selects, shows the limit toast if full, and otherwise appends and refreshes the counts.
     */
    public final void appendMedia(ImageItem image) {
        if (mediaMode == 0) {
            if (srcMediaList.size() >= adapterSrcMedia.getMaxCount()) {
                AppUtils.showToast(ViewHelper.stringBuilderOf("最多上传").append(adapterSrcMedia.getMaxCount()).append("个文件").toString());
                return;
            }
            srcMediaList.add(image);
        } else if (mediaMode == 2) {
            if (disposalMediaList.size() >= adapterDisposalMedia.getMaxCount()) {
                AppUtils.showToast(ViewHelper.stringBuilderOf("最多上传").append(adapterDisposalMedia.getMaxCount()).append("个文件").toString());
                return;
            }
            disposalMediaList.add(image);
        }
        refreshMediaCounts();
    }

    /**
     * Previews a copy of the list starting at the index; an empty list shows a format-error toast
     * instead.
     */
    public final void previewImages(List<ImageItem> images, int index) {
        ArrayList<ImageItem> copyList = new ArrayList<>(images);
        if (copyList.size() == 0) {
            AppUtils.showToast("图片格式有误，无法预览");
        } else {
            Intent preview = new Intent(this, ImagePreviewDelActivity.class);
            preview.putExtra("extra_image_items", copyList);
            preview.putExtra("selected_image_position", index);
            preview.putExtra("extra_from_items", true);
            startActivityForResult(preview, 1003);
        }
    }

    @Override
    public void onSearchCleared() {
    }

    /**
     * Results from the batch upload manager are filed through appendMedia, so they join whichever
     * list mediaMode selects when they arrive.
     */
    @Override
    public void onSearchResult(@Nullable Map<String, String> result) {
        ImageItem media = new ImageItem();
        media.path = result.get("fileUrl");
        appendMedia(media);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: the temp, image and video directories are deleted on the scheduler
        // thread, then the UI thread either asks whether to cache the draft (page mode 4097) or
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            threadScheduler.schedule(() -> {
                AppUtils.deleteDir(AppUtils.getTempDir());
                AppUtils.deleteDir(AppUtils.getImageDir());
                AppUtils.deleteDir(AppUtils.getVideoDir());
                runOnUiThread(() -> {
                    if (pageMode == 4097) {
                        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
                        builder.message = "是否本地缓存该事件？";
                        builder.negativeText = "不用";
                        builder.positiveText = "缓存";
                        builder.negativeListener = (dialog, which) -> {
                            // Declining stores an empty string under LOCAL_SAVED_EVENT, replacing
                            // any earlier draft.
                            prefs.put("LOCAL_SAVED_EVENT", "");
                            finish();
                        };
                        builder.positiveListener = (dialog, which) -> {
                            // Accepting builds a report from the current form and stores it as the
                            // local draft.
                            EventReportNew ern = buildEventReport();
                            prefs.put("LOCAL_SAVED_EVENT", ern);
                            AppUtils.showToast("事件缓存成功");
                            finish();
                        };
                        Dialog dialog = builder.build();
                        dialog.show();
                    } else {
                        finish();
                    }
                });
            }, 0L, TimeUnit.SECONDS);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Shutdown lets already scheduled cleanups finish but accepts no new ones.
        if (threadScheduler != null) {
            threadScheduler.shutdown();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // Only this message reloads the description cards; other messages are ignored.
        if ("EVENT_EVENT_DES_REFRESH".equals(event.getMessage())) {
            loadEventDescs();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check keeps repeated onStart calls from registering twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public static void uploadAudio(ReportVerifyEventActivity activity, File audioFile) {
        activity.recognizeAudio(audioFile);
    }

    /**
     * Sends a recorded audio file for speech recognition and appends the returned text to
     * editVoiceInput, moving the cursor to the end.
     */
    public final void recognizeAudio(File audioFile) {
        MultipartBody.Part part = AppUtils.toAudioPart(audioFile);
        apiService.asrAudio(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this, true) {
                    @Override
                    public void handleResponse(Object t) {
                        BaseResponse<Map<String, String>> response = (BaseResponse<Map<String, String>>) t;
                        // A non-zero code and a transport error show the same not-recognised
                        // toast.
                        if (response.getCode() != 0) {
                            AppUtils.showToast("语音未识别");
                        } else if (editVoiceInput != null && response.getData() != null) {
                            String text = ViewHelper.stringBuilderOf(editVoiceInput.getText().toString())
                                    .append(AppUtils.nullToEmpty(response.getData().get("text"))).toString();
                            editVoiceInput.setText(text);
                            editVoiceInput.setSelection(text.length());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        AppUtils.showToast("语音未识别");
                    }
                });
    }

    @Override
    public boolean isBackBlocked() {
        // Same cleanup and cache prompt as the back key in onKeyDown; returning true tells the
        // caller that this activity handles the back action itself.
        threadScheduler.schedule(() -> {
            AppUtils.deleteDir(AppUtils.getTempDir());
            AppUtils.deleteDir(AppUtils.getImageDir());
            AppUtils.deleteDir(AppUtils.getVideoDir());
            runOnUiThread(() -> {
                if (pageMode == 4097) {
                    MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
                    builder.message = "是否本地缓存该事件？";
                    builder.negativeText = "不用";
                    builder.positiveText = "缓存";
                    builder.negativeListener = (dialog, which) -> {
                        prefs.put("LOCAL_SAVED_EVENT", "");
                        finish();
                    };
                    builder.positiveListener = (dialog, which) -> {
                        EventReportNew ern = buildEventReport();
                        prefs.put("LOCAL_SAVED_EVENT", ern);
                        AppUtils.showToast("事件缓存成功");
                        finish();
                    };
                    Dialog dialog = builder.build();
                    dialog.show();
                } else {
                    finish();
                }
            });
        }, 0L, TimeUnit.SECONDS);
        return true;
    }

    /**
     * Shows the upload-limit toast with the given maximum.
     */
    public final void showMaxUploadToast(int max) {
        AppUtils.showToast("最多上传" + max + "个文件");
    }
}
