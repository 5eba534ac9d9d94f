/*
 * Runs the digital city-management event report form: the user picks a case category and filing
 * standard on a list screen, an address on a map-search screen, types or picks a description, and
 * attaches before-disposal and, when the chosen disposal option needs it, after-disposal evidence
 * media. Picked or captured images go to ImageUploader, whose callbacks add the returned server
 * file ids to sourceImages or resultImages according to uploadTarget, which each media button and
 * delete handler sets first. buildReportBean turns the form into a SolveRoManagementReportBean,
 * used both to save a draft and, after a Baidu coordinate conversion, for the final submission. An
 * earlier event passed in the launch bundle is loaded by fillFromEvent, which then re-watermarks
 * and re-uploads its images one at a time through uploadImageAt and uploadSingleImage.
 */
package com.zenrira.bririlia.ui.digitalcitymanagement;

import com.bumptech.glide.Glide;
import grid.popup.lib.window.CustomPopup;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import okhttp3.MultipartBody;
import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sponsor.view.MediaGridAdapter;
import app.listener.ValueHolder;
import app.solvero.ActivityTouchListener;
import app.solvero.EnumTypeListToken;
import app.solvero.ExtraDataSubscriber;
import app.solvero.ImageBitmapItem;
import app.solvero.ImageSyncSubscriber;
import app.solvero.ImageUploader;
import app.solvero.ImportReportSubscriber;
import app.solvero.MediaPickResultListener;
import app.solvero.MenuItemListTypeToken;
import app.solvero.ReportEventCameraAction;
import app.solvero.ReportEventDetailSubscriber;
import app.solvero.ReportEventFileAction;
import app.solvero.ReportEventPickAction;
import app.solvero.ReportEventSaveSubscriber;
import app.solvero.ReportSubmitSubscriber;
import app.solvero.ReverseGeocodeSubscriber;
import app.solvero.TempCountSubscriber;
import app.util.AppUtils;
import app.grid.base.util.AreaUtils;
import app.util.DateUtils;
import app.util.ObsUrlConverter;
import app.location2.LocationHelper;
import app.util.popup.PopupHelper;
import app.dialog.MessageDialog;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.esri.arcgisruntime.geometry.Point;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.BaseApiServiceActivity;
import com.zenrira.bririlia.activity.EventAddressTdtActivity;
import com.zenrira.bririlia.activity.EventDesListActivity;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;
import com.zenrira.bririlia.activity.TemporaryListActivity;
import com.zenrira.bririlia.adapter.MenuActionListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.model.BaiduGeoconvBean;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.SolveRoManagementReportBean;
import com.zenrira.bririlia.model.EnumTypeBean;
import com.zenrira.bririlia.model.EventBigSmallType;
import com.zenrira.bririlia.model.EventDesc;
import com.zenrira.bririlia.model.EventFileBean;
import com.zenrira.bririlia.model.EventItem;
import com.zenrira.bririlia.model.EventReportNew;
import com.zenrira.bririlia.model.EventTypeHolder;
import com.zenrira.bririlia.model.MenuItem;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.PostBean;
import com.zenrira.bririlia.model.TdtSearchAddress;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.CustomGridView;


import app.helper.ViewHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ImageUploader.UploadCallback, so the uploader gets its multipart parts from
 * buildRequestBody and reports back through onImageFailed, onUploadSucceeded and onAllUploaded.
 * Most fields are public, and the helper subscribers and listeners in app.solvero take this
 * activity in their constructors.
 */
public class SolveRoManagementReportEventActivity extends BaseApiServiceActivity implements ImageUploader.UploadCallback {

    public LinearLayout levelLayout;
    public LinearLayout resultLayout;
    public TextView resultCountText;
    public EditText disposalEdit;
    public RadioGroup disposalGroup;

    public ImageView sourceCameraButton;
    public ImageView resultCameraButton;
    public ImageView sourcePickButton;
    public ImageView resultPickButton;
    public ImageView sourceFileButton;
    public ImageView resultFileButton;
    public CustomGridView sourceGrid;
    public CustomGridView resultGrid;
    public TextView submitText;
    public ImageView touchArea;
    public TextView sourceCountText;
    public EditText descEdit;
    public MaterialSpinner levelSpinner;
    public MenuActionListAdapter menuAdapter;
    public ScheduledThreadPoolExecutor scheduler;

    /**
     * While false, the level row and spinner are hidden, the level check is skipped on save and
     * submit, and buildReportBean sends importantLevel 0 instead of parsing selectedLevel.
     */
    public boolean levelEnabled = false;
    // 0：处置前取证文件，2：处置后取证文件
    public int uploadTarget;
    public ImageUploader imageUploader;
    public KProgressHUD progressHud;
    /**
     * Before-disposal evidence. Each item's pid holds the server file id once uploaded, and
     * buildReportBean passes this list to AppUtils.joinFileIds for both the picture and the video
     * fields.
     */
    public final ArrayList<ImageItem> sourceImages = new ArrayList<>();
    /**
     * After-disposal evidence, used in the report only when the rb_handle_right option is checked.
     */
    public final ArrayList<ImageItem> resultImages = new ArrayList<>();
    public MediaGridAdapter sourceAdapter;
    public MediaGridAdapter resultAdapter;
    public TdtSearchAddress searchAddress;
    public final List<EnumTypeBean> levelTypes = new ArrayList<>();
    /**
     * Starts as an empty, non-null bean. The spinner listener or fillFromEvent replaces it, and
     * buildReportBean reads its codeId only when levelEnabled is true.
     */
    public EnumTypeBean selectedLevel = new EnumTypeBean();
    /**
     * Time of the last submit click that got past the one-second guard in onClick.
     */
    public long lastClickTime;
    public CustomPopup popup;
    public View popupView;
    public final List<EventDesc> descList = new ArrayList<>();
    public LinearLayout descContainer;
    public ImageView descPickButton;

    /**
     * indexType, bigType, smallType and eventItem are all rebuilt together from the
     * EventTypeHolder returned for request 2022. buildReportBean reads each id, and the
     * filing-standard button passes the first three back to the picker as extras.
     */
    public EventBigSmallType indexType;

    public EventBigSmallType bigType;

    public EventBigSmallType smallType;

    public EventItem eventItem;
    public TextView classTypeText;
    public TextView classItemText;
    /**
     * buildReportBean reads village.areaId from this object as the map community id. When the
     * object, its village entry or the code is missing or blank, the community id stays unset.
     */
    public JSONObject villageInfo;

    public ImageView locationButton;
    /**
     * Address name from the launch bundle. It satisfies the location check on save and submit when
     * no address has been picked.
     */
    public String positionName;
    public final List<MenuItem> menuItems = new ArrayList<>();
    public TextView addressText;
    /**
     * recognizeAudio appends recognised text to this field. While it is null, recognition results
     * are dropped.
     */
    public EditText voiceInputEdit;
    public User currentUser;
    /**
     * Launch mode read from the bundle key PAGE. 2050 reverse-geocodes the current position, 4102
     * loads a saved draft by temporaryId, and 4101 or 2053 copy the serialized event stored under
     * data.
     */
    public int pageType;
    public String eventId;
    public EventReportNew eventReport;
    public String temporaryId;

    /**
     * Static entry points that take the activity as an argument and forward to its instance
     * methods or fields.
     */
    public static void requestAddress(SolveRoManagementReportEventActivity activity) {
        activity.selectAddress();
    }

    public static void clearCaches(SolveRoManagementReportEventActivity activity) {
        activity.clearCacheDirs();
    }

    public static void promptContinue(SolveRoManagementReportEventActivity activity) {
        activity.showContinueDialog();
    }

    public static LinearLayout getDescContainer(SolveRoManagementReportEventActivity activity) {
        return activity.descContainer;
    }

    public static TextView getAddressText(SolveRoManagementReportEventActivity activity) {
        return activity.addressText;
    }

    public static void startRecognize(SolveRoManagementReportEventActivity activity, File file) {
        activity.recognizeAudio(file);
    }

    /**
     * Stores the address on the activity and returns that same object, so a caller can assign it
     * and use it in one expression.
     */
    public static TdtSearchAddress setSearchAddress(SolveRoManagementReportEventActivity activity, TdtSearchAddress address) {
        activity.searchAddress = address;
        return address;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_event_trash;
    }

    @Override
    public boolean shouldAdjustForKeyboard() {
        return true;
    }

    @Override
    public void initViews() {
        descContainer = findView(R.id.linear_desc);
        descPickButton = findView(R.id.image_desc_pick);
        classTypeText = findView(R.id.text_class_type);
        classItemText = findView(R.id.text_class_item);
        locationButton = findView(R.id.image_location);
        disposalEdit = findView(R.id.edit_disposal);
        disposalGroup = findView(R.id.group_handle_right);

        levelSpinner = findView(R.id.spinner_level);
        LinearLayout disposalLayout = findView(R.id.linear_disposal);
        resultLayout = findView(R.id.linear_disposal_result);
        levelLayout = findView(R.id.linear_level);
        sourceCountText = findView(R.id.text_source_count);
        resultCountText = findView(R.id.text_result_count);
        sourceGrid = findViewById(R.id.grid_source);
        resultGrid = findViewById(R.id.grid_result);
        touchArea = findView(R.id.image_tap);
        addressText = findView(R.id.text_address);
        sourceCameraButton = findView(R.id.image_source_camera);
        resultCameraButton = findView(R.id.image_result_camera);
        sourceFileButton = findView(R.id.image_source_file);
        resultFileButton = findView(R.id.image_result_file);
        sourcePickButton = findView(R.id.image_source_pick);
        resultPickButton = findView(R.id.image_result_pick);
        submitText = findView(R.id.text_submit);
        descEdit = findView(R.id.edit_desc);

    }

    @Override
    public void initEvents() {
        titleText.setText("数字城管事件上报");
        this.rightButton.setText(R.string.tips);
        // Defaults to null when no user is stored under userRes. The post lookup at the end of
        // this method checks for null, but buildReportBean reads currentUser directly.
        currentUser = prefs.getObject("userRes", User.class, null);
        // Single worker thread built from a named thread factory. The back-key and back-block
        // handlers queue the cache deletion on it, and onDestroy shuts it down.
        this.scheduler = new ScheduledThreadPoolExecutor(1, ViewHelper.namedThreadFactory("task-difital-schedule-pool-%d", true));
        if (!this.levelEnabled) {
            this.levelLayout.setVisibility(View.GONE);
            this.levelSpinner.setVisibility(View.GONE);
        }
        levelTypes.clear();
        // The levels come from a bundled JSON asset and are sorted by their sorted value, highest
        // first, because the comparator subtracts o1 from o2. For example, sorted values 1, 3, 2
        // end up as 3, 2, 1 in the spinner.
        String data = AppUtils.readAssetText("EventReportLevel.json", this.getBaseContext());
        List<EnumTypeBean> levels = new Gson().fromJson(data, new EnumTypeListToken(this).getType());
        this.levelTypes.addAll(levels);
        Collections.sort(this.levelTypes, (o1, o2) -> o2.getSorted() - o1.getSorted());
        this.levelSpinner.setItems(this.levelTypes);
        this.sourceAdapter = new MediaGridAdapter(this, this.sourceImages);
        // Each delete listener sets uploadTarget before removing the item, so refreshCounts
        // redraws the grid and counter that match the list just changed.
        this.sourceAdapter.setOnMediaDeleteListener((imageItem, position) -> {
            this.uploadTarget = 0;
            this.sourceImages.remove(position);
            this.refreshCounts();
        });
        this.sourceGrid.setOnItemClickListener((parent, view, position, id) -> {
            ImageItem item = this.sourceImages.get(position);
            // A path that ends in mp4 is not previewed and the tap is ignored. Every other item
            // opens the previewer at the tapped position.
            if (item.path.endsWith("mp4")) {
                return;
            }
            this.showImagePreview(this.sourceImages, position);
        });
        this.sourceGrid.setAdapter(this.sourceAdapter);
        this.resultAdapter = new MediaGridAdapter(this, this.resultImages);
        this.resultAdapter.setOnMediaDeleteListener((item, position) -> {
            this.uploadTarget = 2;
            this.resultImages.remove(position);
            this.refreshCounts();
        });
        this.resultGrid.setOnItemClickListener((parent, view, position, id) -> {
            ImageItem item = this.resultImages.get(position);
            if (item.path.endsWith("mp4")) {
                return;
            }
            this.showImagePreview(this.resultImages, position);
        });
        this.resultGrid.setAdapter(this.resultAdapter);
        // PopupHelper is a shared instance. It gets maxDuration 60 and the audio directory as its
        // output directory. The directory is created here when missing, because clearCacheDirs and
        // the back handlers delete it.
        PopupHelper.getInstance(this).maxDuration = 60;
        File file = new File(AppUtils.getAudioDir());
        if (!file.exists()) {
            file.mkdirs();
        }

        PopupHelper.getInstance(this).setOutputDir(file.getAbsolutePath());
        // Touches on touchArea go to ActivityTouchListener, and PopupHelper results go to
        // MediaPickResultListener, which also gets the root content view.
        this.touchArea.setOnTouchListener(new ActivityTouchListener(this, this));
        PopupHelper picker = PopupHelper.getInstance(this);
        picker.callback = new MediaPickResultListener(this, this, contentView);
        this.loadEventDescs();
        // The menu popup's content is inflated once here and reused on every onRightClick. Its
        // entries come from a bundled JSON asset.
        this.popupView = LayoutInflater.from(this).inflate(R.layout.complaint_add_menu, null);
        RecyclerView menuRecycler = this.popupView.findViewById(R.id.recycler_menu);
        menuRecycler.setLayoutManager(new LinearLayoutManager(this));
        String menuRes = AppUtils.readAssetText("SolveRoManagementReportEventMenu.json", getApplicationContext());
        final List<MenuItem> itemList = new Gson().fromJson(menuRes, new MenuItemListTypeToken(this).getType());
        this.menuItems.clear();
        this.menuItems.addAll(itemList);
        this.menuAdapter = new MenuActionListAdapter(this.menuItems, this);
        // The lambda's id argument is used as an index into menuItems. The item id chooses the
        // action: 0 imports the last reported event, 1 opens the temporary-storage list with type
        // 2, 2 opens the report list, and 3 opens the description list for request 2033. Any other
        // id does nothing but still closes the popup.
        this.menuAdapter.setOnItemClickerListener(id -> {
            String eventId = this.menuItems.get(id).getId();
            Bundle bundle = new Bundle();
            if ("0".equals(eventId)) {
                this.apiService.getLastReportEvent().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ImportReportSubscriber(this));
            } else if ("1".equals(eventId)) {
                bundle.putInt("type", 2);
                launchActivity(getActivity(), TemporaryListActivity.class, bundle);
            } else if ("2".equals(eventId)) {
                launchActivity(getActivity(), SolveRoManagementReportEventListActivity.class);
            } else if ("3".equals(eventId)) {
                launchActivity(getActivity(), EventDesListActivity.class, null, 2033);
            }
            if (this.popup != null) {
                this.popup.dismiss();
            }
        });
        menuRecycler.setAdapter(this.menuAdapter);
        // Asks for the temporary-box count. TempCountSubscriber receives this activity to handle
        // the result.
        this.apiService.getTmpBoxCount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TempCountSubscriber(this));
        final Bundle bundle = this.getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            this.pageType = bundle.getInt("PAGE");
            bundle.getInt("type");
            bundle.getString("id");
            this.positionName = bundle.getString("position");
            this.eventId = bundle.getString("EVENT_ID");
            // Shows the passed position name at once, before any geocoding result arrives.
            this.addressText.setText(this.positionName);
            bundle.getString("QUESTION_ID");
            bundle.getString("OTHER_ID");
            this.temporaryId = bundle.getString("temporaryStorageId");
            if (this.pageType == 2050) {
                // Needs a current position; without one, no address lookup is made. getY is passed
                // in the latitude slot and getX in the longitude slot, following the method's
                // name.
                Point point = this.getBaseApplication().getCurrentPosition();
                if (point != null) {
                    this.apiService.getTdtAddressByLatLon(point.getY(), point.getX(), "YOUR_TDT_API_KEY")
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ReverseGeocodeSubscriber(this, point));
                }
            } else if (this.pageType == 4102) {
                // The draft is loaded only when a non-blank temporary storage id was passed.
                if (AppUtils.hasText(this.temporaryId)) {
                    this.apiService.getDigitalTempDetail(this.temporaryId).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ReportEventDetailSubscriber(this));
                }
            } else {
                // Any other page type uses the serialized event only for 4101 and 2053. The
                // event's id is blanked before fillFromEvent copies it into the form.
                Serializable sr = bundle.getSerializable("data");
                if (sr != null) {
                    if (this.pageType == 4101 || this.pageType == 2053) {
                        this.eventReport = (EventReportNew) sr;
                        this.eventReport.setId("");
                        this.fillFromEvent();
                    }
                }
            }
        }
        // Finds the user's first post with postType 2 and queries the city-manager area for that
        // post's org code and name. ExtraDataSubscriber handles the reply, and the break limits
        // this to one query.
        if (this.currentUser != null) {
            List<PostBean> posts = this.currentUser.getPostList();
            if (posts != null && posts.size() > 0) {
                for (PostBean post : posts) {
                    if (post.getPostType() != null && post.getPostType().intValue() == 2) {
                        String areaCode = post.getOrgAreaCode();
                        String areaName = post.getOrgName();
                        this.apiService.queryCityManagerArea(areaCode, areaName)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ExtraDataSubscriber(this));
                        break;
                    }
                }
            }
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initData() {
        // Every clickable view sends clicks to onClick, except the save button, the level spinner
        // and the disposal radio group, which get their own listeners below.
        this.addressText.setOnClickListener(this);
        this.touchArea.setOnClickListener(this);
        this.sourceCameraButton.setOnClickListener(this);
        this.resultCameraButton.setOnClickListener(this);
        this.sourcePickButton.setOnClickListener(this);
        this.resultPickButton.setOnClickListener(this);
        this.sourceFileButton.setOnClickListener(this);
        this.resultFileButton.setOnClickListener(this);
        this.submitText.setOnClickListener(this);
        this.classTypeText.setOnClickListener(this);
        this.classItemText.setOnClickListener(this);
        this.descPickButton.setOnClickListener(this);
        View layoutSubmit = this.findView(R.id.text_commit);
        View layoutButton = (View) layoutSubmit.getParent();
        layoutButton.setVisibility(View.VISIBLE);                               //设置暂存按钮可见
        this.findView(R.id.text_commit).setOnClickListener((View view) -> {     //暂存当前填写的内容
            if (AppUtils.isViewTextEmpty(classTypeText)) {             //判断事项分类是否有值
                AppUtils.showToast("请至少完善主要信息");
            } else if (AppUtils.isViewTextEmpty(classItemText)) {
                AppUtils.showToast("请至少完善主要信息");
            } else if (levelEnabled && selectedLevel == null) {
                AppUtils.showToast("请至少完善主要信息");
            } else if (searchAddress == null && TextUtils.isEmpty(positionName)) {
                AppUtils.showToast("请至少完善主要信息");
            } else if (AppUtils.isViewTextEmpty(this.descEdit)) {
                AppUtils.showToast("请至少完善主要信息");
            } else {                                                  //都完善了就暂存信息
                // Unlike submit, saving does not require evidence files or a disposal choice. The
                // draft bean is logged as JSON and sent to saveDigitalTmp, and
                // ReportEventSaveSubscriber gets true as its last argument.
                SolveRoManagementReportBean draft = this.buildReportBean();
                String json = draft.toJSON();
                Timber.v(json);
                apiService.saveDigitalTmp(draft).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ReportEventSaveSubscriber(this, this, true));
            }
        });
        this.levelSpinner.setOnItemSelectedListener((view, position, id, item) -> {
            this.selectedLevel = (EnumTypeBean) item;
        });
        // Checking rb_handle_right shows the after-disposal section, which is the result grid's
        // grandparent view. Any other id hides it, including the -1 that RadioGroup.clearCheck
        // reports.
        this.disposalGroup.setOnCheckedChangeListener((radioGroup, id) -> {
            Integer type;
            if (id == R.id.rb_handle_right) {
                type = 0;
                View view = (View) resultGrid.getParent().getParent();
                view.setVisibility(View.VISIBLE);
            } else {
                type = 1;
                View view = (View) resultGrid.getParent().getParent();
                view.setVisibility(View.GONE);
            }
        });
        this.locationButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.image_location) {
            // Address picking first requests a permission group. The ValueHolder's clearValue
            // callback is what opens the address picker.
            this.requestPermissionGroup804(new ValueHolder() {
                @Override
                public void clearValue() {
                    selectAddress();
                }
            });
        } else if (view.getId() == R.id.text_submit) {
            long currentTime = System.currentTimeMillis();
            // 防止重复点击
            if (currentTime - this.lastClickTime > 1000) {
                // The checks run in order and show only the first failing message. passed stays
                // false unless every field check and the disposal-dependent evidence check
                // succeed.
                boolean passed = false;
                if (AppUtils.isViewTextEmpty(this.classTypeText)) {
                    AppUtils.showToast("请选择案件类型");
                } else if (AppUtils.isViewTextEmpty(this.classItemText)) {
                    AppUtils.showToast("请选择立案标准");
                } else if (this.levelEnabled && this.selectedLevel == null) {
                    AppUtils.showToast("请选择案件等级");
                } else if (searchAddress == null && TextUtils.isEmpty(positionName)) {
                    AppUtils.showToast("请选择事发位置");
                } else if (AppUtils.isEmpty(this.descEdit.getText())) {
                    AppUtils.showToast("请输入问题描述");
                } else if (this.sourceImages.isEmpty()) {
                    AppUtils.showToast("请上传处置前的取证文件");
                } else {
                    // rb_handle_right needs at least one after-disposal file, rb_handle_wrong
                    // needs none, and no checked option blocks submission with its own message.
                    if (this.disposalGroup.getCheckedRadioButtonId() == R.id.rb_handle_right) {
                        if (this.resultImages.isEmpty()) {
                            AppUtils.showToast("请上传处置后的取证文件");
                        } else {
                            passed = true;
                        }
                    } else if (this.disposalGroup.getCheckedRadioButtonId() == R.id.rb_handle_wrong) {
                        passed = true;
                    } else {
                        AppUtils.showToast("请选择处置方式");
                    }
                }
                if (passed) {
                    KProgressHUD progressDlg = AppUtils.showProgressHud(this);
                    // Three paths fill the Baidu coordinates. With a GPS fix, the fix is
                    // converted. With no fix but a picked place that has lonlat, that string is
                    // converted, and its raw values are used if conversion fails. Otherwise the
                    // report is sent without them.
                    Point position = this.getBaseApplication().getCurrentPosition();
                    if (position != null) {
                        // The GPS point goes to the converter as "x,y". For example, getX 120.1
                        // and getY 30.2 give "120.1,30.2".
                        String pairs = String.valueOf(position.getX());
                        pairs += ",";
                        pairs += String.valueOf(position.getY());
                        SolveRoManagementReportBean report = this.buildReportBean();
                        LocationHelper.getInstance(this.getApplicationContext()).convertBaiduCoords(apiService, pairs, (BaiduGeoconvBean result) -> {
                            // Conversion counts as successful only when the result is non-null,
                            // its status is 0 and its list is non-empty. The first entry supplies
                            // BaiDuX and BaiDuY.
                            if (result != null && result.getStatus() == 0 && result.getResult() != null && result.getResult().size() > 0) {
                                double x = result.getResult().get(0).getX();
                                double y = result.getResult().get(0).getY();
                                report.setBaiDuX(x);
                                report.setBaiDuY(y);
                            } else if (searchAddress != null && !TextUtils.isEmpty(searchAddress.getLonlat())) {
                                // When conversion fails, the picked address's first and second
                                // lonlat values become BaiDuX and BaiDuY unconverted. A place with
                                // no coordinates (only a position name) leaves them unset.
                                String lonlat = searchAddress.getLonlat();
                                // Expects "lon,lat". For "120.1,30.2", 120.1 goes to BaiDuX and
                                // 30.2 goes to BaiDuY, without any max or min reordering.
                                String[] coordinates = lonlat.split(",");
                                String lon = coordinates[0];
                                String lat = coordinates[1];
                                Double fsDLatitude = Double.valueOf(lon);
                                Double LongitudeDouble = Double.valueOf(lat);
                                report.setBaiDuX(fsDLatitude);
                                report.setBaiDuY(LongitudeDouble);
                            }
                            sendReport(report, progressDlg);
                        });
                    } else if (searchAddress == null || TextUtils.isEmpty(searchAddress.getLonlat())) {
                        // No GPS fix and no coordinates for the place: sent without BaiDuX/BaiDuY.
                        sendReport(this.buildReportBean(), progressDlg);
                    } else {
                        // The picked lonlat string is sent to the converter unchanged.
                        String lonlat = searchAddress.getLonlat();
                        SolveRoManagementReportBean report = this.buildReportBean();
                        LocationHelper.getInstance(this.getApplicationContext()).convertBaiduCoords(apiService, lonlat, (BaiduGeoconvBean result) -> {
                            if (result != null && result.getStatus() == 0 && result.getResult() != null && result.getResult().size() > 0) {
                                double x = result.getResult().get(0).getX();
                                double y = result.getResult().get(0).getY();
                                report.setBaiDuX(x);
                                report.setBaiDuY(y);
                            } else {
                                // When conversion fails, the raw values are used in the same way
                                // as the GPS path's fallback.
                                String lonlat1 = searchAddress.getLonlat();
                                String[] coordinates = lonlat1.split(",");
                                String lon = coordinates[0];
                                String lat = coordinates[1];
                                Double fsDLatitude = Double.valueOf(lon);
                                Double LongitudeDouble = Double.valueOf(lat);
                                report.setBaiDuX(fsDLatitude);
                                report.setBaiDuY(LongitudeDouble);
                            }
                            sendReport(report, progressDlg);
                        });
                    }
                }
                // Updated on every click that gets past the guard, even when validation fails, so
                // a failed attempt also starts a new one-second window.
                this.lastClickTime = currentTime;
            }
        } else if (view.getId() == R.id.image_source_camera) {            //上传图片前取证照片按钮
            // For each grid, the camera, pick and file buttons refuse once the list size equals
            // the adapter's max count. Otherwise they set uploadTarget before the permission
            // request, so the upload callbacks add to the right list.
            if (this.sourceImages.size() == this.sourceAdapter.getMaxCount()) {
                this.showMaxUploadTip(this.sourceAdapter.getMaxCount());
                return;
            }
            this.uploadTarget = 0;
            this.requestPermissionGroup803(new ReportEventCameraAction(this));
        } else if (view.getId() == R.id.image_source_pick) {           //上传图片前选择按钮
            if (this.sourceImages.size() == this.sourceAdapter.getMaxCount()) {
                this.showMaxUploadTip(this.sourceAdapter.getMaxCount());
                return;
            }
            this.uploadTarget = 0;
            // The picker's limit is the number of free slots. For example, a max of 9 with 4 items
            // already present allows 5 more.
            ImagePicker.getInstance().setSelectLimit(this.sourceAdapter.getMaxCount() - this.sourceImages.size());
            this.requestPermissionGroup801(new ReportEventPickAction(this));
        } else if (view.getId() == R.id.image_source_file) {           //上传图片前文件按钮
            if (this.sourceImages.size() == this.sourceAdapter.getMaxCount()) {
                this.showMaxUploadTip(this.sourceAdapter.getMaxCount());
                return;
            }
            this.uploadTarget = 0;
            this.requestPermissionGroup801(new ReportEventFileAction(this));
        } else if (view.getId() == R.id.image_result_camera) {          //上传图片后取证照片按钮
            if (this.resultImages.size() == this.resultAdapter.getMaxCount()) {
                this.showMaxUploadTip(this.resultAdapter.getMaxCount());
                return;
            }
            this.uploadTarget = 2;
            this.requestPermissionGroup803(new ReportEventCameraAction(this));
        } else if (view.getId() == R.id.image_result_pick) {            //上传图片后选择按钮
            if (this.resultImages.size() == this.resultAdapter.getMaxCount()) {
                this.showMaxUploadTip(this.resultAdapter.getMaxCount());
                return;
            }
            this.uploadTarget = 2;
            ImagePicker.getInstance().setSelectLimit(this.resultAdapter.getMaxCount() - this.resultImages.size());
            this.requestPermissionGroup801(new ReportEventPickAction(this));
        } else if (view.getId() == R.id.image_result_file) {            //上传图片后文件按钮
            if (this.resultImages.size() == this.resultAdapter.getMaxCount()) {
                this.showMaxUploadTip(this.resultAdapter.getMaxCount());
                return;
            }
            this.uploadTarget = 2;
            this.requestPermissionGroup801(new ReportEventFileAction(this));
        } else if (view.getId() == R.id.text_class_type) {            //事项分类
            // The category and filing-standard buttons open the same list screen for request 2022.
            // Only the filing-standard button also passes the current types.
            Bundle bundle = new Bundle();
            bundle.putBoolean("canAdd", false);
            bundle.putInt("PAGE", 2049);
            bundle.putString("title", "数字城管事项清单");
            launchActivity(this, SingleFragmentActivity.class, bundle, 2022);

        } else if (view.getId() == R.id.text_class_item) {              //立案标准
            Bundle bundle = new Bundle();
            bundle.putBoolean("canAdd", false);
            bundle.putSerializable("event_type", this.indexType);
            bundle.putSerializable("big_event_type", this.bigType);
            bundle.putSerializable("small_event_type", this.smallType);
            bundle.putInt("PAGE", 2049);
            bundle.putString("title", "数字城管事项清单");
            launchActivity(this, SingleFragmentActivity.class, bundle, 2022);
        } else if (view.getId() == R.id.image_desc_pick) {           //选择事件描述
            launchActivity(this, EventDesListActivity.class, null, 2033);
        }
    }

    /** Logs the report and sends it; ReportSubmitSubscriber dismisses the progress dialog. */
    private void sendReport(SolveRoManagementReportBean report, KProgressHUD progressDlg) {
        Timber.d(JSON.toJSONString(report));
        // Sends to the ECOLOGY_REPORT_EVENT URL with the CityManagerToken preference.
        // ReportSubmitSubscriber also receives the report itself.
        apiService.reportEvent(Urls.ECOLOGY_REPORT_EVENT, report, prefs.getString("CityManagerToken")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReportSubmitSubscriber(this, progressDlg, report));
    }

    /**
     * Deletes the image cache, audio and temp directories. onKeyDown and isBackBlocked run the
     * same three deletions on the scheduler before finishing.
     */
    public final void clearCacheDirs() {
        AppUtils.deleteDir(AppUtils.getImageCacheDir());
        AppUtils.deleteDir(AppUtils.getAudioDir());
        AppUtils.deleteDir(AppUtils.getTempDir());
    }

    /**
     * Requests page 1 with page size 9999, so the list comes back in a single page. The total
     * becomes the count on menu item 3, and the first rows become quick-pick chips. Called during
     * setup and on the EVENT_EVENT_DES_REFRESH bus message.
     */
    public final void loadEventDescs() {
        Map<String, Integer> params = new HashMap<>(2);
        params.put("pageNo", 1);
        params.put("pageSize", 9999);
        this.apiService.listEventDesc(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<PagingSearch<EventDesc>>>() {
                    @Override
                    public void handleResponse(BaseResponse<PagingSearch<EventDesc>> response) {
                        // A non-zero code only shows the server message and leaves the existing
                        // chips and descList unchanged.
                        boolean failed = response.getCode() != 0;
                        if (failed) {
                            AppUtils.showToast(response.getMsg());
                        } else {
                            PagingSearch<EventDesc> search = response.getData();
                            int totalCount = search.getTotal();
                            SolveRoManagementReportEventActivity.updateMenuCount(SolveRoManagementReportEventActivity.this, "3", totalCount);
                            List<EventDesc> items = search.getRows();
                            // The list and chips are cleared before rebuilding, so repeated loads
                            // do not duplicate them.
                            SolveRoManagementReportEventActivity.this.descList.clear();
                            SolveRoManagementReportEventActivity.this.descContainer.removeAllViews();
                            if (items != null) {
                                // 最多展示前三条常用描述
                                if (items.size() <= 3) {
                                    SolveRoManagementReportEventActivity.this.descList.addAll(items);
                                } else {
                                    SolveRoManagementReportEventActivity.this.descList.add(items.get(0));
                                    SolveRoManagementReportEventActivity.this.descList.add(items.get(1));
                                    SolveRoManagementReportEventActivity.this.descList.add(items.get(2));
                                }

                                for (EventDesc desc : SolveRoManagementReportEventActivity.this.descList) {
                                    View view = View.inflate(SolveRoManagementReportEventActivity.this.getApplicationContext(), R.layout.task_event_desc_item, null);
                                    TextView tv = view.findViewById(R.id.tv_name);

                                    LinearLayout.LayoutParams params;
                                    // A single chip wraps its text. With two or three chips, each
                                    // gets width 0 and weight 1 so they share the row equally.
                                    // Every chip gets 10dp right and bottom margins.
                                    if (SolveRoManagementReportEventActivity.this.descList.size() == 1) {
                                        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                        params.setMargins(0, 0, AppUtils.dp2px(SolveRoManagementReportEventActivity.this.getApplicationContext(), 10.0F), AppUtils.dp2px(SolveRoManagementReportEventActivity.this.getApplicationContext(), 10.0F));
                                        tv.setLayoutParams(params);
                                    } else {
                                        params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                                        params.setMargins(0, 0, AppUtils.dp2px(SolveRoManagementReportEventActivity.this.getApplicationContext(), 10.0F), AppUtils.dp2px(SolveRoManagementReportEventActivity.this.getApplicationContext(), 10.0F));
                                        params.weight = 1.0F;
                                        tv.setLayoutParams(params);
                                    }

                                    tv.setText(desc.getRegularText());
                                    // Tapping a chip replaces the whole description and puts the
                                    // cursor at its end.
                                    tv.setOnClickListener((view1) -> {
                                        SolveRoManagementReportEventActivity.this.descEdit.setText(desc.getRegularText());
                                        SolveRoManagementReportEventActivity.this.descEdit.setSelection(desc.getRegularText().length());
                                    });
                                    SolveRoManagementReportEventActivity.this.descContainer.addView(view);
                                }
                            }

                        }

                    }
                });
    }

    /**
     * Reads the whole form into a new bean. indexType, bigType, smallType and eventItem must
     * already be set by a request 2022 result, and currentUser must be non-null, because their
     * getters are called without checks.
     */
    public final SolveRoManagementReportBean buildReportBean() {
        SolveRoManagementReportBean draft = new SolveRoManagementReportBean();
        // rb_handle_right maps to probSource 1 and rb_handle_wrong to 0. With neither checked,
        // probSource keeps the bean's default.
        if (this.disposalGroup.getCheckedRadioButtonId() == R.id.rb_handle_right) {
            draft.setProbSource(1);
        } else if (this.disposalGroup.getCheckedRadioButtonId() == R.id.rb_handle_wrong) {
            draft.setProbSource(0);
        }
        draft.setClassTypeId(this.indexType.getId());
        draft.setClassBigId(this.bigType.getId());
        draft.setClassSmallId(this.smallType.getId());
        draft.setClassSmallExId(this.eventItem.getId());
        if (this.levelEnabled) {
            // When levels are enabled, the selected level's codeId must parse as an int.
            draft.setImportantLevel(Integer.parseInt(selectedLevel.getCodeId()));           //紧急程度
        } else {
            draft.setImportantLevel(0);
        }
        // The district id is fixed. The street id is derived from the user's first area code
        // through AreaUtils.
        draft.setMapDistrictId("8CA6969D-DE76-45D2-BC84-8458F591DE13");
        draft.setMapStreetId(AreaUtils.toStreetId(currentUser.getFirstAreaCode()));
        if (villageInfo != null) {
            JSONObject village = villageInfo.getJSONObject("village");
            if (village != null) {
                String villageCode = village.getString("areaId");
                if (AppUtils.hasText(villageCode)) {
                    draft.setMapCommunityId(villageCode);
                }
            }
        }
        draft.setReporter(currentUser.getRealName());
        draft.setReporteNum(currentUser.getUsername());
        draft.setClassTypeName(AppUtils.getTrimmedText(this.classTypeText));
        draft.setClassTypeItemName(AppUtils.getTrimmedText(this.classItemText));
        draft.setAddress(AppUtils.getViewText(this.addressText));
        draft.setDesc(AppUtils.getViewText(this.descEdit));
        // Picked coordinates are used only when lonlat splits into exactly two parts and both
        // parse to non-zero values. Otherwise the GPS fix is used, and with no fix, longitude and
        // latitude stay unset.
        if (this.searchAddress != null && !TextUtils.isEmpty(this.searchAddress.getLonlat()) && this.searchAddress.getLonlat().split(",").length == 2) {
            String lonlat = searchAddress.getLonlat();
            String[] coordinates = lonlat.split(",");
            String lon = coordinates[0];
            String lat = coordinates[1];

            double fsDLatitude = TextUtils.isEmpty(lon) ? 0.0 : Double.parseDouble(lon);
            double LongitudeDouble = TextUtils.isEmpty(lat) ? 0.0 : Double.parseDouble(lat);
            if (fsDLatitude != 0 && LongitudeDouble != 0) {
                // 经度取较大值，纬度取较小值
                double x_pt = Math.max(fsDLatitude, LongitudeDouble);
                double y_pt = Math.min(fsDLatitude, LongitudeDouble);
                draft.setLongitude(x_pt);
                draft.setLatitude(y_pt);
            } else {
                Point currentPosition = getBaseApplication().getCurrentPosition();
                if (currentPosition != null) {
                    draft.setLongitude(currentPosition.getX());
                    draft.setLatitude(currentPosition.getY());
                }
            }

        } else {
            Point currentPosition = getBaseApplication().getCurrentPosition();
            if (currentPosition != null) {
                draft.setLongitude(currentPosition.getX());
                draft.setLatitude(currentPosition.getY());
            }
        }
        // The same list feeds both the picture and video fields; joinFileIds splits them by the
        // boolean it is given.
        draft.setSrcPicture(AppUtils.joinFileIds(this.sourceImages, false));
        draft.setSrcVideo(AppUtils.joinFileIds(this.sourceImages, true));
        draft.setDisposalResultPicture(AppUtils.joinFileIds(this.resultImages, false));
        draft.setDisposalResultVideo(AppUtils.joinFileIds(this.resultImages, true));
        // tempTime is the moment the bean is built, formatted to seconds.
        String tempTime = DateUtils.formatDateTimeSeconds(System.currentTimeMillis());
        draft.setTempTime(tempTime);
        // fileData lists every before-disposal item with its pid, name and path.
        List<EventFileBean> sourceFiles = new ArrayList<>();
        for (ImageItem item : this.sourceImages) {
            EventFileBean file = new EventFileBean();
            file.setFileId(item.pid);
            file.setFileName(item.name);
            file.setFilePath(item.path);
            sourceFiles.add(file);
        }
        draft.setFileData(sourceFiles);
        // Handle files are added only for probSource 1. setHandleFileData runs inside the loop, so
        // with no result images it is never called and the field keeps the bean's default.
        if (draft.getProbSource() == 1) {
            List<EventFileBean> handleFiles = new ArrayList<>();
            for (ImageItem item : this.resultImages) {
                EventFileBean handleFile = new EventFileBean();
                handleFile.setFileId(item.pid);
                handleFile.setFileName(item.name);
                handleFile.setFilePath(item.path);
                handleFiles.add(handleFile);
                draft.setHandleFileData(handleFiles);
            }
        }
        return draft;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed. The three cache directories are deleted on the scheduler thread with
        // zero delay, then finish runs on the UI thread, so file deletion happens off the main
        // thread. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.scheduler.schedule(() -> {
                AppUtils.deleteDir(AppUtils.getImageCacheDir());
                AppUtils.deleteDir(AppUtils.getAudioDir());
                AppUtils.deleteDir(AppUtils.getTempDir());
                this.runOnUiThread(this::finish);
            }, 0, TimeUnit.SECONDS);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean isBackBlocked() {
        // Queues the same cleanup and finish as the back key and always returns true.
        scheduler.schedule(() -> {
            AppUtils.deleteDir(AppUtils.getImageCacheDir());
            AppUtils.deleteDir(AppUtils.getAudioDir());
            AppUtils.deleteDir(AppUtils.getTempDir());
            this.runOnUiThread(this::finish);
        }, 0, TimeUnit.SECONDS);
        return true;
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus, which onStart registered. ThreadPoolExecutor.shutdown still
        // lets an already queued zero-delay cleanup run.
        EventBus.getDefault().unregister(this);
        if (scheduler != null) {
            scheduler.shutdown();
        }
        super.onDestroy();
    }

    public final void refreshCounts() {
        // Redraws only the grid and its "count/max" label chosen by uploadTarget, for example
        // "3/9". Any value other than 0 or 2 changes nothing.
        if (this.uploadTarget == 0) {
            this.sourceAdapter.notifyDataSetChanged();
            this.sourceCountText.setText(String.format("%s/%s", this.sourceImages.size(), this.sourceAdapter.getMaxCount()));
        } else if (this.uploadTarget == 2) {
            this.resultAdapter.notifyDataSetChanged();
            this.resultCountText.setText(String.format("%s/%s", this.resultImages.size(), this.resultAdapter.getMaxCount()));
        }
    }

    public final void fillFromEvent() {
        // Selects the level whose codeId equals the event's taskType. There is no break, so if
        // several match, the last one wins.
        for (int i = 0; i < this.levelTypes.size(); i++) {
            EnumTypeBean enumTypeBean = this.levelTypes.get(i);
            if (enumTypeBean.getCodeId().equals(this.eventReport.getTaskType())) {
                this.selectedLevel = enumTypeBean;
                this.levelSpinner.setText(this.selectedLevel.getCodeVal());
            }
        }
        this.addressText.setText(this.eventReport.getEventAddress());
        // Rebuilds searchAddress from the event, so save and submit pass the address check. lonlat
        // is set as "longitude,latitude" only when both values are present.
        if (this.searchAddress == null) {
            this.searchAddress = new TdtSearchAddress();
        }

        this.searchAddress.setName(this.eventReport.getEventAddress());
        if (this.eventReport.getFsLatitude() != null && this.eventReport.getFsLongitude() != null) {
            this.searchAddress.setLonlat(this.eventReport.getFsLongitude() + "," + this.eventReport.getFsLatitude());
        }

        this.descEdit.setText(this.eventReport.getEventDesc());
        // For the source list, videos are appended before pictures; for the result list, pictures
        // come first.
        this.sourceImages.clear();
        this.appendImageItems(this.eventReport.getSrcVideo(), this.sourceImages);
        this.appendImageItems(this.eventReport.getSrcPicture(), this.sourceImages);
        // The source grid is not notified here; uploadImageAt notifies its adapter when the pass
        // over the list ends.
        this.sourceCountText.setText(String.format("%s/%s", this.sourceImages.size(), this.sourceAdapter.getMaxCount()));
        // Disposal method 0 clicks the group's first child and restores the result text and media.
        // Method 1 clicks the second child. Null leaves the group as it is.
        Integer method = this.eventReport.getDisposalMethod();
        if (method != null) {
            if (method == 0) {
                this.disposalGroup.getChildAt(0).performClick();
                this.resultLayout.setVisibility(View.VISIBLE);
                this.disposalEdit.setText(this.eventReport.getDisposalResult());
                this.resultImages.clear();
                this.appendImageItems(this.eventReport.getDisposalResultPicture(), this.resultImages);
                this.appendImageItems(this.eventReport.getDisposalResultVideo(), this.resultImages);
                this.resultCountText.setText(String.format("%s/%s", this.resultImages.size(), this.resultAdapter.getMaxCount()));
            } else if (method == 1) {
                this.disposalGroup.getChildAt(1).performClick();
            }
        }

        // Starts the one-by-one re-upload with the source list. When it ends, uploadImageAt
        // continues with the result list if that list is non-empty.
        this.uploadImageAt(this.sourceImages, 0, this.sourceAdapter);
    }

    public final void showContinueDialog() {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
        // The message and button texts come from resource ids. The negative button finishes the
        // activity.
        builder.message = getResources().getString(2131820728);
        builder.minHeight = 60;
        builder.negativeText = getString(2131820652);
        builder.negativeListener = (dialog, which) -> finish();
        builder.positiveText = getString(2131820655);
        // The reset nulls only bigType, smallType and eventItem. It keeps indexType,
        // searchAddress, addressText, positionName and selectedLevel, and only blanks the
        // spinner's text.
        builder.positiveListener = (dialog, which) -> {
            // 清空表单以便继续上报
            this.bigType = null;
            this.smallType = null;
            this.eventItem = null;
            this.sourceImages.clear();
            this.sourceAdapter.notifyDataSetChanged();
            this.resultImages.clear();
            this.resultAdapter.notifyDataSetChanged();
            this.sourceCountText.setText(String.format("%s/%s", this.sourceImages.size(), this.sourceAdapter.getMaxCount()));
            this.resultCountText.setText(String.format("%s/%s", this.resultImages.size(), this.resultAdapter.getMaxCount()));
            this.classTypeText.setText("");
            this.classItemText.setText("");
            this.levelSpinner.setText("");
            this.disposalGroup.clearCheck();
            this.disposalEdit.setText("");
            this.descEdit.setText("");
        };
        builder.build().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // A refresh message reloads the description chips and the count on menu item 3.
        if ("EVENT_EVENT_DES_REFRESH".equals(event.getMessage())) {
            this.loadEventDescs();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers only once across repeated onStart calls; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onRightClick() {
        // Builds a new popup on each click around the same popupView and keeps it in popup, so a
        // menu action can dismiss it. It drops 10dp below the right button.
        CustomPopup.Builder builder = new CustomPopup.Builder(this);
        builder.setContentView(this.popupView);
        builder.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        CustomPopup popup = builder.build();
        popup.showAsDropDown(this.rightButton, 0, AppUtils.dp2px(getApplicationContext(), 10.0F));
        this.popup = popup;
    }

    /**
     * Maps server file records into target. A non-blank path that starts with http is kept, and
     * any other path is replaced by the file URL built from the file id. A null or empty list
     * leaves both target and adapter untouched.
     */
    public final void fillImageItems(List<EventFileBean> fileItems, ArrayList<ImageItem> target, MediaGridAdapter adapter) {
        if (fileItems != null && fileItems.size() > 0) {

            for (EventFileBean fileItem : fileItems) {
                ImageItem imageItem = new ImageItem();
                imageItem.pid = fileItem.getFileId();
                imageItem.name = fileItem.getFileName();
                if (AppUtils.hasText(fileItem.getFilePath()) && fileItem.getFilePath().startsWith("http")) {
                    imageItem.path = fileItem.getFilePath();
                } else {
                    imageItem.path = Urls.getSolveRoManagementFile(fileItem.getFileId());
                }
                target.add(imageItem);
            }

            adapter.notifyDataSetChanged();
        }

    }

    public final void selectAddress() {
        // The picked place comes back as request 1000 in onActivityResult.
        Bundle bundle = ViewHelper.createBundle("title", "选择地点");
        this.launchActivity(this.getActivity(), EventAddressTdtActivity.class, bundle, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker branch (result 1004, request 10) and the camera branch are checked separately
        // from the RESULT_OK chain below. Chosen items arrive under extra_result_items and go
        // straight to upload.
        if (resultCode == 1004 && requestCode == 10 && data != null) {
            Serializable serializable = data.getSerializableExtra("extra_result_items");
            if (serializable != null) {
                ArrayList<ImageItem> items = (ArrayList<ImageItem>) serializable;
                Timber.d("-----水印,onActivityResult，选择图片,\timages.size()=%s", items.size());
                this.uploadImages(items);
            }
        }

        // This path handles a captured photo.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            ImagePicker helper = ImagePicker.getInstance();
            // The captured file is added to the gallery first, then uploaded as a one-item list
            // built from its absolute path.
            ImagePicker.galleryAddPic(this, helper.getTakeImageFile());
            File file = ImagePicker.getInstance().getTakeImageFile();
            String filePath = file.getAbsolutePath();
            Timber.d("-----水印,onActivityResult，拍照,\tpath=%s", filePath);
            this.uploadImages(this.buildImageList(filePath));
        }

        if (resultCode == RESULT_OK && requestCode == 61) {
            if (data != null) {
                // Request 61 returns a local file path under path, which is uploaded as a single
                // item.
                String path = data.getStringExtra("path");
                this.uploadImages(this.buildImageList(path));
            }
        } else if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {                  //选择事发位置返回值
                if (data != null) {
                    // The address text is the address followed by the name with no separator, for
                    // example "Main Rd" and "No. 5" give "Main RdNo. 5". A RESULT_OK without data
                    // clears the picked address.
                    this.searchAddress = (TdtSearchAddress) data.getSerializableExtra("data");
                    this.addressText.setText(String.format("%s%s", this.searchAddress.getAddress(), this.searchAddress.getName()));
                } else {
                    this.searchAddress = null;
                    this.addressText.setText("");
                }
            } else if (requestCode == 2022) {           //立案标准返回值
                if (data != null) {
                    EventTypeHolder holder = (EventTypeHolder) data.getSerializableExtra("data");
                    if (holder != null) {
                        this.indexType = new EventBigSmallType();
                        this.indexType.setLabel(holder.getIndexTypeName());
                        this.indexType.setId(holder.getIndexTypeId());
                        this.bigType = new EventBigSmallType();
                        this.bigType.setLabel(holder.getBigTypeName());
                        this.bigType.setId(holder.getBigTypeId());
                        this.smallType = new EventBigSmallType();
                        this.smallType.setLabel(holder.getSmallTypeName());
                        this.smallType.setId(holder.getSmallTypeId());
                        this.eventItem = new EventItem();
                        this.eventItem.setId(holder.getItemId());
                        this.eventItem.setName(holder.getItemName());
                        // The category path joins the non-blank names with slashes. Index A, big B
                        // and small C give "A/B/C"; with only A and B the result is "A/B/",
                        // keeping the trailing slash.
                        String pathName = "";
                        if (AppUtils.hasText(holder.getIndexTypeName())) {
                            pathName = holder.getIndexTypeName() + "/";
                        }

                        if (AppUtils.hasText(holder.getBigTypeName())) {
                            pathName = pathName + holder.getBigTypeName() + "/";
                        }

                        if (AppUtils.hasText(holder.getSmallTypeName())) {
                            pathName = pathName + holder.getSmallTypeName();
                        }

                        this.classTypeText.setText(pathName);
                        this.classItemText.setText(holder.getItemName());
                    }
                }
            } else if (requestCode == 2033 && data != null) {
                EventDesc eventDesc = (EventDesc) data.getSerializableExtra("data");
                if (eventDesc != null) {
                    // Replaces the description with the chosen text and puts the cursor at its
                    // end.
                    this.descEdit.setText(eventDesc.getRegularText());
                    this.descEdit.setSelection(eventDesc.getRegularText().length());
                }
            }
        }

    }

    public final void showMaxUploadTip(int count) {
        AppUtils.showToast("最多上传" + count + "个文件");
    }

    public static void updateMenuCount(SolveRoManagementReportEventActivity activity, String id, Integer count) {
        // Sets the count on each menu item whose id matches, then redraws the whole menu, so
        // menuAdapter must already exist.
        for (MenuItem item : activity.menuItems) {
            if (id.equals(item.getId())) {
                item.setCount(count);
            }
        }

        activity.menuAdapter.notifyDataSetChanged();
    }

    @Override
    public MultipartBody.Part buildRequestBody(@NonNull ImageItem imageItem) {
        // ImageUploader calls this for each item. It returns null when the local file cannot be
        // decoded; otherwise it returns the watermarked part.
        Bitmap map = AppUtils.decodeBitmap(imageItem.path);
        if (map == null) {
            return null;
        } else {
            return this.buildWatermarkPart(map, imageItem);
        }
    }

    public final ArrayList<ImageItem> buildImageList(String path) {
        ImageItem imageItem = new ImageItem();
        imageItem.path = path;
        if (path != null && path.contains("/")) {
            // The name is the text after the last slash, for example /sdcard/a/b.jpg gives b.jpg.
            // A null path, or one without a slash, leaves the name unset.
            imageItem.name = path.substring(path.lastIndexOf("/") + 1);
        }

        Timber.d(",\tfilePath,=%s,\timageItem=%s", path, JSON.toJSONString(imageItem));
        ArrayList<ImageItem> images = new ArrayList<>();
        images.add(imageItem);
        return images;
    }

    public final void appendImageItems(String fileIds, ArrayList<ImageItem> target) {
        // Turns a comma-separated list of file ids or URLs into items whose path points into the
        // image cache, as cacheDir/fileName. Only pid goes through ObsUrlConverter. Null or empty
        // input adds nothing.
        if (!TextUtils.isEmpty(fileIds)) {
            String[] pids = fileIds.split(",");
            String cacheDir = AppUtils.getImageCacheDir();        //构建本地保存的目录
            File rootCacheDir = new File(cacheDir);         //构建目录文件
            if (!rootCacheDir.exists()) {                   //创建目录
                rootCacheDir.mkdirs();
            }
            for (String pid : pids) {
                String fileName;
                String pidPure;
                // An empty entry, as in "a,,b", gets a timestamp name ending in .jpg. String.split
                // drops trailing empty entries, so "a," yields only a.
                if (pid == null || "".equals(pid)) {    //文件id为空
                    fileName = System.currentTimeMillis() + ".jpg";
                } else {
                    if (pid.startsWith("http://")) {            //处理地址,获得文件名
                        pidPure = pid.replace("http://", "");
                    } else if (pid.startsWith("https://")) {
                        pidPure = pid.replace("https://", "");
                    } else if (pid.contains("://")) {
                        pidPure = pid.replace("://", "");
                    } else {
                        pidPure = pid;
                    }

                    fileName = pidPure.substring(pidPure.lastIndexOf("/") + 1);
                    int dotIndex = fileName.lastIndexOf(".");
                    pidPure = dotIndex >= 0 ? fileName.substring(dotIndex).toLowerCase() : "";
                    if (!".png".equals(pidPure) && !".jpeg".equals(pidPure) && !".jpg".equals(pidPure) && !".bmp".equals(pidPure) && !".mp4".equals(pidPure)) {
                        fileName = ViewHelper.concat(fileName, ".png");
                    }
                }
                ImageItem item = new ImageItem();
                item.pid = ObsUrlConverter.instance.convert(pid);
                item.name = fileName;
                item.path = ViewHelper.appendAll(ViewHelper.newBuilder(cacheDir), File.separator, fileName);
                target.add(item);
            }

        }
    }

    public void uploadImages(List<ImageItem> items) {
        // The uploader is created once, with this activity as its callback, and reused for every
        // later batch.
        if (this.imageUploader == null) {
            this.imageUploader = new ImageUploader(this, this);
        }

        this.imageUploader.startUpload(items);
    }

    public void uploadImageAt(List<ImageItem> targets, int index, MediaGridAdapter adapter) {
        Timber.d(",\tposition=%s,\timageItems=%s", index, targets == null ? "null" : targets.size());
        // This is the recursive step of the one-by-one re-upload. While index is in range, it
        // shows the shared progress HUD and uploads that item. Past the end, it closes the HUD,
        // notifies the adapter and, only after the source pass, starts the result pass at index 0.
        // The result pass does not chain again, because the identity check requires the source
        // list and adapter.
        if (targets.size() > index) {
            if (this.progressHud == null) {
                this.progressHud = AppUtils.createProgressHud(this);
            }

            if (!this.progressHud.isShowing()) {
                this.progressHud.show();
            }

            ImageItem imageItem = targets.get(index);
            this.uploadSingleImage(imageItem, targets, index, adapter);
        } else {
            if (this.progressHud != null) {
                this.progressHud.dismiss();
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            // 处置前的文件处理完后接着处理处置后的文件
            if (this.resultImages.size() > 0) {
                if (targets == this.sourceImages && adapter == this.sourceAdapter) {
                    this.uploadImageAt(this.resultImages, 0, this.resultAdapter);
                }
            }
        }

    }

    @SuppressLint("CheckResult")
    public void uploadSingleImage(ImageItem imageItem, List<ImageItem> targets, int position, MediaGridAdapter adapter) {
        Timber.d(JSON.toJSONString(imageItem));
        // Glide loads the image from its pid, a server reference rather than a local path, on a
        // computation thread. Any load failure is treated as a null bitmap, and the
        // ImageBitmapItem built from it decides whether this item uploads.
        Observable.<ImageBitmapItem>create((e) -> {
            Bitmap originBitmap = null;

            try {
                originBitmap = Glide.with(this).asBitmap().load(imageItem.pid).submit().get();
            } catch (Throwable e1) {
                // 加载失败时按空图处理
            }

            Timber.d(",\tmyBitmap不为空=%s", originBitmap != null);
            e.onNext(new ImageBitmapItem(originBitmap));
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation()).subscribe(bitmapItem -> {
            Timber.d(",\tmPicture2Bitmap.statue=%s", bitmapItem.statue);
            // Only statue 1 is watermarked and uploaded. Any other statue skips to the next index
            // and leaves the item in the list.
            if (bitmapItem.statue == 1) {
                MultipartBody.Part filePart = this.buildWatermarkPart(bitmapItem.bitmap, imageItem);
                this.apiService.uploadFile(Urls.ECOLOGY_POST_FILE, filePart, prefs.getString("CityManagerToken"))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ImageSyncSubscriber(this, imageItem, adapter, targets, position));
            } else {
                this.uploadImageAt(targets, position + 1, adapter);
            }

        });
    }

    @Override
    public synchronized void onImageFailed(ImageItem item) {
        // Removes the failed item from the list chosen by uploadTarget, then redraws that grid.
        // This method, onUploadSucceeded and addImageItem are all synchronized on the activity.
        if (this.uploadTarget == 0) {
            this.imageUploader.removeImage(item, this.sourceImages);
        } else if (this.uploadTarget == 2) {
            this.imageUploader.removeImage(item, this.resultImages);
        }

        this.refreshCounts();
    }

    @Override
    public synchronized void onUploadSucceeded(List<EventFileBean> fileItems) {
        // Only the first returned file is used. The new item's path is the server file URL built
        // from its id, and a null or empty list adds nothing.
        if (fileItems != null && fileItems.size() > 0) {
            ImageItem item = new ImageItem();
            item.pid = fileItems.get(0).getFileId();
            item.name = fileItems.get(0).getFileName();
            item.path = Urls.getSolveRoManagementFile(item.pid);
            this.addImageItem(item);
        }

    }

    public synchronized void addImageItem(ImageItem imageItem) {
        // Once the list is at its cap, the item is dropped with a toast. An uploadTarget other
        // than 0 or 2 adds nothing, and the refresh that follows then does nothing either.
        if (this.uploadTarget == 0) {
            if (this.sourceImages.size() >= this.sourceAdapter.getMaxCount()) {
                AppUtils.showToast("最多上传" + this.sourceAdapter.getMaxCount() + "个文件");
                return;
            }
            this.sourceImages.add(imageItem);
        } else if (this.uploadTarget == 2) {
            if (this.resultImages.size() >= this.resultAdapter.getMaxCount()) {
                AppUtils.showToast("最多上传" + this.resultAdapter.getMaxCount() + "个文件");
                return;
            }
            this.resultImages.add(imageItem);
        }
        this.refreshCounts();
    }

    @Override
    public void onAllUploaded() {
    }

    public final void showImagePreview(List<ImageItem> imageItems, int index) {
        // Previews a copy of the list under request 1003. An empty list shows a format toast
        // instead of opening the previewer.
        ArrayList<ImageItem> items = new ArrayList<>(imageItems);
        if (items.size() == 0) {
            AppUtils.showToast("图片格式有误，无法预览");
        } else {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", items);
            intent.putExtra("selected_image_position", index);
            intent.putExtra("extra_from_items", true);
            this.startActivityForResult(intent, 1003);
        }
    }

    public final void recognizeAudio(File audioFile) {
        // Sends the audio file for recognition and appends the response's text value to
        // voiceInputEdit, with the cursor at the end. A missing text value appends nothing, and
        // both a non-zero code and a request error show the same toast.
        MultipartBody.Part builder = AppUtils.createAudioPart(audioFile);
        this.apiService.asrAudio(builder).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseResponse<Map<String, String>>>(this, true) {
            @Override
            public void handleResponse(BaseResponse<Map<String, String>> response) {
                boolean failed = response.getCode() != 0;
                if (failed) {
                    AppUtils.showToast("语音未识别");
                } else if (SolveRoManagementReportEventActivity.this.voiceInputEdit != null && response.getData() != null) {
                    Map<String, String> data = response.getData();
                    String text = AppUtils.nullToEmpty(data.get("text"));
                    String value = SolveRoManagementReportEventActivity.this.voiceInputEdit.getText().toString();
                    value += text;
                    SolveRoManagementReportEventActivity.this.voiceInputEdit.setText(value);
                    SolveRoManagementReportEventActivity.this.voiceInputEdit.setSelection(value.length());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                AppUtils.showToast("语音未识别");
            }
        });
    }

    public MultipartBody.Part buildWatermarkPart(Bitmap originBitmap, ImageItem imageItem) {
        // Renders the watermark layout into a bitmap sized from the shorter image side and
        // overlays it on the image. It then saves the result as a new file, points imageItem.path
        // at that file and returns a multipart part for it.
        int minSize = Math.min(originBitmap.getWidth(), originBitmap.getHeight());
        // 按图片与屏幕宽度的比例缩放水印
        float scale = (float) minSize * 1.0F / (float) AppUtils.getDisplayMetrics(this).widthPixels;
        // The cast applies to the product, after the multiply. A scale of 2.78 gives 55, and a
        // scale of 0.5 gives 10.
        int margin = (int) (scale * 20);
        View container = View.inflate(this, R.layout.item_full_watermark, null);
        TextView eventTypeText = container.findViewById(R.id.text_event_type);
        TextView reporterText = container.findViewById(R.id.text_reporter);
        TextView reportTimeText = container.findViewById(R.id.text_report_time);
        TextView appNameText = container.findViewById(R.id.text_app_name);
        TextView addressText = container.findViewById(R.id.text_address);
        TextView descText = container.findViewById(R.id.text_desc);
        // Text size and paddings scale the same way. At scale 2.78 on a density-3 screen, 12dp
        // (36px) becomes about 100px, and 10dp of horizontal padding (30px) becomes 83px.
        float textSize = (float) AppUtils.dp2px(this.getApplicationContext(), 12.0F) * scale;
        int textHPadding = (int) ((float) AppUtils.dp2px(this.getApplicationContext(), 10.0F) * scale);
        int textVPadding = (int) ((float) AppUtils.dp2px(this.getApplicationContext(), 5.0F) * scale);
        ViewGroup parentView = (ViewGroup) eventTypeText.getParent();
        // Translucent rounded background for the text block, with a corner radius equal to the
        // vertical padding.
        parentView.setBackground(AppUtils.createRoundDrawable(Color.parseColor("#55334455"), (float) textVPadding));

        ViewHelper.styleTextView("#55FD7103", new float[]{(float) textVPadding, (float) textVPadding, (float) textVPadding, (float) textVPadding, 0.0F, 0.0F, 0.0F, 0.0F}, eventTypeText, TypedValue.COMPLEX_UNIT_PX, textSize);
        eventTypeText.setPadding(0, textVPadding, 0, textVPadding);
        // The reporter line is hidden. eventTypeText and reportTimeText get no text here, only
        // styling.
        reporterText.setVisibility(View.GONE);
        // COMPLEX_UNIT_PX: the already scaled pixel size is used as given
        // and is not scaled again by density.
        reportTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        reportTimeText.setPadding(textHPadding, textVPadding, 0, 0);
        appNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        appNameText.setPadding(0, textVPadding, textHPadding, 0);
        addressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        addressText.setPadding(textHPadding, textVPadding, 0, textHPadding);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        descText.setPadding(0, textVPadding, textHPadding, textHPadding);
        // appNameText shows the current time to the second, and descText shows the form's address
        // text.
        appNameText.setText(DateUtils.formatDateTimeSeconds(System.currentTimeMillis()));
        descText.setText(AppUtils.getViewText(this.addressText));
        // The watermark is half the shorter image side wide, for example 1500px for a 3000x4000
        // photo.
        int width = minSize / 2;
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The first layout pass uses a tall 10000px box, so the views have bounds before they are
        // measured.
        container.layout(0, 0, width, 10000);
        // Java evaluates the arguments left to right, so measureWidth runs before
        // getMeasuredHeight() is read. The second layout pass therefore uses the height produced
        // by measuring at the exact target width.
        container.layout(0, 0, ViewHelper.measureWidth(10000, View.MeasureSpec.AT_MOST, container, View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)), container.getMeasuredHeight());
        Bitmap watermari = AppUtils.viewToBitmap(container);
        // margin is passed as both offsets when overlaying the watermark onto the original bitmap.
        watermari = AppUtils.overlayBitmap(this.getApplicationContext(), originBitmap, watermari, margin, margin);
        File imageFile = new File(imageItem.path);
        // The file name is mark_, the current millis and the original file name, for example
        // mark_<millis>photo.jpg, saved with 100 as the last argument.
        String filePath = AppUtils.saveBitmap(watermari, ViewHelper.newBuilder("mark_").append(System.currentTimeMillis()).append(imageFile.getName()).toString(), 100);
        Timber.d("-----水印,getMarkedImagePart,\tpath=%s,\tfilePath=%s", imageItem.path, filePath);
        // The item's path is overwritten, so any later use of this item sees the watermarked copy
        // rather than the source file.
        imageItem.path = filePath;
        return AppUtils.createFilePart(this, filePath);
    }

}
