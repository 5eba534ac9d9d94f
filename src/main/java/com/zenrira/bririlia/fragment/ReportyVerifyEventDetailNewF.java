/*
 * Shows a reported event for audit and submits the auditor's decision. initData reads the event id
 * and the serialized report from the host intent, asks the server for the report's process state
 * and wires two media grids; it dereferences views that initParams assigns, so those must be bound
 * first. Disposal files pass from onClick, through the picker or camera results in
 * onActivityResult, to an upload, and come back through onSearchResult into disposalPictureList;
 * uploadMode == 2 gates every step that touches that list. setEventTypes and loadEventItems drive
 * the type cascade, and the submit button set in initListener turns the form into one audit
 * request.
 */
package com.zenrira.bririlia.fragment;

import io.reactivex.schedulers.Schedulers;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.AppUtils;
import app.listener.SearchCallback;
import app.sponsor.view.MediaGridAdapter;
import app.helper.ViewHelper;
import app.ui.callback.EventItemsSubscriber;
import app.ui.callback.EventReportAuditSubscriber;
import app.ui.callback.EventReportLoadSubscriber;
import app.ui.callback.EventTypeLoadSubscriber;
import app.ui.callback.ReportEventDetailPickListener;
import app.ui.callback.ReportImageSubscriber;
import app.ui.callback.ReportyNewCameraListener;
import app.ui.callback.ReportyNewPickerListener;
import app.ui.callback.UploadFileSubscriber;
import app.util.DateUtils;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.common.MultipleFileUploadManager;
import com.zenrira.bririlia.model.EnumTypeBean;
import com.zenrira.bririlia.model.EventBigSmallType;
import com.zenrira.bririlia.model.EventItem;
import com.zenrira.bririlia.model.EventReportNew;
import com.zenrira.bririlia.view.CustomGridView;


import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 *  事件上报审核
 */
@Deprecated
public class ReportyVerifyEventDetailNewF extends BaseFragment implements SearchCallback {

    /**
     * 上传目标，2 为处置过程的文件
     */
    public int uploadMode;

    public CustomGridView pictureGrid;
    public MediaGridAdapter pictureAdapter;
    /**
     * Backs pictureGrid; tapping a picture opens this list in the preview.
     */
    public final ArrayList<ImageItem> pictureList = new ArrayList<>();

    public TextView locationText;


    /**
     * When a bundle is present, a missing serialized report is replaced by an empty one, so
     * setEventTypes can read its task type and disposal fields.
     */
    public EventReportNew eventReport;

    public List<EnumTypeBean> typeList;

    // 处置过程文件
    public CustomGridView disposalGrid;
    /**
     * Disposal-step files, capped at disposalAdapter.getMaxCount(); entries come from upload
     * results via onSearchResult or from comma-separated paths via appendPicturePaths.
     */
    public final ArrayList<ImageItem> disposalPictureList = new ArrayList<>();
    public MediaGridAdapter disposalAdapter;
    public TextView countText;
    /**
     * Created on the first uploadPictures call and reused afterwards; it is given this fragment as
     * its callback, and onSearchResult is where uploaded URLs enter the disposal list.
     */
    public MultipleFileUploadManager uploadManager;


    // 三级联动
    public MaterialSpinner bigTypeSpinner;
    public MaterialSpinner smallTypeSpinner;
    public MaterialSpinner itemSpinner;
    /**
     * Read by loadEventItems to choose which big type's items to request.
     */
    public EventBigSmallType selectedBigType ;
    /**
     * Kept in the same order as bigTypeSpinner's entries, because submit looks up the chosen big
     * type by the spinner's selected index.
     */
    public final List<EventBigSmallType> bigTypeList = new ArrayList<>();


    public LinearLayout typeLayout;
    public LinearLayout disposalLayout;
    public String eventId;
    public MaterialSpinner typeSpinner;
    public EditText disposalResultEdit;
    public RadioGroup disposalMethodGroup;
    public EditText remarkEdit;
    public EditText contactEdit;
    public EditText descriptionEdit;

    @Override
    public int getLayoutId() {
        return R.layout.fg_mid_reportyv;
    }

    @Override
    public void initData() {


        // Without a bundle, eventId stays null and no process-state request is sent, but the grids
        // below are still wired.
        Intent intent = getHostActivity().getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle!=null){
            eventId = bundle.getString(""); // 主表数据的id
            String eventStatus = bundle.getString("eventStatus");
            eventReport = (EventReportNew) bundle.getSerializable("data");
            int page = bundle.getInt("PAGE");

            if (eventReport==null){
                eventReport = new EventReportNew();
            }

            // The reply is handled on the main thread by EventReportLoadSubscriber, which is given
            // this fragment.
            apiService.getEventReportMidProcess(eventId) // 审批状态
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EventReportLoadSubscriber(ReportyVerifyEventDetailNewF.this));
        }



        pictureAdapter = new MediaGridAdapter(getHostActivity(), pictureList, false);
        // Tapping a report picture opens the full-screen preview at that index.
        pictureGrid.setOnItemClickListener((parent, view, position, id) -> previewPictures(pictureList, position));
        pictureGrid.setAdapter(pictureAdapter);
        countText = findView(R.id.tv_image_count);

        disposalGrid = findView(R.id.gv_disposal); // 处置过程上传文件



        ImageView mImageView = findView(R.id.iv_picture_camera);
        ImageView mImageView1 = findView(R.id.iv_picture_edit);
        ImageView mImageView2 = findView(R.id.iv_picture_pick);

        // Choosing solved shows the container two levels above the disposal grid; any other choice
        // hides it.
        disposalMethodGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_solved){
                // 已完成
                Integer disposalMethod = 0;
                View parent = (View)disposalGrid.getParent().getParent();
                parent.setVisibility(View.VISIBLE);
            } else {
                Integer disposalMethod = 1;
                View parent = (View)disposalGrid.getParent().getParent();
                parent.setVisibility(View.GONE);
            }
        });

        disposalAdapter = new MediaGridAdapter(getBaseActivity(), disposalPictureList);// 适配器
        // Deleting sets uploadMode to 2 first because refreshCountText only redraws the grid and
        // counter in that mode.
        disposalAdapter.setOnMediaDeleteListener((item, position) -> {
            // 点击删除图片
            uploadMode = 2;
            disposalPictureList.remove(position);
            refreshCountText();
        });
        disposalGrid.setOnItemClickListener((parent, view, position, id) -> {
            // 预览上传的 处置过程的文件
            if (disposalPictureList.get(position).path.endsWith(""))
                return;
            // Previews the whole disposal list, positioned at the tapped file.
            previewPictures(disposalPictureList, position);

        });
        disposalGrid.setAdapter(disposalAdapter);


    }



    @Override
    public void initListener() {
        // Builds one audit request from the form, with the event id, status "1", the cascade
        // selections and the disposal choice, and sends it through eventReportMidAuditor;
        // EventReportAuditSubscriber handles the reply on the main thread.
        findView(R.id.tv_inspecting_submit).setOnClickListener(
                v -> {


                    // 处置结果、处置结果图片、处置结果视频
                    Map<String, Object> map = new HashMap<>();
                    map.put("eventId",eventId); // 上报单id

                    // 上报状态
                    map.put("status","1");

                    // 事件类型的选择
                    if (bigTypeSpinner != null && bigTypeSpinner.getSelectedIndex() >= 0) {
                        if (bigTypeList != null && bigTypeSpinner.getSelectedIndex() < bigTypeList.size()){
                            EventBigSmallType bigSmallType = bigTypeList.get(bigTypeSpinner.getSelectedIndex());
                            if (bigSmallType != null) {
                                map.put("bigTypeName",bigSmallType.getLabel());
                                map.put("bigTypeCode",bigSmallType.getId());

                                // small   children
                                if (smallTypeSpinner != null && smallTypeSpinner.getSelectedIndex() >= 0) {
                                    // Small types are the children of the chosen big type, so the
                                    // small spinner's index is checked against that child list.
                                    if (bigSmallType.getChildren() != null && bigSmallType.getChildren().size() > smallTypeSpinner.getSelectedIndex()){
                                        EventBigSmallType eventBigSmallType = bigSmallType.getChildren().get(smallTypeSpinner.getSelectedIndex());
                                        if (eventBigSmallType != null){
                                            map.put("smallTypeName",eventBigSmallType.getLabel());
                                            map.put("smallTypeCode",eventBigSmallType.getId());

                                            // items
                                            if (itemSpinner != null && itemSpinner.getSelectedIndex() >= 0) {
                                                if (itemSpinner.getItems() != null && itemSpinner.getItems().size() > itemSpinner.getSelectedIndex()){
                                                    // Only an EventItem entry counts, and its name is
                                                    // also sent as the report title.
                                                    Object o = itemSpinner.getItems().get(itemSpinner.getSelectedIndex());
                                                    if (o instanceof EventItem){
                                                        EventItem eventItem = (EventItem)o;
                                                        map.put("itemId",eventItem.getId());
                                                        map.put("reportTitle",eventItem.getName());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }



                    // Solved sends method "0" with the result text and the disposal files, joined
                    // into separate picture and video strings by joinPaths' flag; next step sends
                    // only "1"; with neither button checked no disposalMethod key is sent.
                    if (disposalMethodGroup.getCheckedRadioButtonId() == R.id.rb_solved){
                        // 已完成
                        map.put("disposalMethod","0");
                        map.put("disposalResult",AppUtils.textOf(disposalResultEdit));
                        map.put("disposalResultPicture",AppUtils.joinPaths(disposalPictureList,false));
                        map.put("disposalResultVideo",AppUtils.joinPaths(disposalPictureList,true));
                        EventReportNew statusReq = new EventReportNew();

                    } else if (disposalMethodGroup.getCheckedRadioButtonId() == R.id.rb_next){ // 下一步
                        map.put("disposalMethod","1");
                    }


                    apiService.eventReportMidAuditor(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new EventReportAuditSubscriber(this));


                }
        );
    }

    /**
     * 初始化控件
     */
    @Override
    public void initParams() {

        // Binds the views that initData, initListener and the other methods dereference, including
        // the spinners and edit fields read on submit.
        ScrollView scroll = findView(R.id.ll_container);
        LinearLayout mLinearLayout = findView(R.id.ll_content);
        // 操作
        disposalResultEdit = findView(R.id.edt_inspecting_description);
        disposalMethodGroup = findView(R.id.rg_disposal);

        typeSpinner = findView(R.id.sp_task_type);
        LinearLayout type = findView(R.id.ll_task_type);
        typeLayout = findView(R.id.ll_type);
        disposalLayout = findView(R.id.ll_disposal);

        bigTypeSpinner = findView(R.id.sp_big_type);
        smallTypeSpinner = findView(R.id.sp_small_type);
        itemSpinner = findView(R.id.sp_items);

        remarkEdit = findView(R.id.edt_remark); // 备注
        // 图片
        pictureGrid = findView(R.id.gv_picture);
        // 地址
        locationText = findView(R.id.tv_location);
        descriptionEdit = findView(R.id.edt_address_details);
        contactEdit = findView(R.id.edt_contact);

        countText = findView(R.id.tv_image_count);
        disposalGrid = findView(R.id.gv_disposal); // 处置过程上传文件

        ImageView mImageView = findView(R.id.iv_picture_camera);
        ImageView mImageView1 = findView(R.id.iv_picture_edit);
        ImageView mImageView2 = findView(R.id.iv_picture_pick);


    }

    /**
     * 处理预览、拍照和视频录制的返回结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1004 for request 10 carries an item list under "extra_result_items", which is
        // uploaded again through the multi-file manager.
        if (resultCode == 1004
                && requestCode == 10) {
            // 预览图片，返回为网络地址时再次回调 更新最新的数据
            if (data != null) {
                Serializable extra = data.getSerializableExtra("extra_result_items");
                if (extra != null) {
                    // The extra is cast without a check; any Serializable that is not an ArrayList
                    // throws ClassCastException here.
                    ArrayList<ImageItem> list = (ArrayList<ImageItem>) extra;
                    uploadPictures(list);
                }
            }
        }

        if (resultCode == Activity.RESULT_OK) {

            // Request 1001 is a camera capture: the picker's last take-image file is added to the
            // gallery, wrapped as a single item and uploaded with isCamera true, so it gets the
            // watermark.
            if (requestCode == 1001) {
                // 通过相机拍照返回

                // 发送广播更新相册
                ImagePicker.galleryAddPic(getBaseActivity(), ImagePicker.getInstance().getTakeImageFile());

                // 获取图片文件路径
                String filePath = ImagePicker.getInstance().getTakeImageFile().getAbsolutePath();
                ImageItem imageItem = new ImageItem();
                imageItem.path = filePath;

                ArrayList<ImageItem> imageItems = new ArrayList<>();
                imageItems.add(imageItem);
                uploadSelectedFiles(imageItems, true);

            } else if (requestCode == 61
                    && data != null) {
                // 上传视频
                String path = data.getStringExtra("path");

                // A recorded video's path arrives in the "path" extra and is uploaded without a
                // watermark, since isCamera is false.
                ImageItem imageItem = new ImageItem();
                imageItem.path = path;
                ArrayList<ImageItem> items = new ArrayList<>();
                items.add(imageItem);

                uploadSelectedFiles(items, false);

            }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the attached activity in the inherited field.
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All three buttons refuse when the disposal list is exactly at capacity; otherwise they
        // set uploadMode to 2 before asking for permissions, so the results that follow are routed
        // to the disposal list.
        switch (v.getId()) {
            case R.id.iv_picture_pick:
                // 一次最多选择 disposalAdapter.getMaxCount()
                if (disposalPictureList.size() == disposalAdapter.getMaxCount()){
                    showToast(disposalAdapter.getMaxCount());
                    return;
                }
                uploadMode = 2;
                // The picker limit is the remaining room, e.g. with a maximum of 9 and 4 files
                // held, at most 5 can be picked.
                int maxCount = disposalAdapter.getMaxCount() - disposalPictureList.size();
                ImagePicker.getInstance().setSelectLimit(maxCount);
                getBaseActivity().requestPermissionGroup801(new ReportyNewPickerListener(this));
                break;

            case R.id.iv_picture_edit:
                if (disposalPictureList.size() == disposalAdapter.getMaxCount()){
                    showToast(disposalAdapter.getMaxCount());
                    return;
                }
                uploadMode = 2;
                getBaseActivity().requestPermissionGroup801(new ReportEventDetailPickListener(this));
                break;
            case R.id.iv_picture_camera:
                if (disposalPictureList.size() == disposalAdapter.getMaxCount()){
                    showToast(disposalAdapter.getMaxCount());
                    return;
                }
                uploadMode = 2;
                // The camera uses permission group 803 and its own listener, unlike the two picker
                // buttons, which share group 801.
                getBaseActivity().requestPermissionGroup803(new ReportyNewCameraListener(this));
                break;

        }
    }

    public final void showToast(int maxCount) {
        AppUtils.toast("" + maxCount + "");
    }

    /**
     * Only disposal mode redraws the disposal grid and updates the counter; in any other mode the
     * call does nothing.
     */
    public final void refreshCountText() {
        if (uploadMode == 2){
            // 界面的处理
            disposalAdapter.notifyDataSetChanged();
            countText.setText(String.format("", disposalPictureList.size(), disposalAdapter.getMaxCount()));

        }
    }

    /**
     * 上传图片
     *
     * @param mSelectedItems
     * @param isCamera
     */
    public final void uploadSelectedFiles(ArrayList<ImageItem> mSelectedItems, boolean isCamera) {
        // Items are handled in order, each as its own upload request, and the loop stops at the
        // first item met with the disposal list full; outside mode 2 nothing is uploaded.
        for (ImageItem mSelectedItem : mSelectedItems) {
            if (uploadMode == 2) {
                // 处置过程的文件
                if (disposalPictureList.size() >= disposalAdapter.getMaxCount()) {
                    AppUtils.toast("" + disposalAdapter.getMaxCount() + "");
                    break;
                }
                if (isCamera) {
                    // 照片
                    MultipartBody.Part part = findItem(mSelectedItem.path);
                    apiService.fileUpload(part,"0")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ReportImageSubscriber(this, getBaseActivity()));


                } else {
                    String videoPath = mSelectedItem.path;

                    // Videos go up as the raw file with file type "2", and UploadFileSubscriber
                    // handles the reply.
                    MultipartBody.Part part = AppUtils.toMultipartPart(new File(videoPath));
                    apiService.fileUpload(part,"2")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new UploadFileSubscriber(this, getBaseActivity()));

                }

            }
        }
    }

    /**
     * 给图片增加水印
     *
     * @param filePath 图片路径
     * @return 生成的水印图片
     */
    @Override
    public MultipartBody.Part findItem(final String filePath) {

        // Returns null when the file cannot be decoded as a bitmap, before any watermark work.
        Bitmap cameraBitmap = AppUtils.decodeBitmap(filePath);
        if (cameraBitmap == null)
            return null;

        // 按图片与屏幕宽度的比例缩放水印
        int minPixels = Math.min(cameraBitmap.getWidth(), cameraBitmap.getHeight());
        // dp is the ratio of the image's shorter side to the screen width and scales every
        // watermark size; e.g. a 3000x4000 photo on a screen 1080 pixels wide gives about 2.78.
        float dp = minPixels * 1.0F / AppUtils.getDisplayMetrics(getBaseActivity()).widthPixels;
        // The cast applies to dp before the multiply, so the fraction is dropped first: 2.78
        // becomes 2, giving a margin of 40 pixels.
        int spacing = (int) dp * 20;


        // 创建透明画板
        @SuppressLint("InflateParams") View watermarkView = View.inflate(getBaseActivity(),
                R.layout.layout_watermark_large, null);
        TextView siteView = watermarkView.findViewById(R.id.tv_task_site);
        TextView typeView = watermarkView.findViewById(R.id.tv_task_type);
        TextView reporterView = watermarkView.findViewById(R.id.tv_reporter);
        TextView timeView = watermarkView.findViewById(R.id.tv_time);
        TextView ownerView = watermarkView.findViewById(R.id.tv_owner);
        TextView addressView = watermarkView.findViewById(R.id.tv_address);

        // Text size and paddings are 12, 10 and 5 dp scaled by the same ratio, so the watermark
        // keeps its share of the image at any resolution.
        float textSize = AppUtils.dpToPx(getBaseActivity(), 12) * dp;
        int paddingLarge = (int) (AppUtils.dpToPx(getBaseActivity(), 10) * dp);
        int paddingSmall = (int) (AppUtils.dpToPx(getBaseActivity(), 5) * dp);

        // 水印背景
        ViewGroup parent = (ViewGroup) siteView.getParent();
        parent.setBackground(AppUtils.makeRoundedBackground(Color.parseColor(""), paddingSmall));
        ViewHelper.applyTextStyle("", new float[]{}, siteView, TypedValue.COMPLEX_UNIT_PX, textSize);
        siteView.setPadding(0, paddingSmall, 0, paddingSmall);
        // 类型
        typeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        typeView.setPadding(paddingLarge, paddingLarge, paddingLarge, 0);
        // 上报人
        reporterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        reporterView.setPadding(paddingLarge, paddingSmall, 0, 0);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        timeView.setPadding(0, paddingSmall, paddingLarge, 0);
        // 所属权
        ownerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        ownerView.setPadding(paddingLarge, paddingSmall, 0, paddingLarge);
        addressView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        addressView.setPadding(0, paddingSmall, paddingLarge, paddingLarge);

        // 水印类型为 事件上报
        typeView.setText(String.format("类型：事件上报"));

        timeView.setText(DateUtils.formatWeekdayMinute(System.currentTimeMillis()));
        addressView.setText(AppUtils.textOf(locationText));
        // 设置显示内容宽度
        int measureWidth = minPixels / 2;
        DisplayMetrics dm = new DisplayMetrics();
        getBaseActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 更新视图
        watermarkView.layout(0, 0, measureWidth, 10000);
        watermarkView.layout(0, 0,
                ViewHelper.measureSize(10000, View.MeasureSpec.AT_MOST, watermarkView,
                        View.MeasureSpec.makeMeasureSpec(measureWidth, View.MeasureSpec.EXACTLY)),
                watermarkView.getMeasuredHeight());
        // 使View生成图片
        Bitmap viewBitmap = AppUtils.captureView(watermarkView);
        // 将水印图片添加到原图上面
        Bitmap newBitmap = app.util.AppUtils.overlayBitmap(getBaseActivity(), cameraBitmap, viewBitmap, spacing, spacing);
        // 压缩并保存图片
        File file = new File(filePath);
        // The marked copy is saved at quality 100 under a new name built from "mark_", the current
        // time in milliseconds and the original file name, and the returned part is built from
        // that copy.
        String outputPath = AppUtils.saveBitmap(newBitmap, "mark_" + System.currentTimeMillis() + file.getName(), 100);
        // 生成上传文件
        return AppUtils.buildImagePart(getBaseActivity(), outputPath);
    }


    /**
     * Required by SearchCallback; a cleared search needs no action here.
     */
    @Override
    public void onSearchCleared() {
    }

    public final void addPicture(ImageItem imageItem) {
        // Adds the item only in mode 2 and while below capacity; the refresh below runs in every
        // case, but refreshCountText does nothing outside mode 2.
        if (uploadMode == 2){
            // 处置过程的文件
            if (disposalPictureList.size() >= disposalAdapter.getMaxCount()){
                AppUtils.toast("" + disposalAdapter.getMaxCount() + "");
                return;
            }
            disposalPictureList.add(imageItem);
        }

        // 更新
        refreshCountText();

    }

    /**
     * 上传图片，本地路径上传成功后，返回网络地址
     *
     * @param items 图片数据
     */
    public void uploadPictures(List<ImageItem> items) {
        // The manager is created once and reused for later uploads.
        if (uploadManager == null)
            uploadManager = new MultipleFileUploadManager(getBaseActivity(), this);
        uploadManager.uploadPicture(items);
    }


    @Override
    public void onSearchResult(@Nullable Map<String, String> bean) {
        // 上传成功后加入列表

        ImageItem imageItem = new ImageItem();
        // Each upload result arrives as a map whose "fileUrl" value becomes the new item's path,
        // so after an upload the disposal list holds remote addresses.
        String fileUrl =bean.get("fileUrl");
        imageItem.path = fileUrl;

        addPicture(imageItem);
    }

    /**
     * 打开大图预览
     *
     * @param items    图片数据
     * @param position 索引
     */
    public final void previewPictures(ArrayList<ImageItem> items, int position) {
        Activity hostActivity = getHostActivity();
        // A null or empty list is rejected with a toast before any activity starts.
        if (items == null || items.size() == 0) {
            AppUtils.toast("图片格式有误，无法预览");
            return;
        }
        Intent intent = new Intent(hostActivity, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", items);
        intent.putExtra("selected_image_position", position);
        intent.putExtra("extra_from_items", true);
        // Started from the host activity with request code 1003, so Android delivers the result to
        // that activity's onActivityResult.
        hostActivity.startActivityForResult(intent, 1003);
    }


    public void setEventTypes(final List<EnumTypeBean> t) {
        // A null or empty list returns early and leaves typeList and the spinner unchanged.
        if (t == null || t.isEmpty())
            return;

        // Sorts the caller's list in place by descending getSorted, e.g. values 1, 3, 2 become 3,
        // 2, 1.
        Collections.sort(t, (projectType, t1) -> t1.getSorted() - projectType.getSorted());
        typeList = t;

        //类型
        typeSpinner.setItems(typeList);
        typeSpinner.setText("一般事件上报");


        // Only the first type whose code equals the report's task type is acted on; if none
        // matches, the type layout stays visible and no cascade load or radio selection happens.
        for (int i = 0; i < typeList.size(); i++) {
            if (typeList.get(i).getCodeId().equals(eventReport.getTaskType())){
                EnumTypeBean t2 = typeList.get(i);

                // On a match, the type picker gives way to the disposal section, the stored result
                // is shown and the big/small type cascade is requested, with
                // EventTypeLoadSubscriber receiving it on the main thread.
                typeLayout.setVisibility(View.GONE);
                disposalLayout.setVisibility(View.VISIBLE);

                //处置结果
                disposalResultEdit.setText(eventReport.getDisposalResult());
                disposalAdapter.notifyDataSetChanged();

                // 获取三级联动
                apiService.listBigSmallEventType()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new EventTypeLoadSubscriber(ReportyVerifyEventDetailNewF.this));

                // 是否处置完成

                if (eventReport.getDisposalMethod() != null && eventReport.getDisposalMethod().intValue() == 0){
                    // 已完成
                    disposalMethodGroup.check(R.id.rb_solved);
                    // A stored method of 0 selects solved and shows the grid's parent; a null or
                    // any other method selects next step, and either check call can also fire the
                    // group listener set in initData.
                    View parent = (View)disposalGrid.getParent();
                    parent.setVisibility(View.VISIBLE);

                    //处置结果
                    disposalResultEdit.setText(eventReport.getDisposalResult());

                } else {
                    // 下一步
                    disposalMethodGroup.check(R.id.rb_next);


                }


                break;
            }
        }


    }


    /**
     * Splits a comma-separated path string and appends one item per piece to the given list,
     * keeping existing entries, then refreshes the adapter; e.g. "a.jpg,b.jpg" adds two items, and
     * an empty string or a null list or adapter does nothing.
     */
    public final void appendPicturePaths(String picturePaths, ArrayList<ImageItem> images, MediaGridAdapter adapter) {
        if (!TextUtils.isEmpty(picturePaths) && images != null && adapter != null) {
            String[] pictures = picturePaths.split(",");
            if (pictures.length > 0) {
                for (String picture : pictures) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = picture;
                    images.add(imageItem);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests the items of the selected big type and sends nothing while none is chosen;
     * EventItemsSubscriber receives the list on the main thread.
     */
    public static void loadEventItems(ReportyVerifyEventDetailNewF reportyVerifyEventDetailNewF) {
        EventBigSmallType selectedBigType = reportyVerifyEventDetailNewF.selectedBigType;
        if (selectedBigType != null) {
            reportyVerifyEventDetailNewF.apiService.listEventItemList(selectedBigType.getId()) // 事件详情
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EventItemsSubscriber(reportyVerifyEventDetailNewF));
        }
    }



}
