/*
 * Carries one answered form for submission: the form's identity (id, formId, formAnsId, name, type
 * and type code), the answers as a list of Question, a results comment, and a description of what
 * was inspected, where and under which inspection type. Optional links to a grid, a key person and
 * a place sit beside the inspected-object fields. Every field is public and has a plain getter and
 * setter; no method checks, fills in or relates the fields, so callers must set each one they
 * need.
 */
package com.zenrira.bririlia.model;

import java.util.List;

/**
 * 答题表单请求体
 */

public class FormRequestBody extends BaseBean {
    /**
     * isCheck is read through isCheck() and written through setCheck, and stays false until set.
     */
    public boolean isCheck;
    public String comments; //排查结果
    public String gridId; //网格id
    /**
     * controlType and formType are ints that default to 0, so an unset type cannot be told apart
     * from an explicit 0.
     */
    public int controlType;
    public String formTypeCode;
    /**
     * id, formId and formAnsId are three separate fields with no link between them here; setting
     * one does not fill the others.
     */
    public String id;
    /**
     * elements holds Question objects, not the QuestionTypedElement list used by FormAnsBean.
     */
    public List<Question> elements;
    /**
     * The inspecteObj fields describe the inspected object piece by piece; none is derived from
     * another, so each must be set separately by the caller.
     */
    public String inspecteObjCode;
    public String inspecteObjName;
    public String name;
    public int formType;//表单类型
    public String inspecteDate;
    public String inspecteObjAddress;
    public String formAnsId;
    public String inspecteObjId;
    public String inspecteObjHomeNum;
    public String inspecteObjResCode;
    public String formId;
    public String inspecteTypeCode;  //巡检类型编码
    public String inspecteTypeName;
    /**
     * keyPersonId and keyPersonType, like placeId and placeType below, are independent strings;
     * nothing requires both halves of a pair to be set.
     */
    public String keyPersonId; //人口id
    public String keyPersonType; // 人口类型
    public String inspecteObjCodeName;
    public String placeId; // 场所id
    public String placeType;// 场所类型


    public String getComments() {
        return comments;
    }

    public int getControlType() {
        return controlType;
    }

    /**
     * Returns the elements list reference itself, so edits made by the caller change this request
     * body; it is null until setElements is called.
     */
    public List<Question> getElements() {
        return elements;
    }

    public String getFormAnsId() {
        return formAnsId;
    }

    public String getFormId() {
        return formId;
    }

    public int getFormType() {
        return formType;
    }

    public String getFormTypeCode() {
        return formTypeCode;
    }

    public String getGridId() {
        return gridId;
    }

    public String getId() {
        return id;
    }

    public String getInspecteDate() {
        return inspecteDate;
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

    public String getInspecteObjHomeNum() {
        return inspecteObjHomeNum;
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

    public String getInspecteTypeCode() {
        return inspecteTypeCode;
    }

    public String getInspecteTypeName() {
        return inspecteTypeName;
    }

    public String getKeyPersonId() {
        return keyPersonId;
    }

    public String getKeyPersonType() {
        return keyPersonType;
    }

    public String getName() {
        return name;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPlaceType() {
        return placeType;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public void setElements(List<Question> elements) {
        this.elements = elements;
    }

    public void setFormAnsId(String formAnsId) {
        this.formAnsId = formAnsId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }

    public void setFormTypeCode(String formTypeCode) {
        this.formTypeCode = formTypeCode;
    }

    public void setGridId(String gridId) {
        this.gridId = gridId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInspecteDate(String inspecteDate) {
        this.inspecteDate = inspecteDate;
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

    public void setInspecteObjHomeNum(String inspecteObjHomeNum) {
        this.inspecteObjHomeNum = inspecteObjHomeNum;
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

    public void setInspecteTypeCode(String inspecteTypeCode) {
        this.inspecteTypeCode = inspecteTypeCode;
    }

    public void setInspecteTypeName(String inspecteTypeName) {
        this.inspecteTypeName = inspecteTypeName;
    }

    public void setKeyPersonId(String keyPersonId) {
        this.keyPersonId = keyPersonId;
    }

    public void setKeyPersonType(String keyPersonType) {
        this.keyPersonType = keyPersonType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setPlaceType(String placeType) {
        this.placeType = placeType;
    }
}
