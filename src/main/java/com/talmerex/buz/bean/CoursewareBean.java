/*
 * Carries one courseware item, with its two classification levels, file reference, learning status
 * and a local playing flag, and makes it Parcelable so it can be passed between Android
 * components. writeToParcel emits the fields in a fixed order, and both the Parcel constructor and
 * readFromParcel read them back in that same order; CREATOR hands parcels to the constructor.
 * Boxed fields travel through writeValue and readValue so that null survives the round trip, while
 * isPlaying travels as a single byte.
 */
package com.talmerex.buz.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CoursewareBean implements Parcelable {
    public Boolean allowDownload;   //是否允许下载
    public String classificationOne;
    public String classificationOneName;
    public String classificationTwo;
    public String classificationTwoName;
    public Integer count;
    public String createTime;
    public String description;
    public String fileId;
    public CoverImage file;
    public String id;
    public String name;
    public Integer orderNo;
    public Boolean status;
    public String typeCode;
    public String typeCodeName;
    /**
     * learningStatus may be null; read it through getLearningStatus to get 0 instead of null.
     */
    public Integer learningStatus;
    /**
     * isPlaying is a primitive, so it starts as false and, unlike the boxed fields, can never be
     * null.
     */
    public boolean isPlaying;

    //0 未开始学习; 1 学习中; 2 学习结束
    public static final int STATUS_UN_STUDY = 0;
    public static final int STATUS_STUDYING = 1;
    public static final int STATUS_STUDY_END = 2;
    /**
     * STATUS_UN_CHANGE is a fourth value beyond the three described above; nothing in this class
     * sets or checks any of these constants.
     */
    public static final int STATUS_UN_CHANGE = 3;

    public Boolean getAllowDownload() {
        return allowDownload;
    }

    public String getClassificationOne() {
        return classificationOne;
    }

    public String getClassificationOneName() {
        return classificationOneName;
    }

    public String getClassificationTwo() {
        return classificationTwo;
    }

    public String getClassificationTwoName() {
        return classificationTwoName;
    }

    public Integer getCount() {
        return count;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getFileId() {
        return fileId;
    }

    public CoverImage getFile() {
        return file;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeCodeName() {
        return typeCodeName;
    }

    public Integer getLearningStatus() {
        // A missing learningStatus comes back as 0, the same value as STATUS_UN_STUDY, so a null
        // and an explicit 0 cannot be told apart through this getter.
        return learningStatus == null ? 0 : learningStatus;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setAllowDownload(Boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

    public void setClassificationOne(String classificationOne) {
        this.classificationOne = classificationOne;
    }

    public void setClassificationOneName(String classificationOneName) {
        this.classificationOneName = classificationOneName;
    }

    public void setClassificationTwo(String classificationTwo) {
        this.classificationTwo = classificationTwo;
    }

    public void setClassificationTwoName(String classificationTwoName) {
        this.classificationTwoName = classificationTwoName;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFile(CoverImage file) {
        this.file = file;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setTypeCodeName(String typeCodeName) {
        this.typeCodeName = typeCodeName;
    }

    public void setLearningStatus(Integer learningStatus) {
        this.learningStatus = learningStatus;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public CoursewareBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor needing special parcel handling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // allowDownload is a Boolean, so writeValue is used instead of a byte; it records a type
        // tag before the value, letting a null Boolean come back as null rather than false.
        dest.writeValue(this.allowDownload);
        dest.writeString(this.classificationOne);
        dest.writeString(this.classificationOneName);
        dest.writeString(this.classificationTwo);
        dest.writeString(this.classificationTwoName);
        dest.writeValue(this.count);
        dest.writeString(this.createTime);
        dest.writeString(this.description);
        // file is written before fileId, the reverse of their declaration order; both read paths
        // follow this write order, not the declaration order, and any reordering must be applied
        // to all three methods at once.
        dest.writeParcelable(this.file, flags);
        dest.writeString(this.fileId);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeValue(this.orderNo);
        dest.writeValue(this.status);
        dest.writeString(this.typeCode);
        dest.writeString(this.typeCodeName);
        dest.writeValue(this.learningStatus);
        // Writes 1 for true and 0 for false; the readers treat any nonzero byte as true.
        dest.writeByte(this.isPlaying ? (byte) 1 : (byte) 0);
    }

    /**
     * Refills an existing instance from a parcel, overwriting every field; it must consume the
     * fields in exactly the order writeToParcel wrote them, or every later field will be read from
     * the wrong position.
     */
    public void readFromParcel(Parcel in) {
        this.allowDownload = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.classificationOne = in.readString();
        this.classificationOneName = in.readString();
        this.classificationTwo = in.readString();
        this.classificationTwoName = in.readString();
        this.count = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createTime = in.readString();
        this.description = in.readString();
        // Uses CoverImage's class loader so the nested parcelable can be recreated; a null file
        // written by writeParcelable reads back as null.
        this.file = in.readParcelable(CoverImage.class.getClassLoader());
        this.fileId = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        this.orderNo = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.typeCode = in.readString();
        this.typeCodeName = in.readString();
        this.learningStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isPlaying = in.readByte() != 0;
    }

    /**
     * Builds a new instance by the same read sequence as readFromParcel; the two must be changed
     * together with writeToParcel.
     */
    public CoursewareBean(Parcel in) {
        this.allowDownload = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.classificationOne = in.readString();
        this.classificationOneName = in.readString();
        this.classificationTwo = in.readString();
        this.classificationTwoName = in.readString();
        this.count = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createTime = in.readString();
        this.description = in.readString();
        this.file = in.readParcelable(CoverImage.class.getClassLoader());
        this.fileId = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        this.orderNo = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.typeCode = in.readString();
        this.typeCodeName = in.readString();
        this.learningStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isPlaying = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to rebuild CoursewareBean objects;
     * createFromParcel delegates to the Parcel constructor and newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<CoursewareBean> CREATOR = new Creator<CoursewareBean>() {
        @Override
        public CoursewareBean createFromParcel(Parcel source) {
            return new CoursewareBean(source);
        }

        @Override
        public CoursewareBean[] newArray(int size) {
            return new CoursewareBean[size];
        }
    };
}
