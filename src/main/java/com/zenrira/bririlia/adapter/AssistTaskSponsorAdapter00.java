/*
 * Renders a list of form questions in a RecyclerView, one row per AssiginTaskSponsorFillBean, and
 * picks the widgets from the bean's numeric type: radio buttons, checkboxes, text rows, one or two
 * time fields, a single input, an image, a file name, a video, a spinner or a tag flow. Each bind
 * reads the saved answer from the bean's answerId or answerList. Listeners and watchers then write
 * edits straight back into those same bean objects, so beanList holds the form's live state.
 * updateExtendVisibility decides whether the extend hint icon shows after a user change, while
 * bindAnswerRows and addInputLayout build the repeatable text rows. context, types and beanList
 * must be set before the list is shown.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillAnswerBean;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillBean;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillExtendBean;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillFileBean;
import com.zenrira.bririlia.view.CustomGridView;
import com.zenrira.bririlia.view.SampleCoverVideo;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.sponsor.view.AnswerValueWatcher;
import app.sponsor.view.CheckedValueWatcher;
import app.sponsor.view.OtherAnswerListWatcher;
import app.sponsor.view.PictureGridAdapter;
import app.sponsor.view.SponsorClickListener;
import app.sponsor.view.SponsorTagAdapter;
import app.sponsor.view.ValueWatcher;
import app.dialog.MessageDialog;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.log.Logger;

/**
 * Raw RecyclerView.Adapter: onBindViewHolder casts every holder to the inner ViewHolder, which
 * onCreateViewHolder always creates, so no other holder type may be supplied.
 */
public class AssistTaskSponsorAdapter00 extends RecyclerView.Adapter {
    /**
     * Indexed by bean type in log calls during binding, so it needs an entry for every type value
     * in beanList, or binding throws ArrayIndexOutOfBoundsException.
     */
    public String[] types;
    public Context context;
    /**
     * The questions being edited; null counts as an empty list. Listeners and watchers mutate
     * these beans in place, so the caller reads answers back from the same objects.
     */
    public List<AssiginTaskSponsorFillBean> beanList;
    public OnClickCallListener clickCallListener;
    /**
     * Read by the link span when it is tapped; it may stay null, and then taps do nothing.
     */
    public OnLawsNoticeClickListener lawsNoticeListener;
    /**
     * Overwritten on every bind with the current bean's isFile() and read in the video case to
     * show fileIcon, so it reflects only the row bound most recently.
     */
    public boolean fileMode;
    @Override
    public int getItemCount() {
        return beanList==null?0:beanList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Skips binding if the list became null or shorter than the position RecyclerView asks
        // for.
        if(beanList==null||beanList.size()<=i){
            return;
        }
        AssiginTaskSponsorFillBean bean = beanList.get(i);
        viewHolder.rangeText.setText(bean.getRange());
        Logger.instance.log("refreshLegalRule,\ti=%s,\ttypes=%s,\tName=%s,\tRange=%s",i,types[bean.getType()],bean.getName(),bean.getRange());
        // Rows are numbered from 1: position 0 shows "1." and position 4 shows "5.".
        viewHolder.indexText.setText(String.format("%s.",(i+1)));

        fileMode = bean.isFile();
        if(AppUtils.hasText(bean.getComments())){
            viewHolder.commentText.setVisibility(View.VISIBLE);
            viewHolder.commentText.setText(bean.getComments());
        }else{
            viewHolder.commentText.setVisibility(View.GONE);
        }
        // With userChange false this always leaves the icon INVISIBLE, so a recycled holder never
        // carries the icon over from a previous bean; only a later user edit can make it visible.
        updateExtendVisibility(viewHolder,bean,false);
        // Holders are recycled, so the shared video, file icon and answer views are reset first;
        // each case below inflates fresh views into answerContainer. Because fresh views are built
        // on every bind, listeners and watchers never pile up on old widgets.
        viewHolder.videoPlayer.setVisibility(View.GONE);
        viewHolder.fileIcon.setVisibility(View.GONE);
        viewHolder.answerContainer.removeAllViews();
        viewHolder.answerContainer.removeAllViews();


        // Type codes choose the widget. Codes 2, 3 and 6, and any code not listed, share the
        // editable text-row layout. Code 5 adds nothing, and codes 4 and 13 share the time layout.
        switch (bean.getType()){//界面选择
            case 0://radio
                List<AssiginTaskSponsorFillAnswerBean> answerList = bean.getAnswerList();
                // With no options there is nothing to choose, so the row shows only its index,
                // range and comment.
                if(null==answerList||answerList.size() == 0){
                    break;
                }
                if(bean.getType()==0){
                    bean.setAnswerListChecked();
                    View itemView = LayoutInflater.from(context).inflate(R.layout.item_assit_fill_rank, viewHolder.answerContainer,false);
                    TextView titleText = itemView.findViewById(R.id.titleText);
                    titleText.setText(bean.getName());//显示名称
                    RadioGroup containerLayout = itemView.findViewById(R.id.containerLayout);
                    containerLayout.setVisibility(View.VISIBLE);
                    for (int j = 0; j < answerList.size(); j++) {
                        AssiginTaskSponsorFillAnswerBean optionBean = answerList.get(j);
                        RadioButton radioButton = new RadioButton(containerLayout.getContext());
                        // Each button's id is its option index, so the checked-change callback's
                        // id can be compared directly with list position j.
                        radioButton.setId(j);
                        // The saved selection is restored by exact match on each comma-separated
                        // value. For example, an answerId of "12,15" checks the option whose id is "15".
                        if(bean.hasAnswerId(optionBean.getId())) {
                            optionBean.setChecked(true);
                        }else{
                            optionBean.setChecked(false);
                        }
                        radioButton.setChecked(optionBean.isChecked());
                        radioButton.setText(optionBean.getCodeVal());
                        radioButton.setTextColor(containerLayout.getContext().getResources().getColor(R.color.colorDarkGold));
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                        radioButton.setLayoutParams(params);
                        containerLayout.addView(radioButton);
                    }
                    // Installed after the buttons are checked, so restoring the saved choice does
                    // not fire it. On a change, only the option whose index equals the checked id
                    // stays flagged: choosing the third button leaves just answerList.get(2)
                    // checked. The extend icon is then re-evaluated as a user change.
                    containerLayout.setOnCheckedChangeListener((radioGroup, id) -> {
                        for (int j = 0; j < answerList.size(); j++) {
                            answerList.get(j).setChecked(j == id);
                        }
                        updateExtendVisibility(viewHolder,bean,true);
                    });
                    viewHolder.answerContainer.addView(itemView);
                }
                break;
            case 1://checkbox
                List<AssiginTaskSponsorFillAnswerBean> answerList2 = bean.getAnswerList();
                if( answerList2 == null||answerList2.size() == 0){
                    break;
                }
                bean.setAnswerListChecked();
                // Checkboxes reuse the radio layout and are added to the same RadioGroup.
                // RadioGroup enforces exclusivity only among RadioButtons, so any number of these
                // boxes can be checked.
                View itemView2 = LayoutInflater.from(context).inflate(R.layout.item_assit_fill_rank, viewHolder.answerContainer,false);
                TextView titleText = itemView2.findViewById(R.id.titleText);
                titleText.setText(bean.getName());//显示名称
                RadioGroup containerLayout = itemView2.findViewById(R.id.containerLayout);
                containerLayout.setVisibility(View.VISIBLE);
                for (int j = 0; j < answerList2.size(); j++) {
                    AssiginTaskSponsorFillAnswerBean optionBean = answerList2.get(j);
                    CheckBox checkBox = new CheckBox(containerLayout.getContext());
                    checkBox.setId(j);
                    if(bean.hasAnswerId(optionBean.getId())) {
                        optionBean.setChecked(true);
                    }else{
                        optionBean.setChecked(false);
                    }
                    checkBox.setChecked(optionBean.isChecked());
                    checkBox.setText(optionBean.getCodeVal());
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                    checkBox.setLayoutParams(params);
                    containerLayout.addView(checkBox);
                    // Attached after the initial setChecked, so restoring state does not fire it.
                    // Each lambda captures its own optionBean and flips only that option's flag
                    // before the extend icon is re-evaluated.
                    checkBox.setOnCheckedChangeListener((compoundButton, aBoolean) -> {
                        optionBean.setChecked(aBoolean);
                        updateExtendVisibility(viewHolder,bean,true);
                    });
                }
                viewHolder.answerContainer.addView(itemView2);
                break;
            case 6://数量
            case 2:
            case 3:
                bindAnswerRows(viewHolder,bean);
                break;
            case 13://时间2
            case 4://时间
                // Ensures a non-null list on the bean that the start and end answers can be
                // appended to and read from later.
                List<AssiginTaskSponsorFillAnswerBean> answerList1 = ensureAnswerList(bean);
                View itemView3 = LayoutInflater.from(context).inflate(R.layout.item_assit_fill_value_text, viewHolder.answerContainer,false);
                // Type 13 is a range with a start and an end field; type 4 has a single field.
                boolean isDouble = bean.getType()==13;
                TextView nameText = itemView3.findViewById(R.id.nameText);
                TextView valueText1 = itemView3.findViewById(R.id.valueText1);
                TextView toText = itemView3.findViewById(R.id.toText);
                TextView valueText2 = itemView3.findViewById(R.id.valueText2);
                AssiginTaskSponsorFillAnswerBean answerBean;
                // A stored first answer takes precedence. Otherwise the value is seeded from
                // answerId, using the part before the first comma for a range: answerId "x,y"
                // gives "x" here, and for type 4 the whole string is used.
                if(answerList1.size()>0){
                    answerBean = answerList1.get(0);
                    valueText1.setText(answerBean.getCodeVal());
                }else{
                    answerBean = new AssiginTaskSponsorFillAnswerBean();
                    if(AppUtils.hasText(bean.getAnswerId())){
                        if(isDouble){
                            answerBean.setCodeVal(bean.getAnswerId().split(",")[0]);
                        }else{
                            answerBean.setCodeVal(bean.getAnswerId());
                        }
                        valueText1.setText(answerBean.getCodeVal());
                    }
                    // Appending keeps index 0 as the start value, so a later bind finds it in the
                    // list and no longer depends on answerId.
                    answerList1.add(answerBean);
                }
                // Watchers are added after setText, so seeding the saved value does not trigger
                // them.
                valueText1.setOnClickListener(v -> AppUtils.showTimePicker(context,valueText1));
                valueText1.addTextChangedListener(new CheckedValueWatcher(this,isDouble,valueText1,valueText2,answerBean));
                if(isDouble){
                    // The end value comes from list index 1 when present. Otherwise it comes from
                    // the second comma part of answerId: "x,y" gives "y", and "x" alone leaves it
                    // blank. The new answer is appended at index 1.
                    if(answerList1.size()>1){
                        // answerBean is reused here for the end value; the start watcher created
                        // above already holds the start bean.
                        answerBean = answerList1.get(1);
                        valueText2.setText(answerBean.getCodeVal());
                    }else{
                        answerBean = new AssiginTaskSponsorFillAnswerBean();
                        if(AppUtils.hasText(bean.getAnswerId())){
                            String[] values = bean.getAnswerId().split(",");
                            if(values.length>1){
                                answerBean.setCodeVal(values[1]);
                                valueText2.setText(answerBean.getCodeVal());
                            }
                        }
                        answerList1.add(answerBean);
                    }
                    toText.setVisibility(View.VISIBLE);
                    valueText2.setVisibility(View.VISIBLE);
                    AssiginTaskSponsorFillAnswerBean finalAnswerBean = answerBean;
                    valueText2.setOnClickListener(v -> AppUtils.showTimePicker(context,valueText2));
                    // The end watcher is given both text views together with the end answer bean.
                    valueText2.addTextChangedListener(new ValueWatcher(this,valueText1,valueText2,finalAnswerBean));
                    // Range rows shrink the name and first value to 12sp. Single-value rows use
                    // 14sp and hide the separator and the second field.
                    nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                    valueText1.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                }else{
                    nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                    valueText1.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                    toText.setVisibility(View.GONE);
                    valueText2.setVisibility(View.GONE);
                }
                viewHolder.answerContainer.addView(itemView3);
                break;
            // Type 5 adds no answer widget; only the shared row parts are shown.
            case 5:
                break;
            case 7://输入框
                List<AssiginTaskSponsorFillAnswerBean> answerList4 = ensureAnswerList(bean);
                View itemView4 = LayoutInflater.from(context).inflate(R.layout.item_assit_fill_ont_text, viewHolder.answerContainer,false);
                EditText editText = itemView4.findViewById(R.id.editText);
                ImageView clearText = itemView4.findViewById(R.id.clearText);
                AssiginTaskSponsorFillAnswerBean answerBean4;
                // As with times, a stored answer takes precedence. Otherwise the whole answerId
                // seeds the text without splitting on commas, and the new answer is appended so
                // the watcher edits the same object the list holds.
                if(answerList4.size()>0){
                    answerBean4 = answerList4.get(0);
                    editText.setText(answerBean4.getCodeVal());
                }else{
                    answerBean4 = new AssiginTaskSponsorFillAnswerBean();
                    if(AppUtils.hasText(bean.getAnswerId())){
                        answerBean4.setCodeVal(bean.getAnswerId());
                        editText.setText(answerBean4.getCodeVal());
                    }
                    answerList4.add(answerBean4);
                }

                editText.addTextChangedListener(new AnswerValueWatcher(this,answerBean4));
                // The clear icon's handler gets the whole question bean, not just the single
                // answer.
                clearText.setOnClickListener(new SponsorClickListener(this,bean));
                viewHolder.answerContainer.addView(itemView4);
                break;
            case 8://图片
                if(bean.getType()!=8){
                    break;
                }
                View itemView5 = LayoutInflater.from(context).inflate(R.layout.item_assit_fill_ont_image, viewHolder.answerContainer,false);
                TextView nameText5 = itemView5.findViewById(R.id.titleText);
                ImageView imageView = itemView5.findViewById(R.id.imageView);
                nameText5.setText(bean.getName());
                List<AssiginTaskSponsorFillFileBean> fileBeans = bean.getFileList();
                String url = null;
                // The first attached file's URL is preferred; the bean's own fileUrl is the
                // fallback when there are no files or that URL is empty.
                if(fileBeans!=null&&fileBeans.size()>0){
                    url = bean.getFileList().get(0).getFileUrl();
                }
                if(AppUtils.isEmpty(url)){
                    url = bean.getFileUrl();
                }
                // Without a URL, no image is loaded and the image view keeps its layout default.
                if(AppUtils.hasText(url)){
                    AppUtils.loadImage(context,url,imageView);
                    imageView.setOnClickListener(view -> {
                    });
                }
                viewHolder.answerContainer.addView(itemView5);
                break;
            case 9://文件
                View itemView6 = LayoutInflater.from(context).inflate(R.layout.item_assit_fill_button_text, viewHolder.answerContainer,false);
                TextView nameText6 = itemView6.findViewById(R.id.titleText);
                TextView buttonText = itemView6.findViewById(R.id.buttonText);
                TextView valueText = itemView6.findViewById(R.id.valueText);
                nameText6.setText(bean.getName());
                List<AssiginTaskSponsorFillAnswerBean> answerList7 = bean.getAnswerList();
                String url2 = null;
                // The displayed path comes from the first answer's codeVal and falls back to the
                // bean's fileUrl.
                if(answerList7!=null&&answerList7.size()>0){
                    url2 = bean.getAnswerList().get(0).getCodeVal();
                }
                if(AppUtils.isEmpty(url2)){
                    url2 = bean.getFileUrl();
                }
                if(AppUtils.hasText(url2)){
                    // Shows only the text after the first slash, so "dir/sub/name.txt" shows
                    // "sub/name.txt". With no slash, indexOf returns -1 and the whole string is
                    // shown.
                    valueText.setText(url2.substring(url2.indexOf("/")+1));
                }else{
                    // Fallback label when neither source yields a path.
                    valueText.setText("文件名未知");
                }
                buttonText.setOnClickListener(view -> {
                });
                viewHolder.answerContainer.addView(itemView6);
                break;
            case 10://视频
                ((View)viewHolder.videoPlayer.getParent()).setVisibility(View.VISIBLE);
                viewHolder.addButton.setOnClickListener(v -> {
                });
                viewHolder.removeButton.setOnClickListener(v -> {
                });
                List<AssiginTaskSponsorFillFileBean> fileBeanList = bean.getFileList();
                // Without files the container stays visible but shows no video.
                if(fileBeanList==null||fileBeanList.size()==0){
                    break;
                }
                AssiginTaskSponsorFillFileBean fileBean2 = null;
                if(fileBeanList.size()>0){
                    fileBean2 = bean.getFileList().get(0);
                }
                if(null != fileBean2){
                    // Hiding the grid here does not decide its final state: the fileUpload block
                    // after the switch sets imageGrid visibility again for every type.
                    viewHolder.imageGrid.setVisibility(View.GONE);
                    viewHolder.videoPlayer.setVisibility(View.VISIBLE);
                    String videoUrl = fileBean2.getFileUrl();
                    viewHolder.videoPlayer.loadCoverImage(videoUrl, R.drawable.video_cartoon_img03);
                    viewHolder.videoPlayer.setUpLazy(videoUrl, true, null, null, "");
                    viewHolder.videoPlayer.getTitleTextView().setVisibility(View.INVISIBLE);//设置标题不可见
                    viewHolder.videoPlayer.getBackButton().setVisibility(View.GONE);//隐藏返回键
                    viewHolder.videoPlayer.getFullscreenButton().setOnClickListener(view -> viewHolder.videoPlayer.startWindowFullscreen(context, false, true));
                    viewHolder.videoPlayer.setAutoFullWithSize(true);//自动横竖屏
                    viewHolder.videoPlayer.setReleaseWhenLossAudio(true);//释放音频
                    viewHolder.videoPlayer.setShowFullAnimation(true);//全屏动画
                    // fileMode was set from this same bean's isFile() earlier in this bind.
                    viewHolder.fileIcon.setVisibility(fileMode?View.VISIBLE:View.GONE);
                }else{
                    viewHolder.videoPlayer.setVisibility(View.GONE);
                }
                break;
            case 11://下拉单选
                List<AssiginTaskSponsorFillAnswerBean> answerList5 = bean.getAnswerList();
                if( answerList5 == null||answerList5.size() == 0){
                    break;
                }
                bean.setAnswerListChecked();
                View itemView7 = LayoutInflater.from(context).inflate(R.layout.item_assit_fill_ont_spinner, viewHolder.answerContainer,false);
                TextView nameText7 = itemView7.findViewById(R.id.titleText);
                MaterialSpinner msCheck = itemView7.findViewById(R.id.msCheck);
                nameText7.setText(bean.getName());
                // The spinner is given the option beans themselves, which is why the selection
                // callback can cast item back to AssiginTaskSponsorFillAnswerBean.
                msCheck.setItems(answerList5);
                // Preselection compares answerId with each option's codeVal or id exactly. Without an
                // answerId, the first option already flagged checked is used.
                if(AppUtils.hasText(bean.getAnswerId())){
                    for (int j = 0; j < answerList5.size(); j++) {
                        if(bean.getAnswerId().equals(answerList5.get(j).getCodeVal())||bean.getAnswerId().equals(answerList5.get(j).getId())){
                            msCheck.setSelectedIndex(j);
                            break;
                        }
                    }
                }else{
                    for (int j = 0; j < answerList5.size(); j++) {
                        if(answerList5.get(j).isChecked()){
                            msCheck.setSelectedIndex(j);
                            break;
                        }
                    }
                }

                // Stores the chosen option's id in answerId. The preselection loop above also
                // matches on id, so a rebind shows the same choice.
                msCheck.setOnItemSelectedListener((view, position, id, item) -> {
                    Logger.instance.log("msCheck.setOnItemSelectedListener,\tposition=%s, \titem=%s",position, JSON.toJSONString(item));
                    bean.setAnswerId(((AssiginTaskSponsorFillAnswerBean) item).getId());
                }
                );
                viewHolder.answerContainer.addView(itemView7);
                break;
            case 12://多选
                List<AssiginTaskSponsorFillAnswerBean> answerList8 = bean.getAnswerList();
                if(answerList8==null||answerList8.size()==0){
                    break;
                }
                bean.setAnswerListChecked();
                View itemView8 = LayoutInflater.from(context).inflate(R.layout.item_assit_fill_many, viewHolder.answerContainer,false);
                TagFlowLayout tagFlowLayout = itemView8.findViewById(R.id.tagFlowLayout);
                // Options are flagged by substring: answerId "ab,c" flags options whose codeVal is
                // "a", "b" or "c". Flags are only set here, never cleared, so options left checked
                // by setAnswerListChecked stay checked.
                if(AppUtils.hasText(bean.getAnswerId())){
                    for (int j = 0; j < answerList8.size(); j++) {
                        if(bean.getAnswerId().contains(answerList8.get(j).getCodeVal())){
                            answerList8.get(j).setChecked(true);
                        }
                    }
                }
                // The tag adapter receives this adapter and the live option list, so tag taps can
                // change the same beans.
                SponsorTagAdapter campusTagAdapter = new SponsorTagAdapter(this,answerList8);
                tagFlowLayout.setAdapter(campusTagAdapter);
                viewHolder.answerContainer.addView(itemView8);
                break;
            default:
                bindAnswerRows(viewHolder,bean);
                break;
        }
        // The dialog handler is installed only for beans with at least one extend entry.
        if(null!=bean.getExtend()&&bean.getExtend().size()>0){//如果有
            viewHolder.extendIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds a numbered list of extend names. A single entry gets no number, while
                    // three entries read "1.A", "2.B" and "3.C" on separate lines.
                    StringBuilder sb = new StringBuilder();
                    if(bean.getExtend().size()>1){
                        sb.append("1.");
                    }
                    sb.append(bean.getExtend().get(0).getExtendName());
                    for (int i = 1; i < bean.getExtend().size(); i++) {
                        sb.append("\n");
                        sb.append(i+1);
                        sb.append(".");
                        sb.append(bean.getExtend().get(i).getExtendName());
                    }
                    MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(context);
                    builder.title = "提示信息";
                    builder.message = sb.toString();
                    builder.positiveText = "确定";
                    builder.buildWithButtons(1).show();
                }
            });
        }
        // Runs after the switch for every type, so it has the last word on imageGrid visibility,
        // including for video rows.
        boolean fileUpload = bean.isFileUpload();
        viewHolder.imageGrid.setVisibility(fileUpload ?View.VISIBLE : View.GONE);
        if(fileUpload) {
            // The bean's conversion step runs before its local image list is handed to the grid
            // adapter.
            bean.fileUrl2ImageItem();
            PictureGridAdapter gridAdapter = new PictureGridAdapter(context, bean.getLocalImagList());
            gridAdapter.setMaxCount(3);
            viewHolder.imageGrid.setAdapter(gridAdapter);
            viewHolder.imageGrid.setOnItemClickListener((adapterView, view, position, l) -> {
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Every row uses the same layout regardless of view type; the content for each type is
        // added at bind time into answerContainer.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_assit_fill, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Shows extendIcon only on a user change, when the bean has extend entries and a non-empty
     * answerId; in every other case it is made INVISIBLE and keeps its space. For types 1 and 12,
     * it shows when answerId contains fewer than all extend answerIds: with extends "a" and "b"
     * and answerId "a", selected is 1, which is less than 2, so it shows. For other types, it
     * shows when answerId differs from the first extend's answerId.
     */
    public final void updateExtendVisibility(ViewHolder viewHolder,AssiginTaskSponsorFillBean bean, boolean userChange){
        if(userChange&&bean.getExtend()!=null && bean.getExtend().size()>0&&AppUtils.hasText(bean.getAnswerId())){
            if(bean.getType()==1||bean.getType()==12){//多选
                int selected = 0;
                for (AssiginTaskSponsorFillExtendBean item : bean.getExtend())
                    if (AppUtils.hasText(item.getAnswerId())&&bean.getAnswerId().contains(item.getAnswerId())) selected++;
                if(selected<bean.getExtend().size()){//每个都要包含
                    viewHolder.extendIcon.setVisibility(View.VISIBLE);
                    return;
                }
            }else{
                if(AppUtils.hasText(bean.getAnswerId())&&!bean.getAnswerId().equals(bean.getExtend().get(0).getAnswerId())){
                    viewHolder.extendIcon.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        viewHolder.extendIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Always builds the labelled row at index 0 first, then one plain row for each further stored
     * answer. With three stored answers, that gives the label row plus rows 1 and 2. With none,
     * row 0 appends a seeded answer, so the loop adds nothing more.
     */
    public final void bindAnswerRows(ViewHolder viewHolder,AssiginTaskSponsorFillBean bean){
        List<AssiginTaskSponsorFillAnswerBean> answerList = ensureAnswerList(bean);
        int count = 0;
        addInputLayout(bean, viewHolder.answerContainer,answerList,count++);
        for (int i = count; i < answerList.size(); i++) {
            addInputLayout(bean, viewHolder.answerContainer,answerList,i);
        }
    }

    /**
     * Index 0 inflates the labelled row showing the table name and, for type 3 only, the add and
     * delete icons. Any other index inflates a plain row from a raw layout id. The field then
     * shows the stored answer at that index; if the row is past the list, an answer is appended so
     * that rows and list entries stay paired by position.
     */
    public final void addInputLayout(AssiginTaskSponsorFillBean bean,final LinearLayout parentView, @NonNull final List<AssiginTaskSponsorFillAnswerBean> answerList, int count){
        EditText editText;
        View itemView;
        if(count == 0){
            itemView = LayoutInflater.from(context).inflate(R.layout.item_assit_fill_ont_text_lable, parentView,false);
            TextView nameText = itemView.findViewById(R.id.titleText);
            ImageView deleteImage = itemView.findViewById(R.id.deleteImage);
            ImageView addImage = itemView.findViewById(R.id.addImage);
            nameText.setText(bean.getTablName());
            if(bean.getType()==3){
                addImage.setVisibility(View.VISIBLE);
                deleteImage.setVisibility(View.VISIBLE);
                deleteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes only the last child and only while more than one exists, so the
                        // labelled first row stays. answerList is trimmed only while it holds more
                        // than one entry, so answer 0 is never removed.
                        int count = parentView.getChildCount();
                        if(count>1){
                            parentView.removeViewAt(count-1);
                            if(answerList.size()>1){
                                answerList.remove(answerList.size()-1);
                            }
                        }
                    }
                });
                addImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The new row's index equals the current answer count, so addInputLayout
                        // appends a blank answer for it and its watcher writes to that new entry.
                        addInputLayout(bean,parentView,answerList,answerList.size());
                    }
                });
            }else{
                addImage.setVisibility(View.GONE);
                deleteImage.setVisibility(View.GONE);
            }
        }else{
            itemView = LayoutInflater.from(context).inflate(2131493276, parentView,false);
        }
        editText = itemView.findViewById(R.id.editText);
        Logger.instance.log("addInputLayout,\tcount=%s,\ttypes=%s,\tName=%s,\tRange=%s",count,types[bean.getType()],bean.getName(),bean.getRange());
        // If an answer exists at this index, its codeVal fills the field. A row past the end gets
        // exactly one blank answer appended, which lands at index count because rows are added in
        // order.
        if(answerList.size()>0) {
            if(answerList.size()>count){
                editText.setText(answerList.get(count).getCodeVal());
            }else{
                answerList.add(new AssiginTaskSponsorFillAnswerBean());
            }
        } else {
            // An empty list is seeded from answerId. For type 4, the count-th comma part is used
            // when it exists: answerId "x,y" with count 1 gives "y", and with count 2 it gives a
            // blank answer. Any other type takes the whole answerId.
            AssiginTaskSponsorFillAnswerBean answerBean = new AssiginTaskSponsorFillAnswerBean();
            if(AppUtils.hasText(bean.getAnswerId())){
                if(bean.getType()==4){
                    String[] values = bean.getAnswerId().split(",");
                    if(values.length>count){
                        answerBean.setCodeVal(values[count]);
                        editText.setText(answerBean.getCodeVal());
                    }
                }else{
                    answerBean.setCodeVal(bean.getAnswerId());
                    editText.setText(answerBean.getCodeVal());
                }
            }
            answerList.add(answerBean);
        }
        // Type 6 rows accept only numeric input; every other type gets plain text input.
        if(bean.getType()==6){
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else{
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // The watcher is given the whole list and this row's index in it.
        editText.addTextChangedListener(new OtherAnswerListWatcher(this,answerList,count));
        parentView.addView(itemView);
    }

    @NonNull
    public final List<AssiginTaskSponsorFillAnswerBean> ensureAnswerList(AssiginTaskSponsorFillBean bean) {
        if(bean.getAnswerList()==null){
            bean.setAnswerList(new ArrayList<>());
        }
        return bean.getAnswerList();
    }

    /**
     * Implemented by the host to react when the laws-notice span is tapped.
     */
    public interface OnLawsNoticeClickListener {
        void onLawsNoticeClick();
    }

    /**
     * Looks up the shared row views once, so that onBindViewHolder can show, hide or fill them for
     * each question type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View itemView) {
            super(itemView);
            ConstraintLayout container = itemView.findViewById(R.id.container);
            itemView.findViewById(R.id.toastText);
            indexText = itemView.findViewById(R.id.indexText);
            rangeText = itemView.findViewById(R.id.rangeText);
            extendIcon = itemView.findViewById(R.id.extendIcon);
            answerContainer = itemView.findViewById(R.id.answerContainer);
            commentText = itemView.findViewById(R.id.commentText);
            imageGrid = itemView.findViewById(R.id.imageGrid);
            addButton = itemView.findViewById(R.id.addButton);
            removeButton = itemView.findViewById(R.id.removeButton);
            videoPlayer = itemView.findViewById(R.id.videoPlayer);
            fileIcon = itemView.findViewById(R.id.fileIcon);
        }

        public TextView indexText;
        public TextView rangeText;
        public ImageView extendIcon;
        public LinearLayout answerContainer;
        public TextView commentText;
        public CustomGridView imageGrid;
        public TextView addButton;
        public TextView removeButton;
        public SampleCoverVideo videoPlayer;
        public ImageView fileIcon;
    }

    public interface OnClickCallListener {
        void onClickCall(String context,Integer type);
    }
    public void setOnClickCallListener(OnClickCallListener listener){//设置监听事件
        this.clickCallListener = listener;
    }

    /**
     * Replaces any earlier listener; null is accepted because the span checks for null before
     * calling it.
     */
    public void setOnLawsNoticeClickListener(OnLawsNoticeClickListener listener){//设置监听事件
        this.lawsNoticeListener = listener;
    }

}
