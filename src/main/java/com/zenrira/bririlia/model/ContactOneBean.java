/*
 * Holds a first-level address book node with an id, code, name, expand flag and child
 * ContactTwoBean nodes. The TreeDataType annotation names ContactOneItem as the item class for
 * this data.
 */
package com.zenrira.bririlia.model;

import com.zenrira.bririlia.util.treeitem.ContactOneItem;

import com.baozi.treerecyclerview.annotation.TreeDataType;

import java.util.List;

/**
 * 通讯录一级列表实体
 */
@TreeDataType(iClass = ContactOneItem.class)
public class ContactOneBean extends BaseBean{
    public String id;

    public String code;

    public String name;

    public boolean isExpand; //是否展开

    public List<ContactTwoBean> childrens;

    public String getCode() {
        return code;
    }

    /**
     * Children are read and written through getData and setData rather than getChildrens, although
     * the field is named childrens.
     */
    public List<ContactTwoBean> getData() {
        return childrens;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<ContactTwoBean> childrens) {
        this.childrens = childrens;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
