/*
 * Describes one column's settings: a name, a number, a control element type, a range, a field name
 * and length, and three flags for required, shown and page-shown. Each field is public, with a
 * direct getter and setter and no validation.
 */
package com.zenrira.bririlia.model;

/**
 * @Packagename:com.zenrira.bririlia.model
 * Des: 属性值
 */
public class ColumnInfo extends BaseBean{
    public String columnName;
    /**
     * Primitive, so an unset column number reads 0; no ordering or uniqueness is enforced here.
     */
    public int columnNo;
    public String ctrlElementType;
    public String columnRange;
    /**
     * Accessor names differ by flag: isShow uses isIsShow() and setIsShow(), while isPageShow uses
     * isPageShow() and setPageShow(), so the bean-style property names are isShow and pageShow.
     */
    public boolean isPageShow;
    public boolean isShow;
    public boolean required;
    /**
     * Kept as a String and not parsed.
     */
    public String fieldLength;
    public String fieldName;

    public String getColumnName() {
        return columnName;
    }

    public int getColumnNo() {
        return columnNo;
    }

    public String getColumnRange() {
        return columnRange;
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

    public boolean isIsShow() {
        return isShow;
    }

    public boolean isPageShow() {
        return isPageShow;
    }

    public boolean isRequired() {
        return required;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setColumnNo(int columnNo) {
        this.columnNo = columnNo;
    }

    public void setColumnRange(String columnRange) {
        this.columnRange = columnRange;
    }

    public void setCtrlElementType(String ctrlElementType) {
        this.ctrlElementType = ctrlElementType;
    }

    public void setFieldLength(String fieldLength) {
        this.fieldLength = fieldLength;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setIsShow(boolean isIsShow) {
        this.isShow = isIsShow;
    }

    public void setPageShow(boolean pageShow) {
        isPageShow = pageShow;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }
}
