/*
 * Shows a reported event so a verifier can judge it valid or invalid. initData reads the event id
 * and report from the host activity's intent bundle and requests the mid-process details. When a
 * task-type list reaches onTaskTypesLoaded, it picks which form sections are visible and calls
 * loadBigSmallTypes. That method preselects the stored big and small category, then loadEventItems
 * fetches the third-level items. The btn_ok dialog either hands the report to
 * ReportVerifyEventActivity or posts an invalid-case audit built from the spinner selections and
 * disposal radio. Every network call subscribes on the io scheduler and delivers its result on the
 * main thread.
 */
package com.zenrira.bririlia.fragment;

import com.lzy.imagepicker.bean.ImageItem;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import app.util.AppUtils;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.zenrira.bririlia.activity.ReportVerifyEventActivity;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EnumTypeBean;
import com.zenrira.bririlia.model.EventBigSmallType;
import com.zenrira.bririlia.model.EventItem;
import com.zenrira.bririlia.model.EventReportNew;
import com.zenrira.bririlia.view.CustomGridView;

import app.sponsor.view.MediaGridAdapter;
import app.ui.callback.ReportVerifyDetailSubscriber;
import app.ui.callback.ReportSubmitSubscriber;
import app.ui.callback.ReportVerifyEventItemSubscriber;
import app.dialog.MessageDialog;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 兼职上报不再维护
 */
@Deprecated
public class ReportVerifyEventDetailF extends BaseFragment{
    /**
     * Event id taken from the bundle key "id"; it is sent as "EVENT_ID" when launching
     * verification and as "eventId" in the invalid-case audit.
     */
    public String eventId;
    /**
     * Report passed in through the bundle, or an empty EventReportNew when the bundle has none;
     * its task type, category codes and disposal fields drive which sections show and which
     * spinner entries are preselected.
     */
    public EventReportNew tmpEventReport;
    public TextView title;
    public CustomGridView picLayout;
    public RadioGroup disposalMethodRg;
    public CustomGridView attachLayout;
    public LinearLayout disposal_layout;
    public LinearLayout layoutA;
    public EditText eventContentEd;
    public EditText disposalContentEd;

    public EditText context;
    public EditText comments;
    public List<EnumTypeBean> taskTypes;
    /**
     * The first entry of taskTypes whose code id equals the report's task type; it stays unset
     * when nothing matches.
     */
    public EnumTypeBean taskType;
    public MediaGridAdapter picAdapter;
    public MediaGridAdapter attachAdapter;
    public MaterialSpinner taskSpinner;
    /**
     * Image lists given to picAdapter and attachAdapter in initData; addImagesFromPaths appends to
     * them and then notifies the matching adapter, and previewImages passes them to the preview
     * screen.
     */
    public final ArrayList<ImageItem> picDatas = new ArrayList<ImageItem>();
    public final ArrayList<ImageItem> attachDatas = new ArrayList<ImageItem>();

    // 大类（一级分类）数据
    public final List<EventBigSmallType> bigTypeData = new ArrayList<>();
    /**
     * Its selected index is used as a position in bigTypeData when building the invalid-case
     * audit, so its items must be the entries of bigTypeData.
     */
    public MaterialSpinner bigTypeSpinner;
    public MaterialSpinner smallTypeSpinner;
    public MaterialSpinner eventItemSpinner;
    /**
     * Written by loadBigSmallTypes just before it calls loadEventItems, which returns early while
     * this is null.
     */
    public EventBigSmallType selectedSmallType; // 当前选中的二级分类



    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_event_detail;
    }


    @Override
    public void initParams() {
        ScrollView llContainer = (ScrollView) findView(R.id.ll_container);
        LinearLayout layout = (LinearLayout) findView(2131297091);
        LinearLayout otherLayout = (LinearLayout) findView(2131297080);

        layoutA = (LinearLayout) findView(R.id.layout_a);
        disposal_layout = (LinearLayout) findView(R.id.disposal_layout);
        disposalMethodRg = (RadioGroup) findView(R.id.disposal_method_rg);
        disposalContentEd = (EditText) findView(R.id.disposal_context);
        picLayout = (CustomGridView) findView(R.id.gv_attach);
        picLayout = (CustomGridView) findView(R.id.gv_taskpic);
        attachLayout = (CustomGridView) findView(R.id.gv_attach);
        taskSpinner = (MaterialSpinner) findView(R.id.spinner_task);
        bigTypeSpinner = (MaterialSpinner) findView(R.id.bt_0);
        smallTypeSpinner = (MaterialSpinner) findView(R.id.bt_1);
        eventItemSpinner = (MaterialSpinner) findView(R.id.bt_2);
        context = (EditText) findView(2131296680);
        title = (TextView) findView(2131297754);
        eventContentEd = (EditText) findView(2131296663);
        comments = (EditText) findView(2131296662);
        // The disposal section starts hidden; onTaskTypesLoaded shows it only when the matched
        // task type code is "2".
        disposal_layout.setVisibility(View.GONE);
    }

    /**
     * Forwards the report to ReportVerifyEventActivity under keys "id", "EVENT_ID", "num",
     * "is_item", "data" and "PAGE". It then finishes the host activity, so going back does not
     * return to this screen.
     */
    public final void launchVerifyActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("id", tmpEventReport.getId());
        bundle.putString("EVENT_ID", eventId);
        bundle.putString("num", tmpEventReport.getNum());
        bundle.putInt("is_item", tmpEventReport.getIsItem());
        bundle.putSerializable("data", tmpEventReport);
        // putSerializable boxes -1 as an Integer, so the receiver reads a Serializable value
        // rather than a value stored by putInt.
        bundle.putSerializable("PAGE", -1);
        startActivityWithBundle(getBaseActivity(), ReportVerifyEventActivity.class, bundle);
        getBaseActivity().finish();
    }

    @Override
    public void initData() {
        // The arguments travel as a nested Bundle under the intent extra "bundle"; without it no
        // details are requested and tmpEventReport stays unset.
        Bundle bundle =  getHostActivity().getIntent().getBundleExtra("bundle");
        if (bundle != null) {

            eventId = bundle.getString("id");
            String eventStatus = bundle.getString("eventStatus");
            this.tmpEventReport = (EventReportNew) bundle.getSerializable("data");
            int page = bundle.getInt("PAGE");

            // An empty report stands in for a missing "data" entry so later getters are called on
            // an object instead of a null reference.
            if (tmpEventReport == null) {
                tmpEventReport = new EventReportNew();
            }

            apiService.getEventReportMidProcess(eventId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ReportVerifyDetailSubscriber(this));

        }

        // The adapters are built whether or not a bundle was present, so both grids always have an
        // adapter and a tap handler.
        picAdapter = new MediaGridAdapter(getHostActivity(), picDatas, false);
        // Tapping a cell previews the whole list starting at the tapped position.
        picLayout.setOnItemClickListener((parent, view, position, id) -> previewImages(picDatas, position));
        picLayout.setAdapter(picAdapter);

        attachAdapter = new MediaGridAdapter(getHostActivity(), attachDatas, false);
        attachLayout.setOnItemClickListener((parent, view, position, id) -> previewImages(attachDatas, position));
        attachLayout.setAdapter(attachAdapter);

    }

    @Override
    public void initListener() {
        // The dialog offers three choices: cancel dismisses it, "有效案件" launches verification, and
        // "无效案件" submits the audit directly.
        findView(R.id.btn_ok).setOnClickListener(v -> {
            MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getHostActivity());
            builder.message = "请您根据兼职网格员上报的事件描述核实判断该事件是否有效？";
            builder.negativeText = "取消";
            builder.negativeListener = (d, i) -> d.dismiss();
            builder.positiveText = "有效案件";
            builder.positiveListener = (d, i) -> launchVerifyActivity();
            builder.neutralText = "无效案件";
            builder.neutralListener = (d, i) -> {
                String pid;
                // The current user's id is preferred; its pid is used only when the id is empty.
                if (AppUtils.isEmpty(getBaseActivity().currentUser.getId())) {
                    pid = getBaseActivity().currentUser.getPid();
                } else {
                    pid = getBaseActivity().currentUser.getId();
                }

                Map<String, Object> map = new HashMap<>();
                map.put("eventId", eventId);
                map.put("status", "2"); // 无效事件
                map.put("majorId", pid);
                // Category fields are gathered level by level. Small-type fields are added only
                // when a big type was added, and item fields only when a small type was added.
                // Each spinner index is bounds-checked against its list first, so a spinner with
                // no selection simply leaves later keys out of the map.
                if (bigTypeSpinner != null && bigTypeSpinner.getSelectedIndex() >= 0
                        && bigTypeData != null && bigTypeSpinner.getSelectedIndex() < bigTypeData.size()) {

                    EventBigSmallType bigType = bigTypeData.get(bigTypeSpinner.getSelectedIndex());
                    if (bigType != null) {
                        map.put("bigTypeName", bigType.getLabel());
                        map.put("bigTypeCode", bigType.getId());

                        // 检查并收集二级分类信息
                        if (smallTypeSpinner != null && smallTypeSpinner.getSelectedIndex() >= 0
                                && bigType.getChildren() != null && bigType.getChildren().size() > smallTypeSpinner.getSelectedIndex()) {

                            final EventBigSmallType selectedBigType = bigType;

                            // The small type is found by indexing the chosen big type's children
                            // with the small spinner's index. This assumes that spinner holds that
                            // same children list, which loadBigSmallTypes sets up.
                            final EventBigSmallType smallType = selectedBigType.getChildren().get(smallTypeSpinner.getSelectedIndex());
                            if (smallType != null) {
                                map.put("smallTypeName", smallType.getLabel());
                                map.put("smallTypeCode", smallType.getId());

                                // 检查并收集三级事件项目信息
                                if (eventItemSpinner != null && eventItemSpinner.getSelectedIndex() >= 0
                                        && eventItemSpinner.getItems() != null && eventItemSpinner.getItems().size() > eventItemSpinner.getSelectedIndex()) {

                                    Object selectedItem = eventItemSpinner.getItems().get(eventItemSpinner.getSelectedIndex());
                                    // Only an EventItem entry contributes "itemId" and
                                    // "reportTitle"; any other kind of spinner item is skipped.
                                    if (selectedItem instanceof EventItem) {
                                        EventItem eventItem = (EventItem) selectedItem;
                                        map.put("itemId", eventItem.getId());
                                        map.put("reportTitle", eventItem.getName()); // 使用事件项目名称作为事件标题
                                    }
                                }
                            }
                        }
                    }
                }

                // 收集处置信息（如果用户已填写）
                if (disposalMethodRg.getCheckedRadioButtonId () == R.id.disposal_method_1) {
                    // 立刻处置
                } else if (disposalMethodRg.getCheckedRadioButtonId() == R.id.disposal_method_2) {
                    // 取证上报
                    map.put("disposalMethod", "1");
                }


                // ReportSubmitSubscriber receives "2", the same status value placed in the map.
                apiService.eventReportMidAuditor(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ReportSubmitSubscriber(this, "2"));

            };
            builder.build().show();
        });
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Keeps the attaching activity in the inherited activity field.
        this.activity = context;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * The image list and start position go to ImagePreviewDelActivity. An empty or null list shows
     * a toast instead. The request is started from the host activity with code 1003, so the result
     * arrives in that activity's onActivityResult.
     */
    public final void previewImages(ArrayList<ImageItem> imgs, int position) {

        Activity activity = getHostActivity();
        if (imgs == null || imgs.size() == 0) {
            AppUtils.showToast("图片格式有误，无法预览");
            return;
        }
        Intent intentPreview = new Intent(activity, ImagePreviewDelActivity.class);
        intentPreview.putExtra("extra_image_items", imgs);
        intentPreview.putExtra("selected_image_position", position);
        intentPreview.putExtra("extra_from_items", true);
        activity.startActivityForResult(intentPreview, 1003);
    }

    /**
     * Splits a comma-separated path string and appends one ImageItem per piece, keeping existing
     * entries. For example, "a.jpg,b.jpg" adds two items. String.split drops trailing empty
     * pieces, so "a.jpg," adds only one. Empty paths and null list or adapter leave everything
     * unchanged.
     */
    public final void addImagesFromPaths(String path, ArrayList<ImageItem> list, MediaGridAdapter adapter) {
        if (TextUtils.isEmpty(path)) return;
        if (list == null) return;
        if (adapter == null) return;

        String[] attach = path.split(",");
        if (attach.length > 0) {
            for (String attachFile : attach) {
                ImageItem addImage = new ImageItem();
                addImage.path = attachFile;
                list.add(addImage);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void onTaskTypesLoaded(List<EnumTypeBean> taskTypes) {
        // 检查taskTypes是否为空或null
        if (taskTypes == null || taskTypes.isEmpty()) {
            return;
        }
        
        // Sorts in descending order of getSorted. For example, values 1, 3 and 2 become 3, 2 and
        // 1.
        Collections.sort(taskTypes, (o1, o2) -> o2.getSorted() - o1.getSorted());
        this.taskTypes = taskTypes;
        taskSpinner.setItems(this.taskTypes);
        // The spinner text is forced to "一般事件上报" regardless of which type matches below.
        taskSpinner.setText("一般事件上报");
        for (int i = 0; i < this.taskTypes.size(); i++) {
            // Only the first task type whose code equals the report's task type is used, because
            // of the break below. If none match, no section is changed and categories are never
            // loaded.
            if (this.taskTypes.get(i).getCodeId().equals(tmpEventReport.getTaskType())) {
                taskType = this.taskTypes.get(i);
                // Code "2" shows the disposal section, code "1" shows layoutA, and any other code
                // hides both. All three branches load the categories.
                if ("2".equals(taskType.getCodeId())) {
                    layoutA.setVisibility(View.GONE);
                    disposal_layout.setVisibility(View.VISIBLE);
                    disposalContentEd.setText(tmpEventReport.getDisposalResult());
                    attachAdapter.notifyDataSetChanged();
                    
                    // 加载事件分类
                    loadBigSmallTypes();
                    
                    // 设置处置方式
                    if (tmpEventReport.getDisposalMethod() != null && tmpEventReport.getDisposalMethod() == 0) {
                        // A disposal method of exactly 0 selects the first radio and reveals the
                        // attachment grid's parent. A null or any other value selects the second
                        // radio.
                        disposalMethodRg.check(R.id.disposal_method_1);
                        ((View) attachLayout.getParent()).setVisibility(View.VISIBLE);
                        disposalContentEd.setText(tmpEventReport.getDisposalResult());
                    } else {
                        disposalMethodRg.check(R.id.disposal_method_2);
                    }
                } else if ("1".equals(taskType.getCodeId())) {
                    layoutA.setVisibility(View.VISIBLE);
                    disposal_layout.setVisibility(View.GONE);
                    comments.setText(tmpEventReport.getComments());
                    // 加载事件分类（一级、二级、三级）
                    loadBigSmallTypes();
                } else {
                    layoutA.setVisibility(View.GONE);
                    disposal_layout.setVisibility(View.GONE);
                    comments.setText(tmpEventReport.getComments());
                    // 加载事件分类（一级、二级、三级）
                    loadBigSmallTypes();
                }
                break;
            }
        }
    }

    /**
     * 加载大类、小类数据
     */
    public final void loadBigSmallTypes() {
        // Big types are appended to bigTypeData, so entries from an earlier call stay in the list.
        apiService.listBigSmallEventType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object o) {
                        BaseResponse<List<EventBigSmallType>> base = (BaseResponse<List<EventBigSmallType>>) o;
                        // A non-zero response code shows the server message and leaves the
                        // spinners untouched.
                        if (base.getCode() != 0) {
                            AppUtils.showToast(base.getMsg());
                            return;
                        }
                        if (base.getData() == null) return;

                        bigTypeData.addAll(base.getData());
                        bigTypeSpinner.setItems(bigTypeData);
                        
                        // 设置默认值并加载事件项目
                        for (int i = 0; i < bigTypeData.size(); i++) {
                            EventBigSmallType bigType = bigTypeData.get(i);
                            // Preselects the big type whose id equals the report's big type code,
                            // then fills the small spinner with that type's children. It also
                            // preselects the child matching the small type code, which is what
                            // triggers loadEventItems. If nothing matches, no selection is made
                            // and no items are loaded.
                            if (bigType.getId().equals(tmpEventReport.getBigTypeCode())) {
                                bigTypeSpinner.setSelectedIndex(i);
                                // 直接设置小类型并加载事件项目，不依赖事件监听器
                                List<EventBigSmallType> smallTypes = bigType.getChildren();
                                if (smallTypes == null) break;
                                smallTypeSpinner.setItems(smallTypes);
                                for (int j = 0; j < smallTypes.size(); j++) {
                                    EventBigSmallType smallType = smallTypes.get(j);
                                    if (smallType.getId().equals(tmpEventReport.getSmallTypeCode())) {
                                        smallTypeSpinner.setSelectedIndex(j);
                                        // 直接加载事件项目
                                        selectedSmallType = smallType;
                                        loadEventItems();
                                        break;
                                    }
                                }
                                // Stops after the first matching big type, whether or not a small
                                // type matched.
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * 加载事件项目数据
     */
    public void loadEventItems() {
        if (selectedSmallType == null) return;

        // Requests the third-level items for the selected small type;
        // ReportVerifyEventItemSubscriber receives the response along with this fragment.
        apiService.listEventItemList(selectedSmallType.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReportVerifyEventItemSubscriber(this));
    }
}
