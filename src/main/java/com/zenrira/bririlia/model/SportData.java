/*
 * Activity figures for one grid worker: score, duration, online, step count and mileage, each with
 * a getter and setter that just reads or assigns the field.
 */
package com.zenrira.bririlia.model;

/**
 * 网格员的一些运动数据的实体
 */
public class SportData extends BaseBean {

    //合计积分
    public String score;

    //在线时长
    public String duration;

    //今日在线
    public String online;

    //总步数
    public int stepsCount;

    //总里程
    public String mileage;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    /**
     * Only stepsCount is numeric; the rest are strings, so a count that was never set reads 0
     * while the others read null.
     */
    public int getStepsCount() {
        return stepsCount;
    }

    public void setStepsCount(int stepsCount) {
        this.stepsCount = stepsCount;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getMileage() {
        return mileage;
    }
}
