/*
 * Holds one meeting member's id and name as strings, readable through public fields or the getters
 * and setters.
 */
package com.zenrira.bririlia.model;

/**
 * A member of a video meeting.
 */
public class MeetingMemberBean extends BaseBean {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
