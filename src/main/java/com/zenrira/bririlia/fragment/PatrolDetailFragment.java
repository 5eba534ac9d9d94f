/*
 * Shows an inspection questionnaire as a list of top-level categories beside a tree of the
 * selected category's subcategories, items and questions. On each resume it fetches the form from
 * an endpoint chosen by pageFrom, resCode and the stored user, keeps it in formSetting and fills
 * bigTypeList, which is the same list the category adapter holds. Event bus messages open
 * explanation popups, start event reports, scroll the tree, recount answer tags and import a
 * previous record. Saving or submitting rebuilds the form without closed items and posts it, and a
 * successful submit opens a result screen and finishes the host. Two static id sets, cleared in
 * initData, must line up before a submit is allowed.
 */
package com.zenrira.bririlia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ToastUtils;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.BaseActivity;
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
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.PatrolRecordBean;
import com.zenrira.bririlia.model.QuestionnaireBean;
import com.zenrira.bririlia.model.QuestionnaireDescriptionBean;
import com.zenrira.bririlia.model.QuestionnaireOneBean;
import com.zenrira.bririlia.model.QuestionnaireThreeBean;
import com.zenrira.bririlia.model.QuestionnaireTwoBean;
import com.zenrira.bririlia.model.SelectionOption;
import com.zenrira.bririlia.model.SurveyProject;
import com.zenrira.bririlia.model.User;

import app.helper.ViewHelper;
import app.ui.callback.ElementsSubscriber;
import app.ui.callback.PatrolDetailSubscriber;
import app.ui.callback.QaInfoSubscriber;
import app.util.AppUtils;
import app.util.AppUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

public class PatrolDetailFragment extends BaseFragment {

	/**
	 * Element ids of questions whose report came back with content, added in onActivityResult.
	 * Because the set is static, any instance's initData clears the entries of every other
	 * instance.
	 */
	public  final static Set<String> checkedItemIds = new HashSet<>();
	/**
	 * Static like checkedItemIds, so it holds across instances until the next initData.
	 */
	public  final static Set<String> abnormalItemIds = new HashSet<>();

	public RelativeLayout emptyLayout;
	public RecyclerView treeRecyclerView, bigRecyclerView;
	/**
	 * Its items are replaced as a whole by refreshSmallList each time a category is shown.
	 */
	public TreeRecyclerAdapter treeAdapter = new TreeRecyclerAdapter(com.baozi.treerecyclerview.adpater.TreeRecyclerType.SHOW_EXPAND);
	public LinearLayoutManager layoutManager;
	public LinearLayout bottomLayout;
	public TextView saveButton, submitButton, emptyText;
	public PopupWindow descPopup;
	public View divider;
	public FormSettingBean formSetting;
	public PatrolBigAdapter bigAdapter;
	/**
	 * Created in initData and handed to PatrolBigAdapter; loadFormSetting clears and refills this
	 * same instance, so the adapter sees new data without being rebuilt.
	 */
	public List<QuestionnaireOneBean> bigTypeList;
	
	public String resCode, objectId, itemIds, inspecteObjName,inspecteObjAddress, inspecteObjCode, inspectionId, taskId;
	/**
	 * Picks the fetch path in loadData; 784 also hides the bottom buttons and turns every item
	 * into display only.
	 */
	public int pageFrom;
	/**
	 * needLoad stays true until a form with at least one category arrives, so each onResume
	 * retries until then. needScroll asks the next onScrolled call for one alignment step. When
	 * imported is true, an import request only shows a toast.
	 */
	public boolean needLoad = true, needScroll, imported ;
	/**
	 * Defaults to 1 when the bundle has no INSPECT_MODE and stays null when there is no bundle;
	 * copied into the submitted form unless resCode is scenic_spot.
	 */
	public Integer inspectMode;
	public int scrollTarget = 0;// 滚动到指定指定项
	public boolean notCanEdit = false;
	/**
	 * The host intent's "bundle" extra, kept so loadData can read "name" later.
	 */
	public Bundle bundle;
	public String reportItemId;//上报事件指标项id
	public String reportQuestionId;//上报事件问题id

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, but needLoad stops a form that is already loaded from being
		// fetched again.
		loadData();
	}

	public void loadData() {
		// Makes the host's right button visible again each time, if it was GONE.
		if(getHostActivity()!=null&&getHostActivity() instanceof BaseActivity) {
			if(((BaseActivity)getHostActivity()).rightButton.getVisibility()==View.GONE) {
				((BaseActivity)getHostActivity()).rightButton.setVisibility(View.VISIBLE);
			}
		}
		// Nothing is fetched without apiService, and pageFrom values outside 0, 1, 2, 3 and 784
		// load nothing.
		if (needLoad && apiService != null) {
			switch (pageFrom) {
				case 1:
				case 2:
				case 3:{
					if ("scenic_spot".equals(resCode)) {//景区
						if (bundle != null) {
							inspecteObjName = bundle.getString("name");
						}
						// Items are looked up by itemIds, or by objectId when itemIds is empty;
						// for example, an empty ITEM_IDS with id "A" requests the items of "A".
						loadFormSetting(apiService.getFormSettingByItems(AppUtils.isEmpty(itemIds)? objectId : itemIds));
					} else {
						// Other resource codes load QA info by object id and code, and
						// QaInfoSubscriber handles the reply.
						apiService.getInfoByQAByParm(objectId , resCode)
								.subscribeOn(io.reactivex.schedulers.Schedulers.io())
								.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
								.subscribe(new QaInfoSubscriber(this));
					}
					break;
				}
				case 0:
				case 784:{
					// The leader flag of the user stored under "userRes" picks between the leader
					// and the normal form endpoint for the same inspectionId.
					if(preferences.getObject("userRes", User.class,null).isLeader()){
						// 领导
						loadFormSetting(apiService.getLeaderFormInfo(inspectionId));
					}else{
						// 非领导
						loadFormSetting(apiService.getFormInfo(inspectionId));
					}
					break;
				}
			}
		}
	}

	@Override
	public void initData() {
		// The sets are static, so without clearing they would keep ids from an earlier screen and
		// could block or allow a submit wrongly.
		checkedItemIds.clear();
		abnormalItemIds.clear();
		bundle = getActivity().getIntent().getBundleExtra("bundle");
		if(bundle!=null){
			resCode = bundle.getString("path");
			objectId = bundle.getString("id");
			itemIds = bundle.getString("ITEM_IDS");
			inspectionId = bundle.getString("inspectionId");
			taskId = bundle.getString("task_id");
			pageFrom = bundle.getInt("PAGE");
			notCanEdit = bundle.getBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO");
			inspectMode = bundle.getInt("INSPECT_MODE", 1);
		}
		timber.log.Timber.d(",\tisNotCanEdit=%s,\tpageFrom=%s,\tresCode=%s,\tid=%s,\titemIds=%s,\tinspectionId=%s", notCanEdit,pageFrom,resCode,objectId,itemIds,inspectionId);
		// Page 784 is view only, so the save bar, submit button and divider are hidden.
		if(pageFrom == 784) {
			bottomLayout.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
		bigRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		bigTypeList = new ArrayList<>();
		bigAdapter = new PatrolBigAdapter(getContext(), bigTypeList);
		bigRecyclerView.setAdapter(bigAdapter);
		// Unchecks the first checked category (only one is expected), checks the tapped one and
		// shows its subcategories; refreshSmallList also refreshes bigAdapter so the highlight
		// moves.
		bigAdapter.setItemClickListener(position -> {
			for (QuestionnaireOneBean b : bigTypeList) {
				if (b.isCheck()) {
					b.setCheck(false);
					break;
				}
			}
			bigTypeList.get(position).setCheck(true);
			refreshSmallList(bigTypeList.get(position).getSmallList());
		});
		// Kept as a field because the scroll logic asks it for visible positions.
		layoutManager =new LinearLayoutManager(getContext());
		treeRecyclerView.setLayoutManager(layoutManager);
		ViewHelper.setupRecycler(treeRecyclerView);
		treeRecyclerView.setAdapter(treeAdapter);
	}

	@Override
	public void initListener() {
		saveButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Second step of a scroll to a position that was below the screen. After
		// smoothScrollToPosition brings the target into view, the next callback finds it among the
		// children and scrolls it to the top. needScroll is cleared first, so only one correction
		// runs.
		treeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				if (needScroll) {
					needScroll = false;
					// For example, scrollTarget 12 with first visible 9 gives child 3; a result
					// outside the child range skips the correction.
					int n = scrollTarget - layoutManager.findFirstVisibleItemPosition();
					if (n >= 0 && n < recyclerView.getChildCount()) {
						int top = recyclerView.getChildAt(n).getTop();
						recyclerView.smoothScrollBy(0, top);
					}
				}
			}
		});
	}

	@Override
	public void initParams() {
		// Binds the views that initData and initListener use, so it has to run before them.
		emptyLayout = findView(R.id.empty_layout);
		treeRecyclerView = findView(R.id.recyclerView);
		bigRecyclerView = findView(R.id.big_recycler_view);
		bottomLayout = findView(R.id.bottom);
		saveButton = findView(R.id.temporary_storage_button);
		submitButton = findView(R.id.submit_button);
		divider = findView(R.id.item_divider);
		emptyText = findView(R.id.empty_text);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_patrol_detail;
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode){
			// Same request code that onMessageEvent passes when it starts ReportEventActivity.
			case 1537:
				//备注上报事件回调
				if(data == null){
					return;
				}
				// Needs the item and question ids stored when the report started, plus non-empty
				// "content" in the result.
				if(AppUtils.hasText(reportItemId) && AppUtils.hasText(reportQuestionId) && AppUtils.hasText(data.getStringExtra("content"))){
					if(bigTypeList == null){
						return;
					}
					// Walks categories, then subcategories, then items to the item with
					// reportItemId, then its question with reportQuestionId. That question is
					// marked handled, gets the content as its deal id, and its id joins
					// checkedItemIds, which the submit check reads.
					for (QuestionnaireOneBean b:bigTypeList) {
						if(b == null){
							return;
						}
						if(b.getSmallList() == null || b.getSmallList().isEmpty()){
							continue;
						}
						for (QuestionnaireTwoBean smallType:b.getSmallList()) {
							if(smallType == null){
								break;
							}
							if(smallType.getItems() == null || smallType.getItems().isEmpty()){
								continue;
							}
							itemLoop:
							for (QuestionnaireThreeBean item:smallType.getItems()) {
								if(item == null){
									break;
								}
								if(item.getElements() == null||item.getElements().isEmpty()){
									continue;
								}
								if(reportItemId.equals(item.getItemId())){
									for (QuestionnaireBean question : item.getElements()) {
										if(question == null){
											continue itemLoop;
										}
										if(reportQuestionId.equals(question.getElementId())){
											checkedItemIds.add(reportQuestionId);
											question.setDeal(true);
											question.setDealId(data.getStringExtra("content"));
											// Returns at the first match, so only one question is
											// updated per result.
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
		}
	}

	@Override
	public void onClick(View v) {
		// Submit checks the basic info fragment's required fields first, only when editing is
		// allowed and the host is a MultiViewpagerActivity with that fragment. In every other case
		// it submits directly.
		if (v.getId() == R.id.submit_button) {
			if (notCanEdit) {
				saveOrSubmit(1);
				return;
			}
			if (getActivity() != null && getActivity() instanceof MultiViewpagerActivity) {
				BasicInfoCollectionFragmentNew basicInfoFragment = ((MultiViewpagerActivity) getActivity()).getBasicInfoFragment();
				if(basicInfoFragment != null){
					if(basicInfoFragment.checkAllRequired()){
						saveOrSubmit(1);
					}
				}else{
					saveOrSubmit(1);
				}
			} else {
				saveOrSubmit(1);
			}
		} else if (v.getId() == R.id.temporary_storage_button) {
			saveOrSubmit(0);
		}
	}

	/**
	 * Shared by save, submit and the bus-triggered save, so a save also blocks a submit made
	 * within the next 2000 ms.
	 */
	public long lastClickTime = 0;

	/**
	 * 0：暂存 1：提交
	 */
	public void saveOrSubmit(final int opera) {
		// A submit is refused while any abnormal question is unreported, that is, unless
		// checkedItemIds contains every id in abnormalItemIds. This runs before the
		// debounce, so a refused tap does not start the 2000 ms window. Saving (opera 0) skips
		// this check.
		if (opera==1 && abnormalItemIds.size() > 0
				&& !checkedItemIds.containsAll(abnormalItemIds)) {
			// The message reads that abnormal items must all be reported before saving.
			ToastUtils.show("异常项需要全部上报后，才可保存");
			return;
		}
		// For example, a tap at 5000 ms followed by one at 6500 ms is ignored (1500 < 2000), while
		// one at 7100 ms goes through. The time is stored before the formSetting check, so a tap
		// with no form loaded still starts the window.
		if (System.currentTimeMillis() - lastClickTime < 2000) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		if (formSetting == null) {
			return;
		}
		FormSettingBean form = new FormSettingBean();
		form.setOpera(opera);
		form.setTaskId(taskId);
		// Uses the form's own object id, or objectId from the intent when the form has none.
		if (AppUtils.isEmpty(formSetting.getInspecteObjId())) {
			form.setInspecteObjId(objectId);
		} else {
			form.setInspecteObjId(formSetting.getInspecteObjId());
		}
		form.setInspecteObjResCode(resCode);
		form.setInspecteObjName(inspecteObjName);
		form.setInspecteObjAddress(inspecteObjAddress);
		form.setInspecteObjCode(inspecteObjCode);
		form.setId(formSetting.getId());
		form.setName(formSetting.getName());
		form.setOrgName(formSetting.getOrgName());
		form.setItemCount(formSetting.getItemCount());
		form.setHiddenDangerCount(formSetting.getHiddenDangerCount());
		form.setDangerNum(formSetting.getDangerNum());
		form.setCheckNum(formSetting.getCheckNum());
		form.setIsStandard(formSetting.getIsStandard());
		form.setInspecteObjCodeName(formSetting.getInspecteObjCodeName());
		form.setInspectorName(formSetting.getInspectorName());
		form.setInspecteMode(inspectMode);
		// Scenic spot forms always go out with mode 3, whatever INSPECT_MODE said.
		if ("scenic_spot".equals(resCode)) {
			//景区
			form.setInspecteMode(3);
		}
		form.setIsCheck(formSetting.getIsCheck());
		form.setFormAnsId(formSetting.getFormAnsId());
		form.setInspecteDate(formSetting.getInspecteDate());
		// Rebuilds the category, subcategory and item tree, leaving out closed items and counting
		// them. For example, subcategories with 5 and 3 items, 2 of them closed in the first, are
		// sent with 3 and 3 items and uncheckNum 2.
		List<QuestionnaireOneBean> ansInfo = new ArrayList<>();
		int uncheckNumber = 0;
		for (QuestionnaireOneBean b : formSetting.getAnsInfo()) {
			QuestionnaireOneBean o = new QuestionnaireOneBean();
			List<QuestionnaireTwoBean> smallList = new ArrayList<>();
			for (QuestionnaireTwoBean b1 : b.getSmallList()) {
				//小类
				QuestionnaireTwoBean o1 = new QuestionnaireTwoBean();
				List<QuestionnaireThreeBean> items = new ArrayList<>();
				for (QuestionnaireThreeBean b2 : b1.getItems()) {
					QuestionnaireThreeBean o2 = new QuestionnaireThreeBean();
					if (!b2.isClose()) {
						o2.setClose(b2.isClose());
						o2.setElements(b2.getElements());
						o2.setFormId(b2.getFormId());
						o2.setId(b2.getId());
						o2.setItemId(b2.getItemId());
						o2.setItemName(b2.getItemName());
						o2.setOnlyShow(b2.isOnlyShow());
						items.add(o2);
					} else {
						uncheckNumber++;
					}
				}
				o1.setItems(items);
				o1.setExpand(b1.isExpand());
				o1.setSmallTypeId(b1.getSmallTypeId());
				o1.setSmallTypeName(b1.getSmallTypeName());
				o1.setUnChooseNumber(b1.getUnChooseNumber());
				smallList.add(o1);
			}
			o.setSmallList(smallList);
			o.setAllChoose(b.isAllChoose());
			o.setBigTypeId(b.getBigTypeId());
			o.setBigTypeName(b.getBigTypeName());
			o.setCheck(b.isCheck());
			ansInfo.add(o);
		}
		form.setAnsInfo(ansInfo);
		form.setUncheckNum(uncheckNumber);
		timber.log.Timber.i(form.toJSON());
		apiService.submitForm(form)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber(getHostActivity(), true) {
			@Override
			public void handleResponse(Object baseModel) {
				BaseResponse result = (BaseResponse) baseModel;
				// A non-zero code only shows the server message, and the screen stays open.
				if (result.getCode() != 0) {
					ToastUtils.show(result.getMsg());
				} else {
					// Only page 0 posts the save event, and it does so for both save and submit.
					if (pageFrom == 0) {
						ViewHelper.postEvent("EVENT_PATROL_MESSAGE_SAVE", org.greenrobot.eventbus.EventBus.getDefault());
					}
					if (opera == 0) {
						ToastUtils.show("暂存成功");
					} else {
						Bundle bundle = new Bundle();
						// Turns the returned form into a result summary: each question of each
						// item becomes a SurveyProject carrying at most one option, the first
						// checked one.
						FormInspectBean formInspectBean = (FormInspectBean) result.getData();
						FormInspectResult formInspectResult = new FormInspectResult();
						formInspectResult.setInspectorName(formInspectBean.getInspectorName());
						formInspectResult.setInspecteDate(formInspectBean.getInspecteDate());
						formInspectResult.setItemCount(formInspectBean.getItemCount());
						formInspectResult.setHiddenDangerCount(formInspectBean.getHiddenDangerCount());
						formInspectResult.setInspecteObjAddress(inspecteObjAddress);
						List<SurveyProject> dangerItem = new ArrayList<>();
						if (formInspectBean.getAnsInfo() != null) {
							for (QuestionnaireOneBean b : formInspectBean.getAnsInfo()) {
								if (b.getSmallList() == null || b.getSmallList().isEmpty()) {
									continue;
								}
								for (QuestionnaireTwoBean b1 : b.getSmallList()) {
									if (b1.getItems() == null || b1.getItems().isEmpty()) {
										continue;
									}
									for (QuestionnaireThreeBean b2 : b1.getItems()) {
										if (b2.getElements() == null || b2.getElements().isEmpty()) {
											continue;
										}
										for (QuestionnaireBean b3 : b2.getElements()) {
											SurveyProject surveyProject = new SurveyProject();
											surveyProject.setDeal(b3.isDeal());
											surveyProject.setDealId(b3.getDealId());
											surveyProject.setQuestionId(b3.getId());
											surveyProject.setItemIngridId(b2.getItemId());
											surveyProject.setTitle(b3.getTitle());
											List<SurveyProject.ItemRecsBean> itemRecsBean = new ArrayList<>();
											if (b3.getSelectionItems() != null && !b3.getSelectionItems().isEmpty()) {
												for (SelectionOption so : b3.getSelectionItems()) {
													if (so.getChecked()) {
														SurveyProject.ItemRecsBean p = new SurveyProject.ItemRecsBean();
														p.setFillText(so.getFillText());
														p.setIsChecked(so.getChecked());
														p.setIsCorrect(so.getCorrect());
														p.setOptionText(so.getOptionText());
														itemRecsBean.add(p);
														// Stops at the first checked option, so each
														// question records one choice.
														break;
													}
												}
											}
											surveyProject.setItemRecs(itemRecsBean);
											dangerItem.add(surveyProject);
										}
									}
								}
							}
						}
						formInspectResult.setDangerItem(dangerItem);
						bundle.putSerializable("data", formInspectResult);
						bundle.putString("from", objectId);
						bundle.putInt("path", 1);
						PatrolDetailFragment.this.startActivityWithBundle(getHostActivity(),
								FormCheckListNewActivity.class, bundle);
						// RESULT_OK is set and the success event posted before the host finishes,
						// once the result screen has been started.
						getHostActivity().setResult(Activity.RESULT_OK);
						ViewHelper.postEvent("EVENT_PATROL_TASK_SUCCESS", org.greenrobot.eventbus.EventBus.getDefault());
						getHostActivity().finish();
					}
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Registration happens in onStart and is removed only here; the isRegistered check in
		// onStart avoids registering twice across restarts.
		org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
	}

	// 事件分发
	@org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(BusMessageEvent event) {
		// Dispatches on the message string; unknown messages are ignored.
		if ("EVENT_PATROL_EXPLAIN_POP".equals(event.getMessage())) {
			//查看说明
			String itemIngridId = (String) event.getData();
			// The event data is an item id, and PatrolDetailSubscriber handles the fetched
			// explanation.
			apiService.getItemIngridById(itemIngridId)
					.subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(new PatrolDetailSubscriber(this, getHostActivity()));
		} else if ("EVENT_MESSAGE_TEMPORARY_STORAGE".equals(event.getMessage())) {
			// Goes through the same debounce as the save button.
			saveOrSubmit(0);
		} else if ("EVENT_REPORT_ITEM".equals(event.getMessage())) {
			//上报事件
			if (event.getData() != null) {
				// Expects a map holding itemIngridId and questionId. Both are kept in fields so
				// onActivityResult can find the question when the report returns.
				Map<String, String> parm = (Map<String, String>) event.getData();
				Bundle bundle = new Bundle();
				bundle.putString("id", objectId);
				reportItemId = parm.get("itemIngridId");
				bundle.putString("OTHER_ID", reportItemId);
				bundle.putInt("type", 1);
				bundle.putString("position", inspecteObjAddress);
				reportQuestionId = parm.get("questionId");
				bundle.putString("QUESTION_ID", reportQuestionId);
				bundle.putInt("PAGE", 4098);
				startActivityMaybeForResult(getHostActivity(), ReportEventActivity.class, bundle, 1537);
			}
		} else if("EVENT_SCROLL_POSITION".equals(event.getMessage())){
			//滚动到对应指示项
			int x = (int) event.getData();
			try {
				if (x <= treeRecyclerView.getAdapter().getItemCount()) {
					scrollTarget = x;
					// For example, with items 4 to 10 visible, x = 2 scrolls directly, x = 7
					// scrolls by the top of child 3, and x = 15 scrolls into view and then leaves
					// the alignment to onScrolled.
					int firstPosition = layoutManager.findFirstVisibleItemPosition();
					int lastPosition = layoutManager.findLastVisibleItemPosition();
					if (x <= firstPosition) {
						// 如果跳转位置在第一个可见位置之前，使用smoothScrollToPosition
						treeRecyclerView.smoothScrollToPosition(x);
					} else if (x <= lastPosition) {
						// 跳转位置在第一个可见项之后，最后一个可见项之前
						// smoothScrollBy来滑动到指定位置
						int top = treeRecyclerView.getChildAt(x - firstPosition).getTop();
						treeRecyclerView.smoothScrollBy(0, top);
					} else {
						// 如果要跳转到的位置在最后可见项之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
						// 再在onScrolled中通过smoothScrollBy滑动到指定位置
						treeRecyclerView.smoothScrollToPosition(x);
						needScroll = true;
					}
				}


			} catch (Exception e) {
				// Failures such as a missing adapter or child are only logged, and no scroll
				// happens.
				timber.log.Timber.d(e.toString());
			}
		} else if ("EVENT_PATROL_CORRECT_OPTION_CHANGE".equals(event.getMessage())) {
			//选项变化刷新上报标签和标签数量
			Object data = event.getData();
			if (data != null) {
				// Keeps abnormalItemIds in step with the question's report tag before the counts
				// are redrawn.
				QuestionnaireBean question = (QuestionnaireBean) data;
				if (question.isShowReport()) {
					// abnormalItemIds holds the element ids of questions currently showing the
					// report tag. Each of them must be in checkedItemIds before a submit is allowed.
					abnormalItemIds.add(question.getElementId());
				} else {
					abnormalItemIds.remove(question.getElementId());
				}
			}

			refreshNumberTags();
		} else if ("EVENT_PATROL_SWITCH_CHANGE".equals(event.getMessage())) {
			// Opening or closing an item changes which answers count, so the tags are recounted.
			refreshNumberTags();
		} else if ("EVENT_IMPORT_LAST_INSPECTION".equals(event.getMessage())) {
			//导入上次巡查记录
			if (imported) {
				ToastUtils.show("已经导入，请勿重新点击");
				return;
			} else {
				importLastInspection();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
			org.greenrobot.eventbus.EventBus.getDefault().register(this);
		}
	}

	/**
	 * 导入上次巡查记录
	 */
	public void importLastInspection() {
		// Asks for the first page of 20 checked records, limited to this object when objectId has
		// text, and loads the elements of the first record returned.
		Map<String, Object> map = new HashMap<>();
		map.put("pageNo", 1);
		map.put("pageSize", 20);
		map.put("isCheck", true);
		if (AppUtils.hasText(objectId)) {
			map.put("inspecteObjId", objectId);
		}
		apiService.getPatrolRecord(map)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber(getHostActivity()) {
			@Override
			public void handleResponse(Object baseModel) {
				BaseResponse result = (BaseResponse) baseModel;
				if (result.getCode() != 0) {
					ToastUtils.show(result.getMsg());
				} else {
					PagingSearch<PatrolRecordBean> paging = (PagingSearch<PatrolRecordBean>) result.getData();
					// A null page or an empty record list means there is no earlier inspection to
					// import.
					if (paging == null || paging.getRecords().size() <= 0) {
						ToastUtils.show("首次巡查无历史记录，导入失败");
					} else {
						loadFormElements(PatrolDetailFragment.this, paging.getRecords().get(0).getId());
					}
				}
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				// A failed request only changes the empty-state text, and imported is left
				// unchanged.
				emptyText.setText("巡查问卷导入失败，请稍后再试");
			}
		});
	}


	/**
	 * 刷新标签和子标签数量
	 */
	public final void refreshNumberTags() {
		// For each category, total counts every question, closed items included, while choiceCount
		// counts questions in open items with at least one checked option. For example, 10
		// questions with 4 answered in open items and 1 answered in a closed item gives "4/10" and
		// allChoose false. No answers gives "/", and a category with no questions is also marked
		// all chosen, because 0 >= 0.
		for (QuestionnaireOneBean bigType : bigTypeList) {
			int choiceCount = 0, total = 0;
			for (QuestionnaireTwoBean s : bigType.getSmallList()) {
				for (QuestionnaireThreeBean i : s.getItems()) {
					for (QuestionnaireBean e : i.getElements()) {
						total++;
						// 未关闭的指示项中有选中选项的问题计为已选
						for (SelectionOption o : e.getSelectionItems()) {
							if (o.getChecked()&&!i.isClose()) {
								choiceCount++;
								break;
							}
						}
					}
				}
			}
			if (choiceCount != 0) {
				bigType.setNumberTag(choiceCount + "/" + total);
			} else {
				bigType.setNumberTag("/");
			}
			bigType.setAllChoose(choiceCount >= total);
		}
		// Refreshed once after every category is recounted.
		bigAdapter.notifyDataSetChanged();
	}

	//加载问卷
	public final void loadFormSetting(io.reactivex.Observable<BaseResponse<FormSettingBean>> obs) {
		// Shared by the loadData paths: fetched on the io scheduler and handled on the main
		// thread.
		obs.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber(getHostActivity(), true) {
					@Override
					public void handleResponse(Object baseModel) {
						BaseResponse result = (BaseResponse) baseModel;
						if (result.getCode() != 0) {
							ToastUtils.show(result.getMsg());
						} else {
							if (null != result.getData()) {
								FormSettingBean setting = (FormSettingBean) result.getData();
								List<QuestionnaireOneBean> data = setting.getAnsInfo();
								// A form is accepted only with a non-empty category list. Then
								// needLoad turns false; otherwise the empty layout shows and the
								// next resume tries again.
								if (data != null && data.size() > 0) {
									formSetting = setting;
									needLoad = false;
									emptyLayout.setVisibility(View.GONE);
									// Page 784 marks each category with notCanEdit, each item as
									// display only, and clears each question's checked flag.
									if(getPageFrom(PatrolDetailFragment.this) == 784){
										for (QuestionnaireOneBean b:data) {
											b.setNotCanEdit(notCanEdit);
											for (QuestionnaireTwoBean b1:b.getSmallList()) {
												for (QuestionnaireThreeBean b2:b1.getItems()) {
													b2.setOnlyShow(true);
													for (QuestionnaireBean b3:b2.getElements()) {
														b3.setChecked(false);
													}
												}
											}
										}
									}
									// The first category starts out selected, and its
									// subcategories fill the tree.
									data.get(0).setCheck(true);
									getBigTypeList(PatrolDetailFragment.this).clear();
									getBigTypeList(PatrolDetailFragment.this).addAll(data);
									refreshSmallList(data.get(0).getSmallList());
								} else {
									needLoad = true;
									emptyLayout.setVisibility(View.VISIBLE);
									emptyText.setText("标签暂未关联检查项");
								}
							} else {
								needLoad = true;
								emptyLayout.setVisibility(View.VISIBLE);
								emptyText.setText("标签暂未关联检查项");
							}
						}
					}
				});
	}


	/**
	 * 巡查信息
	 */
	public static void loadFormElements(PatrolDetailFragment ui, String inspectionId) {
		// Used by the import flow; ElementsSubscriber handles the returned elements.
		ui.apiService.getFormElementsByInspectionId(inspectionId)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new ElementsSubscriber(ui, ui.getHostActivity()));
	}

	/**
	 * 刷新右边问卷列表
	 */
	public final void refreshSmallList(List<QuestionnaireTwoBean> smallList) {
		// Refreshes the category list so a changed selection redraws, then rebuilds the tree items
		// from the subcategories.
		bigAdapter.notifyDataSetChanged();
		List<com.baozi.treerecyclerview.item.TreeItem> treeList = com.baozi.treerecyclerview.factory.ItemHelperFactory.createItems(smallList);
		treeAdapter.getItemManager().replaceAllItem(treeList);
		// Jumps back to the top only when there is something to show.
		if (smallList != null && smallList.size() > 0) {
			treeRecyclerView.scrollToPosition(0);
		}
	}

	/**
	 * Static accessor that the anonymous subscribers use to reach the fragment's list.
	 */
	public static List<QuestionnaireOneBean> getBigTypeList(PatrolDetailFragment ui) {
		return ui.bigTypeList;
	}

	public static int getPageFrom(PatrolDetailFragment ui){
		return ui.pageFrom;
	}

	public static void showDescPopup(PatrolDetailFragment ui, QuestionnaireDescriptionBean description) {
		// Dims the host window to 0.3 alpha while the popup is open; the dismiss listener sets the
		// same attributes object back to 1.0.
		WindowManager.LayoutParams lp = ui.getHostActivity().getWindow().getAttributes();
		lp.alpha = 0.3f;
		ui.getHostActivity().getWindow().setAttributes(lp);
		View layoutView = View.inflate(ui.getHostActivity(), R.layout.patrol_detail_explain_pop, null);
		ImageView closeImg = layoutView.findViewById(R.id.cancel_img);
		TextView definingStandardTextView = layoutView.findViewById(R.id.standard_text);
		TextView processTextView = layoutView.findViewById(R.id.process_text);
		TextView instructionTextView = layoutView.findViewById(R.id.instruction_text);
		TextView basisTextView = layoutView.findViewById(R.id.based_text);
		TextView feedbackTextView = layoutView.findViewById(R.id.feedback_text);
		TextView recordTextView = layoutView.findViewById(R.id.record_text);
		TextView closeTextView = layoutView.findViewById(R.id.close_text);
		TextView frequencyTextView = layoutView.findViewById(R.id.frequency_text);
		definingStandardTextView.setText(description.getDefiningStandard());
		processTextView.setText(description.getOperateProcess());
		instructionTextView.setText(description.getGeneralGuidance());
		basisTextView.setText(description.getCheckBasis());
		feedbackTextView.setText(description.getFeedbackStandard());
		recordTextView.setText(description.getFilingStandard());
		closeTextView.setText(description.getClosingStandard());
		frequencyTextView.setText(description.getCheckFreq());
		// Full-screen, focusable popup that an outside touch can close. It is kept in descPopup so
		// the close icon's listener can dismiss it.
		ui.descPopup = new PopupWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ui.descPopup.setFocusable(true);
		ui.descPopup.setOutsideTouchable(true);
		ui.descPopup.setTouchable(true);
		closeImg.setOnClickListener(v -> ui.descPopup.dismiss());
		ui.descPopup.setOnDismissListener(() -> {
			lp.alpha = 1.0f;
			ui.getHostActivity().getWindow().setAttributes(lp);
		});
		// Shown centred over the fragment's root view.
		ui.descPopup.showAtLocation(ui.rootView, Gravity.CENTER, 0, 0);
	}

}
