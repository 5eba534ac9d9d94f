/*
 * Binds one fill-in question (AssiginTaskSponsorFillBean) to a tree-recycler row. It builds the
 * title, with a clickable range part when a range is set, and then chooses an input widget by
 * data.getType() and inflates it into the shared container. The listeners it wires write user
 * input back into the answer beans held by data. Per-bind state is refreshed at the top of
 * onBindViewHolder before the widget builders read it: isFile, config, showExplain and fileUpload.
 * Image clicks, explain and report requests, and radio option changes are posted on EventBus
 * rather than handled here.
 */
package com.zenrira.bririlia.util.treeitem;

import android.content.Context;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.AppUtils;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baozi.treerecyclerview.base.ViewHolder;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillAnswerBean;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillBean;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillExtendBean;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.view.CustomGridView;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.baozi.treerecyclerview.item.TreeItem;

import app.sponsor.view.PictureGridAdapter;
import app.questionnaire.view.ConditionalTextWatcher;
import app.questionnaire.view.ContextTextClickListener;
import app.questionnaire.view.ContextTextClickListenerAlt;
import app.questionnaire.view.SponsorClickListener;
import app.questionnaire.view.SponsorFillTextWatcher;
import app.questionnaire.view.SponsorFillTextWatcherAlt;
import app.questionnaire.view.SponsorItemClickListener;
import app.questionnaire.view.SponsorTagAdapter;
import app.questionnaire.view.ValidatingTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class SponsorTreeItem extends TreeItem<AssiginTaskSponsorFillBean> {
    /**
     * Boxed so that a missing config value stays null; the explain button is hidden only when this
     * is explicitly false.
     */
    public Boolean showExplain;

    private SparseArray<Boolean> conditionCheck = new SparseArray<>();
    /**
     * Sorted numbers of questions whose edit text should show once they already have an answer id;
     * only read during bind.
     */
    public final Set<Integer> visibleSorted = new HashSet<>();

    private static final String OPTION_EDIT_TEXT = "修改";

    /**
     * Taken from the item manager's tag on each bind, so every item of that manager sees the same
     * config object.
     */
    public JSONObject config;

    /**
     * Overwritten from data on every bind. True makes text inputs editable and sets the picture
     * adapter on the grid. False disables inputs and shows set_btn for radio questions.
     */
    public boolean isFile = true;

    /**
     * Indexed directly by data.getType(), so a type outside 0..23 throws
     * ArrayIndexOutOfBoundsException; for example, type 6 gives "数值", which matches the numeric
     * case in the switch.
     */
    public String[] typeNames = new String[]{"单选", "多选", "单行文本", "多行文本", "时间类型", "上传图片", "数值", "地址", "签名", "文件", "视频", "单选下拉", "复选下拉", "时间区间",
    "未知0", "未知1", "未知2", "未知3", "未知4", "未知5", "未知6", "未知7", "未知8", "未知9"};

    @Override
    public int getLayoutId() {
        return R.layout.item_assigin_task_sponsor_fill;
    }

    public final void reset() {

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder) {
        // Used as the row's index prefix, handed to the span so a click knows which question it
        // belongs to, and logged.
        int sorted = data.getSorted();

        Context context = viewHolder.itemView.getContext();
        TextView nameTxt = viewHolder.getView(R.id.item_follow_up_name);

        // With a range the title reads name【range】, and only the bracketed part is clickable and
        // theme-coloured.
        if (!TextUtils.isEmpty(data.getRange())) {
            nameTxt.setMovementMethod(LinkMovementMethod.getInstance());

            String name = String.format("%s【%s】", data.getName(), AppUtils.isEmpty(data.getRange()) ? "企业信息":data.getRange());
            LawsNoticeSpan legalRuleSpan = new LawsNoticeSpan(this, name, sorted);
            // Starting at the name's length puts the span on the opening bracket; for name "A" and
            // range "B" the text is "A【B】", start 1 and end 4, so the span covers "【B】".
            int start = data.getName().length();
            int end = name.length();

            SpannableStringBuilder clickSpannable = new SpannableStringBuilder(name);
            // INCLUSIVE_EXCLUSIVE lets text inserted at the start join the link, while the type
            // label appended below stays outside both spans.
            clickSpannable.setSpan(legalRuleSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            clickSpannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_theme)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 直接追加类型，保留上面设置的样式
            clickSpannable.append(String.format("\t【%s】", typeNames[data.getType()]));
            nameTxt.setText(clickSpannable);

        } else {
            // No range: plain title with a tab and the type label, and no link handling.
            nameTxt.setText(String.format("%s\t【%s】", data.getName(), typeNames[data.getType()]));
        }
       
        
        Timber.d("refreshLegalRule,\ti=%s,\ttypes=%s,\tName=%s,\tRange=%s", sorted, typeNames[data.getType()], data.getName(), data.getRange());

        viewHolder.setText(R.id.item_follow_up_left_index_txt, data.getSorted() + ". ");
        // Refreshed before the switch because addInputLayout, bindRadioButtons and the grid code
        // below all read isFile.
        isFile = data.isFile();

        // The tag is shared by the item manager and is cast straight to JSONObject.
        Object extra = getItemManager().tag;
        if (extra != null) {
            config = (JSONObject) extra;
            if (config != null) {
                // fastjson returns null for a missing key, which leaves showExplain null and the
                // explain button untouched.
                showExplain = config.getBoolean("enableShowExplain");
                Boolean showReport = config.getBoolean("enableShowReport");
            }
        }

        // The edit text shows only for an already answered question listed in visibleSorted.
        // bindRadioButtons and non-file uploads may later override this visibility in the same
        // bind.
        if (AppUtils.hasText(data.getAnswerId())) {
            viewHolder.getView(R.id.item_follow_up_edit_txt).setVisibility(visibleSorted.contains(data.getSorted()) ? View.VISIBLE:View.GONE);
        } else {
            viewHolder.getView(R.id.item_follow_up_edit_txt).setVisibility(View.GONE);
        }

        // The type code picks the widget. Types 5, 8, 9, 10 and 14 upward have no case here and
        // add nothing to the container.
        switch (data.getType()) {
            case 0:
                { // 单选
                    bindRadioButtons(viewHolder);
                    break;
                }

            case 1:
                { // 多选
                    data.getSorted();
                    bindCheckboxes(viewHolder);
                    break;
                }

            // Types 2, 3 and 6 get one label-and-input row per answer bean, and always at least
            // one row. For an empty list, index 0 creates and appends a bean, giving one row and
            // size 1; for a list of 3 the rows are indexes 0, 1 and 2.
            case 2:
            case 3:
            case 6:         // 数值
                {
                    Context itemContext = viewHolder.itemView.getContext();
                    // A non-null list is needed because addInputLayout may append new beans, and
                    // they must end up stored in data.
                    List<AssiginTaskSponsorFillAnswerBean> subList = ensureAnswerList();

                    LinearLayout containerLayout = viewHolder.getView(R.id.cash_box_main_container);

                    // 【注意】循环添加前，如果不清空会导致重复添加导致问题
                    containerLayout.setVisibility(View.VISIBLE);
                    
                    LinearLayout layout = viewHolder.getView(R.id.cash_box_main_container);
                    layout.removeAllViews();
                    addInputLayout(itemContext, layout, subList, 0);

                    // Starts at 1 because row 0 was added above. Every index here is below the
                    // size, so no new beans are appended in this loop.
                    for (int i = 1;i < subList.size();i++) {
                        addInputLayout(itemContext, layout, subList, i);
                    }

                    // The listener receives the same layout and list, so it works on the rows and
                    // beans just built.
                    containerLayout.setOnClickListener(new SponsorClickListener(this, viewHolder, itemContext, layout, subList));
                    break;
                }

            // Multi-select dropdown: nothing is built when there are no options; otherwise the
            // options are shown as tags in a flow layout.
            case 12: { // 复选下拉

                Context itemContext = viewHolder.itemView.getContext();
                List<AssiginTaskSponsorFillAnswerBean> answerBeanList = data.getAnswerList();
                if (answerBeanList == null || answerBeanList.size() == 0) {
                    break;
                }
                // Called before the adapter is created, so the adapter gets the list after this
                // update.
                data.setAnswerListChecked();

                LinearLayout layout = viewHolder.getView(R.id.cash_box_main_container);
                LayoutInflater infla = LayoutInflater.from(itemContext);
                View view = infla.inflate(R.layout.item_assigin_task_sponsor_fill_records_multiple, layout, false);
                TagFlowLayout tagFlowLayout = view.findViewById(R.id.item_sponsor_fill_cb_flow_tag);

                SponsorTagAdapter tagAdapter = new SponsorTagAdapter(this, answerBeanList, itemContext);
                tagFlowLayout.setAdapter(tagAdapter);
                // The new view was inflated with attachToRoot false, so clearing first leaves it
                // as the container's only child.
                layout.removeAllViews();
                layout.addView(view);
                break;
            }
            // Date types: type 4 shows a start field only, type 13 adds a separator and end field.
            // Bean 0 holds the start and bean 1 the end, and missing beans are created and
            // appended.
            case 4:
            case 13:
            { // 时间类型 / 时间区间
                Context itemContext = viewHolder.itemView.getContext();
                List<AssiginTaskSponsorFillAnswerBean> subList = ensureAnswerList();

                LinearLayout layout = viewHolder.getView(R.id.cash_box_main_container);
                LayoutInflater infla = LayoutInflater.from(itemContext);
                layout.removeAllViews();
                View view = infla.inflate(R.layout.item_assigin_task_sponsor_fill_date, layout, false);

                boolean isRange = data.getType() == 13;

                TextView dateStart = view.findViewById(R.id.sponsor_fill_date_start);
                TextView dateSplit = view.findViewById(R.id.sponsor_fill_date_split);
                TextView dateEnd = view.findViewById(R.id.sponsor_fill_date_end);



                // Each watcher captures the bean picked at that moment, so the start watcher keeps
                // bean 0 even after this variable moves on to bean 1.
                AssiginTaskSponsorFillAnswerBean bean = null;
                if (subList.size() > 0) {
                    bean = subList.get(0);
                    dateStart.setText(bean.getCodeVal());
                } else {
                    bean = new AssiginTaskSponsorFillAnswerBean();
                    subList.add(bean);
                }
                dateStart.setOnClickListener(new ContextTextClickListenerAlt(itemContext, dateStart));
                dateStart.addTextChangedListener(new ConditionalTextWatcher(this, isRange, dateStart, dateEnd, bean));

                if (isRange) {
                    // Example: a range question with an empty list gets bean 0 from the branch
                    // above and bean 1 here, ending at size 2; with size 1 only bean 1 is added.
                    if (subList.size() > 1) {
                        bean = subList.get(1);
                        dateEnd.setText(bean.getCodeVal());
                    } else {
                        bean = new AssiginTaskSponsorFillAnswerBean();
                        subList.add(bean);
                    }

                    dateSplit.setVisibility(View.VISIBLE);
                    dateEnd.setVisibility(View.VISIBLE);
                    dateEnd.setOnClickListener(new ContextTextClickListener(itemContext, dateEnd));

                    // The end watcher holds bean 1 and both views; the start watcher above
                    // receives isRange and both views as well.
                    dateEnd.addTextChangedListener(new ValidatingTextWatcher(this, dateStart, dateEnd, bean));
                } else {
                    dateSplit.setVisibility(View.GONE);
                    dateEnd.setVisibility(View.GONE);
                }



                layout.addView(view);

                break;
            }
            // Address: one text field bound to bean 0, plus an image whose clicks go to
            // SponsorItemClickListener, all inflated from the signature layout.
            case 7:
                { // 地址
                    Context itemContext = viewHolder.itemView.getContext();
                    List<AssiginTaskSponsorFillAnswerBean> subList = ensureAnswerList();

                    LinearLayout layout = viewHolder.getView(R.id.cash_box_main_container);
                    LayoutInflater infla = LayoutInflater.from(itemContext);
                    layout.removeAllViews();
                    View view = infla.inflate(R.layout.item_assigin_task_sponsor_fill_signature, layout, false);

                    EditText editText = view.findViewById(R.id.item_assiginTaskSponsorFillAnswer_edit_text);
                    ImageView signatureImage = view.findViewById(R.id.sponsor_fill_signature_image);

                    AssiginTaskSponsorFillAnswerBean bean = null;
                    if (subList.size() > 0) {
                        bean = subList.get(0);
                        editText.setText(bean.getCodeVal());
                    } else {
                        bean = new AssiginTaskSponsorFillAnswerBean();
                        subList.add(bean);
                    }
                    // Input is written into bean 0, which was created and appended when the list
                    // was empty so that it stays in data.
                    editText.addTextChangedListener(new SponsorFillTextWatcherAlt(this, bean));

                    signatureImage.setOnClickListener(new SponsorItemClickListener(this));

                    layout.addView(view);
                    break;
                }

            // Single-select dropdown; no options means no spinner.
            case 11:
                { // 单选下拉
                    Context context1 = viewHolder.itemView.getContext();
                    List<AssiginTaskSponsorFillAnswerBean> subList = data.getAnswerList();
                    if (subList == null || subList.size() == 0) {
                        break;
                    }
                    data.setAnswerListChecked();

                    LinearLayout layout = viewHolder.getView(R.id.cash_box_main_container);
                    LayoutInflater infla = LayoutInflater.from(context1);
                    View view = infla.inflate(R.layout.item_assigin_task_sponsor_fill_auto_check, layout, false);
                    MaterialSpinner spinner = view.findViewById(R.id.item_follow_auto_check_spinner);

                    spinner.setItems(subList);
                    // Selects the first checked bean only. If none is checked the spinner keeps
                    // its default selection.
                    for (int i = 0;i < subList.size();i++) {
                        if (subList.get(i).isChecked()) {
                            spinner.setSelectedIndex(i);
                            break;
                        }
                    }

                    // A choice stores the chosen bean's id as the question's answer id; the beans'
                    // checked flags are not touched here.
                    spinner.setOnItemSelectedListener((view1, position, id, item) -> {
                        Timber.d("msCheck.setOnItemSelectedListener,\tposition=%s, \titem=%s", position, JSON.toJSONString(item));

                        data.setAnswerId(((AssiginTaskSponsorFillAnswerBean)item).getId());
                    });
                    layout.removeAllViews();
                    layout.addView(view);

                    break;
                }

        }

        //*****************************************************************************************
        // 提供附件上传组件
        //   初始化 组件
        GridView gridView = (CustomGridView) viewHolder.getView(R.id.manager_patrol_visit_form_image_grid);
        // Read from data on each bind; the grid is hidden when uploads are off.
        fileUpload = data.isFileUpload();
        gridView.setVisibility(fileUpload ? View.VISIBLE : View.GONE);

        if (fileUpload) {
            // Runs before getLocalImagList is read, so both adapters are built after this
            // conversion.
            data.fileUrl2ImageItem();
            PictureGridAdapter adapter;

            // 非文件模式：只调整边距，不给列表设置适配器
            if (!isFile) {
                // The cast requires the grid's parent to be a LinearLayout. Margins become 6dp
                // left and top and 20dp bottom, with no right margin.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)gridView.getLayoutParams();

                int dip6 = AppUtils.dp2px(viewHolder.itemView.getContext(), 6.0F);
                int dip20 = AppUtils.dp2px(viewHolder.itemView.getContext(), 20.0F);

                layoutParams.setMargins(dip6, dip6, 0, dip20);
                gridView.setLayoutParams(layoutParams);

                adapter = new PictureGridAdapter(viewHolder.itemView.getContext(), data.getLocalImagList());
                adapter.setMaxCount(3);

                // This overrides the edit-text visibility set earlier in this bind.
                viewHolder.getView(R.id.item_follow_up_edit_txt).setVisibility(View.GONE);
            } else {
                adapter = new PictureGridAdapter(viewHolder.itemView.getContext(), data.getLocalImagList());

                // 设置 可编辑的图片 最大数量
                adapter.setMaxCount(3);

                //    赋值上传图片 适配器
                gridView.setAdapter(adapter);
            }


            // 点击图片，通过总线发送图片点击事件
        gridView.setOnItemClickListener((parent, view, position, id) -> {
                // Payload: the question id, the local image list turned into a JSON array by
                // serialising and re-parsing it, and the clicked position.
                JSONObject obj = new JSONObject();
                obj.put("id", data.getId());
                obj.put("data", JSON.parseArray(JSON.toJSONString(data.getLocalImagList())));
                obj.put("position", position);

                EventBus.getDefault().post(new BusMessageEvent("EVENT_PATROL_FORM_IMAGE_CLICK", obj));
            });
        }

        // 设置执行人查看解析
        View btn_set = viewHolder.getView(R.id.item_follow_up_left_set_btn);
        // The click posts the explain event only in file mode, with the question's from-id.
        if (btn_set != null) {
            btn_set.setOnClickListener(v -> {
                if (isFile) {
                    EventBus.getDefault().post(new BusMessageEvent("EVENT_PATROL_EXPLAIN_POP", data.getFromId()));
                }
            });
            // Only an explicit false hides the button; this code never sets it back to visible.
            if (showExplain != null && !showExplain) {
                btn_set.setVisibility(View.GONE);
            }
        }


        // 设置举报按钮
        viewHolder.setOnClickListener(R.id.patrol_fill_report_btn, view -> {
            // The report event carries the question id under itemIngridId and the from-id under
            // questionId.
            Map<String, Object> map = new HashMap<>();
            map.put("itemIngridId", data.getId());
            map.put("questionId", data.getFromId());
            EventBus.getDefault().post(new BusMessageEvent("EVENT_REPORT_ITEM", map));
        });
    }


    /**
     * Multi-select: option CheckBoxes are rebuilt inside the RadioGroup. RadioGroup manages only
     * RadioButton children, so several boxes can be checked at once. Each box writes its own state
     * into its bean and then calls initSubmitCheck.
     */
    public final void bindCheckboxes(ViewHolder viewHolder) {
        List<AssiginTaskSponsorFillAnswerBean> answerList = data.getAnswerList();
        if (answerList == null || answerList.size() == 0) {
            return;
        }
        data.setAnswerListChecked();

        // 【注意】这里特别注意：在 onBindViewHolder 中，对 radioGroup 需要先将监听器移除，否则重绘界面效果可能会有问题
        // 即：先 removeAllViews 后再 add View
        RadioGroup radioGroup = viewHolder.getView(R.id.item_sponsor_fill_radioGroup);
        TextView editTxt = viewHolder.getView(R.id.item_follow_up_edit_txt);

        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.clearCheck();
        radioGroup.removeAllViews();

        for (int i = 0;i < answerList.size();i++) {
            final AssiginTaskSponsorFillAnswerBean answerBean =  answerList.get(i);

            CheckBox rb = new CheckBox(radioGroup.getContext());

            // The id is the option index, so rows repeat ids 0, 1, 2 and so on.
            rb.setId(i);
            rb.setChecked(answerBean.isChecked());
            rb.setText(answerBean.getCodeVal());
            rb.setLayoutParams(new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // 添加按钮到 RadioGroup
            radioGroup.addView( rb);

            // Attached after setChecked, so setting the initial state does not call back into
            // data.
            rb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // isChecked 是当前的真实状态值，即：
                // true 是已选择；false 是未选择
                answerBean.setChecked(isChecked);
                data.initSubmitCheck();
                });
        }

    }


    /**
     * Single choice: the edit text shows "修改" when extend entries exist, and set_btn is visible
     * only outside file mode. One RadioButton is built per option, pre-checked from the answer
     * ids. The option-change event is posted, and then a group listener keeps the beans' flags in
     * step with the selection.
     */
    public final void bindRadioButtons(ViewHolder viewHolder) {

        List<AssiginTaskSponsorFillAnswerBean> answerList = data.getAnswerList();
        if (answerList == null || answerList.size() == 0) {
            return;
        }
        data.setAnswerListChecked();

        // 【注意】这里特别注意：在 onBindViewHolder 中，对 radioGroup 需要先将监听器移除，否则重绘界面效果可能会有问题
        // 即：先 removeAllViews 后再 add View
        TextView editTxt = viewHolder.getView(R.id.item_follow_up_edit_txt);

        List<AssiginTaskSponsorFillExtendBean> extendList=  data.getExtend();
        if (extendList != null && data.getExtend().size() >0) {
            editTxt.setVisibility(View.VISIBLE);
            editTxt.setText(OPTION_EDIT_TEXT);
        } else {
            editTxt.setVisibility(View.GONE);
        }

        viewHolder.getView(R.id.set_btn).setVisibility(isFile ? View.GONE : View.VISIBLE);

        RadioGroup radioGroup = viewHolder.getView(R.id.item_sponsor_fill_radioGroup);
        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.clearCheck();
        radioGroup.removeAllViews();

        for (int i = 0;i < answerList.size();i++) {
            final AssiginTaskSponsorFillAnswerBean answerBean =  answerList.get(i);

            RadioButton rb = new RadioButton(radioGroup.getContext());
            // Id equals the option index; the group listener below compares checkedId with the
            // index and relies on this.
            rb.setId(i);

            // An option is marked checked when its id is one of the comma-separated answer ids.
            // Flags already set are not cleared here.
            if (data.hasAnswerId(answerBean.getId())) {
                answerBean.setChecked(true);
                // If several ids match, RadioGroup keeps only the last added button checked, while
                // every matching bean stays flagged.
                rb.setChecked(true);
            }

            rb.setText(answerBean.getCodeVal());
            rb.setTextColor(radioGroup.getContext().getResources().getColor(R.color.colorPrimary));

            rb.setLayoutParams(new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // 添加按钮到 RadioGroup
            radioGroup.addView(rb);
            String key = String.valueOf(i);
        }


        // Posted on every bind, before the listener is attached, with the whole question bean.
        EventBus.getDefault().post(new BusMessageEvent("EVENT_PATROL_CORRECT_OPTION_CHANGE", data));


        // 监听选项变动，同步修改数据
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Only the bean at checkedId ends up flagged true. For checkedId 2 of 4 options the
            // flags become false, false, true, false; after clearCheck the id is -1 and all become
            // false.
            for (int i = 0; i < answerList.size(); i++) {
                final AssiginTaskSponsorFillAnswerBean answerBean = answerList.get(i);
                answerBean.setChecked(i == checkedId);

                //***********************************************************************************
                // 是否显示 修改 按钮的判断

                // 有 修改 设置 按钮 的存在
                if (i == checkedId && data.getExtend() != null && data.getExtend().size() > 0) {
                    // 判断 是否是 修改选项
                    boolean equals = answerBean.getId().equals(data.getExtend().get(0).getAnswerId());
                    // 如果是修改选项，隐藏按钮
                    if (equals) {
                        // The chosen option is compared only with the first extend entry's answer
                        // id. A match hides the edit text; any other choice shows "修改".
                        editTxt.setVisibility(View.GONE);
                    } else {
                        // 如果不是修改选项，显示修改按钮
                        editTxt.setVisibility(View.VISIBLE);
                        editTxt.setText(OPTION_EDIT_TEXT);
                    }
                }
            }
            // Runs after every flag is updated, so it sees the final selection.
            data.initSubmitCheck();
        });

    }


    /**
     * Inflates one label-and-input row for the answer at index count. When count is at or past the
     * list size, a blank bean is appended and the row starts empty. File mode attaches a watcher
     * that writes into that bean; otherwise the field is made read-only.
     */
    public final void addInputLayout(Context context1, LinearLayout layout, @NonNull List<AssiginTaskSponsorFillAnswerBean> answerBeanList, int count) {
        LayoutInflater infla = LayoutInflater.from(context1);
        View view = infla.inflate(R.layout.item_assigin_task_sponsor_fill_answer, layout, false);
        TextView nameTxt = view.findViewById(R.id.item_assiginTaskSponsorFillAnswer_name);
        EditText editText = view.findViewById(R.id.item_assiginTaskSponsorFillAnswer_edit_text);

        Timber.d("addInputLayout,\tcount=%s,\ttypes=%s,\tName=%s,\tRange=%s", count, typeNames[data.getType()], data.getName(), data.getRange());

        AssiginTaskSponsorFillAnswerBean bean = null;
        if (answerBeanList.size() > count) {
            bean = answerBeanList.get(count);
            nameTxt.setText(bean.getComment());
            editText.setText(bean.getCodeVal());
        } else {
            bean = new AssiginTaskSponsorFillAnswerBean();
            answerBeanList.add(bean);
        }

        // TYPE_CLASS_NUMBER without variation flags allows digits only, with no sign or decimal
        // point.
        if (data.getType() == 6) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }


        if (isFile) {
            editText.addTextChangedListener(new SponsorFillTextWatcher(this, bean));
        } else {
            // Disabling, removing focus and dropping the key listener together stop both typing
            // and soft-keyboard input.
            editText.setEnabled(false);
            editText.setFocusable(false);
            editText.setKeyListener(null);
            editText.addTextChangedListener(null);

        }


        layout.addView(view);
    }

    /**
     * Returns data's answer list and first stores a new empty ArrayList when it is null. Callers
     * add beans to the returned list, so the additions persist in data.
     */
    public final List<AssiginTaskSponsorFillAnswerBean> ensureAnswerList() {
        if (data.getAnswerList() == null) {
            List<AssiginTaskSponsorFillAnswerBean> answerBeanArrayList = new ArrayList<AssiginTaskSponsorFillAnswerBean>();
            data.setAnswerList(answerBeanArrayList);
        }

        return data.getAnswerList();
    }


    /**
     * Type of the listener that LawsNoticeSpan reads on click; it declares no methods.
     */
    public interface OnLawsNoticeClickListener {
    }

    public OnLawsNoticeClickListener lawsNoticeListener;

    public void setOnLawsNoticeClickListener(OnLawsNoticeClickListener onLawsNoticeClickListener) {
    }


    /**
     * Set from data on every bind and controls whether the picture grid is shown.
     */
    public boolean fileUpload;

}
