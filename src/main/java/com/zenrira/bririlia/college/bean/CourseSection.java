/*
 * Represents one course section that can be shown in a swipe-and-drag view, parceled between
 * components, or serialized. The view-facing methods map onto the fields: getText gives
 * courseSectionName, isEnable and setEnable read and write showStatus, and getIconUrl picks a URL
 * from file or icon. The Parcel constructor, readFromParcel and writeToParcel all handle the same
 * eight fields in one fixed order.
 */
package com.zenrira.bririlia.college.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talmerex.buz.bean.CoverImage;
import com.talmerex.swipedragview.ISwipeDragViewEntity;

import java.io.Serializable;

public class CourseSection implements ISwipeDragViewEntity, Serializable, Parcelable {

    public String classificationCode;
    public String icon;
    public String id;
    public int orderNum;
    public boolean showStatus;
    public String userId;
    public String courseSectionName;
    /**
     * When set, its URL takes precedence over the icon field in getIconUrl.
     */
    public CoverImage file;

    public CourseSection() {
    }

    public String getClassificationCode() {
        return classificationCode;
    }

    public void setClassificationCode(String classificationCode) {
        this.classificationCode = classificationCode;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public String getIconUrl() {
        // A null file falls back to the plain icon string, so icon set and file null gives icon.
        // Once file is set, its getUrl result is returned even if that result is null.
        if (file == null) {
            return icon;
        }
        return file.getUrl();
    }

    @Override
    public int getLocalIconId() {
        // Returns 0 for every section, whatever its fields hold.
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public boolean isShowStatus() {
        return showStatus;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    @Override
    public boolean isEnable() {
        return showStatus;
    }

    @Override
    public void setEnable(boolean enable) {
        // Goes through setShowStatus, so enabling or disabling in the view flips the same flag
        // that isShowStatus reports.
        this.setShowStatus(enable);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCourseSectionName() {
        return courseSectionName;
    }

    public void setCourseSectionName(String courseSectionName) {
        this.courseSectionName = courseSectionName;
    }

    public CoverImage getFile() {
        return file;
    }

    public void setFile(CoverImage file) {
        this.file = file;
    }

    @Override
    public String getText() {
        return courseSectionName;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CourseSection{");
        sb.append(", orderNum=").append(orderNum);
        sb.append(", showStatus=").append(showStatus);
        sb.append(", courseSectionName='").append(courseSectionName).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding or reordering a field here without
     * the same change there and in readFromParcel shifts every later value.
     */
    public CourseSection(Parcel in) {
        classificationCode = in.readString();
        icon = in.readString();
        id = in.readString();
        orderNum = in.readInt();
        // The boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        showStatus = in.readByte() != 0;
        userId = in.readString();
        courseSectionName = in.readString();
        file = in.readParcelable(CoverImage.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(classificationCode);
        dest.writeString(icon);
        dest.writeString(id);
        dest.writeInt(orderNum);
        dest.writeByte((byte) (showStatus ? 1 : 0));
        dest.writeString(userId);
        dest.writeString(courseSectionName);
        dest.writeParcelable(file, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CourseSection> CREATOR = new Creator<CourseSection>() {
        @Override
        public CourseSection createFromParcel(Parcel in) {
            return new CourseSection(in);
        }

        @Override
        public CourseSection[] newArray(int size) {
            return new CourseSection[size];
        }
    };

    /**
     * Repeats the constructor's reads onto an existing instance, so it must keep the same field
     * order as writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        classificationCode = source.readString();
        icon = source.readString();
        id = source.readString();
        orderNum = source.readInt();
        showStatus = source.readByte() != 0;
        userId = source.readString();
        courseSectionName = source.readString();
        file = source.readParcelable(CoverImage.class.getClassLoader());
    }
}
