/*
 * Holds one step record of a workflow as public fields, each paired with a getter and setter that
 * read or assign it unchanged. Field names keep their mixed capitals, and the accessor names
 * follow them, for example activitY_CODE is read by getActivitY_CODE. No method validates,
 * converts or derives any value.
 */
package com.zenrira.bririlia.model;

public class SolveRoManagementFlowBean extends BaseBean {

    /**
     * Keep each field name and its accessor names in step when renaming, as they are written to
     * match one another.
     */
    public String activitY_CODE;
    public int c_RECEIVE_TYPE_ID;
    public String c_RECEIVE_OBJECT_ID;
    public String activitY_ID;
    /**
     * Typed as Object, so it accepts any value; callers must check the runtime type before casting
     * what the getter returns.
     */
    public Object c_IN_USER_RECEIVE_TYPE_ID;
    public String receivE_OBJECT_NAME;
    public String activitY_IDENTIFIER;
    public String c_WORKFLOW_INSTANCE_ID;
    /**
     * Object-typed like c_IN_USER_RECEIVE_TYPE_ID, so any value passes through unchecked.
     */
    public Object c_SIGNED_USER_NAME;
    public String activitY_INSTANCE_ID;
    /**
     * Primitive ints such as this one default to 0 when never set, so an unset value looks the
     * same as an explicit 0.
     */
    public int state;
    public int c_LIMIT;
    public int c_EXT_REAL_USED_MIN;
    /**
     * Held as an int, not a boolean, so callers compare it with numbers; the values it takes are
     * not fixed in this class.
     */
    public int c_IS_TIMEOUT;
    /**
     * Dates here, such as this one, finisheD_DATE and c_SHOULD_FINISHED_DATE, are plain strings,
     * so no parsing or ordering check happens in this class.
     */
    public String iN_DATE;
    public String iN_USER_ID;
    public String iN_USER_NAME;
    public String finisheD_DATE;
    public String activitY_NAME;
    /**
     * Object-typed while its companion c_SHOULD_FINISHED_DATE is a String; the two are set
     * separately and nothing keeps them consistent.
     */
    public Object c_SHOULD_FINISHED_DESC;
    public String c_SHOULD_FINISHED_DATE;
    public String c_EVT_TITLE;
    public String operatoR_NAME;
    /**
     * An int defaulting to 0; this class holds no attachment data to check it against.
     */
    public int attachs;
    public String opinion;

    public String getActivitY_CODE() {
        return activitY_CODE;
    }

    public void setActivitY_CODE(String activitY_CODE) {
        this.activitY_CODE = activitY_CODE;
    }

    public int getC_RECEIVE_TYPE_ID() {
        return c_RECEIVE_TYPE_ID;
    }

    public void setC_RECEIVE_TYPE_ID(int c_RECEIVE_TYPE_ID) {
        this.c_RECEIVE_TYPE_ID = c_RECEIVE_TYPE_ID;
    }

    public String getC_RECEIVE_OBJECT_ID() {
        return c_RECEIVE_OBJECT_ID;
    }

    public void setC_RECEIVE_OBJECT_ID(String c_RECEIVE_OBJECT_ID) {
        this.c_RECEIVE_OBJECT_ID = c_RECEIVE_OBJECT_ID;
    }

    public String getActivitY_ID() {
        return activitY_ID;
    }

    public void setActivitY_ID(String activitY_ID) {
        this.activitY_ID = activitY_ID;
    }

    public Object getC_IN_USER_RECEIVE_TYPE_ID() {
        return c_IN_USER_RECEIVE_TYPE_ID;
    }

    /**
     * Stores the argument as given, with no type restriction beyond Object.
     */
    public void setC_IN_USER_RECEIVE_TYPE_ID(Object c_IN_USER_RECEIVE_TYPE_ID) {
        this.c_IN_USER_RECEIVE_TYPE_ID = c_IN_USER_RECEIVE_TYPE_ID;
    }

    public String getReceivE_OBJECT_NAME() {
        return receivE_OBJECT_NAME;
    }

    public void setReceivE_OBJECT_NAME(String receivE_OBJECT_NAME) {
        this.receivE_OBJECT_NAME = receivE_OBJECT_NAME;
    }

    public String getActivitY_IDENTIFIER() {
        return activitY_IDENTIFIER;
    }

    public void setActivitY_IDENTIFIER(String activitY_IDENTIFIER) {
        this.activitY_IDENTIFIER = activitY_IDENTIFIER;
    }

    public String getC_WORKFLOW_INSTANCE_ID() {
        return c_WORKFLOW_INSTANCE_ID;
    }

    public void setC_WORKFLOW_INSTANCE_ID(String c_WORKFLOW_INSTANCE_ID) {
        this.c_WORKFLOW_INSTANCE_ID = c_WORKFLOW_INSTANCE_ID;
    }

    public Object getC_SIGNED_USER_NAME() {
        return c_SIGNED_USER_NAME;
    }

    public void setC_SIGNED_USER_NAME(Object c_SIGNED_USER_NAME) {
        this.c_SIGNED_USER_NAME = c_SIGNED_USER_NAME;
    }

    public String getActivitY_INSTANCE_ID() {
        return activitY_INSTANCE_ID;
    }

    public void setActivitY_INSTANCE_ID(String activitY_INSTANCE_ID) {
        this.activitY_INSTANCE_ID = activitY_INSTANCE_ID;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getC_LIMIT() {
        return c_LIMIT;
    }

    public void setC_LIMIT(int c_LIMIT) {
        this.c_LIMIT = c_LIMIT;
    }

    public int getC_EXT_REAL_USED_MIN() {
        return c_EXT_REAL_USED_MIN;
    }

    public void setC_EXT_REAL_USED_MIN(int c_EXT_REAL_USED_MIN) {
        this.c_EXT_REAL_USED_MIN = c_EXT_REAL_USED_MIN;
    }

    public int getC_IS_TIMEOUT() {
        return c_IS_TIMEOUT;
    }

    /**
     * Accepts any int without range checks.
     */
    public void setC_IS_TIMEOUT(int c_IS_TIMEOUT) {
        this.c_IS_TIMEOUT = c_IS_TIMEOUT;
    }

    public String getIN_DATE() {
        return iN_DATE;
    }

    public void setIN_DATE(String iN_DATE) {
        this.iN_DATE = iN_DATE;
    }

    public String getIN_USER_ID() {
        return iN_USER_ID;
    }

    public void setIN_USER_ID(String iN_USER_ID) {
        this.iN_USER_ID = iN_USER_ID;
    }

    public String getIN_USER_NAME() {
        return iN_USER_NAME;
    }

    public void setIN_USER_NAME(String iN_USER_NAME) {
        this.iN_USER_NAME = iN_USER_NAME;
    }

    public String getFinisheD_DATE() {
        return finisheD_DATE;
    }

    public void setFinisheD_DATE(String finisheD_DATE) {
        this.finisheD_DATE = finisheD_DATE;
    }

    public String getActivitY_NAME() {
        return activitY_NAME;
    }

    public void setActivitY_NAME(String activitY_NAME) {
        this.activitY_NAME = activitY_NAME;
    }

    public Object getC_SHOULD_FINISHED_DESC() {
        return c_SHOULD_FINISHED_DESC;
    }

    public void setC_SHOULD_FINISHED_DESC(Object c_SHOULD_FINISHED_DESC) {
        this.c_SHOULD_FINISHED_DESC = c_SHOULD_FINISHED_DESC;
    }

    public String getC_SHOULD_FINISHED_DATE() {
        return c_SHOULD_FINISHED_DATE;
    }

    public void setC_SHOULD_FINISHED_DATE(String c_SHOULD_FINISHED_DATE) {
        this.c_SHOULD_FINISHED_DATE = c_SHOULD_FINISHED_DATE;
    }

    public String getC_EVT_TITLE() {
        return c_EVT_TITLE;
    }

    public void setC_EVT_TITLE(String c_EVT_TITLE) {
        this.c_EVT_TITLE = c_EVT_TITLE;
    }

    public String getOperatoR_NAME() {
        return operatoR_NAME;
    }

    public void setOperatoR_NAME(String operatoR_NAME) {
        this.operatoR_NAME = operatoR_NAME;
    }

    public int getAttachs() {
        return attachs;
    }

    public void setAttachs(int attachs) {
        this.attachs = attachs;
    }

    public String getOpinion() {
        return opinion;
    }

    /**
     * Assigns the text as is; passing null clears the opinion.
     */
    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

}
