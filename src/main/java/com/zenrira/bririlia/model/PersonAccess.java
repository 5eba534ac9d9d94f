/*
 * Holds one visit record as seven strings: the visitor's name, the visited object's name and
 * address, the visit time, the outcome name and free comments, with accessors over public fields.
 */
package com.zenrira.bririlia.model;

/**
 * A visit record of a person: who visited, when, outcome, remarks.
 */
public class PersonAccess extends BaseBean {
    public String id;
    public String name;
    public String objName;
    public String objAddress;
    /**
     * visitTime is kept as text and not parsed, so any date handling belongs to the caller.
     */
    public String visitTime;
    /**
     * The outcome is stored as a display name only, with no code beside it.
     */
    public String visitSituationName;
    /**
     * comments may be null when no remarks were given.
     */
    public String comments;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getObjName() {
        return objName;
    }

    public String getObjAddress() {
        return objAddress;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public String getVisitSituationName() {
        return visitSituationName;
    }

    public String getComments() {
        return comments;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public void setObjAddress(String objAddress) {
        this.objAddress = objAddress;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public void setVisitSituationName(String visitSituationName) {
        this.visitSituationName = visitSituationName;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
