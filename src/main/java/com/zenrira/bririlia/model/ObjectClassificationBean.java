/*
 * Classification entry holding a code, its text value codeVal, an icon, two counters, a resCode, a
 * type and a click-disable flag; toString returns codeVal, so display through toString shows that
 * text.
 */
package com.zenrira.bririlia.model;

import androidx.annotation.NonNull;

public class ObjectClassificationBean  extends BaseBean {
    public String codeId;
    public String codeVal;
    public String icon;
    /**
     * number and count are separate ints with separate accessors; nothing keeps them equal, and
     * both read 0 until set.
     */
    public int number;

    public boolean isUnClick() {
        return unClick;
    }

    public void setUnClick(boolean unClick) {
        this.unClick = unClick;
    }

    public int count;
    public String resCode;
    public int type;
    /**
     * Primitive, so false by default; read and written through isUnClick and setUnClick, declared
     * above it.
     */
    public boolean unClick;


    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Writes codeVal; there is no separate name field, so getName, setName and toString all share
     * this one value.
     */
    public void setName(String codeVal) {
        this.codeVal = codeVal;
    }

    public String getName() {
        return codeVal;
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        return codeVal;
    }
}
