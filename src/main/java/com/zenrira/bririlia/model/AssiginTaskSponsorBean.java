/*
 * Groups a sponsor task id, a task id, a form id, an object number and the form's name with the
 * form's list of field entries (AssiginTaskSponsorFillBean). Unlike the other beans here it does
 * not extend BaseBean. Fields are public and the accessors pass values straight through with no
 * checks. fieldDtos is null until set, and the setter keeps the given list reference rather than
 * copying it, so later changes to that list show up here.
 */
package com.zenrira.bririlia.model;

import java.util.List;

public class AssiginTaskSponsorBean {
    public String sponsorTaskId;
    public String taskId;
    public String formId;
    public String objNo;
    public String formName;
    /**
     * One entry per form field; null and empty are both possible and mean different things to a
     * caller that checks for null.
     */
    public List<AssiginTaskSponsorFillBean> fieldDtos;

    public String getSponsorTaskId() {
        return sponsorTaskId;
    }

    public void setSponsorTaskId(String sponsorTaskId) {
        this.sponsorTaskId = sponsorTaskId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getObjNo() {
        return objNo;
    }

    public void setObjNo(String objNo) {
        this.objNo = objNo;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public List<AssiginTaskSponsorFillBean> getFieldDtos() {
        return fieldDtos;
    }

    public void setFieldDtos(List<AssiginTaskSponsorFillBean> fieldDtos) {
        this.fieldDtos = fieldDtos;
    }
}
