/*
 * Represents one exam or practice paper with its answer-related fields, and makes it Parcelable
 * for passing between Android components. Some getters replace missing values with defaults: 0 for
 * exam time and question total, false for paperAnsStatus, and the current device time for the
 * answer end timestamp. writeToParcel writes the twenty-one fields in a fixed order that the
 * Parcel constructor and readFromParcel both replay; CREATOR forwards to the constructor.
 */
package com.talmerex.buz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 通用考试和答题实体类
 */
public class ExamBean implements Parcelable {
    /**
     * These type codes are strings, so they must be compared with equals, not ==.
     */
    public static final String TYPE_DA_TI = "01";  //01 练习
    public static final String TYPE_EXAM = "02";   //02 考试

    public String ansEndDate;
    /**
     * ansEndLongDate sits beside the string ansEndDate; the getter below treats both null and 0 as
     * missing.
     */
    public Long ansEndLongDate;
    public String classificationCode;
    public String classificationCodeName;
    public String createTime;
    public Integer examTime;
    public String id;
    public String labelCodes;
    public List<String> labelNameList;
    public String name;
    public Integer passScore;
    public Integer questionTotal;
    public Boolean status;
    public String themeType;
    public Integer totalScore;
    public String paperAnsId;
    public String ansStartDate;
    public Integer hour;
    public Integer minute;
    public Boolean paperAnsStatus;
    public Integer second;

    public String getAnsEndDate() {
        return ansEndDate;
    }

    //服务器返回的时间可能是缺省的，取本地当前时间
    public Long getAnsEndLongDate() {
        // Null and 0 are handled alike, and the fallback is read anew on each call, so two calls
        // on a bean with no stored value return different times, for example 1000 then 1250
        // milliseconds since the epoch if 250 ms pass between them.
        if (ansEndLongDate == null || 0 == ansEndLongDate) {
            return System.currentTimeMillis();
        } else {
            return ansEndLongDate;
        }
    }

    public String getClassificationCode() {
        return classificationCode;
    }

    public String getClassificationCodeName() {
        return classificationCodeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getExamTime() {
        // A null examTime yields 0, so callers never unbox null here; a stored 0 and a missing
        // value look the same.
        return examTime == null ? 0 : examTime;
    }

    public String getId() {
        return id;
    }

    public String getLabelCodes() {
        return labelCodes;
    }

    public List<String> getLabelNameList() {
        return labelNameList;
    }

    public String getName() {
        return name;
    }

    /**
     * passScore and totalScore have no default and may return null, unlike examTime and
     * questionTotal.
     */
    public Integer getPassScore() {
        return passScore;
    }

    public Integer getQuestionTotal() {
        // A missing question count is reported as 0, so a loop bounded by this value runs zero
        // times rather than failing on unboxing.
        return questionTotal == null ? 0 : questionTotal;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getThemeType() {
        return themeType;
    }

    public Integer getTotalScore() {
        return totalScore;
    }

    public String getPaperAnsId() {
        return paperAnsId;
    }


    public String getAnsStartDate() {
        return ansStartDate;
    }

    
    public Integer getHour() {
        return hour;
    }

    
    public Integer getMinute() {
        return minute;
    }

    
    public Boolean getPaperAnsStatus() {
        // Null is mapped to false, so an absent status reads the same as an explicit false.
        return paperAnsStatus == null ? false : paperAnsStatus;
    }

    
    public Integer getSecond() {
        return second;
    }

    public void setAnsEndDate(String ansEndDate) {
        this.ansEndDate = ansEndDate;
    }

    public void setAnsEndLongDate(Long ansEndLongDate) {
        this.ansEndLongDate = ansEndLongDate;
    }

    public void setClassificationCode(String classificationCode) {
        this.classificationCode = classificationCode;
    }

    public void setClassificationCodeName(String classificationCodeName) {
        this.classificationCodeName = classificationCodeName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExamTime(Integer examTime) {
        this.examTime = examTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabelCodes(String labelCodes) {
        this.labelCodes = labelCodes;
    }

    public void setLabelNameList(List<String> labelNameList) {
        this.labelNameList = labelNameList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassScore(Integer passScore) {
        this.passScore = passScore;
    }

    public void setQuestionTotal(Integer questionTotal) {
        this.questionTotal = questionTotal;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setThemeType(String themeType) {
        this.themeType = themeType;
    }

    public void setTotalScore(Integer totalScore) {
        this.totalScore = totalScore;
    }

    public void setPaperAnsId(String paperAnsId) {
        this.paperAnsId = paperAnsId;
    }

    public void setAnsStartDate(String ansStartDate) {
        this.ansStartDate = ansStartDate;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    public void setPaperAnsStatus(Boolean paperAnsStatus) {
        this.paperAnsStatus = paperAnsStatus;
    }

    public void setSecond(Integer second) {
        this.second = second;
    }

    public ExamBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ansEndDate);
        // The raw field is written, not the getter result, so null stays null and the current-time
        // fallback is never stored in the parcel.
        dest.writeValue(this.ansEndLongDate);
        dest.writeString(this.classificationCode);
        dest.writeString(this.classificationCodeName);
        dest.writeString(this.createTime);
        dest.writeValue(this.examTime);
        dest.writeString(this.id);
        dest.writeString(this.labelCodes);
        // writeStringList records a null list distinctly from an empty one, and
        // createStringArrayList on the reading side returns null or a new ArrayList accordingly.
        dest.writeStringList(this.labelNameList);
        dest.writeString(this.name);
        dest.writeValue(this.passScore);
        dest.writeValue(this.questionTotal);
        dest.writeValue(this.status);
        dest.writeString(this.themeType);
        dest.writeValue(this.totalScore);
        dest.writeString(this.paperAnsId);
        dest.writeString(this.ansStartDate);
        dest.writeValue(this.hour);
        dest.writeValue(this.minute);
        // The raw paperAnsStatus is written, so a null survives the trip and the getter default of
        // false still applies after reading.
        dest.writeValue(this.paperAnsStatus);
        dest.writeValue(this.second);
    }

    /**
     * Overwrites every field of an existing instance; the read sequence must match writeToParcel
     * field for field, since a Parcel carries no names and one mismatch shifts all later reads.
     */
    public void readFromParcel(Parcel in) {
        this.ansEndDate = in.readString();
        this.ansEndLongDate = (Long) in.readValue(Long.class.getClassLoader());
        this.classificationCode = in.readString();
        this.classificationCodeName = in.readString();
        this.createTime = in.readString();
        this.examTime = (Integer) in.readValue(Integer.class.getClassLoader());
        this.id = in.readString();
        this.labelCodes = in.readString();
        // Produces a fresh list, so the rebuilt bean does not share the list object the writer
        // held.
        this.labelNameList = in.createStringArrayList();
        this.name = in.readString();
        this.passScore = (Integer) in.readValue(Integer.class.getClassLoader());
        this.questionTotal = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.themeType = in.readString();
        this.totalScore = (Integer) in.readValue(Integer.class.getClassLoader());
        this.paperAnsId = in.readString();
        this.ansStartDate = in.readString();
        this.hour = (Integer) in.readValue(Integer.class.getClassLoader());
        this.minute = (Integer) in.readValue(Integer.class.getClassLoader());
        this.paperAnsStatus = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.second = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Same read sequence as readFromParcel, used by CREATOR; keep the two and writeToParcel in
     * step when adding a field.
     */
    public ExamBean(Parcel in) {
        this.ansEndDate = in.readString();
        this.ansEndLongDate = (Long) in.readValue(Long.class.getClassLoader());
        this.classificationCode = in.readString();
        this.classificationCodeName = in.readString();
        this.createTime = in.readString();
        this.examTime = (Integer) in.readValue(Integer.class.getClassLoader());
        this.id = in.readString();
        this.labelCodes = in.readString();
        this.labelNameList = in.createStringArrayList();
        this.name = in.readString();
        this.passScore = (Integer) in.readValue(Integer.class.getClassLoader());
        this.questionTotal = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.themeType = in.readString();
        this.totalScore = (Integer) in.readValue(Integer.class.getClassLoader());
        this.paperAnsId = in.readString();
        this.ansStartDate = in.readString();
        this.hour = (Integer) in.readValue(Integer.class.getClassLoader());
        this.minute = (Integer) in.readValue(Integer.class.getClassLoader());
        this.paperAnsStatus = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.second = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Static CREATOR field required by Parcelable; createFromParcel builds through the Parcel
     * constructor and newArray allocates an array of nulls.
     */
    public static final Creator<ExamBean> CREATOR = new Creator<ExamBean>() {
        @Override
        public ExamBean createFromParcel(Parcel source) {
            return new ExamBean(source);
        }

        @Override
        public ExamBean[] newArray(int size) {
            return new ExamBean[size];
        }
    };
}
