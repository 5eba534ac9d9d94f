/*
 * Shows one reported event read-only so it can be checked. The host activity's intent carries a
 * bundle whose "data" entry is the EventReportNew. initParams binds every view that initData
 * touches, so it must run first. initData sets up two media grids over this fragment's own item
 * lists. It then fills and disables the text fields, type spinners and disposal-method radios from
 * the report, and asks the host activity for the REPORT_TO_TYPE enum list, whose callback selects
 * the matching report-to type and requests the big/small event types. Tapping a thumbnail opens a
 * preview over that grid's list.
 */
package com.zenrira.bririlia.fragment;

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
import com.zenrira.bririlia.model.EnumTypeBean;
import com.zenrira.bririlia.model.EventBigSmallType;
import com.zenrira.bririlia.model.EventReportNew;
import com.zenrira.bririlia.view.CustomGridView;

import app.sponsor.view.MediaGridAdapter;
import app.ui.callback.EventDetailVerifyTypeSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 事件处理详情-核对
 */
public class EventDetailVerifyFragment extends BaseFragment {

    /**
     * View references looked up in initParams; each is null until that has run.
     */
    public MaterialSpinner reportToTypeSpinner, bigTypeSpinner, smallTypeSpinner, eventNameSpinner;
    public EditText eventNameEdit, disposalResultEdit, eventDescEdit, reportRemarkEdit;
    public TextView eventAddressText;
    public CustomGridView sourceMediaGrid, resultMediaGrid;
    public LinearLayout reportTypeLayout, resultLayout, disposalLayout;
    public RadioGroup disposalMethodGroup;
    /**
     * Report being shown; it stays null when the intent has no bundle, and then initData only sets
     * up the empty grids.
     */
    public EventReportNew eventReport;

    /**
     * REPORT_TO_TYPE entries in the order the enum callback sorted them; null until that callback
     * gets a non-empty list.
     */
    public List<EnumTypeBean> reportTypes;
    public EventBigSmallType eventBigSmallType;
    public MediaGridAdapter sourceMediaAdapter, resultMediaAdapter;
    /**
     * Backing lists for the two grid adapters. They are cleared and refilled in place, never
     * replaced, so each adapter and its preview click handler keep pointing at the same list.
     */
    public final ArrayList<ImageItem> sourceMediaItems = new ArrayList<>();
    public final ArrayList<ImageItem> resultMediaItems = new ArrayList<>();
    public final List<EventBigSmallType> bigSmallTypes = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_event_detail_verify;
    }

    @Override
    public void initData() {
        // The report arrives in a bundle nested under the "bundle" extra; without that bundle no
        // field below is filled.
        Bundle bundle = getHostActivity().getIntent().getBundleExtra("bundle");
        if (null != bundle) {
            String id = bundle.getString("id");
            eventReport = (EventReportNew) bundle.getSerializable("data");
        }

        // The adapter wraps the item list directly; appendMedia adds to that list and then
        // notifies the adapter.
        sourceMediaAdapter = new MediaGridAdapter(getHostActivity(), sourceMediaItems, false);
        // The click position indexes the same list the adapter shows, so the preview opens on the
        // tapped item.
        sourceMediaGrid.setOnItemClickListener((parent, view, position, id) -> openImagePreview(sourceMediaItems, position));
        sourceMediaGrid.setAdapter(sourceMediaAdapter);

        resultMediaAdapter = new MediaGridAdapter(getHostActivity(), resultMediaItems, false);
        resultMediaGrid.setOnItemClickListener((parent, view, position, id) -> openImagePreview(resultMediaItems, position));
        resultMediaGrid.setAdapter(resultMediaAdapter);

        if (eventReport != null) {/** 获取详情后绑定数据 */
            ((BaseApiServiceActivity) getHostActivity()).loadEnumList("REPORT_TO_TYPE", data -> {
                if (data != null && !data.isEmpty()) {
                    // Descending by getSorted: sorted values 1, 3, 2 come out as 3, 2, 1, so the
                    // highest value is first in the spinner.
                    Collections.sort(data, (o1, o2) -> o2.getSorted() - o1.getSorted());

                    reportTypes = data;
                    reportToTypeSpinner.setItems(reportTypes);

                    for (int i = 0; i < reportTypes.size(); i++) {
                        // Only the first entry whose code id equals the report's task type is
                        // used, and the loop breaks after it. With no match no index is selected
                        // and none of the layout changes below happen.
                        if (reportTypes.get(i).getCodeId().equals(eventReport.getTaskType())) {
                            EnumTypeBean codeName = reportTypes.get(i);
                            reportToTypeSpinner.setSelectedIndex(i);

                            reportTypeLayout.setVisibility(View.VISIBLE);
                            resultLayout.setVisibility(View.GONE);
                            disposalLayout.setVisibility(View.VISIBLE);
                            eventNameSpinner.setVisibility(View.GONE);
                            disposalResultEdit.setText(eventReport.getDisposalResult());
                            resultMediaAdapter.notifyDataSetChanged();

                            ((View) eventNameEdit.getParent()).setVisibility(View.VISIBLE);
                            eventNameEdit.setText(eventReport.getEventName());

                            // Fetches the big/small event type list on the io scheduler and
                            // delivers it on the main thread to a subscriber that holds this
                            // fragment.
                            apiService.listBigSmallEventType().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EventDetailVerifyTypeSubscriber(EventDetailVerifyFragment.this));

                            // A disposal method of 0 checks the first option and shows the result
                            // grid's container; null or any other value checks the second option.
                            if (null != eventReport.getDisposalMethod() && eventReport.getDisposalMethod() == 0) {
                                disposalMethodGroup.check(R.id.rb_disposal_1);
                                ((View) resultMediaGrid.getParent()).setVisibility(View.VISIBLE);
                                disposalResultEdit.setText(eventReport.getDisposalResult());
                            } else {
                                disposalMethodGroup.check(R.id.rb_disposal_2);
                            }

                            break;
                        }
                    }

                    // Disabled whenever the list is non-empty, whether or not a type matched; a
                    // null or empty list leaves the spinner enabled.
                    reportToTypeSpinner.setEnabled(false);
                }
            });

            // The fields from here on are filled straight from the report and do not depend on the
            // enum callback.
            bigTypeSpinner.setText(eventReport.getBigTypeName());
            smallTypeSpinner.setText(eventReport.getSmallTypeName());

            eventNameSpinner.setText(eventReport.getEventName());
            eventNameSpinner.setVisibility(View.GONE);

            ((View) eventNameEdit.getParent()).setVisibility(View.VISIBLE);
            eventNameEdit.setEnabled(false);
            String name = eventReport.getEventName();
            // Falls back to the report title when the event name is empty, e.g. an empty name with
            // title "X" shows "X".
            if (StringUtils.isEmpty(name))
                name = eventReport.getReportTitle();
            eventNameEdit.setText(name);

            eventAddressText.setText(eventReport.getEventAddress());
            eventAddressText.setEnabled(false);

            eventDescEdit.setText(eventReport.getEventDesc());
            eventDescEdit.setEnabled(false);

            Integer disposalMethod = eventReport.getDisposalMethod();
            disposalLayout.setVisibility(View.VISIBLE);
            disposalMethodGroup.clearCheck();
            // Checks by child position rather than by id: child 0 for method 0, child 1 for null
            // or any other value.
            if (null != disposalMethod && disposalMethod == 0) {
                RadioButton radioButton = (RadioButton) disposalMethodGroup.getChildAt(0);
                radioButton.setChecked(true);
            } else {
                RadioButton radioButton = (RadioButton) disposalMethodGroup.getChildAt(1);
                radioButton.setChecked(true);
            }

            // Each radio button is disabled on its own, because disabling the group does not
            // disable its children.
            RadioButton radioButton = (RadioButton) disposalMethodGroup.getChildAt(0);
            radioButton.setEnabled(false);
            radioButton = (RadioButton) disposalMethodGroup.getChildAt(1);
            radioButton.setEnabled(false);
            disposalMethodGroup.setEnabled(false);
            disposalResultEdit.setEnabled(false);

            reportRemarkEdit.setEnabled(false);

            // Lists are cleared before refilling so a repeated initData does not duplicate items.
            // Source media lists videos before pictures; result media lists pictures before
            // videos.
            sourceMediaItems.clear();
            appendMedia(eventReport.getSrcVideo(), sourceMediaItems, sourceMediaAdapter);
            appendMedia(eventReport.getSrcPicture(), sourceMediaItems, sourceMediaAdapter);

            resultMediaItems.clear();
            appendMedia(eventReport.getDisposalResultPicture(), resultMediaItems, resultMediaAdapter);
            appendMedia(eventReport.getDisposalResultVideo(), resultMediaItems, resultMediaAdapter);
        }
    }

    /**
     * No listeners are set here; the grid clicks are wired in initData.
     */
    @Override
    public void initListener() {

    }

    @Override
    public void initParams() {
        ScrollView parent = (ScrollView) findView(R.id.ll_container);
        LinearLayout child = (LinearLayout) findView(R.id.ll_child);


        disposalResultEdit = (EditText) findView(R.id.et_disposal_result);
        sourceMediaGrid = (CustomGridView) findView(R.id.iv_media);
        disposalMethodGroup = (RadioGroup) findView(R.id.rg_disposal);
        reportToTypeSpinner = (MaterialSpinner) findView(R.id.spinner_report_to_type);
        reportTypeLayout = (LinearLayout) findView(R.id.ll_report_to_type);
        resultLayout = (LinearLayout) findView(R.id.ll_result);
        disposalLayout = (LinearLayout) findView(R.id.ll_disposal);

        bigTypeSpinner = (MaterialSpinner) findView(R.id.spinner_big_type);
        smallTypeSpinner = (MaterialSpinner) findView(R.id.spinner_small_type);
        eventNameSpinner = (MaterialSpinner) findView(R.id.spinner_event_name);

        eventNameEdit = (EditText) findView(R.id.et_event_name);
        sourceMediaGrid = (CustomGridView) findView(R.id.iv_source_media);
        resultMediaGrid = (CustomGridView) findView(R.id.iv_media);
        eventAddressText = (TextView) findView(R.id.tv_event_address);
        eventDescEdit = (EditText) findView(R.id.et_event_desc);
        reportRemarkEdit = (EditText) findView(R.id.et_report_remark);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Records the attaching activity in the activity field.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Starts the image preview for one grid's list at the tapped position. A null or empty list
     * shows a toast saying the image cannot be previewed and starts nothing. The preview is
     * started from the host activity with request code 1003, so its result goes to that activity's
     * onActivityResult, not to this fragment.
     */
    public final void openImagePreview(ArrayList<ImageItem> list, int position) {
        Activity activity = getHostActivity();
        if (list == null || list.size() == 0) {
            AppUtils.showToast("图片格式有误，无法预览");
            return;
        }
        Intent intent = new Intent(activity, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", list);
        intent.putExtra("selected_image_position", position);
        intent.putExtra("extra_from_items", true);
        activity.startActivityForResult(intent, 1003);
    }

    /**
     * Splits a comma-separated path string into ImageItems appended to res, then notifies the
     * adapter once. Null or empty media adds nothing and skips the notify. For example
     * "a.jpg,b.mp4" adds two items with those paths; String.split drops trailing empty pieces, so
     * "a.jpg," adds one.
     */
    public final void appendMedia(String media, ArrayList<ImageItem> res, MediaGridAdapter adapter) {
        if (!TextUtils.isEmpty(media)) {
            String[] imageArray = media.split(",");
            for (String filePath : imageArray) {
                ImageItem picture = new ImageItem();
                picture.path = filePath;
                res.add(picture);
            }

            adapter.notifyDataSetChanged();
        }
    }
}
