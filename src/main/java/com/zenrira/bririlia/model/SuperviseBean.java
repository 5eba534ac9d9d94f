/*
 * Carries one supervision record as a mutable bean whose public fields also have plain getters and
 * setters that pass values through unchanged. Times are held as Strings, while replyStatus and
 * superviseStatus are ints that read 0 when unset.
 */
package com.zenrira.bririlia.model;

public class SuperviseBean extends BaseBean {
    public String id;
    /**
     * instanceId and instanceNumber are separate fields with separate accessors, and neither is
     * derived from the other.
     */
    public String instanceId;
    public String instanceNumber;
    public String superviseContent;
    public String superviseLink;
    public String superviseObj;
    /**
     * The time is kept as a String exactly as received; nothing here parses it or orders records
     * by it.
     */
    public String superviseTime;
    public String replyPerson;
    public String replyTime;
    /**
     * This int status reads 0 both when never set and when the source sends 0, so 0 cannot mark a
     * missing value. The same holds for superviseStatus.
     */
    public int replyStatus;
    public String superviseOpinion;
    public int superviseStatus;

    public String getId() {
        return id;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getInstanceNumber() {
        return instanceNumber;
    }

    public String getReplyPerson() {
        return replyPerson;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public String getSuperviseContent() {
        return superviseContent;
    }

    public String getSuperviseLink() {
        return superviseLink;
    }

    public String getSuperviseObj() {
        return superviseObj;
    }

    public String getSuperviseOpinion() {
        return superviseOpinion;
    }

    public int getSuperviseStatus() {
        return superviseStatus;
    }

    public String getSuperviseTime() {
        return superviseTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setInstanceNumber(String instanceNumber) {
        this.instanceNumber = instanceNumber;
    }

    public void setReplyPerson(String replyPerson) {
        this.replyPerson = replyPerson;
    }

    public void setReplyStatus(int replyStatus) {
        this.replyStatus = replyStatus;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public void setSuperviseContent(String superviseContent) {
        this.superviseContent = superviseContent;
    }

    public void setSuperviseLink(String superviseLink) {
        this.superviseLink = superviseLink;
    }

    public void setSuperviseObj(String superviseObj) {
        this.superviseObj = superviseObj;
    }

    public void setSuperviseOpinion(String superviseOpinion) {
        this.superviseOpinion = superviseOpinion;
    }

    public void setSuperviseStatus(int superviseStatus) {
        this.superviseStatus = superviseStatus;
    }

    public void setSuperviseTime(String superviseTime) {
        this.superviseTime = superviseTime;
    }
}
