/*
 * Shows and edits one fire-fighting inspection checklist: questionnaire answers in a RecyclerView,
 * up to six photos in a grid, two remark fields and two signature slots (type 1 unit person, type
 * 2 inspector). initParams binds the views that initData, initListener and setFireFightingData
 * then use. Photos, camera shots and signatures all go through uploadPictures, whose upload
 * manager gets this fragment as its callback: findItem watermarks each file and onSearchResult
 * routes each returned fileUrl to the grid or a signature. submitData tallies checked answers into
 * the shared FireTaskRecord and hands it to the host activity or posts an EventBus event.
 */
package com.zenrira.bririlia.ui.taskFireFighting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.common.MultipleFileUploadManager;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.QuestionnaireBean;
import com.zenrira.bririlia.model.SelectionOption;
import com.zenrira.bririlia.model.TdtGeocodeAddress;
import com.zenrira.bririlia.ui.signature.SignaturePadMainA;
import com.zenrira.bririlia.view.CustomGridView;

import app.util.CommonUtils;
import app.firefighting.CheckListImagePickerAction;
import app.firefighting.FireTaskRecord;
import app.firefighting.FormAnswerBean;
import app.firefighting.GeocodeAddressSubscriber;
import app.listener.SearchCallback;
import app.sponsor.view.PictureGridAdapter;
import app.util.AppUtils;
import app.util.DateUtils;
import app.location2.TdtGeocoder;


import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;



import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;
import okhttp3.MultipartBody;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ImagePicker;

/**
 * A page is editable unless type is 2 or the task is complete. formData is the shared record that
 * signatures, remarks, the image list and the answer counts are written into.
 */
public class CheckListFireFightingF extends TaskFireFightingVpF implements SearchCallback {

    /**
     * 页面类型，为 2 时不可编辑
     */
    public int type = 1;
    /**
     * Read from the host intent's bundle in initData; when true, isEditable returns false even for
     * a type 1 page.
     */
    public boolean completeTask;

    /**
     * Null until setFireFightingData is called; every method here that reads or writes its fields
     * checks for null first.
     */
    public FireTaskRecord formData;

    /**
     * Uses historyButton, pictureAdapter and adapter without null checks, so it has to be called
     * after initParams and initData have created them.
     */
    public void setFireFightingData(FireTaskRecord formData) {
        this.formData = formData;
        if (formData != null) {

            // The label shows the inspection record count, e.g. a count of 3 gives 巡查记录(3).
            historyButton.setText(String.format("巡查记录(%s)", formData.getInspectRecordCount()));

            // taskImage holds comma-separated paths or URLs; empty segments, such as the middle
            // one in "a,,b", are skipped, and items are appended to whatever pictures already
            // holds.
            String tis = formData.getTaskImage();
            if (pictures != null && AppUtils.isNotEmpty(tis)) {
                String[] ars = tis.split(",");
                for (int i = 0; i < ars.length; i++) {
                    if (AppUtils.isNotEmpty(ars[i])) {
                        ImageItem ii = new ImageItem();
                        ii.path = ars[i];
                        pictures.add(ii);
                    }
                }
                pictureAdapter.notifyDataSetChanged();

                updatePictureCount(pictures == null ? 0 : pictures.size());
            }

            // isUpdateForm is true because these signatures come from the record itself, so
            // showSignature only displays them and does not write them back.
            showSignature(1, formData.getUnitPersonSign(), true);
            showSignature(2, formData.getInspectSign(), true);

            Timber.d("CheckList,\tsetFireFightingData,\tgetInspectRecordCount=%s,\tgetUnitPersonSign=%s,\tgetUnitPersonSign=%s,\ttaskImage=%s",
                    formData.getInspectRecordCount(), formData.getUnitPersonSign(), formData.getUnitPersonSign(), tis);

            // The elements go straight to the adapter; displayList is not touched here and stays
            // as it was until the filter button rebuilds it.
            FormAnswerBean fb = formData.getFormAnsDTO();
            if (fb != null) {
                adapter.setQuestionnaires(fb.getElements());
                adapter.notifyDataSetChanged();
            }
        }

        Timber.d("CheckList,\tsetFireFightingData,\tlistDataPicture=%s,\tlistdata=%s,\tadapter=%s",
                pictures == null ? 0 : pictures.size(),
                displayList == null ? 0 : displayList.size(),
                adapter == null ? "null" : adapter.getItemCount());
    }

    /**
     * Reads the host bundle and fragment arguments first because isEditable depends on both
     * completeTask and type, and every step below that depends on editability calls it.
     */
    @Override
    public void initData() {
        JSONObject jo = null;
        // 传递过来的值
        Bundle bundle = getHostActivity().getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            bundle.getBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO");
            // 任务是否完成
            completeTask = bundle.getBoolean("IS_COMPLETE_TASK");
            // 传递的表单数据（JSON 字符串）
            Serializable serializable = bundle.getSerializable("data");
            // Only a String payload is parsed as JSON; any other Serializable leaves jo null,
            // which makes setRemarkText clear both remark fields.
            if (serializable instanceof String) {
                jo = JSON.parseObject((String) serializable);
            }
        }

        Bundle args = getArguments();
        if (args != null) {
            // Defaults to 1 when absent; 2 makes the page read-only and also swaps the history
            // button for the filter button.
            type = args.getInt("type", 1);
        }

        historyButton.setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);
        filterButton.setVisibility(type == 2 ? View.VISIBLE : View.INVISIBLE);

        // Editable pages show the two views that, through initListener, submit with opera 0 and 1,
        // and make both signature buttons tappable.
        if (isEditable()) {
            unitSignClear.setVisibility(View.VISIBLE);
            inspectSignClear.setVisibility(View.VISIBLE);
            unitSignButton.setEnabled(true);
            inspectSignButton.setEnabled(true);
            unitSignButton.setText("签名");
            inspectSignButton.setText("签名");
            unitSignButton.setBackgroundResource(R.drawable.button_back_blue);
            inspectSignButton.setBackgroundResource(R.drawable.button_back_blue);
        } else {
            unitSignClear.setVisibility(View.INVISIBLE);
            inspectSignClear.setVisibility(View.INVISIBLE);
            unitSignButton.setEnabled(false);
            inspectSignButton.setEnabled(false);
            unitSignButton.setText("未签名");
            inspectSignButton.setText("未签名");
            unitSignButton.setBackgroundResource(R.drawable.button_back_gray);
            inspectSignButton.setBackgroundResource(R.drawable.button_back_gray);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // The adapter is built on displayList, which starts empty; the filter button later refills
        // that same list in place.
        adapter = new CheckListFireFightingAdapter(getHostActivity(), displayList, isEditable());
        recyclerView.setAdapter(adapter);

        // A new empty list replaces any previous one, so setFireFightingData has to run after this
        // for its images to stay.
        pictures = new ArrayList<>();
        pictureAdapter = new PictureGridAdapter(getHostActivity(), pictures, isEditable(), isEditable());
        pictureAdapter.setMaxCount(MAX_PICTURE_COUNT);
        // The count shown is size minus one, e.g. deleting one of 4 pictures shows 3/6; with one
        // or no pictures it shows 0/6.
        pictureAdapter.setOnPictureDeleteListener(item -> {
            if (isEditable()) {
                updatePictureCount(pictures != null && pictures.size() > 1 ? pictures.size() - 1 : 0);
            }
        });
        // A position equal to pictures.size() is the cell one past the last picture; it opens the
        // picker when editable, while any other position opens the preview.
        pictureGrid.setOnItemClickListener((parent, view, position, id) -> {
            if (pictures != null && position != pictures.size()) {
                // 预览已选图片
                Activity activity = getBaseActivity();
                // Copies pictures into an ArrayList for the intent extra; the preview is started
                // from the host activity, not this fragment, with request code 1003.
                ArrayList<ImageItem> images = new ArrayList<>(pictures);
                if (images.size() == 0) {
                    CommonUtils.showToast("图片格式有误，无法预览");
                } else {
                    Intent intent = new Intent(activity, ImagePreviewDelActivity.class);
                    intent.putExtra("extra_image_items", images);
                    intent.putExtra("selected_image_position", position);
                    intent.putExtra("extra_from_items", true);
                    activity.startActivityForResult(intent, 1003);
                }
            } else if (isEditable()) {
                // Resetting pendingSignType to 0 makes onSearchResult treat the next uploaded file
                // as a grid picture rather than a signature.
                pendingSignType = 0;
                getBaseActivity().requestPermissionGroup801(new CheckListImagePickerAction(this));
            }
        });
        pictureGrid.setAdapter(pictureAdapter);

        setRemarkText(remarkOneInput, jo, "remarkOne");
        setRemarkText(remarkTwoInput, jo, "remarkTwo");

        // findItem reads the address field for the watermark's location line and leaves that line
        // as inflated while it is null.
        TdtGeocoder.getInstance().reverseGeocode(getBaseApplication().getCurrentPosition(), apiService, new GeocodeAddressSubscriber(this));
    }

    /**
     * The handlers read formData, pictures and displayList at click time, so they see later
     * updates from setFireFightingData.
     */
    @Override
    public void initListener() {
        // 巡查记录
        historyButton.setOnClickListener(v ->
                startActivityWithBundle(getHostActivity(), TaskFireFightingHistoryA.class, getHostActivity().getIntent().getBundleExtra("bundle")));
        // 单位签字
        unitSignButton.setOnClickListener(v -> {
            // The sign buttons open a blank signature pad, and only when the page is editable.
            if (isEditable()) {
                startSignature(1, null);
            }
        });
        // 单位签字
        unitSignImage.setOnClickListener(v -> startSignature(1, formData == null ? "" : formData.getUnitPersonSign()));
        // 巡查人签字
        inspectSignButton.setOnClickListener(v -> {
            if (isEditable()) {
                startSignature(2, null);
            }
        });
        // 巡查人签字
        inspectSignImage.setOnClickListener(v -> startSignature(2, formData == null ? "" : formData.getInspectSign()));
        // 暂存
        unitSignClear.setOnClickListener(v -> submitData(0));
        // 保存
        inspectSignClear.setOnClickListener(v -> submitData(1));

        // 只看不合格项
        filterButton.setOnClickListener(v -> {
            // The list is cleared and notified first, then rebuilt from formData rather than from
            // what was shown before.
            onlyFailed = !onlyFailed;
            filterButton.setText(onlyFailed ? "查看全部" : "只看不合格项");
            filterButton.setSelected(onlyFailed);
            FormAnswerBean fb = formData == null ? null : formData.getFormAnsDTO();
            displayList.clear();
            adapter.notifyDataSetChanged();
            if (fb != null) {
                List<QuestionnaireBean> beans = fb.getElements();
                if (beans != null && beans.size() > 0) {
                    if (onlyFailed) {
                        // A question counts as failed when its first checked option is not
                        // correct; later options are ignored and questions with nothing checked
                        // are left out. Example: options [unchecked, checked-incorrect,
                        // checked-correct] put the question in the list.
                        for (QuestionnaireBean qb : beans) {
                            List<SelectionOption> options = qb.getSelectionItems();
                            if (options != null && options.size() > 0) {
                                for (SelectionOption so : options) {
                                    if (so.getChecked()) {
                                        if (!so.getCorrect()) {
                                            displayList.add(qb);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        displayList.addAll(beans);
                    }
                }
            }
            // The empty view appears when the result is empty, e.g. in failed-only mode when every
            // answered question is correct.
            emptyView.setVisibility(displayList.size() == 0 ? View.VISIBLE : View.GONE);
            // Hands the adapter the rebuilt displayList, replacing the elements list that
            // setFireFightingData gave it.
            adapter.setQuestionnaires(displayList);
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Binds every view field; the other methods use these fields, so this has to run before
     * initData and initListener.
     */
    @Override
    public void initParams() {
        historyButton = (TextView) findView(R.id.fireHistoryButton);
        filterButton = (TextView) findView(R.id.fireFilterButton);
        emptyView = (TextView) findView(R.id.fireEmptyView);
        // The empty view starts hidden; only the filter button shows it.
        emptyView.setVisibility(View.GONE);

        recyclerView = (RecyclerView) findView(R.id.checkListRecycler);
        pictureCountText = (TextView) findView(R.id.fireAddActionPictureText);
        pictureGrid = (CustomGridView) findView(R.id.taskFormPictures);
        remarkOneInput = (EditText) findView(R.id.fireAddActionInput1);
        unitSignButton = (TextView) findView(R.id.fireUnitPersonSignButton);
        unitSignImage = (ImageView) findView(R.id.fireUnitPersonSignImage);
        remarkTwoInput = (EditText) findView(R.id.fireAddActionInput2);
        inspectSignButton = (TextView) findView(R.id.fireInspectPersonSignButton);
        inspectSignImage = (ImageView) findView(R.id.fireInspectPersonSignImage);
        unitSignClear = (TextView) findView(R.id.fireUnitPersonSignClear);
        inspectSignClear = (TextView) findView(R.id.fireInspectPersonSignClear);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fire_fighting_check_list_page;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 处理相册、相机、签名页返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1004 && requestCode == 10) {
            if (data != null) {
                // The extra is cast without a check to a list of ImageItem; a missing extra skips
                // the upload.
                ArrayList<?> images = (ArrayList<?>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    uploadPictures((ArrayList<ImageItem>) images);
                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAPTURE) {
                // The camera file is added to the gallery and then uploaded as a single item by
                // its absolute path.
                ImagePicker.galleryAddPic(getBaseActivity(), ImagePicker.getInstance().getTakeImageFile());
                String p = ImagePicker.getInstance().getTakeImageFile().getAbsolutePath();
                ImageItem ii = new ImageItem();
                ii.path = p;
                ArrayList<ImageItem> list = new ArrayList<>();
                list.add(ii);
                uploadPictures(list);
            } else if (requestCode == 61) {
                if (data != null) {
                    String p = data.getStringExtra("path");
                    ImageItem ii = new ImageItem();
                    ii.path = p;
                    ArrayList<ImageItem> list = new ArrayList<>();
                    list.add(ii);
                    uploadPictures(list);
                }
            } else if (requestCode == REQUEST_CODE_SIGN) {
                if (data != null) {
                    // Sets pendingSignType to the type the pad returns before uploading, so
                    // onSearchResult shows the returned fileUrl as that signature instead of
                    // adding it to the grid; an empty URL changes nothing.
                    int signType = data.getIntExtra("type", 0);
                    String signatureUrl = data.getStringExtra("data");
                    if (AppUtils.isNotEmpty(signatureUrl)) {
                        pendingSignType = signType;
                        ArrayList<ImageItem> list = new ArrayList<>();
                        ImageItem ii = new ImageItem();
                        ii.path = signatureUrl;
                        list.add(ii);
                        uploadPictures(list);
                    }
                }
            }
        }
    }

    /**
     * E.g. type 1 with completeTask true is read-only, as is type 2 with completeTask false.
     */
    public final boolean isEditable() {
        return type != 2 && !completeTask;
    }

    /**
     * Redraws the grid and shows its size out of six.
     */
    public final void refreshPictureList() {
        pictureAdapter.notifyDataSetChanged();
        updatePictureCount(pictures == null ? 0 : pictures.size());
    }

    /**
     * Also enables the field only when the page is editable; a null object, an empty key, or an
     * absent or empty value clears the field, since fastjson's getString gives null for an absent
     * key.
     */
    public final void setRemarkText(@NonNull EditText input, JSONObject jsonObject, String key) {
        input.setEnabled(isEditable());
        if (jsonObject == null || key == null || "".equals(key)) {
            input.setText("");
        } else {
            String value = jsonObject.getString(key);
            if (value == null || "".equals(value)) {
                input.setText("");
            } else {
                input.setText(value);
            }
        }
    }

    /**
     * Request code for the signature pad; onActivityResult matches it to read back the type and
     * URL.
     */
    private static final int REQUEST_CODE_SIGN = 110;

    /**
     * type 1 is the unit person and 2 the inspector; a non-null url also adds the PAGE extra,
     * equal to type, and fileUrl, while null sends only from and type.
     */
    public final void startSignature(int type, String url) {
        Bundle b = new Bundle();
        b.putInt("from", 0);
        b.putInt("type", type);
        if (url != null) {
            b.putInt("PAGE", type);
            b.putString("fileUrl", url);
        }
        startActivityMaybeForResult(getHostActivity(), SignaturePadMainA.class, b, REQUEST_CODE_SIGN);
    }

    /**
     * E.g. total 4 shows 4/6.
     */
    public final void updatePictureCount(int total) {
        pictureCountText.setText(String.format("%s/%s", total, MAX_PICTURE_COUNT));
    }

    @Override
    public void onSearchResult(@Nullable Map<String, String> result) {
        // A pending signature type takes exactly one result and is reset to 0, so the upload after
        // it goes to the grid; both branches read the fileUrl entry of result.
        if (pendingSignType > 0) {
            String url = result.get("fileUrl");
            showSignature(pendingSignType, url, false);
            pendingSignType = 0;
        } else {
            ImageItem it = new ImageItem();
            it.path = result.get("fileUrl");
            // 判断最大上传张数
            if (pictures != null && pictures.size() >= MAX_PICTURE_COUNT) {
                CommonUtils.showToast("最多上传" + MAX_PICTURE_COUNT + "个文件");
                return;
            }
            pictures.add(it);
            refreshPictureList();
        }
    }

    /**
     * Creates the upload manager on first use and reuses it afterwards; this fragment is passed to
     * it as the callback.
     */
    public void uploadPictures(List<ImageItem> images) {
        if (uploadManager == null) {
            uploadManager = new MultipleFileUploadManager(getBaseActivity(), this);
        }
        uploadManager.uploadPicture(images);
    }

    /**
     * 统计合格/不合格项并提交，opera 为 1 时保存，否则暂存
     */
    public void submitData(int opera) {
        // Without a record nothing happens, not even the event.
        if (formData != null) {
            Timber.d("CheckList,\tuploadData,\topera=%s,\tformBean:/n%s", opera, formData.toJSON());
            // opera and both remarks are copied into the record before the answers are counted.
            formData.setOpera(opera);
            formData.setRemarkOne(AppUtils.getText(remarkOneInput));
            formData.setRemarkTwo(AppUtils.getText(remarkTwoInput));
            // Each question counts once, by its first checked option: correct adds to
            // correctCount, incorrect to errorCount, and unanswered questions count in neither.
            // E.g. 10 questions with 7 correct, 2 wrong and 1 blank give 7 and 2, and qualified
            // false.
            int correctCount = 0;
            int errorCount = 0;
            FormAnswerBean fb = formData.getFormAnsDTO();
            if (fb != null) {
                List<QuestionnaireBean> beans = fb.getElements();
                if (beans != null && beans.size() > 0) {
                    for (QuestionnaireBean qb : beans) {
                        List<SelectionOption> options = qb.getSelectionItems();
                        if (options != null && options.size() > 0) {
                            for (SelectionOption so : options) {
                                if (so.getChecked()) {
                                    if (so.getCorrect()) {
                                        correctCount++;
                                    } else {
                                        errorCount++;
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // qualified is true whenever errorCount is 0, including when nothing was answered.
            formData.setQualified(errorCount == 0);
            formData.setInspectCorrectCount(correctCount);
            formData.setInspectErrorCount(errorCount);
            // A TaskFireFightingDetailVPA host handles the submit directly; any other host only
            // gets an event named for save (opera 1) or temporary storage (any other value).
            if (getHostActivity() instanceof TaskFireFightingDetailVPA) {
                ((TaskFireFightingDetailVPA) getHostActivity()).submitOrSave(opera);
            } else {
                EventBus.getDefault()
                        .post(new BusMessageEvent(opera == 1 ? "EVENT_PATROL_MESSAGE_SAVE" : "EVENT_MESSAGE_TEMPORARY_STORAGE"));
            }
        }
    }

    /**
     * Only with isUpdateForm false is a non-empty signature written into the record; in both cases
     * its image replaces the button. An empty signature shows the button and hides the image but
     * leaves the record as it is, and types other than 1 and 2 do nothing.
     */
    public final void showSignature(int type, String signature, boolean isUpdateForm) {
        if (AppUtils.isNotEmpty(signature)) {
            if (type == 2) {
                if (!isUpdateForm && formData != null) {
                    formData.setInspectSign(signature);
                }
                AppUtils.loadImage(getHostActivity(), signature, inspectSignImage);
                inspectSignImage.setVisibility(View.VISIBLE);
                inspectSignButton.setVisibility(View.GONE);
            } else if (type == 1) {
                if (!isUpdateForm && formData != null) {
                    formData.setUnitPersonSign(signature);
                }
                AppUtils.loadImage(getHostActivity(), signature, unitSignImage);
                unitSignImage.setVisibility(View.VISIBLE);
                unitSignButton.setVisibility(View.GONE);
            }
        } else {
            if (type == 2) {
                inspectSignButton.setVisibility(View.VISIBLE);
                inspectSignImage.setVisibility(View.GONE);
            } else if (type == 1) {
                unitSignButton.setVisibility(View.VISIBLE);
                unitSignImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 0 means the next uploaded file is a grid picture; 1 or 2 means it is that signature. Set by
     * the signature result and cleared by onSearchResult and by the picker tap.
     */
    public int pendingSignType = 0;
    public MultipleFileUploadManager uploadManager;
    /**
     * Null until initData; the grid adapter is built on this same list, so changes need
     * notifyDataSetChanged to appear.
     */
    public List<ImageItem> pictures;
    public PictureGridAdapter pictureAdapter;
    /**
     * Read by findItem for the watermark's location line; null leaves that line as inflated.
     */
    public TdtGeocodeAddress address;
    /**
     * Request code compared in onActivityResult for camera shots.
     */
    private static final int REQUEST_CODE_CAPTURE = 1001;

    public TextView historyButton;
    public TextView filterButton;
    public TextView emptyView;
    public RecyclerView recyclerView;
    public TextView pictureCountText;
    public CustomGridView pictureGrid;
    public EditText remarkOneInput;
    public TextView unitSignButton;
    public ImageView unitSignImage;
    public EditText remarkTwoInput;
    public TextView inspectSignButton;
    public ImageView inspectSignImage;
    public TextView unitSignClear;
    public TextView inspectSignClear;

    @Override
    public void onSearchCleared() {
        // Joins picture paths with commas into taskImage, the format setFireFightingData splits;
        // e.g. paths a and b give "a,b". A null or empty list leaves taskImage unchanged.
        FireTaskRecord record = formData;
        if (record != null && pictures != null && pictures.size() != 0) {
            StringBuilder sb = new StringBuilder(pictures.get(0).path);
            for (int i = 1; i < pictures.size(); i++) {
                sb.append(",").append(pictures.get(i).path);
            }
            record.setTaskImage(sb.toString());
        }
    }

    @Override
    public MultipartBody.Part findItem(String path) {
        Bitmap bitmap = CommonUtils.loadBitmap(path);
        if (bitmap == null)
            return null;
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        // Text and padding scale with the image: proportion is the short side over the screen
        // width, e.g. a 2160-pixel short side on a 1080-pixel screen gives 2.0, so 12dp text
        // becomes twice its on-screen pixel size.
        int dp = Math.min(height, width);
        float proportion = dp * 1.0f / CommonUtils.getDisplayMetrics(getBaseActivity()).widthPixels;
        float txtSize = CommonUtils.dp2px(getBaseActivity(), 12.0f) * proportion;
        int txtPadding = (int) (CommonUtils.dp2px(getBaseActivity(), 10.0f) * proportion);
        int txtPadding2 = (int) (CommonUtils.dp2px(getBaseActivity(), 5.0f) * proportion);

        int paddingX = (int) proportion * 20;
        int paddingY = (int) proportion * 20;

        //存放需要绘制在图片上的文字
        View view = View.inflate(getBaseActivity(), R.layout.layout_check_list_info, null);
        TextView tile = view.findViewById(R.id.check_title);
        TextView type = view.findViewById(R.id.check_type);
        TextView user = view.findViewById(R.id.check_user);
        TextView time = view.findViewById(R.id.check_time);
        TextView info = view.findViewById(R.id.check_info);
        TextView location = view.findViewById(R.id.check_location);
        ((View) tile.getParent()).setBackground(CommonUtils.createRoundDrawable(Color.parseColor("#55334455"), txtPadding2));
        // 标题只有上方两个圆角
        GradientDrawable titleBackground = new GradientDrawable();
        titleBackground.setColor(Color.parseColor("#55FD7103"));
        // GradientDrawable takes four x/y radius pairs in the order top-left, top-right,
        // bottom-right, bottom-left, so the trailing zeros leave the bottom corners square.
        titleBackground.setCornerRadii(new float[]{txtPadding2, txtPadding2, txtPadding2, txtPadding2, 0, 0, 0, 0});
        tile.setBackground(titleBackground);
        tile.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        tile.setPadding(0, txtPadding2, 0, txtPadding2);

        type.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        type.setPadding(txtPadding, txtPadding, txtPadding, 0);

        user.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        user.setPadding(txtPadding, txtPadding2, 0, 0);

        time.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        time.setPadding(0, txtPadding2, txtPadding, 0);

        info.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        info.setPadding(txtPadding, txtPadding2, 0, txtPadding);

        location.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        location.setPadding(0, txtPadding2, txtPadding, txtPadding);

        // The type line is fixed text, and the time is the moment of upload, not when the photo
        // was taken.
        type.setText(String.format("类型：事件上报"));
        time.setText(DateUtils.formatWeekdayMinute(System.currentTimeMillis()));
        String address = "";
        if (this.address != null && this.address.getResult() != null) {
            address = this.address.getResult().getFormatted_address();
            location.setText(address);
        }
        // 水印宽度取图片短边的一半
        int screenWidth = dp / 2;
        DisplayMetrics metrics = new DisplayMetrics();
        getBaseActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The first layout uses a fixed large height; measuring with AT_MOST 10000 then lets the
        // height wrap the text at the chosen width.
        int screenHeight = 10000;
        view.layout(0, 0, screenWidth, screenHeight);
        // 宽度固定，高度自适应
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        view.measure(widthMeasureSpec, heightMeasureSpec);

        // A second layout at the measured size makes the bitmap cover only the content height.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // 将水印视图转为位图
        Bitmap bitmap_ = CommonUtils.viewToBitmap(view);

        // The card bitmap is drawn onto the photo at paddingX and paddingY, and the result is
        // saved at quality 100 under a name of mark_, the current millis and the source file name.
        Bitmap wm = AppUtils.createWatermark(getBaseActivity(), bitmap, bitmap_, paddingX, paddingY);
        File pImg = new File(path);
        String filePath = CommonUtils.saveBitmap(wm, "mark_" + System.currentTimeMillis() + pImg.getName(), 100);
        return CommonUtils.createFilePart(getBaseActivity(), filePath);
    }

    public CheckListFireFightingAdapter adapter;
    /**
     * Toggled by the filter button; it only decides which elements go into displayList.
     */
    public boolean onlyFailed = false;
    /**
     * Shared limit for the grid adapter, the count label and onSearchResult.
     */
    private final static int MAX_PICTURE_COUNT = 6;
    /**
     * The same list instance the checklist adapter was built with in initData, so it is cleared
     * and refilled in place, never replaced.
     */
    public final List<QuestionnaireBean> displayList = new ArrayList<>();
}
