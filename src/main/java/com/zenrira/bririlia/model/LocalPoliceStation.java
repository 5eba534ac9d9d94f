/*
 * Holds an id, a parentId that can name another entry's id, an int level and sort, and a text
 * label. Nothing here checks that the parent exists or orders entries by sort, so any hierarchy or
 * ordering is built by the caller. level and sort read 0 when never set.
 */
package com.zenrira.bririlia.model;

public class LocalPoliceStation extends BaseBean{

    public String id;
    public int level;
    public String parentId;
    public int sort;
    public String text;

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getParentId() {
        return parentId;
    }

    public int getSort() {
        return sort;
    }

    public String getText() {
        return text;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setText(String text) {
        this.text = text;
    }
}
