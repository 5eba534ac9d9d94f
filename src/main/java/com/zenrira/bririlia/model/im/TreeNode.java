/*
 * One tree node as plain fields with getters and setters; the children sit in data, which holds
 * further TreeNode objects, so the whole tree nests to any depth through that one field.
 */
package com.zenrira.bririlia.model.im;

import com.zenrira.bririlia.model.BaseBean;
import java.util.List;

/**
 * A node of the organisation tree (a unit or a user) with its children; path is the units above it joined by '/'.
 */
public class TreeNode extends BaseBean {
    public String id;
    public String name;
    public String path;
    /**
     * user tells a person node from a unit node; checked and expand are view state kept on the
     * node itself, all defaulting to false.
     */
    public boolean user;
    public boolean checked;
    public boolean expand;
    /**
     * Null until set, so code walking the tree must check it before recursing.
     */
    public List<TreeNode> data;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isUser() {
        return user;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isExpand() {
        return expand;
    }

    public List<TreeNode> getData() {
        return data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUser(boolean user) {
        this.user = user;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setData(List<TreeNode> data) {
        this.data = data;
    }
}
