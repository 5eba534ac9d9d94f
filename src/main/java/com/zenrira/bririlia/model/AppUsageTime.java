/*
 * Records a usage duration against a date string and a user id, with the id getter replacing null
 * by an empty string.
 */
package com.zenrira.bririlia.model;

public class AppUsageTime extends BaseBean {
    public String date;
    public long usageTime;
    public String userId;

    public String getDate() {
        return date;
    }

    public long getUsageTime() {
        return usageTime;
    }

    public String getUserId() {
        // Writes the empty string back into the field, so later reads of the public field also see
        // "" once this getter has run at least once.
        if (userId == null) {
            userId = "";
        }
        return userId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setUsageTime(long usageTime) {
        this.usageTime = usageTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public AppUsageTime() {
    }

    /**
     * Leaves userId null; getUserId supplies the empty string on first read.
     */
    public AppUsageTime(String date, long usageTime) {
        this.date = date;
        this.usageTime = usageTime;
    }
}
