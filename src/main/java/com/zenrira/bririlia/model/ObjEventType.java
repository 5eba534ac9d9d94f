/*
 * Adds a check object code and name to SmallEventType; toString returns checkObjName alone, so
 * anything showing the object through toString displays that name.
 */
package com.zenrira.bririlia.model;

import androidx.annotation.NonNull;

public class ObjEventType extends SmallEventType {

    public String checkObj;
    public String checkObjName;

    public String getCheckObj() {
        return checkObj;
    }

    public void setCheckObj(String checkObj) {
        this.checkObj = checkObj;
    }

    public String getCheckObjName() {
        return checkObjName;
    }

    public void setCheckObjName(String checkObjName) {
        this.checkObjName = checkObjName;
    }

    @NonNull
    @Override
    public String toString() {
        return this.checkObjName;
    }
}
