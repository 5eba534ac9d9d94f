/*
 * Node of an organization tree that holds an id, a pid, a level and a childrens list of further
 * nodes. Three UI state flags, isChoose, isExpand and click, start false and change only through
 * setters or direct field writes. getChildrens creates the child list on first use, so callers can
 * add children without a null check.
 */
package com.zenrira.bririlia.model;

import java.util.ArrayList;
import java.util.List;

public class OrgTreeBean extends BaseBean {

    public String name;
    public String code;
    public String id;
    public String pid;
    public int level;
    public String onlyCode;

    public boolean isChoose = false;
    public boolean isExpand;

    public List<OrgTreeBean> childrens;

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public boolean click = false;

    public String getOnlyCode() {
        return onlyCode;
    }

    public void setOnlyCode(String onlyCode) {
        this.onlyCode = onlyCode;
    }

    public boolean isChoose() {
        return isChoose;
    }

    /**
     * Writes the isChoose field, which shares its name with the isChoose() getter; Java allows a
     * field and a method with the same name.
     */
    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * When the list is null, creates and stores an empty ArrayList, so it never returns null;
     * after setChildrens(null), the next call creates a fresh empty list.
     */
    public List<OrgTreeBean> getChildrens() {
        if(childrens == null){
            childrens = new ArrayList<>();
        }
        return childrens;
    }

    public void setChildrens(List<OrgTreeBean> childrens) {
        this.childrens = childrens;
    }
}
