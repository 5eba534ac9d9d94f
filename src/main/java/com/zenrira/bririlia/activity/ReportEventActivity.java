/*
 * Drives a form for reporting an event. The user picks a report type from a list read from an
 * asset JSON file, then fills in a name or a big/small type and item, an address, a description,
 * evidence media and, for type "2", a disposal method with its own media. The form is then stored
 * as a draft (opera 0) or submitted (opera 1) through apiService.saveEventNew. initViews must bind
 * the view fields before initEvents and initData run, because both use them without null checks.
 * pageMode, read from the launching bundle, picks how the form is prefilled and what happens after
 * a successful submit, while the shared field uploadTarget (0 or 2) decides whether media results
 * land in srcFiles or disposalFiles.
 */
package com.zenrira.bririlia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import app.util.DateUtils;
import app.location2.LocationHelper;
import app.location2.TdtGeocoder;
import app.util.popup.PopupHelper;
import app.dialog.MessageDialog;
import app.listener.SearchCallback;
import app.listener.ValueHolder;
import app.sponsor.view.MediaGridAdapter;
import app.bririlia.callback.MenuItemListToken;
import app.bririlia.callback.ReportEventAction;
import app.bririlia.callback.ReportEventAlbumAction;
import app.bririlia.callback.ReportEventCameraAction;
import app.bririlia.callback.ReportEventEnumTypeToken;
import app.bririlia.callback.ReportEventFileCallback;
import app.bririlia.callback.ReportEventImportSubscriber;
import app.bririlia.callback.ReportEventLoadSubscriber;
import app.bririlia.callback.ReportEventTouchListener;
import app.bririlia.callback.QuestionnaireSubscriber;
import grid.popup.lib.window.CustomPopup;
import app.helper.ViewHelper;
import app.util.StringUtils;
import timber.log.Timber;

import com.alibaba.fastjson.JSONObject;
import com.esri.arcgisruntime.geometry.Point;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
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

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能说明：事件上报
 */
public class ReportEventActivity extends BaseApiServiceActivity implements SearchCallback {

    /**
     * View references bound in initViews; the rest of the class reads them directly, so none of
     * them may be used before initViews has run.
     */
    public TextView textSubmit;
    public ImageView buttonSrcCapture;
    public ImageView buttonSrcVideo;
    public ImageView buttonSrcPick;
    public EditText editAddress;
    public EditText editSpeechResult;
    public LinearLayout layoutTypeContent;
    public MaterialSpinner spinnerType;
    public EditText editEventName;
    public EditText editDescription;
    public EditText editComments;
    public EditText editDisposalResult;
    public ImageView buttonDisposalCapture;
    public ImageView buttonDisposalVideo;
    public ImageView buttonDisposalPick;
    public CustomGridView gridSrcMedia;
    public CustomGridView gridDisposalMedia;

    // 数据相关
    public final ArrayList<ImageItem> srcFiles = new ArrayList<>();
    /**
     * Disposal-result media shown by disposalMediaAdapter; it grows through addMediaItem, capped
     * at the adapter's max count, and through appendPaths when a saved event with disposal method
     * 0 is restored.
     */
    public final ArrayList<ImageItem> disposalFiles = new ArrayList<>();
    public MediaGridAdapter srcMediaAdapter;
    public MediaGridAdapter disposalMediaAdapter;
    /**
     * Null until a disposal radio button is checked; the radio listener sets 0 for radioAuthorize,
     * 1 for any other button, and null again when the group is cleared (checked id -1). A type "2"
     * submit requires it to be non-null, and submitEvent returns true in the "data" extra only
     * when it is 1.
     */
    public Integer disposalMode;
    /**
     * Defaults to 4097 and is overwritten from the "PAGE" bundle entry. 4097 enables local caching
     * on back and the result dialog after submit, 4098 and 4099 hide the type spinner and lock the
     * type pickers, 4100 and 4103 set typeFilter, 4101 refills from a passed event, and 4102 loads
     * a server draft.
     */
    public int pageMode = 4097;
    /**
     * When 1, buildEventReport fills the big/small type, item and disposal fields even if the
     * selected report type is not "2".
     */
    public int reportType;
    /**
     * Address text passed in by the caller. When non-empty it satisfies the address check on save
     * and submit even with no searchAddress, and it stops applyGeocodeAddress from overwriting
     * editAddress.
     */
    public String entryPosition;
    public String placeId;
    public RadioGroup radioDisposalMethod;

    public final List<EnumTypeBean> enumTypes = new ArrayList<>();
    /**
     * Starts as an empty bean and is replaced by the first sorted type in initEvents; every
     * validation, visibility switch and buildEventReport reads its codeId.
     */
    public EnumTypeBean selectedType = new EnumTypeBean();
    public User currentUser;
    /**
     * Time of the last accepted submit click, used for the one-second debounce in onClick.
     */
    public long lastClickTime2;
    /**
     * Single worker thread that runs the recursive deletion of the temp, image and video cache
     * directories, so the dialogs and finish calls that follow are posted back with runOnUiThread;
     * it is shut down in onDestroy.
     */
    public ScheduledThreadPoolExecutor scheduler;
    /**
     * Event used to prefill the form: the local cache in mode 4097, the bundle's "data" in mode
     * 4101, or whatever the static restore helper sets. Every report built while it is set reuses
     * its temporaryStorageId.
     */
    public EventReportNew savedEvent;
    public ImageView imageMicrophone;
    public ImageView imageSpeech;
    public ImageView imageDesList;
    public LinearLayout layoutBigSmallTypes;
    public TextView textBigType;
    public TextView textSmallType;
    public TextView textItemName;
    public LinearLayout layoutDescriptions;
    public LinearLayout layoutDisposal;
    /**
     * Holds at most three descriptions, the ones shown as quick-fill chips above the description
     * field.
     */
    public final List<EventDesc> eventDescs=new ArrayList<>();
    /**
     * Chosen or located address. Its lonlat string is "longitude,latitude" and overrides the
     * device position in buildEventReport; any non-null value also satisfies the address check.
     */
    public TdtSearchAddress searchAddress;
    /**
     * Created on first use in uploadFiles and kept for later batches.
     */
    public MultipleFileUploadManager uploadManager;

    // 菜单相关
    public CustomPopup popupMenu;
    /**
     * Inflated once in initEvents and reused as the content of every popup built in onRightClick.
     */
    public View menuView;
    public MenuActionListAdapter menuAdapter;
    /**
     * Menu entries parsed from ReportEventMenu.json; ids "0" to "3" select the actions in the item
     * click listener, and updateMenuCount writes badge counts into them by id.
     */
    public final List<MenuItem> menuItems=new ArrayList<>();
    public TextView textSrcCount;
    public TextView textDisposalCount;
    /**
     * bigType, smallType and selectedItem come from the InventoryActivity result or a saved event;
     * a type "2" report cannot be saved or submitted while any of them is null.
     */
    public EventBigSmallType bigType;
    public EventBigSmallType smallType;
    public EventItem selectedItem;
    /**
     * questionId and otherId come from the bundle; a non-empty otherId makes buildEventReport send
     * it as the item id, unless it equals "0306_tag", and also send placeId and questionId.
     */
    public String questionId;
    public String otherId;
    /**
     * Set to a tag string in modes 4100 and 4103 and passed as "type" to every InventoryActivity
     * launch; null in the other modes.
     */
    public String typeFilter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_event;
    }

    @Override
    public void initViews() {
        // Every field bound here is used without null checks by initEvents, initData and the click
        // handlers, so this lookup has to come first.
        layoutDescriptions = (LinearLayout) findView(R.id.layoutDescriptions);
        imageDesList = (ImageView) findView(R.id.imageDesList);
        textBigType = (TextView) findView(R.id.textBigType);
        textSmallType = (TextView) findView(R.id.textSmallType);
        textItemName = (TextView) findView(R.id.textItemName);
        imageSpeech = (ImageView) findView(R.id.imageSpeech);
        editDisposalResult = (EditText) findView(R.id.editDisposalResult);
        radioDisposalMethod = (RadioGroup) findView(R.id.radioDisposalMethod);

        spinnerType = (MaterialSpinner) findView(R.id.spinnerType);
        layoutBigSmallTypes = (LinearLayout) findView(R.id.layoutBigSmallTypes);
        layoutTypeContent = (LinearLayout) findView(R.id.layoutTypeContent);
        layoutDisposal = (LinearLayout) findView(R.id.layoutDisposal);

        editEventName = (EditText) findView(R.id.editEventName);
        textSrcCount = (TextView) findView(R.id.textSrcCount);
        textDisposalCount = (TextView) findView(R.id.textDisposalCount);
        gridSrcMedia = findViewById(R.id.gridSrcMedia);
        gridDisposalMedia = findViewById(R.id.gridDisposalMedia);
        imageMicrophone = (ImageView) findView(R.id.imageMicrophone);
        editAddress = (EditText) findView(R.id.editAddress);

        buttonSrcPick = (ImageView) findView(R.id.buttonSrcPick);
        buttonSrcVideo = (ImageView) findView(R.id.buttonSrcVideo);
        buttonSrcCapture = (ImageView) findView(R.id.buttonSrcCapture);
        buttonDisposalPick = (ImageView) findView(R.id.buttonDisposalPick);
        buttonDisposalVideo = (ImageView) findView(R.id.buttonDisposalVideo);
        buttonDisposalCapture = (ImageView) findView(R.id.buttonDisposalCapture);
        textSubmit = (TextView) findView(R.id.textSubmit);
        editDescription = (EditText) findView(R.id.editDescription);
        editComments = (EditText) findView(R.id.editComments);
    }

    @Override
    public void initEvents() {
        titleText.setText(R.string.report_event); // 事件上报
        rightButton.setText(R.string.more_action); // 更多操作
        // Read from preferences with null as the default; buildEventReport reads its pid and real
        // name for every report.
        currentUser = preferenceUtils.getObject("userRes", User.class, null);

        // One core thread; it only runs the cache clean-ups scheduled with zero delay.
        scheduler = new ScheduledThreadPoolExecutor(1, ViewHelper.newThreadFactory("task-event-schedule-pool-%d", true));

        // 设置事件类型
        enumTypes.clear();
        // The asset JSON becomes a list of EnumTypeBean through the type token; the list must hold
        // at least one entry, because index 0 is selected below.
        String renderedText = AppUtils.readAssetText("event_report_types.json", getBaseContext());
        List<EnumTypeBean> types = new Gson().fromJson(renderedText, new ReportEventEnumTypeToken(this).getType());
        enumTypes.addAll(types);
        // 排序
        Collections.sort(enumTypes, (o1, o2) -> o2.getSorted() - o1.getSorted());
        // The sort above is descending by getSorted: values 1, 3, 2 become 3, 2, 1, so the highest
        // value is listed first and selected by default.
        spinnerType.setItems(enumTypes);
        spinnerType.setSelectedIndex(0);
        // Kept in step with the spinner's first item, because nothing here goes through the
        // selection listener.
        selectedType = enumTypes.get(0);

        // 取证文件网格
        srcMediaAdapter = new MediaGridAdapter(this, srcFiles);
        // Setting uploadTarget to 0 before the removal makes refreshMediaCounts redraw the source
        // grid and its counter, not the disposal ones.
        srcMediaAdapter.setOnMediaDeleteListener((view, position) -> {
            uploadTarget = 0;
            srcFiles.remove(position);
            refreshMediaCounts();
        });

        gridSrcMedia.setOnItemClickListener((parent, view, position, id) -> {
            // Entries whose path ends in mp4 are not previewed; any other entry opens the whole
            // list at the tapped position.
            if (srcFiles.get(position).path.endsWith("mp4")) return;
            previewImages(srcFiles, position);
        });
        gridSrcMedia.setAdapter(srcMediaAdapter);

        // 处置结果文件网格
        disposalMediaAdapter = new MediaGridAdapter(this, disposalFiles);
        // Mirrors the source grid, but uploadTarget 2 makes the refresh hit the disposal grid and
        // counter.
        disposalMediaAdapter.setOnMediaDeleteListener((view, position) -> {
            uploadTarget = 2;
            disposalFiles.remove(position);
            refreshMediaCounts();
        });
        gridDisposalMedia.setOnItemClickListener((parent, view, position, id) -> {
            if (disposalFiles.get(position).path.endsWith("mp4")) return;
            previewImages(disposalFiles, position);
        });
        gridDisposalMedia.setAdapter(disposalMediaAdapter);
        PopupHelper.getInstance(this).maxDuration = 60;
        // The cache directory is created before it is handed to PopupHelper as the output
        // directory.
        File file = new File(AppUtils.getImageCacheDir());
        if (!file.exists()) file.mkdirs();
        // 设置语音文件缓存路径
        PopupHelper.getInstance(this).setOutputDir(file.getAbsolutePath());
        // The microphone's touch events go to ReportEventTouchListener, and PopupHelper reports
        // its results to ReportEventFileCallback, which also receives the content view.
        imageMicrophone.setOnTouchListener(new ReportEventTouchListener(this,this));
        PopupHelper.getInstance(this).callback = new ReportEventFileCallback(this, this,contentView);
        // 事件描述
        loadEventDescriptions();
        // Inflated without a parent, so the same view can be placed in each popup created later.
        menuView = LayoutInflater.from(this).inflate(R.layout.layout_paopup_main_menu, null);
        RecyclerView recyclerView = menuView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 更多操作菜单
        String text = AppUtils.readAssetText("ReportEventMenu.json", getApplicationContext());
        List<MenuItem> menus = new Gson().fromJson(text, new MenuItemListToken(this).getType());
        menuItems.clear();
        menuItems.addAll(menus);
        menuAdapter=new MenuActionListAdapter(menuItems,this);
        // Dispatch by menu id: "0" fetches the last reported event for
        // ReportEventImportSubscriber, "1" opens the temporary list with type 1, "2" opens the
        // report history, and "3" opens the description list for a REQ_LOAD_EVENT_DES result. The
        // popup is dismissed after any tap, including ids with no action.
        menuAdapter.setOnItemClickerListener(position -> {
            String menuId = menuItems.get(position).getId();
            Bundle bundle = new Bundle();
            if ("0".equals(menuId)) {
                apiService.getLastReportEvent()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ReportEventImportSubscriber(this));
            } else if ("1".equals(menuId)) {
                bundle.putInt("type", 1);
                launchActivity(this, TemporaryListActivity.class, bundle);
            } else if ("2".equals(menuId)) {
                launchActivity(this, EventReportHistoryListActivity.class);
            }else if ("3".equals(menuId)) {
                launchActivity(this, EventDesListActivity.class,null,REQ_LOAD_EVENT_DES);
            }
            if (popupMenu != null) popupMenu.dismiss();
        });
        recyclerView.setAdapter(menuAdapter);
        // 获取临时缓存个数
        loadTmpBoxCount();
        // 获取上报记录个数
        loadReportEventCount();
        // Without a "bundle" extra none of the branches below run: pageMode stays 4097, nothing is
        // prefilled and no location lookup starts.
        Bundle bundle = getIntent().getBundleExtra("bundle");

        if (bundle != null) {
            // getInt returns 0 for a missing key, which matches none of the modes below.
            pageMode = bundle.getInt("PAGE");
            reportType = bundle.getInt("type");
            placeId = bundle.getString("id");
            entryPosition = bundle.getString("position");
            questionId = bundle.getString("QUESTION_ID");
            otherId = bundle.getString("OTHER_ID");
            // Mode 4097 restores a locally cached draft when one is stored, and otherwise fills
            // the address from the current position.
            if (pageMode == 4097) {
                savedEvent = preferenceUtils.getObject("LOCAL_SAVED_EVENT", EventReportNew.class, null);
                if (savedEvent != null) fillFromSavedEvent();
                else {
                    // 获取当前地址
                    locateCurrentAddress();
                }
            } else if (pageMode == 4098 || pageMode == 4099) {
                ((View) spinnerType.getParent()).setVisibility(View.GONE);
                // Modes 4098 and 4099, with the spinner hidden above: a passed position becomes
                // the address with the cursor at its end, and the icon that opens the address
                // picker is hidden.
                if (StringUtils.isNotEmpty(entryPosition)) {
                    editAddress.setText(entryPosition);
                    editAddress.setSelection(entryPosition.length());
                    imageSpeech.setVisibility(View.GONE);
                }
                // The item for otherId is then fetched and applied by QuestionnaireSubscriber.
                apiService.getItemIngridById(otherId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new QuestionnaireSubscriber(this));
            } else if (pageMode == 4100) {
                // Modes 4100 and 4103 differ only in the typeFilter sent to InventoryActivity;
                // both locate the current address.
                typeFilter = "0306_tag";
                locateCurrentAddress();
            } else if (pageMode == 4103) {
                typeFilter = "0305_tag";
                locateCurrentAddress();
            } else if (pageMode == 4101) {
                // 重新上报
                if (bundle.getSerializable("data") != null) {
                    // Mode 4101 refills the form from a passed event after blanking its id.
                    savedEvent = (EventReportNew) bundle.getSerializable("data");
                    if (savedEvent != null) {
                        savedEvent.setId("");
                        fillFromSavedEvent();
                    }
                }
            }else if( pageMode == 4102 ){
                // Mode 4102 fetches a server-side draft by temporaryStorageId, and
                // ReportEventLoadSubscriber fills the form from it.
                String temporaryStorageId = bundle.getString("temporaryStorageId");
                apiService.getEventByTmpId(temporaryStorageId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ReportEventLoadSubscriber(this));
            }
        }
    }

    /**
     * 加载事件描述
     * */
    public final void loadEventDescriptions() {
        // Map for the pageNo and pageSize parameters, filled by ViewHelper.putEntries.
        Map<String, Object> map = new HashMap<>(2);
        ViewHelper.putEntries(1, map, "pageNo", 9999, "pageSize");
        apiService.listEventDesc(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object response) {
                        BaseResponse baseResponse = (BaseResponse) response;
                        // A non-zero code is an error whose message is shown; the existing chips
                        // are left as they were.
                        if (baseResponse.getCode() != 0) {
                            AppUtils.showToast(baseResponse.getMsg());
                        } else {
                            PagingSearch pagingSearch = (PagingSearch) baseResponse.getData();
                            // The menu badge for id "3" shows the server's total, while only the
                            // first three rows become chips.
                            int total = pagingSearch.getTotal();
                            // 更新菜单数目
                            updateMenuCount("3", total);
                            List<EventDesc> rows = pagingSearch.getRows();
                            eventDescs.clear();
                            // Clearing both the list and the container first keeps a reload, such
                            // as the EventBus refresh, from duplicating chips.
                            layoutDescriptions.removeAllViews();
                            if(rows!=null) {
                                // Fewer than four rows are all kept; otherwise only rows 0 to 2.
                                // Example: 5 rows give 3 chips, and 2 rows give 2.
                                if(rows.size()<4){
                                    eventDescs.addAll(rows);
                                }else {
                                    eventDescs.add(rows.get(0));
                                    eventDescs.add(rows.get(1));
                                    eventDescs.add(rows.get(2));
                                }
                                for (EventDesc eventDesc: eventDescs){
                                    View view = View.inflate(getApplicationContext(), R.layout.item_eventdes_list, null);
                                    TextView text = view.findViewById(R.id.textDescription);
                                    // A lone chip wraps its text. With two or three chips, each
                                    // gets width 0 and weight 1 so they split the row equally.
                                    // Both cases add 10 dp right and bottom margins.
                                    if(eventDescs.size()==1) {
                                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                        lp1.setMargins(0, 0, AppUtils.dipToPx(getApplicationContext(), 10.0F), AppUtils.dipToPx(getApplicationContext(), 10.0F));
                                        text.setLayoutParams(lp1);
                                    }else{
                                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                                        lp1.setMargins(0, 0, AppUtils.dipToPx(getApplicationContext(), 10.0F), AppUtils.dipToPx(getApplicationContext(), 10.0F));
                                        lp1.weight=1;
                                        text.setLayoutParams(lp1);
                                    }
                                    text.setText(eventDesc.getRegularText());
                                    // Tapping a chip replaces the whole description with its text
                                    // and puts the cursor at the end.
                                    text.setOnClickListener(v -> {
                                        editDescription.setText(eventDesc.getRegularText());
                                        editDescription.setSelection(eventDesc.getRegularText().length());
                                    });
                                    layoutDescriptions.addView(view);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 定位当前位置地址
     * */
    public final void locateCurrentAddress() {
        // Reverse-geocodes the application's current position; a successful result goes through
        // applyGeocodeAddress.
        TdtGeocoder.getInstance().reverseGeocode(getBaseApplication().getCurrentPosition(), apiService,new BaseSubscriber() {
            @Override
            public void handleResponse(Object response) {
                TdtGeocodeAddress address = (TdtGeocodeAddress) response;
                applyGeocodeAddress(address);
            }
            @Override
            public void onError(Throwable e) {
                // The failure callback may arrive after the screen is gone, so it stops when the
                // view, activity or application is no longer available.
                if (editAddress == null || editAddress.getContext() == null
                        || ReportEventActivity.this.getActivity() == null
                        || ReportEventActivity.this.getBaseApplication() == null) return;
                // 只填充地址
                Point currPos = ReportEventActivity.this.getBaseApplication().getCurrentPosition();
                if(currPos==null)return;
                // Fallback lookup by latitude (Y) then longitude (X). The lonlat string keeps
                // longitude first: X 120.1 and Y 30.2 give "120.1,30.2". Nothing changes if the
                // lookup returns an empty address.
                String address = LocationHelper.getInstance(getApplicationContext()).getAddress(currPos.getY(), currPos.getX());
                if (!TextUtils.isEmpty(address)) {
                    searchAddress = new TdtSearchAddress();
                    searchAddress.setLonlat(currPos.getX()+","+currPos.getY());
                    searchAddress.setAddress(address);
                    editAddress.setText(address);
                }
            }
        });
    }

    /**
     * 加载暂存个数
     * */
    public final void loadTmpBoxCount() {
        // Fetches the temporary-storage count for the menu badge of id "1"; onStart calls it too,
        // so the badge refreshes whenever the screen returns.
        apiService.getTmpBoxCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object response) {
                        BaseResponse baseResponse = (BaseResponse) response;
                        if (baseResponse.getCode() == 0) {
                            // The data is cast to a map, and a missing taskTempCount counts as 0;
                            // a null map or a non-zero code leaves the badge unchanged.
                            Map<String,Integer> map=(Map<String, Integer>) baseResponse.getData();
                            if(map!=null) {
                                Integer count=map.get("taskTempCount");
                                if(count==null)count=0;
                                updateMenuCount("1", count);
                            }
                        }
                    }
                });
    }

    /**
     * 加载上报记录数目
     * */
    public final void loadReportEventCount() {
        // Fetches the report count for the menu badge of id "2"; submitEvent calls it again after
        // a successful submit in mode 4097.
        apiService.getEventMoreMenuCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object response) {
                        BaseResponse baseResponse = (BaseResponse) response;
                        if (baseResponse.getCode() == 0) {
                            JSONObject json = (JSONObject) baseResponse.getData();
                            // 获取数目
                            if (json != null) {
                                // A missing reportEventCount is shown as 0 rather than leaving the
                                // badge untouched.
                                Integer counts = json.getInteger("reportEventCount");
                                if (counts == null) counts = 0;
                                updateMenuCount("2", counts);
                            }
                        }
                    }
                });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initData() {
        // All of these route to onClick below, which dispatches on the view id.
        editAddress.setOnClickListener(this);
        imageMicrophone.setOnClickListener(this);
        buttonSrcPick.setOnClickListener(this);
        buttonSrcVideo.setOnClickListener(this);
        buttonSrcCapture.setOnClickListener(this);
        buttonDisposalCapture.setOnClickListener(this);
        buttonDisposalVideo.setOnClickListener(this);
        buttonDisposalPick.setOnClickListener(this);
        textSubmit.setOnClickListener(this);
        textBigType.setOnClickListener(this);
        textSmallType.setOnClickListener(this);
        textItemName.setOnClickListener(this);

        imageDesList.setOnClickListener(this);

        // Save-as-draft button. It checks type, name or type/item, address and description with
        // one generic message. Unlike a full submit, it needs no media and no disposal method, and
        // it sends the report with opera 0.
        findView(R.id.commitTV).setOnClickListener(v -> {
            // 检查字段合法
            if (selectedType == null) {
                // 请至少完善主要信息
                AppUtils.showToast("请至少完善主要信息");
                return;
            }
            // Type "2" needs bigType, smallType and selectedItem; every other type needs a
            // non-blank event name instead.
            if ("2".equals(selectedType.getCodeId())) {
                if (bigType == null || smallType == null) {
                    AppUtils.showToast("请至少完善主要信息");
                    return;
                }
                if (selectedItem == null) {
                    AppUtils.showToast("请至少完善主要信息");
                    return;
                }
            }else {
                if (TextUtils.isEmpty(AppUtils.getTrimmedText(editEventName))) {
                    // 请至少完善主要信息
                    AppUtils.showToast("请至少完善主要信息");
                    return;
                }
            }
            // 事发地点
            if (searchAddress == null && TextUtils.isEmpty(entryPosition)) {
                AppUtils.showToast("请至少完善主要信息");
                return;
            }
            if (StringUtils.isEmpty(editDescription.getText())) {
                AppUtils.showToast("请至少完善主要信息");
                return;
            }
            // 暂存
            EventReportNew event = buildEventReport();
            // Opera 0 makes submitEvent toast and finish after saving, instead of showing the
            // result dialog.
            event.setOpera(0);
            submitEvent(event);
        });

        // 事件类别选择
        spinnerType.setOnItemSelectedListener((view, position, id,item) -> {
            // The spinner item is the EnumTypeBean itself; the form layout switches to match it.
            selectedType = (EnumTypeBean) item;
            updateTypeVisibility();
        });

        radioDisposalMethod.setOnCheckedChangeListener((group, checkedId) -> {
            // radioAuthorize sets mode 0 and shows the disposal media block, two levels above the
            // grid. Any other checked button sets 1 and hides it. clearCheck reports -1, which
            // resets the mode to null and also hides the block.
            if (checkedId == R.id.radioAuthorize) {
                disposalMode = 0;
                ((View)gridDisposalMedia.getParent().getParent()).setVisibility(View.VISIBLE);
            }else {
                disposalMode = checkedId == -1 ? null : 1;
                ((View)gridDisposalMedia.getParent().getParent()).setVisibility(View.GONE);
            }
        });
        // 选择地点
        imageSpeech.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The address picker opens from the ValueHolder's clearValue callback passed to
        // requestPermissionGroup804.
        if(v.getId()==R.id.imageSpeech){
            requestPermissionGroup804(new ValueHolder() {
                @Override
                public void clearValue() {
                    launchAddressPicker();
                }
            });
        }else if(v.getId()==R.id.textSubmit){
            // Debounce: a click counts only when more than 1000 ms have passed since the last
            // counted one. For example, a click counted at 5000 blocks one at 5900, and one at
            // 6100 counts. The time is stored before validation, so a rejected click also blocks
            // the next second.
            long currentTime=System.currentTimeMillis();
            if (currentTime - lastClickTime2 > 1000) {
                lastClickTime2 =currentTime;
                // Checks run in order and stop at the first failure with its own message: type,
                // name or big/small type and item, address, description, then at least one
                // evidence file.
                if (selectedType == null) {
                    // 请选择上报类型
                    AppUtils.showToast("请选择上报类型");
                    return;
                }
                // 检查字段合法
                if ("2".equals(selectedType.getCodeId())) {
                    if (bigType == null || smallType == null) {
                        AppUtils.showToast("请选择事件类型");
                        return;
                    }
                    if (selectedItem == null) {
                        AppUtils.showToast("请选事件名称");
                        return;
                    }
                }else {
                    if (TextUtils.isEmpty(AppUtils.getTrimmedText(editEventName))) {
                        // 请输入事件名称
                        AppUtils.showToast("请输入事件名称");
                        return;
                    }
                }
                if(searchAddress==null && TextUtils.isEmpty(entryPosition)){
                    AppUtils.showToast("请选择事发地点");
                    return;
                }
                if (StringUtils.isEmpty(editDescription.getText())) {
                    AppUtils.showToast("请输入事件描述");
                    return;
                }
                // 取证文件
                if (srcFiles.isEmpty()) {
                    AppUtils.showToast("请上传取证文件");
                    return;
                }
                // 判断是否上传处置结果文件
                if("2".equals(selectedType.getCodeId()) ){
                    if(disposalMode==null){
                        AppUtils.showToast("请选择处置方式");
                        return;
                    }
                    EventReportNew event;
                    if(disposalMode==0){
                        if(TextUtils.isEmpty(AppUtils.getTrimmedText(editDisposalResult))){
                            AppUtils.showToast("请输入事件处置结果");
                            return;
                        }
                        if(disposalFiles.isEmpty()){
                            AppUtils.showToast("请上传处置图片");
                            return;
                        }
                        // 授权
                        event = buildEventReport();
                        event.setOpera(1);
                        submitEvent(event);
                    }else {
                        // 持续跟踪
                        event = buildEventReport();
                        event.setOpera(1);
                        submitEvent(event);
                    }
                }else {
                    // 提交
                    EventReportNew event = buildEventReport();
                    event.setOpera(1);
                    submitEvent(event);
                }
            }
        }else if(v.getId()==R.id.buttonSrcCapture){
            // Each source action stops when the list is already full, then sets uploadTarget to 0
            // so the result lands in srcFiles.
            if (srcFiles.size() == srcMediaAdapter.getMaxCount()) {
                showMaxUploadToast(srcMediaAdapter.getMaxCount());
                return;
            }
            uploadTarget=0;
            requestPermissionGroup803(new ReportEventCameraAction(this));
        }else if(v.getId()==R.id.buttonSrcVideo){
            if (srcFiles.size() == srcMediaAdapter.getMaxCount()) {
                showMaxUploadToast(srcMediaAdapter.getMaxCount());
                return;
            }
            uploadTarget=0;
            // The picker limit is the number of free slots: with a max count of 9 and 4 files
            // present, it allows 5.
            int maxVideo=srcMediaAdapter.getMaxCount()-srcFiles.size();
            ImagePicker.getInstance().setSelectLimit(maxVideo);
            requestPermissionGroup801(new ReportEventAction(this));
        }else if(v.getId()==R.id.buttonSrcPick){
            if (srcFiles.size() == srcMediaAdapter.getMaxCount()) {
                showMaxUploadToast(srcMediaAdapter.getMaxCount());
                return;
            }
            uploadTarget=0;
            requestPermissionGroup801(new ReportEventAlbumAction(this));
        }else if(v.getId()==R.id.buttonDisposalCapture){
            // The disposal actions mirror the source ones, using uploadTarget 2 and disposalFiles.
            if (disposalFiles.size() == disposalMediaAdapter.getMaxCount()) {
                showMaxUploadToast(disposalMediaAdapter.getMaxCount());
                return;
            }
            uploadTarget=2;
            requestPermissionGroup803(new ReportEventCameraAction(this));
        }else if(v.getId()==R.id.buttonDisposalVideo){
            if (disposalFiles.size() == disposalMediaAdapter.getMaxCount()) {
                showMaxUploadToast(disposalMediaAdapter.getMaxCount());
                return;
            }
            uploadTarget=2;
            int maxVideo=disposalMediaAdapter.getMaxCount()-disposalFiles.size();
            ImagePicker.getInstance().setSelectLimit(maxVideo);
            requestPermissionGroup801(new ReportEventAction(this));
        }else if(v.getId()==R.id.buttonDisposalPick){
            if (disposalFiles.size() == disposalMediaAdapter.getMaxCount()) {
                showMaxUploadToast(disposalMediaAdapter.getMaxCount());
                return;
            }
            uploadTarget=2;
            requestPermissionGroup801(new ReportEventAlbumAction(this));
        }else if(v.getId()==R.id.textBigType){// 事件类型
            // In modes 4098 and 4099 the type is fixed, so all three pickers do nothing.
            if(pageMode==4098 || pageMode==4099) return;
            // The big-type picker sends only canAdd and typeFilter; the small-type picker also
            // passes the chosen big type, and the item picker passes both types. All three share
            // one request code and one result handler.
            Bundle bundle = new Bundle();
            bundle.putBoolean("canAdd", true);
            bundle.putString("type", typeFilter);
            launchActivity(this, InventoryActivity.class, bundle,REQ_SELECT_EVENT_TYPE);
        }else if(v.getId()==R.id.textSmallType){// 事件类型
            if(pageMode==4098 || pageMode==4099) return;
            Bundle bundle = new Bundle();
            bundle.putBoolean("canAdd", true);
            bundle.putSerializable("big_event_type", bigType);
            bundle.putString("type", typeFilter);
            launchActivity(this, InventoryActivity.class, bundle,REQ_SELECT_EVENT_TYPE);
        }else if(v.getId()==R.id.textItemName){// 事件类型
            if(pageMode==4098 || pageMode==4099) return;
            Bundle bundle = new Bundle();
            bundle.putBoolean("canAdd", true);
            bundle.putSerializable("big_event_type", bigType);
            bundle.putSerializable("small_event_type", smallType);
            bundle.putString("type", typeFilter);
            launchActivity(this, InventoryActivity.class, bundle, REQ_SELECT_EVENT_TYPE);
        }else if(v.getId()==R.id.imageDesList){
            launchActivity(this, EventDesListActivity.class,null,REQ_LOAD_EVENT_DES);
        }
    }

    /**
     * Request codes for the type picker and the description list; REQ_SELECT_ADDRESS is declared
     * further down.
     */
    private final int REQ_SELECT_EVENT_TYPE = 2022;
    private final int REQ_LOAD_EVENT_DES = 2033;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Preview result: request 10 with result code 1004 carries the items under
        // extra_result_items, and they go to uploadFiles. This check runs apart from the RESULT_OK
        // branch below.
        if (resultCode == 1004 && requestCode == 10) {
            //预览图片返回的集合
            if (data != null) {
                Serializable responseItems = data.getSerializableExtra("extra_result_items");
                if (responseItems != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) responseItems;
                    uploadFiles(images);
                }
            }
        }

        if (resultCode == RESULT_OK) {
            // Request 1001: the file taken through ImagePicker is added to the gallery, then
            // uploaded as a captured item, so uploadSelected sends it through the watermarking
            // uploadFile.
            if (requestCode == 1001) {// 拍照回调
                File captureFile = ImagePicker.getInstance().getTakeImageFile();
                ImagePicker.galleryAddPic(ReportEventActivity.this, captureFile);
                String path = ImagePicker.getInstance().getTakeImageFile().getAbsolutePath();
                ImageItem item = new ImageItem();
                item.path = path;
                ArrayList<ImageItem> selected = new ArrayList<>();
                selected.add(item);
                uploadSelected(selected, true);
            } else if (requestCode == 61) {
                // Request 61: a single path from the extras is uploaded as it is through
                // uploadImagePath.
                if (data != null) {
                    String file = data.getStringExtra("path");
                    ImageItem item = new ImageItem();
                    item.path = file;
                    ArrayList<ImageItem> selected = new ArrayList<>();
                    selected.add(item);
                    uploadSelected(selected, false);
                }
            } else if (requestCode == REQ_SELECT_ADDRESS) {// 选择地址
                // A returned address is shown as its address followed directly by its name, e.g.
                // "Main Rd" and "Park" give "Main RdPark". No data clears both the field and
                // searchAddress.
                if (data != null) {
                    searchAddress = (TdtSearchAddress) data.getSerializableExtra("data");
                    editAddress.setText(String.format("%s%s", searchAddress.getAddress(), searchAddress.getName()));
                } else {
                    searchAddress = null;
                    editAddress.setText("");
                }
            } else if (requestCode == REQ_SELECT_EVENT_TYPE) {
                if (data != null) {
                    // The holder's ids and names become fresh bigType, smallType and selectedItem
                    // objects and fill the three picker labels.
                    EventTypeHolder holder = (EventTypeHolder) data.getSerializableExtra("data");
                    if (holder != null) {
                        bigType = new EventBigSmallType();
                        bigType.setLabel(holder.getBigTypeName());
                        bigType.setId(holder.getBigTypeId());

                        smallType = new EventBigSmallType();
                        smallType.setLabel(holder.getSmallTypeName());
                        smallType.setId(holder.getSmallTypeId());

                        selectedItem = new EventItem();
                        selectedItem.setId(holder.getItemId());
                        selectedItem.setName(holder.getItemName());

                        textBigType.setText(holder.getBigTypeName());
                        textSmallType.setText(holder.getSmallTypeName());
                        textItemName.setText(holder.getItemName());

                    }
                }
            }else if(requestCode==REQ_LOAD_EVENT_DES){
                if (data != null) {
                    // A picked description replaces the current text, and the cursor goes to the
                    // end.
                    EventDesc eventDesc = (EventDesc)data.getSerializableExtra("data");
                    if (eventDesc != null) {
                        editDescription.setText(eventDesc.getRegularText());
                        editDescription.setSelection(eventDesc.getRegularText().length());
                    }
                }
            }
        }
    }

    @Override
    public void onSearchResult(@Nullable Map<String, String> data) {
        // The fileUrl of each result map becomes a media item, added to whichever list
        // uploadTarget points at.
        ImageItem item = new ImageItem();
        item.path = data.get("fileUrl");
        addMediaItem(item);
    }

    @Override
    public void onSearchCleared() {
    }

    @Override
    public void onDestroy() {
        // 取消订阅
        EventBus.getDefault().unregister(this);
        // Shutting down the scheduler stops it from accepting new clean-up tasks; the EventBus
        // unregistration above pairs with the registration in onStart.
        if (scheduler != null) {
            scheduler.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed. The cache directories are deleted on the scheduler thread first; then,
        // on the UI thread, mode 4097 asks whether to cache the form locally and other modes
        // simply finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 开始清理缓存
            scheduler.schedule(() -> {
                // 删除临时文件
                AppUtils.deleteRecursively(AppUtils.getTempDir());
                AppUtils.deleteRecursively(AppUtils.getImageCacheDir());
                AppUtils.deleteRecursively(AppUtils.getVideoCacheDir());
                runOnUiThread(() -> {
                    if (pageMode == 4097) {
                        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
                        builder.message = "是否本地缓存该事件？";
                        builder.negativeText = "不用";
                        builder.positiveText = "缓存";
                        builder.negativeListener = (dialog, which) -> {
                            // Declining overwrites LOCAL_SAVED_EVENT with an empty string before
                            // closing.
                            preferenceUtils.putObject("LOCAL_SAVED_EVENT", "");
                            finish();
                        };
                        builder.positiveListener = (dialog, which) -> {
                            // 保存当前数据
                            EventReportNew eventReport = buildEventReport();
                            preferenceUtils.putObject("LOCAL_SAVED_EVENT", eventReport);
                            AppUtils.showToast("事件缓存成功");
                            finish();
                        };
                        builder.build().show();
                    } else finish();
                });
            }, 0, TimeUnit.SECONDS);
            // Returning true keeps the system from finishing the activity before the dialog
            // appears or the scheduled finish runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isBackBlocked() {
        // Same flow as the back key in onKeyDown: clean-up off the main thread, then the cache
        // prompt in mode 4097 or an immediate finish. Returning true reports back as handled here.
        scheduler.schedule(() -> {
            // 删除临时文件
            AppUtils.deleteRecursively(AppUtils.getTempDir());
            AppUtils.deleteRecursively(AppUtils.getImageCacheDir());
            AppUtils.deleteRecursively(AppUtils.getVideoCacheDir());
            runOnUiThread(() -> {
                if (pageMode == 4097) {
                    MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
                    builder.message = "是否本地缓存该事件？";
                    builder.negativeText = "不用";
                    builder.positiveText = "缓存";
                    builder.negativeListener = (dialog, which) -> {
                        preferenceUtils.putObject("LOCAL_SAVED_EVENT", "");
                        finish();
                    };
                    builder.positiveListener = (dialog, which) -> {
                        // 保存当前数据
                        EventReportNew event = buildEventReport();
                        preferenceUtils.putObject("LOCAL_SAVED_EVENT", event);
                        AppUtils.showToast("事件缓存成功");
                        finish();
                    };
                    builder.build().show();
                } else finish();
            });
        }, 0, TimeUnit.SECONDS);
        return true;
    }

    @Override
    public boolean shouldAdjustForKeyboard() {
        return true;
    }

    public final void fillFromSavedEvent() {
        // Every type whose codeId equals the saved taskType is selected, and the spinner text and
        // layout are updated to match; without a match, the current type stays.
        for (int i = 0; i < enumTypes.size(); i++) {
            EnumTypeBean enumType = enumTypes.get(i);
            if (enumType.getCodeId().equals(savedEvent.getTaskType())) {
                selectedType = enumType;
                spinnerType.setText(selectedType.getCodeVal());
                updateTypeVisibility();
            }
        }
        editAddress.setText(savedEvent.getEventAddress());
        // Restoring always leaves a non-null searchAddress named after the saved address, which
        // passes the address check; lonlat is set only when both coordinates exist, longitude
        // first.
        if (searchAddress == null) searchAddress = new TdtSearchAddress();
        searchAddress.setName(savedEvent.getEventAddress());
        if (savedEvent.getFsLatitude() != null && savedEvent.getFsLongitude() != null) {
            searchAddress.setLonlat(savedEvent.getFsLongitude() + "," + savedEvent.getFsLatitude());
        }
        editDescription.setText(savedEvent.getEventDesc());
        // 设置视频与图片
        srcFiles.clear();
        // Source media is rebuilt with videos first and pictures second, and the counter shows
        // size over max, e.g. "3/9".
        appendPaths(savedEvent.getSrcVideo(), srcFiles, srcMediaAdapter);
        appendPaths(savedEvent.getSrcPicture(), srcFiles, srcMediaAdapter);
        textSrcCount.setText(String.format("%s/%s", srcFiles.size(), srcMediaAdapter.getMaxCount()));
        // Type "1" restores name and comments, type "0" only the name, and any other type the
        // big/small type, item and disposal data.
        if ("1".equals(selectedType.getCodeId())) {
            editEventName.setText(savedEvent.getEventName());
            editComments.setText(savedEvent.getComments());
        } else if ("0".equals(selectedType.getCodeId())) {
            editEventName.setText(savedEvent.getEventName());
        } else {
            textBigType.setText(savedEvent.getBigTypeName());
            textSmallType.setText(savedEvent.getSmallTypeName());
            textItemName.setText(savedEvent.getEventName());

            bigType = new EventBigSmallType();
            bigType.setId(savedEvent.getBigTypeCode());
            bigType.setLabel(savedEvent.getBigTypeName());

            smallType = new EventBigSmallType();
            smallType.setId(savedEvent.getSmallTypeCode());
            smallType.setLabel(savedEvent.getSmallTypeName());

            selectedItem = new EventItem();
            selectedItem.setId(savedEvent.getItemId());
            selectedItem.setName(savedEvent.getEventName());
            // 处置结果
            Integer disposalMethod = savedEvent.getDisposalMethod();
            if (disposalMethod != null) {
                // Method 0 clicks the first radio child, shows the disposal block and rebuilds the
                // disposal files, pictures then videos; method 1 clicks the second child. The
                // clicks check the buttons, so the group listener updates disposalMode.
                if (disposalMethod == 0) {
                    radioDisposalMethod.getChildAt(0).performClick();
                    layoutDisposal.setVisibility(View.VISIBLE);
                    editDisposalResult.setText(savedEvent.getDisposalResult());
                    disposalFiles.clear();
                    // 处置图片和视频
                    appendPaths(savedEvent.getDisposalResultPicture(), disposalFiles, disposalMediaAdapter);
                    appendPaths(savedEvent.getDisposalResultVideo(), disposalFiles, disposalMediaAdapter);
                    textDisposalCount.setText(String.format("%s/%s", disposalFiles.size(), disposalMediaAdapter.getMaxCount()));
                } else if (disposalMethod == 1) {
                    radioDisposalMethod.getChildAt(1).performClick();
                }
            }
        }
    }

    public final void launchAddressPicker() {
        // The chosen address comes back in onActivityResult under REQ_SELECT_ADDRESS.
        Bundle bundle = ViewHelper.bundleOf("title", "选择地点");
        launchActivity(this, EventAddressTdtActivity.class, bundle, REQ_SELECT_ADDRESS);
    }

    public final void submitEvent(EventReportNew event) {
        // Logs the report's JSON before sending it.
        Timber.d(event.toJSON());
        apiService.saveEventNew(event)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(this, true) {
                    @Override
                    public void handleResponse(Object response) {
                        BaseResponse baseResponse1 = (BaseResponse) response;
                        // A non-zero code only shows the server message; the form stays as it is.
                        if (baseResponse1.getCode() != 0) {
                            AppUtils.showToast(baseResponse1.getMsg());
                        } else {
                            // 开始清理缓存
                            scheduler.schedule(() -> {
                                // 删除临时文件
                                clearTempFiles();
                                // Cache deletion runs on the scheduler thread, and the outcome is
                                // handled back on the UI thread.
                                runOnUiThread(() -> {
                                    // 处理提交结果
                                    if (event.getOpera() == 0) {
                                        // A draft (opera 0) toasts and finishes.
                                        AppUtils.showToast("暂存成功");
                                        finish();
                                    } else {
                                        // A full submit in mode 4097 keeps the screen open with
                                        // the result dialog and refreshes the report count badge.
                                        if (pageMode == 4097) {
                                            showSaveResultDialog(event);
                                            loadReportEventCount();
                                        } else {
                                            // Other modes return RESULT_OK: "data" is true only
                                            // when disposalMode is 1, and "content" is the
                                            // response data cast to String. Mode 4102 first posts
                                            // REFRESH_TMP_EVENT_SAVE_LIST on EventBus.
                                            if(pageMode==4102) ViewHelper.postEvent("REFRESH_TMP_EVENT_SAVE_LIST",EventBus.getDefault());
                                            AppUtils.showToast("上报成功");
                                            Intent intent=new Intent();
                                            intent.putExtra("data",disposalMode!=null && disposalMode==1);
                                            intent.putExtra("content",(String)baseResponse1.getData());
                                            setResult(RESULT_OK,intent);
                                            finish();
                                        }
                                    }
                                });
                            }, 0, TimeUnit.MILLISECONDS);
                        }
                    }
                });
    }

    /** 清除临时文件 */
    public final void clearTempFiles() {
        // Deletes the temp, image and video cache directories recursively; submitEvent runs it on
        // the scheduler thread.
        AppUtils.deleteRecursively(AppUtils.getTempDir());
        AppUtils.deleteRecursively(AppUtils.getImageCacheDir());
        AppUtils.deleteRecursively(AppUtils.getVideoCacheDir());
    }

    /**
     * 根据事件类型切换可见性：
     * - type=2：显示 layoutBigSmallTypes，隐藏 layoutTypeContent 与 editEventName
     * - type=0：隐藏 layoutTypeContent
     */
    public final void updateTypeVisibility() {
        // Type "2" also shows the disposal block and the item label. Every other type hides both,
        // and only type "0" hides layoutTypeContent.
        if ("2".equals(selectedType.getCodeId())) {
            layoutBigSmallTypes.setVisibility(View.VISIBLE);
            layoutTypeContent.setVisibility(View.GONE);
            layoutDisposal.setVisibility(View.VISIBLE);
            textItemName.setVisibility(View.VISIBLE);
            ((View) editEventName.getParent()).setVisibility(View.GONE);
        } else {
            layoutTypeContent.setVisibility("0".equals(selectedType.getCodeId()) ? View.GONE : View.VISIBLE);
            layoutBigSmallTypes.setVisibility(View.GONE);
            layoutDisposal.setVisibility(View.GONE);
            textItemName.setVisibility(View.GONE);
            ((View) editEventName.getParent()).setVisibility(View.VISIBLE);
        }
    }

    public final void appendPaths(String paths, ArrayList<ImageItem> target, MediaGridAdapter adapter) {
        // A null or empty string adds nothing and skips the adapter refresh. Otherwise each
        // comma-separated part becomes one item appended after the existing entries, e.g.
        // "a.jpg,b.mp4" adds two.
        if (!TextUtils.isEmpty(paths)) {
            String[] urls = paths.split(",");
            for (String url : urls) {
                ImageItem item = new ImageItem();
                item.path = url;
                target.add(item);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public final EventReportNew buildEventReport() {
        EventReportNew event = new EventReportNew();
        // taskType is always the selected type's codeId, whichever branch follows.
        event.setTaskType(selectedType.getCodeId());

        // The big/small-type branch runs for type "2" or whenever reportType is 1; a null picker
        // value simply leaves its fields unset.
        if ("2".equals(selectedType.getCodeId())  || reportType==1) {
            // 事件类型大小类
            if (bigType != null) {
                event.setBigTypeCode(bigType.getId());
                event.setBigTypeName(bigType.getLabel());
            }
            if (smallType != null) {
                event.setSmallTypeCode(smallType.getId());
                event.setSmallTypeName(smallType.getLabel());
            }
            if (selectedItem != null) {
                event.setEventName(selectedItem.getName());
            }
            event.setIsItem(1);
            // With no otherId, the item id is the picked item's id. With otherId, the picked id is
            // used only when otherId equals "0306_tag" and an item exists; otherwise otherId
            // itself is used. placeId and questionId are sent too.
            if (TextUtils.isEmpty(otherId)) {
                if (selectedItem != null) {
                    event.setItemId(selectedItem.getId());
                }
            } else {
                if ("0306_tag".equals(otherId) && selectedItem != null) {
                    event.setItemId(selectedItem.getId());
                }else {
                    event.setItemId(otherId);
                }
                event.setPlaceId(placeId);
                event.setItemAnsId(questionId);
            }
            // 处置方式
            if (radioDisposalMethod.getCheckedRadioButtonId() == R.id.radioAuthorize) {
                // The disposal fields follow the checked button, not disposalMode: radioAuthorize
                // sends 0 with the result text and disposal media, radioTrack sends 1, and no
                // check leaves the method unset.
                event.setDisposalMethod(0);
                event.setDisposalResult(AppUtils.getTrimmedText(editDisposalResult));
                // The same disposal list is joined twice, with false for the picture field and
                // true for the video field.
                event.setDisposalResultPicture(AppUtils.joinPaths(disposalFiles, false));
                event.setDisposalResultVideo(AppUtils.joinPaths(disposalFiles, true));
            }else if (radioDisposalMethod.getCheckedRadioButtonId() == R.id.radioTrack) {
                event.setDisposalMethod(1);
            }
        } else {
            // Other types send the name and comments from the text fields, no disposal method, and
            // isItem 0.
            event.setEventName(AppUtils.getTrimmedText(editEventName));
            event.setComments(AppUtils.getTrimmedText(editComments));
            event.setDisposalMethod(null);
            event.setIsItem(0);
        }

        event.setEventAddress(AppUtils.getTrimmedText(editAddress));
        // 经纬度：默认取当前位置
        Point currPos = getBaseApplication().getCurrentPosition();
        if (currPos != null) {
            event.setFsLongitude(String.valueOf(currPos.getX()));
            event.setFsLatitude(String.valueOf(currPos.getY()));
        }
        // searchAddress overrides only when its lonlat splits into exactly two parts: "120.1,30.2"
        // qualifies, while "120.1" or "1,2,3" do not.
        if (searchAddress != null && !TextUtils.isEmpty(searchAddress.getLonlat()) && searchAddress.getLonlat().split(",").length == 2) {
            String lonlat = searchAddress.getLonlat();
            String lon = lonlat.split(",")[0];
            String lat = lonlat.split(",")[1];
            // An empty part reads as 0, and any 0 falls back to the current position; e.g. ",30.2"
            // gives longitude 0, so the device position is used.
            double longitude = TextUtils.isEmpty(lon) ? 0 : Double.parseDouble(lon);
            double latitude = TextUtils.isEmpty(lat) ? 0 : Double.parseDouble(lat);
            if (longitude == 0 || latitude == 0) {
                Point currPos2 = getBaseApplication().getCurrentPosition();
                if (currPos2 != null) {
                    event.setFsLongitude(String.valueOf(currPos2.getX()));
                    event.setFsLatitude(String.valueOf(currPos2.getY()));
                }
            } else {
                // Otherwise the larger number is sent as longitude and the smaller as latitude,
                // whatever their order: "30.2,120.1" gives longitude 120.1 and latitude 30.2.
                event.setFsLongitude(String.valueOf(Math.max(longitude, latitude)));
                event.setFsLatitude(String.valueOf(Math.min(longitude, latitude)));
            }
        }
        event.setEventDesc(AppUtils.getTrimmedText(editDescription));
        // Source media is joined the same way as the disposal media: false for pictures, true for
        // videos.
        event.setSrcPicture(AppUtils.joinPaths(srcFiles, false));
        event.setSrcVideo(AppUtils.joinPaths(srcFiles, true));
        event.setReporterId(currentUser.getPid());
        event.setReporterName(currentUser.getRealName());
        // 如果是重新保存的情况
        if (savedEvent != null) {
            // Every report built while a saved event is set reuses that event's
            // temporaryStorageId.
            event.setTemporaryStorageId(savedEvent.getTemporaryStorageId());
        }
        return event;
    }

    public final void refreshMediaCounts() {
        // uploadTarget picks which grid and counter to refresh; e.g. 3 files with a max of 9 show
        // "3/9". Any value other than 0 or 2 refreshes nothing.
        if (uploadTarget == 0) {
            srcMediaAdapter.notifyDataSetChanged();
            textSrcCount.setText(String.format("%s/%s", srcFiles.size(), srcMediaAdapter.getMaxCount()));
        }else if (uploadTarget == 2) {
            disposalMediaAdapter.notifyDataSetChanged();
            textDisposalCount.setText(String.format("%s/%s", disposalFiles.size(), disposalMediaAdapter.getMaxCount()));
        }
    }

    public final void showMaxUploadToast(int count) {
        // The toast text puts the limit between two fixed strings, so a limit of 9 appears as the
        // number 9 in the message.
        AppUtils.showToast("最多上传" + count + "个文件");
    }
    // --------------------------------------------------------------------------------------------

    public static void clearTempFilesStatic(ReportEventActivity activity) {
        // Static wrappers that take the activity explicitly and forward to its instance methods.
        activity.clearTempFiles();
    }

    public static void restoreFromSavedStatic(ReportEventActivity activity) {
        activity.fillFromSavedEvent();
    }

    public static EventReportNew restoreSavadEventStatic(ReportEventActivity activity,EventReportNew event) {
        // Sets savedEvent and returns the same object, so a caller can store it and use it in one
        // expression.
        activity.savedEvent = event;
        return event;
    }

    public final void showSaveResultDialog(EventReportNew event) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
        // The default text is the upload_succ string; a report with disposal method 0 shows a
        // disposal-success message instead.
        String msg=getResources().getString(R.string.upload_succ);
        if(event.getDisposalMethod()!=null && event.getDisposalMethod()==0){
            msg = "事件处置成功！";
        }
        builder.message = msg;
        builder.minHeight = 60;
        // From submitEvent this dialog is only reached in mode 4097, so the negative button reads
        // continue_upload there; tapping it finishes the activity.
        builder.negativeText = pageMode == 4097 ? getString(R.string.continue_upload) : getString(R.string.go_uper);
        builder.negativeListener = (dialog, which) -> finish();
        builder.positiveText = getString(R.string.keep_adding);
        // Clears items, address, media and texts for a new report. selectedType is kept, and
        // clearing the disposal radio group leaves disposalMode unset.
        builder.positiveListener = (dialog, which) -> {
            // 重新赋值
            bigType=null;
            smallType=null;
            selectedItem=null;

            searchAddress=null;

            // 清空集合
            srcFiles.clear();
            srcMediaAdapter.notifyDataSetChanged();
            disposalFiles.clear();
            disposalMediaAdapter.notifyDataSetChanged();

            textBigType.setText("请选择");
            textSmallType.setText("请选择");
            textItemName.setText("请选择");

            editEventName.setText("");
            searchAddress=null;
            radioDisposalMethod.clearCheck();
            editComments.setText("");
            editDisposalResult.setText("");
            editAddress.setText("");
            editDescription.setText("");
        };
        builder.build().show();
    }

    public final void updateMenuCount(String itemId, Integer changeCount) {
        // Sets the count on every item with a matching id, and refreshes the list even when none
        // matched. loadEventDescriptions starts before menuAdapter is assigned, but its response
        // is observed on the main thread, which stays busy in initEvents until the adapter exists.
        for (MenuItem item : menuItems) {
            if (itemId.equals(item.getId())) {
                item.setCount(changeCount);
            }
        }
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRightClick() {
        // A new popup is built on each tap around the shared menuView and shown 10 dp below the
        // right button; it is kept in popupMenu so that a menu item tap can dismiss it.
        CustomPopup.Builder builder = new CustomPopup.Builder(this);
        builder.setContentView(menuView);
        builder.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        CustomPopup popup = builder.build();
        popup.showAsDropDown(rightButton, 0, AppUtils.dipToPx(getApplicationContext(), 10.0F));
        popupMenu = popup;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times, so registration is checked first; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Reloading here refreshes the temp-storage badge each time the screen comes back from
        // another activity.
        loadTmpBoxCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // Only the description refresh message is handled; it reloads the quick-fill chips and the
        // count for menu id "3".
        if ("EVENT_EVENT_DES_REFRESH".equals(event.getMessage())) {
            loadEventDescriptions();
        }
    }

    // ------------------------- 媒体上传处理 -------------------------
    public final void uploadSelected(ArrayList<ImageItem> selected, boolean isCaptured) {
        // Each item is checked against the list size at call time, but a list only grows when an
        // upload response reaches addMediaItem, which checks the cap again. Captured photos take
        // the watermarking uploadFile path, and other items go through uploadImagePath. A full
        // list toasts once and stops the loop.
        for (ImageItem item : selected) {
            if (uploadTarget == 0) {
                // 判断是否超过最大上传数
                if (srcFiles.size() < srcMediaAdapter.getMaxCount()) {
                    if (isCaptured) uploadFile(item);
                    else uploadImagePath(item.path);
                } else {
                    AppUtils.showToast(ViewHelper.newBuilder("最多上传").append(srcMediaAdapter.getMaxCount()).append("个文件").toString());
                    break;
                }
            } else if (uploadTarget == 2) {
                // 判断是否超过最大上传数
                if (disposalFiles.size() < disposalMediaAdapter.getMaxCount()) {
                    if (isCaptured) uploadFile(item);
                    else uploadImagePath(item.path);
                } else {
                    AppUtils.showToast(ViewHelper.newBuilder("最多上传").append(disposalMediaAdapter.getMaxCount()).append("个文件").toString());
                    break;
                }
            }
        }
    }

    /* 描述：拍照后加水印，再上传到服务器*/
    public final void uploadFile(ImageItem item) {
        // The watermarked part from findItem is uploaded with "0"; only the first returned entry's
        // fileUrl is added, and an empty list adds nothing.
        MultipartBody.Part part = findItem(item.path);
        apiService.fileUpload(part, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(this) {
                    @Override
                    public void handleResponse(Object response) {
                        BaseResponse baseResponse = (BaseResponse) response;
                        if (baseResponse.getCode() != 0) {
                            AppUtils.showToast(baseResponse.getMsg());
                        } else {
                            List specialUseUploadVoList = (List) baseResponse.getData();
                            if (specialUseUploadVoList == null || specialUseUploadVoList.isEmpty()) return;
                            ImageItem item = new ImageItem();
                            item.path = (String) ((Map<String, Object>) specialUseUploadVoList.get(0)).get("fileUrl");
                            // 添加到媒体列表
                            addMediaFileStatic(ReportEventActivity.this, item);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    @Override
    public MultipartBody.Part findItem(String filePath) {
        // 图片解码失败时返回空
        Bitmap background = AppUtils.decodeImage(filePath);
        if (background == null) return null;
        // Sizes follow the image's shorter side relative to the screen width. A 2160 px short side
        // on a 1080 px screen gives scale 2.0, so the text and paddings are twice their dp sizes.
        int width = Math.min(background.getWidth(), background.getHeight());
        float scale = width * 1.0f / AppUtils.getDisplayMetrics(this).widthPixels;
        // The cast applies to the product, so the height keeps the fraction of scale. For
        // example, a 1080 px short side on a 720 px wide screen gives scale 1.5 and then 30.
        int watermarkHeight = (int) (scale * 20);

        View view = View.inflate(this, R.layout.layout_producer_watermark, null);
        TextView titleText = view.findViewById(R.id.textTitle);
        TextView typeText = view.findViewById(R.id.textType);
        TextView projectText = view.findViewById(R.id.textProject);
        TextView timeText = view.findViewById(R.id.textTime);
        TextView addressText = view.findViewById(R.id.textAddress);
        TextView lonlatText = view.findViewById(R.id.textLonLat);
        // 设置尺寸与背景颜色
        float textSize = AppUtils.dipToPx(getApplicationContext(), 12.0F) * scale;
        int rootPadding = (int) (AppUtils.dipToPx(getApplicationContext(), 10.0F) * scale);
        int paddingTop = (int) (AppUtils.dipToPx(getApplicationContext(), 5.0F) * scale);
        ((ViewGroup) titleText.getParent()).setBackground(AppUtils.createRoundedBackground(Color.parseColor("#55334455"), (float) paddingTop));
        ViewHelper.applyCornerGradient("#55FD7103",
                new float[]{paddingTop, paddingTop, paddingTop, paddingTop, 0f, 0f, 0f, 0f},
                titleText,
                TypedValue.COMPLEX_UNIT_PX,
                textSize);
        titleText.setPadding(0, paddingTop, 0, paddingTop);
        typeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        typeText.setPadding(rootPadding, rootPadding, rootPadding, 0);
        projectText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        projectText.setPadding(rootPadding, paddingTop, 0, 0);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        timeText.setPadding(0, paddingTop, rootPadding, 0);
        addressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        addressText.setPadding(rootPadding, paddingTop, 0, rootPadding);
        lonlatText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        lonlatText.setPadding(0, paddingTop, rootPadding, rootPadding);
        // 设置内容
        typeText.setText(String.format("类型：%s", pageMode==4097?"事件上报":"综合巡查"));
        // The type line above shows one label in mode 4097 and another in every other mode; the
        // lon/lat text view receives the address field's text.
        timeText.setText(DateUtils.formatWeekdayMinute(System.currentTimeMillis()));
        lonlatText.setText(AppUtils.getTrimmedText(editAddress));
        // 约束
        int maxWidth = width / 2;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The first layout uses half the short side as width, e.g. 540 px for a 1080 px side, with
        // a 10000 px height bound so the content can be measured.
        view.layout(0, 0, maxWidth, 10000);
        // Width is measured EXACTLY at maxWidth, and the height at most 10000.
        int mw = ViewHelper.measureSize(10000,
                View.MeasureSpec.AT_MOST,
                view,
                View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY));
        int mh = view.getMeasuredHeight();
        // A second layout applies the measured size, so viewToBitmap renders the view at its real
        // dimensions.
        view.layout(0, 0, mw, mh);
        // 水印图
        Bitmap watermark = AppUtils.viewToBitmap(view);
        // The watermark bitmap is drawn onto the photo, with watermarkHeight passed as both of the
        // last two arguments.
        background = AppUtils.overlayBitmap(getApplicationContext(), background, watermark, watermarkHeight, watermarkHeight);
        File file = new File(filePath);
        // The saved copy is named mark_ plus the current milliseconds plus the original file name,
        // so repeated captures of one file get distinct names.
        String saveName = ViewHelper.newBuilder("mark_")
                .append(System.currentTimeMillis())
                .append(file.getName())
                .toString();
        return AppUtils.toFilePart(this, AppUtils.saveBitmap(background, saveName, 100));
    }

    /**
     * 上传图片
     * */
    public final void uploadImagePath(String path) {
        // Non-captured files are uploaded unchanged with "2"; an empty result list shows an upload
        // failure toast instead of adding anything.
        MultipartBody.Part part = AppUtils.createFilePart(new File(path));
        apiService.fileUpload(part, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {
                    @Override
                    public void handleResponse(Object response) {
                        BaseResponse baseResponse = (BaseResponse) response;
                        if (baseResponse.getCode() != 0) {
                            AppUtils.showToast(baseResponse.getMsg());
                        }else {
                            List list = (List) baseResponse.getData();
                            if (list!= null && !list.isEmpty()) {
                                ImageItem item = new ImageItem();
                                item.path =(String)((Map)list.get(0)).get("fileUrl");
                                addMediaFileStatic(ReportEventActivity.this, item);
                            } else AppUtils.showToast("上传失败");
                        }
                    }
                });
    }

    /**
     * Request code for the address picker started in launchAddressPicker.
     */
    private static final int REQ_SELECT_ADDRESS = 1000;

    public static void launchAddressPickerStatic(ReportEventActivity activity) {
        activity.launchAddressPicker();
    }
    // 上传目标类型：0-原始，2-结果
    public int uploadTarget = 0;
    /**
     * Static entry that the upload callbacks in this class use to add a returned file through
     * addMediaItem.
     */
    public static void addMediaFileStatic(ReportEventActivity activity, ImageItem item) {
        activity.addMediaItem(item);
    }

    public final void addMediaItem(ImageItem item) {
        // Adds the item to the list uploadTarget points at while it is under the adapter's max
        // count. A full list only toasts and returns without refreshing; e.g. with a max of 9 and
        // 9 present, the item is dropped.
        if (uploadTarget == 0) {
            if (srcFiles.size() < srcMediaAdapter.getMaxCount()) {
                srcFiles.add(item);
            } else {
                AppUtils.showToast(ViewHelper.newBuilder("最多上传").append(srcMediaAdapter.getMaxCount()).append("个文件").toString());
                return;
            }
        } else if (uploadTarget == 2) {
            if (disposalFiles.size() < disposalMediaAdapter.getMaxCount()) {
                disposalFiles.add(item);
            } else {
                AppUtils.showToast(ViewHelper.newBuilder("最多上传").append(disposalMediaAdapter.getMaxCount()).append("个文件").toString());
                return;
            }
        }
        refreshMediaCounts();
    }

    public final void previewImages(List<ImageItem> images, int pos) {
        // The preview gets a copy of the list and is started with request 1003, with
        // extra_from_items set to true.
        ArrayList<ImageItem> items = new ArrayList<>(images);
        if (items.size() == 0) {
            AppUtils.showToast("图片格式有误，无法预览");
            return;
        }
        Intent intent = new Intent(this, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", items);
        intent.putExtra("selected_image_position", pos);
        intent.putExtra("extra_from_items", true);
        startActivityForResult(intent, 1003);
    }

    public void uploadFiles(List<ImageItem> files) {
        // The upload manager is created on first use and reused for later batches of previewed
        // images.
        if (uploadManager == null)
            uploadManager = new MultipleFileUploadManager(this, this);
        uploadManager.uploadPicture(files);
    }

    public static void addRecordedFileStatic(ReportEventActivity activity, File file) {
        // Forwards a recorded file to uploadAudio.
        activity.uploadAudio(file);
    }

    /**
     * 上传音频并识别
     * */
    public final void uploadAudio(File file) {
        // Sends the audio for speech recognition; failures and non-zero codes both show the same
        // not-recognized toast. On success the recognized text, or an empty string when it is
        // missing, is appended to editSpeechResult and the cursor moves to the end. Nothing is
        // appended while editSpeechResult or the data is null.
        MultipartBody.Part part = AppUtils.createAudioPart(file);
        apiService.asrAudio(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this, true) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        AppUtils.showToast("语音未识别");
                    }

                    @Override
                    public void handleResponse(Object response) {
                        BaseResponse baseResponse = (BaseResponse) response;
                        if (baseResponse.getCode() != 0) {
                            AppUtils.showToast("语音未识别");
                        } else {
                            if (editSpeechResult != null && baseResponse.getData() != null) {
                                String originalText = editSpeechResult.getText().toString();
                                String appendText = ViewHelper.newBuilder(originalText).append(AppUtils.nullToEmpty((String) ((Map) baseResponse.getData()).get("text"))).toString();
                                editSpeechResult.setText(appendText);
                                editSpeechResult.setSelection(appendText.length()); // 将光标定位到末尾
                            }
                        }
                    }
                });
    }

    /**
     * 填充逆地理编码得到的地址
     * */
    public final void applyGeocodeAddress(TdtGeocodeAddress address) {
        // Returns early when there is no address, no live address field or no result.
        if (address == null || editAddress == null || editAddress.getContext() == null) return;
        TdtGeocodeAddress.ResultBean result = address.getResult();
        if (result == null) return;
        // searchAddress is created if needed and always receives the formatted address and a
        // "lon,lat" string.
        if (searchAddress == null) searchAddress = new TdtSearchAddress();
        searchAddress.setAddress(result.getFormatted_address());
        TdtGeocodeAddress.ResultBean.LocationBean location = result.getLocation();
        searchAddress.setLonlat(location.getLon() + "," + location.getLat());
        // The address field is only filled when no entryPosition was passed, so a caller's
        // position is not overwritten.
        if (TextUtils.isEmpty(entryPosition)) {
            String text = searchAddress.getAddress();
            if (text != null) {
                editAddress.setText(text);
                editAddress.setSelection(text.length());
            }
        }
    }
}
