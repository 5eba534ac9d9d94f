/*
 * Holds eight int task counters, made of four pairs in which each count has a matching total.
 * Every field is public with a getter and setter, and none is computed from another.
 */
package com.zenrira.bririlia.model;

public class DayTask extends BaseBean {

    /**
     * tasAssignedTotal : 0
     * patrolledTasks : 0
     * tasAssignedByTotal : 0
     * collectedTasksTotal : 0
     * patrolledTasksTotal : 0
     * tasAssigned : 0
     * tasAssignedBy : 0
     * collectedTasks : 0
     */

    public int tasAssignedTotal;
    /**
     * Each counter is a primitive int, so a missing value reads as 0 and cannot be told apart from
     * a real zero.
     */
    public int patrolledTasks;
    public int tasAssignedByTotal;
    public int collectedTasksTotal;
    public int patrolledTasksTotal;
    public int tasAssigned;
    public int tasAssignedBy;
    public int collectedTasks;

    public int getTasAssignedTotal() {
        return tasAssignedTotal;
    }

    public int getPatrolledTasks() {
        return patrolledTasks;
    }

    public int getTasAssignedByTotal() {
        return tasAssignedByTotal;
    }

    public int getCollectedTasksTotal() {
        return collectedTasksTotal;
    }

    public int getPatrolledTasksTotal() {
        return patrolledTasksTotal;
    }

    public int getTasAssigned() {
        return tasAssigned;
    }

    public int getTasAssignedBy() {
        return tasAssignedBy;
    }

    public int getCollectedTasks() {
        return collectedTasks;
    }


    /**
     * Several setter parameters are named differently from their fields, taskCategoryCount here.
     * Each setter still assigns the field its method name gives, so setTasAssignedTotal(5) makes
     * getTasAssignedTotal() return 5.
     */
    public void setTasAssignedTotal(int taskCategoryCount) {
        this.tasAssignedTotal = taskCategoryCount;
    }

    public void setPatrolledTasks(int patrolledTasks) {
        this.patrolledTasks = patrolledTasks;
    }

    public void setTasAssignedByTotal(int tasAssignedByTotal) {
        this.tasAssignedByTotal = tasAssignedByTotal;
    }

    public void setCollectedTasksTotal(int collectedTasksTotal) {
        this.collectedTasksTotal = collectedTasksTotal;
    }

    public void setPatrolledTasksTotal(int patrolledTasksTotal) {
        this.patrolledTasksTotal = patrolledTasksTotal;
    }

    public void setTasAssigned(int taskAllocatedCount) {
        this.tasAssigned = taskAllocatedCount;
    }

    /**
     * undistributedCount is stored in tasAssignedBy, and pendingComplete below goes into
     * collectedTasks; go by the method name, not the parameter.
     */
    public void setTasAssignedBy(int undistributedCount) {
        this.tasAssignedBy = undistributedCount;
    }

    public void setCollectedTasks(int pendingComplete) {
        this.collectedTasks = pendingComplete;
    }
}
