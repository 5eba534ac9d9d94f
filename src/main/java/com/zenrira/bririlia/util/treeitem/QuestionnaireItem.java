/*
 * Binds one form question into a tree row and keeps its bean in sync with what the user enters.
 * Each bind reads the question type (0 single choice, 1 multiple choice, 2 judgement, 3 or 4
 * fill-in) and rebuilds the answer widgets from the bean. Input is enabled only when the bean's
 * checked flag is set. Choices, blanks and picture deletions are written straight back into the
 * bean, and changes go out as EventBus messages. The set visibleImageOrders is shared by the bind,
 * the single-choice listener and onCheckboxChanged, so the photo prompt survives rebinding. The
 * explain and report switches come from a JSONObject kept as the item manager's tag.
 */
package com.zenrira.bririlia.util.treeitem;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.sponsor.view.ImageGridAdapter;
import app.sponsor.view.PictureGridAdapter;
import app.util.AppUtils;
import app.grid.core.util.listener.CheckBoxChangeListener;
import app.questionnaire.view.FillBlankTextWatcher;
import app.grid.core.util.listener.OptionClickListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baozi.treerecyclerview.base.ViewHolder;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.interfaces.UrlSpanNoUnderline;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.CommonMediaFile;
import com.zenrira.bririlia.model.FillBlankOption;
import com.zenrira.bririlia.model.QuestionnaireBean;
import com.zenrira.bririlia.model.QuestionnaireThreeBean;
import com.zenrira.bririlia.model.SelectionOption;
import com.zenrira.bririlia.view.CustomGridView;


import com.baozi.treerecyclerview.item.TreeItem;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 巡查现场
 * 表单数据
 */
public class QuestionnaireItem extends TreeItem<QuestionnaireBean> {

    /**
     * Filled from getItemManager().tag on each bind when that is non-null. showReport and showExplain stay null
     * when the key is absent. Null means no override; only an explicit false hides anything.
     */
    public JSONObject config;
    /**
     * Copied from data.isChecked() on each bind and read again by the click handlers. When true,
     * it enables the choice buttons, check boxes and blanks and selects the editable picture grid.
     */
    public boolean checked;
    public Boolean showReport;
    public Boolean showExplain;

    // key：题目下标 value：选项
    public final SparseArray<String> selectedTexts = new SparseArray<>();


    /**
     * Returns its argument unchanged, so the row spans whatever span count the grid passes in.
     */
    @Override
    public int getSpanSize(int i) {
        return i;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bririlia_question_item;
    }

    /**
     * Order numbers of questions whose image_tv prompt should show. The single-choice listener and
     * onCheckboxChanged fill it, and each bind reads it, so the prompt survives notifyDataChanged
     * and view recycling.
     */
    public final Set<Integer> visibleImageOrders = new HashSet<>();

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        // 设置序号
        holder.setText(R.id.question_number_tv, data.getOrderNum() + ". ");
        checked = data.isChecked();

        // 是否显示法律依据
        // 是否显示违规上报
        Object configObject = getItemManager().tag;
        // A non-null tag of any type other than JSONObject throws ClassCastException here. When
        // the tag is null, config, showExplain and showReport keep what an earlier bind stored.
        if (configObject != null){
            this.config = (JSONObject) configObject;
            if (config != null) {
                showExplain = this.config.getBoolean("enableShowExplain");
                showReport = this.config.getBoolean("enableShowReport");
            }
        }

        // 是否需要上传照片
        boolean imgUploadAllowed = data.getImgUploadAllowed();
        // Even when upload is allowed, the prompt shows only after an answer listener has added
        // this order number to visibleImageOrders.
        if (imgUploadAllowed) {
            // 检查并根据状态设置可见性
            holder.getView(R.id.image_tv).setVisibility(visibleImageOrders.contains(data.getOrderNum()) ? View.VISIBLE : View.GONE);
        } else {
            // 直接设置为不可见
            holder.getView(R.id.image_tv).setVisibility(View.GONE);
        }

        List<SelectionOption> selectionItems = data.getSelectionItems();
        // 初始化控件
        Integer type = data.getType();
        // A null type becomes -1, which keeps the int comparisons below from unboxing null. No
        // branch matches -1, so only the shared title, picture and click handling run.
        if (type == null) {
            type = -1;
        }
        if (type == 0) {
            // 单选
            if (data.getSelectionItems() != null && data.getSelectionItems().size() != 0) {
                TextView reportTv = holder.getView(R.id.report_tv);
                // The label's visibility follows the bean's showReport flag, which toggleOption
                // sets. Its text depends only on whether the question is dealt.
                if (data.isShowReport()) {
                    reportTv.setVisibility(View.VISIBLE);
                    if (data.isDeal()) {
                        reportTv.setText("已处理");
                    } else {
                        reportTv.setText("前往上报");
                    }
                } else {
                    reportTv.setVisibility(View.GONE);
                }
                final RadioGroup radioGroup = holder.getView(R.id.radio_group);
                View view = holder.getView(R.id.view40);
                // view40 is hidden only for a checked question that is not yet dealt. An unchecked
                // or dealt question keeps it visible.
                if (checked) {
                    if (data.isDeal()) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                // The old listener is detached first. Otherwise clearCheck would call it with id
                // -1 and mark every option in the bean unchecked before the buttons are rebuilt.
                radioGroup.setOnCheckedChangeListener(null);
                radioGroup.clearCheck();
                radioGroup.removeAllViews();
                // True when the bean already holds a checked option. A default answer is applied
                // only while this stays false.
                boolean isCheckTrue = false;
                for (int i = 0; i < data.getSelectionItems().size(); i++) {
                    SelectionOption selectionOption = data.getSelectionItems().get(i);
                    if (selectionOption.getChecked()) {
                        isCheckTrue = true;
                        break;
                    }
                }
                for (int i = 0; i < data.getSelectionItems().size(); i++) {
                    final SelectionOption selectingOption = data.getSelectionItems().get(i);
                    final RadioButton radioButton = new RadioButton(radioGroup.getContext());
                    // The button id is the option's index, and the group listener below uses
                    // checkedId to index getSelectionItems().
                    radioButton.setId(i);
                    if (data.isDeal()) {
                        //已处理的题目
                        radioButton.setEnabled(false);
                    } else {
                        radioButton.setEnabled(checked);
                        if (!isCheckTrue) {
                            // With no answer yet, a correct option is first marked checked in the
                            // bean, and the button below copies that state.
                            if (selectingOption.getCorrect()) {
                                //未作答时默认选中正确选项
                                selectingOption.setChecked(true);
                                isCheckTrue = resolveCheckState(isCheckTrue, selectingOption);
                            }
                        }
                    }
                    radioButton.setText(selectingOption.getOptionText());
                    radioButton.setTextColor(radioGroup.getContext().getResources().getColor(R.color.gray11));
                    // No group listener is attached at this point, so restoring the checked state
                    // does not fire it.
                    radioButton.setChecked(selectingOption.getChecked());
                    radioButton.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
                    radioGroup.addView(radioButton);
                    String option = String.valueOf(i);
                    int position = data.getOrderNum();
                    // The arguments match the first four parameters of toggleOption.
                    radioButton.setOnClickListener(new OptionClickListener(this, position, option, radioGroup, selectingOption));
                }

                String message = "EVENT_PATROL_CORRECT_OPTION_CHANGE";
                // Posted on every bind of a single-choice question that has options. It carries
                // the whole bean, including any default answer just applied.
                EventBus.getDefault().post(new BusMessageEvent(message, data));

                // Attached only after all buttons are added. Each option becomes checked only when
                // its index equals checkedId. flag turns true at the first correct option left
                // unchecked and then stays true. Example: with options [A correct, B wrong], the
                // user picks B (checkedId 1). A becomes unchecked and, being correct, sets flag,
                // so the order number enters visibleImageOrders and image_tv shows if upload is
                // allowed.
                radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                    boolean flag = false;
                    for (int i = 0; i < data.getSelectionItems().size(); i++) {
                        SelectionOption option = data.getSelectionItems().get(i);
                        option.setChecked(i == checkedId);
                        if (option.getCorrect()) {
                            if (!flag) {
                                flag = !option.getChecked();
                            }
                        }
                        holder.getView(R.id.image_tv).setVisibility(flag && imgUploadAllowed ? View.VISIBLE : View.GONE);
                        if (flag) {
                            visibleImageOrders.add(data.getOrderNum());
                        }else {
                            visibleImageOrders.remove(data.getOrderNum());
                        }
                    }
                    // Rebinds the rows, then posts this item's position in the item manager for
                    // scrolling.
                    getItemManager().notifyDataChanged();
                    int groupPosition = getItemManager().getItemPosition(this);
                    EventBus.getDefault().post(new BusMessageEvent("EVENT_SCROLL_POSITION", groupPosition));
                });
            }
        } else if (type == 1) {
            // 多选
            int position = data.getOrderNum();
            if (selectionItems != null) {
                final RadioGroup radioGroup = holder.getView(R.id.radio_group);
                View view = holder.getView(R.id.view40);
                // Unlike single choice, view40 here depends only on checked and ignores the dealt
                // flag.
                if (checked) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }

                TextView imageTv = holder.getView(R.id.image_tv);
                // Same reset as for single choice. The RadioGroup only hosts the check boxes and
                // does not make them exclusive, since it tracks RadioButton children only.
                radioGroup.setOnCheckedChangeListener(null);
                radioGroup.clearCheck();
                radioGroup.removeAllViews();
                for (int i = 0; i < selectionItems.size(); i++) {
                    final SelectionOption option = selectionItems.get(i);
                    final CheckBox checkBox = new CheckBox(radioGroup.getContext());
                    // The id is the option's index, and onCheckboxChanged uses buttonView.getId()
                    // to find the option.
                    checkBox.setId(i);
                    checkBox.setEnabled(checked);
                    // Restored before the listener is attached, so restoring the state does not
                    // call onCheckboxChanged.
                    checkBox.setChecked(option.getChecked());
                    checkBox.setText(option.getOptionText());
                    checkBox.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
                    radioGroup.addView(checkBox);
                    // The arguments after this match the first four parameters of
                    // onCheckboxChanged.
                    checkBox.setOnCheckedChangeListener(new CheckBoxChangeListener(this, selectionItems, imageTv, imgUploadAllowed, position));
                }
            }
        } else if (type == 2) {
            // 判断
            holder.setVisible(R.id.view40, !checked);
            RadioGroup radioGroup = holder.getView(R.id.radio_group);
            radioGroup.removeAllViews();

        } else if (type == 3 || type == 4) {
            // 填空
            holder.setVisible(R.id.view40, !checked);
            Context context = holder.itemView.getContext();
            List<FillBlankOption> fillBlankItems = data.getFillBlankItems();

            if (fillBlankItems != null && fillBlankItems.size() != 0) {
                Integer type1 = data.getType();
                if (type1 != null) {
                    if (type1 == 3 || type1 == 4) {
                        LinearLayout linearLayout = holder.getView(R.id.edit_ll);
                        linearLayout.removeAllViews();
                        for (int i = 0; i < fillBlankItems.size(); i++) {
                            final FillBlankOption option = fillBlankItems.get(i);
                            View view = LayoutInflater.from(context).inflate(R.layout.bririlia_form_question_item_edit, linearLayout, false);
                            TextView titleTv = view.findViewById(R.id.sub_title_tv);
                            EditText editText = view.findViewById(R.id.fill_blank_content_edit);
                            titleTv.setText(option.getOptionText());
                            // The stored text is set before any watcher is attached, so filling it
                            // in does not report an edit.
                            editText.setText(option.getFillText());
                            if (!checked) {
                                editText.setEnabled(false);
                                editText.setFocusable(false);
                                editText.setKeyListener(null);
                                editText.addTextChangedListener(null);
                            } else {
                                editText.addTextChangedListener(new FillBlankTextWatcher(this, option));
                            }
                            linearLayout.addView(view);
                        }
                    }
                }
            }
            // Fill-in questions use edit_ll, so any choice buttons left in the group are removed.
            RadioGroup radioGroup = holder.getView(R.id.radio_group);
            radioGroup.removeAllViews();
        }

        // 设置颜色
        int orderNum = data.getOrderNum();
        Context context = holder.itemView.getContext();
        TextView titleTv = holder.getView(R.id.question_title_tv);
        // With a hint, the title gets " 【hint】" appended, and only that suffix is coloured and
        // clickable. Example: the title "Exit sign" (9 chars) with the hint "Rule 5" gives "Exit
        // sign 【Rule 5】". Both spans then run from index 9 to the end, which covers the space and
        // the brackets.
        if (!TextUtils.isEmpty(data.getHint())) {
            // Without LinkMovementMethod, the TextView does not route taps to the span's onClick.
            titleTv.setMovementMethod(LinkMovementMethod.getInstance());
            String hint = data.getHint();
            if (AppUtils.isEmpty(hint)) {
                hint = "法律依据";
            }
            String full = String.format("%s 【%s】", data.getTitle(), hint);

            // 2. 获取标题的长度
            int titleLen = data.getTitle().length();
            // 3. 获取整个带有超链接的字符串的长度
            int totalLen = full.length();

            // 4. 定义一个可以用来 操作整个字符串的对象（快速实现字符串的拼接、提高效率）
            SpannableStringBuilder ssb = new SpannableStringBuilder(full);
            ssb.setSpan(new UrlSpanNoUnderline(full) {
                @Override
                public void onClick(View widget) {
                    if (lawsNoticeListener != null) {

                    }

                }
            }, titleLen, totalLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue91)), titleLen, totalLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleTv.setText(ssb);
        } else {
            titleTv.setText(data.getTitle());
        }

        CustomGridView gridView = holder.getView(R.id.grid_view);
        List<CommonMediaFile> images = data.getImages();
        // A non-empty image list is rebuilt into ImageItems, with the file id as pid and the URL
        // as path, and stored as the bean's local list. A null or empty list leaves the earlier
        // local list in place.
        if (images != null) {
            if (images.size() > 0) {
                List<ImageItem> imagItemList = new ArrayList<>();
                imagItemList.clear();
                for (int inx = 0; inx < images.size(); inx++) {
                    CommonMediaFile item = images.get(inx);
                    ImageItem imageItem = new ImageItem();
                    imageItem.pid = item.getFileId();
                    imageItem.path = item.getUrl();
                    imagItemList.add(imageItem);
                }
                data.setLocalImagList(imagItemList);
            }
        }

        // An unchecked question gets an ImageGridAdapter over the CommonMediaFile list and its
        // photo prompt is hidden. The grid gets margins of 6 dp left and top and 20 dp bottom. The
        // cast requires the grid's parent to be a LinearLayout.
        if (!checked) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
            layoutParams.setMargins(AppUtils.dipToPx(holder.itemView.getContext(), 6), AppUtils.dipToPx(holder.itemView.getContext(), 6), 0, AppUtils.dipToPx(holder.itemView.getContext(), 20));
            gridView.setLayoutParams(layoutParams);
            ImageGridAdapter imageGridAdapter = new ImageGridAdapter(images);
            gridView.setAdapter(imageGridAdapter);
            holder.getView(R.id.image_tv).setVisibility(View.GONE);
        } else {
            // A checked question gets a PictureGridAdapter over the local ImageItem list built
            // above.
            PictureGridAdapter pictureGridAdapter = new PictureGridAdapter(holder.itemView.getContext(), data.getLocalImagList());
            pictureGridAdapter.setMaxCount(3);
            // Removes every CommonMediaFile whose url equals the deleted picture's path. notifyDataChanged()
            // runs even when images is null or empty.
            pictureGridAdapter.setOnPictureDeleteListener(pictureItem -> {
                if (images != null){
                    if (images.size() > 0){
                        ListIterator<CommonMediaFile> listIterator = images.listIterator();
                        while (listIterator.hasNext()) {
                            CommonMediaFile commonMediaFile = listIterator.next();
                            if (commonMediaFile.getUrl().equals(pictureItem.path)) {
                                listIterator.remove();
                            }
                        }
                        data.setImages(images);
                    }
                }
                getItemManager().notifyDataChanged();
            });
            gridView.setAdapter(pictureGridAdapter);
        }
        // A click posts the element id, a JSON array copy of images made by serializing and
        // reparsing them, and the clicked grid position.
        gridView.setOnItemClickListener((adapterView, view, position, l) -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", data.getElementId());
            jsonObject.put("data", JSON.parseArray(JSON.toJSONString(images)));
            jsonObject.put("position", position);
            EventBus.getDefault().post(new BusMessageEvent("EVENT_PATROL_FORM_IMAGE_CLICK", jsonObject));
        });
        gridView.setVisibility(!data.getImgUploadAllowed() ? View.GONE : View.VISIBLE);
        View explainTv = holder.getView(R.id.tools_tv);
        if (explainTv != null) {
            explainTv.setOnClickListener(view -> {
                // checked and isDeal are read at click time, so the popup event goes out only for
                // a checked question that is not dealt.
                if (checked) {
                    if (!data.isDeal()) {
                        EventBus.getDefault().post(new BusMessageEvent("EVENT_PATROL_EXPLAIN_POP", data.getItemId()));
                    }
                }
            });
            // showExplain为false 表示不显示法律依据
            if (showExplain != null) {
                if (!showExplain) {
                    explainTv.setVisibility(View.GONE);
                }
            }
        }

        holder.setOnClickListener(R.id.report_tv, view -> {
            // Ignored for dealt questions. The data from getParentItem().getData() is cast to
            // QuestionnaireThreeBean, and any other type throws ClassCastException.
            if (getParentItem() != null && getParentItem().getData() != null) {
                if (data.isDeal()) {
                    return;
                }
                QuestionnaireThreeBean areaTreeParentBean1 = (QuestionnaireThreeBean) getParentItem().getData();
                if (areaTreeParentBean1 != null) {
                    Map<String, Object> map = new HashMap<>();
                    // The map pairs the parent section's item id with this question's element id.
                    map.put("itemIngridId", areaTreeParentBean1.getItemId());
                    map.put("questionId", data.getElementId());
                    EventBus.getDefault().post(new BusMessageEvent("EVENT_REPORT_ITEM", map));
                }
            }

        });
    }

    public interface LawsNoticeListener {

    }

    public LawsNoticeListener lawsNoticeListener;

    public void setOnLawsNoticeClickListener(LawsNoticeListener lawsNoticeListener) {

    }

    /**
     * Handles a tap on a single-choice option, keyed in selectedTexts by the question's order
     * number. A tap on the option already recorded there deletes the record, clears the group,
     * unchecks every option in the bean and sets the bean's showReport false. Any other tap
     * records the option and sets showReport true only for a wrong option, unless config's
     * showReport is false. Options checked by the bean at bind time are never recorded, so the
     * first tap on one takes the second path.
     */
    public void toggleOption(int position, String option, RadioGroup radioGroup, SelectionOption selectingOption, View v) {
        // 获取是否之前选过当前选项
        String prevSelectText = selectedTexts.get(position);
        // 判断是否重复点击了选项
        if (option.equals(prevSelectText)) {
            // Example: for order number 3, a first tap on option "1" stores 3 → "1". A second tap
            // on "1" finds the same text and deletes the entry.
            selectedTexts.delete(position);
            radioGroup.clearCheck();
            data.setShowReport(false);
            for (int j = 0; j < data.getSelectionItems().size(); j++) {
                SelectionOption selectionOption1 = data.getSelectionItems().get(j);
                selectionOption1.setChecked(false);
            }
        } else {
            selectedTexts.put(position, option);
            data.setShowReport(!selectingOption.getCorrect());
            // showReport为false 表示不显示违规上报
            if (showReport != null) {
                if (!showReport) {
                    data.setShowReport(false);
                }
            }
        }
        // 更新
        String title = "EVENT_PATROL_CORRECT_OPTION_CHANGE";
        EventBus.getDefault().post(new BusMessageEvent(title, data));
    }


    /**
     * When the option is correct and isCheckTrue is false, returns the negation of the option's
     * checked flag; otherwise returns isCheckTrue unchanged. Example: (false, a correct option
     * just set checked) gives false, and (true, any option) gives true.
     */
    public final boolean resolveCheckState(boolean isCheckTrue, SelectionOption selectingOption) {
        if (selectingOption.getCorrect() && !isCheckTrue) {
            return !selectingOption.getChecked();
        } else {
            return isCheckTrue;
        }
    }

    /**
     * Writes the new state into the option at the box's index, then recomputes the photo prompt.
     * hasCorrect turns true at the first correct option and stays true. From there on, any option
     * whose checked state differs from its correct flag sets flag, and flag never resets. A
     * checked wrong option before the first correct one does not count. Example: with [A correct,
     * B wrong] and both checked, A matches but B is checked and wrong, so flag becomes true and
     * the order number enters visibleImageOrders.
     */
    public void onCheckboxChanged(List<SelectionOption> selectionItems, TextView imageTv, boolean imgUploadAllowed, int position, CompoundButton buttonView, boolean isChecked) {
        selectionItems.get(buttonView.getId()).setChecked(isChecked);
        imageTv.setVisibility(View.GONE);

        // 选择与正确答案不一致时显示 image_tv 并记录题号
        boolean hasCorrect = false;
        boolean flag = false;
        for (int j = 0; j < selectionItems.size(); j++) {
            SelectionOption selectionOption = selectionItems.get(j);
            if (!hasCorrect) {
                hasCorrect = selectionOption.getCorrect();
            }
            boolean isCorrect = selectionOption.getCorrect();
            // This local checked shadows the field of the same name.
            boolean checked = selectionOption.getChecked();
            if (hasCorrect && (checked && !isCorrect || !checked && isCorrect)) {
                flag = true;
            } else {
                if (isCorrect) {
                    if (!flag) {
                        flag = !checked;
                    }
                }
            }
            // Visibility is set on every pass, so the value after the last option is the one that
            // stands.
            imageTv.setVisibility(flag && imgUploadAllowed ? View.VISIBLE : View.GONE);
            if (flag) {
                visibleImageOrders.add(position);
            }else {
                visibleImageOrders.remove(position);
            }
        }
    }

}
