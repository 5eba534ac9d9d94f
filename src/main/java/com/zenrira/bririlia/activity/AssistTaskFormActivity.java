/*
 * Shows an inspection questionnaire as a list of top-level categories plus a tree of
 * sub-categories, check items and questions for the selected category, loaded from the server
 * either by inspection id (view only) or by form id with the suitable flag. Row actions reach the
 * activity as EventBus messages in onMessageEvent, which opens image capture or preview, the item
 * explanation, the report screen, scrolling or the import of the last patrol record; their results
 * return through onActivityResult and onSearchResult. formSetting holds the loaded tree that
 * validation and submission read, and bigTypeList is filled from the same category objects the
 * tree adapter shows. initEvents uses views bound in initViews, so binding must happen first.
 */
package com.zenrira.bririlia.activity;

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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.esri.arcgisruntime.geometry.Point;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.PatrolBigAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.MultipleFileUploadManager;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.CommonMediaFile;
import com.zenrira.bririlia.model.FillBlankOption;
import com.zenrira.bririlia.model.FormSettingBean;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.PatrolRecordBean;
import com.zenrira.bririlia.model.QuestionnaireBean;
import com.zenrira.bririlia.model.QuestionnaireDescriptionBean;
import com.zenrira.bririlia.model.QuestionnaireOneBean;
import com.zenrira.bririlia.model.QuestionnaireThreeBean;
import com.zenrira.bririlia.model.QuestionnaireTwoBean;
import com.zenrira.bririlia.model.SelectionOption;

import app.bririlia.callback.AssistTaskAddressSubscriber;
import app.bririlia.callback.AssistTaskFormCameraAction;
import app.bririlia.callback.AssistTaskFormSubscriber;
import app.bririlia.callback.AssistTaskQuestionnaireSubscriber;
import app.listener.SearchCallback;
import app.helper.ViewHelper;
import app.util.DateUtils;
import app.location2.LocationHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import timber.log.Timber;
import okhttp3.MultipartBody;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;

public class AssistTaskFormActivity extends BaseActivity implements SearchCallback {

    //巡检单id,传入表单id为空时,需要传入巡检单id,调用不同接口访问
    public String inspectionId;

    /**
     * Together with inspectionId this decides edit mode: buttons are shown and questions are
     * editable only when this is true and inspectionId is empty.
     */
    public boolean canOperate = false;
    //适用于
    public boolean suitable;
    //巡查对象id
    public String inspectObjId;

    /**
     * Sent as the inspected object's name when the form is submitted.
     */
    public String objName;

    //错误信息
    public RelativeLayout adviceLayout;
    /**
     * Holds the text shown inside adviceLayout; it is also reset when loading the last patrol
     * record fails.
     */
    public TextView emptyText;
    //检查项说明弹窗
    public PopupWindow explainPopup;
    //问卷大类列表
    public List<QuestionnaireOneBean> bigTypeList;
    /**
     * Adapter over bigTypeList; its click listener keeps one category checked and shows that
     * category's sub-categories.
     */
    public PatrolBigAdapter bigAdapter;
    /**
     * Starts hidden in initViews.
     */
    public RecyclerView bigTypeRecyclerView;
    //问卷内容
    public RecyclerView formRecyclerView;
    /**
     * Read for the first and last visible positions when handling scroll requests.
     */
    public LinearLayoutManager formLayoutManager;
    /**
     * Renders the selected category's sub-categories in SHOW_EXPAND mode; showSmallTypes replaces
     * its items and sets a JSON context on its item manager tag.
     */
    public TreeRecyclerAdapter treeAdapter = new TreeRecyclerAdapter(com.baozi.treerecyclerview.adpater.TreeRecyclerType.SHOW_EXPAND);
    //布局
    public LinearLayout actionLayout;
    /**
     * Hidden and shown together with actionLayout and submitButton.
     */
    public View actionDivider;
    //按钮
    public TextView tempSaveButton;
    /**
     * Submits with opera 1, while tempSaveButton submits with opera 0.
     */
    public TextView submitButton;

    //问卷数据
    public FormSettingBean formSetting;
    //当前页面定位
    public Point currentPoint;
    //当前地址
    public String address;
    /**
     * JSON copy of the last image click payload; read again when the preview returns to find
     * deleted URLs, and in onSearchResult to match the target question.
     */
    public JSONObject eventData;

    /**
     * Check item id and question id of the last report request, kept so the matching question can
     * be marked as handled when the report screen returns.
     */
    public String itemIngridId;
    public String questionId;
    public String formId;
    /**
     * Set when a scroll target lies below the visible rows; the scroll listener in initData then
     * makes a second, aligning scroll and clears it.
     */
    public boolean pendingScroll;
    /**
     * Adapter position last requested through EVENT_SCROLL_POSITION.
     */
    public int scrollTargetPosition = 0;

    /**
     * Time in milliseconds of the last accepted submission; a new one within 2000 ms is ignored.
     */
    public long lastSubmitTime = 0;
    //已导入上次巡查记录
    public boolean historyLoaded;

    //图片上传
    public MultipleFileUploadManager uploadManager;

    /**
     * Layout inflated by the base activity for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_assist_task_form;
    }

    @Override
    public void initEvents() {
        // Extras come inside a nested bundle under the key "bundle"; with no bundle every field
        // keeps its default, so canOperate stays false and the form is view only.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            setTitleText(bundle.getString("title"));
            formId = bundle.getString("");
            inspectObjId = bundle.getString("recordId");
            inspectionId = bundle.getString("inspectionId");
            canOperate = bundle.getBoolean("canOperate", false);
            suitable = bundle.getBoolean("suitable");
            objName = bundle.getString("objName");
            bundle.getString("sponsorType");
            bundle.getString("sponsorTaskId");
            bundle.getString("formTaskId");
            bundle.getBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO");
        }

        // The action area is hidden whenever an inspection id is given, even if canOperate is
        // true; it is shown only for an editable form opened by form id.
        if (!TextUtils.isEmpty(inspectionId) ||
                canOperate == false) {
            actionLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
            actionDivider.setVisibility(View.GONE);
        } else {
            //提交保存显示
            actionLayout.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
            actionDivider.setVisibility(View.VISIBLE);
        }

        bigTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        bigTypeList = new ArrayList<>();
        bigAdapter = new PatrolBigAdapter(this, bigTypeList);
        bigTypeRecyclerView.setAdapter(bigAdapter);
        // Clears the first checked category found, checks the clicked one and shows its
        // sub-categories; showSmallTypes calls notifyDataSetChanged on bigAdapter, so the
        // highlight moves too.
        bigAdapter.setItemClickListener(position -> {
            for (QuestionnaireOneBean bean : bigTypeList) {
                if (bean.isCheck()) {
                    bean.setCheck(false);
                    break;
                }
            }
            // The position comes from the adapter over bigTypeList, so it indexes that same list.
            bigTypeList.get(position).setCheck(true);
            showSmallTypes(bigTypeList.get(position).getSmallList());
        });

        // The layout manager is kept in a field because scroll handling needs its visible
        // positions.
        formLayoutManager = new LinearLayoutManager(this);
        formRecyclerView.setLayoutManager(formLayoutManager);
        ViewHelper.setupRecyclerView(formRecyclerView);
        formRecyclerView.setAdapter(treeAdapter);

        // An inspection id selects the leader form endpoint; otherwise the form is fetched by
        // formId and the suitable flag. Both responses go through loadFormSetting.
        if (!TextUtils.isEmpty(inspectionId)) {
            Observable<BaseResponse<FormSettingBean>> filindByInspectId
                    = apiService.getLeaderFormInfo(inspectionId);
            loadFormSetting(filindByInspectId);
        } else {
            Observable<BaseResponse<FormSettingBean>> request = apiService.getFormSettingByFormId(formId, suitable);
            loadFormSetting(request);
        }

        // If the application knows a current position, an address is first taken from
        // LocationHelper and a second lookup is sent to the map service;
        // AssistTaskAddressSubscriber receives its response. Y is passed before X in both calls.
        currentPoint = getBaseApplication().getCurrentPosition();
        if (currentPoint != null) {
            address = LocationHelper.getInstance(getApplicationContext()).getAddress(currentPoint.getY(), currentPoint.getX());
            //获取天地图位置
            apiService.getTdtAddressByLatLon(currentPoint.getY(), currentPoint.getX(), "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AssistTaskAddressSubscriber(this));
        }
    }

    /**
     * Subscribes on the io scheduler and handles the result on the main thread; a code other than
     * 0 only shows the server message and leaves the previous form state unchanged.
     */
    public final void loadFormSetting(Observable<BaseResponse<FormSettingBean>> onserver) {
        onserver.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<FormSettingBean>>(this, true) {
                    @Override
                    public void handleResponse(BaseResponse<FormSettingBean> bean) {
                        if (bean.getCode() != 0) {
                            AppUtils.showToast(bean.getMsg());
                        } else {
                            FormSettingBean settingBean = bean.getData();
                            // A missing body or an empty category list shows the advice layout
                            // instead of a form, which also leaves formSetting as it was.
                            if (settingBean == null || settingBean.getAnsInfo() == null || settingBean.getAnsInfo().isEmpty()) {
                                adviceLayout.setVisibility(View.VISIBLE);
                                emptyText.setText("");
                            } else {
                                adviceLayout.setVisibility(View.GONE);
                                formSetting = settingBean;
                                // The list is known to be non-empty here, so marking element 0
                                // checked is always possible; that first category starts
                                // highlighted.
                                List<QuestionnaireOneBean> copyList = formSetting.getAnsInfo();
                                copyList.get(0).setCheck(true);
                                bigTypeList.clear();
                                bigTypeList.addAll(copyList);
                                // Every sub-category and check item is set to hide its title
                                // before the first display.
                                for (QuestionnaireOneBean oneBean : formSetting.getAnsInfo()) {
                                    for (QuestionnaireTwoBean twoBean : oneBean.getSmallList()) {
                                        twoBean.setTitleHide(true);
                                        for (QuestionnaireThreeBean threeBean : twoBean.getItems()) {
                                            threeBean.setTitleHide(true);
                                        }
                                    }
                                }
                                // The first category's content is shown right away, matching its
                                // checked flag.
                                showSmallTypes(copyList.get(0).getSmallList());
                            }
                        }
                    }
                });
    }

    /**
     * 加载表单默认数值
     */
    public static void loadFormElements(AssistTaskFormActivity activity, String inspectionId) {
        Observable<BaseResponse<List<QuestionnaireBean>>> filindByInspectId
                = activity.apiService.getFormElementsByInspectionId(inspectionId);
        filindByInspectId.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AssistTaskQuestionnaireSubscriber(activity, activity));
    }

    /**
     * Asks for the first page of 20 checked patrol records, filtered by the inspected object when
     * its id has text, and loads the answers of the first record returned, so the server's order
     * decides which record is imported.
     */
    public void loadPatrolRecord() {
        Map<String, Object> map = new HashMap<>();
        //巡检记录
        map.put("pageNo", 1);
        map.put("pageSize", 20);
        map.put("isCheck", true);
        if (app.util.AppUtils.hasText(inspectObjId)) {
            map.put("inspecteObjId", inspectObjId);
        }
        Observable<BaseResponse<PagingSearch<PatrolRecordBean>>> observable = apiService.getPatrolRecord(map);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<PagingSearch<PatrolRecordBean>>>(this) {
                    @Override
                    public void handleResponse(BaseResponse<PagingSearch<PatrolRecordBean>> bean) {
                        if (bean.getCode() != 0) {
                            AppUtils.showToast(bean.getMsg());
                        } else {
                            PagingSearch<PatrolRecordBean> result = bean.getData();
                            // With no records a toast is shown and the form is left untouched.
                            if (result != null && result.getRecords().size() > 0) {
                                loadFormElements(AssistTaskFormActivity.this, result.getRecords().get(0).getId());
                            } else {
                                AppUtils.showToast("");
                            }
                        }
                    }

                    // After the base error handling the empty text is reset.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        emptyText.setText("");
                    }
                });
    }

    /**
     * Walks every category, sub-category and open check item and returns false at the first
     * required question that is unanswered, after a toast naming it; it also returns false when no
     * form has been loaded. Types 0 and 1 need a checked option, type 2 needs an image, types 3
     * and 4 need each must-fill blank filled; other types and a null type, mapped to -1, always
     * pass.
     */
    public boolean validateMustAnswers() {
        if (formSetting == null) {
            return false;
        }
        for (QuestionnaireOneBean big : formSetting.getAnsInfo()) {
            for (QuestionnaireTwoBean small : big.getSmallList()) {
                for (QuestionnaireThreeBean three : small.getItems()) {
                    // 关闭的检查项不提交，不验证
                    if (three.isClose()) continue;
                    for (QuestionnaireBean item : three.getElements()) {
                        // 仅验证：外部标记为“必须回答”的题目
                        if (!Boolean.TRUE.equals(item.getMustAnswer())) continue;

                        Integer type = item.getType();
                        if (type == null) type = -1; // 容错
                        switch (type) {
                            case 0:
                            case 1: { // 选择题
                                boolean checked = false;
                                // Example: a type 1 question with options A and B, neither
                                // checked, ends validation with a toast and false.
                                for (SelectionOption opt : item.getSelectionItems()) {
                                    if (Boolean.TRUE.equals(opt.getChecked())) {
                                        checked = true;
                                        break;
                                    }
                                }
                                if (!checked) {
                                    AppUtils.showToast(String.format("", item.getTitle()));
                                    return false;
                                }
                                break;
                            }
                            case 2: { // 图片
                                List<CommonMediaFile> images = item.getImages();
                                if (images == null || images.size() == 0) {
                                    AppUtils.showToast(String.format("【%s】请上传图片！", item.getTitle()));
                                    return false;
                                }
                                break;
                            }
                            case 3:
                            case 4: { // 填空
                                // Only blanks flagged as must-fill are checked; a question whose
                                // required blanks are filled passes even if its other blanks are
                                // empty.
                                for (FillBlankOption fill : item.getFillBlankItems()) {
                                    if (Boolean.TRUE.equals(fill.getMustFilled()) && TextUtils.isEmpty(fill.getFillText())) {
                                        AppUtils.showToast(String.format("", item.getTitle(), fill.getOptionText()));
                                        return false;
                                    }
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * opera is 1 for the submit button and 0 for temporary save, including the temporary save
     * event. Validation runs before the throttle, so a failed validation does not update
     * lastSubmitTime.
     */
    public void submitForm(int opera) {

        if (!validateMustAnswers()) {
            return;
        }

        // Example: a submit accepted at t=0 blocks another at t=1500 ms, while one at t=2100 ms is
        // accepted.
        if ((System.currentTimeMillis() - lastSubmitTime) < 2000) {
            return;
        }
        lastSubmitTime = System.currentTimeMillis();

        // A new bean is built instead of sending formSetting, so display flags such as titleHide
        // are not copied; header fields come from the loaded form and location fields from this
        // screen.
        if (formSetting != null) {
            FormSettingBean bean = new FormSettingBean();
            bean.setOpera(opera);
            bean.setInspecteObjId(inspectObjId);
            bean.setInspecteObjName(objName);
            bean.setInspecteObjAddress(address);
            // Without a known position the X and Y fields stay unset.
            if (currentPoint != null) {
                bean.setX(String.valueOf(currentPoint.getX()));
                bean.setY(String.valueOf(currentPoint.getY()));
            }
            bean.setId(formSetting.getId());
            bean.setName(formSetting.getName());
            bean.setOrgName(formSetting.getOrgName());
            bean.setItemCount(formSetting.getItemCount());
            bean.setHiddenDangerCount(formSetting.getHiddenDangerCount());
            bean.setDangerNum(formSetting.getDangerNum());
            bean.setCheckNum(formSetting.getCheckNum());
            bean.setIsStandard(formSetting.getIsStandard());
            bean.setInspecteObjCodeName(formSetting.getInspecteObjCodeName());
            bean.setInspectorName(formSetting.getInspectorName());
            bean.setIsCheck(formSetting.getIsCheck());
            bean.setFormAnsId(formSetting.getFormAnsId());
            bean.setInspecteDate(formSetting.getInspecteDate());
            List<QuestionnaireOneBean> ansInfo = new ArrayList<>();
            //关闭(未检查)的检查项数量
            int num = 0;
            for (QuestionnaireOneBean one : formSetting.getAnsInfo()) {
                QuestionnaireOneBean newOne = new QuestionnaireOneBean();
                List<QuestionnaireTwoBean> smallLst = new ArrayList<>();
                // Sub-categories and categories are always kept, even when all their items were
                // closed and their lists end up empty.
                for (QuestionnaireTwoBean two : one.getSmallList()) {
                    QuestionnaireTwoBean newTwo = new QuestionnaireTwoBean();
                    List<QuestionnaireThreeBean> threeLst = new ArrayList<>();
                    for (QuestionnaireThreeBean three : two.getItems()) {
                        if (three.isClose()) {
                            num++;
                            continue;
                        }
                        QuestionnaireThreeBean newThree = new QuestionnaireThreeBean();
                        newThree.setClose(three.isClose());
                        // Answers travel with the elements list of each open check item; only
                        // check items, sub-categories and categories are rebuilt.
                        newThree.setElements(three.getElements());
                        newThree.setFormId(three.getFormId());
                        newThree.setId(three.getId());
                        newThree.setItemId(three.getItemId());
                        newThree.setItemName(three.getItemName());
                        newThree.setOnlyShow(three.isOnlyShow());
                        threeLst.add(newThree);
                    }
                    newTwo.setItems(threeLst);
                    newTwo.setExpand(two.isExpand());
                    newTwo.setSmallTypeId(two.getSmallTypeId());
                    newTwo.setSmallTypeName(two.getSmallTypeName());
                    newTwo.setUnChooseNumber(two.getUnChooseNumber());
                    smallLst.add(newTwo);
                }
                newOne.setSmallList(smallLst);
                newOne.setAllChoose(one.isAllChoose());
                newOne.setBigTypeId(one.getBigTypeId());
                newOne.setBigTypeName(one.getBigTypeName());
                newOne.setCheck(one.isCheck());
                ansInfo.add(newOne);
            }
            bean.setAnsInfo(ansInfo);
            bean.setUncheckNum(num);

            // Logs the full request body as JSON before sending.
            Timber.i(bean.toJSON());
            apiService.submitAssistForm(bean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseResponse<?>>(this, true) {
                        @Override
                        public void handleResponse(BaseResponse<?> bean) {
                            // On success the activity returns RESULT_OK and closes; on failure it
                            // stays open with the server message.
                            if (bean.getCode() != 0) {
                                AppUtils.showToast(bean.getMsg());
                            } else {
                                AppUtils.showToast("");
                                AssistTaskFormActivity.this.setResult(Activity.RESULT_OK);
                                AssistTaskFormActivity.this.finish();
                            }
                        }
                    });
        }
    }

    /**
     * Refreshes the category list, then sets onlyShow on each check item with elements and checked
     * on each element from the edit mode, so a view-only screen marks every item onlyShow and
     * every element unchecked. The flags are written into the shared beans before
     * ItemHelperFactory builds tree items from them.
     */
    public final void showSmallTypes(List<QuestionnaireTwoBean> list) {
        bigAdapter.notifyDataSetChanged();
        for (QuestionnaireTwoBean big : list) {
            // Sub-categories without items, and check items without elements, keep their flags
            // unchanged.
            if (big != null && big.getItems().size() > 0) {
                big.setShowStatueCount(false);
                for (QuestionnaireThreeBean small : big.getItems()) {
                    if (small != null && small.getElements().size() > 0) {
                        small.setOnlyShow(!canOperate || !TextUtils.isEmpty(inspectionId));
                        for (QuestionnaireBean element : small.getElements()) {
                            if (element != null) {
                                element.setChecked(canOperate && TextUtils.isEmpty(inspectionId));
                            }
                        }
                    }
                }
            }
        }
        // The tree items are rebuilt from the beans each time a category is shown, replacing all
        // rows.
        List<TreeItem> treeNodeList = ItemHelperFactory.createItems(list);

        treeAdapter.getItemManager().replaceAllItem(treeNodeList);
        // The context on the item manager tag carries enableShowReport and enableShowExplain, both
        // set to false here.
        JSONObject context = new JSONObject();
        context.put("enableShowReport", false);
        context.put("enableShowExplain", false);
        treeAdapter.getItemManager().tag = context;

        // Jumps back to the top only when the new category has sub-categories.
        if (list.size() > 0) {
            formRecyclerView.scrollToPosition(0);
        }
    }


    /**
     * 检查项说明弹窗
     */
    public static void showDescriptionPopup(AssistTaskFormActivity activity, QuestionnaireDescriptionBean descriptionBean) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.3f;
        activity.getWindow().setAttributes(lp);
        View popupView = View.inflate(activity, R.layout.pop_description_info, null);
        ImageView ivPopupClose = popupView.findViewById(R.id.iv_popup_close);
        TextView tvPopupDefiningStandard = popupView.findViewById(R.id.tv_popup_defining_standard);
        TextView tvPopupOperateProcess = popupView.findViewById(R.id.tv_popup_operate_process);
        TextView tvPopupGeneralGuidance = popupView.findViewById(R.id.tv_popup_general_guidance);
        TextView tvPopupCheckBasis = popupView.findViewById(R.id.tv_popup_check_basis);
        TextView tvPopupFeedbackStandard = popupView.findViewById(R.id.tv_popup_feedback_standard);
        TextView tvPopupFilingStandard = popupView.findViewById(R.id.tv_popup_filing_standard);
        TextView tvPopupClosingStandard = popupView.findViewById(R.id.tv_popup_closing_standard);
        TextView tvPopupCheckFreq = popupView.findViewById(R.id.tv_popup_check_freq);

        tvPopupDefiningStandard.setText(descriptionBean.getDefiningStandard());
        tvPopupOperateProcess.setText(descriptionBean.getOperateProcess());
        tvPopupGeneralGuidance.setText(descriptionBean.getGeneralGuidance());
        tvPopupCheckBasis.setText(descriptionBean.getCheckBasis());
        tvPopupFeedbackStandard.setText(descriptionBean.getFeedbackStandard());
        tvPopupFilingStandard.setText(descriptionBean.getFilingStandard());
        tvPopupClosingStandard.setText(descriptionBean.getClosingStandard());
        tvPopupCheckFreq.setText(descriptionBean.getCheckFreq());

        activity.explainPopup = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        activity.explainPopup.setFocusable(true);
        activity.explainPopup.setOutsideTouchable(true);
        activity.explainPopup.setTouchable(true);
        ivPopupClose.setOnClickListener(v -> {
            activity.explainPopup.dismiss();
        });
        // The same attributes object that was dimmed is set back to alpha 1.0.
        activity.explainPopup.setOnDismissListener(() -> {
            lp.alpha = 1.0f;
            activity.getWindow().setAttributes(lp);
        });
        // Anchored at the center of the base activity's content view.
        activity.explainPopup.showAtLocation(activity.contentView, Gravity.CENTER, 0, 0);
    }

    /**
     * Binds the views used later; the category list starts hidden.
     */
    @Override
    public void initViews() {
        adviceLayout = (RelativeLayout) findView(R.id.rl_common_advice);
        formRecyclerView = (RecyclerView) findView(R.id.rv_task_patrol_form);
        bigTypeRecyclerView = (RecyclerView) findView(R.id.rv_task_patrol_form_right);
        submitButton = (TextView) findView(R.id.tv_patrol_form_submit);
        actionLayout = (LinearLayout) findView(R.id.ll_exe_task_form_button);
        tempSaveButton = (TextView) findView(R.id.tv_patrol_form_temp_save);
        actionDivider = findView(R.id.v_divider_ex);
        emptyText = (TextView) findView(R.id.tv_patrol_form_empty);

        bigTypeRecyclerView.setVisibility(View.GONE);

    }

    /**
     * Registers both buttons with this activity's onClick and adds the listener that completes a
     * deferred scroll.
     */
    @Override
    public void initData() {
        submitButton.setOnClickListener(this);
        tempSaveButton.setOnClickListener(this);
        formRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // On the first scroll event after a deferred request, the target's child index is
                // its adapter position minus the first visible position; example: target 30 with
                // first visible 25 uses child 5 and scrolls by that child's top so the row aligns
                // to the top.
                if (AssistTaskFormActivity.this.pendingScroll) {
                    AssistTaskFormActivity.this.pendingScroll = false;
                    int targetPosition = AssistTaskFormActivity.this.scrollTargetPosition - AssistTaskFormActivity.this.formLayoutManager.findFirstVisibleItemPosition();
                    // 确保位置有效
                    if (targetPosition >= 0 && targetPosition < recyclerView.getChildCount()) {
                        View childView = recyclerView.getChildAt(targetPosition);
                        // 关键：使用smoothScrollBy并传递正确的像素距离
                        recyclerView.smoothScrollBy(0, childView.getTop());
                    }
                }
            }
        });
    }


    /**
     * Submit sends opera 1 and temporary save sends opera 0.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_patrol_form_submit) {
            submitForm(1);
        } else if (v.getId() == R.id.tv_patrol_form_temp_save) {
            submitForm(0);
        }
    }

    /**
     * Unregistering here pairs with the guarded registration in onStart, so events still arrive
     * while the activity is stopped but not destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. The image click branch is a separate if from the else-if chain
     * below, and the other messages are matched by their exact text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        if ("EVENT_PATROL_FORM_IMAGE_CLICK".equals(event.getMessage())) {
            Object data = event.getData();
            if (data != null) {
                // The payload is round-tripped through JSON so any map or object arrives as a
                // JSONObject; its data array lists the current files and position is the tapped
                // cell.
                eventData = JSON.parseObject(JSON.toJSONString(data));
                JSONArray fileListInfo = eventData.getJSONArray("data");
                List<com.lzy.imagepicker.bean.ImageItem> imageList = new ArrayList<>();
                for (Object item : fileListInfo) {
                    CommonMediaFile file = JSON.parseObject(JSON.toJSONString(item), CommonMediaFile.class);
                    com.lzy.imagepicker.bean.ImageItem image = new com.lzy.imagepicker.bean.ImageItem();
                    image.path = file.getUrl();
                    imageList.add(image);
                }
                int number = imageList.size();
                int position = eventData.getIntValue("position");
                // Up to 3 images are allowed: with none, or when the tapped position equals the
                // image count, meaning the cell after the last image, the camera action gets the
                // remaining slots; example: 2 images and position 2 allow 1 more. Any other
                // position opens the preview with request code 1003.
                if (number > 3) {
                    AppUtils.showToast("最多上传3张图片");
                } else if (number == 0) {
                    requestPermissionGroup801(new AssistTaskFormCameraAction(this, 3 - number));
                } else {
                    if (position == number) {
                        requestPermissionGroup801(new AssistTaskFormCameraAction(this, 3 - number));
                    } else {
                        if (imageList != null && imageList.size() != 0) {
                            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
                            intent.putExtra("extra_image_items", (Serializable) imageList);
                            intent.putExtra("selected_image_position", position);
                            intent.putExtra("extra_from_items", true);
                            startActivityForResult(intent, 1003);
                        } else {
                            AppUtils.showToast("图片格式有误，无法预览");
                        }
                    }
                }
            }
        }
        if ("EVENT_PATROL_EXPLAIN_POP".equals(event.getMessage())) {
            // The event data must be the check item id; AssistTaskFormSubscriber receives the
            // description response.
            String itemId = (String) event.getData();
            Observable<BaseResponse<QuestionnaireDescriptionBean>> observable = apiService.getItemIngridById(itemId);
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AssistTaskFormSubscriber(this, this));
        } else if ("EVENT_MESSAGE_TEMPORARY_STORAGE".equals(event.getMessage())) {
            submitForm(0);
        } else if ("EVENT_REPORT_ITEM".equals(event.getMessage())) {
            if (event.getData() != null) {
                // The map supplies itemIngridId and questionId, which are stored in fields before
                // ReportEventActivity is launched with request code 1537, so onActivityResult can
                // find the question.
                Map<String, String> data = (Map<String, String>) event.getData();
                Bundle bundle = new Bundle();
                bundle.putString("", formId);
                itemIngridId = data.get("itemIngridId");
                bundle.putString("OTHER_ID", itemIngridId);
                bundle.putInt("type", 1);
                questionId = data.get("questionId");
                bundle.putString("QUESTION_ID", questionId);
                bundle.putInt("PAGE", 4098);
                launchActivity(this, ReportEventActivity.class, bundle, 1537);
            }
        } else if ("EVENT_SCROLL_POSITION".equals(event.getMessage())) {
            // 处理接收到的消息
            int targetPosition = (int) event.getData();
            try {
                if (targetPosition <= formRecyclerView.getAdapter().getItemCount()) {
                    scrollTargetPosition = targetPosition;
                    int first = formLayoutManager.findFirstVisibleItemPosition();
                    int last = formLayoutManager.findLastVisibleItemPosition();
                    if (targetPosition <= first) {
                        formRecyclerView.smoothScrollToPosition(targetPosition);
                    } else if (targetPosition <= last) {
                        int top = formRecyclerView.getChildAt(targetPosition - first).getTop();
                        formRecyclerView.smoothScrollBy(0, top);
                    } else {
                        formRecyclerView.smoothScrollToPosition(targetPosition);
                        pendingScroll = true;
                    }
                }
            } catch (Exception e) {
                Timber.d(e.toString());
            }
        } else if ("EVENT_PATROL_CORRECT_OPTION_CHANGE".equals(event.getMessage())) {
        } else if ("EVENT_PATROL_SWITCH_CHANGE".equals(event.getMessage())) {
        } else if ("EVENT_IMPORT_LAST_INSPECTION".equals(event.getMessage())) {
            if (historyLoaded) {
                AppUtils.showToast("已经导入，请勿重新点击");
            } else {
                loadPatrolRecord();
            }
        }
    }

    public boolean imported;

    /**
     * Registration is guarded because onStart runs again after each stop while the activity stays
     * registered.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Handles three results in turn: the report screen, the image preview and the image picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 上报事件返回
        if (requestCode == 1537) {
            if (data == null) {
                return;
            }
            // Only acts when the stored ids and the returned content all have text; the first
            // question matching both the check item id and the element id is marked as handled
            // with the content as its deal id, and the method returns at once.
            if (app.util.AppUtils.hasText(itemIngridId) && app.util.AppUtils.hasText(questionId) && app.util.AppUtils.hasText(data.getStringExtra("content"))) {
                if (bigTypeList == null) return;
                for (QuestionnaireOneBean one : bigTypeList) {
                    if (one == null || one.getSmallList() == null || one.getSmallList().isEmpty()) continue;
                    for (QuestionnaireTwoBean two : one.getSmallList()) {
                        if (two == null || two.getItems() == null || two.getItems().isEmpty()) continue;
                        for (QuestionnaireThreeBean three : two.getItems()) {
                            if (three == null || three.getElements() == null || three.getElements().isEmpty())
                                continue;
                            if (itemIngridId.equals(three.getItemId())) {
                                for (QuestionnaireBean bean : three.getElements()) {
                                    // A null element ends the scan of that check item's elements,
                                    // not just that element.
                                    if (bean == null) {
                                        break;
                                    }
                                    if (questionId.equals(bean.getElementId())) {
                                        bean.setDeal(true);
                                        bean.setDealId(data.getStringExtra("content"));
                                        treeAdapter.notifyDataSetChanged();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // 预览图片返回：移除预览中删除的图片
        if (resultCode == ImagePicker.RESULT_CODE_BACK && requestCode == 1003 && data != null && eventData != null) {
            List<String> keptUrls = new ArrayList<>();
            for (com.lzy.imagepicker.bean.ImageItem image : (ArrayList<com.lzy.imagepicker.bean.ImageItem>) data.getSerializableExtra("extra_image_items")) {
                keptUrls.add(image.path);
            }
            List<String> removedUrls = new ArrayList<>();
            for (Object item : eventData.getJSONArray("data")) {
                String url = JSON.parseObject(JSON.toJSONString(item), CommonMediaFile.class).getUrl();
                if (!keptUrls.contains(url)) removedUrls.add(url);
            }
            // Removed URLs are stripped from the remote and local image lists of every question in
            // every category, not only the tapped question.
            for (QuestionnaireOneBean one : bigTypeList) {
                for (QuestionnaireTwoBean two : one.getSmallList()) {
                    for (QuestionnaireThreeBean three : two.getItems()) {
                        for (QuestionnaireBean bean : three.getElements()) {
                            bean.getImages().removeIf(file -> removedUrls.contains(file.getUrl()));
                            if (bean.getLocalImagList() != null) bean.getLocalImagList().removeIf(image -> removedUrls.contains(image.path));
                        }
                    }
                }
            }
            treeAdapter.getItemManager().notifyDataChanged();
        }

        // 选择图片返回
        if (resultCode == 1004 && requestCode == 606) {
            if (data != null) {
                Serializable no = data.getSerializableExtra("extra_result_items");
                if (no != null) {
                    uploadImages((ArrayList) no);
                }
            }
        }
    }

    /**
     * Builds a media record from the result's fileUrl and fileName, using the URL as its file path
     * and a random UUID as its file number, and appends it to each question whose element id
     * equals a value read from eventData. Only the first category in bigTypeList is searched.
     */
    @Override
    public void onSearchResult(@Nullable Map<String, String> result) {

        CommonMediaFile file = new CommonMediaFile();
        file.setUrl(result.get("fileUrl"));
        file.setFilePath(file.getUrl());
        file.setFileNo(UUID.randomUUID().toString());
        file.setFileName(result.get("fileName"));

        List<QuestionnaireTwoBean> copyList = bigTypeList.get(0).getSmallList();
        for (QuestionnaireTwoBean one : copyList) {
            if (one == null || one.getItems().size() <= 0) continue;
            for (QuestionnaireThreeBean two : one.getItems()) {
                if (two == null || two.getElements().size() <= 0) continue;
                for (QuestionnaireBean three : two.getElements()) {
                    if (three == null) continue;
                    if (three.getElementId().equals(eventData.getString(""))) {
                        List<CommonMediaFile> fileList = three.getImages();
                        // A question without an image list gets a new list before the file is
                        // added.
                        if (fileList == null) fileList = new ArrayList<>();
                        fileList.add(file);
                        three.setImages(fileList);
                    }
                }
            }
        }

        if (treeAdapter != null) {
            treeAdapter.getItemManager().notifyDataChanged();
        }
    }

    @Override
    public void onSearchCleared() {
    }

    /**
     * Decodes the image, draws a watermark with time and address over it and returns it as a
     * multipart part; it returns null when the image cannot be decoded. Sizes scale with the
     * shorter side over the screen width; example: a 3000x4000 photo on a 1080 px screen gives
     * about 2.78, a 55 px margin and a 1500 px wide watermark.
     */
    @Override
    public MultipartBody.Part findItem(@Nullable String path) {
        Bitmap bm1 = AppUtils.decodeBitmap(path);
        if (bm1 == null) {
            return null;
        }
        // 获得图片的宽高
        int width = bm1.getWidth();
        int height = bm1.getHeight();

        int avaHeight = Math.min(width, height);

        float scaleRate = (float) avaHeight / (float) (AppUtils.getDisplayMetrics(this).widthPixels);

        int watermarkPadding = (int) (scaleRate * 20);

        View view = View.inflate(this, R.layout.layout_watermark_part, null);

        TextView markLabel = view.findViewById(R.id.tv_watermark_label);
        TextView markRemark = view.findViewById(R.id.tv_watermark_description);
        TextView markTimeLabel = view.findViewById(R.id.tv_watermark_time_label);
        TextView markTime = view.findViewById(R.id.tv_watermark_time);
        TextView markAddressLabel = view.findViewById(R.id.tv_watermark_address_label);
        TextView markAddress = view.findViewById(R.id.tv_watermark_address);

        // Font size, padding and corner radius are given in dp and multiplied by the same rate, so
        // the watermark keeps the same share of the photo as the layout has on screen.
        float fontSize = AppUtils.dp2px(getApplicationContext(), 12) * scaleRate;
        int fillingPadding = (int) (AppUtils.dp2px(getApplicationContext(), 10) * scaleRate);
        int fillingRadius = (int) (AppUtils.dp2px(getApplicationContext(), 5) * scaleRate);

        ViewGroup markLabelParent = (ViewGroup) markLabel.getParent();
        markLabelParent.setBackground(AppUtils.createRoundBackground(Color.parseColor(""), fillingRadius));
        ViewHelper.styleTextView("", new float[]{}, markLabel, TypedValue.COMPLEX_UNIT_PX, fontSize);
        markLabel.setPadding(0, fillingRadius, 0, fillingRadius);

        markRemark.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        markRemark.setPadding(fillingPadding, fillingPadding, fillingPadding, 0);

        markTimeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        markTimeLabel.setPadding(fillingPadding, fillingRadius, 0, 0);

        markTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        markTime.setPadding(0, fillingRadius, fillingPadding, 0);

        markAddressLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        markAddressLabel.setPadding(fillingPadding, fillingRadius, 0, fillingPadding);

        markAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        markAddress.setPadding(0, fillingRadius, fillingPadding, fillingPadding);

        markRemark.setText("");
        markTime.setText(DateUtils.formatWeekdayMinute(System.currentTimeMillis()));
        markAddress.setText(address);
        // The watermark is half as wide as the photo's shorter side.
        int realWidth = avaHeight / 2;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // 测量并布局水印视图
        view.layout(0, 0, realWidth, 10000);
        view.layout(0, 0, ViewHelper.measureWidth(10000, View.MeasureSpec.AT_MOST, view, View.MeasureSpec.makeMeasureSpec(realWidth, View.MeasureSpec.EXACTLY)), view.getMeasuredHeight());
        Bitmap bm2 = AppUtils.viewToBitmap(view);
        // The watermark bitmap is drawn over the photo at the scaled margin, and the result is
        // saved with quality 100 under a name of mark_, the current time and the original file
        // name.
        Bitmap bm3 = app.util.AppUtils.overlayBitmap(getApplicationContext(), bm1, bm2, watermarkPadding, watermarkPadding);
        File file = new File(path);
        return AppUtils.createFilePart(this, AppUtils.saveBitmap(bm3, ViewHelper.newStringBuilder("mark_").append(System.currentTimeMillis()).append(file.getName()).toString(), 100));
    }

    /**
     * The upload manager is created on the first call with this activity for both constructor
     * arguments and reused for later uploads.
     */
    public void uploadImages(List<com.lzy.imagepicker.bean.ImageItem> lst) {
        if (uploadManager == null) {
            uploadManager = new MultipleFileUploadManager(this, this);
        }
        uploadManager.uploadPicture(lst);
    }

}
