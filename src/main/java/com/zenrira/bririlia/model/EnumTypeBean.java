/*
 * Holds one coded option: its id, value, name, type, parent code, two ordering numbers and a
 * chosen flag, all as public fields with matching accessors. Identity rests on codeId and codeVal
 * alone, because equals and hashCode both read just that pair. Two beans that differ only in
 * codeName or isChoose therefore count as equal and collapse into one entry in a hash set.
 * toString returns codeVal, so code that renders the bean as text shows that value.
 */
package com.zenrira.bririlia.model;

import java.util.Objects;

public class EnumTypeBean extends BaseBean {
    public String code;
    public String codeId;
    public String codeName;
    public String codeType;
    public String codeVal;
    public String comments;
    public String id;
    public String parentCode;
    /**
     * Read through isChoose() and written through setChoose(). It is left out of equals and
     * hashCode, so toggling it does not move a bean within a hash set.
     */
    public boolean isChoose;

    public int sortInt;

    public int sorted;

    public EnumTypeBean() {
    }

    /**
     * Sets only the two fields that equals and hashCode read. A bean built this way equals a fully
     * filled bean with the same codeId and codeVal.
     */
    public EnumTypeBean(String codeId, String codeVal) {
        this.codeId = codeId;
        this.codeVal = codeVal;
    }

    public String getCode() {
        return code;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getCodeName() {
        return codeName;
    }

    public String getCodeType() {
        return codeType;
    }

    public String getCodeVal() {
        return codeVal;
    }

    public String getComments() {
        return comments;
    }

    public String getId() {
        return id;
    }

    public String getParentCode() {
        return parentCode;
    }

    public int getSortInt() {
        return sortInt;
    }

    public int getSorted() {
        return sorted;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setCodeVal(String codeVal) {
        this.codeVal = codeVal;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public void setSortInt(int sortInt) {
        this.sortInt = sortInt;
    }

    public void setSorted(int sorted) {
        this.sorted = sorted;
    }

    @Override
    public String toString() {
        // Returns null when codeVal was never set.
        return this.codeVal;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses an exact class match rather than instanceof, so a subclass instance never equals an
        // EnumTypeBean.
        if (obj == null || EnumTypeBean.class != obj.getClass()) {
            return false;
        }
        EnumTypeBean enumTypeBean = (EnumTypeBean) obj;
        // This bean's codeId and codeVal must be non-null, or this line throws
        // NullPointerException. Nulls on the other bean just give false.
        return codeId.equals(enumTypeBean.codeId) && codeVal.equals(enumTypeBean.codeVal);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts null fields and hashes the same pair that equals compares.
        return Objects.hash(codeId, codeVal);
    }
}
