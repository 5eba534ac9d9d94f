/*
 * Runs one patrol inspection form. The task identifiers come from the host activity's "bundle"
 * intent extra, and the form is fetched either by task or by inspection. The screen has two panes:
 * a category list (rvPatrol, backed by bigList) and a tree of sub-categories, items and questions
 * (rvInspect, backed by itemAdapter). Clicks and EventBus messages update shared state: the two
 * static sets of abnormal element IDs, the toggle mode isDisagree, the hidden-item count and the
 * answer tree in formSettingBean. saveForm sends a filtered copy of that tree. initData needs the
 * views bound by initParams, so initParams must run first.
 */
package com.zenrira.bririlia.fragment;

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
import app.helper.ViewHelper;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.FormCheckListNewActivity;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.activity.ReportEventActivity;
import com.zenrira.bririlia.adapter.PatrolBigAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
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

import app.ui.callback.DailyPatrolFormSubscriber;
import app.ui.callback.DailyPatrolQuestionnaireSubscriber;
import app.ui.callback.AnimationEndHider;
import app.util.AppUtils2;
import app.util.StringUtils;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.android.schedulers.AndroidSchedulers;
import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import com.baozi.treerecyclerview.adpater.TreeRecyclerType;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;

/**
 * The static sets hashSet and hasAdd belong to the class, not to an instance, so every instance of
 * this fragment reads and writes the same two sets.
 */
public class DailyPatrolDetailFragment extends BaseFragment {

    /**
     * id 任务里面对应检查项的id
     */
    public String id;
    /**
     * 巡检id
     */
    public String inspectionId;
    /**
     * 任务id
     */
    public String taskId;
    /**
     * 巡检对象编码
     */
    public String inspecteObjResCode;
    /**
     * 数字巡检检查面板
     */
    public RecyclerView rvInspect;
    /**
     * 问卷大类
     */
    public RecyclerView rvPatrol;
    /**
     * 问卷树
     */
    public TreeRecyclerAdapter itemAdapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_EXPAND);
    /**
     * 点击列表后记录该类型处于该模块的位置
     */
    public int itemPosition = 0;
    /**
     * 是否滑动的时候让,item滚动到最顶部
     */
    public boolean isScroll = false;
    /**
     * 记录隐藏项数目
     */
    public int unJoinNum;
    /**
     * 合格项
     */
    public TextView tvQualified;
    /**
     * 不合格项
     */
    public TextView tvUnQualified;
    /**
     * 合格
     */
    public TextView tvPass;
    /**
     * Kept so the scroll listener and the EVENT_SCROLL_POSITION handler can ask which adapter
     * positions are currently first and last visible in rvInspect.
     */
    public LinearLayoutManager mLayoutManager;
    /**
     * tvTemporary saves a draft through saveForm(0); tvSubmit does the final submit through
     * saveForm(1).
     */
    public TextView tvTemporary, tvSubmit;
    /**
     * 隐藏项
     */
    public TextView tvHidItem;
    /**
     * Divider that is hidden together with the submit button when the form is read-only.
     */
    public View viewLine;
    /**
     * Assigned by showDescriptionPopup each time a description is shown, so it always refers to
     * the latest popup.
     */
    public PopupWindow popupWindow;
    /**
     * Width of rvPatrol measured once after its first layout. Sliding the category list back in
     * uses it as the target width. Before that first layout pass it is still 0.
     */
    public int oldWidthReality;
    /**
     * 点击指标处理按钮, 记录下itemId和questionId
     */
    public String itemIngridId;
    /**
     * Set together with itemIngridId when a report is started, and matched against element IDs
     * when the report result comes back.
     */
    public String questionId;
    /**
     * 上次选择的是否是实际检查
     */
    public int isDisagree = 0;
    /**
     * Read from the "PAGE" bundle key; in this class it is only logged.
     */
    public int pageFrom;
    /**
     * 是否可以编辑
     */
    public boolean isNotCanEdit = false;
    /**
     * Element IDs whose abnormal report has come back from ReportEventActivity. Being static, it
     * is shared by all instances and emptied in initData.
     */
    public static final Set hashSet = new HashSet();
    /**
     * Element IDs currently flagged for an abnormal report (isShowReport true). A final submit is
     * refused while this set is non-empty and does not match hashSet.
     */
    public static final Set hasAdd = new HashSet<>();
    /**
     * Chooses which request loads the form: by task ID when true, by inspection ID otherwise.
     */
    public boolean isCompleteTask = false;
    /**
     * Row of count tags; it is hidden when the form is read-only.
     */
    public LinearLayout layoutNumberTag;

    // 加载弹窗
    public boolean isShowLoading = true;
    /**
     * Created by showLoading only while it is still null, so repeated calls produce at most one
     * progress HUD.
     */
    public KProgressHUD hud;
    public RelativeLayout llDailyPatrolIntroduce;
    // 问卷加载提示（未配置/加载失败）及其所在布局
    public RelativeLayout rootLayout;
    public TextView titleView;
    public TextView tvRead;


    /**
     * Static accessor for the read-only flag, for callers that hold a fragment reference.
     */
    public static boolean isNotCanEdit(DailyPatrolDetailFragment fragment) {
        return fragment.isNotCanEdit;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_daily_patrol_group;
    }

    @Override
    public void initData() {
        // When the extra is missing, the IDs stay null and the flags keep their defaults (false,
        // and 0 for pageFrom).
        Bundle bundle = getBaseActivity().getIntent().getBundleExtra("bundle");
        // Both sets are static, so clearing them here keeps the abnormal-report tracking of an
        // earlier form from leaking into this one.
        hasAdd.clear();
        hashSet.clear();
        if (bundle != null) {
            inspecteObjResCode = bundle.getString("path");
            id = bundle.getString("id");
            inspectionId = bundle.getString("inspectionId");
            taskId = bundle.getString("task_id");
            pageFrom = bundle.getInt("PAGE");
            isNotCanEdit = bundle.getBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO");
            isCompleteTask = bundle.getBoolean("IS_COMPLETE_TASK");
        }
        Timber.d(",\tisCompleteTask=%s,\tisNotCanEdit=%s,\tpageFrom=%s,\tresCode=%s,\tid=%s,\ttaskId=%s,\tinspectionId=%s", isCompleteTask, isNotCanEdit, pageFrom, inspecteObjResCode, id, taskId, inspectionId);
        // Read-only mode hides the count tags, the submit button and the divider. Editable mode
        // makes sure both view-toggle buttons are visible.
        if (isNotCanEdit) {
            layoutNumberTag.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            tvUnQualified.setVisibility(View.VISIBLE);
            tvQualified.setVisibility(View.VISIBLE);
        }
        rvPatrol.setLayoutManager(new LinearLayoutManager(getContext()));
        // bigList is the same list object the category adapter shows. Later code clears and
        // refills it in place and then notifies the adapter, rather than assigning a new list.
        bigList = new ArrayList<>();
        patrolAdapter = new PatrolBigAdapter(getContext(), bigList);
        rvPatrol.setAdapter(patrolAdapter);
        // Single selection: the first checked category is unchecked and the loop stops, then the
        // tapped category is checked and its sub-categories replace the tree.
        patrolAdapter.setItemClickListener(position -> {
            // 点击大类
            for (QuestionnaireOneBean questionnaireOneBean : bigList) {
                if (questionnaireOneBean.isCheck()) {
                    questionnaireOneBean.setCheck(false);
                    break;
                }
            }
            bigList.get(position).setCheck(true);
            patrolAdapter.notifyDataSetChanged();
            showTreeItems(bigList.get(position).getSmallList());
        });
        // The same manager instance is kept in mLayoutManager so the scroll math can query visible
        // positions later.
        mLayoutManager = new LinearLayoutManager(getContext());
        rvInspect.setLayoutManager(mLayoutManager);
        ViewHelper.initRecyclerView(rvInspect);
        rvInspect.setAdapter(itemAdapter);

        // 获取任务项列表
        if (apiService != null) {
            (isCompleteTask ? apiService.getFormInfoByTaskId(taskId) : apiService.getFormSettingByItems(inspectionId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DailyPatrolFormSubscriber(this));
        }
    }

    @Override
    public void initListener() {
        // This fragment is the click listener for all four buttons; onClick tells them apart by
        // view ID.
        tvTemporary.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvQualified.setOnClickListener(this);
        tvUnQualified.setOnClickListener(this);

        // Finishes the two-step scroll started by EVENT_SCROLL_POSITION. When the target was below
        // the last visible row, smoothScrollToPosition first brings it on screen; this callback
        // then scrolls by the row's top offset so it sits at the top. Example: itemPosition 20
        // with first visible 17 gives child index 3; if that child's top is 240px, the list
        // scrolls down 240px.
        rvInspect.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // 滚动问题, 如果点击了列表, 就让列表项滚动到顶部,上面有调用
                // 滚动列表recyclerView时会触发该回调
                super.onScrolled(recyclerView, dx, dy);
                // dx代表水平偏移量，dy代表竖直偏移量。
                // 大于0表示，正在向右/向下滚动 小于0表示，正在向左/向上滚动
                if (isScroll) {
                    // 判断该位置标记
                    isScroll = false;
                    // 最顶部可见Item与点击的item的差
                    int n = itemPosition - mLayoutManager.findFirstVisibleItemPosition();
                    // The flag is cleared before this check. If the target row is not yet among
                    // the attached children on this callback, no alignment happens and the scroll
                    // is not retried.
                    if (0 <= n && n < recyclerView.getChildCount()) {
                        //获取要置顶的位置距离顶部的距离
                        int top = recyclerView.getChildAt(n).getTop();
                        // 滚动
                        recyclerView.smoothScrollBy(0, top);
                    }
                }
            }
        });
    }

    @Override
    public void initParams() {
        // Binds every view used by initData, onClick and the counting methods, so it must run
        // before them.
        rvInspect = (RecyclerView) findView(R.id.rv_inspect);
        rvPatrol = (RecyclerView) findView(R.id.rv_patrol);
        layoutNumberTag = (LinearLayout) findView(R.id.layoutNumberTag);
        tvTemporary = (TextView) findView(R.id.tv_temporary);
        tvSubmit = (TextView) findView(R.id.tv_submit);
        viewLine = findView(R.id.view_line);
        tvHidItem = (TextView) findView(R.id.tv_item_hide);
        // tvPass is bound to the view with ID tv_qualified and shows the "合格：" pass count.
        tvPass = (TextView) findView(R.id.tv_qualified);
        tvUnQualified = (TextView) findView(R.id.tv_unqualified);
        // tvQualified is bound to the view with ID tv_pass, which is the button that switches back
        // to the category view in onClick.
        tvQualified = (TextView) findView(R.id.tv_pass);
        llDailyPatrolIntroduce = (RelativeLayout) findView(R.id.llDailyPatrolIntroduce);
        tvRead = (TextView) findView(R.id.tvRead);
        rootLayout = (RelativeLayout) findView(R.id.contentLayout);
        titleView = (TextView) findView(R.id.titleView);
        // One-shot layout listener. It records the width after the first layout and then removes
        // itself, so the width animations, which change this view's layout width, never overwrite
        // the saved value.
        rvPatrol.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                oldWidthReality = rvPatrol.getMeasuredWidth();
                rvPatrol.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1537 is the request code the EVENT_REPORT_ITEM handler uses to start
        // ReportEventActivity.
        if (requestCode == 1537) {
            if (data == null) {
                return;
            }
            // Returns unless both remembered IDs and the returned "content" extra are all
            // non-empty.
            if (!StringUtils.isNotEmpty(itemIngridId) || !StringUtils.isNotEmpty(questionId) || !StringUtils.isNotEmpty(data.getStringExtra("content"))) {
                return;
            }
            if (bigList == null) {
                return;
            }
            // 异常项处理结束,记录其选项的序号
            for (QuestionnaireOneBean oneBean : bigList) {
                if (oneBean == null || oneBean.getSmallList() == null || oneBean.getSmallList().isEmpty()) {
                    continue;
                }
                for (QuestionnaireTwoBean twoBean : oneBean.getSmallList()) {
                    if (twoBean == null || twoBean.getItems() == null || twoBean.getItems().isEmpty()) {
                        continue;
                    }
                    for (QuestionnaireThreeBean threeBean : twoBean.getItems()) {
                        if (threeBean == null || threeBean.getElements() == null || threeBean.getElements().isEmpty()) {
                            continue;
                        }
                        if (itemIngridId.equals(threeBean.getItemId())) {
                            for (QuestionnaireBean bean : threeBean.getElements()) {
                                if (bean == null) {
                                    // A null element ends the scan of that item's remaining
                                    // elements rather than skipping only that element.
                                    break;
                                }
                                if (questionId.equals(bean.getElementId())) {
                                    // 添加异常项已经处理过,控制是否可以跳转下一项
                                    hashSet.add(questionId);
                                    // 已经处理，dailypatrol根据这个值选择状态
                                    bean.setDeal(true);
                                    // The returned "content" string is stored as the element's
                                    // deal ID and later copied into the result screen data.
                                    bean.setDealId(data.getStringExtra("content"));
                                    itemAdapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_submit) {
            // In read-only mode the submit goes through with no required-field check.
            if (isNotCanEdit) {
                saveForm(1);
            } else {
                // 该页面和basicinfo联动,也要判断信息是否必选
                if (getActivity() != null && getActivity() instanceof MultiViewpagerActivity) {
                    BasicInfoCollectionFragmentNew fragment = ((MultiViewpagerActivity) getActivity()).getBasicInfoFragment();
                    if (fragment != null) {
                        if (fragment.checkAllRequired()) {
                            saveForm(1);
                        }
                    } else {
                        saveForm(1);
                    }
                } else {
                    saveForm(1);
                }
            }
        } else if (view.getId() == R.id.tv_temporary) {
            saveForm(0);
        } else if (view.getId() == R.id.tv_unqualified) {
            // Switches to the time-ordered view. Nothing happens if it is already active
            // (isDisagree 1), if no form is loaded, or if the fragment is detached.
            if (formSettingBean == null || isDisagree == 1 || getContext() == null) {
                return;
            }
            isDisagree = 1;
            tvQualified.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color));
            tvQualified.setBackgroundResource(R.drawable.shape_hide);
            tvUnQualified.setTextColor(ContextCompat.getColor(getContext(), R.color.black_primary));
            tvUnQualified.setBackgroundResource(R.drawable.shape_real);
            // Shrinks the category list from its saved width to 0. AnimationEndHider is attached
            // as the animator's listener before the animation starts.
            ValueAnimator valueAnimator = animateWidth(rvPatrol, oldWidthReality, 0);
            valueAnimator.addListener(new AnimationEndHider(this, rvPatrol));
            valueAnimator.start();
            List<QuestionnaireOneBean> data1 = formSettingBean.getAnsInfo();
            if (data1 != null && !data1.isEmpty()) {
                // Collects every item from every sub-category of every category into one flat
                // list. Each category's getSmallList() and each sub-category's getItems() are read
                // without a null check.
                List<QuestionnaireThreeBean> condition = new ArrayList<>();
                for (QuestionnaireOneBean questionnaireOneBean : data1) {
                    if (questionnaireOneBean != null) {
                        if (questionnaireOneBean.getSmallList().size() > 0) {
                            for (QuestionnaireTwoBean questionnaireTwoBean : questionnaireOneBean.getSmallList()) {
                                if (questionnaireTwoBean != null) {
                                    if (questionnaireTwoBean.getItems().size() > 0) {
                                        condition.addAll(questionnaireTwoBean.getItems());
                                    }
                                }
                            }
                        }
                    }
                }
                if (!condition.isEmpty()) {
                    // 首先按照时间顺序对条件进行排列，时间早的在上面
                    List<QuestionnaireThreeBean> sortedList = sortItemsByTime(condition);
                    List<QuestionnaireTwoBean> finalSortedList = new ArrayList<>();
                    // For each sorted item, finds the matching item in the tree and wraps it in a
                    // new one-item copy of its sub-category. Example: A (time 5) and C (time 9) in
                    // S1, B (time 2) in S2 give wrappers S2[B], S1[A], S1[C]. The break only
                    // leaves the innermost item loop, so an item ID found in several
                    // sub-categories yields one wrapper per sub-category.
                    for (QuestionnaireThreeBean itemSorted : sortedList) {
                        if (StringUtils.isNotEmpty(itemSorted.getItemId())) {
                            for (QuestionnaireOneBean questionnaireOneBean : data1) {
                                if (questionnaireOneBean != null) {
                                    if (questionnaireOneBean.getSmallList().size() > 0) {
                                        for (QuestionnaireTwoBean questionnaireTwoBean : questionnaireOneBean.getSmallList()) {
                                            if (questionnaireTwoBean != null) {
                                                if (questionnaireTwoBean.getItems().size() > 0) {
                                                    for (QuestionnaireThreeBean itemChang : questionnaireTwoBean.getItems()) {
                                                        if (itemSorted.getItemId().equals(itemChang.getItemId())) {
                                                            // The original is flagged before the copy is built,
                                                            // so the copy's chronological flag is always true,
                                                            // and the flag stays set on the original until the
                                                            // category view clears it.
                                                            questionnaireTwoBean.setChronologicalOrder(true);
                                                            QuestionnaireTwoBean temporary = new QuestionnaireTwoBean();
                                                            temporary.setSmallTypeId(questionnaireTwoBean.getSmallTypeId());
                                                            temporary.setSmallTypeName(questionnaireTwoBean.getSmallTypeName());
                                                            temporary.setBigAndSmallName(questionnaireTwoBean.getBigAndSmallName());
                                                            temporary.setUnChooseNumber(questionnaireTwoBean.getUnChooseNumber());
                                                            temporary.setExpand(questionnaireTwoBean.isExpand());
                                                            temporary.setDailyPatrol(questionnaireTwoBean.isDailyPatrol());
                                                            temporary.setChronologicalOrder(questionnaireTwoBean.isChronologicalOrder());
                                                            List<QuestionnaireThreeBean> tem = new ArrayList<>();
                                                            tem.add(itemChang);
                                                            temporary.setItems(tem);
                                                            finalSortedList.add(temporary);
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
                    showTreeItems(finalSortedList);
                }
            }
        } else if (view.getId() == R.id.tv_pass) {
            // 合格项切换
            if (formSettingBean == null || isDisagree == 0 || getContext() == null) {
                return;
            }
            isDisagree = 0;
            tvQualified.setTextColor(ContextCompat.getColor(getContext(), R.color.black_primary));
            tvQualified.setBackgroundResource(R.drawable.shape_pass);
            tvUnQualified.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color));
            tvUnQualified.setBackgroundResource(R.drawable.shape_hide_checked);
            // The list is made visible before it grows from 0 back to the width saved in
            // oldWidthReality.
            rvPatrol.setVisibility(View.VISIBLE);
            animateWidth(rvPatrol, 0, oldWidthReality).start();
            // Both branches do the same rebuild: clear the chronological flags, select the first
            // category, refill bigList and show its sub-categories. Only the editable branch also
            // recomputes the count tags.
            if (isNotCanEdit) {
                List<QuestionnaireOneBean> data = formSettingBean.getAnsInfo();
                if (data != null && !data.isEmpty()) {
                    for (QuestionnaireOneBean questionnaireOneBean : data) {
                        if (questionnaireOneBean == null) {
                            continue;
                        }
                        // Only categories with a non-empty sub-category list get their check flag
                        // cleared. An empty category keeps its current flag, even though the first
                        // category is then checked below.
                        if (questionnaireOneBean.getSmallList().size() > 0) {
                            questionnaireOneBean.setCheck(false);
                            for (QuestionnaireTwoBean questionnaireTwoBean : questionnaireOneBean.getSmallList()) {
                                if (questionnaireTwoBean != null) {
                                    questionnaireTwoBean.setChronologicalOrder(false);
                                }
                            }
                        }
                    }
                    data.get(0).setCheck(true);
                    bigList.clear();
                    bigList.addAll(data);
                    patrolAdapter.notifyDataSetChanged();
                    showTreeItems(data.get(0).getSmallList());
                }
            } else {
                List<QuestionnaireOneBean> data = formSettingBean.getAnsInfo();
                if (data != null && !data.isEmpty()) {
                    for (QuestionnaireOneBean questionnaireOneBean : data) {
                        if (questionnaireOneBean == null) {
                            continue;
                        }
                        if (questionnaireOneBean.getSmallList().size() > 0) {
                            questionnaireOneBean.setCheck(false);
                            for (QuestionnaireTwoBean questionnaireTwoBean : questionnaireOneBean.getSmallList()) {
                                if (questionnaireTwoBean != null) {
                                    questionnaireTwoBean.setChronologicalOrder(false);
                                }
                            }
                        }
                    }
                    data.get(0).setCheck(true);
                    bigList.clear();
                    bigList.addAll(data);
                    patrolAdapter.notifyDataSetChanged();
                    showTreeItems(data.get(0).getSmallList());
                }
                updateNumberTags();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in onStart behind an isRegistered guard and is undone only here, so
        // the fragment stays subscribed from its first start until it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and dispatches on the message string. Each branch casts getData() to
     * the type that message carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent busMessageEvent) {
        if ("EVENT_PATROL_EXPLAIN_POP".equals(busMessageEvent.getMessage())) {
            String data = (String) busMessageEvent.getData();
            // The data is an item ID string. The fetched description is handed to
            // DailyPatrolQuestionnaireSubscriber on the main thread.
            apiService.getItemIngridById(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DailyPatrolQuestionnaireSubscriber(this, getBaseActivity()));
        } else if ("EVENT_MESSAGE_TEMPORARY_STORAGE".equals(busMessageEvent.getMessage())) {
            saveForm(0);
        } else if ("EVENT_REPORT_ITEM".equals(busMessageEvent.getMessage())) {
            if (busMessageEvent.getData() != null) {
                // The map supplies itemIngridId and questionId. Both are kept in fields so
                // onActivityResult can find the element when ReportEventActivity returns with
                // request code 1537.
                Map<String, String> map = (Map<String, String>) busMessageEvent.getData();
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                itemIngridId = map.get("itemIngridId");
                bundle.putString("OTHER_ID", itemIngridId);
                bundle.putInt("type", 1);
                bundle.putString("position", facilityObjCodesPath);
                questionId = map.get("questionId");
                bundle.putString("QUESTION_ID", questionId);
                bundle.putInt("PAGE", 4098);
                startActivityMaybeForResult(getBaseActivity(), ReportEventActivity.class, bundle, 1537);
            }
        } else if ("EVENT_SCROLL_POSITION".equals(busMessageEvent.getMessage())) {     // 跳转到表格对应位置
            // The data is the target adapter position. The check lets a value equal to the item
            // count through.
            int n = (int) busMessageEvent.getData();
            try {
                if (n <= rvInspect.getAdapter().getItemCount()) {
                    // 跳转位置的下标
                    itemPosition = n;
                    // 第一个可见位置
                    int firstItem = mLayoutManager.findFirstVisibleItemPosition();
                    // 最后一个可见位置
                    int lastItem = mLayoutManager.findLastVisibleItemPosition();
                    // Three cases, for example with rows 10 to 15 visible. A target of 8 (at or
                    // above the first row) scrolls directly. A target of 12 (on screen) scrolls by
                    // the top offset of child 2. A target of 30 (below the screen) is first
                    // scrolled into view, and onScrolled then aligns it to the top because
                    // isScroll is set.
                    if (n <= firstItem) {
                        //如果跳转位置在第一个可见位置之前，就smoothScrollToPosition可以直接跳转
                        rvInspect.smoothScrollToPosition(n);
                    } else if (n <= lastItem) {
                        //跳转位置在第一个可见项之后，最后一个可见项之前
                        //smoothScrollToPosition根本不会动，此时调用smoothScrollBy来滑动到指定位置
                        //获取要置顶的位置距离顶部的距离
                        int top = rvInspect.getChildAt(n - firstItem).getTop();
                        rvInspect.smoothScrollBy(0, top);
                    } else {
                        //如果要跳转的位置在最后可见项之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
                        //再在onScrolled回调中将其滚动到顶部
                        rvInspect.smoothScrollToPosition(n);
                        isScroll = true;
                    }
                }
            } catch (Exception e) {
                // Any exception here, such as a missing adapter or child view, is only logged, so
                // a bad position leaves the list where it is.
                Timber.d(e.toString());
            }
        } else if ("EVENT_PATROL_SWITCH_CHANGE".equals(busMessageEvent.getMessage())) {
            // The data is a signed change to the hidden-item count; the total is clamped so it
            // never drops below 0.
            int n = (int) busMessageEvent.getData();
            // 切换开关
            unJoinNum = unJoinNum + n;
            if (unJoinNum < 0) {
                unJoinNum = 0;
            }
            tvHidItem.setText(ViewHelper.newBuilder("隐藏：").append(unJoinNum).toString());
            updateQualifiedCount();
            // The count tags belong to the category view, so they are only refreshed while that
            // view is active.
            if (isDisagree == 0) {
                // 更新标签
                updateNumberTags();
            }
        } else if ("EVENT_PATROL_CORRECT_OPTION_CHANGE".equals(busMessageEvent.getMessage())) { // 异常项修改选项
            // 条件切换, 在异常项中添加选中的条件
            Object o = busMessageEvent.getData();
            if (o != null) {
                // An element newly flagged for reporting joins hasAdd. An element no longer
                // flagged leaves both sets, so it no longer blocks a final submit.
                QuestionnaireBean daily = (QuestionnaireBean) o;
                if (daily.isShowReport()) {
                    hasAdd.add(daily.getElementId());
                } else {
                    hasAdd.remove(daily.getElementId());
                    hashSet.remove(daily.getElementId());
                }
            }
            updateQualifiedCount();
            if (isDisagree == 0) {
                updateNumberTags();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * 实时：1
     */
    private final static int REALITY_PATRO = 1;
    /**
     * 暂存：0
     */
    private final static int TEMPORARY_STORAGE = 0;
    /**
     * 任务项表单数据
     */
    public FormSettingBean formSettingBean;
    public PatrolBigAdapter patrolAdapter;
    /**
     * Backing list of patrolAdapter, created in initData. Code that updates it clears and refills
     * it in place so the adapter keeps the same reference.
     */
    public List<QuestionnaireOneBean> bigList;
    /**
     * Sent as the object address in saveForm and in the result screen data, and as "position" in
     * the report bundle.
     */
    public String facilityObjCodesPath;
    public String inspecteObjCodeName;

    public String codeName;

    /**
     * 任务项表单保存
     */
    public void saveForm(final int opera) {
        // Only a final submit (1) is gated: when any element is flagged as abnormal, the flagged
        // set and the reported set must pass AppUtils2.isSameSet. A draft (0) skips the check.
        if (opera == REALITY_PATRO && hasAdd.size() > 0) {
            if (!AppUtils2.isSameSet(hasAdd, hashSet)) {
                AppUtils.showToast("异常项需要全部上报后，才可保存");
                return;
            }
        }
        if (formSettingBean != null) {
            FormSettingBean bean = new FormSettingBean();
            bean.setOpera(opera);
            bean.setTaskId(taskId);
            // The object ID falls back to this fragment's id when the loaded form has none.
            if (StringUtils.isEmpty(formSettingBean.getInspecteObjId())) {
                bean.setInspecteObjId(id);
            } else {
                bean.setInspecteObjId(formSettingBean.getInspecteObjId());
            }
            bean.setInspecteObjResCode(inspecteObjResCode);
            bean.setInspecteObjName(inspecteObjCodeName);
            bean.setInspecteObjAddress(facilityObjCodesPath);
            bean.setInspecteObjCode(codeName);
            bean.setId(formSettingBean.getId());
            bean.setName(formSettingBean.getName());
            bean.setOrgName(formSettingBean.getOrgName());
            bean.setItemCount(formSettingBean.getItemCount());
            bean.setHiddenDangerCount(formSettingBean.getHiddenDangerCount());
            bean.setDangerNum(formSettingBean.getDangerNum());
            bean.setCheckNum(formSettingBean.getCheckNum());
            bean.setIsStandard(formSettingBean.getIsStandard());
            bean.setInspecteObjCodeName(formSettingBean.getInspecteObjCodeName());
            bean.setInspectorName(formSettingBean.getInspectorName());
            bean.setInspecteMode(2);
            bean.setIsCheck(formSettingBean.getIsCheck());
            bean.setFormAnsId(formSettingBean.getFormAnsId());
            bean.setInspecteDate(formSettingBean.getInspecteDate());
            // Builds a new category, sub-category and item tree. Items whose isClose() is true are
            // left out and counted instead. Example: 10 items with 3 closed sends 7 items and an
            // uncheckNum of 3. Sub-categories and categories are always copied, even when they end
            // up empty.
            List<QuestionnaireOneBean> data = new ArrayList<>();
            int unCheckNum = 0;
            for (QuestionnaireOneBean questionnaireOneBean : formSettingBean.getAnsInfo()) {
                QuestionnaireOneBean oneBeanCopy = new QuestionnaireOneBean();
                List<QuestionnaireTwoBean> twoBeanList = new ArrayList<>();
                for (QuestionnaireTwoBean questionnaireTwoBean : questionnaireOneBean.getSmallList()) {
                    QuestionnaireTwoBean twoBeanCopy = new QuestionnaireTwoBean();
                    List<QuestionnaireThreeBean> threeBeanList = new ArrayList<>();
                    for (QuestionnaireThreeBean questionnaireThreeBean : questionnaireTwoBean.getItems()) {
                        QuestionnaireThreeBean threeBeanCopy = new QuestionnaireThreeBean();
                        if (!questionnaireThreeBean.isClose()) {
                            threeBeanCopy.setClose(questionnaireThreeBean.isClose());
                            threeBeanCopy.setElements(questionnaireThreeBean.getElements());
                            threeBeanCopy.setFormId(questionnaireThreeBean.getFormId());
                            threeBeanCopy.setId(questionnaireThreeBean.getId());
                            threeBeanCopy.setItemId(questionnaireThreeBean.getItemId());
                            threeBeanCopy.setItemName(questionnaireThreeBean.getItemName());
                            threeBeanCopy.setOnlyShow(questionnaireThreeBean.isOnlyShow());
                            threeBeanList.add(threeBeanCopy);
                        } else {
                            unCheckNum++;
                        }
                    }
                    twoBeanCopy.setItems(threeBeanList);
                    twoBeanCopy.setExpand(questionnaireTwoBean.isExpand());
                    twoBeanCopy.setSmallTypeId(questionnaireTwoBean.getSmallTypeId());
                    twoBeanCopy.setSmallTypeName(questionnaireTwoBean.getSmallTypeName());
                    twoBeanCopy.setUnChooseNumber(questionnaireTwoBean.getUnChooseNumber());
                    twoBeanList.add(twoBeanCopy);
                }
                oneBeanCopy.setSmallList(twoBeanList);
                oneBeanCopy.setAllChoose(questionnaireOneBean.isAllChoose());
                oneBeanCopy.setBigTypeId(questionnaireOneBean.getBigTypeId());
                oneBeanCopy.setBigTypeName(questionnaireOneBean.getBigTypeName());
                oneBeanCopy.setCheck(questionnaireOneBean.isCheck());
                data.add(oneBeanCopy);
            }
            bean.setAnsInfo(data);
            bean.setUncheckNum(unCheckNum);
            Timber.i(bean.toJSON());
            // A non-zero response code shows the server message. A zero code means success: a
            // draft shows a toast, and a final submit opens the result screen.
            apiService.submitForm(bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(getBaseActivity(), true) {
                @Override
                public void handleResponse(Object o) {
                    BaseResponse baseResponse = (BaseResponse) o;
                    if (baseResponse.getCode() != 0) {
                        AppUtils.showToast(baseResponse.getMsg());
                    } else {
                        if (opera == TEMPORARY_STORAGE) {
                            AppUtils.showToast("暂存成功");
                        } else {
                            // 上报， 跳转数字巡检结果页面 FormCheckListNewActivity
                            Bundle bundle = new Bundle();
                            // Builds the result screen data from the response. Every element of
                            // every item becomes one SurveyProject entry; null or empty lists are
                            // skipped at each level.
                            FormInspectBean data = (FormInspectBean) baseResponse.getData();
                            FormInspectResult result = new FormInspectResult();
                            result.setInspectorName(data.getInspectorName());
                            result.setInspecteDate(data.getInspecteDate());
                            result.setItemCount(data.getItemCount());
                            result.setHiddenDangerCount(data.getHiddenDangerCount());
                            result.setInspecteObjAddress(facilityObjCodesPath);
                            List<SurveyProject> list = new ArrayList<>();
                            if (data.getAnsInfo() != null) {
                                for (QuestionnaireOneBean questionOneBean : data.getAnsInfo()) {
                                    if (questionOneBean.getSmallList() == null || questionOneBean.getSmallList().isEmpty()) {
                                        continue;
                                    }
                                    for (QuestionnaireTwoBean twoBean : questionOneBean.getSmallList()) {
                                        if (twoBean.getItems() == null || twoBean.getItems().isEmpty()) {
                                            continue;
                                        }
                                        for (QuestionnaireThreeBean threeBean : twoBean.getItems()) {
                                            if (threeBean.getElements() == null || threeBean.getElements().isEmpty()) {
                                                continue;
                                            }
                                            for (QuestionnaireBean daily : threeBean.getElements()) {
                                                SurveyProject ingrid = new SurveyProject();
                                                ingrid.setDeal(daily.isDeal());
                                                ingrid.setDealId(daily.getDealId());
                                                ingrid.setQuestionId(daily.getId());
                                                ingrid.setItemIngridId(threeBean.getItemId());
                                                ingrid.setTitle(daily.getTitle());
                                                List<SurveyProject.ItemRecsBean> itemRecs = new ArrayList<>();
                                                if (daily.getSelectionItems() != null && !daily.getSelectionItems().isEmpty()) {
                                                    for (SelectionOption op : daily.getSelectionItems()) {
                                                        // Only the first checked option of an element is
                                                        // recorded, so each entry's itemRecs holds zero or
                                                        // one option.
                                                        if (op.getChecked()) {
                                                            SurveyProject.ItemRecsBean optionBean = new SurveyProject.ItemRecsBean();
                                                            optionBean.setFillText(op.getFillText());
                                                            optionBean.setIsChecked(op.getChecked());
                                                            optionBean.setIsCorrect(op.getCorrect());
                                                            optionBean.setOptionText(op.getOptionText());
                                                            itemRecs.add(optionBean);
                                                            break;
                                                        }
                                                    }
                                                }
                                                ingrid.setItemRecs(itemRecs);
                                                list.add(ingrid);
                                            }
                                        }
                                    }
                                }
                            }
                            result.setDangerItem(list);
                            bundle.putSerializable("data", result);
                            bundle.putString("from", id);
                            bundle.putInt("path", 1);
                            // Opens the result screen, reports RESULT_OK to the calling activity,
                            // posts EVENT_PATROL_TASK_SUCCESS and finishes the host activity, in
                            // that order.
                            DailyPatrolDetailFragment.this.startActivityWithBundle(DailyPatrolDetailFragment.this.getBaseActivity(), FormCheckListNewActivity.class, bundle);
                            // 传值给上个页面,关闭任务列表页面
                            DailyPatrolDetailFragment.this.getBaseActivity().setResult(Activity.RESULT_OK);
                            ViewHelper.postEvent("EVENT_PATROL_TASK_SUCCESS", EventBus.getDefault());
                            DailyPatrolDetailFragment.this.getBaseActivity().finish();
                        }
                    }
                }
            });
        }
    }


    public void showLoading() {
        // No HUD is created when isShowLoading is false or a HUD already exists.
        if (isShowLoading && hud == null) {
            hud = AppUtils.showProgressHud(getBaseActivity());
        }
    }

    /**
     * Marks each sub-category that has items as a daily patrol entry, sets its "big-small" display
     * name, and flags items that have elements to show their time. The selection and list refresh
     * below sit inside the category loop, so they run once per category. Example: with 3
     * categories, bigList is refilled 3 times and ends up holding all 3. An empty list changes
     * nothing.
     */
    public final void showDailyPatrolList(List<QuestionnaireOneBean> data) {
        // 解析
        for (QuestionnaireOneBean oneBean : data) {
            // getSmallList(), getItems() and getElements() are read without null checks.
            if (oneBean != null && oneBean.getSmallList().size() > 0) {
                // 打标,才有每日巡检列表,是每日巡检往表格传值
                for (QuestionnaireTwoBean questionnaireTwoBean : oneBean.getSmallList()) {
                    if (questionnaireTwoBean == null) {
                        continue;
                    }
                    if (questionnaireTwoBean.getItems().size() > 0) {
                        questionnaireTwoBean.setDailyPatrol(true);
                        questionnaireTwoBean.setBigAndSmallName(oneBean.getBigTypeName() + "-" + questionnaireTwoBean.getSmallTypeName());
                        for (QuestionnaireThreeBean threeBean : questionnaireTwoBean.getItems()) {
                            if (threeBean == null) {
                                continue;
                            }
                            if (threeBean.getElements().size() > 0) {
                                threeBean.setShowTime(true);
                            }
                        }
                    }
                }
            }
            // 默认选择第一项
            data.get(0).setCheck(true);
            // 设置数据源
            bigList.clear();
            bigList.addAll(data);
            // 刷新adapter
            patrolAdapter.notifyDataSetChanged();
            showTreeItems(data.get(0).getSmallList());
        }
    }


    /**
     * Prepares loaded answers for display. It copies the read-only flag onto each category, resets
     * each element's checked flag, marks items with elements as show-only, and counts passes. The
     * pass label, the selection and the refresh run inside the category loop, so the label shows a
     * running total that ends with the count over all categories.
     */
    public final void showInspectList(List<QuestionnaireOneBean> data) {
        // 填充数据
        int passCount = 0;
        for (QuestionnaireOneBean oneBean : data) {
            if (oneBean != null) {
                oneBean.setNotCanEdit(isNotCanEdit);
                if (oneBean.getSmallList().size() > 0) {
                    for (QuestionnaireTwoBean questionnaireTwoBean : oneBean.getSmallList()) {
                        if (questionnaireTwoBean == null) {
                            continue;
                        }
                        if (questionnaireTwoBean.getItems().size() > 0) {
                            questionnaireTwoBean.setDailyPatrol(true);
                            questionnaireTwoBean.setBigAndSmallName(oneBean.getBigTypeName() + "-" + questionnaireTwoBean.getSmallTypeName());
                            // 如果返回的有指标,默认填充
                            for (QuestionnaireThreeBean threeBean : questionnaireTwoBean.getItems()) {
                                if (threeBean == null) {
                                    continue;
                                }
                                if (threeBean.getElements().size() > 0) {
                                    threeBean.setOnlyShow(true);
                                    for (QuestionnaireBean betterDailyPatrol : threeBean.getElements()) {
                                        betterDailyPatrol.setChecked(false);
                                        // An element counts as a pass when its first correct
                                        // option is checked. The scan stops at the first correct
                                        // option either way. Example: options [wrong checked,
                                        // correct unchecked] do not count.
                                        if (betterDailyPatrol.getSelectionItems().size() > 0) {
                                            for (SelectionOption item : betterDailyPatrol.getSelectionItems()) {
                                                if (item.getCorrect()) {
                                                    if (item.getChecked()) {
                                                        // 选中正确选项, 默认合格
                                                        passCount++;
                                                        break;
                                                    } else {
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
            tvPass.setText("合格：" + passCount);
            // 默认选择第一项
            data.get(0).setCheck(true);
            // 设置数据源
            bigList.clear();
            bigList.addAll(data);
            // 刷新adapter
            patrolAdapter.notifyDataSetChanged();
            showTreeItems(data.get(0).getSmallList());
        }
    }

    /**
     * 更新表格标签
     */
    public final void updateNumberTags() {
        for (QuestionnaireOneBean oneBean : bigList) {
            // 已选择的选项数
            int indexChoose = 0;
            // 选项总数
            int indexTotal = 0;
            for (QuestionnaireTwoBean twoBean : oneBean.getSmallList()) {
                for (QuestionnaireThreeBean threeBean : twoBean.getItems()) {
                    // 统计每一个选项异常的个数
                    indexTotal += threeBean.getElements().size();
                    for (QuestionnaireBean ansInfoBean : threeBean.getElements()) {
                        // 统计每一个条件对应的选择个数
                        for (SelectionOption item : ansInfoBean.getSelectionItems()) {
                            // 合格
                            if (item.getChecked() && !threeBean.isClose()) {
                                indexChoose++;
                                break;
                            }
                        }
                    }
                }
            }
            // With no chosen elements the tag is "/". A category with no elements has a total of
            // 0, so it counts as all chosen.
            if (indexChoose != 0) {
                oneBean.setNumberTag(indexChoose + "/" + indexTotal);
            } else {
                oneBean.setNumberTag("/");
            }
            // 全选判断
            oneBean.setAllChoose(indexChoose >= indexTotal);
        }
        // 刷新adapter
        patrolAdapter.notifyDataSetChanged();
    }

    /**
     * 更新合格的对象个数
     */
    public final void updateQualifiedCount() {
        if (formSettingBean == null) {
            return;
        }
        int passCount = 0;
        List<QuestionnaireOneBean> data = formSettingBean.getAnsInfo();
        if (data != null && data.size() > 0) {
            for (QuestionnaireOneBean oneBean : data) {
                if (oneBean == null) {
                    continue;
                }
                if (oneBean.getSmallList().size() > 0) {
                    for (QuestionnaireTwoBean twoBean : oneBean.getSmallList()) {
                        if (twoBean == null) {
                            continue;
                        }
                        if (twoBean.getItems().size() > 0) {
                            for (QuestionnaireThreeBean threeBean : twoBean.getItems()) {
                                if (threeBean == null) {
                                    continue;
                                }
                                if (threeBean.getElements().size() > 0) {
                                    for (QuestionnaireBean betterDailyPatrol : threeBean.getElements()) {
                                        if (betterDailyPatrol == null) {
                                            continue;
                                        }
                                        if (betterDailyPatrol.getSelectionItems().size() > 0) {
                                            for (SelectionOption item : betterDailyPatrol.getSelectionItems()) {
                                                if (item.getCorrect()) {
                                                    if (item.getChecked() && !threeBean.isClose()) {
                                                        // 选中正确选项, 默认合格
                                                        passCount++;
                                                        break;
                                                    } else {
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
        }
        tvPass.setText("合格：" + passCount);
    }

    /**
     * Dims the activity window to 0.3 alpha and shows a full-screen, focusable popup filled from
     * the description bean. Dismissing it, by the close icon or by an outside touch, restores
     * alpha 1 through the same LayoutParams instance. The popup is centered over rootView.
     */
    public static void showDescriptionPopup(DailyPatrolDetailFragment dailyPatrolDetailFragment, QuestionnaireDescriptionBean betterDailyPatrol) {
        // 控制透明度显示
        final WindowManager.LayoutParams lp = dailyPatrolDetailFragment.getBaseActivity().getWindow().getAttributes();
        lp.alpha = 0.3f;
        dailyPatrolDetailFragment.getBaseActivity().getWindow().setAttributes(lp);

        final View view = View.inflate(dailyPatrolDetailFragment.getBaseActivity(), R.layout.popup_daily_patrol_description, null);
        // 初始化控件
        ImageView ivDismiss = view.findViewById(R.id.popup_daily_patrol_description_iv_dismiss);
        TextView tvDefiningStandard = view.findViewById(R.id.tv_desc_define);
        TextView tvOperateProcess = view.findViewById(R.id.tv_desc_process);
        TextView tvGeneralGuidance = view.findViewById(R.id.tv_desc_guidance);
        TextView tvCheckBasis = view.findViewById(R.id.tv_desc_basis);
        TextView tvFeedbackStandard = view.findViewById(R.id.tv_desc_feedback);
        TextView tvFilingStandard = view.findViewById(R.id.tv_desc_recode);
        TextView tvClosingStandard = view.findViewById(R.id.tv_desc_stand);
        TextView tvCheckFreq = view.findViewById(R.id.tv_desc_check);
        // 填充数据
        tvDefiningStandard.setText(betterDailyPatrol.getDefiningStandard());
        tvOperateProcess.setText(betterDailyPatrol.getOperateProcess());
        tvGeneralGuidance.setText(betterDailyPatrol.getGeneralGuidance());
        tvCheckBasis.setText(betterDailyPatrol.getCheckBasis());
        tvFeedbackStandard.setText(betterDailyPatrol.getFeedbackStandard());
        tvFilingStandard.setText(betterDailyPatrol.getFilingStandard());
        tvClosingStandard.setText(betterDailyPatrol.getClosingStandard());
        tvCheckFreq.setText(betterDailyPatrol.getCheckFreq());
        // 定义弹窗
        dailyPatrolDetailFragment.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 获焦
        dailyPatrolDetailFragment.popupWindow.setFocusable(true);
        // 外部可触摸
        dailyPatrolDetailFragment.popupWindow.setOutsideTouchable(true);
        dailyPatrolDetailFragment.popupWindow.setTouchable(true);
        // 取消按钮
        ivDismiss.setOnClickListener(view1 -> dailyPatrolDetailFragment.popupWindow.dismiss());
        dailyPatrolDetailFragment.popupWindow.setOnDismissListener(() -> {
            // 恢复透明度
            lp.alpha = 1f;
            dailyPatrolDetailFragment.getBaseActivity().getWindow().setAttributes(lp);
        });
        // 设置显示位置
        dailyPatrolDetailFragment.popupWindow.showAtLocation(dailyPatrolDetailFragment.rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * 将项按照时间从早到晚进行排列
     */
    public List<QuestionnaireThreeBean> sortItemsByTime(List<QuestionnaireThreeBean> items) {
        Collections.sort(items, (o1, o2) -> {
            if (o1.getItemTime() > o2.getItemTime()) {
                return 1;
            } else if (o1.getItemTime() == o2.getItemTime()) {
                return 0;
            } else {
                return -1;
            }
        });
        return items;
    }

    /**
     * 属性显示动画
     */
    public final ValueAnimator animateWidth(View view, int startWidth, int endWidth) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startWidth, endWidth);
        valueAnimator.addUpdateListener(animation -> {
            int animatedValue = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = animatedValue;
            view.setLayoutParams(layoutParams);
        });
        return valueAnimator;
    }

    /**
     * Rebuilds the tree adapter from the given sub-categories, replacing all its current rows. The
     * list is scrolled back to the top only when at least one sub-category was given.
     */
    public final void showTreeItems(List<QuestionnaireTwoBean> bennMap) {
        List<TreeItem> list = ItemHelperFactory.createItems(bennMap);
        itemAdapter.getItemManager().replaceAllItem(list);
        if (bennMap != null && bennMap.size() > 0)
            rvInspect.scrollToPosition(0);
    }
}
