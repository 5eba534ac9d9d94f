/*
 * Renders a list of questionnaire items for a fire-fighting check in a RecyclerView and writes the
 * user's answers back into the item's option objects. Every row inflates one layout, and
 * onBindViewHolder picks the widgets by the item's type. Type 0 gets radio buttons, type 1 gets
 * checkboxes, type 2 gets no options, and types 3 and 4 get fill-in rows. Any other or null type
 * binds no options. The editable flag decides whether answers can change and which content
 * sections show. Order numbers whose answer differs from the marked correct option are kept in
 * visibleImageOrders, so the upload hint survives recycling and notifyItemChanged rebinds. Each
 * item's media files are shown through a read-only grid or an editable picture grid capped at
 * three pictures.
 */
package com.zenrira.bririlia.ui.taskFireFighting;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.interfaces.UrlSpanNoUnderline;
import com.zenrira.bririlia.model.CommonMediaFile;
import com.zenrira.bririlia.model.FillBlankOption;
import com.zenrira.bririlia.model.QuestionnaireBean;
import com.zenrira.bririlia.model.SelectionOption;
import com.zenrira.bririlia.util.treeitem.QuestionnaireItem;
import com.zenrira.bririlia.view.CustomGridView;
import com.zenrira.bririlia.view.SampleCoverVideo;

import com.lzy.imagepicker.bean.ImageItem;
import app.sponsor.view.PictureGridAdapter;
import app.sponsor.view.ImageGridAdapter;
import app.listener.ItemClickCallback;
import app.firefighting.CheckItemClickListener;
import app.firefighting.FillBlankTextWatcher;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/**
 * 消防检查列表适配器
 */
public class CheckListFireFightingAdapter extends RecyclerView.Adapter {

    // 存储每个位置被选中的位置
    public final SparseArray<String> checkedStates = new SparseArray<>();

    /**
     * Holds the order numbers, not positions, of questions whose current answer mismatches the
     * correct one. onBindViewHolder reads it to restore the upload hint, and the radio and
     * checkbox listeners add and remove entries.
     */
    public final Set<Integer> visibleImageOrders = new HashSet<>();

    /**
     * Invoked with the bound adapter position whenever a row's itemView is tapped.
     */
    public ItemClickCallback itemClickListener;
    /**
     * When false, the row's delete icon is hidden during bind. Nothing here sets it visible again.
     */
    public boolean showImageDelete = false;//显示图片删除

    public Context context;
    public List<QuestionnaireBean> questionnaires;
    /**
     * When false, options are disabled, fill-in fields reject input, images use the read-only grid
     * and content sections are always shown.
     */
    public boolean editable; //是否可编辑，true=可，false=不可
    /**
     * toggleReport forces showReport to false while this is false, so the "前往上报" label never
     * appears.
     */
    public boolean allowReport = false;//是否允许显示前往上报

    /**
     * Read into a local by the clickable legal-basis span in the title.
     */
    public QuestionnaireItem.LawsNoticeListener lawsNoticeListener;

    public void setOnLawsNoticeClickListener(QuestionnaireItem.LawsNoticeListener lawsNoticeListener) {
    }

    public CheckListFireFightingAdapter(Context context, List<QuestionnaireBean> questionnaires, boolean editable) {
        this.context = context;
        this.questionnaires = questionnaires;
        this.editable = editable;
    }

    /**
     * Only swaps the reference. The caller must notify the adapter for rows to refresh.
     */
    public void setQuestionnaires(List<QuestionnaireBean> questionnaires) {
        this.questionnaires = questionnaires;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked to index into it.
        return questionnaires == null ? 0 : questionnaires.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored. Every question type shares one layout, which is why bind must clear
        // or hide the sections a type does not use.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_questionnaire, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int pos) {
        final int position = pos;
        ViewHolder mHolder = (ViewHolder) holder;
        final QuestionnaireBean questionnaireBean = questionnaires.get(pos);
        if (questionnaireBean != null) {

            // 1. 编号
            mHolder.orderText.setText(questionnaireBean.getOrderNum() + ". ");

            // Gates both the upload hint and the image grid for this question.
            final boolean showImage = questionnaireBean.getImgUploadAllowed();
            if (showImage) {
                // The hint is restored from visibleImageOrders by order number, because views are
                // rebuilt on every bind.
                mHolder.uploadHint.setVisibility(visibleImageOrders.contains(questionnaireBean.getOrderNum()) ? View.VISIBLE : View.GONE);
            } else {
                mHolder.uploadHint.setVisibility(View.GONE);
            }


            List<SelectionOption> selectionOptions = questionnaireBean.getSelectionItems();
            Integer level = questionnaireBean.getType();
            // A null type becomes -1, which matches no branch below, so no options are bound.
            if (level == null) {
                level = -1;
            }
            if (level == 0) {
                if (questionnaireBean.getSelectionItems() != null && questionnaireBean.getSelectionItems().size() != 0) {
                    // 单选
                    if (questionnaireBean.isShowReport()) {
                        mHolder.reportText.setVisibility(View.VISIBLE);
                        if(questionnaireBean.isDeal()){
                            //已处理
                            mHolder.reportText.setText("已处理");
                        }else{
                            //未处理
                            mHolder.reportText.setText("前往上报");
                        }
                    } else {
                        mHolder.reportText.setVisibility(View.GONE);
                    }
                    // In edit mode the content section shows only for items already dealt with.
                    // Read-only mode always shows it.
                    if (editable) {
                        if (questionnaireBean.isDeal()) {
                            mHolder.contentLayout.setVisibility(View.VISIBLE);
                        } else {
                            mHolder.contentLayout.setVisibility(View.GONE);
                        }
                    } else {
                        mHolder.contentLayout.setVisibility(View.VISIBLE);
                    }

                    // The listener is detached before clearCheck and removeAllViews. Otherwise
                    // clearing a recycled group would fire the previous item's listener and
                    // overwrite its options.
                    mHolder.optionGroup.setOnCheckedChangeListener(null);
                    mHolder.optionGroup.clearCheck();
                    mHolder.optionGroup.removeAllViews();

                    // A value of 1 means an answer already exists, or the list is read-only. At 0,
                    // the loop below pre-checks every option marked correct in the model. For
                    // example, options A (correct) and B, neither checked: A becomes checked.
                    int checkNum = 0;
                    if (editable) {
                        for (int j = 0; j < questionnaireBean.getSelectionItems().size(); j++) {
                            SelectionOption sOption = questionnaireBean.getSelectionItems().get(j);
                            if (sOption.getChecked()) {
                                checkNum = 1;
                                break;
                            }
                        }
                    } else {
                        checkNum = 1;
                    }

                    boolean correct = true;
                    for (int j = 0; j < questionnaireBean.getSelectionItems().size(); j++) {
                        SelectionOption oItem = questionnaireBean.getSelectionItems().get(j);
                        RadioButton radioButton = new RadioButton(mHolder.optionGroup.getContext());
                        // The id equals the option index, so the group listener can map checkedId
                        // straight back to getSelectionItems().
                        radioButton.setId(j);
                        // Items already dealt with are locked, whatever the editable flag says.
                        if (questionnaireBean.isDeal()) {
                            radioButton.setEnabled(false);
                        } else {
                            radioButton.setEnabled(editable);
                            if (checkNum == 0) {
                                if (oItem.getCorrect()) {
                                    oItem.setChecked(true);
                                    calcUploadState(false, oItem);
                                }
                            }
                        }
                        // Ends as the checked state of the last option marked correct. An
                        // unchecked correct option gives the wrong-answer background.
                        if (oItem.getCorrect()) {
                            correct = oItem.getChecked();
                        }
                        radioButton.setText(oItem.getOptionText());
                        radioButton.setTextColor(mHolder.optionGroup.getContext().getResources().getColor(R.color.black));
                        radioButton.setChecked(oItem.getChecked());
                        radioButton.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
                        mHolder.optionGroup.addView(radioButton);
                        if (editable) {
                            String position_str = String.valueOf(j);
                            final int order = questionnaireBean.getOrderNum();
                            // A click handler is attached only in edit mode. It receives the order
                            // number and the option index as a string key.
                            radioButton.setOnClickListener(new CheckItemClickListener(this,order,position_str,mHolder,questionnaireBean,oItem));
                        }
                    }

                    if (correct) {
                        mHolder.contentLayout.setBackgroundResource(R.drawable.item_checklist_right);
                    } else {
                        mHolder.contentLayout.setBackgroundResource(R.drawable.item_checklist_wromg);
                    }

                    // 监听正确答案,切换uploadHint显示隐藏
                    mHolder.optionGroup.setOnCheckedChangeListener((group, checkedId) -> {
                        // Checks only the option whose index equals checkedId. isAllFalse latches
                        // true once a correct option is found unchecked. Hint visibility and
                        // visibleImageOrders are updated on each pass, so the final pass leaves
                        // them matching the whole list. Example: A correct, the user picks B (id
                        // 1). At i=0, A is unchecked and correct, so isAllFalse becomes true and
                        // stays true.
                        boolean isAllFalse = false;
                        for (int i = 0; i < questionnaireBean.getSelectionItems().size(); i++) {
                            SelectionOption selectionOption = questionnaireBean.getSelectionItems().get(i);
                            selectionOption.setChecked(i == checkedId);
                            if (selectionOption.getCorrect() && !isAllFalse) {
                                isAllFalse = !selectionOption.getChecked();
                            }
                            mHolder.uploadHint.setVisibility(isAllFalse && showImage ? View.VISIBLE : View.GONE);

                            if (isAllFalse) {
                                visibleImageOrders.add(questionnaireBean.getOrderNum());
                            } else {
                                visibleImageOrders.remove(questionnaireBean.getOrderNum());
                            }
                        }
                        // The rebind uses the position captured at bind time and redraws the
                        // background and hint from the updated model.
                        notifyItemChanged(position);
                    });
                }

            } else if (level == 1) {
                // 多选
                bindCheckBoxes(mHolder, selectionOptions, questionnaireBean.getOrderNum(), showImage);
            } else if (level == 2) {
                // Type 2 has no options to draw, so the group is emptied to drop views left by a
                // recycled row.
                if (!editable) {
                    mHolder.contentLayout.setVisibility(View.VISIBLE);
                } else {
                    mHolder.contentLayout.setVisibility(View.GONE);
                }
                mHolder.optionGroup.removeAllViews();
            } else if (level == 3 || level == 4) {
                // 填空题
                if (!editable) {
                    mHolder.contentLayout.setVisibility(View.VISIBLE);
                } else {
                    mHolder.contentLayout.setVisibility(View.GONE);
                }
                bindFillBlanks(mHolder, questionnaireBean);
                mHolder.optionGroup.removeAllViews();
            }
            // 处理题目标题和法律依据的显示
            if (!TextUtils.isEmpty(questionnaireBean.getHint())) {
                // LinkMovementMethod is needed for the ClickableSpan to receive taps.
                mHolder.titleText.setMovementMethod(LinkMovementMethod.getInstance());
                TextView titleText = mHolder.titleText;
                final String text = questionnaireBean.getTitle() + " " + "【" + (AppUtils.isEmpty(questionnaireBean.getHint()) ? "法律依据" : questionnaireBean.getHint()) + "】";
                int start = questionnaireBean.getTitle().length();
                int end = text.length();
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                ClickableSpan clickableSpan = new UrlSpanNoUnderline(text) {
                    @Override
                    public void onClick(View widget) {
                        QuestionnaireItem.LawsNoticeListener listener = lawsNoticeListener;
                    }
                };
                builder.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.lawsNoticeColor)), start
                        , end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                titleText.setText(builder);
            } else {
                mHolder.titleText.setText(questionnaireBean.getTitle());
            }


            // Media files are converted to ImageItem, with fileId as pid and url as path, and
            // stored as the local list on each bind. An empty or null list leaves the previous
            // local list in place.
            final List<CommonMediaFile> images = questionnaireBean.getImages();
            if (images != null && images.size() > 0) {

                final List<ImageItem> imageItems = new ArrayList<>();
                imageItems.clear();
                for (CommonMediaFile image : images) {

                    ImageItem item = new ImageItem();
                    item.pid = image.getFileId();
                    item.path = image.getUrl();

                    imageItems.add(item);
                }
                questionnaireBean.setLocalImagList(imageItems);
            }

            // Read-only mode uses 6dp left and top margins and a 20dp bottom margin, shows the raw
            // files through ImageGridAdapter, and always hides the upload hint.
            if (!editable) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHolder.imageGrid.getLayoutParams();
                int lrpx = AppUtils.dp2px(mHolder.itemView.getContext(), (float) 6);
                int btpx = AppUtils.dp2px(mHolder.itemView.getContext(), (float) 6);
                int psx = AppUtils.dp2px(mHolder.itemView.getContext(), (float) 20);
                layoutParams.setMargins(lrpx, btpx, 0, psx);
                mHolder.imageGrid.setLayoutParams(layoutParams);
                ImageGridAdapter grid = new ImageGridAdapter(images);
                mHolder.imageGrid.setAdapter(grid);
                mHolder.uploadHint.setVisibility(View.GONE);
            } else {
                //自定义adapter
                final PictureGridAdapter pictureGridAdapter = new PictureGridAdapter(mHolder.itemView.getContext(), questionnaireBean.getLocalImagList());
                // Limits the editable grid to three pictures per question.
                pictureGridAdapter.setMaxCount(3);
                // Removes every file whose url equals the deleted picture's path from the item's
                // media list, then refreshes the grid.
                pictureGridAdapter.setOnPictureDeleteListener(picture -> {
                    if (images != null && images.size() > 0) {
                        ListIterator<CommonMediaFile> iterator = images.listIterator();
                        while (iterator.hasNext()) {
                            CommonMediaFile next = iterator.next();
                            if (next.getUrl().equals(picture.path)) {
                                iterator.remove();
                            }
                        }
                        questionnaireBean.setImages(images);
                    }
                    pictureGridAdapter.notifyDataSetChanged();
                });

                mHolder.imageGrid.setAdapter(pictureGridAdapter);
            }


            mHolder.imageGrid.setOnItemClickListener((parent, view, position1, id) -> {
                JSONObject resultData = new JSONObject();
                resultData.put("id", questionnaireBean.getElementId());
                resultData.put("data", JSON.parseArray(JSON.toJSONString(images)));
                resultData.put("position", position1);
            });
            //隐藏拍照
            mHolder.imageGrid.setVisibility(questionnaireBean.getImgUploadAllowed() ? View.VISIBLE : View.GONE);

            // findViewById returns null when the layout lacks the id, so the icon is handled only
            // when present.
            if (mHolder.deleteIcon != null) {
                mHolder.deleteIcon.setOnClickListener(v -> {
                    if (editable) {
                        questionnaireBean.isDeal();
                    }
                });
                if (!showImageDelete) {
                    mHolder.deleteIcon.setVisibility(View.GONE);
                }
            }

        }

        // Set outside the null check, so rows with a null item still report taps by position.
        mHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * 再次点击已选中的选项时取消选中，否则记录选中项并按答案是否正确设置上报状态。
     */
    public void toggleReport(int operaType, String key, ViewHolder holder, QuestionnaireBean item, SelectionOption optionItem, View v) {
        // checkedStates is keyed by operaType. A repeated key means the same option was tapped
        // again, so everything is cleared. Example: key "1" stored, tap "1" again, the entry is
        // deleted and every option is unchecked. A new key is stored, and the report label is
        // shown for a wrong option only when allowReport is true.
        String checkedState = checkedStates.get(operaType);
        if (key.equals(checkedState)) {
            // 取消选中
            checkedStates.delete(operaType);
            holder.optionGroup.clearCheck();
            item.setShowReport(false);
            for (int i = 0; i < item.getSelectionItems().size(); i++) {
                item.getSelectionItems().get(i).setChecked(false);
            }
        } else {
            // 设置新的选中
            checkedStates.put(operaType, key);
            item.setShowReport(!optionItem.getCorrect());
            if (!allowReport) {
                item.setShowReport(false);
            }
        }
    }

    /**
     * Returns true if the flag was already true, or if this option is correct but unchecked. For a
     * correct, checked option with a false flag it returns false.
     */
    public final boolean calcUploadState(boolean isUploadHintVisible, SelectionOption oItem) {
        if (oItem.getCorrect() && !isUploadHintVisible) {
            isUploadHintVisible = !oItem.getChecked();
        }

        return isUploadHintVisible;
    }

    /**
     * Checkboxes sit inside a RadioGroup, whose exclusivity applies only to RadioButton children,
     * so every box toggles on its own.
     */
    public final void bindCheckBoxes(final ViewHolder mHolder, final List checkboxData, final int operaId, final boolean showImage) {
        if (checkboxData == null) {
            return;
        }
        if (editable) {
            mHolder.contentLayout.setVisibility(View.GONE);
        } else {
            mHolder.contentLayout.setVisibility(View.VISIBLE);
        }
        mHolder.optionGroup.setOnCheckedChangeListener(null);
        mHolder.optionGroup.clearCheck();
        mHolder.optionGroup.removeAllViews();

        for (int i = 0; i < checkboxData.size(); i++) {
            final SelectionOption optionItem = (SelectionOption) checkboxData.get(i);
            CheckBox checkBox = new CheckBox(mHolder.optionGroup.getContext());
            // The id equals the option index, which the change listener uses to find its option.
            checkBox.setId(i);
            checkBox.setEnabled(editable);
            checkBox.setChecked(optionItem.getChecked());
            checkBox.setText(optionItem.getOptionText());
            checkBox.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
            mHolder.optionGroup.addView(checkBox);

            // Attached after setChecked, so applying the stored state does not fire it.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                SelectionOption optionItem1 = (SelectionOption) checkboxData.get(buttonView.getId());
                optionItem1.setChecked(isChecked);
                // The hint is hidden first and then recomputed from the whole option list.
                mHolder.uploadHint.setVisibility(View.GONE);

                // markedCorrectAnswer is true when any option is marked correct. Then any mismatch
                // (wrong option checked or correct one unchecked) turns the hint on, wherever it
                // sits in the list.
                boolean markedCorrectAnswer = false;
                for (int k = 0; k < checkboxData.size(); k++) {
                    if (((SelectionOption) checkboxData.get(k)).getCorrect()) {
                        markedCorrectAnswer = true;
                    }
                }
                boolean isShowUploadHint = false;
                // isShowUploadHint latches true at the first mismatch, and visibility and
                // visibleImageOrders follow it on each pass. Example: A correct, B not, the user
                // checks only B. At j=0, A is correct but unchecked, so the hint shows.
                for (int j = 0; j < checkboxData.size(); j++) {
                    SelectionOption oItem = (SelectionOption) checkboxData.get(j);
                    if (!markedCorrectAnswer) {
                        markedCorrectAnswer = oItem.getCorrect();
                    }
                    boolean isCorrect = oItem.getCorrect();
                    boolean isChecked1 = oItem.getChecked();

                    if (markedCorrectAnswer && ((isChecked1 && !isCorrect) || (!isChecked1 && isCorrect))) {
                        // 如果已经标记了正确答案，并且当前选项被选中但是不正确，或者当前选项未被选择但是是正确的，则显示提示
                        isShowUploadHint = true;
                    } else if (isCorrect && !isShowUploadHint) {
                        isShowUploadHint = !isChecked1;
                    }

                    mHolder.uploadHint.setVisibility(isShowUploadHint && showImage ? View.VISIBLE : View.GONE);
                    if (isShowUploadHint) {
                        visibleImageOrders.add(operaId);
                    } else {
                        visibleImageOrders.remove(operaId);
                    }
                }
            });
        }
    }

    /**
     * Returns early on an empty list or a null type. Otherwise it rebuilds one label-and-input row
     * per blank from the option's saved text.
     */
    public final void bindFillBlanks(final ViewHolder mHolder, final QuestionnaireBean item) {
        final List<FillBlankOption> fillBlankItems = item.getFillBlankItems();
        if (fillBlankItems == null || fillBlankItems.size() == 0) {
            return;
        }
        final Integer level = item.getType();
        if (level == null) {
            return;
        }
        if (level == 3 || level == 4) {
            // 填空题
            mHolder.fillBlankContainer.removeAllViews(); // 移除现有的视图
            for (int i = 0; i < fillBlankItems.size(); i++) {
                final FillBlankOption fillBlankOption = fillBlankItems.get(i);
                View blankView = LayoutInflater.from(context).inflate(R.layout.adapter_questionnaire_item_fill, mHolder.fillBlankContainer, false);
                TextView text = blankView.findViewById(R.id.text);
                EditText edit = blankView.findViewById(R.id.edit);
                text.setText(fillBlankOption.getOptionText());
                edit.setText(fillBlankOption.getFillText());
                // Read-only rows are disabled, unfocusable and have no key listener, so the text
                // cannot be changed.
                if (!editable) {
                    edit.setEnabled(false);
                    edit.setFocusable(false);
                    edit.setKeyListener(null);
                    edit.addTextChangedListener(null);
                } else {
                    // The watcher is added after setText, so loading the saved text does not
                    // trigger it.
                    edit.addTextChangedListener(new FillBlankTextWatcher(this,fillBlankOption));
                }

                mHolder.fillBlankContainer.addView(blankView);
            }
        }
    }



    /**
     * Looks up each row's views once per inflation. Every question type's containers exist in this
     * one layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView orderText;//问题序号
        public TextView titleText;//问题标题
        public CustomGridView imageGrid;
        public ImageView deleteIcon;
        public RadioGroup optionGroup;
        public LinearLayout fillBlankContainer;
        public View contentLayout;
        public TextView reportText;
        /**
         * Shown when upload is allowed and the current answer mismatches the option marked
         * correct.
         */
        public TextView uploadHint;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.layout);
            orderText = itemView.findViewById(R.id.order_num);
            titleText = itemView.findViewById(R.id.title);
            deleteIcon = itemView.findViewById(R.id.delete_icon);
            fillBlankContainer = itemView.findViewById(R.id.fill_blank_container);
            optionGroup = itemView.findViewById(R.id.option_group);
            reportText = itemView.findViewById(R.id.tv_report);
            uploadHint = itemView.findViewById(R.id.qaire_list_upload);
            imageGrid = itemView.findViewById(R.id.image_grid);
            SampleCoverVideo videoImage = itemView.findViewById(R.id.questionnaire_video);
            ImageView videoMask = itemView.findViewById(R.id.questionnaire_video_mask);
            TextView videoTimer = itemView.findViewById(R.id.questionnaire_video_timer);
            contentLayout = itemView.findViewById(R.id.content_layout);
        }
    }

}
