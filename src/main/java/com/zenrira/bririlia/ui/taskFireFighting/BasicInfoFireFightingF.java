/*
 * Shows the basic details of one fire-fighting task in a fragment page and lets the user save or
 * submit edits to them. initParams binds the eight input fields and two buttons. initData then
 * reads the host activity's "bundle" extra, sets complete and parses the "data" string into a
 * FireTaskRecord that setBasicInfo copies into the fields. Save and submit both run uploadData
 * with an operation code of 0 or 1. uploadData validates every field in order, writes the trimmed
 * text back into the same record, and then moves on either through the detail activity or through
 * an EventBus event.
 */
package com.zenrira.bririlia.ui.taskFireFighting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;

import app.firefighting.FireTaskRecord;
import app.util.AppUtils;


import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

import java.io.Serializable;

/**
 * 消防任务基本信息
 */
public class BasicInfoFireFightingF extends TaskFireFightingVpF {

    /**
     * Read by fillField to decide whether inputs are editable, so it must hold its final value
     * before setBasicInfo runs.
     */
    public boolean complete;//是否已完成任务

    public EditText unitNameInput; // 单位名称
    public EditText unitAddressInput; // 单位地址
    public EditText legalRepresentativeInput; // 法人代表
    public EditText legalPhoneInput; // 法人代表电话
    public EditText taskNumInput; // 任务编号
    public EditText taskNameInput; // 任务名称
    public TextView saveButton; // 保存按钮
    public TextView submitButton; // 提交按钮

    /**
     * Parsed from the intent. When no data arrives it stays null, and uploadData still validates
     * but has nowhere to write.
     */
    public FireTaskRecord basicInfo;

    /**
     * Uses the views bound in initParams, so those must be set before this runs. A null record
     * stores null and leaves the field contents as they were.
     */
    public void setBasicInfo(FireTaskRecord basicInfo) {
        this.basicInfo = basicInfo;
        if (basicInfo != null) {
            fillField(unitNameInput, basicInfo.getUnitName());
            fillField(unitAddressInput, basicInfo.getUnitAddress());
            fillField(legalRepresentativeInput, basicInfo.getLegalRepresentative());
            fillField(legalPhoneInput, basicInfo.getLegalPhone());
            fillField(taskNumInput, basicInfo.getTaskNum());
            fillField(taskNameInput, basicInfo.getTaskName());
            fillField(fireLevelInput, basicInfo.getFireLevel());
            fillField(remainTimeInput, basicInfo.getRemainTime());
        }
        // Applied outside the null check, so the fire level stays read-only even when no record
        // was passed.
        fireLevelInput.setEnabled(false);
    }

    public EditText fireLevelInput; // 消防等级
    public EditText remainTimeInput; // 剩余时间

    @Override
    public void initData() {
        // A missing "bundle" extra skips everything below, leaving complete false and basicInfo
        // null.
        Bundle dataBundle = getHostActivity().getIntent().getBundleExtra("bundle");

        if (dataBundle != null) {
            dataBundle.getBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO");
            // Set before setBasicInfo because fillField reads it to enable or disable each input.
            complete = dataBundle.getBoolean("IS_COMPLETE_TASK");
            Serializable serializable = dataBundle.getSerializable("data");
            Timber.d(",\tdata不为空=%s,\tinstanceof=%s",serializable != null,serializable instanceof JSONObject);
            // Only a String payload is parsed as JSON. Any other Serializable type, a JSONObject
            // included, leaves the form empty.
            if (serializable instanceof String) {
                String s = (String) serializable;
                Timber.d(",\tdata=%s",s);

                setBasicInfo(JSON.parseObject(s, FireTaskRecord.class));
            }
        }
    }

    @Override
    public void initListener() {
        // 0 marks a save and 1 a submit. The code is stored on the record through setOpera.
        saveButton.setOnClickListener(v -> uploadData(0));
        submitButton.setOnClickListener(v -> uploadData(1));
        fireLevelInput.setEnabled(false);
    }

    @Override
    public void initParams() {
        unitNameInput = (EditText) findView(R.id.unit_name_input);
        unitAddressInput = (EditText) findView(R.id.unit_address_input);
        legalRepresentativeInput = (EditText) findView(R.id.legal_representative_input);
        legalPhoneInput = (EditText) findView(R.id.legal_phone_input);
        taskNumInput = (EditText) findView(R.id.task_num_input);
        taskNameInput = (EditText) findView(R.id.task_name_input);
        fireLevelInput = (EditText) findView(R.id.fire_level_input);
        remainTimeInput = (EditText) findView(R.id.remain_time_input);
        saveButton = (TextView) findView(R.id.save);
        submitButton = (TextView) findView(R.id.submit);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fire_fighting_task_info;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Enables the input unless the task is complete. Null or empty text clears the field, so a
     * recycled value never lingers.
     */
    public final void fillField(@NonNull EditText editText, String text) {
        editText.setEnabled(!complete);
        if (text != null && !"".equals(text)) {
            editText.setText(text);
        } else {
            editText.setText("");
        }
    }

    public void uploadData(int opera) {
        // The && chain short-circuits, so only the first blank field in this order gets a toast.
        // For example, with unit name filled and address blank, the user sees "请输入单位地址" and no
        // later field is checked.
        if (validateField(unitNameInput, "单位名称") &&
                validateField(unitAddressInput, "单位地址") &&
                validateField(legalRepresentativeInput, "法人代表") &&
                validateField(legalPhoneInput, "法人代表电话") &&
                validateField(taskNumInput, "任务编号") &&
                validateField(taskNameInput, "任务名称") &&
                validateField(fireLevelInput, "消防等级") &&
                validateField(remainTimeInput, "剩余时间")) {

            // Fields are copied back only when a record was parsed. Otherwise the page just moves
            // on.
            if (basicInfo != null) {
                basicInfo.setOpera(opera);
                basicInfo.setUnitName(AppUtils.getTrimmedText(unitNameInput));
                basicInfo.setUnitAddress(AppUtils.getTrimmedText(unitAddressInput));
                basicInfo.setLegalRepresentative(AppUtils.getTrimmedText(legalRepresentativeInput));
                basicInfo.setLegalPhone(AppUtils.getTrimmedText(legalPhoneInput));
                basicInfo.setTaskNum(AppUtils.getTrimmedText(taskNumInput));
                basicInfo.setTaskName(AppUtils.getTrimmedText(taskNameInput));
                basicInfo.setFireLevel(AppUtils.getTrimmedText(fireLevelInput));
                basicInfo.setRemainTime(AppUtils.getTrimmedText(remainTimeInput));
            }


            Timber.d("Base,\tuploadData,\topera=%s,\tformBean:/n%s",opera,basicInfo != null ? basicInfo.toJSON() : null);


            // Inside the detail activity the pager jumps to its last page. Any other host gets an
            // "EVENT_PATROL_MESSAGE_JUMP" event on the default bus.
            if (getHostActivity() instanceof TaskFireFightingDetailVPA) {
                ((TaskFireFightingDetailVPA)getHostActivity()).jumpToLastPage();
            } else {
                app.helper.ViewHelper.sendEvent("EVENT_PATROL_MESSAGE_JUMP", EventBus.getDefault());
            }
        }
    }

    /**
     * Trims the input and uses AppUtils.hasText to judge emptiness. On failure it toasts "请输入"
     * plus the label s and returns false.
     */
    public boolean validateField(@NonNull EditText editText, String s) {
        String trimmedText = AppUtils.getTrimmedText(editText);
        if (!AppUtils.hasText(trimmedText)) {
            AppUtils.showToast(("请输入" + s));
            return false;
        }
        return true;
    }
}
