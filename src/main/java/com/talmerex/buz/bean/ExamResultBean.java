/*
 * Holds the outcome figures of one answered paper: counts of correct, wrong and unanswered items,
 * the paper total, and a rate and time cost kept as strings. It is Parcelable, writing its six
 * fields in one fixed order that the Parcel constructor and readFromParcel read back in the same
 * order.
 */
package com.talmerex.buz.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamResultBean implements Parcelable {
    public Integer correctAnswerTotal;
    /**
     * correctRate and timeCost are Strings whose format comes from whoever fills them; nothing
     * here derives the rate from the counts, so 8 correct of 10 is not turned into a rate by this
     * class.
     */
    public String correctRate;
    public Integer paperTotal;
    public String timeCost;
    public Integer unansweredTotal;
    public Integer wrongAnswerTotal;

    public Integer getCorrectAnswerTotal() {
        return correctAnswerTotal;
    }

    public String getCorrectRate() {
        return correctRate;
    }

    public Integer getPaperTotal() {
        return paperTotal;
    }

    public String getTimeCost() {
        return timeCost;
    }

    public Integer getUnansweredTotal() {
        return unansweredTotal;
    }

    public Integer getWrongAnswerTotal() {
        return wrongAnswerTotal;
    }

    public void setCorrectAnswerTotal(Integer correctAnswerTotal) {
        this.correctAnswerTotal = correctAnswerTotal;
    }

    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    public void setPaperTotal(Integer paperTotal) {
        this.paperTotal = paperTotal;
    }

    public void setTimeCost(String timeCost) {
        this.timeCost = timeCost;
    }

    public void setUnansweredTotal(Integer unansweredTotal) {
        this.unansweredTotal = unansweredTotal;
    }

    public void setWrongAnswerTotal(Integer wrongAnswerTotal) {
        this.wrongAnswerTotal = wrongAnswerTotal;
    }

    public ExamResultBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Integer counts go through writeValue so a null count comes back as null instead of 0.
        dest.writeValue(this.correctAnswerTotal);
        dest.writeString(this.correctRate);
        dest.writeValue(this.paperTotal);
        dest.writeString(this.timeCost);
        dest.writeValue(this.unansweredTotal);
        dest.writeValue(this.wrongAnswerTotal);
    }

    /**
     * Refills an existing instance; its read order must stay identical to writeToParcel, because
     * Parcel reads are positional.
     */
    public void readFromParcel(Parcel in) {
        this.correctAnswerTotal = (Integer) in.readValue(Integer.class.getClassLoader());
        this.correctRate = in.readString();
        this.paperTotal = (Integer) in.readValue(Integer.class.getClassLoader());
        this.timeCost = in.readString();
        this.unansweredTotal = (Integer) in.readValue(Integer.class.getClassLoader());
        this.wrongAnswerTotal = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Same read sequence as readFromParcel, used by CREATOR to build new instances.
     */
    public ExamResultBean(Parcel in) {
        this.correctAnswerTotal = (Integer) in.readValue(Integer.class.getClassLoader());
        this.correctRate = in.readString();
        this.paperTotal = (Integer) in.readValue(Integer.class.getClassLoader());
        this.timeCost = in.readString();
        this.unansweredTotal = (Integer) in.readValue(Integer.class.getClassLoader());
        this.wrongAnswerTotal = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, and newArray
     * returns a null-filled array.
     */
    public static final Creator<ExamResultBean> CREATOR = new Creator<ExamResultBean>() {
        @Override
        public ExamResultBean createFromParcel(Parcel source) {
            return new ExamResultBean(source);
        }

        @Override
        public ExamResultBean[] newArray(int size) {
            return new ExamResultBean[size];
        }
    };
}
