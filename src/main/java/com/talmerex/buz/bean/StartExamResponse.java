/*
 * Holds twelve record values (answer status, classification code, comments, creation and update
 * metadata, id, deletion flag, paper id, theme type and version) and carries them through an
 * Android Parcel. writeToParcel writes them in declaration order, the Booleans and the Integer
 * through writeValue and the rest through writeString. The Parcel constructor and readFromParcel
 * read them back the same way, and they must stay in step.
 */
package com.talmerex.buz.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StartExamResponse implements Parcelable {
    public Boolean answerStatus;

    /**
     * This is a String here, while QuestionParamBean stores an Integer under the same name. Moving
     * it between the two needs an explicit conversion, which fails on non-numeric text.
     */
    public String classificationCode;

    public String comments;

    /**
     * Times are kept as raw strings and never parsed here, so their format depends on whatever
     * filled the field.
     */
    public String createTime;

    public String creator;

    public String id;

    public Boolean isDeleted;

    public String paperId;

    public String themeType;

    public String updateTime;

    public String updater;

    /**
     * Boxed Integer through writeValue, so an unset version stays null after parceling.
     */
    public Integer version;

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public Boolean getAnswerStatus() {
        return answerStatus;
    }

    public String getClassificationCode() {
        return classificationCode;
    }

    public String getComments() {
        return comments;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreator() {
        return creator;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getThemeType() {
        return themeType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdater() {
        return updater;
    }

    public Integer getVersion() {
        return version;
    }

    /**
     * Repeats the Parcel constructor's reads on an existing instance, and any change to one must
     * be made to the other and to writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        answerStatus = (Boolean) source.readValue(Boolean.class.getClassLoader());
        classificationCode = source.readString();
        comments = source.readString();
        createTime = source.readString();
        creator = source.readString();
        id = source.readString();
        isDeleted = (Boolean) source.readValue(Boolean.class.getClassLoader());
        paperId = source.readString();
        themeType = source.readString();
        updateTime = source.readString();
        updater = source.readString();
        version = (Integer) source.readValue(Integer.class.getClassLoader());
    }

    public void setAnswerStatus(Boolean answerStatus) {
        this.answerStatus = answerStatus;
    }

    public void setClassificationCode(String classificationCode) {
        this.classificationCode = classificationCode;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setThemeType(String themeType) {
        this.themeType = themeType;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Position and method both matter: answerStatus goes through writeValue, which adds a type
        // tag, so reading it back with readString would shift every later value.
        dest.writeValue(answerStatus);
        dest.writeString(classificationCode);
        dest.writeString(comments);
        dest.writeString(createTime);
        dest.writeString(creator);
        dest.writeString(id);
        dest.writeValue(isDeleted);
        dest.writeString(paperId);
        dest.writeString(themeType);
        dest.writeString(updateTime);
        dest.writeString(updater);
        dest.writeValue(version);
    }

    /**
     * Android finds this field by name when unparceling, and each instance is rebuilt through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<StartExamResponse> CREATOR = new Parcelable.Creator<StartExamResponse>() {
        @Override
        public StartExamResponse createFromParcel(Parcel source) {
            return new StartExamResponse(source);
        }

        @Override
        public StartExamResponse[] newArray(int size) {
            return new StartExamResponse[size];
        }
    };

    public StartExamResponse() {

    }

    /**
     * Reads twelve values: a Boolean, five strings, a Boolean, five strings, then an Integer,
     * exactly as writeToParcel lays them out.
     */
    public StartExamResponse(Parcel source) {
        answerStatus = (Boolean) source.readValue(Boolean.class.getClassLoader());
        classificationCode = source.readString();
        comments = source.readString();
        createTime = source.readString();
        creator = source.readString();
        id = source.readString();
        isDeleted = (Boolean) source.readValue(Boolean.class.getClassLoader());
        paperId = source.readString();
        themeType = source.readString();
        updateTime = source.readString();
        updater = source.readString();
        version = (Integer) source.readValue(Integer.class.getClassLoader());
    }
}
