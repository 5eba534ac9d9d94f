/*
 * Shows one case read-only. The ObHSHCBean.DataBean in the bundle fills disabled fields, and
 * tapping the case number copies it to the clipboard. When detail is present, the event's file
 * list is requested and the response goes to EventDetailFileSubscriber with this fragment. The two
 * grids show imageItems and attachmentItems through their adapters, and a tap on an entry opens
 * the full list in a preview screen.
 */
package com.zenrira.bririlia.ui.digitalcitymanagement;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppUtils;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.fragment.BaseFragment;
import com.zenrira.bririlia.model.ObHSHCBean;
import com.zenrira.bririlia.view.CustomGridView;

import app.sponsor.view.MediaGridAdapter;

import app.solvero.EventDetailFileSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 案件详情
 */
public class SolveRoManagementEventDetailFragment extends BaseFragment{

    //类别
    public MaterialSpinner typeSpinner;

    //备注
    public MaterialSpinner remarkSpinner;

    //案件编号
    public TextView titleView;

    //案件图片
    public CustomGridView imageGrid;

    //地址
    public TextView positionView;

    //描述
    public EditText descEdit;

    //附件
    public LinearLayout attachmentLayout;
    public CustomGridView attachmentGrid;

    /**
     * Null when the bundle has no "data"; the fields then stay unfilled and no files are
     * requested.
     */
    public ObHSHCBean.DataBean detail;

    public final ArrayList<ImageItem> imageItems = new ArrayList<>();
    public MediaGridAdapter imageAdapter;

    public final ArrayList<ImageItem> attachmentItems = new ArrayList<>();
    public MediaGridAdapter attachmentAdapter;

    @Override
    public void initData() {
        Bundle bundle = getHostActivity().getIntent().getBundleExtra("bundle");
        if (bundle  != null) {
            String id = bundle.getString("id");
            detail = (ObHSHCBean.DataBean) bundle.getSerializable("data");

            if (detail != null) {
                // The category shows as event type, big class and small class joined with "/".
                typeSpinner.setText(detail.getEvent_type_name() + "/" + detail.getBig_class_name() + "/" + detail.getSmall_class_name());
                typeSpinner.setEnabled(false);

                remarkSpinner.setText(detail.getC_BZ_LA());
                remarkSpinner.setEnabled(false);

                // 编号
                titleView.setText(detail.getEvenT_TITLE());
                titleView.setTextIsSelectable(true);
                // A tap puts the current title text on the system clipboard and confirms with a
                // toast.
                titleView.setOnClickListener(v -> {
                    ClipboardManager clipboardManager= (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将编号复制到剪贴板上
                    clipboardManager.setText(titleView.getText());
                    AppUtils.showToast("案件编号复制成功");
                });

                positionView.setText(detail.getEvenT_POSITION());
                positionView.setEnabled(false);

                descEdit.setText(detail.getEvenT_DESC());
                descEdit.setEnabled(false);

                // Files are requested only when detail exists, using the event id and the stored
                // CityManagerToken.
                String eventId = detail.getEvenT_ID();

                apiService
                        .getFileList(Urls.ECOLOGY_GET_FILE_LIST, eventId, localCache.getString("CityManagerToken"))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new EventDetailFileSubscriber(this, getHostActivity(), true));
            }
        }
        // The adapters are set even when detail is null, so both grids always have an adapter over
        // their lists.
        imageAdapter = new MediaGridAdapter(getHostActivity(), imageItems, false);
        imageGrid.setOnItemClickListener((parent, view, position, id) -> {
            ImageItem item = imageItems.get(position);
            // Entries whose path ends in "mp4" do not open the preview; every other entry previews
            // the whole list from its position.
            if (item.path.endsWith("mp4")) {
                return;
            }
            previewImages(imageItems, position);
        });
        imageGrid.setAdapter(imageAdapter);

        attachmentAdapter = new MediaGridAdapter(getHostActivity(), attachmentItems, false);
        // Attachment taps go straight to preview, with no check on the file type.
        attachmentGrid.setOnItemClickListener((parent, view, position, id) -> previewImages(attachmentItems, position));
        attachmentGrid.setAdapter(attachmentAdapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initParams() {
        imageGrid = (CustomGridView) findView(R.id.grid_sponsor_photos);
        typeSpinner = (MaterialSpinner) findView(R.id.spinner_type);
        remarkSpinner = (MaterialSpinner) findView(R.id.spinner_remark);
        titleView = (TextView) findView(R.id.title);
        imageGrid = (CustomGridView) findView(R.id.grid_sponsor_photos);
        positionView = (TextView) findView(R.id.tv_address_one);
        descEdit = (EditText) findView(R.id.edit_desc);
        attachmentLayout = (LinearLayout) findView(R.id.ll_file);
        attachmentGrid = (CustomGridView) findView(R.id.grid_file);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_event_detail;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the host activity in the field inherited from BaseFragment.
        this.activity = activity;
    }

    /**
     * 预览图片
     */
    public final void previewImages(ArrayList<ImageItem> images, int position) {
        Activity activity = getHostActivity();

        if (images == null || images.size() == 0) {
            AppUtils.showToast("图片格式有误，无法预览");
            return;
        }
        Intent intent = new Intent(activity, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", images);
        intent.putExtra("selected_image_position", position);
        intent.putExtra("extra_from_items", true);
        activity.startActivityForResult(intent, 1003);
    }
}
