/*
 * Represents one top-level group with a type id and name, a number tag, three boolean flags and a
 * list of QuestionnaireTwoBean children. All flags start false, and smallList is returned as
 * stored, so it is null until set.
 */
package com.zenrira.bririlia.model;

import java.util.List;

public class QuestionnaireOneBean extends BaseBean {

    public String bigTypeId;
    public String bigTypeName;
    public String numberTag;
    /**
     * The three flags are independent fields; nothing here keeps isAllChoose or isCheck in step
     * with the children in smallList.
     */
    public boolean isCheck;
    public boolean isAllChoose;
    public boolean isNotCanEdit;

    public List<QuestionnaireTwoBean> smallList;

    public List<QuestionnaireTwoBean> getSmallList() {
        return smallList;
    }

    public String getBigTypeId() {
        return bigTypeId;
    }

    public String getBigTypeName() {
        return bigTypeName;
    }

    public String getNumberTag() {
        return numberTag;
    }


    public boolean isAllChoose() {
        return isAllChoose;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isNotCanEdit() {
        return isNotCanEdit;
    }

    public void setAllChoose(boolean allChoose) {
        isAllChoose = allChoose;
    }

    public void setBigTypeId(String bigTypeId) {
        this.bigTypeId = bigTypeId;
    }

    public void setBigTypeName(String bigTypeName) {
        this.bigTypeName = bigTypeName;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setNotCanEdit(boolean notCanEdit) {
        isNotCanEdit = notCanEdit;
    }

    public void setNumberTag(String numberTag) {
        this.numberTag = numberTag;
    }

    public void setSmallList(List<QuestionnaireTwoBean> smallList) {
        this.smallList = smallList;
    }
}
