package com.zenrira.bririlia.model;

import java.util.ArrayList;

public class RoleInfo  extends BaseBean {
    public ArrayList<LoginRole> roles;

    public RoleInfo(ArrayList<LoginRole> roles) {
        this.roles = roles;
    }


    /**
     * Returns the first role whose rolePostCode equals the argument. Returns null when roles is
     * null, empty, or has no match. A role without a code matches nothing. A null entry checked
     * before the match throws.
     */
    public LoginRole getCurrentRole(String rolePostCode) {
        if(roles==null||roles.isEmpty()){
            return null;
        }
        for (LoginRole role : roles) {
            if(role.getRolePostCode()!=null&&role.getRolePostCode().equals(rolePostCode)){
                return role;
            }
        }
        return null;
    }

    public ArrayList<LoginRole> getRoles() {
        return roles;
    }

    public void setRoles(ArrayList<LoginRole> roles) {
        this.roles = roles;
    }
}
