/*
 * Serializable pair of the dispatch information and the user entity for a login, with one getter
 * and one setter for each.
 */
package com.bravotro.common.core.model;

import com.bravotro.common.core.integration.resp.Dispatchinfo;

import java.io.Serializable;

public class NgnLoginInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable as long as the field
     * layout stays compatible.
     */
    public static final long serialVersionUID = -8315575988302519226L;
    public Dispatchinfo dispatchinfo;
    public NgnUserEntity userinfo;

    public Dispatchinfo getDispatchInfo() {
        return dispatchinfo;
    }
    public NgnUserEntity getUserInfo() {
        return userinfo;
    }

    public void setDispatchInfo(Dispatchinfo dispatchinfo) {
        this.dispatchinfo = dispatchinfo;
    }

    public void setUserInfo(NgnUserEntity userinfo) {
        this.userinfo = userinfo;
    }
}
