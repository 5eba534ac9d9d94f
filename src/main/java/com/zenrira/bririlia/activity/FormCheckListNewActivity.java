/*
 * Shows the outcome of one form inspection, passed in the launch intent's nested "bundle" extra:
 * the inspector, the date, a pass/fail summary and, when hidden dangers exist, a list of the
 * danger items. initViews binds the views that initEvents fills from the bundle, and initData
 * makes this activity the click listener. Tapping a danger item either opens the record of how it
 * was handled (leaders) or starts a report for it with request 1001; a successful result in
 * onActivityResult marks that item handled. The "path" value from the bundle decides which footer
 * buttons show.
 */
package com.zenrira.bririlia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.AppUtils;

import app.bririlia.callback.AreaPickerListener;
import app.util.DateUtils;
import app.util.StringUtils;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.SurveyResultAdapter;
import com.zenrira.bririlia.model.FormInspectResult;
import com.zenrira.bririlia.model.SurveyProject;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.SelfRecyclerView;

import cn.qqtheme.framework.picker.DatePicker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;

public class FormCheckListNewActivity extends BaseActivity {

    /**
     * Inspection record deserialized from the bundle's "data"; when it is null the checker, time
     * and summary views stay unfilled.
     */
    public FormInspectResult result;
    public TextView tvChecker, tvTime, tvResult, tvAgain;
    public EditText etRemark;
    public SelfRecyclerView rvResult;
    public SurveyResultAdapter adapter;
    /**
     * Danger items backing the adapter; null until initEvents first sees hidden dangers, which is
     * how initEvents tells a first build from a later refresh.
     */
    public List<SurveyProject> list;
    /**
     * Read from the bundle's "from" key and forwarded both to the report screen and to the
     * collection tool opened by the right button.
     */
    public String inspectionId;
    public Bundle bundle;
    /**
     * page comes from "path" and is 0 when the key is absent; clickPosition records which danger
     * item started request 1001 so onActivityResult can update that same row.
     */
    public int page = 0, clickPosition;
    public ImageView ivWarn;
    public RadioGroup rgList;
    public LinearLayout llList;

    public TextView tvSelTime, tvConfirm, tvViewpager;
    public String time;

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_list_new;
    }

    @Override
    public void initEvents() {
        titleText.setText(R.string.check_result);
        // The launcher wraps its extras in a Bundle under "bundle"; without it, or without "data",
        // only the page-based button setup at the end runs.
        bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null && bundle.getSerializable("data") != null) {
            result = (FormInspectResult) bundle.getSerializable("data");
            inspectionId = bundle.getString("from");
            page = bundle.getInt("path");
            if (result != null) {
                tvChecker.setText(String.format("检查人：%s", result.getInspectorName()));
                tvTime.setText(String.format("%s", result.getInspecteDate()));

                // Pass and fail counts come from the record, for example 10 items with 3 hidden
                // dangers give 7 passed, 3 failed and a warning line; a count of zero or less
                // shows the pass icon and the all-qualified message instead.
                int allCount, warnCount, successCount;
                allCount = result.getItemCount();
                warnCount = result.getHiddenDangerCount();
                if (warnCount <= 0) {
                    ivWarn.setImageResource(R.mipmap.check_result_pass);
                    tvResult.setText(Html.fromHtml("共 <font color='#1492F6'>" + allCount + "</font> 项，全部合格！"));
                } else {
                    successCount = allCount - warnCount;
                    ivWarn.setImageResource(R.mipmap.category_no_collect_icon);
                    tvResult.setText(Html.fromHtml("共 <font color='#1492F6'>" + allCount
                            + "</font> 项，<font color='#06CF52'>" + successCount
                            + "</font> 项合格，<font color='#E90B0B'>" + warnCount
                            + "</font> 项不合格<br/>存在安全隐患！"));

                    // The list and adapter are built only once; a later initEvents call with
                    // dangers just refreshes the existing adapter.
                    if (list == null) {
                        list = new ArrayList<>();
                        // A null danger list leaves the list empty, so llList stays in its layout
                        // visibility.
                        if (result.getDangerItem() != null) {
                            list.addAll(result.getDangerItem());
                        }
                        if (!list.isEmpty()) {
                            llList.setVisibility(View.VISIBLE);
                        }
                        // The stored "userRes" user decides, through isLeader, both the adapter
                        // mode and what a tap does; the value is captured once when the listener
                        // is created.
                        User user = prefs.getObject("userRes", User.class, null);
                        boolean inspector = user.isLeader();
                        adapter = new SurveyResultAdapter(list, inspector);
                        adapter.setItemClickListener((position) -> {
                            // Leaders can only open items that are already handled and carry a
                            // deal id, which go to EventRecordDetailActivity with PAGE 101; taps
                            // on any other item do nothing.
                            if (inspector) {
                                if (list.get(position).isDeal() && !StringUtils.isEmpty(list.get(position).getDealId())) {
                                    Bundle dangerBundle = new Bundle();
                                    dangerBundle.putInt("PAGE", 101);
                                    dangerBundle.putString("id", list.get(position).getDealId());
                                    launchActivity(this, EventRecordDetailActivity.class, dangerBundle);
                                }
                            } else {
                                // Non-leaders can only report items not yet handled; taps on
                                // handled items are ignored.
                                if (list.get(position).isDeal()) {
                                    return;
                                }
                                // Saved before launching because the result arrives later in
                                // onActivityResult, which reads this index.
                                clickPosition = position;
                                Bundle b = new Bundle();
                                b.putString("id", inspectionId);
                                b.putString("OTHER_ID", list.get(position).getItemIngridId());
                                b.putInt("type", 1);
                                b.putString("position", result.getInspecteObjAddress());
                                b.putString("QUESTION_ID", list.get(position).getQuestionId());
                                b.putInt("PAGE", 4099);
                                // Request code 1001 must match the check in onActivityResult for
                                // the item to be marked handled.
                                launchActivity(this, ReportEventActivity.class, b, 1001);
                            }
                        });
                        rvResult.setLayoutManager(new LinearLayoutManager(this));
                        rvResult.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // Page 544 hides both the "again" and viewpager buttons and labels the right title button;
        // pages 1, 1296 and 1312 show the viewpager button; any other value keeps the layout's
        // defaults.
        if (544 == page) {
            tvAgain.setVisibility(View.GONE);
            tvViewpager.setVisibility(View.GONE);
            rightButton.setText("详情");
        } else if (1 == page
                || 1296 == page
                || 1312 == page) {
            tvViewpager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        tvConfirm.setOnClickListener(this);
        tvAgain.setOnClickListener(this);
        tvViewpager.setOnClickListener(this);
        tvSelTime.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        tvChecker = (TextView) findView(R.id.tv_check_person);
        tvTime = (TextView) findView(R.id.tv_time);
        tvResult = (TextView) findView(R.id.tv_result);
        ivWarn = (ImageView) findView(R.id.iv_warn);
        TextView tvProjectCode = (TextView) findView(R.id.tv_project_code);
        tvSelTime = (TextView) findView(R.id.tv_select_time);
        etRemark = (EditText) findView(R.id.et_remark);
        rvResult = (SelfRecyclerView) findViewById(R.id.recycler_view);
        rgList = (RadioGroup) findView(R.id.rg_list);
        tvConfirm = (TextView) findView(R.id.tv_confirm);
        llList = (LinearLayout) findView(R.id.ll_list);
        tvAgain = (TextView) findView(R.id.tv_again);
        tvViewpager = (TextView) findView(R.id.tv_viewpager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful report changes the item: it is marked handled and its report flag
        // comes from the boolean "data" extra, false when absent; cancelled results leave the list
        // untouched.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            list.get(clickPosition).setDeal(true);
            list.get(clickPosition).setReport(data.getBooleanExtra("data", false));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_select_time) {
            // d holds the current year, month and day in the order the picker's range methods take
            // them; the range runs from today to month 5, day 20 of the year ten years ahead, with
            // today preselected.
            int[] d = DateUtils.splitDateFields(new Date());
            DatePicker pickerView = new DatePicker(this);
            pickerView.setCanceledOnTouchOutside(true);
            pickerView.setUseWeight(true);
            pickerView.setTopPadding(AppUtils.dipToPx(this, 10.0F));
            pickerView.setRangeEnd(d[0] + 10, 5, 20);
            pickerView.setRangeStart(d[0], d[1], d[2]);
            pickerView.setSelectedItem(d[0], d[1], d[2]);
            pickerView.setCancelTextColor(getResources().getColor(R.color.colorPrimary));
            pickerView.setTextColor(getResources().getColor(R.color.colorPrimary));
            pickerView.setTopLineColor(getResources().getColor(R.color.colorPrimary));
            pickerView.setDividerColor(getResources().getColor(R.color.colorPrimary));
            pickerView.setLabelTextColor(getResources().getColor(R.color.colorPrimary));
            pickerView.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
            pickerView.setResetWhileWheel(false);
            // The chosen date is written unpadded with "-" separators into tvSelTime, whose text
            // is what the confirm button later checks.
            pickerView.setOnDatePickListener((asYear, asMonth, asDay) ->
                    tvSelTime.setText(String.format("%s-%s-%s", asYear, asMonth, asDay)));
            pickerView.setOnWheelListener(new AreaPickerListener(this, pickerView));
            pickerView.show();
        } else if (id == R.id.tv_confirm) {
            String remark = StringUtils.getTrimmedText(etRemark);
            // Confirm checks in order that a date was picked and then that a radio option is
            // checked (getCheckedRadioButtonId gives -1 when none is); each failure shows a toast
            // and stops, and when both pass the checked button's id is shown in a toast.
            time = StringUtils.getTrimmedText(tvSelTime);
            if (TextUtils.isEmpty(time)) {
                AppUtils.showToast("请选择时间");
                return;
            }

            int checkedRadioButtonId = rgList.getCheckedRadioButtonId();
            if (checkedRadioButtonId == -1) {
                AppUtils.showToast("请选择是否开具整改通知书");
                return;
            }
            AppUtils.showToast(checkedRadioButtonId + "");
        } else if (id == R.id.tv_again) {
            // The "AGAIN_PATROL" preference picks how to leave: "scan" opens CustomScanActivity
            // before finishing, while every other value, including a missing one, only finishes
            // this screen.
            String patrol = prefs.getString("AGAIN_PATROL");
            if ("scan".equals(patrol)) {
                launchActivity(this, CustomScanActivity.class);
                finish();
            } else if ("collect".equals(patrol)) {
                finish();
            } else if ("patrol".equals(patrol)) {
                finish();
            } else if ("patrolList".equals(patrol)) {
                finish();
            } else if ("tempBox".equals(patrol)) {
                finish();
            } else {
                finish();
            }
        } else if (id == R.id.tv_viewpager) {
            // This local bundle shadows the field; it only tells MultiViewpagerActivity it was
            // opened with "from" 544.
            Bundle bundle = new Bundle();
            bundle.putInt("from", 544);
            launchActivity(this, MultiViewpagerActivity.class, bundle);
        }
    }

    @Override
    public void onRightClick() {
        // Opens the collection tool screen inside SingleFragmentActivity for this inspection, with
        // PAGE 784 and IS_NOT_CAN_EDIT_COLLECT_INFO set to true.
        Bundle bundle = new Bundle();
        bundle.putInt("PAGE", 784);
        bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
        bundle.putString("inspectionId", inspectionId);
        bundle.putString("title", getString(R.string.collection_tool));
        launchActivity(this, SingleFragmentActivity.class, bundle);
    }
}
