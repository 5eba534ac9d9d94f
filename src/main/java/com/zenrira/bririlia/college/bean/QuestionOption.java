/*
 * Holds one answer option of a question and lets it be shown in a layout list and passed between
 * Android components. The list-item interface maps data() to the object itself, iconUrl() to the
 * option id and itemContent() to the option text. Fields are public and also have getters and
 * setters. Parcelling relies on one field order shared by writeToParcel, the Parcel constructor
 * and readFromParcel. Equality and hashing use six of the nine fields and leave out
 * isBlankAllowed, isMustFilled and isSelected.
 */
package com.zenrira.bririlia.college.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talmerex.base.interfaces.ILayoutItemBean;

import java.util.Objects;

public class QuestionOption implements ILayoutItemBean, Parcelable {
    public String id;
    /**
     * The flags are Boolean wrappers rather than primitives, so each may be null; writeValue and
     * readValue carry that null through a Parcel.
     */
    public Boolean isBlankAllowed;
    public Boolean isCorrect;
    public Boolean isMustFilled;
    public Boolean isSelected;
    public String optionText;
    /**
     * Integer wrapper, so it may also be null and is parcelled with writeValue rather than
     * writeInt.
     */
    public Integer orderNum;
    public String questionId;
    public String itemNum;

    @Override
    public QuestionOption data() {
        return this;
    }

    @Override
    public String iconUrl() {
        // The id is what the list item gets as its icon value; no URL is built here.
        return id;
    }

    @Override
    public String itemContent() {
        return optionText;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsBlankAllowed() {
        return isBlankAllowed;
    }

    public Boolean getIsCorrect() {
        return isCorrect;
    }

    public Boolean getIsMustFilled() {
        return isMustFilled;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public String getOptionText() {
        return optionText;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsBlankAllowed(Boolean isBlankAllowed) {
        this.isBlankAllowed = isBlankAllowed;
    }

    public void setIsCorrect(Boolean isCorrect) {
        this.isCorrect = isCorrect;
    }

    public void setIsMustFilled(Boolean isMustFilled) {
        this.isMustFilled = isMustFilled;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getItemNum() {
        return itemNum;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // a QuestionOption.
        if (obj == null || QuestionOption.class != obj.getClass()) return false;
        QuestionOption other = (QuestionOption) obj;
        // isBlankAllowed, isMustFilled and isSelected are left out, so toggling selection on an
        // option changes neither its equality nor its hash.
        return Objects.equals(this.id, other.id) && Objects.equals(this.isCorrect,
                other.isCorrect) && Objects.equals(this.optionText, other.optionText) && Objects
                .equals(this.orderNum, other.orderNum) && Objects.equals(this.questionId, other.questionId) && Objects
                .equals(this.itemNum, other.itemNum);
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals; keep both lists in step, or equal objects could hash
        // differently in sets and maps.
        return Objects.hash(id, isCorrect, optionText, orderNum, questionId, itemNum);
    }

    public QuestionOption() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, readString for strings and
     * readValue for nullable wrappers; any mismatch in order or method shifts every later field.
     */
    public QuestionOption(Parcel in) {
        id = in.readString();
        isBlankAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isCorrect = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isMustFilled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isSelected = (Boolean) in.readValue(Boolean.class.getClassLoader());
        optionText = in.readString();
        orderNum = (Integer) in.readValue(Integer.class.getClassLoader());
        questionId = in.readString();
        itemNum = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR so the platform can rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<QuestionOption> CREATOR = new Creator<QuestionOption>() {
        @Override
        public QuestionOption createFromParcel(Parcel source) {return new QuestionOption(source);}

        @Override
        public QuestionOption[] newArray(int size) {return new QuestionOption[size];}
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout; the constructor and readFromParcel must read in the
        // same order.
        dest.writeString(id);
        dest.writeValue(isBlankAllowed);
        dest.writeValue(isCorrect);
        dest.writeValue(isMustFilled);
        dest.writeValue(isSelected);
        dest.writeString(optionText);
        dest.writeValue(orderNum);
        dest.writeString(questionId);
        dest.writeString(itemNum);
    }

    /**
     * Repeats the constructor's reads into an existing instance and overwrites all nine fields.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.isBlankAllowed = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.isCorrect = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.isMustFilled = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.isSelected = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.optionText = source.readString();
        this.orderNum = (Integer) source.readValue(Integer.class.getClassLoader());
        this.questionId = source.readString();
        this.itemNum = source.readString();
    }
}
