/*
 * Holds one executor's task counts for a date: an overall total, a count for each task kind, a
 * completed count for each of these, and a reported count. Every count is a plain int that starts
 * at zero, and nothing here keeps num or completeNum consistent with the per-kind values. toString
 * is the only behavior.
 */
package com.zenrira.bririlia.model;

/**
 * 采集员工作统计列表
 */
public class CalendarTaskItemBean extends BaseBean {

    /**
     * Held as a String; this class does not parse or validate it.
     */
    public String taskDate;
    /**
     * 执行人
     */
    public String executorName;
    /**
     * 总数
     */
    public int num;
    /**
     * 核查总数
     */
    public int verify;
    /**
     * 巡查总数
     */
    public int patrol;
    /**
     * 采集任务总数
     */
    public int collect;
    /**
     * 审核任务总数
     */
    public int examine;
    /**
     * 分配任务总数
     */
    public int assign;
    /**
     * 上报事件总数
     */
    public int sponsor;
    /**
     * 处置任务总数
     */
    public int routing;

    /**
     * 任务完成总数
     */
    public int completeNum;
    /**
     * 核查任务完成总数
     */
    public int completeVerify;
    /**
     * 巡查任务完成总数
     */
    public int completePatrol;
    /**
     * 采集任务完成总数
     */
    public int completeCollect;
    /**
     * 审核任务完成总数
     */
    public int completeExamine;
    /**
     * 分配任务完成总数
     */
    public int completeAssign;
    /**
     * 上报事件完成总数
     */
    public int completeSponsor;
    /**
     * 处置任务完成总数
     */
    public int completeRouting;

    /**
     * 已上报数量
     */
    public int reportedNum;

    @Override
    public String toString() {
        // Prints the fields in an order that puts each kind next to its completed count, e.g.
        // routing then completeRouting, not in declaration order, with taskDate after
        // executorName. The labels examin, completeExamin and completeVerifyTask differ from the
        // field names examine, completeExamine and completeVerify, so searching this output by
        // field name misses them.
        return "CalendarTaskItemBean{" +
                "executorName='" + executorName + '\'' +
                ", taskDate='" + taskDate + '\'' +
                ", routing=" + routing +
                ", completeRouting=" + completeRouting +
                ", collect=" + collect +
                ", completeCollect=" + completeCollect +
                ", patrol=" + patrol +
                ", completePatrol=" + completePatrol +
                ", sponsor=" + sponsor +
                ", completeSponsor=" + completeSponsor +
                ", assign=" + assign +
                ", completeAssign=" + completeAssign +
                ", examin=" + examine +
                ", completeExamin=" + completeExamine +
                ", verify=" + verify +
                ", completeVerifyTask=" + completeVerify +
                ", num=" + num +
                ", completeNum=" + completeNum +
                ", reportedNum=" + reportedNum +
                '}';
    }
}
