/*
 * Holds a patrol task summary as public fields, with a getter and setter for each that read or
 * write the field directly. date, tag and taskObjCode are declared Object, so they hold whatever
 * value is assigned and callers must check the runtime type before casting; the remaining fields
 * are Strings. All fields start as null.
 */
package com.zenrira.bririlia.model;

public class CollectPatrolTask extends BaseBean{
    public String catalog;
    public Object date;
    public String id;
    public String remainingTime;
    public Object tag;
    public String taskObj;
    public Object taskObjCode;
    public String taskObjId;

    /**
     * The explicit no-argument constructor sets nothing, so every field starts as null.
     */
    public CollectPatrolTask() {
    }

    public String getCatalog() {
        return this.catalog;
    }

    /**
     * Returns the stored Object unchanged; no conversion to a date type happens here.
     */
    public Object getDate() {
        return this.date;
    }

    public String getId() {
        return this.id;
    }

    public String getRemainingTime() {
        return this.remainingTime;
    }

    public Object getTag() {
        return this.tag;
    }

    public String getTaskObj() {
        return this.taskObj;
    }

    public Object getTaskObjCode() {
        return this.taskObjCode;
    }

    public String getTaskObjId() {
        return this.taskObjId;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public void setDate(Object date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setTaskObj(String taskObj) {
        this.taskObj = taskObj;
    }

    public void setTaskObjCode(Object taskObjCode) {
        this.taskObjCode = taskObjCode;
    }

    public void setTaskObjId(String taskObjId) {
        this.taskObjId = taskObjId;
    }

}
