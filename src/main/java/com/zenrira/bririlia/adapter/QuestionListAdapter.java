/*
 * Renders a list of questions as cards. Each row can show radio options, checkboxes,
 * fill-in-the-blank inputs, an image grid or a video, and the last row also gets a submit bar.
 * Answers are written straight back into the model objects: option checked flags, fill texts,
 * element images and video. The adapter-wide selectedOptions map and correctPositions set hold
 * per-row state keyed by adapter position. The caller assigns the public fields before the list is
 * shown, and readOnly turns off every input and swaps the editable picture grid for a display
 * grid. onBindViewHolder does the dispatch and calls onMultiOptionCheckedChanged and
 * addFillBlankViews as helpers.
 */
package com.zenrira.bririlia.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.interfaces.UrlSpanNoUnderline;
import com.zenrira.bririlia.model.CommonMediaFile;
import com.zenrira.bririlia.model.FillBlankOption;
import com.zenrira.bririlia.model.Question;
import com.zenrira.bririlia.model.QuestionTypedElement;
import com.zenrira.bririlia.model.SelectionOption;
import com.zenrira.bririlia.view.CustomGridView;
import com.zenrira.bririlia.view.SampleCoverVideo;

import app.sponsor.view.ImageGridAdapter;
import app.sponsor.view.PictureGridAdapter;
import app.listener.ClearIconWatcher;
import app.util.AppUtils;
import com.lzy.imagepicker.bean.ImageItem;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.log.Logger;

@Deprecated
public class QuestionListAdapter extends RecyclerView.Adapter {

    /**
     * Held weakly; get() supplies the context for new option buttons, the picture grid adapter and
     * the fullscreen video, so the activity must still be alive whenever rows are bound.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Read directly by getItemCount, so it must be set before the adapter is attached; null
     * entries are allowed and bind nothing.
     */
    public List<Question> questions;
    /**
     * Positions whose last answer check failed: either a correct radio option was left unchecked,
     * or onMultiOptionCheckedChanged found a checkbox mismatch. Membership decides whether the
     * upload hint shows when image upload is allowed.
     */
    public Set<Integer> correctPositions;
    public LawsNoticeClickListener lawsNoticeClickListener;
    public boolean readOnly;
    /**
     * Chosen radio index, stored as a string and keyed by position; tapping the already chosen
     * option removes the entry.
     */
    public SparseArray<String> selectedOptions;
    public boolean submitEnabled;


    @Override
    public int getItemCount() {
        return questions.size();
    }


    @Override
    public int getItemViewType(int position) {
        // View type follows the question's element type. A null question gives -1 and binds
        // nothing. A null type also gives -1, which matches neither branch in onBindViewHolder, so
        // only the title, images, video and submit bar are bound.
        Question question = questions.get(position);
        if (question == null) {
            return -1;
        }
        return question.getElementType() == null ? -1 : question.getElementType();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        // The cast holds because onCreateViewHolder only creates QuestionViewHolder.
        QuestionViewHolder holder = (QuestionViewHolder) viewHolder;
        Context context = holder.itemView.getContext();
        Question question = questions.get(position);
        if (question == null) {
            return;
        }
        QuestionTypedElement element = question.getElement();
        // The order number is set before the element check, so a row without an element still
        // shows its number.
        holder.orderText.setText(String.format("%s. ", question.getOrderNum()));
        if (element == null) {
            return;
        }
        boolean imgUploadAllowed = element.getImgUploadAllowed();
        // Holders are reused, so the hint is restored from correctPositions rather than left over
        // from the previous row.
        if (imgUploadAllowed) {
            boolean visible = correctPositions.contains(position);
            holder.uploadHint.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            holder.uploadHint.setVisibility(View.GONE);
        }
        // Views added for the previous binding are dropped first, so options and blanks never pile
        // up on a recycled holder.
        holder.fillBlankContainer.removeAllViews();
        holder.optionGroup.removeAllViews();
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            List<SelectionOption> optionList = element.getSelectionItems();
            Integer questionType = element.getType();
            questionType = questionType == null ? -1 : questionType;
            if (questionType == 0) {
                // radio - 单选
                if (optionList != null) {
                    // The listener is removed before clearCheck and the rebuild. Otherwise
                    // clearCheck would fire it with -1 and mark every option unchecked in the
                    // model before the saved states are restored.
                    holder.optionGroup.setOnCheckedChangeListener(null);
                    holder.optionGroup.clearCheck();
                    holder.optionGroup.removeAllViews();
                    for (int i = 0; i < optionList.size(); i++) {
                        SelectionOption option = optionList.get(i);
                        RadioButton btn = new RadioButton(activityRef.get());
                        // Ids are the option indexes, so checkedId in the group listener below
                        // maps straight to an option.
                        btn.setId(i);
                        btn.setClickable(!readOnly);
                        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                        btn.setText(option.getOptionText());
                        // Checked state is restored from the model while no group listener is set.
                        btn.setChecked(option.getChecked());
                        btn.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
                        holder.optionGroup.addView(btn);
                        String _i = String.valueOf(i);
                        // A second tap on the chosen option works as a toggle: the map entry is
                        // removed and the group is cleared. Example: tapping option 2 twice first
                        // stores "2" and then removes it.
                        btn.setOnClickListener((v) -> {
                            if (_i.equals(selectedOptions.get(position))) {
                                selectedOptions.delete(position);
                                holder.optionGroup.clearCheck();
                            } else {
                                selectedOptions.put(position, _i);
                            }
                        });
                    }
                    // Writes every option's checked flag from checkedId, then flags the row once a
                    // correct option is not checked. Example: with A correct and B wrong, choosing
                    // B leaves A unchecked. The flag turns true, the position is added to
                    // correctPositions, and the hint shows if uploads are allowed.
                    holder.optionGroup.setOnCheckedChangeListener((group, checkedId) -> {
                        Logger.delegate.log("tt");
                        boolean flag = false;
                        for (int _i = 0; _i < optionList.size(); _i++) {
                            SelectionOption _option = optionList.get(_i);
                            _option.setChecked(_i == checkedId);
                            if (_option.getCorrect()) {
                                if (!flag) {
                                    flag = !_option.getChecked();
                                }
                            }
                            holder.uploadHint.setVisibility(flag && imgUploadAllowed ? View.VISIBLE : View.GONE);
                            if (flag) {
                                correctPositions.add(position);
                            } else {
                                correctPositions.remove(position);
                            }
                        }
                    });
                }
            } else if (questionType == 1) {
                // multi - 多选
                if (optionList != null) {
                    // Same reset as the radio branch. Checkboxes carry their own listeners, but
                    // the group listener may remain from an earlier radio binding of this holder.
                    holder.optionGroup.setOnCheckedChangeListener(null);
                    holder.optionGroup.clearCheck();
                    holder.optionGroup.removeAllViews();
                    for (int i = 0; i < optionList.size(); i++) {
                        SelectionOption option = optionList.get(i);
                        CheckBox checkBox = new CheckBox(activityRef.get());
                        checkBox.setId(i);
                        checkBox.setClickable(!readOnly);
                        // State is restored before the listener is attached, so restoring it does
                        // not re-run the checks.
                        checkBox.setChecked(option.getChecked());
                        checkBox.setText(option.getOptionText());

                        // The boxes sit in the RadioGroup only for layout; the group makes only
                        // RadioButtons exclusive, so several boxes can be checked.
                        checkBox.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
                        holder.optionGroup.addView(checkBox);

                        // Each box reports through its id, which onMultiOptionCheckedChanged uses
                        // as the option index.
                        checkBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                                onMultiOptionCheckedChanged(optionList, holder, imgUploadAllowed, position, buttonView, isChecked));
                    }
                }
            } else if (questionType == 2) {
                holder.optionGroup.removeAllViews();
            } else if (questionType == 3 || questionType == 4) {
                this.addFillBlankViews(holder, context, element);
                holder.optionGroup.removeAllViews();
            }
        } else if (viewType == 1) {
            // fill-blank - 填空
            this.addFillBlankViews(holder, context, element);
            holder.optionGroup.removeAllViews();
        }
        if (!TextUtils.isEmpty(element.getHint())) {
            // LinkMovementMethod lets the clickable span on the bracketed hint receive taps.
            holder.titleText.setMovementMethod(LinkMovementMethod.getInstance());
            QuestionTypedElement ele = questions.get(position).getElement();
            String name = String.format("%s【%s】", ele.getTitle(), AppUtils.isEmpty(ele.getHint()) ? "法律依据" : ele.getHint());
            // The whole bracketed hint after the title is styled. Example: title "Q" with hint
            // "法律依据" gives "Q【法律依据】", length 7, so characters 1 to 7 are styled, which is the
            // whole bracketed hint.
            int start = String.valueOf(ele.getTitle()).length();
            int length = name.length();
            SpannableStringBuilder styleString = new SpannableStringBuilder(name);
            styleString.setSpan(new UrlSpanNoUnderline(name) {
                @Override
                public void onClick(View widget) {
                }
            }, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The colour span covers the same range as the clickable span.
            ForegroundColorSpan textColor = new ForegroundColorSpan(context.getResources().getColor(R.color.primaryColor));
            styleString.setSpan(textColor, start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.titleText.setText(styleString);
        } else {
            holder.titleText.setText(element.getTitle());
        }
        List<CommonMediaFile> imagList = element.getImages();
        if (imagList != null && imagList.size() > 0) {
            // Server images are copied into the question's local list as ImageItems, with the url
            // as path and the file id as pid. The list is cleared first so rebinding does not
            // duplicate entries, and getLocalImagList must not return null here.
            List<ImageItem> localImgs = question.getLocalImagList();
            localImgs.clear();
            for (CommonMediaFile file : imagList) {
                ImageItem item = new ImageItem();
                item.path = file.getUrl();
                item.pid = file.getFileId();
                localImgs.add(item);
            }
            question.setLocalImagList(localImgs);
        }
        if (this.readOnly) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageGrid.getLayoutParams();
            // Read-only rows get 6 dp left and top margins and a 20 dp bottom margin on the grid,
            // and the upload hint is hidden.
            params.setMargins(AppUtils.dpToPx(context, 6.0F), AppUtils.dpToPx(context, 6.0F), 0, AppUtils.dpToPx(context, 20.0F));
            holder.imageGrid.setLayoutParams(params);
            ImageGridAdapter gridAdapter = new ImageGridAdapter(imagList);
            holder.imageGrid.setAdapter(gridAdapter);
            holder.uploadHint.setVisibility(View.GONE);
        } else {
            PictureGridAdapter pictureGridAdapter = new PictureGridAdapter(activityRef.get(), question.getLocalImagList());
            // Deleting a picture removes every element image with the same file id; the loop walks
            // backwards so removals don't shift entries still to be checked.
            pictureGridAdapter.setOnPictureDeleteListener(item -> {
                if (imagList != null && imagList.size() > 0) {
                    for (int k = imagList.size() - 1; k >= 0; k--) {
                        if (Objects.equals(imagList.get(k).getFileId(), item.pid)) {
                            imagList.remove(k);
                        }
                    }
                }
            });
            holder.imageGrid.setAdapter(pictureGridAdapter);
        }
        holder.imageGrid.setOnItemClickListener((parent, view, position1, id) -> {
        });
        // The grid shows only when uploads are allowed, but a video below hides it again.
        holder.imageGrid.setVisibility(element.getImgUploadAllowed() ? View.VISIBLE : View.GONE);
        CommonMediaFile video = element.getVideo();
        // A video replaces the grid: the player's parent container is shown and the grid is
        // hidden.
        if (video != null) {
            holder.imageGrid.setVisibility(View.GONE);
            ((View) holder.videoPlayer.getParent()).setVisibility(View.VISIBLE);
            final String url = video.getUrl();
            holder.videoPlayer.loadCoverImage(url, 2131231640);
            holder.videoPlayer.setUpLazy(url, true, null, null, "");
            holder.videoPlayer.getTitleTextView().setVisibility(View.INVISIBLE);
            holder.videoPlayer.getBackButton().setVisibility(View.GONE);
            holder.videoPlayer.getFullscreenButton().setOnClickListener(v -> {
                holder.videoPlayer.startWindowFullscreen(activityRef.get(), false, true);
            });
            holder.videoPlayer.setAutoFullWithSize(true);
            holder.videoPlayer.setReleaseWhenLossAudio(true);
            holder.videoPlayer.setShowFullAnimation(true);
            holder.videoDeleteButton.setVisibility(this.readOnly ? View.GONE : View.VISIBLE);
            // Removing the video clears it on the element and rebinds the row, which then takes
            // the no-video branch and hides the player.
            holder.videoDeleteButton.setOnClickListener(v -> {
                element.setVideo(null);
                question.setElement(element);
                QuestionListAdapter.this.notifyItemChanged(position);
            });
        } else {
            ((View) holder.videoPlayer.getParent()).setVisibility(View.GONE);
        }

        if (position != questions.size() - 1) {
            // 非末尾项，隐藏提交按钮
            ((View) holder.submitButton.getParent()).setVisibility(View.GONE);
        } else {
            // On the last row, read-only mode removes the bar. Otherwise submitEnabled decides,
            // and INVISIBLE keeps the bar's space when it is off.
            if (this.readOnly) {
                ((View) holder.submitButton.getParent()).setVisibility(View.GONE);
            } else {
                ((View) holder.submitButton.getParent()).setVisibility(submitEnabled ? View.VISIBLE : View.INVISIBLE);
                ((View) holder.submitButton.getParent()).setEnabled(submitEnabled);
                holder.submitButton.setOnClickListener(v -> {
                });
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_container_question, parent, false);
        return new QuestionViewHolder(view);
    }

    /**
     * Stores the toggled box into its option, using the button id as the index, then rescans all
     * options. From the first correct option onward, any checked wrong option or unchecked right
     * option sets hasError. hasError never turns back to false, so the hint and correctPositions
     * left by the last pass reflect the whole list. Example: with A correct and B wrong, checking
     * A alone gives no error and removes the position; checking A and B flags B, adds the position
     * and shows the hint if uploads are allowed.
     */
    public void onMultiOptionCheckedChanged(List options, QuestionViewHolder holder, boolean imgUploadAllowed, int position, CompoundButton buttonView, boolean isChecked) {
        ((SelectionOption) options.get(buttonView.getId())).setChecked(isChecked);
        holder.uploadHint.setVisibility(View.GONE);
        boolean flag = false;
        boolean hasError = false;
        for (int i = 0; i < options.size(); i++) {
            SelectionOption option = (SelectionOption) options.get(i);
            if (!flag) {
                flag = option.getCorrect();
            }
            boolean correct = option.getCorrect();
            boolean checked = option.getChecked();
            if (flag && (checked && !correct || !checked && correct)) {
                hasError = true;
            } else if (correct && !hasError) {
                hasError = !checked;
            }
            holder.uploadHint.setVisibility(hasError && imgUploadAllowed ? View.VISIBLE : View.GONE);
            if (hasError) {
                correctPositions.add(position);
            } else {
                correctPositions.remove(position);
            }
        }
    }

    /**
     * Inflates one label-and-input row per fill-blank option, but only for element types 3 and 4;
     * a null item list adds nothing. New rows are built on every bind, so text watchers never pile
     * up on reused inputs.
     */
    public final void addFillBlankViews(QuestionViewHolder holder, Context context, QuestionTypedElement element) {
        List<FillBlankOption> fillBlankOptionList = element.getFillBlankItems();
        if (fillBlankOptionList == null) {
            return;
        }
        Integer questionType = element.getType();
        if (questionType != null && (questionType == 3 || questionType == 4)) {
            holder.fillBlankContainer.removeAllViews();
            for (int i = 0; i < fillBlankOptionList.size(); i++) {
                final FillBlankOption option = fillBlankOptionList.get(i);
                View view = LayoutInflater.from(context).inflate(
                        R.layout.item_container_fill_blank,
                        holder.fillBlankContainer, false);
                TextView optionTxt = view.findViewById(2131298015);
                EditText editText = view.findViewById(R.id.et_option_val);
                optionTxt.setText(option.getOptionText());
                // The saved text is set before the watcher is attached, so filling it in does not
                // write back to the model.
                editText.setText(option.getFillText());
                // Read-only inputs are disabled, unfocusable and have no key listener, so their
                // text cannot be changed.
                if (this.readOnly) {
                    editText.setEnabled(false);
                    editText.setFocusable(false);
                    editText.setKeyListener(null);
                    editText.addTextChangedListener(null);
                } else {
                    // Every edit is copied into the option's fill text at once, so the model holds
                    // the current input.
                    editText.addTextChangedListener(new ClearIconWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            super.onTextChanged(s, start, before, count);
                            if (s != null) {
                                option.setFillText(s.toString());
                            }
                        }
                    });
                }
                holder.fillBlankContainer.addView(view);
            }
        }
    }


    @Override
    public long getItemId(int position) {
        // Item ids equal positions.
        return position;
    }

    public void setOnSubmitClickListener(SubmitClickListener submitClickListener) {
    }

    public void setOnPictureItemClickCallback(PictureItemClickCallback pictureItemClickCallback) {
    }

    public void setOnPicDeleteListener(PicDeleteListener picDeleteListener) {
    }

    public void setOnLawsNoticeClickListener(LawsNoticeClickListener lawsNoticeClickListener) {
    }

    public interface SubmitClickListener {

    }

    public interface PictureItemClickCallback {

    }

    public interface PicDeleteListener {
    }

    public interface LawsNoticeClickListener {
    }

    public class QuestionViewHolder extends RecyclerView.ViewHolder {


        public TextView orderText;
        public TextView titleText;
        public RadioGroup optionGroup;
        public TextView uploadHint;
        public CustomGridView imageGrid;
        public TextView submitButton;
        public LinearLayout fillBlankContainer;
        public SampleCoverVideo videoPlayer;
        public ImageView videoDeleteButton;

        /**
         * Finds each child view once when the holder is created; every binding reuses these
         * references.
         */
        public QuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            videoPlayer = itemView.findViewById(R.id.video_player);
            videoDeleteButton = itemView.findViewById(R.id.iv_video_remove_action);
            orderText = itemView.findViewById(R.id.txt_order);
            titleText = itemView.findViewById(R.id.txt_title);
            itemView.findViewById(2131298286);
            uploadHint = itemView.findViewById(R.id.txt_upload_hint);
            imageGrid = itemView.findViewById(R.id.grid_pic_uploader);
            submitButton = itemView.findViewById(R.id.btn_question_submit_bar);
            optionGroup = itemView.findViewById(R.id.radio_group_chose_item);
            fillBlankContainer = itemView.findViewById(R.id.container_fill_blank);

        }


    }
}
