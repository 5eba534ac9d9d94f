/*
 * Shows a fire-fighting inspection form as a two-pane screen and sends it back to the server. The
 * form is a tree: big types, then small types, then items, then questions, then selection options.
 * initData reads the host's bundle, wires the left big-type list to the right tree list and
 * requests the form on an IO thread; the result goes to CheckItemFormSubscriber on the main
 * thread. EventBus messages, registered in onStart and unregistered in onDestroy, then drive
 * scrolling, report launches, the hidden and qualified counters and the per-type tags.
 * submitInspection rebuilds a pruned copy of formSetting and posts it either as a save or as a
 * final submit. Two static id sets carry report state between the event handlers, onActivityResult
 * and the submit check.
 */
package com.zenrira.bririlia.ui.taskFireFighting;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.util.TextUtil;
import app.firefighting.CheckItemFormSubscriber;
import app.firefighting.CheckItemQuestionnaireSubscriber;
import app.firefighting.HideViewListener;

import com.baozi.treerecyclerview.adpater.TreeRecyclerType;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import app.helper.ViewHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.FormCheckListNewActivity;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.activity.ReportEventActivity;
import com.zenrira.bririlia.adapter.PatrolBigAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.BaseFragment;
import com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.FormInspectBean;
import com.zenrira.bririlia.model.FormInspectResult;
import com.zenrira.bririlia.model.FormSettingBean;
import com.zenrira.bririlia.model.QuestionnaireBean;
import com.zenrira.bririlia.model.QuestionnaireDescriptionBean;
import com.zenrira.bririlia.model.QuestionnaireOneBean;
import com.zenrira.bririlia.model.QuestionnaireThreeBean;
import com.zenrira.bririlia.model.QuestionnaireTwoBean;
import com.zenrira.bririlia.model.SelectionOption;
import com.zenrira.bririlia.model.SurveyProject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.log.Logger;

/**
 * Fragment whose view fields are public so that helper subscribers and listeners constructed with
 * this instance can reach them.
 */
@Deprecated
public class CheckItemFireFightingF extends BaseFragment {
    /**
     * Static, so it is shared by every instance of the class and lives until initData clears it.
     * onActivityResult adds the question (element) id of each report that came back with content.
     */
    public static final Set<String> reportedItemIds = new HashSet<>();
    /**
     * Element ids whose QuestionnaireBean arrived with isShowReport true in
     * EVENT_PATROL_CORRECT_OPTION_CHANGE. An id is removed when the same element arrives again
     * with the flag off.
     */
    public static final Set<String> abnormalElementIds = new HashSet<>();
    public String objectId;
    public String objectName;
    public String objectAddress;
    public String inspectObjCode;
    public LinearLayoutManager layoutManager;
    /**
     * Created together with the field in SHOW_EXPAND mode, so it exists before initData attaches
     * it to treeRecyclerView; showSmallTypes replaces its whole content on each call.
     */
    public TreeRecyclerAdapter treeAdapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_EXPAND);
    public RecyclerView treeRecyclerView;
    /**
     * Created lazily by showLoading and at most once while it stays non-null.
     */
    public KProgressHUD progressHud;

    /**
     * Set when EVENT_SCROLL_POSITION targets a row below the visible range. The scroll listener
     * reads it once and clears it on the next onScrolled callback, then aligns scrollPosition to
     * the top.
     */
    public boolean pendingScroll = false;
    public int scrollPosition = 0;
    /**
     * Both ids are recorded when EVENT_REPORT_ITEM opens the report screen and are matched against
     * the tree when the result comes back in onActivityResult.
     */
    public String reportItemId;
    public String reportQuestionId;

    public RecyclerView patrolRecyclerView;
    public LinearLayout bottomLayout;
    public TextView saveButton;
    public TextView submitButton;
    public View divider;
    public TextView hiddenCountView;
    public TextView qualifiedCountView;
    public TextView chronologicalTab;
    public TextView listTab;
    public RelativeLayout contentLayout;
    public TextView titleView;
    public String objResCode;
    /**
     * Read-only mode, taken from the bundle. It hides the save bar and submit button and makes a
     * submit skip the required-field check of the basic info page.
     */
    public boolean notCanEdit = false;
    /**
     * Chooses which request loads the form: by task id when true, by inspection id otherwise.
     */
    public boolean completeTask = false;
    public String taskId;

    /**
     * 模式，0列表、1时间
     */
    public int viewMode = 0;
    /**
     * Full width of the big-type list, measured once after its first layout. The tab switch
     * animates between 0 and this value.
     */
    public int listWidth;
    /**
     * Backing list of bigAdapter. It is refilled with clear and addAll rather than replaced, so
     * the adapter keeps the same list reference.
     */
    public List<QuestionnaireOneBean> bigTypes;
    /**
     * Running total changed by the deltas in EVENT_PATROL_SWITCH_CHANGE and never allowed below
     * zero.
     */
    public int hiddenDangerCount;
    public PatrolBigAdapter bigAdapter;
    public String inspectionId;
    /**
     * Whole loaded form. It is the source for the qualified count, both view modes and the
     * submission; each of them does nothing while it is null.
     */
    public FormSettingBean formSetting;
    /**
     * Set by showDescriptionPopup so that the close icon can dismiss the same popup.
     */
    public PopupWindow detailPopup;
    /**
     * Gate for showLoading; when false no progress HUD is created.
     */
    public boolean needLoading = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail;
    }

    /**
     * Static accessor for the read-only flag of a given fragment.
     */
    public static boolean isNotCanEdit(CheckItemFireFightingF f) {
        return f.notCanEdit;
    }

    /**
     * Uses the views bound in initParams, so that method must have run first. The static id sets
     * are cleared so that report state from an earlier form does not block or permit this form's
     * submit.
     */
    @Override
    public void initData() {
        Intent intent = getHostActivity().getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        abnormalElementIds.clear();
        reportedItemIds.clear();
        // Without a bundle every id stays null and both flags stay false. The screen then runs in
        // editable mode and requests settings with a null inspection id.
        if (bundle != null) {
            objResCode = bundle.getString("path");
            objectId = bundle.getString("id");
            inspectionId = bundle.getString("inspectionId");
            taskId = bundle.getString("task_id");
            bundle.getInt("PAGE");
            notCanEdit = bundle.getBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO");
            completeTask = bundle.getBoolean("IS_COMPLETE_TASK");
        }

        // In read-only mode the view-mode tabs keep the visibility set in the layout; only
        // editable mode forces them visible.
        if (notCanEdit) {
            bottomLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            chronologicalTab.setVisibility(View.VISIBLE);
            listTab.setVisibility(View.VISIBLE);
        }

        patrolRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bigTypes = new ArrayList<>();
        bigAdapter = new PatrolBigAdapter(getContext(), bigTypes);
        patrolRecyclerView.setAdapter(bigAdapter);
        // Only one big type is checked at a time. The first checked one is unchecked, the clicked
        // one is checked, and the right pane is loaded with the clicked type's small types.
        bigAdapter.setItemClickListener(position -> {
            for (QuestionnaireOneBean bigType : bigTypes) {
                if (bigType.isCheck()) {
                    bigType.setCheck(false);
                    break;
                }
            }
            bigTypes.get(position).setCheck(true);
            bigAdapter.notifyDataSetChanged();
            showSmallTypes(bigTypes.get(position).getSmallList());
        });

        // Kept in a field because the scroll handlers query its first and last visible positions.
        layoutManager = new LinearLayoutManager(getContext());
        treeRecyclerView.setLayoutManager(layoutManager);
        ViewHelper.setupRecyclerView(treeRecyclerView);
        treeRecyclerView.setAdapter(treeAdapter);


        // With no apiService nothing is loaded and both lists stay empty. The request runs on the
        // IO scheduler and its result is delivered on the main thread.
        if (apiService != null) {
            (completeTask ? apiService.getFormInfoByTaskId(taskId) : apiService.getFormSettingByItems(inspectionId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CheckItemFormSubscriber(this));
        }
    }

    /**
     * 显示日常巡查
     */
    public final void showDailyPatrol(List<QuestionnaireOneBean> bigTypes) {
        // Marks every small type that has items as a daily patrol and gives it a combined label;
        // for big "A" and small "B" it becomes "A-B". Items that have questions get
        // setShowTime(true).
        for (QuestionnaireOneBean bigType : bigTypes) {
            if (bigType != null && bigType.getSmallList().size() > 0) {
                for (QuestionnaireTwoBean smallType : bigType.getSmallList()) {
                    if (smallType != null && smallType.getItems().size() > 0) {
                        smallType.setDailyPatrol(true);
                        smallType.setBigAndSmallName(bigType.getBigTypeName() + "-" + smallType.getSmallTypeName());
                        for (QuestionnaireThreeBean item : smallType.getItems()) {
                            if (item != null && item.getElements().size() > 0) {
                                item.setShowTime(true);
                            }
                        }
                    }
                }
            }
            // These steps sit inside the outer loop, so after each big type they check the first
            // big type, refill the adapter list from the argument and show its small types. An
            // empty argument changes nothing and shows nothing.
            bigTypes.get(0).setCheck(true);
            this.bigTypes.clear();
            this.bigTypes.addAll(bigTypes);
            this.bigAdapter.notifyDataSetChanged();
            showSmallTypes(bigTypes.get(0).getSmallList());
        }
    }

    /**
     * 显示无法编辑的表单
     */
    public final void setupNotCanEditList(List<QuestionnaireOneBean> questionnaireOneBeans) {
        // Prepares the form for read-only display: every item with questions becomes show-only,
        // each question's own checked flag is reset, and a qualified total is counted while the
        // loop runs.
        int qualified = 0;
        for (QuestionnaireOneBean questionnaireOneBean : questionnaireOneBeans) {
            if (questionnaireOneBean != null) {
                questionnaireOneBean.setNotCanEdit(notCanEdit);
                if (questionnaireOneBean.getSmallList().size() > 0) {
                    for (QuestionnaireTwoBean questionnaireTwoBean : questionnaireOneBean.getSmallList()) {
                        if (questionnaireTwoBean != null && questionnaireTwoBean.getItems().size() > 0) {
                            questionnaireTwoBean.setDailyPatrol(true);
                            questionnaireTwoBean.setBigAndSmallName(questionnaireOneBean.getBigTypeName() + "-" + questionnaireTwoBean.getSmallTypeName());
                            for (QuestionnaireThreeBean item : questionnaireTwoBean.getItems()) {
                                if (item != null && item.getElements().size() > 0) {
                                    item.setOnlyShow(true);
                                    // 统计选中正确选项的题目数
                                        List<QuestionnaireBean> basList = item.getElements();
                                        // A question counts as qualified when the first option
                                        // marked correct is also checked. For options [wrong,
                                        // correct+checked] the count goes up by 1; for [correct,
                                        // wrong+checked] it stays the same; with no correct option
                                        // it stays the same. Closed items are not excluded here,
                                        // unlike in refreshQualifiedCount.
                                        for (QuestionnaireBean bas : basList) {
                                            bas.setChecked(false);
                                            if (bas.getSelectionItems().size() > 0) {
                                                for (SelectionOption option : bas.getSelectionItems()) {
                                                    if (option.getCorrect()) {
                                                        if (option.getChecked()) {
                                                            qualified++;
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                }
                            }
                        }
                    }
                }
            }
            // Written after each big type inside the loop, so the label ends up showing the total
            // over all big types.
            qualifiedCountView.setText("合格：" + qualified);
            questionnaireOneBeans.get(0).setCheck(true);
            bigTypes.clear();
            bigTypes.addAll(questionnaireOneBeans);
            bigAdapter.notifyDataSetChanged();
            showSmallTypes(questionnaireOneBeans.get(0).getSmallList());
        }
    }

    @Override
    public void initListener() {
        // The fragment is the click handler for save, submit and both view-mode tabs; onClick
        // tells them apart by view id.
        saveButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        listTab.setOnClickListener(this);
        chronologicalTab.setOnClickListener(this);
        // Finishes the alignment that EVENT_SCROLL_POSITION starts for targets below the screen.
        treeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (pendingScroll) {
                    pendingScroll = false;
                    // Turns the adapter position into a child index. For scrollPosition 12 with
                    // first visible 9, child 3 is scrolled to the top by its top offset. When the
                    // target is not laid out yet the method returns without scrolling, and because
                    // the flag is already cleared no retry happens.
                    int start = (scrollPosition - layoutManager.findFirstVisibleItemPosition());
                    if (start < 0 || start >= recyclerView.getChildCount()) {
                        return;
                    }
                    View view = recyclerView.getChildAt(start);
                    recyclerView.smoothScrollBy(0, view.getTop());
                }
            }
        });
    }


    @Override
    public void initParams() {
        // Binds every view that initData, initListener and onClick rely on.
        treeRecyclerView = (RecyclerView) findView(R.id.treeRecyclerView);
        patrolRecyclerView = (RecyclerView) findView(R.id.patrolRecyclerView);
        bottomLayout = (LinearLayout) findView(R.id.bottomLayout);
        saveButton = (TextView) findView(R.id.saveButton);
        submitButton = (TextView) findView(R.id.submitButton);
        divider = findView(R.id.divider);
        hiddenCountView = (TextView) findView(R.id.hiddenCountView);
        qualifiedCountView = (TextView) findView(R.id.qualifiedCountView);
        chronologicalTab = (TextView) findView(R.id.chronologicalTab);
        listTab = (TextView) findView(R.id.listTab);
        contentLayout = (RelativeLayout) findView(R.id.contentLayout);
        titleView = (TextView) findView(R.id.titleView);

        // Measures the list width on the first layout pass only. The listener removes itself so
        // that later passes, including frames of the width animation, cannot overwrite listWidth
        // with a shrunken value.
        patrolRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listWidth = patrolRecyclerView.getMeasuredWidth();
                patrolRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code passed to startActivityMaybeForResult in the EVENT_REPORT_ITEM
        // handler. A null Intent, for example after the report screen was cancelled, is ignored.
        if (requestCode == 1537) {
            if (data == null) {
                return;
            }
            // Acts only when both recorded ids are present and the result carries non-empty
            // "content". That content becomes the question's dealId.
            if (TextUtil.hasText(reportItemId) && TextUtil.hasText(reportQuestionId) && TextUtil.hasText(data.getStringExtra("content"))) {
                if (bigTypes == null) {
                    return;
                }
                // 找到上报的题目，标记为已处理
                for (QuestionnaireOneBean bigType : bigTypes) {
                    // Searches all big types, small types and items for the reported item id,
                    // skipping null or empty branches.
                    if (bigType == null || bigType.getSmallList() == null || bigType.getSmallList().isEmpty()) {
                        continue;
                    }
                    for (QuestionnaireTwoBean castedSmallType : bigType.getSmallList()) {
                        if (castedSmallType != null && castedSmallType.getItems() != null && !castedSmallType.getItems().isEmpty()) {
                            for (QuestionnaireThreeBean castedItem : castedSmallType.getItems()) {
                                if (castedItem == null || castedItem.getElements() == null || castedItem.getElements().isEmpty()) {
                                    continue;
                                }
                                if (reportItemId.equals(castedItem.getItemId())) {
                                    for (QuestionnaireBean element : castedItem.getElements()) {
                                        // A null question stops the scan of the remaining
                                        // questions of this item.
                                        if (element == null) {
                                            break;
                                        }
                                        // The first match is marked as dealt with and its id joins
                                        // reportedItemIds, which submitInspection compares with
                                        // abnormalElementIds. The tree is refreshed and the search
                                        // ends.
                                        if (reportQuestionId.equals(element.getElementId())) {
                                            reportedItemIds.add(reportQuestionId);
                                            element.setDeal(true);
                                            element.setDealId(data.getStringExtra("content"));
                                            treeAdapter.notifyDataSetChanged();
                                            return;
                                        }
                                    }
                                }
                            }
                            continue;
                        }
                    }
                    continue;
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Submit goes straight through in read-only mode or when the host is not
        // MultiViewpagerActivity. Otherwise the basic info page must pass checkAllRequired first,
        // unless the host returns no such page.
        if (v.getId() == R.id.submitButton) {
            if (notCanEdit) {
                submitInspection(1);
                return;
            }
            if (getActivity() != null && getActivity() instanceof MultiViewpagerActivity) {
                BasicInfoCollectionFragmentNew basicInfoCollectionFragmentNew = ((MultiViewpagerActivity) getActivity()).getBasicInfoFragment();
                if (basicInfoCollectionFragmentNew != null) {
                    if (basicInfoCollectionFragmentNew.checkAllRequired()) {
                        submitInspection(1);
                    }
                } else {
                    submitInspection(1);
                }
            } else {
                submitInspection(1);
            }
        } else if (v.getId() == R.id.saveButton) {
            // A save sends opera 0, which skips the unreported-abnormal check in submitInspection.
            submitInspection(0);
        } else if (v.getId() == R.id.chronologicalTab) {
            // Switches to chronological mode only once the form is loaded, when the mode is not
            // already active and the fragment still has a context. The tab colours and backgrounds
            // swap as well.
            if (formSetting != null && viewMode != 1 && getContext() != null) {
                viewMode = 1;
                listTab.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                listTab.setBackgroundResource(R.drawable.selected_bg_left);
                chronologicalTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                chronologicalTab.setBackgroundResource(R.drawable.select_bg_right);
                RecyclerView recyclerView = patrolRecyclerView;
                // Shrinks the big-type list from listWidth to 0, using ValueAnimator's default
                // duration since none is set. A HideViewListener built with this fragment and the
                // list is attached to the animator.
                ValueAnimator animator = createWidthAnimator(recyclerView, listWidth, 0);
                animator.addListener(new HideViewListener(this, recyclerView));
                animator.start();
                // Collects every item of every small type into one list and sorts it by item time,
                // earliest first.
                List<QuestionnaireOneBean> questionnaireOneBeans = formSetting.getAnsInfo();
                if (questionnaireOneBeans != null && questionnaireOneBeans.size() > 0) {
                    List<QuestionnaireThreeBean> itemBeans = new ArrayList<>();
                    for (QuestionnaireOneBean questionnaireOneBean : questionnaireOneBeans) {
                        if (questionnaireOneBean != null && questionnaireOneBean.getSmallList().size() > 0) {
                            for (QuestionnaireTwoBean questionnaireTwoBean : questionnaireOneBean.getSmallList()) {
                                if (questionnaireTwoBean != null && questionnaireTwoBean.getItems().size() > 0) {
                                    itemBeans.addAll(questionnaireTwoBean.getItems());
                                }
                            }
                        }
                    }
                    if (!itemBeans.isEmpty()) {
                        List<QuestionnaireThreeBean> list = sortByItemTime(itemBeans);
                        List<QuestionnaireTwoBean> smallTypeBeans = new ArrayList<>();
                        // Each sorted item with an id becomes its own small-type group, so the
                        // tree shows one group per item in time order. Items without an id are
                        // skipped. The break only leaves the item loop, so every small type
                        // holding an item with this id adds its own wrapper.
                        for (QuestionnaireThreeBean item : list) {
                            if (!TextUtil.hasText(item.getItemId())) {
                                continue;
                            }
                            for (QuestionnaireOneBean questionnaireOneBean : questionnaireOneBeans) {
                                if (questionnaireOneBean != null && questionnaireOneBean.getSmallList().size() > 0) {
                                    for (QuestionnaireTwoBean questionnaireTwoBean : questionnaireOneBean.getSmallList()) {
                                        if (questionnaireTwoBean != null && questionnaireTwoBean.getItems().size() > 0) {
                                            for (QuestionnaireThreeBean every_item : questionnaireTwoBean.getItems()) {
                                                if (item.getItemId().equals(every_item.getItemId())) {
                                                    // The flag is set on the source small type before
                                                    // the copy is built, so the wrapper copies true as
                                                    // well.
                                                    questionnaireTwoBean.setChronologicalOrder(true);
                                                    QuestionnaireTwoBean smallTypeBean = new QuestionnaireTwoBean();
                                                    smallTypeBean.setSmallTypeId(questionnaireTwoBean.getSmallTypeId());
                                                    smallTypeBean.setSmallTypeName(questionnaireTwoBean.getSmallTypeName());
                                                    smallTypeBean.setBigAndSmallName(questionnaireTwoBean.getBigAndSmallName());
                                                    smallTypeBean.setUnChooseNumber(questionnaireTwoBean.getUnChooseNumber());
                                                    smallTypeBean.setExpand(questionnaireTwoBean.isExpand());
                                                    smallTypeBean.setDailyPatrol(questionnaireTwoBean.isDailyPatrol());
                                                    smallTypeBean.setChronologicalOrder(questionnaireTwoBean.isChronologicalOrder());
                                                    List<QuestionnaireThreeBean> itemList = new ArrayList<>();
                                                    // The wrapper holds the very item object from
                                                    // formSetting, so answers given in this view change
                                                    // the data that is later submitted.
                                                    itemList.add(every_item);
                                                    smallTypeBean.setItems(itemList);
                                                    smallTypeBeans.add(smallTypeBean);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // When no item exists, the tree keeps its previous content.
                        showSmallTypes(smallTypeBeans);
                    }
                }
            }
        } else if (v.getId() == R.id.listTab) {
            // Returns to list mode under the same guards. The list is made visible first, because
            // the chronological switch may have hidden it, and then it grows back from 0 to
            // listWidth.
            if (formSetting != null && viewMode != 0 && getContext() != null) {
                viewMode = 0;
                listTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                listTab.setBackgroundResource(R.drawable.select_bg);
                chronologicalTab.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                chronologicalTab.setBackgroundResource(R.drawable.selected_bg_right);
                View recyclerView =  patrolRecyclerView;
                recyclerView.setVisibility(View.VISIBLE);
                ValueAnimator animator = createWidthAnimator(recyclerView, 0, listWidth);
                animator.start();
                // Both branches reset the check and chronological flags, but only on big types
                // that have small types. They select the first big type, refill the adapter list
                // from formSetting and show that type's small types.
                if (notCanEdit) {
                    List<QuestionnaireOneBean> questionnaireOneBeans = formSetting.getAnsInfo();
                    if (questionnaireOneBeans != null && questionnaireOneBeans.size() > 0) {
                        for (QuestionnaireOneBean questionnaireOneBean : questionnaireOneBeans) {
                            if (questionnaireOneBean != null && questionnaireOneBean.getSmallList().size() > 0) {
                                questionnaireOneBean.setCheck(false);
                                for (QuestionnaireTwoBean item : questionnaireOneBean.getSmallList()) {
                                    if (item != null) {
                                        item.setChronologicalOrder(false);
                                    }
                                }
                            }
                        }
                        questionnaireOneBeans.get(0).setCheck(true);
                        bigTypes.clear();
                        bigTypes.addAll(questionnaireOneBeans);
                        bigAdapter.notifyDataSetChanged();
                        showSmallTypes(questionnaireOneBeans.get(0).getSmallList());
                    }
                } else {
                    List<QuestionnaireOneBean> questionnaireOneBeans = formSetting.getAnsInfo();
                    if (questionnaireOneBeans != null && questionnaireOneBeans.size() > 0) {
                        for (QuestionnaireOneBean questionnaireOneBean : questionnaireOneBeans) {
                            if (questionnaireOneBean != null && questionnaireOneBean.getSmallList().size() > 0) {
                                questionnaireOneBean.setCheck(false);
                                for (QuestionnaireTwoBean item : questionnaireOneBean.getSmallList()) {
                                    if (item != null) {
                                        item.setChronologicalOrder(false);
                                    }
                                }
                            }
                        }
                        questionnaireOneBeans.get(0).setCheck(true);
                        bigTypes.clear();
                        bigTypes.addAll(questionnaireOneBeans);
                        bigAdapter.notifyDataSetChanged();
                        showSmallTypes(questionnaireOneBeans.get(0).getSmallList());
                    }
                    // Number tags are refreshed only in editable mode.
                    refreshNumberTags();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onStart. onStart can run many times, so it registers
        // only when not yet registered.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // The event data is the item id. The detail request runs on the IO scheduler, and its
        // result goes to CheckItemQuestionnaireSubscriber with this fragment and its host.
        if ("EVENT_PATROL_EXPLAIN_POP".equals(event.getMessage())) {
            String id = (String) event.getData();
            apiService.getItemIngridById(id).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CheckItemQuestionnaireSubscriber(this, getHostActivity()));
        } else if ("EVENT_MESSAGE_TEMPORARY_STORAGE".equals(event.getMessage())) {
            submitInspection(0);
        } else if ("EVENT_REPORT_ITEM".equals(event.getMessage())) {
            // The data map must carry "itemIngridId" and "questionId". They are stored in fields,
            // because onActivityResult only receives the Intent and needs them to find the
            // question. The same request code is checked there.
            if (event.getData() != null) {
                Map<String, String> data = (Map<String, String>) event.getData();
                Bundle bundle = new Bundle();
                bundle.putString("id", objectId);
                reportItemId = data.get("itemIngridId");
                bundle.putString("OTHER_ID", reportItemId);
                bundle.putInt("type", 1);
                bundle.putString("position", objectAddress);
                reportQuestionId = data.get("questionId");
                bundle.putString("QUESTION_ID", reportQuestionId);
                bundle.putInt("PAGE", 4098);
                startActivityMaybeForResult(getHostActivity(), ReportEventActivity.class, bundle, 1537);
            }
        } else if ("EVENT_SCROLL_POSITION".equals(event.getMessage())) {
            // Three cases, shown with first visible 5 and last visible 10. Position 3 lies above,
            // so smoothScrollToPosition brings it to the top. Position 7 is on screen, so child 2
            // is scrolled up by its top offset. Position 14 lies below, so the list scrolls until
            // it appears and pendingScroll aligns it afterwards.
            int position = (int) event.getData();
            try {
                if (position > treeRecyclerView.getAdapter().getItemCount()) {
                    return;
                }
                scrollPosition = position;
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                // Any exception, for example from a missing adapter or child view, is logged and
                // the scroll is dropped.
                if (position <= firstItem) {
                    treeRecyclerView.smoothScrollToPosition(position);
                } else if (position <= lastItem) {
                    int top = treeRecyclerView.getChildAt(position - firstItem).getTop();
                    treeRecyclerView.smoothScrollBy(0, top);
                } else {
                    // 目标在屏幕下方，滚动结束后再对齐顶部
                    treeRecyclerView.smoothScrollToPosition(position);
                    pendingScroll = true;
                }
            } catch (Exception e) {
                Logger.tree.error(e.toString());
            }
        } else if ("EVENT_PATROL_SWITCH_CHANGE".equals(event.getMessage())) {
            // The data is a signed delta. For a count of 1 and a delta of -2 the total becomes -1,
            // which is clamped to 0.
            int change = (int) event.getData();
            hiddenDangerCount += change;
            if (hiddenDangerCount < 0) {
                hiddenDangerCount = 0;
            }
            hiddenCountView.setText(ViewHelper.newBuilder("隐藏：").append(hiddenDangerCount).toString());
            refreshQualifiedCount();
            // Tags are skipped in chronological mode, where the big-type list is collapsed.
            if (viewMode == 0) {
                refreshNumberTags();
            }
        } else if ("EVENT_PATROL_CORRECT_OPTION_CHANGE".equals(event.getMessage())) {
            // Keeps abnormalElementIds in step with the element's report flag. Counts are
            // refreshed even when the event has no data.
            Object o = event.getData();
            if (o != null) {
                QuestionnaireBean entity = (QuestionnaireBean) o;
                if (entity.isShowReport()) {
                    abnormalElementIds.add(entity.getElementId());
                } else {
                    abnormalElementIds.remove(entity.getElementId());
                }
            }
            refreshQualifiedCount();
            if (viewMode == 0) {
                refreshNumberTags();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens here rather than in initData, so events are received whenever the
        // fragment is started.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Works on bigTypes, the list currently shown on the left, not on formSetting. Every small
     * type, item, question and option list must be non-null.
     */
    public final void refreshNumberTags() {
        for (QuestionnaireOneBean bigType : bigTypes) {
            int choose = 0;
            int number = 0;
            // Example: in one big type, a closed item has 2 answered questions and an open item
            // has 2 questions with 1 answered. choose is 1 and number is 4, so the tag reads "1/4"
            // and allChoose is false.
            for (QuestionnaireTwoBean questionnaireTwoBean : bigType.getSmallList()) {
                for (QuestionnaireThreeBean item : questionnaireTwoBean.getItems()) {
                    number += item.getElements().size();
                    for (QuestionnaireBean bean : item.getElements()) {
                        for (SelectionOption recsBean : bean.getSelectionItems()) {
                            // Choose counts questions in open items that have at least one checked
                            // option, while number counts questions in the big type. With no answered
                            // question the tag is "/"; otherwise it reads, for example, "3/4".
                            // allChoose turns true once choose reaches number, and also when the
                            // big type has no questions at all (0 >= 0).
                            if (recsBean.getChecked() && !item.isClose()) {
                                choose++;
                                break;
                            }
                        }
                    }
                }
            }
            if (choose != 0) {
                bigType.setNumberTag(choose + "/" + number);
            } else {
                bigType.setNumberTag("/");
            }
            // Closed items add to number but never to choose, so a big type holding a closed item
            // with questions cannot become allChoose.
            bigType.setAllChoose(choose >= number);
        }
        bigAdapter.notifyDataSetChanged();
    }

    /**
     * Counts over the whole form with the same rule as setupNotCanEditList: the first correct
     * option must be checked. Questions in closed items are left out of this count.
     */
    public final void refreshQualifiedCount() {
        // Before the form has loaded, the label keeps its current text.
        if (formSetting == null) {
            return;
        }
        int qualified = 0;
        List<QuestionnaireOneBean> questionnaireOneBeans = formSetting.getAnsInfo();
        if (questionnaireOneBeans != null && questionnaireOneBeans.size() > 0) {
            for (QuestionnaireOneBean questionnaireOneBean : questionnaireOneBeans) {
                if (questionnaireOneBean != null && questionnaireOneBean.getSmallList().size() > 0) {
                    for (QuestionnaireTwoBean questionnaireTwoBean : questionnaireOneBean.getSmallList()) {
                        if (questionnaireTwoBean != null && questionnaireTwoBean.getItems().size() > 0) {
                            for (QuestionnaireThreeBean questionnaireThreeBean : questionnaireTwoBean.getItems()) {
                                if (questionnaireThreeBean != null && questionnaireThreeBean.getElements().size() > 0) {
                                    for (QuestionnaireBean bas : questionnaireThreeBean.getElements()) {
                                        if (bas != null && bas.getSelectionItems().size() > 0) {
                                            for (SelectionOption option : bas.getSelectionItems()) {
                                                // Only the first option marked correct is looked at;
                                                // the break stops at it whether or not it is
                                                // checked.
                                                if (option.getCorrect()) {
                                                    if (option.getChecked() && !questionnaireThreeBean.isClose()) {
                                                        qualified++;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The label is rewritten even when the total is 0.
        qualifiedCountView.setText("合格：" + qualified);
    }

    /**
     * Static helper that fills a full-screen popup with the detail texts of one item.
     */
    public static void showDescriptionPopup(CheckItemFireFightingF fragment, QuestionnaireDescriptionBean detail) {
        WindowManager.LayoutParams lp = fragment.getHostActivity().getWindow().getAttributes();
        // Dims the host window to 30% opacity while the popup shows. The dismiss listener restores
        // full opacity on the same attributes object.
        lp.alpha = 0.3f;
        fragment.getHostActivity().getWindow().setAttributes(lp);
        View contentView = View.inflate(fragment.getHostActivity(), R.layout.item_patrol_detail, null);
        ImageView colseImageView = contentView.findViewById(R.id.closeImageView);
        TextView definingStandardView = contentView.findViewById(R.id.definingStandardView);
        TextView operateProcessView = contentView.findViewById(R.id.operateProcessView);
        TextView generalGuidanceView = contentView.findViewById(R.id.generalGuidanceView);
        TextView checkBasisView = contentView.findViewById(R.id.checkBasisView);
        TextView feedbackStandardView = contentView.findViewById(R.id.feedbackStandardView);
        TextView filingStandardView = contentView.findViewById(R.id.filingStandardView);
        TextView closingStandardView = contentView.findViewById(R.id.closingStandardView);
        TextView checkFreqView = contentView.findViewById(R.id.checkFreqView);
        definingStandardView.setText(detail.getDefiningStandard());
        operateProcessView.setText(detail.getOperateProcess());
        generalGuidanceView.setText(detail.getGeneralGuidance());
        checkBasisView.setText(detail.getCheckBasis());
        feedbackStandardView.setText(detail.getFeedbackStandard());
        filingStandardView.setText(detail.getFilingStandard());
        closingStandardView.setText(detail.getClosingStandard());
        checkFreqView.setText(detail.getCheckFreq());
        // Stored in the fragment field so that the close icon's click handler dismisses this same
        // popup.
        fragment.detailPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fragment.detailPopup.setFocusable(true);
        fragment.detailPopup.setOutsideTouchable(true);
        fragment.detailPopup.setTouchable(true);
        colseImageView.setOnClickListener((v) -> {
            fragment.detailPopup.dismiss();
        });

        // Runs on every kind of dismissal, so the window is undimmed however the popup closes.
        fragment.detailPopup.setOnDismissListener(() -> {
            lp.alpha = 1f;
            fragment.getHostActivity().getWindow().setAttributes(lp);
        });
        // Requires the fragment's rootView to be attached, because the popup is anchored to it in
        // the centre.
        fragment.detailPopup.showAtLocation(fragment.rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * Sorts the given list in place by item time, earliest first, and returns the same list
     * object.
     */
    public List<QuestionnaireThreeBean> sortByItemTime(List<QuestionnaireThreeBean> list) {
        // Collections.sort is stable, so items with equal times keep their collection order.
        Collections.sort(list, (o1, o2) -> {
            if (o1.getItemTime() > o2.getItemTime()) {
                return 1;
            } else if (o1.getItemTime() == o2.getItemTime()) {
                return 0;
            } else {
                return -1;
            }
        });
        return list;
    }

    /**
     * Creates the HUD only once and only when needLoading is true.
     */
    public void showLoading() {
        if (needLoading && progressHud == null) {
            progressHud = AppUtils.createProgressHud(getHostActivity());
        }
    }

    /**
     * The caller starts the returned animator and can attach listeners to it first.
     */
    public final ValueAnimator createWidthAnimator(View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(animator1 -> {
            int value = (int) animator1.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Setting the params again on each frame makes the view re-layout at the new width.
            layoutParams.width = value;
            view.setLayoutParams(layoutParams);
        });
        return animator;
    }

    /**
     * Rebuilds the tree nodes from the given small types and replaces everything in the adapter.
     */
    public final void showSmallTypes(List<QuestionnaireTwoBean> smallTypeBeans) {
        List<TreeItem> treeNodes = ItemHelperFactory.createItems(smallTypeBeans);
        treeAdapter.getItemManager().replaceAllItem(treeNodes);
        // Jumps to the top only when something was shown, so an empty list keeps its position.
        if (smallTypeBeans != null && smallTypeBeans.size() > 0) {
            treeRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * 暂存和提交
     */
    public void submitInspection(int opera) {
        // Only a final submit (opera 1) is checked here; a save (0) goes through even when
        // abnormal elements are still unreported. Both sets hold element ids: abnormalElementIds
        // is filled from EVENT_PATROL_CORRECT_OPTION_CHANGE and reportedItemIds from the report
        // result. Every abnormal id must be among the reported ids before a submit is allowed.
        if (opera == 1 && abnormalElementIds.size() > 0) {
            if (!reportedItemIds.containsAll(abnormalElementIds)) {
                AppUtils.showToast("异常项需要全部上报后，才可保存");
                return;
            }
        }

        // With no form loaded, nothing is sent and no message is shown.
        if (formSetting != null) {
            FormSettingBean result = new FormSettingBean();
            // 状态 0保存，1提交
            result.setOpera(opera);
            // 任务id
            result.setTaskId(taskId);
            // The form's own inspected-object id is preferred; the fragment's objectId is used
            // only when that id is empty.
            if (TextUtil.isEmpty(formSetting.getInspecteObjId())){
                result.setInspecteObjId(objectId);
            }else {
                result.setInspecteObjId(formSetting.getInspecteObjId());
            }
            result.setInspecteObjResCode(objResCode);
            result.setInspecteObjName(objectName);
            result.setInspecteObjAddress(objectAddress);
            result.setInspecteObjCode(inspectObjCode);
            result.setId(formSetting.getId());
            result.setName(formSetting.getName());
            result.setOrgName(formSetting.getOrgName());
            result.setItemCount(formSetting.getItemCount());
            result.setHiddenDangerCount(formSetting.getHiddenDangerCount());
            result.setDangerNum(formSetting.getDangerNum());
            result.setCheckNum(formSetting.getCheckNum());
            result.setIsStandard(formSetting.getIsStandard());
            result.setInspecteObjCodeName(formSetting.getInspecteObjCodeName());
            result.setInspectorName(formSetting.getInspectorName());
            result.setInspecteMode(2);
            result.setIsCheck(formSetting.getIsCheck());
            result.setFormAnsId(formSetting.getFormAnsId());
            result.setInspecteDate(formSetting.getInspecteDate());

            // Builds a pruned copy of the answer tree. Big and small types are always copied, even
            // when all their items are closed. formSetting.getAnsInfo() and every nested list must
            // be non-null.
            List<QuestionnaireOneBean> ansInfo = new ArrayList<>();
            int uncheckCount = 0;
            for (QuestionnaireOneBean questionnaireOneBean : formSetting.getAnsInfo()) {
                QuestionnaireOneBean target = new QuestionnaireOneBean();
                List<QuestionnaireTwoBean> smallList = new ArrayList<>();
                List<QuestionnaireTwoBean> smallList2 = questionnaireOneBean.getSmallList();
                for (QuestionnaireTwoBean questionnaireTwoBean : smallList2) {
                    QuestionnaireTwoBean target2 = new QuestionnaireTwoBean();
                    List<QuestionnaireThreeBean> items = new ArrayList<>();
                    for (QuestionnaireThreeBean item : questionnaireTwoBean.getItems()) {
                        QuestionnaireThreeBean target3 = new QuestionnaireThreeBean();
                        // 只提交未关闭的检查项，关闭的计入取消检查数
                        if (!item.isClose()) {
                            target3.setClose(item.isClose());
                            target3.setElements(item.getElements());
                            target3.setFormId(item.getFormId());
                            target3.setId(item.getId());
                            target3.setItemId(item.getItemId());
                            target3.setItemName(item.getItemName());
                            target3.setOnlyShow(item.isOnlyShow());
                            items.add(target3);
                        } else {
                            // For example, 3 items with 1 closed sends 2 items and an uncheck
                            // count of 1.
                            uncheckCount++;
                        }
                    }
                    // Question lists are shared with formSetting rather than copied, so the
                    // answers sent are the live ones.
                    target2.setItems(items);
                    target2.setExpand(questionnaireTwoBean.isExpand());
                    target2.setSmallTypeId(questionnaireTwoBean.getSmallTypeId());
                    target2.setSmallTypeName(questionnaireTwoBean.getSmallTypeName());
                    target2.setUnChooseNumber(questionnaireTwoBean.getUnChooseNumber());
                    smallList.add(target2);
                }
                target.setSmallList(smallList);
                target.setAllChoose(questionnaireOneBean.isAllChoose());
                target.setBigTypeId(questionnaireOneBean.getBigTypeId());
                target.setBigTypeName(questionnaireOneBean.getBigTypeName());
                target.setCheck(questionnaireOneBean.isCheck());
                ansInfo.add(target);
            }
            result.setAnsInfo(ansInfo);

            // 取消检查数
            result.setUncheckNum(uncheckCount);
            // Logs the full request body as JSON before sending it.
            Logger.tree.debug(result.toJSON());
            // The second BaseSubscriber argument is true. handleResponse receives the response on
            // the main thread.
            apiService.submitForm(result).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber(getHostActivity(), true) {
                        @Override
                        public void handleResponse(Object response) {
                            BaseResponse baseResponse = (BaseResponse) response;
                            // A non-zero code shows the server's message and leaves the screen as
                            // it is, for both save and submit.
                            if (baseResponse.getCode() != 0) {
                                AppUtils.showToast(baseResponse.getMsg());
                            } else {
                                // A successful save only shows a toast, and the screen stays open
                                // for more edits.
                                if (opera == 0) {
                                    AppUtils.showToast("暂存成功");
                                } else {
                                    Bundle bundle1 = new Bundle();
                                        // On submit the response data must be a FormInspectBean.
                                        // It is turned into the result page's model, with one
                                        // SurveyProject for each question the server returned.
                                        FormInspectBean a = (FormInspectBean) baseResponse.getData();
                                        FormInspectResult target = new FormInspectResult();
                                        target.setInspectorName(a.getInspectorName());
                                        target.setInspecteDate(a.getInspecteDate());

                                        target.setItemCount(a.getItemCount());
                                        target.setHiddenDangerCount(a.getHiddenDangerCount());
                                        target.setInspecteObjAddress(objectAddress);
                                        // 每道题目对应一个检查项目，只带上第一个选中的选项
                                        List<SurveyProject> projectList=new ArrayList<>();
                                        if (a.getAnsInfo()!=null){
                                            for (QuestionnaireOneBean ansInfo1 : a.getAnsInfo()) {
                                                if (ansInfo1.getSmallList()==null||ansInfo1.getSmallList().isEmpty()){
                                                    continue;
                                                }
                                                for (QuestionnaireTwoBean smallList1 : ansInfo1.getSmallList()) {
                                                    if (smallList1.getItems()==null||smallList1.getItems().isEmpty()){
                                                        continue;
                                                    }
                                                    for (QuestionnaireThreeBean item : smallList1.getItems()) {
                                                        if (item.getElements()==null||item.getElements().isEmpty()){
                                                            continue;
                                                        }
                                                        for (QuestionnaireBean element : item.getElements()) {
                                                            SurveyProject surveyProject=new SurveyProject();
                                                            surveyProject.setDeal(element.isDeal());
                                                            surveyProject.setDealId(element.getDealId());
                                                            // questionId is taken from getId, while report
                                                            // matching in onActivityResult uses getElementId.
                                                            surveyProject.setQuestionId(element.getId());
                                                            surveyProject.setItemIngridId(item.getItemId());
                                                            surveyProject.setTitle(element.getTitle());
                                                            List<SurveyProject.ItemRecsBean> recsBeanList=new ArrayList<>();
                                                            // A question with no checked option, or with no
                                                            // options at all, gets an empty itemRecs list.
                                                            if (element.getSelectionItems()==null||element.getSelectionItems().isEmpty()){
                                                            }else {
                                                                for (SelectionOption selectionItem : element.getSelectionItems()) {
                                                                    SurveyProject.ItemRecsBean itemRecsBean=new SurveyProject.ItemRecsBean();
                                                                    if (selectionItem.getChecked()){
                                                                        itemRecsBean.setFillText(selectionItem.getFillText());
                                                                        itemRecsBean.setIsChecked(selectionItem.getChecked());
                                                                        itemRecsBean.setIsCorrect(selectionItem.getCorrect());
                                                                        itemRecsBean.setOptionText(selectionItem.getOptionText());
                                                                        recsBeanList.add(itemRecsBean);
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                            surveyProject.setItemRecs(recsBeanList);
                                                            projectList.add(surveyProject);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        target.setDangerItem(projectList);


                                        bundle1.putSerializable("data", target);
                                    // Besides the result, the result page receives the object id
                                    // under "from" and the value 1 under "path".
                                    bundle1.putString("from", objectId);
                                    bundle1.putInt("path", 1);
                                    startActivityWithBundle(getHostActivity(), FormCheckListNewActivity.class, bundle1);
                                    // The success event is posted before
                                    // the host activity finishes.
                                    getHostActivity().setResult(Activity.RESULT_OK);
                                    ViewHelper.post("EVENT_PATROL_TASK_SUCCESS", EventBus.getDefault());
                                    getHostActivity().finish();
                                }
                            }
                        }
                    });
        }
    }
}
