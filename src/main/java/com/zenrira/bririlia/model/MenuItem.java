package com.zenrira.bririlia.model;

/**
 * An entry of a menu list: id, name, and the count shown beside it.
 */
public class MenuItem extends BaseBean {
    public String id;
    public String name;
    public int count;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
