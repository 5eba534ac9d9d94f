/*
 * Holds five ranking values (organisation name, ranking, total points, user name and a list flag)
 * and moves them to and from an Android Parcel. writeToParcel sets the field order, and both the
 * Parcel constructor and readFromParcel must read the same five values in that same order, so
 * adding a field means changing all three together. Boxed fields go through writeValue and
 * readValue, so a null comes back as null and not as zero or false.
 */
package com.talmerex.buz.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyRankingBean implements Parcelable {
    public String orgName;

    public Integer ranking;

    public Integer totalPoint;

    public String userName;

    public Boolean whetherToList;

    /**
     * Returns 0 because no field is a file descriptor, so the parcel carries no special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getOrgName() {
        return orgName;
    }

    public Integer getRanking() {
        return ranking;
    }

    public Integer getTotalPoint() {
        return totalPoint;
    }

    public String getUserName() {
        return userName;
    }

    public Boolean getWhetherToList() {
        return whetherToList;
    }

    /**
     * Refills an existing instance with the same reads, in the same order, as the Parcel
     * constructor. The parcel's read position must sit at the start of data written by
     * writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        orgName = source.readString();
        ranking = (Integer) source.readValue(Integer.class.getClassLoader());
        totalPoint = (Integer) source.readValue(Integer.class.getClassLoader());
        userName = source.readString();
        whetherToList = (Boolean) source.readValue(Boolean.class.getClassLoader());
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    public void setTotalPoint(Integer totalPoint) {
        this.totalPoint = totalPoint;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWhetherToList(Boolean whetherToList) {
        this.whetherToList = whetherToList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: orgName, ranking, totalPoint, userName, whetherToList.
        dest.writeString(orgName);
        dest.writeValue(ranking);
        dest.writeValue(totalPoint);
        dest.writeString(userName);
        dest.writeValue(whetherToList);
    }

    /**
     * Android looks up this static field by name to rebuild instances from a parcel, and newArray
     * serves typed array creation.
     */
    public static final Parcelable.Creator<MyRankingBean> CREATOR = new Parcelable.Creator<MyRankingBean>() {
        @Override
        public MyRankingBean createFromParcel(Parcel source) {
            return new MyRankingBean(source);
        }

        @Override
        public MyRankingBean[] newArray(int size) {
            return new MyRankingBean[size];
        }
    };

    public MyRankingBean() {

    }

    public MyRankingBean(Parcel source) {
        orgName = source.readString();
        ranking = (Integer) source.readValue(Integer.class.getClassLoader());
        totalPoint = (Integer) source.readValue(Integer.class.getClassLoader());
        userName = source.readString();
        whetherToList = (Boolean) source.readValue(Boolean.class.getClassLoader());
    }
}
