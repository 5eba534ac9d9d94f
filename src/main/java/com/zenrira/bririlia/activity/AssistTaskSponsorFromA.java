/*
 * Shows a three-level inspection questionnaire from the server, lets the user answer it and attach
 * watermarked photos, and submits or saves it. Categories sit in oneBeans, which shares its bean
 * objects with formSetting. The subgroups of the selected category are flattened into treeAdapter,
 * so edits made through the tree are the data that submitForm later reads. Clicks inside the tree
 * arrive as EventBus messages in onMessageEvent, which opens pickers, previews, report and
 * explanation screens whose results come back through onActivityResult, onSearchResult or
 * subscribers and change the same bean tree. initViews, initEvents and initData are overridden
 * hooks that bind views, pick the data source and attach listeners, and EventBus is registered in
 * onStart and unregistered in onDestroy.
 */
package com.zenrira.bririlia.activity;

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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.esri.arcgisruntime.geometry.Point;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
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

import app.bririlia.callback.AssistSponsorStartTask;
import app.bririlia.callback.AssistTaskAddressSubscriber3;
import app.bririlia.callback.AssistTaskDescriptionSubscriber;
import app.bririlia.callback.AssistTaskQuestionnaireImportSubscriber;
import app.bririlia.callback.AssistTaskSponsorListSubscriber2;
import app.listener.SearchCallback;
import app.util.CommonUtils;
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

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import timber.log.Timber;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;

@Deprecated
public class AssistTaskSponsorFromA extends BaseActivity implements SearchCallback {
    /**
     * Bound in initViews; the bottom bar views are made visible in initEvents only when a new
     * record may be filled in.
     */
    public RelativeLayout emptyLayout;
    public RecyclerView recyclerView;
    public RecyclerView bigRecyclerView;
    public TextView submitButton;

    public LinearLayout bottomLayout;

    public TextView saveButton;

    public View bottomDivider;

    public TextView emptyText;

    /**
     * Renders oneBeans as the first-level list; tapping a row marks it checked and hands its
     * subgroups to refreshItems.
     */
    public PatrolBigAdapter bigAdapter;
    /**
     * After a form loads, holds the same objects as formSetting.getAnsInfo(), so answers and
     * images changed here are what validateForm and submitForm see.
     */
    public List<QuestionnaireOneBean> oneBeans;
    /**
     * Holds the flattened tree of the currently selected category's subgroups; replaced wholesale
     * on each refreshItems call.
     */
    public TreeRecyclerAdapter treeAdapter = new TreeRecyclerAdapter(com.baozi.treerecyclerview.adpater.TreeRecyclerType.SHOW_EXPAND);
    /**
     * Stays null until subscribeForm gets a non-empty form, and while null validateForm returns
     * false, so submitting does nothing.
     */
    public FormSettingBean formSetting;

    public String formId;
    /**
     * Sent as the inspected object id on submit and used as a filter when importing the last
     * inspection record.
     */
    public String recordId;
    /**
     * Filled from the local geocoder at start, written into photo watermarks and into the
     * submitted form.
     */
    public String address;
    /**
     * Position captured once in initEvents; when null, no coordinates are sent and no address
     * lookup runs.
     */
    public Point currentPoint;
    /**
     * A non-empty value means an existing inspection is being viewed, which hides the bottom bar
     * and makes the tree read-only.
     */
    public String inspectionId;
    public boolean canOperate;
    public String objName;

    /**
     * Remembered when a report screen is launched so its result can mark the matching element as
     * dealt with.
     */
    public String itemIngridId, questionId;
    /**
     * Checked before importing the last inspection; when true the import is refused with a toast.
     */
    public boolean isImported;

    /**
     * RecyclerView 需要滚动到的目标位置
     */
    public int scrollTargetPosition = 0;
    /**
     * Set when a scroll target lies below the visible window; the scroll listener from initData
     * then finishes the alignment once and clears it.
     */
    public boolean needScrollToTarget;
    /**
     * Created lazily on the first upload and reused afterwards, with this activity as both context
     * and result callback.
     */
    public MultipleFileUploadManager uploadManager;
    /**
     * Payload of the last image-click event as JSON; the preview result handler and onSearchResult
     * read it to know which images and element were involved.
     */
    public JSONObject eventData;

    /**
     * The value "1" selects the task fill-detail request instead of a form-setting request.
     */
    public String sponsorType;

    public String formTaskId;

    /**
     * Passed through unchanged to the form-setting request.
     */
    public boolean suitable;

    /**
     * Time of the last accepted submit or save, used for the two-second throttle in submitForm.
     */
    public long lastSubmitTime = 0;

    /**
     * Kept as a field so the scroll code can query the first and last visible positions.
     */
    public LinearLayoutManager layoutManager;

    /**
     * Held on the activity so the cancel button and the dismiss listener in showDescriptionPopup
     * can reach the popup.
     */
    public PopupWindow popupWindow;

    @Override
    public int getLayoutId() {
        return R.layout.patrol_detail_layout_a;
    }

    /**
     * The first-level list is hidden from the start, so the screen shows only the tree of
     * whichever category is checked.
     */
    @Override
    public void initViews() {
        emptyLayout = (RelativeLayout) findView(R.id.emptyLayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        bigRecyclerView = (RecyclerView) findView(R.id.mRecyclerView);
        submitButton = (TextView) findView(R.id.submit);
        bottomLayout = (LinearLayout) findView(R.id.bottomLayout);
        saveButton = (TextView) findView(R.id.saveButton);
        bottomDivider = findView(R.id.bottom_divider);
        emptyText = (TextView) findView(R.id.emptyText);
        bigRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void initEvents() {
        // Without a bundle every field keeps its default: canOperate is false, so the bottom bar
        // stays hidden, and the form is requested with a null form id.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            setTitleText(bundle.getString("title"));
            formId = bundle.getString("");
            recordId = bundle.getString("recordId");
            inspectionId = bundle.getString("inspectionId");
            canOperate = bundle.getBoolean("canOperate", false);

            suitable = bundle.getBoolean("suitable");

            objName = bundle.getString("objName");

            sponsorType = bundle.getString("sponsorType");

            bundle.getString("sponsorTaskId");
            // 任务的表单id
            formTaskId = bundle.getString("formTaskId");

            bundle.getBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO");
        }

        // Editing controls appear only for a new record (no inspection id) that the caller allows
        // to be edited.
        if (TextUtils.isEmpty(inspectionId) && canOperate) {
            bottomLayout.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
        }

        bigRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        oneBeans = new ArrayList<>();
        bigAdapter = new PatrolBigAdapter(this, oneBeans);
        bigRecyclerView.setAdapter(bigAdapter);
        // Unchecks the first checked category it finds, then checks the tapped one and renders its
        // subgroups, so one checked category stays checked as long as only one was checked before.
        bigAdapter.setItemClickListener(position -> {
            for (QuestionnaireOneBean itemBean : oneBeans) {
                if (itemBean.isCheck()) {
                    itemBean.setCheck(false);
                    break;
                }
            }
            oneBeans.get(position).setCheck(true);
            refreshItems(oneBeans.get(position).getSmallList());
        });

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(treeAdapter);
        // Picks the data source: sponsor type "1" loads task fill details when a task form id is
        // present (and nothing otherwise), an inspection id loads the leader form, else the form
        // setting for formId.
        if ("1".equals(sponsorType)) {
            if (CommonUtils.isNotEmpty(formTaskId)) {
                apiService.getFillDetailByTaskId(formTaskId, sponsorType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AssistTaskSponsorListSubscriber2(this));
            }
        } else {
            if (!TextUtils.isEmpty(inspectionId)) {
                subscribeForm(apiService.getLeaderFormInfo(inspectionId));
            } else {
                subscribeForm(apiService.getFormSettingByFormId(formId, suitable));
            }
        }
        // The address is first taken from the local geocoder, then a server reverse lookup is
        // requested; both take latitude (Y) before longitude (X).
        currentPoint = getBaseApplication().getCurrentPosition();
        if (currentPoint != null) {
            address = LocationHelper.getInstance(getApplicationContext()).getAddress(currentPoint.getY(), currentPoint.getX());
            apiService.getTdtAddressByLatLon(currentPoint.getY(), currentPoint.getX(), "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AssistTaskAddressSubscriber3(this));
        }
    }

    /**
     * Runs the request off the main thread and handles the result on it; a non-zero code shows the
     * server message, an empty category list shows the empty layout, otherwise the first category
     * is selected and rendered.
     */
    public final void subscribeForm(Observable<BaseResponse<FormSettingBean>> observable) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<FormSettingBean>>(this, true) {
                    @Override
                    public void handleResponse(BaseResponse<FormSettingBean> response) {
                        if (response.getCode() != 0) {
                            AppUtils.showToast(response.getMsg());
                        } else {
                            FormSettingBean data = response.getData();
                            if (data == null || data.getAnsInfo() == null || data.getAnsInfo().isEmpty()) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                emptyText.setText("");
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                                formSetting = data;
                                List<QuestionnaireOneBean> ansInfo = formSetting.getAnsInfo();
                                // Marking the first category checked gives the item-click listener
                                // exactly one checked row to clear later.
                                ansInfo.get(0).setCheck(true);
                                // Clearing and refilling keeps the list instance that bigAdapter
                                // holds; assigning a new list would leave the adapter showing
                                // stale data.
                                oneBeans.clear();
                                oneBeans.addAll(ansInfo);
                                refreshItems(ansInfo.get(0).getSmallList());
                            }
                        }
                    }
                });
    }

    /**
     * Sets display flags on every non-null check item and element, then rebuilds the tree from
     * twoBeans; the first notify redraws the category list so a changed checked state shows.
     */
    public final void refreshItems(final List<QuestionnaireTwoBean> twoBeans) {
        bigAdapter.notifyDataSetChanged();
        for (QuestionnaireTwoBean bean : twoBeans) {
            if (bean != null && bean.getItems().size() > 0) {
                bean.setShowStatueCount(false);
                for (QuestionnaireThreeBean threeBean : bean.getItems()) {
                    if (threeBean != null && threeBean.getElements().size() > 0) {
                        // For example canOperate true with no inspection id gives onlyShow false
                        // and elements checked true; canOperate false, or any inspection id, gives
                        // onlyShow true and checked false.
                        boolean onlyShow = (!canOperate || !TextUtils.isEmpty(inspectionId));
                        threeBean.setOnlyShow(onlyShow);
                        for (QuestionnaireBean elementBean : threeBean.getElements()) {
                            if (elementBean != null) {
                                elementBean.setChecked(canOperate && TextUtils.isEmpty(inspectionId));
                            }
                        }
                    }
                }
            }
        }
        // The helper turns the subgroups into tree items, replacing everything the adapter showed
        // before.
        List<TreeItem> list = ItemHelperFactory.createItems(twoBeans);
        treeAdapter.getItemManager().replaceAllItem(list);
        // This JSON is attached as the item manager's tag with both report and explanation flags
        // off.
        JSONObject obj = new JSONObject();
        obj.put("enableShowReport", false);
        obj.put("enableShowExplain", false);
        treeAdapter.getItemManager().tag = obj;
        // Returns to the top after switching categories; skipped for an empty list, where there is
        // no position 0.
        if (twoBeans.size() > 0) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void initData() {
        submitButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // Completes the second phase of a long scroll started by the EVENT_SCROLL_POSITION
        // handler.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The flag is cleared on the first scroll callback; for target 12 with first
                // visible 8, n is 4 and the list scrolls by child 4's top so the target sits at
                // the top, while an n outside the child range leaves the list as it is.
                if (needScrollToTarget) {
                    needScrollToTarget = false;
                    //当前的偏移量
                    int n = scrollTargetPosition - layoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < recyclerView.getChildCount()) {
                        //获取要置顶的项顶部离RecyclerView顶部的距离
                        int top = recyclerView.getChildAt(n).getTop();
                        //最后的移动
                        recyclerView.smoothScrollBy(0, top);
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Submit sends operation 1 and save sends operation 0; both go through the same validation
        // and throttle.
        if (v.getId() == R.id.submit) {
            submitForm(1);
        } else if (v.getId() == R.id.saveButton) {
            submitForm(0);
        }
    }

    /**
     * Walks every category, subgroup and open check item, checking only required elements; the
     * first failure shows a toast and returns false.
     */
    public boolean validateForm() {
        if (formSetting == null) {
            return false;
        }
        for (QuestionnaireOneBean itemBean : formSetting.getAnsInfo()) {
            for (QuestionnaireTwoBean smallBean : itemBean.getSmallList()) {
                for (QuestionnaireThreeBean elementBean : smallBean.getItems()) {
                    // 关闭的检查项不提交，不验证
                    if (elementBean.isClose()) {
                        continue;
                    }
                    for (QuestionnaireBean bigBean : elementBean.getElements()) {
                        if (!bigBean.getMustAnswer()) {
                            continue;
                        }
                        // A missing type becomes -1, which matches no case, so such an element
                        // passes validation.
                        Integer type = bigBean.getType();
                        if (type == null) {
                            type = -1;
                        }
                        switch (type) {
                            // Types 0 and 1 need at least one checked selection option.
                            case 0:
                            case 1:
                                boolean valid = false;
                                for (SelectionOption selectOption : bigBean.getSelectionItems()) {
                                    if (selectOption.getChecked()) {
                                        valid = true;
                                        break;
                                    }
                                }
                                if (!valid) {
                                    AppUtils.showToast(String.format("", bigBean.getTitle()));
                                    return false;
                                }
                                break;
                            // Type 2 needs at least one uploaded image.
                            case 2:
                                List<CommonMediaFile> images = bigBean.getImages();
                                if (images == null || images.size() == 0) {
                                    AppUtils.showToast(String.format("【%s】请上传图片！", bigBean.getTitle()));
                                    return false;
                                }
                                break;
                            // Types 3 and 4 need text in every blank marked as must-fill.
                            case 3:
                            case 4:
                                for (FillBlankOption option : bigBean.getFillBlankItems()) {
                                    if (option.getMustFilled() && TextUtils.isEmpty(option.getFillText())) {
                                        AppUtils.showToast(String.format("", bigBean.getTitle(), option.getOptionText()));
                                        return false;
                                    }
                                }
                                break;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Validation runs before the throttle, so a failed validation does not start the two-second
     * wait.
     */
    public void submitForm(int isSubmit) {
        if (!validateForm()) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // For example, after an accepted call at 10000 ms a tap at 11500 ms is ignored and one at
        // 12000 ms goes through; the time is stored before the request, so a failed request also
        // blocks taps for two seconds.
        if (currentTime - lastSubmitTime < 2000) {
            return;
        }
        lastSubmitTime = currentTime;
        if (formSetting != null) {
            // Builds a fresh form that takes its header fields from formSetting and the object id,
            // name, address and coordinates from this activity.
            FormSettingBean formData = new FormSettingBean();
            formData.setOpera(isSubmit);
            formData.setInspecteObjId(recordId);
            formData.setInspecteObjName(objName);
            formData.setInspecteObjAddress(address);
            if (currentPoint != null) {
                formData.setX(String.valueOf(currentPoint.getX()));
                formData.setY(String.valueOf(currentPoint.getY()));
            }
            formData.setId(formSetting.getId());
            formData.setName(formSetting.getName());
            formData.setOrgName(formSetting.getOrgName());
            formData.setItemCount(formSetting.getItemCount());
            formData.setHiddenDangerCount(formSetting.getHiddenDangerCount());
            formData.setDangerNum(formSetting.getDangerNum());
            formData.setCheckNum(formSetting.getCheckNum());
            formData.setIsStandard(formSetting.getIsStandard());
            formData.setInspecteObjCodeName(formSetting.getInspecteObjCodeName());
            formData.setInspectorName(formSetting.getInspectorName());
            formData.setIsCheck(formSetting.getIsCheck());
            formData.setFormAnsId(formSetting.getFormAnsId());
            formData.setInspecteDate(formSetting.getInspecteDate());

            // Rebuilds the tree with new beans and leaves closed check items out; element lists
            // are passed by reference, and subgroups whose items are all closed are still sent
            // with an empty list.
            List<QuestionnaireOneBean> newOneBeans = new ArrayList<>();
            int unChooseItems = 0;
            for (QuestionnaireOneBean itemBean : formSetting.getAnsInfo()) {
                QuestionnaireOneBean mOneBean = new QuestionnaireOneBean();
                List<QuestionnaireTwoBean> newTwoBeans = new ArrayList<>();
                for (QuestionnaireTwoBean smallBean : itemBean.getSmallList()) {
                    QuestionnaireTwoBean mSmallBean = new QuestionnaireTwoBean();
                    List<QuestionnaireThreeBean> newThreeBeans = new ArrayList<>();
                    for (QuestionnaireThreeBean elementBean : smallBean.getItems()) {
                        QuestionnaireThreeBean mElementBean = new QuestionnaireThreeBean();
                        if (!elementBean.isClose()) {// 检查项是否被关闭，未被关闭允许提交
                            mElementBean.setClose(elementBean.isClose());
                            mElementBean.setElements(elementBean.getElements());
                            mElementBean.setFormId(elementBean.getFormId());
                            mElementBean.setId(elementBean.getId());
                            mElementBean.setItemId(elementBean.getItemId());
                            mElementBean.setItemName(elementBean.getItemName());
                            mElementBean.setOnlyShow(elementBean.isOnlyShow());
                            newThreeBeans.add(mElementBean);
                        } else {
                            // Counts closed items across the whole form; for example, two
                            // subgroups with one and two closed items give an uncheck count of 3.
                            unChooseItems += 1;
                        }
                    }
                    mSmallBean.setItems(newThreeBeans);
                    mSmallBean.setExpand(smallBean.isExpand());
                    mSmallBean.setSmallTypeId(smallBean.getSmallTypeId());
                    mSmallBean.setSmallTypeName(smallBean.getSmallTypeName());
                    // The subgroup's own count is copied as received and is separate from the
                    // recount above.
                    mSmallBean.setUnChooseNumber(smallBean.getUnChooseNumber());
                    newTwoBeans.add(mSmallBean);
                }
                mOneBean.setSmallList(newTwoBeans);
                mOneBean.setAllChoose(itemBean.isAllChoose());
                mOneBean.setBigTypeId(itemBean.getBigTypeId());
                mOneBean.setBigTypeName(itemBean.getBigTypeName());
                mOneBean.setCheck(itemBean.isCheck());
                newOneBeans.add(mOneBean);
            }
            formData.setAnsInfo(newOneBeans);
            formData.setUncheckNum(unChooseItems);

            Timber.i(formData.toJSON());
            apiService.submitAssistForm(formData).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseResponse<?>>(this, true) {
                        @Override
                        public void handleResponse(BaseResponse<?> response) {
                            if (response.getCode() != 0) {
                                AppUtils.showToast(response.getMsg());
                            } else {
                                AppUtils.showToast("");
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1537 is the one used when EVENT_REPORT_ITEM launches
            // ReportEventActivity; a non-empty "content" is stored on the matching element as its
            // deal id.
            case 1537:
                if (data == null)
                    return;
                // 如果问题id不为空才能够回填完成状态回去
                if (CommonUtils.isNotEmpty(itemIngridId) &&
                        CommonUtils.isNotEmpty(questionId) &&
                        CommonUtils.isNotEmpty(data.getStringExtra("content"))) {
                    if (oneBeans == null) {
                        return;
                    }
                    for (QuestionnaireOneBean itemBean : oneBeans) {
                        if (itemBean == null || itemBean.getSmallList() == null ||
                                itemBean.getSmallList().isEmpty()) {
                            continue;
                        }
                        for (QuestionnaireTwoBean smallBean : itemBean.getSmallList()) {
                            if (smallBean == null || smallBean.getItems() == null ||
                                    smallBean.getItems().isEmpty()) {
                                continue;
                            }
                            for (QuestionnaireThreeBean elementBean : smallBean.getItems()) {
                                if (elementBean == null ||
                                        elementBean.getElements() == null ||
                                        elementBean.getElements().isEmpty()) {
                                    continue;
                                }

                                // Only check items whose itemId equals the remembered id are
                                // searched; a null element ends the search in that item, and the
                                // first element with a matching id is updated before returning.
                                if (itemIngridId.equals(elementBean.getItemId())) {
                                    for (QuestionnaireBean bigBean : elementBean.getElements()) {
                                        if (bigBean == null) {
                                            break;
                                        }
                                        if (questionId.equals(bigBean.getElementId())) {
                                            bigBean.setDeal(true);
                                            bigBean.setDealId(data.getStringExtra("content"));
                                            treeAdapter.notifyDataSetChanged();
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            // Request code 1003 is the preview started from the image-click event; for example, if
            // eventData listed a, b and c and the preview returns a and c, then b is removed.
            case 1003:
                // 预览图片返回：移除预览中删除的图片
                if (resultCode == ImagePicker.RESULT_CODE_BACK && data != null && eventData != null) {
                    List<String> keptUrls = new ArrayList<>();
                    for (ImageItem image : (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items")) {
                        keptUrls.add(image.path);
                    }
                    List<String> removedUrls = new ArrayList<>();
                    for (Object item : eventData.getJSONArray("data")) {
                        String url = JSON.parseObject(JSON.toJSONString(item), CommonMediaFile.class).getUrl();
                        if (!keptUrls.contains(url)) removedUrls.add(url);
                    }
                    // Removed URLs are stripped from the uploaded and local image lists of every
                    // element in every category, not only from the element that was clicked.
                    for (QuestionnaireOneBean itemBean : oneBeans) {
                        for (QuestionnaireTwoBean smallBean : itemBean.getSmallList()) {
                            for (QuestionnaireThreeBean elementBean : smallBean.getItems()) {
                                for (QuestionnaireBean bigBean : elementBean.getElements()) {
                                    bigBean.getImages().removeIf(file -> removedUrls.contains(file.getUrl()));
                                    if (bigBean.getLocalImagList() != null) bigBean.getLocalImagList().removeIf(image -> removedUrls.contains(image.path));
                                }
                            }
                        }
                    }
                    treeAdapter.getItemManager().notifyDataChanged();
                }
                break;
            // Images picked under request code 606 with result code 1004 are handed to the upload
            // manager, whose result later reaches onSearchResult.
            case 606:
                if (resultCode == 1004) {
                    if (data != null) {
                        Serializable object = data.getSerializableExtra("extra_result_items");
                        if (object != null) {
                            @SuppressWarnings("unchecked")
                            ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) object;
                            uploadPictures(imageItems);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread; each message type is checked by its own if, so handlers run
     * independently of each other.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // The data array lists the element's current images and position is the slot that was
        // tapped; more than three images is refused, and none at all opens the picker for up to
        // three.
        if ("EVENT_PATROL_FORM_IMAGE_CLICK".equals(event.getMessage())) {
            Object data = event.getData();
            if (data != null) {
                eventData = JSON.parseObject(JSON.toJSONString(data));
                JSONArray array = eventData.getJSONArray("data");
                ArrayList<ImageItem> imageItems = new ArrayList<>();
                for (Object item : array) {
                    ImageItem image = new ImageItem();
                    image.path = JSON.parseObject(JSON.toJSONString(item), CommonMediaFile.class).getUrl();
                    imageItems.add(image);
                }
                int size = imageItems.size();
                int position = eventData.getIntValue("position");
                if (size > 3) {
                    AppUtils.showToast("最多上传3张图片");
                    return;
                }
                if (size == 0) {
                    requestPermissionGroup801(new AssistSponsorStartTask(this, 3 - size));
                    return;
                }
                // A position equal to the image count is the slot after the last image, so the
                // picker opens for the rest, for example with two images the user may pick one
                // more; any other position opens the preview with delete at that image.
                if (position == size) {
                    requestPermissionGroup801(new AssistSponsorStartTask(this, 3 - size));
                } else {
                    if (imageItems.size() == 0) {
                        AppUtils.showToast("图片格式有误，无法预览");
                        return;
                    }
                    Intent intent = new Intent(this, ImagePreviewDelActivity.class);
                    intent.putExtra("extra_image_items", imageItems);
                    intent.putExtra("selected_image_position", position);
                    intent.putExtra("extra_from_items", true);
                    startActivityForResult(intent, 1003);
                }
            }
        }
        // The event data is the question id string, used to request that item's description.
        if ("EVENT_PATROL_EXPLAIN_POP".equals(event.getMessage())) {
            String questionId = (String) event.getData();
            apiService.getItemIngridById(questionId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AssistTaskDescriptionSubscriber(this, this));
        }
        // A temporary-storage event saves with operation 0, subject to the same validation and
        // throttle as the save button.
        if ("EVENT_MESSAGE_TEMPORARY_STORAGE".equals(event.getMessage())) {
            submitForm(0);
        }
        // The ids are kept in fields before launching so the 1537 result can find the element to
        // mark as dealt with.
        if ("EVENT_REPORT_ITEM".equals(event.getMessage())) {//上报事件
            if (event.getData() != null) {
                @SuppressWarnings("unchecked")
                Map<String, Object> map = (Map<String, Object>) event.getData();
                Bundle bundle = new Bundle();
                bundle.putString("", formId);
                itemIngridId = (String) map.get("itemIngridId");
                bundle.putString("OTHER_ID", itemIngridId);
                bundle.putInt("type", 1);
                questionId = (String) map.get("questionId");
                bundle.putString("QUESTION_ID", questionId);
                bundle.putInt("PAGE", 4098);
                launchActivity(this, ReportEventActivity.class, bundle, 1537);
            }
        }
        // A position above the item count is ignored; the target is reached by scrolling to it
        // when at or above the first visible row, by its top offset when on screen, or by
        // scrolling it into view and letting the scroll listener finish.
        if ("EVENT_SCROLL_POSITION".equals(event.getMessage())) {
            int position = (int) event.getData();
            try {
                if (position > recyclerView.getAdapter().getItemCount()) {
                    return;
                }
                scrollTargetPosition = position;
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                //然后区分情况
                if (position <= firstItem) {
                    recyclerView.smoothScrollToPosition(position);
                } else if (position <= lastItem) {
                    // For example, with first visible 5 and target 7, child 2 is measured and the
                    // list moves by its top.
                    int top = recyclerView.getChildAt(position - firstItem).getTop();
                    recyclerView.smoothScrollBy(0, top);
                } else {
                    recyclerView.smoothScrollToPosition(position);
                    needScrollToTarget = true;
                }
            } catch (Exception e) {
                Timber.d(e.toString());
            }
        }

        if ("EVENT_IMPORT_LAST_INSPECTION".equals(event.getMessage())) {
            if (isImported) {
                AppUtils.showToast("已经导入，请勿重新点击");
            } else {
                loadPatrolRecord();
            }
        }
    }

    /**
     * Requests the first page of up to 20 checked records, filtered by the inspected object when
     * recordId is set, and imports the elements of the first record returned.
     */
    public void loadPatrolRecord() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", 20);
        params.put("isCheck", true);
        if (CommonUtils.isNotEmpty(recordId)) {
            params.put("inspecteObjId", recordId);
        }
        apiService.getPatrolRecord(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<PagingSearch<PatrolRecordBean>>>(this) {
                    @Override
                    public void handleResponse(BaseResponse<PagingSearch<PatrolRecordBean>> response) {
                        if (response.getCode() != 0) {
                            AppUtils.showToast(response.getMsg());
                        } else {
                            PagingSearch<PatrolRecordBean> data = response.getData();
                            if (data != null && data.getRecords().size() > 0) {
                                loadElementsByInspection(AssistTaskSponsorFromA.this, data.getRecords().get(0).getId());
                            } else {
                                AppUtils.showToast("");
                            }
                        }
                    }

                    // After the default error handling the empty text is reset.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        emptyText.setText("");
                    }
                });
    }

    /**
     * The activity is passed twice to the import subscriber.
     */
    public static void loadElementsByInspection(AssistTaskSponsorFromA activity, String id) {
        activity.apiService.getFormElementsByInspectionId(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AssistTaskQuestionnaireImportSubscriber(activity, activity));
    }

    /**
     * onStart runs each time the screen returns to the foreground, and EventBus throws if the same
     * subscriber registers twice, hence the check; the registration lasts until onDestroy.
     */
    @Override
    public void onStart() {
        super.onStart();
        //如果注册了，则不注册
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called with an upload result: builds a media file from fileUrl and fileName with a random
     * file number and adds it to each element of the first category whose element id equals the id
     * read from eventData.
     */
    @Override
    public void onSearchResult(@Nullable Map<String, String> result) {
        CommonMediaFile image = new CommonMediaFile();
        image.setUrl(result.get("fileUrl"));
        image.setFilePath(image.getUrl());
        image.setFileNo(UUID.randomUUID().toString());
        image.setFileName(result.get("fileName"));
        for (QuestionnaireTwoBean smallBean : oneBeans.get(0).getSmallList()) {
            if (smallBean != null && smallBean.getItems().size() > 0) {
                for (QuestionnaireThreeBean threeBean : smallBean.getItems()) {
                    if (threeBean != null && threeBean.getElements().size() > 0) {
                        for (QuestionnaireBean bigBean : threeBean.getElements()) {
                            if (bigBean != null && bigBean.getElementId().equals(eventData.getString(""))) {
                                List<CommonMediaFile> images = bigBean.getImages();
                                if (images == null) images = new ArrayList<>();
                                images.add(image);
                                bigBean.setImages(images);
                            }
                        }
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
     * Decodes the photo, stamps it with a watermark card and saves it, returning a multipart part
     * for the saved file, or null when decoding fails.
     */
    @Override
    public MultipartBody.Part findItem(@Nullable String path) {
        Bitmap originBitmap = AppUtils.decodeBitmap(path);
        if (originBitmap == null) {
            return null;
        }
        int length = Math.min(originBitmap.getWidth(), originBitmap.getHeight());
        // Sizes scale with the photo; for example, a 3000x4000 photo on a 1080-pixel-wide screen
        // gives length 3000, radio about 2.78, font size 55 and a mark width of 1500.
        float radio = length * 1.0f / AppUtils.getDisplayMetrics(this).widthPixels;

        int markFontSize = (int) (radio * 20);//字体大小
        View markView = View.inflate(this, R.layout.patrol_form_photo_mark, null);
        TextView itemNameText = markView.findViewById(R.id.itemNameText);
        TextView contentText = markView.findViewById(R.id.contentText);
        TextView finishTimeText = markView.findViewById(R.id.finishTimeText);
        TextView finishTimeContentText = markView.findViewById(R.id.finishTimeContentText);
        TextView finishAddressText = markView.findViewById(R.id.finishAddressText);
        TextView finishAddressContentText = markView.findViewById(R.id.finishAddressContentText);

        float textSize = AppUtils.dp2px(getApplicationContext(), 12) * radio;
        int padding22 = (int) (AppUtils.dp2px(getApplicationContext(), 10) * radio);
        int padding6 = (int) (AppUtils.dp2px(getApplicationContext(), 5) * radio);
        ((ViewGroup) itemNameText.getParent()).setBackground(AppUtils.createRoundBackground(Color.parseColor(""), padding6));
        itemNameText.setText("");
        itemNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        itemNameText.setPadding(0, padding6, 0, padding6);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        contentText.setPadding(padding22, padding22, padding22, 0);
        finishTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        finishTimeText.setPadding(padding22, padding6, 0, 0);
        finishTimeContentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        finishTimeContentText.setPadding(0, padding6, padding22, 0);
        finishAddressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        finishAddressText.setPadding(padding22, padding6, 0, padding22);
        finishAddressContentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        finishAddressContentText.setPadding(0, padding6, padding22, padding22);

        contentText.setText("");
        finishTimeContentText.setText(DateUtils.formatWeekdayMinute(System.currentTimeMillis()));
        finishAddressContentText.setText(address);

        // The card is half the photo's shorter side wide.
        int width = length / 2;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY);
        // The card is measured to the exact width with a height of at most 10000, then laid out at
        // its measured size; it has to be measured and laid out before it is drawn into a bitmap,
        // or it would have no size.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        markView.layout(0, 0, width, 10000);
        markView.measure(widthSpec, heightSpec);
        markView.layout(0, 0, markView.getMeasuredWidth(), markView.getMeasuredHeight());

        Bitmap markBitmap = AppUtils.createViewBitmap(markView);
        Bitmap finalBitmap = CommonUtils.addWatermark(getApplicationContext(),
                originBitmap,
                markBitmap,
                markFontSize,
                markFontSize);

        File file = new File(path);
        // The timestamp prefix keeps successive watermarked copies of the same photo from
        // overwriting each other; the image is saved at quality 100.
        String storePath = "mark_" + System.currentTimeMillis() + file.getName();
        String markPath = AppUtils.saveBitmap(finalBitmap, storePath, 100);
        return AppUtils.createImagePart(this, markPath);
    }

    /**
     * Creates the manager on first use and reuses it for later batches.
     */
    public void uploadPictures(List<ImageItem> imageItems) {
        if (uploadManager == null) {
            uploadManager = new MultipleFileUploadManager(this, this);
        }
        uploadManager.uploadPicture(imageItems);
    }

    /**
     * Dims the window to 30% alpha, fills eight text fields from the description and shows a
     * full-screen focusable popup in the centre of the content view.
     */
    public static void showDescriptionPopup(final AssistTaskSponsorFromA activity, QuestionnaireDescriptionBean descriptionBean) {
        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.3f;
        activity.getWindow().setAttributes(params);

        View parent = View.inflate(activity, R.layout.ai_description, null);
        ImageView cancelImage = parent.findViewById(R.id.cancelImage);
        TextView definingStandardText = parent.findViewById(R.id.definingStandardText);
        TextView operateProcessText = parent.findViewById(R.id.operateProcessText);
        TextView generalGuidanceText = parent.findViewById(R.id.generalGuidanceText);
        TextView checkBasisText = parent.findViewById(R.id.checkBasisText);
        TextView feedbackStandardText = parent.findViewById(R.id.feedbackStandardText);
        TextView filingStandardText = parent.findViewById(R.id.filingStandardText);
        TextView closingStandardText = parent.findViewById(R.id.closingStandardText);
        TextView checkFreqText = parent.findViewById(R.id.checkFreqText);

        definingStandardText.setText(descriptionBean.getDefiningStandard());
        operateProcessText.setText(descriptionBean.getOperateProcess());
        generalGuidanceText.setText(descriptionBean.getGeneralGuidance());
        checkBasisText.setText(descriptionBean.getCheckBasis());
        feedbackStandardText.setText(descriptionBean.getFeedbackStandard());
        filingStandardText.setText(descriptionBean.getFilingStandard());
        closingStandardText.setText(descriptionBean.getClosingStandard());
        checkFreqText.setText(descriptionBean.getCheckFreq());

        activity.popupWindow = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        activity.popupWindow.setFocusable(true);
        activity.popupWindow.setOutsideTouchable(true);
        activity.popupWindow.setTouchable(true);
        cancelImage.setOnClickListener(v -> {
            activity.popupWindow.dismiss();
        });
        // Dismissing by the cancel button or by touching outside restores full alpha through the
        // same params object that dimmed the window.
        activity.popupWindow.setOnDismissListener(() -> {
           params.alpha = 1f;
            activity.getWindow().setAttributes(params);
        });
        activity.popupWindow.showAtLocation(activity.contentView, Gravity.CENTER, 0, 0);
    }
}
