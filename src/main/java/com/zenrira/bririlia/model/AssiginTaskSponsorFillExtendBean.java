/*
 * Holds four strings for one extension entry of a fill item, tied to an answer through answerId;
 * the fill bean keeps a list of these in extend, and the class has only getters and setters with
 * no logic.
 */
package com.zenrira.bririlia.model;

public class AssiginTaskSponsorFillExtendBean extends BaseBean {

    public String answerId;
    public String extendField;
    public String extendName;
    public String extendValue;

    public String getAnswerId() {
        return answerId;
    }

    public String getExtendField() {
        return extendField;
    }

    public String getExtendName() {
        return extendName;
    }

    public String getExtendValue() {
        return extendValue;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setExtendField(String extendField) {
        this.extendField = extendField;
    }

    public void setExtendName(String extendName) {
        this.extendName = extendName;
    }

    public void setExtendValue(String extendValue) {
        this.extendValue = extendValue;
    }
}
