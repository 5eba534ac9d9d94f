/*
 * Tree node with a sort order, parentId, level and text, whose children are LocalPoliceStation
 * items rather than further nodes of this type.
 */
package com.zenrira.bririlia.model;

import java.util.List;

public class PartPoliceStation extends BaseBean{

    /**
     * sort and level are ints, so they read 0 when never set.
     */
    public int sort;
    public String parentId;
    public String id;
    public int level;
    public String text;
    public List<LocalPoliceStation> children;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the field as stored, null until setChildren is called; unlike
     * OrgTreeBean.getChildrens, no empty list is created.
     */
    public List<LocalPoliceStation> getChildren() {
        return children;
    }

    public void setChildren(List<LocalPoliceStation> children) {
        this.children = children;
    }
}
