/*
 * Represents one node of a class tree: parentId points at the parent node's id, and children holds
 * the nodes below once built.
 */
package com.zenrira.bririlia.model;

import java.util.List;

/**
 * A node of the city-management event class tree (type 0 = top level), children filled by the app.
 */
public class GetClassDataBean extends BaseBean {
    public String id;
    public String parentId;
    public String name;
    public String jaBz;
    /**
     * An int defaults to 0, so a node whose type is absent counts as top level.
     */
    public int type;
    /**
     * Stays null until children are set, so a leaf and an unfilled node look alike.
     */
    public List<GetClassDataBean> children;

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public String getJaBz() {
        return jaBz;
    }

    public int getType() {
        return type;
    }

    public List<GetClassDataBean> getChildren() {
        return children;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setJaBz(String jaBz) {
        this.jaBz = jaBz;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setChildren(List<GetClassDataBean> children) {
        this.children = children;
    }
}
