/*
 * Carries one questionnaire element as the tree list shows it. That covers question text and hint,
 * answer flags, media, selection and fill-blank options, and ids tying it to an element, an item
 * and a handling record. It also holds local picked images and flags for the handling, report and
 * explanation buttons. It is Serializable and names QuestionnaireItem as its tree item class.
 * getType derives a display type from elementType on first read and keeps it.
 */
package com.zenrira.bririlia.model;

import com.zenrira.bririlia.util.treeitem.QuestionnaireItem;

import com.baozi.treerecyclerview.annotation.TreeDataType;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * iClass names QuestionnaireItem as the item class the tree recycler view library pairs with beans
 * of this type.
 */
@TreeDataType(iClass = QuestionnaireItem.class)
public class QuestionnaireBean extends BaseBean implements Serializable {

    public String id;
    public String hint;
    public String title;
    public boolean isImgUploadAllowed;
    public boolean isMustAnswer;
    public List<CommonMediaFile> images;
    public CommonMediaFile video;
    public List<FillBlankOption> fillBlankItems;
    public List<SelectionOption> selectionItems;
    public Integer elementType;
    public String dealId;
    public String elementId;
    public String itemId;
    public Integer orderNum;
    public boolean isDeal; //是否已处置
    public boolean isShowReport; //是否展示举报按钮
    public boolean isShowExplain; //是否展示是否异常说明按钮

    /**
     * Kept apart from elementType: setType stores a value directly, while a null here is filled in
     * by getType.
     */
    public Integer type;
    /**
     * The only field with an initialiser, so a new bean counts as checked until setChecked(false),
     * while the other flags start false.
     */
    public boolean isChecked = true;
    public List<ImageItem> localImagList;

    public String getDealId() {
        return dealId;
    }

    public String getElementId() {
        return elementId;
    }

    /**
     * Returns elementType as stored, null included, unlike Question, which substitutes -1.
     */
    public Integer getElementType() {
        return elementType;
    }

    public List<FillBlankOption> getFillBlankItems() {
        return fillBlankItems;
    }

    public String getHint() {
        return hint;
    }

    public String getId() {
        return id;
    }

    /**
     * A new empty list on each call when images is unset, and it is not stored.
     */
    public List<CommonMediaFile> getImages() {
        return images == null ? new ArrayList<>() : images;
    }

    public boolean getImgUploadAllowed() {
        return isImgUploadAllowed;
    }

    public String getItemId() {
        return itemId;
    }

    /**
     * Returns null when unset; no fallback list is made here.
     */
    public List<ImageItem> getLocalImagList() {
        return localImagList;
    }

    public boolean getMustAnswer() {
        return isMustAnswer;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public List<SelectionOption> getSelectionItems() {
        return selectionItems;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        // Derived once from elementType when unset: 0 maps to 0, 1 maps to 4, and any other value
        // or null maps to -1, so elementType 1 gives type 4. The result is stored, so a later
        // setElementType has no effect on getType until setType(null) clears it.
        if (type == null) {
            if (elementType != null) {
                if (elementType == 0) {
                    type = 0;
                } else if (elementType == 1) {
                    type = 4;
                } else {
                    type = -1;
                }
            } else {
                type = -1;
            }
        }
        return type;
    }

    public CommonMediaFile getVideo() {
        return video;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isDeal() {
        return isDeal;
    }

    public boolean isShowExplain() {
        return isShowExplain;
    }

    public boolean isShowReport() {
        return isShowReport;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDeal(boolean deal) {
        isDeal = deal;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public void setElementType(Integer elementType) {
        this.elementType = elementType;
    }

    public void setFillBlankItems(List<FillBlankOption> fillBlankItems) {
        this.fillBlankItems = fillBlankItems;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<CommonMediaFile> images) {
        this.images = images;
    }

    public void setImgUploadAllowed(boolean imgUploadAllowed) {
        isImgUploadAllowed = imgUploadAllowed;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLocalImagList(List<ImageItem> localImagList) {
        this.localImagList = localImagList;
    }

    public void setMustAnswer(boolean mustAnswer) {
        isMustAnswer = mustAnswer;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public void setSelectionItems(List<SelectionOption> selectionItems) {
        this.selectionItems = selectionItems;
    }

    public void setShowExplain(boolean showExplain) {
        isShowExplain = showExplain;
    }

    public void setShowReport(boolean showReport) {
        isShowReport = showReport;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setVideo(CommonMediaFile video) {
        this.video = video;
    }
}
