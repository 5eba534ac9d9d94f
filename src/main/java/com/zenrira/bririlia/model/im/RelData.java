/*
 * Bean pairing an inspecteMode integer with a taskId string. Both are reference types, so either
 * may be null, and the accessors pass values through unchanged.
 */
package com.zenrira.bririlia.model.im;

import com.zenrira.bririlia.model.BaseBean;

public class RelData extends BaseBean{

    public Integer inspecteMode;
    public String taskId;

    public Integer getInspecteMode() {
        return inspecteMode;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setInspecteMode(Integer inspecteMode) {
        this.inspecteMode = inspecteMode;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
