/*
 * Shared base for one node of the contact tree. It holds the node's ids, code and name, a child
 * count kept as text, and three UI flags for expanded, clicked and chosen state.
 * ChatContactOneBean, ChatContactTwoBean and ChatContactThreeBean extend it, and each adds a list
 * of the next level down.
 */
package com.zenrira.bririlia.m_chat.bean;

import com.zenrira.bririlia.model.BaseBean;

public class ChatContactBaseBean extends BaseBean {

    public String id;
    public String name;
    public String onlyCode;
    public String code;
    /**
     * Stored as a String even when it is set from an int.
     */
    public String childrenSize;

    /**
     * These flags start false and change only through their setters or direct field writes.
     */
    public boolean isExpand;

    public boolean click;
    public boolean isChoose;

    public String getChildrenSize() {
        return childrenSize;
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

    public boolean isChoose() {
        return isChoose;
    }


    public boolean isClick() {
        return click;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setChildrenSize(String childrenSize) {
        this.childrenSize = childrenSize;
    }

    public void setChildrenSize(int childrenSize) {
        // Converts the count to text, so 5 is stored as "5".
        this.childrenSize = String.valueOf(childrenSize);
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setClick(boolean click) {
        this.click = click;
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
