/*
 * Holds one task's description, executor, time limit, source, name and type as public fields with
 * plain getters and setters, extending BaseBean; no accessor checks or converts values.
 */
package com.zenrira.bririlia.model;

public class JbTask extends BaseBean {
    /**
     * 任务说明
     */
    public String description;
    /**
     * 执行人姓名
     */
    public String executor;
    /**
     * 执行人ID
     */
    public String executorId;
    /**
     * 限时时间
     */
    public int limitTime;
    /**
     * 限时时间单位
     */
    public int limitTimeUnit;
    /**
     * 任务来源
     */
    public String source;
    /**
     * 任务名称
     */
    public String taskName;
    /**
     * 任务类型
     */
    public String taskType;

    public String getDescription() {
        return description;
    }

    public String getExecutor() {
        return executor;
    }

    public String getExecutorId() {
        return executorId;
    }

    /**
     * Both limitTime and limitTimeUnit are ints, so an unset limit reads as 0 with unit 0; what
     * each unit number stands for is not defined in this class.
     */
    public int getLimitTime() {
        return limitTime;
    }

    public int getLimitTimeUnit() {
        return limitTimeUnit;
    }

    public String getSource() {
        return source;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExecutor(String executor) {
        this.executor = executor;
    }

    /**
     * executorId and executor are set separately, and nothing here keeps the id and the name in
     * step.
     */
    public void setExecutorId(String executorId) {
        this.executorId = executorId;
    }

    public void setLimitTime(int limitTime) {
        this.limitTime = limitTime;
    }

    /**
     * Takes any int; no check ties it to a known set of units or to limitTime.
     */
    public void setLimitTimeUnit(int limitTimeUnit) {
        this.limitTimeUnit = limitTimeUnit;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}
