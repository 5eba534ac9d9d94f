package com.zenrira.bririlia.model;

/**
 * A tab of the leader's home page: name, place in the order, shown or not.
 */
public class LeaderHomeTab extends BaseBean {
    public String id;
    public String name;
    public Integer sorted;
    public boolean state;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getSorted() {
        return sorted;
    }

    public boolean isState() {
        return state;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSorted(Integer sorted) {
        this.sorted = sorted;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
