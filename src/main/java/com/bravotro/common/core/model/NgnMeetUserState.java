/*
 * Serializable holder that links a meeting number and an integer type to a list of users, with
 * plain getters and setters.
 */
package com.bravotro.common.core.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NgnMeetUserState implements Serializable {


    public String meetnum;
    public int type;

    /**
     * The getter returns this list itself, so changes made through it affect the holder.
     */
    public ArrayList<NgnUserEntity> users;


    public String getMeetnum() {
        return meetnum;
    }

    public int getType() {
        return type;
    }

    public ArrayList<NgnUserEntity> getUsers() {
        return users;
    }

    public void setMeetnum(String meetnum) {
        this.meetnum = meetnum;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsers(ArrayList<NgnUserEntity> users) {
        this.users = users;
    }
}
