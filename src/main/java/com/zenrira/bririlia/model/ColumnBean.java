/*
 * Describes one column of a form: its name, value and range strings, a control element type, a
 * field name and length, a list of AreaTypeBean entries, and required, encrypt and show flags. The
 * TreeDataType annotation names BasicInfoTagTwoItem as this bean's iClass. Accessors read and
 * write the fields directly with no checks.
 */
package com.zenrira.bririlia.model;

import com.zenrira.bririlia.util.treeitem.BasicInfoTagTwoItem;

import com.baozi.treerecyclerview.annotation.TreeDataType;

import java.util.List;

/**
 * @Packagename:com.zenrira.bririlia.model
 * Des: 栏目
 */
@TreeDataType(iClass = BasicInfoTagTwoItem.class)
public class ColumnBean extends BaseBean {
    /**
     * Null until set; getAreaType returns this same list object, not a copy.
     */
    public List<AreaTypeBean> areaType;
    public String columnName;
    public String columnRange;
    public String columnValue;
    public String ctrlElementType;
    /**
     * The field is named isEncrypt but its accessors are isEncrypt() and setEncrypt(), so
     * bean-style tools see a property named encrypt while field-based mapping sees isEncrypt; the
     * same holds for isShow, whose accessors give the property name show.
     */
    public boolean isEncrypt;
    /**
     * The length is kept as a String and never parsed here.
     */
    public String fieldLength;
    public String fieldName;
    public boolean isShow;
    public boolean required;

    public List<AreaTypeBean> getAreaType() {
        return areaType;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnRange() {
        return columnRange;
    }

    public String getColumnValue() {
        return columnValue;
    }

    public String getCtrlElementType() {
        return ctrlElementType;
    }

    public String getFieldLength() {
        return fieldLength;
    }

    public String getFieldName() {
        return fieldName;
    }

    public boolean isEncrypt() {
        return isEncrypt;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setAreaType(List<AreaTypeBean> areaType) {
        this.areaType = areaType;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setColumnRange(String columnRange) {
        this.columnRange = columnRange;
    }

    public void setColumnValue(String columnValue) {
        this.columnValue = columnValue;
    }

    public void setCtrlElementType(String ctrlElementType) {
        this.ctrlElementType = ctrlElementType;
    }

    public void setEncrypt(boolean encrypt) {
        isEncrypt = encrypt;
    }

    public void setFieldLength(String fieldLength) {
        this.fieldLength = fieldLength;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
