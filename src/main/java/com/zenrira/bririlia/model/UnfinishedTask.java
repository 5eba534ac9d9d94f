/*
 * Holds a set of task counts plus a few task-object strings as public fields, with getters and
 * setters that only read and assign. No method adds, compares or derives any count. Every int
 * starts at 0, so a count that was never set reads the same as a real zero.
 */
package com.zenrira.bririlia.model;

public class UnfinishedTask extends BaseBean {

    /**
     * count1 and count2 are plain ints with no enforced relation to total or total2.
     */
    public int count1;
    public int count2;
    /**
     * date and remainingTime are kept as text; nothing parses them or checks a format.
     */
    public String date;
    public String minCode;
    public String remainingTime;
    /**
     * taskObj, taskObjCode and taskObjId are set separately, so nothing keeps them referring to
     * the same object.
     */
    public String taskObj;
    public String taskObjCode;
    public String taskObjId;
    /**
     * total and total2 are stored values, not sums of the counts below, so changing a count leaves
     * them as they were.
     */
    public int total;
    public int total2;
    /**
     * Paired counts such as patrolCount and patrolCompleteCount are independent ints; nothing
     * keeps the complete count at or below the other.
     */
    public int patrolCount; // 巡查数
    public int patrolCompleteCount; // 巡查完成数
    public int checkNeedDealCount; // 待事件核查处理数量
    public int checkCompleteCount; // 已事件核查处理数量
    public int cityManagerCheckCount; // 事件核查审核数量（城管）
    public int fireIncompleteCount; // 消防隐患未完成
    public int reportBackCount; // 反馈上报数量
    public int collectionCount; // 待信息采集数量
    public int collectionCompleteCount; // 已信息采集数量
    /**
     * dailyCount and the counts from sponsorCount through gridCount are plain ints, set only by
     * their setters or by direct field writes.
     */
    public int dailyCount;
    public int verifyNeedDealCount; // 待事件核查审数量
    public int verifyCompleteCount; // 已事件核查审数量
    public int cityManagerVerifyCount; // 事件核查审数量（城管）
    public int sponsorCount;
    public int assignedByCount;
    public int sendCount;
    public int sponsorAuditCount;
    public int waitingCount;
    public int receiveCount;
    public int gridCount;
    /**
     * The explicit 0 is the same value an int field gets by default.
     */
    public int partReportedCount = 0;

    /**
     * Getters return the field as is, so with public fields a direct read gives the same value.
     */
    public int getAssignedByCount() {
        return assignedByCount;
    }

    public int getCheckCompleteCount() {
        return checkCompleteCount;
    }

    public int getCheckNeedDealCount() {
        return checkNeedDealCount;
    }

    public int getCityManagerCheckCount() {
        return cityManagerCheckCount;
    }

    public int getCityManagerVerifyCount() {
        return cityManagerVerifyCount;
    }

    public int getCollectionCompleteCount() {
        return collectionCompleteCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public int getCount1() {
        return count1;
    }

    public int getCount2() {
        return count2;
    }

    public int getDailyCount() {
        return dailyCount;
    }

    /**
     * Returns the stored text of date unchanged.
     */
    public String getDate() {
        return date;
    }

    public int getFireIncompleteCount() {
        return fireIncompleteCount;
    }

    public int getGridCount() {
        return gridCount;
    }

    public String getMinCode() {
        return minCode;
    }

    /**
     * Reads 0 until set, the same as every other count.
     */
    public int getPartReportedCount() {
        return partReportedCount;
    }

    public int getPatrolCompleteCount() {
        return patrolCompleteCount;
    }

    public int getPatrolCount() {
        return patrolCount;
    }

    public int getReceiveCount() {
        return receiveCount;
    }

    /**
     * Returned as text, so a caller that needs a number must parse it.
     */
    public String getRemainingTime() {
        return remainingTime;
    }

    public int getReportBackCount() {
        return reportBackCount;
    }

    public int getSendCount() {
        return sendCount;
    }

    public int getSponsorAuditCount() {
        return sponsorAuditCount;
    }

    public int getSponsorCount() {
        return sponsorCount;
    }

    public String getTaskObj() {
        return taskObj;
    }

    public String getTaskObjCode() {
        return taskObjCode;
    }

    public String getTaskObjId() {
        return taskObjId;
    }

    public int getTotal() {
        return total;
    }

    public int getTotal2() {
        return total2;
    }

    public int getVerifyCompleteCount() {
        return verifyCompleteCount;
    }

    public int getVerifyNeedDealCount() {
        return verifyNeedDealCount;
    }

    public int getWaitingCount() {
        return waitingCount;
    }

    /**
     * Setters accept any int, including negative values, with no range check.
     */
    public void setAssignedByCount(int value) {
        this.assignedByCount = value;
    }

    public void setCheckCompleteCount(int value) {
        this.checkCompleteCount = value;
    }

    public void setCheckNeedDealCount(int value) {
        this.checkNeedDealCount = value;
    }

    public void setCityManagerCheckCount(int value) {
        this.cityManagerCheckCount = value;
    }

    public void setCityManagerVerifyCount(int value) {
        this.cityManagerVerifyCount = value;
    }

    public void setCollectionCompleteCount(int value) {
        this.collectionCompleteCount = value;
    }

    public void setCollectionCount(int value) {
        this.collectionCount = value;
    }

    public void setCount1(int value) {
        this.count1 = value;
    }

    public void setCount2(int value) {
        this.count2 = value;
    }

    public void setDailyCount(int value) {
        this.dailyCount = value;
    }

    public void setDate(String value) {
        this.date = value;
    }

    public void setFireIncompleteCount(int value) {
        this.fireIncompleteCount = value;
    }

    public void setGridCount(int value) {
        this.gridCount = value;
    }

    public void setMinCode(String value) {
        this.minCode = value;
    }

    /**
     * Unlike the other setters, this one names its parameter after the field, so this. is required
     * to reach the field.
     */
    public void setPartReportedCount(int partReportedCount) {
        this.partReportedCount = partReportedCount;
    }

    public void setPatrolCompleteCount(int value) {
        this.patrolCompleteCount = value;
    }

    public void setPatrolCount(int value) {
        this.patrolCount = value;
    }

    public void setReceiveCount(int value) {
        this.receiveCount = value;
    }

    public void setRemainingTime(String value) {
        this.remainingTime = value;
    }

    public void setReportBackCount(int value) {
        this.reportBackCount = value;
    }

    public void setSendCount(int value) {
        this.sendCount = value;
    }

    public void setSponsorAuditCount(int value) {
        this.sponsorAuditCount = value;
    }

    public void setSponsorCount(int value) {
        this.sponsorCount = value;
    }

    public void setTaskObj(String value) {
        this.taskObj = value;
    }

    public void setTaskObjCode(String value) {
        this.taskObjCode = value;
    }

    public void setTaskObjId(String value) {
        this.taskObjId = value;
    }

    /**
     * Setting total does not touch total2 or any count.
     */
    public void setTotal(int value) {
        this.total = value;
    }

    public void setTotal2(int value) {
        this.total2 = value;
    }

    public void setVerifyCompleteCount(int value) {
        this.verifyCompleteCount = value;
    }

    public void setVerifyNeedDealCount(int value) {
        this.verifyNeedDealCount = value;
    }

    /**
     * waitingCount is assigned as given, like every other setter here.
     */
    public void setWaitingCount(int value) {
        this.waitingCount = value;
    }
}
