/*
 * Holds a role code and name plus a list of key-value org entries. Two shortcuts read the first
 * entry of that list.
 */
package com.zenrira.bririlia.model;

import java.util.List;

public class LoginRole extends BaseBean {

    public String rolePostCode;
    public String rolePostName;

    public List<KeyValueBean> orgInfo;

    public List<KeyValueBean> getOrgInfo() {
        return orgInfo;
    }

    public String getRolePostCode() {
        return rolePostCode;
    }

    public String getRolePostName() {
        return rolePostName;
    }

    public void setOrgInfo(List<KeyValueBean> orgInfo) {
        this.orgInfo = orgInfo;
    }

    public void setRolePostCode(String rolePostCode) {
        this.rolePostCode = rolePostCode;
    }

    public void setRolePostName(String rolePostName) {
        this.rolePostName = rolePostName;
    }

    /**
     * Returns the key of the first orgInfo entry, or "" when the list is null or empty. For
     * example, entries [(A, x), (B, y)] give "A".
     */
    public String getFirstOrgCode() {
        if (orgInfo != null && !orgInfo.isEmpty()) {
            return orgInfo.get(0).getKey();
        }
        return "";
    }

    /**
     * Uses the same guard as getFirstOrgCode but returns the first entry's value, so [(A, x), (B,
     * y)] gives "x". Both shortcuts read index 0, so the list order decides which org counts as
     * first.
     */
    public String getFirstOrgName() {
        if (orgInfo != null && !orgInfo.isEmpty()) {
            return orgInfo.get(0).getValue();
        }
        return "";
    }
}
