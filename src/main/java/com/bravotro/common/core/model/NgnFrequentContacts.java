/*
 * Serializable pair that links a user id to an NgnUserEntity contact; its getters and setters read
 * and write the public fields directly, without checks.
 */
package com.bravotro.common.core.model;

import java.io.Serializable;

public class NgnFrequentContacts implements Serializable {

    public NgnUserEntity frequentContacts;
    public String userId;


    public NgnUserEntity getFrequentContacts() {
        return frequentContacts;
    }

    public String getUserId() {
        return userId;
    }

    public void setFrequentContacts(NgnUserEntity frequentContacts) {
        this.frequentContacts = frequentContacts;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
