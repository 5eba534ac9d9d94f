/*
 * Describes one form inspection: the inspected object (id, code, name, address, resource code and
 * code name), the inspector, date and mode, the answer id, danger counts and the danger items as
 * QuestionnaireOneBean entries. Fields are public and mirrored by plain getters and setters with
 * no logic between them. The only accessors whose names differ from their field are getAnsInfo and
 * setAnsInfo, which work on dangerItems.
 */
package com.zenrira.bririlia.model;

import java.util.List;

public class FormInspectBean extends BaseBean {
    public String inspecteObjCode;
    public String inspecteDate;
    public String inspecteObjAddress;
    public String formAnsId;
    public String inspecteObjId;
    /**
     * dangerNum is a String here, so any numeric use needs parsing and an unset value is null,
     * while itemCount and hiddenDangerCount below are ints that default to 0.
     */
    public String dangerNum;
    public String inspecteObjName;
    public String id;
    public String inspecteMode;
    public String inspectorName;
    /**
     * isStandard is held as a String rather than a boolean, so its values are whatever text the
     * sender uses; nothing in this class maps it to true or false.
     */
    public String isStandard;
    /**
     * isCheck is read through getIsCheck and written through setIsCheck, and is false until set.
     */
    public boolean isCheck;
    /**
     * dangerItems has no accessor of its own name; getAnsInfo and setAnsInfo pass the same list in
     * and out.
     */
    public List<QuestionnaireOneBean> dangerItems;
    public String inspecteObjResCode;


    /**
     * 责任人(部门)：
     */
    public String orgName;

    /**
     * 巡检对象编码名称：
     */
    public String inspecteObjCodeName;

    /**
     * 排查标题
     */
    public String name;

    public String checkNum;

    /**
     * opera is an int and reads 0 when never set.
     */
    public int opera;
    /**
     * 隐患项：
     */
    public int itemCount;

    /**
     * 隐患数量：
     */
    public int hiddenDangerCount;

    /**
     * Returns the dangerItems list reference itself, so changes the caller makes to it are seen by
     * this bean; it is null until set.
     */
    public List<QuestionnaireOneBean> getAnsInfo() {
        return dangerItems;
    }

    public String getCheckNum() {
        return checkNum;
    }

    public String getDangerNum() {
        return dangerNum;
    }

    public String getFormAnsId() {
        return formAnsId;
    }

    public int getHiddenDangerCount() {
        return hiddenDangerCount;
    }

    public String getId() {
        return id;
    }

    public String getInspecteDate() {
        return inspecteDate;
    }

    public String getInspecteMode() {
        return inspecteMode;
    }

    public String getInspecteObjAddress() {
        return inspecteObjAddress;
    }

    public String getInspecteObjCode() {
        return inspecteObjCode;
    }

    public String getInspecteObjCodeName() {
        return inspecteObjCodeName;
    }

    public String getInspecteObjId() {
        return inspecteObjId;
    }

    public String getInspecteObjName() {
        return inspecteObjName;
    }

    public String getInspecteObjResCode() {
        return inspecteObjResCode;
    }

    public String getInspectorName() {
        return inspectorName;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public String getIsStandard() {
        return isStandard;
    }

    public int getItemCount() {
        return itemCount;
    }

    public String getName() {
        return name;
    }

    public int getOpera() {
        return opera;
    }

    public String getOrgName() {
        return orgName;
    }

    /**
     * Stores the given list reference in dangerItems without copying it; passing null clears the
     * danger items.
     */
    public void setAnsInfo(List<QuestionnaireOneBean> dangerItems) {
        this.dangerItems = dangerItems;
    }

    public void setCheckNum(String checkNum) {
        this.checkNum = checkNum;
    }

    public void setDangerNum(String dangerNum) {
        this.dangerNum = dangerNum;
    }

    public void setFormAnsId(String formAnsId) {
        this.formAnsId = formAnsId;
    }

    public void setHiddenDangerCount(int hiddenDangerCount) {
        this.hiddenDangerCount = hiddenDangerCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInspecteDate(String inspecteDate) {
        this.inspecteDate = inspecteDate;
    }

    public void setInspecteMode(String inspecteMode) {
        this.inspecteMode = inspecteMode;
    }

    public void setInspecteObjAddress(String inspecteObjAddress) {
        this.inspecteObjAddress = inspecteObjAddress;
    }

    public void setInspecteObjCode(String inspecteObjCode) {
        this.inspecteObjCode = inspecteObjCode;
    }

    public void setInspecteObjCodeName(String inspecteObjCodeName) {
        this.inspecteObjCodeName = inspecteObjCodeName;
    }

    public void setInspecteObjId(String inspecteObjId) {
        this.inspecteObjId = inspecteObjId;
    }

    public void setInspecteObjName(String inspecteObjName) {
        this.inspecteObjName = inspecteObjName;
    }

    public void setInspecteObjResCode(String inspecteObjResCode) {
        this.inspecteObjResCode = inspecteObjResCode;
    }

    public void setInspectorName(String inspectorName) {
        this.inspectorName = inspectorName;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setIsStandard(String isStandard) {
        this.isStandard = isStandard;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpera(int opera) {
        this.opera = opera;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
