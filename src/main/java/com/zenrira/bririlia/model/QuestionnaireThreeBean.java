/*
 * Groups the QuestionnaireBean elements of one item under an item id, name, time and form id.
 * Flags cover hiding the title, showing the time, show-only mode and closed state. It is
 * Serializable and names QuestionnaireThreeItem as its tree item class. elements is returned as
 * stored, so it may be null.
 */
package com.zenrira.bririlia.model;

import com.zenrira.bririlia.util.treeitem.QuestionnaireThreeItem;

import com.baozi.treerecyclerview.annotation.TreeDataType;

import java.io.Serializable;
import java.util.List;

@TreeDataType(iClass = QuestionnaireThreeItem.class)
public class QuestionnaireThreeBean extends BaseBean implements Serializable {

    /**
     * Typed Object, unlike itemId and formId, so whatever value was set is returned unchanged and
     * callers must cast it.
     */
    public Object id;
    public String itemId;
    public String itemName;
    /**
     * A primitive long that reads 0 when unset; no unit is fixed here.
     */
    public long itemTime;
    public boolean isTitleHide;
    public boolean isShowTime; //展示时间
    public String formId;
    /**
     * Serializing this bean also writes each non-null element in the list. That works because
     * QuestionnaireBean is Serializable too, provided the objects it refers to are as well.
     */
    public List<QuestionnaireBean> elements;

    public boolean isOnlyShow; //是否只展示
    public boolean isClose;    //是否关闭

    public List<QuestionnaireBean> getElements() {
        return elements;
    }

    public String getFormId() {
        return formId;
    }

    public Object getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public long getItemTime() {
        return itemTime;
    }

    public boolean isClose() {
        return isClose;
    }

    public boolean isOnlyShow() {
        return isOnlyShow;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public boolean isTitleHide() {
        return isTitleHide;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

    public void setElements(List<QuestionnaireBean> elements) {
        this.elements = elements;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemTime(long itemTime) {
        this.itemTime = itemTime;
    }

    public void setOnlyShow(boolean onlyShow) {
        isOnlyShow = onlyShow;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public void setTitleHide(boolean titleHide) {
        isTitleHide = titleHide;
    }
}
