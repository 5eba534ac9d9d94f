/*
 * Shows one event or task in a read-only form. initData reads an event id and a PAGE code from the
 * host intent's bundle and starts one request for it. Its response goes either to a subscriber
 * class or, for the HwEvent codes, to loadDetail, which fills the spinners, address, description
 * and media grids itself. setReport and bindReport are static helpers that take the fragment,
 * store an EventReportNew in report and render it, including a task-type lookup through the host
 * activity. srcItems and resultItems back the two MediaGridAdapters; they are refilled before
 * their adapter is notified, and tapping a cell previews the whole list.
 */
package com.zenrira.bririlia.fragment;

import io.reactivex.Observable;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import app.util.AppUtils;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.zenrira.bririlia.activity.BaseApiServiceActivity;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.CommonFile;
import com.zenrira.bririlia.model.EnumTypeBean;
import com.zenrira.bririlia.model.EventBigSmallType;
import com.zenrira.bririlia.model.EventReportNew;
import com.zenrira.bririlia.model.HwEvent;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.CustomGridView;

import app.sponsor.view.MediaGridAdapter;
import app.ui.callback.EventDetailSubscriber;
import app.ui.callback.EventDetailTaskFillSubscriber;
import app.ui.callback.EventDetailLoadSubscriber;
import app.ui.callback.EventDetailTypeSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventDetailFragment
        extends BaseFragment
{
    /**
     * The taskTypes entry whose codeId equals the report's task type, chosen by bindReport. It
     * stays null when no entry matches.
     */
    public EnumTypeBean               selectedTaskType;
    /**
     * The REPORT_TO_TYPE list after bindReport sorts it; the same list is given to
     * taskTypeSpinner.
     */
    public List<EnumTypeBean>         taskTypes;
    public final List<EventBigSmallType> bigSmallTypes  = new ArrayList<>();
    public String                     eventId;
    public EventBigSmallType          bigSmallType;
    /**
     * Set through setReport; bindReport does nothing while it is null.
     */
    public EventReportNew             report;
    public MediaGridAdapter           srcAdapter;
    public MediaGridAdapter           resultAdapter;
    /**
     * Reported media behind srcAdapter. The field is final, so the instance handed to the adapter
     * is always the one being cleared and refilled.
     */
    public final ArrayList<ImageItem> srcItems = new ArrayList<>();
    /**
     * Disposal media behind resultAdapter, kept the same way as srcItems.
     */
    public final ArrayList<ImageItem> resultItems = new ArrayList<>();

    public LinearLayout detailLayout, typeTwoLayout, typeOneLayout, resultLayout;
    public ScrollView scrollView;
    public EditText eventNameEdit, descriptionEdit, commentsEdit, resultEdit;
    public TextView addressView;

    public RadioGroup            methodGroup;
    public CustomGridView        srcGridView;
    public MaterialSpinner       bigTypeSpinner;
    public MaterialSpinner       smallTypeSpinner;
    public MaterialSpinner       taskTypeSpinner;
    public MaterialSpinner       subjectSpinner;
    public CustomGridView        resultGridView;

    @Override
    public int getLayoutId()
    {
        return R.layout.dialog_event_detail_hc;
    }

    @Override
    public void initListener()
    {
    }

    /**
     * PAGE -1 loads the event, using the leader endpoint when the stored user is a leader. PAGE 3
     * loads a JB task detail, hides the scroll view and shows detailLayout. PAGE 2 loads a DB task
     * detail. PAGE 4 to 7 and 101 to 103 hide detailLayout and call loadDetail. Any other code, or
     * a missing bundle, starts no request. The grid adapters are created after the request is
     * subscribed, but responses are delivered through the main thread after this method returns.
     */
    @Override
    public void initData()
    {
        Activity activity = getHostActivity();
        Intent intent = activity.getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null)
        {
            this.eventId = bundle.getString("id");
            // PAGE selects the endpoint that supplies the event details
            int pass = bundle.getInt("PAGE");
            // getInt returns 0 when "PAGE" is absent, and 0 matches none of the branches.
            if (pass == -1)
            {
                String id = this.eventId;
                // The stored user is read under "userRes" with a null default.
                User user = preferences.get("userRes", User.class, null);
                // The default observable is built first and replaced for leaders, and only the one
                // left in observable is subscribed.
                Observable<BaseResponse<EventReportNew>> observable = this.apiService.getEventById(id);
                if (user.isLeader())
                {
                    observable = this.apiService.getEventByIdOfLeader(id);
                }
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new EventDetailSubscriber(this));
            }
            else
            {
                if (pass == 3)
                {
                    String id = this.eventId;
                    this.apiService.getJbTaskDetail(id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new EventDetailTaskFillSubscriber(this));
                    // The visibility switch happens right after subscribing and does not wait for
                    // the response.
                    this.scrollView.setVisibility(View.GONE);
                    detailLayout.setVisibility(View.VISIBLE);
                }
                else if (pass == 2)
                {
                    String id = this.eventId;
                    this.apiService.getDbTaskDetail(id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new EventDetailLoadSubscriber(this));
                }
                else if (pass == 4
                        || pass == 5
                        || pass == 6
                        || pass == 7)
                {
                    this.detailLayout.setVisibility(View.GONE);
                    loadDetail();
                }
                else if (pass == 101
                        || pass == 102
                        || pass == 103)
                {
                    this.detailLayout.setVisibility(View.GONE);
                    loadDetail();
                }
            }
        }
        // Each grid's click handler previews its whole list, starting at the tapped position.
        srcAdapter = new MediaGridAdapter(getHostActivity(), srcItems, false);
        srcGridView.setOnItemClickListener((parent, view, position, id) -> previewImage(srcItems, position));
        srcGridView.setAdapter(srcAdapter);
        resultAdapter = new MediaGridAdapter(getHostActivity(), resultItems, false);
        resultGridView.setOnItemClickListener((parent, view, position, id) -> previewImage(resultItems, position));
        resultGridView.setAdapter(resultAdapter);
    }

    /**
     * Fetches the HwEvent detail for eventId. Fields are filled only when the response has code 0,
     * data and a caseBaseVO. Each value is written as plain text into a spinner or field, which is
     * then disabled, so no item lists are needed.
     */
    public final void loadDetail()
    {
        apiService.getHwEventDetail(eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber()
                {
                    @Override
                    public void handleResponse(Object data)
                    {
                        BaseResponse response = (BaseResponse) data;
                        boolean error = response.getCode() != 0;
                        if (error)
                        {
                            // On a nonzero code the server message is shown and the form stays as
                            // it was.
                            AppUtils.showToast(response.getMsg());
                        }
                        else
                        {
                            HwEvent resData = (HwEvent) response.getData();
                            if (resData != null)
                            {
                                HwEvent.CaseBaseVOBean vo = resData.getCaseBaseVO();
                                if (vo != null)
                                {
                                    taskTypeSpinner.setText(vo.getReportMode());
                                    taskTypeSpinner.setEnabled(false);
                                    bigTypeSpinner.setText(vo.getRootCategoryCode());
                                    bigTypeSpinner.setEnabled(false);
                                    smallTypeSpinner.setText(vo.getSecondCategoryCode());
                                    smallTypeSpinner.setEnabled(false);
                                    subjectSpinner.setText(vo.getSubject());
                                    subjectSpinner.setEnabled(false);
                                    addressView.setText(vo.getAddress());
                                    addressView.setEnabled(false);
                                    descriptionEdit.setText(vo.getDescription());
                                    descriptionEdit.setEnabled(false);
                                    List<CommonFile> files = resData.getCaseAttachmentList();
                                    // Both lists are emptied before regrouping, so a repeated call
                                    // does not duplicate entries.
                                    srcItems.clear();
                                    resultItems.clear();
                                    if (files != null && !files.isEmpty())
                                    {
                                        for (CommonFile file : files)
                                        {
                                            ImageItem image = new ImageItem();
                                            image.path = file.getUrl();
                                            // Each attachment becomes an ImageItem whose path is
                                            // its URL. It is sorted by fileGroup against two
                                            // literal labels: one goes to srcItems and the other
                                            // to resultItems, and a file whose group matches
                                            // neither is skipped.
                                            if ("上报".equals(file.getFileGroup()))
                                            {
                                                srcItems.add(image);
                                            }
                                            if ("处置".equals(file.getFileGroup()))
                                            {
                                                resultItems.add(image);
                                            }
                                        }
                                        srcAdapter.notifyDataSetChanged();
                                        // With disposal files present, the result section is
                                        // shown, the method radio group's parent is hidden, and
                                        // resultEdit takes its comment from the process steps.
                                        if (resultItems.size() > 0)
                                        {
                                            resultLayout.setVisibility(View.VISIBLE);
                                            getParentView(methodGroup).setVisibility(View.GONE);
                                            resultAdapter.notifyDataSetChanged();
                                            // The loop does not break, so the last step whose
                                            // action name matches supplies the comment. Example:
                                            // with two matching steps, the second one's comment is
                                            // shown.
                                            for (HwEvent.ProcessInstanceListBean bean : resData.getProcessInstanceList())
                                            {
                                                if ("执行".equals(bean.getActionName()))
                                                {
                                                    resultEdit.setText(bean.getComment());
                                                }
                                            }
                                            resultEdit.setEnabled(false);
                                        }
                                        else
                                        {
                                            resultLayout.setVisibility(View.GONE);
                                        }
                                    }
                                    // For leaders every radio child and resultEdit are disabled,
                                    // whether or not there are attachments.
                                    User user = preferences.get("userRes", User.class, null);
                                    if (user.isLeader())
                                    {
                                        for (int i = 0; i < methodGroup.getChildCount(); i++)
                                        {
                                            methodGroup.getChildAt(i).setEnabled(false);
                                        }
                                        resultEdit.setEnabled(false);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Returns the same report it stores, so a caller can assign it and use it in one expression.
     */
    public static EventReportNew setReport(EventDetailFragment fragment, EventReportNew report)
    {
        fragment.report = report;
        return report;
    }

    /**
     * Casts the host to BaseApiServiceActivity to request the REPORT_TO_TYPE list. The task-type
     * part runs in that callback, and the remaining fields are filled right away without waiting
     * for it.
     */
    public static void bindReport(EventDetailFragment fragment)
    {
        if (null != fragment.report)
        {
            BaseApiServiceActivity activity = (BaseApiServiceActivity) fragment.getHostActivity();
            activity.loadEnumList("REPORT_TO_TYPE", list -> {
                if (null != list && !list.isEmpty())
                {
                    // Sorts descending by getSorted; for example, values 1, 3, 2 become 3, 2, 1.
                    Collections.sort(list, (o1, o2) -> o2.getSorted() - o1.getSorted());
                    fragment.taskTypes = list;
                    fragment.taskTypeSpinner.setItems(fragment.taskTypes);
                    // The first entry whose codeId equals the report's task type is selected and
                    // the loop stops. With no match, the layouts keep their visibility, but the
                    // spinner is still disabled.
                    for (int i = 0; i < fragment.taskTypes.size(); i++)
                    {
                        if (fragment.taskTypes.get(i).getCodeId().equals(fragment.report.getTaskType()))
                        {
                            fragment.selectedTaskType = fragment.taskTypes.get(i);
                            fragment.taskTypeSpinner.setSelectedIndex(i);
                            // Type "2" shows the second layout, the result section and the subject
                            // spinner, hides the event-name row and loads the big and small types
                            // into EventDetailTypeSubscriber.
                            if ("2".equals(fragment.selectedTaskType.getCodeId()))
                            {
                                fragment.typeTwoLayout.setVisibility(View.VISIBLE);
                                fragment.typeOneLayout.setVisibility(View.GONE);
                                fragment.resultLayout.setVisibility(View.VISIBLE);
                                fragment.subjectSpinner.setVisibility(View.VISIBLE);
                                fragment.resultEdit.setText(fragment.report.getDisposalResult());
                                fragment.resultAdapter.notifyDataSetChanged();
                                View view = (View) fragment.eventNameEdit.getParent();
                                view.setVisibility(View.GONE);
                                fragment.apiService.listBigSmallEventType()
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new EventDetailTypeSubscriber(fragment));
                                // A null or nonzero disposal method checks the interview button. A
                                // method of 0 checks the arrive button and shows the result grid's
                                // parent.
                                if (null == fragment.report.getDisposalMethod()
                                        || 0 != fragment.report.getDisposalMethod())
                                {
                                    fragment.methodGroup.check(R.id.btn_interview);
                                }
                                else
                                {
                                    fragment.methodGroup.check(R.id.btb_arrive);
                                    View parent = (View) fragment.resultGridView.getParent();
                                    parent.setVisibility(View.VISIBLE);
                                    fragment.resultEdit.setText(fragment.report.getDisposalResult());
                                }
                            }
                            else
                            {
                                fragment.typeTwoLayout.setVisibility(View.GONE);
                                // For other types, typeOneLayout is shown only for "1". The
                                // event-name row is shown, and the name and comments are filled
                                // in.
                                boolean taskFill = "1".equals(fragment.selectedTaskType.getCodeId());
                                fragment.typeOneLayout.setVisibility(taskFill ? View.VISIBLE : View.GONE);
                                fragment.resultLayout.setVisibility(View.GONE);
                                fragment.subjectSpinner.setVisibility(View.GONE);
                                View view = (View) fragment.eventNameEdit.getParent();
                                view.setVisibility(View.VISIBLE);
                                fragment.eventNameEdit.setText(fragment.report.getEventName());
                                fragment.commentsEdit.setText(fragment.report.getComments());
                            }
                            break;
                        }
                    }
                    fragment.taskTypeSpinner.setEnabled(false);
                }
            });
            fragment.bigTypeSpinner.setText(fragment.report.getBigTypeName());
            fragment.smallTypeSpinner.setText(fragment.report.getSmallTypeName());
            fragment.subjectSpinner.setText(fragment.report.getEventName());
            fragment.addressView.setText(fragment.report.getEventAddress());
            fragment.addressView.setEnabled(false);
            fragment.descriptionEdit.setText(fragment.report.getEventDesc());
            fragment.descriptionEdit.setEnabled(false);
            // A method of 0 checks child 0, and null or any other value checks child 1; for
            // example, null selects the second button.
            Integer method = fragment.report.getDisposalMethod();
            fragment.resultLayout.setVisibility(View.VISIBLE);
            // The check is cleared first so only the chosen button ends up checked.
            fragment.methodGroup.clearCheck();
            if (null != method && 0 == method)
            {
                RadioButton button = (RadioButton) fragment.methodGroup.getChildAt(0);
                button.setChecked(true);
            }
            else
            {
                RadioButton button = (RadioButton) fragment.methodGroup.getChildAt(1);
                button.setChecked(true);
            }
            fragment.methodGroup.getChildAt(0).setEnabled(false);
            fragment.methodGroup.getChildAt(1).setEnabled(false);
            fragment.methodGroup.setEnabled(false);
            fragment.resultEdit.setEnabled(false);
            fragment.commentsEdit.setEnabled(false);
            // Each list is cleared before adding, so repeating bindReport does not duplicate
            // items. Source media lists videos before pictures, and result media lists pictures
            // before videos.
            fragment.srcItems.clear();
            fragment.addMediaItems(fragment.report.getSrcVideo(), fragment.srcItems, fragment.srcAdapter);
            fragment.addMediaItems(fragment.report.getSrcPicture(), fragment.srcItems, fragment.srcAdapter);
            fragment.resultItems.clear();
            fragment.addMediaItems(fragment.report.getDisposalResultPicture(), fragment.resultItems, fragment.resultAdapter);
            fragment.addMediaItems(fragment.report.getDisposalResultVideo(), fragment.resultItems, fragment.resultAdapter);
        }
    }

    /**
     * A null or empty list shows a toast and starts nothing. Otherwise the whole list and the
     * tapped position go to ImagePreviewDelActivity, which is started from the host activity with
     * request code 1003.
     */
    public final void previewImage(ArrayList<ImageItem> items, int position)
    {
        Activity activity = getHostActivity();
        if (items == null || items.size() == 0)
        {
            AppUtils.showToast("图片格式有误，无法预览");
            return;
        }
        Intent intent = new Intent(activity, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", items);
        intent.putExtra("selected_image_position", position);
        intent.putExtra("extra_from_items", true);
        activity.startActivityForResult(intent, 1003);
    }

    /**
     * Splits a comma-separated string and turns each piece into an ImageItem path; for example,
     * "a,b" adds two items. A null or empty string adds nothing and does not notify the adapter.
     * String.split drops trailing empty pieces, so "a,b," also adds two, while ",a" adds an item
     * with an empty path first.
     */
    public final void addMediaItems(String mediaIds, ArrayList<ImageItem> items,
            MediaGridAdapter adapter)
    {
        if (!TextUtils.isEmpty(mediaIds))
        {
            String[] ids = mediaIds.split(",");
            for (String id : ids)
            {
                ImageItem imageItem = new ImageItem();
                imageItem.path= id;
                items.add(imageItem);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * initData dereferences scrollView, detailLayout and both grids, so these must be bound before
     * it runs.
     */
    @Override
    public void initParams()
    {
        scrollView = (ScrollView) findView(R.id.ll_container);
        detailLayout = (LinearLayout) findView(R.id.task_infill);
        resultEdit = (EditText) findView(R.id.et_test);
        srcGridView = (CustomGridView) findView(R.id.gv_audio_src);
        methodGroup = (RadioGroup) findView(R.id.rbg_method);
        taskTypeSpinner = (MaterialSpinner) findView(R.id.hc_sp_task_type);
        typeTwoLayout = (LinearLayout) findView(R.id.ll_type2);
        typeOneLayout = (LinearLayout) findView(R.id.ll_type1);
        resultLayout = (LinearLayout) findView(R.id.ll_test_result);
        bigTypeSpinner = (MaterialSpinner) findView(R.id.hc_sp_big_type);
        smallTypeSpinner = (MaterialSpinner) findView(R.id.hc_sp_small_type);
        subjectSpinner = (MaterialSpinner) findView(R.id.hc_sp_subject);
        eventNameEdit = (EditText) findView(R.id.et_event_name);
        srcGridView = (CustomGridView) findView(2131296602);
        resultGridView = (CustomGridView) findView(R.id.gv_audio_src);
        addressView = (TextView) findView(R.id.tv_address);
        descriptionEdit = (EditText) findView(R.id.et_description);
        commentsEdit = (EditText) findView(R.id.et_comments);
    }

    /**
     * Stores the attached activity in the inherited activity field.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {}
}
