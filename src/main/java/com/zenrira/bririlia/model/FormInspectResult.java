/*
 * Holds the result of one form inspection: date, address, inspector, answer id, danger items as
 * SurveyProject entries, and counts of danger items, hidden dangers and issued rectification
 * orders. Fields are public and mirrored by plain getters and setters that do no checks.
 */
package com.zenrira.bririlia.model;

import java.util.List;

public class FormInspectResult extends BaseBean {
    public String inspecteDate;
    public List<SurveyProject> dangerItem;
    public String formAnsId;
    public String inspecteObjAddress;
    /**
     * 是否下发过整改单
     */
    public boolean isRecOrderIssued;
    public String inspectorName;

    /**
     * 隐患项
     */
    public int itemCount;
    /**
     * 隐患数量
     */
    public int hiddenDangerCount;
    /**
     * 下发整改单数量
     */
    public int issuedRecOrderCount;

    /**
     * Returns the dangerItem list reference itself, which is null until setDangerItem is called;
     * the int counts likewise read 0 until set.
     */
    public List<SurveyProject> getDangerItem() {
        return dangerItem;
    }

    public String getFormAnsId() {
        return formAnsId;
    }

    public int getHiddenDangerCount() {
        return hiddenDangerCount;
    }

    public String getInspecteDate() {
        return inspecteDate;
    }

    public String getInspecteObjAddress() {
        return inspecteObjAddress;
    }

    public String getInspectorName() {
        return inspectorName;
    }

    public int getIssuedRecOrderCount() {
        return issuedRecOrderCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    /**
     * The method shares its name with the field, which Java allows; the matching setter is
     * setRecOrderIssued, without the is prefix.
     */
    public boolean isRecOrderIssued() {
        return isRecOrderIssued;
    }

    public void setDangerItem(List<SurveyProject> dangerItem) {
        this.dangerItem = dangerItem;
    }

    public void setFormAnsId(String formAnsId) {
        this.formAnsId = formAnsId;
    }

    public void setHiddenDangerCount(int hiddenDangerCount) {
        this.hiddenDangerCount = hiddenDangerCount;
    }

    public void setInspecteDate(String inspecteDate) {
        this.inspecteDate = inspecteDate;
    }

    public void setInspecteObjAddress(String inspecteObjAddress) {
        this.inspecteObjAddress = inspecteObjAddress;
    }

    public void setInspectorName(String inspectorName) {
        this.inspectorName = inspectorName;
    }

    public void setIssuedRecOrderCount(int issuedRecOrderCount) {
        this.issuedRecOrderCount = issuedRecOrderCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setRecOrderIssued(boolean recOrderIssued) {
        isRecOrderIssued = recOrderIssued;
    }
}
