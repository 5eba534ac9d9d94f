/*
 * Holds one position report for an account: time, coordinates, altitude, accuracy radius,
 * direction, speed, battery and a report counter, all reached through plain getters and setters.
 * It extends NgnObservableObject, so instances can be observed, but nothing here sends a
 * notification; every setter only assigns its field.
 */
package com.bravotro.common.core.model;

import com.bravotro.common.core.utils.NgnObservableObject;

public class NgnLocation  extends NgnObservableObject{
    /**定位时间**/
    public long createtime;
    /**主键**/
    public String id;

    public String account;

    /**电量**/
    public float mBattery;

    /**
     * 经纬度信息。
     */
    public double mLat;
    public double mLon;
    /**
     * Altitude starts at 0, so a report that never sets it reads as 0 rather than as a missing
     * value.
     */
    public double mLAltitude = 0;

    /**方位信息。*/
    public float mRadius;
    public float mDirection;
    public float mSpeed;
    public String mLastActiveTime;
    public int mLocType;
    /**
     * Counter for this object that starts at 0, rises through addReportCount, is read through
     * getReportCount and can be overwritten with setmLocationCount.
     */
    public int mLocationCount = 0;
    /**
     * Adds one per call, so three calls on a fresh object make getReportCount return 3.
     */
    public void addReportCount() {
        mLocationCount++;
    }
    public String getAccount() {
        return account;
    }
    public float getBattery() {
        return mBattery;
    }
    public long getCreatetime() {
        return createtime;
    }
    public float getDirection() {
        return mDirection;
    }
    public String getId() {
        return id;
    }
    public double getLAltitude() {
        return mLAltitude;
    }
    public String getLastActiveTime() {
        return mLastActiveTime;
    }
    public double getLat() {
        return mLat;
    }
    public int getLocType() {
        return mLocType;
    }
    public double getLon() {
        return mLon;
    }
    public float getRadius() {
        return mRadius;
    }

    /**
     * Reads mLocationCount even though the getter name differs from the field, so look for both
     * names when tracing the counter.
     */
    public int getReportCount() {
        return mLocationCount;
    }
    public float getSpeed() {
        return mSpeed;
    }
    public void setAccount(String account) {
        this.account = account;
    }

    public void setBattery(float mBattery) {
        this.mBattery = mBattery;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }
    public void setDirection(float mDirection) {
        this.mDirection = mDirection;
    }

    public void setId(String id) {
        this.id = id;
    }
    public void setLAltitude(double mLAltitude) {
        this.mLAltitude = mLAltitude;
    }

    public void setLastActiveTime(String mLastActiveTime) {
        this.mLastActiveTime = mLastActiveTime;
    }

    public void setLat(double mLat) {
        this.mLat = mLat;
    }

    public void setLocType(int mLocType) {
        this.mLocType = mLocType;
    }

    public void setLon(double mLon) {
        this.mLon = mLon;
    }

    public void setRadius(float mRadius) {
        this.mRadius = mRadius;
    }

    public void setSpeed(float mSpeed) {
        this.mSpeed = mSpeed;
    }

    /**
     * Unlike the other setters, this name keeps the field's m prefix; passing 0 restarts the
     * count.
     */
    public void setmLocationCount(int mLocationCount) {
        this.mLocationCount = mLocationCount;
    }

}
