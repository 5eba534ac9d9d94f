/*
 * Holds a second-level address book node with an id, code, name, a combined onlyCode, an expand
 * flag and ContactThreeBean children. TreeDataType ties it to ContactTwoItem. It mirrors
 * ContactOneBean, but here the child accessors are named getChildrens and setChildrens.
 */
package com.zenrira.bririlia.model;

import com.zenrira.bririlia.util.treeitem.ContactTwoItem;

import com.baozi.treerecyclerview.annotation.TreeDataType;

import java.util.List;

/**
 * 通讯录二级列表实体
 */
@TreeDataType(iClass = ContactTwoItem.class)
public class ContactTwoBean extends BaseBean{

    public String id;

    public String code;

    public String name;

    public String onlyCode; //包含用户类型、pid、code 的惟一code

    /**
     * Starts false, so a node is not expanded until setExpand(true) is called.
     */
    public boolean isExpand; //是否展开

    public List<ContactThreeBean> childrens;

    public List<ContactThreeBean> getChildrens() {
        return childrens;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOnlyCode() {
        return onlyCode;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setChildrens(List<ContactThreeBean> childrens) {
        this.childrens = childrens;
    }

    public void setCode(String code) {
        this.code = code;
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

    public void setOnlyCode(String onlyCode) {
        this.onlyCode = onlyCode;
    }
}
