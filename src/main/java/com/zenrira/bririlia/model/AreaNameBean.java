/*
 * Generic tree node for area names: each node holds ids, codes, a name and a depth level, plus a
 * list of children of type T. Subclasses fix T to the next level's bean, giving a typed hierarchy
 * built only from these declarations. Selection and expansion state (click, isChoose, isExpand)
 * sit on the same object as the data, so they last as long as the node instance does.
 */
package com.zenrira.bririlia.model;

import java.util.List;

public class AreaNameBean<T> extends BaseBean {
    public String id;
    public String pid;
    public String code;
    public String name;
    public String onlyCode;
    public int level;
    public boolean click = false;
    /**
     * Null until set; no accessor creates an empty list, so code walking the tree must handle a
     * node whose children list is null.
     */
    public List<T> childrens;
    public boolean isChoose = false;
    public boolean isExpand;

    public String getId() {
        return id;
    }

    public String getOnlyCode() {
        return onlyCode;
    }

    public void setOnlyCode(String onlyCode) {
        this.onlyCode = onlyCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isChoose() {
        return isChoose;
    }

    /**
     * Pairs with isChoose() as the accessors for the isChoose field, dropping the field's prefix
     * from the setter name.
     */
    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this node's children.
     */
    public List<T> getChildrens() {
        return childrens;
    }

    public void setChildrens(List<T> childrens) {
        this.childrens = childrens;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Like setChoose, named from the field without its is prefix.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
