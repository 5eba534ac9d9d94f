/*
 * Collects user feedback: a single-choice type from a two-column grid, text of up to 400
 * characters and up to three screenshots, then sends it to the server. Pressing submit checks that
 * there is text and builds a parameter map. With no images, submitFeedback posts the map at once.
 * Otherwise one upload is started per image, each with a FeedbackUploadSubscriber that gets the
 * activity and the same map. The image list is changed in place by the picker result (request 10)
 * and the preview-and-delete result (request 1003), and each change is followed by an adapter
 * refresh and a new count in the tip text. A successful save swaps the form for a success panel,
 * and backToFormButton clears everything for another entry.
 */
package com.zenrira.bririlia.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.sponsor.view.PictureGridAdapter;
import app.bririlia.callback.FeedbackPickerAction;
import app.bririlia.callback.FeedbackUploadSubscriber;
import app.util.EmojiInputFilter;

import app.util.AppUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.FeedbackTypeAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EnumTypeBean;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.CustomGridView;
import com.zenrira.bririlia.view.SelfRecyclerView;

import com.lzy.imagepicker.bean.ImageItem;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.MultipartBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackActivity extends BaseActivity {
    // 功能反馈页面 数据
    public SelfRecyclerView typeRecyclerView;
    public EditText contentEdit;
    public TextView submitButton;
    public TextView wordCountView;
    public TextView imageTipView;
    public CustomGridView imageGridView;
    public LinearLayout formLayout;
    public LinearLayout successLayout;

    public FeedbackTypeAdapter typeAdapter;
    public List<EnumTypeBean> feedbackTypes;
    /**
     * Changed only in place and then followed by imageAdapter.notifyDataSetChanged, so the grid
     * and this list stay in step.
     */
    public ArrayList<ImageItem> selectedImages;

    /**
     * Caps selection at three; the tip strings have "/3" hard-coded to match.
     */
    public int maxImageCount = 3;
    /**
     * Grid position of the last tapped cell, passed to the preview screen as its starting index.
     */
    private int previewPosition;
    public PictureGridAdapter imageAdapter;

    /**
     * Set to the number of image parts started by the latest submit.
     */
    public int uploadCount;
    public int finishedUploadCount;
    public String feedbackContent;

    public FeedbackActivity() {
        String[] feedbackTypeStrings = {"功能意见", "性能问题", "网络问题", "新的需求", "其他问题"};
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initEvents() {
        titleText.setText(R.string.feedback_title);

        // Builds the five feedback types; none is chosen at first, so if the user picks none the
        // map has no "type" key.
        feedbackTypes = new ArrayList<>();
        EnumTypeBean enumTypeBean = new EnumTypeBean();
        enumTypeBean.setCodeName("功能意见");
        EnumTypeBean enumTypeBean1 = new EnumTypeBean();
        enumTypeBean1.setCodeName("性能问题");
        EnumTypeBean enumTypeBean2 = new EnumTypeBean();
        enumTypeBean2.setCodeName("网络问题");
        EnumTypeBean enumTypeBean3 = new EnumTypeBean();
        enumTypeBean3.setCodeName("新的需求");
        EnumTypeBean enumTypeBean4 = new EnumTypeBean();
        enumTypeBean4.setCodeName("其他问题");
        feedbackTypes.add(enumTypeBean);
        feedbackTypes.add(enumTypeBean1);
        feedbackTypes.add(enumTypeBean2);
        feedbackTypes.add(enumTypeBean3);
        feedbackTypes.add(enumTypeBean4);
        typeAdapter = new FeedbackTypeAdapter(getBaseContext(),feedbackTypes);
        typeRecyclerView.setLayoutManager(new GridLayoutManager(getBaseContext(),2));
        typeRecyclerView.setAdapter(typeAdapter);
        // Keeps the choice single: the tapped position is set to chosen and every other entry is
        // cleared, then the whole grid is redrawn.
        typeAdapter.setOnItemClickListener(position -> {
            for (int i = 0; i < feedbackTypes.size(); i++) {
                feedbackTypes.get(i).setChoose(i==position);
            }
            typeAdapter.notifyDataSetChanged();
        });

        selectedImages = new ArrayList<>();
        imageAdapter = new PictureGridAdapter(this, selectedImages);
        imageAdapter.setMaxCount(maxImageCount);
        imageAdapter.setOnPictureDeleteListener(new PictureGridAdapter.OnPictureDeleteListener() {
            @Override
            public void onPictureDelete(ImageItem item) {
                // Shows the current list size minus one for the picture being deleted.
                imageTipView.setText("上传截图（" + (selectedImages.size() - 1) + "/3）");
            }
        });
        imageGridView.setAdapter(imageAdapter);
    }

    @Override
    public void initData() {
        submitButton.setOnClickListener(view -> {
            // Submission needs non-empty content; images and type are optional.
            if (TextUtils.isEmpty(AppUtils.getText(contentEdit))) {
                AppUtils.showToast("请输入反馈内容");
            } else {
                List<MultipartBody.Part> imageBodyList = new ArrayList<>();
                if (selectedImages != null && selectedImages.size() > 0) {
                    for (ImageItem selectedImage : selectedImages) {
                        // Each selected image path becomes one multipart part.
                        imageBodyList.add(AppUtils.createFilePart(FeedbackActivity.this, selectedImage.path));
                    }
                }
                Map<String, Object> map = new HashMap<>();
                map.put("content", contentEdit.getText().toString().trim());
                // roleTypes is always sent as 2.
                map.put("roleTypes", 2);
                // The stored user under "userRes" adds name and station when present; without it
                // the map has only content, roleTypes and any type.
                User userBean = prefs.getWithDefault("userRes", User.class, null);
                if (userBean != null){
                    map.put("name",userBean.getRealName());
                    map.put("station",userBean.getOrgName());
                }
                // If more than one entry were chosen, the last one in the list would set "type";
                // the click handler keeps at most one chosen.
                for (EnumTypeBean type : feedbackTypes) {
                    if (type.isChoose()) map.put("type", type.getCodeName());
                }

                // Uploads are subscribed one after another in this loop without waiting for each
                // other, so they run at the same time on the IO scheduler, each with its own
                // subscriber sharing the same map.
                if (imageBodyList.isEmpty()) {
                    submitFeedback(map);
                } else {
                    uploadCount = imageBodyList.size();
                    for (int j = 0; j < uploadCount; j++) {
                        MultipartBody.Part part = imageBodyList.get(j);
                        apiService.fileUpload(part, "0")
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new FeedbackUploadSubscriber(this, this, map));
                    }
                }
            }
        });
        // When the grid is full, every cell previews. Otherwise the cell at index size() is the
        // add cell; for example, with 2 images, tapping position 2 opens the picker and positions
        // 0 to 1 preview.
        imageGridView.setOnItemClickListener((parent, view, position, id) -> {
            previewPosition = position;
            if (selectedImages.size() >= maxImageCount) {
                previewImages();
            } else if (position == selectedImages.size()) {
                FeedbackPickerAction action = new FeedbackPickerAction(FeedbackActivity.this);
                // The picker action is passed to the permission request instead of being started
                // directly.
                requestPermissionGroup801(action);
            } else {
                previewImages();
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is updated only up to 400; a 401st character is handled in
                // afterTextChanged.
                if (s.length() < 401) {
                    wordCountView.setText(String.format("%s/400", s.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The LengthFilter of 401 lets one extra character through so this branch can
                // notice the overflow, cut the text back to 400 and warn the user; setText fires
                // the watcher again, which sets the counter to 400/400.
                if (s.length() > 400) {
                    contentEdit.setText(s.subSequence(0, 400));
                    contentEdit.setSelection(400);
                    AppUtils.hideKeyboard(FeedbackActivity.this);
                    AppUtils.showToast("最多输入400字");
                }
            }
        });
    }

    @Override
    public void initViews() {
        typeRecyclerView = (SelfRecyclerView) findView(R.id.typeRecyclerView);
        contentEdit = (EditText) findView(R.id.contentEdit);
        // Removes emoji input through EmojiInputFilter and caps length at 401, one more than the
        // 400-character limit checked in afterTextChanged.
        contentEdit.setFilters(new InputFilter[]{new EmojiInputFilter(), new InputFilter.LengthFilter(401)});
        submitButton = (TextView) findView(R.id.submitButton);
        wordCountView = (TextView) findView(R.id.wordCountView);
        imageGridView = (CustomGridView) findView(R.id.imageGridView);
        formLayout = (LinearLayout) findView(R.id.formLayout);
        successLayout = (LinearLayout) findView(R.id.successLayout);
        imageTipView = (TextView) findView(R.id.imageTipView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result: items are appended only until the cap; with 1 already selected and 3
        // picked, only 2 are added and the loop stops.
        if (resultCode == 1004 && requestCode == 10 && data != null) {
            ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            for (ImageItem selectedItem : items) {
                if (selectedImages.size() >= maxImageCount) {
                    break;
                }
                selectedImages.add(selectedItem);
                imageTipView.setText("上传截图（" + selectedImages.size() + "/3）");
            }
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == 1003 && resultCode == ImagePicker.RESULT_CODE_BACK && data != null) {
            ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
            if (items != null) {
                selectedImages.clear();
                selectedImages.addAll(items);
            }
            imageTipView.setText("上传截图（" + selectedImages.size() + "/3）");
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // Resets the whole form to empty after a successful submission so a new entry can be made.
        if (view.getId() == R.id.backToFormButton) {
            formLayout.setVisibility(View.VISIBLE);
            successLayout.setVisibility(View.GONE);
            selectedImages.clear();
            feedbackContent = null;
            imageAdapter.notifyDataSetChanged();
            contentEdit.setText("");
            wordCountView.setText("0/400");
            imageTipView.setText("上传截图（0/3）");
        } else if (view.getId() == R.id.backButton) {
            finish();
        }
    }

    /**
     * 预览已选择的图片
     */
    public final void previewImages() {
        if (selectedImages == null || selectedImages.size() == 0) {
            AppUtils.showToast("图片格式有误，无法预览");
            return;
        }
        ArrayList<ImageItem> images = selectedImages;
        if (images == null || images.size() == 0) {
            AppUtils.showToast("图片格式有误，无法预览");
            return;
        }
        // Opens the preview-and-delete screen at previewPosition; its result comes back through
        // onActivityResult with request code 1003.
        Intent intent = new Intent(this, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", images);
        intent.putExtra("selected_image_position", previewPosition);
        intent.putExtra("extra_from_items", true);
        startActivityForResult(intent, 1003);
    }

    /**
     * 提交反馈信息
     *
     * @param map 反馈信息
     */
    public final void submitFeedback(Map<String, Object> map) {
        // Posts the assembled map; code 0 switches to the success panel, and any other code shows
        // the server message or the commit_failure string when the message is empty.
        apiService.saveFeedBack(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {
                    @Override
                    public void handleResponse(Object o) {
                        BaseResponse baseResponse = (BaseResponse) o;
                        boolean success = baseResponse.getCode() == 0;
                        if (!success) {
                            String msg = baseResponse.getMsg();
                            AppUtils.showToast(TextUtils.isEmpty(msg) ? getString(R.string.commit_failure) : msg);
                        } else {
                            formLayout.setVisibility(View.GONE);
                            successLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
