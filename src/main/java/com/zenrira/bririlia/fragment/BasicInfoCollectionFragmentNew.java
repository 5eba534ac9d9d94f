/*
 * Runs a data-driven collection form for person, company, house and similar records. The launch
 * bundle names the record (path, id, OTHER_ID), and loadInfoBean fetches an InfoByQABean whose
 * column list and data map define the form. refreshColumns and renderChildInfo then build one row
 * per shown column through createColumnView, which binds each row's widgets back into that
 * section's data map by field name. The form has three section groups: infoBean itself,
 * typeInfoList (sections fetched for the chosen owner types) and childInfoList (sections fetched
 * for the chosen tags); submitInfo validates all three with isBeanValid and sends them in one
 * ReportInfoBean. Tags are picked in a popup, and for company records they form a five-level tree
 * held in areaTypeMap (offered) and selectedAreaMap (chosen). Picker, OCR, address and
 * company-search results come back through onActivityResult and EventBus messages, and the views
 * bound in initParams must exist before initData and initListener touch them.
 */
package com.zenrira.bririlia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.sponsor.view.MediaGridAdapter;
import app.sponsor.view.PictureGridAdapter;
import app.sponsor.view.TagSelectAdapter;
import app.grid.base.callback.AreaSelectListener;
import app.ui.callback.AreaTypeFlowAdapter;
import app.grid.base.callback.ArchivesCountSubscriber;
import app.ui.callback.BasicInfoDataSubscriber;
import app.ui.callback.BasicInfoImageSubscriber;
import app.ui.callback.BasicInfoLglNameWatcher;
import app.ui.callback.BasicInfoListSubscriber;
import app.ui.callback.BasicInfoPhotoPicker;
import app.ui.callback.BasicInfoReportSubscriber;
import app.ui.callback.BasicInfoAreaTypeSubscriber;
import app.ui.callback.BasicInfoTagLoadSubscriber;
import app.ui.callback.BasicInfoTaskBackSubscriber;
import app.ui.callback.BasicInfoTicketTypeSubscriber;
import app.ui.callback.BasicInfoTouchListener;
import app.ui.callback.BasicInfoUploadSubscriber;
import app.ui.callback.CertNoTextWatcher;
import app.grid.base.callback.CompanyTypeSubscriber;
import app.ui.callback.InfoByQASubscriber;
import app.ui.callback.LicenseRecognizeSubscriber;
import app.ui.callback.MenuItemListTypeToken;
import app.ui.callback.OcrRecognizeSubscriber;
import app.grid.base.callback.QuestionAdapter;
import app.listener.ClearIconWatcher;
import app.listener.MarkerCallback;
import app.listener.ValueHolder;
import app.util.ActivityLauncher;
import app.util.DateUtils;
import app.util.popup.PopupHelper;
import app.grid.base.widget.WheelListener;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import app.dialog.MessageDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.esri.arcgisruntime.geometry.Point;
import com.google.gson.Gson;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.zenrira.bririlia.activity.AddPersonAccessActivity;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.activity.ChooseCountryActivity;
import com.zenrira.bririlia.activity.CollectHistoryListActivity;
import com.zenrira.bririlia.activity.CompanySearchListActivity;
import com.zenrira.bririlia.activity.EventReportHistoryListActivity;
import com.zenrira.bririlia.activity.MultiListActivity;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.activity.StandardAddressActivity;
import com.zenrira.bririlia.activity.TemporaryListActivity;
import com.zenrira.bririlia.adapter.MenuActionListAdapter;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.AreaTypeBean;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.ColumnBean;
import com.zenrira.bririlia.model.EnumTypeBean;
import com.zenrira.bririlia.model.InfoByQABean;
import com.zenrira.bririlia.model.LicenseInfo;
import com.zenrira.bririlia.model.MenuItem;
import com.zenrira.bririlia.model.OcrBean;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.ReportInfoBean;
import com.zenrira.bririlia.model.TaskBackBean;
import com.zenrira.bririlia.model.TdtSearchAddress;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.CustomGridView;
import com.zenrira.bririlia.view.dialog.BackDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import grid.popup.lib.window.CustomPopup;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Form fragment that keeps the whole form state in public fields, so the callback and subscriber
 * classes it hands itself to can read and change it.
 */
public class BasicInfoCollectionFragmentNew extends BaseFragment {

    /**
     * Row of the house record's roadandlanes text column, captured in createColumnView;
     * applyAddress and the fromType 308 follow-up of loadInfoBean write a picked street into it.
     */
    public TextView streetText;
    /**
     * Launch value; "6" also copies into operateStatusCode, and isSelfOperateStatus tests it to
     * force the self-reported business status and its proof fields.
     */
    public String statusOpenCodeId;
    /**
     * Row of the house record's unit text column, captured like streetText and filled with a
     * picked house number.
     */
    public TextView unitText;
    /**
     * Either "6" from the launch bundle or the last code picked for a company's
     * operate_status_self; showCollectDoneDialog shows its two-button form when it is "6".
     */
    public String operateStatusCode;
    /**
     * Address from the launch bundle or from the address picker; putLonLat splits its "lon,lat"
     * text into x and y, and bindColumnView uses it to prefill an empty address row.
     */
    public TdtSearchAddress searchAddress;
    /**
     * Set by applyAddress; from then on submitInfo writes houseId and buildingId over the record's
     * house_id and building_id.
     */
    public boolean addressSelected;
    public LinearLayout columnContainer;
    public LinearLayout tabContainer;
    public PopupWindow popupWindow;
    /**
     * Launch "from" value; 8 and 9 open the tag popup after loading when a saved record has no
     * tags, and 308 copies street and house number from searchAddress into empty rows.
     */
    public int fromType;
    /**
     * House id from the bundle, replaced by a non-empty picked address or by the loaded record's
     * house_id; submitInfo puts it into person and company records.
     */
    public String houseId;
    public String buildId;
    /**
     * houseBuildId, houseBaseId and houseBuildAddress together decide hasHouseBuildInfo; when all
     * three are set submitInfo overwrites the record's building, house and address with them,
     * otherwise it only fills empty ones.
     */
    public String houseBuildId;
    public String houseBaseId;
    public String houseBuildAddress;
    public String houseBuildAddressId;
    /**
     * Set inside isBeanValid when a cert_type enum column holds "115", and kept across later
     * validations until another cert_type column is checked.
     */
    public boolean isCert115;
    public String buildingId;
    /**
     * Task-back record from the launch bundle; hasTaskBack, auditStatus and taskBackId are taken
     * from it, and postTaskBackData updates its status and id after a successful post.
     */
    public TaskBackBean taskBackData;
    public boolean hasTaskBack;
    /**
     * Audit state of the task-back: 0 and 3 show an orange label that opens BackDialog on click, 1
     * shows under review and 2 approved, both only when taskBackId is known.
     */
    public int auditStatus;
    public String taskBackId;
    public String resCode;
    /**
     * Adapter of the task-back image grid, supplied by setImageList; picks for request 11 are
     * appended to imageList and this adapter is told to refresh.
     */
    public PictureGridAdapter imageAdapter;
    public String recordId;
    /**
     * Menu view inflated by initMoreMenu; the EVENT_TEMPORARY_STORAGE_COLLECT_INFO message shows
     * it as a dropdown, so it must have been built by a successful load first.
     */
    public View moreMenuView;
    public String taskId;
    /**
     * When non-empty the record is fetched by this id, and reports carry it as master id together
     * with maxCode and a data map instead of resCode, recordId and data.
     */
    public String otherId;
    public MenuActionListAdapter menuAdapter;
    public String maxCode;
    public CustomPopup tempPopup;
    public boolean isJumpPatrol;
    /**
     * Reset to 0 when posting the task-back fails.
     */
    public int taskBackUploadCount;
    public int afterHouseAddBindType;
    /**
     * Id of a temporary save; when present initData loads that save instead of calling
     * loadInfoBean, and submitInfo sends it back as the temporary storage id.
     */
    public String tmpSaveData;
    public boolean isNotCanBuildingAddressJump;
    public boolean isNotShowCollectTemporaryStorage;
    public InfoByQABean infoBean;
    /**
     * JSON of a ReportInfoBean from the bundle; when non-empty loadInfoBean replaces the fetched
     * data and both section lists with its contents.
     */
    public String comments;
    public LinearLayout popupTagContainer;
    public TagFlowLayout tagLayout;
    /**
     * lastClickTime and clickCount throttle the call icon of encrypted phone rows; see the click
     * handler in createColumnView.
     */
    public long lastClickTime;
    public LinearLayout childInfoContainer;
    public int clickCount;
    public TextView titleText;
    public BackDialog backDialog;
    public TextView moreButton;
    public TextView titleView;
    public TextView tempSaveButton;
    public TextView submitButton;
    public LinearLayout collectInfoLayout;
    public User currentUser;
    public TextView detailButton;
    /**
     * True when a person record loaded with owner_type containing 113; the submit button then
     * checks that 113 is still chosen before submitting.
     */
    public boolean isSpecialPersonRequired;
    public TextView auditStatusText;
    public boolean isAddType113Person;
    /**
     * Row that opened the last picker or activity; its tags carry the control type, the section's
     * resCode or bean and the ColumnBean so onActivityResult can route the result back.
     */
    public TextView currentInputView;
    /**
     * Sections fetched for the chosen owner types by loadTagsFromEnums, rendered into tabContainer
     * and validated and submitted with the main section.
     */
    public final List<InfoByQABean> typeInfoList = new ArrayList<>();
    /**
     * Enum options per column, keyed by the column's fieldLength value; bindEnumColumn reads it
     * and fetches a missing key, and fillOcrInfo maps OCR text onto its entries.
     */
    public final Map<String, List<EnumTypeBean>> enumMap = new HashMap<>();
    /**
     * Flat tag list used both to rebuild the company tag levels and as the option list of the
     * single-level tag popup for other records.
     */
    public final List<AreaTypeBean> companyAreaList = new ArrayList<>();
    /**
     * Offered tags per level 1..5; levels 1 and 2 come from companyAreaList, levels 3..5 are
     * replaced by the loadTagTree requests.
     */
    public final Map<Integer, List<AreaTypeBean>> areaTypeMap = new HashMap<>();
    /**
     * Popup adapter per level, rebuilt each time the company tag popup opens; refreshAreaAdapter
     * looks levels up here and does nothing for a level with no adapter.
     */
    public final Map<Integer, TagSelectAdapter> adapterMap = new HashMap<>();
    /**
     * Chosen tags per level 1..5 while the company popup is open; on confirm they are copied,
     * level by level, into selectedAreas.
     */
    public final Map<Integer, List<AreaTypeBean>> selectedAreaMap = new HashMap<>();
    /**
     * Confirmed tags, shown by tagLayout and joined into the record's "tag" value on submit.
     */
    public final List<AreaTypeBean> selectedAreas = new ArrayList<>();
    /**
     * Sections fetched for the confirmed tags' comments, rendered into childInfoContainer and
     * validated and submitted with the main section.
     */
    public final List<InfoByQABean> childInfoList = new ArrayList<>();
    /**
     * When true only columns that are both shown and required get rows; the detail button flips it
     * and re-renders every section.
     */
    public boolean isShowRequiredOnly = true;
    public boolean isLeaderFlag = false;
    public boolean isReadOnly = false;
    public List<ImageItem> imageList = new ArrayList<>();
    public List<MenuItem> menuItems = new ArrayList<>();
    /**
     * Lets the tag layout fetch child sections once per confirm: the first tag view built while it
     * is true makes the request and clears it.
     */
    public boolean isFirstRender = true;
    // Set to skip the next ID-number lookup of CertNoTextWatcher once.
    public boolean pendingFlag;
    /**
     * Lets owner-type enum binding fetch type sections for the preselected types; loadInfoBean
     * clears it when it restores sections from bundle comments, and loadTagsFromEnums sets it
     * again.
     */
    public boolean needFillTags = true;
    /**
     * Time of the last submit attempt, used to drop clicks that come within 2 seconds.
     */
    public long lastSubmitTime = 0L;
    /**
     * Required flag of each company column as loaded, used to restore the picture and
     * status-comment columns when the business status returns to "1".
     */
    public final Map<String, Boolean> requiredFieldMap = new HashMap<>();
    /**
     * Drops a whole insertion holding any char outside ASCII letters, digits, underscore and the
     * CJK range U+4E00..U+9FA5, with a toast saying only Chinese, English and digits are allowed;
     * returning null keeps the text as typed. E.g. "Li3" passes, "Li-3" is dropped entirely.
     */
    public InputFilter chineseNameFilter = new InputFilter() {
        public final Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

        @Override
        public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
            if (!pattern.matcher(charSequence).find()) {
                return null;
            }
            AppUtils.showToast("只能输入汉字,英文和数字");
            return "";
        }
    };
    /**
     * Callback given to BackDialog; created once on first use and reused for every later dialog.
     */
    public MarkerCallback backDialogContext = null;

    /**
     * Reads the launch bundle into fields, sets the title icon for the mode, records task-back
     * state and starts loading either the temporary save or the record; then installs the adapter
     * that shows confirmed tags and their child sections. Without an intent or bundle only the
     * adapter is installed.
     */
    @Override
    public void initData() {
        // Logged-in user kept in preferences; initMoreMenu reads its pid for the archives count.
        currentUser = preferences.getObject("userRes", User.class, null);
        Intent intent = getHostActivity().getIntent();
        if (null != intent) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (null != bundle) {
                statusOpenCodeId = bundle.getString("statusOpenCodeId");
                resCode = bundle.getString("path");
                recordId = bundle.getString("id");
                taskId = bundle.getString("task_id");
                otherId = bundle.getString("OTHER_ID");
                houseId = bundle.getString("HOUSE_ID");
                buildId = bundle.getString("BUILD_ID");
                houseBuildId = bundle.getString("houseBuildId");
                houseBaseId = bundle.getString("houseBaseId");
                houseBuildAddress = bundle.getString("houseBuildAddress");
                houseBuildAddressId = bundle.getString("houseBuildAddressId");
                bundle.getString("houseBuildGridId");
                bundle.getString("houseBuildGridCode");
                comments = bundle.getString("comments");
                fromType = bundle.getInt("from");
                tmpSaveData = bundle.getString("TMP_SAVE_DATA");
                maxCode = bundle.getString("MAX_CODE");
                isJumpPatrol = bundle.getBoolean("IS_JUMP_PATROL");
                afterHouseAddBindType = bundle.getInt("AFTER_HOUSE_ADD_BIND_TYPE");
                isNotCanBuildingAddressJump = bundle.getBoolean("IS_NOT_CAN_BUILDING_ADDRESS_JUMP");
                isReadOnly = bundle.getBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO");
                isAddType113Person = bundle.getBoolean("IS_ADD_TYPE_113_PERSON", false);
                timber.log.Timber.d(",\tresCode=%s,\tid=%s,\trouteFrom=%s,\tstatusOpenCodeIdBundle=%s,\totherId=%s,\thouseId=%s",
                        resCode, recordId, fromType, statusOpenCodeId, otherId, houseId);
                // A self-reported status of "6" is also treated as the business status for the
                // completion dialog.
                if ("6".equals(statusOpenCodeId)) {
                    operateStatusCode = "6";
                }
                // Read-only mode wins over the swipe icon that company and house records otherwise
                // show beside the title.
                if (isReadOnly) {
                    applyReadOnlyLayout();
                } else if (("company_base".equals(resCode)) || ("house_base".equals(resCode))) {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_swipe);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so they
                    // are set from its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    titleView.setCompoundDrawables(drawable, null, null, null);
                    titleView.setCompoundDrawablePadding(AppUtils.dipToPxSystem(5.0F));
                } else {
                    titleView.setCompoundDrawables(null, null, null, null);
                }
                searchAddress = (TdtSearchAddress) bundle.getSerializable("tdt_address");
                isNotShowCollectTemporaryStorage = bundle.getBoolean("IS_NOT_SHOW_COLLECT_TEMPORARY_STORAGE");
                taskBackData = (TaskBackBean) bundle.getSerializable("TASK_BACK_DATA");
                // Without task-back data the audit label stays hidden after loading and its click
                // handler has no status to act on.
                if (null != taskBackData) {
                    hasTaskBack = true;
                    auditStatus = taskBackData.getAuditStatus();
                    taskBackId = taskBackData.getId();
                } else {
                    hasTaskBack = false;
                }
                // Both paths end up filling infoBean: loadInfoBean directly, the temporary save
                // through BasicInfoReportSubscriber.
                if (TextUtils.isEmpty(tmpSaveData)) {
                    loadInfoBean();
                } else {
                    apiService.getCollectTmpSaveData(tmpSaveData)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new BasicInfoReportSubscriber(this, getHostActivity()));
                }
            }
        }
        // Adapter over selectedAreas. Every getCount call re-renders childInfoList, and the first
        // view built after a confirm requests sections for the tags' comments.
        tagLayout.setAdapter(new com.zhy.view.flowlayout.TagAdapter(selectedAreas) {

            @Override
            public View getView(FlowLayout parent, int position, Object item) {
                return createAreaTypeView(parent, (AreaTypeBean) item);
            }

            public View createAreaTypeView(FlowLayout parent, AreaTypeBean item) {
                View areaTypeView = LayoutInflater.from(getHostActivity()).inflate(R.layout.item_collect_areatype, parent, false);
                TextView textView = areaTypeView.findViewById(R.id.tag_text);
                textView.setText(item.getCodeVal());
                // With no tags, or no tag carrying a comment, the child sections are cleared
                // instead of fetched.
                if (isFirstRender) {
                    if (selectedAreas.isEmpty()) {
                        childInfoList.clear();
                        renderChildInfo(childInfoContainer, childInfoList);
                    } else {
                        // Each tag's non-empty comments value is sent as one resCode, e.g. tags
                        // with comments "a" and "" send resCodes ["a"] together with the record
                        // id.
                        List<String> comments = new ArrayList<>();
                        for (AreaTypeBean areaTypeBean : selectedAreas) {
                            if (!TextUtils.isEmpty(areaTypeBean.getComments())) {
                                comments.add(areaTypeBean.getComments());
                            }
                        }
                        if (comments.isEmpty()) {
                            childInfoList.clear();
                            renderChildInfo(childInfoContainer, childInfoList);
                        } else {
                            JSONObject object = new JSONObject();
                            object.put("id", recordId);
                            object.put("resCodes", comments);
                            apiService.getInfoByTagsOrTypes(object)
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new BasicInfoListSubscriber(BasicInfoCollectionFragmentNew.this));
                        }
                    }
                    // Cleared after the first view so the other tag views in the same pass make no
                    // further requests.
                    isFirstRender = false;
                }
                // A tag with a chosen child is hidden, so each branch shows only its deepest
                // chosen tag.
                areaTypeView.setVisibility(isLeafSelectable(item) ? View.VISIBLE : View.GONE);
                return areaTypeView;
            }

            @Override
            public int getCount() {
                // An empty tag list also drops child sections fetched for earlier tags.
                if (selectedAreas.size() == 0) {
                    childInfoList.clear();
                }
                renderChildInfo(childInfoContainer, childInfoList);
                return selectedAreas.size();
            }
        });

    }

    /**
     * Hides the editing controls. Leaders keep the detail toggle and start on required-only rows;
     * other users start on every shown row and get no toggle.
     */
    public final void applyReadOnlyLayout() {
        isShowRequiredOnly = isLeaderUser();
        detailButton.setVisibility(isLeaderUser() ? View.VISIBLE : View.GONE);
        //详情模式下
        collectInfoLayout.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        titleView.setCompoundDrawables(null, null, null, null);
        auditStatusText.setVisibility(View.GONE);
        if (isLeaderUser()) {
            // The toggle is labelled "详情" (details) for leaders.
            detailButton.setText("详情");
        }
    }

    @Override
    public void initListener() {
        // Submit, with an extra check for special persons whose record loaded with owner type 113.
        submitButton.setOnClickListener(view -> {
            // If 113 has been removed from owner_type: when the screen was opened to add a
            // type-113 person the user is told the type must be special person and nothing is
            // sent; otherwise the user confirms the removal, and "是" (yes) submits.
            if (isSpecialPersonRequired) {
                if (infoBean.getData() != null && !String.valueOf(infoBean.getData().get("owner_type")).contains("113")) {
                    MessageDialog.MessageDialogBuilder messageDialogBuilder1 = new MessageDialog.MessageDialogBuilder(getHostActivity());
                    if (isAddType113Person) {
                        messageDialogBuilder1.message = "人口类型必须选择「特殊人员」！";
                        messageDialogBuilder1.positiveText = "确定";
                        messageDialogBuilder1.buildWithButtons(1).show();
                    } else {
                        messageDialogBuilder1.message = "请您确认将辖区内的该人口从特殊人员类型中移除？";
                        messageDialogBuilder1.negativeText = "否";
                        messageDialogBuilder1.positiveText = "是";
                        messageDialogBuilder1.positiveListener = (dialog, which) -> submitInfo(1);
                        messageDialogBuilder1.build().show();
                    }
                    return;
                }
            }
            submitInfo(1);
        });
        // Temporary save stays hidden until initMoreMenu shows it after a successful load.
        tempSaveButton.setVisibility(View.GONE);
        tempSaveButton.setOnClickListener(view -> submitInfo(0));
        // The arrow is chosen from the state before the flip: moving to required-only rows shows
        // the up arrow, moving to all rows the down arrow.
        detailButton.setOnClickListener(v -> {
            //切换为详情的时候
            if (!isShowRequiredOnly) {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_triangle_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                detailButton.setCompoundDrawables(null, null, drawable, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_triangle_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                detailButton.setCompoundDrawables(null, null, drawable, null);
            }
            isShowRequiredOnly = !isShowRequiredOnly;
            refreshAllLayouts();
        });
        moreButton.setOnClickListener(view -> {
            showTagSelectPopup();
        });
        // Statuses 0 and 3 open BackDialog to file a task-back; other statuses refetch the
        // task-back by taskBackId, and do nothing without an id.
        auditStatusText.setOnClickListener(view -> {
            if (auditStatusText.getVisibility() == View.GONE) {
                return;
            }
            if (auditStatus == 0 || auditStatus == 3) {
                showBackDialog();
            } else {
                if (!org.apache.commons.lang3.StringUtils.isEmpty(taskBackId)) {
                    apiService.getTaskBackData(taskBackId)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new BasicInfoTaskBackSubscriber(BasicInfoCollectionFragmentNew.this));
                }
            }
        });
    }

    /**
     * Binds the views that initData and initListener use, so it has to run before them.
     */
    @Override
    public void initParams() {
        columnContainer = (LinearLayout) findView(R.id.column_container);
        tabContainer = (LinearLayout) findView(R.id.tab_container);
        tagLayout = (TagFlowLayout) findView(R.id.tag_layout);
        titleText = (TextView) findView(R.id.title_text);
        submitButton = (TextView) findView(R.id.submit_button);
        collectInfoLayout = (LinearLayout) findView(R.id.collect_info);
        tempSaveButton = (TextView) findView(R.id.temp_save_button);
        moreButton = (TextView) findView(R.id.more_botton);
        titleView = (TextView) findView(R.id.title_view);
        detailButton = (TextView) findView(R.id.detail_button);
        childInfoContainer = (LinearLayout) findView(R.id.child_info_container);
        auditStatusText = (TextView) findView(R.id.audit_status_text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mark_detail_new;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Returns the stored list for the level, or a new empty list that is not put into the map;
     * callers that change the list put it back, as addAreaToMap and clearAreaByType do.
     */
    public final List<AreaTypeBean> getAreaListOrEmpty(Map<Integer, List<AreaTypeBean>> map, int type) {
        List<AreaTypeBean> areaList = map.get(type);
        if (areaList != null) {
            return areaList;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * For company records, rebuilds the offered levels from the flat companyAreaList grouped by
     * each item's type, which drops the levels 3..5 that were loaded by tag path.
     */
    public final void rebuildCompanyAreas() {
        if (resCode.equals("company_base")) {
            areaTypeMap.clear();
            for (AreaTypeBean areaTypeBean : companyAreaList) {
                addAreaToMap(areaTypeMap, areaTypeBean);
            }
        }
    }

    /**
     * Refreshes one level's popup section. Level 3 first drops chosen tags no longer offered;
     * levels 4 and 5 hide their whole section when nothing is offered, and an empty level 4 also
     * clears the chosen levels 4 and 5 and re-enables level 3.
     */
    public final void refreshAreaAdapter(int type, boolean enabled) {
        if (type == 3) {
            List<AreaTypeBean> gridList = getAreaListOrEmpty(areaTypeMap, 3);
            List<AreaTypeBean> selectedGrids = getAreaListOrEmpty(selectedAreaMap, 3);
            // Keeps only chosen level-3 tags still present in the offered list, comparing with
            // AreaTypeBean's equals.
            Iterator<AreaTypeBean> iterator = selectedGrids.iterator();
            while (iterator.hasNext()) {
                AreaTypeBean next = iterator.next();
                if (!gridList.contains(next)) {
                    iterator.remove();
                }
            }
            selectedAreaMap.put(3, selectedGrids);
        }
        TagSelectAdapter tagSelectAdapter = adapterMap.get(type);
        if (tagSelectAdapter != null) {
            if (type == 4 || type == 5) {
                List<AreaTypeBean> areaList = getAreaListOrEmpty(areaTypeMap, type);
                // the whole level section is hidden when it has no tags
                ViewGroup viewParent = (ViewGroup) tagSelectAdapter.getTagFlowLayout().getParent();
                if (areaList.isEmpty()) {
                    viewParent.setVisibility(View.GONE);
                } else {
                    viewParent.setVisibility(View.VISIBLE);
                }
                if (type == 4 && areaList.isEmpty()) {
                    clearAreaByType(selectedAreaMap, 4);
                    clearAreaByType(selectedAreaMap, 5);
                    // The recursive call is for level 3, which never reaches this branch, so it
                    // cannot loop.
                    refreshAreaAdapter(3, true);
                }
            }
            // An adapter disabled here ignores clicks, because onAreaSelectChanged returns at once
            // for a disabled adapter.
            tagSelectAdapter.setEnabled(enabled);
            tagSelectAdapter.notifyDataChanged();
        }
    }

    /**
     * Rebuilds the main rows and both section groups, e.g. after the detail toggle or after OCR
     * filled data.
     */
    public final void refreshAllLayouts() {
        refreshColumns();
        renderChildInfo(tabContainer, typeInfoList);
        renderChildInfo(childInfoContainer, childInfoList);
    }

    /**
     * Once levels 1 and 2 are chosen, levels 3 and 4 exclude each other. A level-3 choice clears
     * and disables levels 4 and 5; a level-4 choice with no level-3 choice clears and disables
     * level 3. If both are chosen, level 3 wins because level 4 is emptied before it is checked.
     * Without levels 1 and 2 nothing changes.
     */
    public final void refreshSubAreaStates() {
        List<AreaTypeBean> level1List = getAreaListOrEmpty(selectedAreaMap, 1);
        List<AreaTypeBean> level2List = getAreaListOrEmpty(selectedAreaMap, 2);
        List<AreaTypeBean> level3List = getAreaListOrEmpty(selectedAreaMap, 3);
        List<AreaTypeBean> level4List = getAreaListOrEmpty(selectedAreaMap, 4);
        List<AreaTypeBean> level5List = getAreaListOrEmpty(selectedAreaMap, 5);
        if (level1List.size() > 0 && level2List.size() > 0) {
            if (level3List.size() > 0) {
                level4List.clear();
                level5List.clear();
                selectedAreaMap.put(4, level4List);
                selectedAreaMap.put(5, level5List);
                refreshAreaAdapter(4, false);
                refreshAreaAdapter(5, false);
            } else {
                refreshAreaAdapter(4, true);
                refreshAreaAdapter(5, true);
            }
            if (level4List.size() > 0) {
                level3List.clear();
                selectedAreaMap.put(3, level3List);
                refreshAreaAdapter(3, false);
            } else {
                refreshAreaAdapter(3, true);
            }
        }
    }

    /**
     * Rebuilds the main section's rows under the title "基本信息" (basic information); a null infoBean
     * or an empty column list leaves the existing rows in place.
     */
    public final void refreshColumns() {
        titleText.setText("基本信息");
        if (infoBean == null) {
            return;
        }
        List<ColumnBean> columnBeans = infoBean.getColumn();
        if (columnBeans != null && columnBeans.size() > 0) {
            columnContainer.removeAllViews();

            for (ColumnBean columnBean : columnBeans) {
                if (isShowRequiredOnly) {
                    if (columnBean.isShow() && columnBean.isRequired()) {
                        View columnView = createColumnView(columnBean, infoBean);
                        columnContainer.addView(columnView);
                    }
                } else {
                    if (columnBean.isShow()) {
                        View columnView = createColumnView(columnBean, infoBean);
                        columnContainer.addView(columnView);
                    }
                }
            }
        }
    }

    /**
     * Builds one white card per section with a tab-name header above it. A section with no rows to
     * show adds neither card nor header, and the container is visible only when some card was
     * added; an empty list leaves it cleared and hidden.
     */
    public final void renderChildInfo(LinearLayout container, List<InfoByQABean> infoBeanList) {
        container.removeAllViews();
        container.setVisibility(View.GONE);
        for (InfoByQABean typeInfoListBean : infoBeanList) {
            LinearLayout linearLayout = new LinearLayout(getHostActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, AppUtils.dp2px(getHostActivity(), 10.0F), 0, 0);
            linearLayout.setLayoutParams(params);
            linearLayout.setPadding(0, AppUtils.dp2px(getHostActivity(), 5.0F), 0, AppUtils.dp2px(getHostActivity(), 10.0F));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setBackground(getResources().getDrawable(R.drawable.bg_r8_white));
            if (typeInfoListBean != null) {
                List<ColumnBean> column1 = typeInfoListBean.getColumn();
                if (column1 != null && column1.size() > 0) {
                    linearLayout.removeAllViews();
                    for (ColumnBean columnBean1 : column1) {
                        if (isShowRequiredOnly) {
                            if (columnBean1.isShow() && columnBean1.isRequired()) {
                                View columnView = createColumnView(columnBean1, typeInfoListBean);
                                linearLayout.addView(columnView);
                            }
                        } else {
                            if (columnBean1.isShow()) {
                                View columnView = createColumnView(columnBean1, typeInfoListBean);
                                linearLayout.addView(columnView);
                            }
                        }
                    }
                    int visibility = linearLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE;
                    linearLayout.setVisibility(visibility);
                }
            }
            if (linearLayout.getChildCount() > 0) {
                String tabName = typeInfoListBean.getTab_name();
                View typeView = LayoutInflater.from(getHostActivity()).inflate(R.layout.item_collect_info_type, null);
                TextView tabNameText = typeView.findViewById(R.id.tab_name);
                tabNameText.setText(tabName);
                // A section without a tab name still gets its card, just without a visible header.
                if (TextUtils.isEmpty(tabName)) {
                    typeView.setVisibility(View.GONE);
                } else {
                    typeView.setVisibility(View.VISIBLE);
                }
                container.addView(typeView);
                container.addView(linearLayout);
            }
            int childCount = container.getChildCount();
            container.setVisibility(childCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Inflates one row and picks its widgets by the column's ctrlElementType: 03/07 enum, 05/06/13
     * picker-backed text, 16/17 text with a camera for OCR, 19 image grid, anything else free
     * text, with the country column handled apart. Each binding writes edits into the given
     * section's data map. Read-only mode then disables the inputs, and on company records some
     * filled fields are locked grey.
     */
    public final View createColumnView(ColumnBean columnBean, InfoByQABean infoBean) {
        View columnView = LayoutInflater.from(getHostActivity()).inflate(R.layout.item_column, null);
        ImageView requiredDot = columnView.findViewById(R.id.required_dot);
        // INVISIBLE rather than GONE keeps the row text aligned whether or not the required dot
        // shows.
        requiredDot.setVisibility(columnBean.isRequired() ? View.VISIBLE : View.INVISIBLE);
        TextView columnNameText = columnView.findViewById(R.id.column_name);
        columnNameText.setText(columnBean.getColumnName());
        // Used as the value label of picker-backed rows and as the upload prompt of image rows.
        TextView titleText = columnView.findViewById(2131298015);
        TextView inputValueText = columnView.findViewById(R.id.input_value);
        ImageView callImage = columnView.findViewById(R.id.call_image);
        ImageView arrowImage = columnView.findViewById(R.id.arrow_image);
        TagFlowLayout tagFlowLayout = columnView.findViewById(R.id.tag_flow);
        GridView mediaGridView = (CustomGridView) columnView.findViewById(R.id.media_grid_view);
        mediaGridView.setVisibility(View.GONE);
        // Only encrypted columns change the call icon: it shows for a person's telephone or a
        // company's header_phone and is hidden for others; when recordId and otherId are both set
        // the layout's own visibility applies.
        boolean isEncrypted = columnBean.isEncrypt() && (TextUtils.isEmpty(recordId) || TextUtils.isEmpty(otherId));
        if (isEncrypted) {
            if (("person_base".equals(resCode) && "telephone".equals(columnBean.getFieldName())) || ("company_base".equals(resCode) && "header_phone".equals(columnBean.getFieldName()))) {
                callImage.setVisibility(View.VISIBLE);
            } else {
                callImage.setVisibility(View.GONE);
            }
        }
        // Allows three encrypted-info requests; the third stamps lastClickTime, and clicks are
        // refused with a "please don't operate too often" toast until one comes more than 30 whole
        // seconds after that stamp, which resets the count. E.g. clicks at 0, 5 and 10 s pass, one
        // at 20 s is refused, one at 45 s resets and passes.
        callImage.setOnClickListener(v -> {
            long clickTime = System.currentTimeMillis();
            long lastTime = lastClickTime;
            long diff = (clickTime - lastTime) / 1000L;
            if (lastTime > 0L && diff > 30L) {
                clickCount = 0;
                lastClickTime = 0L;
            }
            if (clickCount > 2) {
                AppUtils.showToast("请勿频繁操作");
            } else {
                clickCount++;
                if (clickCount == 3) {
                    lastClickTime = clickTime;
                }
                // Uses recordId, falling back to otherId only when recordId is null, not when it
                // is empty.
                apiService.getEncryptInfo(recordId == null ? otherId : recordId, resCode)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new BasicInfoDataSubscriber(this));
            }
        });
        // Country is matched by both label "国籍" and field "country" and opens the country list
        // instead of free text.
        if ("国籍".equals(columnBean.getColumnName()) && "country".equals(columnBean.getFieldName())) {
            inputValueText.setVisibility(View.GONE);
            arrowImage.setVisibility(View.GONE);
            bindColumnView(columnBean, titleText, infoBean);
        } else {
            String ctrlElementType = columnBean.getCtrlElementType();
            if (!TextUtils.isEmpty(ctrlElementType)) {
                switch (ctrlElementType) {
                    // Enum controls show a tag cloud or an option picker; the row's own text field
                    // and arrow are hidden.
                    case "03":
                    case "07":
                        inputValueText.setVisibility(View.GONE);
                        arrowImage.setVisibility(View.GONE);
                        bindEnumColumn(columnBean, titleText, tagFlowLayout, infoBean);
                        break;
                    // Date (05), time (06) and building address (13) are edited through pickers on
                    // the value label.
                    case "05":
                    case "06":
                    case "13":
                        inputValueText.setVisibility(View.GONE);
                        arrowImage.setVisibility(View.GONE);
                        bindColumnView(columnBean, titleText, infoBean);
                        break;
                    // 16 and 17 are typed text whose arrow opens the camera for one image with
                    // request 1011; the tags tell onActivityResult to use ID-card OCR for 16 and
                    // licence OCR for 17 and which section and column to fill.
                    case "16":
                    case "17": {
                        titleText.setVisibility(View.GONE);
                        Map<String, Object> data1 = infoBean.getData();
                        if (null != data1) {
                            Object value = data1.get(columnBean.getFieldName());
                            if (null != value) {
                                inputValueText.setText(value.toString());
                            }
                        }
                        arrowImage.setOnClickListener(v -> {
                            currentInputView = inputValueText;
                            currentInputView.setTag(columnBean.getCtrlElementType());
                            currentInputView.setTag(R.id.tag_from_res_code, infoBean.getResCode());
                            currentInputView.setTag(R.id.tag_free_column, columnBean);
                            startPickerForResult(2, 1011);
                        });
                        // CertNoTextWatcher receives this section and column; pendingFlag lets one
                        // change skip its ID-number lookup.
                        inputValueText.addTextChangedListener(new CertNoTextWatcher(this, infoBean, columnBean));
                        // The "单位名称" (unit name) row is not typed: a tap opens the company search,
                        // and its result arrives as request 6060.
                        if ("单位名称".equals(columnBean.getColumnName()) && !isReadOnly) {
                            inputValueText.setHint("请选择");
                            inputValueText.setFocusable(false);
                            inputValueText.setCursorVisible(false);
                            inputValueText.setFocusableInTouchMode(false);
                            inputValueText.setOnClickListener(v -> startActivityMaybeForResult(getHostActivity(), CompanySearchListActivity.class, null, 6060));
                        }
                        break;
                    }
                    // Image column whose stored value is a comma-separated list of up to three
                    // paths.
                    case "19": {
                        inputValueText.setVisibility(View.GONE);
                        arrowImage.setVisibility(View.GONE);
                        titleText.setText("上传图片");
                        titleText.setVisibility(isReadOnly ? View.INVISIBLE : View.VISIBLE);
                        mediaGridView.setVisibility(View.VISIBLE);
                        String[] strings = getColumnValues(columnBean, infoBean);
                        List<ImageItem> mMediaEntityList = new ArrayList<>();
                        if (strings != null && strings.length > 0) {
                            for (String str : strings) {
                                ImageItem mediaEntity = new ImageItem();
                                mediaEntity.path = str;
                                mMediaEntityList.add(mediaEntity);
                            }
                        }
                        MediaGridAdapter mediaGridAdapter = new MediaGridAdapter(getHostActivity(), mMediaEntityList);
                        mediaGridAdapter.setShowDelete(!isReadOnly);
                        mediaGridAdapter.setOnMediaDeleteListener(new QuestionAdapter(this, mMediaEntityList, infoBean, columnBean, mediaGridAdapter));
                        // Preview shows the paths as they were when the row was built.
                        mediaGridView.setOnItemClickListener((parent, view, position, id) -> {
                            previewImages(mMediaEntityList, position);
                        });
                        mediaGridView.setAdapter(mediaGridAdapter);
                        // The three-image limit is checked against the stored value, so uploads
                        // finished after the row was built still count.
                        titleText.setOnClickListener(v -> {
                            if (isReadOnly) {
                                return;
                            }
                            String[] columnValues = getColumnValues(columnBean, infoBean);
                            if (columnValues.length >= 3) {
                                AppUtils.showToast("最多添加3张图片");
                                return;
                            }
                            // Tagging the section lets the 3000 result upload into this section
                            // rather than into the main one.
                            currentInputView = titleText;
                            currentInputView.setTag(infoBean);
                            currentInputView.setTag(R.id.tag_free_column, columnBean);
                            startPickerForResult(3, 3000);
                        });
                        break;
                    }
                    // Free text: "00" accepts digits only, a person's 01 name field gets the
                    // character filter plus a 12-char limit, and a house's road and unit rows are
                    // kept for address fill.
                    default: {
                        titleText.setVisibility(View.GONE);
                        arrowImage.setVisibility(View.GONE);
                        if ("00".equals(ctrlElementType)) {
                            inputValueText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                        if ("person_base".equals(resCode) && "01".equals(ctrlElementType) && "name".equals(columnBean.getFieldName())) {
                            InputFilter[] filters = new InputFilter[2];
                            filters[0] = chineseNameFilter;
                            filters[1] = new InputFilter.LengthFilter(12);
                            // setFilters replaces any filters the layout gave the field.
                            inputValueText.setFilters(filters);
                        }
                        if ("house_base".equals(resCode) && "01".equals(ctrlElementType)) {
                            if ("roadandlanes".equals(columnBean.getFieldName())) {
                                streetText = inputValueText;
                            }
                            if ("unit".equals(columnBean.getFieldName())) {
                                unitText = inputValueText;
                            }
                        }
                        Map<String, Object> data2 = infoBean.getData();
                        if (null != data2) {
                            Object value = data2.get(columnBean.getFieldName());
                            if (null != value) {
                                inputValueText.setText(value.toString());
                            }
                        }
                        // BasicInfoLglNameWatcher receives the section and column so typed text
                        // can reach the data map.
                        inputValueText.addTextChangedListener(new BasicInfoLglNameWatcher(this, infoBean, columnBean));
                        break;
                    }
                }
            }
        }
        // Read-only rows hide the arrow, clear empty hints and disable both text views; only
        // leaders keep the required dot.
        if (isReadOnly) {
            if (!isLeaderUser()) {
                requiredDot.setVisibility(View.GONE);
            }
            arrowImage.setVisibility(View.GONE);
            if (org.apache.commons.lang3.StringUtils.isEmpty(inputValueText.getText().toString())) {
                inputValueText.setHint("");
            }
            inputValueText.setEnabled(false);
            if (org.apache.commons.lang3.StringUtils.isEmpty(titleText.getText().toString())) {
                titleText.setHint("");
            }
            titleText.setEnabled(false);
            titleText.setCompoundDrawables(null, null, null, null);
        } else if ("company_base".equals(resCode)) {
            String fieldName = columnBean.getFieldName();
            if ("establish_date".equals(fieldName) || "business_scope".equals(fieldName) || "legal_person_name".equals(fieldName)) {
                if ("establish_date".equals(fieldName)) {
                    String value = titleText.getText().toString();
                    if (org.apache.commons.lang3.StringUtils.isNotEmpty(value)) {
                        arrowImage.setVisibility(View.GONE);
                        titleText.setEnabled(false);
                        titleText.setTextColor(Color.GRAY);
                        titleText.setCompoundDrawables(null, null, null, null);
                    }
                }
                if ("business_scope".equals(fieldName)) {
                    String value = inputValueText.getText().toString();
                    if (org.apache.commons.lang3.StringUtils.isNotEmpty(value)) {
                        arrowImage.setVisibility(View.GONE);
                        inputValueText.setEnabled(false);
                        inputValueText.setTextColor(Color.GRAY);
                    }
                }
                if ("legal_person_name".equals(fieldName)) {
                    String value = inputValueText.getText().toString();
                    if (org.apache.commons.lang3.StringUtils.isNotEmpty(value)) {
                        inputValueText.setEnabled(false);
                        inputValueText.setTextColor(Color.GRAY);
                    }
                }
            }
            if ("legal_person_card_no".equals(fieldName)) {
                String value = inputValueText.getText().toString();
                if (org.apache.commons.lang3.StringUtils.isNotEmpty(value)) {
                    arrowImage.setVisibility(View.GONE);
                    inputValueText.setEnabled(false);
                    inputValueText.setTextColor(Color.GRAY);
                }
            }
        }
        return columnView;
    }

    /**
     * Splits the stored value on commas, and a null or empty value gives an empty array; e.g.
     * "a.jpg,b.jpg" gives 2 entries. The section's data map must be non-null.
     */
    public final String[] getColumnValues(ColumnBean columnBean, InfoByQABean infoBean) {
        Object value = infoBean.getData().get(columnBean.getFieldName());
        String[] strings;
        if (value != null && !TextUtils.isEmpty(value.toString())) {
            strings = value.toString().split(",");
        } else {
            strings = new String[0];
        }
        return strings;
    }

    /**
     * False only when the item has children and some confirmed tag names it as parent; tags
     * without children are always shown.
     */
    public final boolean isLeafSelectable(AreaTypeBean item) {
        List<AreaTypeBean> children = item.getChildren();
        if (children != null && children.size() > 0) {
            for (AreaTypeBean areaTypeBean : selectedAreas) {
                if (areaTypeBean.getParentCodeId().equals(item.getCodeId())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Appends the item to its level list and stores the list; duplicates are not filtered.
     */
    public final void addAreaToMap(Map<Integer, List<AreaTypeBean>> map, AreaTypeBean item) {
        int type = item.getType();
        List<AreaTypeBean> areaList = getAreaListOrEmpty(map, type);
        areaList.add(item);
        map.put(type, areaList);
    }

    /**
     * Shows the part after the dash when the code value splits into exactly two parts, e.g. "A-B"
     * shows "B" while "A-B-C" shows whole; a tap toggles the item in the given list.
     */
    public final void bindAreaTextView(AreaTypeBean item, TextView areaTypeText, List<AreaTypeBean> selectedAreas) {
        String[] split = item.getCodeVal().split("-");
        if (split.length == 2) {
            String areaName = split[1];
            areaTypeText.setText(areaName);
        } else {
            String value = item.getCodeVal();
            areaTypeText.setText(value);
        }
        for (AreaTypeBean areaTypeBean1 : selectedAreas) {
            String codeId = areaTypeBean1.getCodeId();
            if (codeId.equals(item.getCodeId())) {
                areaTypeText.setSelected(true);
                break;
            }
        }
        areaTypeText.setOnClickListener(v -> {
            if (areaTypeText.isSelected()) {
                areaTypeText.setSelected(false);
                selectedAreas.remove(item);
            } else {
                areaTypeText.setSelected(true);
                selectedAreas.add(item);
            }
        });
    }

    /**
     * Binds picker-backed text (date, time, address, country). For an address row (13) it also
     * hands the current address to a MultiViewpagerActivity host and, when the row is empty, fills
     * it and x and y from searchAddress.
     */
    public final void bindColumnView(ColumnBean columnBean, TextView locationText, InfoByQABean infoBean) {
        final Map<String, Object> data = infoBean.getData();
        String ctrlElementType = columnBean.getCtrlElementType();
        if (null != data) {
            Object value = data.get(columnBean.getFieldName());
            if (null != value) {
                locationText.setText(value.toString());
            }
            if ("13".equals(ctrlElementType)) {
                TdtSearchAddress tdtSearchAddress = new TdtSearchAddress();
                tdtSearchAddress.setName(locationText.getText().toString());
                // x and y become the "lon,lat" text of the address given to the host.
                Object x = data.get("x");
                Object y = data.get("y");
                if (x != null && y != null) {
                    tdtSearchAddress.setLonlat(x + "," + y);
                }
                if (getHostActivity() instanceof MultiViewpagerActivity) {
                    ((MultiViewpagerActivity) getHostActivity()).setSearchAddress(tdtSearchAddress);
                }
                // An empty address row takes the picked address, e.g. lonlat "120.1,30.2" stores x
                // "120.1" and y "30.2"; a lonlat without exactly one comma fills nothing.
                if (TextUtils.isEmpty(locationText.getText().toString())) {
                    if (searchAddress != null) {
                        String lonlat = searchAddress.getLonlat();
                        if (lonlat != null) {
                            String[] split = lonlat.split(",");
                            if (split.length == 2) {
                                data.put("x", split[0]);
                                data.put("y", split[1]);
                                data.put(columnBean.getFieldName(), searchAddress.getName());
                                locationText.setText(searchAddress.getName());
                            }
                        }
                    }
                }
            }
        }
        // A locked address row drops its arrow and turns grey; its click handler returns early as
        // well.
        if ("address".equals(columnBean.getFieldName())) {
            if (isNotCanBuildingAddressJump) {
                locationText.setCompoundDrawables(null, null, null, null);
                if (getContext() != null) {
                    locationText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_595959));
                }
            }
        }
        locationText.setOnClickListener((view -> {
            if ("国籍".equals(columnBean.getColumnName()) && "country".equals(columnBean.getFieldName())) {
                currentInputView = locationText;
                currentInputView.setTag(ctrlElementType);
                startActivityMaybeForResult(getHostActivity(), ChooseCountryActivity.class, null, 2000);
                return;
            }
            // Date picker: years run from 100 before the shown date (same month and day) to 50
            // after it, ending on month 5 day 20, and the wheel starts on the shown date, or today
            // when it does not parse; e.g. year Y gives Y-100 to Y+50.
            if ("05".equals(ctrlElementType)) {
                Context context = getContext();
                String columnValue = locationText.getText() == null ? "" : locationText.getText().toString();
                Date date1 = DateUtils.parse(columnValue, -1);
                int[] time1 = DateUtils.toYearMonthDay(date1 == null ? new Date() : date1);
                DatePicker datePicker = new DatePicker((Activity) context);
                datePicker.setCanceledOnTouchOutside(true);
                datePicker.setUseWeight(true);
                datePicker.setTopPadding(AppUtils.sp2px(context, 10.0F));
                datePicker.setRangeStart(time1[0] - 100, time1[1], time1[2]);
                datePicker.setRangeEnd(time1[0] + 50, 5, 20);
                datePicker.setSelectedItem(time1[0], time1[1], time1[2]);
                datePicker.setCancelTextColor(context.getResources().getColor(R.color.color_theme));
                datePicker.setTextColor(context.getResources().getColor(R.color.color_theme));
                datePicker.setTopLineColor(context.getResources().getColor(R.color.color_theme));
                datePicker.setDividerColor(context.getResources().getColor(R.color.color_theme));
                datePicker.setLabelTextColor(context.getResources().getColor(R.color.color_theme));
                datePicker.setSubmitTextColor(context.getResources().getColor(R.color.color_theme));
                datePicker.setCancelText("取消");
                datePicker.setSubmitText("保存");
                datePicker.setResetWhileWheel(false);

                datePicker.setOnDatePickListener((year, month, day) -> AppUtils.setJoinedText(locationText, year, month, day));
                datePicker.setOnWheelListener(new WheelListener(datePicker));
                datePicker.show();

            } else if ("06".equals(ctrlElementType)) {
                // Time picker; it writes straight into the label and the watcher below stores it.
                AppUtils.showTimePicker(getContext(), locationText);
            } else if ("13".equals(ctrlElementType)) {
                if (isNotCanBuildingAddressJump) {
                    return;
                }
                currentInputView = locationText;
                currentInputView.setTag(ctrlElementType);
                Bundle bundle = new Bundle();
                bundle.putString("title", "建筑物信息");
                bundle.putString("type", "building");
                bundle.putString("path", resCode);
                bundle.putBoolean("IS_CAN_CHOOSE_HOUSE_ADDRESS", "company_base".equals(resCode) || "person_base".equals(resCode));
                startActivityMaybeForResult(getHostActivity(), StandardAddressActivity.class, bundle, 1000);
            }
        }));
        // Later text changes, from pickers, country or applyAddress, are copied into the data map
        // under the column's field name; the setText above runs before this watcher is added.
        locationText.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                infoBean.getData().put(columnBean.getFieldName(), editable.toString());
            }
        });
    }

    /**
     * Options come from enumMap under the column's fieldLength, and a missing key is fetched so
     * BasicInfoTagLoadSubscriber can bind the same views later. A person's owner_type is a
     * multi-select tag cloud; every other enum column is an option picker. A cached but empty list
     * shows nothing and fetches nothing.
     */
    public final void bindEnumColumn(ColumnBean columnBean, TextView locationText, TagFlowLayout tagFlowLayout, InfoByQABean infoBean) {
        String fieldLength = columnBean.getFieldLength();
        locationText.setVisibility(View.GONE);
        if (fieldLength != null) {
            List<EnumTypeBean> enumTypeBeans = enumMap.get(fieldLength);
            if (enumTypeBeans != null && enumTypeBeans.size() > 0) {
                Context context = getHostActivity();
                Object value = infoBean.getData().get(columnBean.getFieldName());
                boolean isMultiSelect = "person_base".equals(resCode) && "owner_type".equals(columnBean.getFieldName());
                if (isMultiSelect) {
                    locationText.setVisibility(View.GONE);
                    tagFlowLayout.setVisibility(View.VISIBLE);
                    List<String> ownerTypeValues = new ArrayList<>();
                    List<EnumTypeBean> selectedEnumTypeBeans = new ArrayList<>();
                    // The stored value is a comma list of codes, e.g. "110,113" preselects both
                    // types.
                    if (value != null) {
                        String ownerTypeValue = value.toString();
                        String[] split = ownerTypeValue.split(",");
                        ownerTypeValues.clear();
                        ownerTypeValues.addAll(Arrays.asList(split));
                        for (EnumTypeBean enumTypeBean : enumTypeBeans) {
                            if (ownerTypeValues.contains(enumTypeBean.getCodeId())) {
                                selectedEnumTypeBeans.add(enumTypeBean);
                            }
                        }
                        // Type sections are fetched for preselected types only on a record that is
                        // not a temporary save and while needFillTags is set, so sections restored
                        // from comments are not replaced.
                        if (TextUtils.isEmpty(this.infoBean.getTemporaryStorageId()) && needFillTags) {
                            loadTagsFromEnums(selectedEnumTypeBeans);
                        }
                    }
                    // Leaders see only the chosen types; other users see every option.
                    List<EnumTypeBean> enumTypeBeanList = isLeaderUser() ? selectedEnumTypeBeans : enumTypeBeans;
                    tagFlowLayout.setAdapter(new com.zhy.view.flowlayout.TagAdapter(enumTypeBeanList) {

                        @Override
                        public View getView(FlowLayout parent, int position, Object item) {
                            return createEnumTagView(parent, (EnumTypeBean) item);
                        }

                        public View createEnumTagView(FlowLayout parent, EnumTypeBean enumTypeBean) {
                            View tagView = LayoutInflater.from(getHostActivity()).inflate(R.layout.item_tag, parent, false);
                            final TextView tagText = tagView.findViewById(R.id.tag_text);
                            tagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                            tagText.setText(enumTypeBean.getCodeVal());
                            String codeId = enumTypeBean.getCodeId();
                            if (ownerTypeValues.contains(codeId)) {
                                tagText.setSelected(true);
                            }
                            // "110" and "111"/"112" exclude each other
                            boolean bCheckResult;
                            if ((ownerTypeValues.contains("110") && ("111".equals(codeId) || "112".equals(codeId))) || ((ownerTypeValues.contains("111") || ownerTypeValues.contains("112")) && "110".equals(codeId))) {
                                bCheckResult = true;
                            } else {
                                bCheckResult = false;
                            }
                            // A conflicting tag is greyed and its taps ignored; the flag is fixed
                            // when the view is built, so notifyDataChanged after each tap rebuilds
                            // the views with fresh conflict states. E.g. with 110 chosen, 111 and
                            // 112 are greyed.
                            if (bCheckResult) {
                                tagText.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                            }
                            boolean finalBCheckResult = bCheckResult;
                            tagText.setOnClickListener(v -> {
                                if (!isReadOnly && !finalBCheckResult) {
                                    if (ownerTypeValues.contains(codeId)) {
                                        tagText.setSelected(false);
                                        ownerTypeValues.remove(codeId);
                                        selectedEnumTypeBeans.remove(enumTypeBean);
                                    } else {
                                        tagText.setSelected(true);
                                        ownerTypeValues.add(codeId);
                                        selectedEnumTypeBeans.add(enumTypeBean);
                                    }
                                    // Joins the codes in selection order, e.g. 110 then 113 gives
                                    // "110,113"; an empty selection stores "".
                                    StringBuilder ownerTypeBuilder = new StringBuilder();
                                    for (String ownerTypeCode : ownerTypeValues) {
                                        ownerTypeBuilder.append(ownerTypeCode).append(",");
                                    }
                                    if (ownerTypeBuilder.length() > 0 && ownerTypeBuilder.lastIndexOf(",") == ownerTypeBuilder.length() - 1) {
                                        ownerTypeBuilder.deleteCharAt(ownerTypeBuilder.length() - 1);
                                    }
                                    String ownerType = ownerTypeBuilder.toString();
                                    infoBean.getData().put(columnBean.getFieldName(), ownerType);
                                    // Each tap refetches the type sections for the new selection.
                                    loadTagsFromEnums(selectedEnumTypeBeans);
                                    notifyDataChanged();
                                }
                            });
                            return tagView;
                        }
                    });
                } else {
                    locationText.setVisibility(View.VISIBLE);
                    tagFlowLayout.setVisibility(View.GONE);
                    // Single-select enum with an option picker opened by tapping the label.
                    OptionPicker<EnumTypeBean> optionPicker = new OptionPicker<>(getHostActivity(), enumTypeBeans);
                    optionPicker.setDividerColor(context.getResources().getColor(R.color.color_theme));
                    optionPicker.setCancelTextColor(context.getResources().getColor(R.color.color_theme));
                    optionPicker.setSubmitTextColor(context.getResources().getColor(R.color.color_theme));
                    optionPicker.setTextColor(context.getResources().getColor(R.color.color_theme));
                    optionPicker.setTextSize(AppUtils.dp2px(context.getApplicationContext(), 10.0F));
                    for (int index = 0, len = enumTypeBeans.size(); index < len; index++) {
                        EnumTypeBean enumTypeBean = enumTypeBeans.get(index);
                        String codeId = enumTypeBean.getCodeId();
                        // Preselects only when the stored value is a String equal to the code id.
                        if (codeId.equals(value)) {
                            optionPicker.setSelectedIndex(index);
                            locationText.setText(enumTypeBean.getCodeVal());
                            if ("owner_type".equals(columnBean.getFieldName())) {
                                List<EnumTypeBean> selectedEnumTypeBeans = new ArrayList<>(1);
                                selectedEnumTypeBeans.add(enumTypeBean);
                                // A preselected owner_type fetches its type sections under the
                                // same rule as the multi-select case.
                                if (TextUtils.isEmpty(this.infoBean.getTemporaryStorageId()) && needFillTags) {
                                    loadTagsFromEnums(selectedEnumTypeBeans);
                                }
                            }
                            break;
                        }
                    }
                    optionPicker.setOnItemPickListener((OptionPicker.OnItemPickListener<EnumTypeBean>) (index, selectedItem) -> {
                        locationText.setText(selectedItem.getCodeVal());
                        infoBean.getData().put(columnBean.getFieldName(), selectedItem.getCodeId());
                        if ("owner_type".equals(columnBean.getFieldName())) {
                            List<EnumTypeBean> selectedEnumTypeBeans = new ArrayList<>(1);
                            selectedEnumTypeBeans.add(selectedItem);
                            loadTagsFromEnums(selectedEnumTypeBeans);
                        } else if ("company_base".equals(resCode) && "operate_status_self".equals(columnBean.getFieldName())) {
                            List<ColumnBean> columnBeans = this.infoBean.getColumn();
                            operateStatusCode = selectedItem.getCodeId();
                            if (!"1".equals(operateStatusCode)) {
                                String html = new StringBuilder("营业状态被变更为：")
                                        .append(selectedItem.getCodeVal())
                                        .append("<font color='#007931'><\\br>" +
                                                "<small>该单位将会被移出您所在的网格，" +
                                                "如需再次添加，<\\br>需要重新认领</small>" +
                                                "</font>").toString();
                                MessageDialog.MessageDialogBuilder messageDialogBuilder = new MessageDialog.MessageDialogBuilder(getHostActivity());
                                messageDialogBuilder.message = Html.fromHtml(html);
                                messageDialogBuilder.buildWithButtons(1).show();
                            }
                            for (ColumnBean columnBean1 : columnBeans) {
                                if (!"picture".equals(columnBean1.getFieldName()) && !"operate_status_self_cmts".equals(columnBean1.getFieldName())) {
                                    continue;
                                }
                                if ("1".equals(selectedItem.getCodeId())) {
                                    Boolean defaultRequired = requiredFieldMap.get(columnBean1.getFieldName());
                                    columnBean1.setRequired(defaultRequired == null ? false : defaultRequired.booleanValue());
                                    continue;
                                }
                                columnBean1.setRequired(true);
                            }
                            // Rebuilds the main rows so the changed required dots show.
                            refreshColumns();
                        }
                    });
                    locationText.setOnClickListener(v -> optionPicker.show());
                    // On editable company records, industry_type and operate_status_id lock greyed
                    // once they show a value; for other fields the return just skips the lock.
                    if (!isReadOnly && "company_base".equals(resCode)) {
                        String fieldName = columnBean.getFieldName();
                        if (!"industry_type".equals(fieldName) && !"operate_status_id".equals(fieldName)
                                || !org.apache.commons.lang3.StringUtils.isNotEmpty(locationText.getText().toString())) {
                            return;
                        }
                        locationText.setEnabled(false);
                        locationText.setTextColor(Color.GRAY);
                        locationText.setCompoundDrawables(null, null, null, null);
                    }
                }
            } else if (!TextUtils.isEmpty(columnBean.getFieldLength()) && !enumMap.containsKey(columnBean.getFieldLength())) {
                apiService.getEnumList(columnBean.getFieldLength(), false, false, null, "")
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new BasicInfoTagLoadSubscriber(this, columnBean, locationText, tagFlowLayout, infoBean));
            }
        }
    }

    /**
     * Custom result code 1004 brings image picks for requests 1011 (OCR), 11 (task-back grid) and
     * 3000 (column images); RESULT_OK brings an address (1000), a country (2000) or a chosen
     * company (6060).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1004) {
            // Each picked image goes to ID-card OCR for control 16 or licence OCR for 17, using
            // the tags set when the camera was opened; a missing currentInputView skips the image.
            if (requestCode == 1011 && null != data) {
                Serializable extra = data.getSerializableExtra("extra_result_items");
                if (null != extra) {
                    for (ImageItem imagePickerBean : (ArrayList<ImageItem>) (ArrayList) extra) {
                        if (null == currentInputView) {
                            continue;
                        }
                        MultipartBody.Part part = AppUtils.createImagePart(getBaseApplication(), imagePickerBean.path);
                        Object value1 = currentInputView.getTag();
                        Object value2 = currentInputView.getTag(R.id.tag_from_res_code);
                        ColumnBean columnBean = (ColumnBean) currentInputView.getTag(R.id.tag_free_column);
                        if ("16".equals(value1)) {
                            apiService.ocrIdCard(part)
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new OcrRecognizeSubscriber(this, getHostActivity(), value2, columnBean));
                            continue;
                        }
                        if ("17".equals(value1)) {
                            apiService.ocrLicense(part)
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new LicenseRecognizeSubscriber(this, getHostActivity(), value2));
                        }
                    }
                }
            }
            if (requestCode == 11 && null != data) {
                Serializable extra = data.getSerializableExtra("extra_result_items");
                if (null != extra) {
                    for (ImageItem imagePickerBean : (ArrayList<ImageItem>) (ArrayList) extra) {
                        // The task-back grid holds at most three images, e.g. 2 in the grid and 3
                        // picked adds one, then toasts and stops.
                        if (imageList.size() < 3) {
                            imageList.add(imagePickerBean);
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
            if (requestCode == 3000 && null != data) {
                Serializable extra = data.getSerializableExtra("extra_result_items");
                if (null != extra) {
                    ArrayList<ImageItem> list = (ArrayList<ImageItem>) (ArrayList) extra;
                    ColumnBean columnBean = (ColumnBean) currentInputView.getTag(R.id.tag_free_column);
                    Object tagBean = currentInputView.getTag();
                    // A row tagged with a section uploads into that section; otherwise into the
                    // main one.
                    InfoByQABean sectionBean = tagBean instanceof InfoByQABean ? (InfoByQABean) tagBean : infoBean;
                    // Free slots are 3 minus the stored images, capped by the number picked; e.g.
                    // 1 stored and 4 picked gives min(2, 4) = 2 uploads plus a limit toast.
                    int okcount = 3 - getColumnValues(columnBean, sectionBean).length;
                    okcount = (okcount > list.size()) ? list.size() : okcount;
                    if (okcount <= 0) {
                        AppUtils.showToast("最多添加3张图片");
                        return;
                    }
                    if (list.size() > okcount) {
                        AppUtils.showToast("最多添加3张图片");
                    }
                    for (int index = 0; index < okcount; index++) {
                        ImageItem bean = list.get(index);
                        // Uploads run side by side, and BasicInfoImageSubscriber gets the column
                        // and section to record each result.
                        apiService.fileUpload(AppUtils.createImagePart(getHostActivity(), bean.path), "0")
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new BasicInfoImageSubscriber(this, getHostActivity(), columnBean, sectionBean));
                    }
                }
            }
        }

        if (resultCode == Activity.RESULT_OK && null != data) {
            if (requestCode == 1000) {
                applyAddress((TdtSearchAddress) data.getSerializableExtra("data"));
            } else if (requestCode == 2000) {
                // The country name lands in the row, and the row's watcher copies it into the data
                // map.
                currentInputView.setText(data.getStringExtra("data"));
            } else if (requestCode == 6060) {
                // Switches the form to the chosen company: otherId is cleared so loadInfoBean
                // loads by recordId, and listeners are told to refresh the company's employees.
                recordId = data.getStringExtra("id");
                otherId = "";
                resCode = "company_base";
                loadInfoBean();
                org.greenrobot.eventbus.EventBus.getDefault().post(new BusMessageEvent("REFRESH_COMPANY_EMPLOYEE", recordId));
            }
        }
    }

    /**
     * Writes a chosen address into the row that opened the picker, keeps the house and building
     * ids only when non-empty so earlier ones survive, and on house records copies street and
     * house number into their rows; it sets addressSelected so submitInfo uses these ids.
     */
    public final void applyAddress(TdtSearchAddress searchAddress) {
        addressSelected = true;
        if (currentInputView != null) {
            currentInputView.setText(searchAddress.getName());
        }
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(searchAddress.getHouseId())) {
            houseId = searchAddress.getHouseId();
        }
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(searchAddress.getBuildId())) {
            buildingId = searchAddress.getBuildId();
        }
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(searchAddress.getStreet()) && "house_base".equals(resCode)) {
            if (streetText != null) {
                streetText.setText(searchAddress.getStreet());
            }
        }
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(searchAddress.getHouseNumber()) && "house_base".equals(resCode)) {
            if (unitText != null) {
                unitText.setText(searchAddress.getHouseNumber());
            }
        }
        // Stored so putLonLat and later address prefill use its position.
        this.searchAddress = searchAddress;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Handles a temporary-save request, an address returned by a nested collect screen, and a
     * request to open the more-menu.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // Reports the current data with tags and position and no validation, splitting by otherId
        // like submitInfo; no opera value is set.
        if ("EVENT_MESSAGE_TEMPORARY_STORAGE".equals(event.getMessage())) {
            if (infoBean != null) {
                ReportInfoBean reportInfoBean = new ReportInfoBean();
                Map<String, Object> data = infoBean.getData();
                data.put("tag", joinSelectedAreaCodes());
                putLonLat(data);
                reportInfoBean.setId(recordId);
                if (org.apache.commons.lang3.StringUtils.isEmpty(otherId)) {
                    reportInfoBean.setResCode(resCode);
                    reportInfoBean.setRecordId(recordId);
                    reportInfoBean.setData(data);
                } else {
                    reportInfoBean.setMasterId(otherId);
                    reportInfoBean.setMaxCode(maxCode);
                    reportInfoBean.setDataMap(data);
                }
                timber.log.Timber.v(reportInfoBean.toJSON());
                apiService.reportInfo(reportInfoBean)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new InfoByQASubscriber(this));
            }
        } else if ("EVENT_COLLECT_SAVE_ADDRESS_BACK".equals(event.getMessage())) {
            applyAddress((TdtSearchAddress) event.getData());
        } else if ("EVENT_TEMPORARY_STORAGE_COLLECT_INFO".equals(event.getMessage())) {
            // Shows moreMenuView below the activity's right button, 10 dp down, and keeps the
            // popup so a menu tap can dismiss it.
            CustomPopup.Builder builder = new CustomPopup.Builder(getHostActivity());
            builder.setContentView(moreMenuView);
            builder.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            CustomPopup popup = builder.build();
            popup.showAsDropDown(((BaseActivity) getHostActivity()).rightButton, 0, AppUtils.dp2px(getHostActivity().getApplicationContext(), 10.0F));
            tempPopup = popup;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on each return to the screen, so registration is checked first.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        // The three counts are refreshed on each return, e.g. after visiting the temporary-save
        // list; they are dropped until the menu exists.
        loadTmpBoxCount();
        loadPersonAccessCount();
        loadCollectHistoryCount();
    }

    /**
     * Requests page 1 with size 9999 only to read the total into menu item "4"; objId is left out
     * while no record is loaded.
     */
    public final void loadCollectHistoryCount() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", 1);
        map.put("pageSize", 9999);
        if (infoBean != null) {
            map.put("objId", infoBean.getId());
        }
        map.put("resCode", resCode);
        apiService.loadCollectHistory(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object o) {
                        BaseResponse response = (BaseResponse) o;
                        boolean error = response.getCode() != 0;
                        if (!error) {
                            int total = ((PagingSearch) response.getData()).getTotal();
                            updateMenuCount(BasicInfoCollectionFragmentNew.this, "4", Integer.valueOf(total));
                        }
                    }
                });
    }

    /**
     * Counts temporary saves of type 0 for the loaded record into menu item "1"; a null count
     * shows 0, and nothing is sent before the record has an id.
     */
    public final void loadTmpBoxCount() {
        if (infoBean == null || TextUtils.isEmpty(infoBean.getId())) {
            return;
        }
        Map<String, Object> map = new HashMap<>(3);
        map.put("objId", infoBean.getId());
        map.put("resCode", resCode);
        map.put("type", 0);
        apiService.getObjTmpBoxCount(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object o) {
                        BaseResponse<Integer> response = (BaseResponse<Integer>) o;
                        boolean error = response.getCode() != 0;
                        if (!error) {
                            Integer count = response.getData();
                            if (count == null) {
                                count = 0;
                            }
                            updateMenuCount(BasicInfoCollectionFragmentNew.this, "1", count);
                        }
                    }
                });
    }

    /**
     * Counts access records of the loaded record into menu item "3"; skipped without resCode or a
     * record id.
     */
    public final void loadPersonAccessCount() {
        if (TextUtils.isEmpty(resCode)) return;
        if (infoBean != null && !TextUtils.isEmpty(infoBean.getId())) {
            apiService.getPersonAccessRecordCount(infoBean.getId())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber() {
                        @Override
                        public void handleResponse(Object o) {
                            BaseResponse<Integer> response = (BaseResponse<Integer>) o;
                            boolean error = response.getCode() != 0;
                            if (!error) {
                                Integer count = response.getData();
                                if (count == null) {
                                    count = 0;
                                }
                                updateMenuCount(BasicInfoCollectionFragmentNew.this, "3", count);
                            }
                        }
                    });
        }
    }

    /**
     * Closes with RESULT_OK and a "保存成功" (saved) toast so the caller can refresh.
     */
    public final void showSaveSuccessAndFinish() {
        AppUtils.showToast("保存成功");
        getHostActivity().setResult(Activity.RESULT_OK);
        getHostActivity().finish();
    }

    /**
     * Joins confirmed tag code ids with commas, e.g. A, B, C gives "A,B,C"; no tags give "".
     */
    public final String joinSelectedAreaCodes() {
        StringBuilder tagBuilder = new StringBuilder();
        for (int index = 0; index < selectedAreas.size(); index++) {
            if (index == selectedAreas.size() - 1) {
                tagBuilder.append(selectedAreas.get(index).getCodeId());
            } else {
                tagBuilder.append(selectedAreas.get(index).getCodeId()).append(",");
            }
        }
        return tagBuilder.toString();
    }

    /**
     * Writes value only when it is non-empty and the field is absent or holds an empty value; an
     * existing value is cast to String before that check.
     */
    public final void fillIfEmpty(Map<String, Object> data, String fieldName, String value) {
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(value)) {
            Object existingValue = data.get(fieldName);
            if (existingValue != null) {
                if (org.apache.commons.lang3.StringUtils.isEmpty((String) existingValue)) {
                    data.put(fieldName, value);
                }
            } else {
                data.put(fieldName, value);
            }
        }
    }

    /**
     * houseBuildAddressId is not part of this check, though submitInfo writes it when the check
     * passes.
     */
    public boolean hasHouseBuildInfo() {
        return org.apache.commons.lang3.StringUtils.isNotEmpty(houseBuildId) && org.apache.commons.lang3.StringUtils.isNotEmpty(houseBaseId) && org.apache.commons.lang3.StringUtils.isNotEmpty(houseBuildAddress);
    }

    /**
     * Prefers searchAddress's "lon,lat"; without searchAddress it uses the app's current position,
     * putting the point's y into x and its x into y. A searchAddress with missing or malformed
     * lonlat adds nothing and does not fall back.
     */
    public final void putLonLat(Map<String, Object> map) {
        if (searchAddress != null) {
            String lonlat = searchAddress.getLonlat();
            if (lonlat != null) {
                String[] split = lonlat.split(",");
                if (split.length == 2) {
                    map.put("x", split[0]);
                    map.put("y", split[1]);
                }
            }
        } else {
            Point point = getBaseApplication().getCurrentPosition();
            if (point != null) {
                map.put("x", point.getY());
                map.put("y", point.getX());
            }
        }
    }

    /**
     * Overwrites the field only with a non-empty value.
     */
    public final void putIfNotEmpty(Map<String, Object> data, String fieldName, String value) {
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(value)) {
            data.put(fieldName, value);
        }
    }

    public final void putIfNotEmptyStr(Map<String, String> map, String key, String value) {
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(value)) {
            map.put(key, value);
        }
    }

    /**
     * Runs the same section checks as a full submit, without the sign_name default; it stops at
     * the first failing section, whose toast isBeanValid has already shown.
     */
    public boolean checkAllRequired() {
        if (infoBean == null) {
            AppUtils.showToast("信息不存在");
            return false;
        }
        if (!isBeanValid(infoBean)) {
            return false;
        }
        for (InfoByQABean infoByQABean : typeInfoList) {
            if (!isBeanValid(infoByQABean)) {
                return false;
            }
        }
        for (InfoByQABean infoByQABean : childInfoList) {
            if (!isBeanValid(infoByQABean)) {
                return false;
            }
        }
        return true;
    }

    /**
     * operaType 1 submits and 0 stores a temporary save. Any attempt within 2 s of the previous
     * one is dropped, even when that one stopped at validation.
     */
    public void submitInfo(int operaType) {
        if (System.currentTimeMillis() - lastSubmitTime < 2000L) {
            return;
        }
        lastSubmitTime = System.currentTimeMillis();
        if (infoBean == null) {
            AppUtils.showToast("信息不存在");
            return;
        }
        boolean toVerify = false;
        // A company whose self status is set and not "1" must carry both the status comment and a
        // picture; it is then sent with toVerify, which skips the required-field and tag checks.
        if ("company_base".equals(resCode)) {
            String statusSelf = AppUtils.valueToString(infoBean.getData().get("operate_status_self"));
            if (!TextUtils.isEmpty(statusSelf) && !"1".equals(statusSelf)) {
                String statusSelfCmts = AppUtils.valueToString(infoBean.getData().get("operate_status_self_cmts"));
                String strPicture = AppUtils.valueToString(infoBean.getData().get("picture"));
                if (TextUtils.isEmpty(statusSelfCmts) || TextUtils.isEmpty(strPicture)) {
                    MessageDialog.MessageDialogBuilder messageDialogBuilder = new MessageDialog.MessageDialogBuilder(getHostActivity());
                    messageDialogBuilder.message = "请您上传「场景图」及选择「营业状态(自编)备注」进行佐证说明";
                    messageDialogBuilder.buildWithButtons(1).show();
                    return;
                }
                toVerify = true;
            }
        }
        // sign_name falls back to lgl_name before validation, so a required sign name is satisfied
        // by the legal name.
        if (operaType == 1 && !toVerify) {
            Map<String, Object> data = infoBean.getData();
            if (null != data) {
                Object value = data.get("sign_name");
                if (null == value || TextUtils.isEmpty(value.toString())) {
                    infoBean.getData().put("sign_name", data.get("lgl_name"));
                }
            }
            if (!isBeanValid(infoBean)) {
                return;
            }
            for (InfoByQABean infoByQABean : typeInfoList) {
                if (!isBeanValid(infoByQABean)) {
                    return;
                }
            }
            for (InfoByQABean infoByQABean : childInfoList) {
                if (!isBeanValid(infoByQABean)) {
                    return;
                }
            }
        }
        ReportInfoBean reportInfoBean = new ReportInfoBean();
        Map<String, Object> data = infoBean.getData();
        // Launch house and building values either replace the record's or only fill its blanks, as
        // decided by hasHouseBuildInfo.
        if (hasHouseBuildInfo()) {
            putIfNotEmpty(data, "building_id", houseBuildId);
            putIfNotEmpty(data, "house_id", houseBaseId);
            putIfNotEmpty(data, "address", houseBuildAddress);
            putIfNotEmpty(data, "address_id", houseBuildAddressId);
        } else {
            fillIfEmpty(data, "building_id", houseBuildId);
            fillIfEmpty(data, "house_id", houseBaseId);
            fillIfEmpty(data, "address", houseBuildAddress);
        }
        // Tags are always rewritten from the confirmed list, so an emptied tag list clears the
        // stored value.
        data.put("tag", joinSelectedAreaCodes());
        if ("house_base".equals(resCode) || "company_base".equals(resCode)) {
            Object value = data.get("tag");
            // House and company records need at least one tag unless sent for verification.
            if (!toVerify && (value == null || TextUtils.isEmpty(value.toString()))) {
                AppUtils.showToast("请完善<标签>信息");
                return;
            }
        }
        if (addressSelected) {
            if (!TextUtils.isEmpty(houseId)) {
                data.put("house_id", houseId);
            }
            if (!TextUtils.isEmpty(buildingId)) {
                data.put("building_id", buildingId);
            }
        }
        putLonLat(data);
        reportInfoBean.setId(recordId);
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(taskId)) {
            reportInfoBean.setTaskId(taskId);
        }
        // These run after the addressSelected step: for person and company records houseId is
        // written again, and for house records the bundle's BUILD_ID overwrites building_id.
        if ("person_base".equals(resCode) && !TextUtils.isEmpty(houseId)) {
            data.put("house_id", houseId);
        }
        if ("company_base".equals(resCode) && !TextUtils.isEmpty(houseId)) {
            data.put("house_id", houseId);
        }
        if ("house_base".equals(resCode) && !TextUtils.isEmpty(buildId)) {
            data.put("building_id", buildId);
        }
        if (!typeInfoList.isEmpty()) {
            reportInfoBean.setTypeInfo(typeInfoList);
        }
        if (!childInfoList.isEmpty()) {
            reportInfoBean.setChildInfo(childInfoList);
        }
        if (org.apache.commons.lang3.StringUtils.isEmpty(otherId)) {
            reportInfoBean.setResCode(resCode);
            reportInfoBean.setRecordId(recordId);
            reportInfoBean.setData(data);
        } else {
            reportInfoBean.setMasterId(otherId);
            reportInfoBean.setMaxCode(maxCode);
            reportInfoBean.setDataMap(data);
        }
        reportInfoBean.setOpera(operaType);
        reportInfoBean.setTemporaryStorageId(tmpSaveData);
        // A temporary save also sends the columns, and its id prefers the loaded record's id over
        // recordId.
        if (operaType == 0) {
            reportInfoBean.setColumn(infoBean.getColumn());
            if (!TextUtils.isEmpty(recordId)) {
                reportInfoBean.setId(recordId);
            }
            if (!TextUtils.isEmpty(infoBean.getId())) {
                reportInfoBean.setId(infoBean.getId());
            }
        }
        // The pressed button stays disabled until onComplete re-enables it.
        if (operaType == 1) {
            submitButton.setEnabled(false);
        } else {
            tempSaveButton.setEnabled(false);
        }
        apiService.reportInfo(reportInfoBean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getHostActivity(), true) {

                    @Override
                    public void handleResponse(Object o) {
                        BaseResponse<InfoByQABean> response = (BaseResponse<InfoByQABean>) o;
                        boolean error = response.getCode() != 0;
                        if (error) {
                            AppUtils.showToast(response.getMsg());
                            return;
                        }
                        // In this mode the saved record goes back to the opener as an address and
                        // the screen closes; building_id and address go through String.valueOf, so
                        // a missing one becomes the text "null".
                        if (isNotShowCollectTemporaryStorage) {
                            if (searchAddress == null) {
                                searchAddress = new TdtSearchAddress();
                            }
                            searchAddress.setHouseId(response.getData().getId());
                            searchAddress.setBuildId(String.valueOf(response.getData().getData().get("building_id")));
                            searchAddress.setName(String.valueOf(response.getData().getData().get("address")));
                            searchAddress.setLonlat(response.getData().getData().get("x") + "," + response.getData().getData().get("y"));
                            org.greenrobot.eventbus.EventBus.getDefault().post(new BusMessageEvent("EVENT_COLLECT_SAVE_ADDRESS_BACK", searchAddress));
                            getHostActivity().finish();
                        } else if (operaType == 0) {
                            AppUtils.showToast("信息暂存成功");
                            loadTmpBoxCount();
                        } else {
                            if (!TextUtils.isEmpty(tmpSaveData)) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new BusMessageEvent("REFRESH_TMP_COLLECT_SAVE_LIST"));
                            }
                            if (org.apache.commons.lang3.StringUtils.isNotEmpty(otherId)) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new BusMessageEvent("addOtherIdData"));
                            }
                            org.greenrobot.eventbus.EventBus.getDefault().post(new BusMessageEvent("EVENT_HOUSE_LEGAL_PERSON_BING_UNBIND"));
                            // Later actions use the record as saved on the server.
                            recordId = response.getData().getId();
                            resCode = response.getData().getResCode();
                            loadCollectHistoryCount();
                            // 1 = company, 2 = house
                            int type = 1;
                            // Patrol follow-up covers only company (1) and house (2) records;
                            // other resCodes stop here without closing. With a record id the
                            // object's tasks decide the dialog, otherwise showCollectDoneDialog
                            // runs with task type -1.
                            if (isJumpPatrol && !"person_base".equals(resCode)) {
                                if (!"company_base".equals(resCode)) {
                                    if (!"house_base".equals(resCode)) {
                                        return;
                                    }
                                    type = 2;
                                }
                                if (org.apache.commons.lang3.StringUtils.isNotEmpty(recordId)) {
                                    apiService.getTaskByObjectId(recordId)
                                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                            .subscribe(new BasicInfoTicketTypeSubscriber(BasicInfoCollectionFragmentNew.this, type));
                                } else {
                                    showCollectDoneDialog(type, -1, null);
                                }
                            } else if (getActivity() != null && getActivity() instanceof MultiViewpagerActivity) {
                                MultiViewpagerActivity activity = (MultiViewpagerActivity) getActivity();
                                if (activity.getPatrolDetailFragment() == null && activity.getDailyPatrolFragment() == null) {
                                    AppUtils.showToast("保存成功");
                                } else {
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new BusMessageEvent("EVENT_PATROL_MESSAGE_JUMP"));
                                }
                            } else if ("person_base".equals(resCode)) {
                                if (org.apache.commons.lang3.StringUtils.isNotEmpty(houseId)) {
                                    if (afterHouseAddBindType == 0) {
                                        org.greenrobot.eventbus.EventBus.getDefault().post(new BusMessageEvent("EVENT_HOUSE_ADD_USER"));
                                        getActivity().finish();
                                    } else {
                                        showSaveSuccessAndFinish();
                                    }
                                } else {
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new BusMessageEvent("EVENT_HOUSE_BIND_CHANGE_USER"));
                                    showSaveSuccessAndFinish();
                                }
                            } else if ("company_base".equals(resCode)) {
                                if (org.apache.commons.lang3.StringUtils.isNotEmpty(houseId)) {
                                    if (afterHouseAddBindType == 2) {
                                        org.greenrobot.eventbus.EventBus.getDefault().post(new BusMessageEvent("EVENT_HOUSE_BIND_ADD_LEGAL"));
                                        getActivity().finish();
                                    } else {
                                        showSaveSuccessAndFinish();
                                    }
                                } else {
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new BusMessageEvent("EVENT_HOUSE_BIND_CHANGE_LEGAL"));
                                    showSaveSuccessAndFinish();
                                }
                            } else if ("house_base".equals(resCode)) {
                                showSaveSuccessAndFinish();
                            } else {
                                showSaveSuccessAndFinish();
                            }
                        }
                    }

                    // Both buttons are re-enabled whichever one was pressed.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (!tempSaveButton.isEnabled()) {
                            tempSaveButton.setEnabled(true);
                        }
                        if (!submitButton.isEnabled()) {
                            submitButton.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * Each enum whose comments read "resCode:<code>" adds <code>, e.g. "resCode:abc" gives "abc",
     * while "resCode:" or "resCode:a:b" add nothing; the request is sent even when no code was
     * found. An empty selection clears the type sections without a request.
     */
    public final void loadTagsFromEnums(List<EnumTypeBean> selectedEnumTypeBeans) {
        needFillTags = true;
        if (selectedEnumTypeBeans.isEmpty()) {
            typeInfoList.clear();
            renderChildInfo(tabContainer, typeInfoList);
            return;
        }
        List<String> comments = new ArrayList<>();
        for (EnumTypeBean afterPersonSelectBean : selectedEnumTypeBeans) {
            String fieldComments = afterPersonSelectBean.getComments();
            if (fieldComments.startsWith("resCode") && fieldComments.contains(":")) {
                String[] commentsSplit = fieldComments.split(":");
                if (commentsSplit.length == 2 && !TextUtils.isEmpty(commentsSplit[1])) {
                    comments.add(commentsSplit[1]);
                }
            }
        }
        JSONObject object = new JSONObject();
        object.put("id", recordId);
        object.put("resCodes", comments);
        apiService.getInfoByTagsOrTypes(object)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object o) {
                        BaseResponse<List<InfoByQABean>> response = (BaseResponse<List<InfoByQABean>>) o;
                        boolean error = response.getCode() != 0;
                        if (!error) {
                            List<InfoByQABean> data = response.getData();
                            if (data == null) {
                                data = new ArrayList<>();
                            }
                            // The response replaces the type sections wholesale; a null list
                            // counts as empty.
                            typeInfoList.clear();
                            typeInfoList.addAll(data);
                            renderChildInfo(tabContainer, typeInfoList);
                        }
                    }
                });
    }

    /**
     * Copies non-empty licence OCR fields into the section's matching columns; lgl_name also fills
     * "name", and the business term is split on "至" (to) into start and end dates, each passed
     * through formatDate. owner_type is resolved later from the licence type text by
     * CompanyTypeSubscriber.
     */
    public final void fillLicenseInfo(LicenseInfo info, InfoByQABean infoBean) {
        for (ColumnBean column : infoBean.getColumn()) {
            switch (column.getFieldName()) {
                case "legal_person_name": {
                    String legalRepresentative = info.getLegal_representative();
                    if (!TextUtils.isEmpty(legalRepresentative)) {
                        infoBean.getData().put(column.getFieldName(), legalRepresentative);
                    }
                    break;
                }
                case "lgl_credit_no": {
                    String registrationNumber = info.getRegistration_number();
                    if (!TextUtils.isEmpty(registrationNumber)) {
                        infoBean.getData().put(column.getFieldName(), registrationNumber);
                    }
                    break;
                }
                case "lgl_org_address": {
                    String address = info.getAddress();
                    if (!TextUtils.isEmpty(address)) {
                        infoBean.getData().put(column.getFieldName(), address);
                    }
                    break;
                }
                case "business_scope": {
                    String businessScope = info.getBusiness_scope();
                    if (!TextUtils.isEmpty(businessScope)) {
                        infoBean.getData().put(column.getFieldName(), businessScope);
                    }
                    break;
                }
                case "lgl_name": {
                    String name = info.getName();
                    if (!TextUtils.isEmpty(name)) {
                        infoBean.getData().put(column.getFieldName(), name);
                        infoBean.getData().put("name", name);
                    }
                    break;
                }
                case "operate_start_date": {
                    String businessTerm = info.getBusiness_term();
                    if (businessTerm != null) {
                        String[] terms = businessTerm.split("至");
                        if (!TextUtils.isEmpty(businessTerm) && terms.length > 0) {
                            String start = terms[0];
                            if (!TextUtils.isEmpty(start)) {
                                infoBean.getData().put(column.getFieldName(), AppUtils.formatDate(start));
                            }
                        }
                    }
                    break;
                }
                case "operate_end_date": {
                    String businessTerm = info.getBusiness_term();
                    if (businessTerm != null) {
                        String[] terms = businessTerm.split("至");
                        if (!TextUtils.isEmpty(businessTerm) && terms.length > 1) {
                            String end = terms[1];
                            if (!TextUtils.isEmpty(end)) {
                                infoBean.getData().put(column.getFieldName(), AppUtils.formatDate(end));
                            }
                        }
                    }
                    break;
                }
                case "establish_date": {
                    String foundDate = info.getFound_date();
                    if (!TextUtils.isEmpty(foundDate)) {
                        infoBean.getData().put(column.getFieldName(), AppUtils.formatDate(foundDate));
                    }
                    break;
                }
                case "regis_capital": {
                    String registeredCapital = info.getRegistered_capital();
                    if (!TextUtils.isEmpty(registeredCapital)) {
                        infoBean.getData().put(column.getFieldName(), registeredCapital);
                    }
                    break;
                }
                case "owner_type": {
                    String type = info.getType();
                    // This lookup finishes after refreshAllLayouts below, so its result is shown
                    // by the subscriber, not by that refresh.
                    apiService.getCompanyTypeByString(type)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new CompanyTypeSubscriber(this, infoBean, column));
                    break;
                }
                default:
                    break;
            }
        }
        refreshAllLayouts();
    }

    /**
     * Copies ID-card OCR fields into the section's matching columns. Enum fields take the first
     * option whose text contains the OCR value, or "身份证" (ID card) for cert_type, and country is
     * set to "中国" (China). With no OCR data nothing changes and nothing is redrawn.
     */
    public final void fillOcrInfo(BaseResponse<OcrBean> response, InfoByQABean infoBean) {
        OcrBean data = response.getData();
        if (data != null) {
            for (ColumnBean column : infoBean.getColumn()) {
                switch (column.getFieldName()) {
                    case "name": {
                        String name = data.getName();
                        if (!TextUtils.isEmpty(name) && "姓名".equals(column.getColumnName())) {
                            infoBean.getData().put(column.getFieldName(), name);
                        }
                        break;
                    }
                    case "cert_type": {
                        List<EnumTypeBean> enumList = enumMap.get(column.getFieldLength());
                        if (enumList != null) {
                            for (EnumTypeBean enumTypeBean : enumList) {
                                if (enumTypeBean.getCodeVal().contains("身份证")) {
                                    infoBean.getData().put(column.getFieldName(), enumTypeBean.getCodeId());
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    case "card_no":
                    case "legal_person_card_no": {
                        String number = data.getNumber();
                        if (!TextUtils.isEmpty(number) && (column.getColumnName().contains("身份证号")
                                || column.getColumnName().contains("证件号"))) {
                            // The person lookup runs in the background; its result only fills keys
                            // the data map lacks, so the number written next is kept.
                            queryPersonByCardNumber(number);
                            infoBean.getData().put(column.getFieldName(), number);
                        }
                        break;
                    }
                    case "cert_active_date": {
                        String validTo = data.getValid_to();
                        if (!TextUtils.isEmpty(validTo)) {
                            infoBean.getData().put(column.getFieldName(), validTo);
                        }
                        break;
                    }
                    case "sign_org": {
                        String issue = data.getIssue();
                        if (!TextUtils.isEmpty(issue)) {
                            infoBean.getData().put(column.getFieldName(), issue);
                        }
                        break;
                    }
                    case "sex": {
                        List<EnumTypeBean> enumList = enumMap.get(column.getFieldLength());
                        if (enumList != null) {
                            for (EnumTypeBean enumTypeBean : enumList) {
                                String sex = data.getSex();
                                if (!TextUtils.isEmpty(sex) && enumTypeBean.getCodeVal().contains(sex)) {
                                    infoBean.getData().put(column.getFieldName(), enumTypeBean.getCodeId());
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    case "birthday": {
                        String birth = data.getBirth();
                        if (!TextUtils.isEmpty(birth)) {
                            infoBean.getData().put(column.getFieldName(), birth);
                        }
                        break;
                    }
                    case "national": {
                        List<EnumTypeBean> enumList = enumMap.get(column.getFieldLength());
                        if (enumList != null) {
                            for (EnumTypeBean enumTypeBean : enumList) {
                                String ethnicity = data.getEthnicity();
                                if (!TextUtils.isEmpty(ethnicity) && enumTypeBean.getCodeVal().contains(ethnicity)) {
                                    infoBean.getData().put(column.getFieldName(), enumTypeBean.getCodeId());
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    case "reg_addr": {
                        String address = data.getAddress();
                        if (!TextUtils.isEmpty(address)) {
                            infoBean.getData().put(column.getFieldName(), address);
                        }
                        break;
                    }
                    case "country": {
                        infoBean.getData().put(column.getFieldName(), "中国");
                        break;
                    }
                    default:
                        break;
                }
            }
            refreshAllLayouts();
        }
    }

    /**
     * The slot equal to the image count is the add tile and opens the picker for the remaining
     * slots with request 11, e.g. 1 image means slot 1 and at most 2 picks; any other slot is
     * previewed.
     */
    public void refreshImageSlot(final int position, final boolean isAddImageBtn) {
        if (position == imageList.size()) {
            if (isAddImageBtn) {
                startPickerForResult(3 - position, 11);
            }
        } else {
            previewImages(imageList, position);
        }
    }

    /**
     * Shares the caller's list, so images appended in onActivityResult appear in the caller's
     * grid.
     */
    public void setImageList(List<ImageItem> imageList, PictureGridAdapter imageAdapter) {
        this.imageList = imageList;
        this.imageAdapter = imageAdapter;
    }

    /**
     * Opens the preview on a copy of the list with request 1003; an empty list shows a toast
     * instead.
     */
    public final void previewImages(List<ImageItem> images, int position) {
        Activity activity = getHostActivity();
        ArrayList<ImageItem> previewList = new ArrayList<>(images);
        if (previewList.size() == 0) {
            AppUtils.showToast("图片格式有误，无法预览");
        } else {
            Intent intent = new Intent(activity, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", previewList);
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            activity.startActivityForResult(intent, 1003);
        }
    }

    /**
     * Configures the shared recorder for at most 60 s into the audio directory, creating it when
     * missing; the callback receives the text field for the result.
     */
    public void recognizeAudioPicker(ImageView btnRecord, EditText editText, View audioTextRelative) {
        PopupHelper.getInstance(getContext()).maxDuration = 60;
        File file = new File(AppUtils.getAudioDir());
        if (!file.exists()) {
            file.mkdirs();
        }
        PopupHelper.getInstance(getContext()).setOutputDir(file.getAbsolutePath());
        if (null != btnRecord) {
            btnRecord.setOnTouchListener(new BasicInfoTouchListener(this, getContext()));
        }
        PopupHelper.getInstance(getContext()).callback = new BasicInfoPhotoPicker(this, getHostActivity(), audioTextRelative, editText);
    }

    /**
     * Sends the recording for speech recognition and appends the text to what the field already
     * holds; an error code or a failed request shows "语音未识别" (speech not recognised).
     */
    public final void recognizeAudio(File file, EditText editText) {
        MultipartBody.Part part = AppUtils.createAudioPart(file);
        apiService.asrAudio(part)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(getHostActivity(), true) {
                    @Override
                    public void handleResponse(Object response) {
                        BaseResponse baseResponse = (BaseResponse) response;
                        boolean error = baseResponse.getCode() != 0;
                        if (error) {
                            AppUtils.showToast("语音未识别");
                        } else if (editText != null && baseResponse.getData() != null) {
                            String text = new StringBuilder(editText.getText().toString())
                                    .append(AppUtils.nullToEmpty((String) ((Map) baseResponse.getData()).get("text")))
                                    .toString();
                            editText.setText(text);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        AppUtils.showToast("语音未识别");
                    }
                });
    }

    /**
     * Asks for the permission group first and opens the image picker with the given limit and
     * request code once it is granted.
     */
    public final void startPickerForResult(int maxCount, int requestCode) {
        getBaseActivity().requestPermissionGroup801(new ValueHolder() {
            @Override
            public void clearValue() {
                ActivityLauncher.INSTANCE.startImagePicker(getHostActivity(), Integer.valueOf(maxCount), true, requestCode);
            }
        });
    }

    /**
     * Removes the item at the position and rebuilds the stored comma list from the remaining
     * paths, e.g. a, b, c minus position 1 gives "a,c", and none left gives "".
     */
    public void removeMediaItem(List<ImageItem> mMediaEntityList, InfoByQABean infoBean, ColumnBean columnBean, MediaGridAdapter adapter, ImageItem item, int position) {
        if (isReadOnly) {
            return;
        }
        mMediaEntityList.remove(position);
        StringBuilder mediaBuilder = new StringBuilder();
        for (ImageItem media : mMediaEntityList) {
            mediaBuilder.append(media.path).append(",");
        }
        if (mediaBuilder.length() > 0) {
            mediaBuilder.deleteCharAt(mediaBuilder.length() - 1);
        }
        infoBean.getData().put(columnBean.getFieldName(), mediaBuilder.toString());
        adapter.notifyDataSetChanged();
    }

    /**
     * A null section or column list counts as valid. Only shown and required columns are checked,
     * in column order, stopping at the first failure with a toast: empty values, digits in a
     * person's name, and phone fields that are not 11 digits starting with 1 and a second digit
     * from 2 to 9.
     */
    public final boolean isBeanValid(InfoByQABean beanByQABean) {
        if (beanByQABean == null) {
            return true;
        }
        List<ColumnBean> columns = beanByQABean.getColumn();
        if (columns == null) {
            return true;
        }
        Map<String, Object> data = beanByQABean.getData();
        for (ColumnBean column : columns) {
            if (column.isShow() && column.isRequired()) {
                Object value = data.get(column.getFieldName());
                if (value != null && !TextUtils.isEmpty(value.toString())) {
                    if ("person_base".equals(resCode) && "01".equals(column.getCtrlElementType())
                            && "name".equals(column.getFieldName())
                            && Pattern.compile("[0-9]").matcher(value.toString()).find()) {
                        AppUtils.showToast("姓名中不能出现数字");
                        return false;
                    }
                    // Records whether the certificate type is 115; the flag stays set for columns
                    // checked after it.
                    if ("03".equals(column.getCtrlElementType()) && "cert_type".equals(column.getFieldName())) {
                        isCert115 = "115".equals(value.toString());
                    }
                    if (isCert115 && "18".equals(column.getCtrlElementType()) && ("card_no".equals(column.getFieldName()) || "legal_person_card_no".equals(column.getFieldName()))) {
                        value.toString();
                    }
                    if ("01".equals(column.getCtrlElementType())
                            && ("telephone".equals(column.getFieldName()) || "header_phone".equals(column.getFieldName()))) {
                        String phone = value.toString();
                        boolean invalid;
                        // E.g. 1 followed by ten digits with a second digit of 2..9 passes; 10 or
                        // 12 digits, or a second digit of 0 or 1, fails.
                        if (phone != null && !"".equals(phone) && phone.length() == 11) {
                            invalid = !phone.matches("^1[2-9][0-9]{9}$");
                        } else {
                            invalid = true;
                        }
                        if (invalid) {
                            AppUtils.showToast("手机号码不正确");
                            return false;
                        }
                    }
                    continue;
                }
                // Shows "请填写<column name>信息" (please fill in the column) for the first empty
                // required column.
                AppUtils.showToast(new StringBuilder("请填写<").append(column.getColumnName()).append(">信息").toString());
                return false;
            }
        }
        return true;
    }

    /**
     * Completion dialog after a patrol-linked save. taskType 1 or 5 means a special or daily
     * patrol task is still open; the negative button closes with RESULT_OK, and the positive
     * button reopens the object in MultiViewpagerActivity on page 1.
     */
    public final void showCollectDoneDialog(final int objectType, final int taskType, final String inspectionId) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getContext());
        if (taskType != 1 && taskType != 5) {
            builder.message = "信息采集已完成！";
            builder.minHeight = 60;
        } else {
            builder.title = "信息采集已完成！";
            if (taskType == 5) {
                builder.message = "（该对象当前还存在日常巡查任务）";
            } else {
                builder.message = "（该对象当前还存在专项巡查任务）";
            }
            builder.minHeight = 60;
        }
        builder.negativeText = getString(R.string.str_cancle_back);
        builder.cancelable = false;
        builder.negativeListener = (dialog, which) -> {
            AppUtils.showToast("保存成功");
            getHostActivity().setResult(Activity.RESULT_OK);
            getHostActivity().finish();
        };
        builder.positiveText = getString(R.string.str_packup_nav);
        builder.positiveListener = (dialog, which) -> {
            preferences.putString("AGAIN_PATROL", "collect");
            Bundle bundle1 = new Bundle();
            bundle1.putString("id", recordId);
            bundle1.putString("inspectionId", inspectionId);
            bundle1.putString("path", resCode);
            // Without an open task: company 8, house 9, building_site 1072 in read-only mode,
            // anything else gets no "from". With task 5: company 10, else 11. With task 1: company
            // 8, else 9.
            int from = 8;
            if (taskType != 1 && taskType != 5) {
                if (!"company_base".equals(resCode)) {
                    if ("house_base".equals(resCode)) {
                        from = 9;
                    } else if ("building_site".equals(resCode)) {
                        from = 1072;
                        bundle1.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
                    } else {
                        from = -1;
                    }
                }
                if (from != -1) {
                    bundle1.putInt("from", from);
                }
                bundle1.putInt("PAGE", 1);
            } else {
                if (taskType == 5) {
                    bundle1.putInt("from", "company_base".equals(resCode) ? 10 : 11);
                } else {
                    bundle1.putInt("from", !"company_base".equals(resCode) ? 9 : from);
                }
                bundle1.putInt("PAGE", 1);
                bundle1.putInt("INSPECT_MODE", 0);
            }
            startActivityWithBundle(getHostActivity(), MultiViewpagerActivity.class, bundle1);
            org.greenrobot.eventbus.EventBus.getDefault().post(new BusMessageEvent("EVENT_REFRESH_LIST"));
            getHostActivity().finish();
        };

        // Business status "6" gets the two-button form; objects other than company or house get
        // the plain form; company and house add a neutral button to collect employees or
        // residents.
        if ("6".equals(operateStatusCode)) {
            builder.buildWithButtons(2).show();
        } else if (objectType != 1 && objectType != 2) {
            builder.build().show();
        } else {
            builder.neutralText = objectType == 1 ? "采集员工" : "采集住户";
            builder.neutralListener = (dialog, which) -> {
                if (objectType == 1) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new BusMessageEvent("EVENT_EMPLOYEE_MESSAGE_JUMP"));
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new BusMessageEvent("EVENT_HOUSE_MESSAGE_JUMP"));
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(new BusMessageEvent("EVENT_REFRESH_LIST"));
            };
            builder.buildDefault().show();
        }
    }

    /**
     * A new BackDialog is built on each open from the current taskBackData, so it reflects status
     * changes made after a post.
     */
    public final void showBackDialog() {
        if (backDialogContext == null) {
            backDialogContext = new MarkerCallback() {
            };
        }
        backDialog = new BackDialog(backDialogContext, taskBackData);
        backDialog.show(getChildFragmentManager(), "BackDialog");
    }

    /**
     * With no images the task-back is posted at once; otherwise each image is uploaded in
     * parallel, BasicInfoUploadSubscriber handles every upload result, and no post is made here.
     */
    public void uploadTaskBackImages() {
        if (imageList.isEmpty()) {
            postTaskBackData();
        } else {
            for (ImageItem image : imageList) {
                MultipartBody.Part part = AppUtils.createImagePart(getHostActivity(), image.path);
                apiService.fileUpload(part, "0")
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new BasicInfoUploadSubscriber(this, getHostActivity()));
            }
        }
    }

    /**
     * On success the status becomes 1 (under review) with the returned id, the label turns green
     * and BackDialog closes; on failure the upload count and gathered URLs are reset so a retry
     * starts afresh.
     */
    public final void postTaskBackData() {
        if (taskBackData != null) {
            apiService.postTaskBackData(taskBackData)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(getHostActivity(), true) {
                        @Override
                        public void handleResponse(Object o) {
                            BaseResponse response = (BaseResponse) o;
                            if (response.getCode() != 0) {
                                AppUtils.showToast(response.getMsg());
                            } else {
                                AppUtils.showToast("提交成功");
                                org.greenrobot.eventbus.EventBus.getDefault().post(new BusMessageEvent("EVENT_AFTER_REPORT_TASK_BACK"));
                                auditStatus = 1;
                                taskBackId = (String) response.getData();
                                auditStatusText.setText("审核中");
                                if (getContext() != null) {
                                    auditStatusText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_00C859));
                                }
                                if (backDialog != null) {
                                    backDialog.dismiss();
                                }
                                if (taskBackData != null) {
                                    taskBackData.setAuditStatus(auditStatus);
                                    taskBackData.setId(taskBackId);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            taskBackUploadCount = 0;
                            if (taskBackData != null && taskBackData.getUrls() != null) {
                                taskBackData.getUrls().clear();
                            }
                        }
                    });
        }
    }

    /**
     * Requests the tags under the path "level1,level2", using the first chosen tag of each; both
     * levels must hold a choice, as the ready checks of its callers ensure. The result replaces
     * the offered levels 3..5 grouped by type, and level 5 is then loaded when level 4 has a
     * choice.
     */
    public final void loadTagTreeLevel2() {
        List<AreaTypeBean> selectedGrids = getAreaListOrEmpty(selectedAreaMap, 1);
        List<AreaTypeBean> selectedStreets = getAreaListOrEmpty(selectedAreaMap, 2);
        String tagPath = selectedGrids.get(0).getCodeId() + "," + selectedStreets.get(0).getCodeId();
        apiService.getTagTreeByPath(resCode, tagPath)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object o) {
                        BaseResponse<List<AreaTypeBean>> response = (BaseResponse<List<AreaTypeBean>>) o;
                        boolean error = response.getCode() != 0;
                        if (!error) {
                            List<AreaTypeBean> tagList = response.getData();
                            // These empty the offered lists of levels 3..5 in areaTypeMap, not the
                            // chosen ones, and clear them in place so adapters built on the same
                            // list objects see the new tags.
                            clearSelectedAreas(BasicInfoCollectionFragmentNew.this, areaTypeMap, 3);
                            clearSelectedAreas(BasicInfoCollectionFragmentNew.this, areaTypeMap, 4);
                            clearSelectedAreas(BasicInfoCollectionFragmentNew.this, areaTypeMap, 5);
                            if (tagList != null && tagList.size() > 0) {
                                for (AreaTypeBean areaTypeBean : tagList) {
                                    addAreaToMap(areaTypeMap, areaTypeBean);
                                }
                            }
                            refreshAreaAdapter(3, true);
                            refreshAreaAdapter(4, true);
                            refreshAreaAdapter(5, true);
                            loadTagTreeLevel3();
                        }
                    }

                    // Reapplies the level 3 and 4 exclusion once the new tags are in.
                    @Override
                    public void onComplete() {
                        refreshSubAreaStates();
                    }
                });
    }

    /**
     * Requests the tags under "level1,level2,level4" and replaces the offered level 5 with them;
     * does nothing unless all three levels have a choice.
     */
    public final void loadTagTreeLevel3() {
        List<AreaTypeBean> level1List = getAreaListOrEmpty(selectedAreaMap, 1);
        List<AreaTypeBean> level2List = getAreaListOrEmpty(selectedAreaMap, 2);
        List<AreaTypeBean> level4List = getAreaListOrEmpty(selectedAreaMap, 4);
        if (level1List.size() != 0 && level2List.size() != 0 && level4List.size() != 0) {
            String tagPath = level1List.get(0).getCodeId() + "," + level2List.get(0).getCodeId() + ","
                    + level4List.get(0).getCodeId();
            apiService.getTagTreeByPath(resCode, tagPath)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber() {
                        @Override
                        public void handleResponse(Object o) {
                            BaseResponse<List<AreaTypeBean>> response = (BaseResponse<List<AreaTypeBean>>) o;
                            boolean error = response.getCode() != 0;
                            if (!error) {
                                List<AreaTypeBean> tagList = response.getData();
                                clearSelectedAreas(BasicInfoCollectionFragmentNew.this, areaTypeMap, 5);
                                if (tagList != null && tagList.size() > 0) {
                                    for (AreaTypeBean areaTypeBean : tagList) {
                                        addAreaToMap(areaTypeMap, areaTypeBean);
                                    }
                                }
                                refreshAreaAdapter(5, true);
                            }
                        }

                        @Override
                        public void onComplete() {
                            refreshSubAreaStates();
                        }
                    });
        }
    }

    /**
     * Empties the level's list in place and makes sure the map holds it.
     */
    public final void clearAreaByType(Map<Integer, List<AreaTypeBean>> map, int type) {
        List<AreaTypeBean> areaList = getAreaListOrEmpty(map, type);
        areaList.clear();
        map.put(type, areaList);
    }

    /**
     * Handles a tap in a popup tag level. Changing level 1 resets level 2, and a change at level 1
     * or 2 resets levels 3..5. Without level 1, level 2 only allows deselection, levels 3..5 need
     * levels 1 and 2, and without level 4, level 5 only allows deselection. The tap then toggles
     * the item, and the tree below is reloaded.
     */
    public void onAreaSelectChanged(TagSelectAdapter adapter, TextView confirmView, List<AreaTypeBean> selectedList,
            List<AreaTypeBean> areaList, AreaTypeBean item, int level) {
        if (!adapter.isEnabled()) {
            return;
        }
        if (level == 1) {
            clearAreaByType(selectedAreaMap, 2);
            refreshAreaAdapter(2, true);
        }
        if (level <= 2) {
            clearAreaByType(selectedAreaMap, 3);
            refreshAreaAdapter(3, true);
            clearAreaByType(selectedAreaMap, 4);
            refreshAreaAdapter(4, true);
            clearAreaByType(selectedAreaMap, 5);
            refreshAreaAdapter(5, true);
        }
        if (level == 2 && getAreaListOrEmpty(selectedAreaMap, 1).isEmpty()) {
            List<AreaTypeBean> level2List = getAreaListOrEmpty(selectedAreaMap, 2);
            if (level2List.contains(item)) {
                level2List.remove(item);
                selectedAreaMap.put(2, level2List);
                refreshAreaAdapter(2, true);
            } else {
                AppUtils.showToast("请先完善一级标签");
            }
            return;
        }
        if (level > 2) {
            if (!checkAreaSelected(confirmView, true)) {
                return;
            }
            if (level == 5 && getAreaListOrEmpty(selectedAreaMap, 4).isEmpty()) {
                List<AreaTypeBean> level5List = getAreaListOrEmpty(selectedAreaMap, 5);
                if (level5List.contains(item)) {
                    level5List.remove(item);
                    selectedAreaMap.put(5, level5List);
                    refreshAreaAdapter(5, true);
                } else {
                    AppUtils.showToast("请先完善四级标签");
                }
                return;
            }
        }
        if (selectedList.contains(item)) {
            selectedList.remove(item);
        } else {
            // single select mode drops the previous choice of this level
            if (adapter.getSelectMode() == 1) {
                selectedList.removeAll(areaList);
            }
            selectedList.add(item);
        }
        // The list is stored back because a level first opened as a fresh, unstored list would
        // otherwise be lost.
        selectedAreaMap.put(level, selectedList);
        adapter.notifyDataChanged();
        // Also turns the confirm button green once levels 1 and 2 are both chosen.
        boolean ready = checkAreaSelected(confirmView, false);
        if (level <= 2 && ready) {
            loadTagTreeLevel2();
        }
        if (level == 4) {
            clearAreaByType(selectedAreaMap, 5);
            refreshAreaAdapter(5, true);
            loadTagTreeLevel3();
        }
        refreshSubAreaStates();
    }

    /**
     * Loads by otherId when set, else by recordId. On success it replaces infoBean, restores
     * bundle comments, builds the menu, applies the forced status, ids and type 113, sets the
     * audit label and required flags, then renders rows and loads the tag list; an error code only
     * shows a toast.
     */
    public final void loadInfoBean() {
        (org.apache.commons.lang3.StringUtils.isNotEmpty(otherId) ? apiService.getInfoByQAByParm(otherId, resCode) : apiService.getInfoByQAByParm(recordId, resCode))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object response) {
                        BaseResponse<InfoByQABean> baseResponse = (BaseResponse<InfoByQABean>) response;
                        boolean error = baseResponse.getCode() != 0;
                        if (error) {
                            AppUtils.showToast(baseResponse.getMsg());
                            return;
                        }
                        infoBean = baseResponse.getData();
                        if (!TextUtils.isEmpty(comments)) {
                            ReportInfoBean bean = JSON.parseObject(comments, ReportInfoBean.class);
                            infoBean.setData(bean.getData());
                            typeInfoList.clear();
                            if (bean.getTypeInfo() != null) {
                                typeInfoList.addAll(bean.getTypeInfo());
                            }
                            childInfoList.clear();
                            if (bean.getChildInfo() != null) {
                                childInfoList.addAll(bean.getChildInfo());
                            }
                        }
                        // The menu is built right after infoBean arrives so its id decides which
                        // menu entries remain.
                        initMoreMenu(BasicInfoCollectionFragmentNew.this);
                        if (infoBean.getData() != null) {
                            // A self-status launch sets operate_status_self to "6" and makes
                            // picture and status comment required; requiredFieldMap is filled
                            // afterwards, so its restored flags for these fields are already true.
                            if (isSelfOperateStatus()) {
                                infoBean.getData().put("operate_status_self", "6");
                                for (ColumnBean columnBean : infoBean.getColumn()) {
                                    if (!"picture".equals(columnBean.getFieldName()) && !"operate_status_self_cmts".equals(columnBean.getFieldName())) {
                                        continue;
                                    }
                                    columnBean.setRequired(true);
                                }
                            }
                            if (infoBean.getData().get("building_id") != null) {
                                // Stored ids become the defaults that a picked address may replace
                                // before submit.
                                buildingId = (String) infoBean.getData().get("building_id");
                            }
                            if (infoBean.getData().get("house_id") != null) {
                                houseId = (String) infoBean.getData().get("house_id");
                            }
                            // A launch for a type-113 person overwrites owner_type with "113"
                            // alone, which the next check then reads as special-person.
                            if (isAddType113Person) {
                                infoBean.getData().put("owner_type", "113");
                            }
                            if ("person_base".equals(resCode)
                                    && String.valueOf(infoBean.getData().get("owner_type")).contains("113")) {
                                isSpecialPersonRequired = true;
                            }
                        }
                        if (isReadOnly) {
                            applyReadOnlyLayout();
                        }
                        if (hasTaskBack) {
                            auditStatusText.setVisibility(View.VISIBLE);
                            // Sets the audit label from the status; statuses 1 and 2 without a
                            // task-back id hide it, and statuses outside 0..3 keep it visible with
                            // its layout text.
                            if (auditStatus == 0) {
                                auditStatusText.setText("我要回退");
                                if (getContext() != null) {
                                    auditStatusText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_orange));
                                }
                            } else if (auditStatus == 1) {
                                if (org.apache.commons.lang3.StringUtils.isNotEmpty(taskBackId)) {
                                    auditStatusText.setText("审核中");
                                    if (getContext() != null) {
                                        auditStatusText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_00882A));
                                    }
                                } else {
                                    auditStatusText.setVisibility(View.GONE);
                                }
                            } else if (auditStatus == 2) {
                                if (org.apache.commons.lang3.StringUtils.isNotEmpty(taskBackId)) {
                                    auditStatusText.setText("审核通过");
                                    if (getContext() != null) {
                                        auditStatusText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_00C859));
                                    }
                                } else {
                                    auditStatusText.setVisibility(View.GONE);
                                }
                            } else if (auditStatus == 3) {
                                auditStatusText.setText("我要回退");
                                if (getContext() != null) {
                                    auditStatusText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_orange));
                                }
                            }
                        } else {
                            auditStatusText.setVisibility(View.GONE);
                        }
                        // Required flags are only remembered for company records, the only ones
                        // whose status picker toggles them.
                        requiredFieldMap.clear();
                        for (ColumnBean columnBean : infoBean.getColumn()) {
                            if ("company_base".equals(resCode)) {
                                requiredFieldMap.put(columnBean.getFieldName(), columnBean.isRequired());
                            }
                        }
                        refreshColumns();
                        loadTagsByResCode(BasicInfoCollectionFragmentNew.this);
                        // With restored comments, first-render is marked done so the tag adapter
                        // does not refetch child sections, and needFillTags is cleared so enum
                        // binding keeps the restored type sections.
                        if (!TextUtils.isEmpty(comments)) {
                            isFirstRender = false;
                            renderChildInfo(childInfoContainer, childInfoList);
                        }
                        if (!TextUtils.isEmpty(comments)) {
                            needFillTags = false;
                            renderChildInfo(tabContainer, typeInfoList);
                        }
                        // Runs 500 ms later on the UI thread and opens the tag popup only for a
                        // saved record with no tag value.
                        if (fromType == 8 || fromType == 9) {
                            moreButton.postDelayed(() -> getHostActivity().runOnUiThread(() -> {
                                Map<String, Object> data = infoBean.getData();
                                if (data != null && !TextUtils.isEmpty(recordId)) {
                                    Object tagValue = data.get("tag");
                                    if (tagValue == null || TextUtils.isEmpty(tagValue.toString())) {
                                        showTagSelectPopup();
                                    }
                                }
                            }), 500L);
                        } else if (fromType == 308 && searchAddress != null) {
                            if (streetText != null && org.apache.commons.lang3.StringUtils.isEmpty(streetText.getText().toString()) && org.apache.commons.lang3.StringUtils.isNotEmpty(searchAddress.getStreet())) {
                                streetText.setText(searchAddress.getStreet());
                            }
                            if (unitText != null && org.apache.commons.lang3.StringUtils.isEmpty(unitText.getText().toString()) && org.apache.commons.lang3.StringUtils.isNotEmpty(searchAddress.getHouseNumber())) {
                                unitText.setText(searchAddress.getHouseNumber());
                            }
                        }
                    }
                });
    }

    /**
     * Tag popup over a window dimmed to 0.3. Company records get five level sections editing
     * selectedAreaMap directly; other records get one cloud over companyAreaList editing a copy of
     * selectedAreas, so cancel discards it. Confirm copies the choice into selectedAreas and
     * re-renders; dismissal restores the window.
     */
    public final void showTagSelectPopup() {
        // Working copy for the single-level cloud; selectedAreas changes only on confirm.
        final List<AreaTypeBean> tempSelectedAreas = new ArrayList<>(selectedAreas);
        final WindowManager.LayoutParams lp = getHostActivity().getWindow().getAttributes();
        lp.alpha = 0.3F;
        getHostActivity().getWindow().setAttributes(lp);

        View contentView = View.inflate(getHostActivity(), R.layout.popup_tag_select, null);

        ((TextView) contentView.findViewById(R.id.gray_view)).setText("");
        TextView confirmTextView = contentView.findViewById(R.id.confirm_text_view);
        TextView cancelTextView = contentView.findViewById(R.id.cancel_text_view);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popupTagContainer = contentView.findViewById(R.id.tag_container);
        TagFlowLayout flowLayout = contentView.findViewById(R.id.tag_flow_layout);
        if ("company_base".equals(resCode)) {
            // one tag section per level 1..5
            flowLayout.setVisibility(View.GONE);
            popupTagContainer.removeAllViews();
            checkAreaSelected(confirmTextView, false);
            adapterMap.clear();
            for (int level = 1; level <= 5; level++) {
                View tagView = LayoutInflater.from(getHostActivity()).inflate(R.layout.item_area_tag, popupTagContainer, false);
                TagFlowLayout tagFlowLayout = tagView.findViewById(2131297583);
                List<AreaTypeBean> areaList = getAreaListOrEmpty(areaTypeMap, level);
                List<AreaTypeBean> selectedList = getAreaListOrEmpty(selectedAreaMap, level);
                TagSelectAdapter adapter = new TagSelectAdapter(getBaseApplication(), areaList, selectedList);
                adapter.setTagFlowLayout(tagFlowLayout);
                adapter.setEnabled(true);
                adapter.setSelectedIndex(level);
                // Level 3 allows several tags (mode 0); the other levels allow one (mode 1).
                adapter.setSelectMode(level == 3 ? 0 : 1);
                adapter.setOnSelectChangedListener(new AreaSelectListener(this, adapter, confirmTextView, selectedList, areaList));
                tagFlowLayout.setAdapter(adapter);
                adapterMap.put(level, adapter);
                popupTagContainer.addView(tagView);
            }
            refreshSubAreaStates();
        } else {
            popupTagContainer.setVisibility(View.GONE);
            List<AreaTypeBean> tagList = companyAreaList;
            if (flowLayout != null && tagList != null) {
                flowLayout.setAdapter(new AreaTypeFlowAdapter(this, tagList, tempSelectedAreas));
            }
        }

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // On company records dismissal rebuilds the offered and chosen maps from the confirmed
        // selectedAreas, dropping unconfirmed picks, and reloads the deeper levels when levels 1
        // and 2 are set.
        popupWindow.setOnDismissListener(() -> {
            if ("company_base".equals(resCode)) {
                rebuildCompanyAreas();
                selectedAreaMap.clear();
                for (AreaTypeBean areaTypeBean : selectedAreas) {
                    addAreaToMap(selectedAreaMap, areaTypeBean);
                }
                reloadCompanyAreasIfReady();
            }
            lp.alpha = 1.0F;
            getHostActivity().getWindow().setAttributes(lp);
            popupWindow = null;
        });
        cancelTextView.setOnClickListener(view -> popupWindow.dismiss());

        // Company records need levels 1 and 2 before confirming; setting isFirstRender makes the
        // tag layout fetch child sections for the new tags.
        confirmTextView.setOnClickListener(view -> {
            if ("company_base".equals(resCode) && !checkAreaSelected(confirmTextView, true)) {
                return;
            }
            selectedAreas.clear();
            if ("company_base".equals(resCode)) {
                selectedAreas.addAll(getAreaListOrEmpty(selectedAreaMap, 1));
                selectedAreas.addAll(getAreaListOrEmpty(selectedAreaMap, 2));
                selectedAreas.addAll(getAreaListOrEmpty(selectedAreaMap, 3));
                selectedAreas.addAll(getAreaListOrEmpty(selectedAreaMap, 4));
                selectedAreas.addAll(getAreaListOrEmpty(selectedAreaMap, 5));
            } else {
                selectedAreas.addAll(tempSelectedAreas);
            }
            isFirstRender = true;
            tagLayout.getAdapter().notifyDataChanged();
            popupWindow.dismiss();
        });
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * Reloads levels 3..5 only for company records with both levels 1 and 2 chosen, the
     * precondition of loadTagTreeLevel2.
     */
    public final void reloadCompanyAreasIfReady() {
        if ("company_base".equals(resCode) && getAreaListOrEmpty(selectedAreaMap, 1).size() > 0
                && getAreaListOrEmpty(selectedAreaMap, 2).size() > 0) {
            loadTagTreeLevel2();
        }
    }

    /**
     * Green confirm background when levels 1 and 2 each have a choice, grey otherwise; with
     * showTip it also asks for level 1 and 2 tags.
     */
    public final boolean checkAreaSelected(TextView button, boolean showTip) {
        if (!getAreaListOrEmpty(selectedAreaMap, 1).isEmpty() && !getAreaListOrEmpty(selectedAreaMap, 2).isEmpty()) {
            button.setBackground(getHostActivity().getDrawable(R.drawable.bg_r25_59b843));
            return true;
        }
        button.setBackground(getHostActivity().getDrawable(R.drawable.bg_r25_ccc));
        if (showTip) {
            AppUtils.showToast("请完善一、二级标签");
        }
        return false;
    }

    /**
     * Menu ids: 0 temporary save, 1 temporary-save list, 2 and 3 person access add and list, 4
     * collect history, 5 the multi-page view with from 544, 6 event report history, 7 the list on
     * page 4. Ids 1 to 4 read infoBean's id, which initMoreMenu guarantees for a saved record.
     */
    public void onMenuItemClick(int position) {
        String menuId = menuItems.get(position).getId();
        Bundle bundle = new Bundle();
        if ("0".equals(menuId)) {
            submitInfo(0);
        } else if ("1".equals(menuId)) {
            bundle.putInt("type", 0);
            bundle.putString("id", infoBean.getId());
            bundle.putString("resCode", resCode);
            startActivityWithBundle(getHostActivity(), TemporaryListActivity.class, bundle);
        } else if ("2".equals(menuId)) {
            bundle.putString("resCode", resCode);
            bundle.putString("objId", infoBean.getId());
            Object gridId = infoBean.getData().get("grid_id");
            if (gridId != null) {
                bundle.putString("grid_id", gridId.toString());
            }
            startActivityWithBundle(getHostActivity(), AddPersonAccessActivity.class, bundle);
        } else if ("3".equals(menuId)) {
            bundle.putString("resCode", resCode);
            bundle.putString("objId", infoBean.getId());
            Object gridId = infoBean.getData().get("grid_id");
            if (gridId != null) {
                bundle.putString("grid_id", gridId.toString());
            }
            bundle.putInt("PAGE", 2);
            startActivityWithBundle(getHostActivity(), MultiListActivity.class, bundle);
        } else if ("4".equals(menuId)) {
            bundle.putString("resCode", resCode);
            bundle.putString("objId", infoBean.getId());
            startActivityWithBundle(getHostActivity(), CollectHistoryListActivity.class, bundle);
        } else if ("5".equals(menuId)) {
            Bundle bundle1 = new Bundle();
            bundle1.putInt("from", 544);
            bundle1.putString("id", recordId);
            startActivityWithBundle(getHostActivity(), MultiViewpagerActivity.class, bundle1);
        } else if ("6".equals(menuId)) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("id", recordId);
            startActivityWithBundle(getHostActivity(), EventReportHistoryListActivity.class, bundle1);
        } else if ("7".equals(menuId)) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("objId", recordId);
            bundle1.putInt("PAGE", 4);
            startActivityWithBundle(getHostActivity(), MultiListActivity.class, bundle1);
        }
        if (tempPopup != null) {
            tempPopup.dismiss();
        }
    }

    /**
     * Reads the menu from the asset CollectMoreMenu.json. Non-person records lose 2 and 3, person
     * records lose 5, 6 and 7, and a record not yet saved keeps only 0. It then refreshes the
     * counts and, for saved non-person records, the archives count.
     */
    public static void initMoreMenu(BasicInfoCollectionFragmentNew fragment) {
        fragment.tempSaveButton.setVisibility(View.VISIBLE);
        fragment.moreMenuView = LayoutInflater.from(fragment.getHostActivity()).inflate(R.layout.menu_custom_two, null);
        RecyclerView recyclerView = fragment.moreMenuView.findViewById(R.id.menu_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getHostActivity()));
        String json = AppUtils.readAssetFile("CollectMoreMenu.json", fragment.getHostActivity().getApplicationContext());
        List<MenuItem> menuItemList = new Gson().fromJson(json, new MenuItemListTypeToken(fragment).getType());
        fragment.menuItems.clear();
        fragment.menuItems.addAll(menuItemList);
        if (!fragment.resCode.equals("person_base")) {
            Iterator<MenuItem> iterator = fragment.menuItems.iterator();
            while (iterator.hasNext()) {
                MenuItem menuItem = iterator.next();
                if ("2".equals(menuItem.getId()) || "3".equals(menuItem.getId())) {
                    iterator.remove();
                }
            }
        } else {
            Iterator<MenuItem> iterator = fragment.menuItems.iterator();
            while (iterator.hasNext()) {
                MenuItem menuItem = iterator.next();
                if ("5".equals(menuItem.getId()) || "6".equals(menuItem.getId())
                        || "7".equals(menuItem.getId())) {
                    iterator.remove();
                }
            }
        }
        // a record that is not saved yet only offers the temporary save entry
        if (TextUtils.isEmpty(fragment.recordId) || fragment.infoBean == null || TextUtils.isEmpty(fragment.infoBean.getId())) {
            Iterator<MenuItem> iterator = fragment.menuItems.iterator();
            while (iterator.hasNext()) {
                if (!"0".equals(iterator.next().getId())) {
                    iterator.remove();
                }
            }
        }
        fragment.menuAdapter = new MenuActionListAdapter(fragment.menuItems, fragment.getHostActivity());
        fragment.menuAdapter.setOnItemClickerListener(position -> fragment.onMenuItemClick(position));
        recyclerView.setAdapter(fragment.menuAdapter);
        fragment.loadTmpBoxCount();
        fragment.loadPersonAccessCount();
        fragment.loadCollectHistoryCount();
        if (fragment.infoBean != null && !TextUtils.isEmpty(fragment.infoBean.getId()) && !"person_base".equals(fragment.resCode)) {
            Map<String, Object> map = new HashMap<>(3);
            map.put("objId", fragment.infoBean.getId());
            // Needs the stored user read in initData.
            map.put("userId", fragment.currentUser.getPid());
            fragment.apiService.getArchivesCount(map)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ArchivesCountSubscriber(fragment));
        }
    }

    /**
     * Sets the count on every item with the id; before initMoreMenu builds the menu, counts are
     * dropped.
     */
    public static void updateMenuCount(BasicInfoCollectionFragmentNew fragment, String menuId, Integer count) {
        if (fragment.menuAdapter != null) {
            for (MenuItem menu : fragment.menuItems) {
                if (menuId.equals(menu.getId())) {
                    menu.setCount(count);
                }
            }
            fragment.menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the stored user on each call rather than currentUser; the stored user must exist.
     */
    public final boolean isLeaderUser() {
        return preferences.getObject("userRes", User.class, null).isLeader();
    }

    /**
     * Only for person records. Launch house and building values are first written into the
     * returned map, then only keys the data map lacks, or holds as null, are filled, with null
     * values stored as ""; a returned id becomes recordId so the save updates that person.
     */
    public final void queryPersonByCardNumber(String cardNumber) {
        if (org.apache.commons.lang3.StringUtils.isEmpty(cardNumber)) {
            return;
        }
        if (!"person_base".equals(resCode)) {
            return;
        }
        apiService.getPersonInfoByCardNumber(cardNumber)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object o) {
                        BaseResponse<Map<String, String>> response = (BaseResponse<Map<String, String>>) o;
                        boolean error = response.getCode() != 0;
                        if (error) {
                            AppUtils.showToast(response.getMsg());
                        } else {
                            Map<String, String> data = response.getData();
                            if (data != null && data.size() > 0) {
                                putIfNotEmptyStr(data, "building_id", houseBuildId);
                                putIfNotEmptyStr(data, "house_id", houseBaseId);
                                putIfNotEmptyStr(data, "address", houseBuildAddress);
                                Set<String> keySet = data.keySet();
                                for (String key : keySet) {
                                    Object value = infoBean.getData().get(key);
                                    if (value == null) {
                                        String newValue = data.get(key);
                                        if (newValue == null) {
                                            newValue = "";
                                        }
                                        infoBean.getData().put(key, newValue);
                                    }
                                }
                                String newRecordId = data.get("id");
                                if (!TextUtils.isEmpty(newRecordId)) {
                                    recordId = newRecordId;
                                }
                                refreshColumns();
                            }
                        }
                    }
                });
    }

    /**
     * True when the launch status is "6", whatever the record type.
     */
    public final boolean isSelfOperateStatus() {
        return "6".equals(statusOpenCodeId);
    }

    /**
     * Loads the record type's tags; BasicInfoAreaTypeSubscriber receives the fragment to store and
     * show them.
     */
    public static void loadTagsByResCode(BasicInfoCollectionFragmentNew fragment) {
        if (!TextUtils.isEmpty(fragment.resCode)) {
            fragment.apiService.getTagByResCode(fragment.resCode)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BasicInfoAreaTypeSubscriber(fragment));
        }
    }

    /**
     * Static form of clearAreaByType, used on areaTypeMap by the tag-tree loaders.
     */
    public static void clearSelectedAreas(BasicInfoCollectionFragmentNew fragment, Map<Integer, List<AreaTypeBean>> map, int type) {
        List<AreaTypeBean> areaList = fragment.getAreaListOrEmpty(map, type);
        areaList.clear();
        map.put(type, areaList);
    }

    /**
     * Static wrappers that reach instance members through the fragment passed in.
     */
    public static void bindAreaTextViewFor(BasicInfoCollectionFragmentNew fragment, AreaTypeBean item, TextView view, List<AreaTypeBean> list) {
        fragment.bindAreaTextView(item, view, list);
    }

    public static void refreshAllLayoutsFor(BasicInfoCollectionFragmentNew fragment) {
        fragment.refreshAllLayouts();
    }

    public static TextView getCurrentInputViewFor(BasicInfoCollectionFragmentNew fragment) {
        return fragment.currentInputView;
    }

    public static void refreshColumnsFor(BasicInfoCollectionFragmentNew fragment) {
        fragment.refreshColumns();
    }

    public static void refreshSubAreaStatesFor(BasicInfoCollectionFragmentNew fragment) {
        fragment.refreshSubAreaStates();
    }

    public static String getHouseIdFor(BasicInfoCollectionFragmentNew fragment) {
        return fragment.houseId;
    }

    public static boolean isReadOnlyFor(BasicInfoCollectionFragmentNew fragment) {
        return fragment.isReadOnly;
    }

    public static Map<String, Boolean> getRequiredFieldMapFor(BasicInfoCollectionFragmentNew fragment) {
        return fragment.requiredFieldMap;
    }

    public static LinearLayout getTabContainerFor(BasicInfoCollectionFragmentNew fragment) {
        return fragment.tabContainer;
    }

    public static String getOtherIdFor(BasicInfoCollectionFragmentNew fragment) {
        return fragment.otherId;
    }

    public static int getAfterHouseAddBindTypeFor(BasicInfoCollectionFragmentNew fragment) {
        return fragment.afterHouseAddBindType;
    }

    public static Map<Integer, List<AreaTypeBean>> getSelectedAreaMapFor(BasicInfoCollectionFragmentNew fragment) {
        return fragment.selectedAreaMap;
    }

    public static TextView getAuditStatusTextFor(BasicInfoCollectionFragmentNew fragment) {
        return fragment.auditStatusText;
    }

    public static BackDialog getBackDialogFor(BasicInfoCollectionFragmentNew fragment) {
        return fragment.backDialog;
    }

    public static void queryPersonByCardNumberFor(BasicInfoCollectionFragmentNew fragment, String cardNumber) {
        fragment.queryPersonByCardNumber(cardNumber);
    }

    public static void bindEnumColumnFor(BasicInfoCollectionFragmentNew fragment, ColumnBean columnBean, TextView view,
            TagFlowLayout layout, InfoByQABean infoBean) {
        fragment.bindEnumColumn(columnBean, view, layout, infoBean);
    }

    public static void showCollectDoneDialogFor(BasicInfoCollectionFragmentNew fragment, int objectType, int taskType, String inspectionId) {
        fragment.showCollectDoneDialog(objectType, taskType, inspectionId);
    }

    /**
     * Replaces the main section without re-rendering; a refresh is needed to show it.
     */
    public static InfoByQABean setInfoBeanFor(BasicInfoCollectionFragmentNew fragment, InfoByQABean infoBean) {
        fragment.infoBean = infoBean;
        return infoBean;
    }

    public static void recognizeAudioFor(BasicInfoCollectionFragmentNew fragment, File file, EditText editText) {
        fragment.recognizeAudio(file, editText);
    }

}
