/*
 * Holds a third-level contact node, its on-screen selection and expand state, and its list of
 * child users; the TreeDataType annotation names ContactThreeItem as the tree list item class that
 * shows it.
 */
package com.zenrira.bririlia.model;

import com.zenrira.bririlia.util.treeitem.ContactThreeItem;

import java.util.List;

import com.baozi.treerecyclerview.annotation.TreeDataType;

/**
 * Third level of the contact tree, with the users (fourth level) below it.
 */
@TreeDataType(iClass = ContactThreeItem.class)
public class ContactThreeBean extends BaseBean {
    public String id;
    public String code;
    public String name;
    public String onlyCode;
    /**
     * isClick and isExpand hold view state and start false; their setters are setClick and
     * setExpand, without the is prefix.
     */
    public boolean isClick;
    public boolean isExpand;
    /**
     * childrens may be null when no children were given, so check it before iterating.
     */
    public List<ContactFourBean> childrens;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getOnlyCode() {
        return onlyCode;
    }

    public boolean isClick() {
        return isClick;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public List<ContactFourBean> getChildrens() {
        return childrens;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlyCode(String onlyCode) {
        this.onlyCode = onlyCode;
    }

    public void setClick(boolean isClick) {
        this.isClick = isClick;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public void setChildrens(List<ContactFourBean> childrens) {
        this.childrens = childrens;
    }
}
