/*
 * Pairs a codeId with a codeValue. getCodeType and setCodeType access codeId, and getCodeTypeE and
 * setCodeTypeE access codeValue.
 */
package com.zenrira.bririlia.model;

public class ValueTypeBean extends BaseBean {
    public String codeId;
    public String codeValue;

    public ValueTypeBean(String codeId, String codeValue) {
        this.codeId = codeId;
        this.codeValue = codeValue;
    }

    public String getCodeType() {
        return codeId;
    }

    public void setCodeType(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeTypeE() {
        return codeValue;
    }

    public void setCodeTypeE(String codeValue) {
        this.codeValue = codeValue;
    }

    /**
     * Returns codeValue alone, so anything rendering this bean through toString shows the value,
     * or null when it is unset.
     */
    @Override
    public String toString() {
        return codeValue;
    }
}
