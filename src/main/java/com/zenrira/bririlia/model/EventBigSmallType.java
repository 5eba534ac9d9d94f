package com.zenrira.bririlia.model;

import java.util.List;

/**
 * One node of the event type tree: a big type whose children are its small types. The spinners
 * show the label (toString).
 */
public class EventBigSmallType extends BaseBean {
    public String id;
    public String label;
    public String code;
    public List<EventBigSmallType> children;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }

    public List<EventBigSmallType> getChildren() {
        return children;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setChildren(List<EventBigSmallType> children) {
        this.children = children;
    }

    @Override
    public String toString() {
        return label;
    }
}
