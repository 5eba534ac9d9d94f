/*
 * Models one question with its metadata, options, local answer status and a lazily built list of
 * correct options, and is parceled for passing between components. Status is derived on demand:
 * getStatusLocal and getStatusLocalForChallenge collect the options whose getIsSelected is Boolean
 * TRUE. They compare those options against the matching correct-option list with XUtil.equals and
 * store the outcome in statusLocal before returning it. Several Boolean fields have two
 * getter/setter pairs that read and write the same field. The Parcel constructor, readFromParcel
 * and writeToParcel share one fixed order of 21 values.
 */
package com.zenrira.bririlia.college.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talmerex.base.interfaces.ILayoutItemBean;
import com.talmerex.base.utils.XUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A question with two option lists. questionItem feeds getStatusLocal and getCorrectOptions;
 * questionItemList feeds the challenge variants. Only getCorrectOptions uses the correctOptions cache.
 */
public class QuestionBean implements Parcelable, ILayoutItemBean {

    public String ansAnalyzing;
    public String ansId;
    public String classificationCode;
    public List<String> correctItemIds;
    public List<String> fillText;
    public List<String> videoIds;
    public String hint;
    public String id;
    public List<String> imgIds;
    /**
     * Read through getIsCollect, which turns null into false, and through getCollect, which
     * returns the raw value. For example, null gives false from the first and null from the
     * second.
     */
    public Boolean isCollect;
    public Boolean isImgUploadAllowed;
    /**
     * getIsMustAnswer, getMustAnswer and both matching setters all touch this one field, in the
     * same way the two pairs for isImgUploadAllowed do.
     */
    public Boolean isMustAnswer;
    public Integer orderNo;
    public List<QuestionOption> questionItem;
    public List<QuestionOption> questionItemList;
    public Integer questionScore;
    public String subClassificationCode;
    public String subType;
    public String title;
    /**
     * These are the three status codes, and statusLocal starts at STATUS_NULL, which is 0.
     */
    public static final int STATUS_NULL = 0;
    public static final int STATUS_CORRECT = 1;
    public static final int STATUS_WRONG = 2;
    /**
     * Holds the result of the last getStatusLocal or getStatusLocalForChallenge call, or a value
     * from setStatusLocal. Either status getter overwrites it, so a value set by hand lasts only
     * until the next one runs.
     */
    public int statusLocal = STATUS_NULL;
    /**
     * Filled lazily by getCorrectOptions. The challenge getter scans questionItemList on every
     * call and leaves this untouched.
     */
    public List<QuestionOption> correctOptions;

    public String getAnsAnalyzing() {
        return ansAnalyzing;
    }

    public void setAnsAnalyzing(String ansAnalyzing) {
        this.ansAnalyzing = ansAnalyzing;
    }

    public String getAnsId() {
        return ansId;
    }

    public void setAnsId(String ansId) {
        this.ansId = ansId;
    }

    public String getClassificationCode() {
        return classificationCode;
    }

    public void setClassificationCode(String classificationCode) {
        this.classificationCode = classificationCode;
    }

    public List<String> getCorrectItemIds() {
        return correctItemIds;
    }

    public void setCorrectItemIds(List<String> correctItemIds) {
        this.correctItemIds = correctItemIds;
    }

    public List<String> getFillText() {
        return fillText;
    }

    public void setFillText(List<String> fillText) {
        this.fillText = fillText;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getImgIds() {
        return imgIds;
    }

    public void setImgIds(List<String> imgIds) {
        this.imgIds = imgIds;
    }

    public Boolean getIsCollect() {
        // The ternary unboxes a non-null value and returns false for null, so this getter never
        // returns null.
        return isCollect == null ? false : isCollect;
    }

    public void setIsCollect(Boolean collect) {
        isCollect = collect;
    }

    public Boolean getIsImgUploadAllowed() {
        return isImgUploadAllowed;
    }

    public void setIsImgUploadAllowed(Boolean imgUploadAllowed) {
        isImgUploadAllowed = imgUploadAllowed;
    }

    public Boolean getIsMustAnswer() {
        return isMustAnswer;
    }

    public void setIsMustAnswer(Boolean mustAnswer) {
        isMustAnswer = mustAnswer;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }

    public List<QuestionOption> getQuestionItem() {
        return questionItem;
    }

    public void setQuestionItem(List<QuestionOption> questionItem) {
        this.questionItem = questionItem;
    }

    public Integer getQuestionScore() {
        return questionScore;
    }

    public void setQuestionScore(Integer questionScore) {
        this.questionScore = questionScore;
    }

    public String getSubClassificationCode() {
        return subClassificationCode;
    }

    public void setSubClassificationCode(String subClassificationCode) {
        this.subClassificationCode = subClassificationCode;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getVideoIds() {
        return videoIds;
    }

    public void setVideoIds(List<String> videoIds) {
        this.videoIds = videoIds;
    }

    /**
     * Reads the same field as getIsMustAnswer, so the two names return identical values.
     */
    public Boolean getMustAnswer() {
        return isMustAnswer;
    }

    public void setMustAnswer(Boolean mustAnswer) {
        isMustAnswer = mustAnswer;
    }

    public Boolean getImgUploadAllowed() {
        return isImgUploadAllowed;
    }

    public void setImgUploadAllowed(Boolean imgUploadAllowed) {
        isImgUploadAllowed = imgUploadAllowed;
    }

    /**
     * Unlike getIsCollect, this does not apply a default, so it returns null when isCollect was
     * never set.
     */
    public Boolean getCollect() {
        return isCollect;
    }

    public int getStatusLocal() {
        // questionItem must be non-null here, since iterating a null list throws
        // NullPointerException.
        List<QuestionOption> selectedOptions = new ArrayList<>();
        for (QuestionOption option : questionItem) {
            // A null selection flag counts as not selected, so the Boolean is never unboxed while
            // it is null.
            if (option.getIsSelected() != null
                    && option.getIsSelected()) {
                selectedOptions.add(option);
            }
        }
        // With nothing selected, the answer counts as unanswered (STATUS_NULL) before any
        // comparison with the correct options is made.
        if (XUtil.isEmpty(selectedOptions)) {
            statusLocal = STATUS_NULL;
        } else {
            // getCorrectOptions may build and cache its list here as a side effect. A match gives
            // STATUS_CORRECT and any difference gives STATUS_WRONG. The selected list is built in
            // questionItem order, the same order getCorrectOptions scans, so both lists follow
            // option order.
            if (XUtil.equals(selectedOptions, getCorrectOptions())) {
                statusLocal = STATUS_CORRECT;
            } else {
                statusLocal = STATUS_WRONG;
            }
        }
        return statusLocal;
    }

    public int getStatusLocalForChallenge() {
        List<QuestionOption> selectedOptions = new ArrayList<>();
        // Same precondition and flow as getStatusLocal, but over questionItemList. It writes into
        // the same statusLocal field, so the two status getters overwrite each other's result.
        for (QuestionOption option : questionItemList) {
            if (option.getIsSelected() != null
                    && option.getIsSelected()) {
                selectedOptions.add(option);
            }
        }
        if (XUtil.isEmpty(selectedOptions)) {
            statusLocal = STATUS_NULL;
        } else {
            if (XUtil.equals(selectedOptions, getCorrectOptionsForChallenge())) {
                statusLocal = STATUS_CORRECT;
            } else {
                statusLocal = STATUS_WRONG;
            }
        }
        return statusLocal;
    }

    /**
     * Scans questionItemList on every call and neither reads nor fills the correctOptions cache.
     */
    public List<QuestionOption> getCorrectOptionsForChallenge() {
        // Built fresh on each call in questionItemList order, and nothing here holds on to it.
        List<QuestionOption> challengeCorrectOptions = new ArrayList<>();
        for (QuestionOption option : questionItemList) {
            if (option.getIsCorrect()) {
                challengeCorrectOptions.add(option);
            }
        }
        return challengeCorrectOptions;
    }

    /**
     * Returns the cache when it is non-empty.
     */
    public List<QuestionOption> getCorrectOptions() {
        // A non-empty cache is returned as is, even if questionItem has since been replaced,
        // because nothing else here clears it. When no option is correct, the list stays empty and
        // each call rescans questionItem.
        if (!XUtil.isEmpty(correctOptions)) {
            return correctOptions;
        }
        // A fresh list replaces an empty cache before the scan, so an empty list passed to
        // setCorrectOptions is not kept.
        correctOptions = new ArrayList<>();
        for (QuestionOption option : questionItem) {
            if (option.getIsCorrect()) {
                correctOptions.add(option);
            }
        }
        return correctOptions;
    }

    public void setCollect(Boolean collect) {
        isCollect = collect;
    }

    public boolean isMulti() {
        // True only when subType equals "0102". The literal is the receiver, so a null subType
        // gives false instead of throwing.
        return "0102".equals(subType);
    }

    /**
     * Replaces the cache used by getCorrectOptions. An empty list makes the next call
     * rebuild it.
     */
    public void setCorrectOptions(List<QuestionOption> correctOptions) {
        // The list is stored as given, without copying, and getCorrectOptions returns that same
        // list for as long as it is non-empty.
        this.correctOptions = correctOptions;
    }

    public List<QuestionOption> getQuestionItemList() {
        return questionItemList;
    }

    public void setQuestionItemList(List<QuestionOption> questionItemList) {
        this.questionItemList = questionItemList;
    }

    public void setStatusLocal(int statusLocal) {
        this.statusLocal = statusLocal;
    }

    @Override
    public Object data() {
        // The layout item's data is the bean itself.
        return this;
    }

    @Override
    public String iconUrl() {
        return id;
    }

    @Override
    public String itemContent() {
        return title;
    }

    public QuestionBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract: the Parcel constructor and readFromParcel read the
        // same 21 values in the same sequence. A field that is added, removed or moved must
        // therefore change all three together.
        dest.writeString(this.ansAnalyzing);
        dest.writeString(this.ansId);
        dest.writeString(this.classificationCode);
        dest.writeStringList(this.correctItemIds);
        dest.writeStringList(this.fillText);
        dest.writeString(this.hint);
        dest.writeString(this.id);
        dest.writeStringList(this.imgIds);
        // writeValue keeps null distinct from false or 0, and the readers cast readValue back, so
        // these boxed fields survive a round trip as null.
        dest.writeValue(this.isCollect);
        dest.writeValue(this.isImgUploadAllowed);
        dest.writeValue(this.isMustAnswer);
        dest.writeValue(this.orderNo);
        // writeTypedList stores a null list as a marker that createTypedArrayList reads back as
        // null, so an absent option list stays null rather than becoming empty.
        dest.writeTypedList(this.questionItem);
        dest.writeTypedList(this.questionItemList);
        dest.writeValue(this.questionScore);
        dest.writeString(this.subClassificationCode);
        dest.writeString(this.subType);
        dest.writeString(this.title);
        dest.writeStringList(this.videoIds);
        dest.writeInt(this.statusLocal);
        // After a round trip the cache entries are new instances, separate from the ones rebuilt
        // for questionItem.
        dest.writeTypedList(this.correctOptions);
    }

    /**
     * Fills an existing instance with the same reads as the Parcel constructor, in the same order.
     */
    public void readFromParcel(Parcel source) {
        this.ansAnalyzing = source.readString();
        this.ansId = source.readString();
        this.classificationCode = source.readString();
        this.correctItemIds = source.createStringArrayList();
        this.fillText = source.createStringArrayList();
        this.hint = source.readString();
        this.id = source.readString();
        this.imgIds = source.createStringArrayList();
        this.isCollect = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.isImgUploadAllowed = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.isMustAnswer = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.orderNo = (Integer) source.readValue(Integer.class.getClassLoader());
        this.questionItem = source.createTypedArrayList(QuestionOption.CREATOR);
        this.questionItemList = source.createTypedArrayList(QuestionOption.CREATOR);
        this.questionScore = (Integer) source.readValue(Integer.class.getClassLoader());
        this.subClassificationCode = source.readString();
        this.subType = source.readString();
        this.title = source.readString();
        this.videoIds = source.createStringArrayList();
        this.statusLocal = source.readInt();
        this.correctOptions = source.createTypedArrayList(QuestionOption.CREATOR);
    }

    /**
     * Mirrors readFromParcel line for line, and CREATOR calls this constructor.
     */
    public QuestionBean(Parcel in) {
        this.ansAnalyzing = in.readString();
        this.ansId = in.readString();
        this.classificationCode = in.readString();
        this.correctItemIds = in.createStringArrayList();
        this.fillText = in.createStringArrayList();
        this.hint = in.readString();
        this.id = in.readString();
        this.imgIds = in.createStringArrayList();
        this.isCollect = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isImgUploadAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isMustAnswer = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.orderNo = (Integer) in.readValue(Integer.class.getClassLoader());
        this.questionItem = in.createTypedArrayList(QuestionOption.CREATOR);
        this.questionItemList = in.createTypedArrayList(QuestionOption.CREATOR);
        this.questionScore = (Integer) in.readValue(Integer.class.getClassLoader());
        this.subClassificationCode = in.readString();
        this.subType = in.readString();
        this.title = in.readString();
        this.videoIds = in.createStringArrayList();
        this.statusLocal = in.readInt();
        this.correctOptions = in.createTypedArrayList(QuestionOption.CREATOR);
    }

    public static final Parcelable.Creator<QuestionBean> CREATOR = new Parcelable.Creator<QuestionBean>() {
        @Override
        public QuestionBean createFromParcel(Parcel source) {
            return new QuestionBean(source);
        }

        @Override
        public QuestionBean[] newArray(int size) {
            return new QuestionBean[size];
        }
    };
}
