/*
 * Holds four strings, a user's id and name plus a resolve detail and type, exposed both as public
 * fields and through getters and setters that store values unchanged.
 */
package com.zenrira.bririlia.model;

public class AlarmResolveBean extends BaseBean {
    public String userId;
    public String userName;
    public String resolveDetail;
    /**
     * Stored as free text rather than a numeric code, so nothing here restricts which values it
     * may take.
     */
    public String resolveType;

    public String getResolveDetail() {
        return resolveDetail;
    }

    public void setResolveDetail(String resolveDetail) {
        this.resolveDetail = resolveDetail;
    }

    public String getResolveType() {
        return resolveType;
    }

    public void setResolveType(String resolveType) {
        this.resolveType = resolveType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
