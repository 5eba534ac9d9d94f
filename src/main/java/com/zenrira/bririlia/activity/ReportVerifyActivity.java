/*
 * Runs a single event-report form. The user picks a report type and fills in a category or
 * free-text name, an address, a description and two media lists: evidence and disposal. The form
 * then becomes an EventReportNew that is posted either as a draft (opera 0) or as a submission
 * (opera 1). initEvents loads the type list and menu list from assets, wires up the media grids,
 * and pre-fills the form according to the PAGE value in the "bundle" extra. Picked media returns
 * through onActivityResult and is uploaded, and only the server's fileUrl is added to the list
 * that mediaMode selects. A single daemon worker deletes the cache directories before the success
 * and back-press UI steps run on the main thread.
 */
package com.zenrira.bririlia.activity;

import grid.popup.lib.window.CustomPopup;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import okhttp3.MultipartBody;
import timber.log.Timber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.alibaba.fastjson.JSONObject;
import com.esri.arcgisruntime.geometry.Point;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.MenuActionListAdapter;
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
import com.zenrira.bririlia.model.MenuItem;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.TdtGeocodeAddress;
import com.zenrira.bririlia.model.TdtSearchAddress;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.CustomGridView;

import app.bririlia.callback.ReportVerifyStartTask;
import app.bririlia.callback.ReportVerifyConfirmCallback;
import app.bririlia.callback.ReportVerifyDialogCallback;
import app.bririlia.callback.ReportVerifyTouchListener2;
import app.bririlia.callback.ReportVerifyFileCallback2;
import app.bririlia.callback.MenuItemListTypeToken;
import app.bririlia.callback.ReportImportSubscriber;
import app.bririlia.callback.ReportVerifySubscriber;
import app.bririlia.callback.ReportVerifyTypeSubscriber;
import app.bririlia.callback.EnumListTypeToken;
import app.sponsor.view.MediaGridAdapter;
import app.listener.SearchCallback;
import app.listener.ValueHolder;
import app.util.DateUtils;
import app.location2.LocationHelper;
import app.util.popup.PopupHelper;
import app.dialog.MessageDialog;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportVerifyActivity extends BaseApiServiceActivity implements SearchCallback {
    /**
     * Time in ms of the last submit tap that got past the 1000 ms debounce in onClick.
     */
    public long lastClickTime3;
    /**
     * Selects which list the next picker or upload result goes to: 0 means srcMedia and 2 means
     * disposalMedia. Any other value makes appendMedia, addPickedMedia and refreshMediaCounts
     * touch neither list. It is set before each picker is launched because results arrive
     * asynchronously.
     */
    public int mediaMode;
    /**
     * Replaced by the bundle's "PAGE" int. 0x1001 equals 4097, the value that enables draft
     * restore, the local-cache prompt on back, and the result dialog after a submission.
     */
    public int entryMode = 0x1001;
    /**
     * recognizeSpeech appends recognized text to this field. While it is null, the recognition
     * result is dropped.
     */
    public EditText voiceInputText;
    public ImageView voiceRecordButton;

    /**
     * Currently chosen report type. Code "2" selects the item-based path (big type, small type,
     * item, disposal), while other codes use the free-text event name. initEvents replaces it with
     * the first sorted type.
     */
    public EnumTypeBean selectedType =new EnumTypeBean();
    /**
     * Chosen or geocoded place, whose lonlat holds "lon,lat" text that buildEventReport splits. If
     * it is null and no fixedPosition is set, both save and submit are refused.
     */
    public TdtSearchAddress searchAddress;
    public TextView itemView;
    public TextView smallTypeView;
    public TextView bigTypeView;
    public EventBigSmallType bigType;//事件大类
    public EventBigSmallType smallType;//事件小类
    public EventItem eventItem;//事件名称
    public EditText descInput;
    /**
     * Holds at most the first three templates, shown as quick-pick tags by loadEventDescs.
     */
    public final List<EventDesc> eventDescs = new ArrayList<>();
    public LinearLayout eventListContainer;
    /**
     * Place id from the launching bundle, sent only when otherId is present.
     */
    public String placeId;

    /**
     * Report used to pre-fill the form: a local draft, a passed-in copy, or a temporary-storage
     * record. buildEventReport copies its temporaryStorageId so a re-save keeps that link.
     */
    public EventReportNew eventReport;

    public View menuView;

    /**
     * Request codes for InventoryActivity (category and item choice) and EventDesListActivity
     * (description template). Both are handled in onActivityResult.
     */
    final protected static int REQ_CODE_TYPE = 2022;
    final protected static int REQ_CODE_DES = 2033;

    public ImageView descPickerButton;

    /**
     * Sent as "type" to InventoryActivity. It is set only for entry modes 4100 and 4103 and is
     * null otherwise.
     */
    public String typeTag;
    public LinearLayout optionalSection;
    public MaterialSpinner typeSpinner;
    /**
     * Mirrors the radio group through its listener: 0 for the reportEventMethodHandle button, 1
     * for any other checked button, null when nothing is checked. A type "2" submit requires it to
     * be non-null.
     */
    public Integer disposalMethodValue;
    public LinearLayout eventSection;
    public TextView submitButton;
    public EditText addressInput;
    public ImageView srcGalleryButton;
    public ImageView disposalGalleryButton;
    public ImageView srcVideoButton;
    public ImageView disposalVideoButton;
    public ImageView disposalCameraButton;
    public ImageView srcCameraButton;

    public EditText commentsInput;
    public EditText eventNameInput;
    public RadioGroup disposalMethodGroup;
    public LinearLayout handlingSection;
    public TextView srcCountView;
    public TextView disposalCountView;
    public CustomGridView srcMediaGrid;
    public CustomGridView disposalMediaGrid;
    public EditText disposalResultInput;
    public ImageView addressButton;
    /**
     * Address text from the launcher. When non-empty, it satisfies the location check without
     * searchAddress and stops a successful reverse geocode from overwriting the address field.
     */
    public String fixedPosition;
    /**
     * Item id from another module. When set, it replaces eventItem's id in the report, and modes
     * 4098 and 4099 load that item.
     */
    public String otherId;
    public String questionId;
    public MultipleFileUploadManager uploadManager;
    /**
     * Loaded from prefs key "userRes" in initEvents. buildEventReport reads the reporter id and
     * name from it, so it must be present before any save.
     */
    public User currentUser11;
    /**
     * Bundle "type". A value of 1 forces the item-based fields in buildEventReport whatever type
     * is selected.
     */
    public int reportType;

    /**
     * Single daemon worker, so cache-directory deletion never blocks the UI and queued tasks run
     * in submission order.
     */
    public ScheduledThreadPoolExecutor scheduler;
    /**
     * Report types read from an asset file and sorted by their sorted value, highest first.
     */
    public final List<EnumTypeBean> typeList = new ArrayList<>();

    public CustomPopup popupWindow;
    public MenuActionListAdapter menuAdapter;
    /**
     * Action-sheet entries whose count badges setMenuCount updates by id.
     */
    public final List<MenuItem> menuItems = new ArrayList<>();
    /**
     * Evidence media list. Entries hold upload-returned URLs or paths split from a stored report,
     * and a grid tap treats paths ending in "mp4" as video.
     */
    public final ArrayList<ImageItem> srcMedia = new ArrayList<>();
    public final ArrayList<ImageItem> disposalMedia = new ArrayList<>();
    public MediaGridAdapter srcMediaAdapter;
    public MediaGridAdapter disposalMediaAdapter;


    /**
     * Removes the picture, recording and video directories. saveEventReport runs it on the
     * scheduler thread after a successful save.
     */
    public final void clearCacheDirs() {
        AppUtils.deleteDir(AppUtils.getPictureDir());
        AppUtils.deleteDir(AppUtils.getRecordDir());
        AppUtils.deleteDir(AppUtils.getVideoDir());
    }


    /**
     * Requests one page of 9999 rows so the list covers every template. The total goes to menu
     * badge "3", and up to the first three rows become tappable tags under the description field.
     */
    public final void loadEventDescs() {
        Map<String, Object> params = new HashMap<>(2);
        params.put("pageNo", 1);
        params.put("pageSize", 9999);
        apiService.listEventDesc(params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object model) {
                        //noinspection unchecked
                        BaseResponse<PagingSearch<EventDesc>> wrapper = (BaseResponse<PagingSearch<EventDesc>>) model;
                        if (wrapper.getCode() != 0) {
                            AppUtils.showToast(wrapper.getMsg());
                        } else {
                            PagingSearch<EventDesc> result = wrapper.getData();
                            int total = result.getTotal();
                            // setMenuCount needs menuAdapter, which initEvents creates after
                            // calling this method. The callback is delivered on the main thread
                            // only after initEvents returns, so the adapter exists by then.
                            setMenuCount(ReportVerifyActivity.this, "3", total);
                            List<EventDesc> descList = result.getRows();
                            // Clears the old list and tags first so a refresh triggered by
                            // EVENT_EVENT_DES_REFRESH does not duplicate them. A null row list
                            // leaves the area empty.
                            eventDescs.clear();
                            getEventListContainer(ReportVerifyActivity.this).removeAllViews();
                            if (descList != null) {
                                if (descList.size() <= 3) {
                                    eventDescs.addAll(descList);
                                } else {
                                    eventDescs.add(descList.get(0));
                                    eventDescs.add(descList.get(1));
                                    eventDescs.add(descList.get(2));
                                }

                                for (EventDesc eventDesc : eventDescs) {
                                    View view = View.inflate(getApplicationContext(), R.layout.view_event_item_tag, null);
                                    TextView textView = view.findViewById(R.id.itemTypeName);
                                    // A single tag wraps its text. With two or three tags, width 0
                                    // plus weight 1 splits the row equally, and each tag gets a 10
                                    // dp right and bottom margin.
                                    if (eventDescs.size() == 1) {
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                                                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                        params.setMargins(0, 0, AppUtils.dp2px(getApplicationContext(), 10), AppUtils.dp2px(getApplicationContext(), 10));
                                        textView.setLayoutParams(params);
                                    } else {
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                                                (0, LinearLayout.LayoutParams.MATCH_PARENT);
                                        params.setMargins(0, 0, AppUtils.dp2px(getApplicationContext(), 10), AppUtils.dp2px(getApplicationContext(), 10));
                                        params.weight = 1;
                                        textView.setLayoutParams(params);
                                    }
                                    textView.setText(eventDesc.getRegularText());
                                    // Tapping a tag replaces the whole description and moves the
                                    // cursor to its end.
                                    textView.setOnClickListener(v -> {
                                        descInput.setText(eventDesc.getRegularText());
                                        descInput.setSelection(eventDesc.getRegularText().length());
                                    });
                                    getEventListContainer(ReportVerifyActivity.this).addView(view);
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Turns the app's current position into an address, and does nothing while no position is
     * known. On success it fills searchAddress and, unless fixedPosition is set, the address
     * field. On error it falls back to LocationHelper's lookup.
     */
    public final void reverseGeocodeCurrentPosition() {
        Point currentPosition = getBaseApplication().getCurrentPosition();
        if (currentPosition != null) {
            // Y is passed as latitude and X as longitude, in that order. The stored lonlat is
            // written back as "lon,lat".
            apiService.getTdtAddressByLatLon(currentPosition.getY(), currentPosition.getX(), "YOUR_TDT_API_KEY").
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new BaseSubscriber() {
                        @Override
                        public void handleResponse(Object model) {
                            //noinspection unchecked
                            BaseResponse<TdtGeocodeAddress> wrapper = (BaseResponse<TdtGeocodeAddress>) model;
                            if (wrapper.getCode() == 0) {
                                TdtGeocodeAddress geocodeAddress = wrapper.getData();
                                if (geocodeAddress != null) {
                                    TdtGeocodeAddress.ResultBean result = geocodeAddress.getResult();
                                    if (result != null) {
                                        if (searchAddress == null) {
                                            searchAddress = new TdtSearchAddress();
                                        }
                                        searchAddress.setAddress(result.getFormatted_address());
                                        TdtGeocodeAddress.ResultBean.LocationBean location = result.getLocation();
                                        // Written in "lon,lat" order, the order buildEventReport
                                        // reads.
                                        searchAddress.setLonlat(location.getLon() + "," + location.getLat());
                                        if (TextUtils.isEmpty(fixedPosition)) {
                                            String address = searchAddress.getAddress();
                                            if (address != null) {
                                                addressInput.setText(address);
                                                addressInput.setSelection(address.length());
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The fallback writes the address field without checking fixedPosition
                            // and replaces searchAddress with a fresh object. An empty result
                            // leaves both unchanged.
                            String address = LocationHelper.getInstance(getApplicationContext()).getAddress(
                                    currentPosition.getY(),
                                    currentPosition.getX());
                            if (!TextUtils.isEmpty(address)) {
                                searchAddress = new TdtSearchAddress();
                                searchAddress.setLonlat(currentPosition.getX() + "," + currentPosition.getY());
                                searchAddress.setAddress(address);
                                addressInput.setText(address);
                            }
                        }
                    });
        }
    }

    /**
     * Reads reportEventCount into badge "2", showing 0 when the key is missing. A non-zero
     * response code is ignored silently.
     */
    public final void loadReportEventCount() {
        apiService.getEventMoreMenuCount().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object model) {
                        //noinspection unchecked
                        BaseResponse<JSONObject> wrapper = (BaseResponse<JSONObject>) model;
                        if (wrapper.getCode() == 0) {
                            JSONObject result = wrapper.getData();
                            if (result != null) {
                                Integer reportEventCount = result.getInteger("reportEventCount");
                                if (reportEventCount == null) {
                                    reportEventCount = 0;
                                }
                                setMenuCount(ReportVerifyActivity.this, "2", reportEventCount);
                            }
                        }
                    }
                });
    }

    /**
     * Reads taskTempCount into badge "1". onStart calls this too, so the badge refreshes whenever
     * the page becomes visible again.
     */
    public final void loadTmpBoxCount() {
        apiService.getTmpBoxCount().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object model) {
                        //noinspection unchecked
                        BaseResponse<Map<String, Object>> wrapper = (BaseResponse<Map<String, Object>>) model;
                        if (wrapper.getCode() == 0) {
                            Map<String, Object> result = wrapper.getData();
                            if (result != null) {
                                // The direct cast expects the number in the map to be an Integer.
                                Integer taskTempCount = (Integer) result.get("taskTempCount");
                                if (taskTempCount == null) {
                                    taskTempCount = 0;
                                }
                                setMenuCount(ReportVerifyActivity.this, "1", taskTempCount);
                            }
                        }
                    }
                });
    }

    /**
     * Turns the current widgets into a report. Item-based fields are filled when the type code is
     * "2" or reportType is 1. Otherwise the free-text name and comments are used, with isItem 0
     * and no disposal method.
     */
    public final EventReportNew buildEventReport() {
        EventReportNew report = new EventReportNew();
        report.setTaskType(selectedType.getCodeId());
        if ("2".equals(selectedType.getCodeId()) || reportType == 1) {
            if (bigType != null) {
                report.setBigTypeCode(bigType.getId());
                report.setBigTypeName(bigType.getLabel());
            }
            if (smallType != null) {
                report.setSmallTypeCode(smallType.getId());
                report.setSmallTypeName(smallType.getLabel());
            }
            if (eventItem != null) {
                report.setEventName(eventItem.getName());
            }
            report.setIsItem(1);
            // Without otherId, the item id comes from the chosen eventItem. With otherId, the
            // report carries the caller's item, place and question ids instead.
            if (TextUtils.isEmpty(otherId)) {
                if (eventItem != null) {
                    report.setItemId(eventItem.getId());
                }
            } else {
                //其他模块传递过来的otherId
                report.setItemId(otherId);
                report.setPlaceId(placeId);
                report.setItemAnsId(questionId);
            }

            // Only the handle button adds the disposal result text and media. If neither button is
            // checked, the report's disposal method is left unset.
            if (disposalMethodGroup.getCheckedRadioButtonId() == R.id.reportEventMethodHandle) {
                report.setDisposalMethod(0);
                report.setDisposalResult(AppUtils.getText(disposalResultInput));
                // The same disposal list is joined twice: false for the picture field and true for
                // the video field.
                report.setDisposalResultPicture(AppUtils.joinPaths(disposalMedia, false));
                report.setDisposalResultVideo(AppUtils.joinPaths(disposalMedia, true));
            } else if (disposalMethodGroup.getCheckedRadioButtonId() == R.id.reportEventMethodReport) {
                report.setDisposalMethod(1);
            }
        } else {
            report.setEventName(AppUtils.getText(eventNameInput));
            report.setComments(AppUtils.getText(commentsInput));
            report.setDisposalMethod(null);
            report.setIsItem(0);
        }
        report.setEventAddress(AppUtils.getText(addressInput));
        // The GPS position is the default coordinate, and a usable searchAddress overrides it
        // below.
        Point currentPosition = getBaseApplication().getCurrentPosition();
        if (currentPosition != null) {
            report.setFsLongitude(String.valueOf(currentPosition.getX()));
            report.setFsLatitude(String.valueOf(currentPosition.getY()));
        }
        // lonlat must split into exactly two parts. For example, "120.15,30.28" gives 120.15 and
        // 30.28. An empty or zero part falls back to the current position again.
        if (searchAddress != null && !TextUtils.isEmpty(searchAddress.getLonlat()) && (searchAddress.getLonlat().split(",").length == 2)) {
            String[] split = searchAddress.getLonlat().split(",");
            String lon = split[0];
            String lat = split[1];
            double lonl = TextUtils.isEmpty(lon) ? 0 : Double.parseDouble(lon);
            double latl = TextUtils.isEmpty(lat) ? 0 : Double.parseDouble(lat);
            if (lonl == 0 || latl == 0) {
                //取当前地址
                Point currentPosition1 = getBaseApplication().getCurrentPosition();
                if (currentPosition1 != null) {
                    report.setFsLongitude(String.valueOf(currentPosition1.getX()));
                    report.setFsLatitude(String.valueOf(currentPosition1.getY()));
                }
            } else {
                // The larger value becomes the longitude and the smaller the latitude, so
                // "30.28,120.15" gives the same result as "120.15,30.28".
                report.setFsLongitude(String.valueOf(Math.max(lonl, latl)));
                report.setFsLatitude(String.valueOf(Math.min(lonl, latl)));
            }
        }
        report.setEventDesc(AppUtils.getText(descInput));
        report.setSrcPicture(AppUtils.joinPaths(srcMedia, false));
        report.setSrcVideo(AppUtils.joinPaths(srcMedia, true));
        // Depends on currentUser11 having been loaded in initEvents.
        report.setReporterId(currentUser11.getPid());
        report.setReporterName(currentUser11.getRealName());

        if (eventReport != null) {
            report.setTemporaryStorageId(eventReport.getTemporaryStorageId());
        }
        return report;
    }

    /**
     * Refreshes only the grid and "n/max" counter chosen by mediaMode. For example, three items
     * with getMaxCount returning 9 shows "3/9".
     */
    public final void refreshMediaCounts() {
        if (mediaMode == 0) {
            srcMediaAdapter.notifyDataSetChanged();
            srcCountView.setText(String.format("%s/%s", srcMedia.size(), srcMediaAdapter.getMaxCount()));
        } else if (mediaMode == 2) {
            disposalMediaAdapter.notifyDataSetChanged();
            disposalCountView.setText(String.format("%s/%s", disposalMedia.size(), disposalMediaAdapter.getMaxCount()));
        }
    }

    /**
     * Type "2" shows the disposal, event-type and item rows and hides the free-text name row.
     * Other types do the reverse, and type "0" also hides the optional section.
     */
    public final void updateTypeVisibility() {
        if ("2".equals(selectedType.getCodeId())) {
            handlingSection.setVisibility(View.VISIBLE);
            optionalSection.setVisibility(View.GONE);
            eventSection.setVisibility(View.VISIBLE);
            itemView.setVisibility(View.VISIBLE);
            ((View) eventNameInput.getParent()).setVisibility(View.GONE);
        } else {
            optionalSection.setVisibility("0".equals(selectedType.getCodeId()) ? View.GONE : View.VISIBLE);
            handlingSection.setVisibility(View.GONE);
            eventSection.setVisibility(View.GONE);
            itemView.setVisibility(View.GONE);
            ((View) eventNameInput.getParent()).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pushes eventReport back into the form, so typeList and both adapters must already exist. A
     * task type that matches no entry keeps the current selection and visibility.
     */
    public final void fillFromEventReport() {
        for (int i = 0; i < typeList.size(); i++) {
            EnumTypeBean item = typeList.get(i);
            if (item.getCodeId().equals(eventReport.getTaskType())) {
                selectedType = item;
                typeSpinner.setText(selectedType.getCodeVal());
                updateTypeVisibility();
            }
        }
        addressInput.setText(eventReport.getEventAddress());
        if (searchAddress == null) {
            searchAddress = new TdtSearchAddress();
        }
        // The stored address goes into the name field. Coordinates are copied only when both
        // latitude and longitude are present.
        searchAddress.setName(eventReport.getEventAddress());
        if (eventReport.getFsLatitude() != null && eventReport.getFsLongitude() != null) {
            searchAddress.setLonlat(eventReport.getFsLongitude() + "," + eventReport.getFsLatitude());
        }
        descInput.setText(eventReport.getEventDesc());
        //上报附件 视频在前
        srcMedia.clear();
        // appendMediaPaths appends rather than replaces, hence the clear before it. Videos are
        // added before pictures.
        appendMediaPaths(eventReport.getSrcVideo(), srcMedia, srcMediaAdapter);
        appendMediaPaths(eventReport.getSrcPicture(), srcMedia, srcMediaAdapter);
        srcCountView.setText(String.format("%s/%s", srcMedia.size(), srcMediaAdapter.getMaxCount()));
        // Codes "1" and "0" restore the free-text fields. Any other code rebuilds bigType,
        // smallType and eventItem from the stored ids and labels, so a re-save sends them again.
        if ("1".equals(selectedType.getCodeId())) {
            eventNameInput.setText(eventReport.getEventName());
            commentsInput.setText(eventReport.getComments());
        } else if ("0".equals(selectedType.getCodeId())) {
            eventNameInput.setText(eventReport.getEventName());
        } else {
            bigTypeView.setText(eventReport.getBigTypeName());
            smallTypeView.setText(eventReport.getSmallTypeName());
            itemView.setText(eventReport.getEventName());
            bigType = new EventBigSmallType();
            bigType.setId(eventReport.getBigTypeCode());
            bigType.setLabel(eventReport.getBigTypeName());
            smallType = new EventBigSmallType();
            smallType.setId(eventReport.getSmallTypeCode());
            smallType.setLabel(eventReport.getSmallTypeName());
            eventItem = new EventItem();
            eventItem.setId(eventReport.getItemId());
            eventItem.setName(eventReport.getEventName());

            Integer disposalMethod = eventReport.getDisposalMethod();
            if (disposalMethod != null) {
                if (disposalMethod == 0) {
                    // performClick on the first or second radio child fires the checked-change
                    // listener. That sets disposalMethodValue and the disposal grid's visibility
                    // just as a manual tap would.
                    disposalMethodGroup.getChildAt(0).performClick();
                    handlingSection.setVisibility(View.VISIBLE);
                    disposalResultInput.setText(eventReport.getDisposalResult());
                    disposalMedia.clear();
                    appendMediaPaths(eventReport.getDisposalResultPicture(), disposalMedia, disposalMediaAdapter);
                    appendMediaPaths(eventReport.getDisposalResultVideo(), disposalMedia, disposalMediaAdapter);
                    disposalCountView.setText(String.format("%s/%s", disposalMedia.size(), disposalMediaAdapter.getMaxCount()));
                } else if (disposalMethod == 1) {
                    disposalMethodGroup.getChildAt(1).performClick();
                }
            }
        }
    }

    /**
     * Opens the map address picker with request code 1000, which onActivityResult handles.
     */
    public final void startAddressPicker() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "选择地点");
        launchActivity(this, EventAddressTdtActivity.class, bundle, 1000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_report;
    }

    /**
     * Setup runs in this order: user, scheduler, report types, media grids, voice recording,
     * description tags, action menu, badge counts, then entry-mode pre-fill. The pre-fill relies
     * on everything before it.
     */
    @Override
    public void initEvents() {
        titleText.setText(R.string.reportEventActivity);
        rightButton.setText(R.string.reportEventMoreAction);
        currentUser11 = prefs.getObject("userRes",
                User.class, null);
        AtomicInteger threadIndex = new AtomicInteger();
        // A daemon thread, so a pending cleanup task never keeps the process alive. Thread names
        // count up from task-schedule-pool-1.
        scheduler = new ScheduledThreadPoolExecutor(1, runnable -> {
            Thread thread = new Thread(runnable, String.format("task-schedule-pool-%d", threadIndex.incrementAndGet()));
            thread.setDaemon(true);
            return thread;
        });


        typeList.clear();
        String typeListJson = AppUtils.readAssetFile("event_report_types.json", getBaseContext());
        Type t = new EnumListTypeToken(this).getType();
        List<EnumTypeBean> models = new Gson().fromJson(typeListJson, t);
        typeList.addAll(models);
        // Sorts largest sorted value first, so the entry at index 0 becomes the default type. An
        // empty asset list would make get(0) throw.
        Collections.sort(typeList, (left, right) -> right.getSorted() - left.getSorted());

        typeSpinner.setItems(typeList);
        typeSpinner.setSelectedIndex(0);
        selectedType=typeList.get(0);

        srcMediaAdapter = new MediaGridAdapter(this, srcMedia);
        // Deleting from a grid sets mediaMode first so refreshMediaCounts updates the matching
        // counter.
        srcMediaAdapter.setOnMediaDeleteListener((adapter11, position) -> {
            mediaMode = 0;
            srcMedia.remove(position);
            refreshMediaCounts();
        });
        srcMediaGrid.setOnItemClickListener((parent, view, position, id) -> {
            ImageItem item = srcMedia.get(position);
            // A tap on a path ending in "mp4" is ignored. Other taps preview the whole list
            // starting at that position.
            if (item.path.endsWith("mp4")) {
                return;
            }
            previewImages(srcMedia, position);
        });
        srcMediaGrid.setAdapter(srcMediaAdapter);

        disposalMediaAdapter = new MediaGridAdapter(this, disposalMedia);
        disposalMediaAdapter.setOnMediaDeleteListener((adapter11, position) -> {
            mediaMode = 2;
            disposalMedia.remove(position);
            refreshMediaCounts();
        });
        disposalMediaGrid.setOnItemClickListener((parent, view, position, id) -> {
            ImageItem item = disposalMedia.get(position);
            if (item.path.endsWith("mp4")) {
                return;
            }
            previewImages(disposalMedia, position);
        });
        disposalMediaGrid.setAdapter(disposalMediaAdapter);


        // Limits voice recording to 60 in PopupHelper's own unit and writes it to the record
        // directory. The directory is created if missing and is later wiped by the cache cleanup.
        PopupHelper.getInstance(this).maxDuration = 60;
        File record = new File(AppUtils.getRecordDir());
        if (!record.exists()) {
            //noinspection ResultOfMethodCallIgnored
            record.mkdirs();
        }
        PopupHelper.getInstance(this).setOutputDir(record.getAbsolutePath());
        voiceRecordButton.setOnTouchListener(new ReportVerifyTouchListener2(this, this));
        PopupHelper.getInstance(this).callback = new ReportVerifyFileCallback2(this, this, contentView);
        loadEventDescs();

        menuView = LayoutInflater.from(this).inflate(R.layout.content_action_sheet_list_menu, null);
        RecyclerView menuList = menuView.findViewById(R.id.actionSheetList);
        menuList.setLayoutManager(new LinearLayoutManager(this));
        String jsonMenuItems = AppUtils.readAssetFile("ReportEventMenu.json", getApplicationContext());
        Type type = new MenuItemListTypeToken(this).getType();
        List<MenuItem> items = new Gson().fromJson(jsonMenuItems, type);
        menuItems.clear();
        menuItems.addAll(items);
        menuAdapter = new MenuActionListAdapter(menuItems, this);
        // Menu id "0" imports the last report through ReportImportSubscriber, "1" opens the
        // temporary box, "2" opens the history, and "3" opens the template list for REQ_CODE_DES.
        // The popup is dismissed afterwards in each case.
        menuAdapter.setOnItemClickerListener(position -> {
            MenuItem item = menuItems.get(position);
            String itemId = item.getId();
            Bundle bundle = new Bundle();
            if ("0".equals(itemId)) {
                //上次上报
                apiService.getLastReportEvent().
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new ReportImportSubscriber(this));
            } else if ("1".equals(itemId)) {
                //上报暂存箱
                bundle.putInt("type", 1);
                launchActivity(this, TemporaryListActivity.class, bundle);
            } else if ("2".equals(itemId)) {
                //上报记录
                launchActivity(this, EventReportHistoryListActivity.class);
            } else if ("3".equals(itemId)) {
                //上报模板
                launchActivity(this, EventDesListActivity.class, null,REQ_CODE_DES);
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        });
        menuList.setAdapter(menuAdapter);

        loadTmpBoxCount();
        loadReportEventCount();

        // Without a "bundle" extra, no pre-fill runs: entryMode stays 0x1001, but neither the
        // local draft nor reverse geocoding is loaded. A missing PAGE key reads as 0 and matches
        // no branch.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            entryMode = bundle.getInt("PAGE");
            reportType = bundle.getInt("type");
            placeId = bundle.getString("id");
            fixedPosition = bundle.getString("position");
            questionId = bundle.getString("QUESTION_ID");
            otherId = bundle.getString("OTHER_ID");
            // Restores the draft stored under LOCAL_SAVED_EVENT if one exists, and otherwise
            // geocodes the current position.
            if (entryMode == 0x1001) {
                eventReport = prefs.getObject("LOCAL_SAVED_EVENT",
                        EventReportNew.class, null);
                if (eventReport != null) {
                    //恢复上报
                    fillFromEventReport();
                } else {
                    //定位获取位置
                    reverseGeocodeCurrentPosition();
                }
            } else if (entryMode == 4098 || entryMode == 4099) {
                ((View) typeSpinner.getParent()).setVisibility(View.GONE);
                // Modes 4098 and 4099 hide the type spinner and load the item for otherId. A given
                // position fills the address field and hides the picker button.
                if (org.apache.commons.lang3.StringUtils.isNotEmpty(fixedPosition)) {
                    addressInput.setText(fixedPosition);
                    addressInput.setSelection(fixedPosition.length());
                    addressButton.setVisibility(View.GONE);
                }
                apiService.getItemIngridById(otherId).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new ReportVerifyTypeSubscriber(this));
            } else if (entryMode == 4100) {
                // Modes 4100 and 4103 differ only in the typeTag sent to InventoryActivity.
                typeTag = "0306_tag";
                //定位获取位置
                reverseGeocodeCurrentPosition();
            } else if (entryMode == 4103) {
                typeTag = "0305_tag";
                //定位获取位置
                reverseGeocodeCurrentPosition();
            } else if (entryMode == 4101) {
                if (bundle.getSerializable("data") != null) {
                    eventReport = (EventReportNew) bundle.getSerializable("data");
                    if (eventReport != null) {
                        // The copy's id is blanked before the form is filled from it.
                        eventReport.setId("");
                        fillFromEventReport();
                    }
                }
            } else if (entryMode == 4102) {
                // Mode 4102 loads a temporary-storage record, and ReportVerifySubscriber handles
                // the response.
                String temporaryStorageId = bundle.getString("temporaryStorageId");
                apiService.getEventByTmpId(temporaryStorageId).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new ReportVerifySubscriber(this));
            }
        }
    }

    /**
     * Makes the activity the click listener for the form buttons. The save button and spinner use
     * lambdas instead.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initData() {
        addressInput.setOnClickListener(this);
        voiceRecordButton.setOnClickListener(this);
        srcCameraButton.setOnClickListener(this);
        disposalCameraButton.setOnClickListener(this);
        srcGalleryButton.setOnClickListener(this);
        disposalGalleryButton.setOnClickListener(this);
        srcVideoButton.setOnClickListener(this);
        disposalVideoButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        bigTypeView.setOnClickListener(this);
        smallTypeView.setOnClickListener(this);
        itemView.setOnClickListener(this);
        descPickerButton.setOnClickListener(this);
        // Saving a draft requires the same main fields as submitting (type, category or name,
        // location, description). It skips the media and disposal checks and sends opera 0.
        findView(R.id.reportEventSave).setOnClickListener(v -> {
            if (selectedType == null) {
                AppUtils.showToast("请至少完善主要信息");
            } else {
                if ("2".equals(selectedType.getCodeId())) {
                    if (bigType == null || smallType == null) {
                        AppUtils.showToast("请至少完善主要信息");
                        return;
                    }
                    if (eventItem == null) {
                        AppUtils.showToast("请至少完善主要信息");
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(AppUtils.getText(eventNameInput))) {
                        AppUtils.showToast("请至少完善主要信息");
                        return;
                    }
                }

                if (searchAddress == null && TextUtils.isEmpty(fixedPosition)) {
                    AppUtils.showToast("请至少完善主要信息");
                    return;
                }
                // StringUtils.isEmpty also treats a null Editable as empty.
                if (org.apache.commons.lang3.StringUtils.isEmpty(descInput.getText())) {
                    AppUtils.showToast("请至少完善主要信息");
                    return;
                }

                EventReportNew report = buildEventReport();
                report.setOpera(0);
                saveEventReport(report);
            }
        });
        // Switching type does not clear the other type's fields. buildEventReport simply ignores
        // them.
        typeSpinner.setOnItemSelectedListener((view, position, id, item) -> {
            selectedType = (EnumTypeBean) item;
            updateTypeVisibility();
        });
        // Any checked id other than the handle button sets 1. The -1 that RadioGroup passes on
        // clearCheck sets null, so a form reset leaves no disposal method chosen.
        disposalMethodGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.reportEventMethodHandle) {
                disposalMethodValue = 0;
                ((View) disposalMediaGrid.getParent().getParent()).setVisibility(View.VISIBLE);
            } else {
                disposalMethodValue = checkedId == -1 ? null : 1;
                ((View) disposalMediaGrid.getParent().getParent()).setVisibility(View.GONE);
            }
        });
        addressButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        eventListContainer = findView(R.id.eventListContainer);
        descPickerButton = findView(R.id.descPickerButton);
        bigTypeView = findView(R.id.bigTypeView);
        smallTypeView = findView(R.id.smallTypeView);
        itemView = findView(R.id.itemView);
        addressButton = findView(R.id.addressButton);
        disposalResultInput = findView(R.id.disposalResultInput);
        disposalMethodGroup = findView(R.id.disposalMethodGroup);
        typeSpinner = findView(R.id.typeSpinner);
        eventSection = findView(R.id.eventSection);
        optionalSection = findView(R.id.optionalSection);
        handlingSection = findView(R.id.handlingSection);
        eventNameInput = findView(R.id.eventNameInput);
        srcCountView = findView(R.id.srcCountView);
        disposalCountView = findView(R.id.disposalCountView);
        srcMediaGrid = findViewById(R.id.srcMediaGrid);
        disposalMediaGrid = findViewById(R.id.disposalMediaGrid);
        voiceRecordButton = findView(R.id.voiceRecordButton);
        addressInput = findView(R.id.addressInput);
        srcCameraButton = findView(R.id.srcCameraButton);
        disposalCameraButton = findView(R.id.disposalCameraButton);
        srcVideoButton = findView(R.id.srcVideoButton);
        disposalVideoButton = findView(R.id.disposalVideoButton);
        srcGalleryButton = findView(R.id.srcGalleryButton);
        disposalGalleryButton = findView(R.id.disposalGalleryButton);
        submitButton = findView(R.id.submitButton);
        descInput = findView(R.id.descInput);
        commentsInput = findView(R.id.commentsInput);
    }

    /**
     * Reloads the description tags when another screen posts EVENT_EVENT_DES_REFRESH, delivered on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent messageEvent) {
        String message = messageEvent.getMessage();
        if ("EVENT_EVENT_DES_REFRESH".equals(message)) {
            loadEventDescs();
        }
    }



    /**
     * onStart can run many times, and EventBus refuses a second registration of the same
     * subscriber, hence the isRegistered check. It also refreshes the temporary-box badge.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadTmpBoxCount();
    }


    /**
     * shutdown stops new scheduling, while tasks already queued may still run.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (scheduler != null) {
            scheduler.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Result routing works as follows. Result code 1004 with request 10 carries a gallery
     * selection that is uploaded as a batch. RESULT_OK with 1001 is ImagePicker's taken photo, 61
     * returns a file path, 1000 an address, REQ_CODE_TYPE a category, and REQ_CODE_DES a template.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1004 && requestCode == 10 && data != null) {
            Serializable extra = data.getSerializableExtra("extra_result_items");
            if (extra != null) {
                //noinspection unchecked
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) extra;
                uploadMediaList(images);
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                // The taken photo is added to the system gallery before its path is read from
                // ImagePicker.
                ImagePicker.galleryAddPic(this, ImagePicker.getInstance().getTakeImageFile());
                String path = ImagePicker.getInstance().getTakeImageFile().getAbsolutePath();
                ImageItem imageItem = new ImageItem();
                imageItem.path = path;
                ArrayList<ImageItem> imageItems = new ArrayList<>();
                imageItems.add(imageItem);
                // Passing true routes the photo to uploadSingleMedia, which watermarks it through
                // findItem. Path 61 passes false and uploads the file unchanged.
                addPickedMedia(imageItems, true);
            } else if (requestCode == 61) {
                if (data != null) {
                    String path = data.getStringExtra("path");
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = path;
                    ArrayList<ImageItem> imageItems = new ArrayList<>();
                    imageItems.add(imageItem);
                    addPickedMedia(imageItems, false);
                }
            } else if (requestCode == 1000) {
                //地址
                if (data != null) {
                    searchAddress = (TdtSearchAddress) data.getSerializableExtra("data");
                    // Shows the address followed by the name, joined with no separator. A null
                    // result clears both the place and the field.
                    addressInput.setText(String.format("%s%s", searchAddress.getAddress(), searchAddress.getName()));
                } else {
                    searchAddress = null;
                    addressInput.setText("");
                }
            } else if (requestCode == REQ_CODE_TYPE) {
                //事件类型选择
                if (data != null) {
                    // All three category values come from one result, so bigType, smallType and
                    // eventItem are replaced together.
                    EventTypeHolder model = (EventTypeHolder) data.getSerializableExtra("data");
                    if (model != null) {
                        bigType = new EventBigSmallType();
                        bigType.setLabel(model.getBigTypeName());
                        bigType.setId(model.getBigTypeId());


                        smallType = new EventBigSmallType();
                        smallType.setLabel(model.getSmallTypeName());
                        smallType.setId(model.getSmallTypeId());

                        eventItem = new EventItem();
                        eventItem.setId(model.getItemId());
                        eventItem.setName(model.getItemName());

                        bigTypeView.setText(model.getBigTypeName());
                        smallTypeView.setText(model.getSmallTypeName());
                        itemView.setText(model.getItemName());
                    }
                }
            } else if (requestCode == REQ_CODE_DES) {
                if (data != null) {
                    EventDesc model = (EventDesc) data.getSerializableExtra("data");
                    if (model != null) {
                        descInput.setText(model.getRegularText());
                        descInput.setSelection(model.getRegularText().length());
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.addressButton) {
            requestPermissionGroup804(new ValueHolder() {
                @Override
                public void clearValue() {
                    startAddressPicker();
                }
            });
        } else if (v.getId() == R.id.submitButton) {
            // Drops submit taps less than 1000 ms apart. For example, taps at T and T+800 run
            // once, and a third at T+1200 runs again.
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime3 > 1000L) {
                // 校验未通过时同样记录本次点击时间
                lastClickTime3 = currentTime;
                if (selectedType == null) {
                    AppUtils.showToast("请选择上报类型");
                } else {
                    if ("2".equals(selectedType.getCodeId())) {
                        if (bigType == null || smallType == null) {
                            AppUtils.showToast("请选择事件类型");
                            return;
                        }
                        if (eventItem == null) {
                            AppUtils.showToast("请选事件名称");
                            return;
                        }
                    } else {
                        if (TextUtils.isEmpty(AppUtils.getText(eventNameInput))) {
                            AppUtils.showToast("请输入事件名称");
                            return;
                        }
                    }
                    if (searchAddress == null && TextUtils.isEmpty(fixedPosition)) {
                        AppUtils.showToast("请选择事发地点");
                        return;
                    }

                    if (org.apache.commons.lang3.StringUtils.isEmpty(descInput.getText())) {
                        AppUtils.showToast("请输入事件描述");
                        return;
                    }
                    // Every submission needs at least one evidence file.
                    if (srcMedia.isEmpty()) {
                        AppUtils.showToast("请上传取证文件");
                        return;
                    }
                    // For type "2", choice 0 also requires disposal result text and disposal
                    // media. Both choices then save with opera 1.
                    if ("2".equals(selectedType.getCodeId())) {
                        if (disposalMethodValue == null) {
                            AppUtils.showToast("请选择处置方式");
                            return;
                        }
                        if (disposalMethodValue == 0) {
                            if (TextUtils.isEmpty(AppUtils.getText(disposalResultInput))) {
                                AppUtils.showToast("请输入事件处置结果");
                                return;
                            }
                            if (disposalMedia.isEmpty()) {
                                AppUtils.showToast("请上传处置图片");
                                return;
                            }
                            EventReportNew report = buildEventReport();
                            report.setOpera(1);
                            saveEventReport(report);
                        } else {
                            EventReportNew report = buildEventReport();
                            report.setOpera(1);
                            saveEventReport(report);
                        }
                    } else {
                        EventReportNew report = buildEventReport();
                        report.setOpera(1);
                        saveEventReport(report);
                    }
                }
            }
        } else if (v.getId() == R.id.srcCameraButton) {
            // Each media button refuses once its list is full, sets mediaMode so the result lands
            // in the right list, then requests a permission group with a callback object.
            if (srcMedia.size() == srcMediaAdapter.getMaxCount()) {
                showMaxUploadTip(srcMediaAdapter.getMaxCount());
                return;
            }
            mediaMode = 0;
            requestPermissionGroup803(new ReportVerifyConfirmCallback(this));
        } else if (v.getId() == R.id.srcGalleryButton) {
            if (srcMedia.size() == srcMediaAdapter.getMaxCount()) {
                showMaxUploadTip(srcMediaAdapter.getMaxCount());
                return;
            }
            mediaMode = 0;
            // Caps the gallery selection at the remaining slots. For example, a maximum of 9 with
            // 4 already held allows 5.
            int count = srcMediaAdapter.getMaxCount() - srcMedia.size();
            ImagePicker.getInstance().setSelectLimit(count);
            requestPermissionGroup801(new ReportVerifyStartTask(this));
        } else if (v.getId() == R.id.srcVideoButton) {
            if (srcMedia.size() == srcMediaAdapter.getMaxCount()) {
                showMaxUploadTip(srcMediaAdapter.getMaxCount());
                return;
            }
            mediaMode = 0;
            requestPermissionGroup801(new ReportVerifyDialogCallback(this));
        } else if (v.getId() == R.id.disposalCameraButton) {
            if (disposalMedia.size() == disposalMediaAdapter.getMaxCount()) {
                showMaxUploadTip(disposalMediaAdapter.getMaxCount());
                return;
            }
            mediaMode = 2;
            requestPermissionGroup803(new ReportVerifyConfirmCallback(this));
        } else if (v.getId() == R.id.disposalGalleryButton) {
            if (disposalMedia.size() == disposalMediaAdapter.getMaxCount()) {
                showMaxUploadTip(disposalMediaAdapter.getMaxCount());
                return;
            }
            mediaMode = 2;
            int count = disposalMediaAdapter.getMaxCount() - disposalMedia.size();
            ImagePicker.getInstance().setSelectLimit(count);
            requestPermissionGroup801(new ReportVerifyStartTask(this));
        } else if (v.getId() == R.id.disposalVideoButton) {
            if (disposalMedia.size() == disposalMediaAdapter.getMaxCount()) {
                showMaxUploadTip(disposalMediaAdapter.getMaxCount());
                return;
            }
            mediaMode = 2;
            requestPermissionGroup801(new ReportVerifyDialogCallback(this));
        } else if (v.getId() == R.id.bigTypeView) {
            // The category pickers are locked in modes 4098 and 4099, where the item comes from
            // otherId. smallTypeView also sends bigType, and itemView sends both bigType and
            // smallType.
            if (entryMode != 4098 && entryMode != 4099) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("canAdd", true);
                bundle.putString("type", typeTag);
                launchActivity(this, InventoryActivity.class, bundle, REQ_CODE_TYPE);
            }
        } else if (v.getId() == R.id.smallTypeView) {
            if (entryMode != 4098 && entryMode != 4099) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("canAdd", true);
                bundle.putSerializable("big_event_type", bigType);
                bundle.putString("type", typeTag);
                launchActivity(this, InventoryActivity.class, bundle, REQ_CODE_TYPE);
            }
        } else if (v.getId() == R.id.itemView) {
            if (entryMode != 4098 && entryMode != 4099) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("canAdd", true);
                bundle.putSerializable("big_event_type", bigType);
                bundle.putSerializable("small_event_type", smallType);
                bundle.putString("type", typeTag);
                launchActivity(this, InventoryActivity.class, bundle, REQ_CODE_TYPE);
            }
        } else if (v.getId() == R.id.descPickerButton) {
            launchActivity(this, EventDesListActivity.class, null, REQ_CODE_DES);
        }
    }

    @Override
    public void onRightClick() {
        // Shows the action menu 10 dp below the right title button and keeps a reference so a menu
        // tap can dismiss it.
        CustomPopup.Builder builder = new CustomPopup.Builder(this);
        builder.setContentView(menuView);
        builder.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        CustomPopup popup = builder.build();
        popup.showAsDropDown(rightButton, 0, AppUtils.dp2px(getApplicationContext(), 10));
        popupWindow = popup;
    }

    @Override
    public void onSearchResult(@Nullable Map<String, String> search) {
        ImageItem imageItem = new ImageItem();
        imageItem.path = search.get("fileUrl");
        appendMedia(imageItem);
    }

    @Override
    public void onSearchCleared() {

    }

    /**
     * Adds one item after checking the limit again. Several uploads started by addPickedMedia can
     * finish after its own check passed.
     */
    public final void appendMedia(ImageItem imageItem) {
        if (mediaMode == 0) {
            if (srcMedia.size() >= srcMediaAdapter.getMaxCount()) {
                AppUtils.showToast(new StringBuilder().
                        append("最多上传").append(srcMediaAdapter.getMaxCount()).append("个文件").toString());
                return;
            }
            srcMedia.add(imageItem);
        } else if (mediaMode == 2) {
            if (disposalMedia.size() >= disposalMediaAdapter.getMaxCount()) {
                AppUtils.showToast(new StringBuilder().
                        append("最多上传").append(disposalMediaAdapter.getMaxCount()).append("个文件").toString());
                return;
            }
            disposalMedia.add(imageItem);
        }
        refreshMediaCounts();
    }

    /**
     * Splits a comma-separated string into items. An empty or null string adds nothing and skips
     * the redraw. Callers update the count text themselves.
     */
    public final void appendMediaPaths(String fileUrls, ArrayList<ImageItem> items, MediaGridAdapter adapter) {
        if (!TextUtils.isEmpty(fileUrls)) {
            String[] paths = fileUrls.split(",");
            for (String path : paths) {
                ImageItem imageItem = new ImageItem();
                imageItem.path = path;
                items.add(imageItem);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public final void showMaxUploadTip(int maxCount) {
        AppUtils.showToast("最多上传" + maxCount + "个文件");
    }

    /**
     * Starts one upload per item while the list is below its limit. The list grows only as uploads
     * finish, so more uploads than free slots can start, and appendMedia rejects the overflow. A
     * full list stops the loop with a toast.
     */
    public final void addPickedMedia(ArrayList<ImageItem> images, boolean deleteCache) {
        for (ImageItem imageItem : images) {
            if (mediaMode == 0) {
                if (srcMedia.size() < srcMediaAdapter.getMaxCount()) {
                    if (deleteCache) {
                        uploadSingleMedia(imageItem);
                    } else {
                        uploadFromPath(imageItem.path);
                    }
                } else {
                    AppUtils.showToast(new StringBuilder().
                            append("最多上传").append(srcMediaAdapter.getMaxCount()).append("个文件").toString());
                    break;
                }
            } else if (mediaMode == 2) {
                if (disposalMedia.size() < disposalMediaAdapter.getMaxCount()) {
                    if (deleteCache) {
                        uploadSingleMedia(imageItem);
                    } else {
                        uploadFromPath(imageItem.path);
                    }
                } else {
                    AppUtils.showToast(new StringBuilder().
                            append("最多上传").append(disposalMediaAdapter.getMaxCount()).append("个文件").toString());
                    break;
                }
            }
        }
    }

    /**
     * Uploads the file unchanged with type "2" and adds the first returned fileUrl. An empty
     * result shows a failure toast.
     */
    public final void uploadFromPath(String path) {
        File file = new File(path);
        MultipartBody.Part body = AppUtils.createFilePart(file);
        apiService.fileUpload(body, "2").
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber(this) {
                    @Override
                    public void handleResponse(Object model) {
                        //noinspection unchecked
                        BaseResponse<List<Map<String, String>>> wrapper = (BaseResponse<List<Map<String, String>>>) model;
                        if (wrapper.getCode() != 0) {
                            AppUtils.showToast(wrapper.getMsg());
                        } else {
                            List<Map<String, String>> pagingSearch = wrapper.getData();
                            if (pagingSearch != null && !pagingSearch.isEmpty()) {
                                ImageItem searchResult = new ImageItem();
                                searchResult.path = pagingSearch.get(0).get("fileUrl");
                                appendMedia(searchResult);
                            } else {
                                AppUtils.showToast("上传失败");
                            }
                        }
                    }
                });
    }

    /**
     * Uploads the watermarked copy built by findItem with type "0". Unlike uploadFromPath, an
     * empty result is ignored silently.
     */
    public final void uploadSingleMedia(ImageItem images) {
        MultipartBody.Part item = findItem(images.path);
        apiService.fileUpload(item, "0").
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber(this) {
                    @Override
                    public void handleResponse(Object model) {
                        //noinspection unchecked
                        BaseResponse<List<Map<String, String>>> wrapper = (BaseResponse<List<Map<String, String>>>) model;
                        if (wrapper.getCode() != 0) {
                            AppUtils.showToast(wrapper.getMsg());
                        } else {
                            List<Map<String, String>> pagingSearch = wrapper.getData();
                            if (pagingSearch != null && !pagingSearch.isEmpty()) {
                                //图片
                                ImageItem searchResult = new ImageItem();
                                searchResult.path = pagingSearch.get(0).get("fileUrl");
                                appendMedia(searchResult);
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
     * Passes a copy of the list to ImagePicker's preview screen, opened at the given position with
     * request code 1003.
     */
    public final void previewImages(List<ImageItem> data, int position) {
        ArrayList<ImageItem> images = new ArrayList<>(data);
        if (images.size() == 0) {
            AppUtils.showToast("图片格式有误，无法预览");
        } else {
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            intentPreview.putExtra("extra_image_items", images);
            intentPreview.putExtra("selected_image_position", position);
            intentPreview.putExtra("extra_from_items", true);
            startActivityForResult(intentPreview, 1003);
        }
    }

    /**
     * Sends the recording for recognition and appends the text to voiceInputText, keeping the
     * existing text and moving the cursor to the end. A null "text" becomes an empty string.
     * Errors and non-zero codes show the same toast.
     */
    public final void recognizeSpeech(File file) {
        MultipartBody.Part body = AppUtils.createAudioPart(file);
        apiService.asrAudio(body).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber(this, true) {
                    @Override
                    public void handleResponse(Object model) {
                        //noinspection unchecked
                        BaseResponse<Map<String, String>> wrapper = (BaseResponse<Map<String, String>>) model;
                        if (wrapper.getCode() != 0) {
                            AppUtils.showToast("语音未识别");
                        } else {
                            if (voiceInputText != null && wrapper.getData() != null) {
                                String reco_result = AppUtils.nullToEmpty(wrapper.getData().get("text"));
                                StringBuilder newText = new StringBuilder(voiceInputText.getText().toString());
                                newText.append(reco_result);
                                voiceInputText.setText(newText.toString());
                                voiceInputText.setSelection(newText.length());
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
     * Posts the report. On success, the cache directories are cleared on the scheduler thread
     * before any UI step, so finish() runs only after the deletion.
     */
    public final void saveEventReport(EventReportNew report) {
        Timber.v(report.toJSON());
        apiService.saveEventNew(report).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber(this, true) {
                    @Override
                    public void handleResponse(Object model) {
                        //noinspection unchecked
                        BaseResponse<String> wrapper = (BaseResponse<String>) model;
                        if (wrapper.getCode() != 0) {
                            AppUtils.showToast(wrapper.getMsg());
                        } else {
                            scheduler.schedule(() -> {
                                clearCaches(ReportVerifyActivity.this);
                                ReportVerifyActivity.this.runOnUiThread(() -> {
                                    // A draft (opera 0) just finishes. A submission from mode 4097
                                    // stays open, shows the result dialog and refreshes badge "2".
                                    // Other modes return RESULT_OK with "data" true only when
                                    // disposalMethodValue is 1, plus the server's string in
                                    // "content".
                                    if (report.getOpera() == 0) {
                                        AppUtils.showToast("暂存成功");
                                        finish();
                                    } else {
                                        if (entryMode == 4097) {
                                            showSubmitResultDialog(report);
                                            loadReportEventCount();
                                        } else {
                                            if (entryMode == 4102) {
                                                EventBus.getDefault().post(new BusMessageEvent("REFRESH_TMP_EVENT_SAVE_LIST"));
                                            }
                                            AppUtils.showToast("上报成功");
                                            Intent data = new Intent();
                                            data.putExtra("data", disposalMethodValue != null && disposalMethodValue == 1);
                                            data.putExtra("content", wrapper.getData());
                                            ReportVerifyActivity.this.setResult(Activity.RESULT_OK, data);
                                            finish();
                                        }
                                    }
                                });
                            }, 0, TimeUnit.MILLISECONDS);
                        }
                    }
                });
    }

    /**
     * Shown after a submission in mode 4097. The message switches to a handled text when the
     * disposal method is 0. The negative button finishes, and the positive button resets the form
     * for another report.
     */
    public final void showSubmitResultDialog(EventReportNew eventReport) {
        MessageDialog.MessageDialogBuilder builder =
                new MessageDialog.MessageDialogBuilder(this);
        Integer disposalMethod = eventReport.getDisposalMethod();
        String message = getResources().getString(R.string.reportEventTaskSubmitSuccess);
        if(disposalMethod != null) {
            if (disposalMethod == 0) {
                message = "事件处置成功！";
            }
        }
        builder.message = message;

        builder.minHeight = 60;
        builder.negativeText = getString(entryMode == 4097 ? R.string.reportEventReset : R.string.reportExit);
        builder.negativeListener = (dialog, which) -> finish();
        builder.positiveText = getString(R.string.reportEventAgainContinue);
        // The reset clears categories, location, both media lists and the text fields but keeps
        // selectedType. clearCheck fires the radio listener, so disposalMethodValue becomes null.
        builder.positiveListener = (dialog, which) -> {
            //重置表单内容
            bigType = null;
            smallType = null;
            eventItem = null;
            searchAddress = null;
            srcMedia.clear();
            srcMediaAdapter.notifyDataSetChanged();
            disposalMedia.clear();
            disposalMediaAdapter.notifyDataSetChanged();
            bigTypeView.setText("请选择");
            smallTypeView.setText("请选择");
            itemView.setText("请选择");
            eventNameInput.setText("");
            searchAddress = null;
            disposalMethodGroup.clearCheck();
            commentsInput.setText("");
            disposalResultInput.setText("");
            addressInput.setText("");
            descInput.setText("");
        };
        builder.build().show();
    }

    /**
     * Sets the count on every menu item whose id matches, then redraws the whole list. menuAdapter
     * must already exist.
     */
    public static void setMenuCount(ReportVerifyActivity activity, String id, Integer count) {
        for (MenuItem menuItem : activity.menuItems) {
            if (id.equals(menuItem.getId())) {
                menuItem.setCount(count);
            }
        }
        activity.menuAdapter.notifyDataSetChanged();
    }


    @Override
    public boolean isBackBlocked() {
        scheduler.schedule(() -> {
            AppUtils.deleteDir(AppUtils.getPictureDir());
            AppUtils.deleteDir(AppUtils.getRecordDir());
            AppUtils.deleteDir(AppUtils.getVideoDir());
            runOnUiThread(() -> {
                if (entryMode == 0x1001) {
                    MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
                    builder.message = "是否本地缓存该事件？";
                    builder.negativeText = "不用";
                    builder.positiveText = "缓存";
                    builder.negativeListener = (dialog, which) -> {
                        prefs.putObject("LOCAL_SAVED_EVENT", "");
                        finish();
                    };
                    builder.positiveListener = (dialog, which) -> {
                        EventReportNew report = buildEventReport();
                        prefs.putObject("LOCAL_SAVED_EVENT",
                                report);
                        AppUtils.showToast("事件缓存成功");
                        finish();
                    };
                    builder.build().show();
                } else {
                    finish();
                }
            });
        }, 0, TimeUnit.SECONDS);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scheduler.schedule(() -> {
                AppUtils.deleteDir(AppUtils.getPictureDir());
                AppUtils.deleteDir(AppUtils.getRecordDir());
                AppUtils.deleteDir(AppUtils.getVideoDir());
                runOnUiThread(() -> {
                    if (entryMode == 0x1001) {
                        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
                        builder.message = "是否本地缓存该事件？";
                        builder.negativeText = "不用";
                        builder.positiveText = "缓存";
                        builder.negativeListener = (dialog, which) -> {
                            prefs.putObject("LOCAL_SAVED_EVENT", "");
                            finish();
                        };
                        builder.positiveListener = (dialog, which) -> {
                            EventReportNew report = buildEventReport();
                            prefs.putObject("LOCAL_SAVED_EVENT",
                                    report);
                            AppUtils.showToast("事件缓存成功");
                            finish();
                        };
                        builder.build().show();
                    } else {
                        finish();
                    }
                });
            }, 0, TimeUnit.SECONDS);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Batch gallery uploads go through one lazily created MultipleFileUploadManager, which later
     * selections reuse.
     */
    public void uploadMediaList( List<ImageItem> images) {
        if (uploadManager == null) {
            uploadManager = new MultipleFileUploadManager(this, this);
        }
        uploadManager.uploadPicture(images);
    }

    @Override
    public MultipartBody.Part findItem(String imagePath) {
        Bitmap takePhotoBitmap = AppUtils.decodeBitmap(imagePath);
        //图片无法解码时不处理
        if (takePhotoBitmap == null) {
            return null;
        }
        int minSize = Math.min(takePhotoBitmap.getWidth(), takePhotoBitmap.getHeight());
        float scaleSize = minSize * 1.0f / AppUtils.getDisplayMetrics(this).widthPixels;
        int logoSize = (int) (scaleSize * 20);
        View inflate = View.inflate(this, R.layout.item_event_camera_preview, null);

        TextView itemTitleView = inflate.findViewById(R.id.itemTitleView);
        TextView itemTypeInfo = inflate.findViewById(R.id.itemTypeInfo);
        TextView itemTimeInfoLeft = inflate.findViewById(R.id.itemTimeInfoLeft);
        TextView itemTimeInfoText = inflate.findViewById(R.id.itemTimeInfoText);
        TextView itemAddressInfoLeft = inflate.findViewById(R.id.itemAddressInfoLeft);
        TextView itemAddressInfoBottom = inflate.findViewById(R.id.itemAddressInfoBottom);

        // dp sizes are multiplied by the scale so the card keeps the same share of the photo as on
        // screen. For example, 12 dp at density 3 is 36 px, which times 2.78 is about 100 px text.
        float titleSize = AppUtils.dp2px(getApplicationContext(), 12) * scaleSize;
        int titlePadding = (int) (AppUtils.dp2px(getApplicationContext(), 10) * scaleSize);
        int cornersPadding = (int) (AppUtils.dp2px(getApplicationContext(), 5) * scaleSize);


        ViewGroup container = (ViewGroup) itemTitleView.getParent();
        container.setBackground(AppUtils.createRoundDrawable(Color.parseColor("#55334455"), cornersPadding));

        // Radii come in x/y pairs, clockwise from top-left.
        float[] titleCorners = new float[]{cornersPadding, cornersPadding, cornersPadding, cornersPadding, 0, 0, 0, 0};
        // 标题栏只有上方两个圆角
        GradientDrawable titleBackground = new GradientDrawable();
        titleBackground.setColor(Color.parseColor("#55FD7103"));
        titleBackground.setCornerRadii(titleCorners);
        itemTitleView.setBackground(titleBackground);
        itemTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

        itemTitleView.setPadding(0, cornersPadding, 0, cornersPadding);

        itemTypeInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        itemTypeInfo.setPadding(titlePadding, titlePadding, titlePadding, 0);

        itemTimeInfoLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        itemTimeInfoLeft.setPadding(titlePadding, cornersPadding, 0, 0);

        itemTimeInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        itemTimeInfoText.setPadding(0, cornersPadding, titlePadding, 0);

        itemAddressInfoLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        itemAddressInfoLeft.setPadding(titlePadding, cornersPadding, 0, titlePadding);

        itemAddressInfoBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        itemAddressInfoBottom.setPadding(0, cornersPadding, titlePadding, titlePadding);

        // The caption shows the type chosen by entryMode, the current time and the address field's
        // text.
        itemTypeInfo.setText(String.format("类型：%s", entryMode == 4097 ? "事件上报" : "综合巡查"));
        itemTimeInfoText.setText(DateUtils.formatWeekdayMinute(System.currentTimeMillis()));
        itemAddressInfoBottom.setText(AppUtils.getText(addressInput));

        int targetWidth = minSize / 2;
        DisplayMetrics metrics = new DisplayMetrics();
        ReportVerifyActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        inflate.layout(0, 0, targetWidth, 10000);

        // The width is fixed to half the photo's shorter side and the height may reach 10000 px,
        // so the card grows to fit its text. The final layout uses the measured size before the
        // view is drawn into a bitmap.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(targetWidth,
                View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(10000,
                View.MeasureSpec.AT_MOST);
        inflate.measure(widthSpec, heightSpec);
        inflate.layout(0, 0, inflate.getMeasuredWidth(), inflate.getMeasuredHeight());

        Bitmap bitmap = AppUtils.createViewBitmap(inflate);
        Bitmap result = AppUtils.addWatermark(getApplicationContext(), takePhotoBitmap,
                bitmap, logoSize, logoSize);

        File file = new File(imagePath);
        // Saved under "mark_" plus the current time plus the original name, at quality 100, so the
        // original file stays in place.
        return AppUtils.createImagePart(this,
                AppUtils.saveBitmap(result,
                        "mark_" + System.currentTimeMillis() + file.getName(),
                        100));
    }

    /**
     * Tells the base class to show the title bar that initEvents fills in.
     */
    public boolean hasTitleBar() {
        return true;
    }

    /**
     * Static bridge that sets the source report; restoreEventReport then fills the form from it.
     */
    public static EventReportNew setEventReport(ReportVerifyActivity activity, EventReportNew eventReport) {
        activity.eventReport = eventReport;
        return eventReport;
    }

    /**
     * Static bridge to clearCacheDirs; saveEventReport calls it on the scheduler thread.
     */
    public static void clearCaches(ReportVerifyActivity activity) {
        activity.clearCacheDirs();
    }

    public static void restoreEventReport(ReportVerifyActivity activity) {
        activity.fillFromEventReport();
    }

    public static LinearLayout getEventListContainer(ReportVerifyActivity activity) {
        return activity.eventListContainer;
    }

    /**
     * Static bridge that replaces the chosen place and returns it.
     */
    public static TdtSearchAddress setSearchAddress(ReportVerifyActivity activity, TdtSearchAddress address) {
        activity.searchAddress = address;
        return address;
    }

    public static void openAddressPicker(ReportVerifyActivity activity) {
        activity.startAddressPicker();
    }

    /**
     * Static bridge that adds an uploaded item to the list chosen by mediaMode.
     */
    public static void addUploadedMedia(ReportVerifyActivity activity, ImageItem imageItem) {
        activity.appendMedia(imageItem);
    }

    /**
     * Static bridge that sends an audio file to recognizeSpeech.
     */
    public static void recognizeSpeechFile(ReportVerifyActivity activity, File file) {
        activity.recognizeSpeech(file);
    }
}
