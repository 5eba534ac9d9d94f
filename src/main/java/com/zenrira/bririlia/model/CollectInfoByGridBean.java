/*
 * Pairs a list of TaskItemBean entries with two int totals, exposed both as public fields and as
 * pass-through accessors. The totals are stored independently of the list: nothing keeps them in
 * step with its size, and the list stays null until set.
 */
package com.zenrira.bririlia.model;

import java.util.List;

public class CollectInfoByGridBean extends BaseBean {

    public List<TaskItemBean> collectTaskInfoList;
    public int collectTotal;
    public int tasksTotal;

    public List<TaskItemBean> getCollectTaskInfoList() {
        return collectTaskInfoList;
    }

    public void setCollectTaskInfoList(List<TaskItemBean> collectTaskInfoList) {
        this.collectTaskInfoList = collectTaskInfoList;
    }

    public int getCollectTotal() {
        return collectTotal;
    }

    public void setCollectTotal(int collectTotal) {
        this.collectTotal = collectTotal;
    }

    public int getTasksTotal() {
        return tasksTotal;
    }

    public void setTasksTotal(int tasksTotal) {
        this.tasksTotal = tasksTotal;
    }


}
