package com.talmerex.buz.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable history entry that nests a CourseItemBean. Every field may be null.
 */
public class CourseHistoryBean implements Parcelable {
    public CourseItemBean course;
    public String historyDate;
    public String historyTime;
    public String id;
    public String title;
    public String week;

    public String getTitle() {
        return title;
    }

    public CourseItemBean getCourse() {
        return course;
    }

    public String getHistoryDate() {
        return historyDate;
    }

    public String getHistoryTime() {
        return historyTime;
    }

    public String getId() {
        return id;
    }

    public String getWeek() {
        return week;
    }



    public void setTitle(String title) {
        this.title = title;
    }

    public void setCourse(CourseItemBean course) {
        this.course = course;
    }

    public void setHistoryDate(String historyDate) {
        this.historyDate = historyDate;
    }

    public void setHistoryTime(String historyTime) {
        this.historyTime = historyTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public CourseHistoryBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Storing the data to Parcel object
     **Values are stored according to their type
     **/


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // course is written along with its class name. Null is allowed and reads back as null.
        // Only the fields CourseItemBean itself writes survive the trip.
        dest.writeParcelable(this.course, flags);
        dest.writeString(this.historyDate);
        dest.writeString(this.historyTime);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.week);
    }

    /**
     * Reading the fields back from a Parcel object
     **/
    public void readFromParcel(Parcel source) {
        // Same order as writeToParcel. The CourseItemBean class loader is used to find its
        // CREATOR.
        this.course = source.readParcelable(CourseItemBean.class.getClassLoader());
        this.historyDate = source.readString();
        this.historyTime = source.readString();
        this.id = source.readString();
        this.title = source.readString();
        this.week = source.readString();
    }

    /**
     * Called from the CREATOR to create this
     * object from a parcel.
     *
     * @param in parcel from which to re-create object
     */
    public CourseHistoryBean(Parcel in) {
        // Kept identical to readFromParcel, so a change in one needs the same change in the other
        // and in writeToParcel.
        this.course = in.readParcelable(CourseItemBean.class.getClassLoader());
        this.historyDate = in.readString();
        this.historyTime = in.readString();
        this.id = in.readString();
        this.title = in.readString();
        this.week = in.readString();
    }

    /**
     * Interface that must be implemented and provided as a public CREATOR
     * field that generates instances of your Parcelable class from a Parcel.
     */
    public static final Parcelable.Creator<CourseHistoryBean> CREATOR = new Parcelable.Creator<CourseHistoryBean>() {
        @Override
        public CourseHistoryBean createFromParcel(Parcel source) {
            return new CourseHistoryBean(source);
        }

        @Override
        public CourseHistoryBean[] newArray(int size) {
            return new CourseHistoryBean[size];
        }
    };
}
