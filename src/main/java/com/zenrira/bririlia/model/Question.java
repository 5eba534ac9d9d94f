/*
 * Pairs a QuestionTypedElement with an order number, an element type and locally picked ImageItem
 * pictures; two getters supply defaults for missing values.
 */
package com.zenrira.bririlia.model;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class Question extends BaseBean {
    public QuestionTypedElement element;
    public Integer orderNum;
    public Integer elementType;
    public List<ImageItem> localImagList;

    public QuestionTypedElement getElement() {
        return element;
    }

    public Integer getElementType() {
        // A null elementType is written back as -1, so the first call changes the field and every
        // later read sees -1.
        if (elementType == null) {
            elementType = -1;
        }
        return elementType;
    }

    public List<ImageItem> getLocalImagList() {
        // When unset, a new empty list comes back on each call and is not stored, so items added
        // to it are lost unless passed to setLocalImagList.
        return localImagList == null ? new ArrayList<>() : localImagList;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setElement(QuestionTypedElement element) {
        this.element = element;
    }

    public void setElementType(Integer elementType) {
        this.elementType = elementType;
    }

    public void setLocalImagList(List<ImageItem> localImagList) {
        this.localImagList = localImagList;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }
}
