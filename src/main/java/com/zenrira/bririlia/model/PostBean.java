/*
 * Describes one post and the organisation it belongs to through area, code, name, parent and type
 * fields, all public and mirrored by accessors. orgPid is stored as text, and a second setter
 * accepts any object for it. postPid is kept as a plain Object without conversion.
 */
package com.zenrira.bririlia.model;

public class PostBean extends BaseBean {

    public String orgAreaCode;
    public String orgCode;
    public String orgName;
    public String orgPid;
    public String orgTypeCode;
    public String orgTypeName;
    public String postCode;
    public String postName;
    public Object postPid;
    /**
     * postType is an Integer, so getPostType can return null, and unboxing that into an int throws
     * NullPointerException.
     */
    public Integer postType;

    public String getOrgAreaCode() {
        return orgAreaCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgPid() {
        return orgPid;
    }

    public String getOrgTypeCode() {
        return orgTypeCode;
    }

    public String getOrgTypeName() {
        return orgTypeName;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getPostName() {
        return postName;
    }

    public Object getPostPid() {
        return postPid;
    }

    public Integer getPostType() {
        return postType;
    }

    public void setOrgAreaCode(String orgAreaCode) {
        this.orgAreaCode = orgAreaCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * Java picks this String overload for String arguments and for a bare null literal, since
     * String is more specific than Object. An Integer 42 goes to the Object overload below and is
     * stored as "42".
     */
    public void setOrgPid(String orgPid) {
        this.orgPid = orgPid;
    }

    public void setOrgTypeCode(String orgTypeCode) {
        this.orgTypeCode = orgTypeCode;
    }

    public void setOrgTypeName(String orgTypeName) {
        this.orgTypeName = orgTypeName;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public void setPostPid(Object postPid) {
        this.postPid = postPid;
    }

    public void setPostType(Integer postType) {
        this.postType = postType;
    }

    // The Object overload keeps the argument's text (null stays null)
    public void setOrgPid(Object orgPid) {
        this.orgPid = orgPid == null ? null : orgPid.toString();
    }
}
