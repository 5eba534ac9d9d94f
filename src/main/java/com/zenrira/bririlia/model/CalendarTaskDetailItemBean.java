/*
 * Plain counter record for one task date and executor, with totals and completed totals per task
 * kind; unlike CalendarTaskItemBean it has no verify or examine counts and no toString.
 */
package com.zenrira.bririlia.model;

/**
 * 采集员工作统计列表
 */
public class CalendarTaskDetailItemBean extends BaseBean {

    public String taskDate;
    public String executorName;
    public int num;
    public int patrol;
    public int collect;
    public int assign;
    public int sponsor;
    public int routing;
    public int completeNum;
    public int completePatrol;
    public int completeCollect;
    public int completeAssign;
    public int completeSponsor;
    public int completeRouting;
    public int reportedNum;

}
