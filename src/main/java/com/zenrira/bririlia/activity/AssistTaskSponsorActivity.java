/*
 * Loads a task form's fields from the server, shows them in an editable list, lets a field pick
 * and upload pictures, and posts the answers back. initEvents starts the field query and, when a
 * position is known, an address lookup; each subscriber is given this activity. The adapter's file
 * action records the field in uploadingField and opens the image picker under request 606.
 * onActivityResult hands the picked items to the upload manager, which reports back through the
 * SearchCallback methods. save merges fields with fillBeans, checks the required answers and sends
 * one body to saveTableSponsor.
 */
package com.zenrira.bririlia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.esri.arcgisruntime.geometry.Point;
import com.lzy.imagepicker.bean.ImageItem;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.AssistTaskSponsorAdapter;
import com.zenrira.bririlia.common.MultipleFileUploadManager;
import com.zenrira.bririlia.model.AssiginTaskSponsorBean;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillBean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.bririlia.callback.AssistTaskAddressSubscriber2;
import app.bririlia.callback.AssistTaskSaveSubscriber;
import app.bririlia.callback.AssistTaskSponsorListSubscriber;
import app.listener.SearchCallback;
import app.util.ActivityLauncher;
import app.util.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MultipartBody;

/**
 * The fill screen of a sponsor (table) assist task: the task's fields are loaded, answered in the
 * list (signature fields, type 8, are kept apart in fillBeans), and saved back with the task. A
 * required field left unanswered keeps the form from being saved. The caller gets RESULT_OK.
 */
public class AssistTaskSponsorActivity extends BaseActivity implements SearchCallback {
    public View contentLayout;
    public TextView hintView;
    public RecyclerView recyclerView;
    public TextView submitButton;
    public AssistTaskSponsorAdapter adapter;

    public final List<AssiginTaskSponsorFillBean> fields = new ArrayList<>();
    public List<AssiginTaskSponsorFillBean> fillBeans;
    public String address;
    public String sponsorTaskId;
    public String formTaskId;
    public String sponsorType;
    public String objId;
    /** The field whose upload is under way. */
    public AssiginTaskSponsorFillBean uploadingField;
    public MultipleFileUploadManager uploadManager;

    /**
     * Static accessor for the empty-state layout, for code outside the class.
     */
    public static View getContentLayout(AssistTaskSponsorActivity activity) {
        return activity.contentLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_assist_task_sponsor;
    }

    @Override
    public void initViews() {
        contentLayout = findView(R.id.assist_sponsor_empty);
        hintView = findView(R.id.assist_sponsor_hint);
        recyclerView = findView(R.id.assist_sponsor_list);
        submitButton = findView(R.id.assist_sponsor_submit);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            setTitleText(bundle.getString("title"));
            sponsorTaskId = bundle.getString("sponsorTaskId");
            formTaskId = bundle.getString("formTaskId");
            sponsorType = bundle.getString("sponsorType");
            objId = bundle.getString("objId");
        }
        adapter = new AssistTaskSponsorAdapter(this, fields, true);
        // The action code is ignored, so any file action on a field opens the image picker;
        // request code 606 lets onActivityResult pick this result out.
        adapter.listener = (fillBean, action) -> {
            // Remembered so that later upload results attach to this field; it stays set until
            // onSearchCleared.
            uploadingField = fillBean;
            ActivityLauncher.INSTANCE.startImagePicker(this, 3, true, 606);
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvents() {
        submitButton.setOnClickListener(v -> save());
        // The form's fields are requested by formTaskId and sponsorType; with no bundle both are
        // null.
        apiService.getFillDetailByTaskId(formTaskId, sponsorType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AssistTaskSponsorListSubscriber(this));
        // The address lookup runs only when the application has a current position; Y is passed
        // first as latitude and X second as longitude.
        Point point = getBaseApplication().getCurrentPosition();
        if (point != null) {
            apiService.getTdtAddressByLatLon(point.getY(), point.getX(), "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AssistTaskAddressSubscriber2(this));
        }
    }

    /** Fields show in their sorted order. */
    public void sortFields(List<AssiginTaskSponsorFillBean> list) {
        // Ascending by sorted value; Integer.compare cannot overflow the way a subtraction could,
        // and Collections.sort is stable, so equal values keep their order.
        Collections.sort(list, (a, b) -> Integer.compare(a.getSorted(), b.getSorted()));
    }

    /** Writes the answers into the beans, refuses when a required field has none, then saves. */
    public void save() {
        // A copy, so adding fillBeans does not grow the list the adapter shows.
        List<AssiginTaskSponsorFillBean> all = new ArrayList<>(fields);
        if (fillBeans != null) {
            all.addAll(fillBeans);
        }
        // Each bean runs its two init calls before its own check; the loop stops at the first
        // required field with neither an answer id nor a file URL, so only that field is named and
        // nothing is sent.
        for (AssiginTaskSponsorFillBean bean : all) {
            bean.initSubmitCheck();
            bean.initSubmitCheckTextInput();
            if (bean.isRequired() && AppUtils.isEmpty(bean.getAnswerId()) && AppUtils.isEmpty(bean.getFileUrl())) {
                AppUtils.showToast("请填写" + bean.getName());
                return;
            }
        }
        AssiginTaskSponsorBean body = new AssiginTaskSponsorBean();
        body.setSponsorTaskId(sponsorTaskId);
        body.setTaskId(formTaskId);
        body.setObjNo(objId);
        body.setFieldDtos(all);
        apiService.saveTableSponsor(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AssistTaskSaveSubscriber(this, this, true));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 606 picker result is handled, and resultCode is not checked: any returned data
        // holding a list starts an upload.
        if (requestCode == 606 && data != null) {
            Serializable picked = data.getSerializableExtra("extra_result_items");
            if (picked instanceof List) {
                // Created on the first pick and reused for later ones.
                if (uploadManager == null) {
                    uploadManager = new MultipleFileUploadManager(this, this);
                }
                uploadManager.uploadPicture((List<ImageItem>) picked);
            }
        }
    }

    /** An uploaded file of the field under way: its address is added to the field's files. */
    @Override
    public void onSearchResult(@Nullable Map<String, String> result) {
        // Results that arrive while no field is under way are dropped.
        if (uploadingField != null && result != null && result.get("fileUrl") != null) {
            String url = result.get("fileUrl");
            String old = uploadingField.getFileUrl();
            // Files build up as a comma-separated list: with "a.jpg" stored and "b.jpg" uploaded,
            // the field holds "a.jpg,b.jpg".
            uploadingField.setFileUrl(AppUtils.isEmpty(old) ? url : old + "," + url);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSearchCleared() {
        // Ends the field's upload session; later results are dropped until the adapter sets a
        // field again.
        uploadingField = null;
    }

    @Override
    public MultipartBody.Part findItem(@Nullable String path) {
        // A null path yields no part.
        return path == null ? null : AppUtils.createImagePart(this, path);
    }

    @Override
    public void onClick(View v) {
    }
}
