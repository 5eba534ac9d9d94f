package com.talmerex.buz.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable pair of an id and a favorite flag. favoriteStatus is boxed and may be null, which
 * writeValue preserves.
 */
public class CourseFavouriteBean implements Parcelable {
    public Boolean favoriteStatus;
    public String id;

    public Boolean getFavoriteStatus() {
        return favoriteStatus;
    }

    public String getId() {
        return id;
    }

    public void setFavoriteStatus(Boolean favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public CourseFavouriteBean() {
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
        // The order is the parcel format: both readers expect the flag first, then the id.
        dest.writeValue(this.favoriteStatus);
        dest.writeString(this.id);
    }

    /**
     * Reading the fields back from a Parcel object
     **/
    public void readFromParcel(Parcel source) {
        // Must match the Parcel constructor and writeToParcel read for read.
        this.favoriteStatus = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.id = source.readString();
    }

    /**
     * Called from the CREATOR to create this
     * object from a parcel.
     *
     * @param in parcel from which to re-create object
     */
    public CourseFavouriteBean(Parcel in) {
        this.favoriteStatus = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.id = in.readString();
    }

    /**
     * Interface that must be implemented and provided as a public CREATOR
     * field that generates instances of your Parcelable class from a Parcel.
     */
    public static final Creator<CourseFavouriteBean> CREATOR = new Creator<CourseFavouriteBean>() {
        @Override
        public CourseFavouriteBean createFromParcel(Parcel source) {
            return new CourseFavouriteBean(source);
        }

        @Override
        public CourseFavouriteBean[] newArray(int size) {
            return new CourseFavouriteBean[size];
        }
    };
}
