/*
 * Holds one ranking row (entry, user and organisation ids, names, a post type, ranking, total
 * points and a user image string) and moves it to and from an Android Parcel. writeToParcel sets
 * the order of nine values, and the Parcel constructor and readFromParcel must read them back in
 * exactly that order. A Parcel stores no field names, so a single mismatch shifts every later
 * value. RankingListBean keeps these rows in its list.
 */
package com.talmerex.buz.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RankingItemBean implements Parcelable {
    public String id;

    public String orgId;

    public String orgName;

    /**
     * The Integer fields use writeValue and readValue, which tag the type and keep null, unlike
     * writeInt.
     */
    public Integer postType;

    public Integer ranking;

    public Integer totalPoint;

    public String userId;

    public String userName;

    public String userImg;

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public Integer getPostType() {
        return postType;
    }

    public Integer getRanking() {
        return ranking;
    }

    public Integer getTotalPoint() {
        return totalPoint;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Runs the same sequence as the Parcel constructor to reuse an instance, so both must be
     * edited together with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        id = source.readString();
        orgId = source.readString();
        orgName = source.readString();
        postType = (Integer) source.readValue(Integer.class.getClassLoader());
        ranking = (Integer) source.readValue(Integer.class.getClassLoader());
        totalPoint = (Integer) source.readValue(Integer.class.getClassLoader());
        userId = source.readString();
        userName = source.readString();
        userImg = source.readString();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPostType(Integer postType) {
        this.postType = postType;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    public void setTotalPoint(Integer totalPoint) {
        this.totalPoint = totalPoint;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is three strings, then three Integer values, then three strings, and every
        // reader must mirror this pattern.
        dest.writeString(id);
        dest.writeString(orgId);
        dest.writeString(orgName);
        dest.writeValue(postType);
        dest.writeValue(ranking);
        dest.writeValue(totalPoint);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(userImg);
    }

    /**
     * Android finds this field by name when unparceling, and each instance is rebuilt through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<RankingItemBean> CREATOR = new Parcelable.Creator<RankingItemBean>() {
        @Override
        public RankingItemBean createFromParcel(Parcel source) {
            return new RankingItemBean(source);
        }

        @Override
        public RankingItemBean[] newArray(int size) {
            return new RankingItemBean[size];
        }
    };

    public RankingItemBean() {

    }

    public RankingItemBean(Parcel source) {
        id = source.readString();
        orgId = source.readString();
        orgName = source.readString();
        postType = (Integer) source.readValue(Integer.class.getClassLoader());
        ranking = (Integer) source.readValue(Integer.class.getClassLoader());
        totalPoint = (Integer) source.readValue(Integer.class.getClassLoader());
        userId = source.readString();
        userName = source.readString();
        userImg = source.readString();
    }
}
