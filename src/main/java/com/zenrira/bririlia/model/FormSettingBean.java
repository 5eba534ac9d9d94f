/*
 * Plain data holder for one form record: public fields with matching get/set pairs, plus a list of
 * answer entries in ansInfo, and it extends BaseBean. Nothing is computed or checked, so every
 * value comes back exactly as it was stored. Counts mix types: hiddenDangerCount, itemCount and
 * uncheckNum are ints, while checkNum and dangerNum are Strings. Because the fields are public,
 * code can bypass the accessors.
 */
package com.zenrira.bririlia.model;

import java.util.List;

public class FormSettingBean extends BaseBean {
    /**
     * Primitive ints such as this one start at 0 when never set, so an unset count and a real zero
     * look the same.
     */
    public int hiddenDangerCount;
    /**
     * Kept as text, unlike the int uncheckNum, so any arithmetic with it needs parsing first and
     * must handle null or non-numeric values.
     */
    public String checkNum;
    public String dangerNum;
    public String formAnsId;
    public String id;
    public String inspecteDate;
    /**
     * Boxed Integer, unlike the primitive counts, so it can be null; unboxing it into an int
     * before checking for null throws a NullPointerException.
     */
    public Integer inspecteMode;
    public String inspecteObjAddress;
    public String inspecteObjCode;
    public String inspecteObjCodeName;
    public String inspecteObjId;
    public String inspecteObjName;
    public String inspecteObjResCode;
    public String inspectorName;
    /**
     * The accessors are getIsCheck and setIsCheck. Under the JavaBeans get/set naming rule that
     * pair gives the property name isCheck, the same as the field name.
     */
    public boolean isCheck;
    public String isStandard;
    public int itemCount;
    public String name;
    public int opera;
    public String orgName;
    public String taskId;
    public int uncheckNum;
    /**
     * Stored as a plain String with no parsing or range check, as is y.
     */
    public String x;
    public String y;
    /**
     * Left null until setAnsInfo is called, so readers must expect null rather than an empty list.
     */
    public List<QuestionnaireOneBean> ansInfo;

    public int getHiddenDangerCount() {
        return hiddenDangerCount;
    }

    public void setHiddenDangerCount(int hiddenDangerCount) {
        this.hiddenDangerCount = hiddenDangerCount;
    }

    public String getCheckNum() {
        return checkNum;
    }

    public void setCheckNum(String checkNum) {
        this.checkNum = checkNum;
    }

    public String getDangerNum() {
        return dangerNum;
    }

    public void setDangerNum(String dangerNum) {
        this.dangerNum = dangerNum;
    }

    public String getFormAnsId() {
        return formAnsId;
    }

    public void setFormAnsId(String formAnsId) {
        this.formAnsId = formAnsId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInspecteDate() {
        return inspecteDate;
    }

    public void setInspecteDate(String inspecteDate) {
        this.inspecteDate = inspecteDate;
    }

    public Integer getInspecteMode() {
        return inspecteMode;
    }

    public void setInspecteMode(Integer inspecteMode) {
        this.inspecteMode = inspecteMode;
    }

    public String getInspecteObjAddress() {
        return inspecteObjAddress;
    }

    public void setInspecteObjAddress(String inspecteObjAddress) {
        this.inspecteObjAddress = inspecteObjAddress;
    }

    public String getInspecteObjCode() {
        return inspecteObjCode;
    }

    public void setInspecteObjCode(String inspecteObjCode) {
        this.inspecteObjCode = inspecteObjCode;
    }

    public String getInspecteObjCodeName() {
        return inspecteObjCodeName;
    }

    public void setInspecteObjCodeName(String inspecteObjCodeName) {
        this.inspecteObjCodeName = inspecteObjCodeName;
    }

    public String getInspecteObjId() {
        return inspecteObjId;
    }

    public void setInspecteObjId(String inspecteObjId) {
        this.inspecteObjId = inspecteObjId;
    }

    public String getInspecteObjName() {
        return inspecteObjName;
    }

    public void setInspecteObjName(String inspecteObjName) {
        this.inspecteObjName = inspecteObjName;
    }

    public String getInspecteObjResCode() {
        return inspecteObjResCode;
    }

    public void setInspecteObjResCode(String inspecteObjResCode) {
        this.inspecteObjResCode = inspecteObjResCode;
    }

    public String getInspectorName() {
        return inspectorName;
    }

    public void setInspectorName(String inspectorName) {
        this.inspectorName = inspectorName;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean check) {
        isCheck = check;
    }

    public String getIsStandard() {
        return isStandard;
    }

    public void setIsStandard(String isStandard) {
        this.isStandard = isStandard;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOpera() {
        return opera;
    }

    public void setOpera(int opera) {
        this.opera = opera;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getUncheckNum() {
        return uncheckNum;
    }

    public void setUncheckNum(int uncheckNum) {
        this.uncheckNum = uncheckNum;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    /**
     * Returns the stored list reference itself, so changes made through it also change this bean.
     */
    public List<QuestionnaireOneBean> getAnsInfo() {
        return ansInfo;
    }

    public void setAnsInfo(List<QuestionnaireOneBean> ansInfo) {
        this.ansInfo = ansInfo;
    }
}
