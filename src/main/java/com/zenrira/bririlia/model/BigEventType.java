/*
 * Carries the codes and display names of an event's big type and small type as four independent
 * strings, with plain accessors over public fields.
 */
package com.zenrira.bririlia.model;

/**
 * An event type pair: the big type and, for a small type, the small type below it.
 */
public class BigEventType extends BaseBean {
    public String bigTypeCode;
    public String bigTypeName;
    /**
     * Nothing ties the small-type fields to the big-type ones; for an entry that is only a big
     * type they stay null.
     */
    public String smallTypeCode;
    public String smallTypeName;

    public String getBigTypeCode() {
        return bigTypeCode;
    }

    public String getBigTypeName() {
        return bigTypeName;
    }

    public String getSmallTypeCode() {
        return smallTypeCode;
    }

    public String getSmallTypeName() {
        return smallTypeName;
    }

    public void setBigTypeCode(String bigTypeCode) {
        this.bigTypeCode = bigTypeCode;
    }

    public void setBigTypeName(String bigTypeName) {
        this.bigTypeName = bigTypeName;
    }

    public void setSmallTypeCode(String smallTypeCode) {
        this.smallTypeCode = smallTypeCode;
    }

    public void setSmallTypeName(String smallTypeName) {
        this.smallTypeName = smallTypeName;
    }
}
